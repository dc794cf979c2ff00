/*
 * Runs the game's single libGDX screen: it builds one instance of every game stage and every
 * dialog up front, then switches which stage is current as the player moves from login to menu,
 * room and a card-game table. Each frame, update acts and draw paints the current stage, then the
 * dialog stage, then the keyboard stage, so dialogs and the keyboard always sit above the game.
 * setStage(StateGame) records the previous state, hides dialogs only when entering login, menu or
 * room, and routes input through a multiplexer whose order matches that layering. setCasino turns
 * a game id from outside into a state and a card style; initDialog must run before the first stage
 * switch because that switch hides dialogs.
 */
package com.ralvelio.jqkpro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.Chat;
import com.ralvelio.jqkpro.actor.Keyboard;
import com.ralvelio.jqkpro.actor.Toast;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.dialog.DialogAvatar;
import com.ralvelio.jqkpro.dialog.DialogChangePass;
import com.ralvelio.jqkpro.dialog.DialogConfirm;
import com.ralvelio.jqkpro.dialog.DialogConfirm3;
import com.ralvelio.jqkpro.dialog.DialogDatCuoc;
import com.ralvelio.jqkpro.dialog.DialogDatTen;
import com.ralvelio.jqkpro.dialog.DialogDocEvent;
import com.ralvelio.jqkpro.dialog.DialogDocThu;
import com.ralvelio.jqkpro.dialog.DialogDoiThuong;
import com.ralvelio.jqkpro.dialog.DialogForgetPass;
import com.ralvelio.jqkpro.dialog.DialogHomThu;
import com.ralvelio.jqkpro.dialog.DialogHuongDan;
import com.ralvelio.jqkpro.dialog.DialogInAppPurchase;
import com.ralvelio.jqkpro.dialog.DialogKetban;
import com.ralvelio.jqkpro.dialog.DialogMoiBan;
import com.ralvelio.jqkpro.dialog.DialogNapTien;
import com.ralvelio.jqkpro.dialog.DialogNhapSDT;
import com.ralvelio.jqkpro.dialog.DialogNhiemVu;
import com.ralvelio.jqkpro.dialog.DialogNofify;
import com.ralvelio.jqkpro.dialog.DialogRutTien;
import com.ralvelio.jqkpro.dialog.DialogSetting;
import com.ralvelio.jqkpro.dialog.DialogTaoBan;
import com.ralvelio.jqkpro.dialog.DialogThongBao;
import com.ralvelio.jqkpro.dialog.DialogThongTin;
import com.ralvelio.jqkpro.dialog.DialogThongTin2;
import com.ralvelio.jqkpro.dialog.DialogToiban;
import com.ralvelio.jqkpro.dialog.DialogTop;
import com.ralvelio.jqkpro.dialog.DialogWaiting;
import com.ralvelio.jqkpro.dialog.GroupKetban;
import com.ralvelio.jqkpro.moibanbefb.DialogMoiBanBeFB;
import com.ralvelio.jqkpro.stagegame.LoginStage;
import com.ralvelio.jqkpro.stagegame.MenuStage;
import com.ralvelio.jqkpro.stagegame.RoomStage;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.stagegame.base.GameStage;
import com.ralvelio.jqkpro.stagegame.casino.BaCayStage5;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;
import com.ralvelio.jqkpro.stagegame.casino.PhomStage;
import com.ralvelio.jqkpro.stagegame.casino.PokerStage5;
import com.ralvelio.jqkpro.stagegame.casino.TLMNStage;
import com.ralvelio.jqkpro.stagegame.casino.XamStage;
import com.ralvelio.jqkpro.stagegame.casino.XengStage;
import com.ralvelio.jqkpro.stagegame.casino.XiToStage;
import com.ralvelio.jqkpro.stagegame.taixiu.DialogHuongDanTaiXiu;
import com.ralvelio.jqkpro.stagegame.taixiu.DialogInfoTaiXiu;
import com.ralvelio.jqkpro.stagegame.taixiu.TaiXiuStage;
import com.ralvelio.jqkpro.stagegame.xocdia.XocDiaStage;
import com.ralvelio.jqkpro.statics.GameID;

import java.util.Calendar;

/**
 * Implements InputProcessor only to sit first in the input chain; every callback below returns
 * false, so no event is ever consumed here and all of them fall through to the keyboard, dialog
 * and game stages.
 */
public class MainScreen extends DefaultScreen implements InputProcessor {
	private int hour;
	public static int igame = 0;

	/**
	 * One constant per screen; the switch in setStage(StateGame) has a case for each of the
	 * fourteen constants.
	 */
	public enum StateGame {
		LOGIN,MENU, ROOM, TLMN, PHOM, POKER5, XITO, LIENG5, BACAY5, MAUBINH, SAM, XOCDIA, XENGHOAQUA,TAIXIU;
	}

	/**
	 * stateGame is the state last passed to setStage; backState receives the old value on every
	 * call, so it is null right after the constructor's switch to LOGIN, and equals the new state
	 * if the same state is set twice.
	 */
	public StateGame stateGame;
	public StateGame backState;

	/**
	 * Both overlay stages share the screen's viewport; the toast lives on stageDialog, which is
	 * drawn after the game stage and so appears over it.
	 */
	public Stage stageDialog = new Stage(viewport);
	public Stage stageKeyboard = new Stage(viewport);
	/**
	 * Every stage is created once during field initialization, before the constructor body runs,
	 * and the same instance is reused each time its state is selected.
	 */
	public LoginStage login = new LoginStage(this);
	public MenuStage menu = new MenuStage(this);
	public RoomStage room = new RoomStage(this);
	public TLMNStage tlmnStage = new TLMNStage(this);
	public PhomStage phomStage = new PhomStage(this);
	public PokerStage5 pokerStage5 = new PokerStage5(this);
	public XiToStage xitoStage = new XiToStage(this);
	public LiengStage5 liengStage5 = new LiengStage5(this);
	public BaCayStage5 bacayStage5 = new BaCayStage5(this);
	public MauBinhStage maubinhStage = new MauBinhStage(this);
	public XamStage xamStage = new XamStage(this);
	public XocDiaStage xocDiaStage = new XocDiaStage(this);
	public XengStage xengStage = new XengStage(this);
	public TaiXiuStage taiXiuStage = new TaiXiuStage(this);

	/**
	 * Set by the constructor's first stage switch; draw and update dereference it, so it is
	 * non-null once construction finishes.
	 */
	public GameStage currenStage;

	/**
	 * Starts as the TLMN table and is replaced only when setCasino actually switches stage; for
	 * example BACAY with type 1 switches nothing and leaves the previous value here.
	 */
	public CasinoStage curentCasino = tlmnStage;// default

	/***************************************************************************************************************************************************
	 * Dialog --------------------------------------------------------------------------------
	 * 
	 ***************************************************************************************************************************************************/

	public DialogWaiting dialogWaitting;
	public DialogConfirm dialogConfirm;
	public DialogThongBao dialogThongBao;
	public DialogHuongDan dialogHuongDan;
	public DialogSetting dialogSetting;
	public DialogNhiemVu dialogNhiemvu;
	public DialogNapTien dialogNapTien;
	public DialogDoiThuong dialogDoiThuong;
	public DialogHomThu dialogHomThu;
	public DialogTop dialogTop;
	public DialogDocThu dialogDocThu;
	public DialogDocEvent dialogDocEvent;
	public DialogMoiBanBeFB dialogMoiBanBeFB;
	public DialogDatTen dialogDatTen;
	public DialogThongTin dialogThongTin;
	public DialogThongTin2 dialogThongTin2;
	public DialogChangePass dialogChangePass;
	public DialogAvatar dialogAvatar;
	public DialogInAppPurchase dialogInAppPurchase;
	public DialogForgetPass dialogForgetPass;
	public DialogNhapSDT dialogNhapSDT;
	public DialogToiban dialogToiban;
	public DialogRutTien dialogRutTien;
	public DialogTaoBan dialogTaoBan;
	public DialogDatCuoc dialogDatCuoc;
	public DialogConfirm3 dialogConfirm3;
	public DialogMoiBan dialogMoiBan;
	public DialogKetban dialogKetBan;
	public DialogNofify dialogNofify;
	public DialogHuongDanTaiXiu dialogHuongDanTaiXiu;
	public DialogInfoTaiXiu dialogInfoTaiXiu;
	

	public Toast toast;
	public Keyboard keyboard;
	public Chat chat;

	/**
	 * initDialog runs first so that disableAllDialog, called while entering LOGIN, finds every
	 * dialog already built.
	 */
	public MainScreen(MainGame game) {
		super(game);
		initDialog();

		setStage(StateGame.LOGIN);
		keyboard = new Keyboard(game);
		// The device clock is read once here and never rechecked, so the buttons keep the state
		// chosen at startup; at 7:59 hour is 7 and both are disabled, at 8:00 hour is 8 and both
		// are enabled.
		Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		// reward exchange and shop are disabled from 0:00 to 7:59
		if(hour>=0&&hour<=7){
			menu.doithuong.setDisabled(true, true);
			room.shop.setDisabled(true, true);
		}else{
			menu.doithuong.setDisabled(false, true);
			room.shop.setDisabled(false, true);
		}

	}

	/**
	 * All dialogs share one WindowStyle using the 18-point tahoma font, a white title and no
	 * background drawable. The chat, the toast and the two TaiXiu dialogs created here are not
	 * hidden by either disableAllDialog method.
	 */
	private void initDialog() {
		chat = new Chat(game);
		Window.WindowStyle windowStyle = new Window.WindowStyle(
				ResourceManager.shared().fonttahoma18, Color.WHITE, null);
		dialogWaitting = new DialogWaiting(windowStyle, game);
		dialogThongBao = new DialogThongBao(windowStyle, game);
		dialogHuongDan = new DialogHuongDan(windowStyle, game);
		dialogSetting = new DialogSetting(windowStyle, game);
		dialogNhiemvu = new DialogNhiemVu(windowStyle, game);
		dialogConfirm = new DialogConfirm(windowStyle, game);

		dialogNapTien = new DialogNapTien(windowStyle, game);
		dialogDoiThuong = new DialogDoiThuong(windowStyle, game);
		dialogHomThu = new DialogHomThu(windowStyle, game);
		dialogTop = new DialogTop(windowStyle, game);
		dialogDocThu = new DialogDocThu(windowStyle, game);

		dialogDocEvent = new DialogDocEvent(windowStyle, game);
		dialogMoiBanBeFB = new DialogMoiBanBeFB(windowStyle, game);
		dialogDatTen = new DialogDatTen(windowStyle, game);
		dialogThongTin2 = new DialogThongTin2(windowStyle, game);
		dialogThongTin = new DialogThongTin(windowStyle, game);
		dialogChangePass = new DialogChangePass(windowStyle, game);
		dialogAvatar = new DialogAvatar(windowStyle, game);
		dialogInAppPurchase = new DialogInAppPurchase(windowStyle, game);

		dialogForgetPass = new DialogForgetPass(windowStyle, game);
		dialogNhapSDT = new DialogNhapSDT(windowStyle, game);

		dialogToiban = new DialogToiban(windowStyle, game);
		dialogTaoBan = new DialogTaoBan(windowStyle, game);
		dialogRutTien = new DialogRutTien(windowStyle, game);
		dialogDatCuoc = new DialogDatCuoc(windowStyle, game);

		dialogConfirm3 = new DialogConfirm3(windowStyle, game);
		dialogMoiBan = new DialogMoiBan(windowStyle, game);
		
		dialogKetBan = new DialogKetban(windowStyle, game);

		dialogNofify = new DialogNofify(windowStyle, game);
		
		dialogHuongDanTaiXiu = new DialogHuongDanTaiXiu(windowStyle, game);
		dialogInfoTaiXiu = new DialogInfoTaiXiu(windowStyle, game);

		// Adding the toast to stageDialog is what makes it act and draw each frame.
		toast = new Toast(this);
		stageDialog.addActor(toast);	
	}

	@Override
	public void resize(int width, int height) {
		super.resize(width, height);
	}

	/**
	 * show, hide, pause, resume and dispose do no work in this screen.
	 */
	@Override
	public void show() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {

	}

	/**
	 * Drawing order sets the layering: the keyboard is painted last and ends up on top of dialogs
	 * and the game stage.
	 */
	@Override
	protected void draw(float delta) {
		currenStage.draw();
		stageDialog.draw();
		stageKeyboard.draw();
	}

	@Override
	protected void update(float delta) {
		// The base class update runs before any stage acts.
		super.update(delta);
		currenStage.act(delta);
		stageDialog.act(delta);
		stageKeyboard.act(delta);
	}

	/**
	 * openStage runs before input is rewired. A new multiplexer is built each time in the order
	 * this, keyboard, dialogs, game stage, so the keyboard and any dialog see a touch before the
	 * stage underneath. Catching the back key makes Android deliver it to these processors instead
	 * of closing the app.
	 */
	private void setStage(GameStage stage) {
		currenStage = stage;
		currenStage.openStage();
		InputMultiplexer input = new InputMultiplexer(this, stageKeyboard,
				stageDialog, currenStage);
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchBackKey(true);

	}

	/**
	 * Rebuilds the same processor chain for the current stage without calling openStage again.
	 */
	public void setInput() {
		InputMultiplexer input = new InputMultiplexer(this, stageKeyboard,
				stageDialog, currenStage);
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchBackKey(true);

	}

	/**
	 * Only LOGIN, MENU and ROOM hide dialogs; switching to a game table leaves open dialogs
	 * showing.
	 */
	public void setStage(StateGame state) {
		backState = stateGame;
		stateGame = state;
		switch (state) {
		case LOGIN:
			
			// Clears the static flag on GroupKetban each time login is entered.
			GroupKetban.isCreate=false;
			disableAllDialog();
			setStage(login);
			
			break;
		case MENU:
			disableAllDialog();
			setStage(menu);
			// isDoiThuong equal to 0 hides the button; any other value shows it. Visibility is
			// separate from the disabled state set by the constructor's hour check.
			if(BaseInfo.gI().isDoiThuong==0){
				menu.doithuong.setVisible(false);
			}else{
				menu.doithuong.setVisible(true);
			}
			break;
		case ROOM:
			disableAllDialog();
			// The game name is set and the shop's visibility chosen before setStage(room), so both
			// are in place when openStage runs.
			room.setGameName();
			if(BaseInfo.gI().isDoiThuong==0){
				room.shop.setVisible(false);
			}else{
				room.shop.setVisible(true);
			}
			setStage(room);
			break;
		case TLMN:
			setStage(tlmnStage);
			break;
		case PHOM:
			setStage(phomStage);
			break;
		case POKER5:
			setStage(pokerStage5);
			break;
		case XITO:
			setStage(xitoStage);
			break;
		case LIENG5:
			setStage(liengStage5);
			break;
		case BACAY5:
			setStage(bacayStage5);
			break;
		case MAUBINH:
			setStage(maubinhStage);
			break;
		case SAM:
			setStage(xamStage);
			break;
		case TAIXIU:
			setStage(taiXiuStage);
			break;

		case XOCDIA:
			setStage(xocDiaStage);
			break;
		case XENGHOAQUA:
			setStage(xengStage);
			break;

		}
	}

	/**
	 * BACAY, LIENG and POKER switch stage only when type is 0; every other case ignores type. An
	 * id with no case changes neither the stage nor curentCasino, yet initCardType below still
	 * runs and picks the default card type 1.
	 */
	public void setCasino(int gameID, int type) {
		
		switch (gameID) {
		case GameID.PHOM:
			setStage(StateGame.PHOM);
			// The cast assumes the stage just installed extends CasinoStage.
			curentCasino = (CasinoStage) currenStage;
			break;
		case GameID.TLMN:
			setStage(StateGame.TLMN);
			curentCasino = (CasinoStage) currenStage;
			break;

		case GameID.XITO:
			setStage(StateGame.XITO);
			curentCasino = (CasinoStage) currenStage;
			break;
		case GameID.MAUBINH:
			setStage(StateGame.MAUBINH);
			curentCasino = (CasinoStage) currenStage;
			break;
		case GameID.BACAY:
			if (type == 0) {
				setStage(StateGame.BACAY5);
				curentCasino = (CasinoStage) currenStage;
			}
			break;
		case GameID.LIENG:
			if (type == 0) {
				setStage(StateGame.LIENG5);
				curentCasino = (CasinoStage) currenStage;
			}
			break;
		case GameID.SAM:
			setStage(StateGame.SAM);
			curentCasino = (CasinoStage) currenStage;
			break;
		case GameID.POKER:
			if (type == 0) {
				setStage(StateGame.POKER5);
				curentCasino = (CasinoStage) currenStage;
			}
			break;
		case GameID.XOCDIA:
			setStage(StateGame.XOCDIA);
			curentCasino = (CasinoStage) currenStage;
			break;
		case GameID.XENGHOAQUA:
			setStage(StateGame.XENGHOAQUA);
			curentCasino = (CasinoStage) currenStage;
			break;
		case GameID.TAIXIU:
			setStage(StateGame.TAIXIU);
			curentCasino = (CasinoStage) currenStage;
			break;
		}

		// Runs after the switch whatever its outcome, e.g. POKER with type 1 stays on the current
		// stage but still sets card type 1.
		initCardType(gameID);
	}
	

	/**
	 * PHOM, XITO, BACAY and LIENG select card type 0; TLMN, MAUBINH, SAM, POKER and every other id
	 * select type 1.
	 */
	private void initCardType(int gameID) {
		switch (gameID) {
		case GameID.PHOM:
			Card.setCardType(0);
			break;
		case GameID.TLMN:
			Card.setCardType(1);
			break;
		case GameID.XITO:
			Card.setCardType(0);
			break;
		case GameID.MAUBINH:
			Card.setCardType(1);
			break;
		case GameID.BACAY:
			Card.setCardType(0);
			break;
		case GameID.LIENG:
			Card.setCardType(0);
			break;
		case GameID.SAM:
			Card.setCardType(1);
			break;
		case GameID.POKER:
			Card.setCardType(1);
			break;
		default:
			Card.setCardType(1);
			break;

		}
	}

	/**
	 * Calls onHide on every dialog field except the two TaiXiu dialogs; an exception from any
	 * onHide propagates and leaves the later dialogs untouched.
	 */
	public void disableAllDialog() {
		dialogWaitting.onHide();
		dialogThongBao.onHide();
		dialogHuongDan.onHide();
		dialogSetting.onHide();
		dialogConfirm.onHide();
		dialogNapTien.onHide();
		dialogDoiThuong.onHide();
		dialogHomThu.onHide();
		dialogTop.onHide();
		dialogDocThu.onHide();
		dialogDocEvent.onHide();
		dialogMoiBanBeFB.onHide();
		dialogDatTen.onHide();
		dialogThongTin.onHide();
		dialogThongTin2.onHide();
		dialogChangePass.onHide();
		dialogAvatar.onHide();
		dialogInAppPurchase.onHide();
		dialogForgetPass.onHide();
		dialogNhapSDT.onHide();
		dialogToiban.onHide();
		dialogTaoBan.onHide();
		dialogRutTien.onHide();
		dialogDatCuoc.onHide();
		dialogConfirm3.onHide();
		dialogMoiBan.onHide();
		dialogNhiemvu.onHide();
		dialogKetBan.onHide();
		dialogNofify.onHide();

	}

	/**
	 * Same sequence as disableAllDialog but without dialogThongBao, so that dialog stays up. An
	 * exception from one onHide skips the rest of the list and is only printed, never passed to
	 * the caller.
	 */
	public void disableAllDialog2() {
		
		try {
			dialogWaitting.onHide();
			dialogHuongDan.onHide();
			dialogSetting.onHide();
			dialogConfirm.onHide();
			dialogNapTien.onHide();
			dialogDoiThuong.onHide();
			dialogHomThu.onHide();
			dialogDocThu.onHide();
			dialogDocEvent.onHide();
			dialogMoiBanBeFB.onHide();
			dialogDatTen.onHide();
			dialogThongTin.onHide();
			dialogThongTin2.onHide();
			dialogChangePass.onHide();
			dialogTop.onHide();
			dialogAvatar.onHide();
			dialogInAppPurchase.onHide();
			dialogForgetPass.onHide();
			dialogNhapSDT.onHide();
			dialogToiban.onHide();
			dialogTaoBan.onHide();
			dialogRutTien.onHide();
			dialogDatCuoc.onHide();
			dialogConfirm3.onHide();
			dialogMoiBan.onHide();
			dialogNhiemvu.onHide();
			dialogKetBan.onHide();
			dialogNofify.onHide();
		} catch (Exception e) {
			e.printStackTrace();
		}
		

	}

	/**
	 * Returning false lets the back key and every other key pass on to the keyboard, dialog and
	 * game stages.
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	/**
	 * Touch and mouse callbacks likewise return false, so touches always reach the stages behind
	 * this processor.
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Cancelled touches are also passed through unhandled.
	 */
	@Override
	public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {
		return false;
	}

}
