package com.ralvelio.jqkpro.stagegame.casino;

import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.object.InfoWinTo;
import com.ralvelio.jqkpro.object.MoneyInPot;
import com.ralvelio.jqkpro.player.PokerPlayer5;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.stagegame.base.CasinoToStage;
import com.ralvelio.jqkpro.utils.PokerCard;

import java.io.IOException;

/**
 * Texas hold'em, five seats: two hole cards each and up to five community cards in cardTable.
 */
public class PokerStage5 extends CasinoToStage {

	/**
	 * Puts the help button directly under the exit button, at the same x.
	 */
	public PokerStage5(MainScreen main) {
		super(main);
		btn_help.setPosition(btnExit.getX(), btnExit.getY() - btn_help.getHeight());
	}

	@Override
	public void initPlayer() {
		super.initPlayer();
		// moneyInPot is sized here, before addButton -> addMoneyInPot runs in the base constructor.
		nUsers = 5;
		BaseInfo.gI().numberPlayer = nUsers;
		moneyInPot = new MoneyInPot[nUsers];
		initPos();
		initGhe();
		players = new PokerPlayer5[nUsers];
		for (int i = 0; i < nUsers; i++) {
			players[i] = new PokerPlayer5(i, this);
			addActor(players[i]);
		}
	}

	// Community cards, centred between the pots.
	@Override
	protected void initCardTable() {
		super.initCardTable();
		cardTable = new ArrayCard(0, 300, false, 5, false, false, screen.game);
		cardTable.setPosition(400 - Card._W() * 0.8f / 2, 215);
		addActor(cardTable);
	}

	/**
	 * Hole cards plus board, for the hand type of the local seat.
	 */
	private void setLoaiBaiMe() {
		// The hand type is only set for seat 0, and only while seat 0 is playing and is the
		// logged-in nick.
		if (!players[0].isPlaying() || !players[0].getName().equals(BaseInfo.gI().mainInfo.nick)) {
			return;
		}
		int[] hand = players[0].cardHand.getArrCardAll();
		int[] board = cardTable.getArrCardAll();
		// Two hole cards plus the board: 2 ids before the flop, 5 after it, and 7 after the river.
		int[] all = new int[hand.length + board.length];
		System.arraycopy(hand, 0, all, 0, hand.length);
		System.arraycopy(board, 0, all, hand.length, board.length);
		players[0].setLoaiBai(PokerCard.getTypeOfCardsPoker(all));
	}

	@Override
	public void startTableOk(int[] cardHand, Message msg, String[] nickPlay) {
		super.startTableOk(cardHand, msg, nickPlay);
		// Clears the board and lifts any dimming left from the last hand's winner display.
		cardTable.removeAllCard();
		cardTable.setAllMo(false);
		for (int i = 0; i < players.length; i++) {
			if (players[i].isPlaying()) {
				// Ante: every playing seat puts in the table bet.
				players[i].setMoneyChip(BaseInfo.gI().betMoney);
				if (i != 0) {
					// Other seats show two backs (52). Seat 0 gets its real cards below.
					players[i].setCardHand(new int[]{52, 52}, true, false, false);
				}
			}
		}
		// Seat 0's cards are set only when at least two ids arrived. Otherwise seat 0 gets no hole
		// cards.
		if (players[0].isPlaying() && cardHand.length >= 2) {
			players[0].setCardHand(new int[]{cardHand[0], cardHand[1]}, true, false, false);
			setLoaiBaiMe();
		}
	}

	@Override
	public void onStartForView(String[] playingName, Message msg) {
		super.onStartForView(playingName, msg);
		cardTable.removeAllCard();
		cardTable.setAllMo(false);
		for (int i = 0; i < players.length; i++) {
			if (players[i].isPlaying()) {
				players[i].setMoneyChip(BaseInfo.gI().betMoney);
				// For a viewer, every playing seat, seat 0 included, shows backs.
				players[i].setCardHand(new int[]{52, 52}, true, false, false);
			}
		}
	}

	@Override
	public void setTurn(String nick, Message message) {
		super.setTurn(nick, message);
		readTurnStake(nick, message);
	}

	/**
	 * CMD_ADDCARDTABLE_POCKER: byte n, then n card ids as bytes (3 on the flop, 1 on the turn and
	 * the river). A new street closes the betting round, so the stakes go to the pots first.
	 */
	@Override
	public void onAddCardTbl(Message message) {
		try {
			// The stakes fly to the pots before the new cards are read and shown.
			flyMoney();
			int n = message.reader().readByte();
			for (int i = 0; i < n; i++) {
				int card = message.reader().readByte();
				// Every id is read, so the message stays in step. Ids beyond the board's capacity
				// of five are dropped.
				if (cardTable.getSize() < cardTable.getSizeArrayCard()) {
					cardTable.addCard(card);
					// Opens the card just added, which is the last one on the board.
					onMoCard(cardTable.getCardbyPos(cardTable.getSize() - 1), card);
				}
			}
			// The hand type is recomputed after every street.
			setLoaiBaiMe();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * CMD_INFOPOCKERTABLE (view or rejoin): byte n, then the n board cards as bytes.
	 */
	@Override
	public void onInfo(Message msg) {
		try {
			int n = msg.reader().readByte();
			int[] board = new int[n];
			for (int i = 0; i < n; i++) {
				board[i] = msg.reader().readByte();
			}
			// Replaces the whole board rather than adding to it.
			cardTable.setArrCard(board);
			setLoaiBaiMe();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same layout as the Xì tố table message; a card sent as -1 is hidden and shown as a back.
	 */
	@Override
	public void InfoCardPlayerInTbl(Message message, String turnName, int time, byte numP) {
		super.InfoCardPlayerInTbl(message, turnName, time, numP);
		readTableForView(message, turnName, time, numP);
	}

	/**
	 * Rejoin: own hole cards (bytes), folded flag, turn, call amount, own stake. The board comes
	 * with CMD_INFOPOCKERTABLE.
	 */
	@Override
	public void onInfome(Message message) {
		try {
			// Any exception here is swallowed, and the table stays as far as it was read.
			if (!readInfoMe(message)) {
				setLoaiBaiMe();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Winner: hand-type image, then only the five winning cards (the last five of arrCard) are left
	 * bright among the winner's hole cards and the board.
	 */
	@Override
	protected void infoWinPlayer(InfoWinTo infoWin) {
		super.infoWinPlayer(infoWin);
		int poss = getPlayer(infoWin.name);
		// 0..8 are the PokerCard hand types. Other values show no image, but the card highlighting
		// below still runs.
		if (infoWin.typeCard >= 0 && infoWin.typeCard <= 8) {
			TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[infoWin.typeCard][0]);
			players[poss].sp_typeCard.clearActions();
			players[poss].sp_typeCard.setDrawable(textDraw);
			players[poss].sp_typeCard.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
			// The image is centred on the seat, 30 units below its origin.
			players[poss].sp_typeCard.setPosition(-players[poss].sp_typeCard.getWidth() / 2, -30);
			// A seat with an empty name keeps the image hidden.
			if (players[poss].getName().length() > 0) {
				players[poss].sp_typeCard.setVisible(true);
			}
		}
		if (infoWin.arrCard != null && infoWin.arrCard.length > 0) {
			// Dims everything first, then undims only the winning cards.
			players[poss].cardHand.setAllMo(true);
			cardTable.setAllMo(true);
			// With 7 ids, j runs over 2..6. With fewer than 5 ids, all of them are used.
			for (int j = Math.max(0, infoWin.arrCard.length - 5); j < infoWin.arrCard.length; j++) {
				// A winning id may be a hole card, a board card, or neither. Each is looked up
				// separately.
				if (players[poss].cardHand.getCardbyID(infoWin.arrCard[j]) != null) {
					players[poss].cardHand.getCardbyID(infoWin.arrCard[j]).setMo(false);
				}
				if (cardTable.getCardbyID(infoWin.arrCard[j]) != null) {
					cardTable.getCardbyID(infoWin.arrCard[j]).setMo(false);
				}
			}
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		// While cardTable is null, nothing is done to the board.
		if (cardTable != null) {
			cardTable.removeAllCard();
			cardTable.setAllMo(false);
		}
	}
}
