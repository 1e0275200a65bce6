// Stand-in for the Bukkit API (no registry here serves it): permissions set on one player.
package org.bukkit.permissions;

import java.util.HashMap;
import java.util.Map;

public class PermissionAttachment {

	/**
	 * Keyed by the permission's name in lower case, since names compare ignoring case.
	 */
	private final Map<String, Boolean> permissions = new HashMap<String, Boolean>();

	public void setPermission(String name, boolean value) {
		permissions.put(name.toLowerCase(), value);
	}

	public Map<String, Boolean> getPermissions() {
		return permissions;
	}
}
