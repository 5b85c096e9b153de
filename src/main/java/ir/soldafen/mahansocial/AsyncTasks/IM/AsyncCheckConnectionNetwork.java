/*
 * Polls the server's ping endpoint in a self-rescheduling loop, shows or hides a connecting
 * banner, and flushes locally queued posts, likes, comments and chat messages when the connection
 * comes back. Each check runs doInBackground on a pool thread, and its onPostExecute or
 * onCancelled on the UI thread decides whether to start the next check. The shared-preference flag
 * Statics.STATUS_PING is set to 0 on every failed or cancelled check and to 1 after a flush, so
 * the queues are flushed once per offline-to-online change. Every upload is its own inner task
 * that clears or updates its database row only on a server response it accepts.
 */
package ir.soldafen.mahansocial.AsyncTasks.IM;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import ir.soldafen.mahansocial.AdapterNew.SendCallback;
import ir.soldafen.mahansocial.Chat.Callback.SendMessageCallback;
import ir.soldafen.mahansocial.Chat.Data.DataBase.Model.Message;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Like;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Response.ResultStatus;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.Utilities.compressImage;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;

/**
 * Each run returns true when the ping response has a header value containing "200". The loop
 * continues only while the boolean preference Statics.inApp_Key is true.
 */
public class AsyncCheckConnectionNetwork extends AsyncTask<String, String, Boolean> {
    TextView tvStatusNetwork, tvtitle;
    Context context;
    /**
     * The follow-up check started by this instance; the delayed runnables read this field when
     * they fire to decide whether to cancel it.
     */
    AsyncCheckConnectionNetwork downloader;
    SendCallback sendCallback;
    SendMessageCallback sendMessageCallback;
    /**
     * Preferences under Statics.MAHAN, the store for STATUS_PING, inApp_Key, SITE_ADDRESS, cookies
     * and token.
     */
    SharedPreferences values;
    HamsooDBHelper databaseHelper;
    VolleyFunctions volleyFunctions;

    String roomId;


    /**
     * Every follow-up check is built with this constructor, so the loop passes on sendCallback and
     * sendMessageCallback but no roomId.
     */
    public AsyncCheckConnectionNetwork(TextView tvtitle, TextView tvStatusNetwork, Context context, SendCallback sendCallback, SendMessageCallback sendMessageCallback) {
        this.tvtitle = tvtitle;
        this.tvStatusNetwork = tvStatusNetwork;
        this.context = context;
        this.sendCallback = sendCallback;
        this.sendMessageCallback = sendMessageCallback;
        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
        volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    }

    /**
     * Unlike the other constructor, this one creates its own HamsooDBHelper instead of taking the
     * shared instance.
     */
    public AsyncCheckConnectionNetwork(TextView tvtitle, TextView tvStatusNetwork, Context context, SendMessageCallback sendMessageCallback, String roomId) {
        this.tvtitle = tvtitle;
        this.tvStatusNetwork = tvStatusNetwork;
        this.context = context;
        this.sendMessageCallback = sendMessageCallback;
        this.roomId = roomId;

        values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        databaseHelper = new HamsooDBHelper(mahanApplicationGlobal.getmContext());
        volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * The stored SITE_ADDRESS preference only selects the connection class; the request always
     * goes to WebConf_v2.SITE_ADDRESS plus "/ping.php". Any exception, including a failed connect,
     * makes the result false.
     */
    @Override
    protected Boolean doInBackground(String... params) {
        try {

            if (context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE).getString("SITE_ADDRESS", "empty").contains("http://")) {

                URL url = new URL(WebConf_v2.SITE_ADDRESS + "/ping.php");
                HttpURLConnection con = (HttpURLConnection) url.openConnection();
                con.setAllowUserInteraction(false);
                con.setInstanceFollowRedirects(true);
                con.setRequestMethod("GET");
                con.setRequestProperty("Cache-Control", "no-cache");
                con.connect();
                // The header map includes the status line under a null key, so a reply whose
                // status line is "HTTP/1.1 200 OK" is stringified as "[HTTP/1.1 200 OK]" and
                // matches.
                Map<String, List<String>> headerFields = con.getHeaderFields();
                Set<Map.Entry<String, List<String>>> entrySet = headerFields.entrySet();
                for (Map.Entry<String, List<String>> entry : entrySet) {
                    // Any header whose value text contains "200" counts, not only the status line.
                    if (entry.getValue().toString().contains("200"))
                        return true;
                }
                return false;
            } else {
                URL url = new URL(WebConf_v2.SITE_ADDRESS + "/ping.php");
                // This cast throws if the address opens a plain HTTP connection, and the catch
                // below then reports the check as failed.
                HttpsURLConnection con = (HttpsURLConnection) url.openConnection();
                con.setAllowUserInteraction(false);
                con.setInstanceFollowRedirects(true);
                con.setRequestProperty("Cache-Control", "no-cache");
                con.setRequestMethod("GET");
                con.connect();
                Map<String, List<String>> headerFields = con.getHeaderFields();
                Set<Map.Entry<String, List<String>>> entrySet = headerFields.entrySet();
                for (Map.Entry<String, List<String>> entry : entrySet) {
                    if (entry.getValue().toString().contains("200"))
                        return true;
                }
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


    }

    /**
     * Runs on the UI thread; a true result flushes queues and waits before the next check, and a
     * false result restarts the check at once.
     */
    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {

            // STATUS_PING of 0 means the last check failed or was cancelled, so this is the first
            // success since then and the queued work is sent.
            if (values.getInt(Statics.STATUS_PING, 0) == 0) {

                //Ping & SocialNetworkActivity
                send_offline_posts();
                send_offline_likes();
                send_offline_comments();

                //IM
                sendOfflineMessages();


                // Setting the flag after the flush methods have queued their uploads keeps later
                // successful checks from sending the same rows again.
                values.edit().putInt(Statics.STATUS_PING, 1).commit();
            }

            if (tvStatusNetwork != null) {
                tvStatusNetwork.setVisibility(View.GONE);
                if (tvtitle != null)
                    tvtitle.setVisibility(View.VISIBLE);
            }


            // On success the next check starts 2 s later and is cancelled if still running 5 s
            // after that, so one round lasts at most about 7 s.
            if (values.getBoolean(Statics.inApp_Key, false)) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        downloader = new AsyncCheckConnectionNetwork(tvtitle, tvStatusNetwork, context, sendCallback, sendMessageCallback);
                        downloader.executeOnExecutor(THREAD_POOL_EXECUTOR);


                        // cancel(false) does not interrupt a blocked connection; when
                        // doInBackground returns, onCancelled runs instead of onPostExecute and
                        // counts the check as failed.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (downloader.getStatus() == AsyncTask.Status.RUNNING) {
                                    downloader.cancel(false);
                                }
                            }
                        }, 5000);
                    }
                }, 2000);
            }


        } else {
            // Resetting the flag arms the flush for the next successful check.
            values.edit().putInt(Statics.STATUS_PING, 0).commit();
            if (tvStatusNetwork != null) {
                tvStatusNetwork.setVisibility(View.VISIBLE);
                tvStatusNetwork.setText("در حال اتصال..");
                if (tvtitle != null)
                    tvtitle.setVisibility(View.GONE);
            }

            // After a failure there is no 2 s pause; the retry starts immediately with the same 5
            // s cancel timer.
            if (values.getBoolean(Statics.inApp_Key, false)) {
                downloader = new AsyncCheckConnectionNetwork(tvtitle, tvStatusNetwork, context, sendCallback, sendMessageCallback);
                downloader.executeOnExecutor(THREAD_POOL_EXECUTOR);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (downloader.getStatus() == AsyncTask.Status.RUNNING) {
                            downloader.cancel(false);
                        }
                    }
                }, 5000);
            }
        }


    }

    /**
     * Text messages go out without a payload; any other type is read from the app's storage folder
     * and sent with its bytes and file name.
     */
    private void sendOfflineMessages() {
        List<Message> notSending_messages = databaseHelper.getNotSentMessages();

        for (int j = 0; j < notSending_messages.size(); j++) {
            if (notSending_messages.get(j).getMessageType().equals("text")) {
                volleyFunctions.sendMessage(notSending_messages.get(j), null, null, sendMessageCallback, null, null);
            } else {
                // If reading fails with an IOException, the message is still sent with whatever
                // this array holds, which may be zero bytes.
                byte[] imageInByte = new byte[0];
                try {
                    compressImage compressImage = new compressImage(context);
                    File file = null;
                    if (notSending_messages.get(j).getItemDataFile() != null) {
                        file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" + notSending_messages.get(j).getItemDataFile());
                        // The buffer is sized before the file is opened; a missing file has length
                        // 0, so it is sized again after recompression.
                        imageInByte = new byte[(int) file.length()];
                    }
                    try {
                        FileInputStream fileInputStream = new FileInputStream(file);
                        //read file
                        fileInputStream.read(imageInByte);

                        // Each byte is echoed as a char to standard output.
                        for (int i = 0; i < imageInByte.length; i++) {
                            System.out.print((char) imageInByte[i]);
                        }
                    } catch (FileNotFoundException e) {
                        // compress the image into place, then read it again
                        compressImage.getCompressImage(notSending_messages.get(j).getItemDataFile(), notSending_messages.get(j).getRoom_id());
                        // The file object is reused here, so a file that did not exist before
                        // compression is measured again once getCompressImage has written it.
                        imageInByte = new byte[(int) file.length()];
                        FileInputStream fileInputStream = new FileInputStream(file);
                        //read file
                        fileInputStream.read(imageInByte);

                        for (int i = 0; i < imageInByte.length; i++) {
                            System.out.print((char) imageInByte[i]);
                        }
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // sendMessageCallback receives the send result; sendCallback is not used by this
                // method.
                volleyFunctions.sendMessage(notSending_messages.get(j), imageInByte, notSending_messages.get(j).getItemDataFile(), sendMessageCallback, null, null);
            }

        }
    }


    /**
     * Turns each stored post that matches the query into a NewPostForPublish and schedules its
     * upload on the UI thread.
     */
    private void send_offline_posts() {
        List<Post> offlineposts = new ArrayList<Post>();
        Handler mhander = new Handler();
        offlineposts = databaseHelper.getPostByCondition(null, null, null, "999999999999", null, -1, null, null);
        for (int i = 0; i < offlineposts.size(); i++) {
            final Post currentPost = offlineposts.get(i);
            final NewPostForPublish newPost = new NewPostForPublish();
            newPost.setOnPage(currentPost.getOnPage());
            newPost.setParentId(currentPost.getParent_user_id());
            newPost.setLocal_ID(currentPost.getLOCAL_ID());
            newPost.setText(currentPost.getContent());
            newPost.setImage(currentPost.getUser_image());
            // A post whose first feed image is present is uploaded as a picture, with that image
            // replacing the user image set above; any other post is sent as a text post.
            if (currentPost.getFeed_image() != null && currentPost.getFeed_image().get(0) != null) {
                newPost.setImage(currentPost.getFeed_image().get(0));
                // Each upload is posted with the same 100 ms delay on the handler, so all of them
                // start together rather than one after another.
                mhander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AsyncPublish_Picture(newPost).execute();
                    }
                }, 100);
            } else {

                mhander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new AsyncPublish_Post().execute(newPost);
                    }
                }, 100);

            }
        }
    }

    /**
     * Rebuilds a minimal Post from each stored like so that AsyncLikePost can replay the action.
     */
    private void send_offline_likes() {
        List<Like> likes = new ArrayList<Like>();
        Handler mhander = new Handler();
        likes = databaseHelper.GetLikesByLocalId();
        for (int i = 0; i < likes.size(); i++) {
            final Post post = new Post();
            post.setType_id(likes.get(i).getTypeId());
            post.setItem_id(likes.get(i).getItemId());
            // A row marked "offLine_like" gets liked=false, which makes AsyncLikePost send a like;
            // any other marker gets liked=true and sends an unlike.
            if (likes.get(i).getLOCAL_ID().equals("offLine_like"))
                post.setFeed_is_liked_b(false);
            else
                post.setFeed_is_liked_b(true);

            mhander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new AsyncLikePost(post).execute();
                }
            }, 100);


        }


    }

    /**
     * Each stored comment object is handed unchanged to its own AsyncSendComment, 100 ms later.
     */
    private void send_offline_comments() {
        List<Comment> offline_comments = new ArrayList<Comment>();
        Handler mhander = new Handler();
        offline_comments = databaseHelper.GetOfflineComments();
        for (int i = 0; i < offline_comments.size(); i++) {
            final Comment comment = offline_comments.get(i);
            mhander.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new AsyncSendComment(comment).execute();
                }
            }, 100);

        }

    }

    /**
     * Cancellation by the 5 s timer is handled like a failed check: the flag is reset, the banner
     * is shown and another check starts if inApp_Key is set.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();

        values.edit().putInt(Statics.STATUS_PING, 0).commit();


        if (tvStatusNetwork != null) {
            tvStatusNetwork.setVisibility(View.VISIBLE);
            tvStatusNetwork.setText("در حال اتصال..");
            if (tvtitle != null)
                tvtitle.setVisibility(View.GONE);
        }

        try {


            if (values.getBoolean(Statics.inApp_Key, false)) {
                downloader = new AsyncCheckConnectionNetwork(tvtitle, tvStatusNetwork, context, sendCallback, sendMessageCallback);
                downloader.executeOnExecutor(THREAD_POOL_EXECUTOR);


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (downloader.getStatus() == AsyncTask.Status.RUNNING) {
                            downloader.cancel(false);
                        }
                    }
                }, 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads an offline post that carries an image; its request sends only the COOKIES value,
     * without the extra cookies_login part that the text post adds.
     */
    private class AsyncPublish_Picture extends AsyncTask<String, Void, ServerResponse> {
        private final NewPostForPublish newPost;
        SharedPreferences values;

        private AsyncPublish_Picture(NewPostForPublish newPost) {

            this.newPost = newPost;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        @Override
        protected ServerResponse doInBackground(String... strings) {
            // The values field is set here and read again in onPostExecute, which always runs
            // after doInBackground, so it is assigned by then.
            values = mahanApplicationGlobal.values;
            ServerResponse result = null;

            if (mahanApplicationGlobal.isNetworkConnected()) {
                // When no network is reported, result stays null and onPostExecute changes
                // nothing, so the row remains queued for a later flush.
                if (values.getString("SITE_ADDRESS", "empty").contains("http://"))
                    result = new DOMParser().insertNewImage(values.getString(Statics.COOKIES, ""), values.getString("token", ""), newPost);
                else
                    result = new HttpsClient().insertNewImage(values.getString(Statics.COOKIES, ""), values.getString("token", ""), newPost);
            }
            return result;
        }


        @Override
        protected void onPostExecute(ServerResponse result) {
            // A response carrying a feed replaces the local post through updatePostByTimeUpdate
            // with the server's timestamp, then clears the stored PAGE_ID.
            if (result != null && result.getFeed() != null) {
                databaseHelper.updatePostByTimeUpdate(result.getFeed(), result.getFeed().getTime_stamp());
                values.edit().remove(Statics.PAGE_ID).commit();
            }


        }


    }

    /**
     * Uploads an offline text post with NewPostForPublish as the execute argument; the cookie
     * string is COOKIES, a space, then cookies_login.
     */
    public class AsyncPublish_Post extends AsyncTask<NewPostForPublish, Void, ServerResponse> {
        SharedPreferences values;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected ServerResponse doInBackground(NewPostForPublish... NewPost) {
            values = mahanApplicationGlobal.values;
            NewPostForPublish newPost = NewPost[0];

            ServerResponse result = null;

            if (mahanApplicationGlobal.isNetworkConnected()) {
                // The transport is chosen per request by the scheme in the stored SITE_ADDRESS,
                // the same rule the ping uses.
                if (values.getString("SITE_ADDRESS", "empty").contains("http://"))
                    result = new DOMParser().insertNewPost(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString("token", ""), newPost);
                else
                    result = new HttpsClient().insertNewPost(values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""), values.getString("token", ""), newPost);
            }
            return result;
        }


        @Override
        protected void onPostExecute(ServerResponse result) {


            if (result != null && result.getFeed() != null) {
                databaseHelper.updatePostByTimeUpdate(result.getFeed(), result.getFeed().getTime_stamp());
                values.edit().remove(Statics.PAGE_ID).commit();
            }


        }

    }

    /**
     * Re-sends one stored comment and marks it as synced only when the server returns status 200.
     */
    public class AsyncSendComment extends AsyncTask<String, Void, ServerResponse> {
        Comment comment;

        public AsyncSendComment(Comment comment) {
            this.comment = comment;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResponse doInBackground(String... params) {
            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

            ServerResponse result;
            // Comment text is trimmed before sending; the rest of the request data comes from the
            // Comment fields.
            if (mahanApplicationGlobal.isNetworkConnected()) {
                if (values.getString("SITE_ADDRESS", "empty").contains("http://"))
                    result = new DOMParser().insertComment(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""),
                            comment.getFeed_id(), mahanApplicationGlobal.values.getString("token", ""), comment.getText().trim(),
                            comment.getType_id(), comment.getItem_id(), comment.getParent_id());
                else
                    result = new HttpsClient().insertComment(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""),
                            comment.getFeed_id(), mahanApplicationGlobal.values.getString("token", ""), comment.getText().trim(),
                            comment.getType_id(), comment.getItem_id(), comment.getParent_id());
            } else {
                // When offline, a response with code 301 and message "offLine_Comment" is built
                // locally; since it is not 200, onPostExecute leaves the comment queued.
                result = new ServerResponse();
                ResultStatus resultStatus = new ResultStatus();
                resultStatus.setCode(301);
                resultStatus.setMessage("offLine_Comment");
                result.setResultStatus(resultStatus);
            }
            return result;
        }

        @Override
        protected void onPostExecute(ServerResponse result) {
            // On 200 the local row is updated with the server's comment id and the current time in
            // milliseconds.
            if (result != null && result.getResultStatus().getCode() == 200) {

                databaseHelper.updateOfflineComments(result.getComment_id(), comment, String.valueOf(new Date().getTime()));

            }
        }
    }

    /**
     * Replays one queued like or unlike and removes its local row once the server answers.
     */
    public class AsyncLikePost extends AsyncTask<String, Void, ResultStatus> {
        HamsooDBHelper databaseHelper;

        public AsyncLikePost(Post post) {
            // The request inverts the stored state: liked=false sends a like and liked=true sends
            // an unlike.
            requestTypeIsLike = !post.getFeed_is_liked_b();
            this.post = post;
            databaseHelper = new HamsooDBHelper(context);
        }

        private boolean requestTypeIsLike;
        private Post post;

        @Override
        protected ResultStatus doInBackground(String... params) {
            SharedPreferences values = mahanApplicationGlobal.getContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

            ResultStatus result = null;
            // If there is no network, result stays null, so onPostExecute keeps the like row for
            // the next flush.
            if (mahanApplicationGlobal.isNetworkConnected()) {
                if (values.getString("SITE_ADDRESS", "empty").contains("http://"))
                    result = new DOMParser().LikeForPost(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""),
                            post, requestTypeIsLike, values.getString("token", ""));
                else
                    result = new HttpsClient().LikeForPost(mahanApplicationGlobal.values.getString(Statics.COOKIES, "") + " " + mahanApplicationGlobal.values.getString("cookies_login", ""),
                            post, requestTypeIsLike, values.getString("token", ""));

            }

            return result;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(ResultStatus result) {
            // Any status code of 200 or above deletes every stored like with this type id and item
            // id.
            if (result != null && result.getCode() >= 200) {
                databaseHelper.DeleteLikesByItemIdTypeId(post.getType_id(), post.getItem_id());
            }

        }
    }


}
