// Stand-in.
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Bukkit's doesn't extend FileConfiguration.
 */
public class PluginDescriptionFile extends FileConfiguration {

	public PluginDescriptionFile() {
		super(PluginDescriptionFile.class.getResourceAsStream("/plugin.yml"));
	}

	public String getVersion() {
		return getString("version");
	}
}
