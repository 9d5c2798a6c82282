// Stand-in of the game server's API: static access to the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public class Bukkit
{
    static Server server;

    public static Server getServer()
    {
        return server;
    }

    public static Player getPlayer(String name)
    {
        return server.getPlayer(name);
    }

    public static UnsafeValues getUnsafe()
    {
        return new UnsafeValues();
    }
}
