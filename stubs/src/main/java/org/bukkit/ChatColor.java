// Bukkit API stand-in (README.md)
package org.bukkit;

public enum ChatColor {
	RED('c'), RESET('r'), DARK_GREEN('2'), DARK_AQUA('3');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
