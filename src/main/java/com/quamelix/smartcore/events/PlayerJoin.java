/*
 * Replaces the join and quit broadcasts with configured text, translating & colour codes and
 * replacing %player% with the player's name. It can also send a private message to the joining
 * player. Each message has its own config flag, and when a flag is false that message is left as
 * it was.
 */
package com.quamelix.smartcore.events;

import com.quamelix.smartcore.SmartCore;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class PlayerJoin implements Listener {
	
	Plugin plugin = SmartCore.getPlugin(SmartCore.class);
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		if(plugin.getConfig().getBoolean("welcome.join.enabled")) {
			event.setJoinMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("welcome.join.message").replace("%player%", event.getPlayer().getName())));
		}
		
		if(plugin.getConfig().getBoolean("welcome.join.private.enabled")) {
			// This private message gets only colour translation, with no %player% substitution.
			event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("welcome.join.private.message")));
		}
	}
	
	@EventHandler
	public void onPlayerLeave(PlayerQuitEvent event) {
		if(plugin.getConfig().getBoolean("welcome.leave.enabled")) {
			event.setQuitMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("welcome.leave.message").replace("%player%", event.getPlayer().getName())));
		}
	}

}
