// Stand-in for Bukkit's PlayerLoginEvent.
package org.bukkit.event.player;

import org.bukkit.command.CommandSender;

public class PlayerLoginEvent {
    public enum Result { KICK_OTHER }

    public CommandSender player;
    public String hostname, kickMessage;

    public CommandSender getPlayer() {
        return player;
    }

    public String getHostname() {
        return hostname;
    }

    /**
     * Ignores result, unlike Bukkit, which stores it.
     */
    public void disallow(Result result, String message) {
        kickMessage = message;
    }
}
