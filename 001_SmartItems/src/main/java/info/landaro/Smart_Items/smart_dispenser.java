package info.landaro.Smart_Items;

import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockDispenseEvent;
import org.bukkit.inventory.ItemStack;

public class smart_dispenser implements Listener {
	Smart_Items plugin;

	public smart_dispenser(Smart_Items plugin) {
		this.plugin = plugin;
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	// Flint and steel comes out as a fire item, which run() turns into a fire block.
	@EventHandler
	public void onDispense(BlockDispenseEvent event) {
		if (plugin.getConfig().getBoolean("DispenserFire")
				&& event.getItem().getType() == Material.FLINT_AND_STEEL) {
			event.setItem(new ItemStack(Material.FIRE));
		}
	}
}
