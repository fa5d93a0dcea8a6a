// Stand-in for the Bukkit API (not served here): a colour's text is the section sign and its code.
package org.bukkit;

public enum ChatColor {
    RED('c'), GREEN('a'), RESET('r');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
