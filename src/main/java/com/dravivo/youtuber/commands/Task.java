package com.dravivo.youtuber.commands;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Our class to get subscriber count in background.
 */
public class Task extends BukkitRunnable {

    /**
     * One YoutubeData per Task, reused on every run.
     */
    YoutubeData myData = new YoutubeData();

    /**
     * This method is required to run class to get subscriber count in background.
     */
    public void run() {

        // The boolean result is ignored; failures are reported by getSubs() on the console.
        myData.getSubs();

    }

}
