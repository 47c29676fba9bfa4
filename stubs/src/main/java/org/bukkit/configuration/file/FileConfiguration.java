// Bukkit API stand-in (README.md)
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	private final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) {
		this.values = values;
	}

	public String getString(String path) {
		// Only flat keys work here, with no jar defaults, while Bukkit supports both.
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}
}
