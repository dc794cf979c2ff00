/*
 * Runs the betting side of a chip card table on top of CasinoStage. It lays out fold, check, call
 * and raise buttons, a chip that shows the amount to call, and a row of MoneyInPot actors, and it
 * reacts to server events for turns, bets, follows, skips, finish and win info. Amounts come from
 * the players[] chip and follow money. getMaxChips gives the highest chip on the table and
 * getmoneyTong the most the local seat (players[0]) can add. setMoneyCuoc and baseSetturn turn
 * these into button state, or they send an action at once when an is_* flag was preset. At round
 * end flyMoney splits the table chips into pots by contribution level, and infoWinPlayer pays each
 * pot out. Most text changes go through Gdx.app.postRunnable, so they run on the render thread.
 */
package com.ralvelio.jqkpro.stagegame.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.Chip;
import com.ralvelio.jqkpro.actor.GroupTimer;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.object.InfoWinTo;
import com.ralvelio.jqkpro.object.MoneyInPot;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.casino.PokerStage5;
import com.ralvelio.jqkpro.statics.Res;

import java.util.Vector;

public class CasinoToStage extends CasinoStage {

    /**
     * Raise slider. Each showThanhTo creates a new one and hideThanhTo removes it.
     */
    private Slider slider;
    /**
     * Raise panel label showing BaseInfo.gI().moneyto plus the current call gap. The runnable
     * posted by setMoneyTruot rewrites it.
     */
    private Label currentMoney;
    /**
     * setMoneyCuoc hides this label when the local seat has nothing left to call.
     */
    protected Label txt_moneyCuoc;
    /**
     * btn_callany does two jobs: in the waiting state it is the call-any button, and otherwise it
     * is the raise button that opens the panel from showThanhTo.
     */
    protected MyButton btn_fold, btn_check, btn_call, btn_callany;
    /**
     * Shown in place of the bet buttons whenever showAllButton hides them, unless the user is only
     * viewing.
     */
    public MyButton btn_ruttien;
    /**
     * Chip drawn over btn_call to show the amount to follow. Most button state changes reset it to
     * 0.
     */
    protected Chip chip_follow;
    /**
     * Pots that flyMoney fills, starting at the index from getBeginMoneyInpot. addMoneyInPot reads
     * its length, so the array must exist before addButton runs.
     */
    protected MoneyInPot[] moneyInPot;// tiền group
    /**
     * Staging pot at the table centre. flyMoney gathers every seat's chips into it, then drains it
     * layer by layer into moneyInPot.
     */
    public MoneyInPot moneyTemp;// tiền group

    /**
     * Preset actions that baseSetturn reads when the local turn arrives. resetButton clears them,
     * and so does showAllButton when isCheck is false.
     */
    protected boolean is_fold, is_check_fold, is_check, is_call,
            is_callany;
    /**
     * Counts the bets seen by onNickCuoc since the last start. startTableOk and onStartForView
     * reset it to 0.
     */
    protected int first;
    /**
     * Indexes the Res text arrays and chooses between paired action codes. A value of 1 picks 5,
     * 7, 0 or 3; anything else picks 6, 8, 2 or 4. addButton sets it to 1.
     */
    protected int lanuage;
    protected boolean started;
    protected Label tienTo;
    /**
     * Last call gap stored by setMoneyCuoc. The next call compares against it so that is_call is
     * cleared when the gap changes.
     */
    protected long moneyCuoc = 0;
    private MyButton btn_OK, btn_Close;
    /**
     * Scratch lower bound for the raise clamps. getMaxMoney, setMoneyTruot, showThanhTo and the
     * btn_callany click each overwrite it.
     */
    long minMoney;
    /**
     * True while the raise panel is up, so that a second btn_callany click does not build another
     * panel. Only the runnable posted by hideThanhTo clears it.
     */
    boolean isShowThanhTo;
    protected Label lblThanhto;

    protected Image imgTo, bkgLabelTo;
    /**
     * Countdown at the top centre. It is set to 0 on construction and in resetData, and to the
     * server time in onTimeAuToStart.
     */
    protected GroupTimer groupTimer = new GroupTimer();
    public boolean isAutoStart;
    byte time;

    /**
     * Centres groupTimer around x 396 (400 minus half its width minus 4) and places it two heights
     * below y 480, plus 15. btn_help is added again and brought to front so it draws above the
     * timer. btnChat moves to btnExit's x at y 10.
     */
    public CasinoToStage(MainScreen mainScreen) {
        super(mainScreen);
        groupTimer.setRun(0);
        addActor(groupTimer);
        groupTimer.setPosition(400 - groupTimer.getWidth() / 2 - 4, 480
                - groupTimer.getHeight() * 2 + 15);
        addActor(btn_help);
        btn_help.toFront();
        btnChat.setPosition(btnExit.getX(), 10);
    }

    @Override
    public void addButton() {
        super.addButton();
        lanuage = 1;
        is_fold = false;
        is_check_fold = false;
        is_check = false;
        is_call = false;
        is_callany = false;
        btn_fold = new MyButton("", ResourceManager.shared().atlasThanbai
                .findRegion("Buton_mau_xanh"), ResourceManager.shared().fonttahoma16, Color.WHITE) {
            @Override
            public void precessClicked() {
                SendData.onSendSkipTurn();
            }
        };
        // btn_fold grows by 20 x 10 first. The other three buttons then take its enlarged width
        // plus 20 and the same height. For example, a 100 x 40 region gives fold 120 x 50 and the
        // others 140 x 50.
        btn_fold.setSize(btn_fold.getWidth() + 20, btn_fold.getHeight() + 10);
        btn_fold.setVisible(true);
        btn_check = new MyButton("", ResourceManager.shared().atlasThanbai
                .findRegion("Buton_mau_xanh"), ResourceManager.shared().fonttahoma16, Color.WHITE) {
            @Override
            public void precessClicked() {
                SendData.onAccepFollow();
            }
        };

        btn_check.setSize(btn_fold.getWidth() + 20, btn_fold.getHeight());
        btn_check.setVisible(true);

        btn_call = new MyButton("", ResourceManager.shared().atlasThanbai
                .findRegion("Buton_mau_xanh"), ResourceManager.shared().fonttahoma16, Color.WHITE) {
            @Override
            public void precessClicked() {
                SendData.onAccepFollow();
            }
        };

        btn_call.setSize(btn_fold.getWidth() + 20, btn_fold.getHeight());
        btn_call.setVisible(true);

        btn_callany = new MyButton("", ResourceManager.shared().atlasThanbai
                .findRegion("Buton_mau_xanh"), ResourceManager.shared().fonttahoma16, Color.WHITE) {
            @Override
            public void precessClicked() {
                // Opens the raise panel only once while it is showing. minMoney starts at
                // getmoneyTong, is capped at moneyMinTo, floored at 0 and capped at getmoneyTong
                // again. The slider range is then shifted by the call gap, so its values are the
                // total put in. For example, with moneyTong 500, moneyMinTo 200, max chips 300 and
                // own chips 100, minMoney is 200 and the slider runs from 400 to 700.
                if (!isShowThanhTo) {
                    isShowThanhTo = true;
                    minMoney = getmoneyTong();
                    if (minMoney > BaseInfo.gI().moneyMinTo)
                        minMoney = BaseInfo.gI().moneyMinTo;
                    if (minMoney < 0)
                        minMoney = 0;
                    if (minMoney > getmoneyTong())
                        minMoney = getmoneyTong();
                    setMoneyTruot(minMoney );
                    showThanhTo(minMoney + getMaxChips()
                                    - players[0].getMoneyChip(), getmoneyTong()
                                    + getMaxChips() - players[0].getMoneyChip()
                    );
                    // While the panel is open, the button text changes to TXT_DONGY. It is set
                    // directly, not through postRunnable.
                    btn_callany.setText(Res.TXT_DONGY[lanuage]);
                }
            }
        };

        btn_callany.setSize(btn_fold.getWidth() + 20, btn_fold.getHeight());
        btn_callany.setVisible(true);

        btn_ruttien = new MyButton("Rút Tiền", ResourceManager.shared().atlasThanbai
                .findRegion("Buton_mau_xanh"), ResourceManager.shared().fonttahoma16, Color.WHITE) {
            @Override
            public void precessClicked() {
                // If checkHettien reports true, a confirm dialog appears, and the top-up dialog
                // opens on dismiss only when Res.onClickOk is set. Otherwise the withdraw dialog
                // opens with the current min and max money.
                if (BaseInfo.gI().checkHettien()) {
                    screen.dialogConfirm.onShow(
                            "Không đủ tiền để rút, bạn có muốn nạp thêm?",
                            "", new ChildScrListener() {

                                @Override
                                public void onChildScrDismiss() {
                                    if (Res.onClickOk)
                                        screen.dialogNapTien.onShow(1);
                                }
                            });
                    screen.dialogRutTien.setZIndex(1000);
                } else if (players[0].getFolowMoney() < (BaseInfo.gI().currentMinMoney)) {
                    screen.dialogRutTien.onShow(BaseInfo.gI().currentMinMoney, BaseInfo.gI().currentMaxMoney, 2, 0, 0, 0, 1);
                } else {
                    screen.dialogRutTien.onShow(BaseInfo.gI().currentMinMoney, BaseInfo.gI().currentMaxMoney, 2, 0, 0, 0, 1);
                }
            }
        };

        // Scaled to 0.8 and empty until setMoneyCuoc or baseSetturn gives it an amount.
        chip_follow = new Chip();
        chip_follow.setScale(0.8f);
        chip_follow.setMoneyChip(0);

        // The withdraw button is centred on x 400. The bet buttons chain from x 160 with 2 px gaps
        // in the order fold, callany, check, call. With the sizes above that gives x 160, 282, 424
        // and 566.
        btn_ruttien.setPosition(400 - btn_ruttien.getWidth() / 2, 3);
        btn_fold.setPosition(160, 3);
        btn_callany.setPosition(btn_fold.getX() + btn_fold.getWidth() + 2,
                btn_fold.getY());
        btn_check.setPosition(
                btn_callany.getX() + btn_callany.getWidth() + 2,
                btn_callany.getY());
        btn_call.setPosition(
                btn_check.getX() + btn_check.getWidth() + 2,
                btn_check.getY());
        // The chip sits 20 px into the call button and overlaps its top edge by 10 px.
        chip_follow.setPosition(btn_call.getX() + 20, btn_call.getY()
                + btn_call.getHeight() - 10);

        addActor(btn_fold);
        addActor(btn_check);
        addActor(btn_call);
        addActor(btn_callany);
        addActor(btn_ruttien);
        // Starts in the waiting state with the bet buttons hidden, then builds and resets the
        // pots.
        showAllButton(true, false, false);
        addMoneyInPot();

    }

    /**
     * Clears the preset actions without touching button text, visibility or disabled state.
     */
    void resetButton() {
        is_fold = false;
        is_check_fold = false;
        is_check = false;
        is_call = false;
        is_callany = false;
    }

    public void addMoneyInPot() {
        // Fills every slot of the existing moneyInPot array and adds each pot to the stage.
        for (int i = 0; i < moneyInPot.length; i++) {
            moneyInPot[i] = new MoneyInPot();
            moneyInPot[i].setScale(1f);
            addActor(moneyInPot[i]);
        }
        try {
            // Both layouts place exactly indexes 0 to 4. The catch swallows the failure if the
            // array is shorter.
            if (this instanceof PokerStage5) {
                moneyInPot[0].setPosition(250, 265);
                moneyInPot[1].setPosition(500, 265);
                moneyInPot[2].setPosition(175, 205);
                moneyInPot[3].setPosition(570, 205);
                moneyInPot[4].setPosition(370, 195);
            } else {
                moneyInPot[4].setPosition(250, 264);
                moneyInPot[3].setPosition(500, 264);
                moneyInPot[2].setPosition(250, 237);
                moneyInPot[1].setPosition(500, 237);
                moneyInPot[0].setPosition(370, 237);
            }
        } catch (Exception e) {
        }

        // moneyTemp is created after the pots so it draws above them, at the table centre.
        moneyTemp = new MoneyInPot();
        moneyTemp.setPosition(391.2f, 240);
        addActor(moneyTemp);

        moneyTemp.resetData();
        if (moneyInPot != null)
            for (int i = 0; i < moneyInPot.length; i++) {
                moneyInPot[i].resetData();
            }
        // Refreshes the call state from the table chips, which setMoneyCuoc reads instead of its
        // argument.
        setMoneyCuoc(0);
    }

    protected void setMoneyCuoc(final long moneyCuoc) {
        try {
            // The call gap is the highest chip on the table minus the local seat's chip. For
            // example, 300 - 100 = 200. A gap of 0 means nothing to follow.
            final long moneyCall = getMaxChips() - players[0].getMoneyChip();
            if (moneyCall == 0) {
                txt_moneyCuoc.setVisible(false);
                is_call = false;
            } else {
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        // The amount shown is capped at the local follow money: a 200 gap with 150
                        // left shows 150.
                        if (moneyCall > players[0].getFolowMoney()) {

                            btn_call.setText(Res.TXT_CALL[lanuage]+" "+ BaseInfo.formatMoney(players[0].getFolowMoney()));
                            chip_follow.setMoneyChip(players[0]
                                    .getFolowMoney());
                        } else {
                            btn_call.setText(Res.TXT_CALL[lanuage]+" "+ BaseInfo.formatMoney(moneyCall));
                            chip_follow.setMoneyChip(moneyCall);
                        }
                        // When btn_call is hidden, the chip is cleared. The final setText leaves
                        // the button with plain call text while the chip keeps the amount.
                        if (!btn_call.isVisible()) {
                            chip_follow.setMoneyChip(0);
                        }
                        btn_call.setText(Res.TXT_CALL[lanuage]);
                    }
                });
                // With a gap, checking is not possible, so is_check is dropped and btn_check is
                // disabled. A preset call survives only while the gap matches the one stored last
                // time.
                is_check = false;
                btn_check.setDisabled(true);
                if (this.moneyCuoc != moneyCall) {
                    is_call = false;
                }
            }
            // With no follow money left, every bet button is disabled and the chip is cleared.
            if (players[0].getFolowMoney() == 0) {
                enableAllButton(false);
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        btn_call.setText(Res.TXT_CALL[lanuage]);
                        chip_follow.setMoneyChip(0);
                    }
                });

            }
            // Stored for the next comparison. Any exception above skips this store.
            this.moneyCuoc = moneyCall;
        } catch (Exception e) {
        }

    }

    @Override
    public void setTurn(String nick, Message message) {
        super.setTurn(nick, message);
        // The raise panel closes as soon as the turn passes to anyone other than the local nick.
        if (!nick.equals(BaseInfo.gI().mainInfo.nick)) {
            hideThanhTo();
        }
    }

    @Override
    public void onJoinTableSuccess(String master) {
        super.onJoinTableSuccess(master);
        // After the base join handling, every seat loses its master mark and masterID is emptied.
        for (int i = 0; i < nUsers; i++) {
            players[i].setMaster(false);
        }
        masterID = "";
    }

    @Override
    public void onNickSkip(String nick, Message msg) {
        super.onNickSkip(nick, msg);
        // Marks the skipping seat with action 5 or 6 by lanuage and rank 4, shows its hand with
        // setAllMo(true), and takes it out of play.
        if (lanuage == 1)
            players[getPlayer(nick)].setAction(5);
        else
            players[getPlayer(nick)].setAction(6);
        players[getPlayer(nick)].setTurn(false, 0);
        players[getPlayer(nick)].setRank(4);
        players[getPlayer(nick)].cardHand.setAllMo(true);
        players[getPlayer(nick)].setPlaying(false);

        // If the local seat skipped, its table buttons are disabled.
        if (getPlayer(nick) == 0) {
            disableAllBtnTable();
        }
        try {
            // The message then carries the next turn's nick. A failed read leaves the turn
            // unchanged.
            setTurn(msg.reader().readUTF(), msg);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFinishGame(Message message) {
        try {
            isPlaying = false;
            prevPlayer = -1;
            preCard = -1;
            isStart = false;
            // The message holds a count byte, then per entry a nick, a byte that is skipped, and a
            // money long. Each entry becomes a 1-based InfoWin such as "1. ", flagged true when it
            // is the local seat.
            int total = message.reader().readByte();
            BaseInfo.gI().infoWin.clear();
            for (int i = 0; i < total; i++) {
                String nick = message.reader().readUTF();
                message.reader().readByte();
                long money = message.reader().readLong();
                if (getPlayer(nick) == 0) {

                    BaseInfo.gI().infoWin.add(new InfoWin(i + 1 + ". ", nick, money, true));
                } else {

                    BaseInfo.gI().infoWin.add(new InfoWin(i + 1 + ". ", nick, money, false));
                }

                // Only playing seats whose name matches the entry get ready cleared. The first
                // match ends the search.
                for (int j = 0; j < nUsers; j++) {
                    if (players[j].isPlaying()
                            && players[j].getName().equals(nick)) {
                        players[j].setReady(false);
                        break;
                    }
                }
            }
            // After the results, the turn owner is cleared, the buttons return to waiting, and
            // every seat leaves play and turn. The countdown sound is paused.
            nickFire = "";
            disableAllBtnTable();
            hideThanhTo();
            for (int j = 0; j < nUsers; j++) {
                if (players[j].isPlaying()) {
                    players[j].setPlaying(false);
                }
                players[j].setTurn(false, 0);
            }
            BaseInfo.gI().media_countdown.pause();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void disableAllBtnTable() {
        // Adds the waiting state with hidden bet buttons on top of the base disabling.
        super.disableAllBtnTable();
        showAllButton(true, false, false);
    }

    /**
     * Toggles all four bet buttons. Disabling also clears chip_follow.
     */
    protected void enableAllButton(boolean isEnable) {
        if (isEnable) {
            btn_call.setDisabled(false);
            btn_check.setDisabled(false);
            btn_callany.setDisabled(false);
            btn_fold.setDisabled(false);
        } else {
            btn_fold.setDisabled(true);
            btn_check.setDisabled(true);
            btn_call.setDisabled(true);
            btn_callany.setDisabled(true);
            chip_follow.setMoneyChip(0);
        }
    }

    protected void showAllButton(boolean isWait, final boolean isCheck,
                                 boolean isVisible) {
        // Enables everything first, so callers that need a button disabled must do it after this
        // call.
        enableAllButton(true);
        // In the waiting state for a non-viewer, btn_callany reads as call-any and is disabled.
        // Otherwise, including waiting while viewing, it reads as raise and is enabled. The
        // disabled state applies now, while the text changes later on the render thread.
        if (isWait == true && !BaseInfo.gI().isView) {

            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {
                    btn_fold.setText(Res.TXT_FOLD[lanuage]);
                    btn_check.setText(Res.TXT_CHECK[lanuage]);
                    btn_call.setText(Res.TXT_CALL[lanuage]);
                    btn_callany.setText(Res.TXT_CALL_ANY[lanuage]);
                    chip_follow.setMoneyChip(0);
                }
            });
            btn_callany.setDisabled(true);
        } else {


            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {
                    btn_fold.setText(Res.TXT_FOLD[lanuage]);
                    btn_check.setText(Res.TXT_CHECK[lanuage]);
                    btn_call.setText(Res.TXT_CALL[lanuage]);
                    btn_callany.setText(Res.TXT_RAISE[lanuage]);
                    chip_follow.setMoneyChip(0);
                }
            });
            btn_callany.setDisabled(false);
        }
        // isCheck true keeps the preset actions. The other-turn paths use this so a choice made
        // early survives until the local turn.
        if (!isCheck) {
            is_fold = false;
            is_check_fold = false;
            is_check = false;
            is_call = false;
            is_callany = false;
        }
        chip_follow.setMoneyChip(0);
        // Bet buttons show only when isVisible is set and the user is not viewing. In every other
        // case they hide and btn_ruttien takes their place, except for viewers, who see neither.
        if (isVisible && !BaseInfo.gI().isView) {
            btn_fold.setVisible(true);
            btn_check.setVisible(true);
            btn_call.setVisible(true);
            btn_callany.setVisible(true);
            btn_ruttien.setVisible(false);
        } else {
            btn_fold.setVisible(false);
            btn_check.setVisible(false);
            btn_call.setVisible(false);
            chip_follow.setMoneyChip(0);
            btn_callany.setVisible(false);
            if (!BaseInfo.gI().isView) {
                btn_ruttien.setVisible(true);
            } else {
                btn_ruttien.setVisible(false);
            }

        }

    }

    /**
     * Clamps a raise amount and returns it as a total put in. The floor is min(getmoneyTong,
     * moneyMinTo), never below 0. The amount is rounded up to a multiple of 10, capped at
     * getmoneyTong, and then the call gap is added. For example, with moneyTong 500, moneyMinTo
     * 200, max chips 300 and own chips 100, 155 gives 200, then 400; 237 would give 240, then 440.
     */
    protected long getMaxMoney(long money) {
        minMoney = getmoneyTong();
        if (minMoney > BaseInfo.gI().moneyMinTo)
            minMoney = BaseInfo.gI().moneyMinTo;
        if (minMoney < 0)
            minMoney = 0;
        if (money < minMoney)
            money = minMoney;
        if (money % 10 != 0) {
            money = money - money % 10;
            money = money + 10;
        }
        // The cap comes after rounding, so it can give a value that is not a multiple of 10. For
        // example, 503 with moneyTong 505 rounds to 510 and is then capped to 505.
        if (money > getmoneyTong()) {
            money = getmoneyTong();
        }
        money = getMaxChips() + money - players[0].getMoneyChip();
        return money;
    }

    /**
     * Applies the same clamp and rounding as getMaxMoney but stores the raise part in
     * BaseInfo.gI().moneyto, which btn_OK sends. The label adds back the call gap. For example, a
     * slider value of 437 with gap 200 passes 237, which stores 240 and shows 440.
     */
    protected void setMoneyTruot(long money) {
        minMoney = getmoneyTong();
        if (minMoney > BaseInfo.gI().moneyMinTo)
            minMoney = BaseInfo.gI().moneyMinTo;
        if (minMoney < 0)
            minMoney = 0;
        if (money < minMoney)
            money = minMoney;
        if (money % 10 != 0) {
            money = money - money % 10;
            money = money + 10;
        }
        if (money > getmoneyTong()) {
            money = getmoneyTong();
        }
        try {
            BaseInfo.gI().moneyto = money;
            Gdx.app.postRunnable(new Runnable() {

                @Override
                public void run() {

                    currentMoney.setText(BaseInfo.formatMoney(BaseInfo.gI().moneyto + getMaxChips()
                            - players[0].getMoneyChip()));
                }
            });
        } catch (Exception e) {
        }
    }

    public void drawCardView(ABSUser player) {

    }


    protected void baseSetturn(long moneyCuoc) {
        // Refreshes the gap and flags first. setMoneyCuoc can clear is_call or is_check before the
        // checks below read them.
        setMoneyCuoc(moneyCuoc);
        long temp = moneyCuoc;

        // A stake of 0 or less means nothing to call. Any preset check or call accepts at once, a
        // preset fold skips, and otherwise the buttons show in raise mode with btn_call disabled.
        if (temp <= 0) {
            if ((is_check_fold || is_check || is_callany || is_call)) {
                SendData.onAccepFollow();
                showAllButton(true, false, true);
            } else if (is_fold) {
                SendData.onSendSkipTurn();
                showAllButton(true, false, true);
            } else {
                showAllButton(false, false, true);
                btn_call.setDisabled((true));
            }
        } else {
            // If the stake is at least the local follow money, calling means going all in. For
            // example, a stake of 200 with 150 left lands here.
            if (temp >= players[0].getFolowMoney()) {
                if (is_check_fold || is_fold) {
                    SendData.onSendSkipTurn();
                    showAllButton(true, false, true);
                } else if (!is_callany && !is_call) {
                    showAllButton(false, false, true);
                    btn_check.setDisabled((true));
                    btn_callany.setDisabled(true);
                    Gdx.app.postRunnable(new Runnable() {

                        @Override
                        public void run() {


                            btn_call.setText(Res.TXT_ALLIN[lanuage]);
                            btn_check.setDisabled((true));
                            btn_callany.setDisabled(true);
                            chip_follow.setMoneyChip(0);
                        }
                    });
                } else {
                    SendData.onAccepFollow();
                    showAllButton(true, false, true);
                }
            } else if (is_check_fold || is_fold) {
                SendData.onSendSkipTurn();
                showAllButton(true, false, true);
            } else if (is_callany || is_call) {
                SendData.onAccepFollow();
                showAllButton(true, false, true);
            } else {
                showAllButton(false, false, true);
                btn_check.setDisabled(true);
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        btn_check.setDisabled((true));

                        btn_call.setText(Res.TXT_CALL[lanuage] + " "
                                + BaseInfo.formatMoney(moneyCuoc));
                        chip_follow.setMoneyChip(moneyCuoc);
                    }
                });
            }
        }
        // When getmoneyTong is 0 there is no room to raise, so btn_callany stays disabled
        // whichever branch ran above.
        if (getmoneyTong() == 0) {
            btn_callany.setDisabled(true);
        }
    }

    @Override
    public void onTimeAuToStart(byte time) {
        super.onTimeAuToStart(time);
        // Marks the table as auto-starting, returns the buttons to waiting and starts groupTimer
        // with the server's countdown.
        isAutoStart = true;
        disableAllBtnTable();
        showAllButton(true, false, false);
        this.time = time;
        groupTimer.setRun(this.time);
    }

    /**
     * Scans every seat, including seats not playing. Returns 0 when all chips are 0.
     */
    protected long getMaxChips() {
        long max = 0;
        for (int i = 0; i < players.length; i++) {
            if (players[i].getMoneyChip() > max) {
                max = players[i].getMoneyChip();
            }
        }
        return max;
    }

    protected void infoWinPlayer(InfoWinTo infoWin) {
        // Resets every seat before highlighting the winner. The try blocks cover seats where
        // sp_typeCard or cardHand3Cay throws.
        for (int i = 0; i < players.length; i++) {
            players[i].cardHand.setAllMo(true);
            players[i].img_Xoay.setVisible(false);
            try {
                players[i].sp_typeCard.setVisible(false);
            } catch (Exception e) {
            }
            try {
                players[i].cardHand3Cay.setAllMo(true);
            } catch (Exception e) {
            }

            players[i].cardHand.reAddAllCard();
        }
        // getPlayer's result is used directly as an index. The rotating image shows only for a
        // seat with a non-empty name.
        int poss = getPlayer(infoWin.name);
        if (players[poss].getName().length() > 0) {
            players[poss].img_Xoay.setVisible(true);
        }
        players[poss].cardHand.setAllMo(false);
        try {
            players[poss].cardHand3Cay.setAllMo(false);
        } catch (Exception e) {
        }
        int temps = 0;
        int rank = infoWin.rank;
        long money = 0;
        // Each non-empty pot that lists this winner is shared among the winners in that pot with
        // the same rank. The share is the pot divided by that count in integer division. For
        // example, a pot of 900 with two tied winners pays 450, and 1000 among three pays 333.
        if (infoWin.money > 0) {
            for (int i = 0; i < moneyInPot.length; i++) {
                if (moneyInPot[i].moneyInPot == 0) {
                    continue;
                }
                temps = 0;
                for (int j = 0; j < BaseInfo.gI().infoWinTo.size(); j++) {
                    if (moneyInPot[i]
                            .checkExist(BaseInfo.gI().infoWinTo.get(j).name)
                            && BaseInfo.gI().infoWinTo.get(j).rank == rank) {
                        temps++;
                    }
                }
                if (temps != 0 && moneyInPot[i].checkExist(infoWin.name)) {
                    money = moneyInPot[i].moneyInPot / temps;

                    // The inner loop only checks that some entry qualifies before paying. The
                    // payment always goes to players[poss], once per pot.
                    for (int j = 0; j < BaseInfo.gI().infoWinTo.size(); j++) {
                        if (moneyInPot[i]
                                .checkExist(BaseInfo.gI().infoWinTo.get(j).name)
                                && BaseInfo.gI().infoWinTo.get(j).rank == rank) {
                            moneyInPot[i].chiaChipToPlayer(money, players[poss],
                                    CasinoToStage.this);
                            break;
                        }
                    }
                }

            }
        }

        // Sets this entry's rank to -1, matched by identity, so later calls no longer count it as
        // sharing its rank.
        for (int i = 0; i < BaseInfo.gI().infoWinTo.size(); i++) {
            if (infoWin == BaseInfo.gI().infoWinTo.get(i)) {
                BaseInfo.gI().infoWinTo.get(i).rank = -1;
                break;
            }
        }
    }

    @Override
    public void onInfoWinPlayer(final Vector<InfoWinTo> infoWin) {
        // Stores the winners where infoWinPlayer reads them. flyMoney runs first so the chips are
        // already split into pots before any payout.
        BaseInfo.gI().infoWinTo = infoWin;
        flyMoney();
        currentTime = System.currentTimeMillis();
        if (infoWin.size() != 0) {
            Action[] action = new Action[infoWin.size()];
            // Each winner gets its own 1.5 s delay in a sequence that runs in index order. Three
            // winners are paid at 1.5 s, 3.0 s and 4.5 s.
            for (int i = infoWin.size() - 1; i >= 0; i--) {
                final int index = i;
                action[i] = Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                infoWinPlayer(infoWin.get(index));
                            }
                        }));
            }
            addAction(Actions.sequence(action));
        }
    }

    /**
     * Đẩy users chip
     */
    @Override
    protected void flyMoney() {
        // Resets the minimum raise to twice the bet for the next betting round.
        BaseInfo.gI().moneyMinTo = BaseInfo.gI().betMoney * 2;

        // New pots start at the last pot still open, or the next one if a playing seat with no
        // chips is already in it.
        int dem = getBeginMoneyInpot();
        long moneyTs = 0;
        // Every seat with chips adds them to moneyTemp. The last argument marks seats that are not
        // playing, which cap their share in each layer.
        for (int i = 0; i < nUsers; i++) {
            if (players[i].isPlaying()) {
                if (players[i].getMoneyChip() > 0) {
                    moneyTemp.addChip(players[i].getMoneyChip(),
                            players[i].getName(), false);

                    players[i].flyMoney();
                }
            } else {
                if (!players[i].isPlaying()
                        && players[i].getMoneyChip() > 0) {
                    moneyTemp.addChip(players[i].getMoneyChip(),
                            players[i].getName(), true);
                    players[i].flyMoney();
                }
            }
        }
        moneyTemp.setMoneyInPot(moneyTemp.moneyInPot);
        moneyTemp.clearChipsPlayer();
        long moneyT = 0;
        long tongTien = 0;

        // Cuts moneyTemp into layers, one pot per layer. Each entry gives moneyT from
        // moneyTemp.minIsPlaying(), or less if it is a non-playing entry with less left. For
        // example, playing A 100, playing B 300, folded C 50 and moneyT 100 move 100 + 100 + 50 =
        // 250 into moneyInPot[dem]. The loop relies on moneyTemp.chipsPlayer emptying after
        // rutChip and clearChipsPlayer.
        while (!moneyTemp.chipsPlayer.isEmpty()) {

            moneyT = moneyTemp.minIsPlaying();
            tongTien = 0;
            for (int i = 0; i < moneyTemp.chipsPlayer.size(); i++) {
                if (moneyTemp.chipsPlayer.get(i).isSkip) {
                    moneyTs = moneyT;
                    if (moneyTs > moneyTemp.chipsPlayer.get(i).money)
                        moneyTs = moneyTemp.chipsPlayer.get(i).money;
                    tongTien += moneyTs;
                } else {
                    tongTien += moneyT;
                }
            }

            moneyTemp.chiaChipToChip(tongTien, moneyInPot[dem],
                    CasinoToStage.this);
            // The same per-entry amounts are recorded in the pot by name and withdrawn from
            // moneyTemp, so the next layer starts from what is left.
            for (int i = 0; i < moneyTemp.chipsPlayer.size(); i++) {
                if (moneyTemp.chipsPlayer.get(i).isSkip) {
                    moneyTs = moneyT;
                    if (moneyTs > moneyTemp.chipsPlayer.get(i).money)
                        moneyTs = moneyTemp.chipsPlayer.get(i).money;
                    moneyInPot[dem].addChip2(moneyTs,
                            moneyTemp.chipsPlayer.get(i).name, false);
                    moneyTemp.rutChip(moneyTemp.chipsPlayer.get(i).name,
                            moneyTs);
                } else {
                    moneyInPot[dem].addChip2(moneyT,
                            moneyTemp.chipsPlayer.get(i).name, false);
                    moneyTemp.rutChip(moneyTemp.chipsPlayer.get(i).name,
                            moneyT);
                }
            }
            moneyTemp.clearChipsPlayer();
            dem++;
        }

        return;
    }

    /**
     * The local headroom is follow money minus the highest chip plus own chip. The result is that
     * headroom capped at the largest headroom among the other playing seats, floored at 0. For
     * example, own follow 1000, own chip 100 and max chip 300 give 800; a best opponent of 500
     * gives 500. With no other seat playing the result is 0.
     */
    protected long getmoneyTong() {
        long max = 0;
        long money = players[0].getFolowMoney() - getMaxChips()
                + players[0].getMoneyChip();
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying()
                    && players[i].getFolowMoney() - getMaxChips()
                    + players[i].getMoneyChip() >= max) {
                max = players[i].getFolowMoney() - getMaxChips()
                        + players[i].getMoneyChip();
            }
        }
        if (max < money)
            money = max;
        if (money < 0)
            money = 0;
        return money;
    }

    /**
     * Finds the last non-empty pot. Pot 0 empty gives 0, the first empty slot at i gives i-1, and
     * all full gives the last index. For example, pots 500, 200, 0 give 1.
     */
    public int getBeginMoneyInpot() {
        int dem = 0;
        for (int i = 0; i < moneyInPot.length; i++) {
            if (i == 0 && moneyInPot[i].moneyInPot == 0) {
                dem = i;
                break;
            } else if (moneyInPot[i].moneyInPot == 0) {
                dem = i - 1;
                break;
            } else if (i == moneyInPot.length - 1
                    && moneyInPot[i].moneyInPot != 0) {
                dem = i;
                break;
            }
        }
        // If a playing seat with no chips this round is already listed in that pot, the index
        // moves up by one so new chips go to a fresh pot.
        boolean isIncreas = false;
        for (int i = 0; i < nUsers; i++) {
            if (players[i].isPlaying()
                    && players[i].getMoneyChip() == 0) {
                for (int j = 0; j < moneyInPot[dem].chipsPlayer.size(); j++) {
                    if (players[i].getName().equals(
                            moneyInPot[dem].chipsPlayer.get(j).name)) {
                        isIncreas = true;
                        break;
                    }
                }

            }
        }
        if (isIncreas) {
            dem++;
        }
        return dem;
    }

    /**
     * Builds the raise panel anew on each call, centred on 400, 240. The label, slider, OK and
     * close buttons are placed relative to the frame image.
     */
    public void showThanhTo(float min, float maxMoney) {
        imgTo = new Image(ResourceManager.shared().atlasThanbai
                .findRegion("khung_chua_to"));
        imgTo.setPosition(400 - imgTo.getWidth() / 2, 240 - imgTo.getHeight()
                / 2);
        addActor(imgTo);

        bkgLabelTo = new Image(ResourceManager.shared().atlasThanbai
                .findRegion("Button_so4"));
        bkgLabelTo.setSize(200, 40);
        bkgLabelTo.setPosition(
                imgTo.getX() + imgTo.getWidth() / 2 - bkgLabelTo.getWidth() / 2,
                imgTo.getY() + imgTo.getHeight() / 2 + 20);
        addActor(bkgLabelTo);

        lblThanhto = new Label("Tố Tăng Tiền Cược",
                ResourceManager.shared().lblStyleTahoma24);
        lblThanhto.setTouchable(Touchable.disabled);
        lblThanhto.setColor(Color.WHITE);
        lblThanhto.setWidth(imgTo.getWidth());
        lblThanhto.setAlignment(Align.center);
        lblThanhto
                .setPosition(imgTo.getX() + imgTo.getWidth() / 2 - lblThanhto.getWidth() / 2,
                        imgTo.getY() + imgTo.getHeight() - 30);
        addActor(lblThanhto);

        currentMoney = new Label(BaseInfo.formatMoney((int) min),
                ResourceManager.shared().lblStyleTahoma22);
        currentMoney.setSize(200, 40);
        currentMoney.setAlignment(Align.center);

        currentMoney.setPosition(
                imgTo.getX() + imgTo.getWidth() / 2 - currentMoney.getWidth() / 2,
                imgTo.getY() + imgTo.getHeight() / 2 + 20);
        addActor(currentMoney);

        slider = new Slider(min, maxMoney, .9f, false,
                ResourceManager.shared().skinThanbai, "chuyenxu");

        slider.setWidth(450);
        slider.setHeight(110);
        slider.setPosition(
                imgTo.getX() + imgTo.getWidth() / 2 - slider.getWidth() / 2,
                currentMoney.getY() - slider.getHeight() + 10);
        // The slider value is a total put in. Subtracting the call gap turns it back into the
        // raise part that setMoneyTruot clamps.
        slider.addListener(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                setMoneyTruot((int) slider.getValue() - getMaxChips() + players[0].getMoneyChip());
            }
        });

        addActor(slider);
        // Seeds moneyto with the lowest allowed raise so that OK sends a valid amount even if the
        // slider is never moved.
        minMoney = getmoneyTong();
        if (minMoney > BaseInfo.gI().moneyMinTo)
            minMoney = BaseInfo.gI().moneyMinTo;
        setMoneyTruot(minMoney);

        btn_OK = new MyButton("TỐ", ResourceManager.shared().button_xanh, Color.valueOf("961919")) {
            @Override
            public void precessClicked() {

                // Sends the stored raise with -99 as the first argument, then returns the buttons
                // to waiting and closes the panel.
                SendData.onCuocXT(-99, BaseInfo.gI().moneyto);

                showAllButton(true, false, true);
                hideThanhTo();
            }
        };
        btn_OK.setPosition(
                imgTo.getX() + imgTo.getWidth() / 2 - btn_OK.getWidth() / 2,
                imgTo.getY() + 10);
        addActor(btn_OK);
        btn_Close = new MyButton("", ResourceManager.shared().atlasThanbai
                .findRegion("Button_x_cam")) {
            @Override
            public void precessClicked() {
                hideThanhTo();
            }
        };
        btn_Close.setPosition(imgTo.getX() + imgTo.getWidth() - btn_Close.getWidth()
                / 2, imgTo.getY() + imgTo.getHeight() - btn_Close.getHeight()
                / 2);
        addActor(btn_Close);
    }

    public void hideThanhTo() {
        // Removal runs on the render thread. The null checks cover a panel that was never built.
        // isShowThanhTo clears only once the runnable runs, so until then a btn_callany click
        // still sees the panel as open.
        Gdx.app.postRunnable(new Runnable() {

            @Override
            public void run() {
                if (slider != null) {
                    slider.remove();
                }

                if (currentMoney != null) {
                    currentMoney.remove();
                }
                if (lblThanhto != null) {
                    lblThanhto.remove();
                }

                if (btn_OK != null) {
                    btn_OK.remove();
                }

                if (imgTo != null) {
                    imgTo.remove();
                }

                if (btn_Close != null) {
                    btn_Close.remove();
                }
                if (bkgLabelTo != null) {
                    bkgLabelTo.remove();
                }
                isShowThanhTo = false;
            }
        });
    }

    @Override
    public void resetData() {
        // Empties every pot and the staging pot and stops the timer on top of the base reset.
        super.resetData();
        if (moneyInPot != null) {
            for (int i = 0; i < moneyInPot.length; i++) {
                moneyInPot[i].resetData();
            }
        }
        if (moneyTemp != null) {
            moneyTemp.resetData();
        }
        groupTimer.setRun(0);

    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        // Every seat's chips are zeroed before setMoneyCuoc so the call gap starts at 0.
        for (int i = 0; i < players.length; i++) {
            players[i].setMoneyChip(0);
        }
        isAutoStart = false;
        setMoneyCuoc(0);
        if (moneyInPot != null)
            for (int i = 0; i < moneyInPot.length; i++) {
                moneyInPot[i].resetData();
            }
        moneyTemp.resetData();
        showAllButton(true, false, false);
        // The minimum raise starts at twice the bet, and the bet counter starts again.
        BaseInfo.gI().moneyMinTo = BaseInfo.gI().betMoney * 2;
        first = 0;

    }

    @Override
    public void onStartForView(String[] playingName, Message msg) {

        // The same reset for a viewer joining a started game, leaving isAutoStart and moneyMinTo
        // unchanged.
        super.onStartForView(playingName, msg);
        for (int i = 0; i < players.length; i++) {
            players[i].setMoneyChip(0);
        }
        setMoneyCuoc(0);
        if (moneyInPot != null)
            for (int i = 0; i < moneyInPot.length; i++) {
                moneyInPot[i].resetData();
            }
        moneyTemp.resetData();
        showAllButton(true, false, false);
        first = 0;
    }

    @Override
    public void onNickCuoc(long moneyInPot, long soTienTo, long moneyBoRa,
                           String nick, Message message) {
        // The minimum next raise is the larger of twice the bet and this raise. For example, with
        // bet 50, a raise of 80 gives 100 and a raise of 150 gives 150.
        if (BaseInfo.gI().betMoney * 2 >= soTienTo) {
            BaseInfo.gI().moneyMinTo = BaseInfo.gI().betMoney * 2;
        } else {
            BaseInfo.gI().moneyMinTo = soTienTo;
        }
        // Only the first playing seat with this nick takes the chips put in, gets action 7 or 8,
        // and plays the raise sound.
        for (int i = 0; i < nUsers; i++) {
            if (players[i].isPlaying()
                    && players[i].getName().equals(nick)) {
                first++;
                if (lanuage == 1)
                    players[i].setAction(7);
                else
                    players[i].setAction(8);
                players[i].setMoneyChip(players[i].getMoneyChip() + moneyBoRa);
                BaseInfo.gI().startToAudio();
                break;
            }
        }
        try {
            // The next turn's nick follows in the message. A failed read is ignored.
            setTurn(message.reader().readUTF(), message);
        } catch (Exception e) {
        }
    }

    @Override
    public void onHaveNickTheo(long money, String nick, Message message) {
        super.onHaveNickTheo(money, nick, message);
        // A follow of 0 shows action 0 or 2; any other amount shows 3 or 4. Either way the amount
        // is added to the seat's chips.
        if (money == 0) {
            if (lanuage == 1)
                players[getPlayer(nick)].setAction(0);
            else
                players[getPlayer(nick)].setAction(2);
        } else {
            if (lanuage == 1)
                players[getPlayer(nick)].setAction(3);
            else
                players[getPlayer(nick)].setAction(4);
        }

        players[getPlayer(nick)].setMoneyChip(players[getPlayer(nick)]
                .getMoneyChip() + money);
        try {
            setTurn(message.reader().readUTF(), message);
        } catch (Exception e) {
        }
    }

    Image girl;

    @Override
    protected void initBan() {
        super.initBan();

        // Centred horizontally over the table, 70 px below its top edge.
        girl = new Image(ResourceManager.shared().atlasThanbai.findRegion("girl"));
        girl.setPosition(table.getX() + table.getWidth() / 2 - girl.getWidth()
                / 2, table.getY() + table.getHeight() - 70);
        girl.toFront();
    }

    @Override
    protected void drawBan(Batch batch) {
        super.drawBan(batch);
        if (!isAutoStart) {

        }
    }

    @Override
    public void setMaster(String nick) {
        super.setMaster(nick);
        masterID = "";
        for (int i = 0; i < nUsers; i++) {
            players[i].setMaster(false);
        }
    }

    /**
     * The stake of a turn message, as Poker and Liêng send it (the Xì tố turn). On one's own turn
     * with nothing to follow the turn is accepted at once, else the bet buttons show; on another's
     * turn the buttons show disabled.
     */
    protected void readTurnStake(String nick, Message message) {
        try {
            // Stakes are read only once isStart is set. The nick compare ignores case.
            if (isStart) {
                long moneyCuoc = message.reader().readLong();
                if (nick.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {
                    // With no follow money left, the local turn is accepted without reading any
                    // choice.
                    if (players[0].getFolowMoney() == 0) {
                        SendData.onAccepFollow();
                    } else {
                        baseSetturn(moneyCuoc);
                    }
                } else {
                    // On another's turn a playing local seat keeps its preset actions (isCheck
                    // true). All buttons are then disabled after showAllButton enabled them, and
                    // the call state is refreshed for the new stake.
                    if (players[0].isPlaying()) {
                        showAllButton(true, true, true);
                    } else {
                        showAllButton(true, false, false);
                    }
                    enableAllButton(false);
                    setMoneyCuoc(moneyCuoc);
                }
            }
        } catch (java.io.IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The table for a viewer, as Poker and Liêng send it (the Xì tố layout; a card sent as -1 is
     * shown as a back): per player name, folded flag, chips and cards, then the pots, then the turn.
     */
    protected void readTableForView(Message message, String turnName, int time, byte numP) {
        try {
            // getPlayer(name) is used directly as the seat index.
            for (int i = 0; i < numP; i++) {
                String name = message.reader().readUTF();
                byte isSkip = message.reader().readByte();
                long chips = message.reader().readLong();
                int ids = getPlayer(name);
                players[ids].setMoneyChip(chips);
                players[ids].setPlaying(true);
                int size = message.reader().readInt();
                int[] cards = new int[size];
                for (int j = 0; j < size; j++) {
                    cards[j] = message.reader().readInt();
                    // 52 is the card value used for a back.
                    if (cards[j] == -1) {
                        cards[j] = 52;
                    }
                }
                players[ids].setCardHand(cards, false, false, false);
                // A flag of 0 marks the hand with setAllMo(true).
                if (isSkip == 0) {
                    players[ids].cardHand.setAllMo(true);
                }
            }
            byte len1 = message.reader().readByte();
            // Each name in a pot is given an equal share in integer division. The pot total is
            // then set on its own, so the shown total keeps the remainder. For example, 1000 among
            // 3 records 333 each with total 1000. A name count of 0 skips the loop, so there is no
            // division.
            for (int i = 0; i < len1; i++) {
                long money = message.reader().readLong();
                byte len2 = message.reader().readByte();
                for (int j = 0; j < len2; j++) {
                    String name = message.reader().readUTF();
                    moneyInPot[i].addChip2((money / len2), name, false);
                }
                moneyInPot[i].setmMoneyInPotNonModifier(money);
            }
            // Any read error ends parsing where it stopped, leaving the seats read so far in
            // place.
            setTurn(turnName, time);
        } catch (Exception e) {
        }
    }

    /**
     * Own seat on rejoin, as Poker and Liêng send it: cards (bytes), folded flag, turn, call amount,
     * own stake. Returns the folded flag.
     */
    protected boolean readInfoMe(Message message) throws java.io.IOException {
        // isStart is set first so later turn messages go through readTurnStake.
        isStart = true;
        players[0].setPlaying(true);
        int size = message.reader().readByte();
        int[] cards = new int[size];
        for (int j = 0; j < size; j++) {
            cards[j] = message.reader().readByte();
        }
        players[0].setCardHand(cards, false, false, false);
        boolean isSkip = message.reader().readBoolean();
        if (isSkip) {
            players[0].cardHand.setAllMo(true);
        }
        String turnvName = message.reader().readUTF();
        int turnvTime = message.reader().readInt();
        // The message holds the call amount, then own chips, then a third long that is read and
        // dropped.
        long money = message.reader().readLong();
        long moneyC = message.reader().readLong();
        message.reader().readLong();
        players[0].setMoneyChip(moneyC);
        setTurn(turnvName, turnvTime);
        // On the local turn, the amount drives baseSetturn. On another's turn the buttons show as
        // in readTurnStake but stay enabled. Read errors propagate to the caller.
        if (turnvName.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {
            baseSetturn(money);
        } else {
            if (players[0].isPlaying()) {
                showAllButton(true, true, true);
            } else {
                showAllButton(true, false, false);
            }
            setMoneyCuoc(money);
        }
        return isSkip;
    }

}
