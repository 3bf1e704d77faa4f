/*
 * Loads the plugin config and keeps one JSON log per player. createConfigJson overwrites that
 * player's logs.json with the ban flag, distance, ping and TPS. getObject reads a key back by
 * passing the file's URI to Machine's JSON reader. createConfig must run before fileconfigfile is
 * read.
 */
package net.briderix.config;

import java.io.*;

import net.briderix.machine.Machine;
import net.briderix.main.AntiReach;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.json.JSONObject;

public class ConfigManager {

	public static ConfigManager instance;
	public FileConfiguration fileconfigfile;
	private AntiReach plugin;

	public ConfigManager(AntiReach plugin) {
		this.plugin = plugin;
		instance = this;
	}

	public void createConfig() {
		plugin.saveDefaultConfig();
		fileconfigfile = plugin.getConfig();
	}

	private File getFile(Player p) {
		// Names are lower-cased, so names differing only in case share one file.
		return new File("plugins/AntiReach/logs/"+p.getName().toLowerCase()+"/logs.json");
	}

	public void createConfigJson(Player p, boolean banned, String distance, int ping, double tps) {
		File file = getFile(p);
		file.getParentFile().mkdirs();
		try(FileWriter writer = new FileWriter(file)) {
			// JSONObject.put with a null distance removes that key instead of storing null.
			new JSONObject().put("banned", banned).put("distance", distance).put("ping", ping).put("tps", tps).write(writer);
		} catch (IOException error) {
			error.printStackTrace();
		}
	}

	public Object getObject(String key, Player p) {
		try {
			return Machine.instance.readJsonFromUrl(getFile(p).toURI().toString()).opt(key);
		} catch (IOException error) {
			return null;
		}
	}

	public boolean getBanned(String key, Player p) {
		// Only a stored true counts; an IOException while reading gives null and therefore false.
		return Boolean.TRUE.equals(getObject(key, p));
	}
}
