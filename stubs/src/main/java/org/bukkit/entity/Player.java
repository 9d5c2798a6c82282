// Stand-in of the game server's API: a player in the world; keeps the sounds played to it.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends CommandSender
{
    private final UUID uuid = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    public final List<Sound> sounds = new ArrayList<>();
    public boolean flying;
    public boolean sneaking;

    public Player(String name, Location location)
    {
        super(name);
        this.location = location;
    }

    public UUID getUniqueId()
    {
        return uuid;
    }

    public boolean isOnline()
    {
        return Bukkit.getServer().players.contains(this);
    }

    public Location getLocation()
    {
        return location.clone();
    }

    public World getWorld()
    {
        return location.getWorld();
    }

    public boolean teleport(Location location)
    {
        this.location = location.clone();
        return true;
    }

    public PlayerInventory getInventory()
    {
        return inventory;
    }

    /**
     * Does nothing here, unlike Bukkit, which resends the inventory to the client.
     */
    public void updateInventory()
    {
    }

    public boolean isFlying()
    {
        return flying;
    }

    public boolean isSneaking()
    {
        return sneaking;
    }

    /**
     * Only the sound is recorded; Bukkit plays it to this player at the location.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch)
    {
        sounds.add(sound);
    }
}
