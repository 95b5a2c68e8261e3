// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

public enum TreeSpecies {
	GENERIC, REDWOOD, BIRCH, JUNGLE;

	public byte getData() {
		return (byte) ordinal();
	}
}
