/*
 * Stand-in for the organisation's server (test scope only; not the real server). A small HTTP server on
 * 127.0.0.1 with a free port that answers the app's own URLs from an in-memory store (Store), filled at start
 * with the reference data of StartData. Routes: RouteTable; one handler class per part of the app.
 *
 * Start user: user name "admin", password "admin123" (StartData).
 * Tests:   String site = StubServer.start();  ...  StubServer.stop();
 *          the app is pointed at it through SITE_ADDRESS in the MAHAN preferences or the login screen's address box.
 * By hand: java ... ir.soldafen.mahansocial.stubserver.StubServer   (prints the address, runs until killed)
 */
package ir.soldafen.mahansocial.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static HttpServer server;
    private static ExecutorService executor;
    private static Store store;
    private static RouteTable routes;
    /** While true, every request is answered 503 with no body, as by a server that is down for a moment. */
    public static volatile boolean unavailable;
    /** While set, the requests of this API method (e.g. "serviceplanner.getMyRequests") fail with 500; others are answered. */
    public static volatile String failingMethod;

    private StubServer() {
    }

    /** Starts the server with a fresh store (unless it is running) and returns its base URL "http://127.0.0.1:port". */
    public static synchronized String start() throws IOException {
        if (server == null) {
            store = Store.fromStartData();
            routes = new RouteTable(store);
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            server.createContext("/", StubServer::exchange);
            executor = Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            server.setExecutor(executor);
            server.start();
        }
        return baseUrl();
    }

    /** Stops the server; what the store kept is dropped. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            store = null;
            routes = null;
        }
    }

    public static synchronized String baseUrl() {
        return server == null ? null : "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The store of the running server (what the app has sent so far). */
    public static synchronized Store store() {
        return store;
    }

    public static void main(String[] args) throws Exception {
        System.out.println("Stand-in server at " + start() + "  (user admin, password admin123)");
        Thread.currentThread().join();
    }

    private static void exchange(HttpExchange ex) throws IOException {
        if (unavailable) {
            ex.sendResponseHeaders(503, -1);
            ex.close();
            return;
        }
        Reply reply;
        try {
            Request request = Request.parse(ex);
            if (request.param("method", "").equals(failingMethod)) throw new IOException(failingMethod + " fails");
            RouteTable table = routes;
            synchronized (table) {
                reply = table.dispatch(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Reply.status(500, String.valueOf(e)));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.http, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
        ex.close();
    }
}
