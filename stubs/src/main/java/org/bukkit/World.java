// Stand-in of the game server's API: an in-memory world of blocks (AIR until set), dropped items and played sounds.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class World
{
    private final Map<String, Block> blocks = new HashMap<>();
    public final List<Item> items = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();

    public Block getBlockAt(int x, int y, int z)
    {
        String key = x + "," + y + "," + z;
        if (!blocks.containsKey(key))
        {
            blocks.put(key, new Block(this, x, y, z));
        }
        return blocks.get(key);
    }

    /**
     * Only the sound is kept; location, volume and pitch are ignored, unlike Bukkit, which plays
     * it at the location.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch)
    {
        sounds.add(sound);
    }

    public Item dropItem(Location location, ItemStack item)
    {
        Item dropped = new Item(this, item.clone());
        items.add(dropped);
        return dropped;
    }
}
