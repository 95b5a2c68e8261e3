package info.landaro.Smart_Items;

import static org.bukkit.Material.*;
import static org.junit.Assert.*;

import java.io.File;

import org.bukkit.*;
import org.bukkit.block.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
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
		// Each test must start from the defaults, not from a config an earlier test saved.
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

	void frame(Block b, Material m) {
		// Hung one block north and facing north, the frame attaches back onto b.
		ItemFrame f = w.spawn(b.getRelative(BlockFace.NORTH).getLocation(), ItemFrame.class);
		f.setFacingDirection(BlockFace.NORTH);
		f.setItem(new ItemStack(m));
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
		// The item is alive after 9 ticks and gone after 10, so the first scan is on tick 10.
		tick(9);
		assertFalse(fire.isDead());
		tick(1);
		assertTrue(fire.isDead());
	}

	@Test
	public void disabledWorldsAreSkipped() {
		World off = server.createWorld("off");
		// The world off is skipped even though nether does not exist.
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
		// Data 5 aims the dispenser east, at the dirt that catches the fire.
		d.setData((byte) 5);
		set(1, 63, 0, DIRT);
		Dispenser state = (Dispenser) d.getState();
		state.getInventory().addItem(new ItemStack(FLINT_AND_STEEL), new ItemStack(FLINT_AND_STEEL));
		state.dispense();
		drop(5, 70, new ItemStack(FIRE));
		tick(20);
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
	public void craftsTheFramedItemOnAPoweredTable() {
		// There is one recipe, 2 planks to 4 sticks. The table at x = 8 has no frame, and the one
		// at x = 4 has only 1 plank.
		server.addRecipe(new ShapedRecipe(new ItemStack(STICK, 4)).shape("P", "P").setIngredient('P', WOOD));
		for (int x = 0; x < 12; x += 4) {
			set(x, 64, 2, REDSTONE_BLOCK);
			Block table = set(x, 64, 0, WORKBENCH);
			if (x < 8) frame(table, STICK);
			drop(x, 65, new ItemStack(WOOD, x == 4 ? 1 : 2));
		}
		drop(0, 65, new ItemStack(WOOD, 2));
		tick(10);
		// Table 0's two stacks give two crafts and 8 sticks, and the 3 planks left are those at x
		// = 4 and x = 8.
		assertEquals(8, count(STICK));
		assertEquals(3, count(WOOD));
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
		// Cows a and b breed using 2 wheat, while d, and the cow and pig at x 10 and 11, do not.
		assertFalse(a.canBreed() || b.canBreed());
		assertTrue(c.canBreed() && pig.canBreed() && d.canBreed());
		assertEquals(5, w.getEntitiesByClass(Cow.class).size());
		assertEquals(1, w.getEntitiesByClass(Cow.class).stream().filter(e -> !e.isAdult()).count());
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
		assertEquals(AIR, w.getBlockAt(0, 65, 0).getType());
		tick(5);
		for (int i = 0; i < 6; i++) {
			assertEquals(crops[i], w.getBlockAt(i, 65, 0).getType());
			assertEquals(1, count(seeds[i]));
		}
	}

	@Test
	public void plantsSaplingsWithTheirSpecies() {
		set(0, 64, 0, DIRT);
		set(1, 64, 0, GRASS);
		// Each sapling keeps its species data: 2 on dirt and 1 on grass.
		drop(0, 65, new ItemStack(SAPLING, 1, (short) 2));
		drop(1, 65, new ItemStack(SAPLING, 1, (short) 1));
		tick(200);
		assertEquals(AIR, w.getBlockAt(0, 65, 0).getType());
		tick(5);
		for (int x = 0; x < 2; x++) {
			assertEquals(SAPLING, w.getBlockAt(x, 65, 0).getType());
			assertEquals(2 - x, w.getBlockAt(x, 65, 0).getData());
		}
		assertEquals(0, count(SAPLING));
	}

	@Test
	public void boneMealGrowsCropsAndSaplings() {
		set(0, 65, 0, CROPS);
		set(2, 65, 0, SAPLING).setData((byte) 2);
		// Dirt two blocks above this sapling is expected to stop its growth, so it stays a sapling
		// with data 1.
		Block shaded = set(4, 65, 0, SAPLING);
		shaded.setData((byte) 1);
		set(4, 67, 0, DIRT);
		for (int x = 0; x < 6; x += 2) drop(x, 65, new ItemStack(INK_SACK, 2, (short) 15));
		tick(10);
		assertEquals(7, w.getBlockAt(0, 65, 0).getData());
		for (int y = 65; y < 69; y++) {
			assertEquals(LOG, w.getBlockAt(2, y, 0).getType());
			assertEquals(2, w.getBlockAt(2, y, 0).getData());
		}
		assertEquals(SAPLING, shaded.getType());
		assertEquals(1, shaded.getData());
		// Six sacks minus one each for the crops and the birch sapling leaves 4.
		assertEquals(4, count(INK_SACK));
	}

	@Test
	public void wornOutItemsAreRemoved() {
		// Flint and steel at 64, its max durability in Material, is removed. At 63 it stays, as
		// does a stick with data 5, whose material has no durability.
		Item worn = drop(0, 65, new ItemStack(FLINT_AND_STEEL, 1, (short) 64));
		Item sound = drop(2, 65, new ItemStack(FLINT_AND_STEEL, 1, (short) 63));
		Item stick = drop(4, 65, new ItemStack(STICK, 1, (short) 5));
		tick(10);
		assertTrue(worn.isDead());
		assertFalse(sound.isDead() || stick.isDead());
	}

	@Test
	public void itemsGoIntoTheInventoryBelow() {
		Block full = set(0, 64, 0, CHEST);
		((Container) full.getState()).getInventory().addItem(new ItemStack(DIRT, 27 * 64 - 4));
		// With room for 4, the full chest takes 4 of the 10 dirt dropped on it, leaving 6.
		Item rest = drop(0, 65, new ItemStack(DIRT, 10));
		Block framed = set(4, 64, 0, CHEST);
		// The dirt frame lets the 3 dirt pass through the water into this chest, but not the
		// stick.
		frame(framed, DIRT);
		set(4, 65, 0, WATER);
		Item dirt = drop(4, 65, new ItemStack(DIRT, 3));
		Item stick = drop(4, 65, new ItemStack(STICK));
		stick.setVelocity(new Vector(1, 0, 1));
		tick(10);
		assertEquals(6, rest.getItemStack().getAmount());
		assertEquals(27 * 64, count(DIRT, contents(full)));
		assertTrue(dirt.isDead());
		assertEquals(3, count(DIRT, contents(framed)));
		assertFalse(stick.isDead());
		// The refused stick is expected to lose its sideways speed, keeping a velocity of length
		// 0.13 that points straight up.
		assertEquals(0.13, stick.getVelocity().getY(), 0);
		assertEquals(0.13, stick.getVelocity().length(), 1e-9);
	}

	@Test
	public void itemsRiseIntoAPoweredDispenserAbove() {
		// With a redstone block two blocks east, this dispenser takes the framed dirt, while the
		// one at x = 8, with no redstone, takes nothing.
		Block on = set(0, 66, 0, DISPENSER);
		set(2, 66, 0, REDSTONE_BLOCK);
		frame(on, DIRT);
		Item dirt = drop(0, 65, new ItemStack(DIRT));
		Item stick = drop(0, 65, new ItemStack(STICK));
		set(8, 66, 0, DISPENSER);
		Item unpowered = drop(8, 65, new ItemStack(DIRT));
		Block chest = set(4, 64, 0, CHEST), over = set(4, 66, 0, DISPENSER);
		set(4, 67, 0, REDSTONE_BLOCK);
		drop(4, 65, new ItemStack(DIRT, 2));
		tick(10);
		// Where there is a chest below and a powered dispenser above, the 2 dirt go down and none
		// go up.
		assertEquals(2, count(DIRT, contents(chest)));
		assertEquals(0, count(DIRT, contents(over)));
		assertTrue(dirt.isDead());
		// The stick does not match the frame, so it stays where it is.
		assertEquals(1, count(DIRT, contents(on)));
		assertFalse(stick.isDead() || unpowered.isDead());
	}
}
