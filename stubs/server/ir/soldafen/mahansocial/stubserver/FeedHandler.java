/*
 * Stand-in for the organisation's server (test scope only): the feed part - the home feed and publishing a post.
 * Each answer has the JSON shape of the app model that parses it (named at each action).
 *
 * What the app sends is kept in the store: table "posts" (Post rows: feed_id, item_id, type_id, user_id,
 * full_name, user_image, content, feed_content, privacy, onPage, parent_user_id, time_stamp, feed_total_like,
 * total_comment, score_average, score_count, thanks, LOCAL_ID; shared with the content and profile parts),
 * "comments" (Comment rows: comment_id, type_id, item_id, parent_id, user_id, full_name, text, time_stamp,
 * total_like), and one row per user and post in "likes", "comment_likes", "follows", "dones", "reminders",
 * "scores", "blocked_feeds", "feed_blocked_users", "reports". A post published through feed/insert is returned by a
 * later feed/home, which answers each post as the asking user sees it (feed_is_liked_b, is_followed, is_done,
 * is_reminded, remind_date) and leaves out what the user hid. Reference data (start data): "thanks_types"
 * (Thanks: type_id, type_name, type_image), "report_reasons" (ReportReason: report_id, message), "labels"
 * (Label: label_id, label_title), "keywords" (Keyword: keyword_id, keyword_title).
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class FeedHandler implements RouteTable.Handler {

    private static final String FEED = "clientapi/feed/";

    private Store store;

    @Override
    public void register(RouteTable t) {
        store = t.store();
        t.on(FEED + "home", this::home);
        t.on(FEED + "insert", this::insert);
        t.on(FEED + "comments", this::comments);
        t.on(FEED + "comment/add", this::addComment);
        t.on(FEED + "like/add", r -> like(r, true));
        t.on(FEED + "like/remove", r -> like(r, false));
        t.on(FEED + "comment/like/add", r -> likeComment(r, true));
        t.on(FEED + "comment/like/remove", r -> likeComment(r, false));
        t.on(FEED + "comment/delete", this::deleteComment);
        t.on(FEED + "delete", this::deletePost);
        t.on("clientapi/thanks/get", this::thanksTypes);
        t.on("clientapi/thanks/add", this::addThanks);
        t.on(FEED + "add-score", this::addScore);
        t.on(FEED + "add-follow", r -> mark(r, "follows", "feedId", true));
        t.on(FEED + "remove-follow", r -> mark(r, "follows", "feedId", false));
        t.on(FEED + "add-done", r -> mark(r, "dones", "feedId", true));
        t.on(FEED + "remove-done", r -> mark(r, "dones", "feedId", false));
        t.on(FEED + "add-reminder", r -> mark(r, "reminders", "feedId", true));
        t.on(FEED + "remove-reminder", r -> mark(r, "reminders", "feedId", false));
        t.on(FEED + "block-feed", r -> mark(r, "blocked_feeds", "feedId", true));
        t.on(FEED + "unblock-feed", r -> mark(r, "blocked_feeds", "feedId", false));
        t.on(FEED + "block-user", r -> mark(r, "feed_blocked_users", "userId", true));
        t.on(FEED + "unblock-user", r -> mark(r, "feed_blocked_users", "userId", false));
        t.on(FEED + "report-reasons", this::reportReasons);
        t.on(FEED + "add-report", this::addReport);
        t.on(FEED + "get-labels", r -> pick(r, "labels", "label_title"));
        t.on(FEED + "get-keywords", r -> pick(r, "keywords", "keyword_title"));
        t.on(FEED + "new-keyword", this::newKeyword);
    }

    /** module, feedType, feedSort, page (from 0), limit; answers ServerResponseToGetHomeFeeds {resultStatus, home: [Post]}. */
    private Object home(Request r) {
        String me = r.user == null ? "" : Store.text(r.user, "user_id");
        List<JsonObject> feeds = new ArrayList<>();
        for (JsonObject row : store.table("posts")) {
            if (mine("blocked_feeds", me, Store.text(row, "feed_id")) != null
                    || mine("feed_blocked_users", me, Store.text(row, "user_id")) != null) continue;
            JsonObject post = row.deepCopy();
            post.addProperty("feed_is_liked_b", likeOf(me, Store.text(row, "type_id"), Store.text(row, "item_id")) != null);
            post.addProperty("is_followed", mine("follows", me, Store.text(row, "feed_id")) == null ? 0 : 1);
            post.addProperty("is_done", mine("dones", me, Store.text(row, "feed_id")) == null ? 0 : 1);
            JsonObject reminder = mine("reminders", me, Store.text(row, "feed_id"));
            post.addProperty("is_reminded", reminder == null ? 0 : 1);
            post.addProperty("remind_date", reminder == null ? "0" : Store.text(reminder, "date"));
            feeds.add(post);
        }
        Collections.reverse(feeds);
        String type = r.param("module", "");
        if (!type.isEmpty()) feeds.removeIf(row -> !type.equals(Store.text(row, "type_id")));
        int page = parse(r.param("page"), 0), limit = parse(r.param("limit"), 10);
        int from = Math.min(feeds.size(), page * limit), to = Math.min(feeds.size(), from + limit);
        Map<String, Object> body = Reply.ok();
        body.put("home", feeds.subList(from, to));
        return body;
    }

    /** privacy, content, onpage, parent_id, private_key, type; answers ServerResponseForPublishNewPost {resultStatus, feed: Post}. */
    private Object insert(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String content = r.param("content", "").trim();
        if (content.isEmpty() && r.files.isEmpty()) return Reply.status(400, "متن پست خالی است");
        JsonObject post = new JsonObject();
        String userId = Store.text(r.user, "user_id");
        post.addProperty("user_id", userId);
        post.addProperty("full_name", Store.text(r.user, "full_name"));
        post.addProperty("content", content);
        post.addProperty("feed_content", content);
        post.addProperty("type_id", r.param("type", "status"));
        post.addProperty("privacy", r.param("privacy", "0"));
        post.addProperty("onPage", r.param("onpage", "0"));
        post.addProperty("parent_user_id", r.param("parent_id", "0").equals("0") ? userId : r.param("parent_id"));
        post.addProperty("LOCAL_ID", r.param("private_key"));
        post.addProperty("time_stamp", String.valueOf(store.now()));
        post.addProperty("feed_total_like", "0");
        post.addProperty("total_comment", "0");
        post.addProperty("feed_title", r.param("title", ""));
        store.add("posts", "feed_id", post);
        String itemId = Store.text(post, "feed_id");
        post.addProperty("item_id", itemId);
        if ("blog".equals(Store.text(post, "type_id"))) post.addProperty("blog_id", itemId);
        String file = "";
        for (Map.Entry<String, Request.Part> part : r.files.entrySet()) {
            String path = "feed/" + itemId + "/" + part.getValue().fileName;
            store.putFile(path, part.getValue().data);
            file = r.base() + "/file/" + path;
        }
        media(post, file);
        Map<String, Object> body = Reply.ok();
        body.put("feed", post);
        return body;
    }

    /** A photo, video or voice post also joins the owner's "photos" / "videos" / "voices" list (Photo, Video, Voice). */
    private void media(JsonObject post, String file) {
        String type = Store.text(post, "type_id"), title = Store.text(post, "feed_title");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Store.text(post, "user_id"));
        row.addProperty("title", title.isEmpty() ? Store.text(post, "content") : title);
        if ("photo".equals(type)) {
            row.addProperty("photo_id", Store.text(post, "item_id"));
            row.addProperty("destination", file);
            store.table("photos").add(row);
        } else if ("video".equals(type)) {
            row.addProperty("video_id", Store.text(post, "item_id"));
            row.addProperty("image_path", file);
            store.table("videos").add(row);
        } else if ("voice".equals(type)) {
            row.addProperty("song_id", Store.text(post, "item_id"));
            row.addProperty("song_path", file);
            store.table("voices").add(row);
        }
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    /** feed/comments/typeid_T/itemid_I/page_P (from 0, ten a page); answers Comments {resultStatus, comments: [Comment]}. */
    private Object comments(Request r) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : store.where("comments", "item_id", r.param("itemid")))
            if (r.param("typeid", "").equals(Store.text(comment, "type_id"))) comments.add(comment);
        int page = parse(r.param("page"), 0);
        int from = Math.min(comments.size(), page * 10), to = Math.min(comments.size(), from + 10);
        Map<String, Object> body = Reply.ok();
        body.put("comments", comments.subList(from, to));
        return body;
    }

    /** typeid, itemid, parent_id (a reply's comment, else the post's), feed_id, content; answers ServerResponse {resultStatus}. */
    private Object addComment(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String content = r.param("content", "").trim();
        if (content.isEmpty()) return Reply.status(400, "متن نظر خالی است");
        JsonObject comment = new JsonObject();
        comment.addProperty("type_id", r.param("typeid"));
        comment.addProperty("item_id", r.param("itemid"));
        comment.addProperty("feed_id", r.param("feed_id"));
        comment.addProperty("parent_id", r.param("parent_id", "0"));
        comment.addProperty("user_id", Store.text(r.user, "user_id"));
        comment.addProperty("full_name", Store.text(r.user, "full_name"));
        comment.addProperty("text", content);
        comment.addProperty("time_stamp", String.valueOf(store.now()));
        comment.addProperty("total_like", "0");
        store.add("comments", "comment_id", comment);
        JsonObject post = store.find("posts", "feed_id", r.param("feed_id"));
        if (post != null)
            post.addProperty("total_comment", String.valueOf(parse(Store.text(post, "total_comment"), 0) + 1));
        return Reply.ok();
    }

    /** The asking user's row of a per-user table for one post (feed_id) or user (user). */
    private JsonObject mine(String table, String me, String key) {
        for (JsonObject row : store.where(table, "key", key)) if (me.equals(Store.text(row, "user_id"))) return row;
        return null;
    }

    private JsonObject likeOf(String me, String typeId, String itemId) {
        for (JsonObject row : store.where("likes", "item_id", itemId))
            if (me.equals(Store.text(row, "user_id")) && typeId.equals(Store.text(row, "type_id"))) return row;
        return null;
    }

    private JsonObject postOf(String typeId, String itemId) {
        for (JsonObject post : store.where("posts", "item_id", itemId))
            if (typeId.equals(Store.text(post, "type_id"))) return post;
        return null;
    }

    private static void count(JsonObject row, String field, int by) {
        if (row != null) row.addProperty(field, String.valueOf(Math.max(0, parse(Store.text(row, field), 0) + by)));
    }

    private static Map<String, Object> result(Object value) {
        Map<String, Object> body = Reply.ok();
        body.put("result", String.valueOf(value));
        return body;
    }

    /** typeid, itemid; answers ServerResponse {resultStatus}; the post's feed_total_like follows. */
    private Object like(Request r, boolean add) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String me = Store.text(r.user, "user_id"), typeId = r.param("typeid", ""), itemId = r.param("itemid", "");
        JsonObject like = likeOf(me, typeId, itemId);
        if (add == (like != null)) return Reply.ok();
        if (add) {
            JsonObject row = new JsonObject();
            row.addProperty("type_id", typeId);
            row.addProperty("item_id", itemId);
            row.addProperty("user_id", me);
            row.addProperty("full_name", Store.text(r.user, "full_name"));
            store.table("likes").add(row);
        } else {
            store.table("likes").remove(like);
        }
        count(postOf(typeId, itemId), "feed_total_like", add ? 1 : -1);
        return Reply.ok();
    }

    /** comment_id; answers ServerResponse {resultStatus}; the comment's total_like follows. */
    private Object likeComment(Request r, boolean add) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject comment = store.find("comments", "comment_id", r.param("comment_id"));
        if (comment == null) return Reply.status(404, "نظر پیدا نشد");
        JsonObject like = mine("comment_likes", Store.text(r.user, "user_id"), r.param("comment_id"));
        if (add == (like != null)) return Reply.ok();
        if (add) store.table("comment_likes").add(keyRow(r, r.param("comment_id")));
        else store.table("comment_likes").remove(like);
        count(comment, "total_like", add ? 1 : -1);
        return Reply.ok();
    }

    private static JsonObject keyRow(Request r, String key) {
        JsonObject row = new JsonObject();
        row.addProperty("key", key);
        row.addProperty("user_id", Store.text(r.user, "user_id"));
        return row;
    }

    /** typeid, feed_id, comment_id; only the writer deletes a comment; answers ServerResponse {resultStatus}. */
    private Object deleteComment(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject comment = store.find("comments", "comment_id", r.param("comment_id"));
        if (comment == null) return Reply.status(404, "نظر پیدا نشد");
        if (!Store.text(r.user, "user_id").equals(Store.text(comment, "user_id")))
            return Reply.status(403, "فقط نویسنده نظر می تواند آن را حذف کند");
        store.table("comments").remove(comment);
        count(store.find("posts", "feed_id", Store.text(comment, "feed_id")), "total_comment", -1);
        return Reply.ok();
    }

    /** feed_id, typeid, itemid; only the author deletes a post; answers ServerResponse {resultStatus}. */
    private Object deletePost(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject post = store.find("posts", "feed_id", r.param("feed_id"));
        if (post == null) return Reply.status(404, "پست پیدا نشد");
        if (!Store.text(r.user, "user_id").equals(Store.text(post, "user_id")))
            return Reply.status(403, "فقط نویسنده پست می تواند آن را حذف کند");
        store.table("posts").remove(post);
        store.table("comments").removeIf(c -> Store.text(post, "feed_id").equals(Store.text(c, "feed_id")));
        return Reply.ok();
    }

    /** Answers ThanksItems {resultStatus, thanks: [Thanks]}: the kinds of thanks (start data "thanks_types"). */
    private Object thanksTypes(Request r) {
        Map<String, Object> body = Reply.ok();
        body.put("thanks", store.table("thanks_types"));
        return body;
    }

    /** typeId (kind of thanks), feedId, statusInfo; the thanks joins the post's list; answers NewFeatureServerResponse. */
    private Object addThanks(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject post = store.find("posts", "feed_id", r.param("feedId"));
        JsonObject kind = store.find("thanks_types", "type_id", r.param("typeId"));
        if (post == null || kind == null) return Reply.status(404, "پست یا نوع تشکر پیدا نشد");
        JsonObject thanks = kind.deepCopy();
        thanks.addProperty("thanks_feed_id", r.param("feedId"));
        thanks.addProperty("full_name", Store.text(r.user, "full_name"));
        thanks.addProperty("user_id", Store.text(r.user, "user_id"));
        thanks.addProperty("text", r.param("statusInfo", ""));
        store.add("thanks", "thanks_id", thanks);
        if (!post.has("thanks")) post.add("thanks", new com.google.gson.JsonArray());
        post.getAsJsonArray("thanks").add(thanks);
        return result(true);
    }

    /** feedId, score (one vote a user, a new one replaces it); answers ScoreResponse {resultStatus, score: {average, count}}. */
    private Object addScore(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject post = store.find("posts", "feed_id", r.param("feedId"));
        if (post == null) return Reply.status(404, "پست پیدا نشد");
        int score = parse(r.param("score"), 0);
        if (score < 1 || score > 10) return Reply.status(400, "امتیاز نامعتبر است");
        JsonObject old = mine("scores", Store.text(r.user, "user_id"), r.param("feedId"));
        if (old != null) store.table("scores").remove(old);
        JsonObject row = keyRow(r, r.param("feedId"));
        row.addProperty("score", score);
        store.table("scores").add(row);
        List<JsonObject> all = store.where("scores", "key", r.param("feedId"));
        double sum = 0;
        for (JsonObject s : all) sum += s.get("score").getAsInt();
        String average = String.format(java.util.Locale.US, "%.1f", sum / all.size());
        post.addProperty("score_average", Float.parseFloat(average));
        post.addProperty("score_count", all.size());
        Map<String, Object> body = Reply.ok();
        Map<String, Object> s = new java.util.LinkedHashMap<>();
        s.put("average", average);
        s.put("count", all.size());
        body.put("score", s);
        return body;
    }

    /** A per-user mark on a post (feedId) or user (userId): follow, done, reminder (date), hide; answers NewFeatureServerResponse {resultStatus, result "true"}. */
    private Object mark(Request r, String table, String keyParam, boolean set) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String key = r.param(keyParam, "");
        if (key.isEmpty()) return Reply.status(400, "شناسه خالی است");
        JsonObject old = mine(table, Store.text(r.user, "user_id"), key);
        if (old != null) store.table(table).remove(old);
        if (set) {
            JsonObject row = keyRow(r, key);
            row.addProperty("date", r.param("date", ""));
            store.table(table).add(row);
        }
        return result(true);
    }

    /** typeId, itemId; answers ReportReasons {resultStatus, isReport "true" when this user reported it, items: [ReportReason]}. */
    private Object reportReasons(Request r) {
        boolean reported = false;
        String me = r.user == null ? "" : Store.text(r.user, "user_id");
        for (JsonObject row : store.where("reports", "item_id", r.param("itemId")))
            reported |= me.equals(Store.text(row, "user_id")) && r.param("typeId", "").equals(Store.text(row, "type_id"));
        Map<String, Object> body = Reply.ok();
        body.put("isReport", String.valueOf(reported));
        body.put("items", store.table("report_reasons"));
        return body;
    }

    /** reportId, description, typeId, itemId; answers ServerResponseToAddReport {resultStatus, result}. */
    private Object addReport(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        if (store.find("report_reasons", "report_id", r.param("reportId")) == null) return Reply.status(400, "دلیل گزارش نامعتبر است");
        JsonObject row = new JsonObject();
        row.addProperty("user_id", Store.text(r.user, "user_id"));
        row.addProperty("report_id", r.param("reportId"));
        row.addProperty("description", r.param("description", ""));
        row.addProperty("type_id", r.param("typeId"));
        row.addProperty("item_id", r.param("itemId"));
        store.table("reports").add(row);
        return result(true);
    }

    /** input; answers Labels {labels} / Keywords {keywords}: the rows whose title holds the input. */
    private Object pick(Request r, String table, String titleField) {
        String input = r.param("input", "").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.table(table)) if (Store.text(row, titleField).contains(input)) rows.add(row);
        Map<String, Object> body = Reply.ok();
        body.put(table, rows);
        return body;
    }

    /** keyword; adds it to "keywords" (or finds it); answers NewFeatureServerResponse {resultStatus, result: keyword_id}. */
    private Object newKeyword(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String title = r.param("keyword", "").trim();
        if (title.isEmpty()) return Reply.status(400, "کلیدواژه خالی است");
        JsonObject keyword = store.find("keywords", "keyword_title", title);
        if (keyword == null) {
            keyword = new JsonObject();
            keyword.addProperty("keyword_title", title);
            store.add("keywords", "keyword_id", keyword);
        }
        return result(Store.text(keyword, "keyword_id"));
    }
}
