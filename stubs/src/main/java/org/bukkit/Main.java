// Stand-in of the game server's start: loads the plug-in, puts the named players online and runs console lines as commands.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Main
{
    public static void main(String[] args) throws Exception
    {
        Server server = new Server(new File("plugins"));
        server.loadPlugin();
        List<CommandSender> senders = new ArrayList<>();
        senders.add(server.console);
        for (String name : args)
        {
            Player player = new Player(name, new Location(server.world, 0.5, 64, 0.5));
            server.players.add(player);
            senders.add(player);
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null)
        {
            if (line.trim().isEmpty()) continue;
            if (!server.dispatchCommand(server.console, line.replaceFirst("^\\s*/", "")))
            {
                System.out.println("Unknown command: " + line);
            }
            // Prints what each sender was told, without colour codes.
            for (CommandSender sender : senders)
            {
                for (String message : sender.messages)
                {
                    System.out.println(sender.getName() + ": " + message.replaceAll("\u00A7.", ""));
                }
                sender.messages.clear();
            }
        }
        server.disablePlugins();
    }
}
