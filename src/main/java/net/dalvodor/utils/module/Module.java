/*
 * Base type for addons: ModuleManager builds subclasses through a ServerManager constructor, then
 * calls their empty onEnable and onDisable hooks.
 */
package net.dalvodor.utils.module;

import net.dalvodor.ServerManager;

public class Module {

    private ServerManager serverManager;

    public Module(ServerManager serverManager){
        this.serverManager = serverManager;
    }

    public void onEnable(){}
    public void onDisable(){}

}
