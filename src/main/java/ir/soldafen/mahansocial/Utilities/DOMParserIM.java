/*
 * Wraps the app's HTTP calls for messages, chat rooms, groups and pages, and adds a small local
 * file-copy helper. Each network method opens its own HttpURLConnection and sends the shared
 * User-Agent and the caller's cookie string. POST methods then write a form body, GET methods
 * connect, multipart uploads go through MultipartUtility, and the JSON reply is turned into a
 * model object with Gson. The security token is read from the "token" entry of
 * mahanApplicationGlobal.values on every call, so a token changed between calls is picked up. Any
 * exception is printed and turned into a null return, except in copyFile, which throws.
 */
package ir.soldafen.mahansocial.Utilities;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.MahanMessage.ReceivedMessage;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessage;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessageList;
import ir.soldafen.mahansocial.Model.NewFeatureServerResponse;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.Model.Response.members;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;

/**
 * Holds no fields, so one instance can serve any number of calls, and instance methods share only
 * the private helpers CheckResCode and getStringBuilder.
 */
@SuppressWarnings("ALL")
public class DOMParserIM {


    /**
     * Copies all bytes of src into dst through file channels, creating dst and its parent
     * directories first; dst must have a parent path, since getParentFile() is dereferenced
     * without a null check.
     */
    public static void copyFile(File src, File dst) throws Exception {
        // mkdirs creates every missing level, so a target like "a/b/c/x.jpg" works even when only
        // "a" exists.
        if (!dst.getParentFile().exists())
            dst.getParentFile().mkdirs();
        // The file is created before src is opened, so a missing src still leaves an empty dst
        // behind when FileInputStream throws.
        if (!dst.exists())
            dst.createNewFile();
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(src).getChannel();
            // FileOutputStream truncates an existing dst, so a longer old file does not keep
            // trailing bytes from its previous content.
            outputChannel = new FileOutputStream(dst).getChannel();
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } finally {
            // Each channel is null-checked because either open can fail; closing a channel also
            // closes the stream it came from.
            if (inputChannel != null)
                inputChannel.close();
            if (outputChannel != null)
                outputChannel.close();
        }
    }

    // Encodes a user-supplied form value so it cannot inject extra parameters
    private static String encodeParam(String value) throws Exception {
        // A null value is sent as the literal text "null" rather than as an empty field.
        if (value == null)
            return "null";
        // UTF-8 form encoding turns a space into "+" and "&" into "%26", so "a b&c" is sent as
        // "a+b%26c".
        return URLEncoder.encode(value, "UTF-8");
    }

    /**
     * POSTs a form to create a group and returns the parsed reply, or null when the status is not
     * 200 or any step throws. Only obj_name and obj_description pass through encodeParam; type_id
     * and members go into the body as given.
     */
    public ServerResponse create_new_group(String type_id, String obj_name, String obj_description, String members, String Cookie) {
        try {
            URL url = new URL(WebConf_v2.OBJECT_CREATE_GROUP);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            // doOutput must be true before getOutputStream, otherwise the connection refuses to
            // give a body stream.
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookie);
            // The method is set before getOutputStream, which opens the connection; changing it
            // after that point throws.
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));

            // With type_id "2", obj_name "My Group" and members "5,7", the body begins
            // "type_id=2&obj_name=My+Group&" and carries "members=5,7" unchanged.
            writer.write("type_id=" + type_id + "&obj_name=" + encodeParam(obj_name) +
                    "&obg_description=" + encodeParam(obj_description) + "&members=" + members + "&core[security_token]=" + mahanApplicationGlobal.values.getString("token", "") + " ");
            writer.flush();
            // Closing the writer flushes and closes the underlying stream, which ends the request
            // body before the status is read.
            writer.close();
            outputStream.close();
            // getResponseCode waits for the server's reply; the body is read only after a 200.
            if (CheckResCode(conn))
                return null;
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as create_new_group for a page, sending typeId, categoryId, pageName and members
     * plus the token.
     */
    public ServerResponse create_new_page(String typeid, String categoryId, String pageName, String members, String Cookie) {
        try {
            URL url = new URL(WebConf_v2.GET_PAGE_CREATE);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookie);
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // pageName is the one encoded value; typeid, categoryId and members are concatenated
            // as given.
            writer.write("typeId=" + typeid + "&categoryId=" + categoryId +
                    "&pageName=" + encodeParam(pageName) + "&members=" + members + "&core[security_token]=" + mahanApplicationGlobal.values.getString("token", "") + " ");
            writer.flush();
            writer.close();
            outputStream.close();
            if (CheckResCode(conn))
                return null;
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    //IM uploadFileForFeed
    public NewFeatureServerResponse uploadFileForFeed(String file_path, String type_id, String item_id) {

        // Joins two stored cookie strings with a space, so "sid=x;" and "login=y" become "sid=x;
        // login=y"; a missing entry contributes an empty string.
        String cookies = mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", "");

        MultipartUtility multipart = null;
        try {
            // A failure in the MultipartUtility constructor skips the inner block and lands in the
            // outer catch, which leads to the final null.
            multipart = new MultipartUtility(WebConf_v2.IM_POST_MESSAGE, "UTF-8", cookies);
            File file = new File(file_path);
            // Failures while adding fields or the file are logged and the method returns null
            // without calling finish(), so a request with missing parts is not sent.
            try {

                // The token goes first, followed by the ids and then the file under the part name
                // "attachment".
                multipart.addFormField("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                multipart.addFormField("type_id", type_id);
                multipart.addFormField("item_id", item_id);
                multipart.addFilePart("attachment", file);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // The string returned by finish() is parsed directly; no status code is examined in
            // this method.
            String response = multipart.finish();
            Gson _gson = new Gson();
            return _gson.fromJson(response, NewFeatureServerResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when the constructor, finish() or parsing threw.
        return null;
    }


    /**
     * Multipart version of create_new_group that adds the image file at the given path as
     * "obj_image"; field values are handed to MultipartUtility unchanged and the reply is parsed
     * as ServerResponse.
     */
    public ServerResponse create_new_group_with_image(String type_id, String obj_name, String obj_description, String members, String image, String Cookie) {
        MultipartUtility multipart = null;
        try {
            multipart = new MultipartUtility(WebConf_v2.OBJECT_CREATE_GROUP, "UTF-8", Cookie);
            // Creating the File object does not touch the disk; a bad path surfaces from
            // addFilePart, and the inner catch returns null.
            File file = new File(image);
            try {
                multipart.addFormField("type_id", type_id);
                multipart.addFormField("obj_name", obj_name);
                multipart.addFormField("obj_description", obj_description);
                multipart.addFormField("members", members);
                multipart.addFormField("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
                multipart.addFilePart("obj_image", file);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            String response = multipart.finish();
            Gson _gson = new Gson();
            return _gson.fromJson(response, ServerResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * POSTs the message's mail id and a type value without a token; the status is not checked
     * here, but getInputStream throws for error statuses, and the catch returns null.
     */
    public ServerResponseV2 deleteMessage(String Cookies, ReceivedMessage rm,String type) {
        try {
            URL url = new URL(WebConf_v2.MESSAGE_DELETE);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookies);
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // With mail id 15 and type "1", the body is "id=15&type=1".
            writer.write("id=" + rm.getMail_id()+"&type="+type);
            writer.flush();
            writer.close();
            outputStream.close();
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponseV2.class);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Posts only the message id, with no type field and no token, and parses the reply as
     * ServerResponseV2; error statuses end in null through the exception path.
     */
    public ServerResponseV2 setReadMessage(String Cookies, ReceivedMessage rm) {
        try {
            URL url = new URL(WebConf_v2.MESSAGE_DELETE);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookies);
            conn.setRequestMethod("POST");

            OutputStream outputStream = conn.getOutputStream();

            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write("id=" + rm.getMail_id());
            writer.flush();
            writer.close();
            outputStream.close();
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponseV2.class);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the message list with a GET to a fixed URL, returning null on a non-200 status or
     * any failure.
     */
    public ServerResponseRecivedMessageList MessageList(String Cookies, String type) {
        try {
            URL url = new URL(WebConf_v2.MESSAGE_LIST_GET);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookies);
            conn.setRequestMethod("GET");
            // connect() opens the connection explicitly; the following status check would also
            // trigger it.
            conn.connect();
            if (CheckResCode(conn))
                return null;
            StringBuilder returns = getStringBuilder(conn);
            Gson _gson = new Gson();
            return _gson.fromJson(new String(returns), ServerResponseRecivedMessageList.class);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up room members matching a search term; the format arguments are passed room id first
     * and term second, so the placeholders in IM_GET_MEMBERROOMS must be in that order.
     */
    public members getMember(String Cookies, String term, String Room_id) {
        try {
            URL url = new URL(String.format(WebConf_v2.IM_GET_MEMBERROOMS, Room_id, term));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookies);
            conn.setRequestMethod("GET");
            conn.connect();
            if (CheckResCode(conn))
                return null;
            StringBuilder returns = getStringBuilder(conn);
            Gson _gson = new Gson();
            members _ml = new members();
            // The freshly created members object is replaced by the parse result, so what is
            // returned is whatever Gson produced, including null for an empty body.
            _ml = _gson.fromJson(new String(returns), members.class);
            return _ml;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * GETs a single message, with term filling the one placeholder of MESSAGE_GET, and parses it
     * as ServerResponseRecivedMessage.
     */
    public ServerResponseRecivedMessage getMessage(String Cookies, String term) {
        try {
            URL url = new URL(String.format(WebConf_v2.MESSAGE_GET, term));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookies);
            conn.setRequestMethod("GET");
            conn.connect();
            if (CheckResCode(conn))
                return null;
            StringBuilder returns = getStringBuilder(conn);
            Gson _gson = new Gson();
            return _gson.fromJson(new String(returns), ServerResponseRecivedMessage.class);

        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true on failure: any status other than 200 counts, so 201 or 204 also make callers
     * return null.
     */
    private boolean CheckResCode(HttpURLConnection conn) throws Exception {
        return (conn.getResponseCode() != HttpURLConnection.HTTP_OK);
    }

    /**
     * Reads the whole response body into one builder; getInputStream is called before the try, so
     * an error status throws straight to the caller without any close here.
     */
    @NonNull
    private StringBuilder getStringBuilder(HttpURLConnection conn) throws Exception {
        InputStream IS = conn.getInputStream();
        // No charset is given, so the bytes are decoded with the platform default charset.
        BufferedReader in = new BufferedReader(new InputStreamReader(IS));
        StringBuilder returns = new StringBuilder();
        try {

            String line;
            while ((line = in.readLine()) != null) {
                // readLine drops line terminators, so a body of "{\"a\":" and "1}" on two lines
                // comes back as "{\"a\":1}".
                returns.append(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
            // The read error is rethrown after logging, so the calling method's catch turns it
            // into a null result.
            throw e;
        } finally {
            // Closing the input stream also ends the reader; a close failure is only logged, so a
            // fully read body is still returned.
            try {
                IS.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return returns;
    }

    /**
     * POSTs roomId and the token to archive a room; no status check is made, and an error status
     * reaches the catch through getInputStream and yields null.
     */
    public ServerResponse setArchiveRoom(String Cookie, String roomId) {
        try {
            URL url = new URL(WebConf_v2.ROOM_SETARCHIVE);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookie);
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // For room 42 the body is "roomId=42&core[security_token]=" followed by the stored
            // token and one space; the brackets in the key are written literally.
            writer.write("roomId="+roomId +
                    "&core[security_token]=" + mahanApplicationGlobal.values.getString("token", "") + " ");
            writer.flush();
            writer.close();
            outputStream.close();
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Same request shape as setArchiveRoom, sent to the mute endpoint.
     */
    public ServerResponse setMuteRoom(String Cookie, String roomId) {
        try {
            URL url = new URL(WebConf_v2.ROOM_SETMUTE);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookie);
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write("roomId="+roomId +
                    "&core[security_token]=" + mahanApplicationGlobal.values.getString("token", "") + " ");
            writer.flush();
            writer.close();
            outputStream.close();
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same roomId-plus-token POST as setArchiveRoom, sent to the endpoint that removes the archive
     * flag.
     */
    public ServerResponse removeArchiveRoom(String Cookie, String roomId) {
        try {
            URL url = new URL(WebConf_v2.ROOM_REMOVEARCHIVE);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookie);
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write("roomId="+roomId +
                    "&core[security_token]=" + mahanApplicationGlobal.values.getString("token", "") + " ");
            writer.flush();
            writer.close();
            outputStream.close();
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same roomId-plus-token POST, sent to the endpoint that removes the mute flag.
     */
    public ServerResponse removeMuteRoom(String Cookie, String roomId) {
        try {
            URL url = new URL(WebConf_v2.ROOM_REMOVEMUTE);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookie);
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write("roomId="+roomId +
                    "&core[security_token]=" + mahanApplicationGlobal.values.getString("token", "") + " ");
            writer.flush();
            writer.close();
            outputStream.close();
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Same roomId-plus-token POST, sent to the favourite endpoint; the reply is parsed as
     * ServerResponse.
     */
    public ServerResponse setFaworiteRoom(String Cookie, String roomId) {
        try {
            URL url = new URL(WebConf_v2.ROOM_SETFaworite);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookie);
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write("roomId="+roomId +
                    "&core[security_token]=" + mahanApplicationGlobal.values.getString("token", "") + " ");
            writer.flush();
            writer.close();
            outputStream.close();
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * POSTs roomId and the token to OBJECT_GET_IS_ADMIN; the answer is whatever ServerResponse
     * fields the JSON fills, and null comes back on any failure.
     */
    public ServerResponse getIsAdmin(String Cookie, String roomId) {
        try {
            URL url = new URL(WebConf_v2.OBJECT_GET_IS_ADMIN);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookie);
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write("roomId=" + roomId +
                    "&core[security_token]=" + mahanApplicationGlobal.values.getString("token", "") + " ");
            writer.flush();
            writer.close();
            outputStream.close();
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * Like getIsAdmin, but sends the id under the lowercase key "pageid" to the page endpoint.
     */
    public ServerResponse getIsAdminPage(String Cookie, String pageId) {
        try {
            URL url = new URL(WebConf_v2.PAGE_GET_IS_ADMIN);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookie);
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            // The key is "pageid", not "pageId" or "roomId", so the server sees page 9 as
            // "pageid=9".
            writer.write("pageid=" + pageId +
                    "&core[security_token]=" + mahanApplicationGlobal.values.getString("token", "") + " ");
            writer.flush();
            writer.close();
            outputStream.close();
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    /**
     * Same roomId-plus-token POST as setFaworiteRoom, sent to the endpoint that removes the
     * favourite flag.
     */
    public ServerResponse removeFaworiteRoom(String Cookie, String roomId) {
        try {
            URL url = new URL(WebConf_v2.ROOM_REMOVEFaworite);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", Cookie);
            conn.setRequestMethod("POST");
            OutputStream outputStream = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write("roomId="+roomId +
                    "&core[security_token]=" + mahanApplicationGlobal.values.getString("token", "") + " ");
            writer.flush();
            writer.close();
            outputStream.close();
            Gson _gson = new Gson();
            StringBuilder returns = getStringBuilder(conn);
            return _gson.fromJson(new String(returns), ServerResponse.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }



}
