// Stand-in for the Bukkit API, written for this project.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

// The inventory lives with the block: 27 slots for a chest, 9 for a dispenser or dropper.
public class Container extends BlockState implements InventoryHolder {
	Container(Block block) {
		super(block);
	}

	public Inventory getInventory() {
		if (block.inventory == null) {
			Material t = block.getType();
			block.inventory = new Inventory(t == Material.CHEST || t == Material.TRAPPED_CHEST ? 27 : 9);
		}
		return block.inventory;
	}
}
