package module.cultivate.elevators;

import net.minecraft.server.v1_12_R1.NBTTagCompound;
import net.minecraft.server.v1_12_R1.NBTTagList;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class UtilShulkerBox
{

    /**
     * True for the 16 coloured shulker boxes.
     */
    public static boolean isShulkerBox(Material material)
    {
        return material.name().endsWith("_SHULKER_BOX");
    }
    
    /**
     * An item is an elevator when its BlockEntityTag Items hold a command block named "Elevator"
     * or "elevator", the marker that getBox writes.
     */
    public static boolean isElevator(ItemStack item)
    {
        net.minecraft.server.v1_12_R1.ItemStack nmsStack = CraftItemStack.asNMSCopy(item);
        if (!nmsStack.hasTag()) return false;
        
        // 10 is the compound tag type.
        NBTTagList items = nmsStack.getTag().getCompound("BlockEntityTag").getList("Items", 10);
        for (int i = 0; i < items.size(); i++)
        {
            NBTTagCompound content = items.get(i);
            if (!content.getString("id").equals("minecraft:command_block")) continue;
            String name = content.getCompound("tag").getCompound("display").getString("Name");
            if (name.equals("Elevator") || name.equals("elevator"))
                return true;
        }
        return false;
    }
}
