package com.ralvelio.jqkpro.network;

/**
 * Receives what the network thread reads. The top-level handler is registered with
 * NetworkUtil.registerHandler; the per-game handlers take the messages it passes on. All calls
 * come on the network thread.
 */
public interface IMessageHandler {
	/**
	 * NetworkUtil posts each message to the render thread, in the order the frames arrived.
	 */
	void onMessage(Message msg);

	/** The socket could not be opened. */
	default void onConnectionFail() {
	}

	/** The link dropped without the user closing it. */
	default void onDisconnected() {
	}
}
