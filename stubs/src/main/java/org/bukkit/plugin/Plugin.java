// Stand-in for Paper's org.bukkit.plugin.Plugin: the PluginManager keeps plug-ins by name.
package org.bukkit.plugin;

public interface Plugin {

    String getName();

    void onEnable();

    void onDisable();
}
