/*
 * Base for the app's screens: it fixes an 800x480 world stretched to the window. Each frame it
 * clears the screen, then calls update and draw, which subclasses fill in.
 */
package com.ralvelio.jqkpro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.ralvelio.jqkpro.MainGame;

public abstract class DefaultScreen implements Screen {
    
    public MainGame game;
    public OrthographicCamera camera;
    public Viewport viewport;
    
    public DefaultScreen(MainGame game) {
        this.game = game;
        camera = new OrthographicCamera();
        // World units are 800x480 whatever the window size, and the camera is centred on that
        // area.
        camera.setToOrtho(false, 800, 480);
        camera.position.set(400, 240, 0);
        camera.update();
        // StretchViewport scales the world to the full window and changes its aspect ratio rather
        // than adding bars.
        viewport = new com.badlogic.gdx.utils.viewport.StretchViewport(800, 480, camera);
    }
    
    @Override
    public void resize (int width, int height) {
        camera.update();
        
        // Resize your screen here. The parameters represent the new window size.
        viewport.setWorldSize(800, 480);
        // The true argument recentres the camera on the world after the resize.
        viewport.update(width, height, true);
    }

    @Override
    public void render (float delta) {
        try {
            // getGL30 returns null without GL30, so the call throws and the fallback runs. The
            // GL30 path also clears depth and uses zero alpha.
            Gdx.graphics.getGL30().glClearColor(0, 0, 0, 0);
            Gdx.graphics.getGL30().glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
        } catch (Exception e) {
            // GL30 not available: fall back to GL20
            try {
                Gdx.gl.glClearColor(0, 0, 0, 1);
                Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
            } catch (Exception e2) {
            }
        }
        // update runs before draw, so a screen switch made in update still lets this screen's draw
        // run in the same frame.
        update(delta);
        draw(delta);
    }
    
    protected void update(float delta) {}
    
    protected abstract void draw(float delta);
}
