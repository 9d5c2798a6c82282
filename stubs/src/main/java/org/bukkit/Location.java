// Stand-in of the game server's API: a position in a world; add and subtract move it in place.
package org.bukkit;

import org.bukkit.block.Block;

public class Location
{
    private final World world;
    private double x;
    private double y;
    private double z;

    /**
     * Has no yaw or pitch, which Bukkit's Location also holds; clone copies only the world and
     * coordinates.
     */
    public Location(World world, double x, double y, double z)
    {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public World getWorld()
    {
        return world;
    }

    public Block getBlock()
    {
        return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public Location add(double x, double y, double z)
    {
        this.x += x;
        this.y += y;
        this.z += z;
        return this;
    }

    public Location subtract(double x, double y, double z)
    {
        return add(-x, -y, -z);
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public void setY(double y)
    {
        this.y = y;
    }

    public double getZ()
    {
        return z;
    }

    @Override
    public Location clone()
    {
        return new Location(world, x, y, z);
    }
}
