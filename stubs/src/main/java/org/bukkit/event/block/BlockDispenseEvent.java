// Stand-in for the Bukkit API, written for this project.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class BlockDispenseEvent extends Event {
	private ItemStack item;

	public BlockDispenseEvent(Block block, ItemStack dispensed) {
		this.item = dispensed;
	}

	public ItemStack getItem() {
		return item;
	}

	public void setItem(ItemStack item) {
		this.item = item;
	}
}
