// Stand-in of the game server's internals: an item stack with its tag.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class ItemStack
{
    public final Material type;
    public final int count;
    private NBTTagCompound tag;

    public ItemStack(Material type, int count, NBTTagCompound tag)
    {
        this.type = type;
        this.count = count;
        this.tag = tag;
    }

    public boolean hasTag()
    {
        return tag != null;
    }

    public NBTTagCompound getTag()
    {
        return tag;
    }

    public void setTag(NBTTagCompound tag)
    {
        this.tag = tag;
    }
}
