/*
 * Runs the fruit-ring spin: 24 HoaQua cells set clockwise around a square, a lit cursor that steps
 * around them on each act() while isRunning is set, and a looping highlight drawn over the stop
 * cell or cells afterwards. running() calls randomHoaQua() to copy three target codes from the
 * owning XengStage into three CodeFromServer holders, then sets isRunning. Their choose index
 * picks the target cells. act() then drives randomRunning(). It runs fast laps and slows in the
 * lap after the cursor has wrapped past cell 0 five times. When it reaches the first target it
 * stops, credits the win on XengStage and re-enables its betting controls. Stop cells 9 and 21
 * also call luckyRunning(), which flies two star actors to the second and third targets so
 * drawChildren() highlights them too.
 */
package com.ralvelio.jqkpro.stagegame.xeng;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.stagegame.casino.XengStage;

public class HoaQuaGroup extends Group {

	/**
	 * Hidden marker image that randomRunning() moves onto the lit cell; initArray() makes it
	 * invisible.
	 */
	private Image effect;
	private Image effect_02;

	/**
	 * Seconds gathered since the cursor last stepped. It is reset to 0 on every step, so even a
	 * long frame delta moves the cursor only one cell per act().
	 */
	private float time;
	/**
	 * Index of the lit cell. It is not reset between spins, so each new spin steps on from the
	 * cell where the last spin stopped.
	 */
	private int currentIndex = 0;// diem bat dau chay hoa qua

	/**
	 * Set by luckyRunning(); while it is true, drawChildren() also draws the highlight on the
	 * second and third targets.
	 */
	public boolean isLucky = false;// kiem tra co may man k
	/**
	 * Gate for randomHoaQua(). act() clears it as soon as a spin runs, and the stop step sets it
	 * back, so targets can only be reloaded between spins.
	 */
	private boolean isRandom = true; // ngau nhien hoa qua

	/**
	 * True from running() until the cursor reaches the first target; act() steps the cursor only
	 * while it is set.
	 */
	public boolean isRunning;
	/**
	 * Set when the cursor stops; drawChildren() then draws the looping highlight over the target
	 * cells.
	 */
	public boolean isEffectRunning;

	public HoaQua[] hoaQua_array;
	public HieuUngStar hieuUngStar;
	public HieuUngStar hieuUngStar_2;

	public Image xeng_Background;
	public Image xeng_ground_2;
	public TextureRegion[] xeng_effect_frame;
	public Animation<TextureRegion> xeng_effect;
	/**
	 * Animation clock for xeng_effect, advanced by the frame delta only while isEffectRunning is
	 * set.
	 */
	public float elapsedTime = 0f;

	public XengMoney xengMoney;
	public XengMoney xengMoneyWin;

	private XengStage xengStage;

	/**
	 * Seconds per cursor step. It is 0.05 for the first spin and 0.02 in the fast laps of later
	 * spins, because each stop resets it. It becomes 0.15 in the slow lap and 0.35 in the final
	 * stretch.
	 */
	private float xengSpeed = 0.05f;
	/**
	 * Number of times the cursor has wrapped from cell 23 to 0 in this spin; value 5 marks the
	 * slow lap.
	 */
	private int countLoop = 0;
	private int randomRun = 0;

	/**
	 * Holders for the three target codes; their choose field indexes hoaQua_array, so it must lie
	 * in 0..23.
	 */
	private CodeFromServer codeFromServer;
	private CodeFromServer codeFromServer_2;
	private CodeFromServer codeFromServer_3;

	/**
	 * Order matters: init() builds the background whose height initArray() uses to lay out the
	 * ring, and the star actors that initArray() adds. The array must exist before initArray()
	 * fills it.
	 */
	public HoaQuaGroup(XengStage xengStage) {
		this.xengStage = xengStage;
		init();
		hoaQua_array = new HoaQua[24];
		initMoney();
		initArray();
		initEffect();
	}

	private void init() {

		xeng_Background = new Image(
				ResourceManager.shared().atlasThanbai.findRegion("xeng_ground",
						3));
		addActor(xeng_Background);
		xeng_Background.setSize(300, 300);
		// A freshly built Group still has height 0, so this puts the background at y = 0.
		xeng_Background.setPosition(50, getHeight());

		effect = new Image(
				ResourceManager.shared().atlasThanbai.findRegion("winxocdia"));
		addActor(effect);
		effect_02 = new Image(
				ResourceManager.shared().atlasThanbai.findRegion("winxocdia"));
		addActor(effect_02);
		effect_02.setVisible(false);

		effect.setSize(70, 70);
		effect_02.setSize(50, 50);

		codeFromServer = new CodeFromServer();
		codeFromServer_2 = new CodeFromServer();
		codeFromServer_3 = new CodeFromServer();
		xeng_ground_2 = new Image(
				ResourceManager.shared().atlasThanbai.findRegion("xeng_ground",
						2));
		addActor(xeng_ground_2);
		xeng_ground_2.setPosition(90, 70);

		hieuUngStar = new HieuUngStar();
		hieuUngStar_2 = new HieuUngStar();
	}

	/**
	 * Two counters: the balance on the upper one and the last win on the lower one.
	 * randomRunning() updates both when a spin stops.
	 */
	private void initMoney() {
		xengMoney = new XengMoney("0", "Tổng Tiền");
		addActor(xengMoney);
		xengMoney.setPosition(105, 180);

		xengMoneyWin = new XengMoney("0", "Thắng Cược");

		addActor(xengMoneyWin);
		xengMoneyWin.setPosition(105, 100);
	}

	// khoi tao hoa qua
	private void initArray() {
		TextureRegion fruit = new TextureRegion(
				ResourceManager.shared().atlasThanbai.findRegion("xeng_fruit"));
		// Splitting into tiles of width/6 by height/3 gives 3 rows of 6, so fruit_split[row][col]
		// takes a row 0..2 and a column 0..5.
		TextureRegion[][] fruit_split = fruit.split(
				fruit.getRegionWidth() / 6, fruit.getRegionHeight() / 3);

		// dong 1
		hoaQua_array[0] = new HoaQua(new Image(fruit_split[0][2]), 0, this);
		// Array order follows the ring clockwise: 0-6 top row, 7-11 right column, 12-18 bottom
		// row, 19-23 left column.
		addActor(hoaQua_array[0]);
		hoaQua_array[1] = new HoaQua(new Image(fruit_split[1][2]), 1, this);
		addActor(hoaQua_array[1]);
		hoaQua_array[2] = new HoaQua(new Image(fruit_split[2][4]), 1, this);
		addActor(hoaQua_array[2]);
		hoaQua_array[3] = new HoaQua(new Image(fruit_split[2][5]), 1, this);
		addActor(hoaQua_array[3]);
		hoaQua_array[4] = new HoaQua(new Image(fruit_split[0][0]), 1, this);
		addActor(hoaQua_array[4]);
		hoaQua_array[5] = new HoaQua(new Image(fruit_split[0][1]), 1, this);
		addActor(hoaQua_array[5]);
		hoaQua_array[6] = new HoaQua(new Image(fruit_split[2][2]), 2, this);
		addActor(hoaQua_array[6]);

		// dong 2
		hoaQua_array[7] = new HoaQua(new Image(fruit_split[1][0]), 3, this);
		addActor(hoaQua_array[7]);
		hoaQua_array[8] = new HoaQua(new Image(fruit_split[1][1]), 3, this);
		addActor(hoaQua_array[8]);
		hoaQua_array[9] = new HoaQua(new Image(fruit_split[0][5]), 3, this);
		addActor(hoaQua_array[9]);
		hoaQua_array[10] = new HoaQua(new Image(fruit_split[0][0]), 3, this);
		addActor(hoaQua_array[10]);
		hoaQua_array[11] = new HoaQua(new Image(fruit_split[0][3]), 3, this);
		addActor(hoaQua_array[11]);

		// dong 3
		hoaQua_array[12] = new HoaQua(new Image(fruit_split[0][2]), 4, this);
		addActor(hoaQua_array[12]);
		hoaQua_array[13] = new HoaQua(new Image(fruit_split[1][2]), 5, this);
		addActor(hoaQua_array[13]);
		hoaQua_array[14] = new HoaQua(new Image(fruit_split[1][4]), 5, this);
		addActor(hoaQua_array[14]);
		hoaQua_array[15] = new HoaQua(new Image(fruit_split[0][4]), 5, this);
		addActor(hoaQua_array[15]);
		hoaQua_array[16] = new HoaQua(new Image(fruit_split[0][0]), 5, this);
		addActor(hoaQua_array[16]);
		hoaQua_array[17] = new HoaQua(new Image(fruit_split[2][3]), 5, this);
		addActor(hoaQua_array[17]);
		hoaQua_array[18] = new HoaQua(new Image(fruit_split[2][2]), 6, this);
		addActor(hoaQua_array[18]);

		// dong 4
		hoaQua_array[19] = new HoaQua(new Image(fruit_split[2][1]), 7, this);
		addActor(hoaQua_array[19]);
		hoaQua_array[20] = new HoaQua(new Image(fruit_split[2][0]), 7, this);
		addActor(hoaQua_array[20]);
		hoaQua_array[21] = new HoaQua(new Image(fruit_split[0][5]), 7, this);
		addActor(hoaQua_array[21]);
		hoaQua_array[22] = new HoaQua(new Image(fruit_split[0][0]), 7, this);
		addActor(hoaQua_array[22]);
		hoaQua_array[23] = new HoaQua(new Image(fruit_split[1][3]), 7, this);
		addActor(hoaQua_array[23]);

		for (int i = 0; i < hoaQua_array.length; i++) {
			hoaQua_array[i].ngoi_sao.toFront();
		}

		// dong 1
		hoaQua_array[0].setPosition(0, xeng_Background.getHeight());
		hoaQua_array[1].setPosition(TyLeHoaQua.QUA_KHOANG_CACH, xeng_Background
				.getHeight());
		hoaQua_array[2].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 2, xeng_Background
				.getHeight());
		hoaQua_array[3].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 3, xeng_Background
				.getHeight());
		hoaQua_array[4].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 4, xeng_Background
				.getHeight());
		hoaQua_array[5].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 5, xeng_Background
				.getHeight());
		hoaQua_array[6].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 6, xeng_Background
				.getHeight());
		// dong 2
		hoaQua_array[7].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 6, xeng_Background
				.getHeight()
				- TyLeHoaQua.QUA_KHOANG_CACH);
		hoaQua_array[8].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 6, xeng_Background
				.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 2));
		hoaQua_array[9].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 6, xeng_Background
				.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 3));
		hoaQua_array[10].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 6, xeng_Background
				.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 4));
		hoaQua_array[11].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 6, xeng_Background
				.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 5));
		// dong 3
		hoaQua_array[12].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 6, xeng_Background
				.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 6));
		hoaQua_array[13].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 5, xeng_Background
				.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 6));
		hoaQua_array[14].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 4, xeng_Background
				.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 6));
		hoaQua_array[15].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 3, xeng_Background
				.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 6));
		hoaQua_array[16].setPosition(TyLeHoaQua.QUA_KHOANG_CACH * 2, xeng_Background
				.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 6));
		hoaQua_array[17].setPosition(TyLeHoaQua.QUA_KHOANG_CACH, xeng_Background
				.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 6));
		hoaQua_array[18].setPosition(0, xeng_Background.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 6));
		// dong 4
		hoaQua_array[19].setPosition(0, xeng_Background.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 5));
		hoaQua_array[20].setPosition(0, xeng_Background.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 4));
		hoaQua_array[21].setPosition(0, xeng_Background.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 3));
		hoaQua_array[22].setPosition(0, xeng_Background.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH * 2));
		hoaQua_array[23].setPosition(0, xeng_Background.getHeight()
				- (TyLeHoaQua.QUA_KHOANG_CACH));

		effect.setPosition(hoaQua_array[0].getX(), hoaQua_array[0].getY());
		effect.setVisible(false);

		// Stars are added last and raised so that their flight in luckyRunning() is drawn above
		// every cell.
		addActor(hieuUngStar);
		addActor(hieuUngStar_2);
		hieuUngStar.toFront();
		hieuUngStar_2.toFront();
	}

	// bat dau chay hoa qua
	public void running(int codeFromServer) {
		// Targets come from xengStage.codeFromServer via randomHoaQua(). It reloads them only
		// while isRandom is true, so a call made mid-spin keeps the current targets.
		randomRun = MathUtils.random(0, 1);
		randomHoaQua();
		isRunning = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The spin button is disabled on every frame of a spin and re-enabled on the first frame
		// after isRunning drops.
		if (isRunning) {
			xengStage.quay.setDisabled(true);
			isRandom = false;
			randomRunning(delta);
		} else {
			xengStage.quay.setDisabled(false);
		}
	}

	@Override
	protected void drawChildren(Batch batch, float parentAlpha) {
		// Highlights are drawn after the children so they sit on top, each offset by -20 in x and
		// y from its cell.
		super.drawChildren(batch, parentAlpha);
		if (isEffectRunning) {
			elapsedTime += Gdx.graphics.getDeltaTime();
			// The animation has 3 frames of 0.1 s and loops, so the highlight cycles every 0.3 s.
			batch.draw(xeng_effect.getKeyFrame(elapsedTime, true),
					hoaQua_array[codeFromServer.choose].getX() - 20,
					hoaQua_array[codeFromServer.choose].getY() - 20);
			if (isLucky) {
				batch.draw(xeng_effect.getKeyFrame(elapsedTime, true),
						hoaQua_array[codeFromServer_2.choose].getX() - 20,
						hoaQua_array[codeFromServer_2.choose].getY() - 20);
				batch.draw(xeng_effect.getKeyFrame(elapsedTime, true),
						hoaQua_array[codeFromServer_3.choose].getX() - 20,
						hoaQua_array[codeFromServer_3.choose].getY() - 20);
			}
		}
	}

	/**
	 * Moves the cursor one cell each time the gathered delta exceeds xengSpeed. It lights the new
	 * cell white, grays the one it left, and handles the stop.
	 */
	private void randomRunning(float delta) {
		if (!isRandom && (randomRun == 0 || randomRun == 1)) {
			time += delta;
			if (time > xengSpeed) {
				currentIndex++;
				time = 0;
				// A lap is counted only here, on the wrap from 23 to 0.
				if (currentIndex >= hoaQua_array.length) {
					currentIndex = 0;
					countLoop++;
				}

				hoaQua_array[currentIndex].setImage(1);
				hoaQua_array[currentIndex].setColor(Color.WHITE);
				// At index 0 the cell just left is 23, the end of the ring.
				if (currentIndex > 0) {
					hoaQua_array[currentIndex - 1].setImage(0);
					hoaQua_array[currentIndex - 1].setColor(Color.GRAY);
				} else if (currentIndex == 0) {
					hoaQua_array[currentIndex].setImage(1);
					hoaQua_array[23].setImage(0);
					hoaQua_array[currentIndex].setColor(Color.WHITE);
					hoaQua_array[23].setColor(Color.GRAY);
				}

				// Laps 0 to 4 play the spin sound on every step at the current fast speed.
				if (countLoop <= 1) {
					effect.setPosition(hoaQua_array[currentIndex].getX(),
							hoaQua_array[currentIndex].getY());

					BaseInfo.gI().start_xeng_spin();
				} else if (countLoop == 2) {
					effect.setPosition(hoaQua_array[currentIndex].getX(),
							hoaQua_array[currentIndex].getY());

					BaseInfo.gI().start_xeng_spin();

				} else if (countLoop == 3) {
					effect.setPosition(hoaQua_array[currentIndex].getX(),
							hoaQua_array[currentIndex].getY());

					BaseInfo.gI().start_xeng_spin();

				} else if (countLoop == 4) {
					effect.setPosition(hoaQua_array[currentIndex].getX(),
							hoaQua_array[currentIndex].getY());

					BaseInfo.gI().start_xeng_spin();

				} else if (countLoop == 5) {

					BaseInfo.gI().start_xeng_spin();

					// From lap 5 every step first resets the step time to 0.15 s.
					xengSpeed = 0.15f;
					effect.setPosition(hoaQua_array[currentIndex].getX(),
							hoaQua_array[currentIndex].getY());
					// Bat dau ha cham
					if (currentIndex >= codeFromServer.choose - 7) {
						// Within 7 cells of the target each step takes 0.15 + 0.2 = 0.35 s. For
						// example, choose = 15 slows from index 8, and a choose below 7 slows the
						// whole lap.
						xengSpeed += 0.2f;
						if (currentIndex == codeFromServer.choose) {
							// Clearing countLoop and restoring isRandom lets the next running()
							// reload targets and start a fresh lap count. currentIndex stays on
							// the target.
							isEffectRunning = true;
							isRunning = false;
							countLoop = 0;
							xengSpeed = 0.02f;
							isRandom = true;
							System.out.println(codeFromServer.choose);
							// Only stop cells 9 and 21 start the bonus; currentIndex equals choose
							// here.
							if (codeFromServer.choose == 21
									|| codeFromServer.choose == 9)
								luckyRunning(currentIndex);

							// Re-enables the first lengthBet betting doors, then the reset button
							// and the multiplier column.
							for (int i = 0; i < xengStage.lengthBet; i++) {
								xengStage.cuaDatCuocs[i]
										.setTouchable(Touchable.enabled);
							}

							xengStage.xeng_button_reset
									.setTouchable(Touchable.enabled);
							xengStage.tyLeDatCuoc
									.setTouchable(Touchable.enabled);

							xengMoneyWin.lblMoney.setText(""
									+ xengStage.moneyWin);

							// A win of 0 plays the lose sound; any other value plays the win
							// sound.
							if (xengStage.moneyWin == 0) {
								BaseInfo.gI().start_xeng_lose();
							} else {
								BaseInfo.gI().start_xeng_win();
							}

							// The balance is credited with moneyWin only here, once per stop.
							xengStage.moneyCurrent += xengStage.moneyWin;
							xengMoney.lblMoney.setText(""
									+ xengStage.moneyCurrent);

						}
					}

				}

				// Runs on every step whatever the lap, keeping the hidden marker on the lit cell.
				effect.setPosition(hoaQua_array[currentIndex].getX(),
						hoaQua_array[currentIndex].getY());
			}
		}
	}

	/**
	 * Copies XengStage codes 0, 1 and 2 into the three holders. This is skipped during a spin
	 * because act() clears isRandom.
	 */
	public void randomHoaQua() {
		if (isRandom) {
			codeFromServer.checkCodeCase(xengStage.codeFromServer[0]);
			codeFromServer_2.checkCodeCase(xengStage.codeFromServer[1]);
			codeFromServer_3.checkCodeCase(xengStage.codeFromServer[2]);
		}
	}

	private void initEffect() {
		// Three frames from the xeng_effect regions 1 to 3, each shown for 0.1 s.
		xeng_effect_frame = new TextureRegion[3];
		xeng_effect_frame[0] = new TextureRegion(
				ResourceManager.shared().atlasThanbai.findRegion("xeng_effect",
						1));
		xeng_effect_frame[1] = new TextureRegion(
				ResourceManager.shared().atlasThanbai.findRegion("xeng_effect",
						2));
		xeng_effect_frame[2] = new TextureRegion(
				ResourceManager.shared().atlasThanbai.findRegion("xeng_effect",
						3));
		xeng_effect = new Animation<TextureRegion>(0.1f, xeng_effect_frame);
	}

	/**
	 * Both branches do the same thing. The stars start at the stop cell's ngoi_sao and move in 0.7
	 * s to the ngoi_sao of the second and third targets. Those cells turn white, and isLucky makes
	 * drawChildren() highlight them. Any other index does nothing.
	 */
	private void luckyRunning(int i) {

		if (i == 21) {
			hieuUngStar.setPosition(hoaQua_array[i].ngoi_sao.getX(),
					hoaQua_array[i].ngoi_sao.getY());
			hieuUngStar_2.setPosition(hoaQua_array[i].ngoi_sao.getX(),
					hoaQua_array[i].ngoi_sao.getY());
			hieuUngStar.status = true;
			hieuUngStar_2.status = true;
			hieuUngStar.addAction(Actions.moveTo(
					hoaQua_array[codeFromServer_2.choose].ngoi_sao.getX(),
					hoaQua_array[codeFromServer_2.choose].ngoi_sao.getY(), 0.7f));

			hieuUngStar_2.addAction(Actions.moveTo(
					hoaQua_array[codeFromServer_3.choose].ngoi_sao.getX(),
					hoaQua_array[codeFromServer_3.choose].ngoi_sao.getY(), 0.7f));

			// White matches a lit cell, since the cursor grays each cell it leaves.
			hoaQua_array[codeFromServer_2.choose].setColor(Color.WHITE);
			hoaQua_array[codeFromServer_3.choose].setColor(Color.WHITE);
			isLucky = true;
		} else if (i == 9) {
			hieuUngStar.setPosition(hoaQua_array[i].ngoi_sao.getX(),
					hoaQua_array[i].ngoi_sao.getY());
			hieuUngStar_2.setPosition(hoaQua_array[i].ngoi_sao.getX(),
					hoaQua_array[i].ngoi_sao.getY());
			hieuUngStar.status = true;
			hieuUngStar_2.status = true;
			hieuUngStar.addAction(Actions.moveTo(
					hoaQua_array[codeFromServer_2.choose].ngoi_sao.getX(),
					hoaQua_array[codeFromServer_2.choose].ngoi_sao.getY(), 0.7f));
			hieuUngStar_2.addAction(Actions.moveTo(
					hoaQua_array[codeFromServer_3.choose].ngoi_sao.getX(),
					hoaQua_array[codeFromServer_3.choose].ngoi_sao.getY(), 0.7f));

			hoaQua_array[codeFromServer_2.choose].setColor(Color.WHITE);
			hoaQua_array[codeFromServer_3.choose].setColor(Color.WHITE);
			isLucky = true;
		}
	}

}
