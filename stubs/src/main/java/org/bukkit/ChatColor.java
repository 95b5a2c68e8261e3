// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

public enum ChatColor {
	RESET;

	public String toString() {
		return "\u00a7r";
	}
}
