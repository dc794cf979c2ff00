/*
 * Shows an invitation popup listing profiles, where clicking a row sends an invite for that
 * profile's name and removes the row. initGroup draws the fixed 408 by 287 frame, the title and
 * the close button. show hands the profile list to createScollPane, which rebuilds the scrolling
 * list and resets the count of rows still shown. When that count reaches zero the dialog hides
 * itself.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.InProfile;

import java.util.ArrayList;

public class GroupMoiBan extends BaseGroup {


    private MyButton btnClose;

    private Label lblMoichoi;

    private Image bkg;

    private ScrollPane scrollPane;

    /**
     * Looked up when the group is created, so the atlas must be loaded first.
     */
    private TextureRegion regionRowBkg = ResourceManager.shared().atlasThanbai.findRegion("thanh_trang_thai_moichoi");

    /**
     * Counts the rows still listed; it is set from the list size on each build and decremented on
     * each row click.
     */
    int size = 0;

    public GroupMoiBan(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    public void show(ArrayList<InProfile> inProfiles) {
        createScollPane(inProfiles);
    }

    @Override
    public void initGroup() {
        bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("box"));
        bkg.setSize(408, 287);

        addActor(bkg);

        setSize(bkg.getWidth(), bkg.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);

        lblMoichoi = new Label("MỜI CHƠI", ResourceManager.shared().style_font_vang);

        lblMoichoi.setColor(Color.WHITE);
        lblMoichoi.setTouchable(Touchable.disabled);
        lblMoichoi.setWidth(bkg.getWidth());
        lblMoichoi.setAlignment(Align.center);
        addActor(lblMoichoi);
        // The title spans the frame's width, centred, and sits 13 px plus half its own height
        // below the frame's top.
        lblMoichoi.setPosition(bkg.getX(), bkg.getY(Align.top) - lblMoichoi.getHeight() / 2 - 13);

        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };
        // The close button is scaled to 80% and placed 10 px from the right edge and 7 px below
        // the top.
        btnClose.setSize(btnClose.getWidth() * 0.8f, btnClose.getHeight() * 0.8f);
        btnClose.setPosition(getWidth() - btnClose.getWidth() - 10, bkg.getY(Align.top) - btnClose.getHeight() - 7);

        addActor(btnClose);

    }


    public void createScollPane(final ArrayList<InProfile> inProfiles) {

        mainGame.removeActor(scrollPane);
        size = inProfiles.size();
        // Rows are kept by index so that each click handler can find its own row. The handler uses
        // the final copy rowIndex, which the anonymous class needs in place of the loop variable.
        final Group[] groups = new Group[inProfiles.size()];
        final Table table = new Table();
        table.align(Align.top | Align.left);
        for (int i = 0; i < inProfiles.size(); i++) {
            final InProfile item = inProfiles.get(i);
            table.row();
            groups[i] = new Group();
            final int rowIndex = i;
            MyButton bkgRow = new MyButton("", regionRowBkg) {
                @Override
                public void precessClicked() {
                    SendData.onInviteFriend(item.name);
                    // mainGame.removeActor takes the row off the table that holds it, so
                    // table.removeActor then finds nothing left to remove.
                    mainGame.removeActor(groups[rowIndex]);
                    size--;
                    table.removeActor(groups[rowIndex]);
                    // With 3 profiles, the third click brings size to 0 and hides the dialog.
                    if (size <= 0) {
                        dialog.onHide();
                    }
                }
            };
            bkgRow.setSize(375, bkgRow.getHeight());
            groups[i].addActor(bkgRow);

            Label lblName = new Label("" + item.name, ResourceManager.shared().lblStyleTahoma20);
            lblName.setColor(Color.WHITE);
            // An empty displayName falls back to name, and displayName must be non-null for equals
            // to be called on it.
            if (item.displayName.equals("")) {
                String name;
                // Names over 16 characters keep only their first 15, so a 17-character name shows
                // 15 characters while one of exactly 16 shows in full.
                if (item.name.length() > 16) {
                    name = item.name.substring(0, 15);
                } else {
                    name = item.name;
                }

                lblName.setText(name);
            } else {
                lblName.setText(item.displayName.length() > 16 ? item.displayName.substring(0, 15) : item.displayName);
            }

            groups[i].addActor(lblName);
            // The name is centred in the left half of the row, 187.5 px of the 375 px row,
            // starting 10 px in.
            lblName.setWidth(bkgRow.getWidth() / 2);
            lblName.setAlignment(Align.center);
            lblName.setPosition(10, 10);
            lblName.setTouchable(Touchable.disabled);
            Label lblMoney = new Label(item.value, ResourceManager.shared().lblStyleTahoma20);
            lblMoney.setColor(Color.WHITE);
            groups[i].addActor(lblMoney);
            lblMoney.setAlignment(Align.center);
            lblMoney.setPosition(225, 10);
            lblMoney.setTouchable(Touchable.disabled);
            // Each group is 2 px taller than its row, which leaves a gap between rows.
            groups[i].setSize(bkgRow.getWidth(), bkgRow.getHeight() + 2);
            table.add(groups[i]);
        }
        scrollPane = new ScrollPane(table, ResourceManager.shared().skinThanbai);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setSize(375, 200);
        // The pane is 375 by 200 px, centred on the frame and then shifted 4 px right, with its
        // bottom 16 px above the group's bottom.
        scrollPane.setPosition(bkg.getX(Align.center) - scrollPane.getWidth() / 2 + 4, 16);
        addActor(scrollPane);
    }
}
