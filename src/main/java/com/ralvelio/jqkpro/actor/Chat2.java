/*
 * Builds a slide-up emoticon panel for private chat with one friend. Tapping an emoticon sends its
 * text to the friend selected in mainGame.mainScreen.dialogKetBan via SendData.onChatFriend,
 * appends it to that dialog as an SMS from the local user, stores it through mainGame.myPref under
 * the player's nick and the friend's username, and then hides the panel. onShow and onHide slide
 * the group between y -400 and y -10 around the resting x kept in homeX. Unlike Chat, it has no
 * text field or phrase list.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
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
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.SMS;
import com.ralvelio.jqkpro.object.SaveSMS;
import com.ralvelio.jqkpro.utils.MyTimeAndroid;

import java.util.HashMap;

public class Chat2 extends Group {

    /**
     * Holds 27 emoticons, one fewer than Chat.smileys, with the same a1 to a27 region names;
     * smileName must match it entry for entry, since initSmile indexes smileName by the smileys
     * index.
     */
    public static String[] smileys = new String[]{
            ":(", ";)", ":D", ";;)", ">:D<", ":-/", ":x", ":-O", "X(",
            ":>", ":-S", "#:-S", ">:)", ":(|", ":))", ":|", "/:)",
            "=;", "8-|", ":-&", ":-$", "[-(", "(:|", "=P~", ":-?",
            "=D>", "@-)"
    };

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
    }

    private Image focus;

    private ScrollPane scrollPaneSmileys;

    protected boolean clickHide = true;

    /** The x the panel rests at while hidden, taken when a show starts from hidden. */
    private float homeX;

    private String[] smileName = new String[]{"a1", "a2", "a3", "a4",
            "a5", "a6", "a7", "a8",
            "a9", "a10", "a11", "a12",
            "a13", "a14", "a15", "a16",
            "a17", "a18", "a19", "a20",
            "a21", "a22", "a23", "a24",
            "a25", "a26", "a27"};

    public boolean isShow = false;

    private MainGame mainGame;

    private Image bkg;

    public Chat2(MainGame mainGame) {

        this.mainGame = mainGame;

        bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_emo"));
        // The background is forced to 560 by 200, and the grid inside is sized from these numbers.
        bkg.setSize(560, 200);
        addActor(bkg);

        bkg.setPosition(0, 0);

        // Transparent 580 by 380 hit area placed on top of the background; added last, it lies
        // over the other children and hides the panel on tap while clickHide holds.
        Image img = new Image(ResourceManager.shared().atlasThanbai.findRegion("btn_trongsuot"));
        img.setSize(580, 380);
        img.setColor(img.getColor().r, img.getColor().g, img.getColor().b, 0.9f);
        img.setPosition(0, bkg.getY(Align.top));
        img.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (clickHide) onHide();
            }
        });

        initSmile();

        // The group's size comes from the hit area, not from the background.
        setSize(img.getWidth(), img.getHeight());

        addActor(img);
    }

    private void initSmile() {
        Table table = new Table();
        table.align(Align.left | Align.top);

        for (int i = 0; i < smileys.length; i++) {
            Group group = new Group();

            // Nine per row, so 27 emoticons fill three rows, each cell padded by 9.
            if (i % 9 == 0) table.row();

            final int k = i;

            MyButton smiles = new MyButton(ResourceManager.shared().atlasThanbai.findRegion(smileName[i]))
            {
                @Override
                public void precessClicked() {

                    // The friend is whoever dialogKetBan currently shows; the same index selects
                    // the recipient in BaseInfo.gI().listFriend and the conversation that receives
                    // the SMS.
                    int index = mainGame.mainScreen.dialogKetBan.getCurrentIndex();

                    SendData.onChatFriend(BaseInfo.gI().listFriend.get(index).username, smileys[k]);

                    // Built with values matching those the SaveSMS below stores, though each reads
                    // the current time separately.
                    SMS sms = new SMS(true,
                            smileys[k],
                            MyTimeAndroid.getTime().getCurrentTime(), 0, "");
                    mainGame.mainScreen.dialogKetBan.addSMS(sms, index);

                    SaveSMS msg = new SaveSMS();
                    msg.isMe = true;
                    msg.time = MyTimeAndroid.getTime().getCurrentTime();
                    msg.idAvatar = 0;
                    msg.linkFBA = "";
                    msg.msg = smileys[k];
                    mainGame.myPref.putSMS(BaseInfo.gI().mainInfo.nick, BaseInfo.gI().listFriend.get(index).username,
                            msg);

                    Chat2.this.onHide();
                }
            };

            group.addActor(smiles);
            group.setSize(smiles.getWidth(), smiles.getHeight());

            table.add(group).pad(9);
        }
        scrollPaneSmileys = new ScrollPane(table);
        // The grid area is 550 by 180, offset 25 right and 10 up from the background's corner;
        // only vertical scrolling is enabled.
        scrollPaneSmileys.setSize(bkg.getWidth() - 10, bkg.getHeight() - 20);
        scrollPaneSmileys.setPosition(bkg.getX() + 25, bkg.getY() + 10);
        scrollPaneSmileys.setScrollingDisabled(true, false);
        addActor(scrollPaneSmileys);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        super.draw(batch, parentAlpha);
    }

    /**
     * Unlike Chat.onShow there is no keyboard or isShow check, so each call restarts the slide
     * from y -400.
     */
    public void onShow() {
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                toFront();
                // A hidden panel is at rest, so its x is taken as homeX; a visible one may be
                // mid-slide, so the earlier homeX is kept. Actors start visible, so before the
                // first hide homeX keeps its default of 0.
                if (!isVisible()) {
                    homeX = getX();
                }
                clearActions();
                setPosition(homeX, -400);
                setVisible(true);
                // Each show moves the panel 20 to the right of its resting x, and each hide moves
                // it back there, so a show or hide cut short leaves the x unchanged.
                addAction(Actions.sequence(Actions.moveTo(homeX + 20, -10, 0.2f)));
            }
        });
        // Also raises the panel at once, before the posted runnable runs on the render thread.
        toFront();
    }

    /**
     * Slides back to homeX at y -400 over 0.2 seconds, then hides the group; a later onShow's
     * clearActions cancels both steps.
     */
    public void onHide() {
        addAction(Actions.sequence(Actions.moveTo(homeX, -400, 0.2f), new Action() {

            @Override
            public boolean act(float arg0) {
                Chat2.this.setVisible(false);
                return true;
            }
        }));
    }

    /**
     * Same as Chat.onAddStage: resets to the origin and joins the stage only when the keyboard
     * check passes.
     */
    public void onAddStage(Stage stage) {
        setPosition(0, 0);

        if (mainGame.ui != null && mainGame.ui.isShowKeyBoard()) stage.addActor(this);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }
}
