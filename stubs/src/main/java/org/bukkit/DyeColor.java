// Stand-in of the game server's API: the 16 dye colours, in data value order.
package org.bukkit;

public enum DyeColor
{
    WHITE, ORANGE, MAGENTA, LIGHT_BLUE, YELLOW, LIME, PINK, GRAY, SILVER, CYAN, PURPLE, BLUE, BROWN, GREEN, RED, BLACK
}
