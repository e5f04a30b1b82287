/*
 * Handles the clearlag command, which takes exactly one argument, matched case-insensitively. help
 * and version answer directly without a permission check. info needs the GENERAL pack, while
 * start, stop and clear need the MODERATIVE pack before their call is handed to ClearLagManager.
 * Any other argument or argument count gets the syntax message. The method returns true on every
 * path, so Bukkit never prints its own usage text.
 */
package at.valrador.spigotessentials.clearlag.command;

import at.valrador.spigotessentials.SpigotEssentials;
import at.valrador.spigotessentials.clearlag.SpigotEssentialsClearLag;
import at.valrador.spigotessentials.util.PermissionPack;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class CommandClearLag implements CommandExecutor {

	public CommandClearLag() {
		// Assumes clearlag is declared in plugin.yml; Bukkit's getCommand returns null for an
		// undeclared command, and setExecutor would then throw.
		SpigotEssentialsClearLag.getInstance().getCommand("clearlag").setExecutor(this);
	}
	
	private final String syntax = "/clearlag <help/version/info/start/stop/clear>";
	
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(args.length == 1) {
			if(args[0].equalsIgnoreCase("help")) {
				// Each configured help line has & colour codes translated and {version} replaced
				// with the plugin version from its description.
				SpigotEssentialsClearLag.getInstance().getConfig()
				.getStringList("help").forEach(message -> 
				cs.sendMessage(ChatColor.translateAlternateColorCodes('&', message).replace("{version}", SpigotEssentialsClearLag.getInstance().getDescription().getVersion())));
			} else if(args[0].equalsIgnoreCase("version")) {
				cs.sendMessage(ChatColor.GREEN + "Running SpigotEssentials Module 'ClearLag' version " + SpigotEssentialsClearLag.getInstance().getDescription().getVersion());
			} else if(args[0].equalsIgnoreCase("info")) {
				// When the permission check fails the method returns straight away, and nothing
				// further is sent from here.
				if(!SpigotEssentials.getInstance().hasPermission(cs, PermissionPack.GENERAL, "command.clearlag.info", true)) {
					return true;
				}
				SpigotEssentialsClearLag.getInstance().getClearLagManager().sendLastClearStats(cs);
			} else if(args[0].equalsIgnoreCase("start")) {
				if(!SpigotEssentials.getInstance().hasPermission(cs, PermissionPack.MODERATIVE, "command.clearlag.start", true)) {
					return true;
				}
				
				SpigotEssentialsClearLag.getInstance().getClearLagManager().start(cs);
			} else if(args[0].equalsIgnoreCase("stop")) {
				if(!SpigotEssentials.getInstance().hasPermission(cs, PermissionPack.MODERATIVE, "command.clearlag.stop", true)) {
					return true;
				}
				
				SpigotEssentialsClearLag.getInstance().getClearLagManager().stop(cs);
			} else if(args[0].equalsIgnoreCase("clear")) {
				if(!SpigotEssentials.getInstance().hasPermission(cs, PermissionPack.MODERATIVE, "command.clearlag.clear", true)) {
					return true;
				}
				
				// Clears at once and leaves the automated countdown untouched, so a scheduled
				// clear can still follow shortly after.
				SpigotEssentialsClearLag.getInstance().getClearLagManager().clear();
			} else {
				cs.sendMessage(SpigotEssentialsClearLag.getInstance().getMessageManager().getSyntaxMessage(syntax));
			}
		} else {
			cs.sendMessage(SpigotEssentialsClearLag.getInstance().getMessageManager().getSyntaxMessage(syntax));
		}
		
		return true;
	}

}
