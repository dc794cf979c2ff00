package com.ralvelio.jqkpro.items;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ralvelio.jqkpro.controller.ResourceManager;

/**
 * An Image sized to its region. The String form names a region of atlasThanbai.
 */
public class MyImage extends Image {

	public MyImage(String regionName) {
		// The region is looked up by name in atlasThanbai on every construction.
		this(ResourceManager.shared().atlasThanbai.findRegion(regionName));
	}

	public MyImage(TextureRegion region) {
		super(region);
	}
}
