// Stand-in.
package org.bukkit.plugin;

/**
 * Only onEnable, onDisable.
 */
public interface Plugin {

	void onEnable();

	void onDisable();
}
