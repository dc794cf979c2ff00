/*
 * Turns each Phỏm move message into one call on a static IChatListener set with its own
 * setListenner, separate from ProcessHandler's listener. Card lists are read with
 * ProcessHandler.readCards. Codes it does not know are ignored, and a read error is printed and
 * the message dropped.
 */
package com.ralvelio.jqkpro.clientservice;

import java.io.DataInputStream;

import com.ralvelio.jqkpro.base.IChatListener;
import com.ralvelio.jqkpro.network.IMessageHandler;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.CMDClient;

/**
 * Second handler for Phỏm (game 0): discard, draw, eat, lay down and attach. A reply with a
 * success and a fail form starts with a status byte, 1 for success.
 */
public class PHandler implements IMessageHandler {
	private static PHandler instance;
	private static IChatListener listenner;

	public static PHandler getInstance() {
		if (instance == null) {
			instance = new PHandler();
		}
		return instance;
	}

	public static void setListenner(IChatListener l) {
		listenner = l;
	}

	@Override
	public void onMessage(Message msg) {
		// Read once into a local so the listener cannot change between the null check and the
		// calls below; with none set, the message is dropped unread.
		IChatListener l = listenner;
		if (l == null) {
			return;
		}
		try {
			DataInputStream r = msg.reader();
			switch (msg.command) {
			case CMDClient.CMD_FIRE_CARD:
				if (r.readByte() == 1) {
					// Arguments are evaluated left to right, so the two strings come before the
					// card list on the wire.
					l.onFireCard(r.readUTF(), r.readUTF(), ProcessHandler.readCards(r));
				} else {
					l.onFireCardFail();
				}
				break;
			case CMDClient.CMD_GET_CARD:
				if (r.readByte() == 1) {
					l.onGetCardNocSuccess(r.readUTF(), r.readByte());
				} else {
					l.onGetCardNocFail();
				}
				break;
			case CMDClient.CMD_EAT_CARD:
				if (r.readByte() == 1) {
					l.onEatCardSuccess(r.readUTF(), r.readUTF(), r.readByte());
				} else {
					l.onEatCardFail();
				}
				break;
			case CMDClient.CMD_DROP_PHOM:
				if (r.readByte() == 1) {
					l.onDropPhomSuccess(r.readUTF(), ProcessHandler.readCards(r));
				} else {
					l.onDropPhomFail();
				}
				break;
			case CMDClient.CMD_GUI_CARD:
				// No status byte here: two strings, then two card lists, read one after the other,
				// each prefixed by its count.
				l.onAttachCard(r.readUTF(), r.readUTF(), ProcessHandler.readCards(r), ProcessHandler.readCards(r));
				break;
			case CMDClient.CMD_BALANCE:
				l.onBalanceCard(r.readUTF(), r.readUTF(), r.readByte());
				break;
			case CMDClient.CMD_U:
				l.onInfoU(r.readUTF());
				break;
			case CMDClient.CMD_MOM:
				l.onInfoMom(r.readUTF());
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
