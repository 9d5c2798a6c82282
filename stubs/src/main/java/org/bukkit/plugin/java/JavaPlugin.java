// Stand-in of the game server's API: the base of a plug-in, set up by the server that loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Server;
import org.bukkit.command.Command;

public class JavaPlugin
{
    private Server server;
    private File dataFolder;

    public void init(Server server, File dataFolder)
    {
        this.server = server;
        this.dataFolder = dataFolder;
    }

    public Server getServer()
    {
        return server;
    }

    public File getDataFolder()
    {
        return dataFolder;
    }

    public Command getCommand(String name)
    {
        return server.getPluginCommand(name);
    }

    // Copies a resource of the plug-in's jar into the data folder, over an existing file only when asked.
    public void saveResource(String path, boolean replace)
    {
        File file = new File(dataFolder, path);
        if (file.exists() && !replace) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path))
        {
            if (in == null) throw new IllegalArgumentException("No resource " + path);
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e)
        {
            throw new UncheckedIOException(e);
        }
    }

    public void onEnable()
    {
    }

    public void onDisable()
    {
    }
}
