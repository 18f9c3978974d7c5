package com.quamelix.smartcore.events;

import com.quamelix.smartcore.SmartCore;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class UpdateNotifier implements Listener {
	
	Plugin plugin = SmartCore.getPlugin(SmartCore.class);
	
	// The version that updateCheck.url answered, when it differs from the running one.
	private String newVersion;
	
	/**
	 * Reads the first line at updateCheck.url, which answers the newest version as plain text. An
	 * empty URL turns the check off, and a failed check does not stop the plugin from enabling.
	 */
	public void check() {
		String url = plugin.getConfig().getString("updateCheck.url");
		if(url == null || url.isEmpty()) {
			return;
		}
		try(BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url).openStream()))) {
			String latest = reader.readLine();
			if(latest != null && !latest.trim().equals(plugin.getDescription().getVersion())) {
				newVersion = latest.trim();
				Bukkit.getServer().getConsoleSender().sendMessage(notice());
			}
		} catch (IOException e) {
			Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "The update check failed: " + e);
		}
	}
	
	private String notice() {
		return ChatColor.YELLOW + "SmartCore " + newVersion + " is out" + ChatColor.WHITE + " (running " + plugin.getDescription().getVersion() + ")";
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		if(newVersion != null && event.getPlayer().hasPermission("smartcore.admin.update")) {
			event.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("prefix")) + " " + notice());
		}
	}

}
