/*
 * Plugin entry point: on enable it makes sure config.yml exists, binds each command name to a
 * command executor, runs the update check and registers three event listeners, then fills the
 * language file with default message templates and saves it, and finally prints a startup banner
 * to the console. The templates use %prefix%, %error-prefix%, %player%, %world% and %unknown-args%
 * placeholders plus & colour codes, which the executors replace and translate when they send a
 * message. Dotted keys such as gmc.gmc become nested sections in the YAML file. On disable it only
 * prints a shutdown banner.
 */
package com.quamelix.smartcore;

import com.quamelix.smartcore.commands.GamemodeCommands;
import com.quamelix.smartcore.commands.HealthCommands;
import com.quamelix.smartcore.commands.SmartCoreCommands;
import com.quamelix.smartcore.commands.TimeCommands;
import com.quamelix.smartcore.commands.WeatherCommands;
import com.quamelix.smartcore.events.ChatFormat;
import com.quamelix.smartcore.events.PlayerJoin;
import com.quamelix.smartcore.events.UpdateNotifier;
import com.quamelix.smartcore.files.Language;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server creates the one instance of this class, and the executors reach it through
 * JavaPlugin.getPlugin(SmartCore.class), so they are only built inside onEnable, once the plugin
 * is loaded.
 */
public class SmartCore extends JavaPlugin {

  @Override
  public void onEnable() {
    // Config
    this.getConfig();
    // saveDefaultConfig writes the config.yml bundled in the jar only when the data folder has
    // none, so a server owner's edits survive restarts.
    this.saveDefaultConfig();

    // Executors
    this.getCommand("gmc").setExecutor(new GamemodeCommands());
    this.getCommand("gms").setExecutor(new GamemodeCommands());
    this.getCommand("gma").setExecutor(new GamemodeCommands());
    this.getCommand("gmsp").setExecutor(new GamemodeCommands());
    this.getCommand("smartcore").setExecutor(new SmartCoreCommands());
    this.getCommand("heal").setExecutor(new HealthCommands());
    this.getCommand("feed").setExecutor(new HealthCommands());
    this.getCommand("day").setExecutor(new TimeCommands());
    this.getCommand("night").setExecutor(new TimeCommands());
    this.getCommand("sun").setExecutor(new WeatherCommands());
    this.getCommand("rain").setExecutor(new WeatherCommands());
    // Eventos
    UpdateNotifier updateNotifier = new UpdateNotifier();
    updateNotifier.check();

    // The UpdateNotifier object that was checked above is the same one registered here, not a new
    // instance.
    getServer().getPluginManager().registerEvents(updateNotifier, this);
    getServer().getPluginManager().registerEvents(new PlayerJoin(), this);
    getServer().getPluginManager().registerEvents(new ChatFormat(), this);
    // language.yml file
    Language.setup();
    // Templates that start with %error-prefix% get the config's errorPrefix substituted by the
    // executors, and the others get prefix. Defaults only fill keys that are missing, so text a
    // server owner has already changed is kept.
    Language.get().addDefault("noPermission", "%error-prefix% &cYou do not have permission to execute this command!");
    Language.get().addDefault("reload", "%prefix% &7The plugin has been reloaded");
    Language.get().addDefault("notAPlayer", "%error-prefix% &cThe player was not found!");
    Language.get().addDefault("notEnoughArgs", "%error-prefix% &cNot enough arguments!");
    Language.get().addDefault("unknownArgs", "%error-prefix% &cThe arguments was not recogniced! Available args: %unknown-args%");
    Language.get().addDefault("commandDisabled", "%error-prefix% &cThe command you tried to execute is disabled!");

    // Keys follow <command>.<case>, as HealthCommands uses them for heal and feed. The bare key is
    // the message for acting on oneself, setXOther goes to the sender who targeted someone, and
    // xOther goes to the target. In each case %player% names the other side.
    Language.get().addDefault("gmc.gmc", "%prefix% &7Your gamemode has changed to &eCreative");
    Language.get().addDefault("gms.gms", "%prefix% &7Your gamemode has changed to &eSurvival");
    Language.get().addDefault("gma.gma", "%prefix% &7Your gamemode has changed to &eAdventure");
    Language.get().addDefault("gmsp.gmsp", "%prefix% &7Your gamemode has changed to &eSpectator");
    Language.get().addDefault("gmc.setGmcOther", "%prefix% &7You set &e%player%&7's gamemode to &eCreative");
    Language.get().addDefault("gms.setGmsOther", "%prefix% &7You set &e%player%&7's gamemode to &eSurvival");
    Language.get().addDefault("gma.setGmaOther", "%prefix% &7You set &e%player%&7's gamemode to &eAdventure");
    Language.get().addDefault("gmsp.setGmspOther", "%prefix% &7You set &e%player%&7's gamemode to &eSpectator");
    Language.get().addDefault("gmc.gmcOther", "%prefix% &7Your gamemode has been set to &eCreative &7by &e%player%");
    Language.get().addDefault("gms.gmsOther", "%prefix% &7Your gamemode has been set to &eSurvival &7by &e%player%");
    Language.get().addDefault("gma.gmaOther", "%prefix% &7Your gamemode has been set to &eAdventure &7by &e%player%");
    Language.get().addDefault("gmsp.gmspOther", "%prefix% &7Your gamemode has been set to &eSpectator &7by &e%player%");

    Language.get().addDefault("heal.heal", "%prefix% &7You have been healed");
    Language.get().addDefault("feed.feed", "%prefix% &7You have been fed");
    Language.get().addDefault("heal.setHealOther", "%prefix% &7You healed &e%player%");
    Language.get().addDefault("feed.setFeedOther", "%prefix% &7You fed &e%player%");
    Language.get().addDefault("heal.healOther", "%prefix% &7You have been healed by &e%player%");
    Language.get().addDefault("feed.feedOther", "%prefix% &7You have been fed by &e%player%");

    // %world% is replaced with the name of the world the sender stands in, as TimeCommands does
    // it.
    Language.get().addDefault("time.day", "%prefix% &7The time was set to &eDay &7in &e%world%");
    Language.get().addDefault("time.night", "%prefix% &7The time was set to &eNight &7in &e%world%");

    Language.get().addDefault("weather.sun", "%prefix% &7The weather was changed to &eSun &7in &e%world%");
    Language.get().addDefault("weather.rain", "%prefix% &7The weather was changed to &eRain &7in &e%world%");

    // Each help line is read by its fixed key name in SmartCoreCommands, so a new helpLine7 added
    // here would not appear unless it is also sent there.
    Language.get().addDefault("help.helpTitle", "&e&lSmartCore Help Menu");
    Language.get().addDefault("help.helpSubTitle", "&7Use &f/smartcore help admin &7for a list of admin commands");
    Language.get().addDefault("help.helpLine1", "&f/gmc &7- Set's the specified player in &fCreative &7mode");
    Language.get().addDefault("help.helpLine2", "&f/gms &7- Set's the specified player in &fSurvival &7mode");
    Language.get().addDefault("help.helpLine3", "&f/gma &7- Set's the specified player in &fAdventure &7mode");
    Language.get().addDefault("help.helpLine4", "&f/gmsp &7- Set's the specified player in &fSpectator &7mode");
    Language.get().addDefault("help.helpLine5", "&f/feed &7- Feeds the specified player");
    Language.get().addDefault("help.helpLine6", "&f/heal &7- Heals the specified player");

    Language.get().addDefault("adminhelp.adminTitle", "&e&lSmartcore Admin Help Menu");
    Language.get().addDefault("adminhelp.adminSubTitle", "&7Use /smartcore help &7for a list of default commands");
    Language.get().addDefault("adminhelp.adminLine1", "&f/smartcore reload &7- Reloads the plugin");
    Language.get().addDefault("adminhelp.adminLine2", "&f/smartcore help admin &7- Displays the admin help menu");

    // copyDefaults(true) makes the defaults part of the content, so save() can write any missing
    // keys into language.yml while keys already in the file stay as they are.
    Language.get().options().copyDefaults(true);
    Language.save();

    getServer().getConsoleSender().sendMessage("──────────────────────────────────");
    // The version comes from plugin.yml. The Server line in this banner shows the api-version
    // declared there, while the shutdown banner prints the running server's version string.
    getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "SmartCore" + ChatColor.WHITE + " v" + this.getDescription().getVersion());
    getServer().getConsoleSender().sendMessage("");
    getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "Version: " + ChatColor.WHITE + this.getDescription().getVersion());
    getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "Author: " + ChatColor.WHITE + "Ashvale");
    getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "Server: " + ChatColor.WHITE + this.getDescription().getAPIVersion());
    getServer().getConsoleSender().sendMessage("");
    getServer().getConsoleSender().sendMessage(ChatColor.GREEN + "Enabling the plugin...");
    getServer().getConsoleSender().sendMessage("──────────────────────────────────");

  }

  @Override
  public void onDisable() {
    // Shutdown only logs; no file is written here.
    getServer().getConsoleSender().sendMessage("──────────────────────────────────");
    getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "SmartCore" + ChatColor.WHITE + " v" + this.getDescription().getVersion());
    getServer().getConsoleSender().sendMessage("");
    getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "Version: " + ChatColor.WHITE + this.getDescription().getVersion());
    getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "Author: " + ChatColor.WHITE + "AshvaleMc");
    getServer().getConsoleSender().sendMessage(ChatColor.YELLOW + "Server: " + ChatColor.WHITE + Bukkit.getVersion());
    getServer().getConsoleSender().sendMessage("");
    getServer().getConsoleSender().sendMessage(ChatColor.RED + "Disabling the plugin...");
    getServer().getConsoleSender().sendMessage("──────────────────────────────────");
  }
}
