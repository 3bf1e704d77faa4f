/*
 * Keeps a static instance set through setInstance and nothing else.
 */
package net.briderix.api;

public class ModuleManager {

	public static ModuleManager instance;
	public void setInstance() {
		instance = this;
	}
}
