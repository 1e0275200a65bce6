// Stand-in for the Bukkit API (no registry here serves it): an entity is about to explode.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class EntityExplodeEvent {

	private final Entity entity;
	private final Location location;
	private final List<Block> blocks;
	private boolean cancelled;

	public EntityExplodeEvent(Entity entity, Location location, List<Block> blocks) {
		this.entity = entity;
		this.location = location;
		this.blocks = blocks;
	}

	public Entity getEntity() {
		return entity;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * The live list: the blocks still in it when the event ends are the ones the explosion removes.
	 */
	public List<Block> blockList() {
		return blocks;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
