/*
 * Base for the modal dialogs: a translucent backdrop covers the dialog, a subclass-built content
 * group sits centered on it, and both are shown on or hidden from the main screen's dialog stage.
 * onShow and onHide pair the dialog's own show and hide with the group's pop animations and hide
 * the on-screen keyboard; isShowing is set on show and cleared by the group's pop-out or on
 * removal.
 */
package com.ralvelio.jqkpro.dialog;

import com.badlogic.gdx.Gdx;
import com.ralvelio.jqkpro.MainGame;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.ralvelio.jqkpro.controller.ResourceManager;

public abstract class BaseDialog extends Dialog {
    protected MainGame mainGame;
    protected BaseGroup groupDialog;
    public  boolean isShowing = false;
    /**
     * Read only when the backdrop is tapped, so a subclass constructor can still change it.
     */
    protected boolean clickHide = true;
    public BaseDialog(Window.WindowStyle windowStyle, MainGame mainGame) {
        super("", windowStyle);
        this.mainGame = mainGame;
        this.setSize(800, 480);
        clickHide = true;

        Image img = new Image(ResourceManager.shared().atlasThanbai.findRegion("bkgwaiting"));
        img.setSize(900, 580);
        img.setColor(img.getColor().r, img.getColor().g, img.getColor().b, 0.9f);
        // A 900 by 580 image centered on the 800 by 480 dialog lands at (-50, -50), overhanging
        // each edge by 50.
        img.setPosition(400 - img.getWidth() / 2, 240 - img.getHeight() / 2);

        img.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (clickHide)
                    onHide();
            }
        });

        Group group = new Group();
        group.setSize(800, 480);
        group.addActor(img);
        this.add(group);

        // Runs inside this constructor, before subclass field initializers and constructor bodies;
        // the group it assigns to groupDialog is then centered and added on top of the backdrop.
        initGroup();
        groupDialog.setPosition(this.getWidth()/2 - groupDialog.getWidth()/2, this.getHeight()/2 - groupDialog.getHeight()/2);
        addActor(groupDialog);

    }

    public void onShow(){
        // Posted to run on the render thread at the next frame, so onShow returns before the
        // dialog appears.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                groupDialog.show();
                isShowing = true;
                mainGame.mainScreen.keyboard.onHide();
                show(mainGame.mainScreen.stageDialog);
            }
        });
    }

    public void onShow(final float timeShow){
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                groupDialog.show(timeShow);
                isShowing = true;
                mainGame.mainScreen.keyboard.onHide();
                show(mainGame.mainScreen.stageDialog);
            }
        });
    }

    public void onHide() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // While the keyboard is showing nothing is hidden, so a backdrop tap then leaves
                // the dialog open.
                if (!mainGame.mainScreen.keyboard.isShow()) {
                    groupDialog.hide();
                    hide();
                    mainGame.mainScreen.keyboard.onHide();
                }
            }
        });
    }

    /**
     * Off the stage is not showing: on slow frames the dialog's fade-out can take it off the stage
     * before the group's pop-out clears isShowing, and the group no longer acts once off it.
     */
    @Override
    public boolean remove() {
        isShowing = false;
        return super.remove();
    }

    public abstract void initGroup();

}
