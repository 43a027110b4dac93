/*
 * Runs the plugin through the stub server: each run feeds its lines as console input to
 * Server.main, which enables the plugin, executes them and disables it, while every run's output
 * collects in one shared buffer. The config file is deleted before each test, so every test starts
 * with no token, and expect checks that each fragment appears anywhere in that output.
 */
package base;

import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.*;
import org.bukkit.Server;
import org.junit.*;

public class MainFPJTest {
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Path config = Paths.get("plugins/Security/config.yml");

    @Before
    public void start() throws Exception {
        Files.deleteIfExists(config);
        System.setOut(new PrintStream(printed, true, "UTF-8"));
    }

    private void run(String... lines) throws Exception {
        System.setIn(new ByteArrayInputStream(String.join("\n", lines).getBytes()));
        Server.main(null);
    }

    private void expect(String... parts) throws Exception {
        for (String part : parts) {
            assertTrue(part, printed.toString("UTF-8").contains(part));
        }
    }

    @Test
    public void startWritesConfigAndReadsItBack() throws Exception {
        run();
        assertTrue(Files.readString(config).contains("security:\n  token: ''"));
        run("/settoken t");
        run("/gettoken");
        expect("токен: §ft");
    }

    @Test
    public void loginNeedsTheToken() throws Exception {
        // B arrives with an empty hostname, because the server pads the line with a space before
        // splitting it; C's hostname carries the token followed by a port.
        run("login A x", "login B", "/settoken t", "login C t:25565", "login D x");
        expect("A was kicked: §cСервер", "B was kicked: §cСервер", "C joined", "D was kicked: §cДоступ");
    }

    @Test
    public void setTokenJoinsArguments() throws Exception {
        run("/settoken t", "/settoken", "/gettoken", "/settoken a  b");
        expect("settoken <", "токен: §ft", "§fa b");
        assertTrue(Files.readString(config).contains("token: a b"));
    }

    @Test
    public void getTokenShowsToken() throws Exception {
        run("/gettoken", "/settoken t", "/gettoken");
        expect("§cне установлен", "токен: §ft");
    }

    @Test
    public void playersWithoutPermissionAreRefused() throws Exception {
        // Lines not starting with a slash run as the named player, who holds no permissions, and
        // the final console /gettoken shows that u was never stored.
        run("/settoken t", "Alex /settoken u", "Alex /gettoken", "/gettoken");
        expect("[Alex] §cНет прав!\n[Alex] §cНет прав!\n", "токен: §ft");
    }
}
