package drawserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the draw server, which can't be had: answers
 * /php/client/tv/callLoto6.php?uid=...&kaisu=N over HTTPS with a page holding one &lt;resultI&gt; tag
 * a draw numbered above N, each the draw's 15 fields comma-separated, read from a data file in the
 * draw store's form. Its key and self-signed certificate for 127.0.0.1 are in a PKCS12 key store
 * (password "drawserver"), which the JDK's keytool makes when the file doesn't exist; a client
 * trusts the server through the same file.
 * Run: java stubs/drawserver/DrawServer.java PORT DATA_FILE KEY_STORE
 */
public class DrawServer {
    public static final String PASSWORD = "drawserver";

    /** TLS with the key store's key, trusting its certificate; makes the key store first if missing. */
    private static SSLContext ssl(Path keyStore) throws Exception {
        if (!Files.exists(keyStore)) {
            String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-keystore", keyStore.toString(), "-storetype", "PKCS12",
                    "-storepass", PASSWORD, "-alias", "drawserver", "-keyalg", "RSA", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1").inheritIO().start();
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(store);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
        return ssl;
    }

    public static HttpsServer start(int port, Path data, Path keyStore) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl(keyStore)));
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

    public static void main(String[] args) throws Exception {
        HttpsServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]), Paths.get(args[2]));
        System.out.println("Draw server on 127.0.0.1:" + server.getAddress().getPort());
    }
}
