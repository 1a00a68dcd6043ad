// Stand-in for Paper's org.bukkit.entity.Player: a known player who can receive messages.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

import java.util.Locale;
import java.util.UUID;

public class Player extends OfflinePlayer implements CommandSender {

    public Player(UUID uniqueId, String name) {
        super(uniqueId, name);
    }

    public Locale locale() {
        return Locale.ENGLISH;
    }
}
