// Bukkit API stand-in (README.md)
package org.bukkit;

public enum Material {
	AIR, VOID_AIR, WATER, LAVA, CLOCK, STONE, FEATHER;

	public static Material getMaterial(String name) {
		for (Material material : values())
			if (material.name().equals(name))
				return material;
		return null;
	}
}
