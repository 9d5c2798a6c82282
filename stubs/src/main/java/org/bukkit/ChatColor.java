// Stand-in of the game server's API: chat colour codes.
package org.bukkit;

public enum ChatColor
{
    /**
     * Only four of Bukkit's colour and format codes exist here.
     */
    GOLD('6'), AQUA('b'), WHITE('f'), BOLD('l');

    private final char code;

    ChatColor(char code)
    {
        this.code = code;
    }

    @Override
    public String toString()
    {
        return "\u00A7" + code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++)
        {
            if (chars[i] == altColorChar && "0123456789AaBbCcDdEeFfKkLlMmNnOoRr".indexOf(chars[i + 1]) > -1)
            {
                chars[i] = '\u00A7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }
}
