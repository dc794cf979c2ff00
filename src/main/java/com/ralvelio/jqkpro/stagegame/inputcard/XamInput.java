/*
 * Reacts to taps on a card in the local player's Xam hand. A tap may first clear the current
 * selection, then toggles the tapped card, then adjusts the selection around it. With cards on the
 * table, a fresh first pick preselects the cards suggested by SamChooseCard.getArrIndexCardNhac.
 * Otherwise, a second pick triggers suggestions, and dropping a card also drops every later card.
 */
package com.ralvelio.jqkpro.stagegame.inputcard;

import com.ralvelio.jqkpro.actor.ArrayCard;
import com.ralvelio.jqkpro.actor.Card;
import com.ralvelio.jqkpro.base.ABSUser;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.ralvelio.jqkpro.stagegame.casino.XamStage;
import com.ralvelio.jqkpro.utils.RTL;
import com.ralvelio.jqkpro.utils.SamChooseCard;

public class XamInput extends ClickListener {

	private XamStage xamStage;
	ABSUser player;

	public XamInput(ABSUser player, XamStage xamStage, ArrayCard arrayCard,Card card) {
		this.arrayCard=arrayCard;
		this.card=card;
		this.xamStage=xamStage;
		this.player=player;
	}

	private ArrayCard arrayCard;
	private Card card;
	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Only the local player's hand reacts. Taps on other players' cards skip everything,
		// including the superclass click handling.
		if(player.getName().equals(BaseInfo.gI().mainInfo.nick)) {
			super.clicked(event, x, y);
			// len counts the chosen cards before this tap. Later checks compare it with the
			// selection read again after the toggle.
			int len=0;
			if (arrayCard!= null) {
				if(arrayCard.getArrCardChoose()!=null){
					len=arrayCard.getArrCardChoose().length;
				}
				// The tapped card joins a non-empty selection only if one of these holds: its
				// value equals the last pick's or is one above it; its RTL rank is one below the
				// last pick's rank; or its value is within one of the first pick's rank. Otherwise
				// every card in the hand is deselected before the toggle.
				if(len!=0&&!card.isChoose){
					int valueCard=SamChooseCard.getValue(card.getId());
					int valueLast=SamChooseCard.getValue(arrayCard.getArrCardChoose()[len-1]);
					if(!(valueCard==valueLast||valueCard==valueLast+1||RTL.getCardInfo(card.getId())[1]==RTL.getCardInfo(arrayCard.getArrCardChoose()[len-1])[1]-1 )){
						int rankFirst=RTL.getCardInfo(arrayCard.getArrCardChoose()[0])[1];
						if(!(valueCard==rankFirst||valueCard==rankFirst+1||valueCard==rankFirst-1)){
							for (int i = 0; i < arrayCard.getSize(); i++) {
								arrayCard.getCardbyPos(i).setChoose(false);
							}
						}
					}
				}
				card.setChoose(!card.isChoose);

				if(xamStage!=null && xamStage.tableArrCard!=null && xamStage.tableArrCard.length>0){
					if(xamStage.tableArrCard.length>0 && len == 0){
						int indexCardChoose = -1;
						if(arrayCard.getArrCardChoose()!=null && arrayCard.getArrCardChoose().length==1){
							// The last matching index in the full hand is kept. That index is also
							// used as the position for getCardbyPos.
							for (int i = 0; i < arrayCard.getArrCardAll().length; i++) {
								if (arrayCard.getArrCardAll()[i] == card.getId()) {
									indexCardChoose=i;
								}
							}
							if(indexCardChoose!=-1){
								int[] index = SamChooseCard.getArrIndexCardNhac(indexCardChoose, arrayCard.getArrCardAll(),xamStage.tableArrCard);
								if(index!= null) {
									for (int i = 0; i < index.length; i++) {
										Card cardNhac = arrayCard.getCardbyPos(index[i]);
										if (cardNhac != null) {
											cardNhac.setChoose(true);
										}
									}
								}
							}
						}
					}
				}else{
					if(arrayCard.getArrCardChoose()!=null){
						if(arrayCard.getArrCardChoose().length==2&&card.isChoose){
							int index[]=SamChooseCard.getArrIndexCardNhac(arrayCard.getArrCardChoose(),arrayCard.getArrCardAll());
							if(index!= null) {
								for (int i = 0; i < index.length; i++) {
									Card cardNhac = arrayCard.getCardbyPos(index[i]);
									if (cardNhac != null) {
										cardNhac.setChoose(true);
									}
								}
							}
						}else if(arrayCard.getArrCardChoose().length>=2&&!card.isChoose){
							int indexCardChoose = -1;
							for (int i = 0; i < arrayCard.getArrCardAll().length; i++) {
								if (arrayCard.getArrCardAll()[i] == card.getId()) {
									indexCardChoose=i;
								}
							}
							if(indexCardChoose!=-1){
								for (int i = indexCardChoose; i < arrayCard.getArrCardAll().length; i++) {
									arrayCard.getCardbyPos(i).setChoose(false);
								}
							}
						}
					}
				}
			}
		}
	}
}
