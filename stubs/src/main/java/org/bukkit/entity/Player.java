// Stand-in for the Bukkit API (no registry here serves it): a player who has joined.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionAttachment;
import org.bukkit.plugin.java.JavaPlugin;

public class Player extends Entity implements CommandSender {

	private final String name;
	private final List<PermissionAttachment> attachments = new ArrayList<PermissionAttachment>();
	private boolean op;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Made from the name, so it is the same on every join.
	 */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("Player:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/**
	 * The last value that an attachment sets wins; with none set, ops have every permission.
	 */
	public boolean hasPermission(Permission permission) {
		Boolean value = null;
		for (PermissionAttachment attachment : attachments) {
			if (attachment.getPermissions().containsKey(permission.getName().toLowerCase()))
				value = attachment.getPermissions().get(permission.getName().toLowerCase());
		}
		return value == null ? op : value;
	}

	public void sendMessage(String message) {
		System.out.println(name + ": " + message);
	}

	public PermissionAttachment addAttachment(JavaPlugin plugin) {
		PermissionAttachment attachment = new PermissionAttachment();
		attachments.add(attachment);
		return attachment;
	}
}
