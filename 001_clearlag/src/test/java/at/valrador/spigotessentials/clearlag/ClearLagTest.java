/*
 * Exercises the ClearLag plugin on the stub server. Before each test a new server loads every
 * plugin.yml on the test classpath, using the temporary folder as data root, and Steve joins its
 * only world, so entity counts start at 1. Tests dispatch commands, spawn entities and advance
 * ticks. They then check the last colour-stripped message, the entity list or the written config.
 * The console passes every permission check, while Steve is granted nodes test by test.
 */
package at.valrador.spigotessentials.clearlag;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Animals;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.yaml.snakeyaml.Yaml;

class ClearLagTest {

	@TempDir
	File folder;
	Server server;
	World world;
	Player steve;
	CommandSender console;

	/**
	 * Also called in the middle of a test to imitate a restart: the new server and plugins then
	 * read whatever was left in the same folder.
	 */
	@BeforeEach
	void load() throws Exception {
		this.server = new Server();
		Bukkit.setServer(this.server);
		this.server.getPluginManager().loadPlugins(getClass().getClassLoader(), this.folder);
		this.world = this.server.getWorlds().get(0);
		this.steve = this.server.join("Steve");
		this.console = Bukkit.getConsoleSender();
	}

	private static String last(CommandSender cs) {
		List<String> received = cs.getReceived();
		return ChatColor.stripColor(received.get(received.size() - 1));
	}

	private static String run(CommandSender cs, String commandLine) {
		Bukkit.dispatchCommand(cs, commandLine);
		return last(cs);
	}

	private Entity spawn(Entity entity, String name) {
		entity.setCustomName(name);
		this.world.addEntity(entity);
		return entity;
	}

	private void tick(int ticks) {
		for(int i = 0; i < ticks; i++) {
			this.server.tick();
		}
	}

	@Test
	void enableWritesEveryDefaultAndStartsTheTimer() throws Exception {
		Object bundled = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
		// Both sides are parsed YAML trees, so only content is compared, not key order or layout.
		assertEquals(bundled, new Yaml().load(Files.readString(new File(this.folder, "ClearLag/config.yml").toPath())));
		assertEquals("[ClearLag] The ClearLag Timer has been enabled.", last(this.console));
	}

	@Test
	void helpAndVersionNameTheVersionFromPluginYml() {
		Bukkit.dispatchCommand(this.steve, "clearlag help");
		Bukkit.dispatchCommand(this.steve, "clearlag version");
		// Help and version together send 8 messages. The header is compared with its raw colour
		// codes because it is read without stripping.
		assertEquals(8, this.steve.getReceived().size());
		assertEquals("\u00a78\u00a7m----------\u00a7r \u00a7bClearLag \u00a77v1.0 \u00a78\u00a7m----------", this.steve.getReceived().get(0));
		assertEquals("Running SpigotEssentials Module 'ClearLag' version 1.0", last(this.steve));
	}

	@Test
	void infoSendsTheCountsOfTheLastClear() {
		spawn(new Monster(), null);
		spawn(new Item(null), null);
		// The console clears 1 monster and 1 item, leaving the world empty but for Steve, so info
		// must report the last clear's counts, not what is present now.
		Bukkit.dispatchCommand(this.console, "clearlag clear");
		this.steve.addPermission("spigotessentials.pack.general");
		assertEquals("[ClearLag] The last ClearLag removed 1 Monsters, 0 Animals, 0 Villagers and 1 Items in 1 worlds.", run(this.steve, "clearlag info"));
	}

	@Test
	void startAndStopSwitchTheTimerOnceAndKeepItAfterARestart() throws Exception {
		// The timer already runs after enable, so start only reports that. A second stop is
		// refused the same way.
		assertEquals("[ClearLag] The ClearLag Timer has already been enabled.", run(this.console, "clearlag start"));
		assertEquals("[ClearLag] The ClearLag Timer has been disabled.", run(this.console, "clearlag stop"));
		assertEquals("[ClearLag] The ClearLag Timer has already been disabled.", run(this.console, "clearlag stop"));
		spawn(new Monster(), null);
		// 8000 ticks, or 400 seconds, leave both Steve and the monster, so the stopped timer never
		// cleared.
		tick(400 * 20);
		assertEquals(2, this.world.getEntities().size());

		// After the reload the fresh console receives nothing on enable, and start reports a new
		// enabling, so the stopped state outlived the reload.
		load();
		assertTrue(this.console.getReceived().isEmpty());
		assertEquals("[ClearLag] The ClearLag Timer has been enabled.", run(this.console, "clearlag start"));
	}

	@Test
	void clearRemovesEveryKindButNamedMobsAndPlayers() {
		// Only this named villager survives; the item named Bob is still removed, so name tags
		// protect mobs but not items.
		Entity named = spawn(new Villager(), "Bob");
		spawn(new Monster(), null);
		spawn(new Animals(), null);
		spawn(new Villager(), null);
		spawn(new Item(null), null);
		spawn(new Item(null), "Bob");
		Bukkit.dispatchCommand(this.console, "clearlag clear");
		assertEquals(Arrays.asList(this.steve, named), this.world.getEntities());
		// Steve receives the result of a console clear: 1 each of monster, animal and villager,
		// plus both items.
		assertEquals("[ClearLag] Removed 1 Monsters, 1 Animals, 1 Villagers and 2 Items in 1 worlds.", last(this.steve));
		Bukkit.dispatchCommand(this.console, "clearlag clear");
		assertEquals("[ClearLag] Removed 0 Monsters, 0 Animals, 0 Villagers and 0 Items in 1 worlds.", last(this.steve));
	}

	@Test
	void clearKeepsKindsSwitchedOffAndRemovesNamedMobsWhenTagsDoNotProtect() {
		// These keys are changed in memory after enable with no reload, so clear has to read them
		// each time it runs.
		FileConfiguration config = SpigotEssentialsClearLag.getInstance().getConfig();
		config.set("automated-clear.clear.monsters", false);
		config.set("automated-clear.clear.items", false);
		config.set("only-clear-entities-without-nametags", false);
		Entity monster = spawn(new Monster(), null);
		Entity item = spawn(new Item(null), null);
		spawn(new Animals(), "Bob");
		Bukkit.dispatchCommand(this.console, "clearlag clear");
		// The monster and item stay because their kinds are switched off, and the animal named Bob
		// goes because name tags no longer protect.
		assertEquals(Arrays.asList(this.steve, monster, item), this.world.getEntities());
	}

	@Test
	void timerCountsDownWithTheActionBarThenClearsAndBeginsAgain() {
		// With 12 seconds the trace is: no message after 20 ticks, 10 after 40, 0 after 259, the
		// clear at tick 260, and 10 again 40 ticks later.
		SpigotEssentialsClearLag.getInstance().getConfig().set("automated-clear.timer", 12);
		Bukkit.dispatchCommand(this.console, "clearlag stop");
		Bukkit.dispatchCommand(this.console, "clearlag start");
		spawn(new Monster(), null);
		tick(20);
		assertTrue(this.steve.getReceived().isEmpty());
		tick(20);
		assertEquals("[ACTION_BAR] [ClearLag] Items will be cleared in 10!", last(this.steve));
		tick(11 * 20 - 1);
		assertEquals("[ACTION_BAR] [ClearLag] Items will be cleared in 0!", last(this.steve));
		assertEquals(2, this.world.getEntities().size());
		tick(1);
		assertEquals("[ClearLag] Removed 1 Monsters, 0 Animals, 0 Villagers and 0 Items in 1 worlds.", last(this.steve));
		// 11 action bar messages, counting 10 down to 0, plus the removal notice.
		assertEquals(12, this.steve.getReceived().size());
		tick(2 * 20);
		assertEquals("[ACTION_BAR] [ClearLag] Items will be cleared in 10!", last(this.steve));
	}

	@Test
	void wrongInputGetsTheSyntaxAndMissingPermissionsChangeNothing() {
		String syntax = "[ClearLag] Syntax: /clearlag <help/version/info/start/stop/clear>";
		assertEquals(syntax, run(this.steve, "clearlag"));
		assertEquals(syntax, run(this.steve, "clearlag purge"));

		spawn(new Monster(), null);
		// The denial comes from SpigotEssentials.hasPermission and names the exact node, and both
		// Steve and the monster stay.
		assertEquals("You do not have the permission spigotessentials.command.clearlag.clear.", run(this.steve, "clearlag clear"));
		assertEquals(2, this.world.getEntities().size());
		this.steve.addPermission("spigotessentials.command.clearlag.clear");
		Bukkit.dispatchCommand(this.steve, "clearlag clear");
		assertEquals(1, this.world.getEntities().size());

		this.steve.addPermission("spigotessentials.pack.general");
		assertEquals("You do not have the permission spigotessentials.command.clearlag.stop.", run(this.steve, "clearlag stop"));
		this.steve.addPermission("spigotessentials.pack.moderative");
		assertEquals("[ClearLag] The ClearLag Timer has been disabled.", run(this.steve, "clearlag stop"));
	}
}
