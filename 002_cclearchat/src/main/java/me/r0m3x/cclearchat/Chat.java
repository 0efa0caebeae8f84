/*
 * Cancels each chat message sent while CC.chatlock is set, unless the player has cc.lock.bypass,
 * and sends the player LOCKED_CHAT_MESSAGE with %player% replaced by their own name.
 */
package me.r0m3x.cclearchat;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class Chat implements Listener {

	@EventHandler
	public void onChat(AsyncPlayerChatEvent e) {
		if (CC.chatlock && !e.getPlayer().hasPermission("cc.lock.bypass")) {
			e.setCancelled(true);
			CC.sendMessage(
					e.getPlayer(),
					CC.LOCKED_CHAT_MESSAGE.replaceAll("%player%",
							e.getPlayer().getName()));
		}
	}
}
