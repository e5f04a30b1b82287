/*
 * Removes chosen entity types from all loaded worlds, either on demand or from a repeating
 * countdown, and keeps the counts from the latest run. The enabled flag, the countdown and the
 * task handle are shared instance state. start and stop check the flag, while
 * toggleAutomatedClearing saves the choice to config, cancels any old task and schedules a new one
 * that runs once per second. The category switches and the nametag rule are read from config for
 * each entity tested, so changing them needs no timer restart.
 */
package at.valrador.spigotessentials.clearlag.manager;

import at.valrador.spigotcore.SpigotCore;
import at.valrador.spigotcore.util.LogType;
import at.valrador.spigotessentials.clearlag.SpigotEssentialsClearLag;

import java.util.Arrays;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class ClearLagManager {

	/**
	 * Handle of the repeating countdown task; it is cancelled and replaced on every toggle.
	 */
	private BukkitTask task;
	/**
	 * Seconds left before the next automated clear; the task lowers it by one on each run.
	 */
	private int timer;
	/**
	 * Starts false even when config says true; it changes only inside toggleAutomatedClearing,
	 * after the config save has succeeded.
	 */
	private boolean enabled = false;
	
	/**
	 * Counts from the most recent clear, read by the info subcommand; they stay zero until the
	 * first clear.
	 */
	private int killed_monsters = 0;
	private int killed_animals = 0;
	private int killed_villagers = 0;
	private int killed_items = 0;
	
	public ClearLagManager() {
		// On auto-start the console sender is passed, so the timer-enabled message goes to the
		// console.
		if(isAutomatedClearingEnabled()) {
			start(Bukkit.getConsoleSender());
		}
	}
	
	public void start(CommandSender cs) {
		if(enabled) {
			SpigotEssentialsClearLag.getInstance().getMessageManager().sendMessage(cs, "error-timer-already-enabled");
			return;
		}
		
		// Saves true to config, so the countdown restarts by itself the next time the manager is
		// constructed.
		toggleAutomatedClearing(true);
		SpigotEssentialsClearLag.getInstance().getMessageManager().sendMessage(cs, "timer-enabled");
	}
	
	public void stop(CommandSender cs) {
		if(!enabled) {
			SpigotEssentialsClearLag.getInstance().getMessageManager().sendMessage(cs, "error-timer-already-disabled");
			return;
		}
		
		toggleAutomatedClearing(false);
		SpigotEssentialsClearLag.getInstance().getMessageManager().sendMessage(cs, "timer-disabled");
	}
	
	public void clear() {
		// Stats describe only the most recent clear
		this.killed_monsters = 0;
		this.killed_animals = 0;
		this.killed_villagers = 0;
		this.killed_items = 0;
		
		// Each entity matches at most one branch, tried as monster, animal, villager, item, and
		// only if that category is enabled. Players match none. A custom name protects
		// mobs but not items.
		for(World w : Bukkit.getWorlds()) {
			for(Entity entity : w.getEntities()) {
				if(entity instanceof Monster && isClearingMonstersEnabled()) {
					if(isOnlyClearingWithoutNameTagsEnabled()) {
						if(entity.getCustomName() != null) {
							continue;
						}
					}
					entity.remove();
					this.killed_monsters++;
				} else if(entity instanceof Animals && isClearingAnimalsEnabled()) {
					if(isOnlyClearingWithoutNameTagsEnabled()) {
						if(entity.getCustomName() != null) {
							continue;
						}
					}
					entity.remove();
					this.killed_animals++;
				} else if(entity instanceof Villager && isClearingVillagersEnabled()) {
					if(isOnlyClearingWithoutNameTagsEnabled()) {
						if(entity.getCustomName() != null) {
							continue;
						}
					}
					entity.remove();
					this.killed_villagers++;
				} else if(entity instanceof Item && isClearingItemsEnabled()) {
					entity.remove();
					killed_items++;
				}
			}
		}
		
		// Every online player receives the counts. The world count covers all loaded worlds, not
		// only those where something was removed. For example, 3 monsters and 12 items across 3
		// worlds, with animals and villagers disabled, give the arguments 3, 0, 0, 12, 3.
		Bukkit.getOnlinePlayers().forEach(player -> 
		SpigotEssentialsClearLag.getInstance().getMessageManager().sendMessage(player, "clearLag-success-broadcast", Arrays.asList(this.killed_monsters+"", this.killed_animals+"", this.killed_villagers+"", this.killed_items+"", Bukkit.getWorlds().size()+"")));
	}
	
	public boolean isAutomatedClearingEnabled() {
		return SpigotEssentialsClearLag.getInstance().getConfig().getBoolean("automated-clear.enabled");
	}
	
	public boolean isOnlyClearingWithoutNameTagsEnabled() {
		return SpigotEssentialsClearLag.getInstance().getConfig().getBoolean("only-clear-entities-without-nametags");
	}
	
	public boolean isClearingMonstersEnabled() {
		return SpigotEssentialsClearLag.getInstance().getConfig().getBoolean("automated-clear.clear.monsters");
	}
	
	public boolean isClearingAnimalsEnabled() {
		return SpigotEssentialsClearLag.getInstance().getConfig().getBoolean("automated-clear.clear.animals");
	}
	
	public boolean isClearingVillagersEnabled() {
		return SpigotEssentialsClearLag.getInstance().getConfig().getBoolean("automated-clear.clear.villager");
	}
	
	public boolean isClearingItemsEnabled() {
		return SpigotEssentialsClearLag.getInstance().getConfig().getBoolean("automated-clear.clear.items");
	}
	
	public void toggleAutomatedClearing(boolean automatedEnable) {
		// If set or save throws, enabled keeps its old value. The old task is still cancelled and
		// the timer reset below, and a new task starts only if the old value was true.
		try {
			SpigotEssentialsClearLag.getInstance().getConfig().set("automated-clear.enabled", automatedEnable);
			SpigotEssentialsClearLag.getInstance().saveConfig();
			this.enabled = automatedEnable;
		} catch(Exception ex) {
			SpigotCore.getInstance().log(SpigotEssentialsClearLag.getInstance(), LogType.ERROR, "Could not set toggle clearing: "+ex.getMessage()+". See error below for full stacktrace.");
			ex.printStackTrace();
		}
		
		// Cancelling first ensures at most one countdown runs, however often start and stop are
		// called.
		if(this.task != null) {
			this.task.cancel();
		}
		// Each enable begins with a full countdown read from config.
		resetTimer();
		
		if(this.enabled) {
			this.task = new BukkitRunnable() {
				
				@Override
				public void run() {
					// With automated-clear.timer at 60, the first run after 20 ticks makes timer
					// 59, and the sixtieth run makes it 0. The action bar shows 10 down to 0. The
					// clear happens on the next run, about 61 seconds after enabling.
					if(timer > 0) {
						timer--;
						
						if(timer <= 10) {
							for(Player all : Bukkit.getOnlinePlayers()) {
								all.spigot().sendMessage(ChatMessageType.ACTION_BAR, new TextComponent(SpigotEssentialsClearLag.getInstance().getMessageManager().getMessage("actionbar-broadcast-clearing-soon").replace("{0}", timer+"")));
							}
						}
					} else {
						clear();
						// The next cycle rereads the configured timer, so an edited timer takes
						// effect after the current clear.
						resetTimer();
					}
				}
			}.runTaskTimer(SpigotEssentialsClearLag.getInstance(), 20, 20);
			
		}
	}
	
	public void resetTimer() {
		// getInt yields 0 for a missing key, and then the task clears on every run, once per
		// second, because timer never rises above zero.
		this.timer = SpigotEssentialsClearLag.getInstance().getConfig().getInt("automated-clear.timer");
	}
	
	public void sendLastClearStats(CommandSender cs) {
		// Sends the counters from the last clear, all zero if none has run yet. The world count is
		// taken now, not at clear time.
		SpigotEssentialsClearLag.getInstance().getMessageManager().sendMessage(cs, "clearLag-info", Arrays.asList(this.killed_monsters+"", this.killed_animals+"", this.killed_villagers+"", this.killed_items+"", Bukkit.getWorlds().size()+""));
	}
	
}
