/*
 * Drives shared widgets through ordinary flows: typing the login form on the on-screen keyboard,
 * the avatar fetched after a Facebook-button login, the menu's news ticker, and a toast at a Xóc
 * Đĩa table. Class setup registers OWN once, so logInToMenu can use it without the first-login
 * form. typeKeys, tapKey and visibleKey find keys by their visible label, so typing follows
 * whatever page and Shift state the keyboard shows. The ticker test removes its added event in a
 * finally block, so later tests see the server's original event list.
 */
package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.logInToMenu;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.run;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static com.ralvelio.jqkpro.GameHarness.toLoginForm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.actor.Toast;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.xocdia.XocDiaStage;

import gameserver.Account;
import gameserver.World;

/** The shared widgets in the jobs that use them: the in-game keyboard, avatars, the ticker, the toast. */
public class WidgetJobsTest {
	/** This class's account, with its first-login form already done. */
	static final String OWN = "widgetjobs";

	@BeforeClass
	public static void startProgram() throws Exception {
		GameHarness.start();
		World w = GameHarness.server.world;
		// The world's lock makes the lookup and the registration one step, since the server's
		// threads share the world.
		synchronized (w) {
			if (w.find(OWN) == null) {
				// Clearing needsFirstInfo lets later logins go straight to the menu.
				w.register(OWN, "123456").needsFirstInfo = false;
			}
		}
	}

	@Test
	public void loginFieldsTypeThroughTheKeyboard() {
		// Empty name and password, so the typed text is the fields' whole content.
		toLoginForm("", "");
		MyTextField name = field(screen().login, "txtUsername");
		MyTextField pass = field(screen().login, "txtPassword");
		click(name);
		// All three conditions must hold: the keyboard shown, the game's keyboard flag set, and
		// the keyboard attached to its own stage.
		await("the keyboard", () -> screen().keyboard.isShow() && MainGame.isShowKeyboard
				&& screen().keyboard.getStage() == screen().stageKeyboard);
		typeKeys("kbtyper");
		// "Next" closes the keyboard, as the await checks, so the password field is tapped to
		// reopen it.
		tapKey("Next");
		await("the keyboard to close", () -> !screen().keyboard.isShow());
		click(pass);
		typeKeys("Pw?12x");
		// "Xóa" deletes the last character, so "Pw?12x" becomes "Pw?12".
		tapKey("Xóa");
		tapKey("Xong");
		assertEquals("kbtyper", onGdx(() -> name.getText()));
		assertEquals("Pw?12", onGdx(() -> pass.getText()));
		click(field(screen().login, "btnLogin"));
		await("the menu", () -> screen().currenStage == screen().menu);
		// Logging in with this new name created an account on the server with the typed password.
		Account a = GameHarness.server.world.find("kbtyper");
		assertNotNull(a);
		assertEquals("Pw?12", a.password);
	}

	@Test
	public void ownAvatarLoadsFromTheServersLink() {
		// When not already on the login stage, the connection is closed and the login stage set,
		// both on the render thread.
		run(() -> {
			if (screen().currenStage != screen().login) {
				NetworkUtil.GI().close();
				screen().setStage(MainScreen.StateGame.LOGIN);
			}
		});
		// A visible username field means the form is open; back returns to the screen that holds
		// the Facebook button.
		if (onGdx(() -> ((Actor) field(screen().login, "txtUsername")).isVisible())) {
			click(field(screen().login, "btnBack"));
		}
		click(field(screen().login, "btnLoginFB"));
		await("the menu", () -> screen().currenStage == screen().menu);
		Image avatar = field(screen().menu, "avatar");
		// The stand-in serves a 64x64 picture; the fallbacks are regions of the atlas.
		await("the downloaded picture", () -> {
			TextureRegion r = ((TextureRegionDrawable) avatar.getDrawable()).getRegion();
			// A region whose texture belongs to atlasThanbai is a fallback, so the picture counts
			// as downloaded only when it comes from another texture and is 64 wide.
			return !ResourceManager.shared().atlasThanbai.getTextures().contains(r.getTexture())
					&& r.getRegionWidth() == 64;
		});
	}

	@Test
	public void newsTickerShowsTheEvents() {
		World w = GameHarness.server.world;
		// nanoTime makes the headline unique, so the ticker cannot match text left from an earlier
		// event.
		String[] news = { "77", "Tin mới " + System.nanoTime(), "" };
		synchronized (w) {
			w.events.add(news);
		}
		try {
			logInToMenu(OWN);
			// The ticker text begins with the first event's text and ends with the added one,
			// which was appended last.
			String first = w.events.get(0)[1];
			Label label = field(screen().menu.textNoti, "label");
			await("the ticker text", () -> label.getText().toString().startsWith(first)
					&& label.getText().toString().endsWith(news[1]));
			// The label's x is compared 300 ms apart; an unchanged x means the ticker did not
			// scroll.
			float x = onGdx(() -> label.getX());
			GameHarness.sleep(300);
			assertTrue("the ticker scrolls", onGdx(() -> label.getX()) != x);
		} finally {
			synchronized (w) {
				// List.remove matches arrays by identity, so exactly the added array is taken out.
				w.events.remove(news);
			}
		}
	}

	@Test
	public void toastAtTheXocDiaTableHidesByItself() {
		logInToMenu(OWN);
		Table icons = field(screen().menu, "table");
		// Child 1 of the menu's tile table is taken by position.
		click(onGdx(() -> icons.getChildren().get(1))); // "Xóc Đĩa"
		await("the room", () -> screen().currenStage == screen().room);
		await("the room's tables", () -> !screen().dialogWaitting.isShowing);
		click(field(screen().room, "choingay"));
		XocDiaStage xocdia = screen().xocDiaStage;
		await("the table", () -> screen().currenStage == xocdia);
		// The tap must come outside betting time to provoke the toast.
		await("out of the betting time", () -> !xocdia.isDatcuoc());
		click(xocdia.buttonCHAN);
		Toast toast = screen().toast;
		await("the toast", () -> toast.isVisible()
				&& ((Label) field(toast, "label")).getText().toString().equals("Chưa đến thời gian đặt cược !"));
		await("the toast to hide by itself", () -> !toast.isVisible());
	}

	/** Types each character with its key, switching pages and Shift as a user does. */
	private static void typeKeys(String text) {
		for (char c : text.toCharArray()) {
			String s = String.valueOf(c);
			// A letter needs the letter page, found by a visible "a" or "A" key; any other
			// character needs "?123" when its key is hidden. Tracing "Pw?12x": 'P' taps Shift then
			// "P", '?' switches to "?123", '1' and '2' stay on that page, and 'x' switches back
			// with "ABC".
			if (Character.isLetter(c) && !onGdx(() -> visibleKey(screen().keyboard, "a") != null
					|| visibleKey(screen().keyboard, "A") != null)) {
				tapKey("ABC");
			} else if (!Character.isLetter(c) && onGdx(() -> visibleKey(screen().keyboard, s) == null)) {
				tapKey("?123");
			}
			if (Character.isUpperCase(c)) {
				// The next tapKey looks for the upper-case label, so Shift must make it visible.
				tapKey("Shift");
			}
			tapKey(s);
		}
	}

	private static void tapKey(String label) {
		TextButton key = onGdx(() -> visibleKey(screen().keyboard, label));
		// A missing key fails the test with its label, instead of a click on null.
		assertNotNull("no key " + label, key);
		click(key);
	}

	/**
	 * Searches depth-first and returns the first visible TextButton with the label, or null.
	 * Hidden actors are skipped together with their children, and TextButtons are not entered, so
	 * a button's own label child never matches.
	 */
	private static TextButton visibleKey(Group g, String label) {
		for (Actor a : g.getChildren()) {
			if (!a.isVisible()) {
				continue;
			}
			if (a instanceof TextButton && ((TextButton) a).getText().toString().equals(label)) {
				return (TextButton) a;
			}
			if (a instanceof Group && !(a instanceof TextButton)) {
				TextButton t = visibleKey((Group) a, label);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
