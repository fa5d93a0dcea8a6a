// Stand-in for the Bukkit API (not served here): the sounds the plug-in plays.
package org.bukkit;

public enum Sound { BLOCK_ANVIL_LAND, ENTITY_GHAST_HURT }
