/*
 * Stand-in for the media server at http://media.example/videoapp/ (the feed and the thumbnails):
 * serves the files of stubs/media.example on 127.0.0.1 port 80. The hosts file stubs/hosts, given
 * to the JVM as -Djdk.net.hosts.file, points media.example at this machine.
 */
package example.media;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MediaServer {
    private static HttpServer server;

    public static void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", MediaServer::serve);
        server.start();
    }

    public static void stop() {
        server.stop(0);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        File file = new File("stubs/media.example", exchange.getRequestURI().getPath());
        if (file.isFile()) {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
        exchange.close();
    }
}
