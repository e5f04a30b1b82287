// Stand-in for SpigotCore (see README).
package at.valrador.spigotcore.manager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class MessageManager {

	private final Map<String, String> messages = new HashMap<>();
	private boolean usePrefix;
	private String prefix = "";

	public MessageManager(JavaPlugin plugin) {
	}

	public void setUsePrefix(boolean usePrefix) {
		this.usePrefix = usePrefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public void registerNewMessage(String key, String message) {
		this.messages.put(key, message);
	}

	public String getMessage(String key) {
		return format(this.messages.get(key));
	}

	public void sendMessage(CommandSender cs, String key) {
		cs.sendMessage(getMessage(key));
	}

	public void sendMessage(CommandSender cs, String key, List<String> args) {
		String message = getMessage(key);
		for(int i = 0; i < args.size(); i++) {
			message = message.replace("{" + i + "}", args.get(i));
		}
		cs.sendMessage(message);
	}

	public String getSyntaxMessage(String syntax) {
		return format("&cSyntax: &e" + syntax);
	}

	public String getNoTargetYourselfMessage() {
		return format("&cThat player is not online.");
	}

	private String format(String message) {
		return ChatColor.translateAlternateColorCodes('&', (this.usePrefix ? this.prefix : "") + message);
	}
}
