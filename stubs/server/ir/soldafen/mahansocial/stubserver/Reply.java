/*
 * Stand-in for the organisation's server (test scope only): one HTTP answer, and the helpers that build the
 * app's common answer frame {"resultStatus": {"code": ..., "message": ...}, ...} (Model.Response.ResultStatus).
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int http;
    final String type;
    final byte[] body;

    private Reply(int http, String type, byte[] body) {
        this.http = http;
        this.type = type;
        this.body = body;
    }

    /** A JSON answer with HTTP 200 (the app reads failures from resultStatus, not from the HTTP status). */
    public static Reply json(Object value) {
        return json(200, value);
    }

    public static Reply json(int http, Object value) {
        return new Reply(http, "application/json; charset=UTF-8", GSON.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(String text) {
        return new Reply(200, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(byte[] data, String type) {
        return new Reply(200, type, data);
    }

    /** Turns what an action returned into an answer: a Reply as is, a String as text, anything else as JSON. */
    static Reply of(Object value) {
        if (value instanceof Reply) return (Reply) value;
        if (value instanceof String) return text((String) value);
        return json(value);
    }

    /** A body holding only resultStatus {code, message}; callers add their fields to it. */
    public static Map<String, Object> status(int code, String message) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("code", code);
        status.put("message", message);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("resultStatus", status);
        return body;
    }

    /** The success body: resultStatus {200, "OK"} (the app compares the message with "OK" in places). */
    public static Map<String, Object> ok() {
        return status(200, "OK");
    }
}
