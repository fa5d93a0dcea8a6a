// Stand-in for the Bukkit API (not served here): the members the plug-in calls.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

    Player getPlayer(String name);

    void broadcastMessage(String message);

    BukkitScheduler getScheduler();

    CommandSender getConsoleSender();
}
