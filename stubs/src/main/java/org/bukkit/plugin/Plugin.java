// Bukkit API stand-in (README.md)
package org.bukkit.plugin;

public interface Plugin {
}
