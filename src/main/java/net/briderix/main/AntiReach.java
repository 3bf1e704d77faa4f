/*
 * Plugin entry point. On enable it records the start time, publishes itself as the static
 * instance, constructs the helper singletons, creates the config and starts the API. A failed step
 * is logged and enabling goes on. On disable it clears the in-memory learning levels and, when
 * eula is true, signals the remote socket and disconnects it.
 */
package net.briderix.main;

import java.net.InetAddress;
import java.net.UnknownHostException;

import net.briderix.api.API;
import net.briderix.api.AntiReachAPI;
import net.briderix.api.Metrics;
import net.briderix.api.ModuleManager;
import net.briderix.api.SocketClient;
import net.briderix.api.WebAPI;
import net.briderix.config.ConfigManager;
import net.briderix.machine.Machine;
import net.briderix.utils.AimUtil;
import net.briderix.utils.IDGen;
import net.briderix.utils.MathUtil;
import net.briderix.utils.StorageUtils;
import net.briderix.utils.TPSManager;
import net.briderix.utils.TYPE;
import net.briderix.utils.Utils;

import org.bukkit.plugin.java.JavaPlugin;

public final class AntiReach extends JavaPlugin{
	
	public static AntiReach instance;
	/**
	 * Millisecond time at which onEnable began.
	 */
	public static long current;
	
	@Override
	public void onEnable() {
		current = System.currentTimeMillis();
		// Set before registerClasses so objects built there, such as Machine's timer, can reach
		// the plugin through AntiReach.instance.
		instance = this;
		try {
			registerClasses();
		} catch (Exception error) {
			Utils.instance.consoleMessage("Plugin cant load! : "+error, TYPE.ERROR);
			StorageUtils.logStart("Plugin cant load! : "+error);
			error.printStackTrace();
		}
		// Comes after registerClasses, which constructs the ConfigManager used here.
		ConfigManager.instance.createConfig();
		try {
			API.instance.onStart();
		} catch (Exception error) {
			Utils.instance.consoleMessage("Cant load the main-class", TYPE.ERROR);
			StorageUtils.logStart("Plugin cant load! : "+error);
			error.printStackTrace();
		}
	}

	private void registerClasses() {
		new API().setInstance();
		new ConfigManager(this);
		new Utils().setInstance();
		new AntiReachAPI().setInstance();
		new MathUtil().setInstance();
		new TPSManager().setInstance();
		new Metrics(this);
		new ModuleManager().setInstance();
		new IDGen().setInstance();
		new StorageUtils().setInstance();
		new AimUtil().setInstance();
		new Machine().setInstance();
		new WebAPI().setInstance();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onDisable() {
		try {
			// Learning levels are not saved, so a disable or reload resets every player's level.
			Machine.learning.clear();
		} catch(NullPointerException ex) {
			ex.printStackTrace();
		}
		if(ConfigManager.instance.fileconfigfile.getBoolean("eula")) {
			try {
				// The local host address is sent with the "disconnect" event before the socket is
				// closed.
				SocketClient.getInstance().socket.emit("disconnect", InetAddress.getLocalHost().getHostAddress()); 
			} catch (UnknownHostException e) {
				// local address unknown; the socket is still closed below
			}
			SocketClient.getInstance().socket.disconnect();
		}
	}
}
