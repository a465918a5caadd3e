/*
 * A test addon module that prints its identity hash when enabled and disabled, and on disable also
 * the module manager's file count, so tests can tell instances and loading state apart.
 */
import net.dalvodor.ServerManager;
import net.dalvodor.utils.module.Module;

public class Addon extends Module {

    public Addon(ServerManager serverManager) {
        super(serverManager);
    }

    @Override
    public void onEnable() {
        System.out.println("[Addon] enabled " + System.identityHashCode(this));
    }

    @Override
    public void onDisable() {
        System.out.println("[Addon] disabled " + System.identityHashCode(this)
                + ", files " + ServerManager.getInstance().getModuleManager().getFileList().size());
    }
}
