// Stand-in for Paper's org.bukkit.event.Event: the PluginManager hands events to listeners by type.
package org.bukkit.event;

public abstract class Event {
}
