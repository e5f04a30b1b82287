// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin.java;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private PluginDescriptionFile description;
	private FileConfiguration config;
	private final Map<String, Command> commands = new HashMap<>();

	/**
	 * Public in this stub, whereas in Bukkit the plugin loader initialises each plugin and plugins
	 * never call this themselves.
	 */
	public void init(PluginDescriptionFile description, File dataFolder, URL defaults) {
		this.description = description;
		this.config = new FileConfiguration(new File(dataFolder, "config.yml"), defaults);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return this.description.getName();
	}

	public PluginDescriptionFile getDescription() {
		return this.description;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return this.description.get("commands." + name) != null ? this.commands.computeIfAbsent(name, key -> new Command()) : null;
	}

	public FileConfiguration getConfig() {
		return this.config;
	}

	public void saveConfig() {
		this.config.save();
	}
}
