/*
 * Turns server events into client state and screen changes. Each IChatListener callback either
 * reads fields from the Message payload with reader() in a fixed order, or takes arguments a
 * handler has already decoded. It then writes the results into BaseInfo.gI(), ListBetMoney.gI() or
 * mainGame lists, and opens, hides or switches mainGame.mainScreen dialogs and stages. Most
 * table-level events are handed on to mainScreen.curentCasino along with the message. initConnect
 * must run before any event arrives, and onGameID later chooses which game handler ProcessHandler
 * uses as its second handler. Values stored by one callback are read by later ones, for example
 * the update fields from onUpdateVersion and the unread count from onUnReadMessage, both used in
 * onLoginSuccess.
 */
package com.ralvelio.jqkpro.clientservice;

import com.badlogic.gdx.Gdx;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.IChatListener;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.items.ItemInfo;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.object.AlertMess;
import com.ralvelio.jqkpro.object.BetMoney;
import com.ralvelio.jqkpro.object.EventInfo;
import com.ralvelio.jqkpro.object.Friends;
import com.ralvelio.jqkpro.object.GiftInfo;
import com.ralvelio.jqkpro.object.InProfile;
import com.ralvelio.jqkpro.object.InfoWinTo;
import com.ralvelio.jqkpro.object.ListBetMoney;
import com.ralvelio.jqkpro.object.ListTableComparator;
import com.ralvelio.jqkpro.object.MainInfo;
import com.ralvelio.jqkpro.object.MessInfo;
import com.ralvelio.jqkpro.object.NhiemVu;
import com.ralvelio.jqkpro.object.Notify;
import com.ralvelio.jqkpro.object.PlayerInfo;
import com.ralvelio.jqkpro.object.PlayerTop;
import com.ralvelio.jqkpro.object.ProductID;
import com.ralvelio.jqkpro.object.RoomInfo;
import com.ralvelio.jqkpro.object.SMS;
import com.ralvelio.jqkpro.object.SMS9029;
import com.ralvelio.jqkpro.object.SaveSMS;
import com.ralvelio.jqkpro.object.TableItem;
import com.ralvelio.jqkpro.object.TyGia;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.HasMasterStage;
import com.ralvelio.jqkpro.stagegame.casino.XengStage;
import com.ralvelio.jqkpro.stagegame.taixiu.TaiXiuStage;
import com.ralvelio.jqkpro.statics.GameID;
import com.ralvelio.jqkpro.statics.Res;
import com.ralvelio.jqkpro.utils.MyTimeAndroid;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Keeps no state of its own besides mainGame and the comparators. Everything a callback learns is
 * written to objects reached through mainGame, BaseInfo.gI() or ListBetMoney.gI(), where later
 * callbacks and screens read it.
 */
public class ListernerServer  implements IChatListener{
    /**
     * Orders tables by ascending money. The difference of the two long values is cast to int, so a
     * negative result puts o1 first: 100 and 500 give -400, and the 100 table comes first.
     */
    Comparator<TableItem> sort_tang_dan_muccuoc = new Comparator<TableItem>() {
        @Override
        public int compare(TableItem o1, TableItem o2) {
            return (int) (o1.money - o2.money);
        }
    };
    /**
     * Same money ordering reversed by subtracting o1 from o2: 100 and 500 give 400, so the 500
     * table comes first.
     */
    Comparator<TableItem> sort_giam_dan_muccuoc = new Comparator<TableItem>() {
        @Override
        public int compare(TableItem o1, TableItem o2) {
            return (int) (o2.money - o1.money);
        }
    };

    /**
     * Orders tables by ascending id: ids 3 and 7 give -4, so table 3 sorts before table 7.
     */
    Comparator<TableItem> sort_tang_dan_bancuoc = new Comparator<TableItem>() {
        @Override
        public int compare(TableItem o1, TableItem o2) {
            return o1.id - o2.id;
        }
    };
    /**
     * Mirror of sort_tang_dan_bancuoc: ids 3 and 7 give 4, so table 7 comes first.
     */
    Comparator<TableItem> sort_giam_dan_bancuoc = new Comparator<TableItem>() {
        @Override
        public int compare(TableItem o1, TableItem o2) {
            return o2.id - o1.id;
        }
    };
    /**
     * Ascending by seated player count nUser, so a table with 1 player sorts before one with 4.
     */
    Comparator<TableItem> sort_tang_dan_songuoi = new Comparator<TableItem>() {
        @Override
        public int compare(TableItem o1, TableItem o2) {
            return o1.nUser - o2.nUser;
        }
    };
    /**
     * Descending by nUser, so fuller tables sort first.
     */
    Comparator<TableItem> sort_giam_dan_songuoi = new Comparator<TableItem>() {
        @Override
        public int compare(TableItem o1, TableItem o2) {
            return o2.nUser - o1.nUser;
        }
    };
    /**
     * Orders bet tiers by ascending maxMoney, using the same long-difference cast to int as the
     * table comparators.
     */
    Comparator<BetMoney> sort_bet = new Comparator<BetMoney>() {
        @Override
        public int compare(BetMoney o1, BetMoney o2) {
            return (int) (o1.maxMoney - o2.maxMoney);
        }
    };
    /**
     * Ascending by money. onSMS9029 applies it with Collections.sort before handing
     * mainGame.listSms9029 to the top-up dialog, so the lowest amount is listed first.
     */
    Comparator<SMS9029> sort_sms9029 = new Comparator<SMS9029>() {
        @Override
        public int compare(SMS9029 o1, SMS9029 o2) {
            return (int) (o1.money - o2.money);
        }
    };

    /**
     * Set once by the constructor. Callbacks reach screens, dialogs, the current game stage and
     * shared lists through it, so it must be non-null before any callback fires.
     */
    MainGame mainGame;

    /**
     * Registers ProcessHandler as NetworkUtil's handler, then gives ProcessHandler, PHandler,
     * TLMNHandler and XiToHandler this object as their listener; their events reach this class
     * only after these calls. onGameID later switches ProcessHandler's second handler among these
     * game handlers.
     */
    public void initConnect() {
        NetworkUtil.GI().registerHandler(ProcessHandler.getInstance());
        ProcessHandler.setListenner(this);
        PHandler.setListenner(this);
        TLMNHandler.setListenner(this);
        XiToHandler.setListenner(this);
    }



    /**
     * Only stores the game; initConnect has to be called separately before events are received.
     */
    public ListernerServer(MainGame mainGame) {
        this.mainGame = mainGame;
    }

    /**
     * The teardown waits for the player to dismiss the notice. Only then are dialogs disabled, the
     * countdown sound stopped, the LOGIN stage set and the network closed, in that order.
     */
    @Override
    public void onDisConnect() {
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.dialogThongBao.onShow("Mất kết nối!", false,
                new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                        mainGame.mainScreen.disableAllDialog();
                        BaseInfo.gI().media_countdown.stop();
                        mainGame.mainScreen.setStage(MainScreen.StateGame.LOGIN);
                        NetworkUtil.GI().close();
                    }
                });
    }


    @Override
    public void onConnectionFail() {

    }

    /**
     * Login completes in steps. Sort preferences are reset and invites enabled, login info is
     * saved, and four fields are read from the payload. Follow-up SMS requests are sent and the
     * MENU stage is shown. An update prompt may then appear, using updateType, linkUpdate and mess
     * stored earlier by onUpdateVersion. So may an unread-mail prompt, using soTinNhan from
     * onUnReadMessage and allMess from onInboxMessage.
     */
    @Override
    public void onLoginSuccess(Message msg) {
        mainGame.ui.set_num_notification();
        BaseInfo.gI().isNhanLoiMoiChoi = true;
        BaseInfo.gI().sort_giam_dan_muccuoc = false;
        BaseInfo.gI().type_sort = 2;
        BaseInfo.gI().sort_giam_dan_bancuoc = false;
        mainGame.myPref.setLoginFirts(true);
        // The login type is saved only when isClickLogin is set on the login screen; otherwise the
        // stored type is left as it was.
        if(mainGame.mainScreen.login.isClickLogin) {
            mainGame.myPref.setTypeLogin(mainGame.mainScreen.login.typeLogin);
        }
        // The reads must follow the server's field order. If one fails, the empty catch leaves
        // that field and the later ones with their previous values, and login carries on.
        try {
            Res.linkForum = msg.reader().readUTF();
            BaseInfo.gI().SMS_CHANGE_PASS_SYNTAX = msg.reader().readUTF();
            BaseInfo.gI().SMS_CHANGE_PASS_NUMBER = msg.reader().readUTF();
            BaseInfo.gI().isDoiThuong = msg.reader().readByte();
        } catch (Exception e) {

        }
        SendData.onSendSmsSyntax();
        // The second SMS request is sent only for a non-zero TELCO_CODE, passing that code along.
        if (BaseInfo.gI().TELCO_CODE != 0) {
            SendData.onSendSms9029(BaseInfo.gI().TELCO_CODE);
        }
        // chuyen sang man hinh menu.
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.setStage(MainScreen.StateGame.MENU);
        // updateType -1 means no update is pending; any other value produces the update prompt.
        if (mainGame.updateType != -1) {
            mainGame.mainScreen.dialogConfirm.onShow(mainGame.mess, "",
                    new ChildScrListener() {

                        // This first listener does not test Res.onClickOk. When it is dismissed it
                        // closes the connection, opens linkUpdate through Gdx.net.openURI and
                        // exits the app.
                        @Override
                        public void onChildScrDismiss() {
                            NetworkUtil.GI().close();
                            Gdx.net.openURI(mainGame.linkUpdate);
                            Gdx.app.exit();
                            mainGame.updateType = -1;
                        }
                    },

                    new ChildScrListener() {

                        @Override
                        public void onChildScrDismiss() {
                            // Only updateType 1 acts on this path, closing the connection and
                            // returning to LOGIN; for other values the player stays on the menu.
                            if (mainGame.updateType == 1) {
                                NetworkUtil.GI().close();
                                mainGame.mainScreen
                                        .setStage(MainScreen.StateGame.LOGIN);
                            }
                        }
                    });
        }
        // A positive unread count offers to open the mailbox with allMess; at 0 nothing is shown.
        if (BaseInfo.gI().soTinNhan > 0) {
            mainGame.mainScreen.dialogConfirm
                    .onShow("Bạn có "
                                    + BaseInfo.gI().soTinNhan
                                    + " tin nhắn chưa đọc. Bạn có muốn đọc bây giờ không?",
                            "", new ChildScrListener() {

                                @Override
                                public void onChildScrDismiss() {
                                    if (Res.onClickOk) {
                                        mainGame.mainScreen.dialogHomThu.onShow(
                                                BaseInfo.gI().allMess, null);
                                    }
                                }
                            });
        }

    }

    /**
     * Code 0 offers password recovery and code 2 asks for a phone number. Any other code falls
     * through without hiding the waiting dialog.
     */
    @Override
    public void onLoginFail(int id, String info) {
        switch (id) {
            case 0:
                mainGame.mainScreen.dialogWaitting.onHide();
                mainGame.mainScreen.dialogConfirm.onShow("Tài khoản hoặc mật khẩu không đúng. Bạn có muốn lấy lại mật khẩu không?", "ĐĂNG NHẬP THẤT BẠI", new ChildScrListener() {
                    @Override
                    public void onChildScrDismiss() {
                        if (Res.onClickOk) {
                            mainGame.mainScreen.dialogForgetPass.onShow();

                        }
                    }
                });
                break;
            case 2:
                // view nhap sdt
                mainGame.mainScreen.dialogWaitting.onHide();
                mainGame.mainScreen.dialogNhapSDT.onShow();

                break;

            default:
                break;
        }

    }

    /**
     * Each room record is name (UTF), id (byte), money and needMoney (long), user count (short)
     * and level (byte). Every record must be read in full so the reader ends up at the trailing
     * int. That int is saved as typetableLogin and sent back with the player's nick in a join-room
     * request. A zero count skips straight to it.
     */
    @Override
    public void onListRoom(Message message) {
        try {
            int len = message.reader().readByte();
            for (int i = 0; i < len; i++) {
                RoomInfo r = new RoomInfo();
                r.setName(message.reader().readUTF());
                r.setId(message.reader().readByte());
                r.setMoney(message.reader().readLong());
                r.setNeedMoney(message.reader().readLong());
                r.setnUser(message.reader().readShort());
                r.setLevel(message.reader().readByte());
            }
            BaseInfo.gI().typetableLogin =message.reader().readInt();
            SendData.onJoinRoom(BaseInfo.gI().mainInfo.nick, BaseInfo.gI().typetableLogin);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Builds the table list from two blocks in one payload: totalTB tables, then a count read as
     * an unsigned short and that many more. Each table record is id (short), status, nUser and
     * lock (bytes), money, needMoney and maxMoney (longs), and maxUser (byte). The merged list is
     * sorted by ListTableComparator and copied back into mainGame.listTable, after which the ROOM
     * stage is shown with it.
     */
    @Override
    public void onListTable(int totalTB, Message message) {
        mainGame.listTable.clear();
        ArrayList<TableItem> temp = new ArrayList<>();
        // Each table of the first block has its own try. A failed read is printed and the loop
        // goes on to the next iteration, reading from wherever the stream stopped.
        for (int i = 0; i < totalTB; i++) {
            try {
                TableItem ctb = new TableItem();

                ctb.id = message.reader().readShort();
                ctb.status = message.reader().readByte();
                ctb.nUser = message.reader().readByte();
                ctb.lock = message.reader().readByte();
                ctb.money = message.reader().readLong();
                ctb.needMoney = message.reader().readLong();
                ctb.maxMoney = message.reader().readLong();
                ctb.maxUser = message.reader().readByte();


                mainGame.listTable.add(ctb);
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        try {
            // readUnsignedShort lets this second count range from 0 to 65535.
            int totalTBC = message.reader().readUnsignedShort();
            for (int i = 0; i < totalTBC; i++) {
                TableItem ctb = new TableItem();
                ctb.id = message.reader().readShort();
                ctb.status = message.reader().readByte();
                ctb.nUser = message.reader().readByte();
                ctb.lock = message.reader().readByte();
                ctb.money = message.reader().readLong();
                ctb.needMoney = message.reader().readLong();
                ctb.maxMoney = message.reader().readLong();
                ctb.maxUser = message.reader().readByte();

                temp.add(ctb);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // temp ends up holding the second block first and the first block after it; this is the
        // order ListTableComparator receives.
        for (int i = 0; i < mainGame.listTable.size(); i++) {
            try {
                temp.add(mainGame.listTable.get(i));
            } catch (Exception e) {
            }

        }
        ListTableComparator listTableComparator = new ListTableComparator(temp);
        // listTable_sorted is what replaces mainGame.listTable below, so it is emptied before sort
        // runs.
        listTableComparator.listTable_sorted.clear();
        listTableComparator.sort();
        mainGame.listTable.clear();
        mainGame.listTable.addAll(listTableComparator.listTable_sorted);

        mainGame.mainScreen.dialogWaitting.onHide();
        // postRunnable queues the stage switch, the room tier choice and the scroll pane rebuild
        // to run on the libGDX render thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                mainGame.mainScreen.setStage(MainScreen.StateGame.ROOM);
                BaseInfo.gI().loaiphong =1;
                // The room tier loaiphong compares a fifteenth of the player's money with the
                // first two listBetVip thresholds. With money 1,500,000 the value is 100,000; with
                // thresholds 50,000 and 200,000 it falls in the middle band, so loaiphong is 2.
                // listBetVip, filled by onListBetMoney, needs at least one entry, and a second
                // once the value passes the first threshold.
                long money = BaseInfo.gI().mainInfo.money/15;
                if (money <= ListBetMoney.gI().listBetVip.get(0).maxMoney) {
                    BaseInfo.gI().loaiphong = 1;
                } else if (money > ListBetMoney.gI().listBetVip.get(0).maxMoney && money <= ListBetMoney.gI().listBetVip.get(1).maxMoney) {
                    BaseInfo.gI().loaiphong = 2;

                } else {
                    BaseInfo.gI().loaiphong = 3;

                }
                mainGame.mainScreen.room.createScollPane(mainGame.listTable);
                }
        });

    }

    /**
     * Sort preferences are reset as on login, then one message is read by two methods in sequence.
     * onGameID consumes the game id bytes and onListRoom reads what follows, so the calls cannot
     * be swapped.
     */
    @Override
    public void onJoinGame(Message message) {
        BaseInfo.gI().sort_giam_dan_muccuoc = false;
        BaseInfo.gI().type_sort = 2;
        BaseInfo.gI().sort_giam_dan_bancuoc = false;
        onGameID(message);

        onListRoom(message);

    }

    @Override
    public void onUpdateOneTable(String master, int totalUser, String tbid) {
    }

    @Override
    public void onUserJoinTable(int tbid, String nick, String displayname, String link_avatar, int idAvata, byte pos, long money, long folowmoney, byte isVip) {


        // pos and posServer both start as the server seat sent with the event.
        PlayerInfo pl = new PlayerInfo();
        pl.nick = nick;
        pl.displayname = displayname;
        pl.link_avatar = link_avatar;
        pl.idAvata = idAvata;
        pl.money = money;
        pl.posServer = pos;
        pl.pos = pos;
        pl.folowMoney = folowmoney;
        pl.isVip = isVip;
        BaseInfo.gI().startVaobanAudio();
        // A seated player passes the server position of players[0] to setPlayerInfo, while a
        // spectator (isView) passes the newcomer's own server seat to setPlayerInfoView.
        if (!BaseInfo.gI().isView) {
            mainGame.mainScreen.curentCasino.setPlayerInfo(pl, mainGame.mainScreen.curentCasino.players[0].serverPos);
        }else {
            mainGame.mainScreen.curentCasino.setPlayerInfoView(pl, pl.posServer);
        }

    }

    @Override
    public void onUserExitTable(int idTb, String master, String nick) {
        // When the leaving nick is the player's own, the table is reset at once and the screen
        // returns to backState, closing chat if it is open.
        if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
            // exit room
            mainGame.mainScreen.curentCasino.isExit = true;
            mainGame.mainScreen.curentCasino.resetData();
            mainGame.mainScreen.dialogWaitting.onHide();
            mainGame.mainScreen.setStage(mainGame.mainScreen.backState);
            if (mainGame.mainScreen.chat.isShow) {
                mainGame.mainScreen.chat.onHide();
            }
        } else {
            // For anyone else, removal and the master update are queued on the render thread. The
            // try guards only the postRunnable call, not the work queued inside it.
            try {
                Gdx.app.postRunnable(new Runnable() {

                    @Override
                    public void run() {
                        mainGame.mainScreen.curentCasino.removePlayer(nick);
                        mainGame.mainScreen.curentCasino.masterID = master;
                        mainGame.mainScreen.curentCasino.setMaster(master);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onUserExitRoom(int in_out, String nick) {

    }

    @Override
    public void onJoinRoomSuccess(String nick) {

    }

    @Override
    public void onJoinRoomFail(String info) {
        mainGame.mainScreen.dialogWaitting.onHide();
    }

    /**
     * Other dialogs are cleared before the current stage parses the join payload, and the waiting
     * dialog is hidden last.
     */
    @Override
    public void onJoinTableSuccess(Message message) {
        mainGame.mainScreen.disableAllDialog2();
        mainGame.mainScreen.curentCasino.onJoinTableSuccess(message);
        mainGame.mainScreen.dialogWaitting.onHide();
    }

    @Override
    public void onJoinTableFail(String info) {
        mainGame.mainScreen.dialogWaitting.onHide();
        // The dismissal listener sends an out-view request without checking Res.onClickOk, so it
        // runs however the dialog is closed.
        mainGame.mainScreen.dialogConfirm.onShow(info
                        + ". Bạn có muốn nạp thêm tiền không?", "",
                new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                        SendData.onOutView();
                    }
                });
    }

    @Override
    public void onGetCard(int card) {

    }

    @Override
    public void onEatCard(int card) {

    }

    @Override
    public void onAvatarMe(String nick, int idAvatar) {
    }

    @Override
    public void onBuyAvatarFail(String info) {

    }

    @Override
    public void onBuyAvatarSuccess(int id) {


    }

    @Override
    public void onListAvatar(Message message) {

    }

    /**
     * Fills the player's own MainInfo in the exact server field order. It then derives the
     * last-login text and phone number, the VIP level, and total wins and losses, before
     * refreshing the room and menu headers.
     */
    @Override
    public void onProfile(Message msg) {
        try {
            BaseInfo.gI().mainInfo.nick = msg.reader().readUTF();
            BaseInfo.gI().mainInfo.userID = msg.reader().readLong();
            BaseInfo.gI().mainInfo.money = msg.reader().readLong();
            BaseInfo.gI().mainInfo.name = msg.reader().readUTF();
            BaseInfo.gI().mainInfo.displayname = msg.reader().readUTF();
            BaseInfo.gI().mainInfo.link_Avatar = msg.reader().readUTF();
            System.err.println("link"+BaseInfo.gI().mainInfo.link_Avatar );
            BaseInfo.gI().mainInfo.idAvata = msg.reader().readInt();
            BaseInfo.gI().mainInfo.exp = msg.reader().readLong();
            BaseInfo.gI().mainInfo.score_vip = msg.reader().readLong();
            BaseInfo.gI().mainInfo.total_money_charging = msg.reader()
                    .readLong();
            BaseInfo.gI().mainInfo.total_time_play = msg.reader().readLong();
            BaseInfo.gI().mainInfo.soLanThang = msg.reader().readUTF();
            BaseInfo.gI().mainInfo.soLanThua = msg.reader().readUTF();
            BaseInfo.gI().mainInfo.soTienMax = msg.reader().readLong();
            BaseInfo.gI().mainInfo.soGDThanhCong = msg.reader().readInt();

            String email_sdt = msg.reader().readUTF();
            BaseInfo.gI().mainInfo.gioitinh = msg.reader().readByte();
            BaseInfo.gI().mainInfo.isVIP = msg.reader().readByte();


            // The combined string is split on '*'. The part before it becomes dangnhapgannhat and
            // the part after it, if any, the phone number: 'A*B' gives A and B, while 'A' gives A
            // and an empty phone.
            String[] s = email_sdt.split("\\*");
            BaseInfo.gI().mainInfo.dangnhapgannhat = s[0];
            if (s.length > 1) {
                BaseInfo.gI().mainInfo.phoneNumber = s[1];
            } else {
                BaseInfo.gI().mainInfo.phoneNumber = "";
            }

            // level_vip is chosen from exp in bands: below 10 gives 0, 30 to 99 gives 1, 100 to
            // 299 gives 2, 300 to 9,999 gives 3, 10,000 to 99,999 gives 4, and 100,000 or more
            // gives 5. For example, exp 150 gives 2.
            if(BaseInfo.gI().mainInfo.exp < 10) {
                BaseInfo.gI().mainInfo.level_vip = 0;
            } else if(BaseInfo.gI().mainInfo.exp >= 30 && BaseInfo.gI().mainInfo.exp < 100) {
                BaseInfo.gI().mainInfo.level_vip = 1;
            } else if(BaseInfo.gI().mainInfo.exp >= 100 && BaseInfo.gI().mainInfo.exp < 300) {
                BaseInfo.gI().mainInfo.level_vip = 2;
            } else if(BaseInfo.gI().mainInfo.exp >= 300 && BaseInfo.gI().mainInfo.exp < 10000) {
                BaseInfo.gI().mainInfo.level_vip = 3;
            } else if(BaseInfo.gI().mainInfo.exp >= 10000 && BaseInfo.gI().mainInfo.exp < 100000) {
                BaseInfo.gI().mainInfo.level_vip = 4;
            } else if(BaseInfo.gI().mainInfo.exp >= 100000) {
                BaseInfo.gI().mainInfo.level_vip = 5;
            }
            // soLanThang is a comma-separated list of 'key-count' items, and only the count after
            // the dash is summed: 'a-3,b-5' gives 8 wins. soLanThua is summed the same way below.
            String [] listthang = BaseInfo.gI().mainInfo.soLanThang.split(",");
            int thang = 0;
            for(int i=0;i<listthang.length;i++) {
                int loaibai = Integer.parseInt(listthang[i].split("-")[1]);
                thang+=loaibai;
            }
            BaseInfo.gI().mainInfo.tongvanthang = thang;
            String [] listthua = BaseInfo.gI().mainInfo.soLanThua.split(",");
            int thua = 0;
            for(int i=0;i<listthua.length;i++) {
                int loaibai = Integer.parseInt(listthua[i].split("-")[1]);
                thua+=loaibai;
            }
            BaseInfo.gI().mainInfo.tongvanthua = thua;
            mainGame.mainScreen.room.setNewInfo_user();
            mainGame.mainScreen.menu.setNewInfo_user();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAddNickSucCess(String nick) {

    }

    @Override
    public void onAddNickFail(String nick) {

    }

    @Override
    public void onTopPlayer(Message message) {

    }

    @Override
    public void onStartFail(String info) {
        // After a failed start the reason is shown, and on a HasMasterStage the start button is
        // made visible again.
        mainGame.mainScreen.dialogThongBao.onShow(info);
        if (mainGame.mainScreen.curentCasino instanceof HasMasterStage) {
            ((HasMasterStage) mainGame.mainScreen.curentCasino).btn_batdau.setVisible(true);
        }
    }

    /**
     * The hand arrives as an int length, then that many bytes, each widened to int with its sign
     * kept, then a byte count of player names. The message goes on with the reader positioned
     * after the names, so startTableOk can read what follows. isStart and isPlaying are set only
     * after that call returns without an IOException.
     */
    @Override
    public void onStartSuccess(Message message) {
        try {
            int size = message.reader().readInt();
            byte[] c = new byte[size];
            message.reader().read(c, 0, size);
            int[] cardHand = new int[c.length];
            for (int i = 0; i < c.length; i++) {
                cardHand[i] = c[i];
            }
            int size1 = message.reader().readByte();
            String[] playingName = new String[size1];
            for (int i = 0; i < size1; i++) {
                playingName[i] = message.reader().readUTF();
            }
            mainGame.mainScreen.curentCasino.startTableOk(cardHand, message,
                    playingName);
            mainGame.mainScreen.curentCasino.isStart = true;
            mainGame.mainScreen.curentCasino.isPlaying = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Spectator version of a game start. Only the player names are read here, and any exception,
     * including one from the stage's own parsing, is silently ignored.
     */
    @Override
    public void onStartForView(Message message) {
        try {
            int size = message.reader().readByte();
            String[] playingName = new String[size];
            for (int i = 0; i < size; i++) {
                playingName[i] = message.reader().readUTF();
            }
            mainGame.mainScreen.curentCasino.onStartForView(playingName,
                    message);

        } catch (Exception e) {

        }

    }

    @Override
    public void onSetTurn(Message message) {
        try {
            // Only the nick whose turn it is gets read here; the rest of the message is left for
            // setTurn.
            String nick = message.reader().readUTF();
            mainGame.mainScreen.curentCasino.setTurn(nick, message);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * The arguments were already decoded by a game handler and go to the current stage unchanged,
     * like the other card callbacks that follow.
     */
    @Override
    public void onFireCard(String nick, String turnname, int[] card) {
        mainGame.mainScreen.curentCasino.onFireCard(nick, turnname, card);
    }

    @Override
    public void onFireCT(String nick, int[] pos) {

    }

    @Override
    public void onFireCardFail() {
        mainGame.mainScreen.curentCasino.onFireCardFail();
    }

    @Override
    public void onGetCardNocFail() {

    }

    @Override
    public void onGetCardNocSuccess(String nick, int card) {
        mainGame.mainScreen.curentCasino.onGetCardNocSuccess(nick, card);
    }

    @Override
    public void onEatCardFail() {

    }

    @Override
    public void onEatCardSuccess(String from, String to, int card) {
        mainGame.mainScreen.curentCasino.onEatCardSuccess(from, to, card);
    }

    @Override
    public void onBalanceCard(String from, String to, int card) {
        mainGame.mainScreen.curentCasino.onBalanceCard(from, to, card);
    }

    /**
     * A leading short is read and discarded so the reader reaches the ready count. For each nick,
     * getPlayer gives -1 when no seat matches, and such entries only take part in the own-nick
     * check. A seat turning ready has its data reset before the ready mark is set.
     */
    @Override
    public void onReady(Message message) {
        try {
            message.reader().readShort();


            int totalReady = message.reader().readByte();

            for (int i = 0; i < totalReady; i++) {
                String nick = message.reader().readUTF();
                boolean ready = message.reader().readBoolean();

                int pl = mainGame.mainScreen.curentCasino.getPlayer(nick);
                if (pl != -1) {
                    if (ready) {
                        mainGame.mainScreen.curentCasino.players[pl].resetData();
                    }
                    mainGame.mainScreen.curentCasino.players[pl]
                            .setReady(ready);
                }

                // For the player's own nick, becoming unready shows the ready button only in PHOM,
                // TLMN and SAM. Becoming ready disables the table buttons.
                if (nick.equals(BaseInfo.gI().mainInfo.nick)) {
                    if (!ready) {
                        if (mainGame.gameID == GameID.PHOM || mainGame.gameID == GameID.TLMN || mainGame.gameID == GameID.SAM) {
                            mainGame.mainScreen.curentCasino.btn_sansang.setVisible(true);
                        }
                    } else {
                        mainGame.mainScreen.curentCasino.disableAllBtnTable();
                    }
                }


            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onListUserInRoom(Message message) {
    }

    @Override
    public void onInfoU(String nick) {

    }

    @Override
    public void onInfoMom(String nick) {

    }

    @Override
    public void onAttachCard(String from, String to, int cards[], int cardsgui[]) {
        mainGame.mainScreen.curentCasino.onAttachCard(from, to, cards, cardsgui);

    }

    /**
     * The payload is a nick, an int count and that many card bytes widened to int, the same layout
     * as the hand in onStartSuccess.
     */
    @Override
    public void onAllCardPlayerFinish(Message ms) {
        try {
            String nick = ms.reader().readUTF();
            int size = ms.reader().readInt();
            byte[] c = new byte[size];
            ms.reader().read(c, 0, size);
            int[] card = new int[c.length];
            for (int i = 0; i < c.length; i++) {
                card[i] = c[i];
            }
            mainGame.mainScreen.curentCasino.allCardFinish(nick, card);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public void onFinishGame(Message message) {
        // Parsing of the result is left entirely to the current stage.
        mainGame.mainScreen.curentCasino.onFinishGame(message);
    }

    @Override
    public void onDropPhomSuccess(String nick, int[] arrayPhom) {
        mainGame.mainScreen.curentCasino.onDropPhomSuccess(nick, arrayPhom);
    }

    @Override
    public void onDropPhomFail() {

    }

    /**
     * A CHUONG invite returns before any check and is never shown. Unknown game ids are shown with
     * an empty game name. The inviter's display name is used unless it is empty, in which case the
     * nick is used.
     */
    @Override
    public void onInvite(String nickInvite, String displayNameInvite,
                         final byte gameid, final short tblid, final long money,
                         final long minMoney, final long maxMoney) {
        String gameName = "";
        switch (gameid) {
            case GameID.PHOM:
                // phom
                gameName = "Game Phỏm";
                break;
            case GameID.TLMN:
                // tal
                gameName = "Game Tiến Lên Miền Nam";
                break;
            case GameID.XITO:
                // xito
                gameName = "Game Xito";
                break;
            case GameID.MAUBINH:
                // mb
                gameName = "Game Mậu Binh";
                break;
            case GameID.BACAY:
                // bacay
                gameName = "Game Ba Cây";
                break;
            case GameID.LIENG:
                // lieng
                gameName = "Game Liêng";
                break;
            case GameID.SAM:
                gameName = "Game Sâm";
                break;
            case GameID.CHUONG:
                return;
            case GameID.POKER:
                gameName = "Game Pocker";
                break;

            case GameID.XOCDIA:
                gameName ="Game Xóc Đĩa";
                break;
            default:
                break;
        }
        // The invite appears only when invites are accepted (isNhanLoiMoiChoi, set on login),
        // neither the top-up dialog nor dialogConfirm3 is showing, and the current stage is
        // neither XengStage nor TaiXiuStage.
        if (BaseInfo.gI().isNhanLoiMoiChoi && !mainGame.mainScreen.dialogNapTien.isShowing && !mainGame.mainScreen.dialogConfirm3.isShowing
                && !(mainGame.mainScreen.curentCasino instanceof XengStage) && !(mainGame.mainScreen.curentCasino instanceof TaiXiuStage)) {
            mainGame.mainScreen.dialogConfirm3.onShow((displayNameInvite
                            .equals("") ? nickInvite : displayNameInvite)
                            + " mời bạn chơi " + gameName
                            + ", mức cược là "
                            + money
                            + "Xu" + ", bạn có đồng ý không?",
                    new ChildScrListener() {

                        @Override
                        public void onChildScrDismiss() {
                            // On acceptance minMoney becomes moneyNeedTable. A maxMoney of -1
                            // accepts the invite and joins the table straight away with the
                            // waiting dialog up. Any other value opens the withdrawal dialog with
                            // the min and max amounts instead.
                            if (Res.onClickOk) {
                                BaseInfo.gI().moneyNeedTable = minMoney;
                                if (maxMoney == -1) {
                                    SendData.onAcceptInviteFriend(gameid, tblid, -1);
                                    SendData.onJoinTablePlay(
                                            BaseInfo.gI().mainInfo.nick, tblid,
                                            "", -1);

                                    mainGame.mainScreen.dialogWaitting
                                            .onShow();
                                } else {
                                    // hien man hinh rut tien
                                    mainGame.mainScreen.dialogRutTien.onShow(
                                            minMoney, maxMoney, 1, tblid, 2,
                                            gameid, 0);
                                }

                                mainGame.mainScreen.dialogConfirm3.onHide();
                            }
                        }
                    });

        }

    }

    @Override
    public void onNotInvite(String nickInvite) {

    }

    @Override
    public void onResponseInviteOK(String nick) {

    }

    @Override
    public void onResponseRefusetInvite(String nick) {

    }

    @Override
    public void onTopRich(Message message) {

    }

    /**
     * The two strings are final so the dismissal listener can capture them. The SMS body and
     * destination go to mainGame.ui only when the player confirms.
     */
    @Override
    public void onRegSuccess(Message msg) {
        try {
            mainGame.mainScreen.dialogWaitting.onHide();

            final String sms = msg.reader().readUTF();
            final String ds = msg.reader().readUTF();
            mainGame.mainScreen.dialogConfirm.onShow("Chương trình sẽ gửi tin nhắn để đăng ký tài khoản, bạn có đồng ý không?", "",new ChildScrListener() {

                @Override
                public void onChildScrDismiss() {
                    if (Res.onClickOk) {
                        mainGame.ui.onSendSMS(sms, ds);
                    }
                }
            });
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRegFail(String info) {
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.dialogThongBao.onShow(info);

    }

    @Override
    public void onReceiveCapcha(byte arrByteImage) {
    }

    @Override
    public void onKickFail() {

    }


    /**
     * Hiding first makes the kick notice replace any notice already open.
     */
    @Override
    public void onKickOK() {
        mainGame.mainScreen.dialogThongBao.onHide();
        mainGame.mainScreen.dialogThongBao.onShow("Bạn bị đuổi khỏi bàn chơi!");
    }


    /**
     * Any open confirm dialog is replaced. On OK the top-up dialog is hidden and reopened with
     * argument 1.
     */
    @Override
    public void onSysKick() {
        mainGame.mainScreen.dialogConfirm.onHide();
        mainGame.mainScreen.dialogConfirm.onShow(
                "Tài khoản của bạn không đủ tiền để chơi tiếp.\n Bạn có muốn nạp thêm tiền?",
                "", new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                        if (Res.onClickOk) {
                            mainGame.mainScreen.dialogNapTien.onHide();
                            if (BaseInfo.gI().checkHettien()) {
                                mainGame.mainScreen.dialogNapTien.onShow(1);

                            } else {
                                mainGame.mainScreen.dialogNapTien.onShow(1);

                            }

                        }

                    }
                });
    }

    @Override
    public void onViewFail() {

    }

    @Override
    public void onUpdateWaittingRoom(int totalRoom, Message message) {

    }

    @Override
    public void onChatMessage(String nick, String msg, boolean out) {
        mainGame.mainScreen.curentCasino.onMsgChat(nick, msg);
    }

    @Override
    public void onUpdateVersion(String version, String link, String decription) {

    }

    @Override
    public void onInfoGM(String info) {

    }

    @Override
    public void onUpdateProfile(int code, String info) {
        mainGame.mainScreen.dialogThongBao.onShow("Cập nhật thông tin cá nhân thành công");

    }

    /**
     * Type 0 asks for a phone number and -1 reports failure. Type 1 closes the phone dialog if it
     * is open, then reads avatar id, display name, gender byte and phone before refreshing the
     * room header. Other values only hide the waiting dialog.
     */
    @Override
    public void onLoginfirst(Message message) {
        try {
            byte type = message.reader().readByte();
            mainGame.mainScreen.dialogWaitting.onHide();
            if (type == 0) {
                mainGame.mainScreen.dialogNhapSDT.onShow();
            } else if (type == -1) {
                mainGame.mainScreen.dialogThongBao.onShow("Không thành công");
            } else if (type == 1) {
                if (mainGame.mainScreen.dialogNhapSDT.isShowing)
                    mainGame.mainScreen.dialogNhapSDT.onHide();
                BaseInfo.gI().mainInfo.idAvata = message.reader().readInt();
                BaseInfo.gI().mainInfo.displayname = message.reader().readUTF();
                BaseInfo.gI().mainInfo.gioitinh = message.reader().readByte();
                BaseInfo.gI().mainInfo.phoneNumber = message.reader().readUTF();
                System.out.println(BaseInfo.gI().mainInfo.gioitinh);
                mainGame.mainScreen.room.setNewInfo_user();

            }


        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFriendList(Message message) {

    }

    /**
     * The new list is built first and swapped into allMess only after every record is read. A read
     * error jumps past the swap and leaves the previous mailbox intact.
     */
    @Override
    public void onInboxMessage(Message message) {
        try {
            ArrayList<MessInfo> homThu = new ArrayList<MessInfo>();
            int total = message.reader().readByte();
            for (int i = 0; i < total; i++) {
                MessInfo info = new MessInfo();
                info.id = message.reader().readInt();
                info.guitu = message.reader().readUTF();
                info.guiLuc = message.reader().readUTF();
                info.noiDung = message.reader().readUTF();
                info.isread = message.reader().readByte();
                homThu.add(info);
            }
            BaseInfo.gI().allMess.clear();
            BaseInfo.gI().allMess.addAll(homThu);

            mainGame.mainScreen.dialogWaitting.onHide();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSendMessage(Message message) {

    }

    @Override
    public void onDelMessage(Message message) {

    }

    /**
     * Keeps the unread counter from going below zero; the payload is not read.
     */
    @Override
    public void onReadMessage(Message message) {
        if (BaseInfo.gI().soTinNhan > 0) {
            BaseInfo.gI().soTinNhan--;
        }

    }

    @Override
    public void onUnReadMessage(Message messge) {
        try {
            BaseInfo.gI().soTinNhan = messge.reader().readInt();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A first byte of -99 marks a prefixed form: the real game id follows, then a UTF string that
     * is read and dropped. Any read error is ignored, leaving gameID with whatever value it held
     * at that point.
     */
    @Override
    public void onGameID(Message message) {
        try {
            mainGame.gameID = message.reader().readByte();
            if (mainGame.gameID == -99) {
                mainGame.gameID = message.reader().readByte();
                message.reader().readUTF();
            }
        } catch (Exception ex) {

        }

        // Each game sets a card type on Card and the game handler ProcessHandler should consult
        // next. MAUBINH sets only the card type, and unknown ids change neither, so the previous
        // second handler stays in place. BACAY and SAM share TLMNHandler; LIENG and POKER share
        // XiToHandler.
        switch (mainGame.gameID) {
            case GameID.PHOM:// phỏm
                Card.setCardType(0);
                ProcessHandler.setSecondHandler(PHandler.getInstance());
                break;
            case GameID.TLMN:// tiến lên
                Card.setCardType(1);
                ProcessHandler.setSecondHandler(TLMNHandler.getInstance());
                break;
            case GameID.XITO://xito
                Card.setCardType(0);
                ProcessHandler.setSecondHandler(XiToHandler.getInstance());
                break;
            case GameID.MAUBINH: // Mậu Binh
                Card.setCardType(1);
                break;
            case GameID.BACAY: // Bài 3 Cây
                Card.setCardType(0);
                ProcessHandler.setSecondHandler(TLMNHandler.getInstance());
                break;
            case GameID.LIENG:
                Card.setCardType(0); // Bài Liêng
                ProcessHandler.setSecondHandler(XiToHandler.getInstance());
                break;
            case GameID.SAM:
                Card.setCardType(1);// sâm
                ProcessHandler.setSecondHandler(TLMNHandler.getInstance());
                break;
            case GameID.POKER:
                Card.setCardType(1);
                ProcessHandler.setSecondHandler(XiToHandler.getInstance());
                break;

            default:
                break;
        }

    }

    @Override
    public void onPass() {

    }

    @Override
    public void onMessageServer(String info) {
        // Hide-then-show lets a new server notice replace one already open, and the waiting dialog
        // is cleared at the same time.
        mainGame.mainScreen.dialogThongBao.onHide();
        mainGame.mainScreen.dialogWaitting.onHide();
        mainGame.mainScreen.dialogThongBao.onShow(info);
    }

    @Override
    public void onRankUser(String nick, int rank) {

    }

    @Override
    public void onStoreAvatar(Message msg) {

    }

    @Override
    public void onUseItem(int idItem) {

    }

    @Override
    public void onDelItem(int idItem) {

    }

    @Override
    public void onActive(Message msg) {

    }

    @Override
    public void onMsgChat(String from, String msg) {

    }

    @Override
    public void onSetMoneyTable(long money) {
        mainGame.mainScreen.curentCasino.onSetMoneyTable(money);
    }

    /**
     * Reads another user's profile into a fresh MainInfo. The field order differs from onProfile:
     * last login, avatar link and avatar id come after the trade count, and isVIP arrives as an
     * int cast to byte. The two parsers are therefore not interchangeable.
     */
    @Override
    public void onDetailUser(Message message) {
        try {
            MainInfo m = new MainInfo();
            m.nick = message.reader().readUTF();
            m.userID = message.reader().readLong();
            m.money = message.reader().readLong();
            m.name = message.reader().readUTF();
            m.displayname = message.reader().readUTF();
            m.exp = message.reader().readLong();
            m.score_vip = message.reader().readLong();
            m.total_money_charging = message.reader().readLong();
            m.total_time_play = message.reader().readLong();
            m.soLanThang = message.reader().readUTF();
            System.out.println("soLanThang: " + m.soLanThang);
            m.soLanThua = message.reader().readUTF();
            m.soTienMax = message.reader().readLong();
            m.soGDThanhCong = message.reader().readInt();
            m.LanDangNhapCuoi = message.reader().readUTF();
            m.link_Avatar = message.reader().readUTF();
            m.idAvata = message.reader().readInt();
            m.gioitinh = message.reader().readByte();
            m.isVIP =(byte) message.reader().readInt();
            mainGame.mainScreen.dialogWaitting.onHide();
            mainGame.mainScreen.dialogThongTin.onHide();
            mainGame.mainScreen.dialogThongTin2.onHide();
            boolean isMaster;
            if(BaseInfo.gI().mainInfo.nick.equals(mainGame.mainScreen.curentCasino.masterID)) {
                isMaster = true;
            } else {
                isMaster = false;
            }
            // Outside the menu, dialogThongTin2 is shown and told whether the player is the table
            // master, by comparing the own nick with curentCasino.masterID. On the menu,
            // dialogThongTin is used.
            if(mainGame.mainScreen.currenStage != mainGame.mainScreen.menu) {
                mainGame.mainScreen.dialogThongTin2.onShow(m,isMaster);
            } else {
                mainGame.mainScreen.dialogThongTin.onShow(m);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The first byte goes to isCharging. Then exactly two SMS entries are read, each a discarded
     * UTF, a syntax and a port, followed by the promotion text and its percent for the menu label.
     */
    @Override
    public void onInfoSMS(Message message) {
        try {
            int len = message.reader().readByte();
            BaseInfo.gI().isCharging = len;
            for (int i = 0; i < 2; i++) {

                message.reader().readUTF();

                String syntax = message.reader().readUTF();

                short port = message.reader().readShort();
                // the hundreds digit of the port picks the 10 or 15 syntax
                int type = port % 1000 / 100;
                // For example, port 1634 gives 634 and then 6, filling the 10 slot, and 1734 gives
                // 7 and the 15 slot. Any other digit falls back to position: the first entry goes
                // to the 10 slot and the second to the 15 slot.
                if (type == 6) {
                    BaseInfo.gI().syntax10 = syntax;
                    BaseInfo.gI().port10 = "" + port;
                } else if (type == 7) {
                    BaseInfo.gI().syntax15 = syntax;
                    BaseInfo.gI().port15 = "" + port;
                } else {
                    if (i == 0) {
                        BaseInfo.gI().syntax10 = syntax;
                        BaseInfo.gI().port10 = "" + port;
                    } else {
                        BaseInfo.gI().syntax15 = syntax;
                        BaseInfo.gI().port15 = "" + port;
                    }
                }
            }
            String khuyenmai = message.reader().readUTF();
            int phantram = message.reader().readInt();
            mainGame.mainScreen.menu.setKhuyenMai("KM " + phantram + "%", khuyenmai);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSetNewMaster(String nick) {
        mainGame.mainScreen.curentCasino.setMaster(nick);
    }

    @Override
    public void onNickCuoc(long moneyInPot, long soTienTo, long moneyBoRa, String nick, Message message) {
        mainGame.mainScreen.curentCasino.onNickCuoc(moneyInPot, soTienTo, moneyBoRa, nick, message);
    }

    @Override
    public void onNickCuocFail() {

    }

    @Override
    public void onNickTheo(long money, String nick, Message message) {
        mainGame.mainScreen.curentCasino.onHaveNickTheo(money, nick, message);
    }

    @Override
    public void onNickSkip(String nick, String turnName) {
        mainGame.mainScreen.curentCasino.onNickSkip(nick, turnName);
    }

    @Override
    public void onNickSkip(String nick, Message msg) {
        mainGame.mainScreen.curentCasino.onNickSkip(nick, msg);
    }

    @Override
    public void onAddMoreMoney(String nick, long money, long totalMoney) {

    }

    @Override
    public void onReceiveImageAvatar(Message msg) {

    }

    @Override
    public void onUpdateMoneyMessage(String content, int isFree, long money) {
        // The local balance is overwritten with the server's total rather than adjusted.
        BaseInfo.gI().mainInfo.money = money;
    }

    @Override
    public void onUpdateVersion(Message message) {
        // Only stores the values; onLoginSuccess shows the update prompt from them later.
        try {
            mainGame.updateType = message.reader().readByte();
            mainGame.linkUpdate = message.reader().readUTF();
            mainGame.mess = message.reader().readUTF();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onGetPass(Message message) {
        try {
            // The SMS body and destination are read into finals so the confirm listener can send
            // them through mainGame.ui on OK.
            mainGame.mainScreen.dialogWaitting.onHide();
            // Nhận sms syntax
            final String sms = message.reader().readUTF();
            final String ds = message.reader().readUTF();
            mainGame.mainScreen.dialogConfirm.onShow("Chương trình sẽ gửi tin nhắn để lấy lại mật khẩu (phí 1000đ), bạn có đồng ý không?", "",new ChildScrListener() {

                @Override
                public void onChildScrDismiss() {
                    if (Res.onClickOk) {
                        mainGame.ui.onSendSMS(sms, ds);
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceiveAddNickChat(Message message) {

    }

    /**
     * A count of 0 shows a busy notice. A positive count lists each candidate's name, display name
     * and formatted money with a ' Xu' suffix in the invite dialog. A negative count shows nothing
     * beyond hiding the waiting dialog.
     */
    @Override
    public void onListInvite(Message msg) {
        try {
            short total = msg.reader().readShort();
            ArrayList<InProfile> listinfo = new ArrayList<InProfile>();
            mainGame.mainScreen.dialogWaitting.onHide();
            if (total == 0) {
                // khong co ai dang roi ban
                mainGame.mainScreen.dialogThongBao.onHide();
                mainGame.mainScreen.dialogThongBao.onShow(
                        "Tất cả người chơi đều đang bận!",
                        new ChildScrListener() {

                            @Override
                            public void onChildScrDismiss() {
                            }
                        });

            } else if (total > 0) {
                // mời bạn chơi
                for (int i = 0; i < total; i++) {
                    String name = msg.reader().readUTF();
                    String displayname = msg.reader().readUTF();
                    long money = msg.reader().readLong();
                    InProfile in = new InProfile(name, displayname, BaseInfo.formatMoney(money) + " Xu", 0, false);
                    listinfo.add(in);
                }
                mainGame.mainScreen.dialogMoiBan.onShow(listinfo);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onGetListXS(Message message) {

    }

    @Override
    public void onGetListInfoXS(Message message) {

    }

    @Override
    public void onThongKe(Message message) {

    }

    @Override
    public void onSoiCau(Message message) {

    }

    @Override
    public void onCuocQuaySo(Message message) {

    }

    @Override
    public void onStartQuaySo(Message message) {

    }

    @Override
    public void onFightCaro(Message message) {

    }

    @Override
    public void onCapNhatXSFail(Message message) {

    }

    @Override
    public void onInfoPockerTbale(Message message) {
        // Poker table info, added table cards, rule changes and money updates go to the current
        // stage, the messages unread here.
        mainGame.mainScreen.curentCasino.onInfo(message);
    }

    @Override
    public void onAddCardTbl(Message message) {
        mainGame.mainScreen.curentCasino.onAddCardTbl(message);
    }

    @Override
    public void onChangeRuleTbl(byte ruleType) {
        mainGame.mainScreen.curentCasino.setLuatChoi(ruleType);
    }

    @Override
    public void onUpdateMoneyTbl(Message message) {
        mainGame.mainScreen.curentCasino.onUpdateMoneyTbl(message);
    }

    @Override
    public void onUpdateRank(Message message) {

    }

    @Override
    public void onFinishTurnTLMN(Message message) {
        // The message is not read; the stage is only told that the turn ended.
        mainGame.mainScreen.curentCasino.onFinishTurn();
    }

    /**
     * Same two-block parsing, merge order and sort as onListTable, but it stays on the current
     * stage and only rebuilds the room scroll pane on the render thread. Here the first block
     * shares one outer try, so a read error there ends the whole update.
     */
    @Override
    public void onUpdateRoom(int totalRoom, Message message) {
        ArrayList<TableItem> temp = new ArrayList<>();
        try {
            mainGame.listTable.clear();
            for (int i = 0; i < totalRoom; i++) {
                TableItem ctb = new TableItem();

                ctb.id = message.reader().readShort();
                ctb.status = message.reader().readByte();
                ctb.nUser = message.reader().readByte();
                ctb.lock = message.reader().readByte();
                ctb.money = message.reader().readLong();
                ctb.needMoney = message.reader().readLong();
                ctb.maxMoney = message.reader().readLong();
                ctb.maxUser = message.reader().readByte();


                mainGame.listTable.add(ctb);


            }
            try {
                int totalTBC = message.reader().readUnsignedShort();
                for (int i = 0; i < totalTBC; i++) {
                    TableItem ctb = new TableItem();
                    ctb.id = message.reader().readShort();
                    ctb.status = message.reader().readByte();
                    ctb.nUser = message.reader().readByte();
                    ctb.lock = message.reader().readByte();
                    ctb.money = message.reader().readLong();
                    ctb.needMoney = message.reader().readLong();
                    ctb.maxMoney = message.reader().readLong();
                    ctb.maxUser = message.reader().readByte();

                    temp.add(ctb);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            for (int i = 0; i < mainGame.listTable.size(); i++) {
                try {
                    temp.add(mainGame.listTable.get(i));
                } catch (Exception e) {
                }

            }
            ListTableComparator listTableComparator = new ListTableComparator(temp);
            listTableComparator.sort();
            mainGame.listTable.clear();
            mainGame.listTable.addAll(listTableComparator.listTable_sorted);
            mainGame.mainScreen.dialogWaitting.onHide();
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    mainGame.mainScreen.room.createScollPane(mainGame.listTable);
                }
            });
            mainGame.mainScreen.dialogWaitting.onHide();
        } catch (IOException ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void onJoinVQMM(Message msg) {

    }

    @Override
    public void onStartVQMM(Message message) {

    }

    @Override
    public void onGetPhoneCSKH(Message message) {
        try {
            // The support phone number is kept in Res and also saved to preferences.
            Res.TXT_PhoneNumber = message.reader().readUTF();
            mainGame.myPref.putPhone(Res.TXT_PhoneNumber);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetAlertLink(Message message) {
        try {
            // Type 0 carries nothing. Type 1 appends a title and link to msgAlert, then replaces
            // newlines with spaces in the alert at index 0, the head of that list.
            byte type = message.reader().readByte();
            if (type == 0) {

            } else if (type == 1) {
                String title = message.reader().readUTF();
                String link = message.reader().readUTF();
                AlertMess al = new AlertMess();
                al.mess = title;
                al.link = link;
                BaseInfo.gI().msgAlert.add(al);
                if (BaseInfo.gI().msgAlert.get(0).mess.contains("\n")) {
                    BaseInfo.gI().msgAlert.get(0).mess = BaseInfo.gI().msgAlert.get(0).mess.replace("\n", " ");

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGetBoxGift(Message message) {

    }

    /**
     * Reads len result records in order and gives each a rank equal to its position, starting at
     * 1. Only records with positive money are kept, and the finished list goes to the current
     * stage.
     */
    @Override
    public void infoWinPlayer(Message message) {
        try {
            int len = message.reader().readByte();
            Vector<InfoWinTo> info = new Vector<>();
            for (int i = 0; i < len; i++) {
                InfoWinTo in = new InfoWinTo();
                in.name = message.reader().readUTF();
                in.rank = i + 1;
                in.money = message.reader().readLong();
                in.type = message.reader().readByte();
                in.typeCard = message.reader().readByte();
                byte len2 = message.reader().readByte();
                in.arrCard = new byte[len2];
                for (int j = 0; j < len2; j++) {
                    in.arrCard[j] = message.reader().readByte();
                }

                if (in.money > 0) {
                    info.add(in);
                    int l = info.size() - 1;
                    // same values in the last five cards share the previous winner's rank
                    if (info.get(l).arrCard.length > 0 && l > 0) {
                        // k starts the comparison five cards from the end. Both the new hand and
                        // the previous kept hand are indexed with j, so each is expected to hold
                        // at least five cards.
                        int k = in.arrCard.length - 5;
                        boolean isSame = true;
                        for (int j = k; j < in.arrCard.length; j++) {
                            // Cards are compared by value modulo 13, so cards 14 and 1 both give 1
                            // and count as equal.
                            if (info.get(l).arrCard[j] % 13 != info.get(l - 1).arrCard[j] % 13) {
                                isSame = false;
                                break;
                            }
                        }
                        if (isSame) {
                            info.get(l).rank = info.get(l - 1).rank;
                        }
                    }


                }




            }
            mainGame.mainScreen.curentCasino.onInfoWinPlayer(info);

        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onPostGoogle(Message message) {

    }

    @Override
    public void InfoCardPlayerInTbl(Message ms) {
        mainGame.mainScreen.curentCasino.InfoCardPlayerInTbl(ms);
    }

    /**
     * Gifts are split by type: 1 goes to giftTheCao and every other type to giftPhanQua. Both
     * lists are cleared first, so the result replaces the old one. The trailing int is stored as
     * tiendu_doithuong. The dialog opens only if everything parsed, since any exception is
     * swallowed.
     */
    @Override
    public void InfoGift(Message message) {

        try {
            BaseInfo.gI().giftTheCao.clear();
            BaseInfo.gI().giftPhanQua.clear();
            int size = message.reader().readInt();
            for (int i = 0; i < size; i++) {
                GiftInfo gift = new GiftInfo();
                gift.id = message.reader().readInt();
                gift.type = message.reader().readInt();
                gift.name = message.reader().readUTF();
                gift.cost = message.reader().readLong();
                gift.telco = message.reader().readUTF();
                gift.price = message.reader().readLong();
                gift.des = message.reader().readUTF();
                gift.links = message.reader().readUTF();
                System.out.println(gift.links);
                if (gift.type == 1) {
                    BaseInfo.gI().giftTheCao.add(gift);
                } else {
                    BaseInfo.gI().giftPhanQua.add(gift);
                }
            }
            BaseInfo.gI().tiendu_doithuong = message.reader().readInt();

            mainGame.mainScreen.dialogDoiThuong.onShow();
            mainGame.mainScreen.dialogWaitting.onHide();
        } catch (Exception e) {
        }

    }

    @Override
    public void onGetMoney() {


        // With automatic withdrawal on, the request asks for soTienRut, or for the whole balance
        // when that is smaller. With money 3,000 and soTienRut 5,000 it asks for 3,000.
        if (BaseInfo.gI().tuDongRutTien) {
            if (BaseInfo.gI().mainInfo.money < BaseInfo.gI().soTienRut) {
                SendData.onSendGetMoney(BaseInfo.gI().mainInfo.money);
            } else {
                SendData.onSendGetMoney(BaseInfo.gI().soTienRut);
            }
        }

        else {

            // Without automatic withdrawal, checkHettien chooses between a top-up offer and a
            // dialog to withdraw within currentMinMoney and currentMaxMoney.
            if (BaseInfo.gI().checkHettien()) {
                mainGame.mainScreen.dialogConfirm.onHide();
                mainGame.mainScreen.dialogConfirm.onShow(
                        "Không đủ tiền để rút, bạn có muốn nạp thêm?", "",
                        new ChildScrListener() {

                            @Override
                            public void onChildScrDismiss() {
                                if (Res.onClickOk) {
                                    mainGame.mainScreen.dialogNapTien.onHide();
                                    mainGame.mainScreen.dialogNapTien.onShow(1);
                                }

                            }
                        });
            } else {

                mainGame.mainScreen.dialogConfirm.onHide();
                mainGame.mainScreen.dialogConfirm.onShow(
                        "Không đủ tiền, bạn có muốn lấy\n thêm để tiếp tục chơi?",
                        "", new ChildScrListener() {

                            @Override
                            public void onChildScrDismiss() {
                                if (Res.onClickOk) {
                                    mainGame.mainScreen.dialogRutTien.onShow(
                                            BaseInfo.gI().currentMinMoney,
                                            BaseInfo.gI().currentMaxMoney, 2, 0,
                                            0, 0, 1);
                                }

                            }
                        });
            }
        }
    }

    @Override
    public void onTimeAuToStart(Message message) {
        try {
            // The seconds value is a single byte and is passed on cast back to byte.
            int time = message.reader().readByte();//time(s)
            mainGame.mainScreen.curentCasino.onTimeAuToStart((byte) time);
        } catch (Exception e) {
        }


    }

    @Override
    public void startFlip(Message message) {
        try {
            int time = message.reader().readByte();//time(s)
            // The stage receives the countdown together with System.currentTimeMillis() taken when
            // the message arrives.
            mainGame.mainScreen.curentCasino.startFlip((byte) time, System.currentTimeMillis());
        } catch (Exception e) {
        }
    }

    @Override
    public void onCardFlip(Message msg) {
        try {
            int pos = msg.reader().readByte();
            mainGame.mainScreen.curentCasino.onCardFlip((byte) pos);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateVersionNew(final String link) {
        mainGame.mainScreen.dialogWaitting.onHide();
        // The link opens only on OK; cancelling leaves the player where they are.
        mainGame.mainScreen.dialogConfirm.onShow("Cập nhập phiên bản?", "", new ChildScrListener() {

            @Override
            public void onChildScrDismiss() {
                if (Res.onClickOk) {
                    Gdx.net.openURI(link);
                }
            }
        });
    }

    @Override
    public void onIntroduceFriend(final String mess, final String link) {
        // On OK the message and link, joined by a newline, go to the SMS sender with an empty
        // destination. The waiting dialog is hidden right after the prompt is shown.
        mainGame.mainScreen.dialogConfirm.onShow("Nhập số điện thoại, bạn có đồng ý không?", "", new ChildScrListener() {

            @Override
            public void onChildScrDismiss() {
                if (Res.onClickOk) {
                    mainGame.ui.onSendSMS(mess + "\n" + link, "");
                }
            }
        });
        mainGame.mainScreen.dialogWaitting.onHide();
    }

    @Override
    public void onRankMauBinh(Message message) {
        mainGame.mainScreen.curentCasino.onRankMauBinh(message);
    }

    @Override
    public void onFinalMauBinh(String name) {
        mainGame.mainScreen.curentCasino.onFinalMauBinh(name);
    }

    @Override
    public void onWinMauBinh(String name, byte typeCard) {
        mainGame.mainScreen.curentCasino.onWinMauBinh(name, typeCard);
    }

    @Override
    public void onInfoMe(Message message) {
        mainGame.mainScreen.curentCasino.onInfome(message);

    }

    @Override
    public void onBeginRiseBacay(Message message) {
        mainGame.mainScreen.curentCasino.onBeginRiseBacay(message);

    }

    @Override
    public void onFlip3Cay(Message ms) {
        mainGame.mainScreen.curentCasino.onFlip3Cay(ms);
    }

    @Override
    public void onCuoc3Cay(Message ms) {
        mainGame.mainScreen.curentCasino.onCuoc3Cay(ms);
    }

    @Override
    public void onJoinView(Message message) {
        // numberPlayer 9 passes 1 as setCasino's second argument and any other count passes 0;
        // onJoinTablePlaySuccess makes the same choice.
        if(BaseInfo.gI().numberPlayer == 9) {
            mainGame.mainScreen.setCasino(mainGame.gameID,1);
        } else {
            mainGame.mainScreen.setCasino(mainGame.gameID,0);
        }
        mainGame.mainScreen.curentCasino.onJoinView(message);
        mainGame.mainScreen.dialogWaitting.onHide();

    }

    @Override
    public void onExitView(Message message) {
        // Clears the table, returns to backState and ends spectator mode by clearing isView.
        mainGame.mainScreen.curentCasino.resetData();
        mainGame.mainScreen.setStage(mainGame.mainScreen.backState);
        BaseInfo.gI().isView = false;
        mainGame.mainScreen.dialogWaitting.onHide();

    }

    @Override
    public void onChangeName(Message message) {
        try {
            // The result text is read before the new name, which follows only when type is 1; the
            // notice is shown in both cases.
            byte type = message.reader().readByte();
            String info = message.reader().readUTF();
            if (type == 1) {
                BaseInfo.gI().mainInfo.displayname = message.reader().readUTF();
                mainGame.mainScreen.room.setNewInfo_user();
                mainGame.mainScreen.menu.setNewInfo_user();
            }
            mainGame.mainScreen.dialogThongBao.onShow(info);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdataAvata(Message message) {
        try {
            // The leading byte is read only to reach the text. The headers are refreshed even when
            // reading fails, since those calls sit outside the try.
            message.reader().readByte();
            String info = message.reader().readUTF();
            mainGame.mainScreen.dialogThongBao.onShow(info);
        } catch (IOException e) {
            e.printStackTrace();
        }
        mainGame.mainScreen.room.setNewInfo_user();
        mainGame.mainScreen.menu.setNewInfo_user();
    }

    @Override
    public void onCreateTable(Message message) {
        try {
            byte type = message.reader().readByte();
            // On success the table-creation dialog is closed, if showing, once the notice is
            // dismissed. On failure a plain notice replaces any open one.
            if (type == 1) {
                mainGame.mainScreen.dialogThongBao.onShow("Tạo bàn thành công", 2, new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                        if(mainGame.mainScreen.dialogTaoBan.isShowing)
                            mainGame.mainScreen.dialogTaoBan.onHide();
                    }
                });
            } else {
                mainGame.mainScreen.dialogThongBao.onHide();
                mainGame.mainScreen.dialogThongBao.onShow("Tạo bàn thất bại");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onListItem(Message message) {
        try {
            // Each item record is an int id, a UTF name and an int price, read in that order.
            int size = message.reader().readInt();
            for (int i = 0; i < size; i++) {
                ItemInfo item = new ItemInfo();
                item.id = message.reader().readInt();
                item.name = message.reader().readUTF();
                item.price = message.reader().readInt();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBuyItem(Message message) {
        try {
            byte type = message.reader().readByte();
            if (type == 0) {
                // Java evaluates arguments left to right, so the int id and the two strings are
                // read from the stream in the order onNemDaocu receives them.
                mainGame.mainScreen.curentCasino.onNemDaocu(message.reader().readInt(), message.reader().readUTF(), message.reader().readUTF());
            } else {
                mainGame.mainScreen.dialogThongBao.onHide();
                mainGame.mainScreen.dialogThongBao.onShow("Không ném được đạo cụ!");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceiveFreeMoney(Message message) {
        try {
            // Type 1 adds the amount to the local balance and reports it; any other type reports
            // that the player does not qualify.
            byte type = message.reader().readByte();
            if (type == 1) {
                long tiencong = message.reader().readLong();
                BaseInfo.gI().mainInfo.money += tiencong;
                mainGame.mainScreen.dialogThongBao.onHide();
                mainGame.mainScreen.dialogThongBao.onShow("Bạn đã được cộng " + tiencong + " tiền free");
            } else {
                mainGame.mainScreen.dialogThongBao.onHide();
                mainGame.mainScreen.dialogThongBao.onShow("Bạn không đủ điều kiện nhận tiền free");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onRateScratchCard(Message message) {
        // Each rate is a card value and coin pair stored as TyGia. The two SMS amounts follow,
        // then the top-up dialog rebuilds its SMS section.
        if(BaseInfo.gI().list_tygia != null) {
            BaseInfo.gI().list_tygia.clear();
        }
        try {
            int size = message.reader().readInt();
            for(int i=0;i<size;i++) {
                int menhgia = message.reader().readInt();
                int xu = message.reader().readInt();
                TyGia tygia = new TyGia(menhgia,xu);
                BaseInfo.gI().list_tygia.add(tygia);
            }
            BaseInfo.gI().sms10 = message.reader().readInt();
            BaseInfo.gI().sms15 = message.reader().readInt();
            mainGame.mainScreen.dialogNapTien.initSMS();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onXuToNick(Message message) {
        try {
            // The amount is present, and added, only when type is 1; the result text is read and
            // shown in every case.
            byte type = message.reader().readByte();
            if (type == 1) {
                long xu = message.reader().readLong();

                BaseInfo.gI().mainInfo.money+=xu;
            }
            String info = message.reader().readUTF();
            mainGame.mainScreen.dialogThongBao.onShow(info);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onXuToChip(Message message) {
        try {
            // On success the first long is subtracted from the balance, and the second is read
            // only to skip past it.
            byte type = message.reader().readByte();
            if (type == 1) {
                long xu = message.reader().readLong();
                message.reader().readLong();

                BaseInfo.gI().mainInfo.money-=xu;
            }
            String info = message.reader().readUTF();
            mainGame.mainScreen.dialogThongBao.onShow(info);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every title goes into the scrolling menu text, joined by a semicolon and a run of spaces:
     * titles A and B become 'A;' plus spaces plus 'B'. allEvent keeps only events with non-empty
     * content.
     */
    @Override
    public void onListEvent(Message message) {
        try {
            ArrayList<EventInfo> events = new ArrayList<>();
            int total = message.reader().readInt();
            String strEvent = "";
            for (int i = 0; i < total; i++) {
                EventInfo event = new EventInfo();
                event.id = message.reader().readInt();
                event.title = message.reader().readUTF();
                event.content = message.reader().readUTF();
                if (strEvent.length() > 0) {

                    strEvent = strEvent + ";                                                " + event.title;
                } else {
                    strEvent = event.title;
                }
                if (event.content.length() > 0) {
                    events.add(event);

                }

            }
            BaseInfo.gI().allEvent.clear();
            BaseInfo.gI().allEvent.addAll(events);
            mainGame.mainScreen.menu.textNoti.setText(strEvent);
            mainGame.mainScreen.dialogWaitting.onHide();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChangeBetMoney(Message message)  {
        try {
            // betMoney is stored whatever its value; the table name labels are set only for a
            // positive amount.
            long betMoney = message.reader().readLong();
            String info = message.reader().readUTF();
            BaseInfo.gI().betMoney = betMoney;
            if (betMoney > 0) {
                mainGame.mainScreen.curentCasino.setTableName("Phòng ");
                mainGame.mainScreen.curentCasino.setTableName2("Mức cược:\n");
            }

            mainGame.mainScreen.dialogThongBao.onShow(info);


        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onChipToXu(Message message) {
        try {
            // Mirror of onXuToChip: the first long is added back to the balance, and the second is
            // skipped.
            byte type = message.reader().readByte();
            if (type == 1) {
                long xu = message.reader().readLong();
                message.reader().readLong();

                BaseInfo.gI().mainInfo.money+=xu;
            }
            String info = message.reader().readUTF();
            mainGame.mainScreen.dialogThongBao.onShow(info);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onJoinTablePlaySuccess(Message message) {
        // Picks setCasino's second argument from numberPlayer as in onJoinView, clears other
        // dialogs, then lets the new stage parse the join payload.
        if(BaseInfo.gI().numberPlayer == 9) {
            mainGame.mainScreen.setCasino(mainGame.gameID,1);
        } else {
            mainGame.mainScreen.setCasino(mainGame.gameID,0);
        }
        mainGame.mainScreen.disableAllDialog2();
        mainGame.mainScreen.curentCasino.onJoinTablePlaySuccess(message);
        mainGame.mainScreen.dialogWaitting.onHide();

    }

    @Override
    public void onJoinTablePlayFail(String info) {
        mainGame.mainScreen.dialogWaitting.onHide();
        // As in onJoinTableFail, the listener sends an out-view request however the dialog is
        // dismissed.
        mainGame.mainScreen.dialogConfirm.onShow(info
                        + ". Bạn có muốn nạp thêm tiền không?", "",
                new ChildScrListener() {

                    @Override
                    public void onChildScrDismiss() {
                        SendData.onOutView();
                    }
                });
    }

    /**
     * Replaces listBetVip in server order; each tier is a maxMoney followed by a string handed to
     * setListBet. onListTable reads the first two maxMoney values as room thresholds.
     */
    @Override
    public void onListBetMoney(Message message) {
        try {
            ListBetMoney.gI().listBetVip.clear();
            int size = message.reader().readInt();
            for(int i=0;i<size;i++) {
                BetMoney betMoney = new BetMoney();
                betMoney.maxMoney = message.reader().readLong();
                betMoney.setListBet(message.reader().readUTF());
                ListBetMoney.gI().listBetVip.add(betMoney);


            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPopupNotify(Message message) {
        try {
            // notifies is cleared even when the count is 0, and then nothing is shown. Otherwise
            // the tabs are built and the dialog opened on the render thread.
            BaseInfo.gI().notifies.clear();
            final int size = message.reader().readInt();

            if(size == 0) {
                return;
            } else {
                for(int i=0;i<size;i++) {
                    Notify notify = new Notify();
                    notify.id = message.reader().readInt();
                    notify.type = message.reader().readInt();
                    notify.title = message.reader().readUTF();
                    notify.content = message.reader().readUTF();
                    BaseInfo.gI().notifies.add(notify);
                }

                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            mainGame.mainScreen.dialogNofify.createTabNoti(BaseInfo.gI().notifies);
                            mainGame.mainScreen.dialogNofify.onShow();
                        }
                    });

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPhomha(Message message) {
        mainGame.mainScreen.curentCasino.onPhomha(message);
    }

    @Override
    public void onListProduct(Message message) {
        // Each product is a UTF id, an int price and an int coin amount. The top-up dialog builds
        // its in-app purchase list from the refreshed mainGame.listProductIDs.
        mainGame.listProductIDs.clear();
        try {
            int size = message.reader().readInt();
            for(int i=0;i<size;i++) {
                ProductID productID = new ProductID();
                productID.productid = message.reader().readUTF();
                productID.price = message.reader().readInt();
                productID.xu = message.reader().readInt();
                mainGame.listProductIDs.add(productID);
            }
            mainGame.mainScreen.dialogNapTien.createIAP(mainGame, mainGame.listProductIDs);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBaosam(Message message) {
        try {
            // Type 0 carries a byte of time and goes to onHoiBaoXam. Type 1 carries a nick and
            // goes to onNickBaoXam. Other types are ignored.
            byte type = message.reader().readByte();
            if(type == 0) {
                byte time = message.reader().readByte();
                mainGame.mainScreen.curentCasino.onHoiBaoXam(time);
            } else if(type == 1) {
                String name = message.reader().readUTF();
                mainGame.mainScreen.curentCasino.onNickBaoXam(name);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onShit(Message message) {
        try {
            // type and isDel decide which fields follow. For type 1, an id, from and to are read.
            // With isDel 1, a text follows, read and shown only when from is the player's own
            // nick; otherwise the item is thrown from from to to. For other types, isDel 1 or 0
            // shows the following text, and any other isDel shows nothing.
            byte type =  message.reader().readByte();
            int isDel = message.reader().readInt();
            if(type == 1) {
                int id = message.reader().readInt();
                String from = message.reader().readUTF();
                String to = message.reader().readUTF();
                if(isDel == 1) {
                    if(from.equals(BaseInfo.gI().mainInfo.nick)) {
                        mainGame.mainScreen.dialogThongBao.onShow(message.reader().readUTF());
                    }

                } else {
                    mainGame.mainScreen.curentCasino.onNemDaocu(id, from, to);
                }
            } else {
                if(isDel == 1) {
                    mainGame.mainScreen.dialogThongBao.onShow(message.reader().readUTF());
                } else if(isDel  == 0){
                    mainGame.mainScreen.dialogThongBao.onShow(message.reader().readUTF());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSMS9029(Message message) {
        try {
            // Replaces the list, sorts it by money with sort_sms9029 and rebuilds the SMS section;
            // the count is a signed byte.
            mainGame.listSms9029.clear();
            byte size = message.reader().readByte();
            for(int i=0;i<size;i++) {
                SMS9029 sms = new SMS9029();
                sms.name = message.reader().readUTF();
                sms.syntax = message.reader().readUTF();
                sms.port = message.reader().readShort();
                sms.money = message.reader().readLong();
                mainGame.listSms9029.add(sms);
            }
            Collections.sort(mainGame.listSms9029,sort_sms9029);
            mainGame.mainScreen.dialogNapTien.initSMS9029(mainGame.listSms9029);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInfoNhiemvu(Message message) {
        try {
            // Rebuilds the task list. Each task is a byte id, a description, an int bonus, a gift
            // code and a done flag.
            mainGame.listNV.clear();
            byte size = message.reader().readByte();
            for(int i=0;i<size;i++) {
                NhiemVu nhiemVu = new NhiemVu();
                nhiemVu.id = message.reader().readByte();
                nhiemVu.des = message.reader().readUTF();
                nhiemVu.xuBonus = message.reader().readInt();
                nhiemVu.giftcode = message.reader().readUTF();
                nhiemVu.check    = message.reader().readBoolean();
                mainGame.listNV.add(nhiemVu);
            }
            mainGame.mainScreen.dialogNhiemvu.createNV(mainGame.listNV);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateNhiemvu(Message message) {
        try {
            byte id = message.reader().readByte();
            String giftcode = message.reader().readUTF();
            boolean check = message.reader().readBoolean();
            // Updates the gift code and flag on every task with a matching id. An unknown id
            // changes nothing, but the list is still redrawn.
            for(int i=0;i<mainGame.listNV.size();i++) {

                if(id == mainGame.listNV.get(i).id) {
                    mainGame.listNV.get(i).giftcode = giftcode;
                    mainGame.listNV.get(i).check = check;
                }
            }
            mainGame.mainScreen.dialogNhiemvu.createNV(mainGame.listNV);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same split as InfoGift, but each record also carries a balance long, and no int follows the
     * records.
     */
    @Override
    public void InfoGift2(Message message) {
        try {
            BaseInfo.gI().giftTheCao.clear();
            BaseInfo.gI().giftPhanQua.clear();
            int size = message.reader().readInt();
            for (int i = 0; i < size; i++) {
                GiftInfo gift = new GiftInfo();
                gift.id = message.reader().readInt();
                gift.type = message.reader().readInt();
                gift.name = message.reader().readUTF();
                gift.cost = message.reader().readLong();
                gift.telco = message.reader().readUTF();
                gift.price = message.reader().readLong();
                gift.balance = message.reader().readLong();
                gift.des = message.reader().readUTF();
                gift.links = message.reader().readUTF();
                if (gift.type == 1) {
                    BaseInfo.gI().giftTheCao.add(gift);
                } else {
                    BaseInfo.gI().giftPhanQua.add(gift);
                }
            }
            mainGame.mainScreen.dialogDoiThuong.onShow();
            mainGame.mainScreen.dialogWaitting.onHide();
        } catch (Exception e) {
        }
    }

    @Override
    public void onCardXepMB(Message message) {
        try {
            int size = message.reader().readInt();
            byte[] cards = new byte[size];
            // Card bytes are widened to int with their sign kept before the stage receives the
            // hand.
            int[] arrCard = new int[size];
            message.reader().read(cards,0,size);
            for(int i=0;i<size;i++) {
                arrCard[i] = cards[i];
            }
            mainGame.mainScreen.curentCasino.onCardXepMB(arrCard);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBeGinXocDia(Message ms) {
        try {
            // Each of the three Xoc Dia phase messages carries a single byte of seconds for the
            // current stage.
            int time= ms.reader().readByte();
            mainGame.mainScreen.curentCasino.onBeGinXocDia(time);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBeGinXocDia_timedatcuoc(Message ms) {
        try {
            int time= ms.reader().readByte();
            mainGame.mainScreen.curentCasino.onBeGinXocDia_timedatcuoc(time);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBeGinXocDia_mobat(Message ms) {
        try {
            int time= ms.reader().readByte();
            mainGame.mainScreen.curentCasino.onBeGinXocDia_mobat(time);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onXocDia_datcuoc(Message ms) {
        try {
            // The inner catch handles read errors; the outer one catches any other exception, such
            // as one thrown by the stage.
            try {
                String nick = ms.reader().readUTF();
                byte cua =  ms.reader().readByte();
                long money =  ms.reader().readLong();
                byte typeCHIP =  ms.reader().readByte();
                mainGame.mainScreen.curentCasino.onXocDia_datcuoc(nick,cua,money,typeCHIP);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onXocDia_cac_mucuoc(Message mss) {

        // Bet levels, door updates, cancellations, history and the remaining Xoc Dia events go to
        // the current stage without being read here.
        mainGame.mainScreen.curentCasino.onNhanCacMucCuocXD(mss);
    }

    @Override
    public void onXocDia_updateCUA(Message msg) {
        mainGame.mainScreen.curentCasino.onUpdateCUA(msg);

    }

    @Override
    public void onXocDia_huycuoc(Message msg) {
        mainGame.mainScreen.curentCasino.onXocDia_huycuoc(msg);

    }

    @Override
    public void onXocDia_lichsu(Message msg) {
        mainGame.mainScreen.curentCasino.onXocDia_lichsu(msg);

    }

    @Override
    public void onXocDia_huycua_lamcai(Message msg) {
        mainGame.mainScreen.curentCasino.onXocDia_huycua_lamcai(msg);
    }

    @Override
    public void onXocDia_timeDungCuoc(Message msg) {
        mainGame.mainScreen.curentCasino.onXocDia_timeDungCuoc(msg);

    }

    @Override
    public void onXocDia_datgapdoi(Message msg) {
        mainGame.mainScreen.curentCasino.onXocDia_datgapdoi(msg);
    }

    @Override
    public void onXocDia_datlai(Message msg) {
        mainGame.mainScreen.curentCasino.onXocDia_datlai(msg);
    }

    @Override
    public void onXeng_joinGame(Message message) {
        // Joining Xeng selects the XENGHOAQUA stage with argument 0; leaving goes back to MENU.
        mainGame.mainScreen.setCasino(GameID.XENGHOAQUA,0);
    }

    @Override
    public void onXeng_exitGame(Message message) {
        mainGame.mainScreen.setStage(MainScreen.StateGame.MENU);
    }

    @Override
    public void onXeng_datCuoc(Message message) {
        // A bet message immediately sends the spin request without reading the payload.
        SendData.onStartQuayXengHoaQua();
    }

    @Override
    public void onXeng_quayXeng(Message message) {

    }

    @Override
    public void onXeng_gameOver(Message message) {
        // The result goes straight to mainScreen.xengStage rather than through curentCasino.
        mainGame.mainScreen.xengStage.recieveCode(message);
    }

    @Override
    public void onupdatemoneyTaiXiu(Message msg) {
        mainGame.mainScreen.curentCasino.onupdatemoneyTaiXiu(msg);
    }

    /**
     * Three sections share one record layout: username, name, money, level, linkFBA, avatar id,
     * and a message count followed by that many texts. Status 0 marks the first section, 2 the
     * second and 1 the third. Both lists are cleared before reading, and any error is silently
     * ignored, leaving whatever was read so far.
     */
    @Override
    public void onGetListFriend(Message message) {
        BaseInfo.gI().listFriend.clear();
        BaseInfo.gI().listFriendUnread.clear();
        try {
            int i;
            int sizeFriend= message.reader().readInt();
            for(i=0;i<sizeFriend;i++) {
                Friends fr = new Friends();
                fr.username = message.reader().readUTF();
                fr.name = message.reader().readUTF();
                fr.money = message.reader().readLong();
                fr.level = message.reader().readInt();
                fr.linkFBA = message.reader().readUTF();
                fr.idAvatar = message.reader().readInt();
                fr.msg = message.reader().readInt();
                fr.status = 0;

                if(fr.msg > 0 ){
                    for(int j = 0; j < fr.msg ; j ++) {
                        fr.message.add(message.reader().readUTF());
                    }
                }
                // The unread list gets the first entry of each section and every entry with
                // pending messages: counts 0, 0, 3 add the first and third.
                if (i == 0 || fr.msg > 0) {
                    BaseInfo.gI().listFriendUnread.add(fr);
                }

                BaseInfo.gI().listFriend.add(fr);

            }
            int sizeRequest = message.reader().readInt();
            for(i=0;i<sizeRequest;i++) {
                Friends fr = new Friends();
                fr.username = message.reader().readUTF();
                fr.name = message.reader().readUTF();
                fr.money = message.reader().readLong();
                fr.level = message.reader().readInt();
                fr.linkFBA = message.reader().readUTF();
                fr.idAvatar = message.reader().readInt();
                fr.msg = message.reader().readInt();
                fr.status = 2;
                if(fr.msg > 0 ){
                    for(int j = 0; j < fr.msg ; j ++) {
                        fr.message.add(message.reader().readUTF());
                    }
                }
                if (i == 0 || fr.msg > 0) {
                    BaseInfo.gI().listFriendUnread.add(fr);
                }

                BaseInfo.gI().listFriend.add(fr);

            }
            int sizeInvite = message.reader().readInt();
            for(i=0;i<sizeInvite;i++) {
                Friends fr = new Friends();
                fr.username = message.reader().readUTF();
                fr.name = message.reader().readUTF();
                fr.money = message.reader().readLong();
                fr.level = message.reader().readInt();
                fr.linkFBA = message.reader().readUTF();
                fr.idAvatar = message.reader().readInt();
                fr.msg = message.reader().readInt();
                fr.status = 1;
                if(fr.msg > 0 ){
                    for(int j = 0; j < fr.msg ; j ++) {
                        fr.message.add(message.reader().readUTF());
                    }
                }
                if (i == 0 || fr.msg > 0) {
                    BaseInfo.gI().listFriendUnread.add(fr);
                }

                BaseInfo.gI().listFriend.add(fr);

            }

            // The selected index and name are captured before createTabNoti rebuilds the tabs, so
            // the selection can be checked against the new list.
            int currentIndex = mainGame.mainScreen.dialogKetBan.getCurrentIndex();
            String currentName = mainGame.mainScreen.dialogKetBan.getCurrentName();
            mainGame.mainScreen.dialogKetBan.getCurrentSMS();
            mainGame.mainScreen.dialogKetBan.createTabNoti(BaseInfo.gI().listFriend);

            // The scroll is reset when index 0 was selected, when the index is past the new end,
            // or when the entry at currentIndex-1 still has the same username. In that last case
            // the method returns at that point.
            if(currentIndex==0){
                mainGame.mainScreen.dialogKetBan.resetScroll();
            }
            if(currentIndex>=BaseInfo.gI().listFriend.size())
                mainGame.mainScreen.dialogKetBan.resetScroll();
            for(i=0;i<BaseInfo.gI().listFriend.size();i++){
                if(i==currentIndex-1&&BaseInfo.gI().listFriend.get(i).username.equals(currentName)) {
                    mainGame.mainScreen.dialogKetBan.resetScroll();
                    return;
                }
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onResponeAddFriend(Message message) {

    }

    /**
     * Matches the sender against each friend's name, not the username, and handles only the first
     * match. The text is saved to preferences under the player's nick and the friend's username.
     * If the friend at the open index has that name, the message goes into the open chat.
     * Otherwise the friend's count and message list grow and that row's marker is enabled. index
     * must be a valid position in listFriend; any error is swallowed.
     */
    @Override
    public void onChatFriend(Message message) {
        try {
            int index = mainGame.mainScreen.dialogKetBan.getCurrentIndex();
            String name = message.reader().readUTF();
            String sms = message.reader().readUTF();
            for(int i=0;i<BaseInfo.gI().listFriend.size();i++){
                if(BaseInfo.gI().listFriend.get(i).name.equals(name)){
                    SaveSMS save = new SaveSMS();
                    save.isMe = false;
                    save.time = MyTimeAndroid.getTime().getCurrentTime();
                    save.idAvatar = BaseInfo.gI().listFriend.get(i).idAvatar;
                    save.linkFBA = BaseInfo.gI().listFriend.get(i).linkFBA;
                    save.msg=sms;
                    mainGame.myPref.putSMS(BaseInfo.gI().mainInfo.nick, BaseInfo.gI().listFriend.get(i).username,save);
                    SMS msg = new SMS(false,sms,MyTimeAndroid.getTime().getCurrentTime(),BaseInfo.gI().listFriend.get(i).idAvatar,BaseInfo.gI().listFriend.get(i).linkFBA);
                    if(BaseInfo.gI().listFriend.get(index).name.equals(name)){
                        mainGame.mainScreen.dialogKetBan.addSMS(msg,index);
                    }
                    else {
                        BaseInfo.gI().listFriend.get(i).msg++;
                        BaseInfo.gI().listFriend.get(i).message.add(sms);
                        mainGame.mainScreen.dialogKetBan.getCurrentSMS();
                        mainGame.mainScreen.dialogKetBan.setEnableSothu(i);

                    }
                    break;

                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onTop(Message message) {
        // Both lists are cleared. The first section fills topDG and the second topVip, with the
        // same record layout, and the dialog opens on topVip with argument 1.
        BaseInfo.gI().topVip.clear();
        BaseInfo.gI().topDG.clear();
        try {
            int sizeDG = message.reader().readInt();
            for(int i=0;i<sizeDG;i++) {
                PlayerTop pl = new PlayerTop();
                pl.username = message.reader().readUTF();
                pl.name = message.reader().readUTF();
                pl.linkFBA = message.reader().readUTF();
                pl.idAvatar = message.reader().readInt();
                pl.money = message.reader().readLong();
                pl.level = message.reader().readInt();
                BaseInfo.gI().topDG.add(pl);
                System.out.println("Id ava DG: " + pl.idAvatar);
            }
            int sizeVip = message.reader().readInt();
            for(int i=0;i<sizeVip;i++) {
                PlayerTop pl = new PlayerTop();
                pl.username = message.reader().readUTF();
                pl.name = message.reader().readUTF();
                pl.linkFBA = message.reader().readUTF();
                pl.idAvatar = message.reader().readInt();
                pl.money = message.reader().readLong();
                pl.level = message.reader().readInt();
                System.err.println("lv: " + pl.level);
                BaseInfo.gI().topVip.add(pl);
                System.out.println("Id ava: " + pl.idAvatar);
            }
            mainGame.mainScreen.dialogWaitting.onHide();
            mainGame.mainScreen.dialogTop.onShow(BaseInfo.gI().topVip,1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestAddFriend(Message message) {
        try {
            final String nick = message.reader().readUTF();
            // The first listener sends an acceptance when Res.onClickOk is set; the second sends a
            // refusal when Res.onClickCancel is set.
            mainGame.mainScreen.dialogConfirm.onShow(nick+" đã gửi lời kết bạn.","",new ChildScrListener() {
                @Override
                public void onChildScrDismiss() {
                    if(Res.onClickOk) {
                        SendData.onResponeAddFriend(nick,true);
                    }
                }
            },new ChildScrListener() {
                @Override
                public void onChildScrDismiss() {
                    if(Res.onClickCancel) {
                        SendData.onResponeAddFriend(nick,false);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onjoinTaiXiu(Message msg) {
        // The Tai Xiu events from here on pass the whole message to the current stage without
        // reading it.
        mainGame.mainScreen.curentCasino.onjoinTaiXiu(msg);
    }

    @Override
    public void onTimestartTaixiu(Message msg) {
        mainGame.mainScreen.curentCasino.onTimestartTaixiu(msg);
    }

    @Override
    public void onAutostartTaixiu(Message msg) {
        mainGame.mainScreen.curentCasino.onAutostartTaixiu(msg);
    }

    @Override
    public void onGameoverTaixiu(Message msg) {
        mainGame.mainScreen.curentCasino.onGameoverTaixiu(msg);
    }

    @Override
    public void onCuocTaiXiu(Message msg) {
        mainGame.mainScreen.curentCasino.onCuocTaiXiu(msg);
    }

    @Override
    public void oninfoTaiXiu(Message msg) {
        mainGame.mainScreen.curentCasino.oninfoTaiXiu(msg);
    }

    @Override
    public void onDeleteFriend(Message message) {

    }

}
