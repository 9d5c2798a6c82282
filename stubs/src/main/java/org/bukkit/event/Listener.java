// Stand-in of the game server's API: a holder of event handlers.
package org.bukkit.event;

public interface Listener
{
}
