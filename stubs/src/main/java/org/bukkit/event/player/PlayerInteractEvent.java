// Stand-in of the game server's API: a player clicks a block with an item, or nothing, in hand.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;

/**
 * Cancelling only sets a flag here; in Bukkit it denies both the use of the clicked block and the
 * item in hand.
 */
public class PlayerInteractEvent extends Event
{
    private final Player player;
    private final Action action;
    private final ItemStack item;
    private final Block clicked;

    public PlayerInteractEvent(Player player, Action action, ItemStack item, Block clicked)
    {
        this.player = player;
        this.action = action;
        this.item = item;
        this.clicked = clicked;
    }

    public Player getPlayer()
    {
        return player;
    }

    public Action getAction()
    {
        return action;
    }

    public boolean isBlockInHand()
    {
        return item != null && item.getType().isBlock();
    }

    public Block getClickedBlock()
    {
        return clicked;
    }
}
