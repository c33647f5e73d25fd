package drawserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the draw server, which can't be had: answers
 * /php/client/tv/callLoto6.php?uid=...&kaisu=N with a page holding one &lt;resultI&gt; tag a draw
 * numbered above N, each the draw's 15 fields comma-separated, read from a data file in the draw
 * store's form. Run: java stubs/drawserver/DrawServer.java PORT DATA_FILE
 */
public class DrawServer {
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/php/client/tv/callLoto6.php", exchange -> {
            int kaisu = 0;
            String query = exchange.getRequestURI().getQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("kaisu=")) {
                    kaisu = Integer.parseInt(pair.substring(6));
                }
            }
            StringBuilder page = new StringBuilder("<html><body>\n");
            int i = 0;
            for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
                line = line.trim();
                if (!line.isEmpty() && Integer.parseInt(line.split(",")[0]) > kaisu) {
                    page.append("<result").append(i).append('>').append(line).append("</result").append(i).append(">\n");
                    i++;
                }
            }
            byte[] body = page.append("</body></html>\n").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Draw server on 127.0.0.1:" + server.getAddress().getPort());
    }
}
