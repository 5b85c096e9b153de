/*
 * Wraps each server call the app makes in one blocking method. Each method opens an
 * HttpURLConnection and sets the shared user agent. Signed-in calls also send a session cookie.
 * Where needed, a method writes a URL-encoded form or multipart body, reads the whole reply
 * through getStringBuilder and maps the JSON onto a model class with Gson. Most calls take a
 * cookie string, which they send as the Cookie header; LogIn returns such a string. They also take
 * a token, which they post as core[security_token]. Failures rarely throw: a non-200 status (where
 * CheckResCode is called), an I/O error or unreadable JSON usually ends in null, though some
 * methods return an empty model object or a boolean instead. A few methods read or write
 * application-wide state in mahanApplicationGlobal, such as stored preferences, the current user
 * and the drafts held there. Because the network methods block, they must run off the main thread,
 * where Android refuses network I/O.
 */
package ir.soldafen.mahansocial.Utilities;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.CookieManager;

import com.google.gson.Gson;

import ir.soldafen.mahansocial.Class.ResponseFilteredUsersList;
import ir.soldafen.mahansocial.Class.ThanksItems;
import ir.soldafen.mahansocial.Class.UsersProfileInformation;
import ir.soldafen.mahansocial.Common.Statics;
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
import ir.soldafen.mahansocial.Model.Response.member;
import ir.soldafen.mahansocial.Model.Response.members;
import ir.soldafen.mahansocial.Model.ScoreResponse;
import ir.soldafen.mahansocial.Model.User;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Each method builds its own connection, writer and Gson instance, so separate calls share nothing
 * through instance fields.
 */
public class DOMParser {
    private CookieManager cookieManager;


    /**
     * Fetches the security token with a plain GET to the given site, sending no cookie. It returns
     * the reply body as text, with line breaks dropped by getStringBuilder, so a reply spread over
     * several lines comes back joined into one string. A non-200 status or any exception gives
     * null, and callers must check for that before using the value in a form.
     */
    public String getToken(String siteAddress) {
        try {
            // For a base X the request goes to X/index.php?do=/clientapi/token, so the base should
            // not end with a slash or the path gets a doubled slash.
            java.net.URL url = new URL(siteAddress + "/index.php?do=/clientapi/token");

            // Now connect to our URL
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);
            // Override redirects
            connection.setInstanceFollowRedirects(true);
            // Set user agent
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            // Actually connect now
            connection.connect();
            // CheckResCode sends the request if needed and waits for the status. It returns true
            // for every status other than 200, including other 2xx codes, and then the method
            // gives up with null before any body is read.
            if (CheckResCode(connection)) return null;

            final StringBuilder everything = getStringBuilder(connection);
            return everything.toString();
        } catch (final Exception e) {
            // Any failure, from a malformed address to a dropped connection, is printed here and
            // falls through to the null below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the login name, password, security token, push token and device id as one URL-encoded
     * form, and returns only the cookie string from the parsed ResponseCookies. The other methods
     * take such a string as their cookie argument and send it as the Cookie header. Null means a
     * non-200 status, an empty or cookie-less reply, or an exception such as a network failure.
     */
    public String LogIn( String token, String username, String password, String pushToken, String imei) {

        try {
            java.net.URL url = new URL(WebConf_v2.POST_LOGIN);

            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            // setDoOutput(true) is what lets getOutputStream below work; without it
            // HttpURLConnection throws a ProtocolException when the body stream is requested for
            // this POST.
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestMethod("POST");
            // Headers and method must be set before this call: getOutputStream connects, and
            // changing request properties after that throws IllegalStateException.
            OutputStream os = connection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            // Every value passes through encode, so '&', '=' or non-ASCII text inside a password
            // cannot split or corrupt the form. The field names themselves, including the brackets
            // of core[security_token], are written as they stand. A null argument is sent as the
            // text "null" because encode uses String.valueOf.
            writer.write("login=" + encode(username) + "&password=" + encode(password) + "&action=login&core[security_token]=" + encode(token) + "&PushToken=" + encode(pushToken) + "&DeviceID=" + encode(imei));
            writer.flush();
            // Closing the writer completes the body; only afterwards does CheckResCode ask for the
            // status, so the whole form is in place before the reply is awaited.
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }

            final StringBuilder everything = getStringBuilder(connection);
            Gson gson = new Gson();
            ResponseCookies responseCookies = gson.fromJson(everything.toString(), ResponseCookies.class);
            // Both the parsed object and its cookie field can be absent: Gson yields null for an
            // empty body, and a reply lacking the cookie field leaves it null. Either case returns
            // null rather than throwing.
            if (responseCookies != null && responseCookies.getCookies() != null) {
                return responseCookies.getCookies();
            }
            return null;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates an account by posting first and last name, username, password, mail, mobile,
     * security token, push token and device id, each encoded. It returns the whole parsed
     * ResponseCookies rather than just its cookie string as LogIn does. Null comes back on a
     * non-200 status, on an empty body (Gson yields null) or on any exception; a parsed object may
     * still lack cookies, so callers check its fields.
     */
    public ResponseCookies Register(String firstName, String lastName, String username, String password, String mail, String mobile, String token, String pushToken, String deviceId) {
        try {

            URL url = new URL(WebConf_v2.REGISTER_ON_DEMO);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("username=" + encode(username) + "&password=" + encode(password) + "&first-name=" + encode(firstName) + "&core[security_token]=" + encode(token) + "&last-name=" + encode(lastName) + "&mobile=" + encode(mobile) + "&mail=" + encode(mail) + "&PushToken=" + encode(pushToken) + "&DeviceID=" + encode(deviceId));
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything = getStringBuilder(connection);
            Gson gson = new Gson();
            ResponseCookies responseCookies = gson.fromJson(everything.toString(), ResponseCookies.class);
            return responseCookies;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Ends the session for the cookie given. Unlike most posts here, it sends no security token.
     * It sends the device id, the current user's id and the stored chat token, all read from
     * application state rather than taken as parameters. If there is no current user, the id
     * lookup throws before anything is sent, the exception is printed and null is returned.
     */
    public ServerResponse logOut(String cookies) {
        try {

            URL url = new URL(WebConf_v2.POST_LOGOUT);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            // Missing preferences fall back to empty strings, which are then sent as empty form
            // values rather than left out of the form.
            String DeviceID = mahanApplicationGlobal.values.getString(Statics.IMEI, "");
            String uid = mahanApplicationGlobal.getCurrentUser().getUser_id();
            String token = mahanApplicationGlobal.values.getString("chatToken", "");
            writer.write("DeviceID=" + encode(DeviceID) + "&" + "UserID=" + encode(uid) + "&" + "token=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything = getStringBuilder(connection);
            Gson gson = new Gson();
            // The reply is parsed into ServerResponse whatever result code it holds, so callers
            // read the outcome from the returned object.
            ServerResponse responseCookies = gson.fromJson(everything.toString(), ServerResponse.class);
            return responseCookies;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches the notification list for one user with a GET whose URL is the NOTIFICATION template
     * filled with userid by String.format. The id is not URL-encoded, so it must already be text
     * that is valid inside a URL. Null means a non-200 status, an unreadable body or an exception.
     * The inner catch returns null without printing the error, while failures before the read are
     * printed.
     */
    public ResponseNotification getNotificationfromserver(String cookies, String userid) {
        try {
            URL url = new URL(String.format(WebConf_v2.NOTIFICATION, userid));
            Log.e("+++++++++", "getNotificationfromserver: " + url.toString());
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setAllowUserInteraction(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("GET");
            connection.connect();

            if (CheckResCode(connection)) {
                return null;
            }

        /* get the string from the input stream */
            try {
                StringBuilder everything = getStringBuilder(connection);
                return new Gson().fromJson(new String(everything), ResponseNotification.class);
            } catch (Exception e) {
                return null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the list of page types with a signed-in GET and maps it onto the generic
     * ServerResponse. Read and parse errors return null silently from the inner block; failures
     * before the read are printed first, and a non-200 status also gives null.
     */
    public ServerResponse get_group_types(String cookies) {
        try {
            URL url = new URL(WebConf_v2.GET_PAGE_TYPES);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setAllowUserInteraction(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("GET");
            connection.connect();

            if (CheckResCode(connection)) {
                return null;
            }

        /* get the string from the input stream */
            try {
                StringBuilder everything = getStringBuilder(connection);
                return new Gson().fromJson(new String(everything), ServerResponse.class);
            } catch (Exception e) {
                return null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the search text and security token and maps the reply onto Labels. No CheckResCode
     * call precedes the read: a 2xx status other than 200 is parsed like 200, while an error
     * status makes getInputStream throw an IOException, which the catch turns into null. An empty
     * body also gives null through Gson.
     */
    public Labels get_labels(String cookies, String input, String token) {
        try {
            URL url = new URL(WebConf_v2.GET_LABELS);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("input=" + encode(input) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            final StringBuilder everything = getStringBuilder(connection);
            Gson gson = new Gson();
            return gson.fromJson(everything.toString(), Labels.class);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same request shape as get_labels against the keyword endpoint, returning Keywords. The same
     * status handling applies, so error statuses surface only as null from the catch.
     */
    public Keywords get_keyword(String cookies, String input, String token) {
        try {
            URL url = new URL(WebConf_v2.GET_KEYWORD);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("input=" + encode(input) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            final StringBuilder everything = getStringBuilder(connection);
            Gson gson = new Gson();
            return gson.fromJson(everything.toString(), Keywords.class);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Reads settings from the site passed in, building the URL from that base, the clientapi
     * prefix and the GET_SETTINGS constant. It sends neither cookie nor user agent. Null means a
     * non-200 status, a failed read or parse, or an exception.
     */
    public SettingResponse getSettingfromserver(String url) {
        try {
            URL url1 = new URL(url + "/index.php?do=/clientapi/" + WebConf_v2.GET_SETTINGS);

            final HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("GET");
            connection.connect();

            if (CheckResCode(connection)) {
                return null;
            }

        /* get the string from the input stream */
            try {
                StringBuilder everything = getStringBuilder(connection);
                return new Gson().fromJson(new String(everything), SettingResponse.class);
            } catch (Exception e) {
                return null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the same SettingResponse shape as getSettingfromserver, but uses the GET_SETTINGS
     * constant itself as the whole URL instead of appending it to a base. Like that method, it
     * sends no cookie or user agent and returns null on a non-200 status or any failure.
     */
    public SettingResponse getAppVersionFromServer() {
        try {
            URL url1 = new URL(WebConf_v2.GET_SETTINGS);
            final HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod("GET");
            connection.connect();

            if (CheckResCode(connection)) {
                return null;
            }

        /* get the string from the input stream */
            try {
                StringBuilder everything = getStringBuilder(connection);
                return new Gson().fromJson(new String(everything), SettingResponse.class);
            } catch (Exception e) {
                return null;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Fetches pending friend requests for the session cookie. The outcomes differ in shape. A
     * non-200 status returns null. An exception returns the empty ResponseFriendRequests made at
     * the start. An empty body leaves the Gson result, which is null. Callers therefore have to
     * handle both null and an empty object.
     */
    public ResponseFriendRequests getFriendRequest(String cookies) {
        ResponseFriendRequests result = new ResponseFriendRequests();
        try {

            URL url = new URL(WebConf_v2.REQUESTS_LIST);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);
            Log.e("NotifyFeed", "00000000000");
            connection.setRequestMethod("GET");
            Log.e("NotifyFeed", "11111111111");
            connection.connect();

            if (CheckResCode(connection)) {
                return null;
            }

        /* get the string from the input stream */
            StringBuilder everything = getStringBuilder(connection);
            // An empty body makes Gson return null, and that null replaces the empty object
            // created above.
            result = new Gson().fromJson(new String(everything), ResponseFriendRequests.class);

        } catch (final Exception e) {

            e.printStackTrace();
        }

        return result;
    }

    /**
     * Accepts the request from userid. When the parsed result code is 200, the server message is
     * replaced with userid, so the returned status carries the accepted user's id instead of
     * server text; other codes keep the server message. A reply without a result status throws
     * inside the check and ends as null, just like a non-200 HTTP status or a network failure.
     */
    public ServerResponse acceptFriendRequest(String cookies, String userid, String token) {
        try {
            URL url = new URL(WebConf_v2.ACCEPT_REQUEST);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("userId=" + encode(userid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything = getStringBuilder(connection);

            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ServerResponse.class);
            // This checks the result code inside the JSON, not the HTTP status, which CheckResCode
            // has already required to be 200.
            if (response.getResultStatus().getCode() == 200) {
                response.getResultStatus().setMessage(userid);
            }
            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds userid to a page or channel. A type of "page" selects ADD_TO_PAGE, and any other value,
     * including an empty string, selects ADD_TO_CHANNEL; a null type throws at equals and returns
     * null. Both endpoints receive the same body, with the target id under pageId. The parsed
     * ServerResponse is returned without checking its result code.
     */
    public ServerResponse addMemberToGroup(String cookies, String userid, String pageid, String token, String type) {
        String url = "";
        try {
            if (type.equals("page"))
                url = WebConf_v2.ADD_TO_PAGE;
            else
                url = WebConf_v2.ADD_TO_CHANNEL;
            URL url2 = new URL(url);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("userId=" + encode(userid) + "&pageId=" + encode(pageid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything = getStringBuilder(connection);
            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ServerResponse.class);

            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Makes userid an admin through one endpoint used for both pages and channels. The object id
     * from pageid travels as roomId, not pageId as in addMemberToGroup. A non-200 status or an
     * exception gives null; otherwise the parsed ServerResponse is returned whatever its result
     * code.
     */
    public ServerResponse addAdminToGroupOrChannel(String cookies, String userid, String pageid, String token) {
        try {

            URL url2 = new URL(WebConf_v2.OBJECT_SET_ADMIN);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("userId=" + encode(userid) + "&roomId=" + encode(pageid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything = getStringBuilder(connection);
            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ServerResponse.class);

            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverse of addAdminToGroupOrChannel. It sends the same userId, roomId and token body to the
     * remove-admin endpoint. The result code inside the reply is left for the caller to check.
     */
    public ServerResponse removeAdminToGroupOrChannel(String cookies, String userid, String pageid, String token) {
        try {

            URL url2 = new URL(WebConf_v2.OBJECT_REMOVE_ADMIN);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("userId=" + encode(userid) + "&roomId=" + encode(pageid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything = getStringBuilder(connection);
            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ServerResponse.class);

            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Mirror of addMemberToGroup. "page" picks REMOVE_FROM_PAGE, any other type picks
     * REMOVE_FROM_CHANNEL, and a null type ends in null through the caught exception. The body
     * carries userId and pageId whichever endpoint is used.
     */
    public ServerResponse removeMemberFromGroup(String cookies, String userid, String pageid, String token, String type) {
        String url = "";
        try {
            if (type.equals("page"))
                url = WebConf_v2.REMOVE_FROM_PAGE;
            else
                url = WebConf_v2.REMOVE_FROM_CHANNEL;
            URL url2 = new URL(url);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("userId=" + encode(userid) + "&pageId=" + encode(pageid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything = getStringBuilder(connection);
            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ServerResponse.class);

            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads the admins of one page with a GET built from the GET_ADMIN_PAGES template and pageid.
     * It also appends each admin's user id to the caller's adminList. The list is only appended
     * to, never cleared, so calling twice with the same list repeats ids. On a non-200 status or a
     * result code other than 200, nothing is added and null is returned. A failure partway through
     * the loop keeps the ids added so far.
     */
    public members getPageAdmins(String cookies, String pageid, String token, ArrayList<String> adminList) {
        try {
            // pageid is inserted into the URL as given, without URL encoding.
            URL url2 = new URL(String.format(WebConf_v2.GET_ADMIN_PAGES, pageid));
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("GET");
            connection.connect();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything = getStringBuilder(connection);
            members response = new members();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), members.class);
            if (response.getResultStatus().getCode() != 200) {
                return null;
            }
            // Ids are added in the order the reply lists the members; getMembers is called on
            // every pass, so a missing list throws on the first check and nothing is added.
            for (int i = 0; i < response.getMembers().size(); i++) {
                adminList.add(response.getMembers().get(i).getUser_id());
            }
            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Loads the post a notification points to by posting typeId and itemId, both camel case, with
     * the token. There is no status check before reading. The Posts object is returned only when
     * its own result code is 200; any other code, a missing result status or an exception gives
     * null.
     */
    public Posts getPostNotif(String cookies, String typeid, String itemid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.GET_NOTIF_POST);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("typeId=" + encode(typeid) + "&itemId=" + encode(itemid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            Posts response = new Posts();
            Gson gson = new Gson();
            Post post = new Post();
            response = gson.fromJson(everything.toString(), Posts.class);

            if (response.getResultStatus().getCode() == 200) {
                return response;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends the same request as getPostNotif to the same endpoint, differing only in the
     * lower-case form keys typeid and itemid. Result handling is the same: Posts only for a result
     * code of 200, null for anything else.
     */
    public Posts getNotif(String cookies, String typeId, String itemId, String token) {
        try {
            URL url2 = new URL(WebConf_v2.GET_NOTIF_POST);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("typeid=" + encode(typeId) + "&itemid=" + encode(itemId) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            Posts response = new Posts();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), Posts.class);

            if (response.getResultStatus().getCode() == 200) {
                return response;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Like getNotif, with lower-case typeid and itemid keys, but posted to the GET_NOTIFICATION
     * endpoint. A Posts object comes back only with result code 200; anything else, including an
     * unreadable reply, yields null.
     */
    public Posts getNotification(String cookies, String typeid, String itemid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.GET_NOTIFICATION);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("typeid=" + encode(typeid) + "&itemid=" + encode(itemid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            Posts response = new Posts();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), Posts.class);

            if (response.getResultStatus().getCode() == 200) {
                return response;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts a score for one feed item: itemid travels as feedId, and score is encoded as given
     * with no range check here. The ScoreResponse is returned whatever result code it holds. An
     * error status throws from getInputStream and gives null, and an empty body gives null from
     * Gson.
     */
    public ScoreResponse addScore(String cookies, String itemid, String score, String token) {
        try {
            URL url2 = new URL(WebConf_v2.ADD_SCORE);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(itemid) + "&score=" + encode(score) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            ScoreResponse response = new ScoreResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ScoreResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sets a reminder on a feed item. The date string is encoded but not parsed or validated here,
     * so its format is left to the caller. The parsed NewFeatureServerResponse is returned without
     * a status check; failures become null.
     */
    public NewFeatureServerResponse addReminder(String cookies, String itemid, String date, String token) {
        try {
            URL url2 = new URL(WebConf_v2.ADD_REMINDER);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(itemid) + "&date=" + encode(date) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Marks a feed item done by posting feedId and the token; removeDone posts the same pair to
     * the reverse endpoint. The reply is parsed without checking either the HTTP status or the
     * result code.
     */
    public NewFeatureServerResponse addDone(String cookies, String feedId, String token) {

        try {
            URL url2 = new URL(WebConf_v2.ADD_DONE);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(feedId) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the file id under fileId, together with the token, and returns the parsed
     * NewFeatureServerResponse. As with the other feature calls, an error status or exception
     * comes back as null, and the result code is not checked here.
     */
    public NewFeatureServerResponse deleteUploadedFileFromServer(String cookies, String fileId, String token) {
        try {
            URL url2 = new URL(WebConf_v2.ADD_DONE);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("fileId=" + encode(fileId) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            final StringBuilder everything = getStringBuilder(connection);
            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Follows a feed item, sending itemid as feedId; removeFollow undoes this with the same body.
     * The reply is parsed as it comes. Null means an exception, an error status or an empty body.
     */
    public NewFeatureServerResponse addFollow(String cookies, String itemid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.ADD_FOLLOW);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(itemid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Though it reads data, this is a POST carrying feedId and the token. The score comes back
     * inside a NewFeatureServerResponse, not the ScoreResponse that addScore returns, and no
     * status check is made.
     */
    public NewFeatureServerResponse getMyScore(String cookies, String itemid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.GET_MY_SCORE);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(itemid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Attaches a label to a feed item by id, sending feedId, token and labelId;
     * removeLabelFromPost posts the same three fields to undo it. The reply is parsed without a
     * status check, and failures give null.
     */
    public NewFeatureServerResponse addLabelToPost(String cookies, String labelId, String itemid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.ADD_LABEL);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(itemid) + "&core[security_token]=" + encode(token) + "&labelId=" + encode(labelId));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);
            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);
            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same pattern as addLabelToPost, but for keywords: it sends feedId, token and keywordId, and
     * removeKeywordFromPost is the reverse. keywordid is an id; addNewKeyword is the call here
     * that takes keyword text.
     */
    public NewFeatureServerResponse addKeywordToPost(String cookies, String keywordid, String itemid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.ADD_KEYWORD_TOFEED);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(itemid) + "&core[security_token]=" + encode(token) + "&keywordId=" + encode(keywordid));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);
            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);
            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends exactly the body of addKeywordToPost, but to the removal endpoint; only the URL tells
     * the two calls apart.
     */
    public NewFeatureServerResponse removeKeywordFromPost(String cookies, String keywordid, String itemid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.REMOVE_KEYWORD_FROMFEED);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(itemid) + "&core[security_token]=" + encode(token) + "&keywordId=" + encode(keywordid));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);
            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);
            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Creates a keyword from free text. The text is encoded so spaces and non-ASCII letters
     * survive: "a b" is sent as "a+b". The returned NewFeatureServerResponse is not
     * status-checked, and null means failure.
     */
    public NewFeatureServerResponse addNewKeyword(String cookies, String keywordStr, String token) {
        try {
            URL url2 = new URL(WebConf_v2.ADD_NEW_KEYWORD);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("keyword=" + encode(keywordStr) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            final StringBuilder everything = getStringBuilder(connection);
            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);
            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Blocks one feed item by posting feedId; unblockFeed posts the same body to reverse it. Error
     * statuses and exceptions come back as null; other replies are parsed as given.
     */
    public NewFeatureServerResponse blockFeed(String cookies, String feedid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.BLOCK_FEED);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(feedid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Blocks a user's feed items by posting userId to BLOCK_USER_FEEDS; unblockUser sends the same
     * body to its own endpoint. No result code check happens here.
     */
    public NewFeatureServerResponse blockUser(String cookies, String userid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.BLOCK_USER_FEEDS);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("userId=" + encode(userid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverse of addFollow, sending the same feedId and token body to REMOVE_FOLLOW.
     */
    public NewFeatureServerResponse removeFollow(String cookies, String itemid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.REMOVE_FOLLOW);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(itemid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverse of addLabelToPost: the same feedId, token and labelId fields, sent to REMOVE_LABEL.
     */
    public NewFeatureServerResponse removeLabelFromPost(String cookies, String labelid, String itemid, String token) {

        try {
            URL url2 = new URL(WebConf_v2.REMOVE_LABEL);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(itemid) + "&core[security_token]=" + encode(token) + "&labelId=" + encode(labelid));
            writer.flush();
            writer.close();
            os.close();
            final StringBuilder everything = getStringBuilder(connection);
            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);
            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;


    }

    /**
     * Reverse of blockFeed, sending feedId and token to UNBLOCK_FEED; failures give null.
     */
    public NewFeatureServerResponse unblockFeed(String cookies, String feedid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.UNBLOCK_FEED);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(feedid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }

        return null;    }

    /**
     * Reverse of blockUser, sending the same userId and token body to UNBLOCK_USER.
     */
    public NewFeatureServerResponse unblockUser(String cookies, String userid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.UNBLOCK_USER);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("userId=" + encode(userid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Records a dislike on an item identified by both itemid and typeid, using the lower-case keys
     * the like calls also use. The reply is parsed without status checks.
     */
    public NewFeatureServerResponse dislikeFeed(String cookies, String itemid, String typeid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.DISLIKE_FEED);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("itemid=" + encode(itemid) + "&typeid=" + encode(typeid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts for one user's info. userid fills the GET_USER_INFO template in the URL and is also
     * sent as userId in the body. The reply is read as a NewFeatureServerResponse.
     * getProfileInfo(cookie, post_id) sends a GET to the same template and parses a Profile
     * instead.
     */
    public NewFeatureServerResponse getUserInfo(String cookies, String userid, String token) {

        try {
            URL url2 = new URL(String.format(WebConf_v2.GET_USER_INFO, userid));
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("userId=" + encode(userid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            final StringBuilder everything = getStringBuilder(connection);
            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);
            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reverse of addDone, posting the same feedId and token body to REMOVE_DONE.
     */
    public NewFeatureServerResponse removeDone(String cookies, String itemid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.REMOVE_DONE);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(itemid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Clears a reminder on a feed item. Unlike addReminder, it sends no date, only feedId and
     * token.
     */
    public NewFeatureServerResponse removeReminder(String cookies, String itemid, String token) {
        try {
            URL url2 = new URL(WebConf_v2.REMOVE_REMINDER);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("feedId=" + encode(itemid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            NewFeatureServerResponse response = new NewFeatureServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), NewFeatureServerResponse.class);

            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes a friend request, posting requestId from itemid and userId from userid, together
     * with the token. Unlike acceptFriendRequest, the message is left as the server sent it. A
     * non-200 status or an exception gives null.
     */
    public ServerResponse deleteFriendRequest(String cookies, String itemid, String userid, String token) {

        try {
            URL url2 = new URL(WebConf_v2.DELETE_REQUEST);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            Log.e("88888", "acceptFriendRequest: " + itemid);

            writer.write("requestId=" + encode(itemid) + "&userId=" + encode(userid) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything = getStringBuilder(connection);
            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ServerResponse.class);
            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * this method returns all pages that current user has joined them
     * <p>
     * and if user is logging in first time save the cookie
     */
    public Pages getPages(boolean firstInstall, String webCookie, Context context) {
        // Any failure from the request through the parse returns null, so a caller never receives
        // a partly filled Pages object.
        try {
            URL url = new URL(WebConf_v2.GET_MY_PAGES);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", webCookie);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            // The status check also sends the GET; the header reading below works on this same
            // response.
            if (CheckResCode(urlConnection)) {
                return null;
            }

            // Keeps only the first Set-Cookie header, and only the text before its first ';',
            // which is the name=value pair: "sid=abc; path=/" is stored as "sid=abc". It is saved
            // under cookies_login with commit, which writes synchronously. With no Set-Cookie
            // header, or one without ';', this block throws, and the whole method returns null
            // even if the page list would have parsed.
            if (firstInstall) {
                Map<String, List<String>> headerFields = urlConnection.getHeaderFields();
                List<String> strings = headerFields.get("Set-Cookie");
                String s = strings.get(0);

                int indexOfCookie = s.indexOf(";");
                String cookie = s.substring(0, indexOfCookie);
                context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE).edit().putString("cookies_login", cookie).commit();
            }

            StringBuilder stringBuilder = getStringBuilder(urlConnection);
            Log.e("Pages List", stringBuilder.toString());
            Pages pages = new Pages();

            Gson gson = new Gson();
            try {
                pages = gson.fromJson(stringBuilder.toString(), Pages.class);
                // Asking for the size makes a reply without a pages list throw here, so such a
                // reply returns null instead of a Pages object with no list. The size value itself
                // is not used.
                int size = pages.getPages().size();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return pages;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Searches pages by keyword. The keyword is URL-encoded in UTF-8, so "a b" becomes "a+b", and
     * placed with the category "pages" into the GET_SEARCH_KEYWORD template; getUsersOrFriends
     * fills the same template with "users" or "friends". A null keyword throws in the encoder and
     * gives null.
     */
    public Pages getSearchPages(String webCookie, String keyword) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_SEARCH_KEYWORD, "pages", URLEncoder.encode(keyword, "utf-8")));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", webCookie);
            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            if (CheckResCode(urlConnection)) {
                return null;
            }
            StringBuilder stringBuilder = getStringBuilder(urlConnection);
            Log.e("Pages List", stringBuilder.toString());
            Pages pages = new Pages();

            Gson gson = new Gson();
            try {
                pages = gson.fromJson(stringBuilder.toString(), Pages.class);
                // As in getPages, the size call turns a reply that lacks the pages list into a
                // null result.
                int size = pages.getPages().size();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return pages;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * this method returns the feeds of a page
     */
    public Posts getFeeds(String cookie, String pageid, int pin_feed_id) {
        // Loads a page's posts with a GET built from pageid, pin_feed_id and an empty third
        // template argument. The new Posts here is only a placeholder: every path returns either
        // the parsed object or null.
        Posts posts = new Posts();

        try {

            // String.format fills the template in argument order; pin_feed_id is an int, so the
            // matching conversion must accept one, such as %d or %s.
            URL url = new URL(String.format(WebConf_v2.GET_PAGE_POSTS, pageid, pin_feed_id, ""));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", cookie);

            urlConnection.setRequestMethod("GET");
            urlConnection.connect();
            if (CheckResCode(urlConnection)) {
                return null;
            }

            StringBuilder stringBuilder = getStringBuilder(urlConnection);

            Gson gson = new Gson();

            // The reply's "feeds" key is renamed to "Items" by replacing each occurrence of that
            // text in the whole body, so Gson fills the items field of Posts.
            posts = gson.fromJson(new String(stringBuilder).replace("feeds", "Items"), Posts.class);
            return posts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Loads the home timeline. pin_feed_id goes into the URL, while feed type, sort, module, page
     * number and token travel in a POST form. No status check precedes the read; an error status
     * throws from getInputStream and gives null.
     */
    public Posts getHomeFeeds(String cookie, int pin_feed_id, String feedtype, String feedsort, String module, String page, String token) {
        Posts posts = new Posts();

        try {

            URL url = new URL(String.format(WebConf_v2.GET_HOME_POSTS, pin_feed_id));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("Get Home feeds url", "getPosts: " + url);
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", cookie);
            // setDoOutput(true) with POST is what lets getOutputStream write the form; setDoInput
            // keeps its default of true, so the reply can still be read.
            urlConnection.setDoOutput(true);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("feedType=" + encode(feedtype) + "&feedSort=" + encode(feedsort) + "&module=" + encode(module) + "&page=" + encode(page) + "&core[security_token]=" + encode(token));

            writer.flush();
            writer.close();
            os.close();

            StringBuilder stringBuilder = getStringBuilder(urlConnection);
            Log.e("Feeds List", stringBuilder.toString());
            Gson gson = new Gson();

            // The "home" key is renamed to "Items" by text replacement over the whole body, the
            // same technique getFeeds uses with "feeds".
            posts = gson.fromJson(new String(stringBuilder).replace("home", "Items"), Posts.class);
            // Logging the item count also acts as a check: a reply without items throws here, and
            // the method returns null.
            Log.e("[[[[[[[[[[[", "getPosts: " + posts.getItems().size());
            return posts;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts a user id and token and returns the filtered posts for that id, with no key renaming,
     * unlike getFeeds. String.format with no arguments returns the template unchanged unless it
     * holds a '%' sequence, which would be interpreted.
     */
    public Posts getFilteredFeeds(String cookie, String userId, String token) {
        Posts posts = new Posts();

        try {

            URL url = new URL(String.format(WebConf_v2.GET_FILTERED_POSTS));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("Get Home feeds url", "getPosts: " + url);
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("userId=" + encode(userId) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            // Read and parse failures return null from this inner block. The item count in the log
            // throws when the list is missing, so a reply without items is also null.
            try {
                StringBuilder stringBuilder = getStringBuilder(urlConnection);
                Gson gson = new Gson();
                posts = gson.fromJson(stringBuilder.toString(), Posts.class);
                Log.e("[[[[[[[[[[[", "getPosts: " + posts.getItems().size());
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (posts != null) {
                return posts;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts userId and token and maps the reply onto UsersProfileInformation. It overloads
     * getProfileInfo(cookie, post_id), which instead does a GET, caches the reply and returns a
     * User. No status check is made; any failure returns null, and the empty object created first
     * is never returned.
     */
    public UsersProfileInformation getProfileInfo(String cookie, String userId, String token) {
        UsersProfileInformation result = new UsersProfileInformation();
        try {
            URL url = new URL(String.format(WebConf_v2.GET_PROFILE_INFO));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("Get Home feeds url", "getPosts: " + url);
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setRequestMethod("POST");
            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("userId=" + encode(userId) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            StringBuilder stringBuilder = getStringBuilder(urlConnection);
            Gson gson = new Gson();
            result = gson.fromJson(stringBuilder.toString(), UsersProfileInformation.class);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Reads the list of thanks items with a signed-in GET. A non-200 status or an exception gives
     * null; otherwise the parsed ThanksItems is returned.
     */
    public ThanksItems getThanksItems(String cookie, String token) {
        ThanksItems result = new ThanksItems();
        try {

            URL url = new URL(String.format(WebConf_v2.GET_THANKS));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("Get Home feeds url", "getPosts: " + url);
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setRequestMethod("GET");

            urlConnection.connect();

            if (CheckResCode(urlConnection)) {
                return null;
            }

            StringBuilder stringBuilder = getStringBuilder(urlConnection);
            Gson gson = new Gson();

            result = gson.fromJson(stringBuilder.toString(), ThanksItems.class);
            return result;

        } catch (Exception e) {

            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends a thanks with a text. The itemId argument goes out as typeId and thanksId as feedId,
     * so values must be passed in that sense; text becomes statusInfo. A non-200 status or an
     * exception gives null; otherwise the parsed reply is returned.
     */
    public NewFeatureServerResponse addThanks(String cookie, String itemId, String thanksId, String text, String token) {
        try {

            URL url = new URL(String.format(WebConf_v2.ADD_THANKS));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("typeId=" + encode(itemId) + "&feedId=" + encode(thanksId) + "&statusInfo=" + encode(text) + "&core[security_token]=" + encode(token));

            writer.flush();
            writer.close();
            os.close();

            if (CheckResCode(urlConnection)) {
                return null;
            }

            StringBuilder stringBuilder = getStringBuilder(urlConnection);

            NewFeatureServerResponse result = new NewFeatureServerResponse();
            Gson gson = new Gson();
            result = gson.fromJson(stringBuilder.toString(), NewFeatureServerResponse.class);
            return result;

        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts a user id and token and returns the parsed ResponseFilteredUsersList with no status
     * check. An error status throws from getInputStream and returns null, as does an empty body.
     */
    public ResponseFilteredUsersList getFilteredUsers(String cookie, String userId, String token) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_FILTERED_USERS));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            Log.e("Get Home feeds url", "getPosts: " + url);
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setRequestMethod("POST");

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write("userId=" + encode(userId) + "&core[security_token]=" + encode(token));

            writer.flush();
            writer.close();
            os.close();

            ResponseFilteredUsersList result = new ResponseFilteredUsersList();
            StringBuilder stringBuilder = getStringBuilder(urlConnection);
            Gson gson = new Gson();
            result = gson.fromJson(stringBuilder.toString(), ResponseFilteredUsersList.class);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * this method get comments of a post
     */
    public Comments getComments(String cookie, String start_id, String item_id, String parent_id, String type_id) {
        // Loads comments for one item with a GET; the template is filled with type_id, item_id and
        // parent_id, in that order. A non-200 status or an exception gives null.
        try {

            URL url = new URL(String.format(WebConf_v2.GET_COMMENTS, type_id, item_id, parent_id));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", cookie);
            urlConnection.setRequestMethod("GET");

            urlConnection.connect();

            if (CheckResCode(urlConnection)) {
                return null;
            }

            StringBuilder stringBuilder = getStringBuilder(urlConnection);
            Log.e("Comment List", stringBuilder.toString());
            Comments comments = new Comments();
            Gson gson = new Gson();
            comments = gson.fromJson(stringBuilder.toString(), Comments.class);
            // A parsed reply with an empty list is swapped for a newly built Comments, so the
            // caller never receives the server's object when there are no comments. A reply
            // without a comments list throws here and gives null.
            if (comments.getComments().size() > 0) {
                return comments;
            } else {
                return new Comments();
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * Loads a user's profile and feed by GET and returns a User whose post items hold the feed.
     * Failures take two shapes: a non-200 status gives null, while an exception, including a body
     * that is not a JSON object, gives an empty User.
     */
    public User getProfile(String cookie, String post_id, String pin_post_id) {

        try {
            Log.e("())()()", "getProfile: " + WebConf.MAIN_URL + "user/feed/" + post_id + "/" + pin_post_id);
            // Double quotes are stripped from post_id before formatting, so an id written as "42"
            // with its quotes is sent as 42.
            URL url = new URL(String.format(WebConf_v2.GET_USER_FEEDS, post_id.replace("\"", ""), pin_post_id));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", cookie);

            urlConnection.setRequestMethod("GET");

            urlConnection.connect();

            if (CheckResCode(urlConnection)) {
                return null;
            }

            StringBuilder stringBuilder = getStringBuilder(urlConnection);

            // Building a JSONObject here validates the body: text that is not a JSON object throws
            // JSONException and leads to the empty-User fallback.
            JSONObject allJsonData = new JSONObject(stringBuilder.toString());


            Gson gson = new Gson();

            Profile profile = new Profile();

            // Renames the "feeds" key to "Items" by text replacement, as getFeeds does, so the
            // feed lands in the items field of Profile.
            profile = gson.fromJson(new String(stringBuilder).replace("feeds", "Items"), Profile.class);

            // A reply without profile info still yields a User: an empty one that carries only the
            // feed items.
            if (profile.getProfileinfo() == null) {
                profile.setProfileinfo(new User());
            }
            // The feed items parsed at the Profile level are moved onto the User, so the single
            // returned object carries both profile and feed.
            profile.getProfileinfo().setPostItems(profile.getItems());

            return profile.getProfileinfo();
        } catch (Exception e) {
            e.printStackTrace();
            return new User();
        }
    }

    /**
     * When getProfile fails with an exception, it returns an empty User, and this method then
     * returns whatever post items that empty User holds.
     */
    public List<Post> getProfileFeeds(String cookie, String post_id, String pin_post_id) {
        // getProfile returns null on a non-200 status, and then so does this. getPostItems may
        // also be null when the reply has no feed items.
        User user = getProfile(cookie, post_id, pin_post_id);
        return user == null ? null : user.getPostItems();
    }

    /**
     * Posts a comment's id and returns only the list of likes from the parsed reply, dropping its
     * status. No status check precedes the read. A null comment, an error status or an empty body
     * all end in null.
     */
    public List<Like> getLikeListComment(String cookie, Comment comment, String token) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_LIKE_LIST_COMMENT));
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("comment_id=" + encode(comment.getComment_id()) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();
            ResponseComentsLikeList responseComentsLikeList = new ResponseComentsLikeList();
            Gson gson = new Gson();
            // getStringBuilderToString throws for error statuses; that exception and a null result
            // from Gson both end in the catch and return null.
            String Content = getStringBuilderToString(connection);
            responseComentsLikeList = gson.fromJson(Content, ResponseComentsLikeList.class);
            return responseComentsLikeList.getLikes();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    public Likes getLikeListPost(String cookie, Post post) {

        try {
            // The post's type id and item id fill the GET_LIKE_LIST_POST template in that order,
            // without URL encoding. A null post throws here, before any request is made, and the
            // method returns null.
            URL url = new URL(String.format(WebConf_v2.GET_LIKE_LIST_POST, post.getType_id(), post.getItem_id()));
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);


            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("GET");

            connection.connect();

            if (CheckResCode(connection)) {
                return null;
            }

            Likes likes = new Likes();
            Gson gson = new Gson();
            String Content = getStringBuilderToString(connection);
            likes = gson.fromJson(Content, Likes.class);
            return likes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Adds a comment or reply. The form fields come from differently named parameters: typeid from
     * comment_id, itemid from type_id and feed_id from itemid, followed by parent_id, the token
     * and the text as content. Callers must pass values in that sense. The reply is parsed without
     * a status check, and any failure gives null.
     */
    public ServerResponse insertComment(String cookie, String itemid, String token, String comment_text, String comment_id, String type_id, String parent_id) {
        try {
            URL url = new URL(WebConf_v2.ADD_COMMENT);
            Log.e("URL", "insertComment: " + url);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String stringBuilder = "typeid=" + encode(comment_id) + "&itemid=" + encode(type_id) + "&parent_id=" + encode(parent_id) + "&feed_id=" + encode(itemid) + "&core[security_token]=" + encode(token) + "&content=" + encode(comment_text);

            writer.write(stringBuilder);
            writer.flush();
            writer.close();
            os.close();

            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(getStringBuilderToString(connection), ServerResponse.class);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes a post by posting feed_id, typeid and itemid with the token. Read and parse failures
     * return null from the inner block. Earlier failures, such as a refused connection, are
     * printed and also return null.
     */
    public ServerResponse deletePost(String cookie, String token, String feedId, String parent_id, String comment_id, String type_id, String itemid) {
        try {
            URL url = new URL(WebConf_v2.DELETE_POST);
            Log.e("URL", "remove post: " + url);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String stringBuilder = "feed_id=" + encode(feedId) + "&typeid=" + encode(type_id) + "&itemid=" + encode(itemid) + "&core[security_token]=" + encode(token);

            writer.write(stringBuilder);
            writer.flush();
            writer.close();
            os.close();

            ServerResponse response = new ServerResponse();
            try {
                Gson gson = new Gson();
                response = gson.fromJson(new String(getStringBuilder(connection)), ServerResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes a comment by typeid, feed_id and comment_id. The reply is parsed with no check on
     * its code. An exception, an error status or an empty body gives null.
     */
    public ServerResponse deleteComment(String cookie, String token, String feedId, String commentId, String itemid, String parent_id, String type_id) {
        try {
            URL url = new URL(WebConf_v2.DELETE_COMMENT);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("typeid=" + encode(type_id) + "&feed_id=" + encode(feedId) + "&comment_id=" + encode(commentId) + "&core[security_token]=" + encode(token));
            writer.flush();
            // The flush just above matters here: getResponseCode sends the request with whatever
            // the writer has passed on, and text still held in the BufferedWriter would be missing
            // from the body. The status value is discarded; getStringBuilder reads the same
            // response afterwards.
            connection.getResponseCode();
            writer.close();
            os.close();
            ServerResponse serverResponse = new ServerResponse();
            Gson gson = new Gson();
            serverResponse = gson.fromJson(new String(getStringBuilder(connection)), ServerResponse.class);

            return serverResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Likes the post when command is true and removes the like when false, posting typeid and
     * itemid from the post. The ResultStatus from the reply is returned for any code, so callers
     * check the code themselves. An empty body or a reply without a status object gives null
     * through the caught exception.
     */
    public ResultStatus LikeForPost(String cookie, Post post, boolean command, String token) {
        try {
            URL url;
            if (command) {
                url = new URL(WebConf_v2.POST_ADD_LIKE_POST);
            } else {
                url = new URL(WebConf_v2.POST_REMOVE_LIKE_POST);
            }
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("typeid=" + encode(post.getType_id()) + "&itemid=" + encode(post.getItem_id()) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(new String(getStringBuilder(connection)), ServerResponse.class);
            if (response.getResultStatus().getCode() == 200) {
                return response.getResultStatus();
            }
            return response.getResultStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Comment counterpart of LikeForPost: command picks the add or the remove URL, and only
     * comment_id and token are sent. As in deleteComment, the response code is requested after the
     * flush and before the writer closes. Any ResultStatus is returned whatever its code.
     */
    public ResultStatus LikeForComment(String cookie, Comment comment, boolean command, String token) {
        try {
            URL url;
            if (command) {
                url = new URL(WebConf_v2.POST_ADD_LIKE_COMMENT);
            } else {
                url = new URL(WebConf_v2.POST_REMOVE_LIKE_COMMENT);
            }
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            writer.write("comment_id=" + encode(comment.getComment_id()) + "&core[security_token]=" + encode(token));
            writer.flush();
            connection.getResponseCode();
            writer.close();
            os.close();

            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(new String(getStringBuilder(connection)), ServerResponse.class);
            if (response.getResultStatus().getCode() == 200) {
                return response.getResultStatus();
            }
            return response.getResultStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Updates the full name and city through the settings form. Its field names keep the val[...]
     * brackets literally, while the values are encoded. Returns the parsed ServerResponse without
     * checking its code; exceptions, error statuses and an empty body give null.
     */
    public ServerResponse editBasicInfo(String cookie, String appImei, String token, String fullName, String cityLocation) {

        try {
            URL url = new URL(WebConf_v2.SETTINGS);
            Log.e("URL", "edit basic info: " + url);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            String stringBuilder = "val[fullname]=" + encode(fullName) + "&core[security_token]=" + encode(token) + "&val[city_location]=" + encode(cityLocation);

            writer.write(stringBuilder);
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);
            Gson gson = new Gson();
            ServerResponse basicInfo = new ServerResponse();
            basicInfo = gson.fromJson(new String(everything), ServerResponse.class);
            return basicInfo;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Uploads a new profile picture as a multipart request, adding the token as a form field and
     * the file under "image". The URL is built by appending appImei to the upload path without
     * encoding. The result is true in every case: the reply text is not examined, and an exception
     * is only printed.
     */
    public boolean changeUserImage(String cookie, String appImei, String token, String currentImagePath) {
        File file = new File(currentImagePath);
        try {

            MultipartUtility multipart = new MultipartUtility(WebConf_v2.MAIN_URL + "user/upload-profile-picture/" + appImei, "UTF-8", cookie);
            multipart.addFormField("core[security_token]", token);

            multipart.addFilePart("image", file);
            String response = multipart.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * Sets a cover photo in two requests. First it makes a multipart upload to photo/frame flagged
     * as a cover photo. Then it calls submitPicture with parameters cut out of the upload's reply.
     * False comes from the error markers in the reply or from any exception. The result of
     * submitPicture is not used, so a failed second step still returns true.
     */
    public boolean changeCoverImage(String cookie, String appImei, String token, String currentImagePath) {
        File file = new File(currentImagePath);
        try {

            MultipartUtility multipart = new MultipartUtility(WebConf_v2.SERVER_ADDRESS + "/photo/frame", "UTF-8", cookie);
            multipart.addFormField("core[security_token]", token);
            multipart.addFormField("val[action]", "upload_photo_via_share");
            // val[is_cover_photo] set to 1 is what separates this upload from insertImage's, which
            // posts to the same photo/frame URL.
            multipart.addFormField("val[is_cover_photo]", "1");

            multipart.addFilePart("image[]", file);
            String response = multipart.finish();
            // A reply containing "error_message" or "larger" counts as a rejected upload, and so
            // does any exception.
            if (response.contains("error_message") || response.contains("larger"))
                return false;
            // the upload callback parameters sit between "js_" and "')" in the returned script
            String picParams = response.substring(response.indexOf("js_"), response.indexOf("')"));
            // For a reply such as f('js_a=1&b=2'), the cut above runs from "js_" up to the first
            // "')", giving js_a=1&b=2. If either marker is missing, or "')" comes first, substring
            // throws and the method returns false.
            submitPicture(cookie, appImei, token, picParams);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("////////////", "changeUserImage: " + e);
            return false;
        }
        return true;
    }

    /**
     * Completes a photo upload by posting the ajax call photo.process with the token and the
     * parameters cut from the upload reply. Neither is encoded here; picParams is already form
     * text and is appended as it is. Only a non-200 status returns false; an exception is printed
     * and the method still returns true.
     */
    public boolean submitPicture(String cookie, String appImei, String token, String picParams) {
        try {
            URL url = new URL(WebConf_v2.SITE_ADDRESS + "/static/ajax.php");
            Log.e("URL", "image 2222: " + url);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("Cookie", cookie);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            Log.e("7777777777", "changeCoverImage1: " + picParams);


            String stringBuilder = "core[ajax]=true&core[call]=photo.process&core[security_token]=" + token + "&" + picParams;


            writer.write(stringBuilder);
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return false;
            }
            final StringBuilder everything = getStringBuilder(connection);
            Log.e("Response Content", "+++++++++++" + everything.toString());
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return true;

    }

    /**
     * Posts a photo with caption and privacy, using the same two steps as changeCoverImage: an
     * upload to photo/frame, then submitPicture with the parameters cut from the reply. False
     * comes only from the error markers in the reply. An exception is logged, and the method still
     * returns true.
     */
    public boolean insertImage(String cookie, String appImei, String token, String currentImagePath, String caption, String privacy) {
        File file = new File(currentImagePath);
        try {

            MultipartUtility multipart = new MultipartUtility(WebConf_v2.SERVER_ADDRESS + "/photo/frame", "UTF-8", cookie);
            Log.e("UUUUUUU ", "insert image in page url: " + WebConf_v2.SERVER_ADDRESS + "/photo/frame");
            multipart.addFormField("core[security_token]", token);
            multipart.addFormField("val[action]", "upload_photo_via_share");
            multipart.addFormField("val[method]", "simple");
            multipart.addFormField("val[iframe]", "1");
            Log.e("++++++++++", "insertImage: Caption " + caption + "Privacy" + privacy);
            multipart.addFormField("val[status_info]", caption);
            multipart.addFormField("val[privacy]", privacy);
            multipart.addFilePart("image[]", file);
            String response = multipart.finish();
            if (response.contains("error_message") || response.contains("larger"))
                return false;
            // the upload callback parameters sit between "js_" and "')" in the returned script
            String picParams = response.substring(response.indexOf("js_"), response.indexOf("')"));
            // A reply lacking the "js_" or "')" markers makes the cut just above throw; that
            // exception is logged, and true is returned.
            submitPicture(cookie, appImei, token, picParams);

        } catch (Exception e) {
            Log.e("////////////", "insert image in page: " + e);
        }
        return true;
    }
    /**
     * Page version of insertImage. The base URL comes from WebConf.MAIN_URL rather than
     * WebConf_v2. pageId fills callback_item_id, parent_user_id and group_id, with the module set
     * to "pages". The caption is sent twice, as user_status and as status_info. Return rules match
     * insertImage: false only for the error markers in the reply, true otherwise, including after
     * exceptions.
     */
    public boolean insertImagePage(String cookie, String appImei, String token, String currentImagePath, String caption, String privacy,String pageId) {
        File file = new File(currentImagePath);
        try {

            MultipartUtility multipart = new MultipartUtility(WebConf.MAIN_URL + "/index.php?do=/photo/frame", "UTF-8", cookie);
            Log.e("UUUUUUU ", "insert image in page url: " + WebConf.MAIN_URL + "/index.php?do=/photo/frame");
            multipart.addFormField("core[security_token]", token);
            multipart.addFormField("val[action]", "upload_photo_via_share");
            multipart.addFormField("val[method]", "simple");
            multipart.addFormField("val[callback_item_id]", pageId);
            multipart.addFormField("val[callback_module]", "pages");
            multipart.addFormField("val[parent_user_id]", pageId);
            multipart.addFormField("val[group_id]", pageId);
            multipart.addFormField("val[user_status]", caption);
            multipart.addFormField("val[iframe]", "1");
            Log.e("++++++++++", "insertImage: Caption " + caption + "Privacy" + privacy);
            multipart.addFormField("val[status_info]", caption);
            multipart.addFormField("val[privacy]", privacy);
            multipart.addFilePart("image[]", file);
            String response = multipart.finish();
            if (response.contains("error_message") || response.contains("larger"))
                return false;
            // the upload callback parameters sit between "js_" and "')" in the returned script
            String picParams = response.substring(response.indexOf("js_"), response.indexOf("')"));
            submitPicture(cookie, appImei, token, picParams);

        } catch (Exception e) {
            Log.e("////////////", "insert image in page: " + e);
        }
        return true;
    }

    /**
     * Publishes a text or link post. Every field of NewPostForPublish is encoded into one form:
     * privacy, the text as content, onpage, the parent id, the link url, title and description,
     * the local id as private_key, labels, keywords, files and type. A null field is sent as the
     * text "null" through String.valueOf in encode. The reply is parsed without a status check,
     * and failures give null.
     */
    public ServerResponse insertNewPost(String cookie, String token, NewPostForPublish newPostForPublish) {
        try {
            URL url = new URL(WebConf_v2.INSERT_POST);

            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


            String stringBuilder = "privacy=" + encode(newPostForPublish.getPrivacy()) + "&" +
                    "content=" + encode(newPostForPublish.getText()) + "&" + "onpage=" + encode(newPostForPublish.getOnPage()) + "&" +
                    "parent_id=" + encode(newPostForPublish.getParentId()) + "&core[security_token]=" + encode(token) + "&"
                    + "url=" + encode(newPostForPublish.getLinkUrl()) + "&title=" + encode(newPostForPublish.getLinkTitle()) + "&" + "private_key=" + encode(newPostForPublish.getLocal_ID()) + "&" +
                    "description=" + encode(newPostForPublish.getLinkDescription()) + "&labels=" +
                    encode(newPostForPublish.getLabels()) + "&keywords=" + encode(newPostForPublish.getKeywords()) +
                    "&files=" + encode(newPostForPublish.getFiles()) + "&type=" + encode(newPostForPublish.getType()) + "&";

            writer.write(stringBuilder);
            writer.flush();
            writer.close();
            os.close();
            Gson gson = new Gson();
            ServerResponse serverResponse = new ServerResponse();
            serverResponse = gson.fromJson(new String(getStringBuilder(connection)), ServerResponse.class);
            return serverResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns "true" on success, and "false" on a non-200 status, a rejected reply or an error.
     */
    public String insertEvent(String cookie, String token, NewEventForPublish newEventForPublish) {

        // The event is posted as a val[...] form to the events/add path of WebConf.MAIN_URL. The
        // token goes under val[security_token] rather than core[security_token], which the other
        // forms use.
        try {

            URL url = new URL(WebConf.MAIN_URL + "events/add");
            Log.e("URL", "EVENT   url: " + url);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("POST");
            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));

            // dates come as year/month/day, times as hour:minute
            String [] startDate = newEventForPublish.getStart_date().split("/");
            String [] endDate = newEventForPublish.getEnd_date().split("/");
            String [] endTime = newEventForPublish.getEnd_time().split(":");
            String [] startTime = newEventForPublish.getStart_time().split(":");

            // Each date must split into three parts and each time into two. For Y/M/D the parts
            // become start_year Y, start_month M and start_day D, and an hour:minute time fills
            // the hour and minute fields. A value with fewer parts throws
            // ArrayIndexOutOfBoundsException, and a null value throws at split; either way the
            // method returns "false".
            String stringBuilder =
                    "val[category][]=" + encode(newEventForPublish.getCat()) + "&val[title]=" + encode(newEventForPublish.getTitle()) + "&" + "val[description]=" + encode(newEventForPublish.getDescription()) + "&" +
                            "val[start_year]="+encode(startDate[0]) + "&val[start_month]=" + encode(startDate[1]) + "&val[start_day]="+encode(startDate[2])+"&"+"val[start_hour]="+encode(startTime[0])+"&val[start_minute]="+encode(startTime[1])+"&"+
                            "val[end_year]="+encode(endDate[0]) + "&val[end_month]=" + encode(endDate[1]) + "&val[end_day]="+encode(endDate[2])+"&"+"val[end_hour]="+encode(endTime[0])+"&val[end_minute]="+encode(endTime[1])+"&"+
                            "val[location]=" + encode(newEventForPublish.getLocation()) + "&val[privacy]=" + encode(newEventForPublish.getPrivacy())+"&val[privacy_comment]="+encode(newEventForPublish.getPrivacy_share())
                            + "&val[security_token]=" + encode(token) + "&val[labels]=" + encode(newEventForPublish.getLabels()) + "&val[keywords]=" + encode(newEventForPublish.getKeywords()) + "&val[files]=" + encode(newEventForPublish.getFiles());

            writer.write(stringBuilder);
            writer.flush();
            writer.close();
            os.close();

            // A non-200 status returns "false" before the body is read.
            if (CheckResCode(connection)) {
                return "false";
            }
            Log.e("0000000000", "insertEvent: ");
            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            final StringBuilder everything = getStringBuilder(connection);
            response = gson.fromJson(new String(everything), ServerResponse.class);
            Log.e("++++++++++++++", "insert Event Response Message: " + everything.toString());
            // Only a parsed result status with a code other than 200 counts as failure here. An
            // empty body, which Gson reads as null, or a reply without a result status falls
            // through to "true".
            if (response != null && response.getResultStatus() != null && response.getResultStatus().getCode() != 200) {
                return "false";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "false";
        }
        return "true";
    }

    /**
     * Reads the whole reply into one StringBuilder, line by line. readLine drops line terminators,
     * so two lines "a" and "b" come back as "ab". The reader uses the platform default charset,
     * which is UTF-8 on Android. getInputStream throws for error statuses before the loop, and
     * that exception reaches the caller. An error in the middle of reading is only printed, and
     * the text read so far is returned. Once opened, the stream is closed whether or not reading
     * succeeds.
     */
    @NonNull
    private StringBuilder getStringBuilder(HttpURLConnection connection) throws Exception {
        // Will be used to read response
        final InputStream inputStream = connection.getInputStream();
        final BufferedReader dataInputStream = new BufferedReader(new InputStreamReader(inputStream));
        // Get the string
        final StringBuilder everything = new StringBuilder();
        String line;
        try {
            while ((line = dataInputStream.readLine()) != null) {
                everything.append(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return everything;
    }

    /**
     * this method returns a page of users or friends, or searches them by keyword
     */
    public SuggestionPeople getUsersOrFriends(String webCookie, String page, boolean user_mode, boolean search_mode, String keyword) {
        // Chooses one of four URLs from the two flags. user_mode with search_mode searches "users"
        // by keyword; user_mode alone lists users for page; search_mode alone searches "friends";
        // neither lists friends for page and the current user's id. The keyword is URL-encoded, so
        // "a b" is sent as "a+b", while page and the user id are inserted as given. A non-200
        // status or any exception, such as a null keyword in search mode or no current user, gives
        // null.
        try {
            URL url;
            if (user_mode) {
                if (search_mode) {
                    url = new URL(String.format(WebConf_v2.GET_SEARCH_KEYWORD, "users", URLEncoder.encode(keyword, "utf-8")));
                } else {
                    url = new URL(String.format(WebConf_v2.GET_USERS, page));
                }
            } else {
                if (search_mode) {
                    url = new URL(String.format(WebConf_v2.GET_SEARCH_KEYWORD, "friends", URLEncoder.encode(keyword, "utf-8")));
                } else {
                    url = new URL(String.format(WebConf_v2.GET_FIRENDS, page, mahanApplicationGlobal.getCurrentUser().getUser_id()));
                }
            }
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Force no logins
            urlConnection.setAllowUserInteraction(false);
            // Override redirects
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            urlConnection.setRequestProperty("Cookie", webCookie);
            urlConnection.setRequestMethod("GET");

            urlConnection.connect();

            if (CheckResCode(urlConnection)) {
                return null;
            }


            StringBuilder stringBuilder = getStringBuilder(urlConnection);
            Log.e("Comment List", stringBuilder.toString());
            SuggestionPeople users = new SuggestionPeople();
            Gson gson = new Gson();
            // The parsed SuggestionPeople is returned without a result code check; an empty body
            // gives null through Gson.
            users = gson.fromJson(stringBuilder.toString(), SuggestionPeople.class);
            return users;

        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the reply body as a String, keeping getStringBuilder's rules, including joined lines
     * and an exception for error statuses.
     */
    @NonNull
    private String getStringBuilderToString(HttpURLConnection connection) throws Exception {
        final StringBuilder everything = getStringBuilder(connection);
        return new String(everything);
    }

    /**
     * True means the status is anything other than 200: 200 gives false, while 201, 204, 404 or
     * 500 all give true. getResponseCode also sends a request that has not gone out yet, and an
     * I/O failure there propagates to the caller's catch.
     */
    private boolean CheckResCode(HttpURLConnection connection) throws Exception {
        final int code;
        code = connection.getResponseCode();
        return code != HttpURLConnection.HTTP_OK;
    }

    /**
     * Turns any value into form-encoded UTF-8 text via String.valueOf, so a null becomes the four
     * letters "null" and numbers are written in decimal. URLEncoder turns spaces into '+' and
     * escapes reserved characters: "a b&c" becomes "a+b%26c". The checked
     * UnsupportedEncodingException cannot occur for UTF-8, which every Java platform supports, but
     * it must still be declared.
     */
    private static String encode(Object value) throws UnsupportedEncodingException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    /**
     * Returns a User for post_id, online or offline. With a connection, it GETs the user info,
     * renames each "Info" in the text to "profileinfo" so Gson fills the profileinfo field of
     * Profile, and caches that text under CurrentUserInfo. Without one, it parses the cached text
     * instead. Outcomes: a User with its post items attached when the result code is 200; an empty
     * User for other codes or a failed request; null when parsing itself fails, as with an empty
     * cache.
     */
    public User getProfileInfo(String cookie, String post_id) {
        Gson gson = new Gson();
        Profile profileData = new Profile();
        String string = "";

        try {
            // The online branch runs only when the application reports a network connection;
            // otherwise no request is made at all.
            if (mahanApplicationGlobal.isNetworkConnected()) {
                URL url = new URL(String.format(WebConf_v2.GET_USER_INFO, post_id));
                final HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // Force no logins
                connection.setAllowUserInteraction(false);

                // Override redirects
                connection.setInstanceFollowRedirects(true);

                connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
                connection.setRequestProperty("Cookie", cookie);
                connection.setRequestMethod("GET");
                connection.connect();
                StringBuilder everything = getStringBuilder(connection);
                // No status check precedes caching: any body that reads without an exception
                // replaces the previous cache, even one carrying a result code other than 200.
                string = new String(everything).replace("Info", "profileinfo");

                // commit writes the preference synchronously on this thread, so the cache is
                // stored before parsing begins.
                mahanApplicationGlobal.values.edit().putString("CurrentUserInfo", string).commit();
            } else {
                // Offline, the last cached reply is used; it already carries the renamed key, so
                // it parses exactly as a fresh one would.
                string = mahanApplicationGlobal.values.getString("CurrentUserInfo", "");
            }
            try {
                profileData = gson.fromJson(string, Profile.class);
                if (profileData.getResultStatus().getCode() == 200) {
                    if (profileData.getProfileinfo() == null) {
                        profileData.setProfileinfo(new User());
                    }
                    // The feed items parsed at the Profile level are moved onto the User, as in
                    // getProfile, so callers read both from one object.
                    profileData.getProfileinfo().setPostItems(profileData.getItems());
                    return profileData.getProfileinfo();
                } else {
                    return new User();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new User();
    }

    /**
     * Fetches suggested people with a signed-in GET. A non-200 status returns null, but an
     * exception returns a new empty SuggestionPeople, so callers see two different failure shapes.
     * The JSONObject built from the body only serves to throw on text that is not a JSON object.
     */
    public SuggestionPeople GetSuggestionPeople(String cookies) {
        try {
            URL url = new URL(WebConf_v2.GET_SUGGESTIONS);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);
            connection.setRequestMethod("GET");
            connection.connect();

            if (CheckResCode(connection)) {
                return null;
            }

            final StringBuilder everything = getStringBuilder(connection);
            JSONObject allJsonData = new JSONObject(everything.toString());
            Gson gson = new Gson();

            SuggestionPeople suggestions = new SuggestionPeople();
            String s = new String(everything);
            suggestions = gson.fromJson(s, SuggestionPeople.class);
            return suggestions;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return new SuggestionPeople();
    }

    /**
     * Same flow as GetSuggestionPeople, for announcements. A non-200 status gives null.
     * Exceptions, including a body that is not a JSON object, give an empty Announcements.
     */
    public Announcements GetAnnouncements(String cookies) {
        try {
            URL url = new URL(WebConf_v2.GET_PISHNAHAD_ANNOUNCMENTS);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);
            connection.setRequestMethod("GET");
            connection.connect();

            if (CheckResCode(connection)) {
                return null;
            }

            final StringBuilder everything = getStringBuilder(connection);
            JSONObject allJsonData = new JSONObject(everything.toString());
            Gson gson = new Gson();

            Announcements suggestions = new Announcements();
            String s = new String(everything);
            suggestions = gson.fromJson(s, Announcements.class);
            return suggestions;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return new Announcements();
    }

    /**
     * Same flow again, for committees: null on a non-200 status, an empty Committees after any
     * exception, and otherwise the parsed reply.
     */
    public Committees GetCommittee(String cookies) {
        try {
            URL url = new URL(WebConf_v2.GET_PISHNAHAD_COMMITTEE);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);
            connection.setRequestMethod("GET");
            connection.connect();

            if (CheckResCode(connection)) {
                return null;
            }

            final StringBuilder everything = getStringBuilder(connection);
            JSONObject allJsonData = new JSONObject(everything.toString());
            Gson gson = new Gson();

            Committees suggestions = new Committees();
            String s = new String(everything);
            suggestions = gson.fromJson(s, Committees.class);
            return suggestions;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return new Committees();
    }

    /**
     * Publishes a photo post in a single multipart request to the INSERT_POST endpoint that
     * insertNewPost also uses. The type is fixed to "photo", and the image file from
     * newPostForPublish is sent under "image[]". Unlike insertImage, there is no second
     * submitPicture step. The reply is parsed straight into ServerResponse, and any exception
     * gives null.
     */
    public ServerResponse insertNewImage(String cookie, String token, NewPostForPublish newPostForPublish) {

        File file = new File(newPostForPublish.getImage());
        try {

            MultipartUtility multipart = new MultipartUtility(WebConf_v2.INSERT_POST, "UTF-8", cookie);
            multipart.addFormField("core[security_token]", token);

            multipart.addFormField("type", "photo");
            multipart.addFormField("content", newPostForPublish.getText());
            multipart.addFormField("privacy", newPostForPublish.getPrivacy());
            multipart.addFormField("onpage", newPostForPublish.getOnPage());
            multipart.addFormField("private_key", newPostForPublish.getLocal_ID());
            multipart.addFormField("parent_id", newPostForPublish.getParentId());

            multipart.addFilePart("image[]", file);

            multipart.addFormField("labels", newPostForPublish.getLabels());
            multipart.addFormField("keywords", newPostForPublish.getKeywords());
            multipart.addFormField("files", newPostForPublish.getFiles());
            String response = multipart.finish();

            ServerResponse serverResponse = new ServerResponse();
            Gson gson = new Gson();
            serverResponse = gson.fromJson(response, ServerResponse.class);
            return serverResponse;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uploads each Uri in turn as a mail attachment and returns the attachment ids, each followed
     * by a comma: ids 7 and 9 give "7,9,". An empty list gives "". Any failure returns "" and
     * drops the ids already collected, although those earlier uploads had completed. Each Uri is
     * resolved to a file path through FileUtils2.getPath, whose result can be null.
     */
    public String uploadFileForSendMessage(Context context, String cookie, String token, List<Uri> currentFilePath) {


        String fileIdList = "";
        for (int i = 0; i < currentFilePath.size(); i++) {
            String tmp = currentFilePath.get(i).toString();

            File file = new File(tmp);
            try {
                MultipartUtility multipart = new MultipartUtility(WebConf_v2.POST_ATTACHMENT, "UTF-8", cookie);
                String s = FileUtils2.getPath(context, currentFilePath.get(i));
                File object = null;
                if (s != null) {
                    object = new File(s);
                }
                try {
                    multipart.addFormField("core[security_token]", token);
                    multipart.addFormField("category_name", "mail");
                    // If the path could not be resolved, object is null. The exception from this
                    // block is printed and rethrown, so the request is not finished.
                    multipart.addFilePart("file[]", object);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                }
                String response = multipart.finish();
                ServerResponse serverResponse = new Gson().fromJson(response, ServerResponse.class);
                // A reply without a body gives a null ServerResponse, which throws here and makes
                // the whole method return "".
                fileIdList += serverResponse.getAttachment_id() + ",";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        }
        return fileIdList;
    }

    /**
     * Uploads one file as the multipart field "attachment" and returns the parsed reply stamped
     * with index, which lets the caller match the reply to its slot. A content Uri is resolved to
     * a file path by querying its MediaStore DATA column; any other Uri uses its path directly. A
     * null Uri throws before the try and reaches the caller. Other failures give null.
     */
    public ServerResponse insertFileForOffers(Context context, String cookie, String token, Uri currentFilePath, int index) {


        String tmp = currentFilePath.toString();

        File file = new File(tmp);
        try {
            MultipartUtility multipart = new MultipartUtility(WebConf_v2.POST_PISHNAHAD_UPLOAD_FILE, "UTF-8", cookie);
            String path = "";
            if (currentFilePath != null && "content".equals(currentFilePath.getScheme())) {
                // The cast needs context to be an Activity; any other Context type throws
                // ClassCastException, and the method returns null. A null cursor, or one with no
                // rows, throws before a path is read, which also ends in null.
                Cursor cursor = ((Activity) context).getContentResolver().query(currentFilePath, new String[]{android.provider.MediaStore.Images.ImageColumns.DATA}, null, null, null);
                try {
                    cursor.moveToFirst();
                    path = cursor.getString(0);
                } finally {
                    cursor.close();
                }

            } else
                path = currentFilePath.getPath();
            File object = new File(path);
            multipart.addFilePart("attachment", object);
            String response = multipart.finish();
            Gson gson = new Gson();

            // A reply without a body makes Gson return null, and setIndex then throws, which ends
            // in null.
            ServerResponse jsonObject = gson.fromJson(response, ServerResponse.class);
            jsonObject.setIndex(index);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Submits the draft held in mahanApplicationGlobal.tmpPishnahad, which must be filled before
     * this call; only the cookie and token come from parameters. The form is built by string
     * concatenation, with every value encoded. A non-200 status or any exception, including a
     * missing draft, gives null.
     */
    public ServerResponse SendPishnahad(String cookies, String token) {
        try {
            URL url = new URL(WebConf_v2.POST_PISHNAHAD_ADD);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);
            connection.setRequestMethod("POST");

            OutputStream osPost = connection.getOutputStream();

            BufferedWriter writerPost = new BufferedWriter(new OutputStreamWriter(osPost, "UTF-8"));
            String postParams = "";
            postParams += "data[subject] = " + encode(mahanApplicationGlobal.tmpPishnahad.getTitle()) + "&";
            // With no entries in getDarsads, the draft's own user gets 100. Otherwise each entry
            // writes its user id and value: entries (u1, 60) and (u2, 40) give data[users][u1] =
            // 60 and data[users][u2] = 40.
            if (mahanApplicationGlobal.tmpPishnahad.getDarsads().size() == 0) {
                postParams += "data[users][" + encode(mahanApplicationGlobal.tmpPishnahad.getIdUser()) + "] = 100&";
            } else

                for (UsersDarsad usersDarsad : mahanApplicationGlobal.tmpPishnahad.getDarsads()) {
                    postParams += "data[users][" + encode(usersDarsad.getUserId()) + "] = " + encode(usersDarsad.getDarsad()) + "&";
                }
            postParams += "data[committee] = " + encode(mahanApplicationGlobal.tmpPishnahad.getIdKomite()) + "&";
            postParams += "data[pishnahad_type] = normal&";
            postParams += "data[announcement_id] = " + encode(mahanApplicationGlobal.tmpPishnahad.getFatakhan()) + "&";
            postParams += "data[problem_explain] = " + encode(mahanApplicationGlobal.tmpPishnahad.getSharhMoshkel()) + "&";
            // getFileID is read at index 3 for problem attachments, 2 for suggestion, 1 for
            // advantage and 0 for proceedings, so the array needs at least four slots. Indexes 1
            // to 3 are skipped when null; index 0 is always sent, as "null" when empty.
            if (mahanApplicationGlobal.tmpPishnahad.getFileID()[3] != null)
                postParams += "data[problem_attachments] = " + encode(mahanApplicationGlobal.tmpPishnahad.getFileID()[3]) + "&";
            postParams += "data[suggest_explain] = " + encode(mahanApplicationGlobal.tmpPishnahad.getSharhPishnahad()) + "&";
            if (mahanApplicationGlobal.tmpPishnahad.getFileID()[2] != null)
                postParams += "data[suggest_attachments] = " + encode(mahanApplicationGlobal.tmpPishnahad.getFileID()[2]) + "&";
            postParams += "data[advantage] = " + encode(mahanApplicationGlobal.tmpPishnahad.getMazaya()) + "&";
            if (mahanApplicationGlobal.tmpPishnahad.getFileID()[1] != null)
                postParams += "data[advantage_attachments] = " + encode(mahanApplicationGlobal.tmpPishnahad.getFileID()[1]) + "&";
            postParams += "data[proceedings] = " + encode(mahanApplicationGlobal.tmpPishnahad.getMarahel()) + "&";
            postParams += "data[proceedings_attachments]] = " + encode(mahanApplicationGlobal.tmpPishnahad.getFileID()[0]) + "&";
            postParams += "core[security_token]=" + encode(token);


            writerPost.write(postParams);
            writerPost.flush();
            writerPost.close();
            osPost.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything;
            everything = getStringBuilder(connection);
            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ServerResponse.class);


            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Submits an evaluation from mahanApplicationGlobal.serverRequestArzyabi, which must be filled
     * first. The form holds the id, result status, explanation title and text, and saved cost,
     * then one data[votes] entry per vote, keyed by its vote type id and holding its range value.
     * A null vote list or vote data throws and returns null, as does a non-200 status.
     */
    public ServerResponse SendArzyabiPishnahad(String cookies, String token) {
        try {
            URL url = new URL(WebConf_v2.POST_PISHNAHAD_ADD_ARZYABI);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);
            connection.setRequestMethod("POST");

            OutputStream osPost = connection.getOutputStream();

            BufferedWriter writerPost = new BufferedWriter(new OutputStreamWriter(osPost, "UTF-8"));
            String postParams = "";
            postParams += "pishnahad_id=" + encode(mahanApplicationGlobal.serverRequestArzyabi.getPishnahad_id()) + "&";
            postParams += "data[result_status] = " + encode(mahanApplicationGlobal.serverRequestArzyabi.getResult_status()) + "&";
            postParams += "data[explain_title] = " + encode(mahanApplicationGlobal.serverRequestArzyabi.getExplain_title()) + "&";
            postParams += "data[explain] = " + encode(mahanApplicationGlobal.serverRequestArzyabi.getExplain()) + "&";
            postParams += "data[saved_cost] = " + encode(mahanApplicationGlobal.serverRequestArzyabi.getSaved_cost()) + "&";

            for (ServerResponseInput input : mahanApplicationGlobal.serverRequestArzyabi.getVote()) {
                postParams += "data[votes][" + encode(input.getVote_type_id()) + "] = " + encode(input.getVote_data().getRange()) + "&";
            }
            postParams += "&core[security_token]=" + encode(token);
            writerPost.write(postParams);
            writerPost.flush();
            writerPost.close();
            osPost.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything;
            everything = getStringBuilder(connection);
            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ServerResponse.class);

            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches one item by its numeric id, formatted into the GET_PISHNAHAD template. A non-200
     * status returns null. An exception, including a body that is not a JSON object, returns a new
     * empty serverResponsePishnahads.
     */
    public serverResponsePishnahads GetPishnahad(String cookies, int pishnahadId) {
        try {
            URL url = new URL(String.format(WebConf_v2.GET_PISHNAHAD, pishnahadId));
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);
            connection.setRequestMethod("GET");
            connection.connect();

            if (CheckResCode(connection)) {
                return null;
            }

            final StringBuilder everything = getStringBuilder(connection);
            JSONObject allJsonData = new JSONObject(everything.toString());
            Gson gson = new Gson();

            serverResponsePishnahads responsePishnahads = new serverResponsePishnahads();
            String s = new String(everything);
            responsePishnahads = gson.fromJson(s, serverResponsePishnahads.class);
            return responsePishnahads;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return new serverResponsePishnahads();
    }

    /**
     * Sends a friend request to the given user id, with a fixed English sentence as its text. A
     * non-200 status gives null, while an exception gives a new empty ServerResponse, so both
     * shapes have to be handled.
     */
    public ServerResponse SendRequestFriend(String id, String token, String cookie) {
        try {
            URL url = new URL(WebConf_v2.SEND_REQUESTS);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("POST");

            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            // The id goes out under the lower-case key userid, while CancelRequestFriend and the
            // other user calls here use userId.
            String stringBuilder = "core[security_token]=" + encode(token) + "&" + "userid=" + encode(id) + "&text=" + "Do you like to be my friend?";
            writer.write(stringBuilder);
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything = getStringBuilder(connection);


            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ServerResponse.class);
            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }


        return new ServerResponse();
    }

    /**
     * Cancels a sent friend request, posting userId and requestId along with the same fixed text
     * as SendRequestFriend. Failure shapes match that method: null for a non-200 status, an empty
     * ServerResponse after an exception.
     */
    public ServerResponse CancelRequestFriend(String id, String requestid, String token, String cookie) {
        try {
            URL url = new URL(WebConf_v2.CANCEL_REQUEST);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookie);

            connection.setRequestMethod("POST");

            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String stringBuilder = "core[security_token]=" + encode(token) + "&" + "userId=" + encode(id) + "&requestId=" + encode(requestid) + "&text=" + "Do you like to be my friend?";
            writer.write(stringBuilder);
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }


            final StringBuilder everything = getStringBuilder(connection);


            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ServerResponse.class);
            return response;

        } catch (final Exception e) {
            e.printStackTrace();
        }


        return new ServerResponse();
    }

    /**
     * Deletes one notification by id. Returns null on a non-200 status, a new empty ServerResponse
     * after an exception, and otherwise the parsed reply.
     */
    public ServerResponse DeleteNotification(String cookies, String id, String token) {
        try {
            URL url = new URL(WebConf_v2.DELETE_NOTIFICATION);
            final HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");

            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            String stringBuilder = "core[security_token]=" + encode(token) + "&" + "id=" + encode(id);
            writer.write(stringBuilder);
            writer.flush();
            writer.close();
            os.close();
            if (CheckResCode(connection)) {
                return null;
            }
            final StringBuilder everything = getStringBuilder(connection);
            ServerResponse response = new ServerResponse();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), ServerResponse.class);
            return response;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return new ServerResponse();
    }

    /**
     * Returns its argument unchanged, null included; no character references are converted here.
     */
    public static String ConvertDecimalNCRToString(String decimalNCR) {
        return decimalNCR;
    }

    /**
     * Lists meetings by posting action=list with the token. The other meeting calls below follow
     * the same pattern, each naming its operation in the action field. Meetings is returned only
     * when its result code is 200; any other code, a missing status or any exception gives null.
     */
    public Meetings getListOfMeetings(String cookies, String token) {
        try {
            URL url2 = new URL(WebConf_v2.GET_LIST_OF_MEETINGS);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            // Override redirects
            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");

            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


            writer.write("&action=list&core[security_token]=" + token);
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            Meetings response = new Meetings();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), Meetings.class);

            if (response.getResultStatus().getCode() == 200) {
                return response;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches meeting objectives with action=get-objectives. They come back as
     * MeetingFilterOptions only for result code 200; departments and categories use the same type.
     */
    public MeetingFilterOptions getMeetingObjectives(String cookies, String token) {
        try {
            URL url2 = new URL(WebConf_v2.GET_MEETINGS_OBJECTIVE);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");

            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


            writer.write("&action=get-objectives&core[security_token]=" + token);
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            MeetingFilterOptions response = new MeetingFilterOptions();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), MeetingFilterOptions.class);

            if (response.getResultStatus().getCode() == 200) {
                return response;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches meeting departments with action=get-departments. The result is returned as
     * MeetingFilterOptions only when its result code is 200, and null in every other case.
     */
    public MeetingFilterOptions getMeetingDepartments(String cookies, String token) {
        try {
            URL url2 = new URL(WebConf_v2.GET_MEETINGS_DEPARTMENT);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");

            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


            writer.write("&action=get-departments&core[security_token]=" + token);
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            MeetingFilterOptions response = new MeetingFilterOptions();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), MeetingFilterOptions.class);

            if (response.getResultStatus().getCode() == 200) {
                return response;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches meeting rooms with action=get-rooms, parsed into its own MeetingRooms type and
     * returned only for result code 200.
     */
    public MeetingRooms getMeetingRooms(String cookies, String token) {
        try {
            URL url2 = new URL(WebConf_v2.GET_MEETINGS_ROOMS);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");

            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


            writer.write("&action=get-rooms&core[security_token]=" + token);
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            MeetingRooms response = new MeetingRooms();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), MeetingRooms.class);

            if (response.getResultStatus().getCode() == 200) {
                return response;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Fetches meeting categories with action=get-categories. They are returned as
     * MeetingFilterOptions for result code 200, and null otherwise.
     */
    public MeetingFilterOptions getMeetingCategories(String cookies, String token) {
        try {
            URL url2 = new URL(WebConf_v2.GET_MEETINGS_CATEGORIES);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");

            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


            writer.write("&action=get-categories&core[security_token]=" + token);
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            MeetingFilterOptions response = new MeetingFilterOptions();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), MeetingFilterOptions.class);

            if (response.getResultStatus().getCode() == 200) {
                return response;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Asks whether a meeting number is already taken, using action=check-meeting-number, with
     * meetingId encoded as meeting_number. The reply is returned only with result code 200, so
     * null covers both failures and other codes. The duplication answer itself lives inside
     * MeetingIdDuplication.
     */
    public MeetingIdDuplication checkDuplicationOfMeetingId(String cookies, String token, String meetingId
    ) {
        try {
            URL url2 = new URL(WebConf_v2.CHECK_MEETINGS_NUMBER_FOR_DUPLICATION);
            final HttpURLConnection connection = (HttpURLConnection) url2.openConnection();
            // Force no logins
            connection.setAllowUserInteraction(false);

            connection.setInstanceFollowRedirects(true);

            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", Statics.USER_AGENT);
            connection.setRequestProperty("Cookie", cookies);

            connection.setRequestMethod("POST");

            OutputStream os = connection.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


            writer.write("&action=check-meeting-number&meeting_number=" + encode(meetingId) + "&core[security_token]=" + encode(token));
            writer.flush();
            writer.close();
            os.close();

            final StringBuilder everything = getStringBuilder(connection);

            MeetingIdDuplication response = new MeetingIdDuplication();
            Gson gson = new Gson();
            response = gson.fromJson(everything.toString(), MeetingIdDuplication.class);

            if (response.getResultStatus().getCode() == 200) {
                return response;
            }

        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
