/*
 * Handles /day and /night for player senders. It checks the command's toggle in config.yml and its
 * permission, then sets the time of the world the sender is standing in. The reply names that
 * world through %world%. A disabled command gets commandDisabled and a missing permission gets
 * noPermission, while senders that are not players get nothing.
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

public class TimeCommands implements CommandExecutor {

  /**
   * Read once per executor; config values are still looked up on every command, so a reload
   * changes the toggles and prefixes.
   */
  Plugin plugin = SmartCore.getPlugin(SmartCore.class);

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

    if (sender instanceof Player) {
      if (cmd.getName().equalsIgnoreCase("day")) {
        if (plugin.getConfig().getBoolean("time.enableDay")) {
          if (sender.hasPermission("smartcore.time.day")) {
            // Only the sender's own world changes; other worlds keep their time.
            Player player = (Player) sender;

            // Game time runs in ticks, 24000 per day, and 1000 is the value the vanilla /time set
            // day command uses.
            player.getLocation().getWorld().setTime(1000);
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("time.day")
                    .replace("%prefix%", plugin.getConfig().getString("prefix"))
                    .replace("%world%", player.getLocation().getWorld().getName())));
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("noPermission")
                    .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
          }
        } else {
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("commandDisabled")
                  .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
        }
      } else if (cmd.getName().equalsIgnoreCase("night")) {
        if (plugin.getConfig().getBoolean("time.enableNight")) {
          if (sender.hasPermission("smartcore.time.night")) {
            Player player = (Player) sender;

            // 18000 ticks is midnight, the middle of the night phase.
            player.getLocation().getWorld().setTime(18000);
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("time.night")
                    .replace("%prefix%", plugin.getConfig().getString("prefix"))
                    .replace("%world%", player.getLocation().getWorld().getName())));
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("noPermission")
                    .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
          }
        } else {
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("commandDisabled")
                  .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
        }
      }
    }

    // Returning true on every path keeps Bukkit from printing the usage text from plugin.yml.
    return true;
  }
}
