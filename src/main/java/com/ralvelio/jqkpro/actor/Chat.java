/*
 * Builds the bottom chat panel of a game screen: a text box wired to the on-screen keyboard, a
 * send button, and two toggled grids, one of emoticon buttons and one of ready-made phrases. Every
 * send path passes a string to SendData.onSendMsgChat and then slides the panel away with onHide.
 * onShow and onHide move the group between y -400 and y -10 with 0.2-second actions, and isShow
 * keeps onShow from restarting while the panel is up. enableSmile decides which grid is visible
 * and moves the triangle marker under the matching button.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.Res;

import java.util.HashMap;

public class Chat extends Group {

    /**
     * Sent as the chat text when an emoticon is tapped; index i maps to region name a(i+1) both in
     * emoticons and in smileName, so the two arrays must keep the same length and order, since
     * initSmile reads smileName with the smileys index.
     */
    public static String[] smileys = new String[]{
            ":(", ";)", ":D", ";;)", ">:D<", ":-/", ":x", ":-O", "X(",
            ":>", ":-S", "#:-S", ">:)", ":(|", ":))", ":|", "/:)",
            "=;", "8-|", ":-&", ":-$", "[-(", "(:|", "=P~", ":-?",
            "=D>", "@-)", ":-<"
    };

    /**
     * Lookup from an emoticon's text to its atlas region name, filled once by the static block
     * below.
     */
    public static final HashMap<String, String> emoticons = new HashMap<>();

    static {
        emoticons.put(smileys[0], "a1");
        emoticons.put(smileys[1], "a2");
        emoticons.put(smileys[2], "a3");
        emoticons.put(smileys[3], "a4");
        emoticons.put(smileys[4], "a5");
        emoticons.put(smileys[5], "a6");
        emoticons.put(smileys[6], "a7");
        emoticons.put(smileys[7], "a8");
        emoticons.put(smileys[8], "a9");
        emoticons.put(smileys[9], "a10");
        emoticons.put(smileys[10], "a11");
        emoticons.put(smileys[11], "a12");
        emoticons.put(smileys[12], "a13");
        emoticons.put(smileys[13], "a14");
        emoticons.put(smileys[14], "a15");
        emoticons.put(smileys[15], "a16");
        emoticons.put(smileys[16], "a17");
        emoticons.put(smileys[17], "a18");
        emoticons.put(smileys[18], "a19");
        emoticons.put(smileys[19], "a20");
        emoticons.put(smileys[20], "a21");
        emoticons.put(smileys[21], "a22");
        emoticons.put(smileys[22], "a23");
        emoticons.put(smileys[23], "a24");
        emoticons.put(smileys[24], "a25");
        emoticons.put(smileys[25], "a26");
        emoticons.put(smileys[26], "a27");
        emoticons.put(smileys[27], "a28");
    }

    private ScrollPane scrollPaneMessage;

    private ScrollPane scrollPaneSmileys;

    /**
     * When true, a tap on the transparent area above the panel hides it.
     */
    protected boolean clickHide = true;

    private String[] smileName = new String[]{"a1", "a2", "a3", "a4",
            "a5", "a6", "a7", "a8",
            "a9", "a10", "a11", "a12",
            "a13", "a14", "a15", "a16",
            "a17", "a18", "a19", "a20",
            "a21", "a22", "a23", "a24",
            "a25", "a26", "a27", "a28"};

    /**
     * Set true by onShow and set false as soon as onHide starts, not when the slide ends.
     */
    public boolean isShow = false;

    private MainGame mainGame;

    private Image bkg;

    private MyButton btnSend;

    private MyButton btnSmile;

    private MyButton btnMess;

    private MyTextField txtChat;

    private Image focus;

    public Chat(MainGame mainGame) {

        this.mainGame = mainGame;

        bkg = new Image(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("khung_chat")));
        addActor(bkg);

        setSize(bkg.getWidth(), bkg.getHeight());

        bkg.setPosition(0, 0);

        btnSend = new MyButton("Gửi", ResourceManager.shared().button_xanh) {

            @Override
            public void precessClicked() {
                // Text is sent only when non-empty, but the panel and the keyboard close either
                // way.
                if (txtChat.getText().length() > 0) {
                    SendData.onSendMsgChat(txtChat.getText().toString());
                    txtChat.setText("");
                }
                Chat.this.onHide();
                mainGame.mainScreen.keyboard.onHide();
            }
        };

        // Pins the send button 2 from the right edge and 7 below the top of the background.
        btnSend.setPosition(getWidth() - btnSend.getWidth() - 2, getHeight() - btnSend.getHeight() - 7);
        addActor(btnSend);

        btnSmile = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_Emition")) {

            @Override
            public void precessClicked() {
                // btnSmile and btnMess only switch which grid is shown; neither sends anything.
                enableSmile(true);
            }
        };

        btnSmile.setPosition(btnSend.getWidth() / 4, getHeight() - btnSmile.getHeight() - 8);

        addActor(btnSmile);

        btnMess = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_icon_chat_nhanh"))
        {

            @Override
            public void precessClicked() {
                enableSmile(false);
            }
        };

        btnMess.setPosition(90, getHeight() - btnMess.getHeight() - 12);

        addActor(btnMess);

        txtChat = new MyTextField("", ResourceManager.shared().txtStyleChat);
        txtChat.setSize(510, 40);
        txtChat.setPosition(165, getHeight() - txtChat.getHeight() - 10);
        txtChat.setMaxLength(35);
        txtChat.setMessageText("  Nội dung chat");
        txtChat.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Tapping the field hands it to the shared keyboard; the dismiss callback sends
                // and hides only when Res.onClickDone is set, so a dismiss without it leaves the
                // typed text in place and the panel open.
                mainGame.mainScreen.keyboard.onAddKeyBoard();
                mainGame.mainScreen.keyboard.onSetTextField(txtChat, false, "Nội dung chat");
                mainGame.mainScreen.keyboard.onShow("Send", true, Chat.this, true,
                        new ChildScrListener() {
                            @Override
                            public void onChildScrDismiss() {
                                if (Res.onClickDone) {
                                    if (txtChat.getText().length() > 0) {
                                        SendData.onSendMsgChat(txtChat.getText().toString());
                                        txtChat.setText("");
                                    }
                                    onHide();
                                }
                            }
                        });
            }

        });

        addActor(txtChat);

        focus = new Image(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion("Tam_giac")));
        focus.setPosition(btnMess.getX() + btnMess.getWidth() / 2 - focus.getWidth() / 2,
                btnMess.getY() - focus.getHeight());

        addActor(focus);

        clickHide = true;

        // Transparent hit area stretching up from the top of the background, 800 wide and 50
        // taller than 480 minus the background height; it is added last, so it lies over the other
        // children and catches taps outside the panel.
        Image img = new Image(ResourceManager.shared().atlasThanbai.findRegion("btn_trongsuot"));

        img.setSize(800, 480 - bkg.getHeight() + 50);
        img.setColor(img.getColor().r, img.getColor().g, img.getColor().b, 0.9f);
        img.setPosition(0, bkg.getY(Align.top));
        img.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (clickHide) onHide();
            }
        });

        // Both grids must exist before enableSmile, which toggles them; the phrase grid is the one
        // shown first.
        initSmile();
        initMessage();

        enableSmile(false);

        addActor(img);
    }

    private void initSmile() {
        Table table = new Table();
        table.align(Align.left | Align.top);

        // Lays the emoticons out seven per row, so 28 entries give four rows.
        for (int i = 0; i < smileys.length; i++) {
            Group group = new Group();

            if (i % 7 == 0) table.row();

            final int k = i;

            MyButton smiles = new MyButton(ResourceManager.shared().atlasThanbai.findRegion(smileName[i]))
            {
                @Override
                public void precessClicked() {
                    SendData.onSendMsgChat(smileys[k]);
                    Chat.this.onHide();
                }
            };
            // Enlarges each button by half and makes its cell 50 wider and taller; a 40-unit
            // region becomes a 60-unit button in a 110-unit cell.
            smiles.setSize(smiles.getWidth() *1.5f, smiles.getHeight() *1.5f);
            group.addActor(smiles);

            group.setSize(smiles.getWidth() + 50, smiles.getHeight() +50);

            table.add(group);
        }
        scrollPaneSmileys = new ScrollPane(table);
        // 730 wide, 75 shorter than the panel, centred, and 7 above its bottom; only vertical
        // scrolling is enabled.
        scrollPaneSmileys.setSize(730, getHeight() - 75);
        scrollPaneSmileys.setPosition(getWidth() / 2 - scrollPaneSmileys.getWidth() / 2, 7);
        scrollPaneSmileys.setScrollingDisabled(true, false);
        scrollPaneSmileys.setVisible(false);
        addActor(scrollPaneSmileys);
    }

    /**
     * Builds the quick-phrase grid, two buttons per row; tapping one sends that phrase unchanged
     * and hides the panel.
     */
    public void initMessage() {
        String[] list = {
                "Bạn ơi, đánh nhanh lên được không",
                "Bắt đầu đi",
                "Sẵn sàng đi",
                "Cho tớ chơi với, tớ hứa sẽ chơi ngoan",
                "Thấy tớ đánh siêu chưa?",
                " Các cậu sợ tớ chưa? Heehe",
                "Tăng tiền cược lên bạn nhé?",
                "Thắng ván này tớ mời cậu đi XXX luôn",
                "Cậu khóa bàn lại để chiến tay bo đi",
                "Chết mày nè!",
                "Ảo vl",
                "Huhu, sao đen đủi vậy...:(",
                "Chơi nhỏ chán quá!",
                "Mày hả bưởi...:D",
                "Tất tay đi nào!",
                "Đánh hay ghê!",
                "Mạng lag quá, bạn thông cảm nhé",
                "Cho đánh với nào!",
        };

        mainGame.removeActor(scrollPaneMessage);

        Table table = new Table();
        table.align(Align.left | Align.top);

        for (int i = 0; i < list.length; i++) {
            if (i % 2 == 0) table.row();
            final String message = list[i];

            Group group = new Group();

            MyButton btnMessage = new MyButton(message,
                    ResourceManager.shared().atlasThanbai.findRegion("khung_chat_nhanh"),
                    ResourceManager.shared().fonttahoma16,
                    Color.WHITE) {
                @Override
                public void precessClicked() {
                    SendData.onSendMsgChat(message);
                    Chat.this.onHide();
                }
            };
            group.addActor(btnMessage);
            group.setSize(btnMessage.getWidth() + 60, btnMessage.getHeight() +10);
            table.add(group);
        }

        scrollPaneMessage = new ScrollPane(table);
        scrollPaneMessage.setSize(750, getHeight() - 75);
        scrollPaneMessage.setPosition(getWidth() / 2 - scrollPaneMessage.getWidth() / 2, 7);
        scrollPaneMessage.setScrollingDisabled(true, false);
        addActor(scrollPaneMessage);
        scrollPaneMessage.setVisible(false);
    }

    /**
     * Shows exactly one of the two grids and centres the triangle marker just below the button for
     * that grid.
     */
    private void enableSmile(boolean enable) {
        if (enable) {
            focus.setPosition(btnSmile.getX() + btnSmile.getWidth() / 2 - focus.getWidth() / 2,
                    btnSmile.getY() - focus.getHeight());
            scrollPaneSmileys.setVisible(true);
            scrollPaneMessage.setVisible(false);
        } else {
            focus.setPosition(btnMess.getX() + btnMess.getWidth() / 2 - focus.getWidth() / 2,
                    btnMess.getY() - focus.getHeight());
            scrollPaneMessage.setVisible(true);
            scrollPaneSmileys.setVisible(false);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
    }

    /**
     * Posts the work to the render thread, where it runs only when mainGame.ui exists, reports the
     * keyboard as shown, and the panel is not already up; clearActions then cancels any running
     * hide, including its pending setVisible(false), before the panel restarts from y -400.
     */
    public void onShow(final String name, final boolean onDialog, final boolean isSmile, final ChildScrListener listener) {

        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {

                if (mainGame.ui != null && mainGame.ui.isShowKeyBoard() && !isShow) {
                    toFront();
                    clearActions();
                    setPosition(getX(), -400);
                    setVisible(true);
                    addAction(Actions.sequence(Actions.moveTo(getX(), -10, 0.2f)));
                    isShow = true;
                    enableSmile(isSmile);
                }
            }
        });
    }

    public void onHide() {
        // isShow is cleared before the slide finishes, so an onShow during the slide-out proceeds
        // and its clearActions drops the final step that would hide the group.
        addAction(Actions.sequence(Actions.moveTo(getX(), -400, 0.2f), new Action() {

            @Override
            public boolean act(float arg0) {
                Chat.this.setVisible(false);
                return true;
            }
        }));

        isShow = false;
    }

    /**
     * Resets the position to the origin and attaches the panel to the stage only when the keyboard
     * check passes; otherwise the panel stays off the stage.
     */
    public void onAddStage(Stage stage) {
        setPosition(0, 0);

        if (mainGame.ui != null && mainGame.ui.isShowKeyBoard()) stage.addActor(this);
    }

    @Override
    public void act(float delta) {
        // Advancing actions here is what runs the slides queued by onShow and onHide.
        super.act(delta);
    }
}
