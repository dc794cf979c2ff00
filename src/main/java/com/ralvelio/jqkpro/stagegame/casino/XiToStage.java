/*
 * Runs a five-seat Xì tố table on top of CasinoToStage, with seat 0 holding the user's own hand.
 * Server events drive the table. startTableOk and onStartForView deal the opening cards, setTurn
 * and onInfome read the bet to match and show or enable the action buttons, and
 * onGetCardNocSuccess adds each dealt card. InfoCardPlayerInTbl rebuilds every seat and pot from
 * one message. A card-choice phase starts in startFlip, counts down in act through txt_chonbai,
 * and ends in onCardFlip, which orders and opens seat 0's first two cards.
 */
package com.ralvelio.jqkpro.stagegame.casino;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.InfoWinTo;
import com.ralvelio.jqkpro.object.MoneyInPot;
import com.ralvelio.jqkpro.player.XitoPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoToStage;
import com.ralvelio.jqkpro.utils.PokerCard;

import java.io.IOException;

public class XiToStage extends CasinoToStage {

    public XiToStage(MainScreen main) {
        super(main);
        // Puts the help button directly below the exit button.
        btn_help.setPosition(btnExit.getX(), btnExit.getY() - btn_help.getHeight());
    }

    @Override
    public void initPlayer() {
        super.initPlayer();
        // nUsers is fixed at 5 and copied into BaseInfo before the pot and player arrays are sized
        // from it.
        nUsers = 5;
        BaseInfo.gI().numberPlayer = nUsers;
        moneyInPot = new MoneyInPot[nUsers];
        initPos();
        initGhe();
        players = new XitoPlayer[nUsers];
        for (int i = 0; i < nUsers; i++) {
            players[i] = new XitoPlayer(i, this);
            addActor(players[i]);
        }
    }

    @Override
    public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
        super.startTableOk(cardHand, msg, nickPlay);
        players[0].setCardHand(new int[]{cardHand[0], cardHand[1]}, true, false, false);
        if (players[0].isPlaying()) {
            players[0].setLoaiBai(PokerCard.getTypeOfCardsPoker(players[0].cardHand.getArrCardAll()));
        }
        players[0].cardHand.getCardbyPos(0).setMo(true);
        players[0].cardHand.getCardbyPos(1).setMo(true);
        for (int i = 0; i < players.length; i++) {
            if (players[i].isPlaying()) {
                players[i].setMoneyChip(BaseInfo.gI().betMoney);
                if (i != 0) {
                    players[i].setCardHand(new int[]{52, 52}, true, false, false);
                }
            }
        }
    }

    @Override
    public void onStartForView(String[] playingName, Message msg) {
        super.onStartForView(playingName, msg);
        for (int i = 0; i < players.length; i++) {
            if (players[i].isPlaying()) {
                players[i].setMoneyChip(BaseInfo.gI().betMoney);
                players[i].setCardHand(new int[]{52}, true, false, false);
            }
        }
    }

    /**
     * The bet amount is read only once the game has started. On the user's own turn (nicks
     * compared case-insensitively), a follow amount of 0 sends an accept right away; any other
     * amount goes to baseSetturn. On someone else's turn the buttons are shown but disabled: all
     * three if the user plays, only the first otherwise.
     */
    @Override
    public void setTurn(String nick, Message message) {
        super.setTurn(nick, message);
        try {
            if (isStart) {
                long moneyCuoc = message.reader().readLong();
                txt_chonbai.setVisible(false);

                if (nick.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {
                    if (players[0].getFolowMoney() == 0) {
                        SendData.onAccepFollow();
                    } else {
                        baseSetturn(moneyCuoc);
                    }
                } else {
                    if (players[0].isPlaying()) {
                        showAllButton(true, true, true);
                    } else {
                        showAllButton(true, false, false);
                    }
                    enableAllButton(false);
                    setMoneyCuoc(moneyCuoc);
                }
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onGetCardNocSuccess(String nick, int card) {
        flyMoney();
        int idpl = getPlayer(nick);
        if (idpl != -1) {
            // riêng với xì tố
            if (players[idpl].cardHand.getCardbyPos(1).getId() == 52) {
                players[idpl].cardHand.setArrCard(new int[]{52, card});
            } else {
                players[idpl].addToCardHand(card, false);
            }
        }
        // The hand type is recomputed only for seat 0 and only while it plays.
        if (idpl == 0 && players[0].isPlaying()) {
            players[0].setLoaiBai(PokerCard.getTypeOfCardsPoker(players[0].cardHand.getArrCardAll()));
        }
    }

    /**
     * For each player, the message holds a name, skip byte, chips, card count and cards. The hand
     * is rebuilt starting with id 99 and skipping -1 entries; a skip byte of 0 opens all cards.
     * Any exception, including a read past the message end, silently drops the rest, so setTurn is
     * not reached.
     */
    @Override
    public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
        super.InfoCardPlayerInTbl(message, turnName, time, numP);
        try {
            for (int i = 0; i < numP; i++) {
                String name = message.reader().readUTF();
                byte isSkip = message.reader().readByte();
                long chips = message.reader().readLong();
                // getPlayer returns 0 for an unknown nick, so such an entry is written onto seat 0
                // (see CasinoStage.getPlayer).
                players[getPlayer(name)].setMoneyChip(chips);
                players[getPlayer(name)].setPlaying(true);

                int ids = getPlayer(name);
                int sizeRub = message.reader().readInt();
                players[ids].cardHand.removeAllCard();
                players[ids].cardHand.addCard(99);
                for (int j = 0; j < sizeRub; j++) {
                    int card = message.reader().readInt();
                    if (card != -1) {
                        players[ids].cardHand.addCard(card);
                    }
                }
                if (isSkip == 0) {
                    players[ids].cardHand.setAllMo(true);
                }
            }
            byte len1 = message.reader().readByte();
            for (int i = 0; i < len1; i++) {
                long money = message.reader().readLong();
                byte len2 = message.reader().readByte();
                for (int j = 0; j < len2; j++) {
                    String name = message.reader().readUTF();
                    // Each listed name gets an equal integer share: 300 among 3 gives 100 each,
                    // 100 among 3 gives 33. With no names the loop never divides.
                    moneyInPot[i].addChip2((money / len2), name, false);
                }
                // The pot total is then set to the full amount, not to the sum of shares.
                moneyInPot[i].setmMoneyInPotNonModifier(money);
            }
            setTurn(turnName, time);
        } catch (Exception e) {
        }
    }

    @Override
    public void onInfome(Message message) {
        try {

            isStart = true;
            players[0].setPlaying(true);
            int sizeCardHand = message.reader().readByte();
            players[0].cardHand.removeAllCard();
            for (int j = 0; j < sizeCardHand; j++) {
                // Cards come as bytes here, unlike the int cards in InfoCardPlayerInTbl.
                int card = message.reader().readByte();
                if (card != -1) {
                    players[0].cardHand.addCard(card);
                }
            }
            boolean isSkip = message.reader().readBoolean();
            if (isSkip) {
                players[0].cardHand.setAllMo(true);
            }
            String turnvName = message.reader().readUTF();
            int turnvTime = message.reader().readInt();
            long money = message.reader().readLong();
            long moneyC = message.reader().readLong();
            // Read and dropped to keep the reader aligned with the message fields.
            message.reader().readLong();
            players[0].setMoneyChip(moneyC);
            setTurn(turnvName, turnvTime);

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

        } catch (Exception e) {

        }

    }

    @Override
    protected void infoWinPlayer(InfoWinTo infoWin) {
        super.infoWinPlayer(infoWin);

        int poss = getPlayer(infoWin.name);

        // Only types 0 to 8 index typecardRegions; any other value leaves the sprite unchanged.
        if (infoWin.typeCard >= 0 && infoWin.typeCard <= 8) {
            TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[infoWin.typeCard][0]);
            players[poss].sp_typeCard.setDrawable(textDraw);
            players[poss].sp_typeCard.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
            // Centres the sprite horizontally on the player and places it 30 px below it; it is
            // shown only for a seat with a non-empty name.
            players[poss].sp_typeCard.setPosition(-players[poss].sp_typeCard.getWidth() / 2, -30);
            if (players[poss].getName().length() > 0) {
                players[poss].sp_typeCard.setVisible(true);
            }
        }
    }

    /**
     * Countdown prompt for the card-choice phase: its length in seconds, the millisecond timestamp
     * it started from, and whether the user is choosing or waiting.
     */
    Label txt_chonbai;
    int time_chonbai;
    long timeReceiveTurnChonBai;
    public boolean isChooseCard;

    @Override
    public void addButton() {
        // Set before super.addButton() runs.
        lanuage = 1;
        super.addButton();
        txt_chonbai = new Label("Chọn 1 trong 2 quân bài để mở: ", ResourceManager.shared().lblStyleArial18);
        txt_chonbai.setVisible(false);
        txt_chonbai.setAlignment(Align.center);
        // Touch disabled so the 800 px wide label does not take taps meant for the table.
        txt_chonbai.setTouchable(Touchable.disabled);
        txt_chonbai.setWidth(800);
        txt_chonbai.setPosition(0, 270);
        addActor(txt_chonbai);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (txt_chonbai.isVisible()) {
            // Whole seconds left: with 10 s and 3.5 s elapsed, 3500 / 1000 = 3 and 7 is shown. The
            // timestamp must come from the same clock as System.currentTimeMillis.
            long time = (time_chonbai - (System.currentTimeMillis() - timeReceiveTurnChonBai) / 1000);
            if (isChooseCard) {
                txt_chonbai.setText("Chọn 1 trong 2 quân bài để mở: " + time);
            } else {
                txt_chonbai.setText("Chờ: " + time);
            }
            // Hides the prompt once the countdown reaches 0, also when a long frame skips past it.
            if (time <= 0) {
                txt_chonbai.setVisible(false);
                isChooseCard = false;
            }
        }
    }

    @Override
    public void startFlip(byte time, long timeReceiveTurnChonBai) {
        isChooseCard = true;
        txt_chonbai.setVisible(true);
        // The withdraw button is hidden for the card-choice phase.
        btn_ruttien.setVisible(false);
        time_chonbai = time;
        this.timeReceiveTurnChonBai = timeReceiveTurnChonBai;
    }

    @Override
    public void onCardFlip(byte flipType) {
        super.onCardFlip(flipType);
        // Type 0 swaps the first two cards, so {A, B} becomes {B, A} and B is the card opened; any
        // other type keeps A open. Position 1 is always left closed.
        if (flipType == 0) {
            int temp0 = players[0].cardHand.getCardbyPos(0).getId();
            int temp1 = players[0].cardHand.getCardbyPos(1).getId();
            players[0].cardHand.setArrCard(new int[]{temp1, temp0}, false, false, false);
        }
        players[0].cardHand.getCardbyPos(0).setMo(true);
        players[0].cardHand.getCardbyPos(1).setMo(false);
    }
}
