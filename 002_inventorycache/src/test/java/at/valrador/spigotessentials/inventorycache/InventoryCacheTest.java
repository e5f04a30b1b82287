/*
 * Exercises the InventoryCache plugin on the stub server. Each test loads the plugins into a
 * temporary folder and joins Steve and Alex. Alex gets the moderative pack, so Alex may run
 * restoreinventory and Steve may not. A death is imitated by firing a PlayerDeathEvent with a
 * mutable drop list through the plugin manager. Tests then read back the plugin's cache for
 * Steve's UUID, what is left of the drops, Steve's inventory and the last stripped message.
 */
package at.valrador.spigotessentials.inventorycache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class InventoryCacheTest {

	@TempDir
	File folder;
	Server server;
	Player steve;
	Player alex;
	/**
	 * Assertions compare these exact instances, since the stub ItemStack has no equals of its own.
	 */
	ItemStack diamond = new ItemStack(Material.DIAMOND);
	ItemStack stone = new ItemStack(Material.STONE);

	@BeforeEach
	void load() throws Exception {
		this.server = new Server();
		Bukkit.setServer(this.server);
		this.server.getPluginManager().loadPlugins(getClass().getClassLoader(), this.folder);
		this.steve = this.server.join("Steve");
		this.alex = this.server.join("Alex");
		this.alex.addPermission("spigotessentials.pack.moderative");
	}

	private static String last(CommandSender cs) {
		List<String> received = cs.getReceived();
		return ChatColor.stripColor(received.get(received.size() - 1));
	}

	private static String run(CommandSender cs, String commandLine) {
		Bukkit.dispatchCommand(cs, commandLine);
		return last(cs);
	}

	private List<ItemStack> die(ItemStack... drops) {
		// Copied into an ArrayList because the listener clears it, which a fixed-size
		// Arrays.asList list would refuse.
		PlayerDeathEvent event = new PlayerDeathEvent(this.steve, new ArrayList<>(Arrays.asList(drops)));
		this.server.getPluginManager().callEvent(event);
		return event.getDrops();
	}

	private List<ItemStack> cached() {
		return SpigotEssentialsInventoryCache.getInstance().getCache().get(this.steve.getUniqueId());
	}

	@Test
	void enableWritesTheDefaultsAndBindsTheCommand() throws Exception {
		Object bundled = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		assertEquals(bundled, new Yaml().load(Files.readString(new File(this.folder, "InventoryCache/config.yml").toPath())));
		// True only if some plugin binds restoreinventory to an executor that returns true.
		assertTrue(Bukkit.dispatchCommand(this.alex, "restoreinventory"));
	}

	@Test
	void deathCachesACopyOfTheDropsAndClearsThem() {
		// The second death's drops replace the first death's stone rather than merging with it.
		// Those drops end empty while the cache still holds both items, so the cache keeps a copy.
		die(this.stone);
		List<ItemStack> drops = die(this.diamond, this.stone);
		assertEquals(Arrays.asList(this.diamond, this.stone), cached());
		assertTrue(drops.isEmpty());
		// A death with no drops removes Steve's entry.
		die();
		assertNull(cached());
	}

	@Test
	void deathLetsTheDropsFallWhenClearingIsOff() {
		SpigotEssentialsInventoryCache.getInstance().getConfig().set("clear-drops-on-death", false);
		assertEquals(Arrays.asList(this.diamond), die(this.diamond));
	}

	@Test
	void restoreGivesTheCachedItemsBackOnce() {
		// AIR is not placed in the inventory, yet it counts in both messages, giving 3.
		die(this.diamond, new ItemStack(Material.AIR), this.stone);
		Bukkit.dispatchCommand(this.alex, "restoreinventory Steve");
		assertEquals(Arrays.asList(this.diamond, this.stone), this.steve.getInventory().getContents());
		assertEquals("[InventoryCache] Successfully restored 3 items for player Steve.", last(this.alex));
		assertEquals("[InventoryCache] You received 3 items from your last death from Alex.", last(this.steve));
		assertEquals("[InventoryCache] No cached data for player Steve found.", run(this.alex, "restoreinventory Steve"));
		assertEquals(2, this.steve.getInventory().getContents().size());
	}

	@Test
	void restoreKeepsWhatDoesNotFitCached() {
		// 35 stones fill all but one of the 36 slots, so the diamond fits and the last stone stays
		// cached.
		for(int i = 0; i < 35; i++) {
			this.steve.getInventory().addItem(this.stone);
		}
		die(this.diamond, this.stone);
		Bukkit.dispatchCommand(this.alex, "restoreinventory Steve");
		assertEquals(Arrays.asList(this.stone), cached());
		assertEquals(36, this.steve.getInventory().getContents().size());
	}

	@Test
	void restoreRefusesWrongInputAndSendersWithoutPermission() {
		die(this.diamond);
		String syntax = "[InventoryCache] Syntax: /restoreinventory <Player>";
		assertEquals(syntax, run(this.alex, "restoreinventory"));
		assertEquals(syntax, run(this.alex, "restoreinventory Steve Alex"));
		assertEquals("[InventoryCache] That player is not online.", run(this.alex, "restoreinventory Notch"));

		assertEquals("You do not have the permission spigotessentials.command.restoreinventory.", run(this.steve, "restoreinventory Steve"));
		assertTrue(this.steve.getInventory().getContents().isEmpty());
	}
}
