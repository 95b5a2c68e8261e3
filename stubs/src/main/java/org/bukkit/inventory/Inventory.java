// Stand-in for the Bukkit API, written for this project.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {
	private final ItemStack[] contents;

	public Inventory(int size) {
		contents = new ItemStack[size];
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack getItem(int index) {
		return contents[index];
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = item;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	// Fills stacks of the same item first, then empty slots; returns what did not fit by argument index.
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			ItemStack s = items[i].clone();
			for (int pass = 0; pass < 2; pass++) {
				for (int j = 0; j < contents.length && s.getAmount() > 0; j++) {
					if (pass == 1 && contents[j] == null) {
						contents[j] = s.clone();
						contents[j].setAmount(0);
					}
					if (s.isSimilar(contents[j])) {
						int n = Math.min(s.getType().getMaxStackSize() - contents[j].getAmount(), s.getAmount());
						contents[j].setAmount(contents[j].getAmount() + n);
						s.setAmount(s.getAmount() - n);
					}
				}
			}
			if (s.getAmount() > 0) left.put(i, s);
		}
		return left;
	}
}
