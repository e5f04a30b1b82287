/*
 * Plugin entry point for a death inventory cache. On enable it stores itself in a static field,
 * creates an in-memory map from player UUID to an item list, writes config defaults to disk, sets
 * up the message manager, and then builds the command executor and death listener. Those two
 * register themselves and reach the shared map and messages through getInstance. Order matters:
 * the static instance and the map must exist before they are constructed.
 */
package at.valrador.spigotessentials.inventorycache;

import at.valrador.spigotcore.SpigotCore;
import at.valrador.spigotcore.manager.MessageManager;
import at.valrador.spigotcore.util.LogType;
import at.valrador.spigotessentials.inventorycache.command.CommandRestoreInventory;
import at.valrador.spigotessentials.inventorycache.listener.PlayerDeathListener;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class SpigotEssentialsInventoryCache extends JavaPlugin {

	/**
	 * Null until onEnable runs; the command and listener constructors read it, so they are created
	 * only after it is set.
	 */
	private static SpigotEssentialsInventoryCache main;
	private MessageManager messageManager;
	/**
	 * Written by the death listener and read, removed or replaced by the restore command; an entry
	 * holds a player's last death drops or the leftovers that did not fit.
	 */
	private HashMap<UUID, List<ItemStack>> cache;
	
	@Override
	public void onEnable() {
		main = this;
		// Created fresh on every enable, so cached items live only in memory and are gone after a
		// restart.
		cache = new HashMap<UUID, List<ItemStack>>();
		
		SpigotCore.getInstance().log(this, LogType.DEBUG, "Loading config.yml..");
		// Must precede registerMessages, which reads the prefix keys from this config.
		loadConfig();
		SpigotCore.getInstance().log(this, LogType.DEBUG, "Configuration has been loaded successfully.");
		
		SpigotCore.getInstance().log(this, LogType.INFO, "Loading managers..");
		messageManager = new MessageManager(this);
		registerMessages();
		SpigotCore.getInstance().log(this, LogType.INFO, "Successfully loaded managers.");

		// Both constructors register with Bukkit as a side effect, so the objects need not be
		// kept.
		new CommandRestoreInventory();
		
		new PlayerDeathListener();
		
		SpigotCore.getInstance().log(this, LogType.INFO, "Module successfully initialized.");
		
		super.onEnable();
	}
	
	@Override
	public void onDisable() {
		
		super.onDisable();
	}
	
	/*
	
	Instance of main class
	
	*/
	
	public static SpigotEssentialsInventoryCache getInstance() {
		return main;
	}
	
	/*
	
	Getters
	
	*/
	
	public HashMap<UUID, List<ItemStack>> getCache(){
		return this.cache;
	}
	
	/*
	
	Config
	
	*/
	
	private void loadConfig() {
		// Merges the bundled default values into the loaded config and saves the result, so
		// missing keys get written to the file.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	/*
	
	Getters
	
	*/
	
	public MessageManager getMessageManager() {
		return messageManager;
	}
	
	
	/*

	Register new messages for the message manager

	*/

	private void registerMessages() {
		messageManager.setUsePrefix(getConfig().getBoolean("send-prefix-with-messages"));
		messageManager.setPrefix(getConfig().getString("prefix"));

		// The {0} and {1} placeholders are filled in order from the argument list; for example,
		// success.sender receives the target name and then the item count.
		messageManager.registerNewMessage("command.restoreinventory.error.not-cached", "&cNo cached data for player &e{0} &cfound.");
		messageManager.registerNewMessage("command.restoreinventory.success.sender", "&aSuccessfully &7restored &b{1} &7items for player &b{0}&7.");
		messageManager.registerNewMessage("command.restoreinventory.success.target", "&7You received &b{1} &7items from your last death from &b{0}&7.");
	}
	
	/*
	 
	Utility
	 
	*/
	
	public boolean isClearDropOnDeathEnabled() {
		// Read from the config on each call; the death listener asks this only after the drops are
		// cached.
		return (getConfig().getBoolean("clear-drops-on-death"));
	}
}
