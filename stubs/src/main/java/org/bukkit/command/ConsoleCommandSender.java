// Stand-in for the Bukkit API (see README).
package org.bukkit.command;

public class ConsoleCommandSender extends CommandSender {

	public ConsoleCommandSender() {
		this.name = "CONSOLE";
	}

	@Override
	public boolean hasPermission(String name) {
		return true;
	}
}
