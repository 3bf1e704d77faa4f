/*
 * Only holds a static instance, set by setInstance.
 */
package net.briderix.utils;

public class MathUtil {

	public static MathUtil instance;
	public void setInstance() {
		instance = this;
	}
}
