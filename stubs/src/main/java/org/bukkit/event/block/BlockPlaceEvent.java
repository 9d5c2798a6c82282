// Stand-in of the game server's API: a player places the item in hand as a block.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class BlockPlaceEvent extends Event
{
    private final Block placed;
    private final ItemStack itemInHand;
    private final Player player;
    private final EquipmentSlot hand;

    /**
     * Unlike Bukkit's, this event has no block placed against, replaced state or build flag.
     */
    public BlockPlaceEvent(Block placed, ItemStack itemInHand, Player player, EquipmentSlot hand)
    {
        this.placed = placed;
        this.itemInHand = itemInHand;
        this.player = player;
        this.hand = hand;
    }

    public Block getBlock()
    {
        return placed;
    }

    public ItemStack getItemInHand()
    {
        return itemInHand;
    }

    public Player getPlayer()
    {
        return player;
    }

    public EquipmentSlot getHand()
    {
        return hand;
    }
}
