// Stand-in for the Bukkit API, written for this project.
package org.bukkit.entity;

public enum EntityType {
	COW(Cow.class), PIG(Pig.class);

	private final Class<? extends Entity> cls;

	EntityType(Class<? extends Entity> cls) {
		this.cls = cls;
	}

	public Class<? extends Entity> getEntityClass() {
		return cls;
	}
}
