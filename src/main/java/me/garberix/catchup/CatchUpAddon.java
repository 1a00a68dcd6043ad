/*
 * Bukkit plugin entry point that runs only while AuraSkills is enabled; otherwise it disables
 * itself. On enable it writes default config.yml and messages.yml files if they are absent, loads
 * both, gets the AuraSkills API, and then registers two commands and three listeners. The static
 * instance, set first in onEnable, lets commands and listeners reach the loaded settings, messages
 * and API through Lombok's fluent getters. Loading must finish before registration because the
 * command constructors read their names from the settings.
 */
package me.garberix.catchup;

import de.exlll.configlib.YamlConfigurations;

import dev.aurelium.auraskills.api.AuraSkillsApi;

import java.nio.file.Path;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.experimental.Accessors;

import me.garberix.catchup.commands.AvgSkillLevelsCommand;
import me.garberix.catchup.commands.MyBoostsCommand;
import me.garberix.catchup.configurations.MessagesConfiguration;
import me.garberix.catchup.configurations.SettingsConfiguration;
import me.garberix.catchup.listeners.PlayerJoinListener;
import me.garberix.catchup.listeners.SkillLevelUpListener;
import me.garberix.catchup.listeners.XpGainListener;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandMap;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.slf4j.Logger;

@Getter
@Accessors(fluent = true)
public final class CatchUpAddon extends JavaPlugin {

    /**
     * Taken from the plugin's own SLF4J logger when the plugin object is constructed, before
     * onEnable runs.
     */
    private final Logger logger = this.getSLF4JLogger();

    private SettingsConfiguration configuration;
    private MessagesConfiguration messages;
    private AuraSkillsApi auraSkills;

    /**
     * No getter is generated for the static field; callers use instance() below.
     */
    @Getter(AccessLevel.NONE)
    private static volatile CatchUpAddon instance;

    @Override
    public void onEnable() {

        // Assigned before anything else so that objects created later during enable can reach this
        // plugin.
        instance = this;

        // On this path the method returns before loading, so configuration, messages and
        // auraSkills stay null.
        if (!Bukkit.getPluginManager().isPluginEnabled("AuraSkills")) {
            Bukkit.getPluginManager().disablePlugin(this);
            this.logger.error("AuraSkills plugin not found. Disabling FastProgression Addon.");
            return;
        }

        final Path configurationFile = getDataFolder().toPath().resolve("config.yml");
        final Path messagesFile = getDataFolder().toPath().resolve("messages.yml");

        // Defaults are written only when a file is missing, so an existing file with edits is left
        // as it is.
        if (!configurationFile.toFile().exists())
            YamlConfigurations.save(configurationFile, SettingsConfiguration.class, new SettingsConfiguration());
        if (!messagesFile.toFile().exists())
            YamlConfigurations.save(messagesFile, MessagesConfiguration.class, new MessagesConfiguration());

        this.configuration = YamlConfigurations.load(configurationFile, SettingsConfiguration.class);
        this.messages = YamlConfigurations.load(messagesFile, MessagesConfiguration.class);
        this.auraSkills = AuraSkillsApi.get();

        registerCommands();
        registerListeners();
    }

    @Override
    public void onDisable() {
        instance = null;
    }

    /**
     * Commands go straight into the server CommandMap, with the plugin name as the fallback
     * prefix.
     */
    private void registerCommands() {
        final CommandMap commandMap = Bukkit.getServer().getCommandMap();
        commandMap.register(getName(), new AvgSkillLevelsCommand());
        commandMap.register(getName(), new MyBoostsCommand());
    }

    private void registerListeners() {
        final PluginManager manager = Bukkit.getPluginManager();
        manager.registerEvents(new PlayerJoinListener(), this);
        manager.registerEvents(new SkillLevelUpListener(), this);
        manager.registerEvents(new XpGainListener(), this);
    }

    /**
     * Returns null before onEnable has run and after onDisable.
     */
    public static CatchUpAddon instance() {
        return instance;
    }

}
