/*
 * Routes the four gamemode commands from player senders to one shared method, which builds its
 * config switch, permission nodes and message keys from the command name. That method sets the
 * sender's gamemode when there are no arguments, or one online player's when there is one. Each
 * failed check answers the sender with one colour-coded message from language.yml, with %prefix%
 * or %error-prefix% filled in from config.yml. Language.setup must have run before any command
 * arrives, since Language.get() holds null until then.
 */
package com.quamelix.smartcore.commands;

import com.quamelix.smartcore.SmartCore;
import com.quamelix.smartcore.files.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Handles /gmc, /gms, /gma and /gmsp with the same branches as /heal. Always returns true.
 */
public class GamemodeCommands implements CommandExecutor {

  /**
   * Config is read through this on every command rather than cached, so a reloaded config takes
   * effect at once.
   */
  Plugin plugin = SmartCore.getPlugin(SmartCore.class);

  @Override
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

    // Console senders get no reply.
    if (sender instanceof Player) {
      // getName() is the plugin.yml command name, not the typed label, so an alias still reaches
      // its branch.
      if (cmd.getName().equalsIgnoreCase("gmc")) {
        setGamemode(sender, args, "gmc", GameMode.CREATIVE);
      } else if (cmd.getName().equalsIgnoreCase("gms")) {
        setGamemode(sender, args, "gms", GameMode.SURVIVAL);
      } else if (cmd.getName().equalsIgnoreCase("gma")) {
        setGamemode(sender, args, "gma", GameMode.ADVENTURE);
      } else if (cmd.getName().equalsIgnoreCase("gmsp")) {
        setGamemode(sender, args, "gmsp", GameMode.SPECTATOR);
      }
    }

    // Returning true stops Bukkit from printing the command's usage text, and this holds for
    // console senders too.
    return true;
  }

  /**
   * The config switch (gamemode.enableGmc), the nodes (smartcore.gamemode.gmc, smartcore.other.gmc)
   * and the message keys (gmc.gmc, gmc.gmcOther, gmc.setGmcOther) are all named after the command.
   */
  private void setGamemode(CommandSender sender, String[] args, String name, GameMode gameMode) {
    // For "gmsp" this gives "Gmsp", hence the switch gamemode.enableGmsp and the key
    // gmsp.setGmspOther.
    String capitalized = name.substring(0, 1).toUpperCase() + name.substring(1);
    // The checks run switch first, then base node, then argument count, so a disabled command
    // answers commandDisabled even without permission. A switch with no value and no default reads
    // as false.
    if (plugin.getConfig().getBoolean("gamemode.enable" + capitalized)) {
      if (sender.hasPermission("smartcore.gamemode." + name)) {
        if (args.length == 0) {
          ((Player) sender).setGameMode(gameMode);
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString(name + "." + name)
                  .replace("%prefix%", plugin.getConfig().getString("prefix"))));
        } else if (args.length == 1) {
          if (sender.hasPermission("smartcore.other." + name)) {
            // Bukkit falls back on a case-insensitive name prefix, so "alex" finds Alex. Replies
            // use getName, not args[0].
            Player otherPlayer = Bukkit.getPlayer(args[0]);

            // Naming oneself also takes this branch, so the sender gets both the Other message and
            // the confirmation.
            if (otherPlayer != null) {
              otherPlayer.setGameMode(gameMode);
              otherPlayer.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString(name + "." + name + "Other")
                      .replace("%prefix%", plugin.getConfig().getString("prefix"))
                      .replace("%player%", sender.getName())));
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString(name + ".set" + capitalized + "Other")
                      .replace("%prefix%", plugin.getConfig().getString("prefix"))
                      .replace("%player%", otherPlayer.getName())));
            } else {
              sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("notAPlayer")
                      .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
            }
          } else {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("noPermission")
                    .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
          }
        } else {
          // Two or more arguments get the noPermission message, as in /heal.
          sender.sendMessage(ChatColor.translateAlternateColorCodes('&', Language.get().getString("noPermission")
                  .replace("%error-prefix%", plugin.getConfig().getString("errorPrefix"))));
        }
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
