/*
 * Sends the app's media and feed requests to the server through Volley and hands the parsed
 * replies to caller-supplied callbacks. Each operation follows the same chain: a public entry
 * method shows an optional spinner, builds a form map from the stored security token plus its own
 * fields, and adds a GsonRequest or byte request to the shared VolleySingleton queue. A matching
 * success listener hides the spinner, checks the reply, and either calls the callback or shows a
 * toast. A matching error listener hides the spinner and always shows a toast. The download path
 * also writes the returned bytes to external storage and reports the progress of that write.
 */
package ir.soldafen.mahansocial.Class;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;
import com.android.volley.request.GsonRequest;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.hmomeni.progresscircula.ProgressCircula;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Photo.Callback.DeletePhotoCallback;
import ir.soldafen.mahansocial.Photo.Callback.GetListOfPhotoesCallback;
import ir.soldafen.mahansocial.Photo.Model.ServerResponseToDeletePhoto;
import ir.soldafen.mahansocial.Photo.Model.ServerResponseToGetPhotoes;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.Video.Callback.DeleteVideoCallback;
import ir.soldafen.mahansocial.Video.Model.ServerResponseToDeleteVideo;
import ir.soldafen.mahansocial.Voice.Callback.DeleteVoiceCallback;
import ir.soldafen.mahansocial.Voice.Callback.GetListOfVoicesCallback;
import ir.soldafen.mahansocial.Voice.Model.ServerResponseToDeleteVoice;
import ir.soldafen.mahansocial.Voice.Model.ServerResponseToGetVoiceList;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.WebConf_v2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Stateless apart from the fields below, so one instance can serve many requests at once. Each
 * request carries its own spinner and callback inside the listeners built for it.
 */
public class VolleyFunctions {

    /**
     * Holds the most recent download request so retry policy and tag can be set after the try
     * block. Each call to downloadVoiceOrVideoWithVolley overwrites it.
     */
    private InputStreamVolleyRequest request;

    private SharedPreferences values;

    /**
     * Every request path uses this for toasts and for context.getApplicationContext(), so it must
     * be non-null before any public method here is called.
     */
    private Context context;


    /**
     * Hides the optional spinner and shows a fixed toast for a failed video-list fetch. No success
     * path or entry method is paired with it.
     */
    private Response.ErrorListener getVideoListErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context,
                        "خطا- لیست ویدیو ها دریافت نشد.",
                        Toast.LENGTH_SHORT).show();
            }
        };
    }
    /////////////////////////////////

    ////////////////////////////////حذف ویدیو

    public void deleteVideo(final String videoId, final ProgressBar progressBar, final DeleteVideoCallback deleteVideoCallback) {
        // The spinner is shown before the request is queued, and one of the two listeners always
        // hides it again. A null spinner skips this step, and the listeners skip their hide step
        // too.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToDeleteVideo> jsonObjReq = null;
        try {
            // Posts form fields to WebConf_v2.DELETE_VIDEO, and Gson parses the body into
            // ServerResponseToDeleteVideo. The try/catch is needed because the header and params
            // helpers are declared to throw AuthFailureError. The trailing braces make an
            // anonymous subclass that overrides nothing.
            jsonObjReq = new GsonRequest<ServerResponseToDeleteVideo>(Request.Method.POST, WebConf_v2.DELETE_VIDEO, ServerResponseToDeleteVideo.class, sendUserAgentAndCookieInHeader(), getParamsToDeleteVideo(videoId),
                    deleteVideoSuccessListener(progressBar, deleteVideoCallback), deleteVideoErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        // The singleton is given the application context, which lives as long as the process
        // rather than a single screen.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjReq);


    }

    /**
     * Form body for the delete call: the stored token and the video id under the key "videoId".
     * The token falls back to an empty string when none has been saved.
     */
    public Map<String, String> getParamsToDeleteVideo(String videoId) throws AuthFailureError {


        Map<String, String> params = new HashMap<>();
        // Every params builder in this class sends the token under this same bracketed key, read
        // fresh from mahanApplicationGlobal.values on each call.
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("videoId", videoId);

        return params;
    }

    /**
     * Runs when the HTTP call succeeds and the body parses. This does not mean the server accepted
     * the delete; the status code inside the body decides that.
     */
    private Response.Listener<ServerResponseToDeleteVideo> deleteVideoSuccessListener(final ProgressBar progressBar, final DeleteVideoCallback deleteVideoCallback) {
        return new Response.Listener<ServerResponseToDeleteVideo>() {
            @Override
            public void onResponse(ServerResponseToDeleteVideo response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The && chain short-circuits left to right, so getResultStatus().getCode() runs
                // only when the status object exists. A reply with status code 200 but a null
                // result still ends in the toast branch, not the callback.
                if (response != null && response.getResult() != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200) {

                    // The callback gets only the result object; the status wrapper is dropped
                    // here.
                    deleteVideoCallback.deleteVideo(response.getResult());

                } else {
//              Give an error to user
                    Toast.makeText(context, "خطای سرور - ویدیو حذف نشد.", Toast.LENGTH_SHORT).show();
                }


            }


        };
    }


    /**
     * Covers Volley-level failures such as no connection, a timeout or a non-2xx HTTP status. The
     * body-level status check lives in the success listener.
     */
    private Response.ErrorListener deleteVideoErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context,
                        "خطا - ویدیو حذف نشد.",
                        Toast.LENGTH_SHORT).show();
            }
        };
    }
//////////////////////////////////////////

    //////////////////////////////////////////دریافت لیست صداها
    public void getListOfVoices(final String id, final ProgressBar progressBar, final GetListOfVoicesCallback getListOfVoicesCallback) {
        // Same show-spinner, build, enqueue sequence as deleteVideo, aimed at
        // WebConf_v2.GET_VOICE_LIST.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToGetVoiceList> jsonObjReq = null;
        try {
            // Replies are parsed into ServerResponseToGetVoiceList and go to
            // getVoiceListSuccessListener, or to getVoiceListErrorListener on failure.
            jsonObjReq = new GsonRequest<ServerResponseToGetVoiceList>(Request.Method.POST, WebConf_v2.GET_VOICE_LIST, ServerResponseToGetVoiceList.class, sendUserAgentAndCookieInHeader(), getParamsToGetVoiceList(id),
                    getVoiceListSuccessListener(progressBar, getListOfVoicesCallback), getVoiceListErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjReq);


    }

    /**
     * Sends only the token and the view field. The id parameter is not put into the map.
     */
    public Map<String, String> getParamsToGetVoiceList(String id) throws AuthFailureError {


        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        // "all" is sent as a literal and does not depend on any argument.
        params.put("view", "all");

        return params;
    }


    /**
     * Calls getListOfVoices on the callback only when the reply, its result and its status are all
     * present and the status code is 200. Anything else ends in a toast.
     */
    private Response.Listener<ServerResponseToGetVoiceList> getVoiceListSuccessListener(final ProgressBar progressBar, final GetListOfVoicesCallback getListOfVoicesCallback) {
        return new Response.Listener<ServerResponseToGetVoiceList>() {
            @Override
            public void onResponse(ServerResponseToGetVoiceList response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Same short-circuit order as the other success listeners, so a missing status
                // never causes a NullPointerException here.
                if (response != null && response.getResult() != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200) {

                    getListOfVoicesCallback.getListOfVoices(response.getResult());

                } else {
//              Give an error to user
                    Toast.makeText(context, "خطای سرور - لیست صداها دریافت نشد.", Toast.LENGTH_SHORT).show();
                }


            }


        };
    }


    /**
     * Network or HTTP failure for the voice list: hides the spinner and shows a toast, and the
     * callback is never called.
     */
    private Response.ErrorListener getVoiceListErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context,
                        "خطا - لیست صداها دریافت نشد.",
                        Toast.LENGTH_SHORT).show();
            }
        };
    }

//////////////////////////////////////////////

    ///////////////////////////////////////////////////////حذف صدا
    public void deleteVoice(final String voiceId, final ProgressBar progressBar, final DeleteVoiceCallback deleteVoiceCallback) {
        // Deletes one voice item by id through WebConf_v2.DELETE_VOICE, using the same listener
        // pattern as deleteVideo.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToDeleteVoice> jsonObjReq = null;
        try {
            // The id goes through getParamsToDeleteVoice, which decides the field name the server
            // sees.
            jsonObjReq = new GsonRequest<ServerResponseToDeleteVoice>(Request.Method.POST, WebConf_v2.DELETE_VOICE, ServerResponseToDeleteVoice.class, sendUserAgentAndCookieInHeader(), getParamsToDeleteVoice(voiceId),
                    deleteVoiceSuccessListener(progressBar, deleteVoiceCallback), deleteVoiceErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjReq);


    }

    /**
     * The voice id is posted under the key "songId", not "voiceId", so the server-side field name
     * differs from the argument name.
     */
    public Map<String, String> getParamsToDeleteVoice(String voiceId) throws AuthFailureError {


        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("songId", voiceId);
        return params;
    }

    /**
     * On a 200 body status with a non-null result, passes that result to deleteVoice on the
     * callback. Otherwise it shows a server-error toast.
     */
    private Response.Listener<ServerResponseToDeleteVoice> deleteVoiceSuccessListener(final ProgressBar progressBar, final DeleteVoiceCallback deleteVoiceCallback) {
        return new Response.Listener<ServerResponseToDeleteVoice>() {
            @Override
            public void onResponse(ServerResponseToDeleteVoice response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // All four conditions must hold. For example, a parsed reply whose status code is
                // 404 skips the callback and shows the toast.
                if (response != null && response.getResult() != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200) {

                    deleteVoiceCallback.deleteVoice(response.getResult());

                } else {
//              Give an error to user
                    Toast.makeText(context, "خطای سرور -صدا حذف نشد.", Toast.LENGTH_SHORT).show();
                }


            }


        };
    }


    /**
     * Failure path for deleteVoice: the spinner is hidden and a toast is shown, but the callback
     * is not told.
     */
    private Response.ErrorListener deleteVoiceErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context,
                        "خطا - صدا حذف نشد.",
                        Toast.LENGTH_SHORT).show();
            }
        };
    }

////////////////////////////////////////////////////
    //////////////////////////////////////دریافت عکس ها
    public void getListOfPhotoes(final String id, final ProgressBar progressBar, final GetListOfPhotoesCallback getListOfPhotoesCallback) {
        // Fetches the photo list from WebConf_v2.GET_PHOTO_LIST. It mirrors getListOfVoices,
        // including the optional spinner handling.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToGetPhotoes> jsonObjReq = null;
        try {
            // The id argument goes only to getParamsToGetPhotoList, which builds the same
            // token-plus-view body as the voice list.
            jsonObjReq = new GsonRequest<ServerResponseToGetPhotoes>(Request.Method.POST, WebConf_v2.GET_PHOTO_LIST, ServerResponseToGetPhotoes.class, sendUserAgentAndCookieInHeader(), getParamsToGetPhotoList(id),
                    getPhotoListSuccessListener(progressBar, getListOfPhotoesCallback), getPhotoListErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjReq);


    }


    /**
     * Produces the same map as getParamsToGetVoiceList: the token and view set to "all".
     */
    public Map<String, String> getParamsToGetPhotoList(String id) throws AuthFailureError {


        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("view", "all");

        return params;
    }


    /**
     * Calls getListOfPhotoes with the parsed result only after the null and 200-code checks pass.
     */
    private Response.Listener<ServerResponseToGetPhotoes> getPhotoListSuccessListener(final ProgressBar progressBar, final GetListOfPhotoesCallback getListOfPhotoesCallback) {
        return new Response.Listener<ServerResponseToGetPhotoes>() {
            @Override
            public void onResponse(ServerResponseToGetPhotoes response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // The order matters: response, then result, then status, then code. This way each
                // getter is called only on a non-null object.
                if (response != null && response.getResult() != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200) {

                    getListOfPhotoesCallback.getListOfPhotoes(response.getResult());

                } else {
//              Give an error to user
                    Toast.makeText(context, "خطای سرور - لیست تصاویر دریافت نشد.", Toast.LENGTH_SHORT).show();
                }


            }


        };
    }


    /**
     * Failure path for the photo list: the spinner is hidden and a toast is shown, and the
     * callback is not called.
     */
    private Response.ErrorListener getPhotoListErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context,
                        "خطا - لیست تصاویر دریافت نشد.",
                        Toast.LENGTH_SHORT).show();
            }
        };
    }

///////////////////////////////////////////////


    //////////////////////////////////////////////دریافت فید
    public void getFeed(final String typeId, final String itemId, final ProgressBar progressBar, final GetFeedCallback getFeedCallback) {
        // Asks WebConf_v2.GET_FEED for the details of one post, identified by a type id and an
        // item id.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        GsonRequest<ServerResponseToGetFeed> jsonObjReq = null;
        try {
            // The reply type is ServerResponseToGetFeed, which exposes an item list rather than a
            // single result.
            jsonObjReq = new GsonRequest<ServerResponseToGetFeed>(Request.Method.POST, WebConf_v2.GET_FEED, ServerResponseToGetFeed.class, sendUserAgentAndCookieInHeader(), getParamsToGetFeed(typeId, itemId),
                    getFeedSuccessListener(progressBar, getFeedCallback), getFeedErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjReq);


    }

    /**
     * Both ids are posted as given. A null id would be put into the map as a null value.
     */
    public Map<String, String> getParamsToGetFeed(String typeId, String itemId) throws AuthFailureError {


        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        // typeId and itemId travel together and are read together by getFeedSuccessListener's
        // caller through the items it receives.
        params.put("typeId", typeId);
        params.put("itemId", itemId);
        return params;
    }


    /**
     * Branches more finely than the other success listeners: it requires a status, then a 200
     * code, then a non-empty item list.
     */
    private Response.Listener<ServerResponseToGetFeed> getFeedSuccessListener(final ProgressBar progressBar, final GetFeedCallback getFeedCallback) {
        return new Response.Listener<ServerResponseToGetFeed>() {
            @Override
            public void onResponse(ServerResponseToGetFeed response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // A null reply or a missing status falls to the outer else and shows the generic
                // toast.
                if (response != null && response.getResultStatus() != null) {
                    if (response.getResultStatus().getCode() == 200) {
                        // Example: a 200 reply with zero items shows the generic toast, while one
                        // with three items passes all three to getFeed.
                        if (response.getItems() != null && response.getItems().size() > 0) {
                            getFeedCallback.getFeed(response.getItems());
                        } else {
                            //              Give an error to user
                            Toast.makeText(context, "خطای سرور - جزئیات پست دریافت نشد.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // When the code is not 200, the server's own message text is shown instead
                        // of a fixed string.
                        Toast.makeText(context, response.getResultStatus().getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
//              Give an error to user
                    Toast.makeText(context, "خطای سرور - جزئیات پست دریافت نشد.", Toast.LENGTH_SHORT).show();
                }


            }


        };
    }


    /**
     * Transport-level failure for the feed: hides the spinner and shows a toast, and the callback
     * is not called.
     */
    private Response.ErrorListener getFeedErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context,
                        "خطا- جزئیات پست دریافت نشد.",
                        Toast.LENGTH_SHORT).show();
            }
        };
    }
///////////////////////////////////////////////


    ///////////////////////////////////////////////////حذف عکس

    public void deletePhoto(final String photoId, final ProgressBar progressBar, final DeletePhotoCallback deletePhotoCallback) {
        // Deletes one photo through WebConf_v2.DELETE_PHOTO, with the same spinner and listener
        // pattern as deleteVideo.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        GsonRequest<ServerResponseToDeletePhoto> jsonObjReq = null;
        try {
            // Listeners come from the public factory methods below, so other classes can build the
            // same handlers for their own requests.
            jsonObjReq = new GsonRequest<ServerResponseToDeletePhoto>(Request.Method.POST, WebConf_v2.DELETE_PHOTO, ServerResponseToDeletePhoto.class, sendUserAgentAndCookieInHeader(), getParamsToDeletePhoto(photoId),
                    deletePhotoSuccessListener(progressBar, deletePhotoCallback), deletePhotoErrorListener(progressBar)) {
            };
        } catch (AuthFailureError authFailureError) {
            authFailureError.printStackTrace();
        }

        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(jsonObjReq);


    }

    /**
     * Posts the token and the photo id under the key "photoId".
     */
    public Map<String, String> getParamsToDeletePhoto(String photoId) throws AuthFailureError {


        Map<String, String> params = new HashMap<>();
        params.put("core[security_token]", mahanApplicationGlobal.values.getString("token", ""));
        params.put("photoId", photoId);

        return params;
    }

    /**
     * Public, unlike the other listener factories. It calls deletePhoto on the callback only for a
     * present result with a status code of 200.
     */
    public  Response.Listener<ServerResponseToDeletePhoto> deletePhotoSuccessListener(final ProgressBar progressBar, final DeletePhotoCallback deletePhotoCallback) {
        return new Response.Listener<ServerResponseToDeletePhoto>() {
            @Override
            public void onResponse(ServerResponseToDeletePhoto response) {
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Same four-step short-circuit check as the other delete listeners.
                if (response != null && response.getResult() != null && response.getResultStatus() != null
                        && response.getResultStatus().getCode() == 200) {

                    deletePhotoCallback.deletePhoto(response.getResult());

                } else {
//              Give an error to user
                    Toast.makeText(context, "خطای سرور - تصویر حذف نشد.", Toast.LENGTH_SHORT).show();
                }


            }


        };
    }


    /**
     * Public error handler for photo deletion: it hides the spinner and shows a toast.
     */
    public  Response.ErrorListener deletePhotoErrorListener(final ProgressBar progressBar) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                Toast.makeText(context,
                        "خطا - تصویر حذف نشد.",
                        Toast.LENGTH_SHORT).show();
            }
        };
    }

    ///////////////////////////////////////////

    //////////////////////دانلود فایل ها
    public void downloadVoiceOrVideoWithVolley(ProgressDialog mProgressDialog, DonutProgress mDonutProgress, final ProgressCircula progressBarCircula, ProgressBar progressbar, String strUrl, String strFileName, final DownloadFileCallback downloadFileCallback) {

        // The plain spinner is hidden from the start. Progress is shown through the circular or
        // donut views instead.
        if(progressbar!=null){
            progressbar.setVisibility(View.GONE);
        }
        // The circular view spins while the GET is in flight, and both listeners stop it again.
        if (progressBarCircula != null) {
            progressBarCircula.setVisibility(View.VISIBLE);
            progressBarCircula.startRotation();

        }


        // The donut is reset to 0 of 100 so that the percentages computed during the write line up
        // with its range.
        if (mDonutProgress != null) {
            mDonutProgress.setProgress(0);
            mDonutProgress.setMax(100);
        }


        try {
            // Downloads strUrl with GET and delivers the whole body as a byte array. The file
            // write below happens only after the full body has arrived.
            request = new InputStreamVolleyRequest(Request.Method.GET, strUrl,
                    new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {
                            // Both progress views are stopped before writing, so the percentages
                            // below show only the write to disk, not the network transfer.
                            if (progressbar != null) {
                                progressbar.setVisibility(View.GONE);
                            }
                            if (progressBarCircula != null) {
                                progressBarCircula.setVisibility(View.GONE);
                                progressBarCircula.stopRotation();
                            }


                            Map<String, String> headers = new HashMap<String, String>();

                            // A null body skips all file work, and the callback is not called.
                            if (response != null) {
                                try {

                                    try {
                                        // Taken from the full array length and used as the
                                        // denominator for the percentage. For an empty body the
                                        // read loop exits at once, so the division never runs.
                                        long fileSize = response.length;
                                        InputStream input = new ByteArrayInputStream(response);
                                        // Target path is /sdcard/, then the storage_name string
                                        // resource, then /All/, then strFileName. If that folder
                                        // is missing, the FileOutputStream constructor throws, and
                                        // control lands in the IOException branch.
                                        File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", strFileName);
                                        headers.put("resume_path", file.toString());
                                        // Creating this stream replaces any existing file with the
                                        // same name.
                                        BufferedOutputStream output = new BufferedOutputStream(new FileOutputStream(
                                                file));
                                        byte data[] = new byte[1024];
                                        long total = 0;
                                        int count;

                                        // Copies the body in 1024-byte chunks, and the last chunk
                                        // may be shorter. read returns -1 once the array is
                                        // exhausted.
                                        while ((count = input.read(data)) != -1) {
                                            total += count;
                                            output.write(data, 0, count);
                                            // The math uses a long, so total*100 cannot overflow
                                            // an int. Example for a 2500-byte body: 1024 gives 40,
                                            // 2048 gives 81, and 2500 gives 100.
                                            long progress = (long) (total * 100 / fileSize);
                                            if (progressBarCircula != null) {
                                                progressBarCircula.setProgress((int) progress);
                                            }
                                            if (mDonutProgress != null) {
                                                mDonutProgress.setProgress(progress);
                                            }
                                        }
                                        // The stream is flushed and closed before the callback
                                        // runs, so the file is complete on disk when the callback
                                        // is told its name.
                                        output.flush();
                                        output.close();
                                        input.close();
                                        // Reports success with the file name and the literal "0".
                                        downloadFileCallback.downloadFile(strFileName,"0");
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        // Shown for any I/O failure during the open, write or
                                        // close. The callback is not called in that case.
                                        Toast.makeText(context, "خطای سرور - فایل دانلود نشد.", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (Exception e) {
                                    // Catches any non-I/O exception thrown during the write or the
                                    // callback, prints it and shows no toast.
                                    e.printStackTrace();
                                }
                            }
                        }
                    },

                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            // Network or HTTP failure: the toast is shown first, then the views
                            // are stopped. The download callback is not called.
                            Toast.makeText(context, "خطای سرور", Toast.LENGTH_SHORT).show();

                            if (progressbar != null) {

                                progressbar.setVisibility(View.GONE);
                            }
                            if (progressBarCircula != null) {
                                progressBarCircula.setVisibility(View.GONE);
                                progressBarCircula.stopRotation();
                            }

                        }

                    }, null) {

                // This request carries its own headers: the saved cookie string and the app's
                // fixed user agent.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    Map<String, String> params = new HashMap<String, String>();
                    // The cookie header falls back to an empty string when no cookie has been
                    // saved under Statics.COOKIES.
                    params.put("Cookie", mahanApplicationGlobal.values.getString(Statics.COOKIES, ""));
                    params.put("User-Agent", Statics.USER_AGENT);

                    return params;
                }

            };


        } catch (Exception e) {
            // Any exception thrown while building the request is caught and printed here, and
            // execution continues to the retry and queue steps.
            e.printStackTrace();
        }

        // on below line we are setting retry policy for our request.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(
                60000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

        // on below line we are adding retry policy for our request.
        if (request != null)
            request.setRetryPolicy(retryPolicy);


        // The tag groups download requests under one string, so a RequestQueue.cancelAll call with
        // the same tag can stop them. The retry policy set just above gives a single attempt with
        // a 60-second timeout.
        if (request != null)
            request.setTag("dowloadVideoOrVoice");

        // on below line we are adding our
        // request to request queue.
        VolleySingleton.getInstance(context.getApplicationContext()).addToRequestQueue(request);

    }

}
