// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

public enum DyeColor {
	/**
	 * Only two of Bukkit's sixteen colours exist here.
	 */
	RED(1, 0xB3312C), BLUE(4, 0x253192);

	private final byte dye;
	private final int firework;

	DyeColor(int dye, int firework) {
		this.dye = (byte) dye;
		this.firework = firework;
	}

	public byte getDyeData() {
		return dye;
	}

	public Color getFireworkColor() {
		return Color.fromRGB(firework);
	}

	public static DyeColor getByFireworkColor(Color color) {
		for (DyeColor d : values()) {
			if (d.firework == color.asRGB()) return d;
		}
		return null;
	}
}
