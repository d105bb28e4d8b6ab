package com.selrato;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;
import org.json.simple.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// Runs in target/, where the plug-in reads and writes mcss_server_info.json.
public class MCSSConnectorTest {
    private static final String INFO = "mcss_server_info.json";
    private static final String WARNING = "Could not determine the version of MCSS, this could cause problems...";
    /**
     * Thread-safe list, because metrics tasks add to it from the scheduler thread while the test
     * reads it.
     */
    private final List<String> log = new CopyOnWriteArrayList<>();
    /**
     * java.util.logging keeps loggers only weakly, so holding this reference stops the filtered
     * logger from being collected.
     */
    private final Logger logger = Logger.getLogger("MCSSConnector");
    /**
     * The constructor registers itself with Bukkit, so a test that swaps the server also changes
     * what Bukkit.getVersion returns.
     */
    private Server server = new Server("Test 1.0 (MC: 1.20.4)");

    @Before
    public void setUp() {
        // collects the plug-in's log instead of printing it
        this.logger.setFilter(record -> !this.log.add(record.getMessage()));
    }

    @After
    public void tearDown() {
        // Every enable adds a new instance to the same manager, so all of them are disabled here.
        // This stops their metrics tasks.
        for (JavaPlugin plugin : this.server.getPluginManager().getPlugins()) {
            plugin.onDisable();
        }
    }

    // Writes the info file (none when null), then loads and enables the plug-in as the server does.
    private JavaPlugin enable(String info) throws Exception {
        this.write(info);
        JavaPlugin plugin = this.server.load(this.getClass().getClassLoader());
        plugin.onEnable();
        return plugin;
    }

    private void write(String info) throws Exception {
        // Deleting first means a null info leaves no file at all, and a file left by an earlier
        // test never carries over.
        new File(INFO).delete();
        if (info != null) {
            Files.write(Paths.get(INFO), info.getBytes());
        }
    }

    private List<String> metrics() throws InterruptedException {
        // The Metrics stub first samples 20 ticks (1000 ms) after enabling and then every 30
        // minutes. Waiting 1500 ms catches exactly one sample per enabled plug-in.
        Thread.sleep(1500);
        return this.log.stream().filter(line -> line.startsWith("Metrics ")).collect(Collectors.toList());
    }

    @Test
    public void enableReportsVersionsAndWebsite() throws Exception {
        this.enable("{\"mcss\":\"2.3.1\"}");
        assertTrue(this.log.contains("Running for MCSS 2.3.1"));
        assertTrue(this.log.contains("Running for Server Test 1.0 (MC: 1.20.4)"));
        assertTrue(this.log.contains("For more info visit: https://www.mcserversoft.com"));
    }

    @Test
    public void warnsWhenMcssVersionIsUnknown() throws Exception {
        for (String info : new String[] {"{\"mcss\":\"\"}", "{}", null}) {
            this.log.clear();
            this.enable(info);
            assertTrue(info, this.log.contains(WARNING));
        }
    }

    @Test
    public void writesServerVersionBack() throws Exception {
        this.server = new Server("My \"Test\" Server (MC: 1.20.4)");
        this.enable("{\"mcss\":\"2.3.1\",\"other\":5}");
        // Existing keys are kept, and the version is stored with double quotes turned into
        // apostrophes and spaces removed: My "Test" Server (MC: 1.20.4) becomes
        // My'Test'Server(MC:1.20.4).
        assertEquals("{\"other\":5,\"instance\":\"My'Test'Server(MC:1.20.4)\",\"mcss\":\"2.3.1\"}",
                Utils.jsonReader(INFO).toString());
        this.enable(null);
        assertEquals(Collections.singleton("instance"), Utils.jsonReader(INFO).keySet());
        // A file that fails to parse is left byte for byte as it was.
        this.enable("{bad");
        assertEquals("{bad", new String(Files.readAllBytes(Paths.get(INFO))));
    }

    @Test
    public void warnsWhenNotOnWindows() throws Exception {
        String osName = System.getProperty("os.name");
        String banner = "This server is not running on Windows! Please remove this plugin if you are not using MC Server Soft.";
        try {
            System.setProperty("os.name", "Linux");
            this.enable(null);
            assertTrue(this.log.contains(banner));
            this.log.clear();
            System.setProperty("os.name", "Windows 10");
            this.enable(null);
            assertFalse(this.log.contains(banner));
        } finally {
            System.setProperty("os.name", osName);
        }
    }

    @Test
    public void metricsSampleMcssVersionAndPluginCount() throws Exception {
        this.enable("{\"mcss\":\"2.3.1\"}");
        this.enable("{\"mcss\":\"\"}");
        // A third loaded but not enabled plug-in still raises plugin_count to 3, but it schedules
        // no sampling, so only two lines appear.
        this.server.load(this.getClass().getClassLoader());
        List<String> lines = this.metrics();
        assertEquals(2, lines.size());
        assertTrue(lines.contains("Metrics {\"plugin_count\":\"3\",\"mcss_version\":\"2.3.1\"}"));
        assertTrue(lines.contains("Metrics {\"plugin_count\":\"3\",\"mcss_version\":\"unknown\"}"));
    }

    @Test
    public void disableCancelsMetrics() throws Exception {
        this.enable("{\"mcss\":\"2.3.1\"}").onDisable();
        assertEquals(0, this.metrics().size());
    }

    @Test
    public void utilsErrorPaths() throws Exception {
        // A missing file reads as an empty object, while malformed or non-object JSON gives null.
        assertTrue(Utils.jsonReader("missing.json").isEmpty());
        for (String content : new String[] {"{bad", "[1, 2]"}) {
            this.write(content);
            assertNull(content, Utils.jsonReader(INFO));
        }
        assertFalse(Utils.jsonWriter("missing/" + INFO, new JSONObject()));
    }
}
