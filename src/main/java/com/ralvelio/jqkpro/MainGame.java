package com.ralvelio.jqkpro;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.ralvelio.jqkpro.clientservice.ListernerServer;
import com.ralvelio.jqkpro.controller.ResourceManager;
import com.ralvelio.jqkpro.object.NhiemVu;
import com.ralvelio.jqkpro.object.ProductID;
import com.ralvelio.jqkpro.object.SMS9029;
import com.ralvelio.jqkpro.object.TableItem;
import com.ralvelio.jqkpro.screens.LoadingScreen;
import com.ralvelio.jqkpro.screens.MainScreen;
import com.ralvelio.jqkpro.utils.MyPreferences;

import java.util.ArrayList;

/**
 * The application: holds the platform, preferences, assets, the server listener and the shared
 * lists, and starts on the loading screen, which connects, loads and opens MainScreen.
 */
public class MainGame extends Game {
	/** A click is ignored while this is set (MyGameButton clears it). */
	public static boolean isPan = false;
	/** True while the in-game keyboard is shown. */
	public static boolean isShowKeyboard = false;

	/**
	 * Set once by the constructor. Core code reaches the device only through this field.
	 */
	public final IPlatform ui;
	/** Null until LoadingScreen has built it. */
	public MainScreen mainScreen;
	public MyPreferences myPref;
	public AssetManager manager;
	public ListernerServer listernerServer;
	public int gameID;
	/** -1 means no update is pending. */
	public int updateType = -1;
	public String mess = "";
	public String linkUpdate = "";
	/**
	 * These lists are final, so a reference taken from here always stays the same list; only their
	 * contents change.
	 */
	public final ArrayList<TableItem> listTable = new ArrayList<TableItem>();
	public final ArrayList<NhiemVu> listNV = new ArrayList<NhiemVu>();
	public final ArrayList<SMS9029> listSms9029 = new ArrayList<SMS9029>();
	public final ArrayList<ProductID> listProductIDs = new ArrayList<ProductID>();

	public MainGame(IPlatform ui) {
		this.ui = ui;
	}

	@Override
	public void create() {
		// Preferences, assets and the server listener are built before LoadingScreen. Both the
		// listener and LoadingScreen get this game and find these fields already set.
		myPref = new MyPreferences();
		manager = new AssetManager();
		// Hands the asset manager to ResourceManager before any screen exists.
		ResourceManager.shared().load(manager);
		listernerServer = new ListernerServer(this);
		setScreen(new LoadingScreen(this));
	}

	/** Takes the actor off whatever holds it; null is ignored. */
	public void removeActor(Actor actor) {
		if (actor != null) {
			actor.remove();
		}
	}
}
