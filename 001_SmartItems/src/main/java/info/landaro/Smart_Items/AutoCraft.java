package info.landaro.Smart_Items;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Color;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.FireworkEffectMeta;

public class AutoCraft {
	/**
	 * Returns null when the recipe has no ingredients or any requirement is unmet. Nothing is
	 * taken from the items until every requirement has passed. Each requirement must be covered by
	 * a single dropped stack, since amounts are not summed across stacks: needing 3 planks while
	 * holding two stacks of 2 fails. With a null recipe a copy of the framed item, amount 1, is made.
	 */
	static ItemStack Makeit(Recipe resp, List<Item> craftStack, ItemStack frameItem) {
		ItemStack result = null;
		ItemStack made = resp == null ? frameItem.clone() : resp.getResult();
		if (resp == null) {
			made.setAmount(1);
		}
		List<ItemStack> re = WhatDoINeedToCraft(resp, frameItem);
		boolean[] tests = new boolean[re.size()];

		if (!re.isEmpty()) {

			Smart_Items.info("--- to craft " + made.getAmount() + " "
					+ made.getType() + " b="
					+ made.getData().getData() + " i need----");
			for (int x = 0; x < re.size(); x++) {

				// check out the item and what we need
				ItemStack recItem = re.get(x);
				Smart_Items.info(recItem.getAmount() + " " + recItem.getType() + " b="
						+ recItem.getData().getData());

				boolean Have = false;

				Iterator<Item> nearItem_it1 = craftStack.iterator();
				while (nearItem_it1.hasNext()) {

					Item nearItem1 = nearItem_it1.next();
					ItemStack nearitemstack = nearItem1.getItemStack();
					Smart_Items.info("I have " + nearitemstack.getAmount() + " "
							+ nearitemstack.getType() + " b="
							+ nearitemstack.getData().getData());

					if (!nearItem1.isDead() && recItem.getType() == nearitemstack.getType()
							&& recItem.getAmount() <= nearitemstack.getAmount()) {
						// note -1 is Wildcard we don't care about sub type
						if (recItem.getData().getData() == -1
								|| recItem.getData().getData() == nearitemstack
										.getData().getData()) {
							Have = true;
						}
					}
				}
				tests[x] = Have;
			}
			// All requirements are checked before any removal, so a failed craft never consumes
			// part of the ingredients.
			for (int x = 0; x < re.size(); x++) {
				if (tests[x] == false) {
					return result;
				}
			}
			for (int x = 0; x < re.size(); x++) {
				// check out the item and what we need
				ItemStack recItem = re.get(x);
				Iterator<Item> nearItem_it = craftStack.iterator();
				while (nearItem_it.hasNext()) {
					Item nearItem = nearItem_it.next();
					if (!nearItem.isDead() && recItem.getType() == nearItem.getItemStack().getType()
							&& recItem.getAmount() <= nearItem.getItemStack()
									.getAmount()) {
						if (recItem.getData().getData() == -1
								|| recItem.getData().getData() == nearItem
										.getItemStack().getData().getData()) {
							tools.removeX(nearItem, recItem.getAmount());
							break;
						}
					}
				}
			}
			Smart_Items.info("--- ok to make -----");
			result = made;
		}
		return result;
	}

	/**
	 * Builds one entry per distinct ingredient, with its amount set to the number of times that
	 * ingredient occurs. Empty slots in a shaped recipe come back as null values and are skipped.
	 * For example, four equal plank entries collapse into one stack of amount 4. With a null recipe a
	 * water bottle needs a glass bottle, and a firework star gunpowder and a dye of each of its colours.
	 */
	static List<ItemStack> WhatDoINeedToCraft(Recipe resp, ItemStack frameItem) {
		List<ItemStack> craftStack = new ArrayList<ItemStack>();

		if (resp == null && frameItem.getType() == Material.POTION) {
			craftStack.add(new ItemStack(Material.GLASS_BOTTLE));
		}
		if (resp == null && frameItem.getType() == Material.FIREWORK_CHARGE) {
			craftStack.add(new ItemStack(Material.SULPHUR));
			for (Color color : ((FireworkEffectMeta) frameItem.getItemMeta()).getEffect().getColors()) {
				craftStack.add(new ItemStack(Material.INK_SACK, 1, DyeColor.getByFireworkColor(color).getDyeData()));
			}
		}

		if (resp instanceof ShapedRecipe) {
			ShapedRecipe Sresp = (ShapedRecipe) resp;
			Map<Character, ItemStack> ingredientMap = Sresp.getIngredientMap();
			Iterator<Map.Entry<Character, ItemStack>> it = ingredientMap
					.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Character, ItemStack> pairs = it.next();
				if (pairs.getValue() != null) {
					// One entry for each slot of the shape that holds this key
					for (String row : Sresp.getShape()) {
						for (char c : row.toCharArray()) {
							if (c == pairs.getKey()) craftStack.add(pairs.getValue());
						}
					}
				}
			}
		}
		if (resp instanceof ShapelessRecipe) {
			ShapelessRecipe SLresp = (ShapelessRecipe) resp;
			List<ItemStack> ingredientList = SLresp.getIngredientList();
			Iterator<ItemStack> ListIt = ingredientList.iterator();
			while (ListIt.hasNext()) {
				craftStack.add(ListIt.next());
			}
		}

		List<ItemStack> craftStack2 = new ArrayList<ItemStack>();

		Iterator<ItemStack> Crafttmp_it = craftStack.iterator();
		while (Crafttmp_it.hasNext()) {
			ItemStack it = Crafttmp_it.next();
			if (!craftStack2.contains(it)) {
				craftStack2.add(it);
			}
		}
		// update the counts
		Iterator<ItemStack> uniq_it = craftStack2.iterator();
		while (uniq_it.hasNext()) {
			ItemStack it = uniq_it.next();
			int count = 0;
			Iterator<ItemStack> cm_it = craftStack.iterator();
			while (cm_it.hasNext()) {
				ItemStack it2 = cm_it.next();
				if (it.equals(it2)) {
					count++;
				}
			}
			it.setAmount(count);
		}

		return craftStack2;
	}
}
