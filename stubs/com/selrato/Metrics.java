// Stand-in for bStats' Metrics class in the form this plug-in calls: it samples the charts on the
// plug-in's scheduler and logs them as one JSON line instead of sending them anywhere.
package com.selrato;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONObject;

public class Metrics {
    private final JavaPlugin plugin;
    private final List<CustomChart> charts = new CopyOnWriteArrayList<>();

    public Metrics(JavaPlugin plugin) {
        this.plugin = plugin;
        // first about a second after enabling, then every 30 minutes (in ticks)
        plugin.getServer().getScheduler().runTaskTimer(plugin, this::submit, 20, 20 * 60 * 30);
    }

    public void addCustomChart(CustomChart chart) {
        this.charts.add(chart);
    }

    @SuppressWarnings("unchecked")
    private void submit() {
        JSONObject data = new JSONObject();
        for (CustomChart chart : this.charts) {
            data.put(chart.chartId, chart.getValue());
        }
        this.plugin.getLogger().info("Metrics " + data.toJSONString());
    }

    public abstract static class CustomChart {
        private final String chartId;

        CustomChart(String chartId) {
            this.chartId = chartId;
        }

        public abstract String getValue();
    }

    public abstract static class SimplePie extends CustomChart {
        public SimplePie(String chartId) {
            super(chartId);
        }
    }
}
