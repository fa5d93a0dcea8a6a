// Stand-in for the Bukkit API (not served here): a place in the one world of the server stand-in.
package org.bukkit;

import org.bukkit.block.Block;

public class Location {

    private final double x, y, z;

    public Location(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }

    public double getX() { return x; }

    public double getY() { return y; }

    public double getZ() { return z; }

    public Block getBlock() { return new Block((int) Math.floor(x) + " " + (int) Math.floor(y) + " " + (int) Math.floor(z)); }

    /**
     * Bukkit's toString also names world, pitch and yaw.
     */
    @Override
    public String toString() { return x + " " + y + " " + z; }
}
