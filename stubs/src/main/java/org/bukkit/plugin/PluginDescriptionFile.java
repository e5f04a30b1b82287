// Stand-in for the Bukkit API (see README).
package org.bukkit.plugin;

import java.net.URL;

import org.bukkit.configuration.file.FileConfiguration;

public class PluginDescriptionFile extends FileConfiguration {

	/**
	 * Bukkit's constructor reads a stream and rejects a missing name or version; this takes a URL
	 * and checks nothing itself.
	 */
	public PluginDescriptionFile(URL url) {
		super(null, url);
	}

	public String getName() {
		return getString("name");
	}

	public String getVersion() {
		return getString("version");
	}
}
