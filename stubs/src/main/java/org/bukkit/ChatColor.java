// Stand-in (stubs/) for Bukkit's ChatColor: the colours the plug-in uses, as section-sign codes.
package org.bukkit;

public enum ChatColor {
  GREEN('a'), RED('c'), YELLOW('e'), WHITE('f');

  public static final char COLOR_CHAR = '\u00a7';
  private final char code;

  ChatColor(char code) {
    this.code = code;
  }

  @Override
  public String toString() {
    return "" + COLOR_CHAR + code;
  }

  /** Turns altColorChar before a colour or format code (0-9, a-f, k-o, r, x) into the section sign. */
  public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
    return textToTranslate.replaceAll("\\Q" + altColorChar + "\\E(?=[0-9a-fk-orxA-FK-ORX])", "" + COLOR_CHAR);
  }
}
