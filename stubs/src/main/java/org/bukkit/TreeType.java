// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

public enum TreeType {
	TREE, REDWOOD, BIRCH, SMALL_JUNGLE, RED_MUSHROOM, BROWN_MUSHROOM
}
