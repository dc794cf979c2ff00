package com.ralvelio.jqkpro.network;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Vector;

import com.badlogic.gdx.Gdx;
import com.ralvelio.jqkpro.statics.Res;

/**
 * The single link to the game server. Frames on the wire are [byte command][int length][payload].
 * connect opens the socket on a background thread and starts one reader thread, which hands every
 * message, and a lost link, to the registered handler on the render thread. A close asked for by the user raises no disconnect callback.
 */
public class NetworkUtil {
	private static NetworkUtil instance;

	public volatile boolean connected;

	private volatile IMessageHandler handler;
	private Socket socket;
	private DataOutputStream out;
	/**
	 * Guarded by this. It is true from the first connect until open succeeds, fails or is called
	 * off.
	 */
	private boolean connecting;
	// Bumped by close(), so a connect still in progress knows it was called off.
	private int session;
	/**
	 * Messages given to connect before the link is up. They are sent in order once it opens, and
	 * dropped on failure or close().
	 */
	private final Vector<Message> waiting = new Vector<Message>();

	public static synchronized NetworkUtil GI() {
		if (instance == null) {
			instance = new NetworkUtil();
		}
		return instance;
	}

	public void registerHandler(IMessageHandler h) {
		handler = h;
	}

	/**
	 * Opens the link if it is not open, then sends first (may be null). Returns at once; a failed
	 * connect is reported through the handler's onConnectionFail.
	 */
	public void connect(Message first) {
		final int mySession;
		synchronized (this) {
			if (!connected) {
				if (first != null) {
					waiting.add(first);
				}
				// A connect already in flight will also send the message just queued.
				if (connecting) {
					return;
				}
				connecting = true;
				// The session is taken under the lock, so a close() before open finishes is
				// noticed.
				mySession = session;
				new Thread(new Runnable() {
					@Override
					public void run() {
						open(mySession);
					}
				}, "network-connect").start();
				return;
			}
		}
		// The link is already up, so the message is sent at once. A null first is ignored by
		// sendMessage.
		sendMessage(first);
	}

	private void open(int mySession) {
		final Socket s = new Socket();
		Message[] toSend;
		try {
			// The system properties jqkpro.host and jqkpro.port override Res.IP and Res.PORT.
			String host = System.getProperty("jqkpro.host", Res.IP);
			int port = Integer.getInteger("jqkpro.port", Res.PORT);
			// Gives up after 15 s; the failure goes to onConnectionFail.
			s.connect(new InetSocketAddress(host, port), 15000);
			s.setTcpNoDelay(true);
			final DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
			synchronized (this) {
				// close() ran while connecting: this socket is dropped with no callback and
				// nothing is sent.
				if (mySession != session) {
					closeQuietly(s);
					return;
				}
				connecting = false;
				socket = s;
				out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
				connected = true;
				toSend = waiting.toArray(new Message[0]);
				waiting.clear();
			}
			new Thread(new Runnable() {
				@Override
				public void run() {
					read(s, in);
				}
			}, "network-reader").start();
			// These are sent outside the lock, so a message another thread sends now may go out
			// before them.
			for (Message m : toSend) {
				sendMessage(m);
			}
		} catch (Exception e) {
			closeQuietly(s);
			boolean report;
			synchronized (this) {
				report = mySession == session;
				if (report) {
					connecting = false;
					waiting.clear();
				}
			}
			// This is called on the connect thread, not posted to the render thread.
			if (report && handler != null) {
				handler.onConnectionFail();
			}
		}
	}

	private void read(Socket s, DataInputStream in) {
		try {
			while (true) {
				final Message msg = readFrame(in);
				// The handler is read for each frame, so a newly registered handler gets the next
				// message.
				final IMessageHandler h = handler;
				if (h != null) {
					// Handled on the render thread: the handlers change the stages, which are not
					// thread-safe (a label laid out while the reader sets its text crashes the loop).
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								h.onMessage(msg);
							} catch (Exception e) {
								// A failing handler is only logged; later messages are still
								// delivered.
								e.printStackTrace();
							}
						}
					});
				}
			}
		} catch (IOException e) {
			boolean lost;
			synchronized (this) {
				// Only the current socket reports a loss. A socket that close() already cleared
				// ends silently.
				lost = socket == s;
				if (lost) {
					socket = null;
					out = null;
					connected = false;
				}
			}
			closeQuietly(s);
			final IMessageHandler h = handler;
			if (lost && h != null) {
				// On the render thread too, after the messages already handed on.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						h.onDisconnected();
					}
				});
			}
		}
	}

	/** Writes one frame; does nothing when the link is closed. */
	public void sendMessage(Message m) {
		DataOutputStream o;
		synchronized (this) {
			// out is read under the lock. The write holds o's own monitor so frames from two
			// threads never interleave.
			o = out;
		}
		if (o == null || m == null) {
			return;
		}
		synchronized (o) {
			try {
				writeFrame(o, m);
			} catch (IOException e) {
				// The reader thread sees the broken link and reports it.
			}
		}
	}

	/** Closes the link; safe to call any number of times, and never reports a disconnect. */
	public void close() {
		Socket s;
		synchronized (this) {
			// Makes any connect still in progress discard its socket.
			session++;
			s = socket;
			socket = null;
			out = null;
			connected = false;
			connecting = false;
			waiting.clear();
		}
		closeQuietly(s);
	}

	/** Writes m as [byte command][int length][payload] and flushes. */
	public static void writeFrame(DataOutputStream o, Message m) throws IOException {
		byte[] data = m.getData();
		o.writeByte(m.command);
		o.writeInt(data.length);
		o.write(data);
		// out is buffered, so each frame is flushed at once.
		o.flush();
	}

	/** Reads one frame written by writeFrame. */
	public static Message readFrame(DataInputStream in) throws IOException {
		byte command = in.readByte();
		int length = in.readInt();
		// A negative length ends the reader with an IOException, which counts as a lost link.
		if (length < 0) {
			throw new IOException("bad frame length " + length);
		}
		byte[] data = new byte[length];
		in.readFully(data);
		return new Message(command, data);
	}

	private static void closeQuietly(Socket s) {
		if (s != null) {
			try {
				s.close();
			} catch (IOException e) {
			}
		}
	}
}
