/*
 * Stand-in game server (not the real one): the requests made at a table (ready, start, chat,
 * invite, kick, lock, stake, items) and, through the table's game, the moves of each game.
 */
package gameserver;

import java.io.IOException;

import com.ralvelio.jqkpro.network.Message;

public class TableRequests {
	/** Answers a table request; false when the command is not one of them. */
	static boolean handle(ClientSession s, Message m) throws IOException {
		return false;
	}
}
