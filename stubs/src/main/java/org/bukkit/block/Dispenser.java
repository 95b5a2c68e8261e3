// Stand-in for the Bukkit API, written for this project.
package org.bukkit.block;

import org.bukkit.Bukkit;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class Dispenser extends Container {
	Dispenser(Block block) {
		super(block);
	}

	// Takes one item, fires BlockDispenseEvent and drops the event's item in the block it faces.
	public boolean dispense() {
		Inventory inv = getInventory();
		for (int i = 0; i < inv.getSize(); i++) {
			ItemStack s = inv.getItem(i);
			if (s == null) continue;
			ItemStack one = s.clone();
			one.setAmount(1);
			s.setAmount(s.getAmount() - 1);
			if (s.getAmount() == 0) inv.setItem(i, null);
			BlockDispenseEvent event = new BlockDispenseEvent(block, one);
			Bukkit.getPluginManager().callEvent(event);
			Block to = block.getRelative(BlockFace.values()[block.getData()]);
			block.getWorld().dropItem(to.getLocation().add(.5, 0, .5), event.getItem());
			return true;
		}
		return false;
	}
}
