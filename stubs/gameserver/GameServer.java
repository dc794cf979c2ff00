/*
 * Stand-in for the game server (the real one is not part of this project). A plain program that
 * listens on the loopback address only, speaks the client's framing ([byte command][int length]
 * [payload], NetworkUtil.writeFrame/readFrame) and keeps everything in memory (World). One thread
 * per client (ClientSession). Avatar pictures come from AvatarServer on the next port.
 *
 * Run: java gameserver.GameServer [port]   (else -Djqkpro.port, else Res.PORT)
 */
package gameserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import com.ralvelio.jqkpro.network.Message;
import com.ralvelio.jqkpro.statics.Res;

public class GameServer {
	public final World world = new World();
	private final ServerSocket serverSocket;
	final AvatarServer avatars;
	private final List<ClientSession> sessions = new ArrayList<ClientSession>();
	private volatile boolean running = true;

	private GameServer(int port) throws IOException {
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
		// Port 0 (a free port, for tests) gives the avatar server a free port as well.
		avatars = new AvatarServer(port == 0 ? 0 : port + 1);
	}

	/** Starts listening on port (0 picks a free one) and returns at once. */
	public static GameServer start(int port) throws IOException {
		final GameServer server = new GameServer(port);
		Thread t = new Thread(server::acceptLoop, "gameserver-accept");
		t.setDaemon(true);
		t.start();
		return server;
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public int getAvatarPort() {
		return avatars.getPort();
	}

	private void acceptLoop() {
		while (running) {
			try {
				Socket s = serverSocket.accept();
				ClientSession session = new ClientSession(this, s);
				synchronized (sessions) {
					sessions.add(session);
				}
				Thread t = new Thread(session, "gameserver-client-" + s.getPort());
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				if (running) {
					System.err.println("[gameserver] accept failed: " + e);
				}
			}
		}
	}

	void removed(ClientSession s) {
		synchronized (sessions) {
			sessions.remove(s);
		}
	}

	/** The logged-in sessions. */
	public List<ClientSession> sessions() {
		synchronized (sessions) {
			return new ArrayList<ClientSession>(sessions);
		}
	}

	/** The session of a logged-in user, or null. */
	public ClientSession online(String username) {
		for (ClientSession s : sessions()) {
			if (s.account != null && s.account.username.equalsIgnoreCase(username)) {
				return s;
			}
		}
		return null;
	}

	/** Sends m to everyone at the table (seated or watching) except skip (may be null). */
	void broadcast(Table t, Message m, ClientSession skip) {
		for (ClientSession s : t.everyone()) {
			if (s != skip) {
				s.send(m);
			}
		}
	}

	/** Closes the listener and every client link. */
	public void stop() {
		running = false;
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		for (ClientSession s : sessions()) {
			s.close();
		}
		avatars.stop();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("jqkpro.port", Res.PORT);
		GameServer server = start(port);
		System.out.println("[gameserver] stand-in game server on " + InetAddress.getLoopbackAddress().getHostAddress()
				+ ":" + server.getPort() + ", avatars on port " + server.getAvatarPort());
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		// The accept thread is a daemon; keep the program alive.
		while (true) {
			try {
				Thread.sleep(Long.MAX_VALUE);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
