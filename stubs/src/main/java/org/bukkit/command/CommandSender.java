// Stand-in for Paper's org.bukkit.command.CommandSender: the server keeps and prints what it receives.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import org.bukkit.Bukkit;
import org.jetbrains.annotations.NotNull;

public interface CommandSender extends Audience {

    String getName();

    @Override
    default void sendMessage(@NotNull Component message) {
        Bukkit.getServer().receive(this, message);
    }
}
