/*
 * Stand-in for the organisation's server (test scope only): one request as the handlers see it. The route is the
 * `do` query value for <site>/index.php?do=/..., otherwise the path (both without leading '/'); the parameters
 * come from the query, the form, multipart text parts, the top level of a JSON body and the route's trailing
 * "name_value" path segments (user/profileinfo/user_5 gives user=5).
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Request {

    /** An uploaded file of a multipart body. */
    public static final class Part {
        public final String fileName;
        public final byte[] data;

        Part(String fileName, byte[] data) {
            this.fileName = fileName;
            this.data = data;
        }
    }

    public String verb;
    public String route;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Path segments after the matched route that have no "name_value" form. */
    public final List<String> segments = new ArrayList<>();
    public final Map<String, Part> files = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    /** The JSON body, when the body is a JSON object. */
    public JsonObject json;
    /** The user the request acts for: set from the access token on METHOD_URL calls, else from the session cookie. */
    public JsonObject user;
    String host;

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String fallback) {
        String value = params.get(name);
        return value == null ? fallback : value;
    }

    /** "http://host:port" as the app addressed the server, for the URLs the answers carry. */
    public String base() {
        return "http://" + host;
    }

    static Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        r.verb = ex.getRequestMethod();
        r.host = ex.getRequestHeaders().getFirst("Host");
        Map<String, String> query = form(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        String route = (path.equals("/index.php") || path.equals("/")) && query.containsKey("do") ? query.remove("do") : path;
        if (route.equals("/index.php")) route = "";
        r.route = route.replaceAll("^/+|/+$", "");
        r.params.putAll(query);

        String cookie = String.join(";", ex.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>()));
        for (String pair : cookie.split("[;\\s]+")) {
            int eq = pair.indexOf('=');
            if (eq > 0) r.cookies.put(pair.substring(0, eq), pair.substring(eq + 1));
        }

        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        if (body.length == 0) return r;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/form-data")) {
            r.multipart(body, type);
        } else if (type.contains("json") || text.trim().startsWith("{")) {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) {
                r.json = parsed.getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : r.json.entrySet()) {
                    if (e.getValue().isJsonNull()) continue;
                    r.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            r.params.putAll(form(text));
        }
        return r;
    }

    /** Adds the "name_value" segments of the part of the route after the matched one. */
    void pathParams(String rest) {
        for (String segment : rest.split("/")) {
            if (segment.isEmpty()) continue;
            int underscore = segment.indexOf('_');
            if (underscore > 0) params.put(segment.substring(0, underscore), segment.substring(underscore + 1));
            else segments.add(segment);
        }
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // a repeated key ("val[to][]=1&val[to][]=3") keeps all its values, joined by commas ("1,3")
            map.merge(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8), (a, b) -> a + "," + b);
        }
        return map;
    }

    private static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart body (bytes kept as ISO-8859-1 text, so file data passes unchanged). */
    private void multipart(byte[] body, String type) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return;
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(b.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher name = NAME.matcher(head);
            if (!name.find()) continue;
            Matcher fileName = FILE_NAME.matcher(head);
            byte[] data = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName.find()) files.put(name.group(1), new Part(fileName.group(1), data));
            else params.put(name.group(1), new String(data, StandardCharsets.UTF_8));
        }
    }
}
