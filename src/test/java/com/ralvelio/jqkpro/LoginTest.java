package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static com.ralvelio.jqkpro.GameHarness.notice;
import static com.ralvelio.jqkpro.GameHarness.closeNotice;
import static com.ralvelio.jqkpro.GameHarness.toLoginForm;
import static com.ralvelio.jqkpro.GameHarness.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;

/** The start (A1) and the logins (A3, A4, A5) from the login screen against the stand-in server. */
public class LoginTest {
	static MainGame game;

	@BeforeClass
	public static void startProgram() throws Exception {
		game = GameHarness.start();
	}

	@Test
	public void startShowsLoginWithHotline() {
		// The button only carries the hotline once the client has it from the server, so the wait
		// checks that the server answered.
		await("the hotline from the server", () -> {
			MyButton phone = field(screen().login, "btnNumPhone");
			return phone.getText().contains(gameserver.World.HOTLINE);
		});
	}

	@Test
	public void accountLoginReachesMenuWithProfile() {
		gameserver.Account account = GameHarness.server.world.find("player02");
		logIn("player02", "123456");
		await("the menu", () -> screen().currenStage == screen().menu);
		await("the profile on the menu", () -> {
			Label name = field(screen().menu, "lblName");
			Label money = field(screen().menu, "lblMoney");
			Label id = field(screen().menu, "ID");
			// The menu may cut a long name and add "...", so only the shown prefix is matched
			// against the display name.
			return account.displayName.startsWith(name.getText().toString().replace("...", ""))
					&& money.getText().toString().equals(BaseInfo.formatMoney(account.money) + " xu")
					&& id.getText().toString().contains("" + account.userId);
		});
	}

	@Test
	public void emptyFieldsShowTheCodesMessage() {
		toLoginForm("", "");
		click(field(screen().login, "btnLogin"));
		await("the notice", () -> screen().dialogThongBao.isShowing);
		assertEquals("Bạn chưa nhập tên đăng nhập hoặc mật khẩu", notice());
		closeNotice();
		assertTrue(onGdx(() -> screen().currenStage == screen().login));
	}

	@Test
	public void wrongPasswordShowsTheServersRefusal() {
		logIn("player02", "wrong-password");
		// Either dialog counts as the refusal; what matters is that the stage stays on login.
		await("the refusal", () -> screen().dialogConfirm.isShowing || screen().dialogThongBao.isShowing);
		assertTrue(onGdx(() -> screen().currenStage == screen().login));
	}

	@Test
	public void guestLoginReachesMenu() {
		toLoginForm("", "");
		// Back leaves the name and password form, which brings back the button for playing as a
		// guest.
		click(field(screen().login, "btnBack"));
		click(field(screen().login, "btnChoiNgay"));
		await("the menu", () -> screen().currenStage == screen().menu);
	}
}
