// Stand-in of the game server's API: a block of the in-memory world, with the inventory a shulker box there holds.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.Inventory;

public class Block
{
    private final World world;
    private final int x;
    private final int y;
    private final int z;
    private Material type = Material.AIR;
    final Inventory inventory = new Inventory(27, new ShulkerBox(this));

    public Block(World world, int x, int y, int z)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Material getType()
    {
        return type;
    }

    public void setType(Material type)
    {
        this.type = type;
    }

    public int getY()
    {
        return y;
    }

    public Location getLocation()
    {
        return new Location(world, x, y, z);
    }

    public BlockState getState()
    {
        if (type.name().endsWith("_SHULKER_BOX")) return new ShulkerBox(this);
        return new BlockState(this);
    }
}
