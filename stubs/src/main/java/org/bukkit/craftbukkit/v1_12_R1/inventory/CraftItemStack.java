// Stand-in of the game server's API: copies between the API's item stacks and the internal ones, tags included.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class CraftItemStack
{
    public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack item)
    {
        return new net.minecraft.server.v1_12_R1.ItemStack(item.getType(), item.getAmount(), item.hasItemMeta() ? item.getItemMeta().tag : null);
    }

    public static ItemStack asBukkitCopy(net.minecraft.server.v1_12_R1.ItemStack item)
    {
        ItemStack copy = new ItemStack(item.type, item.count);
        if (item.hasTag())
        {
            copy.setItemMeta(new ItemMeta(item.getTag()));
        }
        return copy;
    }
}
