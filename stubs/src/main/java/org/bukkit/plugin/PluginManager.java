// Stand-in for Paper's org.bukkit.plugin.PluginManager: plug-ins by name, their state, and listeners.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.slf4j.LoggerFactory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PluginManager {

    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Set<Plugin> enabled = new LinkedHashSet<>();
    private final Map<Method, Listener> handlers = new LinkedHashMap<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        return enabled.contains(plugins.get(name));
    }

    /** A plug-in counts as enabled while its onEnable runs, as on Paper. */
    public void enablePlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
        if (enabled.add(plugin))
            plugin.onEnable();
    }

    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin))
            plugin.onDisable();
    }

    /** Disables every enabled plug-in, the last enabled first, as the server does when it stops. */
    public void disablePlugins() {
        final List<Plugin> plugins = new ArrayList<>(enabled);
        Collections.reverse(plugins);
        plugins.forEach(this::disablePlugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
                handlers.put(method, listener);
    }

    /** Calls every handler whose parameter accepts the event; a failing one is logged, as on Paper. */
    public void callEvent(Event event) {
        handlers.forEach((method, listener) -> {
            if (!method.getParameterTypes()[0].isInstance(event))
                return;
            try {
                method.invoke(listener, event);
            } catch (InvocationTargetException | IllegalAccessException exception) {
                LoggerFactory.getLogger("Server").error("Could not pass " + event.getClass().getSimpleName(), exception);
            }
        });
    }
}
