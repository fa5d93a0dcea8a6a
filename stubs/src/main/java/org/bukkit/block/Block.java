// Stand-in for the Bukkit API (not served here): a block of the one world, air unless set.
package org.bukkit.block;

import java.util.HashMap;
import java.util.Map;
import org.bukkit.Material;

public class Block {

    /** The blocks that are not air, by "x y z"; the server stand-in sets them. */
    public static final Map<String, Material> WORLD = new HashMap<>();

    private final String position;

    public Block(String position) { this.position = position; }

    public String getPosition() { return position; }

    public Material getType() { return WORLD.getOrDefault(position, Material.AIR); }
}
