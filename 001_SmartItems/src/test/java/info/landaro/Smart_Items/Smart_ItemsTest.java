package info.landaro.Smart_Items;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.FireworkEffectMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.util.Vector;
import org.junit.Before;
import org.junit.Test;

public class Smart_ItemsTest {
	Server server = new Server();
	World w = server.createWorld("world");
	Plugin plugin;

	@Before
	public void enable() throws Exception {
		// Otherwise a config saved by an earlier test would replace the defaults checked below.
		new File("target/Smart_Items/config.yml").delete();
		plugin = server.getPluginManager().loadPlugin(new File("target/classes"));
		server.getPluginManager().enablePlugin(plugin);
	}

	Block set(int x, int y, int z, Material m) {
		Block b = w.getBlockAt(x, y, z);
		b.setType(m);
		return b;
	}

	Item drop(int x, int y, ItemStack s) {
		return w.dropItem(new Location(w, x + .5, y, .5), s);
	}

	void frame(Block b, ItemStack s) {
		// Facing north one block north of b, the frame's attached face points back to b, so
		// tools.GetFrame counts it as hanging on b.
		ItemFrame f = w.spawn(b.getRelative(BlockFace.NORTH).getLocation(), ItemFrame.class);
		f.setFacingDirection(BlockFace.NORTH);
		f.setItem(s);
	}

	void tick(int n) {
		while (n-- > 0) server.tick();
	}

	int count(Material m) {
		return count(m, w.getEntitiesByClass(Item.class).stream().map(Item::getItemStack).toArray(ItemStack[]::new));
	}

	static int count(Material m, ItemStack... stacks) {
		int n = 0;
		for (ItemStack s : stacks) {
			// Container slots are null when empty, hence the check.
			if (s != null && s.getType() == m) n += s.getAmount();
		}
		return n;
	}

	static ItemStack[] contents(Block b) {
		return ((Container) b.getState()).getInventory().getContents();
	}

	@Test
	public void enableWritesTheDefaultConfigAndScansFromTick10() throws Exception {
		FileConfiguration c = new FileConfiguration();
		c.load(new File(plugin.getDataFolder(), "config.yml"));
		assertEquals(100, c.getInt("CropPlantingTimer"));
		assertEquals("", c.getString("DisabledWorlds"));
		assertTrue(c.getBoolean("AllowBoneMeal"));
		set(0, 64, 0, WATER);
		Item fire = drop(0, 64, new ItemStack(FIRE));
		// A fire item in water survives 9 ticks and goes on the 10th, which pins the first scan to
		// tick 10.
		tick(9);
		assertFalse(fire.isDead());
		tick(1);
		assertTrue(fire.isDead());
	}

	@Test
	public void disabledWorldsAreSkipped() {
		World off = server.createWorld("off");
		// A listed world that does not exist is tolerated, and off keeps its seed unplanted.
		plugin.getConfig().set("DisabledWorlds", "nether,off");
		for (World world : server.getWorlds()) {
			world.getBlockAt(0, 64, 0).setType(SOIL);
			world.dropItem(new Location(world, .5, 65, .5), new ItemStack(SEEDS));
		}
		tick(105);
		assertEquals(CROPS, w.getBlockAt(0, 65, 0).getType());
		assertEquals(AIR, off.getBlockAt(0, 65, 0).getType());
		assertEquals(1, off.getEntitiesByClass(Item.class).size());
	}

	@Test
	public void dispensedFlintAndSteelSetsFire() {
		Block d = set(0, 64, 0, DISPENSER);
		// Data 5 faces the dispenser east, so the fire lands on the dirt at x = 1.
		d.setData((byte) 5);
		set(1, 63, 0, DIRT);
		Dispenser state = (Dispenser) d.getState();
		state.getInventory().addItem(new ItemStack(FLINT_AND_STEEL), new ItemStack(FLINT_AND_STEEL));
		state.dispense();
		drop(5, 70, new ItemStack(FIRE));
		tick(20);
		// Both fire items exist at tick 20, but by tick 25 only the one over dirt has made a fire
		// block.
		assertEquals(2, count(FIRE));
		tick(5);
		assertEquals(FIRE, w.getBlockAt(1, 64, 0).getType());
		assertEquals(AIR, w.getBlockAt(5, 70, 0).getType());
		assertEquals(0, count(FIRE));
		plugin.getConfig().set("DispenserFire", false);
		state.dispense();
		assertEquals(1, count(FLINT_AND_STEEL));
	}

	@Test
	public void prunesItemsWhenAWorldHoldsTooMany() {
		for (int i = 0; i < 1001; i++) drop(0, 100, new ItemStack(STICK));
		// The first scan is expected to trim the 1001 items to 1000.
		tick(10);
		List<Item> items = new ArrayList<>(w.getEntitiesByClass(Item.class));
		assertEquals(1000, items.size());
		items.get(0).setTicksLived(4001);
		items.get(0).setVelocity(new Vector(1, 0, 0));
		items.get(1).setTicksLived(3001);
		items.get(2).setTicksLived(3001);
		items.get(2).setVelocity(new Vector(1, 0, 0));
		// An item at 4001 ticks goes even while moving, and one at 3001 ticks goes only when
		// still, so items 0 and 1 go and 998 remain.
		tick(5);
		assertTrue(items.get(0).isDead() && items.get(1).isDead());
		assertEquals(998, w.getEntitiesByClass(Item.class).size());
	}

	@Test
	public void poweredCauldronsLiftItemsToTheTop() {
		for (int y = 65; y < 68; y++) set(0, y, 0, CAULDRON);
		// The chest has room for 3, so 3 of the 5 dirt rise into it and 2 stay behind.
		Block chest = set(0, 68, 0, CHEST);
		((Container) chest.getState()).getInventory().addItem(new ItemStack(DIRT, 27 * 64 - 3));
		set(1, 65, 0, REDSTONE_BLOCK);
		Item dirt = drop(0, 64, new ItemStack(DIRT, 5));
		// This cauldron lifts only the framed sticks, and the one at x = 8 has no power.
		frame(set(4, 65, 0, CAULDRON), new ItemStack(STICK));
		set(5, 65, 0, REDSTONE_BLOCK);
		Item up = drop(4, 64, new ItemStack(STICK, 2));
		Item unframed = drop(4, 64, new ItemStack(DIRT));
		set(8, 65, 0, CAULDRON);
		Item unpowered = drop(8, 64, new ItemStack(STICK));
		tick(10);
		assertEquals(2, dirt.getItemStack().getAmount());
		assertEquals(27 * 64, count(DIRT, contents(chest)));
		assertFalse(unframed.isDead() || unpowered.isDead());
		assertTrue(up.isDead());
		// With no container above, the stack reappears one block up as a new item that keeps its
		// amount and its 10 ticks of age.
		Item above = w.getEntitiesByClass(Item.class).stream().filter(i -> i.getLocation().getY() == 66).findAny().get();
		assertEquals(4.5, above.getLocation().getX(), 0);
		assertEquals(2, above.getItemStack().getAmount());
		assertEquals(10, above.getTicksLived());
	}

	@Test
	public void craftsForEveryFrameOnAPoweredTable() {
		server.addRecipe(new ShapelessRecipe(new ItemStack(STICK, 4)).addIngredient(WOOD).addIngredient(WOOD));
		server.addRecipe(new ShapedRecipe(new ItemStack(WORKBENCH)).shape("PP", "PP").setIngredient('P', WOOD));
		ItemStack star = new ItemStack(FIREWORK_CHARGE);
		FireworkEffectMeta meta = (FireworkEffectMeta) star.getItemMeta();
		meta.setEffect(FireworkEffect.builder().withColor(DyeColor.RED.getFireworkColor()).build());
		star.setItemMeta(meta);
		// Makeit never sums stacks. Table 0's two stacks of 2 planks give two stick crafts. Table
		// 1's 3 planks fall short of the workbench's 4, and its blue dye does not match the red
		// star.
		Block[] tables = new Block[3];
		for (int x = 0; x < 3; x++) {
			set(x * 4, 64, 2, REDSTONE_BLOCK);
			tables[x] = set(x * 4, 64, 0, WORKBENCH);
		}
		frame(tables[0], new ItemStack(STICK));
		frame(tables[0], star);
		drop(0, 65, new ItemStack(WOOD, 2));
		drop(0, 65, new ItemStack(WOOD, 2));
		drop(0, 65, new ItemStack(SULPHUR));
		drop(0, 65, new ItemStack(INK_SACK, 1, DyeColor.RED.getDyeData()));
		frame(tables[1], star);
		frame(tables[1], new ItemStack(WORKBENCH));
		drop(4, 65, new ItemStack(WOOD, 3));
		drop(4, 65, new ItemStack(SULPHUR));
		Item blue = drop(4, 65, new ItemStack(INK_SACK, 1, DyeColor.BLUE.getDyeData()));
		// The framed potion has no recipe, so a glass bottle is its only need.
		frame(tables[2], new ItemStack(POTION));
		set(8, 65, 0, STATIONARY_WATER);
		drop(8, 65, new ItemStack(GLASS_BOTTLE));
		tick(10);
		// The 8 sticks are two crafts of 4, and the 3 planks and 1 gunpowder left are table 1's.
		assertEquals(8, count(STICK));
		assertEquals(3, count(WOOD));
		assertEquals(1, count(FIREWORK_CHARGE));
		assertTrue(w.getEntitiesByClass(Item.class).stream().anyMatch(i -> i.getItemStack().equals(star)));
		assertEquals(1, count(SULPHUR));
		assertFalse(blue.isDead());
		assertEquals(1, count(POTION));
		assertEquals(0, count(GLASS_BOTTLE));
	}

	Ageable spawn(int x, EntityType t) {
		return (Ageable) w.spawnEntity(new Location(w, x + .5, 64, .5), t);
	}

	@Test
	public void wheatBreedsTwoAnimalsOfOneKind() {
		Ageable a = spawn(0, EntityType.COW), b = spawn(1, EntityType.COW), d = spawn(2, EntityType.COW);
		Ageable c = spawn(10, EntityType.COW), pig = spawn(11, EntityType.PIG);
		drop(0, 64, new ItemStack(WHEAT, 3));
		drop(10, 64, new ItemStack(WHEAT, 3));
		tick(105);
		// Only a and b breed, eating one wheat each, and d is left out. A cow and a pig never
		// pair, so 4 wheat remain and the calf appears at y 65.
		assertFalse(a.canBreed() || b.canBreed());
		assertTrue(c.canBreed() && pig.canBreed() && d.canBreed());
		assertEquals(5, w.getEntitiesByClass(Cow.class).size());
		Cow baby = w.getEntitiesByClass(Cow.class).stream().filter(e -> !e.isAdult()).findAny().get();
		assertEquals(65, baby.getLocation().getY(), 0);
		assertEquals(4, count(WHEAT));
	}

	@Test
	public void plantsSeedsOnFarmlandAndWartOnSoulSand() {
		Material[] seeds = { SEEDS, MELON_SEEDS, PUMPKIN_SEEDS, CARROT_ITEM, POTATO_ITEM, NETHER_STALK };
		Material[] crops = { CROPS, MELON_STEM, PUMPKIN_STEM, CARROT, POTATO, NETHER_WARTS };
		for (int i = 0; i < 6; i++) {
			set(i, 64, 0, i < 5 ? SOIL : SOUL_SAND);
			drop(i, 65, new ItemStack(seeds[i], 2));
		}
		tick(100);
		// Nothing is planted by tick 100 and everything by tick 105, with each stack of 2 losing
		// one seed.
		assertEquals(AIR, w.getBlockAt(0, 65, 0).getType());
		tick(5);
		for (int i = 0; i < 6; i++) {
			assertEquals(crops[i], w.getBlockAt(i, 65, 0).getType());
			assertEquals(1, count(seeds[i]));
		}
	}

	@Test
	public void plantsSaplingsAndMushrooms() {
		set(0, 64, 0, GRASS);
		set(1, 64, 0, MYCEL);
		set(2, 64, 0, DIRT);
		drop(0, 65, new ItemStack(SAPLING, 1, (short) 2));
		drop(1, 65, new ItemStack(RED_MUSHROOM));
		drop(2, 65, new ItemStack(BROWN_MUSHROOM));
		// Saplings wait longer: they are planted between ticks 200 and 205 and keep data 2.
		tick(200);
		assertEquals(AIR, w.getBlockAt(0, 65, 0).getType());
		tick(5);
		assertEquals(SAPLING, w.getBlockAt(0, 65, 0).getType());
		assertEquals(2, w.getBlockAt(0, 65, 0).getData());
		assertEquals(RED_MUSHROOM, w.getBlockAt(1, 65, 0).getType());
		assertEquals(BROWN_MUSHROOM, w.getBlockAt(2, 65, 0).getType());
		assertTrue(w.getEntitiesByClass(Item.class).isEmpty());
	}

	@Test
	public void boneMealGrowsCropsSaplingsAndMushrooms() {
		set(0, 65, 0, CROPS);
		set(2, 65, 0, SAPLING).setData((byte) 2);
		set(4, 65, 0, RED_MUSHROOM);
		set(6, 65, 0, BROWN_MUSHROOM);
		set(6, 68, 0, DIRT);
		// An ink sack with data 15 is bone meal.
		for (int x = 0; x < 8; x += 2) drop(x, 65, new ItemStack(INK_SACK, 2, (short) 15));
		set(8, 65, 0, CROPS);
		drop(8, 65, new ItemStack(INK_SACK));
		tick(10);
		// The crops reach 7. The sapling becomes a birch trunk and the red mushroom a huge
		// mushroom, both from y 65 to 68.
		assertEquals(7, w.getBlockAt(0, 65, 0).getData());
		for (int y = 65; y < 69; y++) {
			assertEquals(LOG, w.getBlockAt(2, y, 0).getType());
			assertEquals(2, w.getBlockAt(2, y, 0).getData());
			assertEquals(HUGE_MUSHROOM_2, w.getBlockAt(4, y, 0).getType());
		}
		// The dirt at y 68 blocks the brown mushroom and plain ink does nothing, so only 3 of the
		// 9 sacks are used.
		assertEquals(BROWN_MUSHROOM, w.getBlockAt(6, 65, 0).getType());
		assertEquals(0, w.getBlockAt(8, 65, 0).getData());
		assertEquals(6, count(INK_SACK));
	}
}
