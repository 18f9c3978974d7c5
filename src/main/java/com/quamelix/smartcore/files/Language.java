/*
 * Keeps language.yml as one static configuration: setup locates the file, creates it when absent
 * and loads it, get returns it, save writes it back and reload swaps in a fresh read. setup must
 * come first, as both fields stay null until then.
 */
package com.quamelix.smartcore.files;

import com.quamelix.smartcore.SmartCore;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * language.yml in the plugin's data folder. SmartCore fills it with the default messages on enable
 * and /smartcore reload loads it again.
 */
public class Language {

  private static File file;
  private static FileConfiguration customFile;

  public static void setup() {
    file = new File(SmartCore.getPlugin(SmartCore.class).getDataFolder(), "language.yml");
    if (!file.exists()) {
      try {
        file.createNewFile();
      } catch (IOException e) {
        Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not create language.yml: " + e.getMessage());
      }
    }
    customFile = YamlConfiguration.loadConfiguration(file);
  }

  public static FileConfiguration get() {
    return customFile;
  }

  public static void save() {
    try {
      customFile.save(file);
    } catch (IOException e) {
      Bukkit.getServer().getConsoleSender().sendMessage(ChatColor.RED + "Could not save language.yml: " + e.getMessage());
    }
  }

  public static void reload() {
    // Unsaved edits made through get() are dropped here, and callers holding the old object keep
    // stale values.
    customFile = YamlConfiguration.loadConfiguration(file);
  }
}
