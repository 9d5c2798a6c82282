// Stand-in of the game server's API: an item's meta, held as a copy of its tag.
package org.bukkit.inventory.meta;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagString;

public class ItemMeta
{
    public final NBTTagCompound tag;

    public ItemMeta(NBTTagCompound tag)
    {
        this.tag = tag.copy();
    }

    // null when the item has no display name
    public String getDisplayName()
    {
        String name = tag.getCompound("display").getString("Name");
        return name.isEmpty() ? null : name;
    }

    public void setDisplayName(String name)
    {
        NBTTagCompound display = tag.getCompound("display");
        display.set("Name", new NBTTagString(name));
        tag.set("display", display);
    }
}
