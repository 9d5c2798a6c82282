// Stand-in of the game server's API: the hands an item can be used from.
package org.bukkit.inventory;

public enum EquipmentSlot
{
    HAND, OFF_HAND
}
