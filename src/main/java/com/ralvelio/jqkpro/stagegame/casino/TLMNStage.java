/*
 * Runs a four-seat card table: it builds the seats, the two rows of cards in the middle and the
 * action buttons, then answers server events by changing which buttons show and which cards are
 * dealt or cleared. The buttons send the chosen cards, a skip or a ready signal through SendData,
 * and the replies come back through the overridden handlers (onFireCard, onFireCardFail,
 * onNickSkip, setTurn). tableArrCard holds the last cards fired: null or empty means the table is
 * clear, and that decides whether the skip button is offered. Seat 0 is always the local player,
 * whose hand supplies the chosen cards.
 */
package com.ralvelio.jqkpro.stagegame.casino;

import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.player.TLMNPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.HasMasterStage;
import com.ralvelio.jqkpro.utils.TLMNChooseCard;

public class TLMNStage extends HasMasterStage {

    /**
     * The fire and skip buttons are shown and hidden as a pair on every turn change; btnDatCuoc is
     * only shown to the table master before a game starts.
     */
    private MyButton btnDatCuoc, btn_danhbai, btn_boluot;
    /** value btn boluot*/
    boolean boluot;
    /** value vi tri btn danh bai*/
    float xbtn_danhbai, ybtn_danhbai;
    /** value vi tri btn bo luot*/
    float xbtn_boluot, ybtn_boluot;

    /**
     * Places the lock button just below the exit button (4 px right, 5 px gap) and keeps it hidden
     * until onJoinTableSuccess or setMaster finds that the local player is master.
     */
    public TLMNStage(MainScreen mainScreen) {
        super(mainScreen);
        btnkhoa.setVisible(false);
        btnkhoa.toBack();
        btnkhoa.setPosition(btnExit.getX() + 4, btnExit.getY() - btnkhoa.getHeight() - 5);
        addActor(btnkhoa);
    }

    @Override
    protected void initPlayer() {
        super.initPlayer();
        // nUsers is set to 4 after the superclass setup and before initPos, initGhe and the seat
        // loop, which all run with four seats.
        nUsers = 4;
        initPos();
        initGhe();
        // Each seat is a TLMNPlayer added as an actor; index 0 is used everywhere else as the
        // local player.
        players = new TLMNPlayer[nUsers];
        for (int i = 0; i < nUsers; i++) {

            players[i] = new TLMNPlayer(i, this);
            addActor(players[i]);
        }
    }

    @Override
    public void addButton() {
        super.addButton();

        btn_danhbai = new MyButton("Đánh bài", ResourceManager.shared().atlasThanbai.findRegion("Buton_mau_xanh")) {
            @Override
            public void precessClicked() {
                // Takes the cards currently selected in the local hand; a null or empty selection
                // sends nothing and only shows a toast.
                int[] card = players[0].cardHand.getArrCardChoose();

                if (card != null && card.length >= 1) {
                    // Saves the skip button's visibility before both buttons are hidden, so a
                    // rejected play can restore the same choice.
                    boluot = btn_boluot.isVisible();
                    btn_boluot.setVisible(false);
                    btn_danhbai.setVisible(false);
                    SendData.onFireCardTL(card);
                }
                else
                    screen.toast.showToast("Chưa chọn bài!");
            }
        };
        btn_danhbai.setWidth(btn_danhbai.getWidth() + 20);
        btn_danhbai.setVisible(false);
        addActor(btn_danhbai);
        btn_boluot = new MyButton("Bỏ lượt", ResourceManager.shared().atlasThanbai.findRegion("button_mau_cam")) {
            @Override
            public void precessClicked() {
                // Hides both buttons right after sending, so a second click cannot be sent before
                // the server answers.
                SendData.onSendSkipTurn();
                btn_boluot.setVisible(false);
                btn_danhbai.setVisible(false);
            }
        };
        btn_boluot.setVisible(false);
        boluot = btn_boluot.isVisible();
        btn_sansang = new MyButton("Sẵn sàng", ResourceManager.shared().button_cam) {
            @Override
            public void precessClicked() {
                btn_sansang.setVisible(false);
                SendData.onReady(1);
            }
        };
        btn_sansang.setWidth(btn_sansang.getWidth() + 20);

        btnDatCuoc = new MyButton("Đặt cược", ResourceManager.shared().button_xanh) {
            @Override
            public void precessClicked() {
                screen.dialogDatCuoc.onShow();

            }
        };
        btnDatCuoc.setSize(btn_batdau.getWidth(), btn_batdau.getHeight());
        btnDatCuoc.setVisible(false);

        // Right-aligns to an 800 px wide layout shifted by BaseInfo.screenX; for a button 100 px
        // wide and screenX 0, x = 800 - 100 - 5 = 695.
        btn_batdau.setPosition(800 - btn_batdau.getWidth() - 5 + BaseInfo.screenX, 10);
        btn_danhbai.setPosition(800 - btn_danhbai.getWidth() - 5 + BaseInfo.screenX, 0);
        // The skip button sits to the left of the fire button, one fire-button width plus 5 px
        // away, on the same row.
        btn_boluot.setPosition(btn_danhbai.getX() - btn_danhbai.getWidth() - 5, btn_danhbai.getY());
        // Saves both positions after layout so setTurn can put the buttons back in the same
        // places.
        xbtn_danhbai = btn_danhbai.getX();
        ybtn_danhbai = btn_danhbai.getY();
        xbtn_boluot = btn_boluot.getX();
        ybtn_boluot = btn_boluot.getY();
        btnDatCuoc.setPosition(btn_batdau.getX() - 10 - btnDatCuoc.getWidth(), 10);
        btn_sansang.setPosition(800 - btn_danhbai.getWidth() - 25 + BaseInfo.screenX, 3);

        addActor(btn_boluot);

        addActor(btnDatCuoc);

        addActor(btn_sansang);

    }

    @Override
    public void onJoinTableSuccess(String master) {
        super.onJoinTableSuccess(master);

        // The master gets start, bet and lock; any other player gets the ready button unless
        // BaseInfo marks them as a viewer.
        if (BaseInfo.gI().mainInfo.nick.equals(master)) {
            btn_batdau.setVisible(true);
            btnDatCuoc.setVisible(true);
            btn_sansang.setVisible(false);
            btnkhoa.setVisible(true);
        }
        else {
            btnkhoa.setVisible(false);
            if (!BaseInfo.gI().isView) {
                btn_sansang.setVisible(true);
            }
            else
                btn_sansang.setVisible(false);

            btn_batdau.setVisible(false);
            btnDatCuoc.setVisible(false);
        }
        btn_sansang.setText("Sẵn sàng");
    }

    @Override
    public void setTurn(String turnname, Message message) {
        super.setTurn(turnname, message);
        try {

            // The nick check ignores case. On the local player's turn the fire button always
            // shows, while skip is offered only when tableArrCard holds at least one card; null
            // and empty are handled the same way.
            if (turnname.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {
                // Neu tren ban chua co bai thi khong hien nut bo luot
                btn_danhbai.setVisible(true);
                if (tableArrCard != null) {
                    if (tableArrCard.length > 0) {
                        btn_boluot.setPosition(xbtn_boluot, ybtn_boluot);
                        btn_danhbai.setPosition(xbtn_danhbai, ybtn_danhbai);
                        btn_boluot.setVisible(true);
                    }
                    else {
                        btn_danhbai.setPosition(xbtn_danhbai, ybtn_danhbai);
                        btn_boluot.setVisible(false);
                    }
                }
                else {
                    btn_danhbai.setPosition(xbtn_danhbai, ybtn_danhbai);
                    btn_boluot.setVisible(false);
                }

            }
            else {
                btn_danhbai.setVisible(false);
                btn_boluot.setVisible(false);
            }

            this.turnName = turnname;
            // When the turn comes back to the nick in nickFire, the round is over: both table rows
            // are emptied, tableArrCard is cleared and skip is hidden again, even if the branch
            // above had just shown it.
            if (turnName.equals(nickFire)) {

                finishTurn = true;

                tableArrCard1.setArrCard(new int[0], false, false, false);
                tableArrCard2.setArrCard(new int[0], false, false, false);
                tableArrCard = null;
                btn_boluot.setVisible(false);
                btn_danhbai.setPosition(xbtn_danhbai, ybtn_danhbai);

                // Calls setAllMo(false) on every seat's hand, as onFinishTurn does.
                for (int i = 0; i < players.length; i++) {
                    players[i].cardHand.setAllMo(false);
                }
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startTableOk(int[] arrCard, Message message, String[] playingName) {
        super.startTableOk(arrCard, message, playingName);
        // A new deal clears both table rows and tableArrCard, then gives the local player the
        // dealt ids and every other playing seat a 13-card hand.
        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard = null;
        players[0].setCardHand(arrCard, true, false, false);
        for (int i = 1; i < players.length; i++) {
            if (players[i].isPlaying()) {
                addCardHandOtherPlayer(13, i);
            }
        }

        // Viewers get neither action button; the master's start and bet buttons are hidden because
        // the game is now running.
        if (!BaseInfo.gI().isView) {
            btn_danhbai.setVisible(true);
            btn_boluot.setVisible(true);
        }
        if (players[0].isMaster()) {
            btn_batdau.setVisible(false);
            btnDatCuoc.setVisible(false);
        }
    }

    //Khoi tao ban bai
    @Override
    protected void initCardTable() {
        super.initCardTable();

        // Two rows of cards centred on x = 400 minus half of a card scaled by 0.8, at y 210 and
        // 150; onInfome fills the lower row with the cards already on the table.
        tableArrCard1 = new ArrayCard(0, 266, false, 13, false, false, screen.game);
        tableArrCard1.setPosition(400 - Card._W() * 0.8f / 2, 210);
        tableArrCard2 = new ArrayCard(0, 266, false, 13, false, false, screen.game);
        tableArrCard = null;
        tableArrCard2.setPosition(400 - Card._W() * 0.8f / 2, 150);
        addActor(tableArrCard1);
        addActor(tableArrCard2);
        tableArrCard1.setAllMo(true);
        tableArrCard2.setAllMo(false);
    }

    @Override
    public void disableAllBtnTable() {
        super.disableAllBtnTable();
        btn_sansang.setVisible(false);
        btn_batdau.setVisible(false);
        btnDatCuoc.setVisible(false);
        btn_danhbai.setVisible(false);
        btn_boluot.setVisible(false);
    }

    @Override
    public void onFireCard(String nickname, String nextTurn, int[] arrCard) {
        super.onFireCard(nickname, nextTurn, arrCard);
        // If the cards just fired differ from the local selection, according to
        // TLMNChooseCard.compareCard, the local hand is put back together with reAddAllCard.
        if (players[0].cardHand.getArrCardChoose() != null) {
            if (!TLMNChooseCard.compareCard(players[0].cardHand.getArrCardChoose(), arrCard)) {
                players[0].cardHand.reAddAllCard();
            }
        }
        // With three cards, three rank-2 cards and three of a kind each trigger their own BaseInfo
        // effect and return early, skipping start_random. Two rank-2 cards trigger start_MAYHABUOI
        // and then still reach start_random; a single rank-2 card triggers only start_HAINE.
        if (arrCard.length == 3)
            if (laydu(arrCard[0]) == 2 && laydu(arrCard[1]) == 2 && laydu(arrCard[2]) == 2) {
                BaseInfo.gI().start_ThuaDiCung();
                return;
            }
            else if (laydu(arrCard[0]) == laydu(arrCard[1]) && laydu(arrCard[1]) == laydu(arrCard[2])) {
                BaseInfo.gI().start_DODI();
                return;
            }
        if (arrCard.length == 2)
            if (laydu(arrCard[0]) == 2 && laydu(arrCard[1]) == 2) {
                BaseInfo.gI().start_MAYHABUOI();
            }
        if (arrCard.length == 1)
            if (laydu(arrCard[0]) == 2) {
                BaseInfo.gI().start_HAINE();
            }
        if (arrCard.length >= 2) {
            BaseInfo.gI().start_random();
        }

    }

    /**
     * Turns a card id into a rank from 1 to 13 through Card.aNumber; for example, an aNumber value
     * of 27 gives 27 % 13 + 1 = 2.
     */
    private int laydu(int idCard) {
        return Card.aNumber[idCard] % 13 + 1;
    }

    @Override
    public void onNickSkip(String nicknameSkip, String turnname) {
        super.onNickSkip(nicknameSkip, turnname);
        // Passes a null message, so the button and round-end logic of setTurn runs with only the
        // next turn's name.
        setTurn(turnname, null);

    }

    @Override
    public void onFinishTurn() {
        super.onFinishTurn();
        // Clears the table the same way as the round-end branch of setTurn, but leaves the fire
        // button where it is.
        finishTurn = true;

        tableArrCard1.setArrCard(new int[0], false, false, false);
        tableArrCard2.setArrCard(new int[0], false, false, false);
        tableArrCard = null;
        btn_boluot.setVisible(false);

        for (int i = 0; i < players.length; i++) {
            players[i].cardHand.setAllMo(false);
        }
    }

    @Override
    public void InfoCardPlayerInTbl(Message ms, String turnName, int remainTime, byte count) {

        super.InfoCardPlayerInTbl(ms, turnName, remainTime, count);
        String[] playingName;
        try {
            //Doc danh sach nick tham gia
            playingName = new String[count];
            // For each of count entries the message holds a nick and then a byte card count. The
            // seat is marked playing and shown s cards, each with id 52, because the real ids are
            // not in the message.
            for (int i = 0; i < count; i++) {
                playingName[i] = ms.reader().readUTF();
                players[getPlayer(playingName[i])].setPlaying(true);

                byte s = ms.reader().readByte();
                int[] temp = new int[s];
                for (int j = 0; j < temp.length; j++) {
                    temp[j] = 52;
                }

                players[getPlayer(playingName[i])].cardHand.setArrCard(temp, false, true, false);
                players[getPlayer(playingName[i])].lbl_SoBai.setVisible(true);
                players[getPlayer(playingName[i])].bkg_sobai.setVisible(true);
                players[getPlayer(playingName[i])].setSobai(Integer.parseInt("" + s));
                players[getPlayer(playingName[i])].setInfo(true, false, false, 0);
            }
            // Called only after every entry has been read, so the turn display reflects the
            // complete table.
            setTurn(turnName, remainTime);
        }
        catch (Exception e) {
        }
    }

    @Override
    public void onInfome(Message ms) {
        try {
            // Rebuilds the local player's view of a game in progress; the reads must follow the
            // message order: hand size byte, hand card bytes, table size byte, table card bytes,
            // turn nick, turn time int.
            BaseInfo.gI().isView = false;
            BaseInfo.gI().timerTurnTable=20;
            isStart = true;
            players[0].setPlaying(true);

            // Hides every table button first; fire and skip are switched back on below once the
            // turn owner is known.
            disableAllBtnTable();
            // so luong co tren tay
            int sizeCardHand = ms.reader().readByte();
            int[] cardHand = new int[sizeCardHand];
            int i;
            for (i = 0; i < sizeCardHand; i++) {
                cardHand[i] = ms.reader().readByte();
            }
            players[0].setCardHand(cardHand, false, false, false);
            players[0].setInfo(true, false, false, 0);
            players[0].setReady2(true);

            int sizeCardFire = ms.reader().readByte();

            // A table count of zero leaves tableArrCard as it was and tableArrCard2 unchanged.
            if (sizeCardFire > 0) {
                int[] cardFire = new int[sizeCardFire];
                for (i = 0; i < sizeCardFire; i++) {
                    cardFire[i] = ms.reader().readByte();
                }
                tableArrCard = cardFire;
                tableArrCard2.setArrCard(tableArrCard);
            }
            btn_danhbai.setVisible(true);
            btn_boluot.setVisible(true);

            String turnName = ms.reader().readUTF();
            int turnTime = ms.reader().readInt();

            setTurn(turnName, turnTime);
            // Re-applies the turn rules after setTurn: skip is offered only if cards were read
            // into the table row.
            if (turnName.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {
                // Neu tren ban chua co bai thi khong hien nut bo luot
                btn_danhbai.setVisible(true);
                if (sizeCardFire > 0) {
                    btn_boluot.setVisible(true);
                }
                else {
                    btn_boluot.setVisible(false);
                }
            }
            else {

                btn_danhbai.setVisible(false);
                btn_boluot.setVisible(false);
            }

        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJoinTableSuccess(Message cmd) {
        // resetData runs before the superclass join handling, so both table rows and the action
        // buttons start empty.
        resetData();
        super.onJoinTableSuccess(cmd);
        // A player who joins while isPlaying is set sees the ready button read "Xin chờ..."
        // instead of "Sẵn sàng".
        if (isPlaying) {
            btn_sansang.setText("Xin chờ...");
        }
        else
            btn_sansang.setText("Sẵn sàng");
        btn_boluot.setVisible(false);
        btn_danhbai.setVisible(false);
    }

    @Override
    public void onJoinTablePlaySuccess(Message cmd) {
        super.onJoinTablePlaySuccess(cmd);
        if (isPlaying) {
            btn_sansang.setText("Xin chờ...");
        }
        else
            btn_sansang.setText("Sẵn sàng");
        btn_boluot.setVisible(false);
        btn_danhbai.setVisible(false);
    }

    @Override
    public void onFireCardFail() {
        super.onFireCardFail();//danh sai
        // After a rejected play, fire is always shown again, while skip comes back only if it was
        // visible when the cards were sent.
        btn_boluot.setVisible(boluot);
        btn_danhbai.setVisible(true);
    }

    @Override
    public void setMaster(String nick) {
        // Marks the seat whose name matches as master and clears the flag on every other non-null
        // seat; the lock button shows only if that master is the local player.
        masterID = nick;
        if (players != null) {
            for (int i = 0; i < nUsers; i++) {
                if (players[i] != null)
                    if (players[i].getName().equals(nick)) {
                        players[i].setMaster(true);
                        if (players[i].getName().equals(BaseInfo.gI().mainInfo.nick)) {
                            btnkhoa.setVisible(true);
                        }
                        else
                            btnkhoa.setVisible(false);

                        // The master's ready flag is reset. Before the game starts, a master sees
                        // start and bet, while another player sees ready unless seat 0 is already
                        // ready or is a viewer.
                        players[i].setReady(false);
                        if (!isStart) {
                            if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
                                btn_batdau.setVisible(true);
                                btnDatCuoc.setVisible(true);
                                btn_sansang.setVisible(false);

                            }
                            else {
                                btn_batdau.setVisible(false);
                                btnDatCuoc.setVisible(false);
                                if (players[0].isReady()) {
                                    btn_sansang.setVisible(false);
                                }
                                else
                                if (!BaseInfo.gI().isView) {
                                    btn_sansang.setVisible(true);
                                }

                            }
                        }
                    }
                    else {
                        players[i].setMaster(false);
                    }
            }
        }

    }

    @Override
    public void onStartForView(String[] playingNick, Message m) {
        super.onStartForView(playingNick, m);
        // Viewers never get ready; every playing seat is shown a 13-card hand on clean table rows.
        btn_sansang.setVisible(false);
        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard = null;
        for (int i = 0; i < players.length; i++) {
            if (players[i].isPlaying()) {
                addCardHandOtherPlayer(13, i);
            }
        }
    }

    @Override
    public void resetData() {
        super.resetData();

        tableArrCard1.removeAllCard();
        tableArrCard2.removeAllCard();
        tableArrCard = null;

        btn_danhbai.setVisible(false);
        btn_boluot.setVisible(false);
        // The players.length check has no body and changes nothing.
        if (players.length == 1) {
        }
    }

    @Override
    public void onFinishGame(Message m) {
        super.onFinishGame(m);
        btn_danhbai.setVisible(false);
        btn_boluot.setVisible(false);

        // Only the upper row is cleared at game end; the lower row stays and is brought to the
        // front above the other actors.
        tableArrCard1.removeAllCard();
        tableArrCard2.toFront();
    }

}
