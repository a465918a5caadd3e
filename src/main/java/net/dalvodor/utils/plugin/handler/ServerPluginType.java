package net.dalvodor.utils.plugin.handler;

/**
 * Different types of registration methods.
 *
 */
public enum ServerPluginType {
    /**
     * Each constant needs a case in ModuleAPI.registerServerPlugin, or registration silently does
     * nothing.
     */
    UTILITY,
    WORLD,
    FUN,
    GAME
}
