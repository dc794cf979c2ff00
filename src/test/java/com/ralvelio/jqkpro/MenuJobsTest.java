package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.closeNotice;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static com.ralvelio.jqkpro.JobSteps.answer;
import static com.ralvelio.jqkpro.JobSteps.awaitNotice;
import static com.ralvelio.jqkpro.JobSteps.confirm;
import static com.ralvelio.jqkpro.JobSteps.group;
import static com.ralvelio.jqkpro.JobSteps.hasText;
import static com.ralvelio.jqkpro.JobSteps.menu;
import static com.ralvelio.jqkpro.JobSteps.quiet;
import static com.ralvelio.jqkpro.JobSteps.shown;
import static com.ralvelio.jqkpro.JobSteps.tap;
import static com.ralvelio.jqkpro.JobSteps.text;
import static com.ralvelio.jqkpro.JobSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;

import gameserver.Account;
import platform.BillingStandIn;
import platform.SmsStandIn;

/** Menu jobs: mail, events, top, settings, recharge (card, SMS, in-app), reward shop, notices, help. */
public class MenuJobsTest {
	/**
	 * Runs once before any test, so every test shares one running client and server; that is why
	 * each test logs in under its own account name.
	 */
	@BeforeClass
	public static void startProgram() throws Exception {
		GameHarness.start();
	}

	/** The first child of the table a scroll pane holds. */
	private static Actor firstRow(Object owner, String paneField) {
		// Reads the scene inside onGdx like the other scene reads here; first() throws if the
		// pane's table has no rows.
		return onGdx(() -> ((Group) ((ScrollPane) field(owner, paneField)).getActor()).getChildren().first());
	}

	@Test
	public void mailIsReadThenDeletedForGood() {
		// The account is fetched before login, so the added mail is already on the server when the
		// client logs in and its unread count can reach 1.
		Account a = quiet("menumail");
		GameHarness.server.world.addMail(a, "Hệ thống", "Thư thử nghiệm số một");
		JobSteps.login("menumail");
		await("the unread badge", () -> BaseInfo.gI().soTinNhan == 1);
		answer(false); // "Bạn có 1 tin nhắn chưa đọc..."
		click(field(screen().menu, "mail"));
		shown(screen().dialogHomThu);
		Object box = group(screen().dialogHomThu);
		Group row = (Group) firstRow(box, "scrollPane");
		click(row.getChildren().first());
		shown(screen().dialogDocThu);
		await("the mail read", () -> BaseInfo.gI().soTinNhan == 0 && hasText(group(screen().dialogDocThu), "Thư thử nghiệm số một"));
		// Hides the reader directly so the inbox row under it can be clicked again.
		GameHarness.run(() -> screen().dialogDocThu.onHide());
		click(row.getChildren().peek()); // the row's delete button
		assertEquals("Bạn  muốn xóa tin nhắn này?", confirm());
		answer(true);
		shown(screen().dialogHomThu);
		// The account held the added mail and one other; after the delete, both the server list
		// and the client list keep only that other mail.
		await("the mail gone", () -> a.mails.size() == 1 && BaseInfo.gI().allMess.size() == 1
				&& !BaseInfo.gI().allMess.get(0).noiDung.equals("Thư thử nghiệm số một"));
	}

	@Test
	public void eventsShowInTheTickerAndTheirList() {
		menu("menuevent");
		// Checks the start of the text because the ticker may carry more after the welcome line.
		await("the ticker", () -> ((com.badlogic.gdx.scenes.scene2d.ui.Label) field(screen().menu.textNoti, "label"))
				.getText().toString().startsWith("Chào mừng đến với bàn chơi!"));
		click(field(screen().menu, "sukien"));
		shown(screen().dialogHomThu);
		click(((Group) firstRow(group(screen().dialogHomThu), "scrollPane")).getChildren().first());
		shown(screen().dialogDocEvent);
		assertTrue(onGdx(() -> hasText(group(screen().dialogDocEvent), "Đăng nhập mỗi ngày để nhận Xu.")));
	}

	@Test
	public void topListsTheRichestFirst() {
		menu("menutop");
		click(field(screen().menu, "top"));
		shown(screen().dialogTop);
		// The first row the client received must be the server's richest account.
		assertEquals(GameHarness.server.world.topByMoney(1).get(0).username, BaseInfo.gI().topDG.get(0).username);
		Account vip = GameHarness.server.world.topByExp(1).get(0);
		// vip is the top account by experience, and its money must appear somewhere in the dialog.
		assertTrue(onGdx(() -> hasText(group(screen().dialogTop), "" + vip.money)));
	}

	@Test
	public void topShowsEveryPlayerOfAnOddListAndAvatar100() {
		Account first = quiet("menutop100");
		first.idAvatar = 100; // drawn with built-in avatar 60
		// A huge experience value puts this account at the head of the list whatever the other
		// test accounts hold.
		first.exp = Long.MAX_VALUE / 2;
		// A top size of 3 gives an odd-length list; the finally block restores 20 because the
		// world is shared with the other tests.
		GameHarness.server.world.topSize = 3;
		try {
			menu("menutopodd");
			click(field(screen().menu, "top"));
			shown(screen().dialogTop);
			ScrollPane pane = field(group(screen().dialogTop), "scrollPane");
			// One row is expected per listed player, three here.
			assertEquals(3, (int) onGdx(() -> ((Group) pane.getActor()).getChildren().size));
		} finally {
			GameHarness.server.world.topSize = 20;
			first.exp = 0;
			first.idAvatar = 0;
		}
	}

	@Test
	public void settingsSwitchTheSoundOff() {
		menu("menuset");
		click(field(screen().menu, "caidat"));
		shown(screen().dialogSetting);
		// The sound flag is toggled from whatever state earlier tests left, so only a change is
		// checked.
		boolean before = BaseInfo.gI().isAmThanh;
		click(field(field(group(screen().dialogSetting), "btnAmthanh"), "slider"));
		await("the sound switched", () -> BaseInfo.gI().isAmThanh != before);
	}

	@Test
	public void cardRechargeChecksTheCodeThenTheServerRefuses() {
		menu("menucard");
		click(field(screen().menu, "napxu"));
		shown(screen().dialogNapTien);
		Object form = group(screen().dialogNapTien);
		tap(form, "btn_thecao");
		Group card = field(form, "gr_thecao");
		MyButton send = onGdx(() -> {
			java.util.List<MyButton> buttons = new java.util.ArrayList<>();
			for (Actor c : card.getChildren()) {
				if (c instanceof MyButton) {
					buttons.add((MyButton) c);
				}
			}
			// The send button is taken as the second-to-last MyButton child, so reordering the
			// card group's children breaks this lookup.
			return buttons.get(buttons.size() - 2);
		});
		// The first send has empty fields, so the client's own code check answers before anything
		// reaches the server.
		click(send);
		assertEquals("Mã số thẻ không hợp lệ!", awaitNotice());
		closeNotice();
		type(form, "txtMaThe", "123456789012");
		type(form, "txtSeri", "9988776655");
		click(send);
		// The refusal arrives from the server later, so the notice text is polled rather than read
		// once.
		await("the server's answer", () -> JobSteps.noticeText().equals("Thẻ Mobifone 123456789012 không hợp lệ, giao dịch không thành công."));
	}

	@Test
	public void smsRechargeSendsTheSyntaxAndTheBadgeShowsThePromotion() {
		Account a = menu("menusms");
		await("the promotion badge", () -> ((Actor) field(screen().menu, "khuyenmai")).isVisible()
				&& screen().menu.lblKhuyenmai.getText().toString().equals("KM 20%"));
		click(field(screen().menu, "napxu"));
		shown(screen().dialogNapTien);
		Object form = group(screen().dialogNapTien);
		tap(form, "btn_napSMS");
		// The first SMS row asks for confirmation of 40000 Xu with a 10k fee before anything is
		// sent.
		click(firstRow(form, "scrollSMS9029"));
		assertEquals("Nhắn tin để nạp " + BaseInfo.formatMoney(40000) + " Xu (phí 10k)?", confirm());
		answer(true);
		assertEquals("NAP " + a.userId, SmsStandIn.getLastBody());
		assertEquals("8671", SmsStandIn.getLastNumber());
	}

	@Test
	public void inAppPurchaseGoesToTheBillingWhichDoesNotPay() {
		menu("menuiap");
		click(field(screen().menu, "napxu"));
		shown(screen().dialogNapTien);
		Object form = group(screen().dialogNapTien);
		tap(form, "btn_inapp");
		click(firstRow(field(form, "groupInapp"), "scrollPane"));
		assertEquals("Giao dịch chưa được thực hiện.", awaitNotice());
		assertEquals("qkgameinapp1", BillingStandIn.getLastProductId());
	}

	@Test
	public void rewardShopRefusesWithoutMoneyThenExchanges() {
		Account a = quiet("menushop");
		a.money = 100000;
		menu("menushop");
		MyButton shopButton = field(screen().menu, "doithuong");
		// Disabling with the shop's own flag makes a click show the closed-hours notice instead of
		// the dialog.
		GameHarness.run(() -> shopButton.setDisabled(true, true)); // as from 0:00 to 7:59
		click(shopButton);
		assertEquals("Nhân viên bán hàng đang ngủ. Giờ mở cửa 7h sáng.", awaitNotice());
		closeNotice();
		GameHarness.run(() -> shopButton.setDisabled(false, true)); // as from 8:00
		click(shopButton);
		shown(screen().dialogDoiThuong);
		Object shop = group(screen().dialogDoiThuong);
		click(((Group) firstRow(shop, "scrollPane")).getChildren().first());
		// At 100000 Xu the first gift, costing 150000, is refused.
		assertTrue(awaitNotice().startsWith("Bạn cần có " + BaseInfo.formatMoney(150000) + " Xu để mua"));
		closeNotice();
		// Money is raised on both sides: the server account pays for the gift, and the client's
		// mainInfo is what the client checks before asking.
		a.money = 1000000;
		GameHarness.run(() -> BaseInfo.gI().mainInfo.money = 1000000);
		click(((Group) firstRow(shop, "scrollPane")).getChildren().first());
		assertEquals("Bạn muốn mua " + BaseInfo.formatMoney(150000) + " Xu lấy Thẻ Viettel 10K", confirm());
		answer(true);
		assertEquals("Đổi Thẻ Viettel 10K thành công.", awaitNotice());
		// 1000000 minus the 150000 price leaves 850000.
		await("the money taken", () -> BaseInfo.gI().mainInfo.money == 850000);
		assertEquals(1, a.giftsBought);
	}

	@Test
	public void noticesKeptForTheAccountPopUpOnceAtLogin() {
		Account a = quiet("menunotice");
		// A notice is a title and body pair stored on the account until the next login.
		a.notices.add(new String[] { "Bảo trì", "Máy chủ bảo trì lúc 2 giờ sáng." });
		menu("menunotice");
		shown(screen().dialogNofify);
		// The dialog text holds the body after a newline, following the title.
		assertTrue(onGdx(() -> hasText(group(screen().dialogNofify), "\nMáy chủ bảo trì lúc 2 giờ sáng.")));
		// The server empties the list once the notice is sent, so it pops up only at this login.
		assertTrue(a.notices.isEmpty());
	}

	@Test
	public void helpShowsTheRulesOfTheGameChosen() {
		menu("menuhelp");
		click(field(screen().menu, "luatchoi"));
		shown(screen().dialogHuongDan);
		Object help = group(screen().dialogHuongDan);
		// The first tab's text is captured so the change after choosing Poker can be detected.
		String first = onGdx(() -> text(help, "lblContent"));
		tap(help, "btnPoker");
		await("the Poker rules", () -> !text(help, "lblContent").equals(first));
		assertFalse(onGdx(() -> text(help, "lblContent")).isEmpty());
	}

	@Test
	public void facebookInviteIsReportedNotSent() {
		menu("menufb");
		click(field(screen().menu, "fanpage"));
		assertEquals("Facebook invitations are not available here; 0 friend(s) were not invited.", awaitNotice());
	}

	@Test
	public void fanPageOpensItsLink() {
		menu("menufanpage");
		com.badlogic.gdx.Net net = com.badlogic.gdx.Gdx.net;
		// Gdx.net is static and shared, so the mock is swapped out again in the finally block.
		com.badlogic.gdx.Gdx.net = org.mockito.Mockito.mock(com.badlogic.gdx.Net.class);
		try {
			click(field(screen().menu, "fanpage2"));
			org.mockito.Mockito.verify(com.badlogic.gdx.Gdx.net).openURI("https://www.facebook.com/examplecardgame/");
		} finally {
			com.badlogic.gdx.Gdx.net = net;
		}
	}

	@Test
	public void missionRewardIsTakenOnceWhenDone() {
		Account a = menu("menuquest");
		long money = a.money;
		// Two missions are expected: the first done and ready to claim, the second not.
		await("the missions", () -> GameHarness.game.listNV.size() == 2 && GameHarness.game.listNV.get(0).check
				&& !GameHarness.game.listNV.get(1).check);
		GameHarness.run(() -> screen().dialogNhiemvu.onShow()); // nothing in the program opens it
		shown(screen().dialogNhiemvu);
		MyButton claim = onGdx(() -> claimButton(group(screen().dialogNhiemvu)));
		click(claim);
		// Claiming adds 2000 to the client's money, clears the first mission's ready flag, and
		// sets its giftcode to "Đã nhận".
		await("the reward", () -> BaseInfo.gI().mainInfo.money == money + 2000 && !GameHarness.game.listNV.get(0).check
				&& GameHarness.game.listNV.get(0).giftcode.equals("Đã nhận"));
		// The server records mission 1 as claimed.
		assertTrue(a.questsClaimed.contains(1));
	}

	/**
	 * Searches depth first for the first MyButton whose text is "Nhận Thưởng", looking into nested
	 * groups, and returns null when none exists.
	 */
	private static MyButton claimButton(Group g) {
		for (Actor a : g.getChildren()) {
			if (a instanceof MyButton && "Nhận Thưởng".equals(String.valueOf(((MyButton) a).getText()))) {
				return (MyButton) a;
			}
			if (a instanceof Group && claimButton((Group) a) != null) {
				return claimButton((Group) a);
			}
		}
		return null;
	}
}
