/*
 * Stores a static instance through setInstance; there are no other members.
 */
package net.briderix.utils;

public class AimUtil {

	public static AimUtil instance;
	public void setInstance() {
		instance = this;
	}
}
