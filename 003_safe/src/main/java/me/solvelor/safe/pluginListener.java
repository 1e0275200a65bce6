/*
 * Bukkit listener that lets only chosen materials be broken by explosions and grants or revokes a
 * "SafePerm" permission for players named under the config key HASRIGHT. Each join builds a
 * permission attachment from that name list and stores it by UUID in SafeTnt.me.permissionMap,
 * which addRight and delRight then update. The material list starts null, so initialize must run
 * before any material method or explosion event.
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
     * Holds the materials an explosion may break; it can contain duplicates because addMaterial
     * does not check for them.
     */
    List<Material>	material;

    public void	initialize() {
        this.material = new ArrayList<Material>();
    }

    public void	addMaterial(String in, CommandSender sender) {
        // The material is looked up by its exact name, so an unknown name yields null and nothing
        // is added to the list.
        if (Material.getMaterial(in) != null) {
            this.material.add(Material.getMaterial(in));
            sender.sendMessage("[SafeTnt] : Material added");
        }
        else {
            sender.sendMessage("[SafeTnt] : Material not existing, try again");
        }
    }

    /**
     * Returns false and leaves the config untouched when no online player matches the name. On
     * success the name is appended to HASRIGHT even if it is already there, and the config is
     * saved straight away.
     */
    public boolean	addRight(String player) {
        Player p = Bukkit.getServer().getPlayer(player);

        if (p != null) {
            SafeTnt.me.permissionMap.computeIfAbsent(p.getUniqueId(), id -> p.addAttachment(SafeTnt.me)).setPermission("SafePerm", true);
            List<String> value = SafeTnt.me.getConfig().getStringList("HASRIGHT");
            value.add(p.getName());
            SafeTnt.me.getConfig().set("HASRIGHT", value);
            SafeTnt.me.saveConfig();
            return (true);
        }
        else {
            return (false);
        }
    }

    /**
     * Revokes by setting SafePerm to false on the stored attachment rather than unsetting it.
     */
    public boolean	delRight(String player) {
        Player p = Bukkit.getServer().getPlayer(player);

        if (p != null) {
            SafeTnt.me.permissionMap.computeIfAbsent(p.getUniqueId(), id -> p.addAttachment(SafeTnt.me)).setPermission("SafePerm", false);
            List<String> value = SafeTnt.me.getConfig().getStringList("HASRIGHT");
            // removeAll drops every matching name.
            value.removeAll(Collections.singleton(p.getName()));
            SafeTnt.me.getConfig().set("HASRIGHT", value);
            SafeTnt.me.saveConfig();
            return (true);
        }
        else {
            return (false);
        }
    }

    public void	getMaterialList(CommandSender sender) {
        // Sends every Material constant by name, one message each, whatever is in the list.
        Material[] v = Material.values();

        sender.sendMessage("SafeTnt -- Material List");
        for (int i = 0 ; i < v.length ; i++) {
            sender.sendMessage(v[i].name());
        }
    }

    public void	deleteMaterial(String name, CommandSender sender) {
        // An unknown name gives null, and since addMaterial never stores null, this reports "not
        // in the list".
        if (this.material.contains(Material.getMaterial(name))) {
            this.material.removeAll(Collections.singleton(Material.getMaterial(name)));
            sender.sendMessage("Materiel removed!");
        }
        else {
            sender.sendMessage("Materiel is not in the list!");
        }
    }

    public void	getMaterialInList(CommandSender sender) {
        sender.sendMessage("SafeTnt -- Material In List");
        for (int i = 0 ; i <  this.material.size(); i++) {
            sender.sendMessage(this.material.get(i).name());
        }
    }

    /**
     * A linear scan comparing by identity, which is enough for enum constants.
     */
    public boolean	isIn(Material in) {
        for (int i = 0 ; i < this.material.size(); i++) {
            if (in == this.material.get(i)) {
                return (true);
            }
        }
        return (false);
    }

    @EventHandler
    public void	onPlayerJoin(PlayerJoinEvent e) {
        List<String> liS = SafeTnt.me.getConfig().getStringList("HASRIGHT");

        // Logs how many names HASRIGHT holds.
        SafeTnt.me.getLogger().info(Integer.toString(liS.size()));
        // Each join attaches a new permission and stores it by UUID. addRight and delRight look up
        // this entry, and attach one for an online player who has none yet.
        PermissionAttachment attachment = e.getPlayer().addAttachment(SafeTnt.me);
        if (liS.contains(e.getPlayer().getName())) {
            attachment.setPermission("SafePerm", true);
        }
        else {
            attachment.setPermission("SafePerm", false);
        }
        // Replaces any earlier map entry for this UUID.
        SafeTnt.me.permissionMap.put(e.getPlayer().getUniqueId(), attachment);
    }

    @EventHandler
    public void onEntityExplode(EntityExplodeEvent e) {
        // This is the event's own block list, the blocks this explosion would destroy.
        List<Block> liB = e.blockList();

        // Only listed materials are broken; the original explosion is replaced by one without block damage
        for (int i = 0 ; i < liB.size() ; i++) {
            if (this.isIn(liB.get(i).getType())) {
                liB.get(i).breakNaturally();
            }
        }
        // The new explosion has power 4 at the same point, with no fire and no block breaking.
        e.getLocation().getWorld().createExplosion(e.getLocation().getX(), e.getLocation().getY(), e.getLocation().getZ(), 4f, false, false);
        // Cancelling the original keeps it from destroying any block that was not broken above.
        e.setCancelled(true);
    }


}
