package ir.soldafen.mahansocial.AdapterNew;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.BlockUserCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.UpdateFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.web.HttpsClient;

/**
 * Adapter for the post feed that also receives feed, report, score, block and poll callbacks. The
 * field position marks the item that the delete and comment tasks act on when they finish.
 */
public class Posts_Adapter extends RecyclerView.Adapter implements
    DoneOrUndonePostCallback, BlockFeedCallback,
    SubmitScoreCallback, FeedReminderCallback,
    BlockUserCallback, GetReportReasonsCallback,
    AddReportCallback, FollowUnFollowFeedCallback,
    UpdateFeedCallback,
    AddVoteCallback {


    /**
     * Set as the parent user id on the current item after comments load, when no page is set.
     */
    String userId;
    Posts posts;
    AlertDialog show;
    /**
     * Read when a task finishes, not when it starts, so it must still point at the same item by
     * then.
     */
    int position = 0;
    /**
     * Filled by AsyncDelete before its request so that onPostExecute can clear the offline copy
     * and any duplicate row.
     */
    String deletedItemID = null, deletedTypeID = null;

    private TextView fullName, location;
    private final Context context;
    private final Page page;

    SharedPreferences values;


    //region LoadComment Async
    private class AsyncLoadComment extends AsyncTask<String, Void, Comments> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Comments doInBackground(String... params) {
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser parser = new DOMParser();
                if (page == null || page.getPage_id() == null) {
                    // The session is sent as the general cookies and the login cookies joined by
                    // one space. A missing value adds an empty part.
                    return parser.getComments(values.getString(Statics.COOKIES, "") +
                            " " + values.getString("cookies_login", ""), params[0], params[1], params[2], params[3]);
                } else {
                    return parser.getComments(values.getString(Statics.COOKIES, "") +
                            " " + values.getString("cookies_login", ""), params[0], params[1], params[2], params[3]);
                }
            } else {
                HttpsClient httpsClient = new HttpsClient();
                if (page == null || page.getPage_id() == null) {
                    return httpsClient.getComments(values.getString(Statics.COOKIES, "") +
                            " " + values.getString("cookies_login", ""), params[0], params[1], params[2], params[3]);
                } else {
                    return httpsClient.getComments(values.getString(Statics.COOKIES, "") +
                            " " + values.getString("cookies_login", ""), params[0], params[1], params[2], params[3]);
                }
            }
        }

        @Override
        protected void onPostExecute(Comments comments) {
            // A null result leaves the item as it is.
            if (comments != null) {
                // On a page, the parent id is the page id instead of the user id.
                if (page == null || page.getPage_id() == null) {
                    posts.getItems().get(position).setParent_user_id(userId);
                } else {
                    posts.getItems().get(position).setParent_user_id(page.getPage_id());
                }
            }
        }
    }
    //endregion




    public class AsyncDelete extends AsyncTask<String, Void, ServerResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResponse doInBackground(String... params) {
            // Reads the preferences again here instead of using the adapter's values field.
            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, 0);
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser parser = new DOMParser();
                // Stored before the request, so these hold the ids of the latest delete even if
                // the request fails.
                deletedItemID = params[2];
                deletedTypeID = params[1];
                return parser.deletePost(values.getString(Statics.COOKIES, "") +
                                " " + values.getString("cookies_login", ""),
                        values.getString("token", ""), params[0],
                        values.getString(Statics.USER_ID, ""), "user", params[1], params[2]);
            } else {
                HttpsClient httpsClient = new HttpsClient();
                deletedItemID = params[2];
                deletedTypeID = params[1];
                return httpsClient.deletePost(values.getString(Statics.COOKIES, "") +
                                " " + values.getString("cookies_login", ""),
                        values.getString("token", ""), params[0],
                        values.getString(Statics.USER_ID, ""), "user", params[1], params[2]);
            }
        }

        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            if (serverResponse != null) {
                if (serverResponse.getResultStatus().getCode() == 200) {
                    // The row at position is removed first, then the list is searched for another
                    // entry with the same item and type ids.
                    posts.getItems().remove(position);
                    notifyItemRemoved(position);
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(" ")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.POST_DETELED))
                            .show();

                    if (deletedItemID != null && deletedTypeID != null) {
                        posts.deleteOfflinePost(deletedItemID, deletedTypeID);
                        // If several entries match, the last one found is removed. Only one extra
                        // row is removed per delete.
                        int indexOfDeleted = -1;
                        for (Post item : posts.getItems()) {
                            if (item.getItem_id().equals(deletedItemID) && item.getType_id().equals(deletedTypeID)) {
                                indexOfDeleted = posts.getItems().indexOf(item);
                            }
                        }
                        // The removal is done after the loop so the list is not changed while it
                        // is being iterated.
                        if (indexOfDeleted != -1) {
                            posts.getItems().remove(indexOfDeleted);
                        }
                        // A full refresh follows because a second index may have shifted after the
                        // first notifyItemRemoved.
                        notifyDataSetChanged();
                    }

                } else if (serverResponse.getResultStatus().getCode() == 400) {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("عدم دسترسی")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(serverResponse.getResultStatus().getMessage())
                            .show();
                } else {
                    //if connection problem
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("Error")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.ERROR_IN_CONNECTION))
                            .show();
                }

                // The open dialog is closed whatever the response code, and also in the null
                // branch below.
                if (show != null) {
                    show.dismiss();
                }
            } else {
                //if error has occure
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.ERROR_IN_SERVER))
                        .show();
                if (show != null) {
                    show.dismiss();
                }
            }
        }
    }

    /**
     * Params: [0] and [1] are forwarded to editBasicInfo after the cookies, user id and token.
     */
    private class AsyncInsertBasicInfo extends AsyncTask<String, Void, ServerResponse> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResponse doInBackground(String... params) {
            SharedPreferences values = context.getSharedPreferences(Statics.MAHAN, 0);
            if (values.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser domParser = new DOMParser();
                return domParser.editBasicInfo(values.getString(Statics.COOKIES, "") +
                                " " + values.getString("cookies_login", "")
                        , values.getString(Statics.USER_ID, ""),
                        values.getString("token", ""), params[0], params[1]);
            } else {
                HttpsClient httpsClient = new HttpsClient();
                return httpsClient.editBasicInfo(values.getString(Statics.COOKIES, "") +
                                " " + values.getString("cookies_login", "")
                        , values.getString(Statics.USER_ID, ""),
                        values.getString("token", ""), params[0], params[1]);
            }
        }

        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            // Only a non-null response with code 200 counts as success. Everything else shows the
            // connection error.
            if (serverResponse != null && serverResponse.getResultStatus().getCode() == 200) {
                show.dismiss();
                SharedPreferences preferences = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
                // The header texts come from the stored "job" and "location" keys, with a
                // placeholder when a key is missing.
                fullName.setText(preferences.getString("job", "نامشخص"));
                location.setText(preferences.getString("location", "نامشخص"));
                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText("")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.PROFILE_UPDATED))
                        .show();
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("Error")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.ERROR_IN_CONNECTION))
                        .show();
            }
        }
    }


}
