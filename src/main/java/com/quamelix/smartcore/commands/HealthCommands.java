/*
 * Handles /heal and /feed for player senders. Each command runs through the same chain of checks:
 * the command's toggle in config.yml, its base permission, then the argument count. It then
 * restores either the sender or, with one argument and the extra "other" permission, an online
 * target. Replies are built from language templates: %prefix% or %error-prefix% come from
 * config.yml and %player% is filled in, then & colour codes are translated. Senders that are not
 * players get no reply.
 */
package com.quamelix.smartcore.commands;

import com.quamelix.smartcore.SmartCore;
import com.quamelix.smartcore.files.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class HealthCommands implements CommandExecutor {

  /**
   * Looked up once when the executor is built, but config values are still read on every command,
   * so changes made through /smartcore reload take effect without new executors.
   */
  Plugin plugin = SmartCore.getPlugin(SmartCore.class);
  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

    if (sender instanceof Player) {
      // Dispatch uses cmd.getName(), the registered name, so aliases of heal land here too; any
      // other name routed to this executor gets no reply.
      if (cmd.getName().equalsIgnoreCase("heal")) {
        if (plugin.getConfig().getBoolean("health.enableHeal")) {
          if (sender.hasPermission("smartcore.health.heal")) {
            // Zero arguments target the sender and exactly one names a target; any other count
            // ends with the noPermission reply in the last else of this chain.
            if (args.length == 0) {
              Player player = (Player) sender;
              // 20 is full health at the default maximum of 20 (ten hearts); this is a fixed
              // value, not read from the player's max-health attribute.
              player.setHealth(20);
              player.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("heal.heal")
                      .replace("%prefix%", plugin.getConfig().getString("prefix"))));
            }
            else if (args.length == 1) {
              if (sender.hasPermission("smartcore.other.heal")) {
                // Bukkit.getPlayer only finds online players and also accepts a unique leading
                // part of a name, so /heal Ste can heal Steve; null means nobody matched.
                Player otherPlayer = Bukkit.getPlayer(args[0]);

                if (otherPlayer != null) {
                  otherPlayer.setHealth(20);
                  // The target's message puts the sender's name in %player%, and the sender's
                  // confirmation puts the target's name there. A sender who names themselves gets
                  // both messages.
                  otherPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("heal.healOther")
                          .replace("%prefix%", plugin.getConfig().getString("prefix"))
                          .replace("%player%", sender.getName())));
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("heal.setHealOther")
                          .replace("%prefix%", plugin.getConfig().getString("prefix"))
                          .replace("%player%", otherPlayer.getName())));
                } else {
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("notAPlayer")
                          .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
                }

              } else {
                // Having smartcore.health.heal is not enough to act on someone else;
                // smartcore.other.heal is checked separately.
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("noPermission")
                        .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
              }
            } else {
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("noPermission")
                      .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
            }
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("noPermission")
                    .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
          }
        } else {
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("commandDisabled")
                  .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
        }
      } else if (cmd.getName().equalsIgnoreCase("feed")) {
        // The feed branch mirrors heal step for step, with its own config toggle and permission
        // nodes, so keep the two in step when changing either.
        if (plugin.getConfig().getBoolean("health.enableFeed")) {
          if (sender.hasPermission("smartcore.health.feed")) {
            if (args.length == 0) {
              Player player = (Player) sender;
              // Only the hunger bar is set to its full 20; saturation and exhaustion stay as they
              // were.
              player.setFoodLevel(20);
              player.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("feed.feed")
                      .replace("%prefix%", plugin.getConfig().getString("prefix"))));
            }
            else if (args.length == 1) {
              if (sender.hasPermission("smartcore.other.feed")) {
                Player otherPlayer = Bukkit.getPlayer(args[0]);

                if (otherPlayer != null) {
                  otherPlayer.setFoodLevel(20);
                  otherPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("feed.feedOther")
                          .replace("%prefix%", plugin.getConfig().getString("prefix"))
                          .replace("%player%", sender.getName())));
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("feed.setFeedOther")
                          .replace("%prefix%", plugin.getConfig().getString("prefix"))
                          .replace("%player%", otherPlayer.getName())));
                } else {
                  sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("notAPlayer")
                          .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
                }

              } else {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("noPermission")
                        .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
              }
            } else {
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("noPermission")
                      .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
            }
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("noPermission")
                    .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
          }
        } else {
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("commandDisabled")
                  .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
        }
      }
    }

    // Returning true on every path, including for non-player senders, keeps Bukkit from printing
    // the usage text from plugin.yml.
    return true;
  }
}
