// Stand-in for the Bukkit API (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration {

	private final File file;
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;
	private boolean copyDefaults;

	public FileConfiguration(File file, URL defaults) {
		this.file = file;
		this.values = file != null && file.exists() ? read(file.toURI().toString()) : new LinkedHashMap<>();
		this.defaults = read(defaults.toString());
	}

	private static Map<String, Object> read(String url) {
		try {
			Map<String, Object> map = new Yaml().load(new URL(url).openStream());
			return map != null ? map : new LinkedHashMap<>();
		} catch(IOException ex) {
			return new LinkedHashMap<>();
		}
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public Object get(String path) {
		Object value = find(this.values, path);
		return value != null ? value : find(this.defaults, path);
	}

	private static Object find(Object node, String path) {
		for(String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
		}
		return node;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public int getInt(String path) {
		// A value set to a non-number gives 0 here; Bukkit falls back to the default's number.
		return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;
	}

	public String getString(String path) {
		return get(path) != null ? get(path).toString() : null;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if(get(path) instanceof List) {
			((List<Object>) get(path)).forEach(value -> list.add(String.valueOf(value)));
		}
		return list;
	}

	public void set(String path, Object value) {
		Map<String, Object> node = this.values;
		String[] keys = path.split("\\.");
		for(int i = 0; i < keys.length - 1; i++) {
			node = (Map<String, Object>) node.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		// Null is stored as a value here, whereas Bukkit's set removes the key; either way get
		// falls back to the default.
		node.put(keys[keys.length - 1], value);
	}

	public void save() {
		if(this.copyDefaults) {
			merge(this.defaults, this.values);
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try {
			Files.createDirectories(this.file.getParentFile().toPath());
			Files.writeString(this.file.toPath(), new Yaml(options).dump(this.values));
		} catch(IOException ex) {
			throw new UncheckedIOException(ex);
		}
	}

	private static void merge(Map<String, Object> from, Map<String, Object> into) {
		from.forEach((key, value) -> {
			into.putIfAbsent(key, value instanceof Map ? new LinkedHashMap<>() : value);
			if(value instanceof Map) {
				merge((Map<String, Object>) value, (Map<String, Object>) into.get(key));
			}
		});
	}
}
