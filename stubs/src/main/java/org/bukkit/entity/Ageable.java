// Stand-in for the Bukkit API, written for this project.
package org.bukkit.entity;

public abstract class Ageable extends Entity {
	private boolean breed = true, adult = true;

	public boolean canBreed() {
		return breed && adult;
	}

	public void setBreed(boolean breed) {
		this.breed = breed;
	}

	public void setBaby() {
		adult = false;
	}

	public boolean isAdult() {
		return adult;
	}
}
