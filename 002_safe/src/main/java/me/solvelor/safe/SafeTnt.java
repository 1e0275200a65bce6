/*
 * Plugin entry point: on enable it stores itself in a static field, builds the listener, registers
 * the permission node and events, and writes config defaults. Commands are routed to the listener.
 * Op-only commands grant or revoke the right, and permission-gated commands edit or print the
 * material list. The listener reads the static instance, so onEnable must run before any event or
 * command arrives.
 */
package me.solvelor.safe;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class SafeTnt extends JavaPlugin {
	
	
	/**
	 * Set in onEnable; the listener reaches the config, logger and permission map through it.
	 */
	static SafeTnt me;
	
	Listener listener;
	
	/**
	 * Keyed by player UUID, filled when a player joins, or by addRight and delRight for an online
	 * player who has no entry yet (after a reload).
	 */
	Map<UUID, PermissionAttachment> permissionMap;
	
	@Override
	public void onEnable() {
		me = this;
		listener = new pluginListener();
		permissionMap = new HashMap<UUID, PermissionAttachment>();
		this.permissionMap.clear();
		PluginManager pm = getServer().getPluginManager();
		pm.addPermission(new Permissions().canPerform);
		pm.registerEvents(listener, this);
		((pluginListener) listener).initialize();
		// Copies default values from the bundled config into the loaded config, then saves them to
		// disk.
		getConfig().options().copyDefaults(true);
		this.saveConfig();
		try {
		    MetricsLite metrics = new MetricsLite(this);
		    metrics.start();
		} catch (IOException e) {
		    // Metrics are optional
		}
		this.getLogger().info("SafeTnt is now working");
	}
	
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		boolean ret = false;
		// Grant and revoke need op and exactly one name. An offline name gives false, the sender
		// is told, and the checks below still run.
		if (label.equalsIgnoreCase("SafePermAdd") && sender.isOp() && args.length == 1) {
			ret = ((pluginListener) listener).addRight(args[0]);
			if (ret)
				return true;
			sender.sendMessage("Player not found");
		}
		if (label.equalsIgnoreCase("SafePermDel") && sender.isOp() && args.length == 1) {
			ret = ((pluginListener) listener).delRight(args[0]);
			if (ret)
				return true;
			sender.sendMessage("Player not found");
		}
		if (sender.hasPermission(new Permissions().canPerform)) {
			if (label.equalsIgnoreCase("SafeAdd") && args.length == 1) {
				((pluginListener) listener).addMaterial(args[0].toUpperCase(), sender);
				return true;
			}
			if (label.equalsIgnoreCase("SafeDel") && args.length == 1) {
				((pluginListener) listener).deleteMaterial(args[0].toUpperCase(), sender);
				return true;
			}
			if (label.equalsIgnoreCase("SafePrint")) {
				((pluginListener) listener).getMaterialInList(sender);
				return true;
			}
			if (label.equalsIgnoreCase("SafePrintAll")) {
				((pluginListener) listener).getMaterialList(sender);
				return true;
			}
		}
		else {
			sender.sendMessage("You don't have access to this command, see an op!");
		}
		// Reached when no branch matched; returning false makes the server show the command's
		// usage.
		return false;
}
}
