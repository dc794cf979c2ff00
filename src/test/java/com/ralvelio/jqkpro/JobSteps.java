package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.run;
import static com.ralvelio.jqkpro.GameHarness.screen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.ralvelio.jqkpro.dialog.BaseDialog;

import gameserver.Account;
import gameserver.World;

/** Steps the menu, account and room tests share: a quiet account on the menu, and the confirm. */
final class JobSteps {
	private JobSteps() {
	}

	/**
	 * The account, made on the server if new, with its first-login form done and its mail read,
	 * so the menu opens with no prompt over it.
	 */
	static Account quiet(String user) {
		World w = GameHarness.server.world;
		// Holds the world's lock while the account is found or made and changed.
		synchronized (w) {
			Account a = w.find(user);
			if (a == null) {
				// The same password logInToMenu types.
				a = w.register(user, "123456");
			}
			a.needsFirstInfo = false;
			for (Account.Mail m : a.mails) {
				m.read = true;
			}
			return a;
		}
	}

	/** Closes every dialog and logs the quiet account in to the menu. */
	static Account menu(String user) {
		quiet(user);
		return login(user);
	}

	/** Closes every dialog and logs the account in to the menu as it is. */
	static Account login(String user) {
		Account a = GameHarness.server.world.find(user);
		// Dialogs left open by an earlier test would sit over the login taps.
		run(() -> screen().disableAllDialog());
		await("the dialogs to close", () -> !screen().dialogThongBao.isShowing && !screen().dialogConfirm.isShowing);
		GameHarness.logInToMenu(user);
		return a;
	}

	static <T> T group(BaseDialog dialog) {
		return field(dialog, "groupDialog");
	}

	/** Waits for the confirm and returns its text. */
	static String confirm() {
		shown(screen().dialogConfirm);
		return onGdx(() -> ((Label) field(group(screen().dialogConfirm), "lbl")).getText().toString());
	}

	/** Answers the open confirm: OK or cancel. */
	static void answer(boolean ok) {
		confirm();
		click(field(group(screen().dialogConfirm), ok ? "btnOK" : "btnClose"));
		await("the confirm to close", () -> !screen().dialogConfirm.isShowing);
	}

	/** The open notice's text, read on the render thread (inside await). */
	static String noticeText() {
		// Reads dialog state with no onGdx, so it must already be on the render thread. Gives ""
		// rather than null when no notice is open.
		return screen().dialogThongBao.isShowing
				? ((Label) field(group(screen().dialogThongBao), "lbl")).getText().toString() : "";
	}

	/** Waits for the notice and returns its text. */
	static String awaitNotice() {
		shown(screen().dialogThongBao);
		return GameHarness.notice();
	}

	static void type(Object owner, String fieldName, String text) {
		TextField f = field(owner, fieldName);
		run(() -> f.setText(text));
	}

	static void tap(Object owner, String fieldName) {
		Actor a = field(owner, fieldName);
		click(a);
	}

	/** Whether a label with this text is among the group's descendants. */
	static boolean hasText(com.badlogic.gdx.scenes.scene2d.Group g, String text) {
		// Depth first, exact text match.
		for (Actor a : g.getChildren()) {
			if (a instanceof Label && ((Label) a).getText().toString().equals(text)) {
				return true;
			}
			if (a instanceof com.badlogic.gdx.scenes.scene2d.Group && hasText((com.badlogic.gdx.scenes.scene2d.Group) a, text)) {
				return true;
			}
		}
		return false;
	}

	static String text(Object owner, String labelField) {
		return ((Label) field(owner, labelField)).getText().toString();
	}

	/** Waits until the dialog is up and its pop-in has settled (a tap lands only then). */
	static void shown(BaseDialog d) {
		// The dialog's class name serves as the timeout message.
		await(d.getClass().getSimpleName(), () -> d.isShowing
				&& ((com.badlogic.gdx.scenes.scene2d.Group) field(d, "groupDialog")).getActions().size == 0);
	}
}
