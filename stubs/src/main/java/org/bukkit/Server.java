// Stand-in for Paper's server (org.bukkit.Server): its folder, plug-ins, commands, scheduler and
// players, and the messages that each player or the console receives.
package org.bukkit;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Server {

    private final File folder;
    private final PluginManager pluginManager = new PluginManager();
    private final CommandMap commandMap = new CommandMap();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Map<String, List<String>> messages = new HashMap<>();
    private final CommandSender console = () -> "Console";

    public Server(File folder) {
        this.folder = folder;
        Bukkit.setServer(this);
    }

    public File getPluginsFolder() {
        return new File(folder, "plugins");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    /** Every player the server knows, online ones included, as on Paper. */
    public OfflinePlayer[] getOfflinePlayers() {
        return players.values().toArray(OfflinePlayer[]::new);
    }

    /** The online player with this id, or null. */
    public Player getPlayer(UUID uuid) {
        return players.values().stream().filter(player -> player.isOnline() && player.getUniqueId().equals(uuid)).findFirst().orElse(null);
    }

    /** The known player with this name; an unknown name is added as an offline player. */
    public Player player(String name) {
        return players.computeIfAbsent(name, key -> new Player(UUID.nameUUIDFromBytes(("OfflinePlayer:" + key).getBytes()), key));
    }

    public Player join(String name) {
        final Player player = player(name);
        ((OfflinePlayer) player).online = true;
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(String name) {
        ((OfflinePlayer) player(name)).online = false;
    }

    /** Loads the plug-in that plugin.yml on the class path names, and enables it. */
    public Plugin loadPlugin() throws IOException, ReflectiveOperationException {
        try (InputStream description = Server.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            final Map<String, Object> yaml = new Yaml().load(description);
            return loadPlugin((String) yaml.get("main"), (String) yaml.get("name"));
        }
    }

    public Plugin loadPlugin(String main, String name) throws ReflectiveOperationException {
        final Plugin plugin = JavaPlugin.load(main, name);
        pluginManager.enablePlugin(plugin);
        return plugin;
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        final boolean known = commandMap.dispatch(sender, commandLine);
        if (!known)
            sender.sendMessage(Component.text("Unknown command. Type \"/help\" for help."));
        return known;
    }

    /** Keeps and prints, as plain text, a message that a player or the console receives. */
    public void receive(CommandSender sender, Component message) {
        final String text = PlainTextComponentSerializer.plainText().serialize(message);
        messages.computeIfAbsent(sender.getName(), key -> new ArrayList<>()).add(text);
        System.out.println("[" + sender.getName() + "] " + text);
    }

    /** What the player or console with this name has received so far. */
    public List<String> messages(String name) {
        return messages.getOrDefault(name, List.of());
    }
}
