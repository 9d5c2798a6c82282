// Stand-in of the game server's API: an item lying in the world.
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

public class Item
{
    private final World world;
    private final ItemStack stack;

    public Item(World world, ItemStack stack)
    {
        this.world = world;
        this.stack = stack;
    }

    public ItemStack getItemStack()
    {
        return stack;
    }

    public void remove()
    {
        world.items.remove(this);
    }
}
