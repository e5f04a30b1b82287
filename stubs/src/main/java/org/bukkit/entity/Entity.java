// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Entity extends CommandSender {

	private World world;
	private boolean customNameVisible;

	public void setWorld(World world) {
		this.world = world;
	}

	public void remove() {
		this.world.removeEntity(this);
	}

	public boolean isCustomNameVisible() {
		return this.customNameVisible;
	}

	public void setCustomNameVisible(boolean customNameVisible) {
		this.customNameVisible = customNameVisible;
	}
}
