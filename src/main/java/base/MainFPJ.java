/*
 * Gates player logins on a shared token: onEnable loads or creates config.yml in the data folder,
 * reads security.token into secretToken and registers this object as the login listener.
 * onPlayerLogin compares the connection hostname, minus any port, with that token, and refuses the
 * login on a mismatch or when no token is set. The settoken command replaces the token in memory
 * and writes it to the file, while gettoken prints it. Both paths share secretToken, so a new
 * token applies to the next login without a reload.
 */
package base;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MainFPJ extends JavaPlugin implements Listener {
    
    private FileConfiguration config;
    private String secretToken;
    private File configFile;
    
    @Override
    public void onEnable() {
        // Создаем директорию если её нет
        if (!getDataFolder().exists()) {
            getDataFolder().mkdirs();
        }
        
        // Создаем конфиг файл
        configFile = new File(getDataFolder(), "config.yml");
        // Needs configFile assigned on the line above, since loadConfig reads it.
        loadConfig();
        
        // Загружаем токен из конфига
        secretToken = config.getString("security.token", "");
        
        // Registers this instance so Bukkit calls onPlayerLogin for each login attempt.
        getServer().getPluginManager().registerEvents(this, this);
        getLogger().info("FixProxyJoin TokenAuth запущен!");
        
        if (secretToken.isEmpty()) {
            getLogger().warning("Секретный токен не установлен! Используйте /settoken <пароль>");
        }
    }
    
    private void loadConfig() {
        if (!configFile.exists()) {
            try {
                configFile.createNewFile();
                config = new YamlConfiguration();
                config.set("security.token", "");
                config.set("_comment", "Установите токен командой /settoken");
                config.save(configFile);
            } catch (IOException e) {
                getLogger().severe("Ошибка создания конфига!");
                e.printStackTrace();
            }
        } else {
            config = YamlConfiguration.loadConfiguration(configFile);
        }
    }
    
    @EventHandler
    public void onPlayerLogin(PlayerLoginEvent event) {
        // Если токен не установлен - блокируем всех
        if (secretToken.isEmpty()) {
            event.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§cСервер не настроен!\n§fАдминистратор не установил токен доступа.");
            return;
        }
        
        // Strips a trailing colon and digits, so a hostname of "abc:25565" becomes "abc" before
        // the comparison.
        String hostname = event.getHostname().replaceAll(":\\d+$", "");
        
        // Проверяем совпадение хоста с токеном
        if (!MessageDigest.isEqual(hostname.getBytes(StandardCharsets.UTF_8), secretToken.getBytes(StandardCharsets.UTF_8))) {
            // Reached when the UTF-8 bytes of the stripped hostname differ from the token's bytes
            // in length or content.
            event.disallow(PlayerLoginEvent.Result.KICK_OTHER, "§cДоступ запрещен!\n§fНеверный токен подключения.");
            getLogger().warning("Игрок " + event.getPlayer().getName() + " подключился с неверным токеном: " + hostname);
        }
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Checked before the command name, so settoken and gettoken both require bungeeip.admin.
        if (!sender.hasPermission("bungeeip.admin")) {
            sender.sendMessage("§cНет прав!");
            return true;
        }
        
        if (cmd.getName().equalsIgnoreCase("settoken")) {
            if (args.length == 0) {
                sender.sendMessage("§6Использование: §f/settoken <секретный_пароль>");
                sender.sendMessage("§7Пример: §f/settoken 65beec39-af2b-46e8-a872-87666b77332b");
                return true;
            }
            
            // Arguments are joined with single spaces, so "/settoken a b" stores "a b".
            secretToken = String.join(" ", args);
            config.set("security.token", secretToken);
            saveConfig();
            
            sender.sendMessage("§aТокен успешно установлен!");
            sender.sendMessage("§7Теперь укажите этот токен в конфиге BungeeCord плагина:");
            sender.sendMessage("§f" + secretToken);
            return true;
        }
        
        if (cmd.getName().equalsIgnoreCase("gettoken")) {
            sender.sendMessage("§6Текущий токен: " + (secretToken.isEmpty() ? "§cне установлен" : "§f" + secretToken));
            return true;
        }
        
        // Returning false makes Bukkit show the usage text for any other command routed here.
        return false;
    }
    
    public void saveConfig() {
        try {
            // If saving fails, the new token still applies in memory for this session, but the
            // file keeps the old value.
            config.save(configFile);
        } catch (IOException e) {
            getLogger().severe("Ошибка сохранения конфига!");
            e.printStackTrace();
        }
    }
    
    @Override
    public void onDisable() {
        getLogger().info("Плагин выключен");
    }
}
