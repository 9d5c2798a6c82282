// Stand-in of the game server's API: a command declared in plugin.yml and its executor.
package org.bukkit.command;

public class Command
{
    private final String name;
    private CommandExecutor executor;

    public Command(String name)
    {
        this.name = name;
    }

    public CommandExecutor getExecutor()
    {
        return executor;
    }

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }
}
