// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {

	private final List<Entity> entities = new ArrayList<>();

	public List<Entity> getEntities() {
		return new ArrayList<>(this.entities);
	}

	/**
	 * Bukkit's World has no addEntity; plugins there spawn entities with spawnEntity or dropItem.
	 */
	public void addEntity(Entity entity) {
		entity.setWorld(this);
		this.entities.add(entity);
	}

	public void removeEntity(Entity entity) {
		this.entities.remove(entity);
	}
}
