// Stand-in of the game server's API: a fixed number of slots holding live item stacks.
package org.bukkit.inventory;

public class Inventory
{
    private final ItemStack[] contents;
    private final InventoryHolder holder;

    public Inventory(int size, InventoryHolder holder)
    {
        this.contents = new ItemStack[size];
        this.holder = holder;
    }

    public InventoryHolder getHolder()
    {
        return holder;
    }

    public ItemStack[] getContents()
    {
        return contents.clone();
    }

    public ItemStack[] getStorageContents()
    {
        return getContents();
    }

    public void setItem(int index, ItemStack item)
    {
        contents[index] = item;
    }

    // Fills similar stacks and empty slots up to the maximum stack size; what does not fit is not kept.
    public void addItem(ItemStack... items)
    {
        for (ItemStack item : items)
        {
            int left = item.getAmount();
            for (int i = 0; i < contents.length && left > 0; i++)
            {
                if (contents[i] == null)
                {
                    contents[i] = item.clone();
                    contents[i].setAmount(0);
                }
                if (item.isSimilar(contents[i]))
                {
                    int moved = Math.min(left, Math.max(0, item.getMaxStackSize() - contents[i].getAmount()));
                    contents[i].setAmount(contents[i].getAmount() + moved);
                    left -= moved;
                }
            }
        }
    }
}
