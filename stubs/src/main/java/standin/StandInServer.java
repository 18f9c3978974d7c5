// The stand-in server (stubs/), no Minecraft server: it loads the plug-in from plugin.yml as a
// server does, with one world, then carries out console lines (see the README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public final class StandInServer {
  private final Server server = new Server();
  private final World world = new World("world");
  /** Every player named so far, online or not: like a server's ops and permissions, theirs stay. */
  private final Map<String, Player> known = new HashMap<>();
  private final JavaPlugin plugin;

  /** Enables the plug-in with its data folder in pluginsFolder. */
  public StandInServer(File pluginsFolder) throws ReflectiveOperationException {
    PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
    Bukkit.setServer(server);
    plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
    plugin.init(server, description, new File(pluginsFolder, description.getName()));
    plugin.onEnable();
  }

  public static void main(String[] args) throws Exception {
    StandInServer standIn = new StandInServer(new File("plugins"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
    for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
      try {
        standIn.handle(line);
      } catch (RuntimeException e) {
        System.out.println("Error: " + e);
      }
    }
    standIn.stop();
  }

  /** Carries out one console line other than stop. */
  public void handle(String line) {
    String[] words = line.trim().split("\\s+", 2);
    String rest = words.length > 1 ? words[1] : "";
    switch (words[0]) {
      case "join" -> {
        server.players.put(rest, known(rest));
        PlayerJoinEvent event = new PlayerJoinEvent(known(rest), ChatColor.YELLOW + rest + " joined the game");
        server.getPluginManager().callEvent(event);
        // This prints the join message even when a listener set it to null, so it prints null,
        // whereas a Bukkit server sends nothing then.
        System.out.println(event.getJoinMessage());
      }
      case "quit" -> {
        PlayerQuitEvent event = new PlayerQuitEvent(player(rest), ChatColor.YELLOW + rest + " left the game");
        server.getPluginManager().callEvent(event);
        server.players.remove(rest);
        // As with join, a null quit message is printed as null rather than skipped.
        System.out.println(event.getQuitMessage());
      }
      case "op" -> known(rest).op = true;
      case "perm" -> known(rest.split(" ")[0]).permissions.add(rest.split(" ")[1]);
      case "console" -> dispatch(server.getConsoleSender(), rest);
      default -> {
        if (rest.startsWith("/")) {
          dispatch(player(words[0]), rest);
        } else {
          PlayerChatEvent event = new PlayerChatEvent(player(words[0]), rest);
          server.getPluginManager().callEvent(event);
          // The line is printed even if a listener cancelled the event, whereas a Bukkit server
          // sends no cancelled chat.
          System.out.println(String.format(event.getFormat(), words[0], rest));
        }
      }
    }
  }

  public void stop() {
    plugin.onDisable();
  }

  private Player known(String name) {
    return known.computeIfAbsent(name, key -> new Player(key, new Location(world)));
  }

  private Player player(String name) {
    Player player = server.players.get(name);
    if (player == null) {
      throw new IllegalArgumentException("no player " + name + " is online");
    }
    return player;
  }

  private void dispatch(CommandSender sender, String commandLine) {
    String[] words = commandLine.replaceFirst("^/", "").split("\\s+");
    PluginCommand command = plugin.getCommand(words[0].toLowerCase());
    if (command == null) {
      sender.sendMessage("Unknown command: " + words[0]);
    } else {
      command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
  }
}
