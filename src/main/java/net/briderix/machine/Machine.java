/*
 * Tracks a learning level for each player and, when that level equals the configured threshold,
 * runs the configured machine command from the console. The level lives only in memory, in the
 * static map keyed by UUID string. Both a repeating timer and the join handler apply this check;
 * the timer runs only once startTask is called. On join the code can also check the address
 * against a remote VPN service (readJsonFromUrl then ipCheck), create the player's log file, and
 * seed counters and a session ID. On login it replaces the kick message for players whose log
 * marks them banned.
 */
package net.briderix.machine;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.Charset;
import java.util.HashMap;

import net.briderix.api.API;
import net.briderix.config.ConfigManager;
import net.briderix.main.AntiReach;
import net.briderix.utils.EthernetAPI;
import net.briderix.utils.IDGen;
import net.briderix.utils.TPSManager;
import net.briderix.utils.TYPE;
import net.briderix.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.json.JSONException;
import org.json.JSONObject;

public class Machine implements Listener {
	
	/**
	 * Stays null until setInstance is called.
	 */
	public static Machine instance;
	public void setInstance() {
		instance = this;
	}
	
	/**
	 * Entries start at 0 on a player's first join and are removed only when AntiReach.onDisable
	 * clears the map; nothing in this class raises them.
	 */
	public static HashMap<String, Integer> learning = new HashMap<String, Integer>();
	
	public void startTask() {
		// A delay of 0 and a period of 1200 ticks means the first pass runs on the next tick and
		// later passes every minute at the nominal 20 ticks per second.
		Bukkit.getScheduler().runTaskTimer(AntiReach.instance, new Runnable() {
			@SuppressWarnings("deprecation")
			@Override
			public void run() {
				try {
					for(Player all : Bukkit.getOnlinePlayers()) {
						// Fires only on exact equality, so a level above the threshold is not
						// acted on, and the command repeats each minute while an online player
						// stays at that level.
						if(learning.get(all.getUniqueId().toString()) == API.instance.machine_level_to_kick) {
							// Any language value other than "EN" gets the German text.
							if(ConfigManager.instance.fileconfigfile.getString("Language.lang").equals("EN")) {
								Utils.instance.consoleMessage("§2 [CONSOLE] §f"+all.getName()+"§7 was banned by machine learning§8.", TYPE.MESSAGE);
							} else {
								Utils.instance.consoleMessage("§2 [KONSOLE] §f"+all.getName()+"§7 wurde von der KI gebannt§8.", TYPE.MESSAGE);
							}
							// %name% is the only placeholder substituted in the machine command.
							Bukkit.dispatchCommand(Bukkit.getConsoleSender(), API.instance.machinecommand.replace("%name%", all.getName()));
						}
					}
				} catch (Exception error) {
					error.printStackTrace();
				}
			}
		}, 0, 1200);
	}
	
	/**
	 * Reads one char at a time until -1 with no size limit, so the whole body is held in memory.
	 */
	private String readAll(Reader rd) throws IOException {
	    StringBuilder sb = new StringBuilder();
	    int cp;
	    while ((cp = rd.read()) != -1) {
	      sb.append((char) cp);
	    }
	    return sb.toString();
	  }

	  public JSONObject readJsonFromUrl(String url) throws IOException, JSONException {
	    URLConnection connection = new URL(url).openConnection();
	    // 3000 ms applies to connecting and again to each blocking read; a timeout surfaces as an
	    // IOException.
	    connection.setConnectTimeout(3000);
	    connection.setReadTimeout(3000);
	    InputStream is = connection.getInputStream();
	    try {
	      // The body is decoded as UTF-8 whatever charset the response declares.
	      BufferedReader rd = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
	      return new JSONObject(readAll(rd));
	    } finally {
	      // Closing the stream in finally releases it even when JSON parsing throws.
	      is.close();
	    }
	  }
	  
	  
	  /**
	   * Returns true only for status "ok" with proxy "yes" for this address; loopback, "error",
	   * any other status and proxy "no" all give false.
	   */
	  private boolean ipCheck(String ip, Player player) throws JSONException, IOException {
		  // Only this exact IPv4 text is skipped; other loopback forms are still sent to the
		  // service.
		  if(!ip.equals("127.0.0.1")) {
		   	JSONObject json = readJsonFromUrl(API.instance.vpn_url+ip+"?key=111111-222222-333333-444444&vpn=1&asn=1&node=1&time=1&inf=0&port=1&seen=1&days=7&tag=msg");
		   	String status = json.getString("status");
		   	if(status.equals("ok")) {
		   		JSONObject result = json.getJSONObject(ip);
		   		String proxy = result.getString("proxy");
			   	if(proxy.equals("yes")) {
			   		Bukkit.getConsoleSender().sendMessage(API.instance.prefix+"§f"+player.getName()+"§7 using a VPN/Proxy§8.");
			   		for(Player all : Bukkit.getOnlinePlayers()) {
			   			// Staff here means holders of either the admin or the verbose permission.
			   			if(all.hasPermission(API.instance.admin) || all.hasPermission(API.instance.verbose)) {
			   				if(ConfigManager.instance.fileconfigfile.get("Language.lang").equals("EN")) {
			   					all.sendMessage(API.instance.prefix+" §2[CONSOLE] §c(VPN) §7Auto-command executed for §f"+player.getName()+"§8.");
			   				} else {
			   					all.sendMessage(API.instance.prefix+" §2[KONSOLE] §c(VPN) §7Automatischer Befehl für §f"+player.getName()+" §7ausgeführt§8.");
			   				}
					   	}	
			   		}
			   		return true;
			   	} else {
			   		return false;
			   	}
		   	}else if(status.equals("error")) {
		   		// The service's error text is logged as is and the player is let through.
		   		String error = json.getString("message");
		   		Utils.instance.consoleMessage("§c"+error, TYPE.ERROR);
		   		return false;
		   	}
		  } else {
			  Bukkit.getConsoleSender().sendMessage(API.instance.prefix+" §2[CONSOLE] §cCant check a 127.0.0.1 from §f"+player.getName()+"§8.");
		  }
		   	return false;
	  }
	
	@Deprecated
	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		final Player p = event.getPlayer();
		// The lookup runs on the thread handling the event, so a slow service delays it by up to
		// the connect and read timeouts.
		if(API.instance.vpn_enable) {
			try {
				if(ipCheck(p.getAddress().getAddress().getHostAddress(), p)) {
					// Replacement order: %prefix%, then %name%, then & to §, so an & inside the
					// prefix or name also becomes §; e.g. "kick %name% &cVPN" for Steve gives
					// "kick Steve §cVPN".
					Bukkit.dispatchCommand(Bukkit.getConsoleSender(), API.instance.vpn_auto_command.replace("%prefix%", API.instance.prefix).replace("%name%", p.getName()).replace("&", "§"));
					Bukkit.getConsoleSender().sendMessage(API.instance.prefix+" §2[CONSOLE] §c(VPN) §7Auto-command executed for §f"+p.getName()+"§8.");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// A first join seeds 0; later joins keep the existing level.
		if(!learning.containsKey(p.getUniqueId().toString())) {
			learning.put(p.getUniqueId().toString(), 0);
		}
		// The path uses the lower-cased name, so names differing only in case share one log;
		// onLogin builds the same path.
		File file = new File("plugins/AntiReach/logs/"+p.getName().toLowerCase()+"/logs.json");
		// Reads ping from the server handle, which needs the v1_8_R3 CraftBukkit classes at
		// runtime.
		int ping = ((CraftPlayer) p).getHandle().ping;
		double tps = TPSManager.instance.getTPS();
		if(!file.exists()) {
			// The new log is written with banned false and no distance.
			ConfigManager.instance.createConfigJson(p, false, null, ping, tps);
		}
		// Same exact-equality check as the timer, applied at once on join; the log is rewritten
		// with banned true and the stored distance, which onLogin later reads.
		if(learning.get(p.getUniqueId().toString()) == API.instance.machine_level_to_kick) {
			Bukkit.dispatchCommand(Bukkit.getConsoleSender(), API.instance.machinecommand.replace("%name%", p.getName()));
			ConfigManager.instance.createConfigJson(p, true, (String) ConfigManager.instance.getObject("distance", p), ping, tps);
			for(Player all : Bukkit.getOnlinePlayers()) {
				if(all.hasPermission(API.instance.admin) || all.hasPermission(API.instance.verbose)) {
					if(ConfigManager.instance.fileconfigfile.get("Language.lang").equals("EN")) {
						all.sendMessage(API.instance.prefix+" §2[CONSOLE] §7Auto-command executed for §f"+p.getName()+"§8.");
					} else {
						all.sendMessage(API.instance.prefix+" §2[KONSOLE] §7Automatischer Befehl für §f"+p.getName()+" §7ausgeführt§8.");
					}
			   	}	
				
			}
		}
		// VLReach and ID are keyed by the UUID object, while learning uses its string form.
		if(!API.VLReach.containsKey(p.getUniqueId())) {
			API.VLReach.put(p.getUniqueId(), 0);
		}
		if(!API.instance.ID.containsKey(p.getUniqueId())) {
			// The ID is "ar-" plus three 5-character random groups joined by "-", and is kept for
			// later rejoins while the map lasts.
			API.instance.ID.put(p.getUniqueId(), "ar-"+IDGen.instance.generateRandom(5, true, false)+"-"+IDGen.instance.generateRandom(5, true, false)+"-"+IDGen.instance.generateRandom(5, true, false));
		}
		// Update checks go only to admin-permission holders, and only when enabled.
		if(p.hasPermission(API.instance.admin) && API.instance.checkUpdate) {
			API.instance.checkUpdateClient(p);
		}
		if(p.getName().equalsIgnoreCase("ExampleOwner") || p.getName().equalsIgnoreCase("ExampleDev")) {
			p.sendMessage(API.instance.prefix+"§7 Hey master! This server is using your Plugin!");
			p.sendMessage(API.instance.prefix+"§7 The server adress§8: §f"+API.instance.address+"§7 : §f"+Bukkit.getPort());
			p.sendMessage(API.instance.prefix+"§7 Enabled§8: §f"+API.instance.getLoaded());
		}
		Utils.instance.consoleMessage(API.instance.prefix+" §2[CONSOLE] §7(§f"+p.getName()+"§7) in world §7(§f"+p.getWorld().getName()+"§7) registred on code §f"+API.instance.ID.get(p.getUniqueId())+"§7/§f"+p.getAddress().getAddress().getHostAddress(), TYPE.MESSAGE);
		// Each join with playerInfos on makes four separate EthernetAPI lookups.
		if(API.instance.playerInfos) {
			InetSocketAddress ip = p.getAddress();
			
			Utils.instance.consoleMessage(API.instance.prefix+" §2[CONSOLE] §7Country§8: §f"+EthernetAPI.getCountry(ip)+"§8, §7City§8: §f"+EthernetAPI.getCity(ip)+"§8, §7ISP§8: §f"+EthernetAPI.getISP(ip)+"§8, §7Timezone§8: §f"+EthernetAPI.getTimezone(ip)+"§8, §7IP§8: §f"+ip, TYPE.MESSAGE);
		}
		
	}
	
	/**
	 * Never denies a login itself; it acts only when the result is already KICK_BANNED, so a
	 * player marked banned in the log but not banned by the server still gets in.
	 */
	@EventHandler
	public void onLogin(PlayerLoginEvent event) {
		Player p = event.getPlayer();
		File file = new File("plugins/AntiReach/logs/"+p.getName().toLowerCase()+"/logs.json");
		if(file.exists()) {
			if(ConfigManager.instance.getBanned("banned", p)) {
				if(event.getResult().equals(PlayerLoginEvent.Result.KICK_BANNED)) {
					event.setKickMessage(API.instance.machine_kick_message);
					for(Player all : Bukkit.getOnlinePlayers()) {
						if(all.hasPermission(API.instance.admin) || all.hasPermission(API.instance.verbose)) {
							if(ConfigManager.instance.fileconfigfile.get("Language.lang").equals("EN")) {
								all.sendMessage(API.instance.prefix+" §2[CONSOLE] §f"+p.getName()+" §7tried to connect on the server, but is banned§8.");
							} else {
								all.sendMessage(API.instance.prefix+" §2[KONSOLE] §f"+p.getName()+" §7hat sich versucht zum Server zu verbinden§8.");
							}
					   	}	
					}
				}
			}
		}
	}
	
	
	
	

}
