/*
 * Sends message requests to the server over HttpURLConnection and turns each JSON reply into a
 * model object with Gson. The insert, delete, mark-read and list calls each open a connection to a
 * fixed WebConf_v2 URL, send the session string as the Cookie header and write a hand-built form
 * body. They then read the whole reply through getStringBuilder before parsing it. getMessage
 * instead issues a GET to a URL built from the message id, and reads the body only after
 * CheckResCode accepts the status. Every public method catches any exception, prints it and
 * returns null, so null is the caller's only sign of a network, status or JSON failure.
 */
package ir.soldafen.mahansocial.Utilities;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.MahanMessage.ReceivedMessage;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessage;
import ir.soldafen.mahansocial.Model.MahanMessage.ServerResponseRecivedMessageList;
import ir.soldafen.mahansocial.Model.MahanMessage.ShippableMessage;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Model.Response.ServerResponseV2;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DOMParserMessage {

    public static String INBOX = "inbox";
    public static String SENDBOX = "sentbox";
    public static String TRASH = "trash";


    /**
     * Builds a form-encoded body by hand. The message and subject are URL encoded; the other
     * values are concatenated as they are.
     */
    public ServerResponse insertMessage(String schedule_session , String schedule_token, ShippableMessage p) {
        ServerResponse serverResponse;
        String  text;


        try {
            URL obj = new URL(
                    WebConf_v2.MESSAGE_INSERT);
            HttpURLConnection conn = (HttpURLConnection) obj
                    .openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", schedule_session);
            // The method and all request properties have to be set before getOutputStream opens
            // the connection; setting them afterwards throws IllegalStateException.
            conn.setRequestMethod("POST");
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            String to = "";
            String email_to = "";
            String email_cc = "";
            String email_bcc = "";
            // Each list entry becomes its own repeated field with a trailing ampersand, e.g.
            // recipients 5 and 9 give "val[to][]=5&val[to][]=9&", and an empty list adds nothing;
            // that trailing ampersand lets the segments be joined back to back before the token.
            for (int i = 0;i < p.getTo().size(); i++) {
                to+= "val[to][]=" + p.getTo().get(i) + "&";
            }
            for (int i = 0;i < p.getEmail_to().size(); i++) {
                email_to+= "val[email-to][]=" + p.getEmail_to().get(i) + "&";
            }
            for (int i = 0;i < p.getEmail_cc().size(); i++) {
                email_cc+= "val[email-cc][]=" + p.getEmail_cc().get(i) + "&";
            }
            for (int i = 0;i < p.getEmail_Bcc().size(); i++) {
                email_bcc+= "val[email-bcc][]=" + p.getEmail_Bcc().get(i) + "&";
            }
            // The attachment string loses its last character, so "12,13," is sent as "12,13",
            // while an empty one is sent as an empty value; recipient segments follow in the order
            // to, cc, bcc, email-to.
            String data = "val[message]=" +URLEncoder.encode(p.getMessage(), "UTF-8") +
                    "&val[copy_to_self]=" + p.getCopyToSelf() +
                    "&val[subject]=" + URLEncoder.encode(p.getSubject(), "UTF-8") +
                    "&val[attachment]=" + (p.getAttachment().length() == 0?"":p.getAttachment().substring(0,p.getAttachment().length() - 1)) + "&" +
                    to+ email_cc+email_bcc+email_to +
                    "core[security_token]="+schedule_token+" ";

            writer.write(data);
            writer.flush();
            writer.close();
            os.close();
            Gson gson = new Gson();
            // getInputStream sends the request and waits for the reply, and on an error status it
            // throws an IOException that lands in the catch and yields null, so these POST methods
            // need no separate status check.
            StringBuilder stringBuilder=getStringBuilder(conn);
            text = new String(stringBuilder);
            // Malformed JSON makes Gson throw, which also ends in a null return.
            serverResponse = gson.fromJson(text, ServerResponse.class);
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();

            return null;
        }
    }

    /**
     * Posts the message id, the box type and a security token to the delete endpoint and parses
     * the reply as a ServerResponseV2.
     */
    public ServerResponseV2 deleteMessage(String schedule_session , ReceivedMessage p, String type) {
        ServerResponseV2 serverResponse;
        String  text;


        try {
            URL obj = new URL(
                    WebConf_v2.MESSAGE_DELETE);
            HttpURLConnection conn = (HttpURLConnection) obj
                    .openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", schedule_session);
            conn.setRequestMethod("POST");
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            // Unlike insertMessage and MessageList, this method does not take the token as a
            // parameter; it reads it from mahanApplicationGlobal.values under the key "token",
            // with an empty string as the default, and id and type are not URL encoded.
            String data = "id=" +p.getMail_id() +
                    "&type=" + type+
                    "&core[security_token]="+ mahanApplicationGlobal.values.getString("token", "")
                    ;

            writer.write(data);
            writer.flush();
            writer.close();
            os.close();
            Gson gson = new Gson();
            StringBuilder stringBuilder=getStringBuilder(conn);
            text = new String(stringBuilder);
            serverResponse = gson.fromJson(text, ServerResponseV2.class);
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Marks a message as read by posting only its id, with no security token, and parses the reply
     * as a ServerResponseV2.
     */
    public ServerResponseV2 setReadMessage(String schedule_session , ReceivedMessage p) {
        ServerResponseV2 serverResponse;
        String  text;


        try {
            URL obj = new URL(
                    WebConf_v2.MESSAGE_SET_READ);
            HttpURLConnection conn = (HttpURLConnection) obj
                    .openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", schedule_session);
            conn.setRequestMethod("POST");
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            String data = "id=" +p.getMail_id() ;

            writer.write(data);
            writer.flush();
            writer.close();
            os.close();
            Gson gson = new Gson();
            StringBuilder stringBuilder=getStringBuilder(conn);
            text = new String(stringBuilder);
            serverResponse = gson.fromJson(text, ServerResponseV2.class);
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches one page of a box listing with a fixed page size of 10 and parses it as a
     * ServerResponseRecivedMessageList.
     */
    public ServerResponseRecivedMessageList MessageList(String schedule_session,String type,String page,String schedule_tokn) {
        ServerResponseRecivedMessageList serverResponse;
        String  text;
        try {
            URL obj = new URL(
                    WebConf_v2.MESSAGE_LIST_GET);
            HttpURLConnection conn = (HttpURLConnection) obj
                    .openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", schedule_session);
            // limit, type and page are sent twice: as request headers here and again as form
            // fields in the body.
            conn.setRequestProperty("limit", "10");
            conn.setRequestProperty("type", type);
            conn.setRequestProperty("page", page);

            // No request method is set, but with doOutput enabled HttpURLConnection turns the
            // default GET into POST when the output stream is requested.
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            String data = "limit=" + "10" +"&" +"type=" +type +"&" +"page=" +page +
                    "&core[security_token]="+schedule_tokn+" ";

            writer.write(data);
            writer.flush();
            writer.close();
            os.close();
            Gson gson = new Gson();
            StringBuilder stringBuilder=getStringBuilder(conn);
            text = new String(stringBuilder);
            serverResponse = gson.fromJson(text, ServerResponseRecivedMessageList.class);
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }
    public ServerResponseRecivedMessage getMessage(String schedule_session,String msg_id) {
        StringBuilder stringBuilder;
        ServerResponseRecivedMessage serverResponse;
        String  text;
        try {
            URL obj = new URL(
                    String.format(WebConf_v2.MESSAGE_GET,msg_id));
            HttpURLConnection conn = (HttpURLConnection) obj
                    .openConnection();
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);
            conn.setRequestProperty("User-Agent", Statics.USER_AGENT);
            conn.setRequestProperty("Cookie", schedule_session);
            conn.setRequestMethod("GET");
            conn.connect();
            // Any status other than 200, e.g. 404 or 500, returns null without reading a body.
            if(CheckResCode(conn)){
                return null;
            }
            stringBuilder=getStringBuilder(conn);
            text = new String(stringBuilder);
            serverResponse = new Gson().fromJson(text, ServerResponseRecivedMessage.class);
            return serverResponse;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Returns true when the status is anything but 200, so true means the reply must be rejected;
     * getResponseCode may throw, and the caller's catch handles that.
     */
    private boolean CheckResCode(HttpURLConnection urlConnection) throws Exception {
        if(urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK){
            return true;
        }
        return false;
    }

    /**
     * readLine strips line endings and the lines are appended without them, so a multi-line reply
     * becomes one string, which JSON tolerates because newlines there are only whitespace;
     * decoding uses the platform default charset.
     */
    @NonNull
    private StringBuilder getStringBuilder(HttpURLConnection urlConnection) throws Exception {
        InputStream in = urlConnection.getInputStream();
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line;
        // A read error is printed and rethrown so the caller still returns null, and the finally
        // block closes the stream in both cases.
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            // A failure while closing is only printed, so it never replaces the text already read
            // or the exception being rethrown.
            try {
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sb;
    }


}
