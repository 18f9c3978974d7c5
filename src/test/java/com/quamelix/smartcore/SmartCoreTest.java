/*
 * Drives SmartCore end to end: each test builds a StandInServer over a fresh temporary plugins
 * folder, feeds it console lines through run and checks what reached System.out. Chat messages
 * appear there as "[name] text" and player or world changes as "* ..." lines. config edits
 * config.yml before or between starts, so a test can change switches, the prefix or the update URL
 * before SmartCore reads them. The update tests also start a local HTTP server whose reply decides
 * whether a newer version is announced.
 */
package com.quamelix.smartcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import org.bukkit.plugin.PluginDescriptionFile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInServer;

/** SmartCore on the stand-in server, loaded from plugin.yml with its data folder in a temporary folder. */
class SmartCoreTest {
  /**
   * These hold the bundled defaults after colour translation, so changing the default prefix or
   * messages means changing these too.
   */
  static final String PREFIX = "§8[§eSmartCore§8] §7";
  static final String NO_PERMISSION = "§8[§cSmartCore§8] §cYou do not have permission to execute this command!";

  /**
   * JUnit gives each test its own empty folder, so every test begins with no SmartCore data folder
   * and a first start that writes the defaults.
   */
  @TempDir
  File plugins;
  private StandInServer server;
  private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
  private final PrintStream stdout = System.out;

  @BeforeEach
  void capture() {
    // Stub senders, players and worlds print with System.out.println, so messages and state
    // changes land in printed. Autoflush keeps nothing buffered.
    System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
  }

  @AfterEach
  void restore() {
    System.setOut(stdout);
  }

  /** Enables SmartCore on its first call, carries out the console lines and returns what was printed since the last call. */
  private String run(String... lines) throws Exception {
    // The server is created lazily so a test can call config before SmartCore first starts, and so
    // setting server to null forces a fresh enable.
    if (server == null) {
      server = new StandInServer(plugins);
    }
    for (String line : lines) {
      server.handle(line);
    }
    String out = printed.toString(StandardCharsets.UTF_8);
    // Resetting means each call returns only its own lines: run("join Steve") followed by
    // run("Steve /heal") sees only the heal output.
    printed.reset();
    return out;
  }

  /** Rewrites the data folder's config.yml (the bundled one before the first start). */
  private void config(String regex, String replacement) throws IOException {
    Path file = plugins.toPath().resolve("SmartCore/config.yml");
    // Before the first start no data-folder copy exists, so the bundled resource is edited instead
    // and written to the data folder ahead of enable.
    String text = Files.exists(file) ? Files.readString(file)
        : new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8);
    // The data folder does not exist before the first start, and writeString would fail without
    // it.
    Files.createDirectories(file.getParent());
    Files.writeString(file, text.replaceAll(regex, replacement));
  }

  private static void assertPrinted(String out, String... lines) {
    for (String line : lines) {
      // Appending the line separator makes each expected text match the end of a printed line
      // rather than any substring. The supplier builds the failure text only when an assertion
      // fails.
      assertTrue(out.contains(line + System.lineSeparator()), () -> "no line " + line + " in:\n" + out);
    }
  }

  @Test
  void enableWritesConfigAndLanguageAndBothBannersShowTheVersion() throws Exception {
    // Read from the bundled plugin.yml, so the test needs no fixed version.
    String version = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")).getVersion();
    assertPrinted(run(), "[CONSOLE] §eSmartCore§f v" + version, "[CONSOLE] §eServer: §f1.20", "[CONSOLE] §aEnabling the plugin...");
    assertTrue(Files.readString(plugins.toPath().resolve("SmartCore/config.yml")).contains("enableGmsp: true"));
    String language = Files.readString(plugins.toPath().resolve("SmartCore/language.yml"));
    assertTrue(language.contains("noPermission: ") && language.contains("  setFeedOther: ") && language.contains("  adminLine2: "), language);
    // stop prints the disable banner, and the following run() only collects it because server is
    // already set.
    server.stop();
    assertPrinted(run(), "[CONSOLE] §eVersion: §f" + version, "[CONSOLE] §cDisabling the plugin...");
  }

  @Test
  void gamemodeCommandsSetTheSendersAndAnotherPlayersGamemode() throws Exception {
    // An op has every node, so Steve passes all checks, while Alex serves only as a target.
    run("join Steve", "op Steve", "join Alex");
    String[][] commands = {{"gmc", "CREATIVE", "Creative"}, {"gms", "SURVIVAL", "Survival"},
        {"gma", "ADVENTURE", "Adventure"}, {"gmsp", "SPECTATOR", "Spectator"}};
    for (String[] command : commands) {
      assertPrinted(run("Steve /" + command[0]), "* Steve: gamemode " + command[1],
          "[Steve] " + PREFIX + "Your gamemode has changed to §e" + command[2]);
      // The lowercase "alex" relies on Bukkit.getPlayer matching names while ignoring case.
      assertPrinted(run("Steve /" + command[0] + " alex"), "* Alex: gamemode " + command[1],
          "[Alex] " + PREFIX + "Your gamemode has been set to §e" + command[2] + " §7by §eSteve",
          "[Steve] " + PREFIX + "You set §eAlex§7's gamemode to §e" + command[2]);
    }
  }

  @Test
  void healHealsTheSenderAndAnotherPlayer() throws Exception {
    run("join Steve", "op Steve", "join Alex");
    assertPrinted(run("Steve /heal"), "* Steve: health 20.0", "[Steve] " + PREFIX + "You have been healed");
    assertPrinted(run("Steve /heal Alex"), "* Alex: health 20.0",
        "[Alex] " + PREFIX + "You have been healed by §eSteve", "[Steve] " + PREFIX + "You healed §eAlex");
  }

  @Test
  void feedFeedsTheSenderAndAnotherPlayer() throws Exception {
    run("join Steve", "perm Steve smartcore.health.feed", "perm Steve smartcore.other.feed", "join Alex");
    assertPrinted(run("Steve /feed"), "* Steve: food level 20", "[Steve] " + PREFIX + "You have been fed");
    assertPrinted(run("Steve /feed Alex"), "* Alex: food level 20",
        "[Alex] " + PREFIX + "You have been fed by §eSteve", "[Steve] " + PREFIX + "You fed §eAlex");
  }

  @Test
  void dayAndNightSetTheTimeOfTheSendersWorld() throws Exception {
    run("join Steve", "op Steve");
    assertPrinted(run("Steve /day"), "* world world: time 1000", "[Steve] " + PREFIX + "The time was set to §eDay §7in §eworld");
    assertPrinted(run("Steve /night"), "* world world: time 18000", "[Steve] " + PREFIX + "The time was set to §eNight §7in §eworld");
  }

  @Test
  void sunAndRainSetTheStormOfTheSendersWorld() throws Exception {
    run("join Steve", "op Steve");
    assertPrinted(run("Steve /sun"), "* world world: storm false", "[Steve] " + PREFIX + "The weather was changed to §eSun §7in §eworld");
    assertPrinted(run("Steve /rain"), "* world world: storm true", "[Steve] " + PREFIX + "The weather was changed to §eRain §7in §eworld");
  }

  @Test
  void reloadReadsTheEditedConfigAndLanguage() throws Exception {
    run("join Steve", "op Steve");
    // Dot does not match a line break, so only the prefix line is rewritten, to prefix: '&2Core'.
    config("prefix: .*", "prefix: '&2Core'");
    Path language = plugins.toPath().resolve("SmartCore/language.yml");
    // Edited after the first start wrote language.yml, so only a reload can pick up "Reloaded!".
    Files.writeString(language, Files.readString(language).replace("The plugin has been reloaded", "Reloaded!"));
    assertPrinted(run("Steve /smartcore reload"), "[Steve] §2Core §7Reloaded!");
  }

  @Test
  void helpShowsTheMenuBetweenBlankLines() throws Exception {
    run("join Steve", "perm Steve smartcore.help");
    String out = run("Steve /smartcore help");
    // The menu opens with a one-space message, printed as "[Steve]  ". Newlines are mapped to the
    // platform separator.
    assertTrue(out.startsWith("[Steve]  \n[Steve] §e§lSmartCore Help Menu\n".replace("\n", System.lineSeparator())), out);
    assertPrinted(out, "[Steve] §f/heal §7- Heals the specified player");
    assertTrue(out.endsWith("[Steve]  " + System.lineSeparator()), out);
  }

  @Test
  void helpAdminShowsTheAdminMenu() throws Exception {
    run("join Steve", "perm Steve smartcore.admin.help");
    assertPrinted(run("Steve /smartcore help admin"), "[Steve] §e§lSmartcore Admin Help Menu",
        "[Steve] §f/smartcore reload §7- Reloads the plugin");
  }

  @Test
  void chatIsFormattedAndKeepsPercentSigns() throws Exception {
    // Adds %prefix% and %suffix% to the chat format. The expected line shows them as
    // %vault_prefix% and %vault_suffix%, with the % in "100% sure" kept.
    config("format: '&7%player%", "format: '%prefix%&7%player%%suffix%");
    run("join Steve");
    assertPrinted(run("Steve 100% sure"), "%vault_prefix%§7Steve%vault_suffix% §8> §f100% sure");
  }

  @Test
  void joinAndQuitMessagesAndPrivateWelcome() throws Exception {
    assertPrinted(run("join Steve"), "[Steve] §7Welcome to the server!", "§8[§a+§8] §7Steve");
    assertPrinted(run("quit Steve"), "§8[§c-§8] §7Steve");
  }

  @Test
  void updateNoticeGoesToTheConsoleAndJoiningAdminsOnlyWhenNewer() throws Exception {
    String version = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml")).getVersion();
    // This is an array because the handler lambda can only capture effectively final variables,
    // yet the reply must change before the second start.
    String[] answer = {"99.0.0"};
    // Port 0 lets the system pick a free port, which is read back when building the URL.
    HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    http.createContext("/", exchange -> {
      // A length of 0 makes HttpServer send the body chunked, with no length fixed in advance.
      exchange.sendResponseHeaders(200, 0);
      exchange.getResponseBody().write((answer[0] + "\n").getBytes(StandardCharsets.UTF_8));
      exchange.close();
    });
    http.start();
    try {
      // Replaces the bundled empty url before the first start, so the check runs while SmartCore
      // enables.
      config("url: ''", "url: 'http://127.0.0.1:" + http.getAddress().getPort() + "/version'");
      String notice = "§eSmartCore 99.0.0 is out§f (running " + version + ")";
      // This first run starts SmartCore, so the console notice comes from the check on enable.
      assertPrinted(run("op Steve"), "[CONSOLE] " + notice);
      assertPrinted(run("join Steve"), "[Steve] §8[§eSmartCore§8] " + notice);
      // Alex is not op and lacks smartcore.admin.update, so he gets no notice.
      assertFalse(run("join Alex").contains("is out"));

      answer[0] = version;
      // Dropping the server makes the next run enable SmartCore again, repeating the check against
      // the now equal version.
      server = null;
      assertFalse(run("join Steve").contains("is out"));
    } finally {
      http.stop(0);
    }
  }

  @Test
  void anUnreachableUpdateUrlIsToldAndEnablingGoesOn() throws Exception {
    // Nothing is expected to answer on this loopback port, so openStream throws and the failure
    // path runs.
    config("url: ''", "url: 'http://127.0.0.1:1/version'");
    String out = run("join Steve", "op Steve", "Steve /heal");
    assertTrue(out.contains("[CONSOLE] §cThe update check failed: ") && out.contains("Enabling the plugin..."), out);
    assertPrinted(out, "[Steve] " + PREFIX + "You have been healed");
  }

  @Test
  void disabledCommandsAnswerCommandDisabled() throws Exception {
    // Turns every enableX: true into enableX: false, for example enableGmsp: true into enableGmsp:
    // false.
    config("(enable\\w+): true", "$1: false");
    run("join Steve", "op Steve");
    for (String command : new String[] {"gmc", "gms", "gma", "gmsp", "heal", "feed", "day", "night", "sun", "rain"}) {
      assertEquals("[Steve] §8[§cSmartCore§8] §cThe command you tried to execute is disabled!" + System.lineSeparator(),
          run("Steve /" + command), command);
    }
  }

  @Test
  void missingPermissionNodesAnswerNoPermission() throws Exception {
    // Neither player is op nor holds a node, so every command is refused, help and reload
    // included.
    run("join Steve", "join Alex");
    for (String command : new String[] {"gmc", "gmsp", "heal", "feed", "day", "night", "sun", "rain",
        "smartcore help", "smartcore help admin", "smartcore reload"}) {
      assertEquals("[Steve] " + NO_PERMISSION + System.lineSeparator(), run("Steve /" + command), command);
    }
    // health.other.feed is not the node /feed Alex needs (feedFeeds grants smartcore.other.feed),
    // and no other-player node is granted, so each targeted form is still refused.
    run("perm Steve smartcore.gamemode.gms", "perm Steve smartcore.health.heal", "perm Steve smartcore.health.feed",
        "perm Steve health.other.feed");
    for (String command : new String[] {"gms Alex", "heal Alex", "feed Alex"}) {
      assertEquals("[Steve] " + NO_PERMISSION + System.lineSeparator(), run("Steve /" + command), command);
    }
  }

  @Test
  void unknownPlayersAndArgumentsAreAnswered() throws Exception {
    run("join Steve", "op Steve");
    for (String command : new String[] {"gms Steve Steve", "heal Steve Steve", "feed Steve Steve"}) {
      assertEquals("[Steve] " + NO_PERMISSION + System.lineSeparator(), run("Steve /" + command), command);
    }
    for (String command : new String[] {"gma Nobody", "heal Nobody", "feed Nobody"}) {
      assertEquals("[Steve] §8[§cSmartCore§8] §cThe player was not found!" + System.lineSeparator(), run("Steve /" + command));
    }
    assertPrinted(run("Steve /smartcore"), "[Steve] §8[§cSmartCore§8] §cNot enough arguments!");
    assertPrinted(run("Steve /smartcore reload now"),
        "[Steve] §8[§cSmartCore§8] §cThe arguments was not recogniced! Available args: Help, Reload");
  }

  @Test
  void theConsoleGetsNoReply() throws Exception {
    run("join Steve");
    for (String command : new String[] {"gmc Steve", "heal Steve", "feed", "day", "sun", "smartcore help"}) {
      // The console sender gets no reply and causes no printed change at all.
      assertEquals("", run("console /" + command), command);
    }
  }
}
