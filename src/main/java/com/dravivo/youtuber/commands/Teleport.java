/*
 * Teleports the asking player to the player named by youtuberNickName. That player must be online,
 * in survival mode, not flying, and standing in a block that is neither still nor flowing lava or
 * water. Success plays an anvil sound and sends the configured playerTeleported message; each
 * refusal sends a configured message of its own.
 */
package com.dravivo.youtuber.commands;

import com.dravivo.youtuber.Messager;
import com.dravivo.youtuber.Youtuber;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Our class to teleport a player to a Youtuber.
 */
public class Teleport {

    /**
     * Main method for the class.
     * @param p player.
     * @return true/false.
     */
    public boolean now(Player p) {

        Messager ms = new Messager();

        if (Youtuber.getInstance().getConfig().contains("youtuberNickName")) {

            Player target = Bukkit.getServer().getPlayer(Youtuber.getInstance().getConfig().getString("youtuberNickName"));
            if (target != null) {

                // This is the block at the target's feet, which is lava or water when the target
                // is swimming in it.
                Material testTarget = target.getLocation().getBlock().getType();

                if (!target.isFlying() && testTarget != Material.LAVA && testTarget != Material.STATIONARY_LAVA && testTarget != Material.WATER && testTarget != Material.STATIONARY_WATER && target.getGameMode() == GameMode.SURVIVAL) {

                    // The target's full location is used, so the world, position and facing all
                    // carry over.
                    p.teleport(target.getLocation());
                    // The sound is played after the move, so it sounds where the player arrives.
                    p.playSound(p.getLocation(), Sound.BLOCK_ANVIL_LAND, 10, 1);

                    ms.sender(p, "playerTeleported");
                    return true;

                } else {

                    ms.sender(p, "notSafety");
                    return false;

                }
            } else {

                // The target is offline or the name matches no player.
                ms.sender(p, "youtuberNotFound");
                return false;

            }
        } else {

            ms.error(p, "youtuberNickName");
            return false;

        }

    }

}
