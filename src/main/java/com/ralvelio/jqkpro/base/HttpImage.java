/*
 * Loads a remote image into a scene2d Image and keeps a copy on device storage named after the
 * URL's last path segment. When that file already exists in external or local storage, its texture
 * is taken from the cache or created on the render thread. Otherwise a background thread downloads
 * the bytes, saves them as PNG, and passes a power-of-two texture back to the render thread, where
 * the Image shows only the region of the original size. Failures on the download path are
 * swallowed, leaving the Image as it was.
 */
package com.ralvelio.jqkpro.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpImage {
	/** Textures made from cached files, by path, so an image shown again reuses its texture. */
	private static final ObjectMap<String, Texture> textures = new ObjectMap<String, Texture>();

	public HttpImage(final Image image, final String url) {
		String path = linkImageGift(url);
		FileHandle file = Gdx.files.external(path);
		// External storage is tried first and local second, matching where the download path
		// saves.
		if (!file.exists()) {
			file = Gdx.files.local(path);
		}
		if (file.exists()) {
			final FileHandle f = file;

			try {
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						Texture texture = textures.get(f.path());
						if (texture == null) {
							texture = new Texture(f);
							texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
							textures.put(f.path(), texture);
						}
						image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
					}
				});
			} catch (Exception e) {
				// Only a failure while posting the runnable lands here; an error inside run
				// happens later on the render thread and is not caught.
				BaseInfo.gI().isUpdate_Avatar = true;
				e.printStackTrace();
			}
		} else {
			
			// download the PNG file
			new Thread(new Runnable() {
				// Fills out from the connection and returns the byte count, at most out.length
				// (200 KB as called from run); any exception, including a failed connection, gives
				// 0.
				private int download(byte[] out, String url) {
					InputStream in = null;

					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setDoInput(true);
						conn.setDoOutput(false);
						conn.setUseCaches(true);
						conn.connect();

						in = conn.getInputStream();

						int numBytes = 0;
						while (true) {
							// stop once the buffer is full, a zero-length read would never end
							if (numBytes >= out.length)
								break;
							int read = in.read(out, numBytes, out.length - numBytes);
							if (read == -1)
								break;
							numBytes += read;
						}

						return numBytes;
					} catch (Exception e) {
						return 0;
					} finally {
						StreamUtils.closeQuietly(in);
					}
				}

				@Override
				public void run() {
					byte[] bytes = new byte[200 * 1024];
					final int numBytes = download(bytes, url);
					try {
						// Zero bytes means the download failed or returned nothing, and the Image
						// is left unchanged.
						if (numBytes != 0) {
							final Pixmap pixmap = new Pixmap(bytes, 0, numBytes);
							final int originalWidth = pixmap.getWidth();
							final int originalHeight = pixmap.getHeight();
							// Example: a 100x60 image is drawn at the top-left of a 128x64 pixmap,
							// and the displayed region is cut back to 100x60.
							final int width = MathUtils.nextPowerOfTwo(pixmap.getWidth());
							final int height = MathUtils.nextPowerOfTwo(pixmap.getHeight());
							final Pixmap potPixmap = new Pixmap(width, height, pixmap.getFormat());

							potPixmap.drawPixmap(pixmap, 0, 0, 0, 0, pixmap.getWidth(), pixmap.getHeight());
							String paths = linkImageGift(url);
							FileHandle file;
							if (Gdx.files.isExternalStorageAvailable()) {
								file = Gdx.files.external(paths);
							} else {
								file = Gdx.files.local(paths);
							}
							// The unpadded pixmap is what gets saved, so a later load from the
							// saved file shows the image at its own size.
							PixmapIO.writePNG(file, pixmap);
							pixmap.dispose();
							Gdx.app.postRunnable(new Runnable() {
								@Override
								public void run() {
									// Made on the render thread for the same reason as the
									// cached-file path; the texture holds its own copy of the pixels.
									Texture texture = new Texture(potPixmap);
									potPixmap.dispose();
									image.setDrawable(new TextureRegionDrawable(
											new TextureRegion(texture, 0, 0, originalWidth, originalHeight)));
								}
							});
						}
					} catch (Exception e) {
					}
				}
			}).start();
			
		}

	}

	/**
	 * Example: "img/b.png" maps to "QKGame/giftb.png"; URLs ending in the same file name share one
	 * saved file.
	 */
	private String linkImageGift(String url) {
		String[] arr = url.split("/");
		return "QKGame/gift" + arr[arr.length - 1];
	}
}
