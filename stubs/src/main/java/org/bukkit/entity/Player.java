// Stand-in (stubs/) for Bukkit's Player: it prints each change to its health, food and gamemode.
package org.bukkit.entity;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
  private final Location location;

  public Player(String name, Location location) {
    super(name);
    this.location = location;
  }

  public Location getLocation() {
    return location;
  }

  public void setHealth(double health) {
    System.out.println("* " + getName() + ": health " + health);
  }

  public void setFoodLevel(int value) {
    System.out.println("* " + getName() + ": food level " + value);
  }

  public void setGameMode(GameMode mode) {
    System.out.println("* " + getName() + ": gamemode " + mode);
  }
}
