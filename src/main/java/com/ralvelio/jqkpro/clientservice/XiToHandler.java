package com.ralvelio.jqkpro.clientservice;

import java.io.DataInputStream;

import com.ralvelio.jqkpro.base.IChatListener;
import com.ralvelio.jqkpro.network.IMessageHandler;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

/**
 * Second handler for the betting games, Xì tố (game 2), Liêng (5) and Poker (8): bets, calls,
 * folds, dealt cards and the shown card. After a bet, call or fold the stage reads the next turn
 * from the same Message.
 */
public class XiToHandler implements IMessageHandler {
	private static XiToHandler instance;
	private static IChatListener listenner;

	public static XiToHandler getInstance() {
		if (instance == null) {
			instance = new XiToHandler();
		}
		return instance;
	}

	public static void setListenner(IChatListener l) {
		listenner = l;
	}

	@Override
	public void onMessage(Message msg) {
		// The listener is copied once, so a change during dispatch cannot null it.
		IChatListener l = listenner;
		if (l == null) {
			return;
		}
		try {
			DataInputStream r = msg.reader();
			switch (msg.command) {
			case CMDClient.CMD_CUOC:
				if (r.readByte() == 1) {
					// The arguments are read left to right: three longs, then the nick. msg is
					// passed with its stream just past them, so the stage can read the next turn.
					l.onNickCuoc(r.readLong(), r.readLong(), r.readLong(), r.readUTF(), msg);
				} else {
					l.onNickCuocFail();
				}
				break;
			case CMDClient.CMD_THEO:
				// The amount comes before the nick, and the rest stays in msg.
				l.onNickTheo(r.readLong(), r.readUTF(), msg);
				break;
			case CMDClient.CMD_PASS:
				l.onNickSkip(r.readUTF(), msg);
				break;
			case CMDClient.CMD_GET_CARD:
				// The next card dealt to a player; same layout as a Phỏm draw.
				if (r.readByte() == 1) {
					// The nick comes first, then one card byte.
					l.onGetCardNocSuccess(r.readUTF(), r.readByte());
				} else {
					l.onGetCardNocFail();
				}
				break;
			case CMDClient.CMD_START_FLIP:
				l.startFlip(msg);
				break;
			case CMDClient.CMD_FLIP_CARD:
				l.onCardFlip(msg);
				break;
			case CMDClient.CMD_INFOPOCKERTABLE:
				l.onInfoPockerTbale(msg);
				break;
			case CMDClient.CMD_ADDCARDTABLE_POCKER:
				l.onAddCardTbl(msg);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
