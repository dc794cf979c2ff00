/*
 * Popup that shows the text of one event. initGroup builds the background, a close button and a
 * fixed title, and it must run before onShow, because onShow reads every field it fills. onShow
 * defers its work with Gdx.app.postRunnable so the layout runs on the render thread. It measures
 * the content with the lbl label, resizes and re-centres the background, and moves the title and
 * close button to the new top edge. createScollPane then puts a fresh wrapped label, which scrolls
 * vertically, inside the background.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.EventInfo;
import com.ralvelio.jqkpro.statics.Res;

public class GroupDocEvent extends BaseGroup {

    private Image bkg;
    private MyButton btnClose;
    private Label title;
    private Label lbl;
    private ScrollPane scrollPane;

    public GroupDocEvent(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        bkg = new Image(ResourceManager.shared().bkg_popup);
        lbl = new Label("SỰ KIỆN", ResourceManager.shared().lblStyleTahoma24);

        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        // The origin sits at the centre, so scale or rotation actions on the group pivot around
        // the middle of the popup.
        setOrigin(getWidth() / 2f, getHeight() / 2f);

        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {
            @Override
            public void precessClicked() {
                // The shared OK flag is cleared before hiding, so code that reads Res.onClickOk
                // after this dialog hides sees no confirmation.
                Res.onClickOk = false;
                dialog.onHide();
            }
        };
        btnClose.setPosition(bkg.getX(Align.right) - btnClose.getWidth() - 10, getHeight() - btnClose.getHeight() / 2 - 10);
        addActor(btnClose);

        title = new Label("SỰ KIỆN", ResourceManager.shared().style_font_vang);
        title.setTouchable(Touchable.disabled);
        title.setColor(Color.WHITE);
        title.setPosition(bkg.getX(Align.center) - title.getWidth() / 2, bkg.getY(Align.top) - 40);
        addActor(title);
    }

    public void onShow(EventInfo event) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                lbl.setText(event.content);
                if (title.equals("")) {
                    title.setText("THÔNG BÁO");
                }
                // The background height is 250 px of frame plus the preferred height of the
                // content; content 80 px tall gives 330.
                bkg.setSize(bkg.getWidth(), 250 + lbl.getPrefHeight());
                // Re-centres vertically in the group's fixed height, so a background taller than
                // the group reaches below y 0.
                bkg.setY(getHeight() / 2 - bkg.getHeight() / 2);
                lbl.setY(getHeight() / 2 - lbl.getPrefHeight() / 2);
                title.setPosition(bkg.getX(Align.center) - title.getWidth() / 2, bkg.getY(Align.top) - title.getHeight() / 2 - 20);
                // The close button is pinned 7 px below the new top edge, so it follows the
                // background as it grows.
                btnClose.setY(bkg.getY(Align.top) - btnClose.getHeight() - 7);
                createScollPane(event);
            }
        });
    }

    public void createScollPane(EventInfo event) {
        mainGame.removeActor(scrollPane);
        Label lblContent = new Label(event.content, ResourceManager.shared().lblStyleTahoma18);
        lblContent.setAlignment(Align.center);
        lblContent.setColor(Color.WHITE);
        scrollPane = new ScrollPane(lblContent);
        // The pane is 70 px narrower than the background and loses the close button's height plus
        // 21 px, which leaves the title band clear.
        scrollPane.setSize(bkg.getWidth() - 70, bkg.getHeight() - btnClose.getHeight() - 21);
        scrollPane.setPosition(40, bkg.getY() + 11);
        // Horizontal scrolling is off and vertical is on, so long text wraps at the pane width and
        // scrolls downward.
        scrollPane.setScrollingDisabled(true, false);
        // The label gets the pane's size so that wrapping breaks lines at the pane width.
        lblContent.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        lblContent.setWrap(true);
        addActor(scrollPane);
    }


}
