/*
 * Shows the block coordinates of the player named by the youtuberNickName config key to the player
 * who asked. It does this only when that player is online and in survival mode.
 */
package com.dravivo.youtuber.commands;

import com.dravivo.youtuber.Messager;
import com.dravivo.youtuber.Youtuber;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;

/**
 * To show coordinates of a Youtuber
 */
public class Coord {

    /**
     * Method to return the coordinates of a youtuber
     * @param p player.
     * @return true/false.
     */
    public boolean getCoords(Player p) {

        Messager ms = new Messager();

        if (Youtuber.getInstance().getConfig().contains("youtuberNickName")) {
            // The lookup goes by the configured name and gives null when no matching player is
            // online.
            Player target = Bukkit.getServer().getPlayer(Youtuber.getInstance().getConfig().getString("youtuberNickName"));
            if (target != null && target.getGameMode() == GameMode.SURVIVAL) {

                // Casting drops the fraction toward zero, so an X of -3.7 is shown as -3 and 12.9
                // as 12.
                Integer x = (int) target.getLocation().getX();
                Integer y = (int) target.getLocation().getY();
                Integer z = (int) target.getLocation().getZ();

                p.sendMessage(ChatColor.RED + "[Youtuber] " + ChatColor.RESET + "X: " + x + ", Y: " + y + ", Z: " + z);

                return true;

            } else {

                ms.sender(p, "youtuberNotFound");
                return false;

            }
        } else {
            // With no nickname configured, the literal key name is reported as the error.
            ms.error(p, "youtuberNickName");
            return false;
        }
    }
}
