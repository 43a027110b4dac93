// Stand-in for Bukkit's CommandSender; only the console has permissions.
package org.bukkit.command;

public record CommandSender(String name, boolean console) {
    public String getName() {
        return name;
    }

    public boolean hasPermission(String permission) {
        return console;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
