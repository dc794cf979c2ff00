/*
 * Message reader popup that shows the sender, the send time, a divider row and a scrollable body.
 * initGroup creates the fixed actors with provisional positions. onShow, run through
 * Gdx.app.postRunnable on the render thread, resizes the background and lays out every header
 * actor again from its new top edge. createScollPane then replaces the body pane and fills in the
 * text for the sender and the time. A close button clears Res.onClickOk and hides the owning
 * dialog.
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
import com.ralvelio.jqkpro.object.MessInfo;
import com.ralvelio.jqkpro.statics.Res;

public class GroupDocThu extends BaseGroup {

    private Image bkg;
    private MyButton btnClose;
    private Label lblmes;
    private Label title;
    private Label lblDivider;
    private Label lblFrom;
    private Label lblTime;
    private Image img;
    private ScrollPane scrollPane;

    public GroupDocThu(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    @Override
    public void initGroup() {
        bkg = new Image(ResourceManager.shared().bkg_popup);
        addActor(bkg);
        setSize(bkg.getWidth(), bkg.getHeight());
        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {
            @Override
            public void precessClicked() {
                Res.onClickOk = false;
                dialog.onHide();
            }
        };

        title = new Label("TIN NHẮN", ResourceManager.shared().style_font_vang);
        title.setTouchable(Touchable.disabled);
        title.setColor(Color.WHITE);
        title.setPosition(bkg.getX(Align.center) - title.getWidth() / 2, bkg.getY(Align.top) - 35);
        addActor(title);

        lblmes = new Label("TIN NHẮN", ResourceManager.shared().lblStyleTahoma18);

        // The centre origin lets scale actions on the popup pivot around its middle.
        setOrigin(getWidth() / 2, getHeight() / 2);

        // This first placement leaves half the close button past the right edge; onShow moves it
        // inside the top-right corner.
        btnClose.setPosition(getWidth() - btnClose.getWidth() / 2 - 5, getHeight() - btnClose.getHeight() / 2 - 10);
        addActor(btnClose);

        img = new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_thu_dong"));
        img.setPosition(22, bkg.getY(Align.top) - 85);
        addActor(img);

        lblFrom = new Label("", ResourceManager.shared().lblStyleTahoma18);
        // The sender label starts at 22 + iconWidth - 4 and spans 195 - iconWidth, so it ends at
        // 213, just left of the time label at x 215.
        lblFrom.setWidth(195 - img.getWidth());
        addActor(lblFrom);
        lblFrom.setPosition(img.getX() + img.getWidth() - 4, img.getY() + 20);

        lblTime = new Label("", ResourceManager.shared().lblStyleTahoma18);
        addActor(lblTime);
        lblTime.setPosition(215, lblFrom.getY());

        // The row of asterisks in the small font is stretched to the full background width and
        // centred to act as a separator under the icon.
        lblDivider = new Label("**********************************", ResourceManager.shared().lblStyleTahoma14);
        lblDivider.setWidth(bkg.getWidth());
        lblDivider.setAlignment(Align.center);
        lblDivider.setPosition(0, img.getY() - 5 - lblDivider.getHeight());
        addActor(lblDivider);
    }

    public void onShow(MessInfo message) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // lblmes keeps the one-line height it was built with (setText does not resize it),
                // so every message gets the same background.
                bkg.setSize(bkg.getWidth(), 250 + lblmes.getHeight());
                // Re-centres the resized background vertically in the group's unchanged height.
                bkg.setY(getHeight() / 2 - bkg.getHeight() / 2);
                // Title, icon, sender, time and divider are all placed from the new background
                // top, so they move together when the height changes.
                title.setY(bkg.getY(Align.top) - 70);
                img.setPosition(20, bkg.getY(Align.top) - 100);
                lblFrom.setPosition(img.getX() + img.getWidth() + 5, img.getY() + 15);
                lblTime.setPosition(210, lblFrom.getY());
                lblDivider.setPosition(20, img.getY() - 5 - lblDivider.getHeight());
                // The close button sits 10 px in from the right edge and is lowered by half its
                // height plus 36 px from the top.
                btnClose.setPosition(bkg.getX(Align.right) - btnClose.getWidth() - 10, bkg.getY(Align.top) - (btnClose.getHeight()/2) - 36);
                // Builds the body last, because the pane's size and position come from the
                // background that was just resized.
                createScollPane(message);
            }
        });
    }

    public void createScollPane(MessInfo message) {
        mainGame.removeActor(scrollPane);
        // Concatenating with "" turns a null noiDung into the text "null" instead of passing null
        // to Label.
        Label lblContent = new Label("" + message.noiDung, ResourceManager.shared().lblStyleTahoma18);
        // lblmes gets the new text only after onShow has already read its height for this call.
        lblmes.setText(message.noiDung);
        scrollPane = new ScrollPane(lblContent);
        // Subtracting 135 px from the background height keeps the title, icon, sender line and
        // divider above the pane.
        scrollPane.setSize(bkg.getWidth() - 70, bkg.getHeight() - 135);
        scrollPane.setPosition(40, bkg.getY() + 12);
        // Only vertical scrolling stays enabled, so the wrapped body scrolls down within the fixed
        // pane width.
        scrollPane.setScrollingDisabled(true, false);
        lblContent.setSize(scrollPane.getWidth(), scrollPane.getHeight());
        lblContent.setAlignment(Align.top);
        lblContent.setPosition(20, scrollPane.getY(Align.top) - 10 - lblContent.getHeight());
        lblContent.setWrap(true);
        addActor(scrollPane);
        // Header text is set here rather than in initGroup because it changes with each message
        // shown.
        lblFrom.setText("Từ: " + message.guitu);
        lblTime.setText("Lúc: " + message.guiLuc);
    }

}
