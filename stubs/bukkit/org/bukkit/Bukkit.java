// Stand-in (see README).
package org.bukkit;

import java.io.*;
import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.command.*;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.*;

public class Bukkit {

	static JavaPlugin plugin;
	static List<Player> online = new ArrayList<>();
	static List<Object> banned = new ArrayList<>(), listeners = new ArrayList<>(), tasks = new ArrayList<>();
	static long ticks;

	public static Collection<? extends Player> getOnlinePlayers() {
		return online;
	}

	public static int getPort() {
		// This is a fixed value; real Bukkit returns the configured server port.
		return 25565;
	}

	public static ConsoleCommandSender getConsoleSender() {
		// Prints to stdout with § codes stripped, unlike the real console.
		return message -> System.out.println(message.replaceAll("§.", ""));
	}

	public static PluginManager getPluginManager() {
		// Ignores the plugin argument and keeps every listener in one list.
		return (listener, plugin) -> listeners.add(listener);
	}

	public static BukkitScheduler getScheduler() {
		return (plugin, task, delay, period) -> {
			long start = ticks+delay;
			tasks.add((Runnable) () -> {
				if((ticks-start) % period == 0) {
					task.run();
				}
			});
			return new BukkitTask() {};
		};
	}

	public static boolean dispatchCommand(CommandSender sender, String command) {
		getConsoleSender().sendMessage("/"+command);
		if(command.equals("stop")) {
			// Unlike Bukkit's shutdown, stop here only calls onDisable and exits the JVM.
			plugin.onDisable();
			System.exit(0);
		}
		return !command.startsWith("ban ") || banned.add(command.split(" ")[1]);
	}

	public static void main(String[] args) throws Exception {
		enable();
		for(BufferedReader reader = new BufferedReader(new InputStreamReader(System.in)); ; Thread.sleep(50)) {
			tick();
			if(reader.ready()) {
				command(reader.readLine());
			}
		}
	}

	public static void enable() throws ReflectiveOperationException {
		online.clear();
		listeners.clear();
		tasks.clear();
		plugin = (JavaPlugin) Class.forName(new PluginDescriptionFile().getString("main")).newInstance();
		plugin.onEnable();
	}

	public static void tick() {
		tasks.forEach(task -> ((Runnable) task).run());
		ticks++;
	}

	public static void command(String line) {
		String[] args = line.split(" ");
		if(!args[0].equals("join")) {
			dispatchCommand(getConsoleSender(), line);
			return;
		}
		Player player = new CraftPlayer(args);
		PlayerLoginEvent login = new PlayerLoginEvent(player, banned.contains(args[1]) ? PlayerLoginEvent.Result.KICK_BANNED : PlayerLoginEvent.Result.ALLOWED);
		if(callEvent(login).getResult() == PlayerLoginEvent.Result.ALLOWED) {
			online.add(player);
			callEvent(new PlayerJoinEvent(player));
		} else {
			getConsoleSender().sendMessage(args[1]+" was kicked: "+login.getKickMessage());
		}
	}

	static <T> T callEvent(T event) {
		for(Object listener : listeners) {
			for(Method method : listener.getClass().getMethods()) {
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == event.getClass()) {
					try {
						method.invoke(listener, event);
					} catch(ReflectiveOperationException error) {
						error.printStackTrace();
					}
				}
			}
		}
		return event;
	}
}
