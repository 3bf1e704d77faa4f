// Stand-in.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	String getName();

	UUID getUniqueId();

	boolean hasPermission(String permission);

	InetSocketAddress getAddress();

	World getWorld();
}
