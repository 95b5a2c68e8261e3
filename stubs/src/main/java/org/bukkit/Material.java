// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

/**
 * Holds only a few of Bukkit's materials.
 */
public enum Material {
	AIR(0), GRASS(2), DIRT(3), WOOD(5), SAPLING(6), WATER(8), STATIONARY_WATER(9), LOG(17), DISPENSER(23),
	BROWN_MUSHROOM(39), RED_MUSHROOM(40), FIRE(51), CHEST(54), WORKBENCH(58), CROPS(59), SOIL(60), SOUL_SAND(88),
	HUGE_MUSHROOM_1(99), HUGE_MUSHROOM_2(100), PUMPKIN_STEM(104), MELON_STEM(105), MYCEL(110), NETHER_WARTS(115),
	CAULDRON(118), CARROT(141), POTATO(142), TRAPPED_CHEST(146), REDSTONE_BLOCK(152), DROPPER(158),
	FLINT_AND_STEEL(259, 64), STICK(280), SULPHUR(289), SEEDS(295), WHEAT(296), INK_SACK(351), PUMPKIN_SEEDS(361),
	MELON_SEEDS(362), NETHER_STALK(372), POTION(373), GLASS_BOTTLE(374), CARROT_ITEM(391), POTATO_ITEM(392),
	FIREWORK_CHARGE(402);

	private final int id;
	private final short durability;

	Material(int id) {
		this(id, 0);
	}

	Material(int id, int durability) {
		this.id = id;
		this.durability = (short) durability;
	}

	public int getId() {
		return id;
	}

	public short getMaxDurability() {
		return durability;
	}

	/**
	 * POTION gives 64 here, where Bukkit gives 1.
	 */
	public int getMaxStackSize() {
		return durability > 0 ? 1 : 64;
	}

	public static Material getMaterial(int id) {
		for (Material m : values()) {
			if (m.id == id) return m;
		}
		return null;
	}
}
