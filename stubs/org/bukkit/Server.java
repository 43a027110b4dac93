// Stand-in for a Bukkit server: loads the plugin in plugin.yml and runs console lines.
package org.bukkit;

import java.util.*;
import org.bukkit.command.*;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final PluginManager pluginManager = new PluginManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public static void main(String[] args) throws Exception {
        Map<?, ?> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.server = new Server();
        plugin.name = (String) description.get("name");
        plugin.onEnable();
        Scanner input = new Scanner(System.in);
        for (String line; input.hasNextLine() && !(line = input.nextLine().trim()).equals("stop"); ) {
            String[] login = (line + " ").split(" +", 3);
            String[] words = ((line.startsWith("/") ? "CONSOLE " : "") + line).split(" +");
            String label = words.length > 1 ? words[1].toLowerCase() : "";
            if (login[0].equals("login") && login.length > 2) {
                var event = new PlayerLoginEvent();
                event.player = new CommandSender(login[1], false);
                event.hostname = login[2].trim();
                plugin.server.pluginManager.callEvent(event);
                System.out.println(login[1] + (event.kickMessage == null ? " joined the game" : " was kicked: " + event.kickMessage));
            } else if (label.startsWith("/") && ((Map<?, ?>) description.get("commands")).containsKey(label = label.substring(1))) {
                // Calls onCommand directly, skipping any permission declared for the command in
                // plugin.yml, which Bukkit tests first, and ignoring the return value, where
                // Bukkit shows the usage text on false.
                plugin.onCommand(new CommandSender(words[0], line.startsWith("/")), new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
            } else {
                System.out.println("Unknown command.");
            }
        }
        plugin.onDisable();
    }
}
