package net.dalvodor.utils.module;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import net.dalvodor.ServerManager;

public class ModuleManager {

    /**
     * This is a relative path, so it resolves against the server's working directory.
     */
    private File path = new File("plugins/ServerManager/addons/");
    private List<Module> modules = Lists.newArrayList();
    private List<File> fileList = Lists.newArrayList();

    public ModuleManager(){
        // The result is ignored; if the folder cannot be created, listFiles returns null and the
        // loop throws.
        path.mkdir();

        for (File file : path.listFiles()){
            fileList.add(file);
        }
    }

    public void enableModules(){

        // Every file in the folder is treated as a jar. A non-jar file or a jar with no module
        // makes getModule return null, and is skipped. The enabled modules are kept, so that
        // disableModules reaches the same instances.
        for (File file : path.listFiles()){
            Module module = getModule(file.getName());
            if (module == null)
                continue;
            module.onEnable();
            modules.add(module);
        }
    }

    public void disableModules(){

        for (Module module : modules){
            module.onDisable();
            try {
                ((URLClassLoader) module.getClass().getClassLoader()).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        modules.clear();

        for (File file : path.listFiles()){
            fileList.remove(file);
        }
    }

    /**
     * Creates a new class loader on each call, so every call loads a new copy of the classes and
     * returns a new instance. The jar is closed once its classes are loaded; disableModules closes
     * the loader of each module it disables.
     */
    public Module getModule(String name){
        try {
            List<Class> classList = new ArrayList<>();

            File file = new File("plugins/ServerManager/addons/" + name);
            JarFile jarFile = new JarFile(file);

            Enumeration<JarEntry> entries = jarFile.entries();
            // Parent is this plugin's loader so addon classes can see Module and ServerManager.
            URLClassLoader loader = URLClassLoader.newInstance(new URL[]{new URL("jar:file:" + file + "!/")}, ServerManager.class.getClassLoader());


            while (entries.hasMoreElements()){
                JarEntry entry = entries.nextElement();
                if (entry.isDirectory() || !entry.getName().endsWith(".class"))
                    continue;
                // Strips ".class" (6 characters) and turns path separators into dots, for example
                // "a/b/C.class" becomes "a.b.C".
                classList.add(loader.loadClass(entry.getName().substring(0, entry.getName().length() - 6).replace("/", ".")));
            }
            jarFile.close();

            // The first class in the jar that is a Module is instantiated as the module; other
            // classes, such as helpers, are skipped.
            for (Class c : classList){
                if (!Module.class.isAssignableFrom(c))
                    continue;
                return (Module) c.getConstructor(ServerManager.class).newInstance(ServerManager.getInstance());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<File> getFileList() {
        return fileList;
    }

    /**
     * The modules enabled by enableModules, until disableModules.
     */
    public List<Module> getModules() {
        return modules;
    }
}
