package module.cultivate.elevators;

import org.bukkit.block.Block;

public class UtilBlock
{

    /**
     * True exactly when Integer.parseInt accepts the text.
     */
    public static boolean isInteger(String text)
    {
        try
        {
            Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e)
        {
            return false;
        }
    }
    
    /**
     * True when there is room to stand in or pass through the block.
     */
    public static boolean nonSolid(Block block)
    {
        return !block.getType().isSolid();
    }
}
