package at.valrador.spigotessentials.util;

/**
 * A group of permissions granted by one node, spigotessentials.pack.<name in lower case>.
 */
public enum PermissionPack {
	GENERAL, MODERATIVE
}
