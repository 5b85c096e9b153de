/*
 * Static helpers shared by the UI. They make a random id and a seconds timestamp string, and
 * render comment or post HTML into a TextView with fields chosen by post type. Image helpers load
 * a URL with Picasso from the cache only and retry over the network when that fails, falling back
 * to a placeholder drawable for covers and chat previews. The post and cover helpers also call
 * showImageBigSize, which attaches a click listener that downloads the full image with the stored
 * cookies.
 */
package ir.soldafen.mahansocial.Common;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.AsyncTasks.DownloadTaskImageForView;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.Date;
import java.util.UUID;

public class Common {

    /**
     * Returns the standard 36-character form of a random UUID.
     */
    public static String GetNewID() {
        UUID uuid = UUID.randomUUID();
        String randomUUIDString = uuid.toString();
        return randomUUIDString;
    }

    /**
     * This keeps the first 10 digits of the millisecond time, which gives whole seconds as long as
     * the value has 13 digits. For example, 1234567890123 becomes "1234567890".
     */
    public static String ConvertTimeToUnix() {
        Date date = new Date();
        long unixTime = date.getTime();
        String unixTimeString = Long.valueOf(unixTime).toString().substring(0, 10);
        return unixTimeString;
    }

    /**
     * A null comment or null text leaves the view unchanged, and any exception from parsing is
     * only logged.
     */
    public static void getCommentAndFill (Comment comment , TextView commentContent) {

        try {
             if (comment!=null) {
                 if(comment.getText()!=null)
                     commentContent.setText(Html.fromHtml(comment.getText()));

             }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void getTextAndFill (Post post , TextView postContent) {

        try {

            // A post with no type id is rendered from getContent instead of the feed fields.
            if (post.getType_id() !=null) {
                if(post.getType_id().equals("blog") || post.getType_id().equals("lessonlearned")){
                    postContent.setText(Html.fromHtml(post.getFeed_content()));
                }
                else if(post.getType_id().equals("user_photo"))
                    postContent.setText(Html.fromHtml(post.getFull_name()+ " " +post.getFeed_info()));
                else if(post.getType_id().equals("photo")){
                    if(post.getFeed_status()!=null)
                        postContent.setText(Html.fromHtml(post.getFeed_status()));
                }
                else if(post.getType_id().equals("friend"))
                    postContent.setText(Html.fromHtml(post.getFeed_info() + " " + post.getFeed_title()));
                else if(post.getType_id().equals("custom"))
                    postContent.setText(Html.fromHtml(post.getFeed_info() + " " + post.getFeed_title()));
                else if(post.getType_id().equals("event"))
                    postContent.setText(Html.fromHtml(post.getFeed_info()));
                else if(post.getType_id().equals(Statics.POST_TYPE_PISHNAHAD))
                    postContent.setText(Html.fromHtml(post.getFull_name()+" "+post.getFeed_info() + " <br /> " + post.getFeed_title()));
                else if(post.getType_id().equals("poll"))
                    postContent.setText(Html.fromHtml(post.getFull_name()+" "+post.getFeed_info() + " <br /> " + post.getFeed_title()));
                else if(post.getType_id().equals("news")){
                    // News shows at most the first 200 characters of the raw text, counted before
                    // HTML parsing. For example, 350 characters become characters 0 to 199, and
                    // 120 characters are kept whole.
                    postContent.setText(Html.fromHtml(post.getNews_text().substring(0, (post.getNews_text().length() > 200 ? 200 : post.getNews_text().length()))));
                }
                else if(post.getType_id().equals("task_tasks") || post.getType_id().equals("forum")){
                    if(post.getFeed_info()!=null && post.getFeed_title()!=null){
                        // Adding a String to the parsed Spanned text calls toString, so the view
                        // gets plain text with no styling, joined by a newline. The view is set
                        // only when both fields are non-null.
                        postContent.setText(Html.fromHtml(post.getFeed_info()) + "\n" + Html.fromHtml(post.getFeed_title()));}}
                else if(post.getType_id().equals("privatefile")){
                    if(post.getFeed_info()!=null && post.getFeed_title()!=null && post.getFeed_content()!=null){
                        postContent.setText(Html.fromHtml(post.getFeed_info()) + "\n" + Html.fromHtml(post.getFeed_content()) 	+ "\n" + Html.fromHtml(post.getFeed_title()));}}
                else{
                    if(post.getFeed_status()!=null)
                        postContent.setText(Html.fromHtml(post.getFeed_status()));
                    else if(post.getFeed_content()!=null)
                        postContent.setText(Html.fromHtml(post.getFeed_content()));
                    else if(post.getFeed_title()!=null)
                        postContent.setText(Html.fromHtml(post.getFeed_title()));
                    else if(post.getFeed_info()!=null)
                        postContent.setText(Html.fromHtml(post.getFeed_info()));
                    else {
                        postContent.setText("");
                    }
                }
            }else{
                postContent.setText(Html.fromHtml(post.getContent()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    String html = "";
                    Html.fromHtml(html, Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE);
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * This is built lazily by getErrorPicasso and shared by every retry after a cache miss.
     */
    private static Picasso errorPicasso;

    /** One Picasso instance for retries, built on first use, whose listener logs why a load failed. */
    public static Picasso getErrorPicasso(Context context) {
        if (errorPicasso == null) {
            Picasso.Builder builder = new Picasso.Builder(context);
            builder.listener(new Picasso.Listener() {
                @Override
                public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                    e.printStackTrace();
                }
            });
            errorPicasso = builder.build();
        }
        return errorPicasso;
    }

    /**
     * A URL that is null, empty, or contains "gif" or "null" is skipped and the view is left as it
     * is. The first load uses Picasso.with and reads from the cache only. Both attempts crop the
     * image to a circle with CircleTransform.
     */
    public static void getUserImageAndFill (final Picasso picasso, final Context context, final  String url , final ImageView posterPic ){
        if (picasso==null){
            PicassoCache.getPicassoInstance(context);
        }
        if (url != null && !url.contains("gif") && !url.contains("null") && !url.equals("")) {


            Picasso.with(context).load(url).networkPolicy(NetworkPolicy.OFFLINE)
                    .transform(new CircleTransform())
                    .into(posterPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            //Try again online if cache failed
                            // One shared Picasso instance, built on the first failure, retries
                            // online; its listener logs the cause.
                            getErrorPicasso(context).load(url)
                                        .transform(new CircleTransform())
                                        .into(posterPic);


                        }
                    });

        }
    }
    /**
     * A URL that is null or contains "null" is not loaded. Otherwise the image is tried from the
     * cache first and then over the network, and a second failure is only logged.
     */
    public static void getPostImageAndFill(final Context context,final String url , final ImageView posterPic ){



        if (url != null && !url.contains("null")) {

            PicassoCache.getPicassoInstance(context).load(url).networkPolicy(NetworkPolicy.OFFLINE)
                    .into(posterPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            //Try again online if cache failed

                            PicassoCache.getPicassoInstance(context).load(url).into(posterPic, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    Log.v("Picasso", "Could not fetch image");
                                }
                            });


                        }
                    });


        }

        // The click listener is attached even when the URL was skipped, so a click still starts a
        // download with that URL.
        showImageBigSize(context,url,posterPic);


    }
    /**
     * A null URL, or one containing "null", shows the jpg_emptybackground drawable. A failed
     * network retry falls back to the same drawable through error().
     */
    public static void getUserCoverAndFill(final Context context,final String url , final ImageView posterPic ){



        if (url != null) {

            if(!url.contains("null")){
            PicassoCache.getPicassoInstance(context).load(url).networkPolicy(NetworkPolicy.OFFLINE)
                    .into(posterPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            //Try again online if cache failed

                            PicassoCache.getPicassoInstance(context).load(url).error(R.drawable.jpg_emptybackground).into(posterPic, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    Log.v("Picasso", "Could not fetch image");
                                }
                            });


                        }
                    });

            }else {
                if(posterPic!=null)
                    PicassoCache.getPicassoInstance(context).load(R.drawable.jpg_emptybackground).into(posterPic);
            }
        }else {
            if(posterPic!=null)
                PicassoCache.getPicassoInstance(context).load(R.drawable.jpg_emptybackground).into(posterPic);
        }

        // The full-size click listener is attached in every case, including when the placeholder
        // is shown.
        showImageBigSize(context,url,posterPic);


    }

    /**
     * Every load is resized to 440 by 360, placeholder included. The retry calls the static with()
     * through the picasso argument, so it resolves to the same singleton as Picasso.with(context).
     */
    public static void getChatPrevoew (final Picasso picasso , final Context context,final String url , final ImageView posterPic ){
        if (url != null) {

            if(!url.contains("null")){

            Picasso.with(context).load(url).resize(440,360).networkPolicy(NetworkPolicy.OFFLINE)
                    .into(posterPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {
                            //Try again online if cache failed

                            picasso.with(context).load(url).resize(440,360).error(R.drawable.jpg_emptybackground).into(posterPic, new Callback() {
                                @Override
                                public void onSuccess() {
                                }

                                @Override
                                public void onError() {
                                    Log.v("Picasso", "Could not fetch image");
                                }
                            });


                        }
                    });

            }else {
                if(posterPic!=null)
                    Picasso.with(context).load(R.drawable.jpg_emptybackground).resize(440,360).into(posterPic);
            }
        }else {
            if(posterPic!=null)
                Picasso.with(context).load(R.drawable.jpg_emptybackground).resize(440,360).into(posterPic);
        }

    }

    /**
     * The cookie values are read when the view is clicked, not when the listener is attached, so
     * they reflect the preferences at click time.
     */
    public static void showImageBigSize (final Context context,final String imageUrl,final ImageView imageView){

        final SharedPreferences values=mahanApplicationGlobal.values;


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An AsyncTask can run only once, so each click gets its own task
                DownloadTaskImageForView downloadTask= new DownloadTaskImageForView(context);

                try {
                    // From Honeycomb on, execute() runs tasks one at a time, so the thread pool
                    // executor lets several image downloads run in parallel.
                    if (android.os.Build.VERSION.SDK_INT>= android.os.Build.VERSION_CODES.HONEYCOMB){

                        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,imageUrl ,
                                values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));
                    }else {

                        downloadTask.execute(imageUrl ,
                                values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

    }
}
