// Stand-in for Bukkit's plugin manager: the plug-ins that the server has loaded.
package org.bukkit.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<JavaPlugin> plugins = new CopyOnWriteArrayList<>();

    public void add(JavaPlugin plugin) {
        this.plugins.add(plugin);
    }

    public JavaPlugin[] getPlugins() {
        return this.plugins.toArray(new JavaPlugin[0]);
    }
}
