// Stand-in of the game server's API: item text parsing is not part of the stand-in.
package org.bukkit;

import org.bukkit.inventory.ItemStack;

public class UnsafeValues
{
    public ItemStack modifyItemStack(ItemStack stack, String arguments)
    {
        throw new UnsupportedOperationException("The stand-in does not parse item NBT text");
    }
}
