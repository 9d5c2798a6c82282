// Stand-in of the game server's API: the state of a block.
package org.bukkit.block;

import org.bukkit.Location;

public class BlockState
{
    final Block block;

    BlockState(Block block)
    {
        this.block = block;
    }

    public Location getLocation()
    {
        return block.getLocation();
    }

    public int getY()
    {
        return block.getY();
    }
}
