// Stand-in of the game server's API: a YAML configuration with dotted paths, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration
{
    private final Map<Object, Object> map;

    private YamlConfiguration(Map<Object, Object> map)
    {
        this.map = map;
    }

    // A missing or unreadable file gives an empty configuration.
    public static YamlConfiguration loadConfiguration(File file)
    {
        Map<Object, Object> map = null;
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))
        {
            map = new Yaml().load(reader);
        } catch (IOException e)
        {
            System.out.println("Cannot load " + file + ": " + e);
        }
        return new YamlConfiguration(map == null ? new LinkedHashMap<>() : map);
    }

    public boolean contains(String path)
    {
        return get(path) != null;
    }

    public Object get(String path)
    {
        Object value = map;
        for (String key : path.split("\\."))
        {
            if (!(value instanceof Map)) return null;
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    // Setting null removes the key.
    @SuppressWarnings("unchecked")
    public void set(String path, Object value)
    {
        String[] keys = path.split("\\.");
        Map<Object, Object> section = map;
        for (int i = 0; i < keys.length - 1; i++)
        {
            if (!(section.get(keys[i]) instanceof Map))
            {
                section.put(keys[i], new LinkedHashMap<>());
            }
            section = (Map<Object, Object>) section.get(keys[i]);
        }
        if (value == null)
        {
            section.remove(keys[keys.length - 1]);
        } else
        {
            section.put(keys[keys.length - 1], value);
        }
    }

    public String getString(String path)
    {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public List<String> getStringList(String path)
    {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List)
        {
            for (Object value : (List<?>) get(path))
            {
                list.add(String.valueOf(value));
            }
        }
        return list;
    }

    public int getInt(String path)
    {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    @SuppressWarnings("unchecked")
    public YamlConfiguration getConfigurationSection(String path)
    {
        Object value = get(path);
        return value instanceof Map ? new YamlConfiguration((Map<Object, Object>) value) : null;
    }

    /**
     * The deep flag is ignored: only top-level keys are returned, whereas Bukkit with true also
     * lists nested paths such as a.b.
     */
    public Set<String> getKeys(boolean deep)
    {
        Set<String> keys = new LinkedHashSet<>();
        for (Object key : map.keySet())
        {
            keys.add(key.toString());
        }
        return keys;
    }

    public void save(File file) throws IOException
    {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
        {
            new Yaml(options).dump(map, writer);
        }
    }
}
