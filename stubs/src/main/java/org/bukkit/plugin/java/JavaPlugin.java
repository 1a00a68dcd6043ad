// Stand-in for Paper's org.bukkit.plugin.java.JavaPlugin: a plug-in's main class, with its name,
// data folder plugins/<name>/ and logger.
package org.bukkit.plugin.java;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

public abstract class JavaPlugin implements Plugin {

    private static String loadingName;

    // Set before a subclass's fields, so that they may already use the logger.
    private final String name = loadingName;
    private final Logger logger = LoggerFactory.getLogger(name);

    /** Stands in for the plug-in class loader: creates the main class of the plug-in with this name. */
    public static synchronized JavaPlugin load(String main, String name) throws ReflectiveOperationException {
        loadingName = name;
        return (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
    }

    @Override
    public String getName() {
        return name;
    }

    public File getDataFolder() {
        return new File(Bukkit.getServer().getPluginsFolder(), name);
    }

    public Logger getSLF4JLogger() {
        return logger;
    }

    @Override
    public void onEnable() {
    }

    @Override
    public void onDisable() {
    }
}
