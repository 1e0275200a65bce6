// Stand-in for the Bukkit API (no registry here serves it): the handle on the running server.
package org.bukkit;

public final class Bukkit {

	static Server server;

	public static Server getServer() {
		return server;
	}
}
