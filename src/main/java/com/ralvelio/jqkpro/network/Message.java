package com.ralvelio.jqkpro.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * One message between client and server: a command code (CMDClient) and its payload. An outgoing
 * message is written through writer(); an incoming one is read through reader(). Both return the
 * same stream on every call, so a listener can read part of a message and hand it on for the
 * rest to be read.
 */
public class Message {
	public byte command;
	private ByteArrayOutputStream os;
	private DataOutputStream dos;
	private DataInputStream dis;

	/** Outgoing message; the payload is written through writer(). */
	public Message(int command) {
		// Only the low 8 bits are kept, so codes above 127 become negative bytes.
		this.command = (byte) command;
		os = new ByteArrayOutputStream();
		dos = new DataOutputStream(os);
	}

	/** Incoming message whose whole payload has already been read. */
	public Message(byte command, byte[] data) {
		this.command = command;
		// dis stays null on outgoing messages, and os and dos stay null on incoming ones.
		dis = new DataInputStream(new ByteArrayInputStream(data));
	}

	/** The payload written so far (outgoing messages only). */
	public byte[] getData() {
		// An incoming message has no os, so sending one sends an empty payload.
		return os == null ? new byte[0] : os.toByteArray();
	}

	public DataInputStream reader() {
		return dis;
	}

	public DataOutputStream writer() {
		return dos;
	}
}
