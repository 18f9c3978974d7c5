// Stand-in (stubs/) for Bukkit's JavaPlugin: its data folder, config.yml and plugin.yml commands.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {
  private static final Map<Class<?>, JavaPlugin> plugins = new HashMap<>();
  private final Map<String, PluginCommand> commands = new HashMap<>();
  private Server server;
  private PluginDescriptionFile description;
  private File dataFolder;
  private FileConfiguration config;

  /** The loader's part: the stand-in server calls it before onEnable. */
  public final void init(Server server, PluginDescriptionFile description, File dataFolder) {
    this.server = server;
    this.description = description;
    this.dataFolder = dataFolder;
    description.getCommands().keySet().forEach(name -> commands.put(name, new PluginCommand(name)));
    plugins.put(getClass(), this);
  }

  /**
   * A class that never went through init gives null here, unlike Bukkit, which throws.
   */
  public static <T extends JavaPlugin> T getPlugin(Class<T> clazz) {
    return clazz.cast(plugins.get(clazz));
  }

  @Override
  public FileConfiguration getConfig() {
    if (config == null) {
      reloadConfig();
    }
    return config;
  }

  /** Reads config.yml from the data folder; keys it lacks fall back on the bundled config.yml. */
  @Override
  public void reloadConfig() {
    config = YamlConfiguration.loadConfiguration(new File(dataFolder, "config.yml"));
    // Without a bundled config.yml this fails, whereas Bukkit skips the defaults.
    config.setDefaults(YamlConfiguration.loadConfiguration(
        new InputStreamReader(getClass().getResourceAsStream("/config.yml"), StandardCharsets.UTF_8)));
  }

  /** Writes the bundled config.yml only when the data folder has none. */
  public void saveDefaultConfig() {
    File file = new File(dataFolder, "config.yml");
    if (!file.exists()) {
      try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
        dataFolder.mkdirs();
        Files.copy(in, file.toPath());
      } catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }
  }

  /**
   * This is an exact lookup: unlike Bukkit, it neither lowercases the name nor accepts a plug-in
   * name prefix.
   */
  public PluginCommand getCommand(String name) {
    return commands.get(name);
  }

  public Server getServer() {
    return server;
  }

  @Override
  public PluginDescriptionFile getDescription() {
    return description;
  }

  public File getDataFolder() {
    return dataFolder;
  }

  public void onEnable() {
  }

  public void onDisable() {
  }
}
