/*
 * Holds the plugin's runtime settings and starts the plugin. onStart fills public fields from
 * same-named config keys, converts & colour codes to §, stores the host address, registers Machine
 * as a listener and starts its task, schedules a TPS sampler every 20 ticks, and connects the
 * panel socket if eula is true. ConfigManager, Machine, TPSManager, Utils and AntiReach instances
 * must exist before onStart runs.
 */
package net.briderix.api;

import java.lang.reflect.Field;
import java.net.*;
import java.util.*;

import net.briderix.config.ConfigManager;
import net.briderix.machine.Machine;
import net.briderix.main.AntiReach;
import net.briderix.utils.*;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class API {

	public static API instance;
	public void setInstance() {
		instance = this;
	}

	public static HashMap<UUID, Integer> VLReach = new HashMap<>();
	public HashMap<UUID, String> ID = new HashMap<>();
	public String prefix, admin, verbose, machinecommand, machine_kick_message, vpn_auto_command, vpn_url, ipinfo_url, update_url, panel, address;
	public int machine_level_to_kick;
	public boolean eula, vpn_enable, playerInfos, checkUpdate;

	public void onStart() throws Exception {
		// getFields also returns the public static fields; a config value whose type does not fit
		// its field makes set throw, which aborts onStart.
		for(Field setting : getClass().getFields()) {
			if(ConfigManager.instance.fileconfigfile.get(setting.getName()) != null) {
				setting.set(this, ConfigManager.instance.fileconfigfile.get(setting.getName()));
			}
		}
		// prefix and machine_kick_message must be present in the config, otherwise these replace
		// calls throw on null.
		prefix = prefix.replace("&", "§");
		machine_kick_message = machine_kick_message.replace("&", "§");
		address = InetAddress.getLocalHost().getHostAddress();
		Bukkit.getPluginManager().registerEvents(Machine.instance, AntiReach.instance);
		Machine.instance.startTask();
		Bukkit.getScheduler().runTaskTimer(AntiReach.instance, TPSManager.instance, 0, 20);
		if(eula) {
			SocketClient.getInstance().socket.connect();
		}
		Utils.instance.consoleMessage(prefix+"§a Enabled§8.", TYPE.MESSAGE);
	}

	public String getLoaded() {
		return new Date(AntiReach.current).toString();
	}

	public void checkUpdateClient(Player p) {
		try {
			// Only the first whitespace-separated token of the reply is compared with plugin.yml's
			// version; any failure, including an empty reply, is logged to the console instead.
			String version = new Scanner(new URL(update_url).openStream()).next();
			if(!version.equals(AntiReach.instance.getDescription().getVersion())) {
				p.sendMessage(prefix+"§7 A new version is out§8: §f"+version);
			}
		} catch (Exception error) {
			Utils.instance.consoleMessage("Cant check for updates: "+error, TYPE.ERROR);
		}
	}
}
