// Stand-in of the game server's internals: a byte tag.
package net.minecraft.server.v1_12_R1;

public class NBTTagByte
{
    private final byte data;

    public NBTTagByte(byte data)
    {
        this.data = data;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof NBTTagByte && ((NBTTagByte) other).data == data;
    }

    @Override
    public int hashCode()
    {
        return data;
    }
}
