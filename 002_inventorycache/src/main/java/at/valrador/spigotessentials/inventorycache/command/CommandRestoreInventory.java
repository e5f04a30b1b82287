/*
 * Handles /restoreinventory <Player>. After the permission and argument checks, it finds the
 * online target and takes that player's cached drops. It adds each real stack to the target's
 * inventory and caches back only the items that did not fit. The sender and the target each get a
 * message with the cached count.
 */
package at.valrador.spigotessentials.inventorycache.command;

import at.valrador.spigotessentials.SpigotEssentials;
import at.valrador.spigotessentials.inventorycache.SpigotEssentialsInventoryCache;
import at.valrador.spigotessentials.util.PermissionPack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class CommandRestoreInventory implements CommandExecutor{
	
	/**
	 * Binds this executor to the command, which must be declared in the plugin description, or
	 * getCommand returns null.
	 */
	public CommandRestoreInventory() {
		SpigotEssentialsInventoryCache.getInstance().getCommand("restoreinventory").setExecutor(this);
	}

	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(!SpigotEssentials.getInstance().hasPermission(cs, PermissionPack.MODERATIVE, "command.restoreinventory", true)) {
			// Returning true stops Bukkit from printing the command's usage text.
			return true;
		}
		
		if(args.length != 1) {
			cs.sendMessage(SpigotEssentialsInventoryCache.getInstance().getMessageManager().getSyntaxMessage("/restoreinventory <Player>"));
			return true;
		}
		
		// Looks up only online players by exact name, so an offline player's cache cannot be
		// restored here.
		Player target = Bukkit.getPlayerExact(args[0]);
		if(target == null) {
			cs.sendMessage(SpigotEssentialsInventoryCache.getInstance().getMessageManager().getNoTargetYourselfMessage());
			return true;
		}
		
		if(!SpigotEssentialsInventoryCache.getInstance().getCache().containsKey(target.getUniqueId())) {
			SpigotEssentialsInventoryCache.getInstance().getMessageManager().sendMessage(cs, "command.restoreinventory.error.not-cached", Arrays.asList(target.getName()));
			return true;
		}
		
		List<ItemStack> items = SpigotEssentialsInventoryCache.getInstance().getCache().get(target.getUniqueId());
		List<ItemStack> left = new ArrayList<ItemStack>();
		
		for(ItemStack is : items) {
			if(is == null || is.getType() == Material.AIR) {
				continue;
			}
			
			// addItem fills partial stacks and free slots and returns what would not fit. For
			// example, 64 stones with room for 40 give back a stack of 24, which is kept in left.
			left.addAll(target.getInventory().addItem(is).values());
		}
		
		// Removed here, so running the command again reports not-cached, unless items did not fit.
		SpigotEssentialsInventoryCache.getInstance().getCache().remove(target.getUniqueId());
		// A complete restore leaves no entry; a partial one caches only the remainder for a later
		// run.
		if(!left.isEmpty()) {
			SpigotEssentialsInventoryCache.getInstance().getCache().put(target.getUniqueId(), left);
		}
		
		// The count is the size of the cached list, including any null or air entries and the
		// stacks that did not fit.
		SpigotEssentialsInventoryCache.getInstance().getMessageManager().sendMessage(cs, "command.restoreinventory.success.sender", Arrays.asList(target.getName(), items.size() + ""));
		SpigotEssentialsInventoryCache.getInstance().getMessageManager().sendMessage(target, "command.restoreinventory.success.target", Arrays.asList(cs.getName(), items.size() + ""));
		return true;
	}
}
