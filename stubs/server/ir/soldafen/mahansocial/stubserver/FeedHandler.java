/*
 * Stand-in for the organisation's server (test scope only): the feed part - the home feed and publishing a post.
 * Each answer has the JSON shape of the app model that parses it (named at each action).
 *
 * What the app sends is kept in the store: table "posts" (Post rows: feed_id, item_id, type_id, user_id,
 * full_name, user_image, content, feed_content, privacy, onPage, parent_user_id, time_stamp, feed_total_like,
 * total_comment, score_average, score_count, thanks, LOCAL_ID; shared with the content and profile parts),
 * "comments" (Comment rows: comment_id, type_id, item_id, parent_id, user_id, full_name, text, time_stamp,
 * total_like), and one row per user and post in "likes", "dislikes", "comment_likes", "follows", "dones", "reminders",
 * "scores", "blocked_feeds", "feed_blocked_users", "reports". feed/insert keeps a post's kind details in its
 * custom_data_cache where the feed and the content part's lists read them, uploads under file/feed/<item>/, and
 * also fills "photos" / "videos" / "voices", "quiz_questions" (their answers numbered in "quiz_answers") and "news". A post published through feed/insert is returned by a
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
        t.on(FEED + "dislike/add", this::dislike);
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
        t.on("clientapi/attachment/upload", this::upload);
        t.on(FEED + "get-blocked-feeds", this::blockedFeeds);
        t.on(FEED + "get-blocked-users", this::blockedUsers);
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

    /**
     * privacy, content, onpage, parent_id, private_key, type and the kind's fields (multipart for photo "image[]",
     * video "video", voice "voice", news "indexPic", poll/quiz "image"); answers ServerResponseForPublishNewPost
     * {resultStatus, feed: Post}, for a video or voice also result: Video / Voice. The kind's details go where the
     * lists read them (see details()).
     */
    private Object insert(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String content = r.param("content", "").trim();
        String shown = content;
        for (String field : new String[]{"question", "title", "url"}) if (shown.isEmpty()) shown = r.param(field, "").trim();
        if (shown.isEmpty() && r.files.isEmpty()) return Reply.status(400, "متن پست خالی است");
        JsonObject post = new JsonObject();
        String userId = Store.text(r.user, "user_id");
        // The app sends a voice note as type "voice"; the feed and the voice list know it as "voice_song".
        String type = r.param("type", "status").equals("voice") ? "voice_song" : r.param("type", "status");
        post.addProperty("user_id", userId);
        post.addProperty("full_name", Store.text(r.user, "full_name"));
        post.addProperty("content", content);
        post.addProperty("feed_content", shown);
        post.addProperty("feed_status", content);
        post.addProperty("type_id", type);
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
        if ("blog".equals(type)) post.addProperty("blog_id", itemId);
        String file = "", fileName = "";
        for (Map.Entry<String, Request.Part> part : r.files.entrySet()) {
            String path = "file/feed/" + itemId + "/" + part.getValue().fileName;
            store.putFile(path, part.getValue().data);
            file = r.base() + "/" + path;
            fileName = part.getValue().fileName;
        }
        details(r, post, file, fileName);
        Map<String, Object> body = Reply.ok();
        body.put("feed", post);
        JsonObject media = media(post, file);
        if (media != null) body.put("result", media);
        return body;
    }

    /**
     * The kind's details in the post's custom_data_cache (FeedCustomData), as the feed and the content lists read
     * them: link (link, title, description, image), photo (feed_image), video / voice (destination, file_name),
     * blog / lesson learned (title, description, category / lessonlearned_category from the start data), poll
     * (poll_id, question, answer [Answer], image_path), quiz (quiz_id, title, description, image_path; its
     * questions become "quiz_questions" rows), event (event_id, title, description, start_time, end_time,
     * location, country, city, address, category_name, invitations: none yet); news also becomes a "news" row (Model.News.News).
     */
    private void details(Request r, JsonObject post, String file, String fileName) {
        String type = Store.text(post, "type_id"), itemId = Store.text(post, "item_id");
        JsonObject custom = new JsonObject();
        post.add("custom_data_cache", custom);
        custom.addProperty("feedId", itemId);
        custom.addProperty("title", r.param("title", ""));
        custom.addProperty("description", r.param("content", ""));
        if ("link".equals(type)) {
            custom.addProperty("link", r.param("url", ""));
            custom.addProperty("description", r.param("description", ""));
            custom.addProperty("image", r.param("image", ""));
        } else if ("photo".equals(type) && !file.isEmpty()) {
            com.google.gson.JsonArray images = new com.google.gson.JsonArray();
            images.add(file);
            post.add("feed_image", images);
        } else if ("video".equals(type) || "voice_song".equals(type)) {
            custom.addProperty("destination", file);
            custom.addProperty("file_name", fileName);
        } else if ("blog".equals(type) || "lessonlearned".equals(type)) {
            boolean blog = "blog".equals(type);
            if (!blog) custom.addProperty("lessonlearned_id", itemId);
            com.google.gson.JsonArray categories = new com.google.gson.JsonArray();
            for (String id : ids(r.param("categories"))) {
                JsonObject category = store.find(blog ? "blog_categories" : "lessonlearned_categories", "category_id", id);
                if (category != null) categories.add(category);
            }
            custom.add(blog ? "category" : "lessonlearned_category", categories);
        } else if ("poll".equals(type)) {
            custom.addProperty("poll_id", itemId);
            custom.addProperty("question", r.param("question", ""));
            post.addProperty("feed_content", r.param("question", ""));
            post.addProperty("feed_info", "نظرسنجی جدید");
            com.google.gson.JsonArray answers = new com.google.gson.JsonArray();
            for (String text : ids(r.param("answers"))) {
                JsonObject answer = new JsonObject();
                answer.addProperty("answer_id", String.valueOf(answers.size() + 1));
                answer.addProperty("poll_id", itemId);
                answer.addProperty("answer", text);
                answer.addProperty("total_votes", "0");
                answer.addProperty("vote_percentage", "0");
                answers.add(answer);
            }
            custom.add("answer", answers);
            if (!file.isEmpty()) custom.addProperty("image_path", file);
        } else if ("quiz".equals(type)) {
            custom.addProperty("quiz_id", itemId);
            if (!file.isEmpty()) custom.addProperty("image_path", file);
            if (r.param("questions") == null) return;
            for (com.google.gson.JsonElement q : com.google.gson.JsonParser.parseString(r.param("questions")).getAsJsonArray()) {
                JsonObject question = new JsonObject();
                question.addProperty("quiz_id", itemId);
                question.addProperty("question_title", Store.text(q.getAsJsonObject(), "question_title"));
                com.google.gson.JsonArray answers = new com.google.gson.JsonArray();
                if (q.getAsJsonObject().has("answers"))
                    for (com.google.gson.JsonElement a : q.getAsJsonObject().getAsJsonArray("answers")) {
                        JsonObject answer = a.getAsJsonObject().deepCopy();
                        answer.remove("answer_id");
                        answers.add(store.add("quiz_answers", "answer_id", answer));
                    }
                question.add("answers", answers);
                store.add("quiz_questions", "question_id", question);
            }
        } else if ("event".equals(type)) {
            custom.addProperty("event_id", itemId);
            post.addProperty("feed_info", "رویداد جدید: " + r.param("title", ""));
            custom.addProperty("start_time", r.param("startDate"));
            custom.addProperty("end_time", r.param("endDate"));
            for (String field : new String[]{"location", "country", "city", "address"}) custom.addProperty(field, r.param(field));
            custom.add("invitations", new com.google.gson.JsonArray());
            JsonObject category = store.find("event_categories", "category_id", r.param("categoryId"));
            if (category != null) custom.addProperty("category_name", Store.text(category, "category_name"));
        } else if ("news".equals(type)) {
            JsonObject news = new JsonObject();
            news.addProperty("user_id", Store.text(post, "user_id"));
            news.addProperty("title", r.param("title", ""));
            news.addProperty("text", r.param("content", ""));
            news.addProperty("source", r.param("source", ""));
            news.addProperty("link", r.param("link", ""));
            news.addProperty("publish_date", r.param("publishDate"));
            news.addProperty("index_picture", file);
            news.addProperty("time_stamp", Store.text(post, "time_stamp"));
            news.addProperty("total_comment", "0");
            news.addProperty("total_like", "0");
            store.add("news", "news_id", news);
            post.addProperty("index_picture", file);
            post.addProperty("news_title", r.param("title", ""));
            post.addProperty("news_text", r.param("content", ""));
            post.addProperty("news_source", r.param("source", ""));
            post.addProperty("news_link", r.param("link", ""));
            post.addProperty("news_id", Store.text(news, "news_id"));
        }
    }

    /** The values of a JSON list the app sends as one field ("[\"3\",\"7\"]"); none for null or "". */
    private static List<String> ids(String json) {
        List<String> values = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return values;
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(json).getAsJsonArray()) values.add(e.getAsString());
        return values;
    }

    /** A photo, video or voice post also joins the owner's "photos" / "videos" / "voices" list (Photo, Video, Voice); returns that row. */
    private JsonObject media(JsonObject post, String file) {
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
        } else if ("voice_song".equals(type)) {
            row.addProperty("song_id", Store.text(post, "item_id"));
            row.addProperty("song_path", file);
            store.table("voices").add(row);
        } else {
            return null;
        }
        return row;
    }

    private static int parse(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return fallback;
        }
    }

    /**
     * feed/comments/typeid_T/itemid_I/page_P (P: how many comments the app holds; it merges what comes by id);
     * answers Comments {resultStatus, comments: [Comment]}: the first P + 10 top-level comments, each with its
     * replies under children {comments: [Comment]}, as the reply thread and the knowledge base read them.
     */
    private Object comments(Request r) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : store.where("comments", "item_id", r.param("itemid")))
            if (r.param("typeid", "").equals(Store.text(comment, "type_id"))) comments.add(comment);
        List<JsonObject> thread = thread(comments, "0");
        Map<String, Object> body = Reply.ok();
        body.put("comments", thread.subList(0, Math.min(thread.size(), parse(r.param("page"), 0) + 10)));
        return body;
    }

    /** Copies of the comments under parent, each with its own replies under children. */
    private static List<JsonObject> thread(List<JsonObject> comments, String parent) {
        List<JsonObject> thread = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (!parent.equals(Store.text(comment, "parent_id"))) continue;
            JsonObject copy = comment.deepCopy(), children = new JsonObject();
            children.add("comments", Reply.GSON.toJsonTree(thread(comments, Store.text(comment, "comment_id"))));
            copy.add("children", children);
            thread.add(copy);
        }
        return thread;
    }

    /** typeid, itemid, parent_id (a reply's comment, else the post's), feed_id, content, mentions[i] (user ids, kept as Mention), files[i] (uploaded file ids); answers ServerResponse {resultStatus, comment_id}. */
    private Object addComment(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String content = r.param("content", "").trim();
        if (content.isEmpty()) return Reply.status(400, "متن نظر خالی است");
        JsonObject comment = new JsonObject(), post = store.find("posts", "feed_id", r.param("feed_id"));
        comment.addProperty("type_id", r.param("typeid"));
        comment.addProperty("item_id", r.param("itemid"));
        comment.addProperty("feed_id", r.param("feed_id"));
        // A comment on the post itself comes with the post's parent_user_id as its parent: it is a top-level one.
        String parent = r.param("parent_id", "0");
        comment.addProperty("parent_id", post != null && parent.equals(Store.text(post, "parent_user_id")) ? "0" : parent);
        comment.addProperty("user_id", Store.text(r.user, "user_id"));
        comment.addProperty("full_name", Store.text(r.user, "full_name"));
        comment.addProperty("text", content);
        comment.addProperty("time_stamp", String.valueOf(store.now()));
        comment.addProperty("total_like", "0");
        com.google.gson.JsonArray mentions = new com.google.gson.JsonArray();
        for (int i = 0; r.param("mentions[" + i + "]") != null; i++) {
            JsonObject user = store.user(r.param("mentions[" + i + "]"));
            if (user == null) continue;
            JsonObject mention = new JsonObject();
            mention.addProperty("user_id", Store.text(user, "user_id"));
            mention.addProperty("full_name", Store.text(user, "full_name"));
            mentions.add(mention);
        }
        comment.add("mentions", mentions);
        com.google.gson.JsonArray files = new com.google.gson.JsonArray();
        for (int i = 0; r.param("files[" + i + "]") != null; i++) {
            JsonObject file = store.find("private_files", "file_id", r.param("files[" + i + "]"));
            if (file != null) files.add(file);
        }
        comment.add("files", files);
        store.add("comments", "comment_id", comment);
        if (post != null)
            post.addProperty("total_comment", String.valueOf(parse(Store.text(post, "total_comment"), 0) + 1));
        Map<String, Object> body = Reply.ok();
        body.put("comment_id", Store.text(comment, "comment_id"));
        return body;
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

    /** itemid, typeid; one "dislikes" row a user and post, the post's feed_total_dislike follows; answers NewFeatureServerResponse {resultStatus, result "true"}. */
    private Object dislike(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String me = Store.text(r.user, "user_id"), typeId = r.param("typeid", ""), itemId = r.param("itemid", "");
        JsonObject post = postOf(typeId, itemId);
        if (post == null) return Reply.status(404, "پست پیدا نشد");
        for (JsonObject row : store.where("dislikes", "item_id", itemId))
            if (me.equals(Store.text(row, "user_id")) && typeId.equals(Store.text(row, "type_id"))) return result(true);
        JsonObject row = new JsonObject();
        row.addProperty("type_id", typeId);
        row.addProperty("item_id", itemId);
        row.addProperty("user_id", me);
        store.table("dislikes").add(row);
        count(post, "feed_total_dislike", 1);
        return result(true);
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

    /**
     * UPLOAD (multipart "file") [type=privatefile, typeId, itemId]; answers {resultStatus, result: file_id}. The file is
     * kept under file/attachment/<file_id>/ and as a "private_files" row (AgendaFile / Files: file_id, filename,
     * file_name, file_size, item_type, item_id, path) that a comment (files[i]) or the item's file list names.
     */
    private Object upload(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        Request.Part part = r.files.get("file");
        if (part == null) return Reply.status(400, "فایلی ارسال نشد");
        JsonObject file = new JsonObject();
        file.addProperty("filename", part.fileName);
        file.addProperty("file_name", part.fileName);
        file.addProperty("file_size", String.valueOf(part.data.length));
        file.addProperty("item_type", r.param("typeId", ""));
        file.addProperty("item_id", r.param("itemId", ""));
        file.addProperty("user_id", Store.text(r.user, "user_id"));
        file.addProperty("date", String.valueOf(store.now()));
        store.add("private_files", "file_id", file);
        String path = "file/attachment/" + Store.text(file, "file_id") + "/" + part.fileName;
        store.putFile(path, part.data);
        file.addProperty("path", r.base() + "/" + path);
        return result(Store.text(file, "file_id"));
    }

    /** userId; answers Posts {resultStatus, Items: [Post]}: the posts the asking user hid. */
    private Object blockedFeeds(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject row : store.where("blocked_feeds", "user_id", Store.text(r.user, "user_id"))) {
            JsonObject post = store.find("posts", "feed_id", Store.text(row, "key"));
            if (post != null) posts.add(post);
        }
        Map<String, Object> body = Reply.ok();
        body.put("Items", posts);
        return body;
    }

    /** userId; answers ResponseFilteredUsersList {resultStatus, Items: [User with other_user_id]}: the users whose posts the asking user hid. */
    private Object blockedUsers(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject row : store.where("feed_blocked_users", "user_id", Store.text(r.user, "user_id"))) {
            JsonObject user = store.user(Store.text(row, "key"));
            if (user == null) continue;
            JsonObject shown = store.userView(user, r.base());
            shown.addProperty("other_user_id", Store.text(row, "key"));
            users.add(shown);
        }
        Map<String, Object> body = Reply.ok();
        body.put("Items", users);
        return body;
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
