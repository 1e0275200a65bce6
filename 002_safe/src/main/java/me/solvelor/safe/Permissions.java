/*
 * Defines the permission node the plugin registers and checks for commands.
 */
package me.solvelor.safe;

import org.bukkit.permissions.Permission;

public class Permissions {

	public Permission canPerform = new Permission("safeperm");
	
}
