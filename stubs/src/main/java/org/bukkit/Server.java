// Stand-in (stubs/) for Bukkit's Server: its online players, plug-in manager and console.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Bukkit's Server is an interface, while this stub is a concrete class.
 */
public class Server {
  public final Map<String, Player> players = new LinkedHashMap<>();
  private final PluginManager pluginManager = new PluginManager();
  private final ConsoleCommandSender console = new ConsoleCommandSender();

  public PluginManager getPluginManager() {
    return pluginManager;
  }

  public ConsoleCommandSender getConsoleSender() {
    return console;
  }
}
