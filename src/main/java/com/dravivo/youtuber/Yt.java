/*
 * Handles the /yt command for players by dispatching on the number of arguments. One argument
 * picks a user sub-command: subs, teleport or tp, coord, channel, whois or help, which are handed
 * to YoutubeData, Teleport, Coord or Messager. Three or more arguments starting with "set" let
 * operators write config keys and start or stop the background Task that Youtuber holds, keeping
 * Youtuber's task id in step with the scheduler. Failures go through Messager.error, which prints
 * the given key itself as the error text, and return false.
 */
package com.dravivo.youtuber;

import com.dravivo.youtuber.commands.Coord;
import com.dravivo.youtuber.commands.Task;
import com.dravivo.youtuber.commands.Teleport;
import com.dravivo.youtuber.commands.YoutubeData;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The main class for the command /yt
 **/
public class Yt implements CommandExecutor {

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        Messager ms = new Messager();

        // The name check matches how Youtuber.onEnable registers this executor, which is only for
        // "yt".
        if (cmd.getName().equalsIgnoreCase("yt")) {

            // Only players pass, because teleport and coord need a Player to act on.
            if (sender instanceof Player) {

                Player player = (Player) sender;

                //SUb commands without arguments
                    if (args.length == 1) {

                        if (args[0].equalsIgnoreCase("subs")) {

                            // The count is broadcast to every online player, not only to the
                            // sender, and is stored in the config for the next comparison.
                            YoutubeData myData = new YoutubeData();
                            return myData.getSubs();

                        } else if (args[0].equalsIgnoreCase("teleport") || args[0].equalsIgnoreCase("tp")) {

                            Teleport tp = new Teleport();
                            return tp.now(player);

                        } else if (args[0].equalsIgnoreCase("coord")) {

                            Coord cd = new Coord();
                            return cd.getCoords(player);

                        } else if (args[0].equalsIgnoreCase("channel") || args[0].equalsIgnoreCase("whois") || args[0].equalsIgnoreCase("help")) {

                            if (args[0].equalsIgnoreCase("channel")) {

                                // Messager.sender shows the configured value for this key, or
                                // "Error: channelId" if the key is missing or empty.
                                ms.sender(player, "channelId");
                                return true;

                            } else if (args[0].equalsIgnoreCase("whois")) {

                                ms.sender(player, "youtuberNickName");
                                return true;

                            } else {

                                if (args[0].equalsIgnoreCase("help")) {

                                    player.sendMessage(ChatColor.RED + "[Youtuber] " + ChatColor.RESET + "User Sub-Commands available: teleport, whois, coord, channel, help, subs");
                                    return true;

                                } else {
                                    ms.error(player, "subMissing");
                                    return false;
                                }

                            }

                        } else {

                            // An unknown single word, such as "/yt foo", reports the literal key
                            // "subMissing" to the player and to the console.
                            ms.error(player, "subMissing");
                            return false;

                        }

                    } else if (args.length > 2) {

                    //SUb commands with arguments
                        if (args[0].equalsIgnoreCase("set")) {

                            // Non-operators are refused before args[1] is looked at, so they get
                            // "haveOP" even for an unknown setting name.
                            if (player.isOp()) {

                                //Setting API key
                                if (args[1].equalsIgnoreCase("apikey")) {

                                    // Only args[2] is stored, as given; any words after it are
                                    // ignored, so a value containing spaces keeps only its first
                                    // word.
                                    Youtuber.getInstance().getConfig().set("apiKey", args[2]);
                                    Youtuber.getInstance().saveConfig();
                                    player.sendMessage(ChatColor.RED + "[Youtuber] " + ChatColor.RESET + "ApiKey set!");
                                    return true;

                                } else if (args[1].equalsIgnoreCase("nick")) { //Setting the nickname

                                    Youtuber.getInstance().getConfig().set("youtuberNickName", args[2]);
                                    Youtuber.getInstance().saveConfig();
                                    player.sendMessage(ChatColor.RED + "[Youtuber] " + ChatColor.RESET + "Nickname set!");
                                    return true;

                                } else if (args[1].equalsIgnoreCase("timer")) { //Setting the timer to check

                                    // The value is saved without checking it. A task that is
                                    // already running keeps its old period; the new value is used
                                    // only the next time the task is scheduled, and a non-numeric
                                    // value is then replaced by "20".
                                    Youtuber.getInstance().getConfig().set("timer", args[2]);
                                    Youtuber.getInstance().saveConfig();
                                    player.sendMessage(ChatColor.RED + "[Youtuber] " + ChatColor.RESET + "Timer set!");

                                    return true;

                                } else if (args[1].equalsIgnoreCase("channel")) { //Setting the channel ID

                                    Youtuber.getInstance().getConfig().set("channelId", args[2]);
                                    Youtuber.getInstance().saveConfig();
                                    player.sendMessage(ChatColor.RED + "[Youtuber] " + ChatColor.RESET + "Channel ID set!");

                                    return true;

                                } else if (args[1].equalsIgnoreCase("task")) {

                                    if (args[2].equalsIgnoreCase("true")) {

                                        // Saving "true" first means Youtuber.checkTask also starts
                                        // the task when the plugin is next enabled.
                                        Youtuber.getInstance().getConfig().set("task", "true");
                                        Youtuber.getInstance().saveConfig();

                                        String timer = "20";

                                        // Same validation as Youtuber.checkTask. A missing, empty
                                        // or non-digit timer falls back to 20 seconds, and the
                                        // config is rewritten to match.
                                        if (Youtuber.getInstance().getConfig().contains("timer") && !Youtuber.getInstance().getConfig().getString("timer").isEmpty() && !Youtuber.getInstance().getConfig().getString("timer").equals("") && Youtuber.getInstance().getConfig().getString("timer").matches("\\d+")) {

                                            timer = Youtuber.getInstance().getConfig().getString("timer");

                                        } else {
                                            Youtuber.getInstance().getConfig().set("timer", "20");
                                            Youtuber.getInstance().saveConfig();
                                        }

                                        // Schedules the shared Task object, unless it already
                                        // runs. Timer is converted from seconds to ticks, e.g.
                                        // "30" gives 600.
                                        if (Youtuber.getTaskId() == null) {
                                            Youtuber.getTs().runTaskTimer(Youtuber.getInstance(), 0, Integer.parseInt(timer) * 20);
                                            Youtuber.setTaskId(Youtuber.getTs().getTaskId());
                                        }

                                        // The reply is the same whether a new task was scheduled
                                        // or one was already running.
                                        player.sendMessage(ChatColor.RED + "[Youtuber] " + ChatColor.RESET + "Task set!");
                                        return true;

                                    } else if (args[2].equalsIgnoreCase("false")) {

                                        // "false" is saved even when no task is running, so the
                                        // next enable does not start one.
                                        Youtuber.getInstance().getConfig().set("task", "false");
                                        Youtuber.getInstance().saveConfig();

                                        // Only a task that runs is cancelled.
                                        if (Youtuber.getTaskId() != null) {
                                            System.out.println(Youtuber.getTs().getTaskId());
                                            Bukkit.getServer().getScheduler().cancelTask(Youtuber.getTs().getTaskId());
                                            Youtuber.getTs().cancel();
                                            // A cancelled task can't be scheduled again, so the
                                            // next "true" starts a fresh one.
                                            Youtuber.setTs(new Task());
                                            // Clearing the id is what lets the null check in the
                                            // "true" branch schedule the fresh Task.
                                            Youtuber.setTaskId(null);
                                        }

                                        player.sendMessage(ChatColor.RED + "[Youtuber] " + ChatColor.RESET + "Task canceled!");
                                        return true;

                                    } else {
                                        // Any third word other than true or false, ignoring case,
                                        // leaves the config and the task unchanged.
                                        ms.error(player, "subMissing");
                                        return false;
                                    }

                                } else {
                                    // Any other setting name under "set" is rejected here.
                                    ms.error(player, "subMissing");
                                    return false;
                                }

                            } else {

                                ms.error(player, "haveOP");
                                return false;

                            }

                        } else {

                            // Three or more arguments whose first word is not "set" end here.
                            ms.error(player, "missingCommand");
                            return false;

                        }

                    } else {

                    // Zero or two arguments end here, for example "/yt set apikey" with no value.
                    ms.error(player, "missingCommand");
                    return false;

                    }

            } else {

                // Console and other non-player senders only get a console message, and false is
                // returned.
                Bukkit.getConsoleSender().sendMessage("[Youtuber] Commands only performed by players!");
                return false;

            }

        }

        // Reached only for a command name other than "yt".
        return false;
    }
}
