/*
 * Base scene2d stage that shares the owning MainScreen's viewport and keeps that screen; openStage
 * fades the whole stage in from fully transparent over half a second.
 */
package com.ralvelio.jqkpro.stagegame.base;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralvelio.jqkpro.screens.MainScreen;

/**
 * The base game stage
 */
public class GameStage extends Stage{
    public MainScreen screen;
    public GameStage(MainScreen ref) {
        super(ref.viewport);
        screen = ref;
    }

    public void openStage() {
        addAction(Actions.alpha(0));
        addAction(Actions.alpha(1, 0.5f));
    }
}
