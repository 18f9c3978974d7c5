/*
 * Handles the sun and rain commands for players. Each is checked first against its config flag,
 * then against a permission. On success it sets the storm state of the player's current world and
 * sends a language message with %prefix% and %world% filled in. Console senders and other command
 * names get no reply.
 */
package com.quamelix.smartcore.commands;

import com.quamelix.smartcore.SmartCore;
import com.quamelix.smartcore.files.Language;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class WeatherCommands implements CommandExecutor {
	
	Plugin plugin = SmartCore.getPlugin(SmartCore.class);
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(sender instanceof Player) {
			if(cmd.getName().equalsIgnoreCase("sun")) {
				// The enable flag is checked before the permission, so a disabled command reports
				// commandDisabled even to players who lack the permission.
				if(plugin.getConfig().getBoolean("weather.enableSun")) {
					if(sender.hasPermission("smartcore.weather.sun")) {
						Player player = (Player) sender;
						// Only the world the player stands in is changed; other worlds keep their
						// weather.
						player.getLocation().getWorld().setStorm(false);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("weather.sun").replace("%prefix%", plugin.getConfig().getString("prefix")).replace("%world%", player.getLocation().getWorld().getName())));
					} else {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("noPermission").replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
					}
				} else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("commandDisabled").replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
				}
			} else if(cmd.getName().equalsIgnoreCase("rain")) {
				if(plugin.getConfig().getBoolean("weather.enableRain")) {
					if(sender.hasPermission("smartcore.weather.rain")) {
						Player player = (Player) sender;
						player.getLocation().getWorld().setStorm(true);
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("weather.rain").replace("%prefix%", plugin.getConfig().getString("prefix")).replace("%world%", player.getLocation().getWorld().getName())));
					} else {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("noPermission").replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
					}
				} else {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("commandDisabled").replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
				}
			}
		}
		
		// True is returned on every path, so Bukkit never prints the command's usage text, even
		// for console senders.
		return true;
	}

}
