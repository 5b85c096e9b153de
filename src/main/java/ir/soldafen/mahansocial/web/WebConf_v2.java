/*
 * Builds, once and in declaration order, the full web addresses the app uses to reach its server.
 * The base site address comes from a stored SITE_ADDRESS setting, with a bundled string resource
 * passed as the fallback. SERVER_ADDRESS, MAIN_URL and NEW_MAIN_URL are derived from that base,
 * and most other fields append a fixed path to one of them. Entries containing %s are templates
 * that callers fill positionally, for example with String.format. Every value is fixed when the
 * class is first initialized, so a later change to the stored site address is not picked up by
 * these strings.
 */
package ir.soldafen.mahansocial.web;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

/**
 * Holds only static fields, which Java initializes top to bottom the first time the class is used,
 * so each derived field sees only the fields declared above it.
 */
public class WebConf_v2 {

    /**
     * API version number, kept as a boxed Integer constant; nothing in this class reads it.
     */
    public static final Integer API_VERSION = 1;

    /**
     * Size suffixes, each an underscore followed by a number. Several of them share the value
     * "_120", so comparing them tells nothing about which kind of image is meant.
     */
    public static String PAGE_IMAGE_120 = "_120";
    public static String PAGE_IMAGE_500 = "_500";
    public static String PAGE_IMAGE_1024 = "_1024";
    public static String USER_IMAGE_50 = "_50";
    public static String USER_IMAGE_100 = "_100";
    public static String USER_IMAGE_120 = "_120";
    public static String VIDEO_IMAGE_120 = "_120";
    /**
     * Holds only a relative path with no base address in front of it, unlike the URLs built below.
     */
    public static String GET_SETTINGS = "general-settings/get-settings";

    /**
     * Resolved during class initialization. If getSiteAddress throws, for instance because the
     * application context is not available yet, the class fails with ExceptionInInitializerError
     * and every later use of it fails as well.
     */
    public static String SITE_ADDRESS = getSiteAddress();

    /**
     * Must stay below SITE_ADDRESS. Fields of the same class that refer to each other by simple
     * name cannot be used before they are declared, and a qualified reference such as
     * WebConf_v2.SITE_ADDRESS placed earlier would read null. Paths are appended after "do=", so
     * the server route travels in the query string.
     */
    public static String SERVER_ADDRESS = SITE_ADDRESS + "/index.php?do=";
    public static final String GET_TODO_LIST = SERVER_ADDRESS + "/todo/api/gettodolist";
    public static final String GET_TODOS = SERVER_ADDRESS + "/todo/api/gettodos/todo_%s";
    public static final String GETTODOSOFALIST = SERVER_ADDRESS + "/todo/api/gettodosDone/todo_%s";
    public static final String DO_TODO = SERVER_ADDRESS + "/todo/api/todoisdone/todoid_%s";
    public static final String UNDONE_TODO = SERVER_ADDRESS + "/todo/api/undonetodo/todoid_%s";
    public static final String DO_SUBTASK = SERVER_ADDRESS + "/todo/api/subdone/subid_%s";
    public static final String UNDONE_SUBTASK = SERVER_ADDRESS + "todo/api/unsubdone/subid_%s";
    public static final String EDIT_TODO = SERVER_ADDRESS + "todo/api/edittodo";
    public static final String ADD_TODOs = SERVER_ADDRESS + "/todo/api/addtodo";
    public static final String ADD_TODOLIST = SERVER_ADDRESS + "/todo/api/addlist";
    public static final String ADD_TODOASSIGN = SERVER_ADDRESS + "/todo/api/addAssign";
    public static final String EDITTODOLIST = SERVER_ADDRESS + "/todo/api/editlist";
    /**
     * Equals what String.format(GET_TODOS, "done") would produce, with the "done" value already
     * written in.
     */
    public static final String GET_DONE_TODOS = SERVER_ADDRESS + "/todo/api/gettodos/todo_done";
    public static final String DELETETODO = SERVER_ADDRESS + "/todo/api/deletetodo/todoid_%s";
    public static final String ADDSUBTASK = SERVER_ADDRESS + "/todo/api/setsub/todoid";
    public static final String MAKE_TODO_FAVORITE = SERVER_ADDRESS + "/todo/api/todosetstar/todoid";
    public static final String MAKE_TODO_UNFAVORITE = SERVER_ADDRESS + "/todo/api/todounsetstar/todoid";
    public static final String UPLOAD_FILE_IN_TODO = SERVER_ADDRESS + "/todo/api/setfile";


    /**
     * Not final, but the final fields below copy its value when the class initializes. Reassigning
     * it afterwards does not change them.
     */
    public static String MAIN_URL = SERVER_ADDRESS + "/clientapi/";

    public static final String GET_TOKEN = MAIN_URL + "token";
    public static final String POST_ATTACHMENT = MAIN_URL + "attachment/add";

    public static final String POST_LOGIN = MAIN_URL + "auth/login";
    public static final String POST_LOGOUT = MAIN_URL + "auth/logout";


    public static final String GET_MY_PAGES = MAIN_URL + "page/mypages";
    /**
     * Takes a single page identifier in the only placeholder.
     */
    public static final String GET_ADMIN_PAGES = MAIN_URL + "page/admins/pageid_%s";
    public static final String ADD_TO_PAGE = MAIN_URL + "page/add-member";
    public static final String ADD_TO_CHANNEL = MAIN_URL + "object/add-members";
    public static final String REMOVE_FROM_PAGE = MAIN_URL + "page/remove-member";
    public static final String REMOVE_FROM_CHANNEL = MAIN_URL + "object/remove-member";
    /**
     * The placeholders are filled by position: the first %s is the type and the second is the
     * keyword.
     */
    public static final String GET_SEARCH_KEYWORD = MAIN_URL + "page/search/type_%s/keyword_%s";


    public static final String GET_HOME_POSTS = MAIN_URL + "feed/home";
    public static final String GET_FILTERED_POSTS = MAIN_URL + "feed/get-blocked-feeds";
    public static final String GET_FILTERED_USERS = MAIN_URL + "feed/get-blocked-users";
    /**
     * Three placeholders in order: page id, page number, module. GET_PAGE_POSTS_NEW points at the
     * same route with no path parameters.
     */
    public static final String GET_PAGE_POSTS = MAIN_URL + "page/feeds/pageid_%s/page_%s/module_%s";
    public static final String GET_PAGE_POSTS_NEW = MAIN_URL + "page/feeds";
    public static final String GET_PAGE_TYPES = MAIN_URL + "page/get-types";
    public static final String GET_PAGE_CATEGORIES = MAIN_URL + "page/get-categories";
    public static final String GET_PAGE_CREATE = MAIN_URL + "page/create";
    public static final String POST_ADD_LIKE_POST = MAIN_URL + "feed/like/add";
    public static final String POST_ADD_LIKE_COMMENT = MAIN_URL + "feed/comment/like/add";
    public static final String POST_REMOVE_LIKE_POST = MAIN_URL + "feed/like/remove";
    public static final String POST_REMOVE_LIKE_COMMENT = MAIN_URL + "feed/comment/like/remove";
    /**
     * Takes the type id first and the item id second. GET_LIKE_LIST_COMMENT has no placeholders at
     * all.
     */
    public static final String GET_LIKE_LIST_POST = MAIN_URL + "feed/likes/typeid_%s/itemid_%s";
    public static final String GET_LIKE_LIST_COMMENT = MAIN_URL + "feed/comment/likes";
    public static final String DELETE_REQUEST = MAIN_URL + "user/delete-request";
    public static final String REGISTER_ON_DEMO = MAIN_URL + "auth/sign-up";

    public static final String ADD_REMINDER = MAIN_URL + "feed/add-reminder";
    public static final String REMOVE_REMINDER = MAIN_URL + "feed/remove-reminder";
    public static final String GET_LABELS = MAIN_URL + "feed/get-labels";
    public static final String GET_KEYWORD = MAIN_URL + "feed/get-keywords";
    public static final String ADD_DONE = MAIN_URL + "feed/add-done";
    public static final String REMOVE_DONE = MAIN_URL + "feed/remove-done";
    public static final String ADD_FOLLOW = MAIN_URL + "feed/add-follow";
    public static final String REMOVE_FOLLOW = MAIN_URL + "feed/remove-follow";
    public static final String BLOCK_FEED = MAIN_URL + "feed/block-feed";
    public static final String UNBLOCK_FEED = MAIN_URL + "feed/unblock-feed";
    public static final String BLOCK_USER_FEEDS = MAIN_URL + "feed/block-user";
    public static final String UNBLOCK_USER = MAIN_URL + "feed/unblock-user";
    public static final String ADD_SCORE = MAIN_URL + "feed/add-score";
    public static final String ADD_NEW_KEYWORD = MAIN_URL + "feed/new-keyword";
    public static final String ADD_KEYWORD_TOFEED = MAIN_URL + "feed/add-keyword";
    public static final String REMOVE_KEYWORD_FROMFEED = MAIN_URL + "feed/remove-keyword";
    public static final String ADD_LABEL = MAIN_URL + "feed/add-label";
    public static final String REMOVE_LABEL = MAIN_URL + "feed/remove-label";
    public static final String GET_MY_SCORE = MAIN_URL + "feed/get-user-score";
    public static final String DISLIKE_FEED = MAIN_URL + "feed/dislike/add";

    public static final String GET_PROFILE_INFO = MAIN_URL + "user/get-info";
    public static final String GET_THANKS = MAIN_URL + "thanks/get";
    public static final String ADD_THANKS = MAIN_URL + "thanks/add";

    /**
     * From here on the fields are declared without final, so other code can reassign them, but
     * nothing in this class recomputes dependent values.
     */
    public static String PAGE_GET_IS_ADMIN = MAIN_URL + "page/is-admin";

    /**
     * Three placeholders: type id, item id, page number.
     */
    public static String GET_COMMENTS = MAIN_URL + "feed/comments/typeid_%s/itemid_%s/page_%s";
    /**
     * Ends with a slash and has no placeholder, so callers append the user-specific part
     * themselves.
     */
    public static String GET_USER_FEEDS = MAIN_URL + "user/feeds/";
    public static String NOTIFICATION = MAIN_URL + "notification/list/page_%s";
    public static String SEND_REQUESTS = MAIN_URL + "user/send-request";
    public static String CANCEL_REQUEST = MAIN_URL + "user/cancel-request";
    public static String REQUESTS_LIST = MAIN_URL + "user/requestlist";
    public static String ACCEPT_REQUEST = MAIN_URL + "user/accept-request";

    public static String GET_NOTIF_POST = MAIN_URL + "feed/get";
    public static String GET_NOTIFICATION = MAIN_URL + "feed/get-for-notif";
    public static String ADD_COMMENT = MAIN_URL + "feed/comment/add";
    public static String DELETE_COMMENT = MAIN_URL + "feed/comment/delete";
    public static String DELETE_POST = MAIN_URL + "feed/delete";
    public static String SETTINGS = MAIN_URL + "user/settings";
    public static String INSERT_POST = MAIN_URL + "feed/insert";
    public static String GET_USER_INFO = MAIN_URL + "user/profileinfo/user_%s";
    public static String GET_SUGGESTIONS = MAIN_URL + "message/suggestion";
    /**
     * The page number comes before the user id.
     */
    public static String GET_FIRENDS = MAIN_URL + "user/friends-list/page_%s/userId_%s";
    /**
     * Only the page number is a placeholder. The limit value has to be appended after formatting,
     * for example String.format(GET_USERS, 2) + 20 gives ".../page/page_2/limit_20".
     */
    public static String GET_USERS = MAIN_URL + "user/get-users/page/page_%s/limit_";

    /**
     * File and image locations are built on SITE_ADDRESS directly, so they bypass the index.php
     * query route. Each ends with a slash so that a file name can be appended.
     */
    public static String USER_IMAGE = SITE_ADDRESS + "/file/pic/user/";
    public static String NEWS_IMAGE = SITE_ADDRESS + "/file/pic/news/";
    public static String FILE_PRE_PATH = SITE_ADDRESS + "/file/privates/";
    public static String PAGE_IMAGE = SITE_ADDRESS + "/file/pic/pages/";
    public static String ChannelAndGroup_IMAGE = SITE_ADDRESS + "/file/pic/chat/";
    public static String USER_COVER_IMAGE = SITE_ADDRESS + "/file/pic/photo/";

    public static String MESSAGE_LIST_GET = MAIN_URL + "message/list";
    public static String MESSAGE_GET = MAIN_URL + "message/get/id_%s";
    public static String MESSAGE_GET_NEW = MAIN_URL + "message/get";
    public static String MESSAGE_INSERT = MAIN_URL + "message/send";
    public static String MESSAGE_DELETE = MAIN_URL + "message/delete";
    public static String MESSAGE_SET_READ = MAIN_URL + "message/set-read";
    public static String IM_GET_OPENROOMS = MAIN_URL + "im/open-rooms";
    public static String ROOM_SETARCHIVE = MAIN_URL + "room/add-archive";
    public static String ROOM_REMOVEARCHIVE = MAIN_URL + "room/remove-archive";
    public static String ROOM_SETMUTE = MAIN_URL + "room/add-mute";
    public static String ROOM_REMOVEMUTE = MAIN_URL + "room/remove-mute";
    public static String ROOM_SETFaworite = MAIN_URL + "room/add-favorite";
    public static String ROOM_REMOVEFaworite = MAIN_URL + "room/remove-favorite";
    public static String IM_UPDATE_OPENROOMS = MAIN_URL + "im/update-rooms";
    public static String IM_GET_MEMBERROOMS = MAIN_URL + "im/room-members/typeid_%s/roomid_%s";
    /**
     * Four placeholders in fixed order: room id, page, limit, stage time. Swapping arguments would
     * send the wrong values without any error.
     */
    public static String IM_GET_MESSAGES = MAIN_URL + "im/get-messages/roomid_%s/page_%s/limit_%s/stage-time_%s";
    public static String IM_GET_UNREAD_MESSAGES = MAIN_URL + "im/unread-messages/roomid_%s";
    public static String IM_GET_UPDATE_MESSAGES = MAIN_URL + "im/updates/roomid_%s";
    public static String IM_POST_MESSAGE = MAIN_URL + "im/send";

    /**
     * These "pishnahad" endpoints use SERVER_ADDRESS and not MAIN_URL, so they do not go through
     * "/clientapi/".
     */
    public static String GET_PISHNAHAD_ANNOUNCMENTS = SERVER_ADDRESS + "/pishnahad/api/announcement-list";
    public static String OBJECT_CREATE_GROUP = MAIN_URL + "object/create-object";
    public static String OBJECT_GET_IS_ADMIN = MAIN_URL + "object/is-admin";
    public static String OBJECT_SET_ADMIN = MAIN_URL + "object/set-admin";
    public static String OBJECT_REMOVE_ADMIN = MAIN_URL + "object/remove-admin";
    public static String GET_PISHNAHAD_COMMITTEE = SERVER_ADDRESS + "/pishnahad/api/committee-list";
    public static String POST_PISHNAHAD_UPLOAD_FILE = SERVER_ADDRESS + "/pishnahad/api/upload-attachment";
    public static String POST_PISHNAHAD_ADD = SERVER_ADDRESS + "/pishnahad/api/add";
    public static String POST_PISHNAHAD_ADD_ARZYABI = SERVER_ADDRESS + "/pishnahad/api/evaluate";
    public static String GET_PISHNAHAD = SERVER_ADDRESS + "/pishnahad/api/get/id_%s";
    /**
     * Two placeholders, filled in the order they appear in the path.
     */
    public static String DOWNLOAD_IMAGE = SERVER_ADDRESS + "/pishnahad/download/%s/%s";


    public static String GET_LIST_OF_MEETINGS = MAIN_URL + "meetings/getlistofmeetings";
    public static String GET_MEETINGS = MAIN_URL + "meetings/getmeetings";
    public static String GET_MEETINGS_OBJECTIVE = MAIN_URL + "meetings/getmeetingobjective";
    public static String GET_MEETINGS_DEPARTMENT = MAIN_URL + "meetings/getmeetingsdepartment";
    public static String GET_MEETINGS_LABELS = MAIN_URL + "meetings/getmeetingslabels";
    public static String GET_MEETINGS_CATEGORIES = MAIN_URL + "meetings/getmeetingscategories";
    public static String GET_MEETINGS_ROOMS = MAIN_URL + "meetings/getmeetingsrooms";
    public static String MEETING_SEARCH_IN_USERS = MAIN_URL + "meetings/searchinusers";
    public static String ADD_NEW_MEETING = MAIN_URL + "meetings/addnewmeeting";
    public static String ADD_MEMBER_TO_MEETINGS = MAIN_URL + "meetings/addmembertomeetings";
    public static String CHECK_MEETINGS_NUMBER_FOR_DUPLICATION = MAIN_URL + "meetings/checkmeetingsnumberforduplication";
    /**
     * Both this field and MEETING_URL hold the same string, MAIN_URL + "meetings", with no
     * trailing slash.
     */
    public static String SEARCH_USER_IN_MEETING = MAIN_URL + "meetings";
    public static String MEETING_URL = MAIN_URL + "meetings";
    public static String NEWS_URL = MAIN_URL + "news";
    public static String TASK_URL = MAIN_URL + "task";
    public static String UPLOAD = MAIN_URL + "attachment/upload";
    public static String DOWNLOAD = MAIN_URL + "attachment/download";
    public static String ADD_REPORT = MAIN_URL + "feed/add-report";
    public static String REPORT_REASONS = MAIN_URL + "feed/report-reasons";

    /**
     * Same value as GET_MY_PAGES, but it is not final and is computed separately.
     */
    public static String PAGES_URL = MAIN_URL + "page/mypages";
    /**
     * The single placeholder fills the path segment right after "page/".
     */
    public static String FILTER_PAGES_URL = MAIN_URL + "page/%s";
    public static String GET_ALL_USER_INFO_URL = MAIN_URL + "user/get-all-information";
    public static String EDIT_USER_PROFILE_INFO = MAIN_URL + "user/edit-profile-info";
    public static String EDIT_USER_CALL_INFO = MAIN_URL + "user/edit-contact-info";
    public static String BLOCK_USER = MAIN_URL + "user/block-user";
    public static String GET_FRIENDS_URL = MAIN_URL + "user/friends-list";
    public static String GET_COUNTRIES = MAIN_URL + "general-settings/get-countries";
    public static String GET_ALL_USERS = MAIN_URL + "user/get-users";
    /**
     * Built from SITE_ADDRESS + "/api/method", which is a different address from METHOD_URL
     * because METHOD_URL goes through SERVER_ADDRESS and index.php.
     */
    public static String GET_ALL_SERVICE_PLANNER = SITE_ADDRESS + "/api/method";
    public static String UNFRIEND = MAIN_URL + "user/unfriend";
    public static String SEARCH_SKILLS = MAIN_URL + "user/search-skills";
    public static String EDIT_SKILLS = MAIN_URL + "user/edit-skills";
    public static String GET_PAGE_INFO = MAIN_URL + "page/get-info";
    public static String DELETE_PAGE = MAIN_URL + "page/delete";
    public static String GET_PAGE_DETAILS = MAIN_URL + "page/get-details";
    public static String EDIT_PAGE = MAIN_URL + "page/edit-details";
    public static String INVITE_USER_TO_PAGE = MAIN_URL + "page/inviteUsers";
    public static String JOIN_USER_TO_PAGE = MAIN_URL + "page/registerUser";
    public static String ACCEPT_OR_REJECT_REQUEST = MAIN_URL + "page/actingRequests";
    public static String GET_PENDING_REQUEST = MAIN_URL + "page/getRequests";
    public static String GET_PAGE_PERMISSIONS = MAIN_URL + "page/get-permissions";
    public static String EDIT_PAGE_PERMISSIONS = MAIN_URL + "page/edit-permissions";
    public static String GET_ACCOUNT = MAIN_URL + "user/get-account";
    public static String CHANGE_PASSWORD = MAIN_URL + "user/change-password";
    public static String GET_PROFILE_SETTINGS = MAIN_URL + "user/get-profile-settings";
    public static String GET_ACTIVITY_SETTINGS = MAIN_URL + "user/get-activity-settings";
    public static String GET_NOTIFICATION_SETTINGS = MAIN_URL + "user/get-notification-settings";
    public static String EDIT_NOTIFICATION_SETTINGS = MAIN_URL + "user/edit-notification-settings";
    public static String EDIT_ACTIVITY_SETTINGS = MAIN_URL + "user/edit-activity-settings";
    public static String EDIT_PROFILE_SETTINGS = MAIN_URL + "user/edit-profile-settings";
    public static String GET_CAPTCHA = MAIN_URL + "auth/get-captcha";
    public static String FORGET_PASSWORD = MAIN_URL + "auth/forget-password";
    public static String GET_VIDEO_LIST = MAIN_URL + "video/list";
    public static String VIDEO_IMAGE = SITE_ADDRESS + "/file/pic/video/";
    public static String DELETE_PHOTO = MAIN_URL + "photo/delete";
    public static String DELETE_VIDEO = MAIN_URL + "video/delete";
    public static String GET_VOICE_LIST = MAIN_URL + "voice/list";
    public static String DELETE_VOICE = MAIN_URL + "voice/delete";
    public static String GET_PHOTO_LIST = MAIN_URL + "photo/list";
    /**
     * Same string as GET_NOTIF_POST, declared as a separate field.
     */
    public static String GET_FEED = MAIN_URL + "feed/get";

    public static String GET_VERSION = MAIN_URL + "auth/get-version";

    public static String GET_BLOG_CATEGORIES = MAIN_URL + "blog/get-categories";
    public static String GET_BLOGS_FEED_LIST = MAIN_URL + "blog/feed-list";
    public static String DELETE_BLOG = MAIN_URL + "blog/delete";
    public static String EDIT_BLOG = MAIN_URL + "blog/edit";
    public static String GET_POLLS_FEED_LIST = MAIN_URL + "poll/feed-list";
    public static String GET_BLOCKED_USERS = MAIN_URL + "user/blocked-users";
    public static String USER_UNBLOCK = MAIN_URL + "user/unblock-user";
    public static String EDIT_POLL = MAIN_URL + "poll/edit";
    public static String DELETE_POLL = MAIN_URL + "poll/delete";
    public static String ADD_VOTE = MAIN_URL + "poll/add-vote";
    public static String GET_VOTES = MAIN_URL + "poll/get-votes";
    public static String GET_LESSONLEARNED_FEED_LIST = MAIN_URL + "lesson-learned/feed-list";
    public static String DELETE_LESSONLEARNED = MAIN_URL + "lesson-learned/delete";
    public static String GET_LESSONLEARNED_CATEGORIES = MAIN_URL + "lesson-learned/get-categories";
    public static String EDIT_LESSONlEARNED = MAIN_URL + "lesson-learned/edit";

    public static String GET_EVENT_FEED_LIST = MAIN_URL + "event/feed-list";
    public static String GET_EVENT_CATEGORIES = MAIN_URL + "event/get-categories";
    public static String DELETE_EVENT = MAIN_URL + "event/delete";
    public static String EDIT_EVENT = MAIN_URL + "event/edit";


    public static String GET_QUIZ_RESULTS = MAIN_URL + "quiz/get-results";
    public static String GET_LIST_OF_QUIZES = MAIN_URL + "quiz/feed-list";
    public static String GET_QUIZ_QUESTIONS = MAIN_URL + "quiz/get-questions";
    public static String ANSWER_QUIZ_QUESTION = MAIN_URL + "quiz/answer-quiz";
    public static String GET_FOLDERS = MAIN_URL + "message/get-folders";
    public static String ADD_FOLDER = MAIN_URL + "message/add-folder";
    public static String MOVE_TO_FOLDER = MAIN_URL + "message/move-to-folder";
    public static String DELETE_FOLDER = MAIN_URL + "message/delete-folder";
    public static String MARK_AS_UNREAD = MAIN_URL + "message/mark-as-unread";
    /**
     * Same string as MESSAGE_DELETE.
     */
    public static String DELETE_MESSAGE = MAIN_URL + "message/delete";

    /**
     * Same route as NOTIFICATION but without the page segment or its placeholder.
     */
    public static String GET_NOTIFICATIONS_BY_MODULEID = MAIN_URL + "notification/list";
    public static String SEEN_ALL_NOTIFICATION = MAIN_URL + "notification/seenAll";
    public static String DELETE_ALL_NOTIFICATION = MAIN_URL + "notification/deleteAll";
    public static String DELETE_NOTIFICATION = MAIN_URL + "notification/delete";

    /**
     * A second base, directly under the site root, that does not include "index.php?do=". Only the
     * fields that name it use it.
     */
    public static String NEW_MAIN_URL = SITE_ADDRESS + "/api/";

    public static String LOGIN_URL = NEW_MAIN_URL + "login";
    public static String REFRESH_TOKEN_URL = NEW_MAIN_URL + "token";
    /**
     * Unlike GET_ALL_SERVICE_PLANNER, this address is routed through SERVER_ADDRESS, so
     * "/api/method" ends up after "do=" in the query string.
     */
    public static String METHOD_URL = SERVER_ADDRESS + "/api/method";
    public static String METHOD_URL_FOOD = SERVER_ADDRESS + "api/pwkara-login-url";


    /**
     * Both arguments are evaluated before getString runs, so the context and its resources are
     * read even when a stored SITE_ADDRESS exists. The resource string is passed as the default
     * for the "SITE_ADDRESS" key. The method is called once, from the SITE_ADDRESS initializer.
     */
    private static String getSiteAddress() {
        return mahanApplicationGlobal.values.getString("SITE_ADDRESS",
                mahanApplicationGlobal.getmContext().getResources().getString(R.string.site_address));
    }

}
