// Stand-in (stubs/) for Bukkit's World: it prints each change to its time and weather.
package org.bukkit;

public class World {
  private final String name;

  public World(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void setTime(long time) {
    System.out.println("* world " + name + ": time " + time);
  }

  public void setStorm(boolean hasStorm) {
    System.out.println("* world " + name + ": storm " + hasStorm);
  }
}
