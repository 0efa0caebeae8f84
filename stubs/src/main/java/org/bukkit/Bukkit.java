// Stand-in for Bukkit's org.bukkit.Bukkit: static access to the one running stand-in Server.
package org.bukkit;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

	static Server server;

	private Bukkit() {
	}

	public static Server getServer() {
		return server;
	}

	public static PluginManager getPluginManager() {
		return server.getPluginManager();
	}

	public static CommandSender getConsoleSender() {
		return server.console;
	}

	/**
	 * Reaches every online player, then the console.
	 */
	public static void broadcastMessage(String message) {
		for (Player player : getOnlinePlayers()) {
			player.sendMessage(message);
		}
		getConsoleSender().sendMessage(message);
	}

	/**
	 * An exact name, in any case, gives that player alone; else every online player whose name
	 * starts with the text, in any case.
	 */
	public static List<Player> matchPlayer(String name) {
		List<Player> matches = new ArrayList<>();
		for (Player player : getOnlinePlayers()) {
			if (player.getName().equalsIgnoreCase(name)) {
				return List.of(player);
			}
			if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
				matches.add(player);
			}
		}
		return matches;
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.players.values();
	}
}
