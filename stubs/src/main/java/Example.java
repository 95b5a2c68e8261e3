// The example: plays the server's part for a plug-in jar named on the command line, on the Bukkit stand-in.

import java.io.File;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Item;
import org.bukkit.entity.ItemFrame;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;

public class Example {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		World world = server.createWorld("world");
		Plugin plugin = server.getPluginManager().loadPlugin(new File(args[0]));
		server.getPluginManager().enablePlugin(plugin);
		System.out.println("enabled; config in " + plugin.getDataFolder());

		// Seeds on farmland, and planks on a powered crafting table with a framed stick.
		world.getBlockAt(0, 64, 0).setType(Material.SOIL);
		world.dropItem(new Location(world, 0.5, 65, 0.5), new ItemStack(Material.SEEDS, 3));
		Block table = world.getBlockAt(4, 64, 0);
		table.setType(Material.WORKBENCH);
		table.getRelative(BlockFace.EAST).setType(Material.REDSTONE_BLOCK);
		ItemFrame frame = world.spawn(table.getRelative(BlockFace.NORTH).getLocation(), ItemFrame.class);
		frame.setFacingDirection(BlockFace.NORTH);
		frame.setItem(new ItemStack(Material.STICK));
		server.addRecipe(new ShapedRecipe(new ItemStack(Material.STICK, 4)).shape("P", "P").setIngredient('P', Material.WOOD));
		world.dropItem(new Location(world, 4.5, 65, 0.5), new ItemStack(Material.WOOD, 2));

		// Each tick call ages every entity by one tick and runs the due scheduler tasks, whereas
		// Bukkit's Server offers no tick method and runs its own loop.
		for (int i = 0; i < 300; i++) {
			server.tick();
		}
		System.out.println("block over the farmland: " + world.getBlockAt(0, 65, 0).getType());
		for (Item item : world.getEntitiesByClass(Item.class)) {
			System.out.println("item: " + item.getItemStack().getAmount() + " " + item.getItemStack().getType());
		}
	}
}
