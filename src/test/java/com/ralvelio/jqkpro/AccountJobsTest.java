/*
 * Drives the client and the game server together through account tasks. Each test reaches a menu
 * or login state through JobSteps, fills and taps dialog widgets looked up by field name, and
 * reads the resulting notice or confirm. It then checks the server's Account record or the last
 * SMS recorded by SmsStandIn. All tests share the program started once in startProgram, so each
 * one works on its own user name, and some names get a nanoTime suffix to make them new on every
 * run.
 */
package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.closeNotice;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.logIn;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static com.ralvelio.jqkpro.JobSteps.answer;
import static com.ralvelio.jqkpro.JobSteps.awaitNotice;
import static com.ralvelio.jqkpro.JobSteps.confirm;
import static com.ralvelio.jqkpro.JobSteps.group;
import static com.ralvelio.jqkpro.JobSteps.hasText;
import static com.ralvelio.jqkpro.JobSteps.text;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.JobSteps.menu;
import static com.ralvelio.jqkpro.JobSteps.quiet;
import static com.ralvelio.jqkpro.JobSteps.shown;
import static com.ralvelio.jqkpro.JobSteps.tap;
import static com.ralvelio.jqkpro.JobSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.dialog.GroupThongBao;
import com.ralvelio.jqkpro.network.NetworkUtil;

import gameserver.Account;
import platform.SmsStandIn;

/** Account jobs: first-login form (A7), forgot password (A8), lost link (A13), name, avatar, password. */
public class AccountJobsTest {
	/**
	 * JUnit runs this once before any test of the class; every test then reaches the client
	 * through screen() and the server through GameHarness.server.
	 */
	@BeforeClass
	public static void startProgram() throws Exception {
		GameHarness.start();
	}

	/**
	 * Reads the menu's lblName label by its field name, so tests can compare the display name
	 * shown on the menu after a change.
	 */
	private static String menuName() {
		return ((Label) field(screen().menu, "lblName")).getText().toString();
	}

	@Test
	public void firstLoginFormChecksThenSavesPhoneAndName() {
		// nanoTime % 100000 gives a suffix from 0 to 99999, such as "acct42137", so the account is
		// new and the first-login form is expected.
		String user = "acct" + (System.nanoTime() % 100000);
		logIn(user, "123456");
		answer(false); // the unread welcome mail
		shown(screen().dialogNhapSDT);
		Object form = group(screen().dialogNhapSDT);
		type(form, "txtName", "Ngan");
		type(form, "txtSDT", "0912345678");
		tap(form, "btnOk");
		// The four-letter name fails the form's length rule, so nothing is saved; the phone typed
		// above stays in its field for the second try.
		assertEquals("Tên hiển thị phải lớn hơn 7 và nhỏ hơn 21 ký tự!", awaitNotice());
		closeNotice();
		type(form, "txtName", "NguoiMoi2026");
		tap(form, "btnOk");
		// Waits until the form has closed and the menu label starts with the new name; the exact
		// phone and name are then checked on the server's Account.
		await("the form to close and the name to show", () -> !screen().dialogNhapSDT.isShowing
				&& menuName().startsWith("NguoiMoi20"));
		Account a = GameHarness.server.world.find(user);
		assertEquals("0912345678", a.phone);
		assertEquals("NguoiMoi2026", a.displayName);
	}

	@Test
	public void forgotPasswordOffersTheSmsAfterAWrongPassword() {
		menu("acctforgot");
		// The wrong password brings a confirm whose yes opens the forgot-password form; submitting
		// the user name brings a second confirm, and its yes sends an SMS of "MK" plus the user
		// name.
		logIn("acctforgot", "not-the-password");
		assertTrue(confirm().startsWith("Tài khoản hoặc mật khẩu không đúng"));
		answer(true);
		shown(screen().dialogForgetPass);
		Object form = group(screen().dialogForgetPass);
		type(form, "txtUsername", "acctforgot");
		tap(form, "btnOK");
		assertTrue(confirm().contains("lấy lại mật khẩu"));
		answer(true);
		assertEquals("MK acctforgot", SmsStandIn.getLastBody());
	}

	/** The lost link is handled on the render thread: held busy, it shows nothing until it is free. */
	@Test
	public void lostLinkShowsTheNoticeOnTheRenderThreadThenLogin() throws Exception {
		menu("acctlost");
		GroupThongBao notice = group(screen().dialogThongBao);
		// clickOK is cleared first so that any value seen later can only come from the lost-link
		// notice.
		GameHarness.run(() -> notice.clickOK = null);
		// The posted runnable waits on this latch, which holds the render thread for up to 10
		// seconds or until countDown.
		CountDownLatch busy = new CountDownLatch(1);
		Gdx.app.postRunnable(() -> {
			try {
				busy.await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
		});
		GameHarness.server.online("acctlost").close();
		// Polls every 20 ms, up to 500 times (about 10 seconds), until the client reports the link
		// down; the 300 ms after that gives the lost-link handling time to act if it ran off the
		// render thread.
		for (int i = 0; i < 500 && NetworkUtil.GI().connected; i++) {
			GameHarness.sleep(20);
		}
		GameHarness.sleep(300);
		Object whileBusy = notice.clickOK;
		// The latch is released before the assertion so that a failure does not leave the render
		// thread held until the 10-second timeout.
		busy.countDown();
		assertNull(whileBusy);
		assertEquals("Mất kết nối!", awaitNotice());
		closeNotice();
		await("the login screen", () -> screen().currenStage == screen().login);
		JobSteps.login("acctlost");
	}

	@Test
	public void changeNameRefusesASymbolThenRenames() {
		menu("acctname");
		Object info = group(screen().dialogThongTin);
		GameHarness.click(field(screen().menu, "avatar"));
		shown(screen().dialogThongTin);
		tap(info, "btnDoiten");
		shown(screen().dialogDatTen);
		Object form = group(screen().dialogDatTen);
		// The space and the '!' make this name refused; the info and form groups fetched above are
		// reused after the dialogs reopen.
		type(form, "txtnewName", "ten moi!");
		tap(form, "btnOk");
		assertEquals("Tên không được chứa ký tự đặc biệt!", awaitNotice());
		closeNotice();
		GameHarness.click(field(screen().menu, "avatar"));
		shown(screen().dialogThongTin);
		tap(info, "btnDoiten");
		shown(screen().dialogDatTen);
		type(form, "txtnewName", "TenMoi88");
		tap(form, "btnOk");
		assertEquals("Đổi tên thành công.", awaitNotice());
		await("the new name on the menu", () -> menuName().equals("TenMoi88"));
		assertEquals("TenMoi88", GameHarness.server.world.find("acctname").displayName);
	}

	@Test
	public void registerOffersTheSmsAndRefusesABadName() {
		// A login name with a space and '!' is refused by the client with a notice before anything
		// else happens.
		logIn("ten sai!", "123456");
		assertEquals("Tên đăng nhập chỉ gồm chữ cái, chữ số và dấu gạch dưới.", awaitNotice());
		closeNotice();
		menu("acctreg0");
		String user = "acctreg" + (System.nanoTime() % 100000);
		GameHarness.run(() -> SendData.onRegister(user, "123456")); // no button sends it (the platform's is missing)
		assertTrue(confirm().startsWith("Chương trình sẽ gửi tin nhắn để đăng ký"));
		answer(true);
		assertEquals("DK " + user, SmsStandIn.getLastBody());
		assertTrue(GameHarness.server.world.find(user) != null);
	}

	@Test
	public void requiredUpdateRefusedGoesBackToLogin() {
		quiet("acctupdate");
		// updateType 1 makes the login answer with a required-update confirm whose text is the
		// server's updateMessage; declining it returns to login.
		GameHarness.server.world.updateType = 1;
		try {
			logIn("acctupdate", "123456");
			assertEquals(GameHarness.server.world.updateMessage, confirm());
			answer(false);
			await("the login screen", () -> screen().currenStage == screen().login);
		} finally {
			// Both the server's and the client's updateType are reset so that later tests in the
			// shared program log in without the update prompt.
			GameHarness.server.world.updateType = -1;
			GameHarness.run(() -> GameHarness.game.updateType = -1);
		}
	}

	@Test
	public void profileShowsTheAccountAndItsHistory() {
		Account a = quiet("accthist");
		// The counts are set on the server account before login, so the achievements panel shows
		// them as "4 / 2".
		a.wins[1] = 4;
		a.losses[1] = 2;
		menu("accthist");
		GameHarness.click(field(screen().menu, "avatar"));
		shown(screen().dialogThongTin);
		Object info = group(screen().dialogThongTin);
		assertEquals("ID: " + a.userId, onGdx(() -> text(info, "lblID")));
		assertEquals("Xu: " + BaseInfo.formatMoney(a.money), onGdx(() -> text(info, "lblXu")));
		tap(info, "btnThanhTich");
		assertTrue(onGdx(() -> ((Group) field(info, "gr_thongtin")).isVisible()
				&& hasText(field(info, "gr_thongtin"), "4 / 2")));
	}

	@Test
	public void avatarChangesOnceAndRefusesTheSameOne() {
		menu("acctavatar");
		GameHarness.click(field(screen().menu, "avatar"));
		shown(screen().dialogThongTin);
		tap(group(screen().dialogThongTin), "btnSuaAnh");
		shown(screen().dialogAvatar);
		Group tiles = group(screen().dialogAvatar);
		// The tile named "5" sets idAvatar to 5 on the server; picking the same tile again is
		// refused with a notice.
		GameHarness.click(onGdx(() -> tiles.findActor("5")));
		assertEquals("Đổi ảnh đại diện thành công.", awaitNotice());
		assertEquals(5, GameHarness.server.world.find("acctavatar").idAvatar);
		closeNotice();
		GameHarness.click(field(screen().menu, "avatar"));
		shown(screen().dialogThongTin);
		tap(group(screen().dialogThongTin), "btnSuaAnh");
		shown(screen().dialogAvatar);
		GameHarness.click(onGdx(() -> tiles.findActor("5")));
		assertEquals("Avata này hiện đang sử dụng, bạn hãy chọn avata khác!", awaitNotice());
	}

	@Test
	public void changePasswordChecksTheOldOneThenSendsTheSms() {
		Account a = menu("acctpass");
		Object info = group(screen().dialogThongTin);
		Object form = group(screen().dialogChangePass);
		// The first old password is wrong and only gives a notice; the second is accepted and
		// leads to the SMS confirm, whose body is "DMK", the user id, the old password and the new
		// one, sent to 8079.
		for (String old : new String[] { "111111", "123456" }) {
			GameHarness.click(field(screen().menu, "avatar"));
			shown(screen().dialogThongTin);
			tap(info, "btnChangPass");
			shown(screen().dialogChangePass);
			type(form, "txtOldPass", old);
			type(form, "txtNewPass", "654321");
			type(form, "txtConfirm", "654321");
			tap(form, "btnOK");
			if (old.equals("111111")) {
				assertEquals("Mật khẩu cũ không đúng!", awaitNotice());
				closeNotice();
			}
		}
		assertEquals("Bạn muốn gửi tin nhắn để đổi mật khẩu?", confirm());
		answer(true);
		assertEquals("DMK " + a.userId + " 123456 654321", SmsStandIn.getLastBody());
		assertEquals("8079", SmsStandIn.getLastNumber());
	}

	@Test
	public void vipAsksToRechargeAndLogOutReturnsToLogin() {
		menu("acctvip");
		GameHarness.click(field(screen().menu, "VIP"));
		assertTrue(confirm().startsWith("Bạn cần phải nạp Xu để nâng cấp lên tài khoản VIP"));
		answer(true);
		shown(screen().dialogNapTien);
		// The recharge dialog opened by yes is closed so that the exit button can be clicked; the
		// test then waits for the login screen and for the server to drop the link.
		GameHarness.run(() -> screen().disableAllDialog());
		GameHarness.click(field(screen().menu, "exit"));
		await("the login screen", () -> screen().currenStage == screen().login);
		await("the link to close", () -> GameHarness.server.online("acctvip") == null);
	}
}
