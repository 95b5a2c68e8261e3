// Stand-in for the Bukkit API, written for this project.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
	private final ItemStack result;
	private final List<Material> ingredients = new ArrayList<>();

	public ShapelessRecipe(ItemStack result) {
		this.result = result.clone();
	}

	public ShapelessRecipe addIngredient(Material ingredient) {
		// No limit of nine is checked here; Bukkit refuses an ingredient past the ninth.
		ingredients.add(ingredient);
		return this;
	}

	public ItemStack getResult() {
		return result.clone();
	}

	public List<ItemStack> getIngredientList() {
		List<ItemStack> list = new ArrayList<>();
		for (Material m : ingredients) list.add(new ItemStack(m));
		return list;
	}
}
