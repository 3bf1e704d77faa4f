// Stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.*;

public abstract class JavaPlugin implements Plugin {

	private FileConfiguration config;

	public PluginDescriptionFile getDescription() {
		return new PluginDescriptionFile();
	}

	public void saveDefaultConfig() {
		File file = new File("plugins/"+getDescription().getString("name")+"/config.yml");
		file.getParentFile().mkdirs();
		try {
			if(!file.exists()) {
				Files.copy(getClass().getResourceAsStream("/config.yml"), file.toPath());
			}
			config = new FileConfiguration(new FileInputStream(file));
		} catch(IOException error) {
			throw new UncheckedIOException(error);
		}
	}

	public FileConfiguration getConfig() {
		// This is null until saveDefaultConfig runs; Bukkit's getConfig loads the file itself.
		return config;
	}
}
