/*
 * Scene2D group for a pot. One Chip actor displays the amount, moneyInPot holds the total, and
 * chipsPlayer tracks each named contributor's share and isSkip flag. addChip raises both the total
 * and the share, while addChip2 only records the share; the two setters clamp the total at zero
 * and refresh the chip. chiaChipToChip and chiaChipToPlayer deduct from this pot at once and
 * animate a temporary Chip across the stage for one second. The group ignores touch input.
 */
package com.ralvelio.jqkpro.object;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ralvelio.jqkpro.actor.Chip;
import com.ralvelio.jqkpro.base.ABSUser;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.Vector;

public class MoneyInPot extends Group {

	/**
	 * Per-name shares; the add methods merge into an existing entry instead of adding a second
	 * entry with the same name.
	 */
	public Vector<MoneyChip> chipsPlayer = new Vector<MoneyChip>();
	/**
	 * Can differ from the sum of chipsPlayer, because addChip2 and rutChip change only the shares.
	 */
	public long moneyInPot = 0;
	private Chip chip;

	public MoneyInPot() {
		this.chip = new Chip();
		addActor(chip);
		setTouchable(Touchable.disabled);
		setSize(chip.getWidth(), chip.getHeight());
		// Brings the chip display in line with the zero starting total.
		setMoneyInPot(0);
	}
	public float W;
	public void resetData() {
		// Empties the share list and sets both the total and the displayed amount to zero.
		chipsPlayer.clear();
		setmMoneyInPotNonModifier(0);
	}

	public void setmMoneyInPotNonModifier(long money) {
		// Zero or negative input is stored as 0, so a deduction larger than the pot leaves it at
		// 0; for example, 50 minus 80 stores 0.
		if (money <= 0) {
			money = 0;
		}
		moneyInPot = money;
		chip.setMoneyChip(money);
	}

	public void setMoneyInPot(long money) {
		// Same clamping and display update as setmMoneyInPotNonModifier.
		if (money <= 0) {
			money = 0;
		}
		moneyInPot = money;
		chip.setMoneyChip(money);
	}

	/**
	 * Does not refresh chip, so the displayed amount lags until a setter runs. A negative amount
	 * lowers the total and the share without clamping. For an existing name the isSkip argument is
	 * ignored; only a new entry takes it.
	 */
	public void addChip(long money, String name, boolean isSkip) {
		if (money == 0)
			return;
		// The total is raised before the name check, so money with an empty name still counts
		// toward the pot.
		moneyInPot += money;
		if (name.equals(""))
			return;
		if (checkExist(name)) {
			for (int i = 0; i < chipsPlayer.size(); i++) {
				if (name.equals(chipsPlayer.get(i).name)) {
					chipsPlayer.get(i).money += money;
					break;
				}
			}
		} else {
			chipsPlayer.add(new MoneyChip(name, money, isSkip));
		}
	}

	/**
	 * Like addChip, but leaves moneyInPot untouched and records nothing for an empty name.
	 */
	public void addChip2(long money, String name, boolean isSkip) {
		if (money == 0)
			return;
		if (name.equals(""))
			return;
		if (checkExist(name)) {
			for (int i = 0; i < chipsPlayer.size(); i++) {
				if (name.equals(chipsPlayer.get(i).name)) {
					chipsPlayer.get(i).money += money;
					break;
				}
			}
		} else {
			chipsPlayer.add(new MoneyChip(name, money, isSkip));
		}
	}

	/**
	 * Ham kiem tra nguoi choi da dat cuoc chua
	 * 
	 * @param name
	 * @return
	 */

	public boolean checkExist(String name) {
		// Linear scan that stops at the first match; name must be non-null because equals is
		// called on it.
		boolean check = false;
		for (int i = 0; i < chipsPlayer.size(); i++) {
			if (name.equals(chipsPlayer.get(i).name)) {
				check = true;
				break;
			}
		}
		return check;
	}

	/**
	 * Ham chia chip sang pot khac
	 * 
	 * @param money
	 * @param toChip
	 * @param stage
	 */
	public void chiaChipToChip(final long money, final MoneyInPot toChip,
			Stage stage) {
		// A zero amount skips both the deduction and the animation.
		if (money == 0)
			return;
		// The source drops and clamps at once, but the target gains the full amount only when the
		// move ends; for example, a pot of 30 sending 50 goes to 0 while the target later gains
		// 50.
		setmMoneyInPotNonModifier(moneyInPot - money);
		final Chip subChip = new Chip();
		subChip.setMoneyChip(money);
		// Starts at this group's position in its parent's coordinates, while the temporary chip
		// itself sits on the stage root.
		subChip.setPosition(getX(), getY());
		stage.addActor(subChip);
		subChip.addAction(Actions.sequence(
				Actions.moveTo(toChip.getX(), toChip.getY(), 1),
				Actions.run(new Runnable() {
					public void run() {
						// Runs after the one-second move, then the temporary chip is removed from
						// the stage.
						toChip.setmMoneyInPotNonModifier(toChip.moneyInPot
								+ money);
						subChip.remove();
					}
				})));

	}

	/**
	 * Ham chia chip tu pot ve nguoi choi
	 */
	public void chiaChipToPlayer(final long money, final ABSUser player, Stage stage) {
		// Deducts from this pot at once and flies a temporary chip to the player's position over
		// one second before removing it; no player balance is changed here.
		if (money == 0)
			return;
		setmMoneyInPotNonModifier(moneyInPot - money);
		final Chip subChip = new Chip();
		subChip.setMoneyChip(money);
		subChip.setPosition(getX(), getY());
		stage.addActor(subChip);
		subChip.addAction(Actions.sequence(
				Actions.moveTo(player.getX(), player.getY(), 1),
				Actions.run(new Runnable() {
					public void run() {
						subChip.remove();
					}
				})));
	}

	/**
	 * Lowers the first entry named name only when its share covers the amount; for example, a
	 * share of 100 minus 30 gives 70, but minus 130 leaves 100. The total moneyInPot is unchanged,
	 * and a name that is not found does nothing.
	 */
	public void rutChip(String name, long money) {
		if (money == 0)
			return;
		for (int i = 0; i < chipsPlayer.size(); i++) {
			if (chipsPlayer.get(i).name.equals(name)) {
				if (chipsPlayer.get(i).money >= money)
					chipsPlayer.get(i).money -= money;
				break;
			}
		}
	}

	/**
	 * Xoa cac nguoi choi khong con chip trong pot
	 */
	public void clearChipsPlayer() {
		// Removes the first entry with zero or negative money and recurses to rescan from the
		// start, so every such entry goes; the break ends this loop once the recursive call has
		// handled the rest.
		for (int i = 0; i < chipsPlayer.size(); i++) {
			if (chipsPlayer.get(i).money <= 0) {
				chipsPlayer.remove(i);
				clearChipsPlayer();
				break;
			}
		}
	}

	/**
	 * Tim so chip nho nhat cua nguoi choi chua bo, -1 neu khong co
	 */
	public long minIsPlaying() {
		// The first loop seeds min with the first share whose isSkip is false, and the second loop
		// keeps the smallest such share; for example, shares 40 (skip), 70 and 25 give 25. If
		// every entry is skipped, the result stays -1.
		long min = -1;
		for (int i = 0; i < chipsPlayer.size(); i++) {
			if(!chipsPlayer.get(i).isSkip){
				min = chipsPlayer.get(i).money;
				break;
			}
		}
		for (int i = 0; i < chipsPlayer.size(); i++) {
			if(!chipsPlayer.get(i).isSkip){
				if ( chipsPlayer.get(i).money <= min || min == -1) {
					min = chipsPlayer.get(i).money;
					}
			}
		}
		return min;
	}
}
