// Stand-in for SpigotCore (see README).
package at.valrador.spigotcore.util;

public enum LogType {
	DEBUG, INFO, ERROR
}
