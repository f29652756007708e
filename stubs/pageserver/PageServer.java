/*
 * Stand-in for the phrase site that the import screen reads, which can't be reached here: a small
 * HTTP server on this machine that answers each request with the HTML file named by its path,
 * from a folder (/frases-de-amor/ -> FOLDER/frases-de-amor.html), and 404 when there is none.
 * The app reaches it as an HTTP proxy (http.proxyHost and http.proxyPort), so its URL stays as
 * written.
 *
 * Run: java stubs/pageserver/PageServer.java FOLDER [PORT]
 */
package pageserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class PageServer {

    /** Starts serving the folder on the loopback port (0 for a free one) and returns the server. */
    public static HttpServer start(final Path folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            Path file = folder.resolve(name + ".html");
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Paths.get(args[0]).toAbsolutePath().normalize(),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + server.getAddress().getPort());
    }
}
