// Stand-in for Paper's org.bukkit.command.Command: a named command that the CommandMap runs.
package org.bukkit.command;

import org.jetbrains.annotations.NotNull;

public abstract class Command {

    private final String name;

    protected Command(@NotNull String name) {
        this.name = name;
    }

    public @NotNull String getName() {
        return name;
    }

    public abstract boolean execute(@NotNull CommandSender sender, @NotNull String commandLabel, @NotNull String @NotNull [] args);
}
