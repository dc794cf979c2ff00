package com.ralvelio.jqkpro;

import static com.ralvelio.jqkpro.GameHarness.await;
import static com.ralvelio.jqkpro.GameHarness.click;
import static com.ralvelio.jqkpro.GameHarness.field;
import static com.ralvelio.jqkpro.GameHarness.onGdx;
import static com.ralvelio.jqkpro.GameHarness.run;
import static com.ralvelio.jqkpro.GameHarness.screen;
import static com.ralvelio.jqkpro.TableSteps.stage;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvelio.jqkpro.stagegame.base.CasinoToStage;

import gameserver.Table;

/** The table jobs of the games played with chips brought to the table (Xì tố): buy-in, withdraw, help. */
public class ChipTableTest {
	@BeforeClass
	public static void up() throws Exception {
		GameHarness.start();
	}

	/** The "RÚT TIỀN" dialog: the slider at value, then its button; returns the amount chosen. */
	static long withdraw(float value) {
		await("the withdraw dialog", () -> screen().dialogRutTien.isShowing);
		GameHarness.sleep(400); // its pop-in
		Object group = field(screen().dialogRutTien, "groupDialog");
		Slider slider = field(group, "slider");
		run(() -> slider.setValue(value));
		// Read after setValue, so this is the amount the dialog chose, not the value asked.
		long amount = (long) field(group, "tienchon");
		click(field(group, "btnRut"));
		return amount;
	}

	/** At an empty Xì tố table through the room, bringing twice the least chips. */
	static Table seatedWithChips(String user) {
		TableSteps.toRoom(user, 2);
		Table t = TableSteps.emptyTable(2);
		click(field(screen().room, "btnSocap"));
		click(TableSteps.tile(t.id));
		// Twice the least chips a seat needs.
		long brought = withdraw(t.needMoney * 2);
		assertEquals(t.needMoney * 2, brought);
		await("the table", () -> screen().currenStage == screen().curentCasino
				&& stage().players[0].getName().equals(user));
		return t;
	}

	@Test
	public void chipsAreBroughtOnJoiningAndWithdrawnMoreAtTheTable() {
		Table t = seatedWithChips("chipbuyin1");
		assertEquals(t.needMoney * 2, (long) GameHarness.field(t.player("chipbuyin1"), "tableMoney"));
		assertEquals(t.needMoney * 2, (long) onGdx(() -> stage().players[0].getFolowMoney()));
		click(((CasinoToStage) stage()).btn_ruttien);
		// Asks for three times the least, more than the table may allow.
		long more = withdraw(t.needMoney * 3);
		// the chips grow up to the table's most (the amount asked, at most maxMoney in all)
		long expect = Math.min(t.maxMoney, t.needMoney * 2 + more);
		await("the chips", () -> stage().players[0].getFolowMoney() == expect);
		assertEquals(expect, (long) GameHarness.field(t.player("chipbuyin1"), "tableMoney"));
	}

	@Test
	public void theHelpPanelOpensAndCloses() {
		seatedWithChips("chiphelp01");
		click(stage().btn_help);
		// The same button opens and closes the panel.
		await("the help panel", () -> stage().groupHelpMB.isShow());
		click(stage().btn_help);
		await("the help panel to close", () -> !stage().groupHelpMB.isShow());
	}
}
