package net.dalvodor.utils.plugin.handler;

import java.util.List;

/**
 * ServerPlugin class for registering games / worldcreator in a correct way.
 *
 */
public class ServerPlugin {

    private String displayname;
    private String url;
    private String author;
    /**
     * The list is kept as passed in and returned as is, so caller changes show through.
     */
    private List<String> description;

    /**
     * Create the object for registration
     * @param displayname display name of the plugin
     * @param url spigotmc url to the plugin
     * @param author plugin author
     * @param description description of the plugin
     */
    public ServerPlugin(String displayname, String url, String author, List<String> description) {
        // No argument is checked, and a null display name never matches getPluginByName.
        this.displayname = displayname;
        this.description = description;
        this.url = url;
        this.author = author;
    }

    /**
     * Returns the plugin author
     *
     * @return plugin author
     */
    public String getAuthor() {
        return author;
    }

    /**
     * Returns the spigotmc url
     *
     * @return spigotmc url to plugin
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns plugins displayname
     *
     * @return plugins displayname
     */
    public String getDisplayname() {
        return displayname;
    }

    /**
     * Returns plugins description
     *
     * @return plugins description
     */
    public List<String> getDescription() {
        return description;
    }

}
