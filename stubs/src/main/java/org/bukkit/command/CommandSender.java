// Stand-in for the Bukkit API (see README).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

public abstract class CommandSender {

	protected String name = getClass().getSimpleName();
	private final List<String> received = new ArrayList<>();

	public String getName() {
		return this.name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + this.name + "] " + ChatColor.stripColor(message));
		this.received.add(message);
	}

	public List<String> getReceived() {
		return this.received;
	}

	/**
	 * Always false here; Bukkit still grants undefined nodes to operators.
	 */
	public boolean hasPermission(String name) {
		return false;
	}
}
