package module.cultivate.elevators;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.block.ShulkerBox;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loads the plug-in through the stand-in server into a temporary plugins folder, with Steve online
 * at 0.5, 11, 0.5.
 */
abstract class ServerTest
{
    @TempDir
    File plugins;
    Server server;
    Player steve;

    // With config lines, they are the config file the plug-in finds; without, the bundled one is written.
    void start(String... config) throws Exception
    {
        File file = new File(plugins, "Elevators/config.yml");
        file.delete();
        if (config.length > 0)
        {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), Arrays.asList(config));
        }
        server = new Server(plugins);
        server.loadPlugin();
        steve = new Player("Steve", new Location(server.world, 0.5, 11, 0.5));
        server.players.add(steve);
    }

    // A shulker box at 0, y, 0 holding the marker command block, or none when markerAmount is 0.
    Block box(int y, Material material, int markerAmount)
    {
        Block block = server.world.getBlockAt(0, y, 0);
        block.setType(material);
        if (markerAmount > 0)
        {
            ItemStack marker = new ItemStack(Material.COMMAND, markerAmount);
            ItemMeta meta = marker.getItemMeta();
            meta.setDisplayName("Elevator");
            marker.setItemMeta(meta);
            inventory(block).setItem(0, marker);
        }
        return block;
    }

    <T extends Event> T call(T event)
    {
        server.getPluginManager().callEvent(event);
        return event;
    }

    static Inventory inventory(Block block)
    {
        return ((ShulkerBox) block.getState()).getInventory();
    }
}
