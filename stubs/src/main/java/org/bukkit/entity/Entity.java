// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {

	private World world;
	private String customName;

	/**
	 * Bukkit's Entity has no setWorld; here only World.addEntity sets it, and remove needs it set.
	 */
	public void setWorld(World world) {
		this.world = world;
	}

	public void remove() {
		this.world.removeEntity(this);
	}

	public String getCustomName() {
		return this.customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}
}
