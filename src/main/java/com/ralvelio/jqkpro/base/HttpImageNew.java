package com.ralvelio.jqkpro.base;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads avatars and gift pictures into an Image. The bytes come from the file cache when it has
 * them, otherwise they are downloaded on a background thread and cached; the texture is made and
 * set on the render thread. A failed load leaves the Image as the caller set it. When one Image is
 * asked for twice, only the last request sets it.
 */
public class HttpImageNew {
	/** Textures already made, by cache path, so a picture shown again is not decoded again. */
	private static final Map<String, Texture> textures = new ConcurrentHashMap<String, Texture>();
	/** The last link asked for each Image. */
	private static final Map<Image, String> latest = new WeakHashMap<Image, String>();

	/**
	 * Loads the avatar at url into image. loading, when not null, is shown until it arrives. The
	 * cache is keyed by the whole link, since avatar links often end in the same name.
	 */
	public void requestAvata(TextureRegion loading, String url, Image image, String nick) {
		if (loading != null) {
			image.setDrawable(new TextureRegionDrawable(loading));
		}
		load("QKGame/avatar" + Integer.toHexString(url.hashCode()), url, image);
	}

	/** Loads a gift picture, cached under the same name as HttpImage uses. */
	public void requestGift(String url, Image image) {
		String[] arr = url.split("/");
		// Only the last path segment names the file: a link ending in "/x/star.png" is cached as
		// "QKGame/giftstar.png".
		load("QKGame/gift" + arr[arr.length - 1], url, image);
	}

	/** Decodes the encoded image bytes (PNG or JPEG) and sets them on image. */
	public static void createImage(final Image image, final byte[] data) {
		// Drops any pending load for the image, so a slower download cannot replace these bytes.
		synchronized (latest) {
			latest.remove(image);
		}
		final Pixmap pixmap;
		try {
			// Bytes that do not decode throw here, and the image is left unchanged.
			pixmap = new Pixmap(data, 0, data.length);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// This texture is not put in the textures cache.
				setTexture(image, makeTexture(pixmap));
			}
		});
	}

	private void load(final String path, final String url, final Image image) {
		// With no link nothing changes, and an earlier pending load for the image can still set
		// it.
		if (url == null || url.length() == 0) {
			return;
		}
		synchronized (latest) {
			// Recorded before any async work, so the last request wins even if an older download
			// ends later.
			latest.put(image, url);
		}
		final Texture texture = textures.get(path);
		// A texture made before is still set on the render thread, and only if this link is still
		// the latest.
		if (texture != null) {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					setIfLatest(image, url, texture);
				}
			});
			return;
		}
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// Looks in external storage first, then local, the same places a download is
					// written to.
					FileHandle file = Gdx.files.external(path);
					if (!file.exists()) {
						file = Gdx.files.local(path);
					}
					boolean cached = file.exists();
					byte[] bytes = cached ? file.readBytes() : download(url);
					// Decoded here, off the render thread; only the texture upload runs there.
					final Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
					// Written only once the bytes decode, so a bad reply is fetched again next time.
					if (!cached) {
						FileHandle out = Gdx.files.isExternalStorageAvailable() ? Gdx.files.external(path)
								: Gdx.files.local(path);
						out.writeBytes(bytes, false);
					}
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// Two loads of one path can both reach this point; the first keeps its
							// texture and the later pixmap is freed.
							Texture texture = textures.get(path);
							if (texture == null) {
								texture = makeTexture(pixmap);
								textures.put(path, texture);
							} else {
								pixmap.dispose();
							}
							setIfLatest(image, url, texture);
						}
					});
				} catch (Exception e) {
					// Any failure (no file, an HTTP error, bad bytes) leaves the image as it was.
					e.printStackTrace();
				}
			}
		});
		// A daemon thread, so a pending download does not keep the process alive.
		thread.setDaemon(true);
		thread.start();
	}

	private static byte[] download(String url) throws Exception {
		InputStream in = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Waits up to 10 s to connect and 15 s between reads.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(15000);
			conn.setDoInput(true);
			// A non-200 reply throws, so its body is never decoded or cached.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode() + " for " + url);
			}
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			StreamUtils.copyStream(in, out);
			return out.toByteArray();
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}

	private static Texture makeTexture(Pixmap pixmap) {
		Texture texture = new Texture(pixmap);
		// Linear filtering smooths the picture when its frame scales it.
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		pixmap.dispose();
		return texture;
	}

	private static void setIfLatest(Image image, String url, Texture texture) {
		synchronized (latest) {
			// The entry is removed once used, so a late duplicate result for the same link is
			// dropped too.
			if (!url.equals(latest.get(image))) {
				return;
			}
			latest.remove(image);
		}
		setTexture(image, texture);
	}

	/** Keeps the Image's size: callers size their avatar frames themselves. */
	private static void setTexture(Image image, Texture texture) {
		image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
	}
}
