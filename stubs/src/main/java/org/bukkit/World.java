// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World {
	private final String name;
	private final Map<List<Integer>, Block> blocks = new HashMap<>();
	private final List<Entity> entities = new ArrayList<>();

	World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Every block the world has not been given is air in this stub; a Bukkit world is filled with
	 * generated terrain.
	 */
	public Block getBlockAt(int x, int y, int z) {
		return blocks.computeIfAbsent(Arrays.asList(x, y, z), k -> new Block(this, x, y, z));
	}

	public Block getBlockAt(Location l) {
		return getBlockAt((int) Math.floor(l.getX()), (int) Math.floor(l.getY()), (int) Math.floor(l.getZ()));
	}

	public List<Entity> getEntities() {
		List<Entity> list = new ArrayList<>();
		for (Entity e : entities) {
			if (!e.isDead()) list.add(e);
		}
		return list;
	}

	public <T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls) {
		List<T> list = new ArrayList<>();
		for (Entity e : getEntities()) {
			if (cls.isInstance(e)) list.add(cls.cast(e));
		}
		return list;
	}

	public <T extends Entity> T spawn(Location l, Class<T> cls) {
		T e;
		try {
			e = cls.newInstance();
		} catch (ReflectiveOperationException x) {
			throw new IllegalArgumentException(x);
		}
		e.teleport(l);
		entities.add(e);
		return e;
	}

	public Entity spawnEntity(Location l, EntityType type) {
		return spawn(l, type.getEntityClass());
	}

	public Item dropItem(Location l, ItemStack stack) {
		Item item = spawn(l, Item.class);
		item.setItemStack(stack.clone());
		return item;
	}

	// A trunk of four blocks upward from the location, where all four are air.
	public boolean generateTree(Location l, TreeType type) {
		// Bukkit grows a whole tree with leaves or a huge mushroom with its cap, but this stub
		// places only the trunk column.
		Material m = type == TreeType.RED_MUSHROOM ? Material.HUGE_MUSHROOM_2
				: type == TreeType.BROWN_MUSHROOM ? Material.HUGE_MUSHROOM_1 : Material.LOG;
		Block b = getBlockAt(l);
		for (int i = 0; i < 4; i++) {
			if (b.getRelative(0, i, 0).getType() != Material.AIR) return false;
		}
		for (int i = 0; i < 4; i++) {
			b.getRelative(0, i, 0).setTypeIdAndData(m.getId(), (byte) (m == Material.LOG ? type.ordinal() : 0), false);
		}
		return true;
	}
}
