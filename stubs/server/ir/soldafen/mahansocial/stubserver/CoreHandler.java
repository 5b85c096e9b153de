/*
 * Stand-in for the organisation's server (test scope only): the core part - reachability, sign-in, session,
 * tokens, version, the signed-in user, push token, forgotten password. Each answer has the JSON shape of the
 * app model that parses it (named at each action).
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

final class CoreHandler implements RouteTable.Handler {

    private static final String WRONG_LOGIN = "نام کاربری یا رمز عبور صحیح نیست.";

    private Store store;

    @Override
    public void register(RouteTable t) {
        store = t.store();
        t.on("", this::reachable);
        t.on("ping.php", this::reachable);
        t.on("clientapi/token", this::securityToken);
        t.on("clientapi/auth/login#login", this::cookieLogin);
        t.on("api/login", this::tokenLogin);
        t.on("api/token", this::refreshToken);
        t.on("clientapi/auth/logout", this::logout);
        t.on("clientapi/auth/get-version", this::version);
        t.on("clientapi/user/get-info", this::userInfo);
        t.on("clientapi/user/profileinfo", this::profileInfo);
        t.method("notification.updatePushToken", this::updatePushToken);
        t.on("clientapi/auth/get-captcha", this::captcha);
        t.on("clientapi/auth/forget-password", this::forgetPassword);
    }

    /** <site> and <site>/ping.php: the address check of the login screen. */
    private Object reachable(Request r) {
        return "OK";
    }

    /** GET_TOKEN: the raw body is the security token the app sends back as core[security_token]. */
    private Object securityToken(Request r) {
        return store.issueSecurityToken();
    }

    /**
     * POST_LOGIN [action=login, login, password, core[security_token], PushToken, DeviceID] →
     * ServerResponseForCookie {Cookies, ForceChangePassword, IdroToken, resultStatus}. The cookie string holds the
     * session and "user_id=<id>;" (LoginActivity.getCookie cuts the id out of it). A request without an issued
     * security token or without user/password is a validation error (422, the unauthorised dialog); a wrong
     * password is 401 (the app's own "wrong user name or password" toast).
     */
    private Object cookieLogin(Request r) {
        if (!store.isSecurityToken(r.param("core[security_token]")) || blank(r.param("login")) || blank(r.param("password")))
            return Reply.status(422, "درخواست نامعتبر است");
        JsonObject user = store.checkPassword(r.param("login"), r.param("password"));
        if (user == null) return Reply.status(401, WRONG_LOGIN);
        Store.Session session = store.openSession(user, r.param("DeviceID"), r.param("PushToken"));
        Map<String, Object> body = Reply.ok();
        body.put("Cookies", Store.SESSION_COOKIE + "=" + session.id + "; user_id=" + session.userId + ";");
        body.put("ForceChangePassword", user.has("force_change_password") ? user.get("force_change_password").getAsInt() : 0);
        body.put("IdroToken", session.thirdPartyToken);
        return body;
    }

    /**
     * LOGIN_URL [grant_type=password, client_id, client_secret, username, password, DeviceID, PushToken] →
     * LoginResponse {access_token, refresh_token, token_type, expires_in, expire_date, user_id, third_party_token,
     * resultStatus}. The pair belongs to the session of the cookie, if the request carries one of this user.
     */
    private Object tokenLogin(Request r) {
        if (!"password".equals(r.param("grant_type"))) return Reply.status(400, "unsupported_grant_type");
        if (store.find("oauth_clients", "client_id", r.param("client_id")) == null) return Reply.status(401, "invalid_client");
        JsonObject user = store.checkPassword(r.param("username"), r.param("password"));
        if (user == null) return Reply.status(401, WRONG_LOGIN);
        Store.Session session = store.session(r.cookies.get(Store.SESSION_COOKIE));
        if (session != null && !session.userId.equals(Store.text(user, "user_id"))) session = null;
        return tokens(store.issueTokens(Store.text(user, "user_id"), session == null ? null : session.id));
    }

    /**
     * REFRESH_TOKEN_URL JSON [grant_type=refresh_token, client_id, client_secret, refresh_token] → LoginResponse
     * with a new pair (the old one ends); an unknown or expired refresh token → resultStatus 401 (the app logs out).
     */
    private Object refreshToken(Request r) {
        if (!"refresh_token".equals(r.param("grant_type"))) return Reply.status(400, "unsupported_grant_type");
        if (store.find("oauth_clients", "client_id", r.param("client_id")) == null) return Reply.status(401, "invalid_client");
        Store.Tokens tokens = store.refresh(r.param("refresh_token"));
        if (tokens == null) return Reply.status(401, "invalid_grant");
        return tokens(tokens);
    }

    private Map<String, Object> tokens(Store.Tokens tokens) {
        Store.Session session = store.session(tokens.sessionId);
        Map<String, Object> body = Reply.ok();
        body.put("access_token", tokens.access);
        body.put("refresh_token", tokens.refresh);
        body.put("token_type", "Bearer");
        body.put("expires_in", Store.ACCESS_SECONDS);
        body.put("expire_date", tokens.accessExpires);
        body.put("user_id", tokens.userId);
        if (session != null) body.put("third_party_token", session.thirdPartyToken);
        return body;
    }

    /**
     * POST_LOGOUT [DeviceID, UserID, token] with the session cookie → ServerResponse {resultStatus}. The session,
     * its token pairs and the access token sent end.
     */
    private Object logout(Request r) {
        store.closeSession(r.cookies.get(Store.SESSION_COOKIE));
        store.revokeAccessToken(r.param("token"));
        return Reply.ok();
    }

    /** GET_VERSION → ServerResponseToGetVersion {result {version, android (download URL)}, resultStatus}. */
    private Object version(Request r) {
        JsonObject version = store.setting("app_version");
        JsonObject result = new JsonObject();
        result.addProperty("version", Store.text(version, "version"));
        result.addProperty("android", r.base() + Store.text(version, "android"));
        Map<String, Object> body = Reply.ok();
        body.put("result", result);
        return body;
    }

    /** GET_PROFILE_INFO [userId] with the session cookie → UsersProfileInformation {result (the user), resultStatus}. */
    private Object userInfo(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject user = store.user(r.param("userId", Store.text(r.user, "user_id")));
        if (user == null) return Reply.status(404, "کاربر یافت نشد");
        Map<String, Object> body = Reply.ok();
        body.put("result", store.userView(user, r.base()));
        return body;
    }

    /**
     * GET_USER_INFO (user/profileinfo/user_<id>) with the session cookie → Profile as DOMParser.getProfileInfo reads
     * it (it renames "Info" to "profileinfo"): {Info (the user), Items (the user's posts, table "posts"), resultStatus}.
     */
    private Object profileInfo(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject user = store.user(r.param("user", Store.text(r.user, "user_id")));
        if (user == null) return Reply.status(404, "کاربر یافت نشد");
        Map<String, Object> body = Reply.ok();
        body.put("Info", store.userView(user, r.base()));
        body.put("Items", store.where("posts", "user_id", Store.text(user, "user_id")));
        return body;
    }

    /**
     * METHOD_URL method=notification.updatePushToken [token, device_id, push_token] → ServerResponseToUpdatePushToken
     * {output, resultStatus}; one push token per device (table "push_tokens").
     */
    private Object updatePushToken(Request r) {
        String deviceId = r.param("device_id");
        String pushToken = r.param("push_token");
        if (blank(deviceId) || blank(pushToken)) {
            Map<String, Object> body = Reply.status(422, "device_id و push_token لازم است");
            body.put("output", false);
            return body;
        }
        store.remove("push_tokens", "device_id", deviceId);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Store.text(r.user, "user_id"));
        row.addProperty("device_id", deviceId);
        row.addProperty("push_token", pushToken);
        store.table("push_tokens").add(row);
        Map<String, Object> body = Reply.ok();
        body.put("output", true);
        return body;
    }

    /** GET_CAPTCHA → ServerResponseToGetCaptcha {result (the captcha text), resultStatus}. */
    private Object captcha(Request r) {
        Map<String, Object> body = Reply.ok();
        body.put("result", store.issueCaptcha());
        return body;
    }

    /**
     * FORGET_PASSWORD [email, captcha, core[security_token]] → ServerResponseToGetNewPassword {result (sent or not),
     * resultStatus}. With an issued captcha and a known e-mail the user gets a new password, to be changed at the
     * next login, mailed to him (table "outbox"); an unknown e-mail gives result false.
     */
    private Object forgetPassword(Request r) {
        if (!store.isCaptcha(r.param("captcha"))) return Reply.status(422, "کد امنیتی نادرست است");
        JsonObject user = null;
        for (JsonObject row : store.table("users"))
            if (!blank(r.param("email")) && r.param("email").trim().equalsIgnoreCase(Store.text(row, "email"))) user = row;
        Map<String, Object> body = Reply.ok();
        body.put("result", user != null);
        if (user != null) {
            String password = store.newSecret().substring(0, 8);
            user.addProperty("password", password);
            user.addProperty("force_change_password", 1);
            JsonObject mail = new JsonObject();
            mail.addProperty("to", Store.text(user, "email"));
            mail.addProperty("subject", "رمز عبور جدید");
            mail.addProperty("text", "نام کاربری: " + Store.text(user, "user_name") + "\nرمز عبور جدید: " + password);
            store.add("outbox", "mail_id", mail);
        }
        return body;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
