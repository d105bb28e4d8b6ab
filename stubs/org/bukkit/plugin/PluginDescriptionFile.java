// Stand-in for Bukkit's plug-in description: the flat keys of plugin.yml (name, main, website).
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PluginDescriptionFile {
    private final Properties yml = new Properties();

    public PluginDescriptionFile(InputStream yml) throws IOException {
        this.yml.load(yml);
    }

    public String getName() {
        return this.yml.getProperty("name");
    }

    public String getMain() {
        return this.yml.getProperty("main");
    }

    public String getWebsite() {
        return this.yml.getProperty("website");
    }
}
