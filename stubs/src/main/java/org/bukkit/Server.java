// Stand-in of the game server: loads the plug-in named by plugin.yml, dispatches its commands and events, holds one world.
package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * A class in this stub, where Bukkit's Server is an interface; it loads a single plug-in from the
 * classpath.
 */
public class Server
{
    private final File pluginsFolder;
    private final Map<String, Command> commands = new HashMap<>();
    private final List<Listener> listeners = new ArrayList<>();
    private JavaPlugin plugin;
    public final World world = new World();
    public final List<Player> players = new ArrayList<>();
    public final List<Recipe> recipes = new ArrayList<>();
    public final CommandSender console = new CommandSender("CONSOLE");

    public Server(File pluginsFolder)
    {
        this.pluginsFolder = pluginsFolder;
        console.op = true;
        Bukkit.server = this;
    }

    // Reads plugin.yml from the classpath, creates its main class, registers its commands and enables it.
    public void loadPlugin() throws IOException, ReflectiveOperationException
    {
        Map<String, Object> description;
        try (InputStream in = Server.class.getClassLoader().getResourceAsStream("plugin.yml"))
        {
            description = new Yaml().load(in);
        }
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
        Map<?, ?> declared = (Map<?, ?>) description.get("commands");
        if (declared != null)
        {
            for (Object name : declared.keySet())
            {
                commands.put(name.toString().toLowerCase(), new Command());
            }
        }
        plugin.onEnable();
    }

    public void disablePlugins()
    {
        // Only calls onDisable; unlike Bukkit, the listeners stay registered.
        plugin.onDisable();
    }

    public Command getPluginCommand(String name)
    {
        return commands.get(name.toLowerCase());
    }

    public boolean dispatchCommand(CommandSender sender, String commandLine)
    {
        String[] words = commandLine.trim().split(" +");
        Command command = getPluginCommand(words[0]);
        if (command == null || command.getExecutor() == null) return false;
        return command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * Returns the server itself, where Bukkit returns a separate PluginManager.
     */
    public Server getPluginManager()
    {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin)
    {
        listeners.add(listener);
    }

    // Runs every @EventHandler method whose parameter accepts the event, LOWEST priority first.
    public void callEvent(Event event)
    {
        for (EventPriority priority : EventPriority.values())
        {
            for (Listener listener : listeners)
            {
                for (Method method : listener.getClass().getMethods())
                {
                    EventHandler handler = method.getAnnotation(EventHandler.class);
                    // ignoreCancelled is never checked, so handlers run on cancelled events,
                    // unlike Bukkit.
                    if (handler == null || handler.priority() != priority) continue;
                    if (!method.getParameterTypes()[0].isInstance(event)) continue;
                    try
                    {
                        method.invoke(listener, event);
                    } catch (InvocationTargetException e)
                    {
                        // Bukkit logs a handler's exception and carries on; this stub rethrows it
                        // and fails the test.
                        throw new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e)
                    {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
    }

    public boolean addRecipe(Recipe recipe)
    {
        return recipes.add(recipe);
    }

    // Its remove() takes the last recipe returned off the server.
    public Iterator<Recipe> recipeIterator()
    {
        return recipes.iterator();
    }

    public Player getPlayer(String name)
    {
        for (Player player : players)
        {
            if (player.getName().equalsIgnoreCase(name)) return player;
        }
        return null;
    }
}
