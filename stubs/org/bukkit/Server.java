// Stand-in for a Bukkit server, and the start: run in a server folder, it loads and enables each
// jar in ./plugins, and disables them on `stop` or end of input. Its arguments are its version.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Scanner;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
    private final String version;
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();

    public Server(String version) {
        this.version = version;
        Bukkit.setServer(this);
    }

    public String getVersion() {
        return this.version;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return this.scheduler;
    }

    // Creates the plug-in that the loader's plugin.yml names.
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream yml = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(yml);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getConstructor().newInstance();
        plugin.init(this, description);
        this.pluginManager.add(plugin);
        return plugin;
    }

    public static void main(String[] args) throws Exception {
        // one line per record: [LEVEL] [plug-in] message
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
        Server server = new Server(args.length > 0 ? String.join(" ", args) : "Stand-in 1.0 (MC: 1.20.4)");
        new File("plugins").mkdir();
        for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
            server.load(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
        for (JavaPlugin plugin : server.getPluginManager().getPlugins()) {
            plugin.onEnable();
        }
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine() && !console.nextLine().trim().equals("stop")) {
        }
        for (JavaPlugin plugin : server.getPluginManager().getPlugins()) {
            plugin.onDisable();
        }
    }
}
