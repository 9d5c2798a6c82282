// Stand-in of the game server's API: what holds an inventory.
package org.bukkit.inventory;

public interface InventoryHolder
{
    Inventory getInventory();
}
