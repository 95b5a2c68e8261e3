// Stand-in for the Bukkit API, written for this project.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block {
	private final World world;
	private final int x, y, z;
	private Material type = Material.AIR;
	private byte data;
	Inventory inventory;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Material getType() {
		return type;
	}

	public byte getData() {
		return data;
	}

	public void setType(Material type) {
		this.type = type;
		data = 0;
	}

	public boolean setTypeId(int type) {
		setType(Material.getMaterial(type));
		return true;
	}

	/**
	 * applyPhysics is ignored here, so neighbours never get an update, unlike Bukkit, which runs
	 * block physics when that flag is true.
	 */
	public boolean setTypeIdAndData(int type, byte data, boolean applyPhysics) {
		setTypeId(type);
		this.data = data;
		return true;
	}

	public void setData(byte data) {
		this.data = data;
	}

	public Block getRelative(int modX, int modY, int modZ) {
		return world.getBlockAt(x + modX, y + modY, z + modZ);
	}

	public Block getRelative(BlockFace face) {
		return getRelative(face.getModX(), face.getModY(), face.getModZ());
	}

	public BlockState getState() {
		switch (type) {
		case DISPENSER:
			return new Dispenser(this);
		case CHEST:
		case TRAPPED_CHEST:
		case DROPPER:
			return new Container(this);
		default:
			return new BlockState(this);
		}
	}

	// Powered by a redstone block beside it.
	public boolean isBlockPowered() {
		for (BlockFace f : BlockFace.values()) {
			if (getRelative(f).type == Material.REDSTONE_BLOCK) return true;
		}
		return false;
	}

	public boolean isBlockIndirectlyPowered() {
		for (BlockFace f : BlockFace.values()) {
			if (getRelative(f).isBlockPowered()) return true;
		}
		return isBlockPowered();
	}
}
