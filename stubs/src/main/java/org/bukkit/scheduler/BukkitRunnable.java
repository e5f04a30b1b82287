// Stand-in for the Bukkit API (see README).
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable, BukkitTask {

	private long wait;
	private long period;
	private boolean cancelled;

	/**
	 * Unlike Bukkit, scheduling twice adds the task again instead of throwing.
	 */
	public BukkitTask runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.wait = delay;
		this.period = period;
		Bukkit.getServer().getTasks().add(this);
		return this;
	}

	public void tick() {
		if(!this.cancelled && --this.wait <= 0) {
			this.wait = this.period;
			run();
		}
	}

	@Override
	public void cancel() {
		this.cancelled = true;
	}
}
