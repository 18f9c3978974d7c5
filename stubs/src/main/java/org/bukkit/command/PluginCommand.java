// Stand-in (stubs/) for Bukkit's PluginCommand: a plugin.yml command and the executor bound to it.
package org.bukkit.command;

public final class PluginCommand extends Command {
  private CommandExecutor executor;

  public PluginCommand(String name) {
    super(name);
  }

  public void setExecutor(CommandExecutor executor) {
    this.executor = executor;
  }

  public boolean execute(CommandSender sender, String commandLabel, String[] args) {
    return executor.onCommand(sender, this, commandLabel, args);
  }
}
