/*
 * Keeps an offline copy of server data in one SQLite database and turns its rows back into the
 * app's model objects: feed posts and the rows hung on them, users and people, chat rooms and
 * messages, meetings and their reference lists, mails, dashboard tiles and to-dos. Stores build
 * ContentValues from a model object, and reads walk a Cursor mostly through the str, integer and
 * longOrNull helpers, closing it in a finally block. Conditions are put together with the nested
 * Where builder, whose SQL text and argument array go straight into query, update and delete.
 * Every call reaches the database through db(), which looks up the application's shared helper at
 * call time. A row stored again is handled either by a key declared ON CONFLICT REPLACE in the
 * schema, or by deleting or updating the old row first.
 */
package ir.soldafen.mahansocial.DataBaseClasses;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import ir.soldafen.mahansocial.Blog.Model.BlogCategory;
import ir.soldafen.mahansocial.Chat.Callback.GetMessagesFromDbByTimeCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetMessagesFromDbCallback;
import ir.soldafen.mahansocial.Chat.Callback.GetRoomListFromDbCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Friend;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Room;
import ir.soldafen.mahansocial.Class.Category;
import ir.soldafen.mahansocial.Class.Files;
import ir.soldafen.mahansocial.Class.ListOfTODOes;
import ir.soldafen.mahansocial.Class.SubTask;
import ir.soldafen.mahansocial.Class.TODO;
import ir.soldafen.mahansocial.Class.TodoDetails;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.LessonLearned.Model.LessonLearnedCategory;
import ir.soldafen.mahansocial.Mention.Mention;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.FeedCustomData;
import ir.soldafen.mahansocial.Model.Image;
import ir.soldafen.mahansocial.Model.Keyword;
import ir.soldafen.mahansocial.Model.Label;
import ir.soldafen.mahansocial.Model.Like;
import ir.soldafen.mahansocial.Model.MahanMessage.ReceivedMessage;
import ir.soldafen.mahansocial.Model.Meeting.Agenda;
import ir.soldafen.mahansocial.Model.Meeting.Assign;
import ir.soldafen.mahansocial.Model.Meeting.Department;
import ir.soldafen.mahansocial.Model.Meeting.Directive;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.Model.Meeting.MeetingCategory;
import ir.soldafen.mahansocial.Model.Meeting.MeetingGuest;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRoom;
import ir.soldafen.mahansocial.Model.Meeting.MeetingUser;
import ir.soldafen.mahansocial.Model.Meeting.Meetinglabel;
import ir.soldafen.mahansocial.Model.Meeting.Objective;
import ir.soldafen.mahansocial.Model.News.News;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.People;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Profile_cover;
import ir.soldafen.mahansocial.Model.Thanks;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.Poll.Model.Answer;
import ir.soldafen.mahansocial.view.Fragment.Model.Software;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local SQLite database: the offline copy of the feed (posts and everything hung on
 * them), users and people, pages, chat rooms and messages, meetings and their reference lists,
 * mails, dashboard tiles and to-dos. Every instance, whether made with new or through
 * getInstance, works on the one connection held by the application's instance. Values always go
 * in as ContentValues or selection arguments.
 */
public class HamsooDBHelper extends SQLiteOpenHelper {

    /**
     * time_stamp of a post or comment that was written offline and is still waiting to be sent.
     */
    private static final String OFFLINE_TIME_STAMP = "999999999999";
    /**
     * Rows per page of the offline feed and of a page's offline news.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Table names. Each one must also appear in ALL_TABLES and have a CREATE statement in
     * CREATE_TABLES, because onUpgrade and deleteAll reach only the tables listed in ALL_TABLES.
     */
    private static final String T_POSTS = "posts";
    private static final String T_COMMENTS = "comments";
    private static final String T_IMAGES = "images";
    private static final String T_LABELS = "labels";
    private static final String T_KEYWORDS = "keywords";
    private static final String T_FILES = "files";
    private static final String T_THANKS = "thanks";
    private static final String T_CATEGORIES = "categories";
    private static final String T_CUSTOM_DATA = "custom_data";
    private static final String T_MENTIONS = "mentions";
    private static final String T_LIKES = "likes";
    private static final String T_BLOG_CATEGORIES = "blog_categories";
    private static final String T_LESSON_CATEGORIES = "lesson_learned_categories";
    private static final String T_POLL_ANSWERS = "poll_answers";
    private static final String T_USERS = "users";
    private static final String T_PROFILE_COVERS = "profile_covers";
    private static final String T_PEOPLES = "peoples";
    private static final String T_PAGES = "pages";
    private static final String T_ROOMS = "chat_rooms";
    private static final String T_MESSAGES = "chat_messages";
    private static final String T_FRIENDS = "chat_friends";
    private static final String T_MEETINGS = "meetings";
    private static final String T_AGENDAS = "agendas";
    private static final String T_DIRECTIVES = "directives";
    private static final String T_ASSIGNS = "assigns";
    private static final String T_GUESTS = "meeting_guests";
    private static final String T_MEETING_USERS = "meeting_users";
    private static final String T_OBJECTIVES = "meeting_objectives";
    private static final String T_DEPARTMENTS = "meeting_departments";
    private static final String T_MEETING_CATEGORIES = "meeting_categories";
    private static final String T_MEETING_LABELS = "meeting_labels";
    private static final String T_MEETING_ROOMS = "meeting_rooms";
    private static final String T_EMAILS = "emails";
    private static final String T_SOFTWARE = "software";
    private static final String T_TODO_LISTS = "todo_lists";
    private static final String T_TODOS = "todos";
    private static final String T_SUBTASKS = "subtasks";

    /**
     * Lists the 37 tables that onUpgrade drops and deleteAll empties, the same tables that
     * CREATE_TABLES creates. A table added to the schema but not here would keep its rows after
     * deleteAll, and after an upgrade onCreate's CREATE TABLE for it would fail because the table
     * still exists.
     */
    private static final String[] ALL_TABLES = {T_POSTS, T_COMMENTS, T_IMAGES, T_LABELS, T_KEYWORDS, T_FILES,
            T_THANKS, T_CATEGORIES, T_CUSTOM_DATA, T_MENTIONS, T_LIKES, T_BLOG_CATEGORIES, T_LESSON_CATEGORIES,
            T_POLL_ANSWERS, T_USERS, T_PROFILE_COVERS, T_PEOPLES, T_PAGES, T_ROOMS, T_MESSAGES, T_FRIENDS,
            T_MEETINGS, T_AGENDAS, T_DIRECTIVES, T_ASSIGNS, T_GUESTS, T_MEETING_USERS, T_OBJECTIVES, T_DEPARTMENTS,
            T_MEETING_CATEGORIES, T_MEETING_LABELS, T_MEETING_ROOMS, T_EMAILS, T_SOFTWARE, T_TODO_LISTS, T_TODOS,
            T_SUBTASKS};

    /**
     * Column prefix shared by most tables: an AUTOINCREMENT _id, which the readers use as
     * insertion order ("_id ASC") and as the tie-breaker in sorted queries. The trailing comma and
     * space let the next column follow directly in the concatenated statement.
     */
    private static final String ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT, ";
    /**
     * Columns of the four meeting reference tables (objectives, departments, categories, labels).
     * labelValues writes them and readLabelRows reads them in this order, so a change here must be
     * made in both and in the six-element arrays the getters unpack.
     */
    private static final String LABEL_COLUMNS = "(" + ID + "label_id TEXT, label_title TEXT, label_type TEXT, "
            + "label_color TEXT, module_id TEXT, is_active TEXT)";

    /**
     * CREATE statements that onCreate runs in order. Where a table must hold one row per key it
     * says so with UNIQUE or PRIMARY KEY ... ON CONFLICT REPLACE: an insert whose key is already
     * present deletes the old row and inserts the new one, which gets a new rowid. Tables with no
     * such key (comments, images, labels, agendas and others) gain a second row on each repeated
     * insert and are cleared through their delete methods. SQLite treats NULLs as distinct in
     * UNIQUE columns, so rows with a null key never replace each other.
     */
    private static final String[] CREATE_TABLES = {
            "CREATE TABLE " + T_POSTS + " (" + ID + "feed_id TEXT, user_image TEXT, item_id TEXT, user_id TEXT, "
                    + "feed_total_like TEXT, feed_total_dislike TEXT, total_comment TEXT, feed_is_liked INTEGER, "
                    + "full_name TEXT, content TEXT, parent_user_id TEXT, date TEXT, type_id TEXT, feed_content TEXT, "
                    + "feed_info TEXT, feed_status TEXT, feed_title TEXT, local_id TEXT, on_page TEXT, "
                    + "time_stamp INTEGER, time_update INTEGER, is_reminded INTEGER, is_followed INTEGER, "
                    + "is_done INTEGER, score_average REAL, score_count INTEGER, remind_date TEXT, "
                    + "feed_link_actual TEXT, feed_image TEXT, news_id TEXT, news_title TEXT, news_source TEXT, "
                    + "news_link TEXT, news_text TEXT, news_publish_date TEXT, module_id TEXT, index_picture TEXT, "
                    + "blog_id TEXT, UNIQUE (item_id, type_id) ON CONFLICT REPLACE)",
            "CREATE TABLE " + T_COMMENTS + " (" + ID + "comment_id TEXT, local_id TEXT, text TEXT, user_image TEXT, "
                    + "total_like TEXT, full_name TEXT, is_liked INTEGER, parent_id TEXT, type_id TEXT, item_id TEXT, "
                    + "feed_id TEXT, user_id TEXT, post_convert_time TEXT, comment_type INTEGER, "
                    + "reply_count INTEGER, time_stamp INTEGER)",
            "CREATE TABLE " + T_IMAGES + " (" + ID + "url TEXT, item_id TEXT, type_id TEXT)",
            "CREATE TABLE " + T_LABELS + " (" + ID + "label_id TEXT, label_title TEXT, feed_id TEXT)",
            "CREATE TABLE " + T_KEYWORDS + " (" + ID + "keyword_id TEXT, keyword_title TEXT, feed_id TEXT)",
            "CREATE TABLE " + T_FILES + " (" + ID + "file_id TEXT, filename TEXT, file_name TEXT, file_size TEXT, "
                    + "filesize TEXT, item_id TEXT, item_type TEXT, todo_id TEXT)",
            "CREATE TABLE " + T_THANKS + " (" + ID + "thanks_id TEXT, type_id TEXT, type_name TEXT, "
                    + "type_image TEXT, feed_id TEXT, full_name TEXT)",
            "CREATE TABLE " + T_CATEGORIES + " (" + ID + "feed_id TEXT, type_name TEXT, category_name TEXT)",
            "CREATE TABLE " + T_CUSTOM_DATA + " (" + ID + "feed_id TEXT, user_voted_poll INTEGER, "
                    + "quiz_is_answered INTEGER, data TEXT)",
            "CREATE TABLE " + T_MENTIONS + " (" + ID + "item_id TEXT, type_id TEXT, comment_id TEXT, "
                    + "parent_id TEXT, user_id TEXT, full_name TEXT)",
            "CREATE TABLE " + T_LIKES + " (" + ID + "user_id TEXT, full_name TEXT, user_image TEXT, local_id TEXT, "
                    + "item_id TEXT, type_id TEXT, comment_id TEXT)",
            "CREATE TABLE " + T_BLOG_CATEGORIES + " (" + ID + "item_id TEXT, type_id TEXT, category_id TEXT, "
                    + "name TEXT, category_name TEXT)",
            "CREATE TABLE " + T_LESSON_CATEGORIES + " (" + ID + "item_id TEXT, type_id TEXT, category_id TEXT, "
                    + "name TEXT, category_name TEXT)",
            "CREATE TABLE " + T_POLL_ANSWERS + " (" + ID + "answer_id TEXT, poll_id TEXT, answer TEXT, "
                    + "total_votes TEXT, vote_percentage TEXT, ordering TEXT, item_id TEXT, type_id TEXT)",
            "CREATE TABLE " + T_USERS + " (" + ID + "user_id TEXT, full_name TEXT, user_image TEXT, "
                    + "city_location TEXT, user_name TEXT, first_name TEXT, last_name TEXT, signup_id TEXT)",
            "CREATE TABLE " + T_PROFILE_COVERS + " (" + ID + "user_id TEXT, destination TEXT)",
            "CREATE TABLE " + T_PEOPLES + " (" + ID + "user_id TEXT, full_name TEXT, email TEXT, user_image TEXT)",
            "CREATE TABLE " + T_PAGES + " (" + ID + "page_id TEXT, title TEXT)",
            "CREATE TABLE " + T_ROOMS + " (room_id TEXT PRIMARY KEY ON CONFLICT REPLACE, parent_type_id TEXT, "
                    + "parent_item_id TEXT, room_type INTEGER, is_favorite INTEGER, is_mute INTEGER, "
                    + "is_archive INTEGER, room_image TEXT, title TEXT, unread_count INTEGER, preview_message TEXT, "
                    + "last_update INTEGER, user_id TEXT, unix_time INTEGER, description TEXT, "
                    + "preview_message_user TEXT, preview_message_type TEXT, display_date TEXT, "
                    + "members_count INTEGER)",
            "CREATE TABLE " + T_MESSAGES + " (" + ID + "message_id TEXT UNIQUE ON CONFLICT REPLACE, room_id TEXT, "
                    + "user_id TEXT, item_id TEXT, item_type TEXT, parent_type INTEGER, parent_id TEXT, "
                    + "content TEXT, unix_time INTEGER, millisecond_time INTEGER, "
                    + "private_key TEXT UNIQUE ON CONFLICT REPLACE, item_data TEXT, parent_data TEXT, "
                    + "seen_time INTEGER, full_name TEXT, user_image TEXT, is_seen INTEGER, display_date TEXT, "
                    + "api_access_id TEXT, message_method TEXT, message_type TEXT, is_sent INTEGER, "
                    + "parent_content TEXT, parent_fullname TEXT, item_data_preview TEXT, item_data_file TEXT, "
                    + "item_data_file_id TEXT, deleted INTEGER, user_status INTEGER)",
            "CREATE TABLE " + T_FRIENDS + " (user_id TEXT PRIMARY KEY ON CONFLICT REPLACE, first_name TEXT, "
                    + "last_name TEXT, full_name TEXT, user_image TEXT)",
            "CREATE TABLE " + T_MEETINGS + " (" + ID + "meeting_id TEXT UNIQUE ON CONFLICT REPLACE, "
                    + "meeting_number TEXT, meeting_title TEXT, meeting_start_date TEXT, meeting_end_date TEXT, "
                    + "meeting_status TEXT, meeting_room_id TEXT, meeting_category_id TEXT, meeting_label_id TEXT, "
                    + "meeting_department_id TEXT, meeting_objective_id TEXT, member_id TEXT, member_user_id TEXT, "
                    + "head_user_id TEXT, secretary_user_id TEXT, clerk_user_id TEXT, meeting_abstract TEXT, "
                    + "meeting_detail TEXT, equipment TEXT, meeting_has_suggest TEXT, meeting_follow_id TEXT)",
            "CREATE TABLE " + T_AGENDAS + " (" + ID + "agenda_id TEXT, meeting_id TEXT, agenda_text TEXT, "
                    + "agenda_status TEXT, agenda_order TEXT, create_user TEXT, modify_user TEXT, create_date TEXT, "
                    + "modify_date TEXT, referto TEXT, file_itemid TEXT, text_status TEXT, file_count TEXT)",
            "CREATE TABLE " + T_DIRECTIVES + " (" + ID + "directive_id INTEGER, meeting_id TEXT, "
                    + "directive_number TEXT, directive_text TEXT, directive_type TEXT, directive_type_id TEXT, "
                    + "file_count TEXT, assign_count TEXT, directive_row TEXT)",
            "CREATE TABLE " + T_ASSIGNS + " (" + ID + "directive_id INTEGER, assign_row TEXT, assign_id TEXT, "
                    + "assign_type TEXT, post_name TEXT, post_id TEXT, user_id TEXT, user_name TEXT, "
                    + "follower_id TEXT, follower_name TEXT, follower_post_id TEXT, follower_post_name TEXT, "
                    + "type TEXT, type_id TEXT, date_due TEXT, date_due_unix TEXT, date_follow TEXT, "
                    + "date_follow_unix TEXT, done TEXT, done_text TEXT, done_date TEXT, follow_count TEXT, "
                    + "assign_unique_id TEXT)",
            "CREATE TABLE " + T_GUESTS + " (" + ID + "id TEXT, name TEXT, phone TEXT, email TEXT, post TEXT, "
                    + "organize TEXT, member_id TEXT, member_user_id TEXT, member_post_id TEXT, "
                    + "member_meeting_id TEXT, member_type TEXT, member_status TEXT, member_accept TEXT, "
                    + "member_accept_text TEXT, member_attendence TEXT, member_create_user TEXT, "
                    + "member_modify_user TEXT, member_create_date TEXT, member_modify_date TEXT, guest_id TEXT, "
                    + "guest_name TEXT, guest_email TEXT, guest_phone TEXT, guest_post TEXT, guest_organiz TEXT, "
                    + "create_date TEXT, creator_id TEXT)",
            "CREATE TABLE " + T_MEETING_USERS + " (" + ID + "id TEXT, user_id TEXT, meeting_id TEXT, "
                    + "full_name TEXT, post_id TEXT, post_name TEXT, member_accept TEXT, member_accept_text TEXT, "
                    + "member_attendence TEXT, member_id TEXT)",
            "CREATE TABLE " + T_OBJECTIVES + " " + LABEL_COLUMNS,
            "CREATE TABLE " + T_DEPARTMENTS + " " + LABEL_COLUMNS,
            "CREATE TABLE " + T_MEETING_CATEGORIES + " " + LABEL_COLUMNS,
            "CREATE TABLE " + T_MEETING_LABELS + " " + LABEL_COLUMNS,
            "CREATE TABLE " + T_MEETING_ROOMS + " (" + ID + "room_id TEXT, room_name TEXT)",
            "CREATE TABLE " + T_EMAILS + " (" + ID + "mail_id TEXT, owner_user_id TEXT, full_name TEXT, "
                    + "user_image TEXT, subject TEXT, preview TEXT, viewer_user_id TEXT, text TEXT, time_ago TEXT, "
                    + "owner_full_name TEXT, owner_user_image TEXT, total_attachment TEXT, message_type TEXT, "
                    + "attachments TEXT)",
            "CREATE TABLE " + T_SOFTWARE + " (id INTEGER PRIMARY KEY ON CONFLICT REPLACE, title TEXT, "
                    + "image INTEGER, color INTEGER, sort INTEGER)",
            "CREATE TABLE " + T_TODO_LISTS + " (id TEXT PRIMARY KEY ON CONFLICT REPLACE, list_user TEXT, "
                    + "list_name TEXT, list_parent TEXT, list_type TEXT, list_order TEXT, list_delete TEXT, "
                    + "todo_list_date TEXT)",
            "CREATE TABLE " + T_TODOS + " (id TEXT PRIMARY KEY ON CONFLICT REPLACE, list_id TEXT, todo_name TEXT, "
                    + "todo_date TEXT, todo_is_done TEXT, todo_order INTEGER, todo_is_deleted TEXT, "
                    + "has_star INTEGER, todo_remind TEXT, todo_note TEXT)",
            "CREATE TABLE " + T_SUBTASKS + " (sub_id TEXT PRIMARY KEY ON CONFLICT REPLACE, todo_id TEXT, "
                    + "sub_name TEXT, sub_is_done TEXT)"
    };

    /**
     * Assigned only inside the synchronized getInstance; db() on every helper object goes through
     * it, so all queries share its connection.
     */
    private static HamsooDBHelper sInstance;

    /** The context it was made with: screens make helpers in field initialisers, before they have a base context. */
    private final Context context;
    /**
     * Turns the list-valued fields (a post's feed images, a mail's attachments) and a post's whole
     * custom data into JSON text for TEXT columns, and back again on read. Gson is thread-safe, so
     * this one instance serves every thread.
     */
    private final Gson gson = new Gson();

    /**
     * The helper of the running application. A new application (a new process, or a new test)
     * gets a new helper.
     */
    public static synchronized HamsooDBHelper getInstance(Context context) {
        // When getApplicationContext gives null, the given context itself becomes the key the
        // helper is kept under.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Reference comparison: a helper made for a different application object is replaced
        // rather than reused, and from then on db() hands out the new helper's connection.
        if (sInstance == null || sInstance.context != app) {
            sInstance = new HamsooDBHelper(app);
        }
        return sInstance;
    }

    /**
     * A helper made with new opens the same database file named by Statics.DATABASE_NAME, but its
     * queries still run on the connection of the helper getInstance returns, unless it is that
     * helper itself.
     */
    public HamsooDBHelper(Context context) {
        super(context, Statics.DATABASE_NAME, null, Statics.DATABASE_VERSION);
        // Only stored here; db() looks the application context up from it on each call, so a
        // helper built before its screen has a base context works once the screen is attached.
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs when the database is opened for the first time and has no tables yet, and again
        // from onUpgrade once every table has been dropped.
        for (String sql : CREATE_TABLES) {
            db.execSQL(sql);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The database is only a cache of server data, so an upgrade starts it afresh.
        for (String table : ALL_TABLES) {
            // IF EXISTS lets the drop pass for a table that the database being upgraded never had.
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Rebuilds every table empty, so all cached rows are lost on an upgrade, including posts,
        // comments, likes and messages still waiting to be sent.
        onCreate(db);
    }

    /**
     * All instances share the connection of the application's helper, so writes from several
     * threads and several helper objects are serialised by one SQLiteDatabase.
     */
    private SQLiteDatabase db() {
        // getWritableDatabase opens the file on first use, running onCreate or onUpgrade at that
        // moment, and afterwards returns the same open connection, so calling this once per query
        // is cheap.
        return getInstance(context).getWritableDatabase();
    }

    // =========================================================================================
    // Posts
    // =========================================================================================

    /**
     * Stores a post. A post with the same item and type id is replaced, so loading a page again
     * does not duplicate it. Returns the row id, or -1 when the insert failed.
     */
    public long addPost(Post post) {
        // The (item_id, type_id) UNIQUE key does the replacing. The replaced post gets a new _id,
        // so among posts with the same sort value it now comes after the others in the _id
        // tie-break of getPostByCondition.
        return db().insert(T_POSTS, null, postValues(post));
    }

    /**
     * Maps a Post to the posts columns; used by addPost and by updatePostByTimeUpdate, which then
     * overrides time_stamp. feed_is_liked goes in as 1 or 0 and feed_image as JSON array text.
     */
    private ContentValues postValues(Post post) {
        ContentValues values = new ContentValues();
        values.put("feed_id", post.getFeed_id());
        values.put("user_image", post.getPure_User_image());
        values.put("item_id", post.getItem_id());
        values.put("user_id", post.getUser_id());
        values.put("feed_total_like", post.getFeed_total_like());
        values.put("feed_total_dislike", post.getFeed_total_dislike());
        values.put("total_comment", post.getTotal_comment());
        values.put("feed_is_liked", post.getFeed_is_liked_b() ? 1 : 0);
        values.put("full_name", post.getFull_name());
        values.put("content", post.getContent());
        values.put("parent_user_id", post.getParent_user_id());
        values.put("date", post.getDate());
        values.put("type_id", post.getType_id());
        values.put("feed_content", post.getFeed_content());
        values.put("feed_info", post.getFeed_info());
        values.put("feed_status", post.getFeed_status());
        values.put("feed_title", post.getFeed_title());
        values.put("local_id", post.getLOCAL_ID());
        values.put("on_page", post.getOnPage());
        values.put("time_stamp", post.getTime_stamp());
        values.put("time_update", post.getTime_update());
        values.put("is_reminded", post.getIs_reminded());
        values.put("is_followed", post.getIs_followed());
        values.put("is_done", post.getIs_done());
        values.put("score_average", post.getScore_average());
        values.put("score_count", post.getScore_count());
        values.put("remind_date", post.getRemind_date());
        values.put("feed_link_actual", post.getFeed_link_actual());
        // Stored as JSON so readPost can rebuild the List<String> with a TypeToken. The null check
        // keeps a missing list as SQL NULL, since Gson would otherwise write the text "null".
        values.put("feed_image", post.getFeed_image() == null ? null : gson.toJson(post.getFeed_image()));
        values.put("news_id", post.getNews_id());
        values.put("news_title", post.getNews_title());
        values.put("news_source", post.getNews_source());
        values.put("news_link", post.getNews_link());
        values.put("news_text", post.getNews_text());
        values.put("news_publish_date", post.getNews_publish_date());
        values.put("module_id", post.getModule_id());
        values.put("index_picture", post.getIndex_picture());
        values.put("blog_id", post.getBlog_id());
        return values;
    }

    /**
     * Builds a Post from the cursor's current row. Text columns come through str, so SQL NULL
     * stays null; flag columns come through integer, which has no null check; score_average is
     * read as a float. One cache serves all rows of the same cursor.
     */
    private Post readPost(Cursor c, ColumnIndexCache cache) {
        Post post = new Post(str(c, cache, "feed_id"), str(c, cache, "user_image"), str(c, cache, "item_id"),
                str(c, cache, "user_id"), str(c, cache, "feed_total_like"), str(c, cache, "total_comment"),
                integer(c, cache, "feed_is_liked") == 1, str(c, cache, "full_name"), str(c, cache, "content"),
                str(c, cache, "parent_user_id"), str(c, cache, "date"), str(c, cache, "type_id"),
                str(c, cache, "feed_content"), str(c, cache, "feed_info"), str(c, cache, "feed_status"),
                str(c, cache, "feed_title"), str(c, cache, "local_id"), str(c, cache, "on_page"),
                str(c, cache, "time_stamp"), integer(c, cache, "is_reminded"), integer(c, cache, "is_followed"),
                integer(c, cache, "is_done"), c.getFloat(cache.getColumnIndex(c, "score_average")),
                integer(c, cache, "score_count"), str(c, cache, "feed_total_dislike"), str(c, cache, "time_update"),
                str(c, cache, "remind_date"), str(c, cache, "feed_link_actual"), str(c, cache, "news_id"),
                str(c, cache, "news_title"), str(c, cache, "news_source"), str(c, cache, "news_link"),
                str(c, cache, "news_text"), null, str(c, cache, "news_publish_date"), str(c, cache, "module_id"),
                str(c, cache, "index_picture"));
        // feed_image is not a constructor argument: it is parsed back from the JSON array text
        // that postValues wrote, and left as the constructor set it when the column is NULL.
        String images = str(c, cache, "feed_image");
        if (images != null) {
            post.setFeed_image(gson.<List<String>>fromJson(images, new TypeToken<List<String>>() {
            }.getType()));
        }
        post.setBlog_id(str(c, cache, "blog_id"));
        return post;
    }

    /**
     * Reads every row into posts in the cursor's order and closes the cursor even when a row fails
     * to convert. No match gives an empty list, never null.
     */
    private List<Post> readPosts(Cursor c) {
        List<Post> posts = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                posts.add(readPost(c, cache));
            }
        } finally {
            c.close();
        }
        return posts;
    }

    /**
     * Reads posts by whichever conditions are given; a null or empty value is no condition.
     * pageIndex picks a page of PAGE_SIZE posts (0 is the first), -1 reads them all. feedType is
     * the feed filter (followL, reminderL, doneL, mentionL) and sort the feed order (newest,
     * activity, score).
     */
    public List<Post> getPostByCondition(String itemId, String typeId, String parentUserId, String timeStamp,
                                         String userId, int pageIndex, String feedType, String sort) {
        // eqIfSet drops null and empty values, so with every one of these arguments null this part
        // selects all posts. Example: itemId "12", typeId "" and the rest null give "item_id = ?"
        // with args ["12"].
        Where where = new Where().eqIfSet("item_id", itemId).eqIfSet("type_id", typeId)
                .eqIfSet("parent_user_id", parentUserId).eqIfSet("time_stamp", timeStamp)
                .eqIfSet("user_id", userId);
        // The flag filters compare with the text "1"; the INTEGER affinity of is_followed,
        // is_reminded and is_done makes SQLite compare it as the number 1. mentionL keeps posts
        // with a mentions row for the same item and type naming the user id saved in shared
        // preferences; comment_id is not tested, so a mention in one of the post's comments also
        // counts. An unknown or null feedType adds no filter.
        if ("followL".equals(feedType)) {
            where.eq("is_followed", "1");
        } else if ("reminderL".equals(feedType)) {
            where.eq("is_reminded", "1");
        } else if ("doneL".equals(feedType)) {
            where.eq("is_done", "1");
        } else if ("mentionL".equals(feedType)) {
            where.raw("EXISTS (SELECT 1 FROM " + T_MENTIONS + " m WHERE m.item_id = " + T_POSTS + ".item_id AND "
                            + "m.type_id = " + T_POSTS + ".type_id AND m.user_id = ?)",
                    context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE).getString(Statics.USER_ID, ""));
        }
        // Any sort other than activity or score, null included, gives newest first by time_stamp.
        // _id ASC breaks ties, so consecutive LIMIT pages neither repeat nor skip posts that share
        // a sort value.
        String orderBy;
        if ("activity".equals(sort)) {
            orderBy = "time_update DESC, _id ASC";
        } else if ("score".equals(sort)) {
            orderBy = "score_average DESC, _id ASC";
        } else {
            orderBy = "time_stamp DESC, _id ASC";
        }
        // SQLite's "offset,count" LIMIT form: pageIndex 0 gives "0,10" (rows 1 to 10) and
        // pageIndex 2 gives "20,10" (rows 21 to 30). Any negative pageIndex, not only -1, gives no
        // limit at all.
        String limit = pageIndex < 0 ? null : (pageIndex * PAGE_SIZE) + "," + PAGE_SIZE;
        // A null column list reads every column, which readPost needs.
        return readPosts(db().query(T_POSTS, null, where.sql(), where.args(), null, null, orderBy, limit));
    }

    /**
     * The stored post with this item and type id, or null.
     */
    public Post getPostByFeedId(String itemId, String typeId) {
        // eq, not eqIfSet: a null itemId or typeId becomes an IS NULL test instead of being
        // dropped, so the lookup never widens to all posts.
        Where where = new Where().eq("item_id", itemId).eq("type_id", typeId);
        // Limit "1" with no ORDER BY. Only one row can match while both keys are set, because of
        // the UNIQUE key; if one is null and several match, SQLite picks which one comes back.
        List<Post> posts = readPosts(db().query(T_POSTS, null, where.sql(), where.args(), null, null, null, "1"));
        return posts.isEmpty() ? null : posts.get(0);
    }

    /**
     * A page's news, read from the page's stored posts that carry news fields; index is the page
     * of PAGE_SIZE items, starting at 1. Null when nothing is stored.
     */
    public List<News> getAllNewsByPageId(String pageId, int index) {
        // news_id IS NOT NULL keeps only the page's posts that carry news fields; raw with no
        // values adds no argument.
        Where where = new Where().eq("parent_user_id", pageId).raw("news_id IS NOT NULL");
        // index counts from 1: index 1 gives "0,10" and index 3 gives "20,10". An index of 0 or
        // below is clamped to the first page.
        String limit = (Math.max(index - 1, 0) * PAGE_SIZE) + "," + PAGE_SIZE;
        Cursor c = db().query(T_POSTS, null, where.sql(), where.args(), null, null, "time_stamp DESC, _id ASC", limit);
        List<News> newsList = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                // feed_is_liked is turned back into text with String.valueOf, so a liked post
                // gives "1" and any other stored value its own digits; the page id is passed in
                // two argument positions.
                newsList.add(new News(str(c, cache, "news_text"), str(c, cache, "index_picture"),
                        str(c, cache, "news_source"), str(c, cache, "news_link"),
                        String.valueOf(integer(c, cache, "feed_is_liked")), str(c, cache, "news_id"),
                        str(c, cache, "user_id"), str(c, cache, "news_title"), str(c, cache, "time_stamp"),
                        str(c, cache, "time_update"), null, null, null, str(c, cache, "feed_status"),
                        str(c, cache, "total_comment"), null, null, str(c, cache, "feed_total_like"),
                        str(c, cache, "feed_total_dislike"), str(c, cache, "module_id"), str(c, cache, "item_id"),
                        str(c, cache, "news_publish_date"), pageId, null, null, str(c, cache, "full_name"), null,
                        str(c, cache, "user_image"), null, null, null, null, null, pageId));
            }
        } finally {
            c.close();
        }
        // Null, not an empty list, when the page has no stored news at this index; readPosts-based
        // methods return an empty list instead.
        return newsList.isEmpty() ? null : newsList;
    }

    /**
     * Returns 0 when no post has this feed id, so a post that is not stored looks the same as one
     * not done.
     */
    public int getDoneStatus(String feedId) {
        return intOfPost("is_done", feedId);
    }

    /**
     * Same rule as getDoneStatus: 0 for a post that is not stored.
     */
    public int getRemindStatus(String feedId) {
        return intOfPost("is_reminded", feedId);
    }

    /**
     * The stored remind date of the post, "0" when there is none.
     */
    public String getRemindDateByFeedId(String feedId) {
        Where where = new Where().eq("feed_id", feedId);
        Cursor c = db().query(T_POSTS, new String[]{"remind_date"}, where.sql(), where.args(), null, null, null, "1");
        try {
            // Three cases fall through to "0": no row with this feed id, a NULL remind_date and an
            // empty one. Testing isNull before getString keeps length from being called on null.
            if (c.moveToFirst() && !c.isNull(0) && c.getString(0).length() > 0) {
                return c.getString(0);
            }
            return "0";
        } finally {
            c.close();
        }
    }

    /**
     * Reads one integer column of the first post with this feed id. Both callers pass a constant
     * column name, which goes into the projection as SQL text.
     */
    private int intOfPost(String column, String feedId) {
        Where where = new Where().eq("feed_id", feedId);
        Cursor c = db().query(T_POSTS, new String[]{column}, where.sql(), where.args(), null, null, null, "1");
        try {
            // moveToFirst is false when nothing matches, and 0 is returned; a NULL value in the
            // column also goes straight to getInt without a check.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * Writes the like flag as 1 or 0 together with the post's like count on the row with its item
     * and type id. Returns the rows changed, 0 when the post is not stored.
     */
    public int updatePostsLikes(Post post, boolean isLike) {
        ContentValues values = new ContentValues();
        values.put("feed_is_liked", isLike ? 1 : 0);
        values.put("feed_total_like", post.getFeed_total_like());
        return update(T_POSTS, values, new Where().eq("item_id", post.getItem_id()).eq("type_id", post.getType_id()));
    }

    /**
     * The count goes into the TEXT column total_comment as text, through String.valueOf; 0 rows
     * change when the post is not stored.
     */
    public int updatePostsComments(String itemId, String typeId, int totalComment) {
        ContentValues values = new ContentValues();
        values.put("total_comment", String.valueOf(totalComment));
        return update(T_POSTS, values, new Where().eq("item_id", itemId).eq("type_id", typeId));
    }

    /**
     * The update methods keyed by feed_id change every stored post with that feed id and return
     * how many rows changed; a null feedId becomes feed_id IS NULL.
     */
    public int updatePostsDone(String feedId, int isDone) {
        ContentValues values = new ContentValues();
        values.put("is_done", isDone);
        return update(T_POSTS, values, new Where().eq("feed_id", feedId));
    }

    public int updatePostsFollow(String feedId, int isFollowed) {
        ContentValues values = new ContentValues();
        values.put("is_followed", isFollowed);
        return update(T_POSTS, values, new Where().eq("feed_id", feedId));
    }

    /**
     * Both columns are written on every call; a null remindDate stores NULL, which
     * getRemindDateByFeedId then reads back as "0".
     */
    public int updatePostsReminde(String feedId, int isReminded, String remindDate) {
        ContentValues values = new ContentValues();
        values.put("is_reminded", isReminded);
        values.put("remind_date", remindDate);
        return update(T_POSTS, values, new Where().eq("feed_id", feedId));
    }

    /**
     * scoreAverage arrives as text; the REAL affinity of score_average stores numeric text such as
     * "4.5" as a number, which readPost reads with getFloat and the score sort orders numerically.
     */
    public int updatePostsScore(String feedId, String scoreAverage, int scoreCount) {
        ContentValues values = new ContentValues();
        values.put("score_average", scoreAverage);
        values.put("score_count", scoreCount);
        return update(T_POSTS, values, new Where().eq("feed_id", feedId));
    }

    /**
     * The server's copy of a post that was written offline: the waiting copy with the same text
     * (or the same local id) is dropped and the server's post is stored with the given time stamp.
     */
    public long updatePostByTimeUpdate(Post feed, String timeStamp) {
        // Only rows carrying the offline time stamp are candidates, so a post the server has
        // already confirmed is never deleted by this step.
        Where offlineCopy = new Where().eq("time_stamp", OFFLINE_TIME_STAMP);
        // With both text and a non-empty local id, either may match. The parentheses keep the OR
        // inside this one condition, since Where joins its pieces with AND; without them
        // "time_stamp = ? AND content = ? OR local_id = ?" would also match a confirmed post with
        // the same local id.
        if (feed.getContent() != null && feed.getLOCAL_ID() != null && feed.getLOCAL_ID().length() > 0) {
            offlineCopy.raw("(content = ? OR local_id = ?)", feed.getContent(), feed.getLOCAL_ID());
        } else {
            // Without a local id the text alone decides, and a null content becomes content IS
            // NULL. Every waiting post with that text is deleted, so two identical offline posts
            // both go.
            offlineCopy.eq("content", feed.getContent());
        }
        // The waiting copy is removed before the insert so the feed does not show the post twice;
        // the insert may then also replace a row through the (item_id, type_id) key.
        delete(T_POSTS, offlineCopy);
        ContentValues values = postValues(feed);
        // Overrides the post's own time_stamp with the one given, so the stored row no longer
        // carries the offline value.
        values.put("time_stamp", timeStamp);
        // Returns the new row id, or -1 when the insert failed; the delete has already taken place
        // either way.
        return db().insert(T_POSTS, null, values);
    }

    /**
     * Deletes the posts matching every non-null condition. Returns the number of rows deleted.
     */
    public int DeletePostByCondition(String parentUserId, String timeStamp, String typeId, String itemId) {
        // Only non-empty arguments become conditions, so a call with all four null or empty gives
        // a null WHERE and deletes every post, just as deleteAllPost does.
        return delete(T_POSTS, new Where().eqIfSet("parent_user_id", parentUserId)
                .eqIfSet("time_stamp", timeStamp).eqIfSet("type_id", typeId).eqIfSet("item_id", itemId));
    }

    /**
     * Deletes a post still waiting to be sent, found by its text.
     */
    public int DeleteOfflinePost(String content) {
        // Matches the text only among waiting posts; several waiting posts with identical text are
        // all deleted.
        return delete(T_POSTS, new Where().eq("time_stamp", OFFLINE_TIME_STAMP).eq("content", content));
    }

    /**
     * Deletes a post written offline, found by the local id it was sent with as private_key.
     */
    public int deleteOfflinePost(String privateKey) {
        // Differs from DeleteOfflinePost only in the case of its first letter, and both take one
        // String, so the right one must be picked by name. It matches local_id alone, whatever the
        // time stamp; a null privateKey becomes local_id IS NULL.
        return delete(T_POSTS, new Where().eq("local_id", privateKey));
    }

    public int deletePostsByFeedId(String feedId) {
        return delete(T_POSTS, new Where().eq("feed_id", feedId));
    }

    public int deletePostsByUserId(String userId) {
        return delete(T_POSTS, new Where().eq("user_id", userId));
    }

    public int deleteAllPost() {
        // A null WHERE deletes every post; rows in comments, images, labels and the other tables
        // tied to posts are not touched.
        return db().delete(T_POSTS, null, null);
    }

    // =========================================================================================
    // Comments, images, labels, keywords, files, thanks, categories, custom data, mentions
    // =========================================================================================

    /**
     * Stores a comment. A comment that already has a server id replaces the stored copy with
     * that id on the same post.
     */
    public long addComment(Comment comment) {
        // comments has no unique key, so a comment with a server id is kept single by deleting its
        // stored copy on the same post first. A comment without an id is always added as a new
        // row.
        if (comment.getComment_id() != null && comment.getComment_id().length() > 0) {
            delete(T_COMMENTS, new Where().eq("comment_id", comment.getComment_id())
                    .eq("item_id", comment.getItem_id()).eq("type_id", comment.getType_id()));
        }
        ContentValues values = new ContentValues();
        values.put("comment_id", comment.getComment_id());
        values.put("local_id", comment.getLOCAL_ID());
        values.put("text", comment.getText());
        values.put("user_image", comment.getUser_imageForDatabase());
        values.put("total_like", comment.getTotal_like());
        values.put("full_name", comment.getFull_name());
        values.put("is_liked", comment.getIs_liked_b() ? 1 : 0);
        values.put("parent_id", comment.getParent_id());
        values.put("type_id", comment.getType_id());
        values.put("item_id", comment.getItem_id());
        values.put("feed_id", comment.getFeed_id());
        values.put("user_id", comment.getUser_id());
        values.put("post_convert_time", comment.getPost_convert_time());
        values.put("comment_type", comment.get_type());
        values.put("reply_count", comment.get_reply_count());
        // Stored as given; a comment written offline is found again by GetOfflineComments,
        // deleteOfflineComments and updateOfflineComments only if it carries OFFLINE_TIME_STAMP
        // here.
        values.put("time_stamp", comment.getTime_stamp());
        return db().insert(T_COMMENTS, null, values);
    }

    public List<Comment> GetCommentsByItemIdTypeId(String itemId, String typeId) {
        // Rows come back in _id order, which is the order they were stored in; a null itemId or
        // typeId becomes an IS NULL test.
        return readComments(new Where().eq("item_id", itemId).eq("type_id", typeId));
    }

    /**
     * Comments written offline and not yet accepted by the server.
     */
    public List<Comment> GetOfflineComments() {
        // The offline value is text; the INTEGER affinity of time_stamp makes it compare with the
        // stored number.
        return readComments(new Where().eq("time_stamp", OFFLINE_TIME_STAMP));
    }

    /**
     * Shared reader for comments: all columns, stored order, empty list when nothing matches.
     * reply_count is not a constructor argument, so it is set after construction.
     */
    private List<Comment> readComments(Where where) {
        Cursor c = db().query(T_COMMENTS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Comment> comments = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                Comment comment = new Comment(str(c, cache, "comment_id"), str(c, cache, "local_id"),
                        str(c, cache, "text"), str(c, cache, "user_image"), str(c, cache, "total_like"),
                        str(c, cache, "full_name"), integer(c, cache, "is_liked") == 1, str(c, cache, "parent_id"),
                        str(c, cache, "type_id"), str(c, cache, "item_id"), str(c, cache, "feed_id"),
                        str(c, cache, "user_id"), str(c, cache, "post_convert_time"),
                        integer(c, cache, "comment_type"), str(c, cache, "time_stamp"));
                comment.set_reply_count(integer(c, cache, "reply_count"));
                comments.add(comment);
            }
        } finally {
            c.close();
        }
        return comments;
    }

    /**
     * Deletes the stored copy of a comment on its post: by its server id, or, for a comment not
     * yet sent, by its text.
     */
    public int deleteOfflineComments(Comment comment) {
        // The post is always part of the match, so a comment with the same id or text on another
        // post is left alone.
        Where where = new Where().eq("item_id", comment.getItem_id()).eq("type_id", comment.getType_id());
        // A server id decides on its own when there is one. Otherwise only a waiting comment with
        // exactly this text is removed, and two waiting comments with the same text go together.
        if (comment.getComment_id() != null && comment.getComment_id().length() > 0) {
            where.eq("comment_id", comment.getComment_id());
        } else {
            where.eq("time_stamp", OFFLINE_TIME_STAMP).eq("text", comment.getText());
        }
        return delete(T_COMMENTS, where);
    }

    /**
     * Marks a comment written offline as sent: it takes the server's id and the send time.
     */
    public int updateOfflineComments(String commentId, Comment comment, String timeStamp) {
        // Gives the server id and time to the waiting row, found by post and text because an
        // offline comment has no id yet. Two waiting comments with identical text on the same post
        // both receive the id; the comment argument's own id is not used.
        ContentValues values = new ContentValues();
        values.put("comment_id", commentId);
        values.put("time_stamp", timeStamp);
        return update(T_COMMENTS, values, new Where().eq("time_stamp", OFFLINE_TIME_STAMP)
                .eq("item_id", comment.getItem_id()).eq("type_id", comment.getType_id()).eq("text", comment.getText()));
    }

    /**
     * images has no key, so storing the same image twice gives two rows unless
     * DeleteImageByTypeIDItemID clears the post's images in between.
     */
    public long addImage(Image image) {
        ContentValues values = new ContentValues();
        values.put("url", image.getUrl());
        values.put("item_id", image.getItem_id());
        values.put("type_id", image.getType_id());
        return db().insert(T_IMAGES, null, values);
    }

    /**
     * Images in stored order; both ids must match exactly, and a null one matches rows where that
     * column is NULL.
     */
    public List<Image> getImagesByItemIdTypeId(String itemId, String typeId) {
        Where where = new Where().eq("item_id", itemId).eq("type_id", typeId);
        Cursor c = db().query(T_IMAGES, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Image> images = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                Image image = new Image();
                image.setUrl(str(c, cache, "url"));
                image.setItem_id(str(c, cache, "item_id"));
                image.setType_id(str(c, cache, "type_id"));
                images.add(image);
            }
        } finally {
            c.close();
        }
        return images;
    }

    /**
     * The argument order is type id first, then item id, the reverse of getImagesByItemIdTypeId.
     */
    public int DeleteImageByTypeIDItemID(String typeId, String itemId) {
        return delete(T_IMAGES, new Where().eq("type_id", typeId).eq("item_id", itemId));
    }

    /**
     * Labels are tied to their post by feed id, not by item and type id; the table has no key, so
     * each call adds a row.
     */
    public long addLabel(Label label) {
        ContentValues values = new ContentValues();
        values.put("label_id", label.getLabel_id());
        values.put("label_title", label.getLabel_title());
        values.put("feed_id", label.getLabelFeedId());
        return db().insert(T_LABELS, null, values);
    }

    /**
     * The post's labels in stored order; an empty list when there are none.
     */
    public List<Label> getLabels(String feedId) {
        Where where = new Where().eq("feed_id", feedId);
        Cursor c = db().query(T_LABELS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Label> labels = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                labels.add(new Label(str(c, cache, "label_id"), str(c, cache, "label_title"), str(c, cache, "feed_id")));
            }
        } finally {
            c.close();
        }
        return labels;
    }

    public boolean deleteLabelsByFeedId(String feedId) {
        return delete(T_LABELS, new Where().eq("feed_id", feedId)) >= 0;
    }

    /**
     * Keywords follow the label pattern: one row per call, tied to the post by feed id.
     */
    public long addKeyword(Keyword keyword) {
        ContentValues values = new ContentValues();
        values.put("keyword_id", keyword.getId());
        values.put("keyword_title", keyword.getTitle());
        values.put("feed_id", keyword.getFeedId());
        return db().insert(T_KEYWORDS, null, values);
    }

    /**
     * The post's keywords in stored order; an empty list when there are none.
     */
    public List<Keyword> getKeywords(String feedId) {
        Where where = new Where().eq("feed_id", feedId);
        Cursor c = db().query(T_KEYWORDS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Keyword> keywords = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                keywords.add(new Keyword(str(c, cache, "keyword_id"), str(c, cache, "keyword_title"),
                        str(c, cache, "feed_id")));
            }
        } finally {
            c.close();
        }
        return keywords;
    }

    public boolean deleteKeywordsByFeedId(String feedId) {
        return delete(T_KEYWORDS, new Where().eq("feed_id", feedId)) >= 0;
    }

    /**
     * Stores a file of a post (tied to the post by item id and item type).
     */
    public long addFile(Files file) {
        return db().insert(T_FILES, null, fileValues(file, file.getItem_id(), file.getItem_type(), null));
    }

    /**
     * Shared by both kinds of file. filename and file_name, file_size and filesize are separate
     * columns fed by separate getters, so both spellings are kept and read back.
     */
    private ContentValues fileValues(Files file, String itemId, String itemType, String todoId) {
        ContentValues values = new ContentValues();
        values.put("file_id", file.getFile_id());
        values.put("filename", file.getFilename());
        values.put("file_name", file.getFile_name());
        values.put("file_size", file.getFile_size());
        values.put("filesize", file.getFileSize());
        values.put("item_id", itemId);
        values.put("item_type", itemType);
        values.put("todo_id", todoId);
        return values;
    }

    private List<Files> readFiles(Where where) {
        Cursor c = db().query(T_FILES, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Files> files = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                Files file = new Files();
                file.setFile_id(str(c, cache, "file_id"));
                file.setFilename(str(c, cache, "filename"));
                file.setFile_name(str(c, cache, "file_name"));
                file.setFile_size(str(c, cache, "file_size"));
                file.setFileSize(str(c, cache, "filesize"));
                file.setItem_id(str(c, cache, "item_id"));
                file.setItem_type(str(c, cache, "item_type"));
                file.setTodoId(str(c, cache, "todo_id"));
                files.add(file);
            }
        } finally {
            c.close();
        }
        return files;
    }

    /**
     * Argument order is item type, then item id. Passing null for both becomes two IS NULL tests,
     * which match the to-do files.
     */
    public List<Files> getFiles(String itemType, String itemId) {
        return readFiles(new Where().eq("item_type", itemType).eq("item_id", itemId));
    }

    /**
     * Removes only this item's post files; to-do files have NULL item columns and are not matched
     * unless both arguments are null.
     */
    public boolean deleteAllFeedFiles(String itemType, String itemId) {
        return delete(T_FILES, new Where().eq("item_type", itemType).eq("item_id", itemId)) >= 0;
    }

    /**
     * One row per thanks with no key, tied to the post by feed id; getThanks returns them in
     * stored order.
     */
    public long addThanks(Thanks thanks) {
        ContentValues values = new ContentValues();
        values.put("thanks_id", thanks.getThanks_id());
        values.put("type_id", thanks.getType_id());
        values.put("type_name", thanks.getType_name());
        values.put("type_image", thanks.getReal_Type_image());
        values.put("feed_id", thanks.getThanks_feed_id());
        values.put("full_name", thanks.getFull_name());
        return db().insert(T_THANKS, null, values);
    }

    public List<Thanks> getThanks(String feedId) {
        Where where = new Where().eq("feed_id", feedId);
        Cursor c = db().query(T_THANKS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Thanks> thanks = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                // The constructor order differs from the column order: type id, type name, thanks
                // id, type image, feed id, full name.
                thanks.add(new Thanks(str(c, cache, "type_id"), str(c, cache, "type_name"), str(c, cache, "thanks_id"),
                        str(c, cache, "type_image"), str(c, cache, "feed_id"), str(c, cache, "full_name")));
            }
        } finally {
            c.close();
        }
        return thanks;
    }

    public boolean deleteThanksByFeedId(String feedId) {
        return delete(T_THANKS, new Where().eq("feed_id", feedId)) >= 0;
    }

    /**
     * categories has no key, so repeated calls add rows, and getCategoriesByFeedId then returns
     * the oldest.
     */
    public long addCategory(Category category) {
        ContentValues values = new ContentValues();
        values.put("feed_id", category.getFeedId());
        values.put("type_name", category.getType_name());
        values.put("category_name", category.getCategory_name());
        return db().insert(T_CATEGORIES, null, values);
    }

    /**
     * The category data of a post, or null.
     */
    public Category getCategoriesByFeedId(String feedId) {
        Where where = new Where().eq("feed_id", feedId);
        // _id ASC with limit 1 picks the first stored row when a post has several;
        // getCustomDataByFeedId does the opposite and takes the newest.
        Cursor c = db().query(T_CATEGORIES, null, where.sql(), where.args(), null, null, "_id ASC", "1");
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            // An empty cursor returns null; the finally block still closes it.
            if (!c.moveToFirst()) {
                return null;
            }
            Category category = new Category();
            category.setFeedId(str(c, cache, "feed_id"));
            category.setType_name(str(c, cache, "type_name"));
            category.setCategory_name(str(c, cache, "category_name"));
            return category;
        } finally {
            c.close();
        }
    }

    public boolean deleteCategoryByFeedId(String feedId) {
        return delete(T_CATEGORIES, new Where().eq("feed_id", feedId)) >= 0;
    }

    /**
     * Stores a post's custom data. The server's object is kept whole as JSON; the local flags
     * for a poll voted on and a quiz answered live in their own columns.
     */
    public long addFeedCustomData(FeedCustomData feedCustomData) {
        ContentValues values = new ContentValues();
        values.put("feed_id", feedCustomData.getFeedId());
        values.put("user_voted_poll", feedCustomData.getUser_voted_poll());
        values.put("quiz_is_answered", feedCustomData.getQuiz_is_answered());
        // The JSON also holds the two flags as they were when stored. getCustomDataByFeedId
        // overwrites them from their columns, which is why the two update methods below only need
        // to touch the columns.
        values.put("data", gson.toJson(feedCustomData));
        return db().insert(T_CUSTOM_DATA, null, values);
    }

    /**
     * The custom data of a post with its local flags, or null.
     */
    public FeedCustomData getCustomDataByFeedId(String feedId) {
        Where where = new Where().eq("feed_id", feedId);
        // _id DESC with limit 1: the most recently stored custom data wins when a post has several
        // rows.
        Cursor c = db().query(T_CUSTOM_DATA, null, where.sql(), where.args(), null, null, "_id DESC", "1");
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            // The object is rebuilt from the JSON, then the flag columns replace whatever values
            // the JSON held.
            FeedCustomData feedCustomData = gson.fromJson(str(c, cache, "data"), FeedCustomData.class);
            feedCustomData.setUser_voted_poll(integer(c, cache, "user_voted_poll"));
            feedCustomData.setQuiz_is_answered(integer(c, cache, "quiz_is_answered"));
            return feedCustomData;
        } finally {
            c.close();
        }
    }

    public boolean deleteCustomDataByFeedId(String feedId) {
        return delete(T_CUSTOM_DATA, new Where().eq("feed_id", feedId)) >= 0;
    }

    /**
     * Records whether the user has voted in the post's poll.
     */
    public int updateCustomDataByFeedId(String feedId, int userVotedPoll) {
        // Changes every custom-data row of the post, so whichever row getCustomDataByFeedId picks
        // carries the new value; 0 when none is stored.
        ContentValues values = new ContentValues();
        values.put("user_voted_poll", userVotedPoll);
        return update(T_CUSTOM_DATA, values, new Where().eq("feed_id", feedId));
    }

    /**
     * Records whether the user has answered the post's quiz.
     */
    public int updateQuizISAnsweredByFeedId(String feedId, int quizIsAnswered) {
        // Same rule as updateCustomDataByFeedId, for the quiz flag.
        ContentValues values = new ContentValues();
        values.put("quiz_is_answered", quizIsAnswered);
        return update(T_CUSTOM_DATA, values, new Where().eq("feed_id", feedId));
    }

    /**
     * Stores a mention made in a post.
     */
    public long addMention(Mention mention, String itemId, String typeId) {
        // A mention in the post itself has no comment or parent id; both columns are stored as
        // NULL.
        return addMention(mention, itemId, typeId, null, null);
    }

    /**
     * Stores a mention made in a comment (or reply) of a post.
     */
    public long addMention(Mention mention, String itemId, String typeId, String commentId, String parentId) {
        // Mentions of posts and of comments share one table; comment_id and parent_id tell them
        // apart. The mentionL filter of getPostByCondition reads this table by item, type and user
        // id.
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);
        values.put("type_id", typeId);
        values.put("comment_id", commentId);
        values.put("parent_id", parentId);
        values.put("user_id", mention.getUser_id());
        values.put("full_name", mention.getFull_name());
        return db().insert(T_MENTIONS, null, values);
    }

    /**
     * Returns every mention of the item, from the post and from its comments alike, with only the
     * user id and name filled.
     */
    public List<Mention> GetMentionsByItemIdTypeId(String itemId, String typeId) {
        Where where = new Where().eq("item_id", itemId).eq("type_id", typeId);
        Cursor c = db().query(T_MENTIONS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Mention> mentions = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                Mention mention = new Mention();
                mention.setUser_id(str(c, cache, "user_id"));
                mention.setFull_name(str(c, cache, "full_name"));
                mentions.add(mention);
            }
        } finally {
            c.close();
        }
        return mentions;
    }

    /**
     * Removes the post's mentions and its comments' mentions together.
     */
    public boolean DeleteMentionsByItemIdTypeId(String itemId, String typeId) {
        return delete(T_MENTIONS, new Where().eq("item_id", itemId).eq("type_id", typeId)) >= 0;
    }

    // =========================================================================================
    // Likes
    // =========================================================================================

    /**
     * Stores a like of a post or comment. A like action made offline is stored with its action
     * ("offLine_like" / "offLine_unLike") as local id until it is sent.
     */
    public long addLike(Like like) {
        ContentValues values = new ContentValues();
        values.put("user_id", like.getUser_id());
        values.put("full_name", like.getFull_name());
        values.put("user_image", like.getUser_imageForDataBase());
        // local_id holds the offline action text or nothing for a confirmed like; the three
        // readers below split the table on it.
        values.put("local_id", like.getLOCAL_ID());
        values.put("item_id", like.getItemId());
        values.put("type_id", like.getTypeId());
        values.put("comment_id", like.getCommentId());
        return db().insert(T_LIKES, null, values);
    }

    /**
     * The likers of a post (offline like actions are not likers).
     */
    public List<Like> GetLikesByItemIdTypeId(String itemId, String typeId) {
        // Offline actions are kept out by requiring local_id to be NULL or empty. The parentheses
        // keep the OR from escaping the AND chain, which would otherwise match every like with no
        // local id on any post.
        return readLikes(new Where().eq("item_id", itemId).eq("type_id", typeId)
                .raw("(local_id IS NULL OR local_id = '')"));
    }

    public List<Like> GetLikesByCommentId(String commentId) {
        // The same split for a comment's likers. Only comment_id is matched, so the item and type
        // id are not checked.
        return readLikes(new Where().eq("comment_id", commentId).raw("(local_id IS NULL OR local_id = '')"));
    }

    /**
     * Like actions made offline, waiting to be sent.
     */
    public List<Like> GetLikesByLocalId() {
        // Both tests are already joined by AND, so no parentheses are needed. Covers post and
        // comment likes alike, returned in the order they were stored.
        return readLikes(new Where().raw("local_id IS NOT NULL AND local_id != ''"));
    }

    /**
     * Shared reader for the three like queries; the Like constructor takes the columns in table
     * order.
     */
    private List<Like> readLikes(Where where) {
        Cursor c = db().query(T_LIKES, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Like> likes = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                likes.add(new Like(str(c, cache, "user_id"), str(c, cache, "full_name"), str(c, cache, "user_image"),
                        str(c, cache, "local_id"), str(c, cache, "item_id"), str(c, cache, "type_id"),
                        str(c, cache, "comment_id")));
            }
        } finally {
            c.close();
        }
        return likes;
    }

    /**
     * Argument order is type id, then item id. Every like with these ids goes, offline actions
     * included.
     */
    public int DeleteLikesByItemIdTypeId(String typeId, String itemId) {
        return delete(T_LIKES, new Where().eq("type_id", typeId).eq("item_id", itemId));
    }

    /**
     * Deletes the stored likes of a comment.
     */
    public int DeleteCommentsByCommentId(String commentId) {
        // Matches comment_id only, so offline like actions on that comment go as well. A null
        // commentId becomes comment_id IS NULL and deletes every like stored without a comment id.
        return delete(T_LIKES, new Where().eq("comment_id", commentId));
    }

    // =========================================================================================
    // Blog and lesson-learned categories, poll answers
    // =========================================================================================

    public long addBlogCategory(BlogCategory category) {
        // One row per call with no key, so storing a post's categories twice doubles them unless
        // deleteBlogCategoriesByItemIdTypeId runs in between.
        ContentValues values = new ContentValues();
        values.put("item_id", category.getItem_id());
        values.put("type_id", category.getType_id());
        values.put("category_id", category.getCategory_id());
        values.put("name", category.getName());
        values.put("category_name", category.getCategory_name());
        return db().insert(T_BLOG_CATEGORIES, null, values);
    }

    /**
     * The blog categories of a post, or null when none are stored.
     */
    public List<BlogCategory> getBlogCategoriesByItemIdTypeId(String typeId, String itemId) {
        // The getter takes type id first while the delete takes item id first; swapping the
        // arguments silently tests the wrong columns.
        Where where = new Where().eq("type_id", typeId).eq("item_id", itemId);
        Cursor c = db().query(T_BLOG_CATEGORIES, null, where.sql(), where.args(), null, null, "_id ASC");
        List<BlogCategory> categories = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                BlogCategory category = new BlogCategory();
                category.setItem_id(str(c, cache, "item_id"));
                category.setType_id(str(c, cache, "type_id"));
                category.setCategory_id(str(c, cache, "category_id"));
                category.setName(str(c, cache, "name"));
                category.setCategory_name(str(c, cache, "category_name"));
                categories.add(category);
            }
        } finally {
            c.close();
        }
        // Null rather than an empty list when nothing matches.
        return categories.isEmpty() ? null : categories;
    }

    public boolean deleteBlogCategoriesByItemIdTypeId(String itemId, String typeId) {
        return delete(T_BLOG_CATEGORIES, new Where().eq("item_id", itemId).eq("type_id", typeId)) >= 0;
    }

    /**
     * Mirrors the blog-category methods on their own table, with the same argument orders: type id
     * first for the getter, item id first for the delete.
     */
    public long addLessonLearnedCategory(LessonLearnedCategory category) {
        ContentValues values = new ContentValues();
        values.put("item_id", category.getItem_id());
        values.put("type_id", category.getType_id());
        values.put("category_id", category.getCategory_id());
        values.put("name", category.getName());
        values.put("category_name", category.getCategory_name());
        return db().insert(T_LESSON_CATEGORIES, null, values);
    }

    /**
     * The lesson-learned categories of a post, or null when none are stored.
     */
    public List<LessonLearnedCategory> getLessonLearnedCategoriesByItemIdTypeId(String typeId, String itemId) {
        Where where = new Where().eq("type_id", typeId).eq("item_id", itemId);
        Cursor c = db().query(T_LESSON_CATEGORIES, null, where.sql(), where.args(), null, null, "_id ASC");
        List<LessonLearnedCategory> categories = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                LessonLearnedCategory category = new LessonLearnedCategory();
                category.setItem_id(str(c, cache, "item_id"));
                category.setType_id(str(c, cache, "type_id"));
                category.setCategory_id(str(c, cache, "category_id"));
                category.setName(str(c, cache, "name"));
                category.setCategory_name(str(c, cache, "category_name"));
                categories.add(category);
            }
        } finally {
            c.close();
        }
        // Null rather than an empty list when nothing matches.
        return categories.isEmpty() ? null : categories;
    }

    public boolean deleteLessonLearnedCategoriesByItemIdTypeId(String itemId, String typeId) {
        return delete(T_LESSON_CATEGORIES, new Where().eq("item_id", itemId).eq("type_id", typeId)) >= 0;
    }

    /**
     * Answers are tied to a post by item and type id; the table has no key, so each call adds a
     * row.
     */
    public long addPollAnswer(Answer answer) {
        ContentValues values = new ContentValues();
        values.put("answer_id", answer.getAnswer_id());
        values.put("poll_id", answer.getPoll_id());
        values.put("answer", answer.getAnswer());
        values.put("total_votes", answer.getTotal_votes());
        values.put("vote_percentage", answer.getVote_percentage());
        values.put("ordering", answer.getOrdering());
        values.put("item_id", answer.getAnswer_item_id());
        values.put("type_id", answer.getAnswer_type_id());
        return db().insert(T_POLL_ANSWERS, null, values);
    }

    /**
     * The poll answers of a post, or null when none are stored.
     */
    public List<Answer> getPollAnswerByItemIdTypeId(String typeId, String itemId) {
        Where where = new Where().eq("type_id", typeId).eq("item_id", itemId);
        Cursor c = db().query(T_POLL_ANSWERS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Answer> answers = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                // ordering is not a constructor argument and is set afterwards; the answers come
                // back in stored order, not sorted by ordering.
                Answer answer = new Answer(str(c, cache, "item_id"), str(c, cache, "type_id"),
                        str(c, cache, "answer_id"), str(c, cache, "poll_id"), str(c, cache, "answer"),
                        str(c, cache, "total_votes"), str(c, cache, "vote_percentage"));
                answer.setOrdering(str(c, cache, "ordering"));
                answers.add(answer);
            }
        } finally {
            c.close();
        }
        return answers.isEmpty() ? null : answers;
    }

    public boolean deletePollAnswersByItemIdTypeId(String itemId, String typeId) {
        return delete(T_POLL_ANSWERS, new Where().eq("item_id", itemId).eq("type_id", typeId)) >= 0;
    }

    // =========================================================================================
    // Users, profile covers, people, pages
    // =========================================================================================

    public long addUser(User user) {
        // users has no key: storing a user again adds another row, and GetUserByUserID returns
        // every row with that id.
        ContentValues values = new ContentValues();
        values.put("user_id", user.getUser_id());
        values.put("full_name", user.getFull_name());
        values.put("user_image", user.getUser_imageForDatabase());
        values.put("city_location", user.getCity_location());
        values.put("user_name", user.getUser_name());
        values.put("first_name", user.getFirst_name());
        values.put("last_name", user.getLast_name());
        values.put("signup_id", user.getSignup_id());
        return db().insert(T_USERS, null, values);
    }

    public List<User> GetUserByUserID(String userId) {
        Where where = new Where().eq("user_id", userId);
        Cursor c = db().query(T_USERS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<User> users = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                // Two constructor arguments are fixed values rather than columns (null and an
                // empty string); first name, last name and signup id are set after construction.
                User user = new User(str(c, cache, "full_name"), str(c, cache, "user_image"),
                        str(c, cache, "city_location"), str(c, cache, "user_id"), null, "", str(c, cache, "user_name"));
                user.setFirst_name(str(c, cache, "first_name"));
                user.setLast_name(str(c, cache, "last_name"));
                user.setSignup_id(str(c, cache, "signup_id"));
                users.add(user);
            }
        } finally {
            c.close();
        }
        return users;
    }

    /**
     * Removes every stored row of the user, extra copies included.
     */
    public int deleteUsersByUserid(String userId) {
        return delete(T_USERS, new Where().eq("user_id", userId));
    }

    /**
     * Covers are tied to a user id; each call adds a row, and GetProfileCoverByUserID returns all
     * of them in stored order.
     */
    public long addProfileCover(Profile_cover profileCover) {
        ContentValues values = new ContentValues();
        values.put("user_id", profileCover.getUserId());
        values.put("destination", profileCover.getDestination());
        return db().insert(T_PROFILE_COVERS, null, values);
    }

    public List<Profile_cover> GetProfileCoverByUserID(String userId) {
        Where where = new Where().eq("user_id", userId);
        Cursor c = db().query(T_PROFILE_COVERS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Profile_cover> covers = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                covers.add(new Profile_cover(str(c, cache, "user_id"), str(c, cache, "destination")));
            }
        } finally {
            c.close();
        }
        return covers;
    }

    public boolean DeletePofileCoverByUserID(String userId) {
        return delete(T_PROFILE_COVERS, new Where().eq("user_id", userId)) >= 0;
    }

    /**
     * peoples has no key; getPeoplesByUserID returns the first stored match.
     */
    public long addPeople(People people) {
        ContentValues values = new ContentValues();
        values.put("user_id", people.getUser_id());
        values.put("full_name", people.getFull_name());
        values.put("email", people.getEmail());
        values.put("user_image", people.getPureUser_image());
        return db().insert(T_PEOPLES, null, values);
    }

    public List<People> getAllPeoples() {
        // An empty Where gives a null selection, so every stored person comes back.
        return readPeoples(new Where());
    }

    /**
     * Stored people who are users of the system (they have a user id).
     */
    public List<People> getFriend() {
        // Split on user_id: a non-empty id marks a system user. getContact's parenthesised test is
        // the exact complement, so each row lands in one of the two lists.
        return readPeoples(new Where().raw("user_id IS NOT NULL AND user_id != ''"));
    }

    /**
     * Stored people known only by name and e-mail (no user id).
     */
    public List<People> getContact() {
        return readPeoples(new Where().raw("(user_id IS NULL OR user_id = '')"));
    }

    /**
     * The stored person with this user id, or null.
     */
    public People getPeoplesByUserID(String userId) {
        // A null userId becomes user_id IS NULL, which returns the first stored contact rather
        // than null.
        List<People> peoples = readPeoples(new Where().eq("user_id", userId));
        return peoples.isEmpty() ? null : peoples.get(0);
    }

    private List<People> readPeoples(Where where) {
        Cursor c = db().query(T_PEOPLES, null, where.sql(), where.args(), null, null, "_id ASC");
        List<People> peoples = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                // The constructor order is full name, e-mail, image, user id, not the column
                // order.
                peoples.add(new People(str(c, cache, "full_name"), str(c, cache, "email"),
                        str(c, cache, "user_image"), str(c, cache, "user_id")));
            }
        } finally {
            c.close();
        }
        return peoples;
    }

    public int deleteAllPeoples() {
        return db().delete(T_PEOPLES, null, null);
    }

    /**
     * pages has no key, so the same page stored twice gives two rows until deleteAllPages clears
     * them.
     */
    public long addPage(Page page) {
        ContentValues values = new ContentValues();
        values.put("page_id", page.getPage_id());
        values.put("title", page.getTitle());
        return db().insert(T_PAGES, null, values);
    }

    public int deleteAllPages() {
        return db().delete(T_PAGES, null, null);
    }

    // =========================================================================================
    // Chat rooms, messages and friends
    // =========================================================================================

    /**
     * Stores a room; a room with the same id is replaced.
     */
    public long addChatRoom(Room room) {
        // room_id is the PRIMARY KEY ON CONFLICT REPLACE, so this both adds and overwrites; every
        // column, the flags and unread count included, is replaced by the Room's values.
        return db().insert(T_ROOMS, null, roomValues(room));
    }

    /**
     * Writes the rooms the server reports as changed over the stored ones.
     */
    public void updateChatRooms(List<Room> rooms) {
        // One transaction for the whole list. insert reports a failing row by returning -1 instead
        // of throwing, so such a row is skipped while the others still commit.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Room room : rooms) {
                db.insert(T_ROOMS, null, roomValues(room));
            }
            // Without this call endTransaction rolls everything back; it is reached only when no
            // exception has left the loop.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Maps a Room to every chat_rooms column, room_id included, since the same values serve both
     * the first insert and the replacement.
     */
    private ContentValues roomValues(Room room) {
        ContentValues values = new ContentValues();
        values.put("room_id", room.getRoom_id());
        values.put("parent_type_id", room.getParent_type_id());
        values.put("parent_item_id", room.getParent_item_id());
        values.put("room_type", room.getRoom_type());
        values.put("is_favorite", room.getIs_favorite());
        values.put("is_mute", room.getIs_mute());
        values.put("is_archive", room.getIs_archive());
        values.put("room_image", room.getRoom_image());
        values.put("title", room.getTitle());
        values.put("unread_count", room.getUnread_count());
        values.put("preview_message", room.getPreview_message());
        values.put("last_update", room.getLast_update());
        values.put("user_id", room.getUser_id());
        values.put("unix_time", room.getUnix_time());
        values.put("description", room.getDescription());
        values.put("preview_message_user", room.getPreview_message_user());
        values.put("preview_message_type", room.getPreview_message_type());
        values.put("display_date", room.getDisplay_date());
        values.put("members_count", room.getMembers_count());
        return values;
    }

    /**
     * Shared room reader, newest last_update first. last_update and unix_time go through
     * longOrNull so a missing time stays null. The callback, when given, runs on the calling
     * thread after the cursor is closed, with the same list that is returned.
     */
    private List<Room> readRooms(Where where, GetRoomListFromDbCallback callback) {
        Cursor c = db().query(T_ROOMS, null, where.sql(), where.args(), null, null, "last_update DESC");
        List<Room> rooms = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                rooms.add(new Room(str(c, cache, "room_id"), str(c, cache, "parent_type_id"),
                        str(c, cache, "parent_item_id"), integer(c, cache, "room_type"),
                        integer(c, cache, "is_favorite"), integer(c, cache, "is_mute"),
                        integer(c, cache, "is_archive"), str(c, cache, "room_image"), str(c, cache, "title"),
                        integer(c, cache, "unread_count"), str(c, cache, "preview_message"),
                        longOrNull(c, cache, "last_update"), str(c, cache, "user_id"),
                        longOrNull(c, cache, "unix_time"), str(c, cache, "description"),
                        str(c, cache, "preview_message_user"), str(c, cache, "preview_message_type"),
                        str(c, cache, "display_date"), integer(c, cache, "members_count")));
            }
        } finally {
            c.close();
        }
        if (callback != null) {
            callback.getRoomListFromDb(rooms);
        }
        return rooms;
    }

    /**
     * The rooms not archived, the most recently updated first; also handed to the callback when
     * one is given.
     */
    public List<Room> getAllChatRooms(GetRoomListFromDbCallback callback) {
        // A row whose is_archive is NULL is left out too, since NULL != 1 is not true in SQL.
        // Favourite and muted rooms appear here when they are not archived.
        return readRooms(new Where().raw("is_archive != 1"), callback);
    }

    /**
     * The favourite rooms.
     */
    public List<Room> getSelectedChatRooms(GetRoomListFromDbCallback callback) {
        // Archived favourites are included; "1" is compared as a number because the column has
        // INTEGER affinity.
        return readRooms(new Where().eq("is_favorite", "1"), callback);
    }

    public List<Room> getArchievedChatRooms(GetRoomListFromDbCallback callback) {
        return readRooms(new Where().eq("is_archive", "1"), callback);
    }

    /**
     * Rooms of type 1 (groups).
     */
    public List<Room> getAllGroups() {
        // Same numeric comparison of the text "1" with room_type; no callback is used.
        return readRooms(new Where().eq("room_type", "1"), null);
    }

    /**
     * Rooms of type 2 (channels).
     */
    public List<Room> getAllChannels() {
        return readRooms(new Where().eq("room_type", "2"), null);
    }

    public List<Room> getMutedRooms() {
        return readRooms(new Where().eq("is_mute", "1"), null);
    }

    public Room getChatRoomByRoomId(String roomId) {
        // room_id is the primary key, so at most one room matches.
        List<Room> rooms = readRooms(new Where().eq("room_id", roomId), null);
        return rooms.isEmpty() ? null : rooms.get(0);
    }

    /**
     * The private (type 0) room with this user, or null.
     */
    public Room getChatRoomByUserId(String userId) {
        // Both conditions must hold, so a group or channel with the same user_id is not returned.
        // If several private rooms match, readRooms' order makes the most recently updated one
        // win.
        List<Room> rooms = readRooms(new Where().eq("user_id", userId).eq("room_type", "0"), null);
        return rooms.isEmpty() ? null : rooms.get(0);
    }

    /**
     * The room update methods change one column of the room with this id and return 1, or 0 when
     * the room is not stored.
     */
    public int updateRoomAsMutedByRoomId(String roomId, int isMute) {
        ContentValues values = new ContentValues();
        values.put("is_mute", isMute);
        return update(T_ROOMS, values, new Where().eq("room_id", roomId));
    }

    public int updateRoomTypeAsArchieveRoomById(String roomId, int isArchive) {
        ContentValues values = new ContentValues();
        values.put("is_archive", isArchive);
        return update(T_ROOMS, values, new Where().eq("room_id", roomId));
    }

    public int updateRoomTypeAsFavoriteRoomById(String roomId, int isFavorite) {
        ContentValues values = new ContentValues();
        values.put("is_favorite", isFavorite);
        return update(T_ROOMS, values, new Where().eq("room_id", roomId));
    }

    /**
     * Shows the last message sent in the room as its preview.
     */
    public int updateRoomPreviewByRoomId(String roomId, String previewMessage, String unixTime) {
        // unixTime arrives as text and INTEGER affinity stores numeric text as a number, so
        // longOrNull reads it back. last_update is not changed, so the room keeps its place in
        // readRooms' order.
        ContentValues values = new ContentValues();
        values.put("preview_message", previewMessage);
        values.put("unix_time", unixTime);
        return update(T_ROOMS, values, new Where().eq("room_id", roomId));
    }

    /**
     * The room has been read: no unread messages are left.
     */
    public int updateRoomUnReadCountByRoomId(String roomId) {
        ContentValues values = new ContentValues();
        // Only the room's counter is reset; the messages keep their own is_seen values, which
        // updateMessageToSeen sets.
        values.put("unread_count", 0);
        return update(T_ROOMS, values, new Where().eq("room_id", roomId));
    }

    /**
     * Deletes only the room row; its messages in chat_messages stay.
     */
    public int deleteRoomByRoomId(String roomId) {
        return delete(T_ROOMS, new Where().eq("room_id", roomId));
    }

    public int deleteAllChatRooms() {
        return db().delete(T_ROOMS, null, null);
    }

    /**
     * Stores a message. A message with the same server id or the same private key (the key the
     * app gave it when it was sent) is replaced, so the server's copy takes the place of the one
     * written at send time.
     */
    public long addChatMessage(Message message) {
        // Returns the new row id, or -1 when the insert failed. Both unique columns of
        // chat_messages are ON CONFLICT REPLACE, and every stored row that clashes on either one
        // is deleted before the insert.
        return db().insert(T_MESSAGES, null, messageValues(message));
    }

    /**
     * Stores the messages of an update poll the same way addChatMessage does, in one transaction.
     */
    public void updateAllMessages(List<Message> messages) {
        // All messages of the poll share one transaction. A replaced row is deleted and inserted
        // again, so it gets a new _id and a new place in the _id tie-break of messageOrder.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Message message : messages) {
                db.insert(T_MESSAGES, null, messageValues(message));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The server's answer to a sent message replaces the fields of the row with that private key.
     */
    public int updateMessage(Message message, String privateKey, int isSeen, int isSent) {
        // Starts from the full mapping, then forces the two flags. If the new message_id is
        // already held by another row, the column's REPLACE clause also applies to this UPDATE and
        // that row is removed. A null privateKey becomes private_key IS NULL and would update
        // every message without a key.
        ContentValues values = messageValues(message);
        values.put("is_seen", isSeen);
        values.put("is_sent", isSent);
        return update(T_MESSAGES, values, new Where().eq("private_key", privateKey));
    }

    /**
     * emptyToNull on the two unique columns keeps keyless messages apart: SQLite treats NULLs as
     * distinct, but two empty strings would collide and the second insert would delete the first.
     */
    private ContentValues messageValues(Message message) {
        ContentValues values = new ContentValues();
        values.put("message_id", emptyToNull(message.getMessage_id()));
        values.put("room_id", message.getRoom_id());
        values.put("user_id", message.getUser_id());
        values.put("item_id", message.getItem_id());
        values.put("item_type", message.getItem_type());
        values.put("parent_type", message.getParent_type());
        values.put("parent_id", message.getParent_id());
        values.put("content", message.getContent());
        values.put("unix_time", message.getUnix_time());
        values.put("millisecond_time", message.getMillisecond_time());
        values.put("private_key", emptyToNull(message.getPrivate_key()));
        values.put("item_data", message.getItem_data());
        values.put("parent_data", message.getParent_data());
        values.put("seen_time", message.getSeen_time());
        values.put("full_name", message.getFull_name());
        values.put("user_image", message.getUser_image());
        values.put("is_seen", message.getIs_seen());
        values.put("display_date", message.getDisplay_date());
        values.put("api_access_id", message.getApi_access_id());
        values.put("message_method", message.getMessageMethod());
        values.put("message_type", message.getMessageType());
        values.put("is_sent", message.getIsSent());
        values.put("parent_content", message.getParentContent());
        values.put("parent_fullname", message.getParentFullname());
        values.put("item_data_preview", message.getItemDataPreview());
        values.put("item_data_file", message.getItemDataFile());
        values.put("item_data_file_id", message.getItemDataFileId());
        values.put("deleted", message.getDeleted());
        values.put("user_status", message.getUser_status());
        return values;
    }

    /**
     * Shared message reader. unix_time and millisecond_time stay null when missing, while
     * seen_time goes straight to getLong. user_status is set after construction.
     */
    private List<Message> readMessages(Where where, String orderBy, String limit) {
        Cursor c = db().query(T_MESSAGES, null, where.sql(), where.args(), null, null, orderBy, limit);
        List<Message> messages = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                Message message = new Message(str(c, cache, "message_id"), str(c, cache, "room_id"),
                        str(c, cache, "user_id"), str(c, cache, "item_id"), str(c, cache, "item_type"),
                        integer(c, cache, "parent_type"), str(c, cache, "parent_id"), str(c, cache, "content"),
                        longOrNull(c, cache, "unix_time"), longOrNull(c, cache, "millisecond_time"),
                        str(c, cache, "private_key"), str(c, cache, "item_data"), str(c, cache, "parent_data"),
                        c.getLong(cache.getColumnIndex(c, "seen_time")), str(c, cache, "full_name"), str(c, cache, "user_image"),
                        integer(c, cache, "is_seen"), str(c, cache, "display_date"), str(c, cache, "api_access_id"),
                        str(c, cache, "message_method"), str(c, cache, "message_type"), integer(c, cache, "is_sent"),
                        str(c, cache, "parent_content"), str(c, cache, "parent_fullname"),
                        str(c, cache, "item_data_preview"), str(c, cache, "item_data_file"), null, null,
                        str(c, cache, "item_data_file_id"), integer(c, cache, "deleted"));
                message.setUser_status(integer(c, cache, "user_status"));
                messages.add(message);
            }
        } finally {
            c.close();
        }
        return messages;
    }

    /**
     * Orders messages by their time, "DESC" giving the newest first; messages with the same time
     * keep the order they were stored in.
     */
    private static String messageOrder(String order) {
        // Only DESC turns the order round, in any case and with spaces around it ignored; null,
        // "ASC" or any other text gives ascending. Example: " desc " gives "unix_time DESC, _id
        // DESC".
        String direction = order != null && "DESC".equalsIgnoreCase(order.trim()) ? "DESC" : "ASC";
        // _id follows the same direction, so messages within the same second keep their stored
        // order when read forward and the reverse when read backward, which keeps paging from the
        // newest end consistent.
        return "unix_time " + direction + ", _id " + direction;
    }

    /**
     * The room's messages in the given time order, at most limit of them (-1: all); also handed
     * to the callback when one is given.
     */
    public List<Message> getMessages(String roomId, String order, int limit, GetMessagesFromDbCallback callback) {
        // A negative limit, not only -1, reads every message of the room; 0 gives LIMIT 0 and an
        // empty list.
        List<Message> messages = readMessages(new Where().eq("room_id", roomId), messageOrder(order),
                limit < 0 ? null : String.valueOf(limit));
        if (callback != null) {
            callback.getMessagesFromDb(messages);
        }
        return messages;
    }

    /**
     * The room's messages older than the given time (the oldest one on screen), newest first
     * for "DESC"; also handed to the callback when one is given.
     */
    public List<Message> getMessagesByTime(String roomId, String order, int limit, String beforeTime,
                                           GetMessagesFromDbByTimeCallback callback) {
        // beforeTime is text compared with an INTEGER column; affinity turns numeric text into a
        // number, so "1700" compares as 1700. The bound is strict, so the message at exactly
        // beforeTime is not returned a second time.
        List<Message> messages = readMessages(new Where().eq("room_id", roomId).raw("unix_time < ?", beforeTime),
                messageOrder(order), limit < 0 ? null : String.valueOf(limit));
        if (callback != null) {
            callback.getMessagesByTime(messages);
        }
        return messages;
    }

    /**
     * The room's messages that carry media. With an item type only messages of that type; with
     * none every type except text and room information.
     */
    public List<Message> getMediaMessageByCondition(String roomId, String itemType, String order, int limit) {
        Where where = new Where().eq("room_id", roomId);
        // With a type the test is plain equality. Without one, NULL types are excluded explicitly,
        // along with text and room_info messages.
        if (itemType != null) {
            where.eq("item_type", itemType);
        } else {
            where.raw("item_type IS NOT NULL AND item_type NOT IN ('text', 'room_info')");
        }
        return readMessages(where, messageOrder(order), limit < 0 ? null : String.valueOf(limit));
    }

    public Message getMessageByPrivateKey(String privateKey) {
        // No order is needed while the key is set, since private_key is UNIQUE; a null key becomes
        // IS NULL and returns whichever keyless message SQLite reaches first.
        List<Message> messages = readMessages(new Where().eq("private_key", privateKey), null, "1");
        return messages.isEmpty() ? null : messages.get(0);
    }

    /**
     * Messages written while the server could not be reached, oldest first.
     */
    public List<Message> getNotSentMessages() {
        // is_sent is compared with "0" as a number; rows whose is_sent is NULL are not included.
        return readMessages(new Where().eq("is_sent", "0"), messageOrder("ASC"), null);
    }

    /**
     * Ids of the room's messages sent after fromTime and up to seenTime: those the reader has
     * now seen.
     */
    public List<String> getIDsOfNewSeenMessage(String roomId, Long fromTime, Long seenTime) {
        // Uses the same window as updateMessageToSeen, so called first it returns exactly the ids
        // that update will mark. Neither one looks at is_seen, so messages already seen inside the
        // window are included.
        Where where = seenWindow(roomId, fromTime, seenTime);
        Cursor c = db().query(T_MESSAGES, new String[]{"message_id"}, where.sql(), where.args(), null, null,
                messageOrder("ASC"));
        List<String> ids = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                // Messages without a server id are inside the window but skipped, so this list can
                // be shorter than the row count the update returns.
                if (!c.isNull(0)) {
                    ids.add(c.getString(0));
                }
            }
        } finally {
            c.close();
        }
        return ids;
    }

    /**
     * Sets is_seen and the seen time on every message of the room inside the window and returns
     * how many rows changed.
     */
    public int updateMessageToSeen(String roomId, Long fromTime, Long seenTime) {
        ContentValues values = new ContentValues();
        values.put("is_seen", 1);
        values.put("seen_time", seenTime);
        return update(T_MESSAGES, values, seenWindow(roomId, fromTime, seenTime));
    }

    /**
     * The window is open at fromTime and closed at seenTime: with 100 and 200 it covers 101 to
     * 200. String.valueOf turns a null Long into the text "null", and SQLite orders text above
     * every number, so a null fromTime matches nothing.
     */
    private static Where seenWindow(String roomId, Long fromTime, Long seenTime) {
        return new Where().eq("room_id", roomId).raw("unix_time > ?", String.valueOf(fromTime))
                .raw("unix_time <= ?", String.valueOf(seenTime));
    }

    /**
     * deleted is an INTEGER column, so numeric text is stored as a number. A null messageId
     * becomes message_id IS NULL and marks every message that has no server id.
     */
    public int updateDeletedMessageById(String messageId, String deleted) {
        ContentValues values = new ContentValues();
        values.put("deleted", deleted);
        return update(T_MESSAGES, values, new Where().eq("message_id", messageId));
    }

    /**
     * Stores the chat friends the server sent; a friend already stored is replaced.
     */
    public void updateAllChatFriends(List<Friend> friends) {
        // One transaction for the list; user_id is the PRIMARY KEY ON CONFLICT REPLACE, so each
        // friend overwrites its stored row, and friends missing from the list are kept.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Friend friend : friends) {
                ContentValues values = new ContentValues();
                values.put("user_id", friend.getUser_id());
                values.put("first_name", friend.getFirst_name());
                values.put("last_name", friend.getLast_name());
                values.put("full_name", friend.getFull_name());
                values.put("user_image", friend.getUser_image());
                db.insert(T_FRIENDS, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // =========================================================================================
    // Meetings
    // =========================================================================================

    /**
     * Stores a meeting; a meeting with the same id is replaced.
     */
    public long addMeeting(Meeting meeting) {
        // meeting_id is UNIQUE ON CONFLICT REPLACE, so a stored meeting is replaced and gets a new
        // _id. Agendas, directives, guests and members live in their own tables and are not
        // touched.
        ContentValues values = new ContentValues();
        values.put("meeting_id", meeting.getMeeting_id());
        values.put("meeting_number", meeting.getMeeting_number());
        values.put("meeting_title", meeting.getMeeting_title());
        values.put("meeting_start_date", meeting.getMeeting_start_date());
        values.put("meeting_end_date", meeting.getMeeting_end_date());
        values.put("meeting_status", meeting.getMeeting_status());
        values.put("meeting_room_id", meeting.getMeeting_room_id());
        values.put("meeting_category_id", meeting.getMeeting_category_id());
        values.put("meeting_label_id", meeting.getMeeting_label_id());
        values.put("meeting_department_id", meeting.getMeeting_department_id());
        values.put("meeting_objective_id", meeting.getMeeting_objective_id());
        values.put("member_id", meeting.getMember_id());
        values.put("member_user_id", meeting.getMember_user_id());
        values.put("head_user_id", meeting.getHead_user_id());
        values.put("secretary_user_id", meeting.getSecretary_user_id());
        values.put("clerk_user_id", meeting.getClerk_user_id());
        values.put("meeting_abstract", meeting.getMeeting_abstract());
        values.put("meeting_detail", meeting.getMeeting_detail());
        values.put("equipment", meeting.getEquipment());
        values.put("meeting_has_suggest", meeting.getMeeting_has_suggest());
        values.put("meeting_follow_id", meeting.getMeeting_follow_id());
        return db().insert(T_MEETINGS, null, values);
    }

    /**
     * The stored meeting, or null.
     */
    public Meeting getMeetingById(String meetingId) {
        Where where = new Where().eq("meeting_id", meetingId);
        // meeting_id is unique, so limit "1" only bounds the read.
        Cursor c = db().query(T_MEETINGS, null, where.sql(), where.args(), null, null, null, "1");
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            // The constructor takes the first 17 columns in table order, up to meeting_abstract;
            // the last four are set afterwards.
            Meeting meeting = new Meeting(str(c, cache, "meeting_id"), str(c, cache, "meeting_number"),
                    str(c, cache, "meeting_title"), str(c, cache, "meeting_start_date"),
                    str(c, cache, "meeting_end_date"), str(c, cache, "meeting_status"),
                    str(c, cache, "meeting_room_id"), str(c, cache, "meeting_category_id"),
                    str(c, cache, "meeting_label_id"), str(c, cache, "meeting_department_id"),
                    str(c, cache, "meeting_objective_id"), str(c, cache, "member_id"),
                    str(c, cache, "member_user_id"), str(c, cache, "head_user_id"),
                    str(c, cache, "secretary_user_id"), str(c, cache, "clerk_user_id"),
                    str(c, cache, "meeting_abstract"));
            meeting.setMeeting_detail(str(c, cache, "meeting_detail"));
            meeting.setEquipment(str(c, cache, "equipment"));
            meeting.setMeeting_has_suggest(str(c, cache, "meeting_has_suggest"));
            meeting.setMeeting_follow_id(str(c, cache, "meeting_follow_id"));
            return meeting;
        } finally {
            c.close();
        }
    }

    /**
     * Only the meeting row goes; deleteAgendaByIdMeetingId, deleteDirectiveByMeetingId and
     * deleteMeetingUserByMeetingId clear the rows tied to it.
     */
    public int deleteMeetingById(String meetingId) {
        return delete(T_MEETINGS, new Where().eq("meeting_id", meetingId));
    }

    /**
     * agendas has no key, so storing a meeting's agendas again doubles them unless
     * deleteAgendaByIdMeetingId runs in between.
     */
    public long addAgenda(Agenda agenda) {
        ContentValues values = new ContentValues();
        values.put("agenda_id", agenda.getAgenda_id());
        values.put("meeting_id", agenda.getAgenda_meeting_id());
        values.put("agenda_text", agenda.getAgenda_text());
        values.put("agenda_status", agenda.getAgenda_status());
        values.put("agenda_order", agenda.getAgenda_order());
        values.put("create_user", agenda.getAgenda_create_user());
        values.put("modify_user", agenda.getAgenda_modify_user());
        values.put("create_date", agenda.getAgenda_create_date());
        values.put("modify_date", agenda.getAgenda_modify_date());
        values.put("referto", agenda.getAgenda_referto());
        values.put("file_itemid", agenda.getAgenda_file_itemid());
        values.put("text_status", agenda.getAgenda_text_status());
        values.put("file_count", agenda.getFileCount());
        return db().insert(T_AGENDAS, null, values);
    }

    public List<Agenda> getAllAgendasOfSpecificMeeting(String meetingId) {
        Where where = new Where().eq("meeting_id", meetingId);
        // Agendas come back in stored order; agenda_order is read as text and is not used for
        // sorting.
        Cursor c = db().query(T_AGENDAS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Agenda> agendas = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                agendas.add(new Agenda(str(c, cache, "agenda_id"), str(c, cache, "meeting_id"),
                        str(c, cache, "agenda_text"), str(c, cache, "agenda_status"), str(c, cache, "agenda_order"),
                        str(c, cache, "create_user"), str(c, cache, "modify_user"), str(c, cache, "create_date"),
                        str(c, cache, "modify_date"), str(c, cache, "referto"), str(c, cache, "file_itemid"),
                        str(c, cache, "text_status"), str(c, cache, "file_count")));
            }
        } finally {
            c.close();
        }
        return agendas;
    }

    /**
     * Only the text changes, on every row with this agenda id; 0 when none is stored.
     */
    public int updateAgendaByID(String agendaId, String agendaText) {
        ContentValues values = new ContentValues();
        values.put("agenda_text", agendaText);
        return update(T_AGENDAS, values, new Where().eq("agenda_id", agendaId));
    }

    public int deleteAgendaById(String agendaId) {
        return delete(T_AGENDAS, new Where().eq("agenda_id", agendaId));
    }

    /**
     * Deletes every agenda of a meeting.
     */
    public int deleteAgendaByIdMeetingId(String meetingId) {
        return delete(T_AGENDAS, new Where().eq("meeting_id", meetingId));
    }

    /**
     * directive_id is an INTEGER column with no key; its value is what links assigns to the
     * directive.
     */
    public long addDirective(Directive directive) {
        ContentValues values = new ContentValues();
        values.put("directive_id", directive.getDirective_id());
        values.put("meeting_id", directive.getMeetingId());
        values.put("directive_number", directive.getDirective_number());
        values.put("directive_text", directive.getDirective_text());
        values.put("directive_type", directive.getDirective_type());
        values.put("directive_type_id", directive.getDirective_typeId());
        values.put("file_count", directive.getDirective_fileCount());
        values.put("assign_count", directive.getDirective_assignCount());
        values.put("directive_row", directive.getDirective_row());
        return db().insert(T_DIRECTIVES, null, values);
    }

    /**
     * The constructor starts with the meeting id and row, then the integer directive id, which is
     * not the column order.
     */
    public List<Directive> getDirectivesOfMeeting(String meetingId) {
        Where where = new Where().eq("meeting_id", meetingId);
        Cursor c = db().query(T_DIRECTIVES, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Directive> directives = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                directives.add(new Directive(str(c, cache, "meeting_id"), str(c, cache, "directive_row"),
                        integer(c, cache, "directive_id"), str(c, cache, "directive_number"),
                        str(c, cache, "directive_text"), str(c, cache, "directive_type"),
                        str(c, cache, "directive_type_id"), str(c, cache, "file_count"),
                        str(c, cache, "assign_count")));
            }
        } finally {
            c.close();
        }
        return directives;
    }

    /**
     * directiveId arrives as text and is compared with the INTEGER column as a number through its
     * affinity.
     */
    public int updateDirectiveByID(String directiveId, String text, String typeId) {
        ContentValues values = new ContentValues();
        values.put("directive_text", text);
        values.put("directive_type_id", typeId);
        return update(T_DIRECTIVES, values, new Where().eq("directive_id", directiveId));
    }

    /**
     * The int id becomes a text argument that affinity compares numerically. The directive's
     * assigns are not deleted.
     */
    public int deleteDirectiveById(int directiveId) {
        return delete(T_DIRECTIVES, new Where().eq("directive_id", String.valueOf(directiveId)));
    }

    public int deleteDirectiveByMeetingId(String meetingId) {
        return delete(T_DIRECTIVES, new Where().eq("meeting_id", meetingId));
    }

    /**
     * Assigns link to a directive through directive_id; the table has no key, so each call adds a
     * row.
     */
    public long addAssign(Assign assign) {
        ContentValues values = new ContentValues();
        values.put("directive_id", assign.getDirectiveId());
        values.put("assign_row", assign.getAssign_row());
        values.put("assign_id", assign.getAssign_id());
        values.put("assign_type", assign.getAssign_type());
        values.put("post_name", assign.getPost_name());
        values.put("post_id", assign.getPost_id());
        values.put("user_id", assign.getUser_id());
        values.put("user_name", assign.getUser_name());
        values.put("follower_id", assign.getFollower_id());
        values.put("follower_name", assign.getFollower_name());
        values.put("follower_post_id", assign.getFollower_post_id());
        values.put("follower_post_name", assign.getFollower_post_name());
        values.put("type", assign.getType());
        values.put("type_id", assign.getTypeId());
        values.put("date_due", assign.getDate_due());
        values.put("date_due_unix", assign.getDate_due_unix());
        values.put("date_follow", assign.getDate_follow());
        values.put("date_follow_unix", assign.getDate_follow_unix());
        values.put("done", assign.getDone());
        values.put("done_text", assign.getDone_text());
        values.put("done_date", assign.getDone_date());
        values.put("follow_count", assign.getFollowCount());
        values.put("assign_unique_id", assign.getAssignUniqueId());
        return db().insert(T_ASSIGNS, null, values);
    }

    /**
     * The int id is turned into a text argument as in deleteDirectiveById; assigns come back in
     * stored order.
     */
    public List<Assign> getAllAssignsOfSpecificDirective(int directiveId) {
        Where where = new Where().eq("directive_id", String.valueOf(directiveId));
        Cursor c = db().query(T_ASSIGNS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<Assign> assigns = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                assigns.add(new Assign(integer(c, cache, "directive_id"), str(c, cache, "assign_row"),
                        str(c, cache, "assign_id"), str(c, cache, "assign_type"), str(c, cache, "post_name"),
                        str(c, cache, "post_id"), str(c, cache, "user_id"), str(c, cache, "user_name"),
                        str(c, cache, "follower_id"), str(c, cache, "follower_name"),
                        str(c, cache, "follower_post_id"), str(c, cache, "follower_post_name"),
                        str(c, cache, "type"), str(c, cache, "type_id"), str(c, cache, "date_due"),
                        str(c, cache, "date_due_unix"), str(c, cache, "date_follow"),
                        str(c, cache, "date_follow_unix"), str(c, cache, "done"), str(c, cache, "done_text"),
                        str(c, cache, "done_date"), str(c, cache, "follow_count"),
                        str(c, cache, "assign_unique_id")));
            }
        } finally {
            c.close();
        }
        return assigns;
    }

    /**
     * assign_id is text with no key, so every row with it is deleted.
     */
    public int deleteAssignById(String assignId) {
        return delete(T_ASSIGNS, new Where().eq("assign_id", assignId));
    }

    /**
     * Guests carry both member_* and guest_* columns, copied as given; the reader finds them by
     * member_meeting_id and deleteGuestById by guest_id.
     */
    public long addGuest(MeetingGuest guest) {
        ContentValues values = new ContentValues();
        values.put("id", guest.getId());
        values.put("name", guest.getName());
        values.put("phone", guest.getPhone());
        values.put("email", guest.getEmail());
        values.put("post", guest.getPost());
        values.put("organize", guest.getOrganize());
        values.put("member_id", guest.getMember_id());
        values.put("member_user_id", guest.getMember_user_id());
        values.put("member_post_id", guest.getMember_post_id());
        values.put("member_meeting_id", guest.getMember_meeting_id());
        values.put("member_type", guest.getMember_type());
        values.put("member_status", guest.getMember_status());
        values.put("member_accept", guest.getMember_accept());
        values.put("member_accept_text", guest.getMember_accept_text());
        values.put("member_attendence", guest.getMember_attendence());
        values.put("member_create_user", guest.getMember_create_user());
        values.put("member_modify_user", guest.getMember_modify_user());
        values.put("member_create_date", guest.getMember_create_date());
        values.put("member_modify_date", guest.getMember_modify_date());
        values.put("guest_id", guest.getGuest_id());
        values.put("guest_name", guest.getGuest_name());
        values.put("guest_email", guest.getGuest_email());
        values.put("guest_phone", guest.getGuest_phone());
        values.put("guest_post", guest.getGuest_post());
        values.put("guest_organiz", guest.getGuest_organiz());
        values.put("create_date", guest.getCreate_date());
        values.put("creator_id", guest.getCreator_id());
        return db().insert(T_GUESTS, null, values);
    }

    /**
     * The guests invited to a meeting (by the meeting id the server gives each guest).
     */
    public List<MeetingGuest> getAllGuestsOfSpesificMeeting(String meetingId) {
        // The table has no meeting_id column; member_meeting_id is the column that ties a guest to
        // a meeting.
        Where where = new Where().eq("member_meeting_id", meetingId);
        Cursor c = db().query(T_GUESTS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<MeetingGuest> guests = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                guests.add(new MeetingGuest(str(c, cache, "id"), str(c, cache, "name"), str(c, cache, "phone"),
                        str(c, cache, "email"), str(c, cache, "post"), str(c, cache, "organize"),
                        str(c, cache, "member_id"), str(c, cache, "member_user_id"), str(c, cache, "member_post_id"),
                        str(c, cache, "member_meeting_id"), str(c, cache, "member_type"),
                        str(c, cache, "member_status"), str(c, cache, "member_accept"),
                        str(c, cache, "member_accept_text"), str(c, cache, "member_attendence"),
                        str(c, cache, "member_create_user"), str(c, cache, "member_modify_user"),
                        str(c, cache, "member_create_date"), str(c, cache, "member_modify_date"),
                        str(c, cache, "guest_id"), str(c, cache, "guest_name"), str(c, cache, "guest_email"),
                        str(c, cache, "guest_phone"), str(c, cache, "guest_post"), str(c, cache, "guest_organiz"),
                        str(c, cache, "create_date"), str(c, cache, "creator_id")));
            }
        } finally {
            c.close();
        }
        return guests;
    }

    public int deleteGuestById(String guestId) {
        return delete(T_GUESTS, new Where().eq("guest_id", guestId));
    }

    /**
     * meeting_users has no key; the same user appears once per meeting, or more often if stored
     * twice.
     */
    public long addMeetingUser(MeetingUser user) {
        ContentValues values = new ContentValues();
        values.put("id", user.getId());
        values.put("user_id", user.getUser_id());
        values.put("meeting_id", user.getMeetingId());
        values.put("full_name", user.getFull_name());
        values.put("post_id", user.getPost_id());
        values.put("post_name", user.getPost_name());
        values.put("member_accept", user.getMember_accept());
        values.put("member_accept_text", user.getMember_accept_text());
        values.put("member_attendence", user.getMember_attendence());
        values.put("member_id", user.getMember_id());
        return db().insert(T_MEETING_USERS, null, values);
    }

    /**
     * Shared reader for meeting users in stored order; limit is null for every row or "1" for one.
     */
    private List<MeetingUser> readMeetingUsers(Where where, String limit) {
        Cursor c = db().query(T_MEETING_USERS, null, where.sql(), where.args(), null, null, "_id ASC", limit);
        List<MeetingUser> users = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                MeetingUser user = new MeetingUser();
                user.setId(str(c, cache, "id"));
                user.setUser_id(str(c, cache, "user_id"));
                user.setMeetingId(str(c, cache, "meeting_id"));
                user.setFull_name(str(c, cache, "full_name"));
                user.setPost_id(str(c, cache, "post_id"));
                user.setPost_name(str(c, cache, "post_name"));
                user.setMember_accept(str(c, cache, "member_accept"));
                user.setMember_accept_text(str(c, cache, "member_accept_text"));
                user.setMember_attendence(str(c, cache, "member_attendence"));
                user.setMember_id(str(c, cache, "member_id"));
                users.add(user);
            }
        } finally {
            c.close();
        }
        return users;
    }

    /**
     * A stored user (member or picked role holder) with this user id, or null.
     */
    public MeetingUser getMeetingUserById(String userId) {
        // Searches across all meetings, so the user's row from whichever meeting was stored first
        // is returned.
        List<MeetingUser> users = readMeetingUsers(new Where().eq("user_id", userId), "1");
        return users.isEmpty() ? null : users.get(0);
    }

    public List<MeetingUser> getAllMeetingUsersOfSpecificMeeting(String meetingId) {
        return readMeetingUsers(new Where().eq("meeting_id", meetingId), null);
    }

    /**
     * Deletes the user's rows from every meeting, not from one only.
     */
    public int deleteMeetingUserById(String userId) {
        return delete(T_MEETING_USERS, new Where().eq("user_id", userId));
    }

    public int deleteMeetingUserByMeetingId(String meetingId) {
        return delete(T_MEETING_USERS, new Where().eq("meeting_id", meetingId));
    }

    /**
     * Builds the shared column set for the four reference tables; all four add methods pass their
     * object's six fields in this order.
     */
    private ContentValues labelValues(String labelId, String title, String type, String color, String moduleId,
                                      String isActive) {
        ContentValues values = new ContentValues();
        values.put("label_id", labelId);
        values.put("label_title", title);
        values.put("label_type", type);
        values.put("label_color", color);
        values.put("module_id", moduleId);
        values.put("is_active", isActive);
        return values;
    }

    /**
     * Reads rows of one of the four meeting reference lists (objectives, departments, categories,
     * labels), which share their columns, as arrays in column order.
     */
    private List<String[]> readLabelRows(String table, Where where) {
        // table is always one of the four constants of this class. Each array is filled in
        // LABEL_COLUMNS order, which is also the argument order of the four constructors.
        Cursor c = db().query(table, null, where.sql(), where.args(), null, null, "_id ASC");
        List<String[]> rows = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                rows.add(new String[]{str(c, cache, "label_id"), str(c, cache, "label_title"),
                        str(c, cache, "label_type"), str(c, cache, "label_color"), str(c, cache, "module_id"),
                        str(c, cache, "is_active")});
            }
        } finally {
            c.close();
        }
        return rows;
    }

    public long addMeetingObjective(Objective objective) {
        return db().insert(T_OBJECTIVES, null, labelValues(objective.getLabel_id(), objective.getLabel_title(),
                objective.getLabel_type(), objective.getLabel_color(), objective.getModule_id(),
                objective.getIs_active()));
    }

    public List<Objective> getAllObjectives() {
        List<Objective> objectives = new ArrayList<>();
        // r[0] to r[5] are label id, title, type, colour, module id and active flag.
        for (String[] r : readLabelRows(T_OBJECTIVES, new Where())) {
            objectives.add(new Objective(r[0], r[1], r[2], r[3], r[4], r[5]));
        }
        return objectives;
    }

    /**
     * The first stored row with this label id, or null; the other three getById methods work the
     * same way on their own tables.
     */
    public Objective getObjectiveById(String labelId) {
        List<String[]> rows = readLabelRows(T_OBJECTIVES, new Where().eq("label_id", labelId));
        if (rows.isEmpty()) {
            return null;
        }
        String[] r = rows.get(0);
        return new Objective(r[0], r[1], r[2], r[3], r[4], r[5]);
    }

    /**
     * Clears the whole list; these tables have no key, so a fresh copy stored without clearing
     * would sit beside the old one.
     */
    public int deleteAllObjectives() {
        return db().delete(T_OBJECTIVES, null, null);
    }

    public long addMeetingDepartment(Department department) {
        return db().insert(T_DEPARTMENTS, null, labelValues(department.getLabel_id(), department.getLabel_title(),
                department.getLabel_type(), department.getLabel_color(), department.getModule_id(),
                department.getIs_active()));
    }

    public List<Department> getAllDepartments() {
        List<Department> departments = new ArrayList<>();
        for (String[] r : readLabelRows(T_DEPARTMENTS, new Where())) {
            departments.add(new Department(r[0], r[1], r[2], r[3], r[4], r[5]));
        }
        return departments;
    }

    public Department getDepartmentById(String labelId) {
        List<String[]> rows = readLabelRows(T_DEPARTMENTS, new Where().eq("label_id", labelId));
        if (rows.isEmpty()) {
            return null;
        }
        String[] r = rows.get(0);
        return new Department(r[0], r[1], r[2], r[3], r[4], r[5]);
    }

    public int deleteAllDepartments() {
        return db().delete(T_DEPARTMENTS, null, null);
    }

    public long addMeetingCategory(MeetingCategory category) {
        return db().insert(T_MEETING_CATEGORIES, null, labelValues(category.getLabel_id(),
                category.getLabel_title(), category.getLabel_type(), category.getLabel_color(),
                category.getModule_id(), category.getIs_active()));
    }

    public List<MeetingCategory> getAllCategories() {
        List<MeetingCategory> categories = new ArrayList<>();
        for (String[] r : readLabelRows(T_MEETING_CATEGORIES, new Where())) {
            categories.add(new MeetingCategory(r[0], r[1], r[2], r[3], r[4], r[5]));
        }
        return categories;
    }

    public MeetingCategory getCategoryById(String labelId) {
        List<String[]> rows = readLabelRows(T_MEETING_CATEGORIES, new Where().eq("label_id", labelId));
        if (rows.isEmpty()) {
            return null;
        }
        String[] r = rows.get(0);
        return new MeetingCategory(r[0], r[1], r[2], r[3], r[4], r[5]);
    }

    public int deleteAllCategories() {
        return db().delete(T_MEETING_CATEGORIES, null, null);
    }

    public long addMeetingLabel(Meetinglabel label) {
        return db().insert(T_MEETING_LABELS, null, labelValues(label.getLabel_id(), label.getLabel_title(),
                label.getLabel_type(), label.getLabel_color(), label.getModule_id(), label.getIs_active()));
    }

    public List<Meetinglabel> getAllLabels() {
        List<Meetinglabel> labels = new ArrayList<>();
        for (String[] r : readLabelRows(T_MEETING_LABELS, new Where())) {
            labels.add(new Meetinglabel(r[0], r[1], r[2], r[3], r[4], r[5]));
        }
        return labels;
    }

    public Meetinglabel getLabelById(String labelId) {
        List<String[]> rows = readLabelRows(T_MEETING_LABELS, new Where().eq("label_id", labelId));
        if (rows.isEmpty()) {
            return null;
        }
        String[] r = rows.get(0);
        return new Meetinglabel(r[0], r[1], r[2], r[3], r[4], r[5]);
    }

    public int deleteAllLabels() {
        return db().delete(T_MEETING_LABELS, null, null);
    }

    /**
     * This room_id belongs to the meeting rooms table and has nothing in common with chat_rooms'
     * room_id.
     */
    public long addMeetingRoom(MeetingRoom room) {
        ContentValues values = new ContentValues();
        values.put("room_id", room.getRoom_id());
        values.put("room_name", room.getRoom_name());
        return db().insert(T_MEETING_ROOMS, null, values);
    }

    private List<MeetingRoom> readMeetingRooms(Where where) {
        Cursor c = db().query(T_MEETING_ROOMS, null, where.sql(), where.args(), null, null, "_id ASC");
        List<MeetingRoom> rooms = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                MeetingRoom room = new MeetingRoom();
                room.setRoom_id(str(c, cache, "room_id"));
                room.setRoom_name(str(c, cache, "room_name"));
                rooms.add(room);
            }
        } finally {
            c.close();
        }
        return rooms;
    }

    /**
     * An empty Where reads every meeting room in stored order.
     */
    public List<MeetingRoom> getAllMeetingRooms() {
        return readMeetingRooms(new Where());
    }

    public MeetingRoom getRoomById(String roomId) {
        List<MeetingRoom> rooms = readMeetingRooms(new Where().eq("room_id", roomId));
        return rooms.isEmpty() ? null : rooms.get(0);
    }

    public int deleteAllMeetingRooms() {
        return db().delete(T_MEETING_ROOMS, null, null);
    }

    // =========================================================================================
    // Mails
    // =========================================================================================

    /**
     * Stores a mail under the list (inbox, sent ...) given as its message type; its attachments
     * are kept as JSON.
     */
    public long addEmail(ReceivedMessage email) {
        // Mails are told apart by message_type; the table has no key, so storing a mail twice
        // gives two rows and getEmailById returns the first.
        ContentValues values = new ContentValues();
        values.put("mail_id", email.getMail_id());
        values.put("owner_user_id", email.getOwner_user_id());
        values.put("full_name", email.getFull_name());
        values.put("user_image", email.getUser_image());
        values.put("subject", email.getSubject());
        values.put("preview", email.getPreview());
        values.put("viewer_user_id", email.getViewer_user_id());
        values.put("text", email.getText());
        values.put("time_ago", email.getTime_ago());
        values.put("owner_full_name", email.getOwner_full_name());
        // owner_user_image is read from the field directly, not through a getter.
        values.put("owner_user_image", email.owner_user_image);
        values.put("total_attachment", email.getTotal_attachment());
        values.put("message_type", email.getMessageType());
        // Null attachments stay NULL instead of Gson's text "null"; readEmails parses only
        // non-null text.
        values.put("attachments", email.getAttachments() == null ? null : gson.toJson(email.getAttachments()));
        return db().insert(T_EMAILS, null, values);
    }

    /**
     * Mails in stored order. The constructor takes time_ago before viewer_user_id, the reverse of
     * the column order.
     */
    private List<ReceivedMessage> readEmails(Where where, String limit) {
        Cursor c = db().query(T_EMAILS, null, where.sql(), where.args(), null, null, "_id ASC", limit);
        List<ReceivedMessage> emails = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                ReceivedMessage email = new ReceivedMessage(str(c, cache, "mail_id"), str(c, cache, "owner_user_id"),
                        str(c, cache, "full_name"), str(c, cache, "user_image"), str(c, cache, "subject"),
                        str(c, cache, "preview"), str(c, cache, "time_ago"), str(c, cache, "viewer_user_id"),
                        str(c, cache, "text"), str(c, cache, "owner_full_name"), str(c, cache, "owner_user_image"),
                        str(c, cache, "total_attachment"), str(c, cache, "message_type"));
                String attachments = str(c, cache, "attachments");
                if (attachments != null) {
                    // The TypeToken keeps the element type, so Gson rebuilds Files objects rather
                    // than generic maps.
                    email.setAttachments(gson.<List<Files>>fromJson(attachments, new TypeToken<List<Files>>() {
                    }.getType()));
                }
                emails.add(email);
            }
        } finally {
            c.close();
        }
        return emails;
    }

    public List<ReceivedMessage> getAllEmailMessagesByType(String messageType) {
        // A null type becomes message_type IS NULL.
        return readEmails(new Where().eq("message_type", messageType), null);
    }

    /**
     * The stored mail, or null.
     */
    public ReceivedMessage getEmailById(String mailId) {
        List<ReceivedMessage> emails = readEmails(new Where().eq("mail_id", mailId), "1");
        return emails.isEmpty() ? null : emails.get(0);
    }

    public int deleteEmailById(String mailId) {
        return delete(T_EMAILS, new Where().eq("mail_id", mailId));
    }

    // =========================================================================================
    // Dashboard tiles
    // =========================================================================================

    public void addSoftware(List<Software> softwares) {
        // id is the PRIMARY KEY ON CONFLICT REPLACE, so a tile with a known id is overwritten in
        // full, sort and colour included; tiles missing from the list stay. One transaction covers
        // the list.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Software software : softwares) {
                ContentValues values = new ContentValues();
                values.put("id", software.getId());
                values.put("title", software.getTitle());
                values.put("image", software.getImage());
                values.put("color", software.getColor());
                values.put("sort", software.getSort());
                db.insert(T_SOFTWARE, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored tiles in their sort order.
     */
    public List<Software> getSoftware() {
        // Tiles with the same sort value fall back to id order.
        Cursor c = db().query(T_SOFTWARE, null, null, null, null, null, "sort ASC, id ASC");
        List<Software> softwares = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                softwares.add(new Software(integer(c, cache, "id"), str(c, cache, "title"), integer(c, cache, "image"),
                        integer(c, cache, "color"), integer(c, cache, "sort")));
            }
        } finally {
            c.close();
        }
        return softwares;
    }

    /**
     * Refreshes the icon of each stored tile; the user's order and colours stay.
     */
    public void updateIcon(List<Software> softwares) {
        // Only image is written, so sort and colour keep the user's values. A tile that is not
        // stored matches no row and is not added.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Software software : softwares) {
                ContentValues values = new ContentValues();
                values.put("image", software.getImage());
                // A literal clause instead of Where: the int id becomes the one text argument,
                // compared numerically with the INTEGER primary key.
                db.update(T_SOFTWARE, values, "id = ?", new String[]{String.valueOf(software.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Changes one tile's colour; 0 when the id is not stored.
     */
    public int updateSoftwareColor(int color, int id) {
        ContentValues values = new ContentValues();
        values.put("color", color);
        return update(T_SOFTWARE, values, new Where().eq("id", String.valueOf(id)));
    }

    /**
     * Writes the sort value of every tile in the list.
     */
    public void updateSoftwareSort(List<Software> softwares) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (Software software : softwares) {
                ContentValues values = new ContentValues();
                values.put("sort", software.getSort());
                // Each tile's sort goes in its own UPDATE inside one transaction, so a new order
                // is committed as a whole.
                db.update(T_SOFTWARE, values, "id = ?", new String[]{String.valueOf(software.getId())});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // =========================================================================================
    // To-dos
    // =========================================================================================

    public long addTODOLIST(ListOfTODOes list) {
        // id is the PRIMARY KEY ON CONFLICT REPLACE: a list with a known id is replaced and gets a
        // new rowid, which moves it to the end of getAllTodoLists.
        return db().insert(T_TODO_LISTS, null, todoListValues(list));
    }

    /**
     * Stores each list; a list with the same id is replaced, lists not given stay.
     */
    public void addOrUpdateTodoList(List<ListOfTODOes> lists) {
        // One transaction; each list is added or replaced, and lists not in the argument are kept.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (ListOfTODOes list : lists) {
                db.insert(T_TODO_LISTS, null, todoListValues(list));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Writes a renamed list (or folder) over the stored one.
     */
    public int updateTodoList(ListOfTODOes list) {
        ContentValues values = todoListValues(list);
        // id is taken out so the primary key is only the condition, not a value written. Every
        // other column comes from the list, so a null field clears the stored value.
        values.remove("id");
        return update(T_TODO_LISTS, values, new Where().eq("id", list.getId()));
    }

    private ContentValues todoListValues(ListOfTODOes list) {
        ContentValues values = new ContentValues();
        values.put("id", list.getId());
        values.put("list_user", list.getList_user());
        values.put("list_name", list.getList_name());
        values.put("list_parent", list.getList_parent());
        values.put("list_type", list.getList_type());
        values.put("list_order", list.getList_order());
        values.put("list_delete", list.getList_delete());
        values.put("todo_list_date", list.getTodo_list_date());
        return values;
    }

    public List<ListOfTODOes> getAllTodoLists() {
        // rowid order is insertion order, and a replaced list counts as newly inserted.
        Cursor c = db().query(T_TODO_LISTS, null, null, null, null, null, "rowid ASC");
        List<ListOfTODOes> lists = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                lists.add(new ListOfTODOes(str(c, cache, "id"), str(c, cache, "list_user"), str(c, cache, "list_name"),
                        str(c, cache, "list_parent"), str(c, cache, "list_type"), str(c, cache, "list_order"),
                        str(c, cache, "list_delete"), str(c, cache, "todo_list_date")));
            }
        } finally {
            c.close();
        }
        return lists;
    }

    /**
     * Removes the lists only; their to-dos, subtasks and to-do files stay.
     */
    public int deleteAllTodoLists() {
        return db().delete(T_TODO_LISTS, null, null);
    }

    public long addTODO(TODO todo) {
        // Uses the to-do's own done state and list id; addOrUpdateTodoes overrides both.
        return addOrUpdateTodo(db(), todo, todo.getTodo_is_done(), todo.getList_id());
    }

    /**
     * Stores the to-dos of a list with the given done state (0 or 1). A to-do already stored
     * keeps its date details, reminder and note and takes the new fields.
     */
    public void addOrUpdateTodoes(List<TODO> todos, int isDone, String listId) {
        // One transaction; each to-do is updated in place or added.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (TODO todo : todos) {
                // isDone goes in as the text "0" or "1", which is what getAllTodoes and
                // getAllDoneTodoes compare with.
                addOrUpdateTodo(db, todo, String.valueOf(isDone), listId);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private long addOrUpdateTodo(SQLiteDatabase db, TODO todo, String isDone, String listId) {
        ContentValues values = new ContentValues();
        values.put("list_id", listId);
        values.put("todo_name", todo.getTodo_name());
        values.put("todo_date", todo.getTodo_date());
        values.put("todo_is_done", isDone);
        values.put("todo_order", todo.getTodo_order());
        values.put("todo_is_deleted", todo.getTodo_is_deleted());
        // A null star counts as no star.
        values.put("has_star", todo.getHasStar() != null && todo.getHasStar() ? 1 : 0);
        if (todo.getTodoDescription() != null) {
            values.put("todo_note", todo.getTodoDescription());
        }
        Where where = new Where().eq("id", todo.getId());
        if (db.update(T_TODOS, values, where.sql(), where.args()) > 0) {
            return 0;
        }
        // The id is added only for the insert, so the update never rewrites the key.
        values.put("id", todo.getId());
        return db.insert(T_TODOS, null, values);
    }

    private List<TODO> readTodos(Where where) {
        Cursor c = db().query(T_TODOS, null, where.sql(), where.args(), null, null, "todo_order ASC, rowid ASC");
        List<TODO> todos = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                TODO todo = new TODO(str(c, cache, "todo_name"), str(c, cache, "todo_date"),
                        str(c, cache, "todo_is_done"), integer(c, cache, "todo_order"),
                        str(c, cache, "todo_is_deleted"), str(c, cache, "id"), str(c, cache, "list_id"),
                        integer(c, cache, "has_star") == 1);
                todo.setTodoDescription(str(c, cache, "todo_note"));
                todos.add(todo);
            }
        } finally {
            c.close();
        }
        return todos;
    }

    /**
     * The list's to-dos not yet done.
     */
    public List<TODO> getAllTodoes(String listId) {
        // The done state is text compared with "0"; a to-do stored with any other text is in
        // neither this list nor getAllDoneTodoes.
        return readTodos(new Where().eq("list_id", listId).eq("todo_is_done", "0"));
    }

    public List<TODO> getAllDoneTodoes(String listId) {
        return readTodos(new Where().eq("list_id", listId).eq("todo_is_done", "1"));
    }

    /**
     * Marks the to-do done.
     */
    public int updateTodoeByTodoId(String todoId) {
        // Sets the done state to "1"; 0 rows change when the to-do is not stored.
        ContentValues values = new ContentValues();
        values.put("todo_is_done", "1");
        return update(T_TODOS, values, new Where().eq("id", todoId));
    }

    /**
     * Marks the to-do not done again.
     */
    public int updateTodoes(String todoId) {
        ContentValues values = new ContentValues();
        values.put("todo_is_done", "0");
        return update(T_TODOS, values, new Where().eq("id", todoId));
    }

    public int updateTodoesPriority(String todoId, Boolean hasStar) {
        ContentValues values = new ContentValues();
        // A null star counts as no star, as in addOrUpdateTodo.
        values.put("has_star", hasStar != null && hasStar ? 1 : 0);
        return update(T_TODOS, values, new Where().eq("id", todoId));
    }

    /**
     * The date, reminder and note of a stored to-do, or null.
     */
    public TodoDetails getDetailsOfATodoById(String todoId) {
        Where where = new Where().eq("id", todoId);
        // id is the primary key, so at most one row matches.
        Cursor c = db().query(T_TODOS, null, where.sql(), where.args(), null, null, null, "1");
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            // has_star becomes a boolean by comparing with 1, so NULL or any other number reads as
            // false.
            return new TodoDetails(str(c, cache, "id"), str(c, cache, "list_id"), str(c, cache, "todo_name"),
                    str(c, cache, "todo_date"), str(c, cache, "todo_remind"), integer(c, cache, "has_star") == 1,
                    str(c, cache, "todo_note"), str(c, cache, "todo_is_done"), integer(c, cache, "todo_order"),
                    str(c, cache, "todo_is_deleted"));
        } finally {
            c.close();
        }
    }

    /**
     * Writes the date, reminder and note (and the star, when given) of the to-do.
     */
    public int updateTodoDetail(TodoDetails details) {
        ContentValues values = new ContentValues();
        values.put("todo_date", details.getTodoDate());
        values.put("todo_remind", details.getTodoRemind());
        values.put("todo_note", details.getTodoNote());
        // A null star leaves the stored one alone, while date, reminder and note are always
        // written, so a null among them clears the column.
        if (details.getHasStar() != null) {
            values.put("has_star", details.getHasStar() ? 1 : 0);
        }
        return update(T_TODOS, values, new Where().eq("id", details.getTodoId()));
    }

    public long addSubtask(SubTask subTask) {
        return db().insert(T_SUBTASKS, null, subtaskValues(subTask, subTask.getTodoId()));
    }

    /**
     * Replaces the stored subtasks of the to-do with the given ones (the server's whole list).
     */
    public void addOrUpdateSubtasks(List<SubTask> subTasks, String todoId) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Delete then insert inside one transaction, so a failure before
            // setTransactionSuccessful leaves the old list, and an empty list clears the to-do's
            // subtasks. A subtask id stored under another to-do is moved here through the REPLACE.
            Where where = new Where().eq("todo_id", todoId);
            db.delete(T_SUBTASKS, where.sql(), where.args());
            for (SubTask subTask : subTasks) {
                db.insert(T_SUBTASKS, null, subtaskValues(subTask, todoId));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private ContentValues subtaskValues(SubTask subTask, String todoId) {
        ContentValues values = new ContentValues();
        values.put("sub_id", subTask.getSubId());
        values.put("todo_id", todoId);
        values.put("sub_name", subTask.getSubName());
        values.put("sub_is_done", subTask.getSubIsDone());
        return values;
    }

    public List<SubTask> getAllSubtasks(String todoId) {
        Where where = new Where().eq("todo_id", todoId);
        // rowid order: the order of the last insert or replacement.
        Cursor c = db().query(T_SUBTASKS, null, where.sql(), where.args(), null, null, "rowid ASC");
        List<SubTask> subTasks = new ArrayList<>();
        ColumnIndexCache cache = new ColumnIndexCache();
        try {
            while (c.moveToNext()) {
                subTasks.add(new SubTask(str(c, cache, "todo_id"), str(c, cache, "sub_id"), str(c, cache, "sub_name"),
                        str(c, cache, "sub_is_done")));
            }
        } finally {
            c.close();
        }
        return subTasks;
    }

    /**
     * isDone is stored as the given text; sub_id is the key, so at most one row changes.
     */
    public int updateSubtaskStatusBySubId(String subId, String isDone) {
        ContentValues values = new ContentValues();
        values.put("sub_is_done", isDone);
        return update(T_SUBTASKS, values, new Where().eq("sub_id", subId));
    }

    /**
     * Replaces the stored files of the to-do with the given ones (the server's whole list).
     */
    public void addOrUpdateTodoFiles(List<Files> files, String todoId) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            Where where = new Where().eq("todo_id", todoId);
            db.delete(T_FILES, where.sql(), where.args());
            for (Files file : files) {
                db.insert(T_FILES, null, fileValues(file, null, null, todoId));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<Files> getAllFiles(String todoId) {
        return readFiles(new Where().eq("todo_id", todoId));
    }

    // =========================================================================================
    // Everything
    // =========================================================================================

    /**
     * Empties every table (on log out).
     */
    public void deleteAll() {
        // One transaction, so the tables are emptied together. DELETE keeps the tables and their
        // schema, and the AUTOINCREMENT counters in sqlite_sequence are not reset, so new _id
        // values continue after the old ones.
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (String table : ALL_TABLES) {
                db.delete(table, null, null);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // =========================================================================================
    // Plumbing
    // =========================================================================================

    private int update(String table, ContentValues values, Where where) {
        // Returns the rows changed; a Where with no conditions gives a null clause and updates
        // every row of the table.
        return db().update(table, values, where.sql(), where.args());
    }

    private int delete(String table, Where where) {
        // Returns the rows deleted; a Where with no conditions deletes every row of the table.
        return db().delete(table, where.sql(), where.args());
    }

    /**
     * Looks the column index up through the cache, then keeps SQL NULL apart from text: NULL gives
     * null, not "".
     */
    private static String str(Cursor c, ColumnIndexCache cache, String column) {
        int index = cache.getColumnIndex(c, column);
        return c.isNull(index) ? null : c.getString(index);
    }

    /**
     * No null check: a NULL column goes straight to getInt.
     */
    private static int integer(Cursor c, ColumnIndexCache cache, String column) {
        return c.getInt(cache.getColumnIndex(c, column));
    }

    /**
     * Like str for longs: NULL gives null instead of a number.
     */
    private static Long longOrNull(Cursor c, ColumnIndexCache cache, String column) {
        int index = cache.getColumnIndex(c, column);
        return c.isNull(index) ? null : c.getLong(index);
    }

    /**
     * Null and empty both become null; "0" or a string of spaces is kept as it is.
     */
    private static String emptyToNull(String value) {
        return value == null || value.length() == 0 ? null : value;
    }

    /**
     * A WHERE clause built from column names, with every value passed as a selection argument.
     */
    private static class Where {
        /**
         * The conditions joined with AND, in the order they were added.
         */
        private final StringBuilder sql = new StringBuilder();
        /**
         * One argument per ? placeholder, in the same order as the placeholders in sql.
         */
        private final List<String> args = new ArrayList<>();

        /**
         * column = value, or column IS NULL for a null value.
         */
        Where eq(String column, String value) {
            // SQL's = never matches NULL, so a null value is written as IS NULL with no argument.
            // The column name is pasted into the SQL text and so is always a constant of this
            // class.
            if (value == null) {
                return raw(column + " IS NULL");
            }
            return raw(column + " = ?", value);
        }

        /**
         * column = value, or no condition for a null or empty value.
         */
        Where eqIfSet(String column, String value) {
            // For optional filters: "" counts as unset here, while eq would match it as a real
            // value.
            if (value == null || value.length() == 0) {
                return this;
            }
            return raw(column + " = ?", value);
        }

        /**
         * Appends a condition and its values. Any OR inside must be parenthesised by the caller,
         * since pieces are joined with AND. Example: eq("a", "1") then raw("b > ?", "5") gives "a
         * = ? AND b > ?" with ["1", "5"].
         */
        Where raw(String condition, String... values) {
            if (sql.length() > 0) {
                sql.append(" AND ");
            }
            sql.append(condition);
            for (String value : values) {
                args.add(value);
            }
            return this;
        }

        String sql() {
            // Null, not "", when nothing was added: query, update and delete read a null clause as
            // all rows.
            return sql.length() == 0 ? null : sql.toString();
        }

        String[] args() {
            // Null when there are no arguments, which the SQLiteDatabase methods accept alongside
            // a clause without placeholders.
            return args.isEmpty() ? null : args.toArray(new String[0]);
        }
    }
}
