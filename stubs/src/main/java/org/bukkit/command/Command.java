// Stand-in of the game server's API: a command declared in plugin.yml and its executor.
package org.bukkit.command;

public class Command
{
    private CommandExecutor executor;

    public CommandExecutor getExecutor()
    {
        return executor;
    }

    public void setExecutor(CommandExecutor executor)
    {
        this.executor = executor;
    }
}
