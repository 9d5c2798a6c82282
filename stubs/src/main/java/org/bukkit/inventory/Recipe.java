// Stand-in of the game server's API: a crafting recipe and its result.
package org.bukkit.inventory;

public class Recipe
{
    private final ItemStack result;

    public Recipe(ItemStack result)
    {
        this.result = result.clone();
    }

    public ItemStack getResult()
    {
        return result.clone();
    }
}
