/*
 * onShow(list) posts a rebuild of the rows to the render thread and shows the dialog at once, so
 * the new rows appear on a later frame. friends and boxes are parallel lists: the box at index i
 * belongs to the friend at index i. Tapping Mời collects the ticked names. If none are ticked it
 * shows a notice and the dialog stays open; otherwise it passes the names to ui.moibanbechoi and
 * hides.
 */
package com.ralvelio.jqkpro.moibanbefb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.dialog.BaseDialog;
import com.ralvelio.jqkpro.dialog.BaseGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.controller.ResourceManager;

import java.util.ArrayList;

/**
 * Facebook invite picker: one tick box per invitable friend; "Mời" hands the ticked ones to the
 * platform (ui.moibanbechoi).
 */
public class DialogMoiBanBeFB extends BaseDialog {

	public DialogMoiBanBeFB(Window.WindowStyle windowStyle, MainGame mainGame) {
		super(windowStyle, mainGame);
	}

	/**
	 * Fills the list with the platform's invitable friends, all unticked, then shows the dialog.
	 */
	public void onShow(ArrayList<String> friends) {
		((GroupMoiBanBeFB) groupDialog).show(friends);
		onShow();
	}

	@Override
	public void initGroup() {
		// The dialog's content is this group, and onShow(list) reaches it through a cast of
		// groupDialog.
		groupDialog = new GroupMoiBanBeFB(mainGame, this);
	}

	static class GroupMoiBanBeFB extends BaseGroup {
		private Table table;
		private ArrayList<String> friends;
		private ArrayList<CheckBoxHS> boxes;

		GroupMoiBanBeFB(MainGame mainGame, BaseDialog dialog) {
			super(mainGame, dialog);
		}

		@Override
		public void initGroup() {
			friends = new ArrayList<String>();
			boxes = new ArrayList<CheckBoxHS>();
			Image bkg = new Image(ResourceManager.shared().bkg_popup);
			bkg.setSize(460, 360);
			addActor(bkg);
			setSize(bkg.getWidth(), bkg.getHeight());
			setOrigin(Align.center);

			Label title = new Label("MỜI BẠN BÈ", ResourceManager.shared().style_font_vang);
			title.setWidth(getWidth());
			title.setAlignment(Align.center);
			title.setPosition(0, getHeight() - 60);
			addActor(title);

			MyButton btnClose = new MyButton(ResourceManager.shared().atlasThanbai.findRegion("Button_x_cam")) {
				@Override
				public void precessClicked() {
					dialog.onHide();
				}
			};
			btnClose.setPosition(getWidth() - btnClose.getWidth() - 10, getHeight() - btnClose.getHeight() - 7);
			addActor(btnClose);

			table = new Table();
			table.top().left();
			ScrollPane scrollPane = new ScrollPane(table, ResourceManager.shared().skinThanbai);
			// Only vertical scrolling is allowed. The pane covers x 40..420 and y 90..290 inside
			// the 460×360 background, between the title and the Mời button.
			scrollPane.setScrollingDisabled(true, false);
			scrollPane.setSize(getWidth() - 80, 200);
			scrollPane.setPosition(40, 90);
			addActor(scrollPane);

			MyButton btnMoi = new MyButton("Mời", ResourceManager.shared().button_cam) {
				@Override
				public void precessClicked() {
					ArrayList<String> invitables = new ArrayList<String>();
					// This relies on show having built exactly one box per friend, in the same
					// order.
					for (int i = 0; i < boxes.size(); i++) {
						if (boxes.get(i).isChecked())
							invitables.add(friends.get(i));
					}
					// Nothing ticked: the notice is shown and the return keeps the dialog open.
					if (invitables.isEmpty()) {
						mainGame.mainScreen.dialogThongBao.onShow("Bạn chưa chọn bạn bè nào!");
						return;
					}
					mainGame.ui.moibanbechoi(invitables);
					dialog.onHide();
				}
			};
			btnMoi.setPosition(getWidth() / 2 - btnMoi.getWidth() / 2, 25);
			addActor(btnMoi);
		}

		/** Posted, as the platform may call it from its own thread. */
		void show(final ArrayList<String> list) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					// A copy is taken so that later changes to the caller's list cannot shift the
					// indices the boxes depend on.
					friends = new ArrayList<String>(list);
					// The old boxes and rows are dropped, so ticks from an earlier showing do not
					// carry over.
					boxes.clear();
					table.clearChildren();
					for (int i = 0; i < friends.size(); i++) {
						// click() is left empty because the ticks are read only when Mời is
						// pressed.
						CheckBoxHS cb = new CheckBoxHS(friends.get(i)) {
							@Override
							public void click() {
							}
						};
						boxes.add(cb);
						// One left-aligned row per friend, with 5 px padding.
						table.add(cb).left().pad(5).row();
					}
				}
			});
		}
	}
}
