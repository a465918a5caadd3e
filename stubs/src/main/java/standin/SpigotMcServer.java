// Stand-in for SpigotMC's resource API (stubs/), which can't be reached here. A small HTTP
// server on localhost: java -cp server.jar standin.SpigotMcServer PORT FOLDER
//   GET /resources/ID           name and version from the plugin.yml in FOLDER/ID.jar, downloads
//                               (how often this server sent that jar) and rating.average (the mean
//                               of the star values in FOLDER/ID.ratings, one a line; 0 when none)
//   GET /resources/ID/download  the jar
// An unknown ID answers 404.
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.yaml.snakeyaml.Yaml;

/**
 * Each request on the loopback address is matched against PATH. A known ID with /download gets the
 * jar's bytes and raises an in-memory counter that restarts at zero with the server. Any other
 * known ID gets a JSON body that info builds from plugin.yml, that counter and the ratings file.
 */
public class SpigotMcServer {

    private static final Pattern PATH = Pattern.compile("/resources/(\\d+)(/download)?");

    private final File folder;
    private final Map<String, Integer> downloads = new ConcurrentHashMap<>();
    private final HttpServer http;

    public SpigotMcServer(int port, File folder) throws IOException {
        this.folder = folder;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/resources/", this::handle);
        http.start();
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher matcher = PATH.matcher(exchange.getRequestURI().getPath());
        File jar = matcher.matches() ? new File(folder, matcher.group(1) + ".jar") : null;
        if (jar == null || !jar.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String id = matcher.group(1);
        byte[] body;
        if (matcher.group(2) != null) {
            body = Files.readAllBytes(jar.toPath());
            downloads.merge(id, 1, Integer::sum);
        } else {
            body = info(id, jar).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject info(String id, File jar) throws IOException {
        Map<?, ?> description;
        try (JarFile jarFile = new JarFile(jar); InputStream in = jarFile.getInputStream(jarFile.getJarEntry("plugin.yml"))) {
            description = (Map<?, ?>) new Yaml().load(in);
        }
        double sum = 0;
        int count = 0;
        File ratings = new File(folder, id + ".ratings");
        if (ratings.isFile()) {
            for (String line : Files.readAllLines(ratings.toPath())) {
                if (!line.trim().isEmpty()) {
                    sum += Double.parseDouble(line.trim());
                    count++;
                }
            }
        }
        JsonObject rating = new JsonObject();
        rating.addProperty("average", count == 0 ? 0 : sum / count);
        JsonObject info = new JsonObject();
        info.addProperty("name", String.valueOf(description.get("name")));
        info.addProperty("version", String.valueOf(description.get("version")));
        info.addProperty("downloads", downloads.getOrDefault(id, 0));
        info.add("rating", rating);
        return info;
    }

    public static void main(String[] args) throws IOException {
        SpigotMcServer server = new SpigotMcServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("SpigotMC stand-in on http://localhost:" + server.getPort() + " serving " + args[1]);
    }
}
