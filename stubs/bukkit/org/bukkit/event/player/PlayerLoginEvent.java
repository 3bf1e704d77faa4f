// Stand-in.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/**
 * Extends PlayerJoinEvent here; in Bukkit both extend PlayerEvent.
 */
public class PlayerLoginEvent extends PlayerJoinEvent {

	public enum Result {
		ALLOWED, KICK_BANNED
	}

	private final Result result;
	private String message = "Banned";

	public PlayerLoginEvent(Player player, Result result) {
		super(player);
		this.result = result;
	}

	public Result getResult() {
		return result;
	}

	public String getKickMessage() {
		return message;
	}

	public void setKickMessage(String message) {
		this.message = message;
	}
}
