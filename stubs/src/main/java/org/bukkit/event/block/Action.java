// Stand-in of the game server's API: how a player interacts.
package org.bukkit.event.block;

public enum Action
{
    RIGHT_CLICK_BLOCK
}
