/*
 * Draws a player seat whose hand row is built for two cards, plus a sp_typeCard image that briefly
 * shows a hand type. setLoaiBai shows the image for types 0 to 8, then hides it after about two
 * seconds. setRank plays win or loss audio for seat 0 and shows img_Xoay for ranks 1 and 5.
 * resetData, setExit, CreateInfoPlayer and setVisibleRank hide the image again.
 */
package com.ralvelio.jqkpro.player;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.PlayerInfo;
import com.ralvelio.jqkpro.stagegame.base.CasinoStage;

public class PokerPlayer5 extends ABSUser{

	public PokerPlayer5(int pos, CasinoStage casinoStage) {
		super(pos, casinoStage);
		// sp_typeCard is assigned only here, after the superclass constructor has run, which is
		// why the overrides below check it for null.
		sp_typeCard = new Image(ResourceManager.shared().typecardRegions[0][1]);
		sp_typeCard.setTouchable(Touchable.disabled);
		sp_typeCard.setVisible(false);
		addActor(sp_typeCard);
		
		// imgUpbo goes onto the screen's dialog stage instead of into this player group.
		casinoStage.screen.stageDialog.addActor(imgUpbo);
	}
	
	protected void initCardHand() {
		if (pos == 0) {
			// The two seats differ only in the third constructor flag, and setTypeCard then
			// changes the width to 160 for both.
			cardHand = new ArrayCard(0, 110, false, 2, false, false, casinoStage.screen.game);
		} else {
			cardHand = new ArrayCard(0, 110, true, 2, false, false, casinoStage.screen.game);
		}
		cardHand.setTypeCard(0, 160, true);
		cardHand.setScale(1.04f);
		cardHand.setPosition(10, 10);
	}
	
	public void setPosition(int pos) {
		super.setPosition(pos);
	}
	
	protected void initPlayer() {
		super.initPlayer();

		lbl_SoBai.setVisible(false);
		bkg_sobai.setVisible(false);
		img_Master.setVisible(false);
	}
	
	@Override
	public void addToCardHand(int card, boolean isTouch) {
		super.addToCardHand(card, isTouch);
		addToCard(cardHand,card,true,isTouch,false);

	}
	
	@Override
	public void setRank(int rank) {
		// The posted clearActions runs later on the render thread, after the setPosition call
		// below has already run on the calling thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				sp_typeCard.clearActions();
			}
		});
		sp_typeCard.setPosition(0,-25);
		// Ranks 1 and 5 show img_Xoay and play win audio. Ranks 0, 2, 3 and 4 play loss audio.
		// Sound plays only for seat 0, and other ranks change nothing beyond the position.
		switch (rank) {
		case 0:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;
		case 1:
			img_Xoay.setVisible(true);
			if (pos == 0) {
				BaseInfo.gI().startWinAudio();
			}
			break;
		case 2:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;
		case 3:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;

		case 4:
			if (pos == 0) {
				BaseInfo.gI().startLostAudio();
			}
			break;
		case 5:
			img_Xoay.setVisible(true);
			if (pos == 0) {
				BaseInfo.gI().startWinAudio();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void resetData() {
		super.resetData();
		if(sp_typeCard!=null)
			sp_typeCard.setVisible(false);
	}

	@Override
	public void setExit() {
		super.setExit();
		if(sp_typeCard!=null)
			sp_typeCard.setVisible(false);
	}

	@Override
	public void CreateInfoPlayer(PlayerInfo pl) {
		super.CreateInfoPlayer(pl);
		if(sp_typeCard!=null)
			sp_typeCard.setVisible(false);
	};

	@Override
	public void setVisibleRank(boolean isVi) {
		super.setVisibleRank(isVi);
		if(sp_typeCard!=null)
			sp_typeCard.setVisible(false);
		// isVi is passed only to the superclass; sp_typeCard and ani_thang are hidden either way.
		ani_thang.setVisible(false);
	};
	
	@Override
	public void setLoaiBai(final int type) {
		super.setLoaiBai(type);
		// Only types 0 to 8 are shown. Each picks column 0 of its row in typecardRegions, while
		// the constructor used column 1 of row 0.
		if(type >= 0 && type <= 8){
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					sp_typeCard.clearActions();
					sp_typeCard.setVisible(true);
					TextureRegionDrawable textDraw = new TextureRegionDrawable(ResourceManager.shared().typecardRegions[type][0]);
					sp_typeCard.setDrawable(textDraw);
					sp_typeCard.setSize(textDraw.getRegion().getRegionWidth(), textDraw.getRegion().getRegionHeight());
					sp_typeCard.setPosition(-sp_typeCard.getWidth()/2, -50);
					// The move ends at the same y the image already has, so the image holds still
					// for 0.5 + 1.5 = 2 seconds before it is hidden.
					sp_typeCard.addAction(Actions.sequence(Actions.moveTo(sp_typeCard.getX(), -50, 0.5f),Actions.delay(1.5f),Actions.run(new Runnable() {
						@Override
						public void run() {
							sp_typeCard.setVisible(false);
						}
					})));
				}
			});
		}
	}

}
