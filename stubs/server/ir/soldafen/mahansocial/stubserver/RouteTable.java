/*
 * Stand-in for the organisation's server (test scope only): the route table. Each part of the app has one
 * handler class, registered in HANDLERS below (one line per part); a handler registers its actions with on()
 * and method().
 *
 * A request is matched on its route (the `do` value or the path, see Request) by the longest registered route
 * that is a whole-segment prefix of it; the rest of the route becomes parameters. Then the operation picks the
 * action among those registered as "route#operation":
 *   - METHOD_URL (<site>/index.php?do=/api/method, also <site>/api/method and .../api/method/<method>): the
 *     `method` value; for servicemanager.sendRequest "servicemanager.sendRequest/<service_name>/<method_name>".
 *     The `token` value must be a live access token (api/login, api/token), otherwise the answer is
 *     resultStatus 401, on which the app refreshes its token.
 *   - other routes (MEETING_URL, TASK_URL, NEWS_URL ...): "<action>/<type>" from the `action`/`type` values.
 * The most specific registration wins: "route#a/b", then "route#a", then "route". Files under <site>/file/...
 * are served from the store.
 */
package ir.soldafen.mahansocial.stubserver;

import java.net.URLConnection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RouteTable {

    /** One handler per part of the app. */
    public interface Handler {
        void register(RouteTable table);
    }

    public interface Action {
        /** Returns a Reply, a String (sent as text) or anything else (sent as JSON). */
        Object handle(Request request) throws Exception;
    }

    private static Handler[] handlers() {
        return new Handler[]{
                new CoreHandler(),
                new TasksHandler(),
                new MeetingsHandler(),
                new ServicesHandler(),
                new ProfileHandler(),
                new TodoHandler(),
                new ContentHandler(),
                new MainHandler(),
                new FeedHandler(),
                new ChatHandler(),
        };
    }

    public static final String METHOD = "api/method";

    private final Store store;
    private final Map<String, Action> actions = new HashMap<>();
    private final Set<String> routes = new HashSet<>();

    RouteTable(Store store) {
        this.store = store;
        on("file", this::file);
        for (Handler handler : handlers()) handler.register(this);
    }

    public Store store() {
        return store;
    }

    /** Registers an action for a route ("clientapi/auth/login") or a route and operation ("clientapi/task#task/add"). */
    public void on(String key, Action action) {
        int hash = key.indexOf('#');
        routes.add(hash < 0 ? key : key.substring(0, hash));
        if (actions.put(key, action) != null) throw new IllegalStateException("route registered twice: " + key);
    }

    /** Registers a METHOD_URL operation ("notification.updatePushToken", "servicemanager.sendRequest/sharepoint/getNews"). */
    public void method(String method, Action action) {
        on(METHOD + "#" + method, action);
    }

    Reply dispatch(Request r) throws Exception {
        String route = match(r.route);
        if (route == null) return notFound(r, r.route);
        r.pathParams(r.route.substring(route.length()));
        String operation;
        if (route.equals(METHOD)) {
            operation = r.param("method", r.segments.isEmpty() ? "" : r.segments.get(0));
            if (operation.equals("servicemanager.sendRequest"))
                operation += "/" + r.param("service_name") + "/" + r.param("method_name");
            r.user = store.userOfAccessToken(r.param("token"));
            if (r.user == null) return Reply.json(Reply.status(401, "توکن نامعتبر است یا منقضی شده است"));
        } else {
            operation = r.param("action") == null ? "" : r.param("action") + (r.param("type") == null ? "" : "/" + r.param("type"));
            r.user = store.userOfSession(r.cookies.get(Store.SESSION_COOKIE));
        }
        for (String op = operation; ; ) {
            Action action = actions.get(op.isEmpty() ? route : route + "#" + op);
            if (action != null) return Reply.of(action.handle(r));
            if (op.isEmpty()) break;
            op = op.indexOf('/') < 0 ? "" : op.substring(0, op.lastIndexOf('/'));
        }
        return notFound(r, route + (operation.isEmpty() ? "" : "#" + operation));
    }

    /** The longest registered route that is the whole route or a prefix of it ending at a '/'; "" only as a whole. */
    private String match(String route) {
        for (String candidate = route; ; ) {
            if (routes.contains(candidate)) return candidate;
            int slash = candidate.lastIndexOf('/');
            if (slash < 0) return null;
            candidate = candidate.substring(0, slash);
        }
    }

    private Reply file(Request r) {
        byte[] data = store.file(r.route);
        if (data == null) return Reply.json(404, Reply.status(404, "no file " + r.route));
        String type = URLConnection.guessContentTypeFromName(r.route);
        return Reply.bytes(data, type == null ? "application/octet-stream" : type);
    }

    private static Reply notFound(Request r, String what) {
        System.err.println("stub server: no handler for " + r.verb + " " + what + " " + r.params.keySet());
        return Reply.json(404, Reply.status(404, "no handler for " + what));
    }
}
