// Stand-in for a Spigot server (see README): loads plugins/*.jar, ticks 20 times a second and runs
// each line of standard input as a console command.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class StartServer {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		List<URL> jars = new ArrayList<>();
		File folder = new File("plugins");
		for(File jar : folder.listFiles((dir, name) -> name.endsWith(".jar"))) {
			jars.add(jar.toURI().toURL());
		}
		server.getPluginManager().loadPlugins(new URLClassLoader(jars.toArray(new URL[0]), StartServer.class.getClassLoader()), folder);

		Timer ticker = new Timer();
		ticker.scheduleAtFixedRate(new TimerTask() {

			@Override
			public void run() {
				StartServer.run(server, "tick");
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		// Unlike Spigot, where stop is a command that also saves the worlds, here it only ends the
		// read loop before plugins are disabled.
		while((line = in.readLine()) != null && !line.trim().equals("stop")) {
			run(server, line.trim());
		}
		ticker.cancel();
		server.getPluginManager().disablePlugins();
	}

	/**
	 * Synchronized so Timer ticks and console lines never run at once; Spigot gets this by running
	 * both on its single main thread.
	 */
	private static synchronized void run(Server server, String line) {
		String[] words = line.split(" +");
		Player player = words.length > 1 ? server.getPlayerExact(words[1]) : null;
		World world = Bukkit.getWorlds().get(0);
		try {
			switch(words[0]) {
			case "tick":
				server.tick();
				break;
			case "join":
				server.join(words[1]);
				break;
			case "op":
				player.setOp(true);
				break;
			case "permission":
				player.addPermission(words[2]);
				break;
			case "summon":
				Entity entity = words[1].equals("monster") ? new Monster() : words[1].equals("animal") ? new Animals()
						: words[1].equals("villager") ? new Villager() : new Item(new ItemStack(Material.DIRT));
				entity.setCustomName(words.length > 2 ? words[2] : null);
				world.addEntity(entity);
				break;
			case "give":
				player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase())));
				break;
			case "kill":
				PlayerDeathEvent event = new PlayerDeathEvent(player, new ArrayList<>(player.getInventory().getContents()));
				server.getPluginManager().callEvent(event);
				player.getInventory().clear();
				event.getDrops().forEach(drop -> world.addEntity(new Item(drop)));
				System.out.println(words[1] + " died");
				break;
			case "sudo":
				server.dispatchCommand(player, line.split(" +", 3)[2]);
				break;
			default:
				if(!server.dispatchCommand(server.getConsoleSender(), line)) {
					System.out.println("Unknown command");
				}
			}
		} catch(RuntimeException ex) {
			ex.printStackTrace();
		}
	}
}
