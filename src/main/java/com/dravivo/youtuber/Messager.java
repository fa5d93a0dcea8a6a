package com.dravivo.youtuber;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Our class to send a massage on screen.
 */
public class Messager {

    /**
     * Method to send a message to client.
     * @param p player.
     * @param message string key of a message from configuration file.
     */
    public void sender(Player p, String message) {

        // The key must exist and hold non-empty text, otherwise the key name itself is reported
        // through error().
        if (Youtuber.getInstance().getConfig().contains(message) && !Youtuber.getInstance().getConfig().getString(message).isEmpty() && !Youtuber.getInstance().getConfig().getString(message).equals("")) {

            p.sendMessage(ChatColor.RED + "[Youtuber] " + ChatColor.RESET + Youtuber.getInstance().getConfig().getString(message));

        } else {

            this.error(p, message);

        }

    }

    /**
     * Method to send error massage about wrong actions or configurations.
     * @param p player.
     * @param message string key of an error message from configuration file.
     */
    public void error(Player p, String message) {

        // The raw key is sent to both the player and the console, so a missing config entry can be
        // spotted from the server log.
        p.sendMessage(ChatColor.RED + "[Youtuber] Error: " + message);
        Bukkit.getConsoleSender().sendMessage("[Youtuber] Error: " + message);

    }

}
