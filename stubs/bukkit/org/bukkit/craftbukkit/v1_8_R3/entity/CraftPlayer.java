// Stand-in.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.net.InetSocketAddress;
import java.util.*;

import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.*;
import org.bukkit.entity.Player;

public class CraftPlayer implements Player {

	private final String[] line;

	public CraftPlayer(String... line) {
		this.line = line;
	}

	public EntityPlayer getHandle() {
		// A new handle is created per call, so ping reads 0, unlike CraftBukkit's live player
		// entity.
		return new EntityPlayer();
	}

	public String getName() {
		return line[1];
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(getName().getBytes());
	}

	public boolean hasPermission(String permission) {
		return Arrays.asList(line).lastIndexOf(permission) > 2;
	}

	public InetSocketAddress getAddress() {
		return new InetSocketAddress(line[2], 0);
	}

	public World getWorld() {
		return () -> "world";
	}

	public void sendMessage(String message) {
		Bukkit.getConsoleSender().sendMessage("["+getName()+"] "+message);
	}
}
