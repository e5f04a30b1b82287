// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	/**
	 * Replaces any earlier server; Bukkit itself throws if one is already set.
	 */
	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static List<World> getWorlds() {
		return server.getWorlds();
	}

	public static Collection<Player> getOnlinePlayers() {
		return server.getOnlinePlayers();
	}

	public static ConsoleCommandSender getConsoleSender() {
		return server.getConsoleSender();
	}

	public static Player getPlayerExact(String name) {
		return server.getPlayerExact(name);
	}

	public static boolean dispatchCommand(CommandSender sender, String commandLine) {
		return server.dispatchCommand(sender, commandLine);
	}
}
