/*
 * Stand-in for the organisation's server (test scope only): the feed part - the home feed and publishing a post.
 * Each answer has the JSON shape of the app model that parses it (named at each action).
 *
 * What the app sends is kept in the store: table "feeds" (Post rows: feed_id, item_id, type_id, user_id,
 * full_name, user_image, content, privacy, onPage, parent_user_id, time_stamp, feed_total_like, total_comment,
 * LOCAL_ID), "comments" (Comment rows: comment_id, type_id, item_id, parent_id, user_id, full_name, text,
 * time_stamp, total_like). A post published through feed/insert is returned by a later feed/home.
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
    }

    /** module, feedType, feedSort, page (from 0), limit; answers ServerResponseToGetHomeFeeds {resultStatus, home: [Post]}. */
    private Object home(Request r) {
        List<JsonObject> feeds = new ArrayList<>(store.table("feeds"));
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
        post.addProperty("type_id", r.param("type", "status"));
        post.addProperty("privacy", r.param("privacy", "0"));
        post.addProperty("onPage", r.param("onpage", "0"));
        post.addProperty("parent_user_id", r.param("parent_id", "0").equals("0") ? userId : r.param("parent_id"));
        post.addProperty("LOCAL_ID", r.param("private_key"));
        post.addProperty("time_stamp", String.valueOf(store.now() / 1000));
        post.addProperty("feed_total_like", "0");
        post.addProperty("total_comment", "0");
        store.add("feeds", "feed_id", post);
        post.addProperty("item_id", Store.text(post, "feed_id"));
        Map<String, Object> body = Reply.ok();
        body.put("feed", post);
        return body;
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
        comment.addProperty("time_stamp", String.valueOf(store.now() / 1000));
        comment.addProperty("total_like", "0");
        store.add("comments", "comment_id", comment);
        JsonObject post = store.find("feeds", "feed_id", r.param("feed_id"));
        if (post != null)
            post.addProperty("total_comment", String.valueOf(parse(Store.text(post, "total_comment"), 0) + 1));
        return Reply.ok();
    }
}
