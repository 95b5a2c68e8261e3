/*
 * Runs a repeating server task that scans dropped item entities and makes them act on the blocks
 * around them. onEnable reads two planting timers from the config, schedules this plugin as its
 * own repeating task and creates a smart_dispenser. On each run, worlds named in DisabledWorlds
 * are skipped, item counts are capped, and then each live item is checked in turn. Depending on
 * the blocks around it, an item can become fire, be lifted up a powered cauldron stack, feed an
 * auto-crafting workbench, breed animals, plant crops, saplings or mushrooms, or act as bone meal.
 */
package info.landaro.Smart_Items;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.TreeType;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Ageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.material.Tree;
import org.bukkit.plugin.java.JavaPlugin;

public class Smart_Items extends JavaPlugin implements Runnable {
	/**
	 * A compile-time constant; while false, info prints nothing.
	 */
	public final static boolean Debug=false;
	public final String TrashName = ChatColor.RESET + "Trash";
	/**
	 * Both timers are in ticks and are compared with the item's getTicksLived; a value of zero or
	 * less turns that planting branch off.
	 */
	int CropPlantingTimer;
	int TreePlantingTimer;
	/**
	 * When true, a whole stack moves through a cauldron at once; when false, one item moves per
	 * run.
	 */
	boolean fullStack = true;

	static void info(String message){
		if(Debug){
			System.out.println(message);
		}
	}

	@Override
	public void onDisable() {
	}

	@Override
	public void onEnable() {
		saveDefaultConfig();
		CropPlantingTimer = getConfig().getInt("CropPlantingTimer");
		TreePlantingTimer = getConfig().getInt("TreePlantingTimer");
		// The first run comes after 10 ticks and later runs every 5 ticks, on the main server
		// thread.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, this, 10, 5);
		new smart_dispenser(this);
		saveConfig();
		info("-------------DEBUG ON----------");
	}

	@SuppressWarnings("deprecation")
	public void run() {
		// Names are split on commas with no trimming, so "world, nether" yields " nether", which
		// does not match a world named "nether".
		String[] Dissabled = getConfig().getString("DisabledWorlds").split(",");
		for (World world : getServer().getWorlds()) {
			if (Arrays.asList(Dissabled).contains(world.getName())) {
				continue;
			}
			Collection<Item> itemlist = world.getEntitiesByClass(Item.class);
			for (Item item : itemlist) {
				// Above 1000 items, one item is removed and the whole run returns, including any
				// worlds not yet scanned, so only one item is culled per 5-tick run.
				if (itemlist.size() > 1000) {
					info("Item count too hight! " + itemlist.size());
					item.remove();
					return;
				}
				if (item.isDead()) continue;
				// Between 951 and 1000 items, an item is culled if it is older than 3000 ticks and
				// moving slower than 0.001, or if it is older than 4000 ticks.
				if (itemlist.size() > 950) {
					if (item.getTicksLived() > 3000 && item.getVelocity().length() < 0.001) {
						item.remove();
						continue;
					}
					if (item.getTicksLived() > 4000) {
						item.remove();
						continue;
					}
				}
				Block blockBelow = item.getLocation().getBlock().getRelative(0, -1, 0);
				Block blockAbove = item.getLocation().getBlock().getRelative(0, +1,0);
				Block blockin = item.getLocation().getBlock();
				
				// While DispenserFire is on, fire items only take this branch and never reach the
				// cauldron, crafting or planting checks.
				if(getConfig().getBoolean("DispenserFire") && item.getItemStack().getType() == Material.FIRE){
					if(blockin.getType() == Material.WATER){
						// There is no continue here, so the age check below still runs for an item
						// in water.
						item.remove();
					}
					// After 20 ticks the entity is removed whether or not a fire block could be
					// placed, which needs air here with a non-air block below.
					if (item.getTicksLived() > 20) {
						if (blockin.getType() == Material.AIR&& blockBelow.getType() !=Material.AIR) {
							blockin.setType(Material.FIRE);
							tools.remove1(item);
						}
						item.remove();
					}
				}else{
					if (blockAbove.getType() == Material.CAULDRON && blockAbove.isBlockPowered()) {
						if(tools.PickItUp(blockAbove, item)){
						// Climb the stack of cauldrons to find the block on top
						Block topblock = blockAbove;
						boolean go = true;
						int y = 0;
						// Climbs the stack and counts it in y: with cauldrons at +1, +2 and +3
						// above the item, y ends as 3 and topblock is the block at +4.
						while (go) {
							if (topblock.getType() == Material.CAULDRON) {
								topblock = topblock.getRelative(0, +1, 0);
								y++;
							} else {
								go = false;
							}
						}
	
						// The stack is cloned so that setting the amount to 1 does not change the
						// entity's own stack.
						ItemStack item2 = item.getItemStack().clone();
						if(!fullStack) {
							item2.setAmount(1);
						}
						if (topblock.getState() instanceof InventoryHolder
								&& (topblock.getType() == Material.TRAPPED_CHEST										|| topblock.getType() == Material.DROPPER
									|| topblock.getType() == Material.DISPENSER || topblock.getType() == Material.CHEST)) {
								Inventory inventory = ((InventoryHolder) topblock.getState()).getInventory();
								// addItem returns what did not fit, keyed by argument index, so
								// key 0 is item2.
								HashMap<Integer, ItemStack> leftover = inventory.addItem(item2);
								if (leftover.isEmpty()) {
									if(fullStack) {
										item.remove();	
									}else {
										tools.remove1(item);
									}
								} else {
									// On a partial fit, the entity keeps only the amount left
									// over.
									item.setItemStack(leftover.get(0));
								}
	
						} else {
							// The drop point is centred on the block and raised by y, so with y =
							// 3 the item lands in topblock's space at +4.
							Location location = blockAbove.getLocation().add(.5, 0 + y, .5);
							if(fullStack) {
								item.remove();	
							}else {
								tools.remove1(item);
							}
							Item thing = world.dropItem(location, item2);
							// The age is copied so the planting timers and the culling limits keep
							// counting for the moved item.
							thing.setTicksLived(item.getTicksLived());
						}
					}
					}

					if (blockBelow.getType() == Material.WORKBENCH&& getConfig().getBoolean("AllowAutoCraft")
							&& blockBelow.isBlockIndirectlyPowered()) {
						// Each frame on the workbench names one target output, and the item is
						// tried against every frame.
						List<ItemFrame> frames = tools.GetFrame(blockBelow);
						for (ItemFrame frame : frames) {
							// The ingredients are this item plus any live items in the same block,
							// within one block horizontally and at the same height.
							List<Item> craftStack = new ArrayList<Item>();
							Block testblock = item.getLocation().getBlock();
							craftStack.add(item);
							List<Entity> nearItem = item.getNearbyEntities(1, 0, 1);
							for (Entity i : nearItem) {
								if (i instanceof Item) {
									Item it = (Item) i;
									if (testblock.equals(it.getLocation().getBlock()) && !it.isDead()) {
										craftStack.add(it);
									}
								}
							}
							List<Recipe> recipes = getServer().getRecipesFor(frame.getItem());
							// Firework charges, and potions whose data is 0 while the item sits in
							// stationary water, go to Makeit with a null recipe.
							if(frame.getItem().getType() == Material.FIREWORK_CHARGE){
								ItemStack made = AutoCraft.Makeit(null, craftStack, frame.getItem());
								if(made != null)item.getWorld().dropItem(item.getLocation(), made);
							}
							if(frame.getItem().getType() == Material.POTION&& frame.getItem().getData().getData() == 0&&blockin.getType() == Material.STATIONARY_WATER){
								ItemStack made = AutoCraft.Makeit(null, craftStack, frame.getItem());
								if(made != null)item.getWorld().dropItem(item.getLocation(), made);
							}
							// Every recipe for the frame's item is tried, so more than one result
							// can drop in a single run.
							for (Recipe resp : recipes) {
								//Try to make the item
								ItemStack made = AutoCraft.Makeit(resp, craftStack, frame.getItem());
								if (made == null) {
									continue;
								}
								item.getWorld().dropItem(item.getLocation(), made);
							}
						}
					}
					if (item.getTicksLived() > CropPlantingTimer && CropPlantingTimer > 0) {
						if (item.getItemStack().getType() == Material.WHEAT) {
							// At least two wheat are needed: the first breedable Ageable within 1
							// block is paired with another breedable one of the same class within
							// 2 blocks.
							if (item.getItemStack().getAmount() > 1) {
								List<Entity> animals = item.getNearbyEntities(1, 1, 1);
								breed: for (Entity animal : animals){
									if (animal instanceof Ageable) {
										Ageable critter = (Ageable) animal;
										if (critter.canBreed()) {
											List<Entity> animals2 = critter.getNearbyEntities(2, 2, 2);
											for (Entity animal2 :animals2) {
												if (animal2 instanceof Ageable) {
													Ageable critter2 = (Ageable) animal2;
													if (critter2.canBreed() && critter != critter2&& critter.getClass() == critter2.getClass()) {
														// Both parents are marked unable to breed, a baby of
														// the partner's type spawns one block above the
														// partner, two wheat are taken, and the labelled
														// break stops after this first pair.
														critter.setBreed(false);
														critter2.setBreed(false);
														Ageable critter3 = (Ageable)
														critter2.getWorld().spawnEntity(critter2.getLocation().add(0, 1, 0), critter2.getType());
														critter3.setBaby();
														tools.removeX(item, 2);
														break breed;
													}
												}
											}
	
										}
									}
								}
							}
	
						}
						// The item's type is matched by a fixed numeric id rather than a Material
						// constant.
						if (blockBelow.getType() == Material.SOUL_SAND && blockin.getType() == Material.AIR&& item.getItemStack().getType().getId() == 372) {
							blockin.setType(Material.NETHER_WARTS);
							tools.remove1(item);
						}
	
						// The seed checks are separate ifs, but the type test allows at most one
						// of them to match a given item.
						if (blockBelow.getType() == Material.SOIL && blockin.getType() == Material.AIR) {
							if (item.getItemStack().getType() == Material.SEEDS) {
								blockin.setType(Material.CROPS);
								tools.remove1(item);
							}
							if (item.getItemStack().getType() == Material.MELON_SEEDS) {
								blockin.setType(Material.MELON_STEM);
								tools.remove1(item);
							}
							if (item.getItemStack().getType() == Material.PUMPKIN_SEEDS) {
								blockin.setType(Material.PUMPKIN_STEM);
								tools.remove1(item);
							}
							if (item.getItemStack().getType() == Material.CARROT_ITEM) {
								blockin.setType(Material.CARROT);
								tools.remove1(item);
							}
							if (item.getItemStack().getType() == Material.POTATO_ITEM) {
								blockin.setType(Material.POTATO);
								tools.remove1(item);
							}
						}
					}
					if (item.getTicksLived() > TreePlantingTimer&& TreePlantingTimer > 0) {
						if (item.getItemStack().getType() == Material.SAPLING&& (blockBelow.getType() == Material.DIRT
										|| blockBelow.getType() == Material.GRASS)
								&& blockin.getType() == Material.AIR) {
							// The sapling's species byte from its Tree data becomes the block
							// data, and physics is off when the block is placed.
							byte data = ((Tree) item.getItemStack().getData()).getSpecies().getData();
							blockin.setTypeIdAndData(item.getItemStack().getType().getId(), data, false);
							tools.remove1(item);
						}
						if (item.getItemStack().getType() == Material.RED_MUSHROOM&& (blockBelow.getType() == Material.DIRT
										|| blockBelow.getType() == Material.MYCEL)
								&& blockin.getType() == Material.AIR) {
							blockin.setType(Material.RED_MUSHROOM);
							tools.remove1(item);
						}
						if (item.getItemStack().getType() == Material.BROWN_MUSHROOM&& (blockBelow.getType() == Material.DIRT
										|| blockBelow.getType() == Material.MYCEL)
								&& blockin.getType() == Material.AIR) {
							blockin.setType(Material.BROWN_MUSHROOM);
							tools.remove1(item);
						}
					}
					// Bone meal is recognised by a fixed type id together with a durability of 15.
					if (getConfig().getBoolean("AllowBoneMeal")&& item.getItemStack().getType().getId() == 351&& item.getItemStack().getDurability() == 15) {
						if (blockin.getType() == Material.CROPS || blockin.getType() == Material.CARROT
								|| blockin.getType() == Material.POTATO || blockin.getType() == Material.MELON_STEM
								|| blockin.getType() == Material.PUMPKIN_STEM) {
							// Crops and stems get their block data set to 7.
							item.getLocation().getBlock().setData((byte) 0x7);
							tools.remove1(item);
						}
						if (blockin.getType() == Material.SAPLING) {
							byte data = blockin.getData();
							// The sapling is cleared to air before generateTree; if generation
							// fails, the sapling is restored with its data and the item is kept.
							blockin.setTypeId(0);
							// Only the low two bits of the block data (data & 3) are passed to
							// tools.getTree.
							if (blockin.getWorld().generateTree(blockin.getLocation(), tools.getTree(data & 3))) {
								tools.remove1(item);
							} else {
								blockin.setTypeIdAndData(Material.SAPLING.getId(), data, false);
							}
						}
						if (blockin.getType() == Material.RED_MUSHROOM) {
							byte data = blockin.getData();
							// Mushrooms follow the same pattern: clear the block, try to grow a
							// huge mushroom, and restore the block if that fails.
							blockin.setTypeId(0);
							if (blockin.getWorld().generateTree(blockin.getLocation(), TreeType.RED_MUSHROOM)) {
								tools.remove1(item);
							} else {
								blockin.setTypeIdAndData(Material.RED_MUSHROOM.getId(), data, false);
							}
						}
						if (blockin.getType() == Material.BROWN_MUSHROOM) {
							byte data = blockin.getData();
							blockin.setTypeId(0);
							if (blockin.getWorld().generateTree(blockin.getLocation(), TreeType.BROWN_MUSHROOM)) {
								tools.remove1(item);
							} else {
								blockin.setTypeIdAndData(Material.BROWN_MUSHROOM.getId(), data, false);
							}
						}
					}
				}

			}
		}
	}
}
