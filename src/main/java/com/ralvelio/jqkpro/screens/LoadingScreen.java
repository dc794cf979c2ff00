/*
 * Shows the startup screen while game.manager loads assets, drawing a progress bar and a
 * percentage over a background. When loading ends it connects to the server once and hands the
 * loaded assets to ResourceManager once. As soon as the connection is up it builds MainScreen,
 * switches to it and, if the saved preferences ask for it, starts the stored kind of login. hide
 * then queues dispose, which releases this screen's stage, font and bar textures.
 */
package com.ralvelio.jqkpro.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Align;
import com.ralvelio.jqkpro.MainGame;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.network.NetworkUtil;
import com.ralvelio.jqkpro.statics.Res;

public class LoadingScreen extends DefaultScreen {

    float percent = 0;
    private Stage stage;
    public static Image bkg;
    public static Image bgLoading;
    TextureRegion sao, loaded, bgload;
    Texture textlogo;
    float w_loaded;
    /**
     * goc grows by 3 each frame in update and wraps to 0 after passing 10000.
     */
    int goc;
    int type;
    boolean isConnect = false;
    Label lblPhone, phantram;
    boolean isLoad = false;
    /**
     * Full width in pixels of the progress bar at 100 %.
     */
    float w_const = 660;

    public LoadingScreen(final MainGame game) {
        super(game);
        // The stage shares the base class viewport, so its actors use the 800x480 world.
        this.stage = new Stage(viewport);
        BaseInfo.gI().game = game;
        // loading
        Texture textloading = new Texture(Gdx.files.internal("data/loading.jpg"));
        textloading.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        bkg = new Image(textloading);

        textlogo = new Texture(Gdx.files.internal("data/logo.png"));
        textlogo.setFilter(TextureFilter.Linear, TextureFilter.Linear);

        Texture textload1 = new Texture(Gdx.files.internal("data/load1.png"));
        textload1.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        // bgLoading is not added to the stage; it only supplies the position at which draw paints
        // the bars.
        bgLoading = new Image(textload1);

        Texture textload2 = new Texture(Gdx.files.internal("data/load2.png"));
        textload2.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        sao = new TextureRegion(textload2);

        Texture textload3 = new Texture(Gdx.files.internal("data/load3.png"));
        textload3.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        loaded = new TextureRegion(textload3);

        // bgload reuses textload1, the texture behind bgLoading, so disposing bgload's texture
        // also releases bgLoading's.
        bgload = new TextureRegion(textload1);

        // lbl loading
        BitmapFont fonttahoma16 = new BitmapFont(Gdx.files.internal("font/fonttahoma/tahoma16.fnt"));
        fonttahoma16.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);

        Label.LabelStyle style2 = new Label.LabelStyle(fonttahoma16, Color.WHITE);

        lblPhone = new Label("Hotline: ", style2);

        phantram = new Label("100 %", style2);

        bkg.setSize(800, 480);

        // Centres the bar horizontally on the 800-wide background at y 30.
        bgLoading.setPosition(bkg.getX(Align.center) - bgLoading.getWidth() / 2, 30);

        lblPhone.setPosition(bkg.getX() + 20, bkg.getY(Align.top) - 11 - lblPhone.getHeight());

        // A phone number saved in preferences replaces the built-in Res.TXT_PhoneNumber.
        if (game.myPref.getPhone().length() > 0) {
            lblPhone.setText("Hotline: " + game.myPref.getPhone());
        } else {
            lblPhone.setText("Hotline: " + Res.TXT_PhoneNumber);
        }

        stage.addActor(bkg);
        stage.addActor(lblPhone);
        stage.addActor(phantram);
    }

    /**
     * bkg's texture stays: the reward dialog shows the same Image after this screen is gone.
     */
    @Override
    public void dispose() {
        stage.dispose();
        lblPhone.getStyle().font.dispose();
        textlogo.dispose();
        bgload.getTexture().dispose();
        sao.getTexture().dispose();
        loaded.getTexture().dispose();
    }

    @Override
    protected void update(float delta) {
        super.update(delta);
        stage.act();
        goc += 3;
        if (goc > 10000) {
            goc = 0;
        }
        // percent moves 10 % of the way toward the real progress each frame, so from 0.5 toward
        // 1.0 it becomes 0.55. Once above 0.93 it is held at 0.99.
        percent = Interpolation.linear.apply(percent,
                game.manager.getProgress(), 0.1f);
        if (percent > 0.93) {
            percent = 0.99f;
        }
        // The label shows the raw progress truncated, so 0.456 prints "45 %".
        phantram.setText((int) (game.manager.getProgress() * 100) + " %");
        phantram.setPosition(400 - (phantram.getWidth() / 2) + 10, 185);

        // The bar's width is progress times 660 plus 20, so progress 0.5 gives a 350 px region of
        // load3.
        w_loaded = game.manager.getProgress() * w_const;
        loaded.setRegionWidth((int) w_loaded + 20);

        // update must be called every frame to advance loading. The block below runs on each frame
        // after loading ends, until the screen is switched.
        if (game.manager.update()) { // Load some, will return true if done loading
            // isConnect and isLoad make the connect and the asset hand-off happen once, even
            // though this block repeats each frame while waiting for the connection.
            if (!isConnect) {
                NetworkUtil.GI().connect(null); // connect to network
                game.listernerServer.initConnect();
                isConnect = true;
            }
            if (!isLoad) { // if done loading, get all Managed asset.
                ResourceManager.shared().getResource(game.manager);
                isLoad = true;
            }
            // Nothing switches until NetworkUtil reports connected, so the screen stays on the
            // full bar while connecting.
            if (NetworkUtil.GI().connected) {
                game.ui.getRegID();
                game.ui.onGetPhoneCSKH();
                game.mainScreen = new MainScreen(game);
                // setScreen calls hide, which queues this screen's dispose until after the current
                // frame.
                game.setScreen(game.mainScreen);
                // An automatic login starts only when getLoginFirts is set. Type 0 shows the
                // waiting dialog and calls onLoginDuKhach; type 1 logs in with the saved username
                // and password; type 2 sets BaseInfo.isLoginFB, shows the waiting dialog and calls
                // onLoginFacebook. Any other value does nothing.
                if (game.myPref.getLoginFirts()) {
                    switch (game.myPref.getTypeLogin()) {
                        case 0:
                            game.mainScreen.dialogWaitting.onShow();
                            game.mainScreen.game.ui.onLoginDuKhach();
                            break;
                        case 1:
                            game.ui.onLogin(game.myPref.getUsername(), game.myPref.getPassword(), (byte) 0, "");
                            break;
                        case 2:
                            BaseInfo.isLoginFB = true;
                            game.mainScreen.dialogWaitting.onShow();
                            game.ui.onLoginFacebook();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void show() {

    }

    /** This screen is not shown again; it is released once the frame that replaced it has drawn it. */
    @Override
    public void hide() {
        // Disposing directly would free the stage while DefaultScreen.render still calls draw on
        // it after update returns, so posting moves dispose past that frame.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                dispose();
            }
        });
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    protected void draw(float delta) {
        // The stage draws the background, hotline and percentage. The empty bar and then the
        // filled part are drawn on top, 120 px above bgLoading's position, so the filled part
        // covers the empty one from the left.
        stage.draw();
        stage.getBatch().begin();
        stage.getBatch().draw(bgload, bgLoading.getX(), bgLoading.getY() + 120);
        stage.getBatch().end();
        stage.getBatch().begin();
        stage.getBatch().draw(loaded, bgLoading.getX(), bgLoading.getY() + 120);
        stage.getBatch().end();
    }

}
