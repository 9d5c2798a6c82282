// Stand-in of the game server's API: the sounds the plug-in names.
package org.bukkit;

public enum Sound
{
    ENTITY_BLAZE_SHOOT, ENTITY_ITEM_PICKUP
}
