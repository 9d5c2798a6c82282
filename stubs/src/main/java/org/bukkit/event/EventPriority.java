// Stand-in of the game server's API: handlers run in this order.
package org.bukkit.event;

public enum EventPriority
{
    LOWEST, NORMAL
}
