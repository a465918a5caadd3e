package net.dalvodor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.apache.commons.io.FileUtils;
import org.bukkit.craftbukkit.Main;

/**
 * The stand-in server in the tests' working directory, with the built plug-in in plugins/, driven
 * through the console host's own line handler.
 */
public class TestServer {

    /**
     * Needs the system property pluginJar; without it new File gets null and the class fails to
     * initialise.
     */
    public static final File PLUGIN_JAR = new File(System.getProperty("pluginJar"));

    public final Main host = new Main();

    /** Empties the server folder and puts the plug-in into plugins/. */
    public static void prepare() throws IOException {
        // Deletes everything in the working directory, so the tests need a folder of their own.
        FileUtils.cleanDirectory(new File(".").getAbsoluteFile());
        FileUtils.copyFile(PLUGIN_JAR, new File("plugins/ServerManager.jar"));
    }

    /** Writes the plug-in's config before its first start, with SpigotMC at the given address. */
    public static void writeConfig(String spigotMcApi) throws IOException {
        // The address goes between single quotes as given, so it must contain none.
        FileUtils.write(new File("plugins/ServerManager/config.yml"),
                "Prefix: '&8[&aSM&8] '\nChatPrefix: ''\nSpigotMcApi: '" + spigotMcApi + "'\n", "UTF-8");
    }

    public String start() throws IOException {
        return capture(() -> host.start());
    }

    /** Runs console lines and returns everything printed meanwhile. */
    public String run(String... lines) throws IOException {
        return capture(() -> {
            for (String line : lines)
                host.handle(line);
        });
    }

    /** Starts with the op Admin joined and the main menu open. */
    public static TestServer startWithAdmin() throws IOException {
        TestServer server = new TestServer();
        server.start();
        server.run("join Admin", "op Admin", "Admin /servermanager");
        return server;
    }

    /**
     * Compiles sources of src/test/resources/sources against the plug-in and the server, and jars
     * their classes in the order given, after plugin.yml when there is one.
     */
    public static File jar(File target, String pluginYml, String... classNames) throws IOException {
        File classes = Files.createTempDirectory("classes").toFile();
        List<String> arguments = new ArrayList<>();
        arguments.add("-d");
        arguments.add(classes.getPath());
        arguments.add("-cp");
        // The test class path and the plug-in jar together let the sources import org.bukkit and
        // net.dalvodor.
        arguments.add(System.getProperty("java.class.path") + File.pathSeparator + PLUGIN_JAR);
        for (String className : classNames)
            arguments.add(TestServer.class.getResource("/sources/" + className + ".java").getPath());
        if (ToolProvider.getSystemJavaCompiler().run(null, null, null, arguments.toArray(new String[0])) != 0)
            throw new IllegalStateException("Test sources do not compile");
        target.getAbsoluteFile().getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(target.toPath()))) {
            if (pluginYml != null) {
                out.putNextEntry(new JarEntry("plugin.yml"));
                out.write(pluginYml.getBytes("UTF-8"));
            }
            for (String className : classNames) {
                // Only ClassName.class is jarred, at the root, so sources must be in the default
                // package and hold no nested or anonymous classes.
                out.putNextEntry(new JarEntry(className + ".class"));
                out.write(Files.readAllBytes(new File(classes, className + ".class").toPath()));
            }
        }
        return target;
    }

    /** A jar holding plugin.yml and the class TestPlugin, which does nothing. */
    public static File pluginJar(File target, String name, String version) throws IOException {
        // Quoting the version keeps a value like 1.0 a string in YAML.
        return jar(target, "name: " + name + "\nmain: TestPlugin\nversion: '" + version + "'\n", "TestPlugin");
    }

    private interface Action {
        void run() throws IOException;
    }

    private static String capture(Action action) throws IOException {
        PrintStream console = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer, true, "UTF-8"));
        try {
            action.run();
        } finally {
            // Restored in finally, so a failing action does not leave System.out redirected.
            System.setOut(console);
        }
        String output = buffer.toString("UTF-8");
        console.print(output);
        return output;
    }
}
