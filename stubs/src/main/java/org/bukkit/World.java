// Stand-in for the Bukkit API (no registry here serves it): the server's one world, a map of blocks.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.block.Block;

public class World {

	private final Map<String, Block> blocks = new LinkedHashMap<String, Block>();

	public Block getBlockAt(int x, int y, int z) {
		String key = x + " " + y + " " + z;
		if (!blocks.containsKey(key))
			blocks.put(key, new Block(x, y, z));
		return blocks.get(key);
	}

	public Collection<Block> getBlocks() {
		return blocks.values();
	}

	/**
	 * The plug-in only ever asks for explosions that break no blocks, so this one breaks nothing and
	 * fires no event: it goes off and says so.
	 */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		System.out.println("Explosion of power " + power + " at " + x + " " + y + " " + z + " (fire: " + setFire
				+ ", breaks blocks: " + breakBlocks + ")");
		return true;
	}
}
