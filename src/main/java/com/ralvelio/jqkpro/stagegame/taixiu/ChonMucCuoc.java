/*
 * Builds the Tai Xiu bet-amount panel, keeping the amount in the stage's shared fields rather than
 * its own. The player fills taiXiuStage.tiendat in one of two ways: adding preset sums in the
 * quick group, or typing digits in the keypad group, which also keeps the digits in strTiendat.
 * chon picks the label that shows the amount: 1 for lblDatTai, 2 for lblDatXiu. Confirm sends chon
 * and tiendat through SendData.onCuocTaiXiu when the amount is non-zero. Confirm and cancel both
 * end in onHide, which hides the panel and resets chon, both labels and both amount fields.
 */
package com.ralvelio.jqkpro.stagegame.taixiu;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class ChonMucCuoc extends Group {
	private TaiXiuStage taiXiuStage;
	/**
	 * Switches to the keypad. It and btnChonNhanh share one spot, and only one of them is visible
	 * at a time.
	 */
	MyButton btnSokhac = null;

	MyButton btnChonNhanh = null;
	MyButton btnDongY = null;
	MyButton btnHuy = null;

	Group chonnhanh;
	MyButton btn1k = null;
	MyButton btn5k = null;
	MyButton btn10k = null;
	MyButton btn50k = null;
	MyButton btn100k = null;
	MyButton btn500k = null;
	MyButton btn1M = null;
	MyButton btn10M = null;

	Group sokhac;
	MyButton btn1 = null;
	MyButton btn2 = null;
	MyButton btn3 = null;
	MyButton btn4 = null;
	MyButton btn5 = null;
	MyButton btn6 = null;
	MyButton btn7 = null;
	MyButton btn8 = null;
	MyButton btn9 = null;
	MyButton btn0 = null;
	MyButton btn000 = null;
	MyButton btnDel = null;

	/**
	 * The click handlers use chonnhanh, sokhac and btnChonNhanh, which are assigned later in this
	 * constructor. This works because handlers only run on taps, after construction has finished.
	 */
	public ChonMucCuoc(final TaiXiuStage taiXiuStage) {
		this.setSize(800,175);

		this.taiXiuStage = taiXiuStage;

		btnSokhac = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("taixiu_sokhac"), ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				chonnhanh.setVisible(false);
				sokhac.setVisible(true);
				btnChonNhanh.setVisible(true);
				btnSokhac.setVisible(false);
				// Switching modes discards the amount, so quick sums and typed digits never mix.
				// The chosen side's label is blanked and the other side's shows 0. With chon 0,
				// nothing is reset.
				if (taiXiuStage.chon == 1) {
					taiXiuStage.lblDatTai.setText("");
					taiXiuStage.lblDatXiu.setText("0");
					taiXiuStage.tiendat = 0;
					taiXiuStage.strTiendat = "";
				}else if (taiXiuStage.chon == 2) {
					taiXiuStage.lblDatTai.setText("0");
					taiXiuStage.lblDatXiu.setText("");
					taiXiuStage.tiendat = 0;
					taiXiuStage.strTiendat = "";
				}
			}
		};
		btnSokhac.setVisible(true);

		btnChonNhanh = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("taixiu_sokhac"), ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				chonnhanh.setVisible(true);
				sokhac.setVisible(false);
				btnChonNhanh.setVisible(false);
				btnSokhac.setVisible(true);
				if (taiXiuStage.chon == 1) {
					taiXiuStage.lblDatTai.setText("");
					taiXiuStage.lblDatXiu.setText("0");
					taiXiuStage.tiendat = 0;
					taiXiuStage.strTiendat = "";
				}else if (taiXiuStage.chon == 2) {
					taiXiuStage.lblDatTai.setText("0");
					taiXiuStage.lblDatXiu.setText("");
					taiXiuStage.tiendat = 0;
					taiXiuStage.strTiendat = "";
				}
			}
		};
		btnChonNhanh.setVisible(false);

		btnDongY = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("taixiu_dong_y"),
				ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				System.out.println("taiXiuStage.tiendat: "+taiXiuStage.tiendat);
				// A zero amount sends nothing and leaves the panel open.
				if (taiXiuStage.tiendat != 0L) {
					SendData.onCuocTaiXiu(taiXiuStage.chon, taiXiuStage.tiendat);
					ChonMucCuoc.this.onHide();
				}
			}
		};

		btnHuy = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("taixiu_huy"), ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				ChonMucCuoc.this.onHide();
			}
		};

		// The confirm button is centred on the panel, shifted 30 units right, and sits 5 units
		// above the bottom. The mode toggle goes 5 units to its left.
		btnDongY.setPosition(this.getWidth() / 2 - btnDongY.getWidth() / 2 + 30, 5f);
		btnSokhac.setPosition(btnDongY.getX() - btnSokhac.getWidth()-5, btnDongY.getY());
		// btnChonNhanh reuses btnSokhac's spot because only one of them shows.
		btnChonNhanh.setPosition(btnSokhac.getX(), btnSokhac.getY());
		// getX(Align.right) is used as the right edge of btnDongY to place btnHuy 5 units past it.
		btnHuy.setPosition(btnDongY.getX(Align.right) + 5, btnDongY.getY());

		addActor(btnSokhac);
		addActor(btnChonNhanh);
		addActor(btnDongY);
		addActor(btnHuy);

		chonnhanh = new Group();
		// Both button groups fill the panel above the bottom 60-unit strip that holds the action
		// buttons. In the 175-high panel each group is therefore 115 high. They overlap, and only
		// one is visible.
		chonnhanh.setSize(this.getWidth(), this.getHeight() - 60);
		chonnhanh.setPosition(0, 60);
		addActor(chonnhanh);

		btn1k = new MyButton("1.000", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu2"), ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				datCuocNhanh(1000L);
			}
		};
		chonnhanh.addActor(btn1k);

		btn5k = new MyButton("5.000", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu2"), ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				datCuocNhanh(5000L);
			}
		};
		chonnhanh.addActor(btn5k);

		btn10k = new MyButton("10.000", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu2"), ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				datCuocNhanh(10000L);
			}
		};
		chonnhanh.addActor(btn10k);

		btn50k = new MyButton("50.000", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu2"), ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				datCuocNhanh(50000L);
			}
		};
		chonnhanh.addActor(btn50k);

		btn100k = new MyButton("100K", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu2"), ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				datCuocNhanh(100000L);
			}
		};
		chonnhanh.addActor(btn100k);

		btn500k = new MyButton("500K", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu2"), ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				datCuocNhanh(500000L);
			}
		};
		chonnhanh.addActor(btn500k);

		btn1M = new MyButton("1M", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu2"), ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				datCuocNhanh(1000000L);
			}
		};
		chonnhanh.addActor(btn1M);

		btn10M = new MyButton("10M", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu2"), ResourceManager.shared().fontDam, Color.WHITE) {
			@Override
			public void precessClicked() {
				datCuocNhanh(10000000L);
			}
		};
		chonnhanh.addActor(btn10M);

		// The quick buttons form two 2x2 blocks. 100K and 500K sit over 1M and 10M, starting 130
		// units from the left. 1.000 and 5.000 sit over 10.000 and 50.000, ending 130 units from
		// the right. The lower row is 5 units under the upper.
		btn100k.setPosition(130f, chonnhanh.getHeight() - btn100k.getHeight() - 30);
		btn500k.setPosition(btn100k.getX(Align.right) + 4f, btn100k.getY());

		btn1M.setPosition(btn100k.getX(), btn100k.getY() - btn1M.getHeight() - 5f);
		btn10M.setPosition(btn500k.getX(), btn1M.getY());

		btn5k.setPosition(chonnhanh.getWidth() - btn5k.getWidth() - 130f, btn100k.getY());
		btn1k.setPosition(btn5k.getX() - btn1k.getWidth() - 5f, btn5k.getY());
		btn10k.setPosition(btn1k.getX(), btn1M.getY());
		btn50k.setPosition(btn5k.getX(), btn10k.getY());

		sokhac = new Group();
		// The keypad starts hidden because the panel opens in quick mode, matching btnSokhac shown
		// and btnChonNhanh hidden.
		sokhac.setVisible(false);
		sokhac.setSize(this.getWidth(), this.getHeight() - 60);
		sokhac.setPosition(0, 60);
		addActor(sokhac);

		btn1 = new MyButton("1", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu5"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				datCuocSoKhac("1");
			}
		};
		sokhac.addActor(btn1);

		btn2 = new MyButton("2", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu5"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				datCuocSoKhac("2");
			}
		};
		sokhac.addActor(btn2);

		btn3 = new MyButton("3", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu5"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				datCuocSoKhac("3");
			}
		};
		sokhac.addActor(btn3);

		btn4 = new MyButton("4", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu5"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				datCuocSoKhac("4");
			}
		};
		sokhac.addActor(btn4);

		btn5 = new MyButton("5", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu5"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				datCuocSoKhac("5");
			}
		};
		sokhac.addActor(btn5);

		btn6 = new MyButton("6", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu5"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				datCuocSoKhac("6");
			}
		};
		sokhac.addActor(btn6);

		btn7 = new MyButton("7", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu5"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				datCuocSoKhac("7");
			}
		};
		sokhac.addActor(btn7);

		btn8 = new MyButton("8", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu5"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				datCuocSoKhac("8");
			}
		};
		sokhac.addActor(btn8);

		btn9 = new MyButton("9", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu5"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				datCuocSoKhac("9");
			}
		};
		sokhac.addActor(btn9);

		btn0 = new MyButton("0", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu5"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				datCuocSoKhac("0");
			}
		};
		sokhac.addActor(btn0);

		btn000 = new MyButton("000", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu5"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				datCuocSoKhac("000");
			}
		};
		sokhac.addActor(btn000);

		btnDel = new MyButton("", ResourceManager.shared().atlasThanbai.findRegion("btntaixiu6"), ResourceManager.shared().fontDam, Color.YELLOW) {
			@Override
			public void precessClicked() {
				try {
					// Backspace drops the last typed character and reparses, e.g. "1500" becomes
					// "150" and tiendat becomes 150. When nothing is left, the amount is 0 and the
					// chosen side's label is blanked instead of showing 0.
					if (taiXiuStage.strTiendat.length() > 0) {
						taiXiuStage.strTiendat = taiXiuStage.strTiendat.substring(0, taiXiuStage.strTiendat.length() - 1);
					} else {
						taiXiuStage.strTiendat = "";
					}
					if (taiXiuStage.strTiendat.equals("")) {
						taiXiuStage.tiendat = 0;
					} else {
						taiXiuStage.tiendat = Long.parseLong(taiXiuStage.strTiendat);
					}

					if (taiXiuStage.chon == 1) {
						if (taiXiuStage.tiendat != 0L) {
							taiXiuStage.lblDatTai.setText(TaiXiuStage.formatMoney(taiXiuStage.tiendat));
						} else {
							taiXiuStage.lblDatTai.setText("");
						}
					} else if (taiXiuStage.chon == 2) {
						if (taiXiuStage.tiendat != 0L) {
							taiXiuStage.lblDatXiu.setText(TaiXiuStage.formatMoney(taiXiuStage.tiendat));
						} else {
							taiXiuStage.lblDatXiu.setText("");
						}
					}
				} catch (NumberFormatException ignored) {
					System.out.println("taiXiuStage.tiendat " + taiXiuStage.tiendat);
					ignored.printStackTrace();
				}
			}
		};
		sokhac.addActor(btnDel);

		// The keypad is a single row, vertically centred, starting 30 units in, with 3-unit gaps:
		// 1 to 9, then 0, 000 and delete.
		btn1.setPosition(30f, sokhac.getHeight() / 2 - btn1.getHeight() / 2);
		btn2.setPosition(btn1.getX(Align.right) + 3f, btn1.getY());
		btn3.setPosition(btn2.getX(Align.right) + 3f, btn2.getY());
		btn4.setPosition(btn3.getX(Align.right) + 3f, btn3.getY());
		btn5.setPosition(btn4.getX(Align.right) + 3f, btn4.getY());
		btn6.setPosition(btn5.getX(Align.right) + 3f, btn5.getY());
		btn7.setPosition(btn6.getX(Align.right) + 3f, btn6.getY());
		btn8.setPosition(btn7.getX(Align.right) + 3f, btn7.getY());
		btn9.setPosition(btn8.getX(Align.right) + 3f, btn8.getY());
		btn0.setPosition(btn9.getX(Align.right) + 3f, btn9.getY());
		btn000.setPosition(btn0.getX(Align.right) + 3f, btn0.getY());
		btnDel.setPosition(btn000.getX(Align.right) + 3f, btn000.getY());
	}

	/**
	 * Appends a digit or "000" to the typed amount and reparses it into tiendat. The string may
	 * reach at most 8 characters, which caps the typed amount at 99,999,999. With "1234567" typed,
	 * "0" is accepted (8 characters), but "000" is rejected (10 characters) and nothing changes.
	 * Leading zeros parse away, so "0" then "5" gives 5. A rejected append leaves both fields and
	 * the label unchanged.
	 */
	private void datCuocSoKhac(String number) {
		try {
			if (taiXiuStage.strTiendat.length() < 9
					&& (taiXiuStage.strTiendat + number).length() < 9) {

				taiXiuStage.strTiendat = taiXiuStage.strTiendat + number;

				if (taiXiuStage.strTiendat.equals("")) {
					taiXiuStage.tiendat = 0;
				} else {
					taiXiuStage.tiendat = Long.parseLong(taiXiuStage.strTiendat);
				}

				if (taiXiuStage.chon == 1) {
					taiXiuStage.lblDatTai.setText(TaiXiuStage.formatMoney(taiXiuStage.tiendat));
				} else if (taiXiuStage.chon == 2) {
					taiXiuStage.lblDatXiu.setText(TaiXiuStage.formatMoney(taiXiuStage.tiendat));
				}
			}
		} catch (NumberFormatException ignored) {
			System.out.println("taiXiuStage.tiendat " + taiXiuStage.tiendat);
			ignored.printStackTrace();
		}
	}

	/**
	 * Adds a preset sum only if the new total stays under 100,000,000. For example, at 95,000,000
	 * a 10M tap would reach 105,000,000 and is ignored, while a 1M tap gives 96,000,000.
	 * strTiendat is not touched here; switching modes resets both fields anyway.
	 */
	private void datCuocNhanh(Long money) {
		if (taiXiuStage.tiendat + money < 100000000L) { // 100M
			taiXiuStage.tiendat += money;
			// With chon 0 the total still grows, but no label shows it.
			if (taiXiuStage.chon == 1) {
				taiXiuStage.lblDatTai.setText(TaiXiuStage.formatMoney(taiXiuStage.tiendat));
			} else if (taiXiuStage.chon == 2) {
				taiXiuStage.lblDatXiu.setText(TaiXiuStage.formatMoney(taiXiuStage.tiendat));
			}
		}
	}

	/**
	 * Resets chon to 0. Later taps only update a label once the stage sets chon to 1 or 2 again.
	 */
	public void onHide() {
		setVisible(false);
		taiXiuStage.chon = 0;

		taiXiuStage.lblDatTai.setText("0");
		taiXiuStage.lblDatXiu.setText("0");
		taiXiuStage.tiendat = 0;
		taiXiuStage.strTiendat = "";
	}
}
