/*
 * Plays one Liêng hand with three players: the user through the real client, a bot, and a second
 * socket client driven by a background thread that raises once and then calls. The test turns the
 * user's three cards by tapping, checks first, then calls the raise, and once the hand ends it
 * checks that the results net to zero and match the account's money.
 */
package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.TableSteps.myCards;
import static com.ralvelio.jqkpro.XiToTest.button;
import static com.ralvelio.jqkpro.XiToTest.stage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.stagegame.casino.LiengStage5;
import com.ralvelio.jqkpro.statics.CMDClient;

import gameserver.Account;
import gameserver.Table;

/** Liêng (E6): the user, the bot and a second player who raises; the user turns the cards and calls. */
public class LiengTest {
	@BeforeClass
	public static void up() throws Exception {
		GameHarness.start();
	}

	/** The second player: raises by amount the first time its turn comes, then calls. */
	static void raiseThenCall(TableSteps.Other other, String nick, long amount) {
		Thread t = new Thread(() -> {
			int seen = 0;
			boolean raised = false;
			try {
				while (!other.socket.isClosed()) {
					if (seen == other.got.size()) {
						GameHarness.sleep(20);
						continue;
					}
					Message m = other.got.get(seen++);
					DataInputStream r = m.reader();
					String next = null;
					if (m.command == CMDClient.CMD_SET_TURN) {
						next = r.readUTF();
					} else if (m.command == CMDClient.CMD_THEO) {
						r.readLong();
						r.readUTF();
						next = r.readUTF();
					} else if (m.command == CMDClient.CMD_CUOC && r.readByte() == 1) {
						r.readLong();
						r.readLong();
						r.readLong();
						r.readUTF();
						next = r.readUTF();
					}
					if (nick.equals(next)) {
						Message a = new Message(raised ? CMDClient.CMD_THEO : CMDClient.CMD_CUOC);
						if (!raised) {
							a.writer().writeInt(-99);
							a.writer().writeLong(amount);
						}
						raised = true;
						other.send(a);
					}
				}
			} catch (IOException e) {
			}
		});
		// As a daemon, a thread still polling after the test will not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	@Test
	public void turnTheCardsCallTheRaiseToTheShowdown() throws IOException {
		Account me = XiToTest.toRoom("lieng_call", 5, 60000);
		TableSteps.Other other = new TableSteps.Other("lieng_other");
		try {
			Table t = XiToTest.buyIn("lieng_call", 5, 20000);
			other.sit(5, t.id);
			raiseThenCall(other, "lieng_other", 2000);
			await("the deal to three", () -> stage().isStart && myCards().getSize() == 3 && stage().players[2].isPlaying());
			// dealt face down; each tap turns one, and the third shows the score
			int[] ids = onGdx(() -> myCards().getArrayCardAllTrue());
			for (int i = 0; i < 3; i++) {
				final int k = i;
				// Before its tap, each card still reports id 52. The final check expects seat 2's
				// first card to no longer report it once the hands are shown.
				assertEquals(52, (int) onGdx(() -> myCards().getCardbyPos(k).getId()));
				click(onGdx(() -> myCards().getCardbyPos(k)));
			}
			await("the score", () -> myCards().getCardbyPos(2).getId() == ids[2]
					&& stage().players[0].lbl_sodiem.getText().toString().equals(LiengStage5.tinhDiem(ids)));
			await("the user's turn", XiToTest::myTurn);
			XiToTest.checkOrCall(); // nothing to call yet: a check
			await("the raise to call", () -> XiToTest.myTurn() && !button("btn_call").getdisable());
			assertTrue(onGdx(() -> button("btn_check").getdisable()));
			// the raise panel's slider counts the call in; what is sent is the raise over it
			XiToTest.raisePanel(2000 + 3000);
			// For example, the slider at 5000 less the 2000 to call leaves 3000, the value of
			// moneyto.
			assertEquals(3000, BaseInfo.gI().moneyto);
			click(field(stage(), "btn_Close"));
			click(button("btn_call"));
			// The hand may also end here before the chip count settles, so either outcome ends the
			// wait.
			await("the user's call", () -> stage().players[0].getMoneyChip() == 2000 + 1000 || XiToTest.over());
			await("the results", () -> !stage().isStart && BaseInfo.gI().infoWin.size() == 3);
			long mine = XiToTest.resultOf("lieng_call");
			long sum = 0;
			for (int i = 0; i < 3; i++) {
				sum += XiToTest.resultOf(stage().players[i].getName());
			}
			assertEquals(0, sum);
			// A loss can only be the 3000 the chip count reached, because the user folds nothing
			// and calls once.
			assertTrue(mine == -3000 || mine >= 0);
			assertEquals(60000 + mine, me.money);
			assertFalse(onGdx(() -> stage().players[2].cardHand.getCardbyPos(0).getId() == 52));
		} finally {
			other.close();
		}
	}
}
