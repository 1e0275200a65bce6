// Stand-in for the usage-statistics client that the plug-in bundles: its service can't be reached from
// here, so it sends nothing.
package me.solvelor.safe;

import java.io.IOException;

import org.bukkit.plugin.java.JavaPlugin;

public class MetricsLite {

	public MetricsLite(JavaPlugin plugin) throws IOException {
	}

	public void start() {
	}
}
