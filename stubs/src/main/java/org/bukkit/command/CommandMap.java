// Stand-in for Paper's org.bukkit.command.CommandMap: commands by name and as "prefix:name".
package org.bukkit.command;

import net.kyori.adventure.text.Component;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommandMap {

    private final Map<String, Command> commands = new HashMap<>();

    /** Returns false when another command holds the plain name already; the prefixed one is kept. */
    public boolean register(String fallbackPrefix, Command command) {
        final String name = command.getName().toLowerCase(Locale.ROOT);
        commands.put(fallbackPrefix.toLowerCase(Locale.ROOT) + ":" + name, command);
        return commands.putIfAbsent(name, command) == null;
    }

    public Command getCommand(String name) {
        return commands.get(name.toLowerCase(Locale.ROOT));
    }

    /** Runs a command line without its slash; false when no such command is registered. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        final String[] words = commandLine.trim().split(" +");
        final Command command = getCommand(words[0]);
        if (command == null)
            return false;
        if (!command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length)))
            sender.sendMessage(Component.text("/" + words[0]));
        return true;
    }
}
