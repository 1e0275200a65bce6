/*
 * Keeps an in-memory list of materials that explosions should break and drop, and grants or
 * revokes the "SafePerm" permission. Each explosion breaks blocks of listed materials naturally,
 * creates a blast that breaks no blocks, and cancels the original. Granted names persist in the
 * config list HASRIGHT and are re-applied to players as they join, through attachments stored in
 * SafeTnt.me.permissionMap. initialize must run before any material method, since the list starts
 * null.
 */
package me.solvelor.safe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.permissions.PermissionAttachment;

public class pluginListener implements Listener{
	List<Material> material;
	
	public void initialize(){	//Start the list of material.
		material = new ArrayList<Material>();
	}
	
	public void addMaterial(String in, CommandSender p){
		// Lookup uses the exact name, which the caller uppercases; adding the same material twice
		// stores it twice.
		if(Material.getMaterial(in)!=null){
			material.add(Material.getMaterial(in));
			p.sendMessage("[SafeTnt] : Material added");
		}
		else p.sendMessage("[SafeTnt] : Material not existing, try again");
	}
	
	/**
	 * The player must be online; one with no attachment in permissionMap yet gets a new one.
	 */
	public boolean addRight(String player){
		Player p = Bukkit.getServer().getPlayer(player);
		if(p != null){
			// Reuses the player's stored attachment when present; the name is appended to HASRIGHT
			// on every call, even if it is already listed.
			SafeTnt.me.permissionMap.computeIfAbsent(p.getUniqueId(), id -> p.addAttachment(SafeTnt.me)).setPermission("SafePerm", true);
			
			List<String> value = SafeTnt.me.getConfig().getStringList("HASRIGHT");
			value.add(p.getName());
			SafeTnt.me.getConfig().set("HASRIGHT", value);
			SafeTnt.me.saveConfig();
			return true;
		}
		return false;
	}
	public boolean delRight(String player){
		Player p = Bukkit.getServer().getPlayer(player);
		if(p != null){
			SafeTnt.me.permissionMap.computeIfAbsent(p.getUniqueId(), id -> p.addAttachment(SafeTnt.me)).setPermission("SafePerm", false);
			List<String> value = SafeTnt.me.getConfig().getStringList("HASRIGHT");
			// Removes every occurrence of the name.
			value.removeAll(Collections.singleton(p.getName()));
			SafeTnt.me.getConfig().set("HASRIGHT", value);
			SafeTnt.me.saveConfig();
			return true;
		}
		return false;
	}
	
	public void getMaterialList(CommandSender p){
		int i;
		Material tab[];
		tab = Material.values();
		p.sendMessage("SafeTnt -- Material List");
		for(i=0;i<tab.length;i++){
			p.sendMessage(tab[i].name());
		}
	}
	
	public void deleteMaterial(String name, CommandSender p){
		// An unknown name gives null from getMaterial, which the list never contains, so the
		// not-in-list message is sent.
		if(material.contains(Material.getMaterial(name))){
			// Removes every occurrence, so a material added twice needs one delete.
			material.removeAll(Collections.singleton(Material.getMaterial(name)));
			p.sendMessage("Materiel removed!");
		}
		else p.sendMessage("Materiel is not in the list!");
	}
	
	public void getMaterialInList(CommandSender p){
		int i;
		p.sendMessage("SafeTnt -- Material In List");
		for(i=0;i<material.size();i++){
			p.sendMessage(material.get(i).name());
		}
	}
	
	/**
	 * Compared with ==, which is correct because Material values are enum constants.
	 */
	public boolean isIn(Material in){
		for(int i = 0;i<material.size();i++){
			if(in == material.get(i))	return true;
		}
		return false;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		List<String> liS = SafeTnt.me.getConfig().getStringList("HASRIGHT");
		// Logs the number of names in HASRIGHT on every join.
		SafeTnt.me.getLogger().info(Integer.toString(liS.size()));
		// Each join creates a new attachment and replaces the player's map entry, granting the
		// permission only if the name is listed.
		PermissionAttachment attachment = e.getPlayer().addAttachment(SafeTnt.me);
		if (liS.contains(e.getPlayer().getName()))
			attachment.setPermission("SafePerm", true);
		else 
			attachment.setPermission("SafePerm", false);
		SafeTnt.me.permissionMap.put(e.getPlayer().getUniqueId(), attachment);
	}
	
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent e){
		List<Block> liB = e.blockList();
		for(int i = 0;i < liB.size();i++){
			if(isIn(liB.get(i).getType())){
				// Breaking naturally drops the block's items, unlike the explosion, which is
				// cancelled below.
				liB.get(i).breakNaturally();
			}
		}
		// Power 4 with fire and block breaking both off, so the blast happens without changing any
		// block.
		e.getLocation().getWorld().createExplosion(e.getLocation().getX(),e.getLocation().getY(),e.getLocation().getZ(),4,false,false);
		// Cancelling stops the original explosion, so no block in the list is destroyed by it.
		e.setCancelled(true);
	}
}
