/*
 * Main plug-in class that wires the rest together. On enable it saves the default config, builds
 * the installer and the addon ModuleManager, caches the chat prefix, registers the command, the
 * listeners and a fixed plug-in catalog, then enables addon modules. On disable it disables those
 * modules and empties the catalog. The static instance and the volatile mute flag are the state
 * other classes share. The remaining methods are helpers for dates, server.properties and config
 * strings.
 */
package net.dalvodor;

import io.netty.handler.logging.LogLevel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Properties;

import net.dalvodor.commands.ServerManagerCommand;
import net.dalvodor.listeners.AsyncPlayerChatListener;
import net.dalvodor.listeners.InventoryClickListener;
import net.dalvodor.utils.log.Logger;
import net.dalvodor.utils.module.ModuleManager;
import net.dalvodor.utils.plugin.PluginInstaller;
import net.dalvodor.utils.plugin.handler.ServerPlugin;
import net.dalvodor.utils.plugin.handler.ServerPluginManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ServerManager extends JavaPlugin {

    /**
     * Set at the start of init, so getInstance returns null before onEnable runs; the chat
     * listener and addon module construction both read it.
     */
    private static ServerManager instance;

    private PluginInstaller pluginInstaller;

    /**
     * Replaced on every enable, so each enable scans the addons folder afresh.
     */
    private ModuleManager moduleManager;

    // Read by chat events on their own threads.
    private volatile boolean chatMuted;
    /**
     * Translated once in init; later config edits only show after the next enable.
     */
    private String prefix;


    @Override
    public void onEnable() {
        // Writes the bundled config.yml when none exists, so getConfig in init can find Prefix.
        saveDefaultConfig();
        init();
        // Must follow init: init creates moduleManager and sets instance, which getModule passes
        // to each module's constructor.
        moduleManager.enableModules();
    }

    @Override
    public void onDisable() {
        // Calls onDisable on the addon modules that received onEnable.
        moduleManager.disableModules();
        // Empties the catalog, which outlives the plug-in, so that onEnable registers it anew.
        ServerPluginManager serverPluginManager = ServerPluginManager.getInstance();
        serverPluginManager.getPlugins().clear();
        serverPluginManager.getWorldPlugins().clear();
        serverPluginManager.getUtilityPlugins().clear();
        serverPluginManager.getFunPlugins().clear();
        serverPluginManager.getGamePlugins().clear();
    }

    private void init(){
        // Class init
        instance = this;
        pluginInstaller = new PluginInstaller();
        // Its constructor creates the addons folder and records the files in it.
        moduleManager = new ModuleManager();
        // Reset on each enable, so a mute does not outlast a disable and enable.
        chatMuted = false;
        // Turns '&' colour codes from the Prefix entry into the server's colour characters.
        prefix = ChatColor.translateAlternateColorCodes('&', getConfig().getString("Prefix"));


        //Register methods

        registerCommands();
        registerListeners();
        // Fills ServerPluginManager's own singleton, which onDisable empties again.
        registerPlugins();
    }

    private void registerListeners(){
        PluginManager pluginManager = Bukkit.getPluginManager();
        // Registered against this plug-in, so Bukkit drops these handlers when the plug-in is
        // disabled.
        pluginManager.registerEvents(new InventoryClickListener(), this);
        pluginManager.registerEvents(new AsyncPlayerChatListener(), this);
    }

    private void registerCommands(){
        // The name must match a command declared for this plug-in, or getCommand finds nothing.
        getCommand("servermanager").setExecutor(new ServerManagerCommand());
    }

    /**
     * Registers seven utility, three world, three fun and four game entries; each ServerPlugin
     * gets a name, a numeric string, an author and a one-line description list.
     */
    private void registerPlugins(){
        ServerPluginManager serverPluginManager = ServerPluginManager.getInstance();

        // Logger prints to standard output rather than through the plug-in logger.
        new Logger().log(LogLevel.INFO, "Register Utility plugins...");
        serverPluginManager.registerUtilityPlugin(new ServerPlugin("SimpleVanish", "79749", "AuthorOne", Arrays.asList("§bBy AuthorOne")));
        serverPluginManager.registerUtilityPlugin(new ServerPlugin("RepairGui 1.8 ~ 1.15.2 Editable GUI/PRICES/Supports other plugin's currencies ", "61719", "AuthorTwo", Arrays.asList("§bA Repair plugin with GUI. Supports other plugins' currency to fix items")));
        serverPluginManager.registerUtilityPlugin(new ServerPlugin("ChatEx", "71041", "AuthorThree", Arrays.asList("§bChatManagement Plugin")));
        serverPluginManager.registerUtilityPlugin(new ServerPlugin("» BetterJails", "79099", "AuthorFour", Arrays.asList("§bA simple and open source jails system plugin aimed for most Minecraft versions.")));
        serverPluginManager.registerUtilityPlugin(new ServerPlugin("RedProtect Anti-Grief | Server Protection | Region Management [1.7-1.15+] ", "15841", "AuthorFive", Arrays.asList("§bAnti-Grief, Server Protection, Spawn Protection")));
        serverPluginManager.registerUtilityPlugin(new ServerPlugin("GoldenGGs", "78527", "AuthorSix", Arrays.asList("§bMakes GGs in chat gold and bold")));
        serverPluginManager.registerUtilityPlugin(new ServerPlugin("LuckPermsGrant (LuckPerms needed)", "79930", "AuthorSix", Arrays.asList("§bAn easy way to give people ranks")));

        new Logger().log(LogLevel.INFO, "Register World plugins...");
        serverPluginManager.registerWorldPlugin(new ServerPlugin("BanItem [1.7-1.15]", "67701", "AuthorSeven", Arrays.asList("§bLightweight, powerful & configurable per world ban item plugin")));
        serverPluginManager.registerWorldPlugin(new ServerPlugin("DriveBackupV2", "79519", "AuthorEight", Arrays.asList("§bUploads backups to Google Drive/OneDrive or by (S)FTP, now a lot easier to set up!")));
        serverPluginManager.registerWorldPlugin(new ServerPlugin("No Physics [1.8 - 1.15] (With WorldGuard Region Support)", "63729", "AuthorNine", Arrays.asList("§bExtremely lightweight, easy to use plugin that disables physics in regions, per-world, or globally")));

        new Logger().log(LogLevel.INFO, "Register Fun plugins...");
        serverPluginManager.registerFunPlugin(new ServerPlugin("SkinChanger | API | CONFIG | MySQL Support", "79312", "AuthorTen", Arrays.asList("§bA plugin with which you can change your skin.")));
        serverPluginManager.registerFunPlugin(new ServerPlugin("Disco Armor [1.8 +] ", "59157", "AuthorEleven", Arrays.asList("§bColor changing armor! A must have cosmetic for any server!")));
        serverPluginManager.registerFunPlugin(new ServerPlugin("Aggressive Animals ➤ Mobs take revenge [1.8-1.15]", "76716", "AuthorTwelve", Arrays.asList("§bAnimals become hostile mobs if you threaten them (or pacify hostile mobs)!")));

        new Logger().log(LogLevel.INFO, "Register Game plugins...");
        serverPluginManager.registerGamePlugin(new ServerPlugin("Bedwars-Rel", "6799", "AuthorThirteen", Arrays.asList("§bDestroy others beds with bedwars reloaded")));
        serverPluginManager.registerGamePlugin(new ServerPlugin("SkyWars", "167", "AuthorFourteen", Arrays.asList("§bSkyWars - Exciting, usable, customizable, original.")));
        serverPluginManager.registerGamePlugin(new ServerPlugin("Simple Skyblock [1.8.x - 1.15.x]", "72100", "AuthorFifteen", Arrays.asList("§bA Simple Skyblock Plugin. (What more is there to say?)")));
        serverPluginManager.registerGamePlugin(new ServerPlugin("UhcCore | Automated UHC for minecraft [1.8.8 - 1.15]", "47572", "AuthorSixteen", Arrays.asList("§bAutomates UHC games on a dedicated server")));
    }

    /**
     * The field is volatile, so chat threads see the change without other locking.
     */
    public void setChatMuted(boolean chatMuted) {
        this.chatMuted = chatMuted;
    }

    public boolean isChatMuted() {
        return chatMuted;
    }

    /**
     * Parses an eight-digit yyyyMMdd integer and reformats it with dashes, e.g. 20200315 becomes
     * "2020-03-15". On a parse error the stack trace is printed and null is returned.
     */
    public String getDateFromString(Integer value){
        try {
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyyMMdd");
            Date date = originalFormat.parse(value.toString());
            SimpleDateFormat newFormat = new SimpleDateFormat("yyyy-MM-dd");
            return newFormat.format(date);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads server.properties from the working directory on every call. If reading fails, the
     * trace is printed and the empty Properties gives null; a missing key also gives null.
     */
    public String getPropertiesValue(String path){
        Properties prop = new Properties();
        try (FileInputStream stream = new FileInputStream(new File("server.properties"))) {
            prop.load(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return prop.getProperty(path);
    }

    public ModuleManager getModuleManager() {
        return moduleManager;
    }

    /**
     * Maps the numeric difficulty values 0 to 3 to their names, e.g. "2" gives "Normal"; any other
     * value returns null.
     */
    public String getCurrentDifficulty(){
        if (getPropertiesValue("difficulty").equalsIgnoreCase("0")){
            return "Peaceful";
        }else if (getPropertiesValue("difficulty").equalsIgnoreCase("1")){
            return "Easy";
        }else if (getPropertiesValue("difficulty").equalsIgnoreCase("2")){
            return "Normal";
        }else if (getPropertiesValue("difficulty").equalsIgnoreCase("3")){
            return "Hard";
        }
        return null;
    }

    /**
     * Unlike getPrefix, this translates '&' codes on every call, so config edits show at once.
     */
    public String getConfigString(String path){
        return ChatColor.translateAlternateColorCodes('&', getConfig().getString(path));
    }

    public String getPrefix() {
        return prefix;
    }

    public PluginInstaller getPluginInstaller() {
        return pluginInstaller;
    }

    public static ServerManager getInstance() {
        return instance;
    }
}
