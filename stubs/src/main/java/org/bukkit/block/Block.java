// Stand-in for the Bukkit API (no registry here serves it): one block of the world.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {

	private final int x, y, z;
	private Material type = Material.AIR;

	public Block(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return type;
	}

	public void setType(Material type) {
		this.type = type;
	}

	/**
	 * Drops the block as an item and leaves air.
	 */
	public boolean breakNaturally() {
		System.out.println("Dropped " + type + " at " + this);
		type = Material.AIR;
		return true;
	}

	public double distance(double x, double y, double z) {
		return Math.sqrt((this.x - x) * (this.x - x) + (this.y - y) * (this.y - y) + (this.z - z) * (this.z - z));
	}

	@Override
	public String toString() {
		return x + " " + y + " " + z;
	}
}
