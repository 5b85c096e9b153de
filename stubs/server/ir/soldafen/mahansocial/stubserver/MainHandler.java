/*
 * Stand-in for the organisation's server (test scope only): the main part - pages (groups): their types with
 * categories, creating a page, the page lists (joined, public, invited, made by a user), and the requests to join a
 * page that its admin approves or rejects, a page's members; notifications and the post a notification is about.
 * Each answer has the JSON shape of the app model that parses it (named at each action).
 *
 * What the app sends is kept in the store: table "pages" (Page rows: page_id, title, type_id, type_name,
 * category_id, category_name, user_id of the creator, image_path), "page_members" {page_id, user_id, is_admin},
 * "page_requests" {signup_id, page_id, user_id} (a colleague waiting to join), "page_invites" {page_id, user_id}; a
 * page row also keeps its permissions (PagePermission: wall_show, page_privacy, reg_method "0" free, "1" with the
 * admin's approval, "2" by invitation, reg_start_date, reg_end_date). A page's feed is the FeedHandler "posts" rows
 * posted on it (onPage "1", parent_user_id the page id). Reference data from the start data:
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
        t.on(PAGE + "get-info", this::pageInfo);
        t.on(PAGE + "get-details", this::pageInfo);
        t.on(PAGE + "edit-details", this::editPage);
        t.on(PAGE + "delete", this::deletePage);
        t.on(PAGE + "get-permissions", this::permissions);
        t.on(PAGE + "edit-permissions", this::editPermissions);
        t.on(PAGE + "registerUser", this::join);
        t.on(PAGE + "inviteUsers", this::invite);
        t.on(PAGE + "feeds", this::pageFeeds);
        t.on(PAGE + "joinedpages", r -> pageList(r, "joined"));
        t.on(PAGE + "all", r -> pageList(r, "all"));
        t.on(PAGE + "invitedpages", r -> pageList(r, "invited"));
        t.on(PAGE + "mypages", r -> pageList(r, "created"));
        t.on("clientapi/feed/get-for-notif", r -> notifiedPost(r, "typeid", "itemid"));
        t.on("clientapi/feed/get", r -> notifiedPost(r, "typeId", "itemId"));
        t.on("clientapi/im/room-members", this::pageMembers);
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
        page.addProperty("create_time", String.valueOf(store.now()));
        store.add("pages", "page_id", page);
        String pageId = Store.text(page, "page_id");
        Request.Part image = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (image != null) {
            String path = "/file/pic/pages/" + pageId + "_" + image.fileName;
            store.putFile(path.substring(1), image.data);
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

    /**
     * notification/list/page_N (from 1) [moduleId: only that module's rows, whose type_id starts "<moduleId>_"];
     * answers ResponseNotification {resultStatus, notification: {items: [NotifyItem]}}.
     */
    private Object notifications(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        List<JsonObject> mine = myNotifications(r);
        String module = r.param("moduleId", "");
        if (!module.isEmpty()) mine.removeIf(row -> !String.valueOf(Store.text(row, "type_id")).startsWith(module + "_"));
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

    private String me(Request r) {
        return r.user == null ? null : Store.text(r.user, "user_id");
    }

    private boolean isAdmin(String pageId, String userId) {
        for (JsonObject member : store.where("page_members", "page_id", pageId))
            if (Store.text(member, "user_id").equals(userId) && "1".equals(Store.text(member, "is_admin"))) return true;
        return false;
    }

    private boolean isMember(String pageId, String userId) {
        for (JsonObject member : store.where("page_members", "page_id", pageId))
            if (Store.text(member, "user_id").equals(userId)) return true;
        return false;
    }

    /** pageId; answers ServerResponseToGetPageInfo / ServerResponseToGetPageDetails {resultStatus, result: Page with admins and members (admins too) [User], member_count}. */
    private Object pageInfo(Request r) {
        JsonObject page = store.find("pages", "page_id", r.param("pageId"));
        if (page == null) return Reply.status(404, "گروه پیدا نشد");
        JsonObject view = page.deepCopy();
        com.google.gson.JsonArray admins = new com.google.gson.JsonArray(), members = new com.google.gson.JsonArray();
        for (JsonObject member : store.where("page_members", "page_id", r.param("pageId"))) {
            JsonObject user = store.user(Store.text(member, "user_id"));
            if (user == null) continue;
            if ("1".equals(Store.text(member, "is_admin"))) admins.add(store.userView(user, r.base()));
            members.add(store.userView(user, r.base()));
        }
        view.add("admins", admins);
        view.add("members", members);
        view.addProperty("member_count", members.size());
        String image = Store.text(page, "image_path");
        if (image != null) view.addProperty("page_full_image_path", r.base() + image);
        Map<String, Object> body = Reply.ok();
        body.put("result", view);
        return body;
    }

    /** Multipart pageId, typeId, categoryId, name, description, members and managers (JSON arrays of user ids), optional image; an admin's edit; answers {resultStatus}. */
    private Object editPage(Request r) {
        String pageId = r.param("pageId");
        JsonObject page = store.find("pages", "page_id", pageId);
        if (page == null) return Reply.status(404, "گروه پیدا نشد");
        if (!isAdmin(pageId, me(r))) return Reply.status(403, "فقط مدیر گروه می تواند آن را ویرایش کند");
        String name = r.param("name", "").trim();
        if (name.isEmpty()) return Reply.status(400, "نام گروه خالی است");
        page.addProperty("title", name);
        page.addProperty("text", r.param("description", ""));
        JsonObject type = store.find("page_types", "type_id", r.param("typeId"));
        if (type != null) {
            page.addProperty("type_id", Store.text(type, "type_id"));
            page.addProperty("type_name", Store.text(type, "name"));
            for (JsonElement category : type.getAsJsonArray("categories")) {
                if (Store.text(category.getAsJsonObject(), "category_id").equals(r.param("categoryId"))) {
                    page.addProperty("category_id", r.param("categoryId"));
                    page.addProperty("category_name", Store.text(category.getAsJsonObject(), "name"));
                }
            }
        }
        Request.Part image = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (image != null) {
            String path = "/file/pic/pages/" + pageId + "_" + image.fileName;
            store.putFile(path.substring(1), image.data);
            page.addProperty("image_path", path);
        }
        List<String> managers = ids(r.param("managers")), members = ids(r.param("members"));
        if (!managers.isEmpty()) {
            store.remove("page_members", "page_id", pageId);
            for (String id : managers) addMember(pageId, id, true);
            for (String id : members) if (!managers.contains(id)) addMember(pageId, id, false);
        }
        return Reply.ok();
    }

    private static List<String> ids(String json) {
        List<String> ids = new ArrayList<>();
        if (json != null && json.trim().startsWith("["))
            for (JsonElement id : JsonParser.parseString(json).getAsJsonArray()) if (!id.isJsonNull()) ids.add(id.getAsString());
        return ids;
    }

    /** pageId; an admin deletes the page with its members, requests and invitations; answers ServerResponseToDeletePage {resultStatus, result}. */
    private Object deletePage(Request r) {
        String pageId = r.param("pageId");
        boolean allowed = store.find("pages", "page_id", pageId) != null && isAdmin(pageId, me(r));
        if (allowed) {
            store.remove("pages", "page_id", pageId);
            store.remove("page_members", "page_id", pageId);
            store.remove("page_requests", "page_id", pageId);
            store.remove("page_invites", "page_id", pageId);
        }
        Map<String, Object> body = Reply.ok();
        body.put("result", allowed);
        return body;
    }

    private static final String[] PERMISSIONS = {"wall_show", "page_privacy", "reg_method", "reg_start_date", "reg_end_date"};

    /** pageId; answers ServerResponsToGetPagePermissions {resultStatus, result: PagePermission}. */
    private Object permissions(Request r) {
        JsonObject page = store.find("pages", "page_id", r.param("pageId"));
        if (page == null) return Reply.status(404, "گروه پیدا نشد");
        JsonObject permission = new JsonObject();
        permission.addProperty("wall_show", page.has("wall_show") ? Store.text(page, "wall_show") : "1");
        permission.addProperty("page_privacy", page.has("page_privacy") ? Store.text(page, "page_privacy") : "1");
        permission.addProperty("reg_method", page.has("reg_method") ? Store.text(page, "reg_method") : "0");
        for (String field : new String[]{"reg_start_date", "reg_end_date"})
            if (Store.text(page, field) != null && !Store.text(page, field).isEmpty()) permission.addProperty(field, Store.text(page, field));
        Map<String, Object> body = Reply.ok();
        body.put("result", permission);
        return body;
    }

    /** pageId, showInWall, privacy, regMethod, regStartDate, regEndDate; an admin's change; answers ServerResponseToEditPage {resultStatus, result}. */
    private Object editPermissions(Request r) {
        String pageId = r.param("pageId");
        JsonObject page = store.find("pages", "page_id", pageId);
        boolean allowed = page != null && isAdmin(pageId, me(r));
        if (allowed) {
            String[] sent = {r.param("showInWall"), r.param("privacy"), r.param("regMethod"), r.param("regStartDate"), r.param("regEndDate")};
            for (int i = 0; i < PERMISSIONS.length; i++) if (sent[i] != null) page.addProperty(PERMISSIONS[i], sent[i]);
        }
        Map<String, Object> body = Reply.ok();
        body.put("result", allowed);
        return body;
    }

    /**
     * page_id, user_id; a page open to all (reg_method "0") takes the user in (action "submit"), one that needs the
     * admin's approval keeps a request (action "request"); answers ServerResponseV3 {resultStatus, result, action}.
     */
    private Object join(Request r) {
        String pageId = r.param("page_id"), userId = me(r);
        JsonObject page = store.find("pages", "page_id", pageId);
        if (page == null || userId == null) return Reply.status(404, "گروه پیدا نشد");
        String method = page.has("reg_method") ? Store.text(page, "reg_method") : "0";
        boolean invited = false;
        for (JsonObject invite : store.where("page_invites", "page_id", pageId)) invited |= userId.equals(Store.text(invite, "user_id"));
        if (method.equals("2") && !invited) return Reply.status(403, "عضویت در این گروه فقط با دعوتنامه است");
        Map<String, Object> body = Reply.ok();
        body.put("result", !isMember(pageId, userId));
        if (isMember(pageId, userId)) return body;
        if (method.equals("1") && !invited) {
            JsonObject request = new JsonObject();
            request.addProperty("page_id", pageId);
            request.addProperty("user_id", userId);
            store.add("page_requests", "signup_id", request);
            body.put("action", "request");
        } else {
            addMember(pageId, userId, false);
            body.put("action", "submit");
        }
        return body;
    }

    /** page_id, user_id (a list as text, "[2, 3]"); invites those not yet members; answers ServerResponseV3 {resultStatus, result}. */
    private Object invite(Request r) {
        String pageId = r.param("page_id");
        if (store.find("pages", "page_id", pageId) == null) return Reply.status(404, "گروه پیدا نشد");
        boolean done = false;
        for (String id : r.param("user_id", "").replace("[", "").replace("]", "").split(",")) {
            String userId = id.trim();
            if (userId.isEmpty() || store.user(userId) == null || isMember(pageId, userId)) continue;
            JsonObject invite = new JsonObject();
            invite.addProperty("page_id", pageId);
            invite.addProperty("user_id", userId);
            store.table("page_invites").add(invite);
            done = true;
        }
        Map<String, Object> body = Reply.ok();
        body.put("result", done);
        return body;
    }

    /** pageid, page (from 1), module; answers Posts {resultStatus, feeds: [Post]} (newest first, ten a page) with the page as custom_data_cache. */
    private Object pageFeeds(Request r) {
        String pageId = r.param("pageid");
        JsonObject page = store.find("pages", "page_id", pageId);
        if (page == null) return Reply.status(404, "گروه پیدا نشد");
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonObject post : store.where("posts", "parent_user_id", pageId)) {
            if (!"1".equals(Store.text(post, "onPage"))) continue;
            JsonObject view = post.deepCopy();
            JsonObject custom = new JsonObject();
            custom.addProperty("title", Store.text(page, "title"));
            view.add("custom_data_cache", custom);
            feeds.add(0, view);
        }
        int page1 = 1;
        try {
            page1 = Math.max(1, Integer.parseInt(r.param("page", "1")));
        } catch (NumberFormatException ignored) {
        }
        int from = Math.min(feeds.size(), (page1 - 1) * 10), to = Math.min(feeds.size(), from + 10);
        Map<String, Object> body = Reply.ok();
        body.put("feeds", feeds.subList(from, to));
        return body;
    }

    /**
     * page/joinedpages, page/all (the pages open to everyone: page_privacy "1" or unset), page/invitedpages and
     * page/mypages (the pages a user made: userId, else the signed-in user); answers Pages {resultStatus, pages:
     * [Page]}.
     */
    private Object pageList(Request r, String which) {
        String me = me(r);
        if (me == null) return Reply.status(401, "ابتدا وارد شوید");
        String owner = r.param("userId", me);
        List<JsonObject> pages = new ArrayList<>();
        for (JsonObject page : store.table("pages")) {
            String pageId = Store.text(page, "page_id");
            boolean shown;
            if (which.equals("joined")) shown = isMember(pageId, me);
            else if (which.equals("created")) shown = owner.equals(Store.text(page, "user_id"));
            else if (which.equals("all")) shown = !page.has("page_privacy") || "1".equals(Store.text(page, "page_privacy"));
            else {
                shown = false;
                for (JsonObject invite : store.where("page_invites", "page_id", pageId)) shown |= me.equals(Store.text(invite, "user_id"));
                shown &= !isMember(pageId, me);
            }
            if (!shown) continue;
            JsonObject view = page.deepCopy();
            view.addProperty("member_count", store.where("page_members", "page_id", pageId).size());
            pages.add(view);
        }
        Map<String, Object> body = Reply.ok();
        body.put("pages", pages);
        return body;
    }

    /**
     * feed/get-for-notif (typeid, itemid) and feed/get (typeId, itemId): the post a notification is about - the
     * FeedHandler "posts" row with that item_id, of the type the notification names if there are several; answers
     * Posts {resultStatus, Items: [Post]}.
     */
    private Object notifiedPost(Request r, String typeParam, String itemParam) {
        String type = r.param(typeParam, "");
        JsonObject found = null;
        for (JsonObject post : store.where("posts", "item_id", r.param(itemParam))) {
            String postType = Store.text(post, "type_id");
            if (found == null || postType != null && type.endsWith(postType)) found = post;
        }
        if (found == null) return Reply.status(404, "آیتمی یافت نشد");
        List<JsonObject> items = new ArrayList<>();
        items.add(found);
        Map<String, Object> body = Reply.ok();
        body.put("Items", items);
        return body;
    }

    /** im/room-members/typeid_page/roomid_(page id): a page's members; answers members {resultStatus, members: [member]}. */
    private Object pageMembers(Request r) {
        if (!"page".equals(r.param("typeid"))) return Reply.status(404, "فقط اعضای گروه ها");
        if (store.find("pages", "page_id", r.param("roomid")) == null) return Reply.status(404, "گروه پیدا نشد");
        List<JsonObject> members = new ArrayList<>();
        for (JsonObject member : store.where("page_members", "page_id", r.param("roomid"))) {
            JsonObject user = store.user(Store.text(member, "user_id"));
            if (user != null) members.add(store.userView(user, r.base()));
        }
        Map<String, Object> body = Reply.ok();
        body.put("members", members);
        return body;
    }
}
