// Stand-in (stubs/) for Bukkit's static entry point; the plug-in jar leaves it out.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {
  private static Server server;

  public static Server getServer() {
    return server;
  }

  public static void setServer(Server server) {
    Bukkit.server = server;
  }

  public static String getVersion() {
    return "stand-in server (MC: 1.20)";
  }

  /** An online player by exact name, else the first whose name starts with it, ignoring case. */
  public static Player getPlayer(String name) {
    Player exact = server.players.get(name);
    if (exact != null) {
      return exact;
    }
    for (Player player : server.players.values()) {
      if (player.getName().toLowerCase().startsWith(name.toLowerCase())) {
        return player;
      }
    }
    return null;
  }
}
