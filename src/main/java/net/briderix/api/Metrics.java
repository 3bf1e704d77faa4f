// Stand-in for usage statistics: reports nothing.
package net.briderix.api;

import org.bukkit.plugin.java.JavaPlugin;

public class Metrics {

	public Metrics(JavaPlugin plugin) {
	}
}
