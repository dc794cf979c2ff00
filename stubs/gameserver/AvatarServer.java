/*
 * Stand-in game server (not the real one): a tiny HTTP server on the loopback address that
 * answers every GET with a small placeholder PNG, so avatar addresses sent by GameServer load.
 */
package gameserver;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpServer;

public class AvatarServer {
	private final HttpServer http;

	public AvatarServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", exchange -> {
			byte[] png = placeholder(exchange.getRequestURI().getPath());
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream os = exchange.getResponseBody()) {
				os.write(png);
			}
		});
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	/** The address of one player's picture. */
	public String link(String name) {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort() + "/avatar/" + name
				+ ".png";
	}

	public void stop() {
		http.stop(0);
	}

	/** A 64x64 disc whose colour follows the path, so different players look different. */
	static byte[] placeholder(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f));
		g.fillOval(0, 0, 64, 64);
		g.setColor(Color.WHITE);
		g.fillOval(20, 10, 24, 24);
		g.fillOval(10, 38, 44, 36);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
