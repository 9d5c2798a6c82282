// Stand-in of the game server's API: a shulker box block, with its block's live inventory and the colour of its material.
package org.bukkit.block;

import org.bukkit.DyeColor;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class ShulkerBox extends BlockState implements InventoryHolder
{
    ShulkerBox(Block block)
    {
        super(block);
    }

    @Override
    public Inventory getInventory()
    {
        return block.inventory;
    }

    public DyeColor getColor()
    {
        return DyeColor.values()[block.getType().getId() - 219];
    }
}
