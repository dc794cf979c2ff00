/*
 * Gathers the game's shared media in one lazily created instance. It queues textures, atlases,
 * skins, sounds, music and bitmap fonts on a libGDX AssetManager, then copies the finished assets
 * into its own public fields and into the BaseInfo singleton. Calls must follow a fixed order:
 * load queues everything and also cuts the card sheet at once, the manager must then finish
 * loading (through finishLoading or repeated update calls), and only after that may getResource
 * run, because the manager's get fails for any asset not yet loaded. getResource builds objects in
 * dependency order: fonts before the styles that use them, the atlases before any region lookup,
 * and the two private helpers last.
 */
package com.ralvelio.jqkpro.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.ralvelio.jqkpro.actor.MyTextField;
import com.ralvelio.jqkpro.base.BaseInfo;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

public class ResourceManager {
    /**
     * Holds the one instance handed out by shared(); it stays null until the first call.
     */
    private static ResourceManager _shared = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one set of fields.
     */
    public static ResourceManager shared() {
        if (_shared == null) {
            _shared = new ResourceManager();
        }
        return _shared;
    }

    /**
     * Only queues work on the manager, except for the card sheet at the end, which is read and
     * split right away; cardRegions is therefore ready as soon as this returns, and getResource
     * relies on it.
     */
    public void load(AssetManager manager) {
        // The atlases are queued before their skins; with no loader parameter, libGDX's skin
        // loader resolves a skin's atlas from the same base path, so each .json skin binds to the
        // atlas queued here.
        manager.load("main/thanbai.atlas", TextureAtlas.class);
        manager.load("main/keyboard/image.atlas", TextureAtlas.class);

        manager.load("main/thanbai.json", Skin.class);
        manager.load("main/keyboard/image.json", Skin.class);

        //sound
        manager.load("main/sounds/bgmusic.mp3", Music.class);
        // bgmusic, this entry and timecount are queued as Music, which is streamed, while every
        // other audio file is a Sound decoded into memory; getResource must read each path back as
        // the type it was queued with here.
        manager.load("main/sounds/countdown.mp3", Music.class);
        manager.load("main/sounds/message.mp3", Sound.class);
        manager.load("main/sounds/timecount.mp3", Music.class);
        manager.load("main/sounds/win.mp3", Sound.class);
        manager.load("main/keyboard/fx_standard.wav", Sound.class);
        manager.load("main/keyboard/fx_delete.wav", Sound.class);
        manager.load("main/keyboard/fx_spacebar.wav", Sound.class);
        manager.load("main/sounds/xoc_dia.MP3", Sound.class);
        manager.load("main/music/add.mp3", Sound.class);
        manager.load("main/music/danhbai.mp3", Sound.class);
        manager.load("main/music/anbairac.mp3", Sound.class);
        manager.load("main/music/mom.mp3", Sound.class);
        manager.load("main/music/ba.mp3", Sound.class);
        manager.load("main/music/nhat.mp3", Sound.class);
        manager.load("main/music/guibai.mp3", Sound.class);
        manager.load("main/music/haphom.mp3", Sound.class);
        manager.load("main/music/u.mp3", Sound.class);
        manager.load("main/music/bet.mp3", Sound.class);
        manager.load("main/music/knock.mp3", Sound.class);
        manager.load("main/music/to.mp3", Sound.class);
        manager.load("main/music/binhlung.mp3", Sound.class);
        manager.load("main/music/finished.mp3", Sound.class);
        manager.load("main/music/sobai.mp3", Sound.class);
        manager.load("main/music/maubinh.mp3", Sound.class);
        manager.load("main/music/haine.mp3", Sound.class);
        manager.load("main/music/mayhabuoi.mp3", Sound.class);
        manager.load("main/music/thuadicung.mp3", Sound.class);
        manager.load("main/music/dodi.mp3", Sound.class);
        manager.load("main/music/chetmayne.mp3", Sound.class);

        manager.load("main/sounds/xeng_money.mp3", Sound.class);
        //background
        manager.load("data/bgMenu.jpg", Texture.class);
        // Both background images are loaded as plain textures; getResource later wraps each one in
        // a TextureRegion covering the whole image.
        manager.load("data/login.jpg", Texture.class);

        manager.load("main/sounds/xeng_click.mp3", Sound.class);
        manager.load("main/sounds/xeng_lose.mp3", Sound.class);
        manager.load("main/sounds/xeng_money.mp3", Sound.class);
        manager.load("main/sounds/xeng_shot.mp3", Sound.class);
        manager.load("main/sounds/xeng_spin.mp3", Sound.class);
        manager.load("main/sounds/xeng_win.mp3", Sound.class);
        //font

        BitmapFontLoader.BitmapFontParameter parameter = new BitmapFontLoader.BitmapFontParameter();
        // One parameter object serves every font below and sets only the minifying filter;
        // getResource afterwards sets both filters to Linear on each font texture it fetches.
        parameter.minFilter = Texture.TextureFilter.Linear;
        manager.load("font/fontmoney.fnt", BitmapFont.class, parameter);
        manager.load("font/moneyden.fnt", BitmapFont.class, parameter);
        manager.load("font/moneyvang.fnt", BitmapFont.class, parameter);
        manager.load("font/fontarial/arial14.fnt", BitmapFont.class, parameter);
        manager.load("font/fontarial/arial18.fnt", BitmapFont.class, parameter);
        manager.load("font/fonttahoma/tahoma12.fnt", BitmapFont.class, parameter);
        manager.load("font/fonttahoma/tahoma14.fnt", BitmapFont.class, parameter);
        manager.load("font/fonttahoma/tahoma16.fnt", BitmapFont.class, parameter);
        manager.load("font/fonttahoma/tahoma18.fnt", BitmapFont.class, parameter);
        manager.load("font/fonttahoma/tahoma20.fnt", BitmapFont.class, parameter);
        manager.load("font/fonttahoma/tahoma22.fnt", BitmapFont.class, parameter);
        manager.load("font/fonttahoma/tahoma24.fnt", BitmapFont.class, parameter);
        manager.load("font/congtien.fnt", BitmapFont.class, parameter);
        manager.load("font/font_vang.fnt", BitmapFont.class, parameter);
        manager.load("font/font-xeng-export.fnt", BitmapFont.class, parameter);
        manager.load("font/countdown.fnt", BitmapFont.class, parameter);
        manager.load("font/fontDamBt.fnt",BitmapFont.class, parameter);
        manager.load("font/font-money-export.fnt", BitmapFont.class, parameter);

        // card sheet: 13 columns, 5 rows
        Texture tmpcard = new Texture(Gdx.files.internal("main/cardall.png"));
        // Linear filtering in both directions smooths the cards when they are drawn scaled.
        tmpcard.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        TextureRegion tmpCardRegion = new TextureRegion(tmpcard);
        // Split cuts the sheet into equal cells indexed [row][column]; a 1300×500 image, for
        // example, gives 100×100 cells, so cardRegions[2][4] starts at x=400, y=200, and integer
        // division drops any leftover pixels at the right or bottom edge.
        cardRegions = tmpCardRegion.split(tmpCardRegion.getRegionWidth() / 13, tmpCardRegion.getRegionHeight() / 5);
    }

    /**
     * Every public field below stays null until getResource assigns it, except the arrays
     * allocated here, whose entries stay null until they are filled.
     */
    public TextureAtlas atlasThanbai;
    public TextureAtlas atlasKeyBoard;
    public Skin skinThanbai;
    public Skin skinKeyboard;
    public TextButton.TextButtonStyle styleNormalKeyboard;
    public TextButton.TextButtonStyle stylePopupkeyboard;
    public TextButton.TextButtonStyle styleSpecialKeyboard;
    public MyTextField.TextFieldStyle txtStyleLogin, txtStyleChat, txtStyleKetban;
    public MyTextField.TextFieldStyle txtStyleKeyBoard;
    public MyTextField.TextFieldStyle txtStyleTaoBan;
    public TextureRegion dtht2, dtht3, txt_do, txt_trang;
    public TextureRegion dialogketqua;
    public Sprite background, logo, sangtren, bkgUsername, bkgPassword;
    public Sprite backgroundDialog;
    /**
     * Indexed row by row across the card sheet, 13 per row: entries 0–12 come from row 0, 13–25
     * from row 1, and so on up to 51, and entry 52 holds the atlas region "baiup".
     */
    public TextureRegion[] card;
    /**
     * Filled by loadAvata with 61 entries; index 60 holds region "100" rather than "60".
     */
    public TextureRegion[] avatars;
    public TextureRegion button_cam, button_xanh;
    public TextureRegion chat, khungchonphong, khungdaugia;
    public TextureRegion banpoker, chieu_xocdia;
    public TextureRegion khungicongame;
    public TextureRegion bkgtable, bkgrow2, table;
    public TextureRegion bkgManChoi, menu_bg;
    public TextureRegion login_bg, bkglogin, bkgchung, bkgchongame;
    /**
     * cardRegions is assigned in load, not in getResource, so card can only be built after load
     * has run.
     */
    public TextureRegion[][] actionRegions, avataRegions, cardRegions;
    public TextureRegion[][] checkRegions, chipRegions, thangRegions;
    public TextureRegion[] chiRegions, thangTrangRegions;
    public TextureRegion[] matcuoi, chip_bayXD;
    /**
     * Its length of 10 sets how many "tengame" regions getResource looks up, "tengame0" to
     * "tengame9".
     */
    public TextureRegionDrawable[] tengame = new TextureRegionDrawable[10];
    public TextureRegion[][] typecardRegions;
    /**
     * Size 9 matches the nine region names assigned in getResource, in the same order as the rows
     * of typecardRegions.
     */
    public TextureRegionDrawable[] typecards = new TextureRegionDrawable[9];
    public Label.LabelStyle lblFont_xeng, lblStyleCountdown, lblStyleDam, lblFont_xeng_money;
    public BitmapFont font_vang, font_xeng, fontCountdown, fontDam, font_xeng_money;
    public Label.LabelStyle style_font_vang, lblStyleArial14, lblStyleArial18, lblStyleMoneyRed, lblStyleMoneyYellow;
    public BitmapFont fontarial14;
    public BitmapFont fontarial18;
    public BitmapFont fontmoneydo;
    public BitmapFont fontmoneyvang;
    public BitmapFont fontCongtien;
    public Label.LabelStyle styleCongtien;
    public TextureRegion sap3ChiRegion, xepXongRegion;
    public TextureRegion[] waiting;
    //font
    public BitmapFont fonttahoma12, fonttahoma14, fonttahoma16, fonttahoma18, fonttahoma20, fonttahoma22, fonttahoma24;
    public BitmapFont fonttengame, font_time;
    public Label.LabelStyle styleTrutien;
    public BitmapFont fontTrutien;
    public Label.LabelStyle lblStyleTahoma12, lblStyleTahoma14, lblStyleTahoma16, lblStyleTahoma18, lblStyleTahoma20;
    public Label.LabelStyle lblStyleTahoma22, lblStyleTahoma24, styletengame;

    /**
     * Nine-patches built from split regions in the atlas, so their borders keep their size while
     * the centre stretches.
     */
    public NinePatch bkgChatLeft, bkgChatRight, bkg_popup, bkg_popup2, bg_Left_SMS, bg_Right_SMS;

    public TextureRegion bkg_noti, bkg_banchoi;

    //khai bao dao cu choi poker
    public TextureRegion[] bia = new TextureRegion[2], bia_chuc = new TextureRegion[4];
    /**
     * These arrays are allocated here at fixed sizes and filled by loadDaocu; each size must cover
     * the highest index written there, for example 17 frames for luu_dan_no.
     */
    public TextureRegion[] ca_chua = new TextureRegion[2], ca_chua_vo = new TextureRegion[3];
    public TextureRegion[] dep = new TextureRegion[2], dep_nem = new TextureRegion[2];
    public TextureRegion[] hoa_hong = new TextureRegion[2], hoa_hong_bay = new TextureRegion[11];
    public TextureRegion[] luu_dan = new TextureRegion[2], luu_dan_no = new TextureRegion[17];
    public TextureRegion[] trung = new TextureRegion[2], trung_vo = new TextureRegion[6];
    public TextureRegion[] shit_nem = new TextureRegion[7];
    public TextureRegion[] shit = new TextureRegion[9], shit_hot = new TextureRegion[4];

    /**
     * Must run only after the manager has finished loading everything load queued. It reads each
     * asset by path, adjusts the font textures, and builds regions, sprites and styles from the
     * atlases; later steps read fields set earlier in this same method.
     */
    public void getResource(AssetManager manager) {

        // Each path is read back as the type it was queued with in load; assigning it to a
        // BaseInfo field of a different type fails at runtime with a cast error.
        BaseInfo.gI().media_bg_music = manager.get("main/sounds/bgmusic.mp3");
        BaseInfo.gI().media_chiabai = manager.get("main/music/danhbai.mp3");
        BaseInfo.gI().media_countdown = manager.get("main/sounds/countdown.mp3");
        BaseInfo.gI().media_thua = manager.get("main/music/bet.mp3");
        BaseInfo.gI().media_message = manager.get("main/sounds/message.mp3");
        BaseInfo.gI().media_timecount = manager.get("main/sounds/timecount.mp3");
        BaseInfo.gI().media_to = manager.get("main/music/to.mp3");
        // The manager returns one shared instance per path, so this field and nhat below hold the
        // same Sound object, as do money and xeng_money for xeng_money.mp3.
        BaseInfo.gI().media_thang = manager.get("main/music/nhat.mp3");
        BaseInfo.gI().media_keyboardNormal = manager.get("main/keyboard/fx_standard.wav");
        BaseInfo.gI().media_keyboardDelete = manager.get("main/keyboard/fx_delete.wav");
        BaseInfo.gI().media_keyboardSpase = manager.get("main/keyboard/fx_spacebar.wav");
        BaseInfo.gI().media_clickbutton = manager.get("main/music/add.mp3");
        BaseInfo.gI().media_u = manager.get("main/music/u.mp3");
        BaseInfo.gI().anbairac = manager.get("main/music/anbairac.mp3");
        BaseInfo.gI().mom = manager.get("main/music/mom.mp3");
        BaseInfo.gI().ba = manager.get("main/music/ba.mp3");
        BaseInfo.gI().nhat = manager.get("main/music/nhat.mp3");
        BaseInfo.gI().guibai = manager.get("main/music/guibai.mp3");
        BaseInfo.gI().haphom = manager.get("main/music/haphom.mp3");
        BaseInfo.gI().vaoban = manager.get("main/music/knock.mp3");
        BaseInfo.gI().binhlung = manager.get("main/music/binhlung.mp3");
        BaseInfo.gI().finish = manager.get("main/music/finished.mp3");
        BaseInfo.gI().sobai = manager.get("main/music/sobai.mp3");
        BaseInfo.gI().maubinh = manager.get("main/music/maubinh.mp3");
        BaseInfo.gI().haine = manager.get("main/music/haine.mp3");
        BaseInfo.gI().mayhabuoi = manager.get("main/music/mayhabuoi.mp3");
        BaseInfo.gI().thuadicung = manager.get("main/music/thuadicung.mp3");
        BaseInfo.gI().dodi = manager.get("main/music/dodi.mp3");
        BaseInfo.gI().chetne = manager.get("main/music/chetmayne.mp3");
        BaseInfo.gI().xocdia = manager.get("main/sounds/xoc_dia.MP3");
        BaseInfo.gI().money = manager.get("main/sounds/xeng_money.mp3");

        BaseInfo.gI().xeng_click = manager.get("main/sounds/xeng_click.mp3");
        BaseInfo.gI().xeng_lose = manager.get("main/sounds/xeng_lose.mp3");
        BaseInfo.gI().xeng_money = manager.get("main/sounds/xeng_money.mp3");
        BaseInfo.gI().xeng_shot = manager.get("main/sounds/xeng_shot.mp3");
        BaseInfo.gI().xeng_spin = manager.get("main/sounds/xeng_spin.mp3");
        BaseInfo.gI().xeng_win = manager.get("main/sounds/xeng_win.mp3");

        // Every findRegion, createSprite and createPatch call further down depends on these two
        // atlases being assigned first.
        atlasThanbai = manager.get("main/thanbai.atlas");
        atlasKeyBoard = manager.get("main/keyboard/image.atlas");

        fontmoneydo = manager.get("font/moneyden.fnt");
        // Sets both filters on the font's texture, replacing the Nearest magnifying filter the
        // load parameter left in place; this is done once per font object, and the change applies
        // to every user of that font.
        fontmoneydo.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fontmoneyvang = manager.get("font/moneyvang.fnt");
        fontmoneyvang.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fontarial14 = manager.get("font/fontarial/arial14.fnt");
        fontarial14.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fontarial18 = manager.get("font/fontarial/arial18.fnt");
        fontarial18.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fonttahoma12 = manager.get("font/fonttahoma/tahoma12.fnt");
        fonttahoma12.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fonttahoma14 = manager.get("font/fonttahoma/tahoma14.fnt");
        fonttahoma14.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fonttahoma16 = manager.get("font/fonttahoma/tahoma16.fnt");
        fonttahoma16.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fonttahoma18 = manager.get("font/fonttahoma/tahoma18.fnt");
        fonttahoma18.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fonttahoma20 = manager.get("font/fonttahoma/tahoma20.fnt");
        fonttahoma20.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fonttahoma22 = manager.get("font/fonttahoma/tahoma22.fnt");
        fonttahoma22.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fonttahoma24 = manager.get("font/fonttahoma/tahoma24.fnt");
        fonttahoma24.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        font_xeng = manager.get("font/font-xeng-export.fnt");
        font_xeng.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // A label style keeps a reference to the font rather than a copy, so later changes to
        // font_xeng, such as scaling, also show in this style.
        lblFont_xeng = new Label.LabelStyle(font_xeng, Color.YELLOW);

        font_xeng_money = manager.get("font/font-money-export.fnt");
        font_xeng_money.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        lblFont_xeng_money = new Label.LabelStyle(font_xeng_money, Color.RED);

        fontCongtien = manager.get("font/congtien.fnt");
        fontCongtien.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        styleCongtien = new Label.LabelStyle(fontCongtien, Color.WHITE);

        font_vang = manager.get("font/font_vang.fnt");
        font_vang.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        style_font_vang = new Label.LabelStyle(font_vang, Color.WHITE);


        lblStyleTahoma12 = new Label.LabelStyle(fonttahoma12, Color.WHITE);

        // Assigned but not used by the rest of this method.
        skinThanbai = manager.get("main/thanbai.json");

        // Looks up regions "a1" through "a30"; a name missing from the atlas leaves a null entry
        // and does not raise an error.
        matcuoi = new TextureRegion[30];
        for (int i = 0; i < matcuoi.length; i++) {
            matcuoi[i] = atlasThanbai.findRegion("a" + (i + 1));
        }


        skinKeyboard = manager.get("main/keyboard/image.json");
        // Skin.getFont throws if the skin defines no font named "default-font", which would stop
        // the rest of this method.
        skinKeyboard.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // createSprite builds a new Sprite on each call, so sprites made from one region can be
        // moved or scaled independently.
        backgroundDialog = atlasThanbai.createSprite("bkg_noti");

        // All three keyboard styles use fonttahoma24, so that font must already be assigned above;
        // a null font would only fail later, when a button is laid out.
        styleNormalKeyboard = new TextButton.TextButtonStyle();
        styleNormalKeyboard.fontColor = Color.BLACK;
        styleNormalKeyboard.font = fonttahoma24;
        styleNormalKeyboard.downFontColor = Color.BLACK;
        styleNormalKeyboard.down = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_keyboard_key_pressed"));
        styleNormalKeyboard.up = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_keyboard_key_normal"));

        stylePopupkeyboard = new TextButton.TextButtonStyle();
        stylePopupkeyboard.fontColor = Color.WHITE;
        stylePopupkeyboard.font = fonttahoma24;
        stylePopupkeyboard.downFontColor = Color.WHITE;
        // The popup key uses the same region for its up and down states, so pressing it shows no
        // visual change apart from the font color.
        stylePopupkeyboard.down = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_popup_key"));
        stylePopupkeyboard.up = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_popup_key"));

        styleSpecialKeyboard = new TextButton.TextButtonStyle();
        styleSpecialKeyboard.fontColor = Color.BLACK;
        styleSpecialKeyboard.font = fonttahoma24;
        styleSpecialKeyboard.downFontColor = Color.BLACK;
        styleSpecialKeyboard.down = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_special_key_pressed"));
        styleSpecialKeyboard.up = new TextureRegionDrawable(atlasKeyBoard.findRegion("default_btn_special_key_normal"));

        background = atlasThanbai.createSprite("bkg");
        logo = atlasThanbai.createSprite("logo");

        sangtren = atlasThanbai.createSprite("sangtren");
        bkgUsername = atlasThanbai.createSprite("bkg_edittext1");
        // Same region as bkgUsername but a separate Sprite, so the two input backgrounds can have
        // different positions.
        bkgPassword = atlasThanbai.createSprite("bkg_edittext1");
        xepXongRegion = atlasThanbai.findRegion("xepxong");

        chiRegions = new TextureRegion[3];
        TextureRegion text3Chi = atlasThanbai.findRegion("chi");
        // Cuts the region into three strips stacked vertically, each one column wide; a 90×60
        // region, for example, gives three 90×20 strips, where [0][0] is the top strip.
        TextureRegion[][] text3ChiMang = text3Chi.split(text3Chi.getRegionWidth(), text3Chi.getRegionHeight() / 3);

        chiRegions[0] = text3ChiMang[0][0];
        chiRegions[1] = text3ChiMang[1][0];
        chiRegions[2] = text3ChiMang[2][0];

        sap3ChiRegion = atlasThanbai.findRegion("sapchi");

        TextureRegion regionThangTrang = atlasThanbai.findRegion("animaubinh");
        // Same vertical slicing, this time into six frames, read out from top to bottom.
        TextureRegion[][] regionThangTrangArray = regionThangTrang.split(regionThangTrang.getRegionWidth(), regionThangTrang.getRegionHeight() / 6);

        thangTrangRegions = new TextureRegion[6];

        for (int i = 0; i < 6; i++) {
            thangTrangRegions[i] = regionThangTrangArray[i][0];
        }

        // 53 slots: 52 taken from the first four rows of the sheet, plus one atlas region at the
        // end.
        card = new TextureRegion[53];

        // Each pass fills one column in all four rows; for i = 1 it sets card[1], card[14],
        // card[27] and card[40] from rows 0 to 3.
        for (int i = 0; i < 13; i++) {
            card[i] = cardRegions[0][i];
            card[i + 13] = cardRegions[1][i];
            card[i + 26] = cardRegions[2][i];
            card[i + 39] = cardRegions[3][i];
        }
        chip_bayXD = new TextureRegion[4];

        for (int i = 0; i < 4; i++) {
            chip_bayXD[i] = atlasThanbai.findRegion("chip" + (i + 1));
        }

        // Takes the last slot, which the loop above never writes.
        card[52] = atlasThanbai.findRegion("baiup");

        // The grid's shape comes from the divisors: "thang" becomes 2 rows × 3 columns and
        // "action" 3 × 3, both indexed [row][column].
        thangRegions = atlasThanbai.findRegion("thang").split(atlasThanbai.findRegion("thang").getRegionWidth() / 3, atlasThanbai.findRegion("thang").getRegionHeight() / 2);
        actionRegions = atlasThanbai.findRegion("action").split(atlasThanbai.findRegion("action").getRegionWidth() / 3, atlasThanbai.findRegion("action").getRegionHeight() / 3);
        // "check" is cut into 2 cells and "chip" into 5 cells, each a single row, so both are used
        // as [0][index].
        checkRegions = atlasThanbai.findRegion("check").split(atlasThanbai.findRegion("check").getRegionWidth() / 2, atlasThanbai.findRegion("check").getRegionHeight());
        chipRegions = atlasThanbai.findRegion("chip").split(atlasThanbai.findRegion("chip").getRegionWidth() / 5, atlasThanbai.findRegion("chip").getRegionHeight());
        waiting = new TextureRegion[12];
        for (int i = 0; i < 12; i++) {
            // Zero-pads single digits so the names run "wait00" to "wait09", then "wait10" and
            // "wait11".
            if (i < 10)
                waiting[i] = atlasThanbai.findRegion("wait0" + i);
            else
                waiting[i] = atlasThanbai.findRegion("wait" + i);
        }

        // Both helpers read atlasThanbai, so they have to run after it is assigned above.
        loadAvata();

        loadDaocu();

        lblStyleArial14 = new Label.LabelStyle(fontarial14, Color.WHITE);
        lblStyleArial18 = new Label.LabelStyle(fontarial18, Color.WHITE);
        // Color.valueOf parses an RRGGBB hex string, and a string with no alpha gives full
        // opacity.
        lblStyleMoneyRed = new Label.LabelStyle(fontmoneydo, Color.valueOf("CC3333"));
        lblStyleMoneyYellow = new Label.LabelStyle(fontmoneyvang, Color.valueOf("FFFF99"));

        lblStyleTahoma14 = new Label.LabelStyle(fonttahoma14, Color.WHITE);
        lblStyleTahoma16 = new Label.LabelStyle(fonttahoma16, Color.WHITE);
        lblStyleTahoma18 = new Label.LabelStyle(fonttahoma18, Color.WHITE);
        lblStyleTahoma20 = new Label.LabelStyle(fonttahoma20, Color.WHITE);
        lblStyleTahoma22 = new Label.LabelStyle(fonttahoma22, Color.WHITE);
        lblStyleTahoma24 = new Label.LabelStyle(fonttahoma24, Color.WHITE);
        // Same path as fontCongtien, so the manager returns the same BitmapFont object and this
        // second filter call changes the same texture again.
        font_time = manager.get("font/congtien.fnt");
        font_time.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Each TextureRegionDrawable here is a new instance, so padding set on one style's
        // background does not reach another style, even when both draw the same atlas region.
        txtStyleLogin = new MyTextField.TextFieldStyle(fonttahoma20, Color.WHITE, new TextureRegionDrawable(atlasThanbai.findRegion("focus")),
                new TextureRegionDrawable(atlasThanbai.findRegion("textbox")), new TextureRegionDrawable(atlasThanbai.findRegion("textbox")));
        txtStyleTaoBan = new MyTextField.TextFieldStyle(fonttahoma20, Color.WHITE, new TextureRegionDrawable(atlasThanbai.findRegion("focus")),
                new TextureRegionDrawable(atlasThanbai.findRegion("Viet_thong_tin")), new TextureRegionDrawable(atlasThanbai.findRegion("Viet_thong_tin")));
        txtStyleKeyBoard = new MyTextField.TextFieldStyle(fontarial18, Color.BLACK, null, new TextureRegionDrawable(atlasKeyBoard.findRegion("edit_text")),
                new TextureRegionDrawable(atlasKeyBoard.findRegion("edit_text")));
        txtStyleChat = new MyTextField.TextFieldStyle(fonttahoma22, Color.WHITE, new TextureRegionDrawable(atlasThanbai.findRegion("focus")),
                new TextureRegionDrawable(atlasThanbai.findRegion("Viet_thong_tin")), new TextureRegionDrawable(atlasThanbai.findRegion("Viet_thong_tin")));
        txtStyleKetban = new MyTextField.TextFieldStyle(fonttahoma18, Color.WHITE, new TextureRegionDrawable(atlasThanbai.findRegion("focus")),
                new TextureRegionDrawable(atlasThanbai.findRegion("bg_send")), new TextureRegionDrawable(atlasThanbai.findRegion("bg_send")));

        // Left and right padding keep the text clear of the box edges; for the keyboard field, 10
        // is also set at the top.
        txtStyleLogin.background.setLeftWidth(20);
        txtStyleKetban.background.setRightWidth(20);
        txtStyleKetban.background.setLeftWidth(20);
        txtStyleLogin.background.setRightWidth(20);
        txtStyleTaoBan.background.setLeftWidth(20);
        txtStyleTaoBan.background.setRightWidth(20);
        txtStyleKeyBoard.background.setLeftWidth(10);
        txtStyleKeyBoard.background.setTopHeight(10);
        txtStyleKeyBoard.background.setRightWidth(10);
        txtStyleChat.background.setLeftWidth(20);
        txtStyleChat.background.setRightWidth(20);

        // createPatch builds a new NinePatch from the region's split data; it needs the atlas
        // entry to carry split information.
        bkgChatLeft = atlasThanbai.createPatch("bkg_chat_left");
        bkgChatRight = atlasThanbai.createPatch("bkg_chat_right");
        bkg_popup = atlasThanbai.createPatch("boxninepath");
        bkg_popup2 = atlasThanbai.createPatch("bgNotifininepath");
        bg_Left_SMS = atlasThanbai.createPatch("chatLeft");
        bg_Right_SMS = atlasThanbai.createPatch("chatRight");

        // Both columns of each row hold the same region, for example [4][0] and [4][1] are both
        // "sanh".
        typecardRegions = new TextureRegion[9][2];
        typecardRegions[0][0] = atlasThanbai.findRegion("mauthau");
        typecardRegions[1][0] = atlasThanbai.findRegion("doi");
        typecardRegions[2][0] = atlasThanbai.findRegion("thu");
        typecardRegions[3][0] = atlasThanbai.findRegion("samco");
        typecardRegions[4][0] = atlasThanbai.findRegion("sanh");
        typecardRegions[5][0] = atlasThanbai.findRegion("thung");
        typecardRegions[6][0] = atlasThanbai.findRegion("culu");
        typecardRegions[7][0] = atlasThanbai.findRegion("tuquy");
        typecardRegions[8][0] = atlasThanbai.findRegion("thungphasanh");

        typecardRegions[0][1] = atlasThanbai.findRegion("mauthau");
        typecardRegions[1][1] = atlasThanbai.findRegion("doi");
        typecardRegions[2][1] = atlasThanbai.findRegion("thu");
        typecardRegions[3][1] = atlasThanbai.findRegion("samco");
        typecardRegions[4][1] = atlasThanbai.findRegion("sanh");
        typecardRegions[5][1] = atlasThanbai.findRegion("thung");
        typecardRegions[6][1] = atlasThanbai.findRegion("culu");
        typecardRegions[7][1] = atlasThanbai.findRegion("tuquy");
        typecardRegions[8][1] = atlasThanbai.findRegion("thungphasanh");


        typecards[0] = new TextureRegionDrawable(atlasThanbai.findRegion("mauthau"));
        typecards[1] = new TextureRegionDrawable(atlasThanbai.findRegion("doi"));
        typecards[2] = new TextureRegionDrawable(atlasThanbai.findRegion("thu"));
        typecards[3] = new TextureRegionDrawable(atlasThanbai.findRegion("samco"));
        typecards[4] = new TextureRegionDrawable(atlasThanbai.findRegion("sanh"));
        typecards[5] = new TextureRegionDrawable(atlasThanbai.findRegion("thung"));
        typecards[6] = new TextureRegionDrawable(atlasThanbai.findRegion("culu"));
        typecards[7] = new TextureRegionDrawable(atlasThanbai.findRegion("tuquy"));
        typecards[8] = new TextureRegionDrawable(atlasThanbai.findRegion("thungphasanh"));

        txt_do = atlasThanbai.findRegion("do");
        txt_trang = atlasThanbai.findRegion("trang");
        // bkg_banchoi and table point to the same atlas region named "table".
        bkg_banchoi = atlasThanbai.findRegion("table");

        table = atlasThanbai.findRegion("table");

        chieu_xocdia = atlasThanbai.findRegion("chieuXocdia");


        // The loop bound comes from the array's declared length of 10, not from what the atlas
        // holds.
        for (int i = 0; i < tengame.length; i++) {
            tengame[i] = new TextureRegionDrawable(atlasThanbai.findRegion("tengame" + i));
        }

        button_cam = atlasThanbai.findRegion("button_mau_cam");
        button_xanh = atlasThanbai.findRegion("Buton_mau_xanh");

        // manager.get with an explicit class avoids an unchecked cast; the region spans the whole
        // texture.
        menu_bg = new TextureRegion(manager.get("data/bgMenu.jpg", Texture.class));
        login_bg = new TextureRegion(manager.get("data/login.jpg", Texture.class));
        // Aliases rather than copies: all three fields refer to one TextureRegion, so changing one
        // changes what the others draw.
        bkgchung = menu_bg;
        bkgManChoi = menu_bg;

        fontCountdown = manager.get("font/countdown.fnt");
        fontCountdown.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Scaling changes the font's shared data, so every label using fontCountdown, not only
        // lblStyleCountdown, draws at 70% size.
        fontCountdown.getData().setScale(0.7f, 0.7f);
        lblStyleCountdown = new Label.LabelStyle(fontCountdown, Color.valueOf("014c7b"));

        fontDam = manager.get("font/fontDamBt.fnt");
        fontDam.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        lblStyleDam = new Label.LabelStyle(fontDam, Color.WHITE);

    }

    /**
     * Fills indices 0–59 with regions named by their index, "0" to "59"; the loop also looks up
     * "60", which the next line then replaces.
     */
    private void loadAvata() {
        avatars = new TextureRegion[61];
        for(int i = 0; i < avatars.length; i ++)
            avatars[i] = atlasThanbai.findRegion(i+"");
        // Ends the array with region "100" rather than "60".
        avatars[60] = atlasThanbai.findRegion("100");
    }

    /**
     * Fills the fixed-size arrays declared above with frames looked up by name; it must run after
     * atlasThanbai is set, and any name missing from the atlas leaves a null frame.
     */
    private void loadDaocu() {
        // Both slots of this two-frame array hold the same region, and ca_chua, dep, hoa_hong,
        // luu_dan and trung follow the same pattern below.
        bia[0] = atlasThanbai.findRegion("bia0");
        bia[1] = atlasThanbai.findRegion("bia0");

        bia_chuc[0] = atlasThanbai.findRegion("bia0");
        bia_chuc[1] = atlasThanbai.findRegion("bia1");
        bia_chuc[2] = atlasThanbai.findRegion("bia2");
        bia_chuc[3] = atlasThanbai.findRegion("bia3");

        ca_chua[0] = atlasThanbai.findRegion("cachua1");
        ca_chua[1] = atlasThanbai.findRegion("cachua1");

        ca_chua_vo[0] = atlasThanbai.findRegion("cachua2");
        ca_chua_vo[1] = atlasThanbai.findRegion("cachua3");
        ca_chua_vo[2] = atlasThanbai.findRegion("cachua4");

        dep[0] = atlasThanbai.findRegion("deptong1");
        dep[1] = atlasThanbai.findRegion("deptong1");

        dep_nem[0] = atlasThanbai.findRegion("deptong2");
        dep_nem[1] = atlasThanbai.findRegion("deptong3");

        hoa_hong[0] = atlasThanbai.findRegion("hoahong1");
        hoa_hong[1] = atlasThanbai.findRegion("hoahong1");

        hoa_hong_bay[0] = atlasThanbai.findRegion("hoahong2");
        hoa_hong_bay[1] = atlasThanbai.findRegion("hoahong3");
        hoa_hong_bay[2] = atlasThanbai.findRegion("hoahong4");
        hoa_hong_bay[3] = atlasThanbai.findRegion("hoahong5");
        hoa_hong_bay[4] = atlasThanbai.findRegion("hoahong6");
        hoa_hong_bay[5] = atlasThanbai.findRegion("hoahong7");
        hoa_hong_bay[6] = atlasThanbai.findRegion("hoahong8");
        hoa_hong_bay[7] = atlasThanbai.findRegion("hoahong9");
        hoa_hong_bay[8] = atlasThanbai.findRegion("hoahong10");
        hoa_hong_bay[9] = atlasThanbai.findRegion("hoahong11");
        hoa_hong_bay[10] = atlasThanbai.findRegion("hoahong12");

        luu_dan[0] = atlasThanbai.findRegion("bom0");
        luu_dan[1] = atlasThanbai.findRegion("bom0");

        luu_dan_no[0] = atlasThanbai.findRegion("bom1");
        luu_dan_no[1] = atlasThanbai.findRegion("bom2");
        luu_dan_no[2] = atlasThanbai.findRegion("bom3");
        luu_dan_no[3] = atlasThanbai.findRegion("bom4");
        luu_dan_no[4] = atlasThanbai.findRegion("bom5");
        luu_dan_no[5] = atlasThanbai.findRegion("bom6");
        luu_dan_no[6] = atlasThanbai.findRegion("bom7");
        luu_dan_no[7] = atlasThanbai.findRegion("bom8");
        luu_dan_no[8] = atlasThanbai.findRegion("bom9");
        luu_dan_no[9] = atlasThanbai.findRegion("bom10");
        luu_dan_no[10] = atlasThanbai.findRegion("bom11");
        luu_dan_no[11] = atlasThanbai.findRegion("bom12");
        luu_dan_no[12] = atlasThanbai.findRegion("bom13");
        luu_dan_no[13] = atlasThanbai.findRegion("bom14");
        luu_dan_no[14] = atlasThanbai.findRegion("bom15");
        luu_dan_no[15] = atlasThanbai.findRegion("bom16");
        luu_dan_no[16] = atlasThanbai.findRegion("bom17");

        trung[0] = atlasThanbai.findRegion("trung0");
        trung[1] = atlasThanbai.findRegion("trung0");

        trung_vo[0] = atlasThanbai.findRegion("trung1");
        trung_vo[1] = atlasThanbai.findRegion("trung2");
        trung_vo[2] = atlasThanbai.findRegion("trung3");
        trung_vo[3] = atlasThanbai.findRegion("trung4");
        trung_vo[4] = atlasThanbai.findRegion("trung5");
        trung_vo[5] = atlasThanbai.findRegion("trung6");

        // This overload matches both the region name and its atlas index, so these look up "shit"
        // entries with indices 1–7 instead of building names like "shit1".
        shit_nem[0] = atlasThanbai.findRegion("shit", 1);
        shit_nem[1] = atlasThanbai.findRegion("shit", 2);
        shit_nem[2] = atlasThanbai.findRegion("shit", 3);
        shit_nem[3] = atlasThanbai.findRegion("shit", 4);
        shit_nem[4] = atlasThanbai.findRegion("shit", 5);
        shit_nem[5] = atlasThanbai.findRegion("shit", 6);
        shit_nem[6] = atlasThanbai.findRegion("shit", 7);

        // Continues the same sequence, with indices 8–16 filling the nine slots of shit.
        shit[0] = atlasThanbai.findRegion("shit", 8);
        shit[1] = atlasThanbai.findRegion("shit", 9);
        shit[2] = atlasThanbai.findRegion("shit", 10);
        shit[3] = atlasThanbai.findRegion("shit", 11);
        shit[4] = atlasThanbai.findRegion("shit", 12);
        shit[5] = atlasThanbai.findRegion("shit", 13);
        shit[6] = atlasThanbai.findRegion("shit", 14);
        shit[7] = atlasThanbai.findRegion("shit", 15);
        shit[8] = atlasThanbai.findRegion("shit", 16);

        // A separate region name with its own index sequence, 1–4.
        shit_hot[0] = atlasThanbai.findRegion("shit_hot", 1);
        shit_hot[1] = atlasThanbai.findRegion("shit_hot", 2);
        shit_hot[2] = atlasThanbai.findRegion("shit_hot", 3);
        shit_hot[3] = atlasThanbai.findRegion("shit_hot", 4);
    }


}
