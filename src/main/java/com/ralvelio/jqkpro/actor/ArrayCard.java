package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;
import com.ralvelio.jqkpro.statics.Res;

/**
 * Mot hang quan bai (bai tren tay, bai tren ban, phom, chi mau binh).
 * <p>
 * The Card actors are a pool made up front; pool slot i shows card i of the row, so the listeners
 * attached to getCardbyPos(i) stay with their slot. Only the first size slots are children.
 * <p>
 * typeCard: 0 centred on x (a single card sits at x 0), 1 left-aligned growing right, 2
 * right-aligned growing left (the last card sits at x 0), 3 and 4 the Mau binh rows of 3 and 5
 * (left-aligned like 1).
 */
public class ArrayCard extends Group {

	/** card scale of a normal row and of a small row (other seats, phom rows) */
	static final float SCALE_NORMAL = 0.8f, SCALE_SMALL = 0.6f;

	MainGame game;
	int typeCard;
	int maxWidth;
	boolean isSmall;
	boolean isTouch;
	/** all cards stacked on slot 0 (other players' hidden hands) */
	boolean inone;
	/** sticky dimming, kept by setArrCard */
	boolean allMo;

	Card[] pool;
	/** true ids by pool slot; differ from the shown ids when the hand is dealt face down */
	int[] trueIds;
	/** number of active slots */
	int size;

	public ArrayCard(int typeCard, int maxWidth, boolean isSmall, int maxCard, boolean unused, boolean isTouch,
			MainGame game) {
		this.typeCard = typeCard;
		this.maxWidth = maxWidth;
		this.isSmall = isSmall;
		this.isTouch = isTouch;
		this.game = game;
		if (Card.cardPaint == null) {
			// MainScreen builds the tables before any game chose its card type.
			Card.setCardType(0);
		}
		// Starts empty, so grow copies nothing and builds all maxCard slots.
		pool = new Card[0];
		trueIds = new int[0];
		grow(maxCard);
	}

	/**
	 * Only ever enlarges. Existing Card actors keep their listeners, and pool and trueIds always
	 * have the same length. New slots start as backs (52).
	 */
	private void grow(int n) {
		if (n <= pool.length)
			return;
		Card[] p = new Card[n];
		int[] t = new int[n];
		System.arraycopy(pool, 0, p, 0, pool.length);
		System.arraycopy(trueIds, 0, t, 0, trueIds.length);
		for (int i = pool.length; i < n; i++) {
			p[i] = new Card();
			// 52 is the card back, the id setArrCard shows for a face-down hand.
			p[i].setId(52);
			t[i] = 52;
			sizeCard(p[i]);
		}
		pool = p;
		trueIds = t;
	}

	private float cardW() {
		return Card._W() * (isSmall ? SCALE_SMALL : SCALE_NORMAL);
	}

	private float cardH() {
		return Card._H() * (isSmall ? SCALE_SMALL : SCALE_NORMAL);
	}

	private void sizeCard(Card c) {
		c.setSize(cardW(), cardH());
		// A centre origin makes scale and rotation actions turn about the middle of the card.
		c.setOrigin(c.getWidth() / 2, c.getHeight() / 2);
		c.setTouchable(isTouch ? Touchable.enabled : Touchable.disabled);
	}

	/** position of slot i in a row of n cards */
	private Vector2 slotPos(int i, int n, Vector2 out) {
		// Example: card width 80, maxWidth 400, 5 cards gives step min(80, 320/4) = 80 and total
		// 400. With type 0, slots run from -160 to 160, centred on 40 like a single card at 0.
		if (inone || n <= 1) {
			return out.set(0, 0);
		}
		float w = cardW();
		// Cards overlap once the row would pass maxWidth. A maxWidth under one card width gives a
		// negative step, which is clamped so the cards stack.
		float step = Math.min(w, (maxWidth - w) / (n - 1));
		if (step < 0)
			step = 0;
		float total = w + step * (n - 1);
		switch (typeCard) {
		case 0:
			return out.set(w / 2 - total / 2 + i * step, 0);
		case 2:
			return out.set(-(n - 1 - i) * step, 0);
		default:
			return out.set(i * step, 0);
		}
	}

	/** puts every card that is not moving on its slot */
	private void layout() {
		Vector2 v = new Vector2();
		for (int i = 0; i < size; i++) {
			// A card that is still moving is left to its action.
			if (!pool[i].hasActions()) {
				slotPos(i, size, v);
				pool[i].setPosition(v.x, v.y);
			}
		}
	}

	/** start of a deal, the table centre (400,240) in this row's coordinates */
	private Vector2 dealStart(Card c) {
		Vector2 v = new Vector2(400, 240);
		// 400,240 is the middle of the 800x480 stage.
		stageToLocalCoordinates(v);
		// Shifted by half a card, so the card's centre starts at the table centre.
		return v.sub(c.getWidth() / 2, c.getHeight() / 2);
	}

	private static boolean contains(int[] arr, int id) {
		if (arr == null)
			return false;
		for (int a : arr)
			if (a == id)
				return true;
		return false;
	}

	public void setArrCard(int[] arrCard) {
		setArrCard(arrCard, null, false, false, false);
	}

	public void setArrCard(int[] arrCard, boolean isDealing, boolean inone, boolean isFlipCard) {
		setArrCard(arrCard, null, isDealing, inone, isFlipCard);
	}

	/**
	 * Replaces the row. isDealing flies each card in from the table centre, inone stacks them on
	 * slot 0, isFlipCard shows backs but keeps the true ids (getArrayCardAllTrue).
	 */
	public void setArrCard(int[] arrCard, int[] idsMo, boolean isDealing, boolean inone, boolean isFlipCard) {
		if (arrCard == null)
			arrCard = new int[0];
		if (Card.cardPaint == null)
			Card.setCardType(0);
		grow(arrCard.length);
		this.inone = inone;
		size = arrCard.length;
		// Children are rebuilt in slot order, so drawing order follows the row. Slots past size
		// keep their old ids but are not children.
		clearChildren();
		for (int i = 0; i < pool.length; i++) {
			Card c = pool[i];
			// Stops any deal still running from the previous row.
			c.clearActions();
			if (i < size) {
				c.setId(isFlipCard ? 52 : arrCard[i]);
				// The true id is kept even when a back is shown.
				trueIds[i] = arrCard[i];
				c.setChoose(false);
				c.setMo(allMo || contains(idsMo, arrCard[i]));
				c.setVisible(true);
				addActor(c);
			} else {
				c.setChoose(false);
			}
		}
		layout();
		if (isDealing) {
			Vector2 v = new Vector2();
			for (int i = 0; i < size; i++) {
				final Card c = pool[i];
				// v is reused for each card. This is fine because moveTo copies the x and y values
				// when it is built.
				slotPos(i, size, v);
				Vector2 s = dealStart(c);
				c.setPosition(s.x, s.y);
				// Each card leaves 0.05 s after the one before it, so the fourth card leaves at
				// 0.15 s. The deal sound plays as each card leaves.
				c.addAction(Actions.sequence(Actions.delay(i * 0.05f), Actions.run(new Runnable() {
					@Override
					public void run() {
						BaseInfo.gI().startchiabaiAudio();
					}
				}), Actions.moveTo(v.x, v.y, Res.speedCard)));
			}
		}
	}

	/** pool slot i; positions follow getArrCardAll() */
	public Card getCardbyPos(int i) {
		// Returns any pool slot, active or not. An index at or past getSizeArrayCard throws.
		return pool[i];
	}

	/** the active card showing this id, or null */
	public Card getCardbyID(int id) {
		for (int i = 0; i < size; i++) {
			if (pool[i].getId() == id)
				return pool[i];
		}
		return null;
	}

	/**
	 * Shown ids are checked first, then true ids, so a face-down hand is found by its real id too.
	 * The first match wins.
	 */
	private int indexOf(int id) {
		for (int i = 0; i < size; i++) {
			if (pool[i].getId() == id)
				return i;
		}
		for (int i = 0; i < size; i++) {
			if (trueIds[i] == id)
				return i;
		}
		return -1;
	}

	public int[] getArrCardAll() {
		int[] a = new int[size];
		for (int i = 0; i < size; i++)
			a[i] = pool[i].getId();
		return a;
	}

	public int[] getArrayCardAllTrue() {
		int[] a = new int[size];
		System.arraycopy(trueIds, 0, a, 0, size);
		return a;
	}

	/** ids of the chosen cards, null when none */
	public int[] getArrCardChoose() {
		int n = 0;
		for (int i = 0; i < size; i++)
			if (pool[i].isChoose)
				n++;
		if (n == 0)
			return null;
		int[] a = new int[n];
		n = 0;
		for (int i = 0; i < size; i++)
			if (pool[i].isChoose)
				a[n++] = pool[i].getId();
		return a;
	}

	public int getSize() {
		return size;
	}

	/**
	 * This is the pool capacity, not the number of cards held; see getSize.
	 */
	public int getSizeArrayCard() {
		return pool.length;
	}

	public void addCard(int id) {
		// Makes sure the slot at index size exists.
		grow(size + 1);
		Card c = pool[size];
		c.clearActions();
		c.setId(id);
		trueIds[size] = id;
		c.setMo(allMo);
		c.setVisible(true);
		size++;
		addActor(c);
		layout();
	}

	/** takes slot i out, moving its actor to the end of the pool so the order stays packed */
	private Card removeAt(int i) {
		// Example: pool A B C D with size 3. Removing A gives B C D A with size 2; D and A become
		// inactive slots.
		Card c = pool[i];
		int t = trueIds[i];
		for (int j = i; j < pool.length - 1; j++) {
			pool[j] = pool[j + 1];
			trueIds[j] = trueIds[j + 1];
		}
		pool[pool.length - 1] = c;
		trueIds[pool.length - 1] = t;
		size--;
		c.clearActions();
		c.setChoose(false);
		c.remove();
		return c;
	}

	public void removeCardByID(int id) {
		int i = indexOf(id);
		if (i >= 0) {
			removeAt(i);
			layout();
		}
	}

	public void removeAllCard() {
		for (int i = 0; i < pool.length; i++) {
			pool[i].clearActions();
			pool[i].setChoose(false);
		}
		// Ids stay in the slots; only size and the children are cleared.
		size = 0;
		clearChildren();
	}

	public void setAllMo(boolean isMo) {
		// Sticky: setArrCard, addCard and reAddAllCard(idsMo) keep dimming every card while this
		// is set.
		allMo = isMo;
		for (int i = 0; i < pool.length; i++)
			pool[i].setMo(isMo);
	}

	/** dims these ids too; the others keep their state */
	public void setCardMo(int[] ids) {
		if (ids == null)
			return;
		for (int i = 0; i < size; i++)
			if (contains(ids, pool[i].getId()))
				pool[i].setMo(true);
	}

	/** re-adds the cards in order (z-order, layout) and drops the selection */
	public void reAddAllCard() {
		clearChildren();
		for (int i = 0; i < size; i++) {
			pool[i].setChoose(false);
			addActor(pool[i]);
		}
		layout();
	}

	public void reAddAllCard(int[] idsMo) {
		reAddAllCard();
		for (int i = 0; i < size; i++)
			pool[i].setMo(allMo || contains(idsMo, pool[i].getId()));
	}

	/** clears the per-hand state: selection, running moves, hidden cards */
	public void reSet() {
		for (int i = 0; i < pool.length; i++) {
			pool[i].clearActions();
			pool[i].setChoose(false);
			pool[i].setVisible(true);
			// Undoes fades left by earlier actions.
			pool[i].getColor().a = 1;
		}
		setVisible(true);
		layout();
	}

	public void setTypeCard(int typeCard, int maxWidth, boolean isSmall) {
		this.typeCard = typeCard;
		this.maxWidth = maxWidth;
		this.isSmall = isSmall;
		for (int i = 0; i < pool.length; i++)
			sizeCard(pool[i]);
		layout();
	}

	/**
	 * The server says these ids were played from this hand: they leave the hand (a hand of backs
	 * loses as many backs). On the TLMN/Sam table the last row goes up, dimmed, and the played cards
	 * fly from the hand into the lower row.
	 */
	public void onfireCard(int[] ids) {
		if (ids == null)
			return;
		Vector2[] from = new Vector2[ids.length];
		for (int k = 0; k < ids.length; k++) {
			// Each played id takes its own card, or else any back. If neither exists, the flight
			// starts from this row's origin.
			int i = indexOf(ids[k]);
			if (i < 0)
				i = indexOf(52);
			if (i < 0) {
				from[k] = localToStageCoordinates(new Vector2(0, 0));
				continue;
			}
			Card c = pool[i];
			// Read in stage coordinates before layout() shifts the cards that remain.
			from[k] = localToStageCoordinates(new Vector2(c.getX(), c.getY()));
			removeAt(i);
		}
		layout();

		CasinoStage st = game != null && game.mainScreen != null ? game.mainScreen.curentCasino : null;
		// The table rows are not touched when there is no casino, or when this row is one of them.
		if (st == null || st.tableArrCard1 == null || st.tableArrCard2 == null || st.tableArrCard1 == this
				|| st.tableArrCard2 == this)
			return;
		// The lower row moves up before it is replaced by the played ids.
		st.tableArrCard1.setArrCard(st.tableArrCard2.getArrCardAll());
		st.tableArrCard2.setArrCard(ids);
		st.tableArrCard = ids;
		ArrayCard row = st.tableArrCard2;
		Vector2 v = new Vector2();
		for (int i = 0; i < row.size; i++) {
			Card c = row.pool[i];
			row.slotPos(i, row.size, v);
			// from[i] belongs to ids[i], and setArrCard(ids) put ids[i] in slot i.
			Vector2 s = new Vector2(from[i]);
			row.stageToLocalCoordinates(s);
			c.setPosition(s.x, s.y);
			c.addAction(Actions.moveTo(v.x, v.y, Res.speedCard));
		}
	}
}
