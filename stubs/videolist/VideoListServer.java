// Stand-in for the video list service: a small HTTP server on this machine's loopback address
// that serves the files of the folder it is given (the list JSON and its thumbnails); 404 for
// a file that is not there.
package videolist;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class VideoListServer {
    private final HttpServer server;

    /** serves folder; port 0 takes a free one */
    public VideoListServer(int port, Path folder) throws IOException {
        final Path root = folder.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            boolean found = file.startsWith(root) && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** the URL of a file in the folder */
    public String getUrl(String fileName) {
        return "http://localhost:" + server.getAddress().getPort() + "/" + fileName;
    }

    public void stop() {
        server.stop(0);
    }
}
