// Stand-in of the game server's API: an item stack; its meta is kept as the item's tag.
package org.bukkit.inventory;

import java.util.Objects;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
    private final Material type;
    private int amount;
    // null when the item has no meta
    private NBTTagCompound tag;

    public ItemStack(Material type, int amount)
    {
        this.type = type;
        this.amount = amount;
    }

    public Material getType()
    {
        return type;
    }

    public int getAmount()
    {
        return amount;
    }

    public void setAmount(int amount)
    {
        this.amount = amount;
    }

    public int getMaxStackSize()
    {
        return type.getMaxStackSize();
    }

    public boolean hasItemMeta()
    {
        return tag != null;
    }

    // A copy: changes apply only through setItemMeta.
    public ItemMeta getItemMeta()
    {
        return new ItemMeta(tag == null ? new NBTTagCompound() : tag);
    }

    public boolean setItemMeta(ItemMeta meta)
    {
        tag = meta.tag.isEmpty() ? null : meta.tag.copy();
        return true;
    }

    // The same type and meta, whatever the amount.
    public boolean isSimilar(ItemStack other)
    {
        return other != null && other.type == type && Objects.equals(other.tag, tag);
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof ItemStack && isSimilar((ItemStack) other) && ((ItemStack) other).amount == amount;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash(type, amount, tag);
    }

    @Override
    public ItemStack clone()
    {
        ItemStack copy = new ItemStack(type, amount);
        copy.tag = tag == null ? null : tag.copy();
        return copy;
    }
}
