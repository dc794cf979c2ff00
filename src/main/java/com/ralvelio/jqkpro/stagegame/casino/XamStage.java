/*
 * Runs the client-side table for a four-seat card game on top of HasMasterStage, turning server
 * callbacks into button visibility, table-card displays and a countdown timer image. Seat 0 is
 * always the local player; setTurn is the hub that most callbacks route through to decide whether
 * the fire and skip buttons show. Two ArrayCard rows stand in for the table, while tableArrCard
 * holds the last fired ids, or null once a round is cleared. The image_baoxam timer is shown
 * centred by onHoiBaoXam or InfoCardPlayerInTbl, then either shrinks onto a seat through
 * setBaoXamToPlayer or scales away through setKhongBaoXam.
 */
package com.ralvelio.jqkpro.stagegame.casino;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.actor.TimerXam;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.player.XamPlayer;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.HasMasterStage;
import com.ralvelio.jqkpro.utils.TLMNChooseCard;

public class XamStage extends HasMasterStage {
	MyButton btn_boluot,btn_danhbai,btn_baoxam,btn_khongbaoxam,btnDatCuoc;
	/**
	 * Countdown image shared by the baoxam flow; its position and scale are reset to posBaoXam and
	 * 1 each time it is reopened, because setBaoXamToPlayer leaves it at half scale near a seat.
	 */
	TimerXam image_baoxam;
	private Vector2 posBaoXam;
	/**
	 * Target coordinates kept in fields so the runnable posted by setBaoXamToPlayer reads them
	 * when it runs on the render thread.
	 */
	float x,y;
	/**
	 * Home positions captured at the end of addButton; setTurn and onFireCardFail move the buttons
	 * back to these.
	 */
	float xbtn_danhbai,ybtn_danhbai,xbtn_boluot,ybtn_boluot;
	/**
	 * Seat index last passed to setBaoXamToPlayer; onInfome only re-places the timer on seat 0
	 * while this is 0.
	 */
	int posbx;
	/**
	 * Whether the skip button was showing when cards were fired, so onFireCardFail can bring it
	 * back.
	 */
	boolean boluot;
	public XamStage(MainScreen screen){
		super(screen);
		btnkhoa.setVisible(false);
		btnkhoa.toBack();
		// Places the lock button under the exit button, 4 units right and 5 below its bottom edge,
		// hidden until this client is master.
		btnkhoa.setPosition(btnExit.getX()+4, btnExit.getY() -btnkhoa.getHeight()-5);
		addActor(btnkhoa);
	}
	@Override
	protected void initCardTable(){
		super.initCardTable();
		// Two stacked rows at the same x: row 1 at y 225 and row 2 at y 165, both centred near x
		// 400 by subtracting half of a card width scaled by 0.8.
		tableArrCard1 = new ArrayCard(0, 266, false, 10, false, false, screen.game);
		tableArrCard1.setPosition(400-Card._W()*0.8f/2-5,225);
		tableArrCard2 = new ArrayCard(0, 266, false, 10, false, false, screen.game);
		tableArrCard = null;
		tableArrCard2.setPosition(400-Card._W()*0.8f/2-5,165);
		addActor(tableArrCard1);
		addActor(tableArrCard2);
		// Only the upper row gets setAllMo(true); the lower row and every player hand are set
		// false again whenever the table is cleared.
		tableArrCard1.setAllMo(true);
		tableArrCard2.setAllMo(false);
	}
	public void initPlayer(){
		super.initPlayer();
		// nUsers is fixed at 4 before the players array is sized from it.
		nUsers = 4;
		initPos();
		initGhe();
		players = new XamPlayer[nUsers];
		for(int i=0;i<nUsers;i++){
			players[i] = new XamPlayer(i,this);
			addActor(players[i]);
		}
	}
	public void initPos(){
		// Seat 0 is bottom-left for the local player, 1 right, 2 top and 3 left, in an 800-wide
		// layout.
		positionPlayer[0]=new Vector2(47,63);
		positionPlayer[1]=new Vector2(730,225);
		positionPlayer[2]=new Vector2(400,375);
		positionPlayer[3]=new Vector2(70,225);
	}
	public void startTableOk(int[] cardHand,Message msg,String[] nickPlay){
		super.startTableOk(cardHand,msg,nickPlay);
		btn_danhbai.setVisible(false);
		btn_boluot.setVisible(false);
		tableArrCard1.removeAllCard();
		tableArrCard2.removeAllCard();
		tableArrCard = null;
		// Only seat 0 receives real card ids; each other seated player that is playing gets 10
		// cards through addCardHandOtherPlayer.
		players[0].setCardHand(cardHand, true,false,false);
		for(int i=1; i<players.length; i++)
			if(players[i].isPlaying())
				addCardHandOtherPlayer(10,i);
		// The master's start and bet buttons are hidden once the deal has begun.
		if(players[0].isMaster()){
			btn_batdau.setVisible(false);
			btnDatCuoc.setVisible(false);
		}
		
	}

	
	public void addButton(){
		super.addButton();
		btn_danhbai = new MyButton("Đánh bài", ResourceManager.shared().atlasThanbai.findRegion("Buton_mau_xanh")) {
			@Override
			public void precessClicked() {
				// A null choice means nothing is selected, so nothing is sent and the buttons stay
				// up.
				int[] card = players[0].cardHand.getArrCardChoose();
				if(card==null){
					screen.toast.showToast("Chưa chọn bài!");
				}else{
					SendData.onFireCardTL(card);
					// Saves the skip button state before hiding both, so a rejected move can be
					// undone by onFireCardFail.
					boluot = btn_boluot.isVisible();
					btn_danhbai.setVisible(false);
					btn_boluot.setVisible(false);
				}
			}
		};
		btn_danhbai.setVisible(false);
		addActor(btn_danhbai);
		btn_boluot = new MyButton("Bỏ lượt", ResourceManager.shared().atlasThanbai.findRegion("button_mau_cam")) {
			@Override
			public void precessClicked() {
				SendData.onSendSkipTurn();
				btn_boluot.setVisible(false);
				btn_danhbai.setVisible(false);
			}
		};
		btn_boluot.setVisible(false);
		boluot = btn_boluot.isVisible();
		addActor(btn_boluot);
		btn_baoxam = new MyButton("Báo sâm", ResourceManager.shared().atlasThanbai.findRegion("Buton_mau_xanh")) {
			@Override
			public void precessClicked() {
				SendData.baoxam(1);
				btn_baoxam.setVisible(false);
				btn_khongbaoxam.setVisible(false);
				image_baoxam.setDeActive();
			}
		};
		btn_baoxam.setVisible(false);
		addActor(btn_baoxam);
		btn_khongbaoxam = new MyButton("Bỏ qua", ResourceManager.shared().atlasThanbai.findRegion("button_mau_cam")) {
			@Override
			public void precessClicked() {
				SendData.baoxam(0);
				btn_baoxam.setVisible(false);
				btn_khongbaoxam.setVisible(false);
				// Unlike the declare button, this only disables touch on the timer image rather
				// than deactivating it; its countdown continues.
				image_baoxam.setTouchable(Touchable.disabled);
			}
		};
		btn_khongbaoxam.setVisible(false);
		addActor(btn_khongbaoxam);
		btn_sansang = new MyButton("Sẵn sàng", ResourceManager.shared().atlasThanbai.findRegion("button_mau_cam")) {
			@Override
			public void precessClicked() {
				btn_sansang.setVisible(false);
				SendData.onReady(1);
			}
		};
		btn_sansang.setWidth(btn_sansang.getWidth()+20);
		addActor(btn_sansang);
		btnDatCuoc = new MyButton("Đặt cược", ResourceManager.shared().atlasThanbai.findRegion("Buton_mau_xanh")) {
			@Override
			public void precessClicked() {
				screen.dialogDatCuoc.onShow();
			}
		};
		btnDatCuoc.setSize(btnDatCuoc.getWidth()+10,btnDatCuoc.getHeight());
		btnDatCuoc.setVisible(false);
		addActor(btnDatCuoc);
		image_baoxam = new TimerXam(this);
		image_baoxam.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Clicking the timer acts like the declare button, but only when seat 0 is playing
				// and holds the local nick, so a spectator's click sends nothing.
				if (players[0].isPlaying() && players[0].getName().equals(BaseInfo.gI().mainInfo.nick)) {
					SendData.baoxam(1);
					btn_baoxam.setVisible(false);
					btn_khongbaoxam.setVisible(false);
					image_baoxam.setDeActive();
				}
			}
		});
		// Centre point for the timer: half its size left of x 400, and 15 below the centre of y
		// 240.
		posBaoXam = new Vector2(400 - image_baoxam.getWidth() / 2, 240 - image_baoxam.getHeight() / 2 - 15);
		image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
		addActor(image_baoxam);
		image_baoxam.setVisible(false);
		image_baoxam.setOrigin(image_baoxam.getWidth() / 2, image_baoxam.getHeight() / 2);
		btn_baoxam.setPosition(800-btn_baoxam.getWidth()-5,0);
		btn_khongbaoxam.setPosition(btn_baoxam.getX()-btn_khongbaoxam.getWidth(), btn_baoxam.getY());
		// Right-aligned buttons sit 5 units from the 800 edge plus BaseInfo.screenX; the declare
		// pair omits that offset.
		btn_batdau.setPosition(800-btn_batdau.getWidth()-5+BaseInfo.screenX,0);
		btn_danhbai.setPosition(800-btn_danhbai.getWidth()-5+BaseInfo.screenX,0);
		// The skip button is placed one fire-button width plus 5 to the left of the fire button.
		btn_boluot.setPosition(btn_danhbai.getX()-btn_danhbai.getWidth()-5, btn_danhbai.getY());
		xbtn_danhbai = btn_danhbai.getX();
		ybtn_danhbai = btn_danhbai.getY();
		xbtn_boluot = btn_boluot.getX();
		ybtn_boluot = btn_boluot.getY();
		btnDatCuoc.setPosition(btn_batdau.getX()-btnDatCuoc.getWidth()-5, btn_batdau.getY());
		btn_sansang.setPosition(800-btn_danhbai.getWidth()-25+BaseInfo.screenX,3);
	}

	@Override
	public void setTurn(String nick,Message message) {
		super.setTurn(nick,message);
		try{
			// Nick comparison ignores case. Skip only shows when the table holds at least one
			// card, so an empty or null table forces the player to fire.
			if(nick.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())){
				btn_danhbai.setVisible(true);
				if(tableArrCard!=null){
					if(tableArrCard.length>0){
						btn_boluot.setPosition(xbtn_boluot,ybtn_boluot);
						btn_danhbai.setPosition(xbtn_danhbai,ybtn_danhbai);
						btn_boluot.setVisible(true);
					}else{
						btn_danhbai.setPosition(xbtn_danhbai,ybtn_danhbai);
						btn_boluot.setVisible(false);
					}
				}else{
					btn_danhbai.setPosition(xbtn_danhbai,ybtn_danhbai);
					btn_boluot.setVisible(false);
				}
			}else{
				btn_danhbai.setVisible(false);
				btn_boluot.setVisible(false);
			}
			turnName = nick;
			// The turn coming back to nickFire clears both rows and tableArrCard, so the next move
			// starts fresh with no skip option; onFinishTurn does the same clearing.
			if (turnName.equals(nickFire)) {
				finishTurn = true;
				tableArrCard1.setArrCard(new int[0], false,false, false);
				tableArrCard2.setArrCard(new int[0], false,false, false);
				tableArrCard = null;
				btn_boluot.setVisible(false);
				btn_danhbai.setPosition(xbtn_danhbai,ybtn_danhbai);
				for (int i = 0; i < players.length; i++) {
					players[i].cardHand.setAllMo(false);
				}
			}
		}catch(Exception e){e.printStackTrace();}
		// Any new turn ends an open baoxam prompt: the timer is deactivated, its buttons hidden,
		// and the image scaled away.
		if(image_baoxam.isActive()){
			image_baoxam.setDeActive();
			btn_baoxam.setVisible(false);
			btn_khongbaoxam.setVisible(false);
			setKhongBaoXam();
		}
	}
	@Override
	public void onStartForView(String[] playingName,Message msg) {
		super.onStartForView(playingName,msg);
		tableArrCard1.removeAllCard();
		tableArrCard2.removeAllCard();
		tableArrCard = null;
		// Spectators see 10 cards for every playing seat from 1 on; seat 0 is left alone.
		for(int i=1; i<players.length; i++){
			if(players[i].isPlaying())
				addCardHandOtherPlayer(10,i);
		}
	}
	@Override
	public void onFireCard(String nick,String turnName,int[] card) {
		super.onFireCard(nick,turnName,card);
		// If the local selection differs from what was fired, the hand is rebuilt through
		// reAddAllCard.
		if(players[0].cardHand.getArrCardChoose()!=null&&!TLMNChooseCard.compareCard(players[0].cardHand.getArrCardChoose(),card))
			players[0].cardHand.reAddAllCard();
		// A three-card fire whose laydu values are all 2 triggers only start_ThuaDiCung; three
		// equal values trigger only start_DODI. Both cases return before the start_random call.
		if (card.length == 3) {
			if (laydu(card[0]) == 2 && laydu(card[1]) == 2 && laydu(card[2]) == 2) {
				BaseInfo.gI().start_ThuaDiCung();
				return;
			}
			if (laydu(card[0]) == laydu(card[1]) && laydu(card[1]) == laydu(card[2])) {
				BaseInfo.gI().start_DODI();
				return;
			}
		}
		// A two-card fire of two laydu 2s triggers start_MAYHABUOI and then falls through to
		// start_random as well.
		if (card.length == 2 && laydu(card[0]) == 2 && laydu(card[1]) == 2)
			BaseInfo.gI().start_MAYHABUOI();
		if (card.length == 1 && laydu(card[0]) == 2)
			BaseInfo.gI().start_HAINE();
		if (card.length >= 2)
			BaseInfo.gI().start_random();
	}
	/**
	 * Maps a card id through Card.aNumber into 1..13 for a non-negative entry; an entry of 14
	 * gives 14 % 13 + 1 = 2.
	 */
	private int laydu(int idCard) {
		return Card.aNumber[idCard] % 13 + 1;
	}
	public void resetData(){
		super.resetData();
		tableArrCard1.removeAllCard();
		tableArrCard2.removeAllCard();
		tableArrCard = null;
		btn_danhbai.setVisible(false);
		btn_boluot.setVisible(false);
		btn_baoxam.setVisible(false);
		btn_khongbaoxam.setVisible(false);
		image_baoxam.setDeActive();
		image_baoxam.setVisible(false);
		// Puts the timer back to its centred, full-scale state so the next prompt starts there.
		image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
		image_baoxam.setScale(1);
	}
	public void onNickSkip(String nick,String turnname) {
		super.onNickSkip(nick,turnname);
		// Passes a null message to setTurn; the turn logic here only uses the nick.
		setTurn(turnname,null);
	}
	@Override
	public void onFinishGame(Message message) {
		super.onFinishGame(message);
		btn_danhbai.setVisible(false);
		btn_boluot.setVisible(false);
		btn_baoxam.setVisible(false);
		btn_khongbaoxam.setVisible(false);
		image_baoxam.setDeActive();
		image_baoxam.setVisible(false);
		tableArrCard1.removeAllCard();
		// Only the upper row is emptied; the lower row stays and is raised above other actors.
		tableArrCard2.toFront();
		
	}
	@Override
	public void InfoCardPlayerInTbl(Message message,String turnName,int time,byte numP) {
		super.InfoCardPlayerInTbl(message, turnName, time,numP);
		try {
			String[] playingName=new String[numP];
			// Reads one block per playing seat in order: UTF nick, then a byte card count. The
			// read order must match the server layout.
			for (int i = 0; i < numP; i++) {
				playingName[i]=message.reader().readUTF();
				players[getPlayer(playingName[i])].setPlaying(true);
				byte numCard = message.reader().readByte();
				int[] temp = new int[numCard];
				for (int j = 0; j < temp.length; j++)
					temp[j] = 52;
				players[getPlayer(playingName[i])].cardHand.setArrCard(temp, false, true, false);
				players[getPlayer(playingName[i])].lbl_SoBai.setVisible(true);
				players[getPlayer(playingName[i])].bkg_sobai.setVisible(true);
				players[getPlayer(playingName[i])].setSobai(numCard);
			}
			setTurn(turnName,time);
			// An empty nick means no seat has declared; otherwise the timer is placed on that seat
			// at once, without animation.
			String nickbaoxam = message.reader().readUTF();
			if (!nickbaoxam.equals("")) {
				setBaoXamToPlayer(getPlayer(nickbaoxam), false);
			}
			byte timeBaoXam = message.reader().readByte();
			// A positive remaining time reopens the prompt timer at the centre; zero or negative
			// leaves it as it is.
			if (timeBaoXam > 0) {
				image_baoxam.setActive(timeBaoXam);
				image_baoxam.setVisible(true);
				image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
				image_baoxam.setScale(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onFireCardFail() {
		super.onFireCardFail();
		btn_boluot.setVisible(boluot);
		btn_danhbai.setVisible(true);
	}
	@Override
	public void onInfome(Message message) {
		try {
			BaseInfo.gI().isView=false;
			BaseInfo.gI().timerTurnTable = 20;
			isStart = true;
			players[0].setPlaying(true);
			// While posbx is still 0 and no prompt is running, the timer is parked over seat 0
			// ahead of any later placement.
			if (posbx == 0 && !image_baoxam.isActive())
				image_baoxam.setPosition(players[0].getX() - image_baoxam.getWidth() / 2, players[0].getY() - image_baoxam.getHeight() / 4);
			disableAllBtnTable();
			// Read order: byte hand size, a byte per card, byte table size, a byte per table card,
			// UTF turn nick, int turn time, UTF nickFire. Card ids are read as signed bytes.
			int sizeCardHand = message.reader().readByte();
			int[] cardHand = new int[sizeCardHand];
			for (int i = 0; i < sizeCardHand; i++)
				cardHand[i] = message.reader().readByte();
			players[0].setCardHand(cardHand, false,false, false);
			int sizeCardFire = message.reader().readByte();
			// When the table is empty, tableArrCard keeps its old value, which resetData or the
			// clearing paths leave as null.
			if (sizeCardFire > 0) {
				int[] cardFire = new int[sizeCardFire];
				for (int i = 0; i < sizeCardFire; i++) {
					cardFire[i] = message.reader().readByte();
				}
				tableArrCard = cardFire;
				tableArrCard2.setArrCard(cardFire);
			}
			String turnName = message.reader().readUTF();
			int turnTime = message.reader().readInt();
			nickFire = message.reader().readUTF();
			setTurn(turnName,turnTime);
			if (turnName.toLowerCase().equals(BaseInfo.gI().mainInfo.nick.toLowerCase())) {
				btn_danhbai.setVisible(true);
				if (tableArrCard != null)
					if (tableArrCard.length > 0)
						btn_boluot.setVisible(true);
					else
						btn_boluot.setVisible(false);
				else
					btn_boluot.setVisible(false);
			} else {
				btn_danhbai.setVisible(false);
				btn_boluot.setVisible(false);
			}
			// An active prompt overrides the turn buttons: only declare and skip-declare show
			// until it ends.
			if (image_baoxam.isActive()) {
				btn_baoxam.setVisible(true);
				btn_khongbaoxam.setVisible(true);
				btn_danhbai.setVisible(false);
				btn_boluot.setVisible(false);
			}
		} catch (Exception e) {}
	}
	@Override
	public void onHoiBaoXam(byte time) {
		super.onHoiBaoXam(time);
		// Only the seated local player gets the declare buttons; every client still sees the
		// countdown.
		if (players[0].isPlaying() && players[0].getName().equals(BaseInfo.gI().mainInfo.nick)) {
			btn_baoxam.setVisible(true);
			btn_khongbaoxam.setVisible(true);
		}
		image_baoxam.setActive(time);
		image_baoxam.setVisible(true);
		image_baoxam.setPosition(posBaoXam.x, posBaoXam.y);
		image_baoxam.setScale(1);
	}
	@Override
	public void onNickBaoXam(String name) {
		super.onNickBaoXam(name);
		btn_baoxam.setVisible(false);
		btn_khongbaoxam.setVisible(false);
		image_baoxam.setDeActive();
		// The declaring seat gets the shrinking timer with animation, and then the turn is handed
		// to that seat.
		setBaoXamToPlayer(getPlayer(name), true);
		setTurn(name,null);
	}
	private void setBaoXamToPlayer(final int pos, boolean isEff) {
		posbx = pos;
		x = players[pos].getX() - image_baoxam.getWidth() / 2;
		y = players[pos].getY() - image_baoxam.getHeight() / 4;
		// Seats 0, 1 and 3 raise the image by 50; seat 2 shifts it 70 left. For example, seat 2 at
		// x 400 with an image 100 wide gives x = 400 - 50 - 70 = 280.
		switch (pos) {
		case 0:
		case 1:
		case 3:
			y = y + 50;
			break;
		case 2:
			x = x - 70;
			break;
		}
		if (isEff) {
			// The animation is posted to the libGDX render thread, where it scales to half and
			// moves to (x, y) in parallel over 0.5 seconds.
			Gdx.app.postRunnable(new Runnable() {
				public void run() {
					image_baoxam.setVisible(true);
					Action action = Actions.scaleTo(0.5f, 0.5f, 0.5f);
					Action action2 = Actions.moveTo(x, y, 0.5f);
					image_baoxam.addAction(Actions.parallel(action, action2));
				}
			});
		} else {
			image_baoxam.setScale(0.5f);
			image_baoxam.setVisible(true);
			image_baoxam.setPosition(x, y);
		}
		
		
	}
	private void setKhongBaoXam(){
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				Action action = Actions.scaleTo(0, 0, 0.2f);
				Action action2 = Actions.run(new Runnable() {
					public void run() {
						image_baoxam.setVisible(false);
					}
				});
				// Running actions are cleared first so a pending move or scale cannot overlap the
				// 0.2-second shrink to zero, after which the image is hidden.
				image_baoxam.clearActions();
				image_baoxam.addAction(Actions.sequence(action, action2));
			}
		});
	}
	public void hetGioBaoXam(){
		// Same ending as a declined prompt, but without sending anything to the server.
		btn_baoxam.setVisible(false);
		btn_khongbaoxam.setVisible(false);
		setKhongBaoXam();
	}
	@Override
	public void onFinishTurn() {
		super.onFinishTurn();
		finishTurn = true;
		tableArrCard1.setArrCard(new int[0], false,false, false);
		tableArrCard2.setArrCard(new int[0], false,false, false);
		tableArrCard = null;
		btn_boluot.setVisible(false);
		for (int i = 0; i < players.length; i++) {
			players[i].cardHand.setAllMo(false);
		}
	}
	@Override
	public void onJoinTableSuccess(String master) {
		super.onJoinTableSuccess(master);
		// The master gets start, bet and lock; everyone else gets the ready button unless viewing,
		// with start and bet hidden.
		if(BaseInfo.gI().mainInfo.nick.equals(master)){
			btn_batdau.setVisible(true);
			btnDatCuoc.setVisible(true);
			btn_sansang.setVisible(false);
			btnkhoa.setVisible(true);
		}else{
			btnkhoa.setVisible(false);
			if(!BaseInfo.gI().isView)
				btn_sansang.setVisible(true);
			else
				btn_sansang.setVisible(false);
			btn_batdau.setVisible(false);
			btnDatCuoc.setVisible(false);
		}
		btn_sansang.setText("Sẵn sàng");
	}
	@Override
	public void disableAllBtnTable() {
		// Extends the base hiding to every button this table adds.
		super.disableAllBtnTable();
		btn_sansang.setVisible(false);
		btn_batdau.setVisible(false);
		btnDatCuoc.setVisible(false);
		btn_danhbai.setVisible(false);
		btn_boluot.setVisible(false);
		btn_baoxam.setVisible(false);
		btn_khongbaoxam.setVisible(false);
	}
	@Override
	public void onJoinTableSuccess(Message message) {
		// Clears leftover table, button and timer state before the base class applies the joined
		// table.
		resetData();
		super.onJoinTableSuccess(message);
		// The ready button's text reads as waiting while a game is in progress and as ready
		// otherwise.
		if(isPlaying)
			btn_sansang.setText("Xin chờ...");
		else
			btn_sansang.setText("Sẵn sàng");
		btn_boluot.setVisible(false);
		btn_danhbai.setVisible(false);
	}
	@Override
	public void onJoinTablePlaySuccess(Message message) {
		super.onJoinTablePlaySuccess(message);
		if(players[0].getName().equals(BaseInfo.gI().mainInfo.nick)){
			if(isPlaying)
				btn_sansang.setText("Xin chờ...");
			else
				btn_sansang.setText("Sẵn sàng");
		}
		btn_boluot.setVisible(false);
		btn_danhbai.setVisible(false);
	}
	@Override
	public void setMaster(String nick) {
		masterID = nick;
		if(players!=null){
			// Walks all nUsers seats, skipping empty ones, and marks only the seat whose name
			// equals nick as master; every other seat is unmarked.
			for(int i=0;i<nUsers;i++){
				if(players[i]!=null){
					if(players[i].getName().equals(nick)){
						players[i].setMaster(true);
						if(players[i].getName().equals(BaseInfo.gI().mainInfo.nick))
							btnkhoa.setVisible(true);
						else
							btnkhoa.setVisible(false);
						// A new master's ready flag is cleared on each call.
						players[i].setReady(false);
						// Buttons only change between games. The master sees start and bet; others
						// see ready only if seat 0 is not yet ready and the client is not a
						// viewer.
						if(!isStart){
							if(nick.equals(BaseInfo.gI().mainInfo.nick)){
								btn_batdau.setVisible(true);
								btnDatCuoc.setVisible(true);
								btn_sansang.setVisible(false);
							}else{
								btn_batdau.setVisible(false);
								btnDatCuoc.setVisible(false);
								if(players[0].isReady())
									btn_sansang.setVisible(false);
								else{
									if(!BaseInfo.gI().isView)
										btn_sansang.setVisible(true);
								}
							}
						}
					}else{// ko phai la chu
						players[i].setMaster(false);
					}
				}
			}
		}
	}
}
