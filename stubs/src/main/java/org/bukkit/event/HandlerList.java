// Stand-in for Paper's org.bukkit.event.HandlerList: events create one; the PluginManager keeps the handlers.
package org.bukkit.event;

public class HandlerList {
}
