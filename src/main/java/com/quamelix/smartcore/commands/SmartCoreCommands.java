/*
 * Handles /smartcore for player senders and picks a sub-action from the exact argument shape.
 * "reload" re-reads config.yml and the language file, "help" and "help admin" print their menus
 * under separate permissions, no arguments gets notEnoughArgs, and every other shape gets
 * unknownArgs. Messages come from the language file, with placeholders replaced from config.yml
 * before & colour codes are translated. Senders that are not players get no reply, and true is
 * returned on every path.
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

public class SmartCoreCommands implements CommandExecutor {

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

    // The pattern variable needs Java 16 or later; the console and command blocks skip everything
    // below.
    if (sender instanceof Player player) {

      // Fetched on each call; getConfig() on it returns whatever the last reloadConfig loaded.
      Plugin plugin = SmartCore.getPlugin(SmartCore.class);

      if (cmd.getName().equalsIgnoreCase("smartcore")) {
        // Sub-commands match case-insensitively, so /smartcore RELOAD works. Each branch also
        // tests an exact length, so /smartcore help x has length 2, fails the admin test and falls
        // through to unknownArgs.
        if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
          if (player.hasPermission("smartcore.admin.reload")) {
            // Both files are reloaded before the reply is built, so the confirmation already uses
            // the new reload text and prefix.
            plugin.reloadConfig();
            Language.reload();
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("reload")
                    .replace("%prefix%", plugin.getConfig().getString("prefix"))));
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("noPermission")
                    .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
          }
        }
        else if (args.length == 1 && args[0].equalsIgnoreCase("help")) {
          // Without this node the player gets noPermission, as in the admin branch.
          if (sender.hasPermission("smartcore.help") ) {
            // When spaceBeforeHelp is true, a blank line is sent before and after the menu,
            // framing it in chat.
            if (plugin.getConfig().getBoolean("spaceBeforeHelp"))
              sender.sendMessage(" ");
            // Help lines only get colour translation; no %prefix% or other placeholder in them is
            // replaced.
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("help.helpTitle")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("help.helpSubTitle")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("help.helpLine1")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("help.helpLine2")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("help.helpLine3")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("help.helpLine4")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("help.helpLine5")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("help.helpLine6")));
            if (plugin.getConfig().getBoolean("spaceBeforeHelp"))
              sender.sendMessage(" ");
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("noPermission")
                    .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
          }
        }
        else if (args.length == 2 && args[0].equalsIgnoreCase("help") && args[1].equalsIgnoreCase("admin")) {
          // The admin menu uses its own node, so a player can have the plain help without the
          // admin one.
          if (player.hasPermission("smartcore.admin.help")) {
            if (plugin.getConfig().getBoolean("spaceBeforeHelp"))
              sender.sendMessage(" ");
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("adminhelp.adminTitle")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("adminhelp.adminSubTitle")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("adminhelp.adminLine1")));
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("adminhelp.adminLine2")));
            if (plugin.getConfig().getBoolean("spaceBeforeHelp"))
              sender.sendMessage(" ");
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("noPermission")
                    .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
          }
        }
        else if (args.length == 0) {
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("notEnoughArgs")
                  .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
        } else {
          // The list of valid sub-commands is a fixed literal, not part of the template, so it
          // stays in English whatever language.yml contains.
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&',Language.get().getString("unknownArgs")
                  .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))
                  .replace("%unknown-args%", "Help, Reload")));
        }
      }
    }
    return true;
  }
}
