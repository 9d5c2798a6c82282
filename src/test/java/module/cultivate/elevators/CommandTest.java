/*
 * Drives the plug-in's enable, reload, give, usage and disable paths by dispatching command lines
 * as the console or as Steve, then checking the saved config file, the server's recipe list and
 * the messages each sender received. Each test calls start first, optionally with config lines, so
 * the plug-in finds a fresh config. The helpers read the written config back from disk, read the
 * bundled config.yml from the test classpath, and fetch the console's latest message.
 */
package module.cultivate.elevators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.Test;

/**
 * Enable, reload, give, usage and disable, through the stand-in server's loader and commands.
 */
class CommandTest extends ServerTest
{
    /**
     * Reads the file the plug-in wrote under the temporary plugins folder, so assertions see what
     * reached disk rather than the plug-in's in-memory config.
     */
    YamlConfiguration savedConfig()
    {
        return YamlConfiguration.loadConfiguration(new File(plugins, "Elevators/config.yml"));
    }

    List<String> bundledKeys() throws Exception
    {
        // The bundled config is looked up on the test classpath, so the tests need config.yml
        // among the test resources.
        File bundled = new File(getClass().getResource("/config.yml").toURI());
        // getKeys(false) gives only top-level keys, and comparing them as lists checks their order
        // as well as the set of keys.
        return new ArrayList<>(YamlConfiguration.loadConfiguration(bundled).getKeys(false));
    }

    String lastMessage()
    {
        // Assumes the console has received at least one message; with none, get(-1) throws, so
        // callers only use it after a command that answers.
        return server.console.messages.get(server.console.messages.size() - 1);
    }

    @Test
    void enableWritesTheConfigAndSixteenColouredRecipes() throws Exception
    {
        // With no config lines, no config.yml exists and the bundled one is written.
        start();
        assertEquals(bundledKeys(), new ArrayList<>(savedConfig().getKeys(false)));
        assertEquals(22, bundledKeys().size());
        assertEquals(16, server.recipes.size());
        for (int i = 0; i < 16; i++)
        {
            ShapedRecipe recipe = (ShapedRecipe) server.recipes.get(i);
            // Ids run from 219 to 234 in dye colour order, so recipe 0 makes the white box (219)
            // and recipe 15 the black one (234).
            assertEquals(Material.getMaterial(219 + i), recipe.getResult().getType());
            assertTrue(UtilShulkerBox.isElevator(recipe.getResult()));
            // Wool data equals the recipe index, so recipe 14 takes red wool (data 14) and gives
            // the red box (233).
            assertEquals(i, recipe.ingredients.get('w').getData());
            assertEquals(Material.ENDER_PEARL, recipe.ingredients.get('e').getItemType());
        }
        assertEquals(Arrays.asList("www", "wew", "www"), Arrays.asList(((ShapedRecipe) server.recipes.get(0)).getShape()));
    }

    @Test
    void anOldConfigKeepsItsValuesAndGainsTheMissingKeys() throws Exception
    {
        // This old file has four top-level keys; '35:4' is read as id 35 with data 4 and '1' as id
        // 1, which the asserts below find as data 4 and STONE.
        start("maxStackSize: 5", "recipeAmount: 2", "colouredWoolCrafting: false", "materials:", "  w: '35:4'", "  e: '1'");
        YamlConfiguration saved = savedConfig();
        assertEquals(bundledKeys(), new ArrayList<>(saved.getKeys(false)));
        assertEquals(5, saved.getInt("maxStackSize"));
        assertEquals("35:4", saved.getString("materials.w"));
        // stopObstruction is absent from the old file, so this true comes from the bundled
        // defaults merged into the saved config.
        assertEquals(true, saved.get("stopObstruction"));

        // Without coloured wool only the white elevator is crafted, from the materials as given.
        assertEquals(1, server.recipes.size());
        ShapedRecipe recipe = (ShapedRecipe) server.recipes.get(0);
        assertEquals(Material.WHITE_SHULKER_BOX, recipe.getResult().getType());
        assertEquals(2, recipe.getResult().getAmount());
        assertEquals(4, recipe.ingredients.get('w').getData());
        assertEquals(Material.STONE, recipe.ingredients.get('e').getItemType());
    }

    @Test
    void reloadNeedsPermissionAndAppliesTheChangedConfig() throws Exception
    {
        start();
        // Steve starts with no permissions, so he is refused and nothing is reloaded.
        server.dispatchCommand(steve, "elevators reload");
        assertEquals(Arrays.asList("You do not have permission to reload Elevators!"), steve.messages);

        YamlConfiguration config = savedConfig();
        config.set("givenElevatorMessage", "&6Here you go");
        config.save(new File(plugins, "Elevators/config.yml"));
        List<Recipe> old = new ArrayList<>(server.recipes);
        // The capitalised label still works because command lookup lower-cases the name.
        server.dispatchCommand(server.console, "Elevators reload");
        assertTrue(lastMessage().endsWith("Reloaded the Elevators config!"));
        // After reload the old recipe objects are blanked to air, the same way disable blanks them
        // in the last test.
        assertEquals(Material.AIR, ((ShapedRecipe) old.get(0)).ingredients.get('b').getItemType());
        // The old recipes are taken off the server, so each is registered once.
        assertEquals(16, server.recipes.size());
        assertFalse(server.recipes.contains(old.get(0)));

        server.dispatchCommand(server.console, "elevators give Steve");
        // Index 1 because message 0 is the refusal above; the "&6" code reaches Steve as the
        // section-sign colour code, while the file keeps "&6".
        assertEquals("\u00A76Here you go", steve.messages.get(1));
        assertEquals("&6Here you go", savedConfig().getString("givenElevatorMessage"));
    }

    @Test
    void giveAnswersEachError() throws Exception
    {
        start();
        server.dispatchCommand(steve, "elevators give Steve");
        assertEquals(Arrays.asList("You do not have permission to give Elevators!"), steve.messages);
        server.dispatchCommand(server.console, "elevators give");
        assertTrue(lastMessage().endsWith("Please provide a player to give the Elevator to!"));
        // 16 is above the 0-15 range, -1 is below it, and 99999999999 overflows int so
        // Integer.parseInt rejects it; all three give the same error.
        for (String durability : new String[] { "16", "-1", "99999999999" })
        {
            server.dispatchCommand(server.console, "elevators give Steve " + durability);
            assertTrue(lastMessage().endsWith("Invalid durability given! Durability must be a number (0-15)"));
        }
        server.dispatchCommand(server.console, "elevators give Alex");
        assertTrue(lastMessage().endsWith("That player is offline or does not exist!"));
        // None of the failed gives put anything in Steve's first slot.
        assertEquals(null, steve.getInventory().getContents()[0]);
    }

    @Test
    void giveAddsToAHeldStackBelowMaxStackSizeThenUsesANewSlot() throws Exception
    {
        // With maxStackSize 2, the first give fills slot 0 with 1, the second raises it to 2, and
        // the third has to start slot 1.
        start("maxStackSize: 2");
        steve.permissions.add("Elevators.give");
        for (int i = 0; i < 3; i++)
        {
            // Durability 3 is LIGHT_BLUE in dye order, matching the type asserted below.
            server.dispatchCommand(steve, "elevators give steve 3");
        }
        ItemStack[] contents = steve.getInventory().getContents();
        assertEquals(Material.LIGHT_BLUE_SHULKER_BOX, contents[0].getType());
        assertTrue(UtilShulkerBox.isElevator(contents[0]));
        assertEquals(2, contents[0].getAmount());
        assertEquals(1, contents[1].getAmount());
        assertEquals(Arrays.asList("You have been given an Elevator!", "You have been given an Elevator!"), steve.messages);
    }

    @Test
    void giveDropsTheElevatorWhenTheStorageIsFull() throws Exception
    {
        start();
        // All 36 storage slots hold full stacks of stone, leaving no room for the elevator.
        for (int i = 0; i < 36; i++)
        {
            steve.getInventory().setItem(i, new ItemStack(Material.STONE, 64));
        }
        // Durability 14 is RED in dye order, and the elevator ends up dropped in the world instead
        // of in the inventory.
        server.dispatchCommand(server.console, "elevators give Steve 14");
        assertTrue(steve.messages.get(0).startsWith("You do not have enough space in your inventory!"));
        assertEquals(Material.RED_SHULKER_BOX, server.world.items.get(0).getItemStack().getType());
    }

    @Test
    void noOrAnUnknownArgumentGivesTheUsage() throws Exception
    {
        start();
        server.dispatchCommand(server.console, "elevators");
        server.dispatchCommand(server.console, "elevators fly");
        // The two commands produce six console lines in all; the fourth ends with the "Did you
        // mean" prompt and the sixth lists the give usage.
        assertEquals(6, server.console.messages.size());
        assertTrue(server.console.messages.get(3).endsWith("Did you mean: "));
        assertTrue(server.console.messages.get(5).contains("/elevators give <player> [durability]"));
    }

    @Test
    void disableBlanksAndRemovesTheRecipes() throws Exception
    {
        start();
        List<Recipe> added = new ArrayList<>(server.recipes);
        // Disabling the plug-in runs onDisable, which must take every recipe off the server.
        server.disablePlugins();
        assertEquals(0, server.recipes.size());
        for (Recipe recipe : added)
        {
            // Each removed recipe object is also rewritten to a 3x3 grid of air, so any reference
            // still held to it crafts nothing.
            assertEquals(Arrays.asList("bbb", "bbb", "bbb"), Arrays.asList(((ShapedRecipe) recipe).getShape()));
            assertEquals(1, ((ShapedRecipe) recipe).ingredients.size());
            assertEquals(Material.AIR, ((ShapedRecipe) recipe).ingredients.get('b').getItemType());
        }
    }
}
