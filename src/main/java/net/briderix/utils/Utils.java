/*
 * Prints to the server console, adding a red [ERROR] prefix for TYPE.ERROR.
 */
package net.briderix.utils;

import org.bukkit.Bukkit;

public class Utils {

	public static Utils instance;
	public void setInstance() {
		instance = this;
	}

	public void consoleMessage(String message, TYPE type) {
		Bukkit.getConsoleSender().sendMessage((type == TYPE.ERROR ? "§c[ERROR] " : "")+message);
	}
}
