// Stand-in (stubs/) for Bukkit's PluginDescriptionFile: what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
  private final Map<String, Object> values;

  /**
   * This constructor checks nothing, whereas Bukkit's throws InvalidDescriptionException when
   * name, version or main is missing.
   */
  public PluginDescriptionFile(InputStream stream) {
    values = new Yaml().load(stream);
  }

  public String getName() {
    return (String) values.get("name");
  }

  public String getVersion() {
    return String.valueOf(values.get("version"));
  }

  public String getMain() {
    return (String) values.get("main");
  }

  public String getAPIVersion() {
    return (String) values.get("api-version");
  }

  @SuppressWarnings("unchecked")
  public Map<String, Map<String, Object>> getCommands() {
    return (Map<String, Map<String, Object>>) values.get("commands");
  }
}
