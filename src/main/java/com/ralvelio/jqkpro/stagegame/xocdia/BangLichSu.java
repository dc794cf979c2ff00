/*
 * Builds a board panel with 32 hidden marker images in a grid and two counter labels, each with a
 * caption label. Callers work through the public fields directly to show markers and set counts.
 * reset() hides every marker and puts both counters back to "0".
 */
package com.ralvelio.jqkpro.stagegame.xocdia;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ralvelio.jqkpro.controller.ResourceManager;

public class BangLichSu extends Group {

    Image bg;
    public Image[] quan;
    public Label chan;
    public Label lblchan;
    public Label le;
    public Label lblle;

    public BangLichSu() {
        bg = new Image(ResourceManager.shared().atlasThanbai.findRegion("banglichsu"));
        addActor(bg);
        setSize(bg.getWidth(), bg.getHeight());

        // Markers fill four rows of eight, row by row. Column c lands at x = 70 + 27.5c, and the
        // rows sit at y 79, 55, 30 and 7. For example, index 10 is column 2 at (125, 55).
        quan = new Image[32];
        for (int i = 0; i < 32; i++) {
            quan[i] = new Image(ResourceManager.shared().txt_do);
            addActor(quan[i]);
            quan[i].setVisible(false);
            // The four index ranges do not overlap, so each marker gets exactly one position.
            if(i < 8){
                quan[i].setPosition(i * 26.5f + 70 + i * 1, 79);
            }
            if(i < 16 && i >= 8){
                quan[i].setPosition((i-8) * 26.5f + 70 + (i-8) * 1, 55);
            }
            if(i < 24 && i >= 16){
                quan[i].setPosition((i-16) * 26.5f + 70 + (i-16) * 1, 30);
            }
            if(i < 32 && i >= 24){
                quan[i].setPosition((i-24) * 26.5f + 70  + (i-24) * 1, 7);
            }
        }

        chan = new Label("0", ResourceManager.shared().lblStyleTahoma16);
        addActor(chan);
        chan.setPosition(18, 30);
        chan.setWidth(27);
        chan.setAlignment(Align.center);
        chan.setColor(Color.YELLOW);


        lblchan = new Label("Chẵn", ResourceManager.shared().lblStyleTahoma16);
        addActor(lblchan);
        lblchan.setColor(Color.WHITE);
        lblchan.setPosition(15, 10);

        le = new Label("0", ResourceManager.shared().lblStyleTahoma16);
        addActor(le);
        le.setWidth(35);
        le.setAlignment(Align.center);
        le.setPosition(15, 75);
        le.setColor(Color.YELLOW);

        lblle = new Label("Lẻ", ResourceManager.shared().lblStyleTahoma16);
        addActor(lblle);
        lblle.setColor(Color.WHITE);
        lblle.setWidth(35);
        lblle.setAlignment(Align.center);
        lblle.setPosition(15, 55);
    }

    public void reset(){
        // Only visibility changes here; markers keep their image and grid position for reuse.
        for(int i = 0; i < 32; i++){
            quan[i].setVisible(false);
        }
        chan.setText("0");
        le.setText("0");
    }
}
