// Stand-in for the Bukkit API (see README).
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Bukkit's version also carries a death message, experience and keep-inventory flags; this holds
 * only player and drops.
 */
public class PlayerDeathEvent {

	private final Player player;
	private final List<ItemStack> drops;

	public PlayerDeathEvent(Player player, List<ItemStack> drops) {
		this.player = player;
		this.drops = drops;
	}

	public Player getEntity() {
		return this.player;
	}

	public List<ItemStack> getDrops() {
		return this.drops;
	}
}
