package com.ralvelio.jqkpro;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.math.Vector2;
import com.ralvelio.jqkpro.desktop.DesktopLauncher;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.LoginStage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import gameserver.GameServer;

/**
 * Runs the program as the launcher builds it, on libGDX's headless backend, against the stand-in
 * game server on a free loopback port. The headless backend has no GL; a mock stands in that
 * reports success for shader compile and link, so SpriteBatch and every Stage can be built.
 * One program for the whole test run, since libGDX and the network link are process-wide.
 */
public final class GameHarness {
	public static GameServer server;
	public static MainGame game;

	private GameHarness() {
	}

	/**
	 * Starts the server and the program once; every later call returns the same program, whichever
	 * test class calls first.
	 */
	public static synchronized MainGame start() throws Exception {
		if (game != null) {
			return game;
		}
		// Port 0 lets the system pick a free port. The port actually bound is read back from the
		// server just below.
		server = GameServer.start(0);
		System.setProperty("jqkpro.host", "127.0.0.1");
		System.setProperty("jqkpro.port", String.valueOf(server.getPort()));
		// stubOnly: the calls are not recorded, so a long run neither slows down nor grows.
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(inv -> {
			((IntBuffer) inv.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
		doAnswer(inv -> {
			((IntBuffer) inv.getArgument(2)).put(0, 1);
			return null;
		}).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
		Gdx.gl = Gdx.gl20 = gl;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A fresh directory per run, so preferences saved by an earlier run never carry over.
		config.preferencesDirectory = ".prefs/jqkpro-test-" + System.nanoTime() + "/";
		game = new MainGame(new DesktopLauncher());
		// The application loops on its own thread; anything touching the program must go through
		// onGdx or run.
		new HeadlessApplication(game, config);
		await("the login screen", () -> game.mainScreen != null
				&& game.mainScreen.currenStage == game.mainScreen.login);
		return game;
	}

	public static MainScreen screen() {
		return game.mainScreen;
	}

	/** The text of the open notice, or null when none is open. */
	public static String notice() {
		return onGdx(() -> screen().dialogThongBao.isShowing
				? ((Label) field(field(screen().dialogThongBao, "groupDialog"), "lbl")).getText().toString() : null);
	}

	/** Waits for the dialog to show and end its pop-in: a tap during the pop-in may be lost, as a user's would be. */
	public static void awaitDialog(String what, com.ralvelio.jqkpro.dialog.BaseDialog dialog) {
		await(what, () -> dialog.isShowing && ((Actor) field(dialog, "groupDialog")).getActions().size == 0);
	}

	public static void closeNotice() {
		awaitDialog("the notice", screen().dialogThongBao);
		click(field(field(screen().dialogThongBao, "groupDialog"), "btnOK"));
		await("the notice to close", () -> !screen().dialogThongBao.isShowing);
	}

	/** Back on the login screen, logged out, with the name and password fields shown. */
	public static void toLoginForm(String user, String pass) {
		// Leaving another stage also closes the link, so returning to login means being logged
		// out.
		run(() -> {
			if (screen().currenStage != screen().login) {
				NetworkUtil.GI().close();
				screen().setStage(MainScreen.StateGame.LOGIN);
			}
		});
		LoginStage login = screen().login;
		MyTextField name = field(login, "txtUsername");
		MyTextField password = field(login, "txtPassword");
		// btnLogin first shows the hidden fields; once they are visible, the same button submits
		// (see logIn).
		if (!onGdx(() -> name.isVisible())) {
			click(field(login, "btnLogin"));
		}
		run(() -> {
			name.setText(user);
			password.setText(pass);
		});
	}

	public static void logIn(String user, String pass) {
		toLoginForm(user, pass);
		click(field(screen().login, "btnLogin"));
	}

	/** Logs in with the account (password 123456) and waits for the menu. */
	public static void logInToMenu(String user) {
		logIn(user, "123456");
		await("the menu", () -> screen().currenStage == screen().menu);
	}

	/** Waits up to 20 s for the condition, checked on the render thread (so it must not call onGdx itself). */
	public static void await(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// If the condition called onGdx, it would post a task and then wait on the very thread
			// it occupies. The wait would end only with "the render thread did not answer".
			if (onGdx(() -> condition.getAsBoolean())) {
				return;
			}
			sleep(50);
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Runs the call on the render thread and returns its result. */
	public static <T> T onGdx(Supplier<T> call) {
		final AtomicReference<T> result = new AtomicReference<T>();
		final AtomicReference<Throwable> error = new AtomicReference<Throwable>();
		final CountDownLatch done = new CountDownLatch(1);
		// countDown runs after the catch, so the latch is always released. A failure is carried
		// back and thrown on the test thread, not on the render loop.
		Gdx.app.postRunnable(() -> {
			try {
				result.set(call.get());
			} catch (Throwable t) {
				error.set(t);
			}
			done.countDown();
		});
		try {
			if (!done.await(20, TimeUnit.SECONDS)) {
				throw new AssertionError("the render thread did not answer");
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		if (error.get() != null) {
			throw new AssertionError(error.get());
		}
		// Null for run's callers.
		return result.get();
	}

	public static void run(Runnable r) {
		onGdx(() -> {
			r.run();
			return null;
		});
	}

	/** A tap on the actor's centre, as the stage delivers one: touch down, then up. */
	public static void click(Actor actor) {
		run(() -> {
			// The event is fired straight at the actor, not found by a hit test, so the tap
			// reaches it even when another actor lies on top.
			Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			// Down before up: a click listener counts a click only on a touch up that follows a
			// touch down on the same actor.
			for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
				InputEvent e = new InputEvent();
				e.setType(type);
				e.setStage(actor.getStage());
				e.setStageX(p.x);
				e.setStageY(p.y);
				e.setPointer(0);
				e.setButton(0);
				actor.fire(e);
			}
		});
	}

	/** A private field of the program's own classes, as a test reads one. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		try {
			Class<?> c = owner.getClass();
			// Walks up through superclasses, so inherited private fields are found. A subclass
			// field with the same name wins.
			while (c != null) {
				try {
					Field f = c.getDeclaredField(name);
					f.setAccessible(true);
					return (T) f.get(owner);
				} catch (NoSuchFieldException e) {
					c = c.getSuperclass();
				}
			}
			throw new AssertionError("no field " + name);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag; the sleep simply ends early.
			Thread.currentThread().interrupt();
		}
	}
}
