// Stand-in for the Bukkit API, written for this project.
package org.bukkit.entity;

import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.inventory.ItemStack;

// Stands in the block before the one it hangs on, facing away from it.
public class ItemFrame extends Entity {
	private ItemStack item = new ItemStack(Material.AIR);
	private BlockFace facing = BlockFace.SOUTH;

	public ItemStack getItem() {
		return item.clone();
	}

	public void setItem(ItemStack item) {
		this.item = item.clone();
	}

	public void setFacingDirection(BlockFace face) {
		facing = face;
	}

	public BlockFace getAttachedFace() {
		return facing.getOppositeFace();
	}
}
