// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Consumer<Object>> handlers = new ArrayList<>();

	public void loadPlugins(ClassLoader loader, File dataFolder) throws Exception {
		Map<String, JavaPlugin> loaded = new LinkedHashMap<>();
		for(URL url : Collections.list(loader.getResources("plugin.yml"))) {
			PluginDescriptionFile description = new PluginDescriptionFile(url);
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
			plugin.init(description, new File(dataFolder, description.getName()), new URL(url, "config.yml"));
			loaded.put(description.getName(), plugin);
		}
		loaded.values().forEach(plugin -> enable(plugin, loaded));
	}

	private void enable(JavaPlugin plugin, Map<String, JavaPlugin> loaded) {
		if(this.plugins.contains(plugin)) {
			return;
		}
		plugin.getDescription().getStringList("depend").forEach(depend -> enable(loaded.get(depend), loaded));
		System.out.println("Enabling " + plugin.getName());
		this.plugins.add(plugin);
		plugin.onEnable();
	}

	public void disablePlugins() {
		Collections.reverse(this.plugins);
		this.plugins.forEach(plugin -> {
			System.out.println("Disabling " + plugin.getName());
			plugin.onDisable();
		});
		this.plugins.clear();
	}

	public List<JavaPlugin> getPlugins() {
		return this.plugins;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// Only public methods are scanned and the plugin argument is ignored; Bukkit also
		// registers non-public handlers, under that plugin.
		for(Method method : listener.getClass().getMethods()) {
			if(method.isAnnotationPresent(EventHandler.class)) {
				this.handlers.add(event -> {
					if(method.getParameterTypes()[0].isInstance(event)) {
						try {
							method.invoke(listener, event);
						} catch(ReflectiveOperationException ex) {
							throw new IllegalStateException(ex);
						}
					}
				});
			}
		}
	}

	public void callEvent(Object event) {
		// Handlers run in registration order; Bukkit orders them by event priority.
		this.handlers.forEach(handler -> handler.accept(event));
	}
}
