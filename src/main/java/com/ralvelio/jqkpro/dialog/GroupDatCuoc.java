/*
 * Builds a bet-amount popup in which a slider picks one level from a list of bet amounts. OK
 * passes the chosen amount to SendData.onChangeBetMoney. initGroup creates the fixed layout once.
 * onShow must run before each display, because it reloads the levels from ListBetMoney, rebuilds
 * the slider and its step bounds, and resets the shown amount to the first level. The slider
 * listener maps each raw value through getBet, which keeps money and the label in step.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.ListBetMoney;

import java.util.ArrayList;

public class GroupDatCuoc extends BaseGroup {

	private Slider slider;
	/**
	 * The amount sent on OK. onShow resets it to the first bet level, and each slider change
	 * replaces it.
	 */
	private long money = 1000;
	ArrayList<Long> listBet = new ArrayList<Long>();
	private MyButton btn_OK, btnClose;
	private Label currentMoney;
	/**
	 * Upper bounds of the slider range, one per bet level, in the same order as listBet. Index i
	 * of delta selects index i of listBet.
	 */
	ArrayList<Integer> delta = new ArrayList<Integer>();
	protected Image bkg;
	protected Image bkgLabelTo;
	protected Label title;

	public GroupDatCuoc(MainGame game, BaseDialog dialog) {

		super(game, dialog);
	}

	@Override
	public void initGroup() {
		bkg = new Image(ResourceManager.shared().bkg_popup);
		bkg.setSize(bkg.getWidth() * 0.8f, bkg.getHeight() * 0.7f);
		addActor(bkg);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(getWidth() / 2, getHeight() / 2);
		bkgLabelTo = new Image(ResourceManager.shared().atlasThanbai.findRegion("Button_so4"));
		bkgLabelTo.setSize(150, 35);
		bkgLabelTo.setPosition(bkg.getX() + bkg.getWidth() / 2 - bkgLabelTo.getWidth() / 2,
				bkg.getY() + bkg.getHeight() / 2 + 15);
		addActor(bkgLabelTo);

		title = new Label("ĐẶT TIỀN CƯỢC", ResourceManager.shared().style_font_vang);
		title.setColor(Color.WHITE);
		title.setWidth(bkg.getWidth());
		title.setAlignment(Align.center);
		title.setPosition(bkg.getX() + bkg.getWidth() / 2 - title.getWidth() / 2, bkg.getY() + bkg.getHeight() - 65);
		addActor(title);
		currentMoney = new Label("1000", ResourceManager.shared().lblStyleTahoma20);
		currentMoney.setColor(Color.WHITE);
		currentMoney.setSize(150, 35);
		currentMoney.setAlignment(Align.center);
		currentMoney.setPosition(bkgLabelTo.getX(Align.center) - currentMoney.getWidth() / 2,
				bkgLabelTo.getY(Align.center) - currentMoney.getHeight() / 2);
		addActor(currentMoney);

		btn_OK = new MyButton("OK", ResourceManager.shared().button_cam) {

			@Override
			public void precessClicked() {
				SendData.onChangeBetMoney(money);
				dialog.onHide();
			}
		};
		btn_OK.setPosition(bkg.getX(Align.center) - btn_OK.getWidth() / 2, bkg.getY() + 22);
		addActor(btn_OK);

		btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {

			@Override
			public void precessClicked() {
				
				dialog.onHide();
			}
		};
		btnClose.setPosition(getWidth() - btnClose.getWidth() - 10, bkg.getY(Align.top) - btnClose.getHeight() - 7);
		addActor(btnClose);
	}

	public void onShow() {
		if (listBet != null)
		listBet.clear();
		else listBet = new ArrayList<Long>();
		mainGame. removeActor(slider);
		// Uses the last entry of ListBetMoney and works on a shallow clone of that list.
		listBet = (ArrayList<Long>) ListBetMoney.gI().getBet(ListBetMoney.gI().sizeListBet() - 1).clone();

		if (listBet == null) {
			listBet = new ArrayList<Long>();

			listBet.add(1000L);
			listBet.add(10000L);
			listBet.add(100000L);
			listBet.add(1000000L);
		}
		currentMoney.setText("" + BaseInfo.formatMoney(listBet.get(0)));
		money = listBet.get(0);

		// The slider always spans 1000 to 100000, whatever the bet amounts are. Its value only
		// chooses a level and is not the bet itself.
		slider = new Slider(1000, 100000, 0.1f, false, ResourceManager.shared().skinThanbai, "taoban-horizontal");
		slider.setWidth(300);
		slider.setPosition(bkg.getX() + bkg.getWidth() / 2 - slider.getWidth() / 2,
				currentMoney.getY() - 60);
		int size = listBet.size();
		if (delta != null) delta.clear();
		else delta = new ArrayList<Integer> ();
		// split the slider range into equal steps, one per bet level
		for (int i = 0; i < size - 1; i++) {
			// With four levels this adds 25000, 50000 and 75000, and the maximum of 100000 is
			// appended after the loop as the last bound.
			delta.add((int) (((i + 1) * slider.getMaxValue()) / size));
		}
		delta.add((int) slider.getMaxValue());
		slider.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				long x = (long) slider.getValue();
					money = getBet(x);
					currentMoney.setText(BaseInfo.formatMoney(money));
			}
		});
		addActor(slider);

	}

	/**
	 * Returns the level for the first bound strictly greater than x. For example, x = 30000 with
	 * bounds 25000, 50000, 75000 and 100000 gives listBet[1]. An x equal to the maximum matches no
	 * bound and is handled after the loop, and an empty delta yields 0.
	 */
	public long getBet(long x) {
		if (delta != null)
		if (delta.size() > 0) {
			for (int i = 0; i < delta.size(); i++) {
				if (x < delta.get(i)) {
					return listBet.get(i);
				}
			}
			if (x == slider.getMaxValue())
				return listBet.get(listBet.size() - 1);
		}
		return 0;

	}

}
