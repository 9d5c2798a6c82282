// Stand-in of the game server's internals: a text tag.
package net.minecraft.server.v1_12_R1;

public class NBTTagString
{
    final String data;

    public NBTTagString(String data)
    {
        this.data = data;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof NBTTagString && ((NBTTagString) other).data.equals(data);
    }

    @Override
    public int hashCode()
    {
        return data.hashCode();
    }
}
