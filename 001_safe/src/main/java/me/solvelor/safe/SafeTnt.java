/*
 * Runs a server plugin that sets up a block-explosion listener and routes text commands to it.
 * onEnable stores the instance in the static field me, creates the listener and its material list,
 * registers a permission, and saves the config. The listener reaches the config and permissionMap
 * through me. onCommand sends SafePermAdd and SafePermDel from operators to the listener's grant
 * methods, and lets holders of the registered permission add, remove and print materials.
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

public class SafeTnt extends JavaPlugin{

	/**
	 * Set first in onEnable; pluginListener uses it for the config, logger and permissionMap.
	 */
	static SafeTnt me;
	Listener listener;
	Map<UUID, PermissionAttachment> permissionMap;
	
	@Override
	public void onEnable() {
		me = this;
		//Init
		listener = new pluginListener();
		// One attachment per joined player, keyed by UUID; filled in onPlayerJoin, or by addRight
		// and delRight for an online player who has no entry yet (after a reload).
		permissionMap = new HashMap<UUID, PermissionAttachment>();
		permissionMap.clear();
		
		PluginManager m = getServer().getPluginManager();
		// Registers the permission object held by Permissions with the server's plugin manager.
		m.addPermission(new Permissions().canPerform);
		m.registerEvents(listener, this);
		
		((pluginListener) listener).initialize();


		// Copying defaults makes saveConfig also write any default values.
		getConfig().options().copyDefaults(true);
		// Writes the config to disk at startup, including any copied default values.
		saveConfig();
		
		// An IOException from metrics setup is caught and ignored, so startup still reaches the
		// log line.
		try {
	        MetricsLite metrics = new MetricsLite(this);
	        metrics.start();
	    } catch (IOException e) {
	    }
		
		getLogger().info("SafeTnt is now working");
	}
	
	@Override
    public boolean onCommand(CommandSender sender,Command cmd, String label, String[] args){
		
        CommandSender p = sender;
        boolean ret;
        // Only operators may grant the right, and only with exactly one argument, a player name.
        if(label.equalsIgnoreCase("SafePermAdd") && p.isOp() && args.length ==1){
        	ret = ((pluginListener)listener).addRight(args[0]);
        	if(ret) return true;
        	p.sendMessage("Player not found");
        }
        if(label.equalsIgnoreCase("SafePermDel") && p.isOp() && args.length ==1){
        	ret = ((pluginListener)listener).delRight(args[0]);
        	if(ret) return true;
        	p.sendMessage("Player not found");
        }
        	
        // Gates the four material commands; a sender without the permission gets the refusal
        // message instead.
        if(p.hasPermission(new Permissions().canPerform)){
   	        if(label.equalsIgnoreCase("SafeAdd") && args.length ==1) {
   	        	((pluginListener)listener).addMaterial(args[0].toUpperCase(), p);
   	        	return true;
   	        }
   	        if(label.equalsIgnoreCase("SafeDel") && args.length ==1) {
   	        	((pluginListener)listener).deleteMaterial(args[0].toUpperCase(), p);
   	        	return true;
   	        }
   	        if(label.equalsIgnoreCase("SafePrint")) {
   	        	((pluginListener)listener).getMaterialInList(p);
   	        	return true;
   	        }
   	        if(label.equalsIgnoreCase("SafePrintAll")) {
   	        	((pluginListener)listener).getMaterialList(p);
   	        	return true;
   	        }
        }
        else
        	p.sendMessage("You don't have access to this command, see an op!");
        	
		// Returning false tells the server the command was not handled.
		return false;
    }
}
