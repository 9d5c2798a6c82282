// Stand-in of the game server's API: the materials the plug-in and its tests use, with their ids.
package org.bukkit;

public enum Material
{
    AIR(0), STONE(1), WOOL(35), COMMAND(137),
    WHITE_SHULKER_BOX(219), ORANGE_SHULKER_BOX(220), MAGENTA_SHULKER_BOX(221), LIGHT_BLUE_SHULKER_BOX(222),
    YELLOW_SHULKER_BOX(223), LIME_SHULKER_BOX(224), PINK_SHULKER_BOX(225), GRAY_SHULKER_BOX(226),
    SILVER_SHULKER_BOX(227), CYAN_SHULKER_BOX(228), PURPLE_SHULKER_BOX(229), BLUE_SHULKER_BOX(230),
    BROWN_SHULKER_BOX(231), GREEN_SHULKER_BOX(232), RED_SHULKER_BOX(233), BLACK_SHULKER_BOX(234),
    ENDER_PEARL(368);

    private final int id;

    Material(int id)
    {
        this.id = id;
    }

    public int getId()
    {
        return id;
    }

    public static Material getMaterial(int id)
    {
        for (Material material : values())
        {
            if (material.id == id) return material;
        }
        return null;
    }

    /**
     * AIR gives 64 here; Bukkit gives 0.
     */
    public int getMaxStackSize()
    {
        if (id >= 219 && id <= 234) return 1;
        if (this == ENDER_PEARL) return 16;
        return 64;
    }

    public boolean isBlock()
    {
        return id < 256;
    }

    public boolean isSolid()
    {
        return this != AIR && isBlock();
    }
}
