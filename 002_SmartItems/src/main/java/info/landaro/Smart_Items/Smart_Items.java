/*
 * Every five ticks this Bukkit plugin scans the dropped items in each world not listed as disabled
 * and acts on them based on the blocks around them. An item can be pulled into a container below
 * it or into a powered dispenser above it, where an item frame on that block restricts intake to
 * one type. Items can also be crafted on a powered, framed workbench or used to breed animals, and
 * once they have lain long enough they can plant seeds, saplings or bone meal. onEnable must run
 * first, because it fills the two timer fields from the config and schedules run.
 */
package info.landaro.Smart_Items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.material.Tree;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;

/**
 * The plugin is its own repeating task, so run shares the config and the two timer fields with
 * onEnable.
 */
public class Smart_Items extends JavaPlugin implements Runnable {
	/**
	 * Number of ticks an item must exceed before breeding, nether wart or seed planting is tried;
	 * zero or less disables those actions.
	 */
	int CropPlantingTimer;
	/**
	 * Number of ticks an item must exceed before a sapling is planted; zero or less disables
	 * sapling planting.
	 */
	int TreePlantingTimer;

	private void info(String string) {
	};

	/**
	 * saveDefaultConfig comes before the reads so the keys exist on first start; the task starts
	 * after a 10 tick delay and then repeats every 5 ticks.
	 */
	public void onEnable() {

		// If the config does not exist create it.
		saveDefaultConfig();

		// Setup the Auto Croping Timer
		CropPlantingTimer = getConfig().getInt("CropPlantingTimer");

		// Setup the Auto Tree Planter
		TreePlantingTimer = getConfig().getInt("TreePlantingTimer");

		// Start the Scheduled task.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, this, 10,
				5);

		// Setup the listners
		new smart_dispenser(this);

		this.saveConfig();
	} // end of onEnable

	public void onDisable() {

	}

	/**
	 * Handles each live item once per world per pass; a branch that consumes the whole item ends
	 * with continue so later checks never see a removed entity.
	 */
	public void run() {
		// The DisabledWorlds value is split on commas only and names are compared exactly, so "a,
		// b" yields " b" and would not match a world named "b".
		String[] Dissabled = getConfig().getString("DisabledWorlds").split(",");
		Iterator<World> world_it = this.getServer().getWorlds().iterator();

		while (world_it.hasNext()) {
			World world = world_it.next();

			// Check if this world is in our list of disabled worlds
			if (Arrays.asList(Dissabled).contains(world.getName())) {
				continue;
			}

			Collection<Item> itemlist = world.getEntitiesByClass(Item.class);
			Iterator<Item> item_it = itemlist.iterator();
			while (item_it.hasNext()) {
				Item item = item_it.next();
				if (item.isDead()) {
					continue;
				}
				Block blockBelow = item.getLocation().getBlock()
						.getRelative(0, -1, 0);
				Block blockAbove = item.getLocation().getBlock()
						.getRelative(0, 1, 0);
				Block blockin = item.getLocation().getBlock();

				// Remove items that are fully worn out
				int dura = item.getItemStack().getDurability();
				// Only types with a max durability above 1 are checked; an item whose damage has
				// reached that max is deleted instead of being handled further.
				int Mxdura = item.getItemStack().getType().getMaxDurability();
				if (Mxdura > 1) {
					if (dura >= Mxdura) {
						item.remove();
						continue;
					}
				}

				// space for Special items
				if (getConfig().getBoolean("DispenserFire")) {
					// Fire
					if (item.getItemStack().getType() == Material.FIRE) {

						// Fire items are deleted in water; otherwise, after 20 ticks, one fire
						// block is placed in an air block that has a solid floor, and the item
						// entity is then removed in any case.
						if (blockin.getType() == Material.WATER) {
							item.remove();
							continue;
						}
						if (item.getTicksLived() > 20) {
							if (blockin.getType() == Material.AIR) {
								if (blockBelow.getType() != Material.AIR) {
									blockin.setType(Material.FIRE);
									remove1(item);
								}
							}
							item.remove();
						}
						continue;
					}
				}

				// Look if the below block holds an inventory
				if (blockBelow.getState() instanceof org.bukkit.inventory.InventoryHolder) {
					// A frame counts for a block when the frame's location moved one step toward
					// its attached face is that block; the first such frame within 2 blocks wins.
					ItemFrame frame = null;
					List<Entity> near = item.getNearbyEntities(2, 2, 2);
					// Check if this block has an item frame
					Iterator<Entity> near_it = near.iterator();
					while (near_it.hasNext()) {
						Entity e = near_it.next();
						if (e instanceof ItemFrame) {
							ItemFrame frametmp = (ItemFrame) e;
							Block block = world.getBlockAt(frametmp
									.getLocation())
									.getRelative(frametmp.getAttachedFace());
							if (blockBelow.equals(block)) {
								frame = frametmp;
								break;
							}
						}
					}
					// Without a frame every item is taken; with a frame only items of the framed
					// type are taken.
					boolean PickUp = true;

					if (frame != null) {
						PickUp = false;
						if (item.getItemStack().getType() == frame.getItem()
								.getType()) {
							PickUp = true;
						}
					}

					if (PickUp) {
						Inventory inventory = ((InventoryHolder) blockBelow
								.getState()).getInventory();
						HashMap<Integer, ItemStack> leftover = inventory
								.addItem(item.getItemStack());
						// addItem keys leftovers by argument index, so with one stack passed in,
						// the part that did not fit is under key 0 and stays on the ground.
						if (leftover.isEmpty()) {// The entire stack fitted
							item.remove();
							continue;
						} else {
							item.setItemStack(leftover.get(0));
						}
					}
					// Lift items out of water that fell onto a chest
					if (blockBelow.getType() == Material.CHEST) {
						// Items sitting in water on a chest get a small upward push with no
						// sideways speed so they drift back out of the water.
						if (blockin.getType() == Material.WATER
								|| blockin.getType() == Material.STATIONARY_WATER) {
							Vector v = item.getVelocity();
							v.setY(0.13D);
							v.setX(0);
							v.setZ(0);
							item.setVelocity(v);
						}
					}
				}

				if (blockAbove.getState() instanceof org.bukkit.inventory.InventoryHolder) {
					// The dispenser takes items when it or any of its six neighbours is powered,
					// using the same frame filter as the container below.
					if (blockAbove.getType() == Material.DISPENSER) {
						// Look if the above block is a dispenser and has Redstone
						if (blockAbove.isBlockPowered()
								|| blockAbove.getRelative(BlockFace.EAST)
										.isBlockPowered()
								|| blockAbove.getRelative(BlockFace.SOUTH)
										.isBlockPowered()
								|| blockAbove.getRelative(BlockFace.NORTH)
										.isBlockPowered()
								|| blockAbove.getRelative(BlockFace.WEST)
										.isBlockPowered()
								|| blockAbove.getRelative(BlockFace.UP)
										.isBlockPowered()
								|| blockAbove.getRelative(BlockFace.DOWN)
										.isBlockPowered()) {
							ItemFrame frame = null;
							List<Entity> near = item.getNearbyEntities(2, 2, 2);
							// Check if this block has an item frame
							Iterator<Entity> near_it = near.iterator();
							while (near_it.hasNext()) {
								Entity e = near_it.next();
								if (e instanceof ItemFrame) {
									ItemFrame frametmp = (ItemFrame) e;
									Block block = world.getBlockAt(frametmp
											.getLocation()).getRelative(
											frametmp.getAttachedFace());
									if (blockAbove.equals(block)) {
										frame = frametmp;
										break;
									}
								}
							}
							boolean PickUp = true;

							if (frame != null) {
								PickUp = false;
								if (item.getItemStack().getType() == frame
										.getItem().getType()) {
									PickUp = true;
								}
							}

							if (PickUp) {
								Inventory inventory = ((InventoryHolder) blockAbove
										.getState()).getInventory();
								HashMap<Integer, ItemStack> leftover = inventory
										.addItem(item.getItemStack());
								if (leftover.isEmpty()) {// The entire stack
															// fitted
									item.remove();
								} else {
									item.setItemStack(leftover.get(0));
								}
							}
						}
					}
				}

				// Allow autocrafting
				if (blockBelow.getType() == Material.WORKBENCH
						&& getConfig().getBoolean("AllowAutoCraft")) {
					// Crafting needs a workbench below, the AllowAutoCraft option, indirect power,
					// and a frame on the workbench naming the item to make.
					if (blockBelow.isBlockIndirectlyPowered()) {
						ItemFrame frame = null;
						List<Entity> near = item.getNearbyEntities(2, 2, 2);
						// Check if this block has an item frame
						Iterator<Entity> near_it = near.iterator();
						while (near_it.hasNext()) {
							Entity e = near_it.next();
							if (e instanceof ItemFrame) {
								ItemFrame frametmp = (ItemFrame) e;
								Block block = world.getBlockAt(
										frametmp.getLocation()).getRelative(
										frametmp.getAttachedFace());
								if (blockBelow.equals(block)) {
									frame = frametmp;
									break;
								}
							}
						}
						// if there is an itemframe make the item here
						if (frame != null) {

							// The pile is this item plus every live item whose block is the same,
							// searched 1 block sideways and 0 vertically.
							List<Item> craftStack = new ArrayList<Item>();
							Block testblock = item.getLocation().getBlock();

							craftStack.add(item);

							// Find all the items
							List<Entity> nearItem = item.getNearbyEntities(1,
									0, 1);
							Iterator<Entity> nearItem_it = nearItem.iterator();
							while (nearItem_it.hasNext()) {
								Entity i = nearItem_it.next();
								if (i instanceof Item) {
									Item it = (Item) i;
									if (testblock.equals(it.getLocation()
											.getBlock())) {
										if (!it.isDead()) {
											craftStack.add(it);
										}
									}
								}
							}

							// Are there any recipes for this item
							List<Recipe> recipes = getServer().getRecipesFor(
									frame.getItem());
							// Each recipe for the framed item is tried in turn, so several recipes
							// can each consume ingredients and drop a result in one pass.
							Iterator<Recipe> resp_it = recipes.iterator();
							while (resp_it.hasNext()) {
								Recipe resp = resp_it.next();
								ItemStack made = Makeit(resp, craftStack);
								if (made != null) {
									item.getWorld().dropItem(
											item.getLocation(), made);
								}

							}

						}
					}
				}

				// make sure we meet age requirements for the line below
				if (item.getTicksLived() > CropPlantingTimer
						&& CropPlantingTimer > 0) {

					// Allow breeding
					if (item.getItemStack().getType() == Material.WHEAT
							&& item.getItemStack().getAmount() > 1) {
						Iterator<Entity> NE_it = item.getNearbyEntities(1, 1, 1)
								.iterator();
						// The wheat needs at least two items because a birth uses two; the label
						// lets the search stop after one birth per item per pass.
						breed: while (NE_it.hasNext()) {
							Entity entity = NE_it.next();
							if (entity instanceof Ageable) {
								Ageable critter = (Ageable) entity;
								if (critter.canBreed()) {
									Iterator<Entity> NE_it2 = critter
											.getNearbyEntities(2, 2, 2)
											.iterator();
									while (NE_it2.hasNext()) {
										Entity entity2 = NE_it2.next();
										if (entity2 instanceof Ageable) {
											Ageable critter2 = (Ageable) entity2;
											if (critter2.canBreed()) {
												// The partner must be a different entity of the same
												// class; both lose breeding readiness and a baby of
												// the partner's type spawns at its position.
												if (critter != critter2
														&& critter.getClass() == critter2
																.getClass()) {
													critter.setBreed(false);
													critter2.setBreed(false);
													Ageable critter3 = (Ageable) critter2
															.getWorld().spawnEntity(
																	critter2.getLocation(),
																	critter2.getType());
													critter3.setBaby();
													remove1(item);
													remove1(item);
													break breed;
												}
											}
										}
									}
								}
							}
						}

					}

					// An item with id 372 lying in air on soul sand turns that air block into
					// NETHER_WARTS and uses one item.
					if (blockBelow.getType() == Material.SOUL_SAND) {
						if (blockin.getType() == Material.AIR) {
							if (item.getItemStack().getType().getId() == 372) {
								blockin.setType(Material.NETHER_WARTS);
								remove1(item);
							}
						}
					}

					// Allow the planting of seeds on tilled soil
					if (blockBelow.getType() == Material.SOIL) {
						// Each seed or crop item placed in an air block over tilled soil becomes
						// its growing block and uses one item; the checks run one after another,
						// not as alternatives.
						if (blockin.getType() == Material.AIR) {
							// Plant Seeds
							if (item.getItemStack().getType() == Material.SEEDS) {
								blockin.setType(Material.CROPS);
								remove1(item);
							}
							// Plant Melon seeds
							if (item.getItemStack().getType() == Material.MELON_SEEDS) {
								blockin.setType(Material.MELON_STEM);
								remove1(item);
							}
							// Plant Pumpkin seeds
							if (item.getItemStack().getType() == Material.PUMPKIN_SEEDS) {
								blockin.setType(Material.PUMPKIN_STEM);
								remove1(item);
							}
							// Plant Carrot
							if (item.getItemStack().getType() == Material.CARROT_ITEM) {
								blockin.setType(Material.CARROT);
								remove1(item);
							}
							// Plant Potatoe
							if (item.getItemStack().getType() == Material.POTATO_ITEM) {
								blockin.setType(Material.POTATO);
								remove1(item);
							}
						}
					}

				} // end of timer

				// Allow the planting of saplings
				if (item.getTicksLived() > TreePlantingTimer
						&& TreePlantingTimer > 0) {
					if (item.getItemStack().getType() == Material.SAPLING) {
						if (blockBelow.getType() == Material.DIRT
								|| blockBelow.getType() == Material.GRASS) {
							if (blockin.getType() == Material.AIR) {

								// The sapling's species byte is copied into the placed block so
								// the planted sapling matches the dropped one.
								byte b = ((Tree) item.getItemStack().getData())
										.getSpecies().getData();

								blockin.setTypeIdAndData(item.getItemStack()
										.getType().getId(), b, false);
								remove1(item);

							}
						}
					}
				}

				if (getConfig().getBoolean("AllowBoneMeal")) {
					// Only items with id 351 and durability 15 count here, and they act on the
					// block the item lies in.
					if (item.getItemStack().getType().getId() == 351
							&& item.getItemStack().getDurability() == 15) {
						// Bone meal the crops
						if (blockin.getType() == Material.CROPS
								|| blockin.getType() == Material.CARROT
								|| blockin.getType() == Material.POTATO
								|| blockin.getType() == Material.MELON_STEM
								|| blockin.getType() == Material.PUMPKIN_STEM) {
							// Setting data 7 puts each listed crop or stem straight to that growth
							// stage.
							item.getLocation().getBlock().setData((byte) 7);
							remove1(item);
						}
						if (blockin.getType() == Material.SAPLING) {
							// The sapling's data is saved before the block is cleared to air,
							// because the tree is generated at that spot; if generation fails, the
							// sapling is restored with the same data and the item is kept.
							byte b = blockin.getData();
							blockin.setTypeId(0);
							if (blockin.getWorld().generateTree(
									blockin.getLocation(), getTree(b & 3))) {
								remove1(item);
							} else {
								// The low two bits pick the species, so data 5 gives 5 & 3 = 1 and
								// a REDWOOD tree.
								blockin.setTypeIdAndData(
										Material.SAPLING.getId(), b, false);
							}
						}
					}
				}

			} // end of while itemlist
		} // end or while world
	} // end of run

	/**
	 * Returns the recipe result after using up ingredients from the pile, or null when any
	 * ingredient is missing or the recipe lists none.
	 */
	private ItemStack Makeit(Recipe resp, List<Item> craftStack) {
		ItemStack result = null;
		List<ItemStack> re = WhatDoINeedToCraft(resp);
		boolean[] tests = new boolean[re.size()];

		if (!re.isEmpty()) {

			info("--- to craft " + resp.getResult().getAmount() + " "
					+ resp.getResult().getType() + " b="
					+ resp.getResult().getData().getData() + " i need----");
			// First pass: an ingredient counts as present if one single live stack has the same
			// type, at least the needed amount and a matching data byte; amounts from separate
			// stacks are not added together.
			for (int x = 0; x < re.size(); x++) {

				// check out the item and what we need
				ItemStack recItem = re.get(x);
				info(recItem.getAmount() + " " + recItem.getType() + " b="
						+ recItem.getData().getData());

				boolean Have = false;

				Iterator<Item> nearItem_it1 = craftStack.iterator();
				while (nearItem_it1.hasNext()) {

					Item nearItem1 = nearItem_it1.next();
					ItemStack nearitemstack = nearItem1.getItemStack();
					info("I have " + nearitemstack.getAmount() + " "
							+ nearitemstack.getType() + " b="
							+ nearitemstack.getData().getData());

					// A data byte of -1 in the recipe accepts any subtype of the item.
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
			// Any unmet ingredient aborts before anything is consumed, so a failed attempt leaves
			// the pile untouched.
			for (int x = 0; x < re.size(); x++) {
				if (tests[x] == false) {
					return result;
				}
			}
			// Second pass: each ingredient is taken from the first stack that matches, using the
			// same test as the check above.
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
							removeX(nearItem, recItem.getAmount());
							break;
						}
					}
				}
			}
			info("--- ok to make -----");
			result = resp.getResult();
		}
		return result;
	}

	/**
	 * Builds one entry per distinct ingredient, with its amount set to the number of grid slots or
	 * list entries that need it.
	 */
	private List<ItemStack> WhatDoINeedToCraft(Recipe resp) {
		List<ItemStack> craftStack = new ArrayList<ItemStack>();

		// For a shaped recipe each key is counted once per occurrence in the shape rows; for
		// example, rows "##" and "##" with '#' mapped to planks give four plank entries.
		if (resp instanceof ShapedRecipe) {
			ShapedRecipe Sresp = (ShapedRecipe) resp;
			Map<Character, ItemStack> ingredientMap = Sresp.getIngredientMap();
			Iterator<Map.Entry<Character, ItemStack>> it = ingredientMap
					.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<Character, ItemStack> pairs = it.next();
				// Keys whose map value is null name empty slots and add nothing.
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

		// Duplicates are dropped using ItemStack equality, so equal stacks merge into one entry.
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
		// Each unique entry's amount becomes its number of matches in the full list; four equal
		// plank entries give one entry with amount 4.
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

	private void remove1(Item item) {
		removeX(item, 1);
	}

	/**
	 * Reduces the stack by x while more than x remain; at x or fewer the entity is removed, so a
	 * stack of 3 with x=1 becomes 2, and a stack of 1 vanishes.
	 */
	private void removeX(Item item, int x) {
		if (item.getItemStack().getAmount() > x) {
			item.getItemStack().setAmount(item.getItemStack().getAmount() - x);
		} else {
			item.remove();
		}
	}

	/**
	 * Maps a species number from 0 to 3 to a tree type for generateTree.
	 */
	public TreeType getTree(int data) {
		TreeType tretyp = TreeType.TREE;
		switch (data) {
		case 0:
			tretyp = TreeType.TREE; // Normal Oak
			break;
		case 1:
			tretyp = TreeType.REDWOOD; // Edge Spruce
			break;
		case 2:
			tretyp = TreeType.BIRCH; // Dark line birch
			break;
		case 3:
			tretyp = TreeType.SMALL_JUNGLE; // Normal Jungle small
			break;
		// Any value outside 0 to 3 falls back to TREE.
		default:
			tretyp = TreeType.TREE;
		}
		return tretyp;
	}
}
