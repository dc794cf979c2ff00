/*
 * Builds one chat-message row as a scene2d Group out of a transparent background, a speech bubble,
 * an avatar frame, an avatar image, a message label or emoticon image, and a time label. All of
 * the work happens in the constructor. It sizes the bubble from the message, sizes the group from
 * the bubble and the frame, and then mirrors the layout on the isMe flag. The no-argument
 * constructor leaves an empty group whose fields stay null.
 */
package com.ralvelio.jqkpro.object;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.actor.Chat;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.ralvelio.jqkpro.base.HttpImageNew;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class SMS extends Group {
	public Image bkg, bg_Chat, khungAva, avatar;
	public Image emotions;
	public Label name, sms, time;

	public SMS(boolean isMe, String message, String Time, int idAvatar, final String link) {
		// A non-null region name means the whole message is an emoticon code, so the image below
		// replaces the text.
		String regionEmo = Chat.emoticons.get(message);
		bkg = new Image(ResourceManager.shared().atlasThanbai.findRegion("btn_trongsuot"));
		bkg.setWidth(530);
		if (isMe)
			bg_Chat = new Image(ResourceManager.shared().bg_Right_SMS);
		else
			bg_Chat = new Image(ResourceManager.shared().bg_Left_SMS);

		khungAva = new Image(ResourceManager.shared().atlasThanbai.findRegion("bg_avatar_kb"));

		avatar = new Image(ResourceManager.shared().avatars[0]);
		emotions = new Image(ResourceManager.shared().atlasThanbai.findRegion("a1"));
		// Our own avatar comes from mainInfo and other players' avatars come from link or
		// idAvatar. If the download request throws, the image falls back to avatars[0].
		if (isMe) {
			if (!BaseInfo.gI().mainInfo.link_Avatar.equals("")) {
				try {
					new HttpImageNew().requestAvata(null, BaseInfo.gI().mainInfo.link_Avatar, avatar,
							BaseInfo.gI().mainInfo.nick);
				} catch (Exception e) {
					avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
					e.printStackTrace();
				}
			} else {
				avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[BaseInfo.gI().mainInfo.idAvata]));
			}
		} else {
			if (!link.equals("")) {
				try {
					new HttpImageNew().requestAvata(null, link, avatar,"");
				} catch (Exception e) {
					avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[0]));
					e.printStackTrace();
				}
			} else {
				// id 100 is shown with avatar 60
				if (idAvatar == 100) {
					avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[60]));
				} else
					avatar.setDrawable(new TextureRegionDrawable(ResourceManager.shared().avatars[idAvatar]));
			}
		}
		// Making the avatar 9 px smaller than the frame in each dimension lets the frame's border
		// stay visible around it.
		avatar.setSize(khungAva.getWidth() - 9, khungAva.getHeight() - 9);
		name = new Label("Player", ResourceManager.shared().lblStyleTahoma14);
		name.setColor(Color.valueOf("8EBFFC"));
		name.setTouchable(Touchable.disabled);
		name.setAlignment(Align.topRight);

		sms = new Label(message, ResourceManager.shared().lblStyleTahoma16);
		sms.setColor(Color.valueOf("8EBFFC"));
		sms.setTouchable(Touchable.disabled);

		time = new Label(Time, ResourceManager.shared().lblStyleTahoma14);
		time.setColor(Color.WHITE);
		time.setTouchable(Touchable.disabled);
		// Estimates width at 13 px per character, capped at 240 with wrapping on. For example, 10
		// characters give 130 px, and 30 characters give 390, so 240 is used and the text wraps.
		int w = message.length() * 13;
		if (w >= 240) {
			sms.setWidth(240);
		} else
			sms.setWidth(w);
		sms.setWrap(true);
		// The width is fixed first so that the preferred height reflects the wrapped line count.
		sms.setHeight(sms.getPrefHeight());

		bg_Chat.setWidth(sms.getWidth() + 25);
		// The bubble is never shorter than 45 px. Taller text gets its preferred height plus 10.
		if (sms.getHeight() < 40)
			bg_Chat.setHeight(45);
		else
			bg_Chat.setHeight(sms.getPrefHeight() + 10);
		if (regionEmo != null) {
			emotions.setDrawable(new TextureRegionDrawable(ResourceManager.shared().atlasThanbai.findRegion(regionEmo)));
			emotions.setVisible(true);
			sms.setVisible(false);
			// For an emoticon, the text-based bubble size is replaced by the image size plus
			// padding.
			bg_Chat.setSize(emotions.getWidth() + 20, emotions.getHeight() + 10);
		} else {
			emotions.setVisible(false);
			sms.setVisible(true);
		}

		time.setWidth(bg_Chat.getWidth() - 5);

		// Uses the label's preferred height even when it is hidden for an emoticon. Text taller
		// than the frame makes the row 15 + h + the time height; otherwise the row matches the
		// frame's height.
		float h = sms.getPrefHeight();
		setWidth(bkg.getWidth());
		if (h > khungAva.getHeight()) {
			setHeight(15 + h + time.getHeight());
		} else
			setHeight(khungAva.getHeight());
		if (isMe) {
			// Own messages sit on the right: the frame is 30 px in from the background's right
			// edge, and the bubble lies 5 px to its left, top-aligned with it.
			sms.setAlignment(Align.topRight);
			time.setAlignment(Align.topRight);
			khungAva.setPosition(bkg.getX(Align.right) - khungAva.getWidth() - 30, getHeight() - khungAva.getHeight());
			bg_Chat.setPosition(khungAva.getX() - bg_Chat.getWidth() - 5, khungAva.getY(Align.top) - bg_Chat.getHeight());
			sms.setPosition(bg_Chat.getX(Align.center) - 5 - sms.getWidth() / 2, bg_Chat.getY() + 7);
			time.setPosition(bg_Chat.getX(), bg_Chat.getY() - time.getHeight() + 2);
			emotions.setPosition(bg_Chat.getX(Align.center) - emotions.getWidth() / 2 - 5, bg_Chat.getY() + 3);
		} else {
			sms.setAlignment(Align.topLeft);
			time.setAlignment(Align.topLeft);
			// Other players' messages are the mirror image: the frame is at the left edge, the
			// bubble 5 px to its right, and the text is inset 20 px.
			khungAva.setPosition(bkg.getX(), getHeight() - khungAva.getHeight());
			bg_Chat.setPosition(khungAva.getX(Align.right) + 5, khungAva.getY(Align.top) - bg_Chat.getHeight());
			sms.setPosition(bg_Chat.getX() + 20, bg_Chat.getY() + 7);
			time.setPosition(bg_Chat.getX() + 10, bg_Chat.getY() - time.getHeight() + 2);
			emotions.setPosition(bg_Chat.getX(Align.center) - emotions.getWidth() / 2 + 5, bg_Chat.getY() + 3);
		}
		// Single-line bubbles are 45 px or less, so the text is raised to sit roughly centred in
		// them.
		if (bg_Chat.getHeight() <= 45) {
			sms.setY(bg_Chat.getY() + 15);
		}

		// Centres the avatar inside the frame, with a 1 px nudge on each axis.
		avatar.setPosition(khungAva.getX(Align.center) - avatar.getWidth() / 2+1, khungAva.getY(Align.center) - avatar.getHeight() / 2+1);
		// Stretching the background to the computed group height makes it cover the whole row.
		bkg.setHeight(getHeight());
		// The order of addition is the drawing order: background at the back, time label on top,
		// and the avatar drawn over its frame.
		addActor(bkg);
		addActor(bg_Chat);
		addActor(emotions);
		addActor(khungAva);
		addActor(avatar);
		addActor(sms);
		addActor(time);
	}

	public SMS() {
	}

}
