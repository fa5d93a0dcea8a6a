/*
 * Fetches the channel's subscriber count from the address in the apiUrl config key, using
 * channelId and apiKey. It broadcasts the count to every player and saves it under "subs". Both
 * /yt subs and each run of Task call getSubs. The saved value is compared with the next fetch,
 * which turns the broadcast green and plays a sound for the youtuber when the count has gone up.
 */
package com.dravivo.youtuber.commands;

import com.dravivo.youtuber.CallURL;
import com.dravivo.youtuber.GetInfo;
import com.dravivo.youtuber.Youtuber;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * This class shows the number of subscriptions of a Youtu user to users
 */
public class YoutubeData {

    public boolean getSubs () {

        //Check two necessary variables
        if (!Youtuber.getInstance().getConfig().contains("apiKey") || !Youtuber.getInstance().getConfig().contains("channelId") || Youtuber.getInstance().getConfig().getString("apiKey").isEmpty() || Youtuber.getInstance().getConfig().getString("channelId").isEmpty() || Youtuber.getInstance().getConfig().getString("apiKey") == null || Youtuber.getInstance().getConfig().getString("channelId") == null) {

            Bukkit.getConsoleSender().sendMessage("[Youtuber] Error: apiKey and/or channelID");
            return false;

        } else {

            // For example, channelId "abc" and apiKey "k" give apiUrl followed by
            // "?part=statistics&fields=items(statistics(subscriberCount))&id=abc&key=k". The
            // requested field is the path that GetInfo.mySubs reads.
            String url = new StringBuilder()
                    .append(Youtuber.getInstance().getConfig().getString("apiUrl"))
                    .append("?part=statistics&fields=items(statistics(subscriberCount))&id=")
                    .append(Youtuber.getInstance().getConfig().getString("channelId"))
                    .append("&key=")
                    .append(Youtuber.getInstance().getConfig().getString("apiKey"))
                    .toString();

            CallURL callURL = new CallURL();
            // The response text goes straight to GetInfo.mySubs, which returns "" when
            // items[0].statistics.subscriberCount cannot be read.
            String myJSONString = callURL.callURL(url);

            String subs = GetInfo.mySubs(myJSONString);

            if (!subs.isEmpty() && !subs.equals("") && subs != null) {

                //Every time (except the first case) there is a call for the command, we check the difference. If there are more subscriptions than it was, the message comes in green and a sound plays for the youtuber.
                if (Youtuber.getInstance().getConfig().contains("subs") && !Youtuber.getInstance().getConfig().getString("subs").isEmpty() && !Youtuber.getInstance().getConfig().getString("subs").equals("")) {

                    // For example, with 100 saved, a fetch of "105" gives a green broadcast and
                    // the sound, while "100" or "98" gives the plain message.
                    Integer intSubs = Integer.parseInt(subs);
                    Integer subsFile = Integer.parseInt(Youtuber.getInstance().getConfig().getString("subs"));

                    if (intSubs > subsFile) {

                        if (Youtuber.getInstance().getConfig().contains("youtuberNickName") && !Youtuber.getInstance().getConfig().getString("youtuberNickName").isEmpty() && !Youtuber.getInstance().getConfig().getString("youtuberNickName").equals("")) {

                            // The youtuber hears the sound only when online under the configured
                            // name; the broadcast goes out either way.
                            Player p = Bukkit.getServer().getPlayer(Youtuber.getInstance().getConfig().getString("youtuberNickName"));

                            if (p != null) {
                                p.playSound(p.getLocation(), Sound.ENTITY_GHAST_HURT, 10, 1);
                            }

                        }

                        Bukkit.getServer().broadcastMessage(ChatColor.RED + "[Youtuber] " + ChatColor.GREEN + subs + " subscribers!");

                    } else {

                        Bukkit.getServer().broadcastMessage(ChatColor.RED + "[Youtuber] " + ChatColor.RESET + subs + " subscribers!");

                    }

                } else {

                    // The first fetch has no saved count to compare with, so it always uses the
                    // plain message.
                    Bukkit.getServer().broadcastMessage(ChatColor.RED + "[Youtuber] " + ChatColor.RESET + subs + " subscribers!");

                }

                // The count is saved after each successful fetch, whether it rose or not, so the
                // next call compares against the latest value.
                Youtuber.getInstance().getConfig().set("subs", subs);
                Youtuber.getInstance().saveConfig();

                return true;

            } else {

                // When no count is read, only the console is told, and the saved count stays
                // unchanged.
                Bukkit.getConsoleSender().sendMessage("[Youtuber] Error: no results");
                return false;

            }

        }
    }
}
