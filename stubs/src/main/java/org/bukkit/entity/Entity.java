// Stand-in for the Bukkit API (no registry here serves it): a thing in the world, such as primed TNT.
package org.bukkit.entity;

public class Entity {
}
