package com.dravivo.youtuber;

import com.dravivo.youtuber.commands.Task;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main class of the plug-in
 **/
public final class Youtuber extends JavaPlugin {

    private static Task ts;
    private static Integer taskId;

    private static Youtuber instance;
    public void onEnable() {

        // Set first, because the command handler and the task read the plugin through
        // getInstance().
        instance = this;

        getCommand("yt").setExecutor(new Yt());

        // Copies default config values into the live config and writes them to disk before any key
        // is read.
        getConfig().options().copyDefaults(true);
        saveConfig();

        // One Task is created here and shared through getTs(); the command handler schedules and
        // cancels it, and puts a fresh Task in its place after cancelling, since a task can be
        // scheduled only once.
        setTs(new Task());
        checkTask();

    }

    private void checkTask() {

        if (getInstance().getConfig().contains("task") && getInstance().getConfig().getString("task").equals("true")) {

            String timer = "20";

            if (getInstance().getConfig().contains("timer") && !getInstance().getConfig().getString("timer").isEmpty() && !getInstance().getConfig().getString("timer").equals("") && getInstance().getConfig().getString("timer").matches("\\d+")) {

                timer = getInstance().getConfig().getString("timer");

            } else {
                // A missing, empty or non-numeric timer is written back as "20", so the file and
                // the schedule agree.
                getInstance().getConfig().set("timer", "20");
                getInstance().saveConfig();
            }

            // Timer is in seconds and the scheduler counts ticks at 20 per second, e.g. "20" gives
            // 400 ticks. The id is kept, so the command handler knows that the task runs.
            getTs().runTaskTimer(getInstance(), 0, Integer.parseInt(timer) * 20);
            setTaskId(getTs().getTaskId());

        }

    }

    /**
     * Getting MAIN class instance.
     * @return return main class
     */
    public static Youtuber getInstance() { return instance; }

    /**
     * Getting ts variable.
     * @return return Task
     */
    public static Task getTs() {
        return ts;
    }

    /**
     * Setting ts variable.
     * @param ts object for setting.
     */
    public static void setTs(Task ts) { Youtuber.ts = ts; }

    /**
     * Getting taskId variable.
     * @return return Integer
     */
    public static Integer getTaskId() {
        return taskId;
    }

    /**
     * Setting taskId variable.
     * @param taskId object for setting.
     */
    public static void setTaskId(Integer taskId) { Youtuber.taskId = taskId; }
}
