package info.landaro.Smart_Items;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.TreeType;
import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;

public class tools {

	static void remove1(Item item) {
		removeX(item, 1);
	}

	/**
	 * If x is at least the stack size, the whole entity is removed rather than leaving a zero or
	 * negative amount.
	 */
	static void removeX(Item item, int x) {
		if (item.getItemStack().getAmount() > x) {
			item.getItemStack().setAmount(item.getItemStack().getAmount() - x);
		} else {
			item.remove();
		}
	}

	/**
	 * Any data value outside 0 to 3 falls back to the normal tree.
	 */
	static TreeType getTree(int data) {
		TreeType tretyp = TreeType.TREE;
		switch (data) {
		case 0:
			tretyp = TreeType.TREE; // Normal Oak
			break;
		case 1:
			tretyp = TreeType.REDWOOD; // Edge Spruce
			break;
		case 2:
			tretyp = TreeType.BIRCH; // Dark line birch
			break;
		case 3:
			tretyp = TreeType.SMALL_JUNGLE; // Normal Jungle small
			break;
		default:
			tretyp = TreeType.TREE;
		}
		return tretyp;
	}

	// Every item frame that hangs on the block.
	static List<ItemFrame> GetFrame(Block block) {
		List<ItemFrame> frames = new ArrayList<ItemFrame>();
		for (ItemFrame frame : block.getWorld().getEntitiesByClass(ItemFrame.class)) {
			if (block.equals(block.getWorld().getBlockAt(frame.getLocation()).getRelative(frame.getAttachedFace()))) {
				frames.add(frame);
			}
		}
		return frames;
	}

	// With no frame, anything is accepted. With frames, only items of a framed material, and data
	// values are not compared.
	static boolean PickItUp(Block block, Item item) {
		List<ItemFrame> frames = GetFrame(block);
		boolean PickUp = frames.isEmpty();
		for (ItemFrame frame : frames) {
			if (item.getItemStack().getType() == frame.getItem().getType()) {
				PickUp = true;
			}
		}
		return PickUp;
	}
}
