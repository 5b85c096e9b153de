/*
 * Stand-in for the organisation's server (test scope only): the main part - pages (groups): their types with
 * categories, creating a page, and the requests to join a page that its admin approves or rejects. Each answer has
 * the JSON shape of the app model that parses it (named at each action).
 *
 * What the app sends is kept in the store: table "pages" (Page rows: page_id, title, type_id, type_name,
 * category_id, category_name, user_id of the creator, image_path), "page_members" {page_id, user_id, is_admin},
 * "page_requests" {signup_id, page_id, user_id} (a colleague waiting to join). Reference data from the start data:
 * "page_types" (PageTypes rows: type_id, name, categories [PageCategory: category_id, name]). The search of the
 * search screen reads "pages", "users" and ProfileHandler's "friends" {user_id, friend_user_id}. Notifications are
 * the rows of table "notifications" (NotifyItem rows: notification_id, owner_user_id (whom it is for), type_id,
 * item_id, user_id, user_image, message, content, date, is_seen), written by the server's own events.
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MainHandler implements RouteTable.Handler {

    private static final String PAGE = "clientapi/page/";
    private static final String NOTIFICATION = "clientapi/notification/";
    private static final int NOTIFICATIONS_PER_PAGE = 10;

    private Store store;

    @Override
    public void register(RouteTable t) {
        store = t.store();
        t.on(PAGE + "get-types", this::types);
        t.on(PAGE + "create", this::create);
        t.on(PAGE + "getRequests", this::requests);
        t.on(PAGE + "actingRequests", this::actOnRequests);
        t.on(PAGE + "search", this::search);
        t.on(NOTIFICATION + "list", this::notifications);
        t.on(NOTIFICATION + "delete", this::deleteNotification);
        t.on(NOTIFICATION + "seenAll", r -> allNotifications(r, false));
        t.on(NOTIFICATION + "deleteAll", r -> allNotifications(r, true));
    }

    /** ServerResponse {resultStatus, types: [PageTypes]}. */
    private Object types(Request r) {
        Map<String, Object> body = Reply.ok();
        body.put("types", store.table("page_types"));
        return body;
    }

    /** Multipart typeId, categoryId, name, members (a JSON array of user ids), optional image; answers {resultStatus, result: {page_id}}. */
    private Object create(Request r) {
        String name = r.param("name");
        if (name == null || name.trim().isEmpty()) return Reply.status(400, "نام گروه خالی است");
        JsonObject type = store.find("page_types", "type_id", r.param("typeId"));
        if (type == null) return Reply.status(400, "نوع گروه نامعتبر است");
        JsonObject page = new JsonObject();
        page.addProperty("title", name.trim());
        page.addProperty("type_id", Store.text(type, "type_id"));
        page.addProperty("type_name", Store.text(type, "name"));
        String categoryId = r.param("categoryId");
        if (type.has("categories") && categoryId != null) {
            for (JsonElement category : type.getAsJsonArray("categories")) {
                if (categoryId.equals(Store.text(category.getAsJsonObject(), "category_id"))) {
                    page.addProperty("category_id", categoryId);
                    page.addProperty("category_name", Store.text(category.getAsJsonObject(), "name"));
                }
            }
        }
        String owner = r.user == null ? null : Store.text(r.user, "user_id");
        if (owner != null) page.addProperty("user_id", owner);
        page.addProperty("create_time", String.valueOf(store.now() / 1000));
        store.add("pages", "page_id", page);
        String pageId = Store.text(page, "page_id");
        Request.Part image = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (image != null) {
            String path = "/file/pic/pages/" + pageId + "_" + image.fileName;
            store.putFile(path, image.data);
            page.addProperty("image_path", path);
        }
        if (owner != null) addMember(pageId, owner, true);
        String members = r.param("members");
        if (members != null && members.trim().startsWith("[")) {
            for (JsonElement id : JsonParser.parseString(members).getAsJsonArray())
                if (!id.isJsonNull() && !id.getAsString().equals(owner)) addMember(pageId, id.getAsString(), false);
        }
        Map<String, Object> body = Reply.ok();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("page_id", pageId);
        body.put("result", result);
        return body;
    }

    private void addMember(String pageId, String userId, boolean admin) {
        JsonObject member = new JsonObject();
        member.addProperty("page_id", pageId);
        member.addProperty("user_id", userId);
        member.addProperty("is_admin", admin ? "1" : "0");
        store.table("page_members").add(member);
    }

    /** pageId; answers ServerResponseToGetAllUsers {resultStatus, result: {users: [User + signup_id], count}}. */
    private Object requests(Request r) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject request : store.where("page_requests", "page_id", r.param("pageId"))) {
            JsonObject user = store.user(Store.text(request, "user_id"));
            if (user == null) continue;
            JsonObject view = store.userView(user, r.base());
            view.addProperty("signup_id", Store.text(request, "signup_id"));
            users.add(view);
        }
        Map<String, Object> body = Reply.ok();
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("users", users);
        result.put("count", users.size());
        body.put("result", result);
        return body;
    }

    /** signup_id (a list as text, "[3]"), action approve|delete; answers ServerResponseV3 {resultStatus, result: true}. */
    private Object actOnRequests(Request r) {
        String ids = r.param("signup_id", "").replace("[", "").replace("]", "");
        String action = r.param("action", "");
        if (!action.equals("approve") && !action.equals("delete")) return Reply.status(400, "عملیات نامعتبر است");
        boolean done = false;
        for (String id : ids.split(",")) {
            JsonObject request = store.find("page_requests", "signup_id", id.trim());
            if (request == null) continue;
            if (action.equals("approve"))
                addMember(Store.text(request, "page_id"), Store.text(request, "user_id"), false);
            store.remove("page_requests", "signup_id", id.trim());
            done = true;
        }
        Map<String, Object> body = Reply.ok();
        body.put("result", done);
        return body;
    }

    /**
     * page/search/type_(pages|users|friends)/keyword_(text): pages answer Pages {resultStatus, pages: [Page]}, users
     * and friends SuggestionPeople {resultStatus, users | friends: [People]}; a match is a title or name holding the
     * keyword.
     */
    private Object search(Request r) {
        String type = r.param("type", "");
        String keyword = r.param("keyword", "").trim();
        Map<String, Object> body = Reply.ok();
        if (type.equals("pages")) {
            List<JsonObject> pages = new ArrayList<>();
            for (JsonObject page : store.table("pages"))
                if (contains(Store.text(page, "title"), keyword)) pages.add(page);
            body.put("pages", pages);
            return body;
        }
        if (!type.equals("users") && !type.equals("friends")) return Reply.status(400, "نوع جستجو نامعتبر است");
        String me = r.user == null ? null : Store.text(r.user, "user_id");
        List<JsonObject> people = new ArrayList<>();
        for (JsonObject user : store.table("users")) {
            String userId = Store.text(user, "user_id");
            if (userId == null || userId.equals(me) || !contains(Store.text(user, "full_name"), keyword)) continue;
            if (type.equals("friends") && !isFriend(me, userId)) continue;
            people.add(store.userView(user, r.base()));
        }
        body.put(type, people);
        return body;
    }

    private boolean isFriend(String me, String other) {
        for (JsonObject row : store.where("friends", "user_id", me))
            if (other.equals(Store.text(row, "friend_user_id"))) return true;
        return false;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && (keyword.isEmpty() || text.toLowerCase().contains(keyword.toLowerCase()));
    }

    private List<JsonObject> myNotifications(Request r) {
        String me = r.user == null ? null : Store.text(r.user, "user_id");
        List<JsonObject> mine = new ArrayList<>(store.where("notifications", "owner_user_id", me));
        java.util.Collections.reverse(mine);
        return mine;
    }

    /** notification/list/page_N (from 1); answers ResponseNotification {resultStatus, notification: {items: [NotifyItem]}}. */
    private Object notifications(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        List<JsonObject> mine = myNotifications(r);
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(r.param("page", "1")));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min(mine.size(), (page - 1) * NOTIFICATIONS_PER_PAGE);
        int to = Math.min(mine.size(), from + NOTIFICATIONS_PER_PAGE);
        Map<String, Object> notification = new LinkedHashMap<>();
        notification.put("items", mine.subList(from, to));
        Map<String, Object> body = Reply.ok();
        body.put("notification", notification);
        return body;
    }

    /** id; removes that notification of the signed-in user; answers ServerResponse {resultStatus}. */
    private Object deleteNotification(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        for (JsonObject row : myNotifications(r)) {
            if (Store.text(row, "notification_id").equals(r.param("id"))) {
                store.table("notifications").remove(row);
                return Reply.ok();
            }
        }
        return Reply.status(404, "اعلان پیدا نشد");
    }

    /** Marks every notification of the signed-in user seen, or deletes them all; answers ServerResponse {resultStatus}. */
    private Object allNotifications(Request r, boolean delete) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        for (JsonObject row : myNotifications(r)) {
            if (delete) store.table("notifications").remove(row);
            else row.addProperty("is_seen", "1");
        }
        return Reply.ok();
    }
}
