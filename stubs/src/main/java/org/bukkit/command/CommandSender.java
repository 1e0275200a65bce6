// Stand-in for the Bukkit API (no registry here serves it): whoever types a command.
package org.bukkit.command;

import org.bukkit.permissions.Permission;

public interface CommandSender {

	void sendMessage(String message);

	boolean isOp();

	boolean hasPermission(Permission permission);
}
