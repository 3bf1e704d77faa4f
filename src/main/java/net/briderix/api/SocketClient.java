/*
 * Lazily builds one socket.io client for API.instance.panel, which must already be loaded when
 * getInstance first runs.
 */
package net.briderix.api;

import io.socket.client.*;

import java.net.URI;

public class SocketClient {

	public static SocketClient instance;
	public Socket socket = IO.socket(URI.create(API.instance.panel));

	public static SocketClient getInstance() {
		if(instance == null) {
			instance = new SocketClient();
		}
		return instance;
	}
}
