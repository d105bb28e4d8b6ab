// Stand-in for Bukkit's JavaPlugin: the base of a plug-in, given its server and description when loaded.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;

    public final void init(Server server, PluginDescriptionFile description) {
        this.server = server;
        this.description = description;
    }

    public Server getServer() {
        return this.server;
    }

    public Logger getLogger() {
        return Logger.getLogger(this.description.getName());
    }

    public PluginDescriptionFile getDescription() {
        return this.description;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }
}
