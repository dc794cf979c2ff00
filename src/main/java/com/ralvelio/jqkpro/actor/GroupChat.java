/*
 * Shows a player's chat message beside that player's seat, either as an emoticon image that pops
 * and shrinks or as a text bubble that stays for three seconds. onAnimation is the entry point. It
 * looks the message up in Chat.emoticons, then picks a position and bubble size from the current
 * game id in BaseInfo and the player's seat index. It then queues a scene2d action sequence that
 * ends by hiding the group. setText packs the label to its one-line width, and the bubble sizing
 * reads that width to decide whether to wrap. The group is reused across messages, so sizes,
 * visibility and position carry over wherever a branch does not set them.
 */
package com.ralvelio.jqkpro.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.statics.GameID;

public class GroupChat extends Group {
	/**
	 * Text-bubble background that is resized for each message; in every seat case it and bkgRight
	 * get the same size, and only one of them is made visible.
	 */
	private Image			bkgLeft;
	private Image			bkgRight;
	/**
	 * Emoticon image, hidden except while an emoticon message plays; its drawable is swapped for
	 * each message.
	 */
	private Image			smileys;
	/**
	 * Message text; it stays at x 10, so the +20 bubble widths in onAnimation leave 10 pixels on
	 * each side.
	 */
	private Label			lblContent;

	public GroupChat() {
		super();
		bkgLeft 	= new Image(ResourceManager.shared().bkgChatLeft);
		// The group starts at the left background's texture size; the text path only resizes the
		// backgrounds, never the group itself.
		setWidth(bkgLeft.getWidth());
		bkgLeft.setOriginX(bkgLeft.getWidth() / 2);
		setHeight(bkgLeft.getHeight());
		bkgLeft.setOriginY(bkgLeft.getHeight() / 2);
		addActor(bkgLeft);
		bkgRight 	= new Image(ResourceManager.shared().bkgChatRight);
		addActor(bkgRight);
		// The image takes its starting size from this drawable; onAnimation swaps the drawable
		// before the image is shown.
		smileys		= new Image(ResourceManager.shared().skinThanbai.getDrawable("a1"));
		smileys.setOriginX(smileys.getWidth() / 2);
		smileys.setOriginY(smileys.getHeight() / 2);
		addActor(smileys);
		smileys.setVisible(false);
		setOriginX(getWidth() / 2);

		lblContent	= new Label("noi dung chat", ResourceManager.shared().lblStyleTahoma18);
		lblContent.setColor(Color.WHITE);
		// The x of 10 is the left padding matched by the +20 bubble widths; text messages later
		// replace the y to centre the label in the bubble.
		lblContent.setPosition(10, bkgLeft.getHeight() / 2 - 10);
		addActor(lblContent);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// onAnimation resizes bkgLeft, so its origin is recentred before each draw to stay at the
		// middle of the current size.
		bkgLeft.setOriginX(bkgLeft.getWidth() / 2);
		bkgLeft.setOriginY(bkgLeft.getHeight() / 2);
		super.draw(batch, parentAlpha);
	}

	public void setText(String content) {
		// Wrapping is turned off before packing so that pack measures the whole message on one
		// line. onAnimation compares that width with each seat's limit and turns wrapping back on
		// at a fixed width when the limit is passed.
		lblContent.setWrap(false);
		lblContent.setText(content);
		lblContent.pack();
	}

	public void onAnimation(final ABSUser player, String content) {
		// Drops any pending hide, move or scale from an earlier message so it cannot hide this one
		// early, and undoes a scale that was stopped mid-way.
		clearActions();
		setScale(1);
		// Chat.emoticons maps a message to an atlas region name; a non-null result means the
		// message is an emoticon code rather than text.
		if (Chat.emoticons.get(content) != null) {
			// Seat offsets depend on the table layout of each game id. A game id not listed leaves
			// the position from the previous message.
			if (BaseInfo.gI().game.gameID == GameID.TLMN
					|| BaseInfo.gI().game.gameID == GameID.PHOM
					|| BaseInfo.gI().game.gameID == GameID.MAUBINH
					|| BaseInfo.gI().game.gameID == GameID.SAM) {
				// Seats 0, 2 and 3 get the right-hand offset of +40 and seat 1 the left-hand -60,
				// all 20 below the player; any other seat value keeps the previous position.
				switch (player.pos) {
					case 0:
						setPosition(player.getX() + 40, player.getY() - 20);
						break;
					case 1:
						setPosition(player.getX() - 60, player.getY() - 20);
						break;
					case 2:
					case 3:
						setPosition(player.getX() + 40, player.getY() - 20);
						break;
				}
			}
			else if (BaseInfo.gI().game.gameID == GameID.POKER
					|| BaseInfo.gI().game.gameID == GameID.LIENG
					|| BaseInfo.gI().game.gameID == GameID.XITO
					|| BaseInfo.gI().game.gameID == GameID.BACAY) {

				switch (player.pos) {
					case 0:
					case 3:
					case 4:
						setPosition(player.getX() + 40, player.getY() - 20);
						break;
					case 1:
					case 2:
						setPosition(player.getX() - 60, player.getY() - 20);
				}
			}
			else if (BaseInfo.gI().game.gameID == GameID.XOCDIA) {

				switch (player.pos) {
					case 0:
						setPosition(player.getX() + 40, player.getY() - 20);
						break;
					case 1:
						setPosition(player.getX() + 40, player.getY() - 20);
						break;
					case 2:
						setPosition(player.getX() - 60, player.getY() - 20);
						break;
					case 3:
					case 4:
					case 5:
					case 6:
						setPosition(player.getX() + 40, player.getY() - 20);
						break;
					case 7:
						setPosition(player.getX() - 60, player.getY() - 20);
						break;
					case 8:
						setPosition(player.getX() - 60, player.getY() - 20);
						break;
				}
			}
			// Hides both bubble backgrounds so that only the emoticon image shows.
			bkgLeft.setVisible(false);
			bkgRight.setVisible(false);
			smileys.setVisible(true);
			// The mapped name is looked up as a region of atlasThanbai and wrapped in a new
			// drawable on each call.
			smileys.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion(Chat.emoticons.get(content))));
			smileys.setOriginX(smileys.getWidth() / 2);
			smileys.setOriginY(smileys.getHeight() / 2);
			// Clears any text left from an earlier message so that only the emoticon is seen.
			setText("");
			// The group takes the emoticon's size, so the centre origin set next makes the scale
			// pop around the emoticon's middle.
			setSize(smileys.getWidth(), smileys.getHeight());
			setOrigin(getWidth() / 2, getHeight() / 2);
			setVisible(true);
			// scaleBy adds to the scale of 1 set above, so it becomes 2 before the scaleTo
			// steps bring it to 1.5 and back to 1.
			scaleBy(1, 1);
			// The steps run one after another: a 0.4 s rise of 40 pixels at scale 2, a 0.4 s
			// shrink to 1.5, a 1 s hold, a 0.4 s shrink to 1, then the hide, 2.2 s in all. moveTo
			// reads getX and getY when the sequence is built, which is after the seat position was
			// set.
			addAction(Actions.sequence(
					Actions.moveTo(getX(), getY() + 40, 0.4f),
					Actions.scaleTo(1.5f, 1.5f, 0.4f),
					Actions.delay(1.0f),
					Actions.scaleTo(1, 1, 0.4f),
					new Action() {
						// Hides the group and returns true so the sequence ends on that frame; the
						// group stays on the stage, ready for the next message. The text path ends
						// with the same step.
						@Override
						public boolean act(float delta) {
							GroupChat.this.setVisible(false);
							return true;
						}
					}
			));
		}
		else {
			// Stays true when no game id or seat case below matches. Only POKER-group seats 0, 3
			// and 4 set it true again, and it only decides which background's height centres the
			// label.
			boolean isLeft  = true;
			setText(content);
			if (BaseInfo.gI().game.gameID == GameID.TLMN
					|| BaseInfo.gI().game.gameID == GameID.PHOM
					|| BaseInfo.gI().game.gameID == GameID.MAUBINH
					|| BaseInfo.gI().game.gameID == GameID.SAM) {
				switch (player.pos) {
					case 0:
						// The default bubble is one 30-pixel row, 20 wider than the label. Both
						// backgrounds get the same size so that either one can be shown.
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						// Past this width the bubble is fixed at 700, the label wraps inside its
						// 10-pixel padding, and the bubble grows in 30-pixel rows: a 1300-wide
						// label gives 1300/650 + 1 = 3 rows, so 90 high. The division is float, so
						// rows grow gradually rather than in whole steps.
						if ( lblContent.getWidth() >= 650 ) {
							bkgLeft.setWidth(700);
							bkgLeft.setHeight((lblContent.getWidth() / 650 + 1) *  30);
							bkgRight.setWidth(700);
							bkgRight.setHeight((lblContent.getWidth() / 650 + 1) *  30);
							lblContent.setWidth(680);
							lblContent.setWrap(true);
						}

						// The bubble's left edge starts at the horizontal middle of the avatar
						// frame, 40 below the player's y, before the lift applied at the end.
						setPosition(player.getX() + player.img_KhungAvatar.getWidth() / 2, player.getY() - 40);
						lblContent.setAlignment(Align.left);
						bkgLeft.setVisible(true);
						bkgRight.setVisible(false);
						isLeft = false;
						break;
					case 1:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						// Narrow seats wrap at 150. A 300-wide label gives a box 170 wide (150
						// plus padding) and (300/150 + 1) * 30 = 90 high.
						if ( lblContent.getWidth() >= 150 ) {
							bkgLeft.setWidth(170);
							bkgLeft.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							bkgRight.setWidth(170);
							bkgRight.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							lblContent.setWidth(150);
							lblContent.setWrap(true);
						}
						// Places the bubble left of the avatar, with its right edge at player x
						// minus half the frame width. For example, player x 500, frame 80 wide and
						// bubble 110 give x = 500 - 110 - 40 = 350, right edge at 460.
						setPosition(player.getX() - bkgLeft.getWidth() - player.img_KhungAvatar.getWidth() / 2, player.getY() - 20);
						bkgRight.setVisible(true);
						bkgLeft.setVisible(false);
						isLeft = false;
						break;
					case 2:
					case 3:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						if ( lblContent.getWidth() >= 150 ) {
							bkgLeft.setWidth(170);
							bkgLeft.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							bkgRight.setWidth(170);
							bkgRight.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							lblContent.setWidth(150);
							lblContent.setWrap(true);
						}
						// Same sizing as seat 1, but the bubble sits right of the avatar's middle,
						// at the player's own y.
						setPosition(player.getX() + player.img_KhungAvatar.getWidth() / 2, player.getY());
						lblContent.setAlignment(Align.left);
						bkgLeft.setVisible(true);
						bkgRight.setVisible(false);
						isLeft = false;
						break;
				}
			}
			else if (BaseInfo.gI().game.gameID == GameID.POKER
					|| BaseInfo.gI().game.gameID == GameID.LIENG
					|| BaseInfo.gI().game.gameID == GameID.XITO
					|| BaseInfo.gI().game.gameID == GameID.BACAY) {

				switch (player.pos) {
					case 0:
					case 3:
					case 4:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						if ( lblContent.getWidth() >= 150 ) {
							bkgLeft.setWidth(170);
							bkgLeft.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							bkgRight.setWidth(170);
							bkgRight.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							lblContent.setWidth(150);
							lblContent.setWrap(true);
						}
						setPosition(player.getX() + player.img_KhungAvatar.getWidth() / 2, player.getY());
						lblContent.setAlignment(Align.left);
						bkgLeft.setVisible(true);
						bkgRight.setVisible(false);
						// The only place that sets isLeft back to true.
						isLeft = true;
						break;
					case 1:
					case 2:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						if ( lblContent.getWidth() >= 150 ) {
							bkgLeft.setWidth(170);
							bkgLeft.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							bkgRight.setWidth(170);
							bkgRight.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							lblContent.setWidth(150);
							lblContent.setWrap(true);
						}
						setPosition(player.getX() - bkgLeft.getWidth() - player.img_KhungAvatar.getWidth() / 2, player.getY() - 20);
						// Right-aligned text for bubbles that open to the left of the avatar.
						lblContent.setAlignment(Align.right);
						bkgRight.setVisible(true);
						bkgLeft.setVisible(false);
						isLeft = false;
						break;
				}
			}
			else if (BaseInfo.gI().game.gameID == GameID.XOCDIA) {

				switch (player.pos) {
					case 0:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);

						// XOCDIA seats 0 and 1 wrap only past 450, yet wrap at 200 inside a
						// 230-wide box with three extra rows. A 450-wide label gives (450/450 + 3)
						// * 30 = 120 high.
						if ( lblContent.getWidth() >= 450 ) {
							bkgLeft.setWidth(230);
							bkgLeft.setHeight((lblContent.getWidth() / 450 + 3) *  30);
							bkgRight.setWidth(230);
							bkgRight.setHeight((lblContent.getWidth() / 450 + 3) *  30);
							lblContent.setWidth(200);
							lblContent.setWrap(true);
						}

						setPosition(player.getX() + player.img_KhungAvatar.getWidth() / 2, player.getY() - 40);
						lblContent.setAlignment(Align.left);
						bkgLeft.setVisible(true);
						bkgRight.setVisible(false);
						isLeft = false;
						break;
					case 1:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						if ( lblContent.getWidth() >= 450 ) {
							bkgLeft.setWidth(230);
							bkgLeft.setHeight((lblContent.getWidth() / 450 + 3) *  30);
							bkgRight.setWidth(230);
							bkgRight.setHeight((lblContent.getWidth() / 450 + 3) *  30);
							lblContent.setWidth(200);
							lblContent.setWrap(true);
						}
						setPosition(player.getX() + player.img_KhungAvatar.getWidth() / 2, player.getY() - 40);
						lblContent.setAlignment(Align.left);
						bkgLeft.setVisible(true);
						bkgRight.setVisible(false);
						isLeft = false;
						break;
					case 2:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						if ( lblContent.getWidth() >= 150 ) {
							bkgLeft.setWidth(200);
							// Rows divide by the 190 the label wraps at: a 380-wide label gets
							// (380/190 + 1) * 30 = 90 high in a 200-wide box.
							bkgLeft.setHeight((lblContent.getWidth() / 190 + 1) *  30);
							bkgRight.setWidth(200);
							bkgRight.setHeight((lblContent.getWidth() / 190 + 1) *  30);
							lblContent.setWidth(190);
							lblContent.setWrap(true);
						}
						// The added full frame width moves this bubble's right edge to player x
						// plus half the frame, rather than minus half as in the other left-side
						// seats.
						setPosition(player.getX() - bkgLeft.getWidth() - player.img_KhungAvatar.getWidth() / 2
								+ player.img_KhungAvatar.getWidth(), player.getY() - 20);
						bkgRight.setVisible(true);
						bkgLeft.setVisible(false);
						isLeft = false;
						break;
					case 3:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						// Seats 3 to 5 wrap from 60, though rows divide by 150. A 60-wide label
						// gets a 150-wide box (140 for text) that is (60/150 + 1) * 30 = 42 high.
						if ( lblContent.getWidth() >= 60 ) {
							bkgLeft.setWidth(150);
							bkgLeft.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							bkgRight.setWidth(150);
							bkgRight.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							lblContent.setWidth(140);
							lblContent.setWrap(true);
						}
						// These seats put the bubble's left edge half an avatar frame left of
						// player x and 45 below its y.
						setPosition(player.getX() - player.img_KhungAvatar.getWidth() / 2, player.getY() - 45);
						lblContent.setAlignment(Align.left);
						bkgLeft.setVisible(true);
						bkgRight.setVisible(false);
						isLeft = false;
						break;
					case 4:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						if ( lblContent.getWidth() >= 60 ) {
							bkgLeft.setWidth(150);
							bkgLeft.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							bkgRight.setWidth(150);
							bkgRight.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							lblContent.setWidth(140);
							lblContent.setWrap(true);
						}
						setPosition(player.getX() - player.img_KhungAvatar.getWidth() / 2, player.getY() - 45);
						lblContent.setAlignment(Align.left);
						bkgLeft.setVisible(true);
						bkgRight.setVisible(false);
						isLeft = false;
						break;
					case 5:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						if ( lblContent.getWidth() >= 60 ) {
							bkgLeft.setWidth(150);
							bkgLeft.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							bkgRight.setWidth(150);
							bkgRight.setHeight((lblContent.getWidth() / 150 + 1) *  30);
							lblContent.setWidth(140);
							lblContent.setWrap(true);
						}
						setPosition(player.getX() - player.img_KhungAvatar.getWidth() / 2, player.getY() - 45);
						lblContent.setAlignment(Align.left);
						bkgLeft.setVisible(true);
						bkgRight.setVisible(false);
						isLeft = false;
						break;
					case 6:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						// Seat 6 wraps past 250. A 250-wide label gives (250/250 + 1) * 30 = 60
						// high in a 230-wide box.
						if ( lblContent.getWidth() >= 250 ) {
							bkgLeft.setWidth(230);
							bkgLeft.setHeight((lblContent.getWidth() / 250 + 1) *  30);
							bkgRight.setWidth(230);
							bkgRight.setHeight((lblContent.getWidth() / 250 + 1) *  30);
							lblContent.setWidth(200);
							lblContent.setWrap(true);
						}
						setPosition(player.getX() - player.img_KhungAvatar.getWidth() / 2, player.getY() - 45);
						lblContent.setAlignment(Align.left);
						bkgLeft.setVisible(true);
						bkgRight.setVisible(false);
						isLeft = false;
						break;
					case 7:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						// Seats 7 and 8 wrap past 150 but divide by 450 and add two rows. A
						// 150-wide label gives (150/450 + 2) * 30 = 70 high.
						if ( lblContent.getWidth() >= 150 ) {
							bkgLeft.setWidth(230);
							bkgLeft.setHeight((lblContent.getWidth() / 450 + 2) *  30);
							bkgRight.setWidth(230);
							bkgRight.setHeight((lblContent.getWidth() / 450 + 2) *  30);
							lblContent.setWidth(200);
							lblContent.setWrap(true);
						}
						setPosition(player.getX() - bkgLeft.getWidth() - player.img_KhungAvatar.getWidth() / 2, player.getY() - 20);
						bkgRight.setVisible(true);
						bkgLeft.setVisible(false);
						isLeft = false;
						break;
					case 8:
						bkgLeft.setWidth(lblContent.getWidth() + 20);
						bkgLeft.setHeight(30);
						bkgRight.setWidth(lblContent.getWidth() + 20);
						bkgRight.setHeight(30);
						if ( lblContent.getWidth() >= 150 ) {
							bkgLeft.setWidth(230);
							bkgLeft.setHeight((lblContent.getWidth() / 450 + 2) *  30);
							bkgRight.setWidth(230);
							bkgRight.setHeight((lblContent.getWidth() / 450 + 2) *  30);
							lblContent.setWidth(200);
							lblContent.setWrap(true);
						}
						setPosition(player.getX() - bkgLeft.getWidth() - player.img_KhungAvatar.getWidth() / 2, player.getY() - 20);
						bkgRight.setVisible(true);
						bkgLeft.setVisible(false);
						isLeft = false;
						break;
				}
			}
			// Hides an emoticon left over from an earlier message.
			smileys.setVisible(false);
			// The origin uses the group's own width. The text path never sets that width, so it is
			// either the constructor's width or the last emoticon's.
			setOrigin(getWidth() / 2, 0);
			setVisible(true);
			// The two branches differ only in which background's height centres the label; every
			// seat case above gave both backgrounds the same height.
			if ( isLeft ) {
				// Centres the label vertically using its packed one-line height.
				lblContent.setY(bkgLeft.getHeight() / 2 - lblContent.getHeight() / 2);
				// The zero-second moveTo applies on the first frame. It lowers the bubble by its
				// own height and raises it by half the avatar frame, so the top edge lands at the
				// seat y plus half the frame however many rows there are. For example, y 100,
				// frame 80 high and bubble 90 high give 100 + 40 - 90 = 50, top at 140.
				addAction(Actions.sequence(
						Actions.moveTo(getX(), getY() + player.img_KhungAvatar.getHeight() / 2 - bkgLeft.getHeight() , 0),
						Actions.delay(3.0f),
						new Action() {
							@Override
							public boolean act(float delta) {
								GroupChat.this.setVisible(false);
								return true;
							}
						}
				));
			}
			else {
				lblContent.setY(bkgRight.getHeight() / 2 - lblContent.getHeight() / 2);
				addAction(Actions.sequence(
						Actions.moveTo(getX(), getY() +  player.img_KhungAvatar.getHeight() / 2 - bkgLeft.getHeight() , 0),
						Actions.delay(3.0f),
						new Action() {
							@Override
							public boolean act(float delta) {
								GroupChat.this.setVisible(false);
								return true;
							}
						}
				));
			}
		}
	}
}
