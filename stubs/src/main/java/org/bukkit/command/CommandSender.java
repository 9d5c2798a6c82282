// Stand-in of the game server's API: who sends a command; keeps what it is told and the permissions it was granted.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CommandSender
{
    private final String name;
    public final List<String> messages = new ArrayList<>();
    public final Set<String> permissions = new HashSet<>();
    // An operator, such as the console, has every permission.
    public boolean op;

    public CommandSender(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public void sendMessage(String message)
    {
        messages.add(message);
    }

    public boolean hasPermission(String name)
    {
        return op || permissions.contains(name);
    }
}
