// Stand-in for the Paper server's launcher: the current folder is the server's folder. It enables the
// AuraSkills stand-in (unless started with --without-auraskills) and the plug-in that plugin.yml on
// the class path names, then reads console lines from standard input, lets 20 ticks pass after each,
// and disables the plug-ins at the end of input.
package org.bukkit.craftbukkit;

import dev.aurelium.auraskills.api.AuraSkillsPlugin;
import dev.aurelium.auraskills.api.skill.Skills;
import org.bukkit.Server;
import org.bukkit.entity.Player;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Locale;

public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws Exception {
        final Server server = new Server(new File("."));
        if (!List.of(args).contains("--without-auraskills"))
            server.loadPlugin(AuraSkillsPlugin.class.getName(), "AuraSkills");
        server.loadPlugin();
        System.out.println("Ready: join, quit, level, levelup, xp, /<command> or <player> /<command>");

        final BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            try {
                run(server, line.trim());
            } catch (RuntimeException exception) {
                System.out.println("Error: " + exception);
            }
            // Ticks advance only here, 20 after each input line, so a delayed task runs only once
            // enough lines have been read. Paper's server ticks on its own clock, about 20 times a
            // second.
            server.getScheduler().tick(20);
        }
        server.getPluginManager().disablePlugins();
    }

    private static void run(Server server, String line) {
        final String[] words = line.split(" +");
        final AuraSkillsPlugin auraSkills = (AuraSkillsPlugin) server.getPluginManager().getPlugin("AuraSkills");
        switch (words[0]) {
            case "" -> { }
            case "join" -> server.join(words[1]);
            case "quit" -> server.quit(words[1]);
            case "level" -> auraSkills.user(server.player(words[1]).getUniqueId())
                    .setSkillLevel(skill(words[2]), Integer.parseInt(words[3]));
            case "levelup" -> auraSkills.levelUp(server.player(words[1]), skill(words[2]));
            case "xp" -> System.out.println("XP left: "
                    + auraSkills.gainXp(server.player(words[1]), skill(words[2]), Double.parseDouble(words[3])));
            default -> {
                if (line.startsWith("/"))
                    server.dispatchCommand(server.getConsoleSender(), line.substring(1));
                else if (words.length > 1 && words[1].startsWith("/"))
                    sendAs(server, server.player(words[0]), line.substring(words[0].length()).trim().substring(1));
                else
                    System.out.println("Unknown line: " + line);
            }
        }
    }

    private static void sendAs(Server server, Player player, String commandLine) {
        if (!player.isOnline())
            throw new IllegalStateException(player.getName() + " is not online");
        server.dispatchCommand(player, commandLine);
    }

    private static Skills skill(String key) {
        return Skills.valueOf(key.toUpperCase(Locale.ROOT));
    }
}
