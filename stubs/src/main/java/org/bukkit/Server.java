// Stand-in for the Bukkit API (see README).
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final List<World> worlds = Arrays.asList(new World());
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final List<BukkitRunnable> tasks = new ArrayList<>();

	public PluginManager getPluginManager() {
		return this.pluginManager;
	}

	public List<World> getWorlds() {
		return this.worlds;
	}

	public Collection<Player> getOnlinePlayers() {
		return this.players.values();
	}

	/**
	 * Case-sensitive here; Bukkit matches the exact name ignoring case.
	 */
	public Player getPlayerExact(String name) {
		return this.players.get(name);
	}

	public ConsoleCommandSender getConsoleSender() {
		return this.console;
	}

	public Player join(String name) {
		Player player = new Player(name);
		this.players.put(name, player);
		this.worlds.get(0).addEntity(player);
		return player;
	}

	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		for(JavaPlugin plugin : this.pluginManager.getPlugins()) {
			Command command = plugin.getCommand(words[0].toLowerCase());
			if(command != null) {
				return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
		}
		return false;
	}

	public List<BukkitRunnable> getTasks() {
		return this.tasks;
	}

	public void tick() {
		new ArrayList<>(this.tasks).forEach(BukkitRunnable::tick);
	}
}
