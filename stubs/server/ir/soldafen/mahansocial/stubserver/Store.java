/*
 * Stand-in for the organisation's server (test scope only): the in-memory store. It keeps what the app sends and
 * is what every answer is computed from: tables of JSON rows (filled at start from StartData: "users",
 * "meeting_rooms", "task_statuses" ...; handlers add their own tables), single settings ("app_version"), files
 * (served under <site>/file/...), and the sign-in state: issued security tokens and captchas, sessions (the
 * cookie), access/refresh token pairs and third-party tokens.
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** Name of the session cookie; the app keeps the whole cookie string, which also carries user_id. */
    public static final String SESSION_COOKIE = "core_session";
    public static final long ACCESS_SECONDS = 3600;
    public static final long REFRESH_SECONDS = 30L * 24 * 3600;

    public static final class Session {
        public final String id;
        public final String userId;
        public final String deviceId;
        public final String pushToken;
        public final String thirdPartyToken;

        Session(String id, String userId, String deviceId, String pushToken, String thirdPartyToken) {
            this.id = id;
            this.userId = userId;
            this.deviceId = deviceId;
            this.pushToken = pushToken;
            this.thirdPartyToken = thirdPartyToken;
        }
    }

    public static final class Tokens {
        public final String access;
        public final String refresh;
        public final String userId;
        public final String sessionId;
        public final long accessExpires;
        public final long refreshExpires;

        Tokens(String access, String refresh, String userId, String sessionId, long now) {
            this.access = access;
            this.refresh = refresh;
            this.userId = userId;
            this.sessionId = sessionId;
            this.accessExpires = now + ACCESS_SECONDS;
            this.refreshExpires = now + REFRESH_SECONDS;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, JsonObject> settings = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Set<String> securityTokens = new HashSet<>();
    private final Set<String> captchas = new HashSet<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Tokens> byAccess = new HashMap<>();
    private final Map<String, Tokens> byRefresh = new HashMap<>();
    private final Map<String, String> thirdPartyTokens = new HashMap<>();

    /** A store holding the start data: each array of StartData becomes a table, each object a setting. */
    static Store fromStartData() {
        Store store = new Store();
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(StartData.JSON).getAsJsonObject().entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement row : e.getValue().getAsJsonArray()) store.table(e.getKey()).add(row.getAsJsonObject());
            } else {
                store.settings.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        return store;
    }

    public long now() {
        return System.currentTimeMillis() / 1000;
    }

    public String newSecret() {
        return String.format("%032x", new BigInteger(128, random));
    }

    // ---- tables

    public List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : table(table)) if (value != null && value.equals(text(row, field))) rows.add(row);
        return rows;
    }

    public JsonObject find(String table, String field, String value) {
        List<JsonObject> rows = where(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds a row; when it has no idField yet it gets the next number of the table as a string. */
    public JsonObject add(String table, String idField, JsonObject row) {
        if (!row.has(idField)) {
            long max = 0;
            for (JsonObject other : table(table)) {
                try {
                    max = Math.max(max, Long.parseLong(text(other, idField)));
                } catch (NumberFormatException ignored) {
                }
            }
            row.addProperty(idField, String.valueOf(max + 1));
        }
        table(table).add(row);
        return row;
    }

    public int remove(String table, String field, String value) {
        int removed = 0;
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) {
            if (value != null && value.equals(text(it.next(), field))) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    public JsonObject setting(String name) {
        return settings.get(name);
    }

    public static String text(JsonObject row, String field) {
        JsonElement value = row.get(field);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    // ---- files (paths as in the URL, e.g. "file/pic/user/1.png")

    public void putFile(String path, byte[] data) {
        files.put(path, data);
    }

    public byte[] file(String path) {
        return files.get(path);
    }

    // ---- users

    public JsonObject user(String userId) {
        return find("users", "user_id", userId);
    }

    /** The user whose user name or e-mail is login and whose password is password; null otherwise. */
    public JsonObject checkPassword(String login, String password) {
        if (login == null || password == null) return null;
        for (JsonObject user : table("users")) {
            if ((login.equals(text(user, "user_name")) || login.equalsIgnoreCase(String.valueOf(text(user, "email"))))
                    && password.equals(text(user, "password"))) return user;
        }
        return null;
    }

    /** A user as the app's User model reads it: no password, user_image as a full URL under <site>/file/pic/user/. */
    public JsonObject userView(JsonObject user, String base) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("force_change_password");
        String image = text(view, "user_image");
        if (image != null && !image.isEmpty() && !image.startsWith("http"))
            view.addProperty("user_image", base + "/file/pic/user/" + image);
        return view;
    }

    // ---- security tokens (core[security_token]) and captchas

    public String issueSecurityToken() {
        String token = newSecret();
        securityTokens.add(token);
        return token;
    }

    public boolean isSecurityToken(String token) {
        return token != null && securityTokens.contains(token);
    }

    public String issueCaptcha() {
        String captcha = String.valueOf(10000 + random.nextInt(90000));
        captchas.add(captcha);
        return captcha;
    }

    /** An issued captcha stays valid: the app fetches one when its screen opens and sends it with every try. */
    public boolean isCaptcha(String captcha) {
        return captcha != null && captchas.contains(captcha);
    }

    // ---- sessions (the cookie of clientapi/auth/login)

    public Session openSession(JsonObject user, String deviceId, String pushToken) {
        String userId = text(user, "user_id");
        Session session = new Session(newSecret(), userId, deviceId, pushToken, newSecret());
        sessions.put(session.id, session);
        thirdPartyTokens.put(session.thirdPartyToken, userId);
        return session;
    }

    public Session session(String id) {
        return id == null ? null : sessions.get(id);
    }

    public JsonObject userOfSession(String id) {
        Session session = session(id);
        return session == null ? null : user(session.userId);
    }

    /** Ends a session with its third-party token and every token pair issued under it. */
    public void closeSession(String id) {
        Session session = sessions.remove(id);
        if (session == null) return;
        thirdPartyTokens.remove(session.thirdPartyToken);
        for (Tokens tokens : new ArrayList<>(byAccess.values())) if (id.equals(tokens.sessionId)) revoke(tokens);
    }

    public JsonObject userOfThirdPartyToken(String token) {
        String userId = token == null ? null : thirdPartyTokens.get(token);
        return userId == null ? null : user(userId);
    }

    // ---- access / refresh tokens (api/login, api/token; checked on METHOD_URL)

    public Tokens issueTokens(String userId, String sessionId) {
        Tokens tokens = new Tokens(newSecret(), newSecret(), userId, sessionId, now());
        byAccess.put(tokens.access, tokens);
        byRefresh.put(tokens.refresh, tokens);
        return tokens;
    }

    /** The user of a live access token; null for an unknown or expired one. */
    public JsonObject userOfAccessToken(String access) {
        Tokens tokens = access == null ? null : byAccess.get(access);
        return tokens == null || tokens.accessExpires <= now() ? null : user(tokens.userId);
    }

    /** Trades a live refresh token for a new pair (the old pair ends); null for an unknown or expired one. */
    public Tokens refresh(String refresh) {
        Tokens old = refresh == null ? null : byRefresh.get(refresh);
        if (old == null || old.refreshExpires <= now()) return null;
        revoke(old);
        return issueTokens(old.userId, old.sessionId);
    }

    public void revokeAccessToken(String access) {
        Tokens tokens = access == null ? null : byAccess.get(access);
        if (tokens != null) revoke(tokens);
    }

    private void revoke(Tokens tokens) {
        byAccess.remove(tokens.access);
        byRefresh.remove(tokens.refresh);
    }
}
