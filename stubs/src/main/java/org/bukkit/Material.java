// Stand-in for the Bukkit API (see README).
package org.bukkit;

public enum Material {
	AIR, DIRT, STONE, DIAMOND, IRON_SWORD
}
