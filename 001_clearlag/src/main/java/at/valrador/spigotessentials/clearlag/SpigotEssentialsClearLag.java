/*
 * Starts the ClearLag module. On enable it stores the static instance, builds the message manager
 * and registers the default message texts, then writes config defaults to disk. After that it
 * creates the clear manager and binds the clearlag command. The order matters: the message
 * manager, the clear manager and the command all reach the plugin through getInstance, so the
 * instance must be set first.
 */
package at.valrador.spigotessentials.clearlag;

import at.valrador.spigotcore.SpigotCore;
import at.valrador.spigotcore.manager.MessageManager;
import at.valrador.spigotcore.util.LogType;
import at.valrador.spigotessentials.clearlag.command.CommandClearLag;
import at.valrador.spigotessentials.clearlag.manager.ClearLagManager;

import org.bukkit.plugin.java.JavaPlugin;

public class SpigotEssentialsClearLag extends JavaPlugin {

	/**
	 * Holds the running plugin; it is null until onEnable assigns it, so getInstance must not be
	 * used before enable.
	 */
	private static SpigotEssentialsClearLag main;

	private MessageManager messageManager;
	private ClearLagManager clearLagManager;
	
	@Override
	public void onEnable() {
		// Must come before everything below, since MessageManager, ClearLagManager and
		// CommandClearLag all call getInstance.
		main = this;

		this.messageManager = new MessageManager(SpigotEssentialsClearLag.getInstance());
		registerMessages();

		SpigotCore.getInstance().log(this, LogType.DEBUG, "Loading config.yml..");
		loadConfig();
		SpigotCore.getInstance().log(this, LogType.DEBUG, "Configuration has been loaded successfully.");
		
		SpigotCore.getInstance().log(this, LogType.INFO, "Loading managers..");
		// Constructing the manager starts the automated countdown at once when
		// automated-clear.enabled is true in config.
		this.clearLagManager = new ClearLagManager();
		SpigotCore.getInstance().log(this, LogType.INFO, "Successfully loaded managers.");
		
		// The constructor registers this object as executor for the clearlag command, so no
		// reference needs to be kept here.
		new CommandClearLag();
		
		SpigotCore.getInstance().log(this, LogType.INFO, "Module successfully initialized.");
		super.onEnable();
	}
	
	@Override
	public void onDisable() {
		super.onDisable();
	}
	
	public static SpigotEssentialsClearLag getInstance() {
		return main;
	}
	
	private void loadConfig() {
		// With copyDefaults on, saveConfig writes every default key into config.yml, so keys
		// absent on disk are added.
		getConfig().options().copyDefaults(true);
		saveConfig();
	}
	
	public MessageManager getMessageManager() {
		return this.messageManager;
	}

	/**
	 * The {0} to {4} placeholders are filled by position from ClearLagManager: monsters, animals,
	 * villagers, items, then the number of loaded worlds.
	 */
	private void registerMessages() {
		this.messageManager.setUsePrefix(getConfig().getBoolean("send-prefix-with-messages"));
		this.messageManager.setPrefix(getConfig().getString("prefix"));
		this.messageManager.registerNewMessage("error-timer-already-enabled", "&cThe ClearLag Timer has already been enabled.");
		this.messageManager.registerNewMessage("error-timer-already-disabled", "&cThe ClearLag Timer has already been disabled.");
		this.messageManager.registerNewMessage("timer-enabled", "&7The ClearLag Timer has been &aenabled&7.");
		this.messageManager.registerNewMessage("timer-disabled", "&7The ClearLag Timer has been &cdisabled&7.");
		this.messageManager.registerNewMessage("actionbar-broadcast-clearing-soon", "&7Items will be cleared in &b{0}&7!");
		this.messageManager.registerNewMessage("clearLag-success-broadcast", "&7Removed &b{0} &7Monsters, &b{1} &7Animals, &b{2} &7Villagers and &b{3} &7Items in &b{4} &7worlds.");
		this.messageManager.registerNewMessage("clearLag-info", "&7The last ClearLag removed &b{0} &7Monsters, &b{1} &7Animals, &b{2} &7Villagers and &b{3} &7Items in &b{4} &7worlds.");
	}
	
	public ClearLagManager getClearLagManager() {
		return this.clearLagManager;
	}
	
}
