/*
 * Stand-in for the organisation's server (test scope only): the content part - blogs, polls, quizzes, events and
 * lessons learned (clientapi/blog|poll|quiz|event|lesson-learned/...), news (NEWS_URL, clientapi/news with
 * action list/get/edit/delete) and the knowledge base (METHOD_URL kb.getKnowLedgeList, kb.getAddItemAccess,
 * kb.getKnowledgeTree, video.delete, voice.delete, lessonlearned.delete). Each answer has the JSON shape of the
 * app's models, named at each action.
 *
 * Blogs, polls, quizzes, events and lessons learned are posts (Model.Post) of the shared table "posts", which
 * the composer (clientapi/feed/insert, feed part) fills; a post's type_id tells them apart ("blog", "poll",
 * "quiz", "event", "lessonlearned"), its item_id is the blog/poll/quiz/event/lesson id, and the kind's details
 * sit in custom_data_cache (FeedCustomData: title, description, answer [Poll.Model.Answer] ...). Kept here too:
 * "poll_votes" (poll_id, answer_id, user_id, full_name, user_image, answer, time_stamp), "quiz_questions"
 * (quiz_id, question_id, question_title, answers [QuizAnswer with is_correct]), "quiz_results" (quiz_id,
 * user_id, percentage), "news" (Model.News.News rows); the knowledge base lists the video, voice and
 * lesson-learned posts (as KBObject rows). The reference data of the start data: "blog_categories",
 * "lessonlearned_categories", "event_categories", "kb_tree" (Tree rows: text, label_id, label_parent_id, items),
 * "kb_access" (KBAccess).
 * Suggestions (pishnahad/api/*, read through DOMParser / HttpsClient): "pishnahads" (serverResponsePishnahad rows),
 * "pishnahad_files", "pishnahad_evaluations", and from the start data "pishnahad_announcements" (Announcement),
 * "pishnahad_committees" (Committee). The people offered on the suggestion form (GET_SUGGESTIONS) are the
 * users: the user's "friends" (ProfileHandler's table) and the other users.
 */
package ir.soldafen.mahansocial.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContentHandler implements RouteTable.Handler {

    private static final String API = "clientapi/";

    private Store store;

    @Override
    public void register(RouteTable t) {
        store = t.store();
        t.on(API + "blog/feed-list", r -> feedList(r, "blog"));
        t.on(API + "blog/get-categories", r -> categories(r, "blog_categories"));
        t.on(API + "blog/delete", r -> deletePost(r, "blog", "blogId", false));
        t.on(API + "blog/edit", r -> editPost(r, "blog", "blogId"));
        t.on(API + "poll/feed-list", r -> feedList(r, "poll"));
        t.on(API + "poll/delete", r -> deletePost(r, "poll", "pollId", false));
        t.on(API + "poll/edit", this::editPoll);
        t.on(API + "poll/add-vote", this::addVote);
        t.on(API + "poll/get-votes", this::votes);
        t.on(API + "lesson-learned/feed-list", r -> feedList(r, "lessonlearned"));
        t.on(API + "lesson-learned/get-categories", r -> categories(r, "lessonlearned_categories"));
        t.on(API + "lesson-learned/delete", r -> deletePost(r, "lessonlearned", "lessonLearnedId", false));
        t.on(API + "lesson-learned/edit", r -> editPost(r, "lessonlearned", "lessonLearnedId"));
        t.on(API + "event/feed-list", r -> feedList(r, "event"));
        t.on(API + "event/get-categories", r -> categories(r, "event_categories"));
        t.on(API + "event/delete", r -> deletePost(r, "event", "eventId", true));
        t.on(API + "event/edit", this::editEvent);
        t.on(API + "quiz/feed-list", r -> feedList(r, "quiz"));
        t.on(API + "quiz/get-questions", this::quizQuestions);
        t.on(API + "quiz/answer-quiz", this::answerQuiz);
        t.on(API + "quiz/get-results", this::quizResults);
        t.on(API + "feed/likes", this::likeList);
        t.on(API + "news#list", this::newsList);
        t.on(API + "news#get", this::news);
        t.on(API + "news#edit", this::editNews);
        t.on(API + "news#delete", this::deleteNews);
        t.method("kb.getKnowLedgeList", this::kbList);
        t.method("kb.getAddItemAccess", r -> output(store.setting("kb_access")));
        t.method("kb.getKnowledgeTree", this::kbTree);
        t.method("video.delete", r -> deleteKb(r, "video", "video_id"));
        t.method("voice.delete", r -> deleteKb(r, "voice", "song_id"));
        t.method("lessonlearned.delete", r -> deleteKb(r, "lessonlearned", "lessonlearned_id"));
        t.on("pishnahad/api/announcement-list", r -> list(r, "announcements", "pishnahad_announcements"));
        t.on("pishnahad/api/committee-list", r -> list(r, "committees", "pishnahad_committees"));
        t.on("pishnahad/api/upload-attachment", this::uploadOfferFile);
        t.on("pishnahad/api/add", this::addOffer);
        t.on("pishnahad/api/get", this::offer);
        t.on("pishnahad/api/evaluate", this::evaluateOffer);
        t.on(API + "message/suggestion", this::suggestions);
    }

    // ---- posts of one kind

    /** *_FEED_LIST [view my|all, page, show] → {result: [Post], resultStatus}: newest first, one page, as the user sees it. */
    private Object feedList(Request r, String type) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject post : store.where("posts", "type_id", type)) {
            if ("my".equals(r.param("view")) && !me(r).equals(Store.text(post, "user_id"))) continue;
            posts.add(0, forUser(post, me(r)));
        }
        int page = number(r.param("page"), 1), show = number(r.param("show"), 10);
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * show; i >= 0 && i < posts.size() && i < page * show; i++) result.add(posts.get(i));
        Map<String, Object> body = Reply.ok();
        body.put("result", result);
        return body;
    }

    /** A copy of a post with what concerns the asking user: for a poll their vote, for a quiz whether they answered it. */
    private JsonObject forUser(JsonObject post, String userId) {
        JsonObject copy = post.deepCopy();
        String id = Store.text(post, "item_id");
        if ("poll".equals(Store.text(post, "type_id"))) {
            String answer = null;
            for (JsonObject vote : store.where("poll_votes", "poll_id", id))
                if (userId.equals(Store.text(vote, "user_id"))) answer = Store.text(vote, "answer_id");
            custom(copy).addProperty("user_voted_this_poll", answer != null);
            custom(copy).addProperty("user_voted_poll", answer == null ? 0 : number(answer, 0));
        } else if ("quiz".equals(Store.text(post, "type_id"))) {
            boolean answered = false;
            for (JsonObject result : store.where("quiz_results", "quiz_id", id))
                answered |= userId.equals(Store.text(result, "user_id"));
            custom(copy).addProperty("is_answered", answered);
            custom(copy).addProperty("quiz_is_answered", answered ? 1 : 0);
        }
        return copy;
    }

    /** The post of a kind by its item id; null when there is none. */
    private JsonObject post(String type, String itemId) {
        for (JsonObject post : store.where("posts", "type_id", type))
            if (itemId != null && itemId.equals(Store.text(post, "item_id"))) return post;
        return null;
    }

    /**
     * DELETE_BLOG [blogId], DELETE_POLL [pollId], DELETE_LESSONLEARNED [lessonLearnedId], DELETE_EVENT [eventId]
     * → {result: true, resultStatus}; only the author deletes. The event answer's status must be exactly 200/"OK".
     */
    private Object deletePost(Request r, String type, String idParam, boolean statusOnly) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject post = post(type, r.param(idParam));
        if (post == null) return Reply.status(404, "مورد پیدا نشد");
        if (!me(r).equals(Store.text(post, "user_id"))) return Reply.status(403, "فقط نویسنده می تواند حذف کند");
        store.table("posts").remove(post);
        if ("poll".equals(type)) store.remove("poll_votes", "poll_id", r.param(idParam));
        Map<String, Object> body = Reply.ok();
        body.put("result", true);
        return body;
    }

    /** EDIT_BLOG / EDIT_LESSONlEARNED [id, title, description, categories[i]] → {result: true, resultStatus}. */
    private Object editPost(Request r, String type, String idParam) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject post = post(type, r.param(idParam));
        if (post == null) return Reply.status(404, "مورد پیدا نشد");
        if (!me(r).equals(Store.text(post, "user_id"))) return Reply.status(403, "فقط نویسنده می تواند ویرایش کند");
        String title = r.param("title", "").trim();
        if (title.isEmpty()) return Reply.status(400, "عنوان لازم است");
        JsonObject custom = custom(post);
        custom.addProperty("title", title);
        custom.addProperty("description", r.param("description", ""));
        post.addProperty("feed_title", title);
        post.addProperty("feed_content", r.param("description", ""));
        post.addProperty("time_update", String.valueOf(store.now()));
        Map<String, Object> body = Reply.ok();
        body.put("result", true);
        return body;
    }

    /** The author's own post of a kind, or the error reply: 404 when there is none, 403 for another user. */
    private Object own(Request r, String type, String id) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject post = post(type, id);
        if (post == null) return Reply.status(404, "مورد پیدا نشد");
        if (!me(r).equals(Store.text(post, "user_id"))) return Reply.status(403, "فقط نویسنده می تواند ویرایش کند");
        return post;
    }

    /** An uploaded "image" part kept under file/pic/<type>/, its address set as the post's image. */
    private void image(Request r, String type, JsonObject post) {
        Request.Part image = r.files.get("image");
        if (image == null) return;
        String path = "file/pic/" + type + "/" + Store.text(post, "item_id") + "_" + store.now() + "_" + image.fileName;
        store.putFile(path, image.data);
        custom(post).addProperty("image_path", r.base() + "/" + path);
    }

    /** EDIT_POLL (multipart) [pollId, question, labels, keywords, image] → {result: true, resultStatus}; a question is required. */
    private Object editPoll(Request r) {
        Object found = own(r, "poll", r.param("pollId"));
        if (!(found instanceof JsonObject)) return found;
        JsonObject poll = (JsonObject) found;
        String question = r.param("question", "").trim();
        if (question.isEmpty()) return Reply.status(400, "سوال لازم است");
        custom(poll).addProperty("question", question);
        poll.addProperty("feed_content", question);
        image(r, "poll", poll);
        poll.addProperty("time_update", String.valueOf(store.now()));
        Map<String, Object> body = Reply.ok();
        body.put("result", true);
        return body;
    }

    /**
     * EDIT_EVENT (multipart) [eventId, title, content, categoryId, startDate, endDate, location, country, city, address,
     * labels, keywords, invitations (JSON id list), image] → {result: true, resultStatus}; a title is required.
     */
    private Object editEvent(Request r) {
        Object found = own(r, "event", r.param("eventId"));
        if (!(found instanceof JsonObject)) return found;
        JsonObject event = (JsonObject) found;
        String title = r.param("title", "").trim();
        if (title.isEmpty()) return Reply.status(400, "عنوان لازم است");
        JsonObject custom = custom(event);
        custom.addProperty("title", title);
        custom.addProperty("description", r.param("content", ""));
        event.addProperty("feed_title", title);
        event.addProperty("feed_content", r.param("content", ""));
        if (number(r.param("startDate"), 0) > 0) custom.addProperty("start_time", r.param("startDate"));
        if (number(r.param("endDate"), 0) > 0) custom.addProperty("end_time", r.param("endDate"));
        for (String field : new String[]{"location", "country", "city", "address"})
            if (r.param(field) != null) custom.addProperty(field, r.param(field).trim());
        if (r.param("invitations") != null) {
            JsonArray invitations = custom.has("invitations") && custom.get("invitations").isJsonArray()
                    ? custom.getAsJsonArray("invitations") : new JsonArray();
            for (JsonElement id : com.google.gson.JsonParser.parseString(r.param("invitations")).getAsJsonArray()) {
                boolean invited = false;
                for (JsonElement guest : invitations)
                    invited |= id.getAsString().equals(Store.text(guest.getAsJsonObject(), "user_id"));
                JsonObject user = store.user(id.getAsString());
                if (invited || user == null) continue;
                JsonObject guest = new JsonObject();
                guest.addProperty("user_id", id.getAsString());
                guest.addProperty("full_name", Store.text(user, "full_name"));
                guest.addProperty("user_image", Store.text(store.userView(user, r.base()), "user_image"));
                guest.addProperty("rsvp_id", "0");
                invitations.add(guest);
            }
            custom.add("invitations", invitations);
        }
        image(r, "event", event);
        event.addProperty("time_update", String.valueOf(store.now()));
        Map<String, Object> body = Reply.ok();
        body.put("result", true);
        return body;
    }

    /** GET_*_CATEGORIES → {result: [BlogCategory / LessonLearnedCategory / EventCategory], resultStatus}. */
    private Object categories(Request r, String table) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonArray result = new JsonArray();
        for (JsonObject category : store.table(table)) result.add(category);
        Map<String, Object> body = Reply.ok();
        body.put("result", result);
        return body;
    }

    // ---- polls

    /** ADD_VOTE [pollId, answerId] → {result: [Answer with total_votes, vote_percentage], resultStatus}; a new vote replaces the user's old one. */
    private Object addVote(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String pollId = r.param("pollId");
        JsonObject poll = post("poll", pollId);
        if (poll == null) return Reply.status(404, "نظرسنجی پیدا نشد");
        JsonObject chosen = null;
        for (JsonElement answer : answers(poll))
            if (String.valueOf(r.param("answerId")).equals(Store.text(answer.getAsJsonObject(), "answer_id"))) chosen = answer.getAsJsonObject();
        if (chosen == null) return Reply.status(400, "پاسخ پیدا نشد");
        for (JsonObject vote : new ArrayList<>(store.where("poll_votes", "poll_id", pollId)))
            if (me(r).equals(Store.text(vote, "user_id"))) store.table("poll_votes").remove(vote);
        JsonObject vote = new JsonObject();
        vote.addProperty("poll_id", pollId);
        vote.addProperty("answer_id", Store.text(chosen, "answer_id"));
        vote.addProperty("answer", Store.text(chosen, "answer"));
        vote.addProperty("user_id", me(r));
        vote.addProperty("full_name", Store.text(r.user, "full_name"));
        vote.addProperty("user_image", Store.text(store.userView(r.user, r.base()), "user_image"));
        vote.addProperty("time_stamp", String.valueOf(store.now()));
        store.table("poll_votes").add(vote);
        List<JsonObject> votes = store.where("poll_votes", "poll_id", pollId);
        for (JsonElement element : answers(poll)) {
            JsonObject answer = element.getAsJsonObject();
            int count = 0;
            for (JsonObject v : votes) if (Store.text(answer, "answer_id").equals(Store.text(v, "answer_id"))) count++;
            answer.addProperty("total_votes", String.valueOf(count));
            answer.addProperty("vote_percentage", String.valueOf(Math.round(100.0 * count / votes.size())));
        }
        Map<String, Object> body = Reply.ok();
        body.put("result", answers(poll));
        return body;
    }

    /** GET_VOTES [pollId] → {result: [PollVote], resultStatus}. */
    private Object votes(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonArray result = new JsonArray();
        for (JsonObject vote : store.where("poll_votes", "poll_id", r.param("pollId"))) result.add(vote);
        Map<String, Object> body = Reply.ok();
        body.put("result", result);
        return body;
    }

    private static JsonArray answers(JsonObject poll) {
        JsonObject custom = custom(poll);
        if (!custom.has("answer") || !custom.get("answer").isJsonArray()) custom.add("answer", new JsonArray());
        return custom.getAsJsonArray("answer");
    }

    private static JsonObject custom(JsonObject post) {
        if (!post.has("custom_data_cache") || !post.get("custom_data_cache").isJsonObject())
            post.add("custom_data_cache", new JsonObject());
        return post.getAsJsonObject("custom_data_cache");
    }

    // ---- who liked a post (the LikeList screen of the content lists; the likes themselves are the feed's "likes" rows)

    /** GET_LIKE_LIST_POST (path typeid_T/itemid_I) → Likes {likes: [Like {user_id, full_name, user_image}], resultStatus}. */
    private Object likeList(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonArray likes = new JsonArray();
        for (JsonObject like : store.where("likes", "item_id", r.param("itemid", ""))) {
            if (!r.param("typeid", "").equals(Store.text(like, "type_id"))) continue;
            JsonObject user = store.user(Store.text(like, "user_id"));
            if (user == null) continue;
            user = store.userView(user, r.base());
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Store.text(like, "user_id"));
            row.addProperty("full_name", Store.text(user, "full_name"));
            row.addProperty("user_image", Store.text(user, "user_image"));
            likes.add(row);
        }
        Map<String, Object> body = Reply.ok();
        body.put("likes", likes);
        return body;
    }

    // ---- quizzes

    /** GET_QUIZ_QUESTIONS [quizId] → {result: Quiz {quiz_id, questions [QuizQuestion, answers without is_correct]}, resultStatus}. */
    private Object quizQuestions(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String quizId = r.param("quizId");
        if (post("quiz", quizId) == null) return Reply.status(404, "پرسشنامه پیدا نشد");
        JsonArray questions = new JsonArray();
        for (JsonObject question : store.where("quiz_questions", "quiz_id", quizId)) {
            JsonObject shown = question.deepCopy();
            for (JsonElement answer : shown.getAsJsonArray("answers")) answer.getAsJsonObject().remove("is_correct");
            questions.add(shown);
        }
        JsonObject quiz = new JsonObject();
        quiz.addProperty("quiz_id", quizId);
        quiz.add("questions", questions);
        Map<String, Object> body = Reply.ok();
        body.put("result", quiz);
        return body;
    }

    /** ANSWER_QUIZ_QUESTION [quizId, answers[questionId]=answerId] → {result: quiz id, resultStatus}; scores the answers. */
    private Object answerQuiz(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        String quizId = r.param("quizId");
        JsonObject quiz = post("quiz", quizId);
        if (quiz == null) return Reply.status(404, "پرسشنامه پیدا نشد");
        List<JsonObject> questions = store.where("quiz_questions", "quiz_id", quizId);
        int correct = 0;
        for (JsonObject question : questions) {
            String picked = r.param("answers[" + Store.text(question, "question_id") + "]");
            for (JsonElement answer : question.getAsJsonArray("answers")) {
                JsonObject a = answer.getAsJsonObject();
                if (Store.text(a, "answer_id").equals(picked) && "1".equals(Store.text(a, "is_correct"))) correct++;
            }
        }
        for (JsonObject old : new ArrayList<>(store.where("quiz_results", "quiz_id", quizId)))
            if (me(r).equals(Store.text(old, "user_id"))) store.table("quiz_results").remove(old);
        JsonObject result = new JsonObject();
        result.addProperty("quiz_id", quizId);
        result.addProperty("user_id", me(r));
        result.addProperty("percentage", questions.isEmpty() ? 0 : Math.round(100f * correct / questions.size()));
        store.table("quiz_results").add(result);
        Map<String, Object> body = Reply.ok();
        body.put("result", number(quizId, 0));
        return body;
    }

    /** GET_QUIZ_RESULTS [quizId] → {result: [QuizResult {user_info {full_name, user_image}, iSuccessPercentage}], resultStatus}. */
    private Object quizResults(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonArray list = new JsonArray();
        for (JsonObject result : store.where("quiz_results", "quiz_id", r.param("quizId"))) {
            JsonObject user = store.userView(store.user(Store.text(result, "user_id")), r.base());
            JsonObject info = new JsonObject();
            info.addProperty("full_name", Store.text(user, "full_name"));
            info.addProperty("user_image", Store.text(user, "user_image"));
            JsonObject row = new JsonObject();
            row.add("user_info", info);
            row.add("iSuccessPercentage", result.get("percentage"));
            list.add(row);
        }
        Map<String, Object> body = Reply.ok();
        body.put("result", list);
        return body;
    }

    // ---- news (NEWS_URL)

    /** action=list [page, show] → {items: [News], resultStatus} (NewsList), newest first. */
    private Object newsList(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        List<JsonObject> all = new ArrayList<>(store.table("news"));
        java.util.Collections.reverse(all);
        int page = number(r.param("page"), 1), show = number(r.param("show"), 20);
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * show; i >= 0 && i < all.size() && i < page * show; i++) items.add(all.get(i));
        Map<String, Object> body = Reply.ok();
        body.put("items", items);
        return body;
    }

    /** action=get [newsId] → {result: News, resultStatus}. */
    private Object news(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject news = store.find("news", "news_id", r.param("newsId"));
        if (news == null) return Reply.status(404, "خبر پیدا نشد");
        Map<String, Object> body = Reply.ok();
        body.put("result", news);
        return body;
    }

    /** action=edit (multipart) [newsId, title, text, source, link, publishDate, file] → {resultStatus}; the given fields replace the old ones. */
    private Object editNews(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject news = store.find("news", "news_id", r.param("newsId"));
        if (news == null) return Reply.status(404, "خبر پیدا نشد");
        for (String field : new String[]{"title", "text", "source", "link"})
            if (r.param(field) != null) news.addProperty(field, r.param(field));
        if (r.param("publishDate") != null) news.addProperty("publish_date", r.param("publishDate"));
        Request.Part image = r.files.get("file");
        if (image != null) {
            String path = "file/pic/news/" + Store.text(news, "news_id") + "_" + store.now() + "." + image.fileName;
            store.putFile(path, image.data);
            news.addProperty("index_picture", r.base() + "/" + path);
        }
        news.addProperty("time_update", String.valueOf(store.now()));
        return Reply.ok();
    }

    /** action=delete [newsId] → {resultStatus 200 "OK"}. */
    private Object deleteNews(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        if (store.remove("news", "news_id", r.param("newsId")) == 0) return Reply.status(404, "خبر پیدا نشد");
        return Reply.ok();
    }

    // ---- knowledge base (METHOD_URL)

    /**
     * The knowledge base's items: the video, voice ("voice_song") and lesson-learned posts, as KBObject rows
     * {item_id, type_id video|voice|lessonlearned, title, text, date, full_name, user_id, file, destination, label_id}.
     */
    private List<JsonObject> kbItems() {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject post : store.table("posts")) {
            String type = "voice_song".equals(Store.text(post, "type_id")) ? "voice" : Store.text(post, "type_id");
            if (!"video".equals(type) && !"voice".equals(type) && !"lessonlearned".equals(type)) continue;
            JsonObject custom = custom(post.deepCopy()), item = new JsonObject();
            String title = Store.text(custom, "title"), text = Store.text(custom, "description");
            item.addProperty("item_id", Store.text(post, "item_id"));
            item.addProperty("type_id", type);
            item.addProperty("title", title == null || title.isEmpty() ? Store.text(post, "feed_title") : title);
            item.addProperty("text", text == null || text.isEmpty() ? Store.text(post, "content") : text);
            item.addProperty("date", TasksHandler.persianDate(Store.text(post, "time_stamp")));
            for (String field : new String[]{"full_name", "user_id", "label_id"}) item.addProperty(field, Store.text(post, field));
            item.addProperty("file", Store.text(custom, "destination"));
            item.addProperty("destination", Store.text(custom, "destination"));
            items.add(item);
        }
        return items;
    }

    /** kb.getKnowLedgeList [type, status, label, title, user_id, page, limit] → {output: [KBObject], resultStatus}. */
    private Object kbList(Request r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : kbItems()) {
            if (!matches(r.param("type"), item, "type_id") || !matches(r.param("status"), item, "status")
                    || !matches(r.param("label"), item, "label_id") || !matches(r.param("user_id"), item, "user_id")) continue;
            String title = r.param("title");
            if (title != null && !title.isEmpty() && !String.valueOf(Store.text(item, "title")).contains(title)) continue;
            if ("desc".equals(r.param("sort"))) found.add(0, item);
            else found.add(item);
        }
        int page = number(r.param("page"), 1), limit = number(r.param("limit"), 20);
        JsonArray output = new JsonArray();
        for (int i = (page - 1) * limit; i >= 0 && i < found.size() && i < page * limit; i++) output.add(found.get(i));
        return output(output);
    }

    private static boolean matches(String wanted, JsonObject item, String field) {
        return wanted == null || wanted.isEmpty() || wanted.equals(Store.text(item, field));
    }

    /** kb.getKnowledgeTree → {items: [Tree], resultStatus}: the nodes nested under their label_parent_id. */
    private Object kbTree(Request r) {
        Map<String, Object> body = Reply.ok();
        body.put("items", children("0"));
        return body;
    }

    private JsonArray children(String parent) {
        JsonArray nodes = new JsonArray();
        for (JsonObject node : store.where("kb_tree", "label_parent_id", parent)) {
            JsonObject copy = node.deepCopy();
            copy.add("items", children(Store.text(node, "label_id")));
            nodes.add(copy);
        }
        return nodes;
    }

    /**
     * video.delete [video_id], voice.delete [song_id], lessonlearned.delete [lessonlearned_id] → {output: "deleted
     * successfully"}; only the author deletes. The post goes, and a video or voice leaves the owner's list too.
     */
    private Object deleteKb(Request r, String type, String idParam) {
        JsonObject item = post("voice".equals(type) ? "voice_song" : type, r.param(idParam));
        if (item == null) return Reply.status(404, "مورد پیدا نشد");
        if (!me(r).equals(Store.text(item, "user_id"))) return Reply.status(403, "فقط نویسنده می تواند حذف کند");
        store.table("posts").remove(item);
        if ("video".equals(type)) store.remove("videos", "video_id", r.param(idParam));
        if ("voice".equals(type)) store.remove("voices", "song_id", r.param(idParam));
        return output("deleted successfully");
    }

    private static Map<String, Object> output(Object value) {
        Map<String, Object> body = Reply.ok();
        body.put("output", value);
        return body;
    }

    // ---- suggestions ("pishnahad"): DOMParser / HttpsClient, form posts whose keys and values may carry spaces

    /** GET_PISHNAHAD_ANNOUNCMENTS / GET_PISHNAHAD_COMMITTEE → {announcements: [Announcement]} / {committees: [Committee]}. */
    private Object list(Request r, String key, String table) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonArray rows = new JsonArray();
        for (JsonObject row : store.table(table)) rows.add(row);
        Map<String, Object> body = Reply.ok();
        body.put(key, rows);
        return body;
    }

    /** POST_PISHNAHAD_UPLOAD_FILE (multipart "attachment") → ServerResponse {attachment_id, resultStatus}; kept under file/pishnahad/. */
    private Object uploadOfferFile(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        Request.Part part = r.files.get("attachment");
        if (part == null) return Reply.status(400, "فایلی ارسال نشد");
        JsonObject file = store.add("pishnahad_files", "attachment_id", new JsonObject());
        file.addProperty("name", part.fileName);
        store.putFile("file/pishnahad/" + Store.text(file, "attachment_id") + "/" + part.fileName, part.data);
        Map<String, Object> body = Reply.ok();
        body.put("attachment_id", Store.text(file, "attachment_id"));
        return body;
    }

    /** The data[...] fields of a suggestion form, keys and values trimmed (the app writes "data[subject] = x"). */
    private static JsonObject form(Request r) {
        JsonObject data = new JsonObject();
        JsonObject users = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet()) {
            String key = e.getKey().trim().replaceAll("]+$", "]"), value = e.getValue().trim();
            if (key.startsWith("data[users][")) users.addProperty(key.substring(12, key.length() - 1), value);
            else if (key.startsWith("data[")) data.addProperty(key.substring(5, key.length() - 1), value);
        }
        data.add("users", users);
        return data;
    }

    /** POST_PISHNAHAD_ADD [data[subject], data[users][id]=percent, data[committee], ...] → ServerResponse {resultStatus}; a subject is required. */
    private Object addOffer(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject data = form(r);
        if (Store.text(data, "subject") == null || Store.text(data, "subject").isEmpty()) return Reply.status(400, "عنوان پیشنهاد لازم است");
        JsonObject offer = data.deepCopy();
        offer.remove("users");
        JsonArray users = new JsonArray();
        for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("users").entrySet()) {
            JsonObject user = store.user(e.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("user_id", e.getKey());
            row.addProperty("full_name", user == null ? null : Store.text(user, "full_name"));
            row.addProperty("percent", e.getValue().getAsString());
            users.add(row);
        }
        offer.add("_users", users);
        offer.addProperty("create_user", me(r));
        offer.addProperty("create_date", String.valueOf(store.now()));
        JsonObject committee = store.find("pishnahad_committees", "committee_id", Store.text(data, "committee"));
        if (committee != null) offer.add("committee_info", committee);
        JsonObject announcement = store.find("pishnahad_announcements", "announcement_id", Store.text(data, "announcement_id"));
        if (announcement != null) offer.addProperty("announcement_name", Store.text(announcement, "subject"));
        store.add("pishnahads", "pishnahad_id", offer);
        return Reply.ok();
    }

    /**
     * GET_PISHNAHAD (path id_<id>) → serverResponsePishnahads {pishnahad, accesses, votes {input, checkbox, range, radio:
     * [ServerResponseInput rows of "pishnahad_vote_types" by vote_type]}, resultStatus}.
     */
    private Object offer(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject offer = store.find("pishnahads", "pishnahad_id", r.param("id"));
        if (offer == null) return Reply.status(404, "پیشنهاد پیدا نشد");
        JsonObject shown = offer.deepCopy();
        if (!shown.has("announcement_id")) shown.addProperty("announcement_id", "0");
        if (!shown.has("_users")) shown.add("_users", new JsonArray());
        // Any user but the author evaluates: the evaluation page, its status, saving, explanation and vote parts.
        boolean evaluator = !me(r).equals(Store.text(offer, "create_user"));
        JsonObject accesses = new JsonObject();
        for (String flag : new String[]{"isAccessForBeginCheck", "isAccessForUpdateStatus", "isAccessForSetSaveCost",
                "isAccessForExplain", "isAccessForVote"})
            accesses.addProperty(flag, evaluator);
        for (String flag : new String[]{"isCommitteeMember", "isExpert", "isCommitteeSecretary", "isAccessForChangeCommittee",
                "isAccessForAssignExpert", "isAccessForAssignPerform", "isAccessForSetDatePerform", "isAccessForViewReevaluateTab",
                "isAccessForReevaluate"})
            accesses.addProperty(flag, false);
        JsonObject votes = new JsonObject();
        for (String kind : new String[]{"input", "checkbox", "range", "radio"}) {
            JsonArray rows = new JsonArray();
            for (JsonObject type : store.where("pishnahad_vote_types", "vote_type", kind)) rows.add(type);
            votes.add(kind, rows);
        }
        Map<String, Object> body = Reply.ok();
        body.put("pishnahad", shown);
        body.put("accesses", accesses);
        body.put("votes", votes);
        return body;
    }

    /** POST_PISHNAHAD_ADD_ARZYABI [pishnahad_id ...] → ServerResponse {resultStatus}; the evaluation is kept with its fields. */
    private Object evaluateOffer(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonObject evaluation = new JsonObject();
        for (Map.Entry<String, String> e : r.params.entrySet())
            if (!e.getKey().trim().startsWith("core[")) evaluation.addProperty(e.getKey().trim(), e.getValue().trim());
        evaluation.addProperty("user_id", me(r));
        store.table("pishnahad_evaluations").add(evaluation);
        return Reply.ok();
    }

    /**
     * GET_SUGGESTIONS → SuggestionPeople {friends: [People], contacts: [], users: [People], resultStatus}: the user's
     * friends, then every other user; People {user_id, full_name, email, user_image}. No outside contacts are kept.
     */
    private Object suggestions(Request r) {
        if (r.user == null) return Reply.status(401, "ابتدا وارد شوید");
        JsonArray friends = new JsonArray(), users = new JsonArray();
        for (JsonObject user : store.table("users")) {
            String id = Store.text(user, "user_id");
            if (id.equals(me(r))) continue;
            JsonObject view = store.userView(user, r.base()), person = new JsonObject();
            for (String field : new String[]{"user_id", "full_name", "email", "user_image"})
                if (view.has(field)) person.add(field, view.get(field));
            boolean friend = false;
            for (JsonObject row : store.where("friends", "user_id", me(r)))
                friend |= id.equals(Store.text(row, "friend_user_id"));
            (friend ? friends : users).add(person);
        }
        Map<String, Object> body = Reply.ok();
        body.put("friends", friends);
        body.put("contacts", new JsonArray());
        body.put("users", users);
        return body;
    }

    // ----

    private static String me(Request r) {
        return r.user == null ? null : Store.text(r.user, "user_id");
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
