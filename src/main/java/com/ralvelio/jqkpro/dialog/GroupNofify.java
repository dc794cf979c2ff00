/*
 * Builds a notification panel with a background, a horizontal strip of title tabs, a wrapped text
 * area that scrolls vertically and shows the selected notification's body, and a back button that
 * hides the dialog. initGroup must run before the other methods, because it creates the
 * background, the text label and the tab images they rely on. createTabNoti rebuilds the tab strip
 * from a list of notifications and shows the first one. Clicking a tab shows its body and marks it
 * as focused. onShow moves the focus back to the first tab and shows the first entry of BaseInfo's
 * notifies list.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.Notify;

import java.util.Vector;

public class GroupNofify extends BaseGroup {
	private Label content;
	private ScrollPane scrollPane;
	private ScrollPane scrollText;
	/**
	 * regionTab is the image for a normal tab; regionFocus is the image for the focused tab, which
	 * is installed as each tab's disabled image.
	 */
	TextureRegion regionTab, regionFocus;
	private Vector<MyButton> listButton = new Vector<MyButton>();
	private MyButton btnClose;
	private Image bkg;

	public GroupNofify(MainGame mainGame, BaseDialog dialog) {
		super(mainGame, dialog);
	}

	@Override
	public void initGroup() {
		bkg = new Image(
				ResourceManager.shared().atlasThanbai.findRegion("bkg_doithuong"));
		// The background is enlarged by 5 px in width and 10 px in height, and the group takes
		// that size, so every position below is measured against the enlarged bkg.
		bkg.setSize(bkg.getWidth() + 5, bkg.getHeight() + 10);
		setSize(bkg.getWidth(), bkg.getHeight());
		setOrigin(Align.center);
		addActor(bkg);
		float w = 985;
		float h = 445;
		regionTab = ResourceManager.shared().atlasThanbai.findRegion("btn_trongsuot");
		regionFocus = ResourceManager.shared().atlasThanbai.findRegion("btn_notify");
		// Crops the focus image to 55 px high so it matches the 55 px tab buttons and the 55 px
		// tab strip.
		regionFocus.setRegionHeight(55);
		content = new Label("",
				ResourceManager.shared().lblStyleTahoma18);
		content.setColor(Color.WHITE);
		// With w and h this gives a 610 by 270 text area (985 - 375, 445 - 175).
		content.setSize(w- 375, h - 175 );

		content.setWrap(true);
		content.setAlignment(Align.topLeft, Align.topLeft);
		scrollText = new ScrollPane(content, ResourceManager.shared().skinThanbai);
		// Only vertical scrolling is enabled, so long wrapped text scrolls downward instead of
		// sideways.
		scrollText.setScrollingDisabled(true, false);
		scrollText.setSize(content.getWidth(), content.getHeight());
		scrollText.setPosition(bkg.getX() + 100,
				bkg.getY() + 70);

		addActor(scrollText);
		btnClose = new MyButton(
				ResourceManager.shared().atlasThanbai.findRegion("Button_Back")) {

			@Override
			public void precessClicked() {
				dialog.hide();
			}
		};
		btnClose.setPosition(
				15 ,
				bkg.getY() + bkg.getHeight() - btnClose.getHeight()
						- 7);
		addActor(btnClose);

	}

	public void onShow() {
		if (listButton.size() > 0) {
			setFocus(0);
		}
		// If notifies is null or empty, the label keeps whatever text it showed before.
		if(BaseInfo.gI().notifies!=null && BaseInfo.gI().notifies.size()>0){
			content.setText("\n" + BaseInfo.gI().notifies.get(0).content);
		}
		if (scrollPane != null) {
			// Resets the tab strip to its left end so the first tab is visible.
			scrollPane.setScrollX(0);
		}

	}

	public void createTabNoti(final Vector<Notify> notifies) {
		// mainGame.removeActor takes the old strip off this group, whatever holds it.
		mainGame.removeActor(scrollPane);
		// Cleared so that button indices line up with the new notifications list, since setFocus
		// and the click handlers both use those indices.
		listButton.clear();
		String str;
		MyButton btn;
		Table table = new Table();
		table.top();
		table.left();
		for (int i = 0; i < notifies.size(); i++) {
			// The handler captures its own final copy of the index, so each tab opens its own
			// entry.
			final int x = i;
			// Titles longer than 10 characters become their first 9 characters plus "...", so an
			// 11-character title "ABCDEFGHIJK" shows as "ABCDEFGHI...". A title of exactly 10
			// characters is kept whole.
			if (notifies.get(i).title.length() > 10) {
				str = notifies.get(i).title.substring(0, 9) + "...";
			} else {
				str = notifies.get(i).title;
			}
			btn = new MyButton(str, regionTab,
					ResourceManager.shared().fonttahoma18, Color.WHITE) {

				@Override
				public void precessClicked() {
					content.setText("\n" + notifies.get(x).content);
					setFocus(x);
				}
			};
			// The focused tab is drawn through the disabled state, so disabling a button in
			// setFocus is what shows it with regionFocus.
			btn.setImgDisable(new TextureRegionDrawable(regionFocus));
			btn.setAlign(Align.center);
			btn.type_btn = 1;
			btn.setSize(regionFocus.getRegionWidth(), 55);
			listButton.add(btn);

		}
		for (int i = 0; i < listButton.size(); i++) {
			table.add(listButton.get(i));
		}
		// With an empty list the strip has no tabs and the text area keeps its previous content.
		if (notifies.size() > 0) {
			content.setText("\n" + notifies.get(0).content);
		}

		scrollPane = new ScrollPane(table, ResourceManager.shared().skinThanbai);
		// Only horizontal scrolling is enabled for the 650 by 55 strip, which sits 62 px from the
		// left of bkg and 60 px below its top.
		scrollPane.setScrollingDisabled(false, true);
		scrollPane.setSize(650, 55);
		scrollPane.setPosition(bkg.getX() + 62,
				bkg.getY() + bkg.getHeight() - scrollPane.getHeight() - 60);

		addActor(scrollPane);
	}

	/**
	 * Disables only the button at the focus index and re-enables all the others; an index out of
	 * range leaves every button enabled.
	 */
	private void setFocus(int focus) {
		for (int i = 0; i < listButton.size(); i++) {
			if (i == focus)
				listButton.get(i).setDisabled(true, true);
			else
				listButton.get(i).setDisabled(false, true);
		}
	}

}
