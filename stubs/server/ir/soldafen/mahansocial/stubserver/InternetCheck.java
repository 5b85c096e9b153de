/*
 * Stand-in, for the tests and the start command, of the internet address that LoginActivity asks before it talks to
 * the organisation's server (AsyncCheckNetworkAvailability: GET https://www.google.com). The test JVM's hosts file
 * (src/test/resources/hosts, set by -Djdk.net.hosts.file in pom.xml) points that name at this machine, and this class
 * answers there over HTTPS with a certificate made for that name on the first start, trusted through
 * javax.net.ssl.trustStore. Port 443 needs root, as this project's machines and CI run.
 */
package ir.soldafen.mahansocial.stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class InternetCheck {
    static final String HOST = "www.google.com";
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static HttpsServer server;

    private InternetCheck() {
    }

    /** Answers GET https://www.google.com/ on this machine; the first call makes the certificate and trusts it. */
    public static synchronized void start() throws IOException {
        if (server != null) return;
        File dir = new File(System.getProperty("java.io.tmpdir"), "mahansocial-internet-check");
        File keys = new File(dir, "server.p12"), trust = new File(dir, "trust.p12"), cert = new File(dir, "server.cer");
        if (!trust.exists()) {
            dir.mkdirs();
            keytool("-genkeypair", "-alias", HOST, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + HOST,
                    "-ext", "SAN=dns:" + HOST, "-validity", "3650", "-storetype", "PKCS12", "-keystore", keys.getPath(),
                    "-storepass", "changeit");
            keytool("-exportcert", "-alias", HOST, "-keystore", keys.getPath(), "-storepass", "changeit", "-file", cert.getPath());
            keytool("-importcert", "-noprompt", "-alias", HOST, "-file", cert.getPath(), "-storetype", "PKCS12",
                    "-keystore", trust.getPath(), "-storepass", "changeit");
        }
        System.setProperty("javax.net.ssl.trustStore", trust.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, PASSWORD);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, PASSWORD);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 443), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(context));
        } catch (Exception e) {
            throw new IOException("internet check stand-in: " + e, e);
        }
        server.createContext("/", exchange -> {
            byte[] body = "OK".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    private static void keytool(String... args) throws IOException {
        String[] command = new String[args.length + 1];
        command[0] = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        System.arraycopy(args, 0, command, 1, args.length);
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) throw new IOException("keytool failed: " + String.join(" ", command));
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }
}
