// Stand-in for the Bukkit API, written for this project.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public abstract class Entity {
	private Location location;
	private int ticksLived;
	private boolean dead;
	private Vector velocity = new Vector();

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}

	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> list = new ArrayList<>();
		for (Entity e : getWorld().getEntities()) {
			if (e != this && Math.abs(e.location.getX() - location.getX()) <= x
					&& Math.abs(e.location.getY() - location.getY()) <= y
					&& Math.abs(e.location.getZ() - location.getZ()) <= z) {
				list.add(e);
			}
		}
		return list;
	}

	public void remove() {
		dead = true;
	}

	public boolean isDead() {
		return dead;
	}

	public int getTicksLived() {
		return ticksLived;
	}

	public void setTicksLived(int value) {
		ticksLived = value;
	}

	public Vector getVelocity() {
		// The stored vector itself is returned, so changing it changes the entity; Bukkit returns
		// a new vector. Nothing in this stub moves an entity by its velocity.
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public EntityType getType() {
		for (EntityType t : EntityType.values()) {
			if (t.getEntityClass() == getClass()) return t;
		}
		return null;
	}
}
