/*
 * Enforces the chat lock that /cc lock sets, and sends a fixed message when one hard-coded player
 * name joins; CC registers it in onEnable.
 */
package me.r0m3x.cclearchat;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;

public class Chat implements Listener {

	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		if (e.getPlayer().getName().equalsIgnoreCase("SampleDev")) {
			e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&',"&a&lThis server is using your plugin!"));
		}
	}

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		if (CC.chatlock == true && !e.getPlayer().hasPermission("cc.lock.bypass")) {
			// Cancelling keeps the message from reaching anyone, and only the sender is told, with
			// %player% replaced by their own name.
			e.setCancelled(true);
			CC.sendMessage(e.getPlayer(),CC.LOCKED_CHAT_MESSAGE.replaceAll("%player%",e.getPlayer().getName()));
		}
	}
}
