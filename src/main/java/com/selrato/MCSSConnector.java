/*
 * Bukkit plugin that, when enabled, reads mcss_server_info.json through Utils, logs the MCSS
 * version found there, and writes the running server version back into the same file. It also
 * warns loudly when the host OS is not Windows, registers two bStats pie charts, and logs a short
 * banner. The write-back runs before the charts are built, so the chart closure captures the same
 * map that received the "instance" key. On disable it cancels the scheduler tasks owned by this
 * plugin.
 */
package com.selrato;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONObject;

public class MCSSConnector extends JavaPlugin {
    @Override
    public void onDisable() {
        // Cancels every scheduler task registered under this plugin instance, so none of them keep
        // running after the plugin is disabled.
        this.getServer().getScheduler().cancelTasks(this);
    }

    @Override
    public void onEnable() {

        // get the MCSS version from the info file
        try {
            // Any failure in this block only produces warnings, and startup continues. If the file
            // exists but does not parse, Utils returns null and json.get throws. If the file is
            // missing, the result is an empty object, get returns null and equals throws. Both
            // cases end in the catch below.
            JSONObject json = Utils.jsonReader("mcss_server_info.json");
            String versionMcss = (String) json.get("mcss");
            // An empty string is treated the same as an unreadable version: it gets the same
            // warning, but without an exception message.
            if (versionMcss.equals("")) {
                this.getLogger().warning("Could not determine the version of MCSS, this could cause problems...");
            } else {
                this.getLogger().info(String.format("Running for MCSS %s", versionMcss));
            }
        } catch (Exception e) {
            // Logs the exception text first, then the generic warning, so the cause of the failure
            // appears in the log.
            this.getLogger().warning(e.getMessage());
            this.getLogger().warning("Could not determine the version of MCSS, this could cause problems...");
        }

        //write server version back to config
        JSONObject json = Utils.jsonReader("mcss_server_info.json");
        // Spaces are stripped and double quotes become single quotes, so `a "b" c` is stored as
        // `a'b'c`. The file is read again because the earlier object is scoped to the try block.
        // Overwrites the whole file with what was read plus this key; a file that could not be read
        // is left as it is. The write result is ignored.
        if (json != null) {
            json.put("instance", Bukkit.getVersion().replace(" ", "").replace("\"", "'"));
            Utils.jsonWriter("mcss_server_info.json", json);
        }

        // get the server version from the Plugin env
        this.getLogger().info(String.format("Running for Server %s", Bukkit.getVersion()));

        // The match is case-insensitive. "Windows 10" lowercases to "windows 10" and passes, while
        // "Linux" or "Mac OS X" print the banner.
        if (!(System.getProperty("os.name").toLowerCase().contains("windows"))) {
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("");
            this.getLogger().warning("This server is not running on Windows! Please remove this plugin if you are not using MC Server Soft.");
            this.getLogger().warning("");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
            this.getLogger().warning("*****************************************************************************************************");
        }

        // init bstats
        Metrics bStats = new Metrics(this);

        // Refers to the json read after the try block, which must stay effectively final for the
        // anonymous class to capture it. Its value is looked up each time getValue runs, not when
        // the chart is created.
        Metrics.CustomChart chartMcssVersion = new Metrics.SimplePie("mcss_version") {
            @Override
            public String getValue() {
                try {
                    // With a missing file, json is an empty object, get returns null, equals
                    // throws, and the chart reports "unknown". With an unreadable file, json is
                    // null and the result is the same.
                    String version = (String) json.get("mcss");
                    return version.equals("") ? "unknown" : version;
                } catch (Exception e) {
                    return "unknown";
                }
            }
        };

        Metrics.CustomChart chartPluginCount = new Metrics.SimplePie("plugin_count") {
            @Override
            public String getValue() {
                // Counts all loaded plugins, including this one, as a decimal string. For example,
                // 12 plugins are reported as "12".
                return String.format("%d", Bukkit.getPluginManager().getPlugins().length);
            }
        };

        // The Metrics instance only receives the chart objects here; their values are produced
        // later by their getValue methods.
        bStats.addCustomChart(chartMcssVersion);
        bStats.addCustomChart(chartPluginCount);

        this.getLogger().info("Powering your Minecraft Home Server since Beta 1.5");
        this.getLogger().info("> Core-element of MC Server Soft. ");
        this.getLogger().info("> Provides real-time diagnostics and server telemetry.");
        // The link comes from the website field of the plugin's description, not from a constant
        // in code.
        this.getLogger().info(String.format("For more info visit: %s", this.getDescription().getWebsite()));
    }

}
