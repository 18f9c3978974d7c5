// Stand-in (stubs/) for Bukkit's FileConfiguration: a dotted path names a nested section, and a
// key that is not set falls back on the defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("unchecked")
public abstract class FileConfiguration {
  final Map<String, Object> root = new LinkedHashMap<>();
  private FileConfiguration defaults;
  private boolean copyDefaults;

  public Object get(String path) {
    Object value = root;
    for (String key : path.split("\\.")) {
      value = value instanceof Map<?, ?> section ? section.get(key) : null;
    }
    return value == null && defaults != null ? defaults.get(path) : value;
  }

  public void set(String path, Object value) {
    Map<String, Object> section = root;
    String[] keys = path.split("\\.");
    for (int i = 0; i < keys.length - 1; i++) {
      section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
    }
    // A null value is stored here, and save writes it out; Bukkit's set removes the key instead.
    section.put(keys[keys.length - 1], value);
  }

  public String getString(String path) {
    Object value = get(path);
    return value == null ? null : value.toString();
  }

  public boolean getBoolean(String path) {
    return get(path) instanceof Boolean value && value;
  }

  public void addDefault(String path, Object value) {
    if (defaults == null) {
      defaults = new YamlConfiguration();
    }
    defaults.set(path, value);
  }

  public void setDefaults(FileConfiguration defaults) {
    this.defaults = defaults;
  }

  /** Stands for Bukkit's FileConfigurationOptions. */
  public FileConfiguration options() {
    return this;
  }

  /** With copyDefaults on, save writes the defaults' keys that are not set. */
  public FileConfiguration copyDefaults(boolean value) {
    copyDefaults = value;
    return this;
  }

  public void save(File file) throws IOException {
    if (copyDefaults && defaults != null) {
      copy(defaults.root, root);
    }
    // Bukkit's save first creates missing parent folders, while this one fails when the folder is
    // absent.
    Files.writeString(file.toPath(), saveToString());
  }

  public abstract String saveToString();

  private static void copy(Map<String, Object> from, Map<String, Object> to) {
    from.forEach((key, value) -> {
      if (value instanceof Map && to.get(key) instanceof Map) {
        copy((Map<String, Object>) value, (Map<String, Object>) to.get(key));
      } else {
        to.putIfAbsent(key, value);
      }
    });
  }
}
