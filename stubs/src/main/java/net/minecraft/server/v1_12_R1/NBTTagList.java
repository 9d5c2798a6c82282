// Stand-in of the game server's internals: a list tag.
package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList
{
    final List<Object> list = new ArrayList<>();

    public void add(Object tag)
    {
        list.add(tag);
    }

    public int size()
    {
        return list.size();
    }

    // A compound at the index, or a new empty one when the element is not a compound.
    public NBTTagCompound get(int index)
    {
        Object tag = list.get(index);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    NBTTagList copy()
    {
        NBTTagList copy = new NBTTagList();
        for (Object tag : list)
        {
            copy.add(NBTTagCompound.copyOf(tag));
        }
        return copy;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof NBTTagList && ((NBTTagList) other).list.equals(list);
    }

    @Override
    public int hashCode()
    {
        return list.hashCode();
    }
}
