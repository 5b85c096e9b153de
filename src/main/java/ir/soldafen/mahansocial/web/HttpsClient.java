/*
 * Wraps the app's server API as blocking HTTPS calls. Each public method opens its own
 * HttpsURLConnection, sends the caller's cookie string and a fixed User-Agent, and may write a
 * form body. It then reads the whole reply into one string and maps it with Gson onto a model
 * type. Constructing an instance installs a TLS socket factory as the process-wide default, so it
 * affects every HTTPS connection opened afterwards. Most methods print exceptions and return null,
 * an empty model or false, so callers learn of failure only from the return value. Some calls use
 * shared state: the global values preferences, the MAHAN preferences, and the global tmpPishnahad
 * and serverRequestArzyabi objects.
 */
package ir.soldafen.mahansocial.web;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;

import ir.soldafen.mahansocial.Class.ResponseFilteredUsersList;
import ir.soldafen.mahansocial.Class.ThanksItems;
import ir.soldafen.mahansocial.Class.UsersProfileInformation;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.Keywords;
import ir.soldafen.mahansocial.Model.Labels;
import ir.soldafen.mahansocial.Model.Like;
import ir.soldafen.mahansocial.Model.Likes;
import ir.soldafen.mahansocial.Model.Meeting.MeetingFilterOptions;
import ir.soldafen.mahansocial.Model.Meeting.MeetingIdDuplication;
import ir.soldafen.mahansocial.Model.Meeting.MeetingRooms;
import ir.soldafen.mahansocial.Model.Meeting.Meetings;
import ir.soldafen.mahansocial.Model.NewEventForPublish;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.Model.Offers.Announcements;
import ir.soldafen.mahansocial.Model.Offers.Committees;
import ir.soldafen.mahansocial.Model.Offers.ServerResponseInput;
import ir.soldafen.mahansocial.Model.Offers.UsersDarsad;
import ir.soldafen.mahansocial.Model.Offers.serverResponsePishnahads;
import ir.soldafen.mahansocial.Model.Pages;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Profile;
import ir.soldafen.mahansocial.Model.Response.ResponseComentsLikeList;
import ir.soldafen.mahansocial.Model.Response.ResponseCookies;
import ir.soldafen.mahansocial.Model.Response.ResponseFriendRequests;
import ir.soldafen.mahansocial.Model.Response.ResponseNotification;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Model.Response.SettingResponse;
import ir.soldafen.mahansocial.Model.Response.SuggestionPeople;
import ir.soldafen.mahansocial.Model.Response.members;
import ir.soldafen.mahansocial.Model.ScoreResponse;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.Utilities.FileUtils2;
import ir.soldafen.mahansocial.Utilities.HttpsMultipartUtility;
import ir.soldafen.mahansocial.Utilities.MultipartUtility;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import static ir.soldafen.mahansocial.Common.Statics.IMEI;
import static ir.soldafen.mahansocial.Common.Statics.MAHAN;
import static ir.soldafen.mahansocial.Common.Statics.USER_AGENT;
import static ir.soldafen.mahansocial.mahanApplicationGlobal.isNetworkConnected;
import static ir.soldafen.mahansocial.mahanApplicationGlobal.serverRequestArzyabi;
import static ir.soldafen.mahansocial.mahanApplicationGlobal.tmpPishnahad;
import static ir.soldafen.mahansocial.mahanApplicationGlobal.values;

/**
 * Keeps no per-call state apart from the TLS context, so one instance can serve any number of
 * calls. Each method configures and reads its own connection and never reuses one. All calls block
 * until the reply is read, so they belong off the Android main thread; Android rejects network
 * access there by throwing, and that exception would land in the same catch blocks and surface
 * only as a null or empty result.
 */
public class HttpsClient {
    /**
     * TLS context built by the constructor. Its socket factory is installed globally, so
     * connections opened by any code in the process use it, not only the methods of this instance.
     */
    SSLContext context;

    /**
     * Creates a TLS context with the platform's default key and trust managers and a fresh
     * SecureRandom, then makes its socket factory the default for every HttpsURLConnection created
     * later in the process. A second HttpsClient replaces that default with an equivalent context
     * of its own. If getInstance fails, context stays null. If init fails, the setter below is
     * never reached and the earlier default factory stays in place; the error is only printed.
     */
    public HttpsClient() {
        try {
            context = SSLContext.getInstance("TLS");
            // default trust managers validate the server certificate chain
            context.init(null, null, new SecureRandom());

            // The setter is static, so this choice is global to the process and not tied to this
            // object.
            HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the users who liked a post with a GET. The URL is GET_LIKE_LIST_POST with the post's
     * type id and item id filled in, in that order. S is the raw Cookie header value for the
     * session. An error status makes getInputStream throw; that, a null post, or a parse failure
     * all end in the catch and give null.
     */
    public Likes getLikeListPost(String S, Post post) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_LIKE_LIST_POST, post.getType_id(), post.getItem_id()));

            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                // The cookie text is sent exactly as the caller passes it, so it must already be
                // in the name=value form the server expects.
                urlConnection.setRequestProperty("Cookie", S);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                // Asking for the input stream completes the request and waits for the reply.
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                // readLine drops line terminators, so a multi-line body is joined into one line
                // with no separators; JSON parsing is unaffected because whitespace between tokens
                // is optional.
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                // Gson returns null for an empty body, so a null result can mean an empty reply as
                // well as a failure caught below.
                Likes usersListPost = gson.fromJson(result, Likes.class);
                reader.close();
                return usersListPost;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Posts a comment deletion to DELETE_COMMENT. The form body carries typeId under the
     * lower-case key typeid, then feed_id, comment_id and the token under core[security_token].
     * The reply is parsed into ServerResponse and returned whatever its code. An error status or a
     * parse failure gives null.
     */
    public ServerResponse deleteComment(String s, String security_token, String feed_id, String comment_id, String parent_id, String itemId, String typeId) {
        try {
            URL url = new URL(WebConf_v2.DELETE_COMMENT);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                // The method and every request property must be set before getOutputStream, which
                // opens the connection; setting them afterwards throws IllegalStateException.
                urlConnection.setRequestMethod("POST");
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                // Values are joined into a single application/x-www-form-urlencoded style string
                // in the order the server reads them; the key spelling, including the
                // core[security_token] brackets, is part of the server contract.
                String encode = "typeid=" + typeId + "&feed_id=" + feed_id + "&comment_id=" + comment_id + "&core[security_token]=" + security_token;
                writer.write(encode);
                // flush pushes the buffered text into the connection's stream; without it the
                // BufferedWriter could still hold the body when the reply is requested.
                writer.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                reader.close();
                return serverResponse;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches notifications for userID with a GET to NOTIFICATION, formatted with that id, and
     * parses them into ResponseNotification. The cookie s identifies the session. Any error
     * status, empty body or parse failure gives null.
     */
    public ResponseNotification getNotificationfromserver(String s, String userID) {
        try {
            URL url = new URL(String.format(WebConf_v2.NOTIFICATION, userID));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ResponseNotification responseNotification = gson.fromJson(result, ResponseNotification.class);
                reader.close();
                return responseNotification;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the page or group type list from GET_PAGE_TYPES with a GET and parses it into
     * ServerResponse. Unlike most fetchers there is no null check on the connection, but every
     * failure still lands in the catch and gives null.
     */
    public ServerResponse get_group_types(String s) {
        try {
            URL url = new URL(WebConf_v2.GET_PAGE_TYPES);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
            reader.close();
            return serverResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the caller's input text with the token to GET_LABELS and parses the reply into Labels.
     * The text is written into the form as given. A failed request, error status or unparsable
     * reply gives null.
     */
    public Labels get_labels(String s, String input, String security_token) {
        try {
            URL url = new URL(WebConf_v2.GET_LABELS);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");


            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "input=" + input + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            // Closing the raw output stream after the flush ends the request body before the reply
            // is read.
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            Labels labels = gson.fromJson(result, Labels.class);
            reader.close();
            return labels;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same exchange as get_labels but against GET_KEYWORD, with the reply parsed into Keywords.
     * The input text and the token are the only form fields. Null means the request or the parsing
     * failed.
     */
    public Keywords get_Keyword(String s, String input, String security_token) {
        try {
            URL url = new URL(WebConf_v2.GET_KEYWORD);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "input=" + input + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            Keywords keywords = gson.fromJson(result, Keywords.class);
            reader.close();
            return keywords;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Here s is a base server address, not a cookie. The URL is s followed by
     * /index.php?do=/clientapi/ and then GET_SETTINGS. No Cookie or User-Agent header is sent. The
     * reply is parsed into SettingResponse, and null means failure.
     */
    public SettingResponse getSettingfromserver(String s) {
        try {
            URL url = new URL(s + "/index.php?do=/clientapi/" + WebConf_v2.GET_SETTINGS);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                SettingResponse settingResponse = gson.fromJson(result, SettingResponse.class);
                reader.close();
                return settingResponse;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches settings with GET_SETTINGS used as the complete URL, again without cookie or
     * User-Agent, and parses the reply into SettingResponse. Returns null if the request or
     * parsing fails.
     */
    public SettingResponse getAppVersionFromServer() {
        try {
            URL url = new URL(WebConf_v2.GET_SETTINGS);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                SettingResponse settingResponse = gson.fromJson(result, SettingResponse.class);
                reader.close();
                return settingResponse;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches pending friend requests from REQUESTS_LIST with the session cookie and parses them
     * into ResponseFriendRequests. String.format is called with no arguments, so the constant is
     * used as it stands. Failure gives null.
     */
    public ResponseFriendRequests getFriendRequest(String s) {
        try {
            URL url = new URL(String.format(WebConf_v2.REQUESTS_LIST));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ResponseFriendRequests requests = gson.fromJson(result, ResponseFriendRequests.class);
                reader.close();
                return requests;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the current user's pages from GET_MY_PAGES. With isLogin true it also captures the
     * session cookie from this response and stores it under cookies_login in the MAHAN
     * preferences, before the body is read. context is needed only for that preference write. An
     * empty or unparsable body gives null.
     */
    public Pages getPages(boolean isLogin, String s, Context context) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_MY_PAGES));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                if (isLogin) {
                    // getHeaderFields reads the response headers, so the request has completed by
                    // this point.
                    Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
                    List<String> cook = headerFields.get("Set-Cookie");
                    SharedPreferences preferences = context.getSharedPreferences(MAHAN, Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = preferences.edit();
                    // Only the first Set-Cookie value is kept, cut at its first semicolon. For
                    // example "sid=ab12; path=/; HttpOnly" is saved as "sid=ab12". A missing
                    // header makes cook null, and a value with no semicolon gives indexOf -1;
                    // either way substring or get throws, the outer catch returns null, and
                    // nothing is stored.
                    edit.putString("cookies_login", cook.get(0).substring(0, cook.get(0).indexOf(";")));
                    // commit writes synchronously, so the cookie is persisted before the body is
                    // parsed.
                    edit.commit();
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                Pages pages;
                // A malformed body returns null here. An empty body parses to null and then fails
                // on getPages, which the outer catch also turns into null.
                try {
                    pages = gson.fromJson(result, Pages.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
                if (pages.getPages().size() < 0)
                    return null;
                reader.close();
                return pages;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Searches pages by text with a GET. The text is percent-encoded as UTF-8 before it is
     * formatted into GET_SEARCH_KEYWORD after the category name pages. For example "a b&c" becomes
     * "a+b%26c", so spaces and ampersands stay inside the query value. Parsing and failure
     * handling match getPages, without the cookie capture.
     */
    public Pages getSearchPages(String s, String text) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_SEARCH_KEYWORD, "pages", URLEncoder.encode(text, "utf-8")));

            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                Pages pages;
                try {
                    pages = gson.fromJson(result, Pages.class);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return null;
                }
                if (pages.getPages().size() < 0)
                    return null;
                reader.close();
                return pages;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads one batch of a page's posts with a GET. page_id and the int offset fill GET_PAGE_POSTS
     * in that order. The body is rewritten before parsing into Posts, and any failure gives null.
     */
    public Posts getFeeds(String s, String page_id, int offset) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_PAGE_POSTS, page_id, offset));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                // Every "feeds" substring is renamed to "Items" before parsing. For example
                // {"feeds":[...]} becomes {"Items":[...]} and then maps onto Posts. String.replace
                // is not limited to keys, so the word is also changed where it occurs inside post
                // text.
                result = result.replace("feeds", "Items");
                Gson gson = new Gson();
                Posts posts = gson.fromJson(result, Posts.class);
                reader.close();
                return posts;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Posts a home feed query. nextPageNo is formatted into GET_HOME_POSTS, and feedType,
     * feedSort, module and page go in the form body with the token. The reply is renamed and
     * parsed into Posts. Null means the request or parsing failed.
     */
    public Posts getHomeFeeds(String s, int nextPageNo, String feedType, String feedSort, String module, String page, String security_token) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_HOME_POSTS, nextPageNo));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                // Marks the connection as carrying a request body; the POST method is set right
                // after.
                urlConnection.setDoOutput(true);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "feedType=" + feedType + "&feedSort=" + feedSort + "&module=" + module + "&page=" + page + "&core[security_token]=" + security_token;
                writer.write(encode);
                writer.flush();
                os.close();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                // Same renaming idea as getFeeds for the home key: {"home":[...]} becomes
                // {"Items":[...]}. Every other "home" substring in the text, including inside
                // values, is renamed as well.
                result = result.replace("home", "Items");
                Gson gson = new Gson();
                Posts posts = gson.fromJson(result, Posts.class);
                reader.close();
                return posts;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the thanks recorded for post_id with a GET to GET_THANKS, formatted with that id,
     * and parses the reply into ThanksItems. Null on any failure.
     */
    public ThanksItems getThanksItems(String s, String post_id) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_THANKS, post_id));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ThanksItems thanksItems = gson.fromJson(result, ThanksItems.class);
                reader.close();
                return thanksItems;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Adds a thanks to a feed item. The token is formatted into the ADD_THANKS URL and also sent
     * in the form body. itemId goes under the key feedId, and typeId and statusInfo are sent as
     * given. The reply is parsed into NewFeatureServerResponse, or null on failure.
     */
    public NewFeatureServerResponse addThanks(String s, String typeId, String itemId, String statusInfo, String security_token) {
        try {
            URL url = new URL(String.format(WebConf_v2.ADD_THANKS, security_token));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "typeId=" + typeId + "&feedId=" + itemId + "&statusInfo=" + statusInfo + "&core[security_token]=" + security_token;
                writer.write(encode);
                writer.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                Gson gson = new Gson();
                NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
                reader.close();
                return serverResponse;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Posts searchedString under the form key userId with the token to GET_FILTERED_POSTS and
     * parses the reply as Posts. getProfileInfo and getFilteredUsers build the same body for their
     * own endpoints. Null on failure.
     */
    public Posts getFilteredFeeds(String s, String searchedString, String security_token) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_FILTERED_POSTS));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "userId=" + searchedString + "&core[security_token]=" + security_token;
                writer.write(encode);
                writer.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                Posts posts = gson.fromJson(result, Posts.class);
                reader.close();
                return posts;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts searchedString under userId to GET_PROFILE_INFO and parses the reply into
     * UsersProfileInformation. This overload takes three strings; the two-argument getProfileInfo
     * below is a different call that uses caching. Null on failure.
     */
    public UsersProfileInformation getProfileInfo(String s, String searchedString, String security_token) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_PROFILE_INFO));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "userId=" + searchedString + "&core[security_token]=" + security_token;
                writer.write(encode);
                writer.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                UsersProfileInformation usersProfileInformation = gson.fromJson(result, UsersProfileInformation.class);
                reader.close();
                return usersProfileInformation;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts searchedString under userId to GET_FILTERED_USERS and parses the reply into
     * ResponseFilteredUsersList. Null on failure.
     */
    public ResponseFilteredUsersList getFilteredUsers(String s, String searchedString, String security_token) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_FILTERED_USERS));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "userId=" + searchedString + "&core[security_token]=" + security_token;
                writer.write(encode);
                writer.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                // The instance created here is replaced by the Gson result on the next line, so an
                // empty body still yields null.
                ResponseFilteredUsersList responseFilteredUsersList = new ResponseFilteredUsersList();
                responseFilteredUsersList = gson.fromJson(result, ResponseFilteredUsersList.class);
                reader.close();
                return responseFilteredUsersList;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches one page of comments with a GET. GET_COMMENTS is filled with offset first, then
     * item_id and type_id. A reply with at least one comment is returned as parsed, and an empty
     * list gives a fresh Comments. A missing list or an empty body throws and gives null, so
     * callers see three distinct outcomes.
     */
    public Comments getComments(String s, String security_token, String item_id, String type_id, String offset) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_COMMENTS, offset, item_id, type_id));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                Comments comments = gson.fromJson(result, Comments.class);
                reader.close();
                // getComments() returning null throws here, which sends a reply without a comment
                // list to the catch and then to null.
                if (comments.getComments().size() > 0)
                    return comments;
                return new Comments();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads a user's profile and posts from GET_USER_FEEDS, formatted with item_id stripped of
     * double quotes and then user_name. For example the id text "\"42\"" becomes 42. After the
     * feeds-to-Items renaming, the parsed items are attached to the profileinfo User. Every
     * failure returns a new User, so this method never returns null.
     */
    public User getProfile(String s, String item_id, String user_name) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_USER_FEEDS, item_id.replace("\"", ""), user_name));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                result = result.replace("feeds", "Items");
                Gson gson = new Gson();
                Profile profileObj = new Profile();
                profileObj = gson.fromJson(result, Profile.class);
                // A reply without profileinfo still yields a User, so the items always have an
                // owner to be attached to.
                if (profileObj.getProfileinfo() == null)
                    profileObj.setProfileinfo(new User());
                // Attaching the posts to the returned User is what lets getProfileFeeds read them
                // without a second request.
                profileObj.getProfileinfo().setPostItems(profileObj.getItems());
                reader.close();
                return profileObj.getProfileinfo();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new User();
    }

    /**
     * Delegates to getProfile, which never returns null, and returns that User's post list. On
     * failure it is the list of a fresh User.
     */
    public List<Post> getProfileFeeds(String s, String item_id, String user_name) {
        User profileUser = getProfile(s, item_id, user_name);
        return profileUser.getPostItems();
    }

    /**
     * Picks one of four GET URLs from two flags. isUsers and isSearch search the users category
     * with the encoded text. isUsers alone lists GET_USERS for user_id. isSearch alone searches
     * the friends category. Neither lists user_id's friends together with the current user's id.
     * searchedString is read only when isSearch is true, so it may be null otherwise.
     */
    public SuggestionPeople getUsersOrFriends(String s, String user_id, boolean isUsers, boolean isSearch, String searchedString) {
        try {
            URL url = null;
            if (isUsers) {
                if (isSearch) {
                    url = new URL(String.format(WebConf_v2.GET_SEARCH_KEYWORD, "users", URLEncoder.encode(searchedString, "utf-8")));
                } else {
                    url = new URL(String.format(WebConf_v2.GET_USERS, user_id));
                }
            } else {
                if (isSearch) {
                    url = new URL(String.format(WebConf_v2.GET_SEARCH_KEYWORD, "friends", URLEncoder.encode(searchedString, "utf-8")));
                } else {
                    // The current user must be set; a null current user throws here and the method
                    // returns null.
                    url = new URL(String.format(WebConf_v2.GET_FIRENDS, user_id, mahanApplicationGlobal.getCurrentUser().getUser_id()));
                }
            }
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                SuggestionPeople information = gson.fromJson(result, SuggestionPeople.class);
                reader.close();
                return information;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads a user's info, falling back to a cached copy offline. Online, the reply is rewritten
     * and saved raw under CurrentUserInfo in values, even when it is an error reply; offline, that
     * saved text is parsed instead. Code 200 gives the profileinfo User with the reply's items
     * attached; any other code gives a new User. A parse failure falls through to null, and a
     * network failure returns an empty User.
     */
    public User getProfileInfo(String s, String user_id) {
        User profileUser = new User();
        Gson gson = new Gson();
        Profile profileObj = new Profile();
        String result = "";
        try {
            if (isNetworkConnected()) {
                URL url = new URL(String.format(WebConf_v2.GET_USER_INFO, user_id));
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                if (urlConnection != null) {
                    urlConnection.setAllowUserInteraction(false);
                    urlConnection.setInstanceFollowRedirects(true);
                    urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                    urlConnection.setRequestProperty("Cookie", s);
                    urlConnection.setRequestMethod("GET");
                    urlConnection.connect();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }
                    // Every "Info" substring becomes "profileinfo". For example {"Info":{...}}
                    // turns into {"profileinfo":{...}}, and a key such as "userInfo" would become
                    // "userprofileinfo".
                    result = result.replace("Info", "profileinfo");
                } else {
                    result = null;
                }
                // The cache is written before parsing, so a later offline call sees exactly this
                // reply, error or not.
                values.edit().putString("CurrentUserInfo", result).commit();
            } else {
                // With nothing cached, the default "" parses to null, the code check throws, and
                // the inner catch lets the method reach its final return null.
                result = values.getString("CurrentUserInfo", "");
            }
            try {
                profileObj = gson.fromJson(result, Profile.class);
                if (profileObj.getResultStatus().getCode() == 200) {
                    if (profileObj.getProfileinfo() == null)
                        profileObj.setProfileinfo(new User());
                    profileObj.getProfileinfo().setPostItems(profileObj.getItems());
                    return profileObj.getProfileinfo();
                }
                return new User();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return profileUser;
        }
        return null;
    }

    /**
     * Fetches suggested people from GET_SUGGESTIONS. Unlike most fetchers here, a failure returns
     * an empty SuggestionPeople instead of null. A successful request with an empty body still
     * yields null from Gson.
     */
    public SuggestionPeople GetSuggestionPeople(String s) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_SUGGESTIONS));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                SuggestionPeople suggestionPeople = gson.fromJson(result, SuggestionPeople.class);
                reader.close();
                return suggestionPeople;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new SuggestionPeople();
    }

    /**
     * Fetches announcements for offers from GET_PISHNAHAD_ANNOUNCMENTS and parses them into
     * Announcements. Null on failure.
     */
    public Announcements GetAnnouncements(String s) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_PISHNAHAD_ANNOUNCMENTS));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                Announcements announcements = gson.fromJson(result, Announcements.class);
                reader.close();
                return announcements;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the committee list from GET_PISHNAHAD_COMMITTEE and parses it into Committees. On
     * failure it returns an empty Committees instead of null.
     */
    public Committees GetCommittee(String s) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_PISHNAHAD_COMMITTEE));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                Committees pishnahad = gson.fromJson(result, Committees.class);
                reader.close();
                return pishnahad;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Committees();
    }

    /**
     * Fetches one batch of offers, with the int offset formatted into GET_PISHNAHAD. On failure it
     * returns an empty serverResponsePishnahads instead of null.
     */
    public serverResponsePishnahads GetPishnahad(String s, int offset) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_PISHNAHAD, offset));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                serverResponsePishnahads pishnahad = gson.fromJson(result, serverResponsePishnahads.class);
                reader.close();
                return pishnahad;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return new serverResponsePishnahads();
    }

    /**
     * Here s is the base server address. The clientapi token endpoint is fetched without a cookie,
     * and its body is returned as raw text with lines joined and no JSON parsing. Null means the
     * request failed.
     */
    public String getToken(String s) {
        try {
            URL url = new URL(s + "/index.php?do=" + "/clientapi/" + "token");
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.connect();

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                reader.close();
                return result;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uploads the image at image_path as the multipart part image, with the token, to the
     * profile-picture URL under WebConf.MAIN_URL with user_id appended. s is passed to
     * MultipartUtility as its third argument. Every path returns true; exceptions are only
     * printed.
     */
    public boolean changeUserImage(String s, String user_id, String security_token, String image_path) {
        File uploadFile1 = new File(image_path);
        MultipartUtility multipartUtility = null;
        String res = "";
        try {
            multipartUtility = new MultipartUtility(WebConf.MAIN_URL + "user/upload-profile-picture/" + user_id, "UTF-8", s);
            multipartUtility.addFormField("core[security_token]", security_token);
            multipartUtility.addFilePart("image", uploadFile1);
            res = multipartUtility.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sets a cover photo in two requests. First it uploads the image under image[] to
     * SERVER_ADDRESS/photo/frame with action upload_photo_via_share and is_cover_photo 1. Then it
     * passes parameters cut from that reply to submitPicture. Returns false on an error marker in
     * the reply or on any exception, and true otherwise.
     */
    public boolean changeCoverImage(String s, String user_id, String security_token, String image_path) {
        File uploadFile1 = new File(image_path);
        MultipartUtility multipartUtility = null;
        String res = "";
        try {
            multipartUtility = new MultipartUtility
                    (WebConf_v2.SERVER_ADDRESS + "/photo/frame", "UTF-8", s);
            multipartUtility.addFormField("core[security_token]", security_token);
            multipartUtility.addFormField("val[action]", "upload_photo_via_share");
            multipartUtility.addFormField("val[is_cover_photo]", "1");
            multipartUtility.addFilePart("image[]", uploadFile1);
            res = multipartUtility.finish();
            // The reply is read as text, not JSON: the substring error_message or larger anywhere
            // in it counts as a rejected upload and gives false.
            if (res.contains("error_message") || res.contains("larger")) {
                return false;
            } else {
                // The parameters run from the first "js_" up to the first "')". For example a
                // reply containing ('js_a=1&js_b=2') yields js_a=1&js_b=2. A missing "js_" gives
                // index -1, and a missing or earlier "')" gives an end before the start; either
                // way substring throws and the catch returns false.
                int i3 = res.indexOf("js_");
                String jsParams = res.substring(i3, res.indexOf("')"));
                // Once the parameters are extracted the method returns true, whatever
                // submitPicture reports.
                submitPicture(s, user_id, security_token, jsParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("////////////", "changeUserImage: " + e);
            return false;
        }
        return true;
    }

    /**
     * Returns true when the status is anything other than 200, so a true result means failure to
     * its callers. getResponseCode completes the request if it has not run yet.
     */
    private boolean CheckResCode(HttpsURLConnection urlConnection) throws Exception {
        if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            return true;
        }
        return false;
    }

    /**
     * Reads the whole body through getStringBuilder and returns it as one String with line breaks
     * dropped. Exceptions from opening the stream propagate to the caller.
     */
    @NonNull
    private String getStringBuilderToString(HttpURLConnection urlConnection) throws Exception {
        StringBuilder stringBuilder = getStringBuilder(urlConnection);
        return new String(stringBuilder);
    }

    /**
     * Publishes a photo post in one multipart request to INSERT_POST. type is fixed to photo. The
     * text, privacy, page, local id, parent id, labels, keywords and files fields come from
     * newPostForPublish, and the image file goes under image[]. The reply is parsed into
     * ServerResponse; any exception gives null.
     */
    public ServerResponse insertNewImage(String s, String security_token, NewPostForPublish newPostForPublish) {
        File uploadPicFile = new File(newPostForPublish.getImage());
        MultipartUtility multipartUtility = null;
        String res = "";
        try {
            multipartUtility = new MultipartUtility(WebConf_v2.INSERT_POST, "UTF-8", s);
            multipartUtility.addFormField("core[security_token]", security_token);
            multipartUtility.addFormField("type", "photo");
            multipartUtility.addFormField("content", newPostForPublish.getText());
            multipartUtility.addFormField("privacy", newPostForPublish.getPrivacy());
            multipartUtility.addFormField("onpage", newPostForPublish.getOnPage());
            multipartUtility.addFormField("private_key", newPostForPublish.getLocal_ID());
            multipartUtility.addFormField("parent_id", newPostForPublish.getParentId());
            multipartUtility.addFilePart("image[]", uploadPicFile);
            multipartUtility.addFormField("labels", newPostForPublish.getLabels());
            multipartUtility.addFormField("keywords", newPostForPublish.getKeywords());
            multipartUtility.addFormField("files", newPostForPublish.getFiles());
            res = multipartUtility.finish();

            Gson gson = new Gson();
            ServerResponse serverResponse = gson.fromJson(res, ServerResponse.class);
            return serverResponse;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uploads each Uri in list order as a separate multipart request to POST_ATTACHMENT with
     * category_name mail. Each Uri is resolved to a file path through FileUtils2.getPath. The
     * attachment ids are joined with a comma after each, for example ids 12 and 15 give "12,15,",
     * and an empty list gives "". Any failed upload returns "" at once and drops the ids gathered
     * so far, though those files were already uploaded.
     */
    public String uploadFileForSendMessage(Context context, String s, String security_token, List<Uri> uris) {
        String ids = "";
        for (int f = 0; f < uris.size(); f++) {
            String filePath = uris.get(f).toString();
            File uploadPicFile = new File(filePath);
            HttpsMultipartUtility multipartUtility = null;
            String res = "";
            try {
                multipartUtility = new HttpsMultipartUtility(WebConf_v2.POST_ATTACHMENT, "UTF-8", s);
                String path = null;
                try {
                    // A failed path lookup leaves path null; new File(null) then throws
                    // NullPointerException, which the outer catch turns into "".
                    path = FileUtils2.getPath(context, uris.get(f));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                File uploadFile2 = new File(path);
                try {
                    multipartUtility.addFormField("core[security_token]", security_token);
                    multipartUtility.addFormField("category_name", "mail");
                    multipartUtility.addFilePart("file[]", uploadFile2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                res = multipartUtility.finish();
                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(res, ServerResponse.class);
                // A reply that parses to null throws here and ends the whole loop with "".
                ids += serverResponse.getAttachment_id() + ",";

            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        return ids;
    }

    public ServerResponse insertFileForOffers(Context context, String s, String security_token, Uri uri, int postion) {
        return null;
    }

    public boolean insertImage(String s, String message, String s1, String securityToken, String photoParams, String albumId) {
        return true;
    }

    public boolean insertImagePage(String s, String message, String s1, String securityToken, String photoParams, String albumId, String PageID) {

        return true;
    }

    /**
     * Signs in with a form POST to POST_LOGIN. Here s is the security token, sent as
     * core[security_token], and no Cookie header is sent. The body also carries the push token and
     * device id. The return value is toString of ResponseCookies.getCookies(), so its format is
     * that object's string form. Failure, including a reply without cookies, gives null.
     */
    public String LogIn(String s, String userName, String password, String pushToken, String deviceId) {
        String cookies = "";
        try {
            URL url = new URL(WebConf_v2.POST_LOGIN);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                // login and password go into the form as typed, followed by the fixed action=login
                // pair.
                String encode = "login=" + userName + "&password=" + password + "&action=login&core[security_token]=" + s + "&PushToken=" + pushToken + "&DeviceID=" + deviceId;
                writer.write(encode);
                writer.flush();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ResponseCookies responseCookies = gson.fromJson(result, ResponseCookies.class);
                cookies = responseCookies.getCookies().toString();
                reader.close();
                return cookies;
            } else {
                return cookies;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Creates an account with a form POST to REGISTER_ON_DEMO. s is the security token, and the
     * fields use the server's keys such as first-name and last-name. Returns the parsed
     * ResponseCookies, or null on any failure; the empty instance built first is never what gets
     * returned.
     */
    public ResponseCookies Register(String firstName, String lastName, String userName, String password, String mail, String mobile, String s, String pushToken, String deviceId) {
        ResponseCookies responseCookies = new ResponseCookies();
        try {
            URL url = new URL(WebConf_v2.REGISTER_ON_DEMO);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "username=" + userName + "&password=" + password + "&first-name=" + firstName + "&core[security_token]=" + s + "&last-name=" + lastName + "&mobile=" + mobile + "&mail=" + mail + "&PushToken=" + pushToken + "&DeviceID=" + deviceId;
            writer.write(encode);
            writer.flush();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            responseCookies = gson.fromJson(result, ResponseCookies.class);
            reader.close();
            return responseCookies;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Tells the server the device is leaving. The body carries the device id stored under IMEI in
     * values, the current user's id and the stored chatToken, with "" for any missing preference.
     * The cookie s is sent as the session. A missing current user throws and gives null; otherwise
     * the parsed ServerResponse is returned.
     */
    public ServerResponse logOut(String s) {
        try {
            URL url = new URL(WebConf_v2.POST_LOGOUT);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                String encode = "DeviceID=" + values.getString(IMEI, "") + "&UserID=" + mahanApplicationGlobal.getCurrentUser().getUser_id() + "&token=" + values.getString("chatToken", "");
                writer.write(encode);
                writer.flush();
                // Closing the writer also closes the underlying request body stream before the
                // reply is read.
                writer.close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                reader.close();
                return serverResponse;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Accepts a pending friend request from user_id. On code 200 the status message is overwritten
     * with user_id, so the caller gets back the id it acted on; other codes keep the server's
     * message. An empty body or missing status throws and gives null.
     */
    public ServerResponse acceptFriendRequest(String s, String user_id, String security_token) {
        try {
            URL url = new URL(WebConf_v2.ACCEPT_REQUEST);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "userId=" + user_id + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();

            int res = urlConnection.getResponseCode();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
            // The overwrite happens only on success, so a message equal to the user id marks an
            // accepted request.
            if (serverResponse.getResultStatus().getCode() == 200) {
                serverResponse.getResultStatus().setMessage(user_id);
            }
            reader.close();
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * typeId "page" selects ADD_TO_PAGE, any other value ADD_TO_CHANNEL, and null throws and gives
     * null. The form sends operatorId under userId and userId under pageId. Only a code-200 reply
     * is returned; any other code or failure gives null.
     */
    public ServerResponse addMemberToGroup(String s, String operatorId, String userId, String security_token, String typeId) {
        try {

            URL url = null;
            if (typeId.equals("page")) {
                url = new URL(WebConf_v2.ADD_TO_PAGE);
            } else {
                url = new URL(WebConf_v2.ADD_TO_CHANNEL);
            }
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "userId=" + operatorId + "&pageId=" + userId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();

            int res = urlConnection.getResponseCode();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
            reader.close();

            // Callers can therefore treat any non-null result as success.
            return (serverResponse.getResultStatus().getCode() == 200) ? serverResponse : null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Posts operatorId under userId with roomId and the token to OBJECT_SET_ADMIN. Unlike
     * addMemberToGroup, it returns the parsed reply whatever its code, so callers must check the
     * status. Null means the request or parsing failed.
     */
    public ServerResponse addAdminToGroupOrChannel(String s, String operatorId, String roomId, String security_token) {
        try {
            URL url = null;
            url = new URL(WebConf_v2.OBJECT_SET_ADMIN);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "userId=" + operatorId + "&roomId=" + roomId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
            reader.close();

            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Posts operatorId under userId with roomId and the token to OBJECT_REMOVE_ADMIN. Like the add
     * call, it returns the reply unchecked; null only on failure.
     */
    public ServerResponse removeAdminToGroupOrChannel(String s, String operatorId, String roomId, String security_token) {
        try {
            URL url = null;
            url = new URL(WebConf_v2.OBJECT_REMOVE_ADMIN);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "userId=" + operatorId + "&roomId=" + roomId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
            reader.close();

            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Selects REMOVE_FROM_PAGE for typeId "page" and REMOVE_FROM_CHANNEL otherwise, and sends
     * operatorId under userId and userId under pageId, mirroring addMemberToGroup. Returns the
     * reply only when its code is 200, else null.
     */
    public ServerResponse removeMemberFromGroup(String s, String operatorId, String userId, String security_token, String typeId) {
        try {
            URL url = null;
            if (typeId.equals("page")) {
                url = new URL(WebConf_v2.REMOVE_FROM_PAGE);
            } else {
                url = new URL(WebConf_v2.REMOVE_FROM_CHANNEL);
            }
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                String encode = "userId=" + operatorId + "&pageId=" + userId + "&core[security_token]=" + security_token;
                writer.write(encode);
                writer.flush();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                if (serverResponse.getResultStatus().getCode() == 200)
                    return serverResponse;
                else {
                    reader.close();
                    return null;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Lists members for operatorId from GET_ADMIN_PAGES. On code 200 it appends each member's
     * user_id to the caller's usersIdList, in reply order, and returns the parsed members. The
     * list is appended to, not replaced, so it must start empty if only this reply's ids are
     * wanted. Any other code or failure gives null and adds nothing.
     */
    public members getPageAdmins(String s, String operatorId, String security_token, ArrayList<String> usersIdList) {
        try {
            URL url = null;
            url = new URL(String.format(WebConf_v2.GET_ADMIN_PAGES, operatorId));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream inputStream = urlConnection.getInputStream();
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);

                String line = "";
                String response = "";
                while ((line = reader.readLine()) != null) {
                    response += line;
                }

                Gson gson = new Gson();
                members members = gson.fromJson(response, members.class);
                if (members.getResultStatus().getCode() == 200) {
                    for (int i = 0; i < members.getMembers().size(); i++) {
                        // usersIdList is an output parameter; a null list throws on the first add
                        // and the method then returns null.
                        usersIdList.add(members.getMembers().get(i).getUser_id());
                    }
                    return members;
                } else {
                    reader.close();
                    return null;
                }

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the post behind a notification from GET_NOTIFICATION, identified by typeid and
     * itemid in the form body. Returns the parsed Posts only when its status code is 200, and null
     * otherwise or on failure.
     */
    public Posts getNotification(String s, String typeId, String itemId, String security_token) {
        try {
            URL url = null;
            url = new URL(WebConf_v2.GET_NOTIFICATION);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                String encode = "typeid=" + typeId + "&itemid=" + itemId + "&core[security_token]=" + security_token;
                writer.write(encode);
                writer.flush();
                os.close();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();

                Posts posts = gson.fromJson(result, Posts.class);
                if (posts.getResultStatus().getCode() == 200) {
                    reader.close();
                    return posts;
                } else
                    return null;


            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same exchange as getNotification against GET_NOTIF_POST, with the same typeid and itemid
     * fields. Only a code-200 Posts is returned.
     */
    public Posts getPostNotif(String s, String typeId, String itemId, String security_token) {
        try {
            URL url = null;
            url = new URL(WebConf_v2.GET_NOTIF_POST);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                String encode = "typeid=" + typeId + "&itemid=" + itemId + "&core[security_token]=" + security_token;
                writer.write(encode);
                writer.flush();
                os.close();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();

                Posts posts = gson.fromJson(result, Posts.class);
                if (posts.getResultStatus().getCode() == 200) {
                    reader.close();
                    return posts;
                } else
                    return null;


            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Posts a score for a feed item to ADD_SCORE, with itemId under feedId and score as given.
     * Returns the parsed ScoreResponse without checking its code. Null on failure.
     */
    public ScoreResponse addScore(String s, String itemId, String score, String security_token) {
        try {
            URL url = null;
            url = new URL(WebConf_v2.ADD_SCORE);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            // score is sent as text, so any range rule belongs to the caller or the server.
            String encode = "feedId=" + itemId + "&score=" + score + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            ScoreResponse scoreResponse = gson.fromJson(result, ScoreResponse.class);
            reader.close();
            return scoreResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Sets a reminder on a feed item. itemId goes under feedId, and date is sent as given, so its
     * format must be the one the server accepts. Returns the parsed NewFeatureServerResponse, or
     * null on failure.
     */
    public NewFeatureServerResponse addReminder(String s, String itemId, String date, String security_token) {
        try {
            URL url = null;
            url = new URL(WebConf_v2.ADD_REMINDER);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "feedId=" + itemId + "&date=" + date + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse scoreResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return scoreResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Marks a feed item as done by posting its id under feedId to ADD_DONE. Returns the parsed
     * NewFeatureServerResponse, or null on failure.
     */
    public NewFeatureServerResponse addDone(String s, String itemId, String security_token) {
        try {
            URL url = null;
            url = new URL(WebConf_v2.ADD_DONE);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "feedId=" + itemId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse scoreResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return scoreResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Posts fileId with the token and parses the reply into NewFeatureServerResponse. Null means
     * the request or parsing failed.
     */
    public NewFeatureServerResponse deleteUploadedFileFromServer(String s, String fileId, String security_token) {
        try {
            URL url = null;
            url = new URL(WebConf_v2.ADD_DONE);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "fileId=" + fileId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse scoreResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return scoreResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Follows a feed item by posting its id under feedId to ADD_FOLLOW. Returns the parsed reply,
     * or null on failure.
     */
    public NewFeatureServerResponse addFollow(String s, String itemId, String security_token) {
        try {
            URL url = null;
            url = new URL(WebConf_v2.ADD_FOLLOW);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "feedId=" + itemId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse scoreResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return scoreResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Despite the get prefix this is a POST: it sends itemId under feedId to GET_MY_SCORE and
     * returns the parsed NewFeatureServerResponse, or null.
     */
    public NewFeatureServerResponse getMyScore(String s, String itemId, String security_token) {
        try {
            URL url = null;
            url = new URL(WebConf_v2.GET_MY_SCORE);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "feedId=" + itemId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }

            Gson gson = new Gson();
            NewFeatureServerResponse scoreResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return scoreResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Attaches a label to a feed item through ADD_LABEL. labelName is sent under the key labelId,
     * so it must hold whatever value the server expects for that key. Returns the parsed reply, or
     * null on failure.
     */
    public NewFeatureServerResponse addLabelToPost(String s, String labelName, String itemId, String security_token) {
        try {
            URL url = null;
            url = new URL(WebConf_v2.ADD_LABEL);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "feedId=" + itemId + "&core[security_token]=" + security_token + "&labelId=" + labelName;
            writer.write(encode);
            writer.flush();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse scoreResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return scoreResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Attaches a keyword to a feed item through ADD_KEYWORD_TOFEED, with keyword under keywordId
     * and itemId under feedId. Returns the parsed reply, or null on failure.
     */
    public NewFeatureServerResponse addKeywordToToPost(String s, String keyword, String itemId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.ADD_KEYWORD_TOFEED);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "feedId=" + itemId + "&core[security_token]=" + security_token + "&keywordId=" + keyword;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Mirror of addKeywordToToPost against REMOVE_KEYWORD_FROMFEED, with the same feedId and
     * keywordId fields.
     */
    public NewFeatureServerResponse removeKeywordFromPost(String s, String keyword, String itemId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.REMOVE_KEYWORD_FROMFEED);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "feedId=" + itemId + "&core[security_token]=" + security_token + "&keywordId=" + keyword;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Creates a new keyword by posting its text under keyword to ADD_NEW_KEYWORD. The result is
     * parsed into NewFeatureServerResponse; null on failure.
     */
    public NewFeatureServerResponse addNewKeyword(String s, String newKeyword, String security_token) {
        try {
            URL url = new URL(WebConf_v2.ADD_NEW_KEYWORD);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "keyword=" + newKeyword + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Hides a feed item by posting its id under feedId to BLOCK_FEED. Returns the parsed reply, or
     * null.
     */
    public NewFeatureServerResponse blockFeed(String s, String itemId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.BLOCK_FEED);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "feedId=" + itemId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Blocks a user's feeds by posting userId to BLOCK_USER_FEEDS. Returns the parsed reply, or
     * null.
     */
    public NewFeatureServerResponse blockUser(String s, String userId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.BLOCK_USER_FEEDS);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "userId=" + userId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Undoes addFollow by posting the same feedId field to REMOVE_FOLLOW.
     */
    public NewFeatureServerResponse removeFollow(String s, String feedItemId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.REMOVE_FOLLOW);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "feedId=" + feedItemId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Undoes addLabelToPost by posting feedId and labelId to REMOVE_LABEL.
     */
    public NewFeatureServerResponse removeLabelFromPost(String s, String labelName, String itemId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.REMOVE_LABEL);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "feedId=" + itemId + "&core[security_token]=" + security_token + "&labelId=" + labelName;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Undoes blockFeed by posting feedId to UNBLOCK_FEED.
     */
    public NewFeatureServerResponse unblockFeed(String s, String feedItemId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.UNBLOCK_FEED);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "feedId=" + feedItemId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Undoes blockUser by posting userId to UNBLOCK_USER.
     */
    public NewFeatureServerResponse unblockUser(String s, String userId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.UNBLOCK_USER);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "userId=" + userId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Posts a dislike for an item to DISLIKE_FEED, with itemId and typeId under those exact keys.
     * Returns the parsed reply, or null on failure.
     */
    public NewFeatureServerResponse dislikeFeed(String s, String itemId, String typeId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.DISLIKE_FEED);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "itemId=" + itemId + "&typeId=" + typeId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Posts to GET_USER_INFO, formatted with userId, and sends userId again in the form body.
     * Unlike getProfileInfo it does no caching and returns the reply as NewFeatureServerResponse,
     * or null.
     */
    public NewFeatureServerResponse getUserInfo(String s, String userId, String security_token) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_USER_INFO, userId));
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "userId=" + userId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Undoes addDone by posting feedId to REMOVE_DONE.
     */
    public NewFeatureServerResponse removeDone(String s, String feedItemId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.REMOVE_DONE);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "feedId=" + feedItemId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Undoes addReminder by posting feedId to REMOVE_REMINDER.
     */
    public NewFeatureServerResponse removeReminder(String s, String feedItemId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.REMOVE_REMINDER);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String encode = "feedId=" + feedItemId + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            NewFeatureServerResponse serverResponse = gson.fromJson(result, NewFeatureServerResponse.class);
            reader.close();
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Rejects or removes a friend request by posting requested_user_id, userId and the token to
     * DELETE_REQUEST. Returns the parsed ServerResponse, or null on failure.
     */
    public ServerResponse deleteFriendRequest(String s, String requested_user_id, String userId, String security_token) {
        try {
            URL url = new URL(WebConf_v2.DELETE_REQUEST);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "requested_user_id=" + requested_user_id + "&userId=" + userId + "&core[security_token]=" + security_token;
                writer.write(encode);
                writer.flush();
                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                reader.close();
                return serverResponse;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches who liked a comment by posting its comment_id to GET_LIKE_LIST_COMMENT. Only the
     * likes list from the parsed reply is returned. An empty body throws on getLikes and gives
     * null, as do a null comment and any request failure.
     */
    public List<Like> getLikeListComment(String s, Comment comment, String security_token) {
        try {
            URL url = new URL(WebConf_v2.GET_LIKE_LIST_COMMENT);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "comment_id=" + comment.getComment_id() + "&core[security_token]=" + security_token;
                writer.write(encode);
                writer.flush();
                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                ResponseComentsLikeList responseLikes = new ResponseComentsLikeList();
                Gson gson = new Gson();
                responseLikes = gson.fromJson(result, ResponseComentsLikeList.class);
                reader.close();
                return responseLikes.getLikes();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Adds a comment through ADD_COMMENT. The body sends typeid, itemid, parent_id, feed_id and
     * the token, with content last. Returns the parsed ServerResponse, or null on failure.
     */
    public ServerResponse insertComment(String s, String feed_id, String security_token, String content, String typeId, String itemId, String parent_id) {
        try {
            URL url = new URL(WebConf_v2.ADD_COMMENT);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");
                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "typeid=" + typeId + "&itemid=" + itemId + "&parent_id=" + parent_id + "&feed_id=" + feed_id + "&core[security_token]=" + security_token + "&content=" + content;
                writer.write(encode);
                writer.flush();
                os.close();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                // The reader is closed before parsing here, so a parse failure cannot leave it
                // open.
                reader.close();
                ServerResponse serverResponse = new ServerResponse();
                Gson gson = new Gson();
                serverResponse = gson.fromJson(result, ServerResponse.class);
                return serverResponse;

            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Posts phoneNumber and message with the token, without a cookie, and returns the status
     * message only when it equals "Error Report Added". Any other message, a missing message or
     * any failure gives null. The return type is Object, but the only non-null value it can return
     * is that String.
     */
    public Object checkMessage(String phoneNumber, String message, String security_token) {

        try {
            URL url = new URL("http://reports.example/Pages/contacts2.aspx");
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String code = "phoneNumber=" + phoneNumber + "&message=" + message + "&core[security_token]=" + security_token;
                writer.write(code);
                writer.flush();

                os.close();
                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                Gson gson = new Gson();
                reader.close();

                try {

                    ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                    if (serverResponse.getResultStatus().getMessage() != null) {
                        String message2 = serverResponse.getResultStatus().getMessage();
                        if (serverResponse.getResultStatus().getMessage().equals("Error Report Added")) {
                            return serverResponse.getResultStatus().getMessage();
                        } else
                            return null;
                    } else return null;

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes a post by posting feed_id, typeid, itemid and the token to DELETE_POST. Returns the
     * parsed reply whatever its code. A parse failure is caught inside and falls through to null.
     */
    public ServerResponse deletePost(String s, String security_token, String feedId, String content, String parent_id, String typeId, String itemId) {
        try {
            URL url = new URL(WebConf_v2.DELETE_POST);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();

            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String code = "feed_id=" + feedId + "&typeid=" + typeId + "&itemid=" + itemId + "&core[security_token]=" + security_token;
                writer.write(code);
                writer.flush();

                os.close();
                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                reader.close();

                try {
                    Gson gson = new Gson();
                    ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                    return serverResponse;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * unlikeOrLike true adds a like through POST_ADD_LIKE_POST; false removes one through
     * POST_REMOVE_LIKE_POST. Both send the post's type and item ids. Both branches of the code
     * check return the same ResultStatus, so callers must read its code themselves. Null means the
     * request or parsing failed.
     */
    public ResultStatus LikeForPost(String s, Post post, boolean unlikeOrLike, String security_token) {
        try {
            URL url = null;
            if (unlikeOrLike) {
                url = new URL(WebConf_v2.POST_ADD_LIKE_POST);
            } else
                url = new URL(WebConf_v2.POST_REMOVE_LIKE_POST);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "typeid=" + post.getType_id() + "&itemid=" + post.getItem_id() + "&core[security_token]=" + security_token;
            writer.write(encode);
            writer.flush();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            reader.close();
            Gson gson = new Gson();
            ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
            if (serverResponse.getResultStatus().getCode() == 200) {
                return serverResponse.getResultStatus();
            } else
                return serverResponse.getResultStatus();

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Comment version of LikeForPost: true posts to POST_ADD_LIKE_COMMENT and false to
     * POST_REMOVE_LIKE_COMMENT, sending comment_id. The status is returned whatever its code, or
     * null on failure.
     */
    public ResultStatus LikeForComment(String s, Comment comment, boolean unlikeOrLike, String security_token) {
        try {
            URL url = null;
            if (unlikeOrLike) {
                url = new URL(WebConf_v2.POST_ADD_LIKE_COMMENT);
            } else
                url = new URL(WebConf_v2.POST_REMOVE_LIKE_COMMENT);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                String encode = "comment_id=" + comment.getComment_id() + "&core[security_token]=" + security_token;
                writer.write(encode);
                writer.flush();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                reader.close();
                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                if (serverResponse.getResultStatus().getCode() == 200) {
                    return serverResponse.getResultStatus();
                } else
                    return serverResponse.getResultStatus();

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Updates the profile's full name and city by posting val[fullname] and val[city_location]
     * with the token to SETTINGS. Returns the parsed ServerResponse, or null on failure.
     */
    public ServerResponse editBasicInfo(String s, String aboutMe, String security_token, String fullName, String cityLocation) {
        try {
            URL url = new URL(WebConf_v2.SETTINGS);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

                String encode = "val[fullname]=" + fullName + "&core[security_token]=" + security_token + "&val[city_location]=" + cityLocation;
                writer.write(encode);
                writer.flush();
                os.close();
                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                reader.close();
                Gson gson = new Gson();
                ServerResponse likes = gson.fromJson(result, ServerResponse.class);
                return likes;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Second step of a cover upload. Posts an ajax call to photo.process on
     * SITE_ADDRESS/static/ajax.php with the token and the js_ parameters from the upload reply.
     * The parameters are appended as they are, so their own & separators become separate form
     * fields. Returns false only when the status is not 200; exceptions are printed and still give
     * true.
     */
    public boolean submitPicture(String s, String user_id, String security_token, String jsParams) {
        try {
            URL url = new URL(WebConf_v2.SITE_ADDRESS + "/static/ajax.php");
            Log.e("URL", "image 2222: " + url);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            Log.e("7777777777", "changeCoverImage1: " + jsParams);
            String params = "core[ajax]=true&core[call]=photo.process&core[security_token]=" + security_token + "&" + jsParams;
            Log.e("POST", "image 2222: " + jsParams);
            writer.write(params);
            writer.flush();
            writer.close();
            os.close();

            if (CheckResCode(urlConnection)) {
                return false;
            } else {
                // Reading the body completes the exchange; its text is only logged.
                String responseResCode = getStringBuilderToString(urlConnection);
                Log.e("Response Content", "+++++++++++" + responseResCode);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Publishes a post without an image as one form POST to INSERT_POST. Privacy, text, page,
     * parent id, link url, title and description, labels, keywords, files and type all come from
     * newPostForPublish. Java string concatenation sends a null getter as the text null. Returns
     * the parsed ServerResponse, or null on failure.
     */
    public ServerResponse insertNewPost(String s, String security_token, NewPostForPublish newPostForPublish) {
        try {
            URL url = new URL(WebConf_v2.INSERT_POST);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            urlConnection.setAllowUserInteraction(false);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", USER_AGENT);
            urlConnection.setRequestProperty("Cookie", s);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String encode = "privacy=" + newPostForPublish.getPrivacy() + "&content=" + newPostForPublish.getText() + "&onpage=" + newPostForPublish.getOnPage() + "&parent_id=" + newPostForPublish.getParentId() + "&core[security_token]=" + security_token + "&url=" + newPostForPublish.getLinkUrl() + "&private_key=" + newPostForPublish.getLocal_ID() + "&title=" + newPostForPublish.getLinkTitle() + "&description=" + newPostForPublish.getLinkDescription() + "&labels=" + newPostForPublish.getLabels() + "&keywords=" + newPostForPublish.getKeywords() + "&files=" + newPostForPublish.getFiles() + "&type=" + newPostForPublish.getType();
            writer.write(encode);
            writer.flush();
            os.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String line = "";
            String result = "";
            while ((line = reader.readLine()) != null) {
                result += line;
            }
            Gson gson = new Gson();
            ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
            reader.close();
            return serverResponse;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Creates an event with a form POST to events/add under WebConf.MAIN_URL and reports the
     * outcome as the strings "true" or "false". Dates are split on / into year, month and day, and
     * times on : into hour and minute; for example a start time of 09:30 gives start_hour 09 and
     * start_minute 30. A value with too few parts throws and gives "false". The token goes under
     * val[security_token].
     */
    public String insertEvent(String s, String security_token, NewEventForPublish newEventForPublish) {
        try {
            URL url = new URL(WebConf.MAIN_URL + "events/add");
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String[] split = newEventForPublish.getStart_date().split("/");
                String[] split2 = newEventForPublish.getEnd_date().split("/");
                String[] split3 = newEventForPublish.getEnd_time().split(":");
                String[] split4 = newEventForPublish.getStart_time().split(":");
                String encode = "val[category][]=" + newEventForPublish.getCat() + "&val[title]=" + newEventForPublish.getTitle() + "&val[description]=" + newEventForPublish.getDescription() + "&val[start_year]=" + split[0] + "&val[start_month]=" + split[1] + "&val[start_day]=" + split[2] + "&val[start_hour]=" + split4[0] + "&val[start_minute]=" + split4[1] + "&val[end_year]=" + split2[0] + "&val[end_month]=" + split2[1] + "&val[end_day]=" + split2[2] + "&val[end_hour]=" + split3[0] + "&val[end_minute]=" + split3[1] + "&val[location]=" + newEventForPublish.getLocation() + "&val[privacy]=" + newEventForPublish.getPrivacy() + "&val[privacy_comment]=" + newEventForPublish.getPrivacy_share() + "&val[security_token]=" + security_token + "&val[labels]=" + newEventForPublish.getLabels() + "&val[keywords]=" + newEventForPublish.getKeywords() + "&val[files]=" + newEventForPublish.getFiles();
                writer.write(encode);
                writer.flush();
                os.close();
                // A non-200 status stops here with "false" before the body is read.
                if (CheckResCode(urlConnection)) {
                    return "false";
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                reader.close();
                // Only a reply with a status whose code is not 200 gives "false". An empty body,
                // which parses to null, or a reply without a status still counts as "true".
                if (serverResponse != null && serverResponse.getResultStatus() != null && serverResponse.getResultStatus().getCode() != 200) {
                    return "false";
                }
                return "true";

            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "false";
        }
        return "true";
    }

    /**
     * Submits the offer held in the global tmpPishnahad, which must be filled before the call; no
     * offer data arrives as parameters. Every pair is written as key, space, equals sign, space,
     * value, joined by &. Returns the parsed ServerResponse, or null on failure.
     */
    public ServerResponse SendPishnahad(String s, String security_token) {
        try {
            URL url = new URL(WebConf_v2.POST_PISHNAHAD_ADD);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "data[subject] = " + tmpPishnahad.getTitle() + "&";
                // With no percentage shares, the whole 100 goes to getIdUser. Otherwise each
                // UsersDarsad adds one pair; for example users 7 at 60 and 9 at 40 give
                // data[users][7] = 60&data[users][9] = 40&.
                if (tmpPishnahad.getDarsads().size() == 0)
                    encode += "data[users][" + tmpPishnahad.getIdUser() + "] = " + "100" + "&";
                else
                    for (UsersDarsad us : tmpPishnahad.getDarsads()) {
                        encode += "data[users][" + us.getUserId() + "] = " + us.getDarsad() + "&";
                    }
                encode += "data[committee] = " + tmpPishnahad.getIdKomite() + "&";
                encode += "data[pishnahad_type] = normal&";
                encode += "data[announcement_id] = " + tmpPishnahad.getFatakhan() + "&";
                encode += "data[problem_explain] = " + tmpPishnahad.getSharhMoshkel() + "&";
                // getFileID is read at indices 0 to 3, so it must hold at least four entries or
                // the method throws and returns null. Index 3 is the problem attachment, 2 the
                // suggestion, 1 the advantage and 0 the proceedings. Entries 1 to 3 are skipped
                // when null.
                if (tmpPishnahad.getFileID()[3] != null)
                    encode += "data[problem_attachments] = " + tmpPishnahad.getFileID()[3] + "&";
                encode += "data[suggest_explain] = " + tmpPishnahad.getSharhPishnahad() + "&";
                if (tmpPishnahad.getFileID()[2] != null)
                    encode += "data[suggest_attachments] = " + tmpPishnahad.getFileID()[2] + "&";
                encode += "data[advantage] = " + tmpPishnahad.getMazaya() + "&";
                if (tmpPishnahad.getFileID()[1] != null)
                    encode += "data[advantage_attachments] = " + tmpPishnahad.getFileID()[1] + "&";
                encode += "data[proceedings] = " + tmpPishnahad.getMarahel() + "&";
                // The proceedings pair is always appended, so a null entry 0 is sent as the text
                // null.
                encode += "data[proceedings_attachments]] = " + tmpPishnahad.getFileID()[0];


                writer.write(encode);
                writer.flush();
                os.close();
                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                reader.close();
                return serverResponse;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Submits the evaluation held in the global serverRequestArzyabi. pishnahad_id goes as a plain
     * pair, then result status, explanation title and text, and saved cost under data[...], then
     * one pair per vote. Returns the parsed ServerResponse, or null on failure.
     */
    public ServerResponse SendArzyabiPishnahad(String s, String security_token) {
        try {
            URL url = new URL(WebConf_v2.POST_PISHNAHAD_ADD_ARZYABI);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "pishnahad_id=" + serverRequestArzyabi.getPishnahad_id() + "&";
                encode += "data[result_status] = " + serverRequestArzyabi.getResult_status() + "&";
                encode += "data[explain_title] = " + serverRequestArzyabi.getExplain_title() + "&";
                encode += "data[explain] = " + serverRequestArzyabi.getExplain() + "&";
                encode += "data[saved_cost] = " + serverRequestArzyabi.getSaved_cost() + "&";
                // Each vote adds its type id and range; for example type 3 with range 5 gives
                // data[votes][3] = 5&. A null vote list throws and gives null.
                for (ServerResponseInput serverResponseInput : serverRequestArzyabi.getVote()) {
                    encode += "data[votes][" + serverResponseInput.getVote_type_id() + "] = " + serverResponseInput.getVote_data().getRange() + "&";
                }

                writer.write(encode);
                writer.flush();
                os.close();
                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                reader.close();
                return serverResponse;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Reads the response body line by line into a StringBuilder with no separators. A read error
     * partway is printed and the text read so far is returned. The input stream is closed in
     * finally in both cases.
     */
    @NonNull
    private StringBuilder getStringBuilder(HttpURLConnection connection) throws Exception {
        InputStream inputStream = connection.getInputStream();
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder response = new StringBuilder();
        String currentLine;
        try {
            while ((currentLine = reader.readLine()) != null)
                response.append(currentLine);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * The cookie s is the last parameter here, unlike most methods in this class. Sends a friend
     * request to user_id with a fixed text through SEND_REQUESTS. Returns the parsed reply, or
     * null on failure; the final empty ServerResponse is reached only if openConnection gives
     * null.
     */
    public ServerResponse SendRequestFriend(String user_id, String security_token, String s) {
        try {
            URL url = new URL(WebConf_v2.SEND_REQUESTS);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "core[security_token]=" + security_token +
                        "&userid=" + user_id + "&text=Do you like to be my friend??";
                writer.write(encode);
                writer.flush();
                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                reader.close();
                return serverResponse;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return new ServerResponse();
    }

    /**
     * Cancels request request_id for userId through CANCEL_REQUEST, with the cookie again last and
     * the same fixed text sent. Returns the parsed reply, or null on failure.
     */
    public ServerResponse CancelRequestFriend(String userId, String request_id, String security_token, String s) {


        try {
            URL url = new URL(WebConf_v2.CANCEL_REQUEST);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "core[security_token]=" + security_token +
                        "&userId=" + userId + "&requestId=" + request_id + "&text=Do you like to be my friend??";
                writer.write(encode);
                writer.flush();
                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                reader.close();
                return serverResponse;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return new ServerResponse();

    }

    /**
     * Deletes one notification by posting its id under id, with the token, to DELETE_NOTIFICATION.
     * The trailing & only adds an empty pair. Returns the parsed ServerResponse, or null on
     * failure.
     */
    public ServerResponse DeleteNotification(String s, String notification_id, String security_token) {

        try {
            URL url = new URL(WebConf_v2.DELETE_NOTIFICATION);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "core[security_token]=" + security_token +
                        "&id=" + notification_id + "&";
                writer.write(encode);
                writer.flush();
                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }
                Gson gson = new Gson();
                ServerResponse serverResponse = gson.fromJson(result, ServerResponse.class);
                reader.close();
                return serverResponse;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
        return new ServerResponse();

    }

    /**
     * Posts action=list with the token to GET_LIST_OF_MEETINGS. The body starts with &, which
     * gives an empty first pair ahead of the action. Only a Meetings reply with code 200 is
     * returned; any other code or failure gives null.
     */
    public Meetings getListOfMeetings(String s, String securityToker) {
        try {
            URL url = new URL(WebConf_v2.GET_LIST_OF_MEETINGS);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "&action=list&core[security_token]=" + securityToker;
                writer.write(encode);
                writer.flush();
                os.close();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                Gson gson = new Gson();
                Meetings meetings = gson.fromJson(result, Meetings.class);
                if (meetings.getResultStatus().getCode() == 200) {
                    reader.close();
                    return meetings;
                } else
                    return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Posts action get-objectives to GET_MEETINGS_OBJECTIVE. getMeetingDepartments and
     * getMeetingCategories parse into the same MeetingFilterOptions type. Only a code-200 reply is
     * returned.
     */
    public MeetingFilterOptions getMeetingObjectives(String s, String securityToker) {
        try {
            URL url = new URL(WebConf_v2.GET_MEETINGS_OBJECTIVE);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "&action=get-objectives&core[security_token]=" + securityToker;
                writer.write(encode);
                writer.flush();
                os.close();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                Gson gson = new Gson();
                MeetingFilterOptions meetingFilterOptions = gson.fromJson(result, MeetingFilterOptions.class);
                if (meetingFilterOptions.getResultStatus().getCode() == 200) {
                    reader.close();
                    return meetingFilterOptions;
                } else
                    return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same exchange with action get-departments against GET_MEETINGS_DEPARTMENT. Returns null
     * unless the code is 200.
     */
    public MeetingFilterOptions getMeetingDepartments(String s, String securityToker) {
        try {
            URL url = new URL(WebConf_v2.GET_MEETINGS_DEPARTMENT);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "&action=get-departments&core[security_token]=" + securityToker;
                writer.write(encode);
                writer.flush();
                os.close();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                Gson gson = new Gson();
                MeetingFilterOptions meetingFilterOptions = gson.fromJson(result, MeetingFilterOptions.class);
                if (meetingFilterOptions.getResultStatus().getCode() == 200) {
                    reader.close();
                    return meetingFilterOptions;
                } else
                    return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Posts action get-rooms to GET_MEETINGS_ROOMS and parses into MeetingRooms. Only a code-200
     * reply is returned, else null.
     */
    public MeetingRooms getMeetingRooms(String s, String securityToker) {
        try {
            URL url = new URL(WebConf_v2.GET_MEETINGS_ROOMS);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "&action=get-rooms&core[security_token]=" + securityToker;
                writer.write(encode);
                writer.flush();
                os.close();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                Gson gson = new Gson();
                MeetingRooms meetingRooms = gson.fromJson(result, MeetingRooms.class);
                if (meetingRooms.getResultStatus().getCode() == 200) {
                    reader.close();
                    return meetingRooms;
                } else
                    return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Same exchange with action get-categories against GET_MEETINGS_CATEGORIES, parsed into
     * MeetingFilterOptions. Null unless the code is 200.
     */
    public MeetingFilterOptions getMeetingCategories(String s, String securityToker) {
        try {
            URL url = new URL(WebConf_v2.GET_MEETINGS_CATEGORIES);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "&action=get-categories&core[security_token]=" + securityToker;
                writer.write(encode);
                writer.flush();
                os.close();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                Gson gson = new Gson();
                MeetingFilterOptions meetingFilterOptions = gson.fromJson(result, MeetingFilterOptions.class);
                if (meetingFilterOptions.getResultStatus().getCode() == 200) {
                    reader.close();
                    return meetingFilterOptions;
                } else
                    return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Asks whether meetingNumber is already in use, via action check-meeting-number. The answer is
     * inside the returned MeetingIdDuplication. Null means a non-200 code or a failure, not a
     * duplicate, so callers must not read null as an answer.
     */
    public MeetingIdDuplication checkDuplicationOfMeetingId(String s, String securityToker, String meetingNumber) {
        try {
            URL url = new URL(WebConf_v2.CHECK_MEETINGS_NUMBER_FOR_DUPLICATION);
            HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
            if (urlConnection != null) {
                urlConnection.setAllowUserInteraction(false);
                urlConnection.setInstanceFollowRedirects(true);
                urlConnection.setRequestProperty("User-Agent", USER_AGENT);
                urlConnection.setRequestProperty("Cookie", s);
                urlConnection.setRequestMethod("POST");

                OutputStream os = urlConnection.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                String encode = "&action=check-meeting-number&meeting_number=" + meetingNumber + "&core[security_token]=" + securityToker;
                writer.write(encode);
                writer.flush();
                os.close();

                int res = urlConnection.getResponseCode();
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line = "";
                String result = "";
                while ((line = reader.readLine()) != null) {
                    result += line;
                }

                Gson gson = new Gson();
                MeetingIdDuplication meetingIdDuplication = gson.fromJson(result, MeetingIdDuplication.class);
                if (meetingIdDuplication.getResultStatus().getCode() == 200) {
                    reader.close();
                    return meetingIdDuplication;
                } else
                    return null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
