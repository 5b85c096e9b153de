/*
 * Shared names and codes used across the app: preference keys, file names, view and source codes,
 * post-type strings and boolean or int flag values. Only the final fields are true constants. The
 * others are public static and non-final, so any code can reassign them at runtime and every
 * reader sees the change.
 */
package ir.soldafen.mahansocial.Common;

public class Statics {



	/**
	 * static final primitives and Strings with constant initializers are inlined into the classes
	 * that use them at compile time. Changing one means recompiling its users.
	 */
	public static final int DATABASE_VERSION = 1;
	public static final String DATABASE_NAME = "mahan2db.db";


	/**
	 * COOKIES is used as the key of the session cookie entry, and MAHAN as the name of the
	 * SharedPreferences file that the message tasks open in MODE_PRIVATE.
	 */
	public static String COOKIES = "COOKIES";
	public static String MAHAN = "MAHAN";
	public static String B_Yekan = "BYekan.ttf";
	public static String UNKNOWN = "Unknown";
	public static String USER_AGENT = "clientAnd";
	/**
	 * LOGEDIN_STATUS names the entry, and the two ints below are the values stored under it: 1 for
	 * logged in, 0 for not.
	 */
	public static String LOGEDIN_STATUS = "logedInStatus";
	public static int STATE_IS_LOGGED_IN = 1;
	public static int STATE_NOT_LOGGED_IN = 0;
	public static boolean ANIMATION = true;
	public static boolean NO_ANIMATION = false;


	/**
	 * The two data-source codes and the VIEW_ codes below are separate integers in one numbered
	 * run. A new code should take an unused number so comparisons stay unambiguous.
	 */
	public static int GET_FROM_SERVER = 100012;
	public static int GET_FROM_DATABASE = 100013;


	public static final int VIEW_POST_OF_PAGE = 100010;
	public static final int VIEW_PROFILE = 100014;
	public static final int VIEW_COMMENTS_OF_POST = 100015;
	public static final int VIEW_INPUT_MESSAGE = 100016 ;
	public static final int VIEW_OUTPUT_MESSAGE = 100017;
	public static final int VIEW_TRASH_MESSAGE = 100018;
	public static final int VIEW_REPLIES_OF_COMMENT = 100019;


	public static String PAGE_ID = "Page_ID";
	public static String FEED_TYPE_KEY = "feedType";
	public static String FEED_SORT_KEY = "feedSort";
	public static String FEED_MODULE_ID = "moduleId";
	/**
	 * The PAGE_ feed keys hold the same strings as FEED_TYPE_KEY, FEED_SORT_KEY and
	 * FEED_MODULE_ID. When both sets are used in one preferences file, they read and write the
	 * same entries.
	 */
	public static String PAGE_FEED_TYPE_KEY = "feedType";
	public static String PAGE_FEED_SORT_KEY = "feedSort";
	public static String PAGE_FEED_MODULE_ID = "moduleId";
	public static String PAGE_FILTER_TYPE = "pageFilterType";
	public static String STATUS_FILTER_NAMES = "statusFilterName";
	public static String ROOM_FILTER_IDS  =  "roomFilterIds";
	public static String OBJECTIVE_FILTER_IDS  = "objectiveFilterIds";
	public static String UNIT_FILTER_IDS  = "unitFilterIds";
	public static String LABEL_FILTER_IDS  =  "labelFilterIds";
	public static String CATEGORY_FILTER_IDS  =  "categoryFilterIds";
	public static String ROLE_FILTER_IDS  = "roleFilterIds";
	public static String MEETING_DATE = "meetingDate";
	public static String MEETING_MEMBER_IDS ="meetingMemberIds";
	public static String MEETING_START_TIME  = "meetingStartTime";
	public static String MEETING_END_TIME  = "meetingEndTime";
	public static String MEETING_ROOM = "meetingRoom";
	public static String MEETING_SUBJECT = "meetingSubject";
	public static String MEETING_NUMBER = "meetingNumber";
	public static String MEETING_DETAIL = "meettingDetails";
	public static String MEETING_SORT_KEY = "meetingSort";
	public static String MEETING_END_DATE_FOR_FILTER = "meetingEndDateForFilter";
	public static String MEETING_START_DATE_FOR_FILTER = "meetingStartDateForFilter";
	public static String MEETING_NUMBER_FILTER= "meetingNumberFilter";
	public static String MEETING_IS_FILTER = "meetingIsFilter";
	public static String MEETING_OBJECTIVE = "meetingObjective";
	public static String MEETING_EQUIPMENT = "equipment";
	public static String MEETING_LABEL = "meetingLabel";
	public static String MEETING_CATEGORY = "meetingCategory";
	public static String MEETING_UNIT  = "meetingUnit";

	public static  final int NEW_OFFER  = 0;
	public static String PROJECT_SORT_KEY = "projectSort";
public static String TASK_SORT_KEY = "taskSort";
	/**
	 * ROOM_FILTER_TYPE is the String "0", not an int, so compare it with equals.
	 */
	public static String ROOM_FILTER_TYPE  = "0";

	public static String HEAD_POSTID = "headPostId";

	public static String HEAD_ID =  "headId";

	public static String CLERK_POSTID = "clerkPostId";

	public static String CLERK_ID = "clerkId";

	public static String SECRETARY_POSTID = "secretaryPostId";

	public static String SECRETARY_ID ="secretaryId";

	public static String Send_PushUserId_Success = "Send_PushUserId_Success";
	public static String PUSH_USER_ID ="PUSH_USER_ID";


	public static String AGENDA_LIST = "agendaList";

	public static String GUEST_LIST = "guestList";

	public static String ESSENTIAL_USERS_LIST = "essentialUsers";


	public static String SIGNALR_PUSH_CONNECTIONID = "SIGNALR_PUSH_CONNECTIONID";

	public static String My_Custom_Account_Mail = "Guest";

	public static String SIGNALR_IP  = "signalR_ip";

	public static String USER_ID  = "USER_ID";

	public static String USER_ONLINE_STATUS = "last_status";

	public static String inApp_Key = "inApp";

	public static String NOTIF_SERVRER = "notif_server";


	public static String POST_TYPE_CUSTOM = "custom";
	public static String POST_TYPE_POLL = "poll";
	public static String POST_TYPE_FRIEND = "friend";
	public static String POST_TYPE_PAGES_COMMENT = "pages_comment";
	public static String POST_TYPE_USER_STATUS  = "user_status";
	public static String POST_TYPE_USER_PHOTO  = "user_photo";
	public static String POST_TYPE_PROFILE  = "profile";
	public static String POST_TYPE_PHOTO  = "photo";
	public static String POST_TYPE_PISHNAHAD  = "pishnahad";


	public static String STATUS_PING  = "status_ping";
	public static String SUBMIT_SERVER = "submit_server";


	/**
	 * Each SUGGESTION_ boolean pair holds opposite values, false for the database, no-RAM and
	 * no-refresh choices and true for the others, so callers can pass a readable name instead of a
	 * bare flag.
	 */
	public static  int SUGGESTION_ALL  = 0;
	public static  int SUGGESTION_USERS = 1;
	public static  int SUGGESTION_CONTACTS = 2;
	public static boolean SUGGESTION_GET_FROM_DATABASE =false;
	public static boolean SUGGESTION_WITHOUT_ITEMS_LOAD_TO_RAM = false;
	public static boolean SUGGESTION_WITHOUT_REFRESH = false;
	public static boolean SUGGESTION_GET_FROM_SERVER= true;
	public static boolean SUGGESTION_WITH_ITEMS_LOAD_TO_RAM = true;
	public static boolean SUGGESTION_WITH_REFRESH = true;

	public static String IDRO_TOKEN = "idroToken";
	public static  String IMEI  = "IMEI";

	public static  String FOLLOW_TITLE  = "followTitle";
	public static  String FOLLOW_ID = "followId";
	public static  String FOLLOW_NUMBER  = "followNumber";
	public static  String FOLLOW_CHOOSE = "followChoose";


	/**
	 * HAS_SUGGEST is a plain key string like the entries above it. Its value is a name only, and
	 * nothing in this class reads or writes it.
	 */
	public static String HAS_SUGGEST = "hasSuggest";
	
	


}
