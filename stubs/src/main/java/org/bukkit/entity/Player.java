// Stand-in for the Bukkit API (see README).
package org.bukkit.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity {

	private final UUID uniqueId = UUID.randomUUID();
	private final PlayerInventory inventory = new PlayerInventory();
	private final Set<String> permissions = new HashSet<>();
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public UUID getUniqueId() {
		return this.uniqueId;
	}

	public PlayerInventory getInventory() {
		return this.inventory;
	}

	@Override
	public boolean hasPermission(String name) {
		// Exact nodes only; Bukkit also grants children of held nodes.
		return this.op || this.permissions.contains(name);
	}

	public void addPermission(String name) {
		this.permissions.add(name);
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {

		/**
		 * Prints the position into plain chat text, unlike Bukkit.
		 */
		public void sendMessage(ChatMessageType position, BaseComponent component) {
			Player.this.sendMessage("[" + position + "] " + component.toLegacyText());
		}
	}
}
