// Stand-in for the Bukkit API, written for this project.
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

public class FireworkEffectMeta extends ItemMeta {
	private FireworkEffect effect;

	public FireworkEffect getEffect() {
		return effect;
	}

	public void setEffect(FireworkEffect effect) {
		this.effect = effect;
	}
}
