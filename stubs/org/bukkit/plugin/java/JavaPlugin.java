// Stand-in for Bukkit's JavaPlugin: the base of a plug-in, given its server and description when loaded.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private Logger logger;

    public final void init(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
        // Bukkit gives a PluginLogger here. This stub returns the JDK logger named after the
        // plug-in.
        this.logger = Logger.getLogger(description.getName());
    }

    public Server getServer() {
        return this.server;
    }

    public Logger getLogger() {
        return this.logger;
    }

    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
