// Stand-in for SpigotCore (see README).
package at.valrador.spigotcore;

import at.valrador.spigotcore.util.LogType;

import org.bukkit.plugin.java.JavaPlugin;

public class SpigotCore {

	private static final SpigotCore instance = new SpigotCore();

	public static SpigotCore getInstance() {
		return instance;
	}

	public void log(JavaPlugin plugin, LogType type, String message) {
		System.out.println("[" + plugin.getName() + "] [" + type + "] " + message);
	}
}
