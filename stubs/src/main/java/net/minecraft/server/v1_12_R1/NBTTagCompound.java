// Stand-in of the game server's internals: a compound tag of named tags.
package net.minecraft.server.v1_12_R1;

import java.util.HashMap;
import java.util.Map;

public class NBTTagCompound
{
    private final Map<String, Object> map = new HashMap<>();

    public void set(String key, Object tag)
    {
        map.put(key, tag);
    }

    public boolean isEmpty()
    {
        return map.isEmpty();
    }

    // Absent or of another type, these give an empty value that is not stored.
    public NBTTagCompound getCompound(String key)
    {
        Object tag = map.get(key);
        return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
    }

    public NBTTagList getList(String key, int type)
    {
        Object tag = map.get(key);
        return tag instanceof NBTTagList ? (NBTTagList) tag : new NBTTagList();
    }

    public String getString(String key)
    {
        Object tag = map.get(key);
        return tag instanceof NBTTagString ? ((NBTTagString) tag).data : "";
    }

    public NBTTagCompound copy()
    {
        NBTTagCompound copy = new NBTTagCompound();
        for (Map.Entry<String, Object> entry : map.entrySet())
        {
            copy.set(entry.getKey(), copyOf(entry.getValue()));
        }
        return copy;
    }

    // Bytes and strings never change, so only lists and compounds are copied.
    static Object copyOf(Object tag)
    {
        if (tag instanceof NBTTagCompound) return ((NBTTagCompound) tag).copy();
        if (tag instanceof NBTTagList) return ((NBTTagList) tag).copy();
        return tag;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof NBTTagCompound && ((NBTTagCompound) other).map.equals(map);
    }

    @Override
    public int hashCode()
    {
        return map.hashCode();
    }
}
