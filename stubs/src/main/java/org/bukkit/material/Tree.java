// Stand-in for the Bukkit API, written for this project.
package org.bukkit.material;

import org.bukkit.Material;
import org.bukkit.TreeSpecies;

public class Tree extends MaterialData {
	public Tree(Material type, byte data) {
		super(type, data);
	}

	public TreeSpecies getSpecies() {
		return TreeSpecies.values()[getData() & 3];
	}
}
