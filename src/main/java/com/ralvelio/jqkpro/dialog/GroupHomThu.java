/*
 * Builds the mailbox panel, with one tab listing messages and one listing events, inside a fixed
 * background. initGroup lays out the backgrounds, the back button and the two tabs once. show and
 * the tab buttons then call createScollPane, which asks mainGame to remove the previous list and
 * builds a new one. The tab buttons pass one list and null for the other. The matching tab is
 * disabled, and the list area shows either a centred empty-list label or a vertically scrolling
 * table with one clickable row per item. Row clicks, deletions and closing an event hand control
 * to other dialogs on mainGame.mainScreen, which reopen this panel with BaseInfo's global lists.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.EventInfo;
import com.ralvelio.jqkpro.object.MessInfo;
import com.ralvelio.jqkpro.statics.Res;

import java.util.ArrayList;

public class GroupHomThu extends BaseGroup {

    private MyButton btnClose;

    private MyButton btn_message, btn_event;

    private Image bkg;

    /**
     * Set only when the list being shown is empty, so that the next createScollPane call can pass
     * it to mainGame.removeActor before building again.
     */
    private Label lblNotificationt;

    /**
     * Replaced on every non-empty build, and handed to mainGame.removeActor at the start of the
     * next build.
     */
    private ScrollPane scrollPane;

    /**
     * Kept from the last show call; the tab buttons read BaseInfo's global lists instead of this
     * field.
     */
    private ArrayList<MessInfo> homThu;

    private ArrayList<EventInfo> events;

    public GroupHomThu(MainGame mainGame, BaseDialog dialog) {
        super(mainGame, dialog);
    }

    /**
     * Stores both lists and builds the view from them; pass null for the list whose tab should not
     * be shown.
     */
    public void show(ArrayList<MessInfo> homThu, ArrayList<EventInfo> events) {
        this.homThu = homThu;
        this.events = events;
        createScollPane(this.homThu, this.events);
    }

    @Override
    public void initGroup() {
        // The shared background sets the group's size, and putting the origin at its centre makes
        // scale and rotation actions pivot there.
        Image bkgchung = new Image(ResourceManager.shared().bkgchung);
        setSize(bkgchung.getWidth(), bkgchung.getHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
        this.addActor(bkgchung);

        this.bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkg_doithuong"));
        addActor(this.bkg);
        // The list panel is centred horizontally and sits 10 px above the group's bottom edge.
        this.bkg.setPosition(getWidth() / 2 - this.bkg.getWidth() / 2, 10);

        // bkgchung is the same size as the group, so centring it leaves it at 0,0.
        bkgchung.setPosition(getWidth() / 2 - bkgchung.getWidth() / 2, getHeight() / 2 - bkgchung.getHeight() / 2);

        btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_Back")) {
            @Override
            public void precessClicked() {
                dialog.onHide();
            }
        };

        // Lines the back button up with the panel's left edge, 15 px below the top of the
        // background.
        btnClose.setPosition(bkg.getX(), bkgchung.getY() + bkgchung.getHeight() - btnClose.getHeight() - 15);
        addActor(btnClose);

        btn_message = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("tinnhan1"), ResourceManager.shared().fonttahoma18, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Reads BaseInfo's global message list rather than the homThu field, so this tab
                // shows whatever that list holds at click time.
                createScollPane(BaseInfo.gI().allMess, null);
            }
        };
        btn_message.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("tinnhan2")));
        // Placed 200 px right of the panel's left edge and 51 px below the group's top.
        btn_message.setPosition(bkg.getX() + 200, getHeight() - btn_message.getHeight() - 51);
        addActor(btn_message);

        btn_event = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("sukien1"),
                ResourceManager.shared().fonttahoma18, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Passes null for messages, so createScollPane runs only its event branch.
                createScollPane(null, BaseInfo.gI().allEvent);
            }
        };
        btn_event.setImgDisable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("sukien2")));
        // getX(Align.right) is the right edge of the message tab, so the event tab sits flush to its right.
        btn_event.setPosition(btn_message.getX(Align.right), getHeight() - btn_event.getHeight() - 51);
        addActor(btn_event);

    }

    /**
     * Asks mainGame to remove the previous pane and label. It then builds the message view if
     * homThu is non-null and the event view if events is non-null; a null list skips its branch.
     * The tab of the list being shown is disabled, so the disabled image set in initGroup is
     * drawn, and the other tab is enabled so it can be clicked.
     */
    public void createScollPane(ArrayList<MessInfo> homThu, ArrayList<EventInfo> events) {
        mainGame.removeActor(scrollPane);
        mainGame.removeActor(lblNotificationt);
        if (homThu != null) {
            btn_message.setDisabled(true, true);
            btn_event.setDisabled(false, true);
            if (homThu.size() == 0) {
                lblNotificationt = new Label("Bạn không còn thư nào.", ResourceManager.shared().lblStyleTahoma18);
                lblNotificationt.setColor(Color.WHITE);
                lblNotificationt.setAlignment(Align.center);
                lblNotificationt.setWidth(bkg.getWidth());
                lblNotificationt.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() / 2);
                addActor(lblNotificationt);
            } else {
                Table table = new Table();
                // Rows stack from the top-left. Each table.row() call starts a new row, so every
                // item gets a line of its own holding a single cell.
                table.align(Align.top | Align.left);
                for (int i = 0; i < homThu.size(); i++) {
                    table.row();
                    Group rowGroup = new Group();
                    final MessInfo message = homThu.get(i);
                    // The whole row is a button. A click sends the read notice for this message
                    // id, then opens the reading dialog with the message.
                    MyButton bkgRow = new MyButton (ResourceManager.shared().atlasThanbai.findRegion("tab_homthu2")) {
                        @Override
                        public void precessClicked() {
                            SendData.onReadMessage(message.id);
                            mainGame.mainScreen.dialogDocThu.onShow(message);

                        }
                    };
                    // The row background is stretched to 725 px and shifted 15 px right inside its
                    // group.
                    bkgRow.setWidth(725);
                    bkgRow.setX(bkgRow.getX() + 15);

                    rowGroup.addActor(bkgRow);
                    Image iconMessage;
                    // An isread value of 0 picks one icon region; any other value picks the other.
                    if (message.isread == 0) {
                        iconMessage = new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_thu_dong"));
                    } else {
                        iconMessage = new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_thu_mo"));
                    }
                    bkgRow.addActor(iconMessage);
                    iconMessage.setPosition(5, bkgRow.getHeight() / 2 - iconMessage.getHeight() / 2);

                    // Shows only the first 10 characters of guiLuc, so guiLuc must hold at least
                    // 10 characters or substring throws.
                    Label lblTime = new Label("Lúc: " + message.guiLuc.substring(0, 10), ResourceManager.shared().lblStyleTahoma18);
                    lblTime.setColor(Color.WHITE);
                    rowGroup.addActor(lblTime);
                    lblTime.setPosition(iconMessage.getX() + iconMessage.getWidth() + 30, 10);
                    // Labels ignore touches, so clicks on them fall through to the row button
                    // underneath.
                    lblTime.setTouchable(Touchable.disabled);

                    Label lblFrom = new Label("Từ:  " + message.guitu, ResourceManager.shared().lblStyleTahoma18);
                    lblFrom.setColor(Color.WHITE);
                    rowGroup.addActor(lblFrom);
                    lblFrom.setPosition(270, 10);
                    lblFrom.setTouchable(Touchable.disabled);

                    String noidung;
                    // Content over 15 characters is cut: a 20-character text shows its first 15
                    // characters followed by four dots, and 15 or fewer show in full.
                    if (message.noiDung.length() > 15) {
                        noidung = message.noiDung.substring(0, 15) + "....";
                    } else {
                        noidung = message.noiDung;
                    }
                    Label lblContent = new Label(noidung, ResourceManager.shared().lblStyleTahoma18);
                    lblContent.setColor(Color.WHITE);
                    rowGroup.addActor(lblContent);
                    lblContent.setPosition(400, 10);
                    lblContent.setTouchable(Touchable.disabled);

                    // A delete click first hides this dialog and opens the confirmation. Only when
                    // Res.onClickOk is true is the delete sent, the message removed from the
                    // global list by equality, and this dialog reopened on the updated message
                    // list.
                    MyButton btnDelete = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("btn_x_vuong")) {
                        @Override
                        public void precessClicked() {
                            dialog.onHide();
                            mainGame.mainScreen.dialogConfirm.onShow("Bạn  muốn xóa tin nhắn này?", "", new ChildScrListener() {
                                @Override
                                public void onChildScrDismiss() {
                                    if (Res.onClickOk) {
                                        SendData.onDelMessage(message.id);
                                        BaseInfo.gI().allMess.remove(message);
                                        mainGame.mainScreen.dialogHomThu.onShow(BaseInfo.gI().allMess, null);
                                    }
                                }
                            });
                        }
                    };
                    rowGroup.addActor(btnDelete);
                    // getX(Align.right) is the row's right edge, so the delete button sits 25 px inside it.
                    btnDelete.setPosition(bkgRow.getX(Align.right) - btnDelete.getWidth() - 25, 10);

                    // Each row group is 2 px narrower than the panel and 1 px taller than its row,
                    // which leaves a 1 px gap between rows.
                    rowGroup.setSize(bkg.getWidth() - 2, bkgRow.getHeight() + 1);
                    table.add(rowGroup);

                }
                scrollPane = new ScrollPane(table);
                // Horizontal scrolling is off, so the list scrolls only vertically.
                scrollPane.setScrollingDisabled(true, false);
                // The pane is 20 px narrower and 40 px shorter than the panel and centred on it
                // through Align.center.
                scrollPane.setSize(bkg.getWidth() - 20, bkg.getHeight() - 40);
                scrollPane.setPosition(bkg.getX(Align.center), bkg.getY(Align.center), Align.center);
                addActor(scrollPane);

            }
        }
        // Mirrors the message branch, but event rows carry only an icon and the content, with no
        // time, sender or delete button.
        if (events != null) {
            btn_message.setDisabled(false, true);
            btn_event.setDisabled(true, true);
            if (events.size() == 0) {
                lblNotificationt = new Label("Hiện tại không còn event nào!", ResourceManager.shared().lblStyleTahoma18);
                lblNotificationt.setColor(Color.WHITE);
                lblNotificationt.setAlignment(Align.center);
                lblNotificationt.setWidth(bkg.getWidth());
                lblNotificationt.setPosition(bkg.getX(), bkg.getY() + bkg.getHeight() / 2);
                addActor(lblNotificationt);
            } else {
                Table table = new Table();
                table.align(Align.top | Align.left);
                for (int i = 0; i < events.size(); i++) {
                    table.row();
                    Group rowGroup = new Group();
                    final EventInfo event = events.get(i);
                    // Clicking opens the event reader, and when that reader is dismissed this
                    // dialog reopens on the global event list.
                    MyButton bkgRow = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("tab_homthu2")) {
                      @Override
                      public void precessClicked() {
                          mainGame.mainScreen.dialogDocEvent.onShow(event, new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                mainGame.mainScreen.dialogHomThu.onShow(null, BaseInfo.gI().allEvent);
                            }
                        });
                         
                    }
                    
                };
                    bkgRow.setWidth(725);
                    bkgRow.setX(bkgRow.getX() + 15);

                    rowGroup.addActor(bkgRow);

                    Image iconMessage = new Image(ResourceManager.shared().atlasThanbai.findRegion("icon_sukien"));
                    bkgRow.addActor(iconMessage);
                    iconMessage.setPosition(5, bkgRow.getHeight() / 2 - iconMessage.getHeight() / 2);


                    String noidung;
                    // Event text is cut at 40 characters: a 50-character text shows its first 40
                    // characters plus four dots.
                    if (event.content.length() > 40) {
                        noidung = event.content.substring(0, 40) + "....";
                    } else {
                        noidung = event.content;
                    }
                    Label lblContent = new Label(noidung, ResourceManager.shared().lblStyleTahoma18);
                    lblContent.setColor(Color.WHITE);
                    rowGroup.addActor(lblContent);
                    lblContent.setPosition(80, 10);
                    lblContent.setTouchable(Touchable.disabled);

                    rowGroup.setSize(bkg.getWidth() - 2, bkgRow.getHeight() + 1);
                    table.add(rowGroup);

                }
                scrollPane = new ScrollPane(table);
                scrollPane.setScrollingDisabled(true, false);
                scrollPane.setSize(bkg.getWidth() - 20, bkg.getHeight() - 40);
                scrollPane.setPosition(bkg.getX(Align.center), bkg.getY(Align.center), Align.center);
                addActor(scrollPane);

            }
        }
    }
}
