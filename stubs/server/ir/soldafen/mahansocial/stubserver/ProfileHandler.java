/*
 * Stand-in for the organisation's server (test scope only): the profile part - a user's whole profile
 * (user/get-all-information), editing it (personal info, contact numbers, skills, height and weight), friends and
 * friend requests, the colleagues directory, blocking, the account and the privacy/notification settings, the
 * password, a user's posts (user/feeds, from the feed part's table "posts"), a new profile picture and a new cover
 * photo (the two-step photo upload: photo/frame, then static/ajax.php photo.process), and the photo, video and
 * voice lists. Each answer has the JSON shape of the app model that parses it
 * (named at each action).
 *
 * What the app sends is kept in the store: the profile fields on the "users" rows themselves (with user_image, a
 * file under file/pic/user/, and user_cover, a photo's URL), tables "friends"
 * {user_id, friend_user_id} (one row each way), "friend_requests" {request_id, user_id (sender), friend_user_id,
 * message}, "blocked_users" {user_id, blocked_user_id}, "user_settings" {user_id, group, setting_key,
 * setting_value}, "photos" / "videos" / "voices" (rows in the Photo / Video / Voice model's fields with the owner's
 * user_id, added by the composer's uploads and by photo/frame, the file under file/pic/photo/). Reference data
 * comes from the start data: "users", "skills" (Skill rows), "profile_settings" / "activity_settings" /
 * "notification_settings" (ProfileSetting / ActivitySetting / NotificationSetting rows with their default values).
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ProfileHandler implements RouteTable.Handler {

    private static final String USER = "clientapi/user/";

    private Store store;

    @Override
    public void register(RouteTable t) {
        store = t.store();
        t.on(USER + "get-all-information", this::allInformation);
        t.on(USER + "feeds", this::userFeeds);
        t.on(USER + "upload-profile-picture", this::uploadProfilePicture);
        t.on("photo/frame", this::photoFrame);
        t.on("static/ajax.php", this::ajaxCall);
        t.on(USER + "edit-profile-info", this::editProfileInfo);
        t.on(USER + "edit-contact-info", this::editContactInfo);
        t.on(USER + "search-skills", this::searchSkills);
        t.on(USER + "edit-skills", this::editSkills);
        t.method("user.editHeightAndWeight", this::editHeightAndWeight);
        t.on(USER + "friends-list", this::friendsList);
        t.on(USER + "get-users", this::allUsers);
        t.on(USER + "send-request", this::sendRequest);
        t.on(USER + "cancel-request", this::cancelRequest);
        t.on(USER + "requestlist", this::requestList);
        t.on(USER + "accept-request", this::acceptRequest);
        t.on(USER + "delete-request", this::deleteRequest);
        t.on(USER + "unfriend", this::unfriend);
        t.on(USER + "block-user", this::blockUser);
        t.on(USER + "blocked-users", this::blockedUsers);
        t.on(USER + "unblock-user", this::unblockUser);
        t.on(USER + "get-account", this::account);
        t.on(USER + "change-password", this::changePassword);
        for (String group : new String[]{"profile", "activity", "notification"}) {
            t.on(USER + "get-" + group + "-settings", r -> settings(r, group));
            t.on(USER + "edit-" + group + "-settings", r -> editSettings(r, group));
        }
        t.on("clientapi/photo/list", r -> media(r, "photos"));
        t.on("clientapi/photo/delete", r -> deleteMedia(r, "photos", "photo_id", r.param("photoId")));
        t.on("clientapi/video/list", r -> media(r, "videos"));
        t.on("clientapi/video/delete", r -> deleteMedia(r, "videos", "video_id", r.param("videoId")));
        t.on("clientapi/voice/list", r -> media(r, "voices"));
        t.on("clientapi/voice/delete", r -> deleteMedia(r, "voices", "song_id", r.param("songId")));
    }

    // ---- the profile

    /**
     * GET_ALL_USER_INFO_URL [userId] → UsersProfileInformation {result: ProfileInfo, resultStatus}: the user's fields
     * and skills, with the counts and the friendship as the signed-in user sees it.
     */
    private Object allInformation(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject user = store.user(r.param("userId"));
        if (user == null) return Reply.status(404, "کاربر یافت نشد");
        String me = me(r);
        String id = Store.text(user, "user_id");
        JsonObject info = store.userView(user, r.base());
        info.addProperty("total_friend", String.valueOf(store.where("friends", "user_id", id).size()));
        info.addProperty("total_pages", String.valueOf(store.where("pages", "user_id", id).size()));
        if (!info.has("activity_points")) info.addProperty("activity_points", "0");
        if (!info.has("skills")) info.add("skills", new JsonArray());
        info.addProperty("is_friend", me.equals(id) || friends(me, id));
        JsonObject request = request(me, id);
        info.addProperty("send_request", request != null);
        if (request != null) {
            info.addProperty("request_id", Integer.parseInt(Store.text(request, "request_id")));
            info.addProperty("request_sender_user_id", Integer.parseInt(Store.text(request, "user_id")));
        }
        return result(info);
    }

    /** GET_USER_FEEDS [userid, page (from 0)] → ServerResponseToGetUserFeeds {feeds: [Post], resultStatus}: his posts, newest first, ten a page. */
    private Object userFeeds(Request r) {
        List<JsonObject> feeds = new ArrayList<>(store.where("posts", "user_id", r.param("userid")));
        java.util.Collections.reverse(feeds);
        int page = (int) number(r.param("page"), 0);
        int from = Math.min(feeds.size(), page * 10);
        Map<String, Object> body = Reply.ok();
        body.put("feeds", feeds.subList(from, Math.min(feeds.size(), from + 10)));
        return body;
    }

    /** user/upload-profile-picture/<device> [core[security_token], image (file)] → {result}: the file becomes his user_image. */
    private Object uploadProfilePicture(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        Request.Part image = r.files.get("image");
        if (image == null) return Reply.status(400, "تصویری ارسال نشده است");
        String name = Store.text(r.user, "user_id") + "_" + store.now() + "_" + image.fileName;
        store.putFile("file/pic/user/" + name, image.data);
        r.user.addProperty("user_image", name);
        return result(true);
    }

    /**
     * The first step of a photo upload (photo/frame) [val[is_cover_photo], image[] (file)]: the photo joins his
     * "photos" (Photo rows); the answer is the page's script whose 'js_...' text the app posts back to
     * static/ajax.php (core[call]=photo.process) to finish it.
     */
    private Object photoFrame(Request r) {
        Request.Part image = r.files.get("image[]");
        if (r.user == null || image == null) return "<script>alert('error_message')</script>";
        JsonObject photo = new JsonObject();
        photo.addProperty("user_id", Store.text(r.user, "user_id"));
        photo.addProperty("title", image.fileName);
        store.add("photos", "photo_id", photo);
        String path = "file/pic/photo/" + Store.text(photo, "photo_id") + "_" + image.fileName;
        store.putFile(path, image.data);
        photo.addProperty("destination", r.base() + "/" + path);
        return "<script type=\"text/javascript\">window.parent.$.ajaxCall('photo.process', 'js_disable_ajax_restart=true&photos="
                + Store.text(photo, "photo_id") + "&is_cover_photo=" + r.param("val[is_cover_photo]", "0") + "')</script>";
    }

    /** static/ajax.php core[call]=photo.process [photos, is_cover_photo]: a cover photo becomes his user_cover. */
    private Object ajaxCall(Request r) {
        JsonObject photo = store.find("photos", "photo_id", r.param("photos"));
        if (!"photo.process".equals(r.param("core[call]")) || r.user == null || photo == null
                || !Store.text(r.user, "user_id").equals(Store.text(photo, "user_id"))) return Reply.status(400, "درخواست نامعتبر است");
        if ("1".equals(r.param("is_cover_photo"))) r.user.addProperty("user_cover", Store.text(photo, "destination"));
        return "";
    }

    /** EDIT_USER_PROFILE_INFO [userId, birthDay, country, city, jobPost, jobPlace] → ServerResponseToEditProfileInfo {result}. */
    private Object editProfileInfo(Request r) {
        JsonObject user = own(r);
        if (user == null) return Reply.status(403, "فقط صاحب پروفایل می تواند آن را ویرایش کند");
        // a number column: only Unix seconds are kept (no date picked sends "null")
        if (r.param("birthDay", "").matches("-?\\d+")) put(user, "birthday", r.param("birthDay"));
        put(user, "country_iso", r.param("country"));
        put(user, "city_location", r.param("city"));
        put(user, "job_post", r.param("jobPost"));
        put(user, "job_place", r.param("jobPlace"));
        return result(true);
    }

    /** EDIT_USER_CALL_INFO [userId, workPhone, workPhoneInternal, mobile] → ServerResponseToEditUserCallInfo {result}. */
    private Object editContactInfo(Request r) {
        JsonObject user = own(r);
        if (user == null) return Reply.status(403, "فقط صاحب پروفایل می تواند آن را ویرایش کند");
        put(user, "work_phone", r.param("workPhone"));
        put(user, "work_phone_internal", r.param("workPhoneInternal"));
        put(user, "mobile", r.param("mobile"));
        return result(true);
    }

    /** SEARCH_SKILLS [search] → ServerResponseToSearchSkill {result: [Skill]}: the skills whose title holds the text. */
    private Object searchSkills(Request r) {
        String search = r.param("search", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject skill : store.table("skills"))
            if (String.valueOf(Store.text(skill, "expert_title")).contains(search)) found.add(skill);
        return result(found);
    }

    /**
     * EDIT_SKILLS [userId, skills[0..n] (expert ids)] → ServerResponseToEditSkills {result}: the user's skills become
     * the given ones of the skill table; an unknown id refuses the whole edit.
     */
    private Object editSkills(Request r) {
        JsonObject user = own(r);
        if (user == null) return Reply.status(403, "فقط صاحب پروفایل می تواند آن را ویرایش کند");
        JsonArray skills = new JsonArray();
        for (int i = 0; r.param("skills[" + i + "]") != null; i++) {
            JsonObject skill = store.find("skills", "expert_id", r.param("skills[" + i + "]"));
            if (skill == null) return Reply.status(400, "مهارت ناشناخته: " + r.param("skills[" + i + "]"));
            skills.add(skill.deepCopy());
        }
        user.add("skills", skills);
        return result(true);
    }

    /** METHOD_URL method=user.editHeightAndWeight [Height, Weight] → ServerResponseV2 {output, resultStatus}. */
    private Object editHeightAndWeight(Request r) {
        JsonObject user = store.user(me(r));
        put(user, "height", r.param("Height"));
        put(user, "weight", r.param("Weight"));
        Map<String, Object> body = Reply.ok();
        body.put("output", true);
        return body;
    }

    // ---- friends and requests

    /** GET_FRIENDS_URL [userId, page, limit, search] → ServerResponseToGetFriends {friends: [Friend], resultStatus}. */
    private Object friendsList(Request r) {
        String userId = r.param("userId", me(r));
        String search = r.param("search", "").trim();
        List<JsonObject> friends = new ArrayList<>();
        for (JsonObject row : store.where("friends", "user_id", userId)) {
            JsonObject friend = store.user(Store.text(row, "friend_user_id"));
            if (friend != null && String.valueOf(Store.text(friend, "full_name")).contains(search)) {
                JsonObject view = store.userView(friend, r.base());
                view.addProperty("mutual_friends", String.valueOf(mutualFriends(me(r), Store.text(friend, "user_id"))));
                friends.add(view);
            }
        }
        Map<String, Object> body = Reply.ok();
        body.put("friends", page(friends, r));
        return body;
    }

    /**
     * GET_ALL_USERS [search, page, limit] → ServerResponseToGetAllUsers {result: {users: [User], count}}: the users
     * other than the signed-in one whose name holds the text, each with its friendship to him.
     */
    private Object allUsers(Request r) {
        String me = me(r);
        String search = r.param("search", "").trim();
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : store.table("users")) {
            String id = Store.text(user, "user_id");
            if (id.equals(me) || !String.valueOf(Store.text(user, "full_name")).contains(search)) continue;
            JsonObject view = store.userView(user, r.base());
            JsonObject request = request(me, id);
            view.addProperty("is_friend", friends(me, id) ? "1" : "0");
            view.addProperty("is_friend_request", request == null ? "0" : me.equals(Store.text(request, "user_id")) ? "1" : "2");
            view.addProperty("friendship_status", friends(me, id) ? 1 : request == null ? 0 : me.equals(Store.text(request, "user_id")) ? 2 : 3);
            if (request != null) view.addProperty("request_id", Integer.parseInt(Store.text(request, "request_id")));
            view.addProperty("mutual_friends", String.valueOf(mutualFriends(me, id)));
            users.add(view);
        }
        JsonObject result = new JsonObject();
        result.add("users", Reply.GSON.toJsonTree(page(users, r)));
        result.addProperty("count", users.size());
        return result(result);
    }

    /** SEND_REQUESTS [userid, text] → ServerResponse {reqId, resultStatus}; 400 when already friends or asked. */
    private Object sendRequest(Request r) {
        String me = me(r);
        String other = r.param("userid");
        if (me == null) return Reply.status(401, "ابتدا وارد شوید");
        if (store.user(other) == null) return Reply.status(404, "کاربر یافت نشد");
        if (other.equals(me) || friends(me, other) || request(me, other) != null)
            return Reply.status(400, "درخواست دوستی قبلا ارسال شده است");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", me);
        row.addProperty("friend_user_id", other);
        row.addProperty("message", r.param("text", ""));
        store.add("friend_requests", "request_id", row);
        Map<String, Object> body = Reply.ok();
        body.put("reqId", Store.text(row, "request_id"));
        return body;
    }

    /** CANCEL_REQUEST [userId, requestId] → ServerResponse: the signed-in user takes back his request. */
    private Object cancelRequest(Request r) {
        JsonObject request = store.find("friend_requests", "request_id", r.param("requestId"));
        if (request == null || !Store.text(request, "user_id").equals(me(r))) return Reply.status(404, "درخواست یافت نشد");
        store.table("friend_requests").remove(request);
        return Reply.ok();
    }

    /** REQUESTS_LIST → ResponseFriendRequests {Requests: {item: [FriendRequestItem]}}: the requests sent to me. */
    private Object requestList(Request r) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject request : store.where("friend_requests", "friend_user_id", me(r))) {
            JsonObject sender = store.userView(store.user(Store.text(request, "user_id")), r.base());
            JsonObject item = new JsonObject();
            item.addProperty("request_id", Store.text(request, "request_id"));
            item.addProperty("user_id", Store.text(sender, "user_id"));
            item.addProperty("full_name", Store.text(sender, "full_name"));
            item.addProperty("user_image", Store.text(sender, "user_image"));
            item.addProperty("message", Store.text(request, "message"));
            items.add(item);
        }
        JsonObject requests = new JsonObject();
        requests.add("item", Reply.GSON.toJsonTree(items));
        Map<String, Object> body = Reply.ok();
        body.put("Requests", requests);
        return body;
    }

    /** ACCEPT_REQUEST [userId (the sender)] → ServerResponse: the two become friends. */
    private Object acceptRequest(Request r) {
        String me = me(r);
        JsonObject request = request(r.param("userId"), me);
        if (request == null || !me.equals(Store.text(request, "friend_user_id"))) return Reply.status(404, "درخواست یافت نشد");
        store.table("friend_requests").remove(request);
        befriend(me, r.param("userId"));
        return Reply.ok();
    }

    /** DELETE_REQUEST [requestId, userId (the sender)] → ServerResponse: the request sent to me is turned down. */
    private Object deleteRequest(Request r) {
        JsonObject request = store.find("friend_requests", "request_id", r.param("requestId"));
        if (request == null) request = request(r.param("userId"), me(r));
        if (request == null || !me(r).equals(Store.text(request, "friend_user_id"))) return Reply.status(404, "درخواست یافت نشد");
        store.table("friend_requests").remove(request);
        return Reply.ok();
    }

    /** UNFRIEND [user_id] → ServerResponseToUnfriend {result}. */
    private Object unfriend(Request r) {
        String me = me(r);
        String other = r.param("user_id");
        boolean were = friends(me, other);
        store.table("friends").removeIf(row -> pair(row, me, other) || pair(row, other, me));
        return result(were);
    }

    private static boolean pair(JsonObject row, String a, String b) {
        return a != null && a.equals(Store.text(row, "user_id")) && b != null && b.equals(Store.text(row, "friend_user_id"));
    }

    // ---- blocking

    /** BLOCK_USER [userId] → ServerResponseToBlockUser {result}. */
    private Object blockUser(Request r) {
        String me = me(r);
        String other = r.param("userId");
        if (store.user(other) == null || other.equals(me)) return Reply.status(400, "این کاربر را نمی توان مسدود کرد");
        for (JsonObject row : store.where("blocked_users", "user_id", me))
            if (other.equals(Store.text(row, "blocked_user_id"))) return result(true);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", me);
        row.addProperty("blocked_user_id", other);
        store.add("blocked_users", "block_id", row);
        return result(true);
    }

    /** GET_BLOCKED_USERS → ServerResponseToGetBlockedUsers {result: [BlockedUser]}. */
    private Object blockedUsers(Request r) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject row : store.where("blocked_users", "user_id", me(r))) {
            JsonObject user = store.userView(store.user(Store.text(row, "blocked_user_id")), r.base());
            user.addProperty("block_user_id", Store.text(row, "blocked_user_id"));
            result.add(user);
        }
        return result(result);
    }

    /** USER_UNBLOCK [userId] → ServerResponseToUnBlockUser {result}. */
    private Object unblockUser(Request r) {
        String me = me(r);
        String other = r.param("userId");
        return result(store.table("blocked_users").removeIf(row ->
                me.equals(Store.text(row, "user_id")) && String.valueOf(other).equals(Store.text(row, "blocked_user_id"))));
    }

    // ---- account and settings

    /** GET_ACCOUNT [userId] → ServerResponseToGetAccount {result: Account {first_name, last_name, email, unique_code}}. */
    private Object account(Request r) {
        JsonObject user = store.user(r.param("userId", me(r)));
        if (user == null) return Reply.status(404, "کاربر یافت نشد");
        JsonObject account = new JsonObject();
        for (String field : new String[]{"first_name", "last_name", "email"}) account.addProperty(field, Store.text(user, field));
        account.addProperty("unique_code", Store.text(user, user.has("unique_code") ? "unique_code" : "user_name"));
        return result(account);
    }

    /**
     * CHANGE_PASSWORD [oldPass, newPass, newPassRepeat] → ServerResponseToChangePassword {result}; 400 with the
     * reason when the old password is wrong, the two new ones differ or the new one is shorter than 6.
     */
    private Object changePassword(Request r) {
        JsonObject user = store.user(me(r));
        if (user == null) return Reply.status(401, "ابتدا وارد شوید");
        if (!String.valueOf(Store.text(user, "password")).equals(r.param("oldPass"))) return Reply.status(400, "رمز عبور فعلی صحیح نیست");
        String newPass = r.param("newPass", "");
        if (!newPass.equals(r.param("newPassRepeat"))) return Reply.status(400, "تکرار رمز عبور با آن یکسان نیست");
        if (newPass.length() < 6) return Reply.status(400, "رمز عبور باید دست کم ۶ نویسه باشد");
        user.addProperty("password", newPass);
        user.addProperty("force_change_password", 0);
        return result(true);
    }

    /**
     * GET_PROFILE/ACTIVITY/NOTIFICATION_SETTINGS [userId] → ServerResponseToGet...Settings {result: [{setting_key,
     * setting_title, setting_value}]}: the start data's settings with the user's own values where he saved one.
     */
    private Object settings(Request r, String group) {
        String userId = r.param("userId", me(r));
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject setting : store.table(group + "_settings")) {
            JsonObject copy = setting.deepCopy();
            for (JsonObject own : store.where("user_settings", "user_id", userId))
                if (group.equals(Store.text(own, "group")) && Store.text(setting, "setting_key").equals(Store.text(own, "setting_key")))
                    copy.addProperty("setting_value", Store.text(own, "setting_value"));
            result.add(copy);
        }
        return result(result);
    }

    /** EDIT_..._SETTINGS [userId, settings[<key>]=<value> ...] → ServerResponseToEditSettings {result}. */
    private Object editSettings(Request r, String group) {
        String userId = r.param("userId", me(r));
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            if (!e.getKey().startsWith("settings[") || !e.getKey().endsWith("]")) continue;
            String key = e.getKey().substring("settings[".length(), e.getKey().length() - 1);
            if (store.find(group + "_settings", "setting_key", key) == null) return Reply.status(400, "تنظیم ناشناخته: " + key);
            store.table("user_settings").removeIf(row -> userId.equals(Store.text(row, "user_id"))
                    && group.equals(Store.text(row, "group")) && key.equals(Store.text(row, "setting_key")));
            JsonObject row = new JsonObject();
            row.addProperty("user_id", userId);
            row.addProperty("group", group);
            row.addProperty("setting_key", key);
            row.addProperty("setting_value", e.getValue());
            store.table("user_settings").add(row);
        }
        return result(true);
    }

    // ---- photos, videos, voices

    /** GET_PHOTO/VIDEO/VOICE_LIST [view=all] → ServerResponseToGetPhotoes / ...Videos / ...VoiceList {result: [..]}, newest first. */
    private Object media(Request r, String table) {
        List<JsonObject> rows = new ArrayList<>(store.table(table));
        java.util.Collections.reverse(rows);
        return result(rows);
    }

    /** DELETE_PHOTO [photoId] / DELETE_VIDEO [videoId] / DELETE_VOICE [songId] → ServerResponseToDelete... {result}. */
    private Object deleteMedia(Request r, String table, String idField, String id) {
        JsonObject row = store.find(table, idField, id);
        if (row == null) return result(false);
        if (!String.valueOf(Store.text(row, "user_id")).equals(me(r))) return Reply.status(403, "فقط صاحب آن می تواند حذفش کند");
        store.table(table).remove(row);
        return result(true);
    }

    // ---- helpers

    private static Map<String, Object> result(Object result) {
        Map<String, Object> body = Reply.ok();
        body.put("result", result);
        return body;
    }

    private static String me(Request r) {
        return r.user == null ? null : Store.text(r.user, "user_id");
    }

    /** The user named by userId when it is the signed-in one; null otherwise. */
    private JsonObject own(Request r) {
        String id = r.param("userId", me(r));
        return id != null && id.equals(me(r)) ? store.user(id) : null;
    }

    private static void put(JsonObject row, String field, String value) {
        if (value != null) row.addProperty(field, value);
    }

    private boolean friends(String a, String b) {
        for (JsonObject row : store.where("friends", "user_id", a)) if (pair(row, a, b)) return true;
        return false;
    }

    private void befriend(String a, String b) {
        if (friends(a, b)) return;
        for (String[] p : new String[][]{{a, b}, {b, a}}) {
            JsonObject row = new JsonObject();
            row.addProperty("user_id", p[0]);
            row.addProperty("friend_user_id", p[1]);
            store.table("friends").add(row);
        }
    }

    private int mutualFriends(String a, String b) {
        int n = 0;
        for (JsonObject row : store.where("friends", "user_id", a))
            if (friends(b, Store.text(row, "friend_user_id"))) n++;
        return n;
    }

    /** The pending request between the two, in either direction; null if none. */
    private JsonObject request(String a, String b) {
        for (JsonObject row : store.table("friend_requests"))
            if (pair(row, a, b) || pair(row, b, a)) return row;
        return null;
    }

    private static List<JsonObject> page(List<JsonObject> rows, Request r) {
        int page = (int) number(r.param("page"), 1);
        int limit = (int) number(r.param("limit"), rows.size());
        int from = Math.max(0, (page - 1) * Math.max(limit, 1));
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + Math.max(limit, 1)));
    }

    private static long number(String s, long fallback) {
        try {
            return Long.parseLong(s.trim());
        } catch (Exception e) {
            return fallback;
        }
    }
}
