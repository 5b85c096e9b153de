/*
 * Builds and queues Volley requests for the app's server calls: a file download that reports its
 * progress, and form POSTs that fetch the app version, fetch blog categories, fetch a page of
 * blogs, delete a blog, and edit a blog or lesson-learned post. Each call follows the same path:
 * show any progress views passed in, then build a request whose headers come from
 * sendUserAgentAndCookieInHeader and whose form body starts with the stored security token. The
 * request then goes to the VolleySingleton queue, and a listener hides the views again. Success
 * listeners pass the parsed result to the caller's callback only when the body carries status code
 * 200; any other outcome shows a Toast. Every view argument is optional and skipped when null, and
 * the context field is shared by every queue lookup and Toast.
 */
package ir.soldafen.mahansocial.Class;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.DownloadRequest;
import com.android.volley.request.GsonRequest;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.hmomeni.progresscircula.ProgressCircula;
import ir.soldafen.mahansocial.Auth.Callback.GetVersionCallback;
import ir.soldafen.mahansocial.Auth.Model.ServerResponseToGetVersion;
import ir.soldafen.mahansocial.Blog.Callback.DeleteBlogCallback;
import ir.soldafen.mahansocial.Blog.Callback.EditBlogCallback;
import ir.soldafen.mahansocial.Blog.Callback.GetBlogCategoriesCallback;
import ir.soldafen.mahansocial.Blog.Model.GetListOfBlogsCallback;
import ir.soldafen.mahansocial.Blog.Model.SereverResponseToGetBlogs;
import ir.soldafen.mahansocial.Blog.Model.ServerResponseToDeleteBlog;
import ir.soldafen.mahansocial.Blog.Model.ServerResponseToEditBlog;
import ir.soldafen.mahansocial.Blog.Model.ServerResponseToGetBlogCategories;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.LessonLearned.Callback.EditLessonLearnedCallback;
import ir.soldafen.mahansocial.LessonLearned.Model.ServerResponseToEditLessonLearend;
import ir.soldafen.mahansocial.Model.NewPostForPublish;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.Utils;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-request state; each public method builds a fresh request and its listeners,
 * capturing the views and callback it was given.
 */
public class VolleyFunctions {

    /**
     * Read by every request method to reach the application-wide queue, and by every listener as
     * the Toast context.
     */
    private Context context;
    private InputStreamVolleyRequest request;


    /**
     * Saves url to fileName in the app's All folder and calls downloadFileCallback once the file
     * is written. Only circleProgress shows a percentage; progressBar and progressBarCircula are
     * kept hidden throughout.
     */
    public void downloadFile(final DonutProgress circleProgress, final ProgressCircula progressBarCircula, final ProgressBar progressBar, final String url, final String fileName, final DownloadFileCallback downloadFileCallback) {

        // The path is "/sdcard/", then the storage_name resource, then "/All/", then fileName.
        // isCanceled rebuilds the same directory to find the partial file, so both places must
        // change together.
        final String path = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) +
                "/All/" + fileName;
        // A one-element array because the anonymous request subclass can only capture effectively
        // final locals; cancel writes the flag and isCanceled reads it.
        final Boolean[] isCanceled = {false};
        if(progressBar!=null) progressBar.setVisibility(View.GONE);
        if(progressBarCircula!=null){progressBarCircula.setVisibility(View.GONE);progressBarCircula.startRotation();}
        // Starts the donut at 0 of 100 so a reused view does not keep the previous download's
        // percentage.
        if(circleProgress!=null){circleProgress.setVisibility(View.VISIBLE);circleProgress.setProgress(0);circleProgress.setMax(100);}

        DownloadRequest downloadRequest = new DownloadRequest(url, path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The callback fires only for a non-null response, and its second argument is
                // always the literal "0". circleProgress is left visible on this path; only the
                // error path hides it.
                if (response != null) {
                    if(progressBar!=null) progressBar.setVisibility(View.GONE);
                    if(progressBarCircula!=null){progressBarCircula.setVisibility(View.GONE);progressBarCircula.stopRotation();}
                    downloadFileCallback.downloadFile(fileName,"0");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Clears all three indicators, but downloadFileCallback is not called, so the
                // caller gets no notice of a failed download.
                if(progressBar!=null) progressBar.setVisibility(View.GONE);
                if(progressBarCircula!=null){progressBarCircula.setVisibility(View.GONE);progressBarCircula.stopRotation();}
                if(circleProgress!=null){circleProgress.setVisibility(View.GONE);}
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sends the stored session cookie, or an empty string when none is saved, so the
                // download is made under the same session as the form requests.
                params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES,""));
                params.put("User-Agent", Statics.USER_AGENT);
                return params;
            }
            @Override
            public void onProgress(final long transferredBytes, final long totalSize) {
                super.onProgress(transferredBytes, totalSize);
                // Float division gives a fraction of 100. For example, 512 of 2048 bytes gives
                // 25.0, shown as 25. When totalSize is 0, the division yields NaN or Infinity
                // instead of throwing.
                final float per = (float) transferredBytes / totalSize * 100.0f;
                // The view change is posted through Utils.runOnUiThread because Android views may
                // only be changed on the main thread.
                Utils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(circleProgress!=null) circleProgress.setProgress((int)per);
                    }
                });
            }

            @Override
            public void cancel() {
                super.cancel();
                // Set after super.cancel, so that later isCanceled polls see the flag and run the
                // cleanup below.
                isCanceled[0] = true;
            }

            @Override
            public boolean isCanceled() {
                // a cancelled download leaves a partial file behind, remove it
                if (isCanceled[0]) {
                    String fullPath = "/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/";
                    File file = new File(fullPath, fileName);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // The returned value still comes from Volley's own flag; the local flag only
                // triggers deletion. Deletion can run on every poll after cancelling, and the
                // exists check keeps the repeats harmless.
                return super.isCanceled();
            }
        };
        // 60-second timeout, zero retries and backoff multiplier 1, so a stalled download fails
        // once instead of restarting from the beginning.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 0, 1);
        if (null != downloadRequest) {
            downloadRequest.setRetryPolicy(retryPolicy);
        }
        if (null != downloadRequest) {
            // The tag lets callers cancel pending downloads by tag through the queue. Caching is
            // off so that downloaded files are not also kept in Volley's response cache.
            downloadRequest.setTag("dowloadVideoOrVoice");
            downloadRequest.setShouldCache(false);
        }
        // Queued on the application context, so the queue outlives any single screen that started
        // the download.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(downloadRequest);
    }

    /**
     * Posts the stored token to GET_VERSION and reports the version fields to getVersionCallback.
     * It shows no progress views.
     */
    public void getVersion(final GetVersionCallback getVersionCallback) {

        GsonRequest<ServerResponseToGetVersion> getVersionGsonRequest = null;
        try {
            // The empty braces make an anonymous subclass with no overrides. If building the
            // headers or params throws AuthFailureError, the stack trace is printed and the
            // request stays null.
            getVersionGsonRequest = new GsonRequest<ServerResponseToGetVersion>(
                    Request.Method.POST, WebConf_v2.GET_VERSION,
                    ServerResponseToGetVersion.class, sendUserAgentAndCookieInHeader(),
                    getParamsToGetVersion(), getVersionSuccessListener(getVersionCallback), getVersionErrorListenr(getVersionCallback)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        // 5-second timeout with no retries, so a slow server quickly leads to the error listener.
        DefaultRetryPolicy defaultRetryPolicy = new DefaultRetryPolicy(5000, 0, 1.0f);
        if (getVersionGsonRequest != null) {
            getVersionGsonRequest.setRetryPolicy(defaultRetryPolicy);
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getVersionGsonRequest);

    }

    /**
     * The form body carries only the stored token under core[security_token], with an empty string
     * when no token is saved.
     */
    public Map<String, String> getParamsToGetVersion() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token",""));
        return params;
    }

    private Response.Listener<ServerResponseToGetVersion> getVersionSuccessListener(final GetVersionCallback getVersionCallback) {
        return new Response.Listener<ServerResponseToGetVersion>() {
            @Override
            public void onResponse(ServerResponseToGetVersion response) {
                // The check is on the status code inside the parsed body, not on the HTTP status.
                // A reply that is HTTP-successful but carries a missing result, a missing status
                // or a code other than 200 ends in the Toast.
                if(response!=null && response.getResult()!=null && response.getResultStatus()!=null && response.getResultStatus().getCode()==200){
                    // Passes two separate fields of the result, getVersion and getAndroid, in that
                    // order.
                    getVersionCallback.getVersion(response.getResult().getVersion(),response.getResult().getAndroid());
                }else {
                    Toast.makeText(context, "خطای سرور - نسخه ی اپلیکیشن دریافت نشد", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private Response.ErrorListener getVersionErrorListenr(final GetVersionCallback getVersionCallback) {
        return new Response.ErrorListener() {
            // Deliberately empty: on a network or parse failure, no Toast is shown and the
            // callback is never called.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
    }

    /**
     * Fetches blog categories. It turns on both the progress bar and the swipe-refresh spinner,
     * and both listeners turn them off again.
     */
    public void getBlogCategories(final ProgressBar progressBar,final SwipeRefreshLayout swipeRefreshLayout, final GetBlogCategoriesCallback getBlogCategoriesCallback) {

        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);

        GsonRequest<ServerResponseToGetBlogCategories> getCategoriesGsonRequest = null;
        try {
            getCategoriesGsonRequest = new GsonRequest<ServerResponseToGetBlogCategories>(
                    Request.Method.POST, WebConf_v2.GET_BLOG_CATEGORIES,
                    ServerResponseToGetBlogCategories.class, sendUserAgentAndCookieInHeader(),
                    getParamsToGetCategories(), getCategoriesSuccessListener(progressBar, swipeRefreshLayout, getBlogCategoriesCallback), getCategoriesErrorListener(progressBar, swipeRefreshLayout)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }
        // No retry policy is set here, so the queue's default timeout and retry count apply,
        // unlike getVersion and downloadFile.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getCategoriesGsonRequest);
    }

    /**
     * The same token-only body as getParamsToGetVersion.
     */
    public Map<String, String> getParamsToGetCategories() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        return params;
    }

    private Response.Listener<ServerResponseToGetBlogCategories> getCategoriesSuccessListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout, final GetBlogCategoriesCallback getBlogCategoriesCallback) {
        return new Response.Listener<ServerResponseToGetBlogCategories>() {
            @Override
            public void onResponse(ServerResponseToGetBlogCategories response) {
                // The indicators are cleared before the status check, so they stop in both the
                // success and the server-error branches.
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                if(response!=null && response.getResult()!=null && response.getResultStatus()!=null && response.getResultStatus().getCode()==200){
                    getBlogCategoriesCallback.getBlogCategories(response.getResult());
                }else {
                    Toast.makeText(context, "خطای سرور - دسته های بلاگ دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private Response.ErrorListener getCategoriesErrorListener(final ProgressBar progressBar, final SwipeRefreshLayout swipeRefreshLayout) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure clears the same indicators as success, so the swipe spinner
                // never stays stuck.
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(context, "خطا - دسته های بلاگ دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Requests one page of the blog feed. page, show, view and feedSort are passed through as
     * strings without checks, and only progressBar is managed.
     */
    public void getListOfBlogs(final ProgressBar progressBar, String page, String show, String view, String feedSort,
                               final GetListOfBlogsCallback getListOfBlogsCallback) {

        if(progressBar!=null) progressBar.setVisibility(View.VISIBLE);
        GsonRequest<SereverResponseToGetBlogs> getListOfBlogsGsonRequest = null;
        try {
            getListOfBlogsGsonRequest = new GsonRequest<SereverResponseToGetBlogs>(
                    Request.Method.POST, WebConf_v2.GET_BLOGS_FEED_LIST,
                    SereverResponseToGetBlogs.class, sendUserAgentAndCookieInHeader(),
                    getParamsTogetListOfBlogs(page,show,view,feedSort), getListOfBlogsSuccessListener(progressBar,getListOfBlogsCallback), getListOfBlogsErrorListener(progressBar)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(getListOfBlogsGsonRequest);
    }

    /**
     * Besides the token, the four paging and sorting values go in under their own names, exactly
     * as given.
     */
    public Map<String, String> getParamsTogetListOfBlogs(String page, String show, String view, String feedSort) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("page", page);
        params.put("show", show);
        params.put("view", view);
        params.put("feedSort", feedSort);
        return params;
    }

    private Response.Listener<SereverResponseToGetBlogs> getListOfBlogsSuccessListener(final ProgressBar progressBar, final GetListOfBlogsCallback getListOfBlogsCallback) {
        return new Response.Listener<SereverResponseToGetBlogs>() {
            @Override
            public void onResponse(SereverResponseToGetBlogs response) {
                if(progressBar!=null) progressBar.setVisibility(View.GONE);
                // The same body-level status check as the other listeners; only the result list
                // goes to the callback.
                if(response!=null && response.getResult()!=null && response.getResultStatus()!=null && response.getResultStatus().getCode()==200){
                    getListOfBlogsCallback.getListOfBlogs(response.getResult());
                }else {
                    Toast.makeText(context, "خطای سرور -لیست بلاگ ها دریافت نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Unlike the other error listeners this one is public, but it does the same work: hide
     * progressBar and show a Toast.
     */
    public Response.ErrorListener getListOfBlogsErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressBar!=null) progressBar.setVisibility(View.GONE);
                Toast.makeText(context, "خطا سرور -لیست بلاگ ها دریافت نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    /**
     * Posts blogId to DELETE_BLOG and hands the server's result to deleteBlogCallback. It uses the
     * queue's default retry policy.
     */
    public void deleteBlog(String blogId, final ProgressBar progressBar, final DeleteBlogCallback deleteBlogCallback) {

        if(progressBar!=null) progressBar.setVisibility(View.VISIBLE);
        GsonRequest<ServerResponseToDeleteBlog> deleteBlogGsonRequest = null;
        try {
            deleteBlogGsonRequest = new GsonRequest<ServerResponseToDeleteBlog>(
                    Request.Method.POST, WebConf_v2.DELETE_BLOG,
                    ServerResponseToDeleteBlog.class, sendUserAgentAndCookieInHeader(),
                    getParamasToDeleteBlog(blogId), deleteBlogSuccessListener(progressBar,deleteBlogCallback), deleteBlogErrorListener(progressBar)
            ) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(deleteBlogGsonRequest);
    }

    /**
     * The body is the token plus blogId.
     */
    public Map<String, String> getParamasToDeleteBlog(String blogId) throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("blogId", blogId);
        return params;
    }

    private Response.Listener<ServerResponseToDeleteBlog> deleteBlogSuccessListener(final ProgressBar progressBar, final DeleteBlogCallback deleteBlogCallback) {
        return new Response.Listener<ServerResponseToDeleteBlog>() {
            @Override
            public void onResponse(ServerResponseToDeleteBlog response) {
                if(progressBar!=null) progressBar.setVisibility(View.GONE);
                if(response!=null && response.getResult()!=null && response.getResultStatus()!=null && response.getResultStatus().getCode()==200){
                    // The callback receives the server's result object, not the id that was
                    // deleted.
                    deleteBlogCallback.deleteBlog(response.getResult());
                }else {
                    Toast.makeText(context, "خطای سرور -بلاگ حذف نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private Response.ErrorListener deleteBlogErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressBar!=null) progressBar.setVisibility(View.GONE);
                // Only the progress bar is reset here; deleteBlogCallback is not called on
                // failure.
                Toast.makeText(context, "خطا -بلاگ حذف نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }

    //----------------------------------------- EDIT BLOG-------------------------------------

    public void editBlog(NewPostForPublish post, final ProgressBar progressBar, final EditBlogCallback editBlogCallback, final ImageView imageViewEditBlog) {

        // The edit image is hidden while the request is in flight, so it cannot be tapped again;
        // both listeners show it again.
        if(progressBar!=null) progressBar.setVisibility(View.VISIBLE);
        if(imageViewEditBlog!=null) imageViewEditBlog.setVisibility(View.GONE);
        GsonRequest<ServerResponseToEditBlog> editBlogGsonRequest = null;
        try {
            editBlogGsonRequest = new GsonRequest<ServerResponseToEditBlog>(
                    Request.Method.POST, WebConf_v2.EDIT_BLOG,
                    ServerResponseToEditBlog.class, sendUserAgentAndCookieInHeader(),
                    getParamsToEditBlog(post), editBlogSuccessListener(progressBar,imageViewEditBlog,editBlogCallback), editBlogErrorListener(progressBar,imageViewEditBlog)
            ) {
            };
            if (editBlogGsonRequest != null) {
                // The "editBlog" tag lets callers cancel an in-flight edit through the queue by
                // tag.
                editBlogGsonRequest.setTag("editBlog");
            }
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(editBlogGsonRequest);
    }

    public Map<String, String> getParamsToEditBlog(NewPostForPublish post) throws AuthFailureError {
        // A raw Map, so the id lists go in with whatever element type the post returns; the caller
        // receives it as Map<String, String> without a check.
        Map params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("blogId", post.getBlogId());
        params.put("title", post.getTitle());
        params.put("description", post.getText());
        // Each list becomes indexed form keys. For example, label ids ["7", "9"] give labels[0]=7
        // and labels[1]=9. A null or empty list adds no keys at all, so the server sees the field
        // as absent, not empty.
        if (post.getLabelIds() != null && post.getLabelIds().size() > 0) {
            for (int i = 0; i < post.getLabelIds().size(); i++) {
                params.put("labels[" + i + "]", post.getLabelIds().get(i));
            }
        }
        if (post.getKeywordIds() != null && post.getKeywordIds().size() > 0) {
            for (int i = 0; i < post.getKeywordIds().size(); i++) {
                params.put("keywords[" + i + "]", post.getKeywordIds().get(i));
            }
        }
        // Categories follow the same indexed pattern as labels and keywords, each numbered from 0
        // on its own.
        if (post.getCategoryIds() != null && post.getCategoryIds().size() > 0) {
            for (int i = 0; i < post.getCategoryIds().size(); i++) {
                params.put("categories[" + i + "]", post.getCategoryIds().get(i));
            }
        }
        return params;
    }

    private Response.Listener<ServerResponseToEditBlog> editBlogSuccessListener(final ProgressBar progressBar, final ImageView imageViewEditBlog, final EditBlogCallback editBlogCallback) {
        return new Response.Listener<ServerResponseToEditBlog>() {
            @Override
            public void onResponse(ServerResponseToEditBlog response) {
                if(progressBar!=null) progressBar.setVisibility(View.GONE);
                // The edit image is shown again before the status check, so it comes back whether
                // or not the edit succeeded.
                if(imageViewEditBlog!=null) imageViewEditBlog.setVisibility(View.VISIBLE);
                if(response!=null && response.getResult()!=null && response.getResultStatus()!=null && response.getResultStatus().getCode()==200){
                    editBlogCallback.editBlog(response.getResult());
                }else {
                    Toast.makeText(context, "خطای سرور -بلاگ ویرایش نشد.", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    private Response.ErrorListener editBlogErrorListener(final ProgressBar progressBar, final ImageView imageViewEditBlog) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(progressBar!=null) progressBar.setVisibility(View.GONE);
                // The error path restores the same two views as success before showing its Toast.
                if(imageViewEditBlog!=null) imageViewEditBlog.setVisibility(View.VISIBLE);
                Toast.makeText(context, "خطا -بلاگ ویرایش نشد.", Toast.LENGTH_SHORT).show();
            }
        };
    }


    //----------------------------------------- EDIT Lesson Learned-------------------------------------

    public void editLessonLearned(NewPostForPublish post, final ProgressBar progressBar, final EditLessonLearnedCallback editLessonLearnedCallback, final ImageView imageViewEditBlog) {

        // Mirrors editBlog but posts to the lesson-learned endpoint, tags the request
        // "editLessonLearned" and reports to editLessonLearnedCallback. It uses the same progress
        // bar and edit image handling.
        if(progressBar!=null) progressBar.setVisibility(View.VISIBLE);
        if(imageViewEditBlog!=null) imageViewEditBlog.setVisibility(View.GONE);
        GsonRequest<ServerResponseToEditLessonLearend> editLessonLearendsonRequest = null;
        try {
            // As with editBlog, an AuthFailureError thrown while building headers or params leaves
            // the request null.
            editLessonLearendsonRequest = new GsonRequest<ServerResponseToEditLessonLearend>(
                    Request.Method.POST, WebConf_v2.EDIT_LESSONlEARNED,
                    ServerResponseToEditLessonLearend.class, sendUserAgentAndCookieInHeader(),
                    getParamsToEditLessonLearned(post), editLessonLearnedSuccessListener(progressBar,imageViewEditBlog,editLessonLearnedCallback), editLessonLearnedErrorListener(progressBar,imageViewEditBlog)
            ) {
            };
            if (editLessonLearendsonRequest != null) {
                editLessonLearendsonRequest.setTag("editLessonLearned");
            }
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(editLessonLearendsonRequest);
    }

    public Map<String, String> getParamsToEditLessonLearned(NewPostForPublish post) throws AuthFailureError {
        // Built like getParamsToEditBlog, except that the post's lesson-learned id is sent under
        // lessonLearnedId instead of blogId.
        Map params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("lessonLearnedId", post.getLessonlearned_id());
        params.put("title", post.getTitle());
        params.put("description", post.getText());
        if (post.getLabelIds() != null && post.getLabelIds().size() > 0) {
            for (int i = 0; i < post.getLabelIds().size(); i++) {
                params.put("labels[" + i + "]", post.getLabelIds().get(i));
            }
        }
        if (post.getKeywordIds() != null && post.getKeywordIds().size() > 0) {
            for (int i = 0; i < post.getKeywordIds().size(); i++) {
                params.put("keywords[" + i + "]", post.getKeywordIds().get(i));
            }
        }
        // The labels, keywords and categories lists use the same 0-based indexed keys as in
        // editBlog, and empty lists are left out.
        if (post.getCategoryIds() != null && post.getCategoryIds().size() > 0) {
            for (int i = 0; i < post.getCategoryIds().size(); i++) {
                params.put("categories[" + i + "]", post.getCategoryIds().get(i));
            }
        }
        return params;
    }
}
