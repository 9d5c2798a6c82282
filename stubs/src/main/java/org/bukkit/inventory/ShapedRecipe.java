// Stand-in of the game server's API: a recipe of rows whose symbols stand for ingredients.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class ShapedRecipe extends Recipe
{
    private String[] rows;
    public final Map<Character, MaterialData> ingredients = new HashMap<>();

    public ShapedRecipe(ItemStack result)
    {
        super(result);
    }

    // A new shape drops the ingredients set before it.
    public ShapedRecipe shape(String... shape)
    {
        rows = shape.clone();
        ingredients.clear();
        return this;
    }

    public String[] getShape()
    {
        return rows.clone();
    }

    public ShapedRecipe setIngredient(char key, Material ingredient)
    {
        return setIngredient(key, new MaterialData(ingredient));
    }

    public ShapedRecipe setIngredient(char key, MaterialData ingredient)
    {
        ingredients.put(key, ingredient);
        return this;
    }
}
