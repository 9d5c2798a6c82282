// Stand-in of the game server's API: a player's 36 storage slots, the held one among them, and the off hand.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory
{
    public int heldItemSlot;
    private ItemStack offHand;

    public PlayerInventory()
    {
        super(36, null);
    }

    public int getHeldItemSlot()
    {
        return heldItemSlot;
    }

    public ItemStack getItemInOffHand()
    {
        return offHand;
    }

    public void setItemInOffHand(ItemStack item)
    {
        offHand = item;
    }
}
