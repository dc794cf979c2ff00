package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.run;
import static com.ralvelio.jqkpro.TableSteps.stage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.InfoWin;
import com.ralvelio.jqkpro.stagegame.casino.MauBinhStage;
import com.ralvelio.jqkpro.statics.CMDClient;

import gameserver.Account;
import gameserver.ClientSession;
import gameserver.MauBinhGame;
import gameserver.Table;

/** Mậu binh (E4): hands against the stand-in server's bot, from the deal to the results. */
public class MauBinhTest {
	/** The bot's 13 cards: it sets A A A 8 8 at the bottom, 7 7 K Q J in the middle, 6 3 2 on top. */
	static final String BOT = "As Ah Ad Ks Qd Jc 8s 8d 7c 7d 6h 3h 2h";
	/** Rows as dealt: 2 3 4 | 5 5 5 5 6 | 9-K of one suit. Loses the top to the bot, wins the rest. */
	static final String MIXED = "2s 3s 4d 5s 5h 5d 5c 6s 9h Th Jh Qh Kh";
	/** As MIXED with a K on top: wins all three chi (sập ba chi). */
	static final String SWEEP = "Kc 3s 4d 5s 5h 5d 5c 6s 9h Th Jh Qh Kh";
	/** Thirteen different faces (sảnh rồng); the rows as dealt would be lủng. */
	static final String DRAGON = "3s 4h 5d 6c 7s 8h 9d Tc Js Qh Kd Ac 2s";

	@BeforeClass
	public static void up() throws Exception {
		GameHarness.start();
	}

	/** Card ids as the Mậu binh table numbers them: suit * 13 + rank, rank 0 = '3' .. 11 = A, 12 = '2'. */
	static int[] cards(String s) {
		// Each card is face then suit. "As" = 0*13 + 11 = 11, "2h" = 1*13 + 12 = 25, "Kc" = 3*13 +
		// 10 = 49. An unknown letter gives indexOf -1 and a wrong id, with no error.
		String[] p = s.split(" ");
		int[] a = new int[p.length];
		for (int i = 0; i < p.length; i++) {
			a[i] = "shdc".indexOf(p[i].charAt(1)) * 13 + "3456789TJQKA2".indexOf(p[i].charAt(0));
		}
		return a;
	}

	/** A whole deck: these cards first, then the rest in order. */
	static int[] deck(String first) {
		// The given cards are added unchecked, so a repeated card stays twice and the deck grows
		// past 52.
		List<Integer> deck = new ArrayList<Integer>();
		for (int c : cards(first)) {
			deck.add(c);
		}
		for (int c = 0; c < 52; c++) {
			if (!deck.contains(c)) {
				deck.add(c);
			}
		}
		return deck.stream().mapToInt(Integer::intValue).toArray();
	}

	/** The user, seated at an empty table with the bot beside, dealt hand (the bot BOT). */
	static Table dealt(String user, String hand) {
		// Must be set before seating, as the deal follows the seating. This hand comes first in
		// the deck, the bot's 13 right after.
		MauBinhGame.nextDeck = deck(hand + " " + BOT);
		Table t = TableSteps.seated(user, 3);
		await("the deal", () -> mine().length == 13 && button("btn_xepxong").isVisible());
		return t;
	}

	static MyButton button(String name) {
		return field(stage(), name);
	}

	static ArrayCard row(int seat, int r) {
		return stage().players[seat].cardMauBinh[r];
	}

	/** The 13 ids a seat shows, top row first (on the render thread, as the other helpers here). */
	static int[] shown(int seat) {
		// Rows joined top, middle, bottom: 3 + 5 + 5 = 13 ids.
		int[] a = new int[0];
		for (int r = 0; r < 3; r++) {
			int[] b = row(seat, r).getArrCardAll();
			a = Arrays.copyOf(a, a.length + b.length);
			System.arraycopy(b, 0, a, a.length - b.length, b.length);
		}
		return a;
	}

	static int[] mine() {
		return shown(0);
	}

	static boolean visible(ABSUser p, String image) {
		return ((Image) field(p, image)).isVisible();
	}

	static MauBinhGame game(Table t) {
		return (MauBinhGame) t.game();
	}

	static ClientSession session(String user) {
		return GameHarness.server.online(user);
	}

	static String bot(Table t) {
		for (ClientSession s : t.players()) {
			// The bot is told apart only by the "bot_" prefix.
			if (s.nick().startsWith("bot_")) {
				return s.nick();
			}
		}
		throw new AssertionError("no bot");
	}

	/** Xếp xong, then the comparison to its end; returns the user's line of the results. */
	static long declareAndWait(String user) {
		click(button("btn_xepxong"));
		return results(user);
	}

	static long results(String user) {
		await("the end of the hand", () -> !stage().isStart);
		long mine = 0;
		for (InfoWin w : BaseInfo.gI().infoWin) {
			// Adds every line under the user's name; 0 when there is none.
			mine += w.name.equals(user) ? w.money : 0;
		}
		return mine;
	}

	/** One touch event as the stage delivers it to the card that has the touch focus. */
	static void touch(Actor target, InputEvent.Type type, Actor at) {
		// The position is taken from at, while the event goes to target. The card holding touch
		// focus is thus told the pointer is over another card, as in a drag.
		Vector2 p = at.localToStageCoordinates(new Vector2(at.getWidth() / 2, at.getHeight() / 2));
		InputEvent e = new InputEvent();
		e.setType(type);
		e.setStage(target.getStage());
		e.setStageX(p.x);
		e.setStageY(p.y);
		e.setPointer(0);
		e.setButton(0);
		target.fire(e);
	}

	@Test
	public void cardsAreSwappedBetweenTheRowsByTwoTapsOrByADrag() {
		dealt("mbswap01", MIXED);
		int[] before = onGdx(() -> mine());
		// a tap picks the 2 on top, a tap on the K at the bottom swaps them
		click(onGdx(() -> row(0, 0).getCardbyPos(0)));
		assertTrue(onGdx(() -> row(0, 0).getCardbyPos(0).isChoose));
		click(onGdx(() -> row(0, 2).getCardbyPos(4)));
		int[] after = onGdx(() -> mine());
		// Index 12 is the last card of the bottom row and index 0 the first of the top, so these
		// two traded places.
		assertEquals(before[12], after[0]);
		assertEquals(before[0], after[12]);
		// bottom 9-Q + 2 is weaker than the four 5s in the middle: the lủng warning shows
		ABSUser me = stage().players[0];
		assertTrue(onGdx(() -> visible(me, "ani_thang")));
		// dragging the K from the top onto the 2 at the bottom swaps them back; the warning goes
		Card k = onGdx(() -> row(0, 0).getCardbyPos(0)), two = onGdx(() -> row(0, 2).getCardbyPos(4));
		run(() -> {
			touch(k, InputEvent.Type.touchDown, k);
			touch(k, InputEvent.Type.touchDragged, two);
		});
		assertTrue(onGdx(() -> me.cardMauBinhTouch.isVisible() && me.cardMauBinhfocus2.isVisible()));
		run(() -> touch(k, InputEvent.Type.touchUp, two));
		assertArrayEquals(before, onGdx(() -> mine()));
		assertFalse(onGdx(() -> visible(me, "ani_thang")));
		assertFalse(onGdx(() -> me.cardMauBinhTouch.isVisible()));
	}

	@Test
	public void declaringDoneShowsItToEveryoneAndRearrangingTakesItBack() throws IOException {
		TableSteps.Other other = new TableSteps.Other("mbother1");
		try {
			Table t = TableSteps.seated("mbdone01", 3);
			other.sit(3, t.id);
			await("the deal", () -> mine().length == 13 && button("btn_xepxong").isVisible());
			// Three at the server: the user, the other player and the bot.
			assertEquals(3, ((List<?>) field(game(t), "hand")).size());
			// the bot has declared its rows done: its badge shows
			await("the bot's badge", () -> visible(stage().players[stage().getPlayer(bot(t))], "img_xepxong"));
			click(onGdx(() -> row(0, 1).getCardbyPos(0)));
			click(onGdx(() -> row(0, 1).getCardbyPos(1)));
			int[] rows = onGdx(() -> mine());
			click(button("btn_xepxong"));
			assertTrue(onGdx(() -> visible(stage().players[0], "img_xepxong")));
			assertTrue(onGdx(() -> button("btn_xeplai").isVisible() && !button("btn_xepxong").isVisible()));
			Map<ClientSession, int[]> held = field(game(t), "rows");
			Set<ClientSession> done = field(game(t), "done");
			ClientSession me = session("mbdone01");
			// Compared in order: the server holds exactly the rows the client showed when it
			// declared.
			await("the rows at the server", () -> done.contains(me) && Arrays.equals(rows, held.get(me)));
			await("the other player told", () -> told(other, "mbdone01"));
			// Xếp lại: arranging again, not done at the server
			click(button("btn_xeplai"));
			assertFalse(onGdx(() -> visible(stage().players[0], "img_xepxong")));
			assertTrue(onGdx(() -> button("btn_xepxong").isVisible()));
			await("the server to take it back", () -> !done.contains(me));
			assertTrue(onGdx(() -> stage().isStart));
		} finally {
			other.close();
		}
	}

	static boolean told(TableSteps.Other other, String nick) {
		for (Message m : other.got) {
			if (m.command == CMDClient.CMD_FINAL_MAUBINH) {
				try {
					DataInputStream r = m.reader();
					r.mark(256);
					String name = r.readUTF();
					r.reset();
					if (name.equals(nick)) {
						return true;
					}
				} catch (IOException e) {
				}
			}
		}
		return false;
	}

	@Test
	public void theRowsAreComparedChiByChiAndWinningAllThreeIsSapBaChi() {
		Table t = dealt("mbsweep1", SWEEP);
		Account me = GameHarness.server.world.find("mbsweep1");
		long before = me.money;
		int b = stage().getPlayer(bot(t));
		click(button("btn_xepxong"));
		// the bot's rows face up as it set them, each chi shown in turn, then the sập badge on it
		await("the bot's rows", () -> Arrays.equals(sorted(cards("6h 3h 2h 7c 7d Ks Qd Jc As Ah Ad 8s 8d")),
				sorted(shown(b))));
		await("chi 3, the top rows", () -> !row(b, 0).getCardbyPos(0).isMo() && row(b, 2).getCardbyPos(0).isMo());
		await("the sập badge", () -> visible(stage().players[b], "sap3chi"));
		await("the end of the hand", () -> !stage().isStart);
		// A sweep pays the same 6000 as the instant win.
		assertEquals(before + 6000, me.money);
	}

	/** Each row's ids sorted as cards() lists the bot's rows: top, middle, bottom, each by id. */
	static int[] sorted(int[] ids) {
		int[] a = ids.clone();
		for (int r = 0; r < 3; r++) {
			// Rows span [0,3), [3,8) and [8,13).
			int off = r == 0 ? 0 : r == 1 ? 3 : 8;
			Arrays.sort(a, off, off + (r == 0 ? 3 : 5));
		}
		return a;
	}

	@Test
	public void anInstantWinTakesSixStakesFromEachPlayer() {
		dealt("mbdragon", DRAGON);
		assertEquals(6000, declareAndWait("mbdragon"));
		assertTrue(onGdx(() -> visible(stage().players[0], "ani_thangtrang")));
	}

	@Test
	public void whenTheTimeRunsOutTheRowsGoAsTheyAreAndTheResultsShowEachPlayersMoney() throws Exception {
		dealt("mbfinal1", MIXED);
		Account me = GameHarness.server.world.find("mbfinal1");
		long before = me.money;
		// the last moment of the arranging time
		Field left = MauBinhStage.class.getDeclaredField("thoiGianXep");
		left.setAccessible(true);
		run(() -> {
			try {
				left.setFloat(stage(), 0.1f);
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		});
		// MIXED wins two chi and loses one: net one chi, 1000.
		assertEquals(1000, results("mbfinal1"));
		assertEquals(2, BaseInfo.gI().infoWin.size());
		// Only the user and the bot; their lines balance to zero.
		assertEquals(0, BaseInfo.gI().infoWin.get(0).money + BaseInfo.gI().infoWin.get(1).money);
		assertTrue(onGdx(() -> visible(stage().players[0], "img_Xoay")));
		assertEquals(before + 1000, me.money);
	}

	@Test
	public void aLungArrangementPaysSixStakes() {
		dealt("mblung01", MIXED);
		Account me = GameHarness.server.world.find("mblung01");
		long before = me.money;
		// The same swap as the first test, which leaves the rows lủng.
		click(onGdx(() -> row(0, 0).getCardbyPos(0)));
		click(onGdx(() -> row(0, 2).getCardbyPos(4)));
		assertEquals(-6000, declareAndWait("mblung01"));
		assertEquals(before - 6000, me.money);
	}
}
