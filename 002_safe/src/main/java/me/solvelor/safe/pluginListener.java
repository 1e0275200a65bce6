/*
 * Keeps an in-memory list of materials and applies it to explosions not caused by a player. Listed
 * blocks are broken with drops, the original explosion is cancelled, and a block-sparing explosion
 * is created in its place. It also holds each player's grant state. Names in the config list
 * HASRIGHT get SafePerm set true on join. addRight and delRight update both the live attachment
 * and that list.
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

public class pluginListener implements Listener {

	/**
	 * addMaterial appends without checking, so a material can appear twice. deleteMaterial removes
	 * every copy.
	 */
	List<Material> material;
	
	/**
	 * Must run before any other method here; onEnable calls it.
	 */
	public void initialize() {
		material = new ArrayList<Material>();
	}
	
	public void addMaterial(String in, CommandSender sender) {
		// Material.getMaterial returns null for an unknown name, so only exact enum names,
		// uppercased by the caller, are added.
		if (Material.getMaterial(in) != null) {
			material.add(Material.getMaterial(in));
			sender.sendMessage("[SafeTnt] : Material added");
		}
		else {
			sender.sendMessage("[SafeTnt] : Material not existing, try again");
		}
	}
	
	public boolean addRight(String player) {
		Player p = Bukkit.getServer().getPlayer(player);
		if (p != null) {
			SafeTnt.me.permissionMap.computeIfAbsent(p.getUniqueId(), id -> p.addAttachment(SafeTnt.me)).setPermission("SafePerm", true);
			List<String> value = SafeTnt.me.getConfig().getStringList("HASRIGHT");
			// Appends without checking, so a name can be listed twice; delRight removes every
			// copy.
			value.add(p.getName());
			SafeTnt.me.getConfig().set("HASRIGHT", value);
			SafeTnt.me.saveConfig();
			return true;
		}
		else
			return false;
	}
	
	public boolean delRight(String player) {
		Player p = Bukkit.getServer().getPlayer(player);
		if (p != null) {
			SafeTnt.me.permissionMap.computeIfAbsent(p.getUniqueId(), id -> p.addAttachment(SafeTnt.me)).setPermission("SafePerm", false);
			List<String> value = SafeTnt.me.getConfig().getStringList("HASRIGHT");
			value.removeAll(Collections.singleton(p.getName()));
			SafeTnt.me.getConfig().set("HASRIGHT", value);
			SafeTnt.me.saveConfig();
			return true;
		}
		else {
			return false;
		}
	}
	
	public void getMaterialList(CommandSender sender) {
		int i = 0;
		Material[] v = Material.values();
		sender.sendMessage("SafeTnt -- Material List");
		for (; i < v.length; i++) {
			sender.sendMessage(v[i].name());
		}
	}
	
	public void deleteMaterial(String name, CommandSender sender) {
		// An unknown name gives null, which addMaterial never adds, so the reply is that it is not
		// in the list.
		if (material.contains(Material.getMaterial(name))) {
			material.removeAll(Collections.singleton(Material.getMaterial(name)));
			sender.sendMessage("Materiel removed!");
		}
		else
			sender.sendMessage("Materiel is not in the list!");	
	}
	
	public void getMaterialInList(CommandSender sender) {
		int i = 0;
		sender.sendMessage("SafeTnt -- Material In List");
		
		for (; i < material.size(); i++) {
			sender.sendMessage(material.get(i).name());
		}
	}
	
	public boolean isIn(Material in) {
		for (int i = 0; i < material.size(); i++) {
			if (in == material.get(i))
				return true;
		}
		return false;
	}
	
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e) {
		List<String> liS = SafeTnt.me.getConfig().getStringList("HASRIGHT");
		// Logs the number of names in HASRIGHT on each join.
		SafeTnt.me.getLogger().info(Integer.toString(liS.size()));
		PermissionAttachment attachment = e.getPlayer().addAttachment(SafeTnt.me);
		
		if (liS.contains(e.getPlayer().getName()))
			attachment.setPermission("SafePerm", true);
		else
			attachment.setPermission("SafePerm", false);
		
		// Overwrites any attachment stored for this UUID by an earlier join or by addRight.
		SafeTnt.me.permissionMap.put(e.getPlayer().getUniqueId(), attachment);
		
	}
	
	@EventHandler
	public void onEntityExplode(EntityExplodeEvent e) {
		if (!(e.getEntity() instanceof Player)) {
			// For example, a creeper blast over stone and a listed material breaks only the listed
			// blocks, dropping their items; the stone stays.
			List<Block> liB = e.blockList();
			for (int i = 0; i < liB.size(); i++) {
				if (isIn(liB.get(i).getType())) {
					liB.get(i).breakNaturally();
				}
			}
			// Replace the original explosion with one that breaks no blocks
			e.getLocation().getWorld().createExplosion(e.getLocation().getX(), e.getLocation().getY(), e.getLocation().getZ(), 4.0F, false, false);
			// Cancelling stops the original blast from removing the remaining blocks in its list.
			e.setCancelled(true);
		}
	}
}
