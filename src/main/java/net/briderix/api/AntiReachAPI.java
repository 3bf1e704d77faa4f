/*
 * Holds only a static instance, which setInstance assigns.
 */
package net.briderix.api;

public class AntiReachAPI {

	public static AntiReachAPI instance;
	public void setInstance() {
		instance = this;
	}
}
