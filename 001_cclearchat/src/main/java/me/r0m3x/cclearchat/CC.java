/*
 * Main plugin class. On enable it saves default config values, loads the colour-translated message
 * templates into static fields, and registers the /cc executor and the chat listener. It also
 * offers static helpers that prefix messages or flood a sender with blank lines. Chat and Commands
 * read these static fields as shared state, and Commands' reload branch rewrites them, so they
 * hold real values only after onEnable has run. instancia is set during onEnable so that code
 * without a plugin reference can reach the config.
 */
package me.r0m3x.cclearchat;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class CC extends JavaPlugin implements Listener {

	/**
	 * Volatile because the chat listener reads it from the async chat thread while /cc lock
	 * changes it.
	 */
	public static volatile boolean chatlock = false;
	public static boolean metrics = true;
	public static String PREFIX = "";
	public static String GLOBAL_CHAT_MESSAGE = "";
	public static String OWN_CHAT_MESSAGE = "";
	public static String PLAYER_CHAT_MESSAGE = "";
	public static String LOCK_CHAT_MESSAGE = "";
	public static String UNLOCK_CHAT_MESSAGE = "";
	public static String LOCKED_CHAT_MESSAGE = "";
	public static final String NO_CONSOLE = "This command doesnt work in console.";
	public static final String NO_PERM = "You don't have permission for that command.";
	public static CC instancia = null;

	public void onEnable() {

		metrics = getConfig().getBoolean("Metrics");
		if (metrics == true) {
			new Metrics(this);
			Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&',"&bMetrics tracking for CClearChat enabled!"));
		}
		// Writes default values for any keys missing from the saved config.yml back to disk.
		getConfig().options().copyDefaults(true);
		saveConfig();
		instancia = this;
		// Each template has its & colour codes translated once here, while %player% is left in
		// place and replaced at each use in Chat and Commands.
		PREFIX = ChatColor.translateAlternateColorCodes('&',getConfig().getString("Prefix"));
		GLOBAL_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',getConfig().getString("Global_Chat_Message"));
		LOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',getConfig().getString("Lock_Chat_Message"));
		UNLOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',getConfig().getString("Unlock_Chat_Message"));
		OWN_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',getConfig().getString("Own_Chat_Message"));
		PLAYER_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',getConfig().getString("Player_Chat_Message"));
		LOCKED_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',getConfig().getString("Locked_Chat_Message"));

		getCommand("CC").setExecutor(new Commands(this));
		Bukkit.getServer().getPluginManager().registerEvents(new Chat(), this);

	}

	public void onDisable() {
		reloadConfig();
		saveConfig();
	}

	public static CC getInstancia() {
		return instancia;
	}

	/**
	 * Every plugin message goes through here or through broadcastMessage, so it carries the
	 * current PREFIX, which /cc prefix and reload can change at runtime.
	 */
	public static void sendMessage(CommandSender player, String message) {
		player.sendMessage(PREFIX + message);
	}

	public static void broadcastMessage(String message) {
		Bukkit.broadcastMessage(PREFIX + message);
	}

	// Pushes earlier messages out of view with blank lines
	public static void clearChat(CommandSender player) {
		for (int i = 0; i < 242; i++) {
			player.sendMessage("");
		}
	}

	/**
	 * Builds a header from plugin.yml metadata and then walks each command declared there. The cc
	 * entry is replaced by a fixed list of its subcommands followed by the footer, and any other
	 * command prints as name:usage - description.
	 */
	public void showHelp(CommandSender sender) {
		String pluginName = ChatColor.AQUA + getDescription().getName() + " v"
				+ getDescription().getVersion() + ChatColor.BLUE;
		ChatColor color = ChatColor.BLUE;
		String authors = "";
		// Joins the author names in gray with blue separators: for authors A and B this yields
		// gray A, a blue comma, gray B, then a trailing blue code so the text after it is blue.
		for (int i = 0; i < getDescription().getAuthors().size(); i++) {
			authors += ChatColor.GRAY + getDescription().getAuthors().get(i);
			if (i == (getDescription().getAuthors().size() - 1))
				authors += color;
			else
				authors += color + ", ";
		}
		String credit = ChatColor.BLUE + "-*-=-*- " + pluginName + " -*-=-*-\n"
				+ "Made by: " + ChatColor.GRAY + authors;
		String bottom = PREFIX + ChatColor.BLUE + "-*-=-*-*-=-*-*-=-*-*-=-*-*-=-";
		sendMessage(sender, credit);
		for (String command : getDescription().getCommands().keySet()) {
			Map<?, ?> dec = getDescription().getCommands().get(command);
			Object description = dec.get("description");
			Object usage = dec.get("usage");

			// The continue skips the generic usage line for this command, because its subcommand
			// list has already been sent.
			if (command.equalsIgnoreCase("CC")) {
				sender.sendMessage(ChatColor.GREEN + "/cc" + ChatColor.BLUE
						+ " - " + ChatColor.GREEN
						+ "Main command for CClearChat");
				sender.sendMessage(ChatColor.GREEN + "/cc all"
						+ ChatColor.BLUE + " - " + ChatColor.GREEN
						+ "Clears chat for all players");
				sender.sendMessage(ChatColor.GREEN + "/cc clear"
						+ ChatColor.BLUE + " - " + ChatColor.GREEN
						+ "Clears chat for yourself");
				sender.sendMessage(ChatColor.GREEN + "/cc clear <player>"
						+ ChatColor.BLUE + " - " + ChatColor.GREEN
						+ "Clears a specified player's chat");
				sender.sendMessage(ChatColor.GREEN + "/cc lock" + ChatColor.BLUE
						+ " - " + ChatColor.GREEN + "Locks/Unlocks the chat");
				sender.sendMessage(ChatColor.GREEN + "/cc prefix <prefix>"
						+ ChatColor.BLUE + " - " + ChatColor.GREEN
						+ "Changes the prefix of the plugin");
				sender.sendMessage(ChatColor.GREEN + "/cc reload"
						+ ChatColor.BLUE + " - " + ChatColor.GREEN
						+ "Reloads CClearChat's config.yml");
				sender.sendMessage(bottom);
				continue;
			}
			sender.sendMessage(command + ":" + usage + ChatColor.BLUE + " - "
					+ ChatColor.GREEN + description);
		}
	}

}
