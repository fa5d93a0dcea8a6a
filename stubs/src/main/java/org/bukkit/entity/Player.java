// Stand-in for the Bukkit API (not served here): an online player; what it is sent is printed.
package org.bukkit.entity;

import java.io.PrintStream;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final PrintStream out;
    public boolean op, flying;
    public GameMode gameMode = GameMode.SURVIVAL;
    public Location location = new Location(0, 64, 0);

    public Player(String name, PrintStream out) { this.name = name; this.out = out; }

    public String getName() { return name; }

    public void sendMessage(String message) { out.println("to " + name + ": " + message); }

    public boolean isOp() { return op; }

    public GameMode getGameMode() { return gameMode; }

    public Location getLocation() { return location; }

    public boolean isFlying() { return flying; }

    /**
     * Always true here, while Bukkit's teleport gives false when it fails, as when its event is
     * cancelled.
     */
    public boolean teleport(Location to) {
        location = to;
        out.println("teleport " + name + " to " + to);
        return true;
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        out.println("sound " + sound + " for " + name + " at " + at);
    }
}
