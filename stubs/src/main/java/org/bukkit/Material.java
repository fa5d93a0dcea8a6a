// Stand-in for the Bukkit API (not served here): the materials the plug-in names.
package org.bukkit;

public enum Material { AIR, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA }
