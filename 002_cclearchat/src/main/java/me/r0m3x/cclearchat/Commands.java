/*
 * Executor for /cc. It checks cc.use, then tests args[0] against each subcommand in turn (lock,
 * reload, clear, prefix, all), and each branch checks its own permission. No arguments, or "info",
 * show the help text. The branches read and rewrite the static message fields and chatlock held in
 * CC, which Chat also reads.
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
			// This gate covers every subcommand and the help text.
			if (!sender.hasPermission("cc.use")) {
				CC.sendMessage(sender, "You don't have permission for that command");
				return true;
			}
			
			// A subcommand that matches none of the branches below reaches the final return true
			// with no output.
			if(args.length >= 1 && !args[0].equalsIgnoreCase("info")){
				// Locks/Unlocks the chat
				if (args[0].equalsIgnoreCase("lock")) {
					if (sender.hasPermission("cc.lock")) {
						// Toggles the lock. The lock or unlock message is broadcast with %player%
						// set to the sender's name.
						if(!CC.chatlock) {
							CC.broadcastMessage(CC.LOCK_CHAT_MESSAGE
									.replaceAll("%player%", sender.getName()));
							CC.chatlock = true;
						}else if(CC.chatlock){
							CC.broadcastMessage(CC.UNLOCK_CHAT_MESSAGE
									.replaceAll("%player%", sender.getName()));
							CC.chatlock = false;
						}
					}
				}

				// Reloads the config
				if (args[0].equalsIgnoreCase("reload")) {
					if (!sender.hasPermission("cc.reload")) {
						CC.sendMessage(sender, "You don't have permission for that command");
						return true;
					}
					// reloadConfig only rereads the file, so each cached translated field has to
					// be recomputed, or the old text would keep being sent.
					CC.getInstancia().reloadConfig();

					CC.PREFIX = ChatColor.translateAlternateColorCodes(
							'&',
							CC.getInstancia().getConfig()
									.getString("Prefix"));
					CC.GLOBAL_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes(
							'&',
							CC.getInstancia().getConfig()
									.getString("Global_Chat_Message"));
					CC.LOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes(
							'&',
							CC.getInstancia().getConfig()
									.getString("Lock_Chat_Message"));
					CC.UNLOCK_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes(
							'&',
							CC.getInstancia().getConfig()
									.getString("Unlock_Chat_Message"));
					CC.OWN_CHAT_MESSAGE = ChatColor.translateAlternateColorCodes(
							'&',
							CC.getInstancia().getConfig()
									.getString("Own_Chat_Message"));
					CC.PLAYER_CHAT_MESSAGE = ChatColor
							.translateAlternateColorCodes('&', CC
									.getInstancia().getConfig()
									.getString("Player_Chat_Message"));

					CC.LOCKED_CHAT_MESSAGE = ChatColor
							.translateAlternateColorCodes('&', CC
									.getInstancia().getConfig()
									.getString("Locked_Chat_Message"));
					CC.sendMessage(sender, "Config has been reloaded");
				}

				// Clears own or someone's chat
				if (args[0].equalsIgnoreCase("clear")) {
					// With no target, only a player can clear their own chat, and the console gets
					// an error instead.
					if (!(args.length >= 2)) {
						if (sender instanceof Player) {
							if (!sender.hasPermission("cc.me")) {
								CC.sendMessage(sender, "You don't have permission for that command");
								return true;
							} else {
								CC.clearChat(sender);
								CC.sendMessage(sender, 
										CC.OWN_CHAT_MESSAGE.replaceAll(
												"%player%", sender.getName()));
								return true;
							}
						} else {
							CC.sendMessage(sender, "That command does not work in the console");
						}
						return true;
					} else if (args.length > 1) {
						if (!sender.hasPermission("cc.other")) {
							CC.sendMessage(sender, "You don't have permission for that command");
							return true;
						}
						Player player;
						// matchPlayer matches partial names and the first match is used, so "ste"
						// can select a player named Steve.
						if (Bukkit.matchPlayer(args[1]).size() > 0) {
							player = Bukkit.matchPlayer(args[1]).get(0);
						} else {
							CC.sendMessage(sender, "Player not found");
							return true;
						}
						CC.clearChat(player);
						// The cleared player is told who did it, because %player% is replaced by
						// the sender's name, not the target's.
						CC.sendMessage(
								player,
								CC.PLAYER_CHAT_MESSAGE.replaceAll("%player%",
										sender.getName()));
					}
					return true;
				}

				// Changes plugin prefix
				if (args[0].equalsIgnoreCase("prefix")) {
					// Exactly one word is accepted, so a prefix containing spaces splits into more
					// arguments and gets the syntax message.
					if (args.length == 2) {
						if (sender.hasPermission("cc.prefix")) {
							// The raw '&' text is stored and saved, so color codes survive a
							// reload, while the in-memory PREFIX holds the translated form.
							Bukkit.getPluginManager()
									.getPlugin("CClearChat")
									.getConfig()
									.set("Prefix",
											args[1]);
							Bukkit.getPluginManager()
									.getPlugin("CClearChat").saveConfig();
							CC.PREFIX = ChatColor.translateAlternateColorCodes(
									'&',
									args[1]);
							CC.sendMessage(sender,
									"Prefix has been changed to: "
											+ CC.PREFIX);
						} else {
							CC.sendMessage(sender, "You don't have permission for that command");
						}
					} else {
						CC.sendMessage(sender, "Syntax: /cc prefix <prefix>");
					}
				}

				// Clears everyones chat
				if (args[0].equalsIgnoreCase("all")) {
					if (!sender.hasPermission("cc.all")) {
						CC.sendMessage(sender, "You don't have permission for that command");
						return true;
					}
					// Every online player is cleared first, then one broadcast reaches them all.
					for (Player p : Bukkit.getOnlinePlayers()) {
						CC.clearChat(p);
					}
					CC.broadcastMessage(
							CC.GLOBAL_CHAT_MESSAGE.replaceAll("%player%",
									sender.getName()));
				}
				// Returning true stops Bukkit from printing the command's usage line.
				return true;
			}
			
			plugin.showHelp(sender);
			
			return true;
		}
		// Reached only if this executor handles a command other than "cc", and false makes Bukkit
		// show that command's usage.
		CC.sendMessage(sender, ChatColor.RED+"That command was not found");
		return false;
	}

}
