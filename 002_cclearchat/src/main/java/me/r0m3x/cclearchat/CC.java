/*
 * Main plugin class for a chat-clearing and chat-locking plugin. onEnable loads config.yml, turns
 * its message strings into color-translated static fields, then registers Commands for the "CC"
 * command and Chat as a chat listener. Chat and Commands read those static fields, and Commands
 * also rewrites them. chatlock is volatile because Chat reads it on asynchronous chat threads
 * while Commands writes it from command handling.
 */
package me.r0m3x.cclearchat;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class CC extends JavaPlugin implements Listener {
	public static volatile boolean chatlock = false;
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

	@Override
	public void onEnable() {
		// Defaults from the bundled config are merged in and config.yml is written if absent, so
		// the keys read below exist before any getString call.
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		// Set before the executor is registered, because Commands reaches the plugin through
		// getInstancia() when reloading.
		instancia = this;

		// '&' codes become real color codes once here, so later sends only concatenate strings.
		PREFIX = ChatColor.translateAlternateColorCodes('&',
				getConfig().getString("Prefix"));
		GLOBAL_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',
				getConfig().getString("Global_Chat_Message"));
		LOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',
				getConfig().getString("Lock_Chat_Message"));
		UNLOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',
				getConfig().getString("Unlock_Chat_Message"));
		OWN_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',
				getConfig().getString("Own_Chat_Message"));
		PLAYER_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',
				getConfig().getString("Player_Chat_Message"));
		LOCKED_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',
				getConfig().getString("Locked_Chat_Message"));

		// The command has to be declared in plugin.yml, otherwise getCommand returns null.
		this.getCommand("CC").setExecutor(new Commands(this));
		Bukkit.getServer().getPluginManager()
				.registerEvents(new Chat(), this);
	}

	@Override
	public void onDisable() {
		// Writes the in-memory config, which holds any prefix set through /cc prefix.
		saveConfig();
	}

	public static CC getInstancia() {
		return instancia;
	}

	/**
	 * PREFIX is read on each call, so a reload or a prefix change applies to the next message.
	 */
	public static void sendMessage(CommandSender player, String message) {
		player.sendMessage(PREFIX + message);
	}

	public static void broadcastMessage(String message) {
		Bukkit.broadcastMessage(PREFIX + message);
	}

	public static void clearChat(CommandSender player) {
		// Sends 242 empty lines so that earlier messages scroll out of the recipient's visible
		// chat.
		for (int i = 0; i < 242; i++) {
			player.sendMessage("");
		}
	}

	/**
	 * Sends a header built from plugin.yml (name, version, authors), then one entry per declared
	 * command. "CC" gets a fixed list of subcommands plus a footer, and any other command prints
	 * its plugin.yml usage and description.
	 */
	public void showHelp(CommandSender sender) {
		String pluginName = ChatColor.AQUA + this.getDescription().getName()
				+ " v" + this.getDescription().getVersion() + ChatColor.BLUE;
		ChatColor color = ChatColor.BLUE;
		String authors = "";

		for (int i = 0; i < this.getDescription().getAuthors().size(); i++) {
			authors += ChatColor.GRAY + this.getDescription().getAuthors().get(i);
			
			// A comma goes only between authors. For example, authors [A, B] give "A, B" with no
			// trailing comma.
			if(i == this.getDescription().getAuthors().size()-1){
				authors+=color;
			}else{
				authors+=color + ", ";
			}
		}

		String credit = ChatColor.BLUE + "-*-=-*- " + pluginName + " -*-=-*-\n"
				+ "Made by: " + ChatColor.GRAY + authors;
		String bottom = PREFIX + ChatColor.BLUE
				+ "-*-=-*-*-=-*-*-=-*-*-=-*-*-=-";

		sendMessage(sender, credit);

		for (String command : this.getDescription().getCommands().keySet()) {
			
			Map dec = this.getDescription().getCommands().get(command);

			Object description = dec.get("description");
			Object usage = dec.get("usage");
			
			if(command.equalsIgnoreCase("CC")){
				sender.sendMessage(ChatColor.GREEN+"/cc"+ChatColor.BLUE+" - "+ChatColor.GREEN+"Main command for CClearChat");
				sender.sendMessage(ChatColor.GREEN+"/cc all"+ChatColor.BLUE+" - "+ChatColor.GREEN+"Clears chat for all players");
				sender.sendMessage(ChatColor.GREEN+"/cc clear"+ChatColor.BLUE+" - "+ChatColor.GREEN+"Clears chat for yourself");
				sender.sendMessage(ChatColor.GREEN+"/cc clear <player>"+ChatColor.BLUE+" - "+ChatColor.GREEN+"Clears a specified player's chat");
				sender.sendMessage(ChatColor.GREEN+"/cc lock"+ChatColor.BLUE+" - "+ChatColor.GREEN+"Locks/Unlocks the chat");
				sender.sendMessage(ChatColor.GREEN+"/cc prefix <prefix>"+ChatColor.BLUE+" - "+ChatColor.GREEN+"Changes the prefix of the plugin");
				sender.sendMessage(ChatColor.GREEN+"/cc reload"+ChatColor.BLUE+" - "+ChatColor.GREEN+"Reloads CClearChat's config.yml");
				sender.sendMessage(bottom);
				// Skips the generic line so CC is not listed a second time.
				continue;
			}
			
			sender.sendMessage(command + ":" + usage + ChatColor.BLUE + " - " + ChatColor.GREEN + description);

		}

	}
}
