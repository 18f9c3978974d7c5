package com.quamelix.smartcore.events;

import com.quamelix.smartcore.SmartCore;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.plugin.Plugin;

public class ChatFormat implements Listener {
	
	Plugin plugin = SmartCore.getPlugin(SmartCore.class);
	
	/**
	 * %player% becomes the sender's name, while %prefix% and %suffix% are rewritten to
	 * %vault_prefix% and %vault_suffix% rather than resolved here.
	 */
	@EventHandler
	public void chatFormat(PlayerChatEvent event) {
		// the format string goes through String.format, so '%' in the message and in the rewritten placeholders must be escaped
		event.setFormat(ChatColor.translateAlternateColorCodes('&', (plugin.getConfig().getString("chatformat.format").replace("%prefix%", "%%vault_prefix%%").replace("%player%", event.getPlayer().getName()).replace("%suffix%", "%%vault_suffix%%").replace("%message%", event.getMessage().replace("%", "%%")))));
	}

}
