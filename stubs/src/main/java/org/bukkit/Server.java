// Stand-in for the Bukkit API, written for this project.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final List<World> worlds = new ArrayList<>();
	private final List<Recipe> recipes = new ArrayList<>();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager(this);

	public Server() {
		Bukkit.setServer(this);
	}

	public List<World> getWorlds() {
		return worlds;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean addRecipe(Recipe recipe) {
		return recipes.add(recipe);
	}

	public List<Recipe> getRecipesFor(ItemStack result) {
		List<Recipe> list = new ArrayList<>();
		for (Recipe r : recipes) {
			ItemStack made = r.getResult();
			if (made.getType() == result.getType()
					&& (made.getDurability() == result.getDurability() || made.getDurability() == -1)) {
				list.add(r);
			}
		}
		return list;
	}

	// Stand-in only: a world made by name.
	public World createWorld(String name) {
		World world = new World(name);
		worlds.add(world);
		return world;
	}

	// Stand-in only: one server tick. Every entity lives one tick more, then the tasks that are due run.
	public void tick() {
		for (World w : worlds) {
			for (Entity e : w.getEntities()) e.setTicksLived(e.getTicksLived() + 1);
		}
		scheduler.tick();
	}
}
