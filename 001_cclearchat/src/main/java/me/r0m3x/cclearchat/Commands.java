/*
 * Handles /cc by first checking cc.use and then dispatching on the first argument to help, lock,
 * reload, clear, prefix or all. Each branch checks its own permission and reads or writes the
 * static state in CC, so changes to chatlock, PREFIX and the templates take effect for Chat and
 * for later messages at once. Branches that don't return fall through to the later argument
 * checks, which can't match, and end at the shared return true.
 */
package me.r0m3x.cclearchat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Commands implements CommandExecutor {

	private CC plugin;

	public Commands(CC plugin) {
		this.plugin = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label,
			String[] args) {

		if (cmd.getName().equalsIgnoreCase("cc")) {
			if (!sender.hasPermission("cc.use")) {
				CC.sendMessage(sender, "You don't have permission for that command");
				return true;
			}
			// No argument, or info, shows the help built from plugin.yml.
			if (args.length < 1 || args[0].equalsIgnoreCase("info")) {
				plugin.showHelp(sender);
				return true;
			}

			// Without cc.lock this branch is skipped with no message, and the command still ends
			// at return true.
			if (args[0].equalsIgnoreCase("lock") && sender.hasPermission("cc.lock")) {
				if (CC.chatlock == false) {
					CC.broadcastMessage(CC.LOCK_CHAT_MESSAGE.replaceAll("%player%",sender.getName()));
					CC.chatlock = true;
				} else if (CC.chatlock == true) {
					CC.broadcastMessage(CC.UNLOCK_CHAT_MESSAGE.replaceAll("%player%",sender.getName()));
					CC.chatlock = false;
				}
			}
			if (args[0].equalsIgnoreCase("reload")) {
				if (!sender.hasPermission("cc.reload")) {
					CC.sendMessage(sender, "You don't have permission for that command");
					return true;
				} else {
					// Re-reads config.yml and repeats onEnable's field loads, so any template
					// added there must also be added here or reload won't refresh it.
					CC.getInstancia().reloadConfig();
					CC.metrics = CC.getInstancia().getConfig().getBoolean("Metrics");
					CC.PREFIX = ChatColor.translateAlternateColorCodes('&',CC.getInstancia().getConfig().getString("Prefix"));
					CC.GLOBAL_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',CC.getInstancia().getConfig().getString("Global_Chat_Message"));
					CC.LOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',CC.getInstancia().getConfig().getString("Lock_Chat_Message"));
					CC.UNLOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',CC.getInstancia().getConfig().getString("Unlock_Chat_Message"));
					CC.OWN_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',CC.getInstancia().getConfig().getString("Own_Chat_Message"));
					CC.PLAYER_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',CC.getInstancia().getConfig().getString("Player_Chat_Message"));
					CC.LOCKED_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes('&',CC.getInstancia().getConfig().getString("Locked_Chat_Message"));
					CC.sendMessage(sender, "Config has been reloaded");
				}
			}
			if (args[0].equalsIgnoreCase("clear")) {
				// The two conditions cover every length, so clear always returns inside one of
				// them.
				if (args.length < 2) { // cc clear
					if (!(sender instanceof Player)) {
						CC.sendMessage(sender, "That command does not work in the console");
						return true;
					}
					if (!sender.hasPermission("cc.me")) {
						CC.sendMessage(sender,"You don't have permission for that command");
						return true;
					}
					CC.clearChat(sender);
					CC.sendMessage(sender, CC.OWN_CHAT_MESSAGE.replaceAll("%player%",sender.getName()));
					return true;
				}
				if (args.length > 1) { // cc clear <player>
					if (!sender.hasPermission("cc.other")) {
						CC.sendMessage(sender,"You don't have permission for that command");
						return true;
					}
					// matchPlayer can return several partial-name matches and the first one
					// becomes the target, so /cc clear st clears whichever matching player is
					// first in that list.
					if (Bukkit.matchPlayer(args[1]).size() <= 0) {
						CC.sendMessage(sender, "Player not found");
						return true;
					}
					Player player = Bukkit.matchPlayer(args[1]).get(0);
					CC.clearChat(player);
					// The target is told, with %player% replaced by the sender's name rather than
					// their own.
					CC.sendMessage(player,CC.PLAYER_CHAT_MESSAGE.replaceAll("%player%",sender.getName()));
					return true;
				}
			}
			if (args[0].equalsIgnoreCase("prefix")) {
				if (args.length == 2) {
					if (sender.hasPermission("cc.prefix")) {
						// The raw argument plus a trailing space is saved to the config, and only
						// the in-memory copy is colour-translated. A prefix containing spaces
						// splits into several arguments and fails the length check.
						Bukkit.getPluginManager().getPlugin("CClearChat").getConfig().set("Prefix", args[1] + " ");
						Bukkit.getPluginManager().getPlugin("CClearChat").saveConfig();
						CC.PREFIX = ChatColor.translateAlternateColorCodes('&',(args[1] + " "));
						CC.sendMessage(sender, "Prefix has been changed to: "+ CC.PREFIX);
					} else {
						CC.sendMessage(sender,"You don't have permission for that command");
					}
				} else {
					CC.sendMessage(sender, "Syntax: /cc prefix <prefix>");
				}
			}
			if (args[0].equalsIgnoreCase("all")) {
				if (!sender.hasPermission("cc.all")) {
					CC.sendMessage(sender, "You don't have permission for that command");
					return true;
				}
				// Every online player gets the blank lines first, so the broadcast notice below
				// appears after them.
				for (Player p : Bukkit.getOnlinePlayers()) {
					CC.clearChat(p);
				}
				CC.broadcastMessage(CC.GLOBAL_CHAT_MESSAGE.replaceAll("%player%",sender.getName()));
			}
			return true;
		}

		CC.sendMessage(sender, ChatColor.RED + "That command was not found");
		return false;
	}
}
