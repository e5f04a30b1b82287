package at.valrador.spigotessentials;

import at.valrador.spigotessentials.util.PermissionPack;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The suite's core plugin: the permission check that all modules share.
 */
public class SpigotEssentials extends JavaPlugin {

	private static SpigotEssentials main;

	@Override
	public void onEnable() {
		main = this;
		super.onEnable();
	}

	public static SpigotEssentials getInstance() {
		return main;
	}

	/**
	 * True when the sender holds spigotessentials.<permission> or the node of the given pack;
	 * otherwise false, and with sendMessage the sender is told which node it lacks.
	 */
	public boolean hasPermission(CommandSender cs, PermissionPack pack, String permission, boolean sendMessage) {
		String node = "spigotessentials." + permission;
		if(cs.hasPermission(node) || cs.hasPermission("spigotessentials.pack." + pack.name().toLowerCase())) {
			return true;
		}
		if(sendMessage) {
			cs.sendMessage(ChatColor.RED + "You do not have the permission " + node + ".");
		}
		return false;
	}
}
