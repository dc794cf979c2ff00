/*
 * Extends CasinoStage with one extra start button whose click asks the server to start the game.
 * When any other named seat is not ready, it first asks for confirmation through the screen's
 * dialog. The button is built in addButton after the parent's buttons, starts hidden, and is
 * hidden again by disableAllBtnTable; nothing here shows it. addButton must run before
 * disableAllBtnTable, since that override reads btn_batdau.
 */
package com.ralvelio.jqkpro.stagegame.base;

import com.ralvelio.jqkpro.actor.MyButton;
import com.ralvelio.jqkpro.clientservice.SendData;
import com.ralvelio.jqkpro.controller.ChildScrListener;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.statics.Res;

public class HasMasterStage extends CasinoStage{

    public MyButton btn_batdau;

    public HasMasterStage(MainScreen ref) {
        super(ref);
    }

    @Override
    public void addButton() {
        super.addButton();

        btn_batdau = new MyButton("Bắt đầu", ResourceManager.shared().atlasThanbai.findRegion("button_mau_cam")) {
            @Override
            public void precessClicked() {
                // Seat 0 is skipped, and only seats with a non-empty name that are not ready
                // trigger the question, so a table with only empty other seats starts without
                // asking.
                boolean ask = false;
                for (int i = 1; i < players.length; i++) {
                    if (players[i].getName().length()>0 && !players[i].isReady()) {
                        ask = true;
                        break;
                    }
                }
                if (!ask) {
                    SendData.onStartGame();
                    for (int i = 0; i < nUsers; i++) {
                        players[i].setVisibleRank(false);
                    }
                } else {
                    screen.dialogConfirm.onShow("Còn người chưa sẵn sàng.\nBạn có muốn bắt đầu không?", "", new ChildScrListener() {
                        @Override
                        public void onChildScrDismiss() {
                            // Res.onClickOk is read only when the dialog closes, so the start
                            // request and the rank hiding happen only after an OK press.
                            if (Res.onClickOk) {
                                SendData.onStartGame();
                                for (int i = 0; i < nUsers; i++) {
                                    players[i].setVisibleRank(false);
                                }
                            }
                        }
                    });
                }
            }
        };
        btn_batdau.setSize(115, 50);
        btn_batdau.setVisible(false);
        addActor(btn_batdau);
    }

    @Override
    public void disableAllBtnTable() {
        super.disableAllBtnTable();
        btn_batdau.setVisible(false);
    }
}
