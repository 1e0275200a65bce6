// Stand-in for the Bukkit API (no registry here serves it): a few ordinary block materials.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, GRASS, COBBLESTONE, SAND, GRAVEL, LOG, GLASS, OBSIDIAN, TNT;

	/**
	 * The constant of exactly this name, else null.
	 */
	public static Material getMaterial(String name) {
		for (Material m : values()) {
			if (m.name().equals(name))
				return m;
		}
		return null;
	}
}
