// Stand-in (stubs/) for Bukkit's CommandSender: what it is sent is printed as [NAME] text. An op
// has every permission node, anyone else only the nodes granted.
package org.bukkit.command;

import java.util.HashSet;
import java.util.Set;

public abstract class CommandSender {
  private final String name;
  public boolean op;
  public final Set<String> permissions = new HashSet<>();

  protected CommandSender(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void sendMessage(String message) {
    System.out.println("[" + name + "] " + message);
  }

  public boolean hasPermission(String name) {
    return op || permissions.contains(name);
  }
}
