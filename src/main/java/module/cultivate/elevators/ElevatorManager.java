/*
 * Turns shulker boxes that hold a command block named "Elevator" into elevators: jumping on one
 * moves the player to the nearest matching elevator above, and sneaking moves them to the nearest
 * one below. onEnable runs loadConfig, which reads config.yml into the shared setting fields and
 * registers the crafting recipes built by getBox. onDisable and reload remove those recipes by
 * matching their results. The event handlers keep elevator boxes closed, away from hoppers and
 * explosions, and merge picked-up elevator items into held stacks up to maxStackSize. onJump and
 * onSneak share the times map, which limits the no-permission message to one per second for each
 * player.
 */
package module.cultivate.elevators;

import java.io.File;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.NBTTagByte;
import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagList;
import net.minecraft.server.v1_12_R1.NBTTagString;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.block.ShulkerBox;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.InventoryMoveItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.material.MaterialData;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance serves as the plugin, the event listener and the command executor, because onEnable
 * registers this same object for both the events and the Elevators command.
 */
public class ElevatorManager extends JavaPlugin implements Listener, CommandExecutor
{

    /**
     * Decides whether getClosestElevator moves its search location up or down one block on each
     * pass.
     */
    private enum Direction {UP, DOWN}
    
  
    
    /**
     * loadConfig sets this field through modifyItemStack and ignores any failure of that call,
     * which leaves a plain one-item box; getBox declares a local variable of the same name and
     * returns that local instead.
     */
    private ItemStack Elevator; 
    /**
     * Holds every recipe that loadConfig adds; onCraft compares crafting results against these,
     * and onDisable uses their results to remove them from the server.
     */
    private List<ShapedRecipe> recipes = new ArrayList<>();
    YamlConfiguration config;
    /**
     * Number of one-block steps getClosestElevator takes, so 20 examines the 20 blocks directly
     * above or below the box.
     */
    private int maxBlockDistance = 20; 
    /**
     * getClosestElevator applies this limit only when the value is above 2, so the default of 0
     * allows any number of solid blocks in between.
     */
    private int maxSolidBlocks = 0;
    /**
     * Stack size of each recipe result; loadConfig sets it before it builds any recipe, because
     * getBox reads it.
     */
    private int amount = 1; 
    /**
     * Upper bound used by onPickup and the give command when they merge elevators into a stack the
     * player already holds.
     */
    private int maxStackSize = 16;
    /**
     * When true, getClosestElevator only accepts a target whose colour matches the starting box.
     */
    private boolean colorCheck = true;
    private boolean canExplode = false; 
    private boolean stopObstruction = true;
    private boolean colouredWoolCrafting = true;
    private boolean playSound = true;    
    /**
     * When false, the use and create permission checks are skipped; the give and reload commands
     * check their permissions regardless.
     */
    private boolean usePerms = false;
    private boolean worldSound = true;
    private Sound sound = Sound.ENTITY_BLAZE_SHOOT;
    private float pitch = 10;
    private float volume = 1;
    private String noPermCreate = "You do not have permission to create an Elevator!" ;
    private String noPermUse = "You do not have permission to use an Elevator!" ;
    private String noPermGive = "You do not have permission to give Elevators!" ;
    private String noPermReload = "You do not have permission to reload Elevators!" ;
    private String givenElevator = "You have been given an Elevator!" ;
    private String noInvRoom = "You do not have enough space in your inventory! The Elevator is on the ground in front of you!" ;
    /**
     * Time in milliseconds of the last no-permission message sent to each player, which onJump and
     * onSneak use to throttle it.
     */
    private Map<UUID, Long> times = new HashMap<UUID, Long>();
    
    

    public void onEnable()
    {
        // Settings and recipes are loaded before the listener is registered, so no handler runs
        // before the fields are filled.
        loadConfig();
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("Elevators").setExecutor(this);

    }
    
    public void onDisable()
    {
        // The server keeps its own copies, so the plug-in's recipes are taken off it by result.
        Iterator<Recipe> registered = getServer().recipeIterator();
        while (registered.hasNext())
        {
            ItemStack result = registered.next().getResult();
            for (ShapedRecipe recipe : recipes)
            {
                // ItemStack.equals compares type, meta and amount, so a registered recipe is
                // removed only when its result matches one of ours exactly.
                if (result.equals(recipe.getResult()))
                {
                    registered.remove();
                    // Stops after the first match because Iterator.remove may be called only once
                    // for each element.
                    break;
                }
            }
        }
        // Replaces each recipe's shape with a 3x3 grid of AIR, then forgets them.
        for (ShapedRecipe recipe : recipes)
        {
            recipe.shape(new String[]
            { "bbb", "bbb", "bbb" });
            recipe.setIngredient('b', Material.AIR);
        }
        // Clearing the list means the next loadConfig starts empty and onCraft no longer matches
        // the removed recipes.
        recipes.clear();
    }


    
    
    
    
    
    /**
     * Reads the settings into oldConfig, filling missing keys with defaults through setDefault,
     * and registers the recipes. It then overwrites the file with the bundled resource and copies
     * the values from oldConfig back into it.
     */
    public void loadConfig()
    {
       // Writes the bundled file only when none exists, so the first run reads the bundled values.
       resaveConfig();
       File file = new File(getDataFolder(), "config.yml");
       YamlConfiguration oldConfig = YamlConfiguration.loadConfiguration(file);
       Elevator = new ItemStack(Material.WHITE_SHULKER_BOX, 1);
  
       // Every Throwable is swallowed here; on failure the field keeps the plain white box created
       // just above.
       try {
           Elevator = Bukkit.getUnsafe().modifyItemStack(Elevator, "{display:{Name:\"Elevator\"},BlockEntityTag:{Items:[{id:\"minecraft:command_block\",Count:1b,Slot:0b,tag:{display:{Name:\"Elevator\"}}}]}}");
       } catch (Throwable t) {
       }

      
      
        
        
        // Read before the recipes are built, because getBox uses it as the stack size of each
        // result.
        amount = setDefault(oldConfig, "recipeAmount", 1); 
        colouredWoolCrafting = setDefault(oldConfig, "colouredWoolCrafting", true);
        // Each string is one row of the crafting shape, and every character in it is looked up in
        // the materials map below.
        List<String> recipe = setDefault(oldConfig, "recipe", Arrays.asList("www", "wew", "www"));
        Map<Character, MaterialData> materials = new HashMap<>();

        if (oldConfig.contains("materials"))
        {
            
            // Only the first character of each key is used. A value is either "id" or "id:data",
            // so "1:2" gives the material with id 1 and data byte 2.
            for (String name : oldConfig.getConfigurationSection("materials").getKeys(false))
            {
                String[] item = oldConfig.getString("materials." + name).split(":");
                // A non-numeric id makes Integer.parseInt throw, and that exception is not caught
                // in loadConfig.
                Material material = Material.getMaterial(Integer.parseInt(item[0].trim()));
                if (item.length > 1)
                {
                    // The data is parsed as a short and then cut to a byte, so "300" becomes 44.
                    materials.put(name.charAt(0), new MaterialData(material, (byte) Short.parseShort(item[1])));
                } else
                {
                    materials.put(name.charAt(0), new MaterialData(material));
                }
            }
        } else
        {
            // Without a materials section, 'w' and 'e' are mapped to defaults that match the
            // default shape "www", "wew", "www".
            System.out.println("Elevators: Missing 'materials' in Config! Using default value!");
            materials.put('w', new MaterialData(Material.WOOL, (byte)0));
            materials.put('e', new MaterialData(Material.ENDER_PEARL, (byte)0));
        }
  
      
        
        
        // Builds one recipe for each colour i from 0 to 15. Any ingredient of type wool is
        // replaced by wool with data i, and the result is getBox(i). For example, i = 3 uses wool
        // data 3 and gives material id 219 + 3 = 222.
        if(colouredWoolCrafting)
        {
            for (int i = 0; i < 16; i++)
            {
                ShapedRecipe woolRecipe = new ShapedRecipe(getBox((short) i));
                woolRecipe.shape(recipe.toArray(new String[0]));
                for (Character ing : materials.keySet())
                {
                    if (materials.get(ing).getItemType().equals(Material.WOOL))
                    {
                        woolRecipe.setIngredient(ing, new MaterialData(Material.WOOL, (byte) i));
                    } else
                    {
                        woolRecipe.setIngredient(ing, materials.get(ing));
                    }
                }
                getServer().addRecipe(woolRecipe);
                recipes.add(woolRecipe);
            }
        }else
        {
            // Builds a single recipe with the configured materials unchanged and the result
            // getBox(0).
            ShapedRecipe woolRecipe = new ShapedRecipe(getBox((short) 0));
            woolRecipe.shape(recipe.toArray(new String[0]));
            for (Character ing : materials.keySet())
            {
                woolRecipe.setIngredient(ing, materials.get(ing));
            }
            getServer().addRecipe(woolRecipe);
            recipes.add(woolRecipe);
        }
         

        // These setDefault calls also write each default into oldConfig, which is later copied
        // into the saved file.
        maxBlockDistance = setDefault(oldConfig, "maxBlockDistance", 20); 
        colorCheck = setDefault(oldConfig, "colorCheck", true); 
        worldSound = setDefault(oldConfig, "worldSounds", true);
        canExplode = setDefault(oldConfig, "canExplode", false); 
        stopObstruction = setDefault(oldConfig, "stopObstruction", true);
        maxSolidBlocks = setDefault(oldConfig, "maxSolidBlocks", 0);
        playSound = setDefault(oldConfig, "playSound", true);

        try
        {
            // Joining with "" turns whatever is stored, whether an integer, a double or text, into
            // a string before parsing, so a stored 2 becomes 2.0f; text that is not a number falls
            // to the catch.
            pitch = Float.parseFloat("" + setDefault(oldConfig, "pitch", 10D));
        } catch (Exception e)
        {
            pitch = 10;
            System.out.println("Elevators: Pitch must be a number! Using default value!");
        }
        
        try
        {
            volume = Float.parseFloat("" + setDefault(oldConfig, "volume", 1D));
        } catch (Exception e)
        {
            volume = 1;
            System.out.println("Elevators: Volume must be a number! Using default value!");
        }
        
        try
        {
            // Sound.valueOf needs the exact, case-sensitive name of an enum constant; any other
            // name throws and is caught below.
            sound = Sound.valueOf(setDefault(oldConfig, "sound", Sound.ENTITY_BLAZE_SHOOT.toString()));
        } catch (Exception e)
        {
            sound = Sound.ENTITY_BLAZE_SHOOT;
            System.out.println("Elevators: Unkown sound placed in Config! Using default value!");
        }

        // Each default is the field's current value, so during a reload a missing key keeps the
        // message from the previous load.
        noPermUse = setDefault(oldConfig,"cantUseMessage", noPermUse);
        noPermCreate = setDefault(oldConfig,"cantCreateMessage", noPermCreate);
        noPermGive = setDefault(oldConfig,"cantGiveMessage", noPermGive);
        noPermReload = setDefault(oldConfig,"cantReloadMessage", noPermReload);
        noInvRoom = setDefault(oldConfig,"notEnoughRoomGive", noInvRoom);
        givenElevator = setDefault(oldConfig,"givenElevatorMessage", givenElevator);
        maxStackSize = setDefault(oldConfig, "maxStackSize", maxStackSize);
        usePerms = setDefault(oldConfig, "usePerms", usePerms);  
        
        
        // Passing true replaces the user's file with the bundled one; the copies below restore the
        // user's values from oldConfig, which now also holds the defaults added by setDefault.
        saveResource("config.yml", true);
        
        
        file = new File(getDataFolder(), "config.yml");
        // The copies are made on the freshly written file so its layout comes from the bundled
        // resource.
        config = YamlConfiguration.loadConfiguration(file);

        //maintain variable order
        config.set("recipe", oldConfig.getStringList("recipe"));
        if (oldConfig.contains("materials"))
        {
            config.set("materials", oldConfig.get("materials"));
        }
        config.set("recipeAmount", oldConfig.getInt("recipeAmount"));
        config.set("maxBlockDistance", oldConfig.get("maxBlockDistance"));
        config.set("recipe", oldConfig.get("recipe"));
        config.set("colorCheck", oldConfig.get("colorCheck"));
        config.set("canExplode", oldConfig.get("canExplode"));
        config.set("stopObstruction", oldConfig.get("stopObstruction"));
        config.set("colouredWoolCrafting", oldConfig.get("colouredWoolCrafting"));
        config.set("maxSolidBlocks", oldConfig.get("maxSolidBlocks"));
        config.set("playSound", oldConfig.get("playSound"));
        config.set("pitch", oldConfig.get("pitch"));
        config.set("volume", oldConfig.get("volume"));
        config.set("sound", oldConfig.get("sound"));  
        config.set("usePerms", oldConfig.get("usePerms"));  
        config.set("cantUseMessage", oldConfig.get("cantUseMessage"));
        config.set("cantCreateMessage", oldConfig.get("cantCreateMessage"));
        config.set("cantGiveMessage", oldConfig.get("cantGiveMessage"));
        config.set("notEnoughRoomGive", oldConfig.get("notEnoughRoomGive"));
        config.set("givenElevatorMessage", oldConfig.get("givenElevatorMessage"));
        config.set("cantReloadMessage", oldConfig.get("cantReloadMessage"));
        config.set("worldSounds", oldConfig.get("worldSounds"));
        // itemCountUp is only carried over here; no field in this class is loaded from it.
        config.set("itemCountUp", oldConfig.get("itemCountUp"));
        config.set("maxStackSize", oldConfig.get("maxStackSize"));
        

        try {
            // If saving fails, the stack trace is printed, and the settings already held in the
            // fields stay in effect.
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
       
    }
  


    
    
    
    
    
    
    /**
     * Writes the default into the in-memory config only when the path is missing, then returns the
     * stored value with an unchecked cast. Because of erasure, a stored value of the wrong type,
     * such as text for a boolean, fails at the caller's assignment instead of inside this method.
     */
    public <T> T setDefault(YamlConfiguration config, String path, T set)
    {
        if (!config.contains(path))
        {
            config.set(path, set);
        }
        return (T) config.get(path);
    }
    
    public void reload()
    {
        // Old recipes are removed before loadConfig registers new ones.
        onDisable();
        loadConfig();
    }
    
    public boolean configExists()
    {
        File file = new File(getDataFolder(), "config.yml");
        return file.exists();
    }
    
    /**
     * Used at the start of loadConfig so that a missing file is replaced by the bundled default
     * instead of being read as empty.
     */
    public void resaveConfig()
    {
        if (!configExists())
        {
            saveResource("config.yml", false);
        }
    }

    /**
     * When worldSound is true, the sound plays in the world at the player's position so others
     * nearby hear it; otherwise only that player hears it.
     */
    public void playSound(Player player)
    {    
        if (!playSound) return;
        
        if (worldSound)
        {
            player.getWorld().playSound(player.getLocation(), sound, volume, pitch);
        } else
        {
            player.playSound(player.getLocation(), sound, volume, pitch);
        }
    }
    
    /**
     * Returns true as soon as any slot holds a command block whose display name is exactly
     * "Elevator" or "elevator"; other contents are ignored, and an empty box gives false.
     */
    public boolean isElevator(ShulkerBox box)
    {
        for (ItemStack item : box.getInventory().getContents())
        {
            if (item == null) continue;
            if (item.getType().equals(Material.AIR)) continue;
            if (item.getType().equals(Material.COMMAND))    
                if (item.hasItemMeta()) 
                    if ("Elevator".equals(item.getItemMeta().getDisplayName()) || "elevator".equals(item.getItemMeta().getDisplayName()))
                        return true;
        }
        return false;
    }
    
    /**
     * Moves a copy of the box's location one block per pass for maxBlockDistance passes and
     * returns the first elevator that passes the colour and obstruction tests, or null. For
     * example, a box at y = 64 searching up with a distance of 20 checks y = 65 through y = 84.
     */
    public ShulkerBox getClosestElevator(ShulkerBox box, Direction direction)
    {
        Location location = box.getLocation(); 
        boolean up = direction.equals(Direction.UP);
        int solidBlocks = 0;
        
        // y only counts the passes; the search position is held in location, which add and
        // subtract change in place.
        for (int y = box.getY(); y < box.getY() + maxBlockDistance ; y++)
        {
            
            if (up) {location.add(0, 1, 0);} // Going up
            else {location.subtract(0, 1, 0);} // Going down
            
            // Every block passed that UtilBlock.nonSolid does not report as non-solid adds to the
            // count, including the block now being tested.
            if (!UtilBlock.nonSolid(location.getBlock())) solidBlocks++;
            
            if (location.getBlock().getState() instanceof ShulkerBox)
            {
                if (isElevator((ShulkerBox) location.getBlock().getState()))
                {
                    // With maxSolidBlocks = 3 and a count of 5, the test 3 < 4 && 3 > 2 is true,
                    // so the search ends with null instead of going on.
                    if (maxSolidBlocks < solidBlocks-1 && maxSolidBlocks > 2) {
                        return null;
                    }
                    ShulkerBox target = (ShulkerBox) location.getBlock().getState();
                    // With colorCheck off, an elevator of any colour is accepted.
                    if (target.getColor().equals(box.getColor()) || !colorCheck)
                    {
                        boolean obstructed = false;
                        
                        // Check the two blocks above the target for room to stand
                        Location testObstruction = target.getLocation();
                        // add() moves testObstruction in place, so the two passes test the blocks
                        // at +1 and +2 above the target.
                        for (int i = 0; i<2; i++)
                        {
                            if (!UtilBlock.nonSolid(testObstruction.add(0, 1, 0).getBlock())){
                                obstructed = true;
                            }
                        }
                        
                        
                        // An obstructed target is returned only when stopObstruction is off;
                        // otherwise the loop goes on and may find an elevator further along.
                        if (!obstructed)
                        {
                            return target;
                        } else if (!stopObstruction)
                        {
                            return target;
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Sets the amount of each named command block inside an elevator box back to 1; non-elevator
     * blocks are left alone.
     */
    public void fixElevator(Block block)
    {
        
        if (!(block.getState() instanceof ShulkerBox)) return;
        
        ShulkerBox box = (ShulkerBox) block.getState();
        if (!isElevator(box))
            return;
        
        for (ItemStack item : box.getInventory().getContents())
        {
            if (item == null) continue;
            if (item.getType().equals(Material.AIR)) continue;
            if (item.getType().equals(Material.COMMAND))    
                if (item.hasItemMeta()) 
                    if ("Elevator".equals(item.getItemMeta().getDisplayName()) || "elevator".equals(item.getItemMeta().getDisplayName()))
                        item.setAmount(1);    
        }    
    }
    
    
    
    
    
    
    
    
    
    
    
    
     /**
     *  Events
     * 
     */
    
    @EventHandler
    public void onRightClick(PlayerInteractEvent e)
    {
        // Only right-clicks on a block are handled; air clicks and left-clicks pass through
        // untouched.
        if (!e.getAction().equals(Action.RIGHT_CLICK_BLOCK)) return;
        
        // A sneaking player holding a block is let through, so they can place blocks against an
        // elevator.
        if (e.isBlockInHand())
            if (e.getPlayer().isSneaking()) return;
        
        if (!(e.getClickedBlock().getState() instanceof ShulkerBox)) return;
        
        ShulkerBox box = (ShulkerBox) e.getClickedBlock().getState();
        
        if (isElevator(box))
        {
            // Cancelling the interaction keeps the elevator box from opening, so its command block
            // cannot be taken out.
            e.setCancelled(true);
        }
    }
    
    @EventHandler
    public void onHopperTake(InventoryMoveItemEvent e)
    {
        // Blocks any hopper transfer of the named command block itself, wherever it is moving.
        if (e.getItem().getType().equals(Material.COMMAND))    
            if (e.getItem().hasItemMeta()) 
                if ("Elevator".equals(e.getItem().getItemMeta().getDisplayName()) || "elevator".equals(e.getItem().getItemMeta().getDisplayName()))
                    e.setCancelled(true);
        
        InventoryHolder from = e.getSource().getHolder();
        InventoryHolder to = e.getDestination().getHolder();
        
        // Transfers out of or into an elevator box are cancelled, so its contents stay as they
        // are.
        if (from instanceof ShulkerBox)
        {
            if (isElevator((ShulkerBox) from))
            {
                e.setCancelled(true);
            }
        }
        
        if (to instanceof ShulkerBox)
        {
            if (isElevator((ShulkerBox) to))
            {
                e.setCancelled(true);
            }
        }
    }
    
    @EventHandler
    public void onJump(PlayerMoveEvent e)
    {
        // Handles only moves where the sum of x, y and z changed; a move that leaves the sum
        // unchanged is ignored.
        if (e.getFrom().getX()+e.getFrom().getY()+e.getFrom().getZ() != e.getTo().getX()+e.getTo().getY()+e.getTo().getZ())
        {
            DecimalFormat df = new DecimalFormat("#.####");
            df.setRoundingMode(RoundingMode.CEILING);
            // The rise in height is rounded up to four decimals, and any character other than a
            // digit, dot or minus becomes a dot, so a locale result like "0,42" parses as 0.42.
            Double inc = Double.parseDouble(df.format(e.getTo().getY() - e.getFrom().getY()).replaceAll("[^\\d.-]", "."));
            // Only an upward jump counts, not these fixed step heights
            if (inc > 0.05 && inc != (0.0625) && inc != (0.1875) &&
                    inc != (0.3125) & inc !=(0.375) & inc != (0.5)){
                
                // Flying players never trigger the upward trip.
                if (e.getPlayer().isFlying()) return; 
                
                //Subtracting 1 from the Y axis to get the block beneath the player.
                Block block = e.getPlayer().getLocation().subtract(0, 1, 0).getBlock();
                
                if (!(block.getState() instanceof ShulkerBox)) return;
                
                ShulkerBox box = (ShulkerBox) block.getState();
                
                if (isElevator(box))
                {
                    // The search starts at the box under the player and goes up.
                    ShulkerBox closest = getClosestElevator(box, Direction.UP);
                    
                    
                    if (closest == null)
                    {
                        return;
                    }
                    
                    // The trip is refused when usePerms is on and the player has neither
                    // Elevators.use nor the colour permission. The colour permission is built from
                    // the box's colour name in lower case, for example Elevators.use.light_blue.
                    if (!(e.getPlayer().hasPermission("Elevators.use") || !usePerms) && !e.getPlayer().hasPermission("Elevators.use."+box.getColor().toString().toLowerCase()) )
                    {
                        // Sends the message only when the last one went out more than 1000 ms ago,
                        // so jumps 400 ms apart produce a single message.
                        if (!times.containsKey(e.getPlayer().getUniqueId()) || (times.containsKey(e.getPlayer().getUniqueId()) && System.currentTimeMillis() - times.get(e.getPlayer().getUniqueId()) > 1000))
                        {
                            e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', noPermUse));
                            times.put(e.getPlayer().getUniqueId(), System.currentTimeMillis());
                        }
                       return;
                    }
                    
                    Location location = e.getPlayer().getLocation();
                    //Adding 1 to the Y Axis so the player stands on top of the target box.
                    location.setY(closest.getLocation().getY()+1);
                    // Only y is changed, so the player keeps x, z and the direction they are
                    // facing.
                    e.getPlayer().teleport(location);
                    playSound(e.getPlayer());
                }
            }
        }
    }
    
    @EventHandler
    public void onSneak(PlayerToggleSneakEvent e)
    {
        
        // Only pressing sneak triggers the trip down; releasing it does nothing.
        if (!e.isSneaking()) return;
          
        //Subtracting 1 from the Y axis to get the block beneath the player.
        Block block = e.getPlayer().getLocation().subtract(0, 1, 0).getBlock();
        
        if (!(block.getState() instanceof ShulkerBox)) return;
        
        ShulkerBox box = (ShulkerBox) block.getState();
     
        if (isElevator(box))
        {
            ShulkerBox closest = getClosestElevator(box, Direction.DOWN);
            if (closest==null)
            {
                return;
            }
            
            // Allowed when usePerms is off, or when the player has Elevators.use.* or the
            // permission for the box's colour; otherwise the throttled message below is sent.
            if (e.getPlayer().hasPermission("Elevators.use.*") || !usePerms || e.getPlayer().hasPermission("Elevators.use."+box.getColor().toString().toLowerCase()) )
            {
               Location location = e.getPlayer().getLocation();
               //Adding 1 to the Y Axis so the player stands on top of the target box.
               location.setY(closest.getLocation().getY()+1);
               e.getPlayer().teleport(location);
               playSound(e.getPlayer());
               return;
            }
            if (!times.containsKey(e.getPlayer().getUniqueId()) || (times.containsKey(e.getPlayer().getUniqueId()) && System.currentTimeMillis() - times.get(e.getPlayer().getUniqueId()) > 1000))
            {
                 e.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', noPermUse));
                 times.put(e.getPlayer().getUniqueId(), System.currentTimeMillis());
            }
        }
    }
    
    @EventHandler
    public void onExplode(EntityExplodeEvent e)
    {
        // With canExplode on, explosions destroy elevators like any other block.
        if (canExplode) return;
        
        for (int i = 0; i < e.blockList().size(); i++)
        {
            Block block = e.blockList().get(i);
            if (block.getState() instanceof ShulkerBox)
            {
                if (isElevator((ShulkerBox)block.getState()))
                {
                    e.blockList().remove(block);
                    // Stepping i back makes the next pass read the block that moved into the
                    // removed slot; after removing index 2, the old index 3 is now at 2.
                    i--;
                }
            }
        }
    }
    
    @EventHandler
    public void onCraft(CraftItemEvent e)
    {
        boolean elevator = false;
        for (Recipe recipe : recipes)
        {
            // Any recipe whose result equals one registered by loadConfig counts as an elevator
            // craft.
            if (e.getRecipe().getResult().equals(recipe.getResult()))
            {
                elevator = true;
            }
        }
        
        if (elevator)
        {
            // The craft is blocked only when usePerms is on and the crafter lacks
            // Elevators.create.
            if (!(e.getWhoClicked().hasPermission("Elevators.create") || !usePerms))
            {
                e.setCancelled(true);
                e.getWhoClicked().sendMessage(ChatColor.translateAlternateColorCodes('&', noPermCreate));
            }
        }
    }
    
    
    /**
     * Running at LOWEST lets this handler act before handlers of higher priority; an event that is
     * already cancelled is left alone.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPickup (PlayerPickupItemEvent e) {
        if (e.isCancelled()) return;

        ItemStack item = e.getItem().getItemStack();
        if (!UtilShulkerBox.isShulkerBox(item.getType())) return; 
        if (!UtilShulkerBox.isElevator(item)) return;
        
        
        Inventory inv = e.getPlayer().getInventory();
        ItemStack elevator = null;
        // Looks for a held elevator of the same colour with room for the picked-up items.
        for (ItemStack content : inv.getContents())
        {
            if (content == null) continue;
            if (content.getType().equals(Material.AIR)) continue;
            if (UtilShulkerBox.isElevator(content))
            {
                if (content.getType().equals(item.getType()))
                {
                    // Merges only when the total fits: with maxStackSize 16, a held 10 takes a
                    // picked-up 6 but not a 7, which falls back to normal pickup.
                    if (content.getAmount() + item.getAmount() <= maxStackSize)
                    {
                        elevator = content;
                        break;
                    }
                }
            }
        }
        
        if (elevator == null) return;
        
        // The normal pickup is cancelled and the item entity is removed; the amount is then added
        // to the matching stack, with the pickup sound played by hand.
        e.setCancelled(true);
        e.getItem().remove();
        e.getPlayer().playSound(e.getPlayer().getLocation(), Sound.ENTITY_ITEM_PICKUP, 1, 1);
        elevator.setAmount(elevator.getAmount() + item.getAmount());
        
        e.getPlayer().updateInventory();
    }
    
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onPlace (BlockPlaceEvent e) {
    	if (e.isCancelled()) return;
    	if (e.getItemInHand() == null) return;
    	ItemStack item = e.getItemInHand();
    	if (!UtilShulkerBox.isShulkerBox(item.getType())) return; 
        if (!UtilShulkerBox.isElevator(item)) return;
        
    	// The placed block is passed to fixElevator so the command block inside it has an amount
    	// of 1.
    	fixElevator(e.getBlock());
        
    	
    	PlayerInventory inv = e.getPlayer().getInventory();
	    // The stack size is read from the item that was used to place the block.
	    int count = item.getAmount();
	    // The slot of the main hand.
	    int slot = inv.getHeldItemSlot();
	    
	    // For a stack larger than one, the amount is lowered by one and written back into that
	    // hand.
	    if (count > 1)
	    {
	    	// The stack is written back into whichever hand placed the block, the off hand or the
	    	// selected main-hand slot.
	    	item.setAmount(count-1); 
	    	if (e.getHand() == EquipmentSlot.OFF_HAND) inv.setItemInOffHand(item);
	    	else inv.setItem(slot, item);
	        e.getPlayer().updateInventory();
	    }
    	
    }
    
    
    @EventHandler(priority = EventPriority.LOWEST)
    public void onBreak (BlockBreakEvent e) {
    	if (e.isCancelled()) return;
    	if (!(e.getBlock().getState() instanceof ShulkerBox)) return;
        // Only elevator boxes are passed to fixElevator before they break, so the box that drops
        // holds a single command block.
        if (!isElevator((ShulkerBox) e.getBlock().getState())) return;
        
    	fixElevator(e.getBlock());
    }
    
  
    
    
    
    
    
    
    
    
    
    
    
    
    
  
    
    
    /** Creates an elevator item: a coloured shulker box holding a named command block
     * 
     * @param durability - defines which colour to get
     * @return the elevator item
     */
    public ItemStack getBox(short durability)
    {
        //Picks the coloured shulker box material from the durability and applies the display name.
        
        ItemStack Elevator = new ItemStack(Material.getMaterial(219+durability),amount);
        // The name goes on through Bukkit meta; the contents of the box are added below through
        // NBT.
        ItemMeta meta = Elevator.getItemMeta();
        meta.setDisplayName("Elevator");
        Elevator.setItemMeta(meta);
        
        // The command block is written into the item's BlockEntityTag so the placed box holds the
        // item that isElevator looks for. The item is copied to the server type and back, so the
        // stack returned is a new object.
        net.minecraft.server.v1_12_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(Elevator);
        NBTTagCompound compound = (nmsStack.hasTag()) ? nmsStack.getTag() : new NBTTagCompound();
        // Any BlockEntityTag already on the item is reused, and its Items list is replaced by a
        // list with one entry.
        NBTTagCompound bet = compound.getCompound("BlockEntityTag"); //get the old one
        NBTTagList items = new NBTTagList(); //new list for the inventory
        NBTTagCompound item = new NBTTagCompound();
        // A count of 1 in slot 0 matches what fixElevator restores after placing or breaking.
        item.set("Count", new NBTTagByte((byte)1)); //Count and Slot
        item.set("Slot", new NBTTagByte((byte)0));
        item.set("id", new NBTTagString("minecraft:command_block")); //command_block material type
        NBTTagCompound tag = new NBTTagCompound(); //Add name
        NBTTagCompound display = new NBTTagCompound();
        display.set("Name", new NBTTagString("Elevator"));
        tag.set("display", display);
        item.set("tag", tag);
        items.add(item);
        bet.set("Items", items); //set items
        compound.set("BlockEntityTag", bet);
        nmsStack.setTag(compound);
        return CraftItemStack.asBukkitCopy(nmsStack);
    }
    
    
    
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
    {
        // The label is lower-cased before the check, so any command label ending in "elevators" is
        // handled here.
        if (label.toLowerCase().endsWith("elevators"))
        {
            if (args.length >= 1)
            {
                if (args[0].toLowerCase().equalsIgnoreCase("reload"))
                {
                    if (!sender.hasPermission("Elevators.reload"))
                    {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noPermReload));
                        return true;
                    }
                    reload();
                    // reload removes the old recipes before it loads the new settings and recipes.
                    sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "ELEVATORS " + ChatColor.WHITE + "Reloaded the Elevators config!");
                    return true;
                } else if (args[0].toLowerCase().equalsIgnoreCase("give"))
                {

                    if (!(sender.hasPermission("Elevators.give")))
                    {
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', noPermGive));
                        return true;
                    } else if (args.length < 2)
                    {
                        sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "ELEVATORS " + ChatColor.WHITE + "Please provide a player to give the Elevator to!");
                        return true;
                    } else
                    {
                        short durability = 0;
                        if (args.length > 2)
                        {
                            // UtilBlock.isInteger runs first, so parseInt only sees text that
                            // method accepts; only values from 0 to 15 pass, matching the 16
                            // colours that getBox can build.
                            if (!UtilBlock.isInteger(args[2]) || ((Integer.parseInt(args[2])) >= 16) || (Integer.parseInt(args[2]) < 0))
                            {
                                sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "ELEVATORS " + ChatColor.WHITE + "Invalid durability given! Durability must be a number (0-15)");
                                return true;
                            } else
                            {
                                durability = Short.parseShort(args[2]);
                            }

                        }
                        
                        Player player = Bukkit.getPlayer(args[1]);
                        if (player != null && player.isOnline())
                        {
                            // getBox is called only to learn the material for the chosen colour
                            // and to supply the item when no stack can be increased.
                            ItemStack elevator = getBox(durability);
                            ItemStack mainStack = null;
                            for (ItemStack content : player.getInventory().getContents())
                            {
                                if (content == null) continue;
                                if (content.getType().equals(Material.AIR)) continue;
                                if (UtilShulkerBox.isElevator(content))
                                {
                                    if (content.getType().equals(elevator.getType()))
                                    {
                                        // The first elevator stack of the same colour below
                                        // maxStackSize is raised by exactly one, whatever
                                        // recipeAmount is.
                                        if (content.getAmount() < maxStackSize)
                                        {
                                            mainStack = content;
                                            break;
                                        }
                                    }
                                }
                            }
                            
                            if (mainStack == null)
                            {                                
                               boolean invRoom = false;
                                for (ItemStack item : player.getInventory().getStorageContents())
                                {
                                    // Room exists when any storage slot is empty, or when it holds
                                    // a similar stack that can take the new item within its own
                                    // maximum stack size.
                                    if (item == null || item.isSimilar(elevator))
                                    {
                                        if (item == null || (item.getAmount() + elevator.getAmount()) <= item.getMaxStackSize())
                                            invRoom = true;
                                    }
                                }
                                
                                if (!invRoom)
                                {

                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', noInvRoom));
                                    // Without room, the item is dropped at the player's feet
                                    // rather than lost.
                                    player.getWorld().dropItem(player.getLocation(), elevator);
                                } else
                                {
                                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', givenElevator));
                                    player.getInventory().addItem(elevator);
                                }
                            }else
                            {
                                player.playSound(player.getLocation(), Sound.ENTITY_ITEM_PICKUP, 1, 1);
                                mainStack.setAmount(mainStack.getAmount() + 1);
                                player.updateInventory();

                            }
                            
                            return true;
                        } else
                        {
                            sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "ELEVATORS " + ChatColor.WHITE + "That player is offline or does not exist!");
                            return true;
                        }
                    }
                }
            }

            // Shown when there are no arguments or the subcommand is not recognised; the method
            // returns true in every case.
            sender.sendMessage(ChatColor.AQUA + "" + ChatColor.BOLD + "ELEVATORS " + ChatColor.WHITE + "Did you mean: ");
            sender.sendMessage(ChatColor.GOLD + "/elevators reload" + ChatColor.WHITE + "?");
            sender.sendMessage(ChatColor.GOLD + "/elevators give <player> [durability]" + ChatColor.WHITE + "?");
            return true;
        }
        return true;
    }
    
}
