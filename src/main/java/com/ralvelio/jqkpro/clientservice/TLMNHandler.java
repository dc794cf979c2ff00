package com.ralvelio.jqkpro.clientservice;

import java.io.DataInputStream;

import com.ralvelio.jqkpro.base.IChatListener;
import com.ralvelio.jqkpro.network.IMessageHandler;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

/**
 * Second handler for Tiến lên (game 1), Sâm (6) and Ba cây (4): played cards, passes and the end
 * of a round.
 */
public class TLMNHandler implements IMessageHandler {
	private static TLMNHandler instance;
	private static IChatListener listenner;

	public static TLMNHandler getInstance() {
		if (instance == null) {
			instance = new TLMNHandler();
		}
		return instance;
	}

	public static void setListenner(IChatListener l) {
		listenner = l;
	}

	@Override
	public void onMessage(Message msg) {
		// The listener is read once into a local, so a setListenner call between the check and the
		// dispatch cannot leave l null.
		IChatListener l = listenner;
		if (l == null) {
			return;
		}
		try {
			DataInputStream r = msg.reader();
			switch (msg.command) {
			case CMDClient.CMD_FIRE_CARD:
				// Status 1: who played, whose turn is next, the cards.
				if (r.readByte() == 1) {
					// Java evaluates arguments left to right, so the reads match the parameters:
					// player, next turn, then the cards.
					l.onFireCard(r.readUTF(), r.readUTF(), ProcessHandler.readCards(r));
				} else {
					l.onFireCardFail();
				}
				break;
			case CMDClient.CMD_PASS:
				l.onNickSkip(r.readUTF(), r.readUTF());
				break;
			case CMDClient.CMD_FINISHTURNTLMN:
				l.onFinishTurnTLMN(msg);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any read error prints the trace, and the rest of this message is dropped.
			e.printStackTrace();
		}
	}
}
