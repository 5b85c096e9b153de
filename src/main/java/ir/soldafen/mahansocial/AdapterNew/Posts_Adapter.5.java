package ir.soldafen.mahansocial.AdapterNew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.orhanobut.dialogplus.DialogPlus;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.BlockUserCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.UpdateFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Common.AsyncLikePost;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class Posts_Adapter extends RecyclerView.Adapter implements DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, BlockUserCallback, GetReportReasonsCallback, AddReportCallback, FollowUnFollowFeedCallback, UpdateFeedCallback, AddVoteCallback {


    final private Context context;
    LinearLayout commentLayoutAll_global;
    LinearLayout commentLayoutFirst_global;
    TextView tvCaption_comment_global;
    TextView tvTitle_comment_global;
    TextView likeUnique;
    TextView tvLikeUnique;
    TextView tvCommentUnique;
    private ViewPager mainViewPager;
    private final Page page;
    private RecyclerView recyclerList;
    private List<ReportReason> reportReasonList;
    private Spinner spinnerReportReasons;
    private SwipeRefreshLayout mSwipeRefreshLayout_list;
    private String feedSort;
    private String feedType;
    private String moduleId;
    private ProgressBar mProgressbar;
    AlertDialog show;
    int position = 0;
    Posts posts;

    /**
     * Starts the like/unlike request only when the holder passed for a type matches the row's view
     * type at that position; on a mismatch nothing is sent. The touched views and position are
     * kept in fields, so a second like before the first returns overwrites them.
     */
    private void PrepareAsyncLikePost(int position, boolean canClick, Main_Item_Feed viewHolder, News_Item_Feed newsFeed, Task_Item_Feed viewHolderTask) {
        // The view type codes 10, 11 and 12 must stay equal to the values getItemViewType returns,
        // or likes silently stop working for that row kind.
        if (viewHolder != null && getItemViewType(position) == 10) {
            this.position = position;
            tvLikeUnique = viewHolder.tvLike;
            likeUnique = viewHolder.likePostTv;
            new AsyncLikePost(posts.getItems().get(position), context, likeUnique, tvLikeUnique).execute();
        } else {
            if (newsFeed != null && getItemViewType(position) == 11) {
                this.position = position;
                tvLikeUnique = newsFeed.tvLike;
                likeUnique = newsFeed.likePostTv;
                new AsyncLikePost(posts.getItems().get(position), context, likeUnique, tvLikeUnique).execute();
            } else {
                if (viewHolderTask != null && getItemViewType(position) == 12) {
                    this.position = position;
                    tvLikeUnique = viewHolderTask.tvLike;
                    likeUnique = viewHolderTask.likePostTv;
                    new AsyncLikePost(posts.getItems().get(position), context, likeUnique, tvLikeUnique).execute();
                }
            }
        }
    }

    /*********send basic info start***********/
    public void show_dialog() {

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        LayoutInflater inflater = (LayoutInflater) mahanApplicationGlobal.getmContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.job_dialog, null);
        Button confirm = (Button) dialogView.findViewById(R.id.confirm);
        final EditText fld2 = (EditText) dialogView.findViewById(R.id.nameED);
        final EditText fld3 = (EditText) dialogView.findViewById(R.id.posED);


        dialogBuilder.setView(dialogView);
        // The shown dialog is kept in a field so it can be closed later; a second call overwrites
        // the reference to the first.
        show = dialogBuilder.show();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences pref = mahanApplicationGlobal.getmContext().getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
                // Each value is committed synchronously before the upload starts, so both are
                // saved even if the request fails.
                pref.edit().putString("job", fld2.getText().toString()).commit();
                pref.edit().putString("location", fld3.getText().toString()).commit();
                new AsyncInsertBasicInfo().execute(fld2.getText().toString(), fld3.getText().toString());

            }
        });


    }
    /*********send basic info finish***********/

    @Override
    public int getItemViewType(int position) {

        int res;
        // Only the exact type ids "task_tasks" and "task_projects" map to 12 and "news" to 11; any
        // other id, including an unknown one, falls back to the main feed layout 10. A null type
        // id throws here.
        if(posts.getItems().get(position).getType_id().equals("task_tasks")|| posts.getItems().get(position).getType_id().equals("task_projects")) {
            res = 12;//task feed
        } else if(posts.getItems().get(position).getType_id().equals("news")) {
            res = 11;//news feed
        } else {
            res = 10;//main feed
        }

        return res;
    }

    @Override
    public void donePostCompleted(RelativeLayout lay, int is_done, int index) {
        // Any value other than 1 is treated as undone, so the row colour and the model flag always
        // agree after the callback.
        if(is_done==1) {
            lay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            posts.getItems().get(index).setIs_done(1);
        } else {
            lay.setBackgroundColor(context.getResources().getColor(R.color.white));
            posts.getItems().get(index).setIs_done(0);
        }
    }

    @Override
    public void blockFeedCompleted(int index) {
        // Removing from the list before notifyItemRemoved keeps the adapter count consistent with
        // the data; index must still point at the same post, or a different row disappears.
        posts.getItems().remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public void submitScoreCompleted(TextView tvScore, TextView ratingCount, String point_count, int index) {
        ratingCount.setText(point_count);
        // The score text shows the index argument as given, not a value derived from point_count.
        tvScore.setText(String.valueOf(index));
    }

    @Override
    public void setOrDeleteReminderOnFeedCompleted(TextView tvNotification, int id, Dialog dialog_notif, int index, String date) {
        // An id of 1 means the reminder is now set; anything else clears it. The date is stored in
        // Persian digits in both branches, and the dialog is dismissed either way.
        if(id == 1) {
            posts.getItems().get(index).setIs_reminded(1);
            posts.getItems().get(index).setRemind_date(FormatHelper.toPersianNumber(date));
            tvNotification.setTextColor(context.getResources().getColor(R.color.likedPost));
            tvNotification.setTypeface(tvNotification.getTypeface(), Typeface.BOLD);
            dialog_notif.dismiss();
        } else {
            posts.getItems().get(index).setRemind_date(FormatHelper.toPersianNumber(date));
            posts.getItems().get(index).setIs_reminded(0);
            tvNotification.setTextColor(context.getResources().getColor(R.color.dislikedPost));
            tvNotification.setTypeface(tvNotification.getTypeface(), Typeface.NORMAL);
            dialog_notif.dismiss();
        }
    }

    @Override
    public void blockUserCompleted(DialogPlus dialog) {
        // Replaces the whole list with an empty Posts and a fresh adapter so content from the
        // blocked user is dropped; the three nulls and the null argument after context go to the
        // new instance as-is.
        posts = new Posts();
        Posts_Adapter adapter = new Posts_Adapter(mainViewPager, context, null, mSwipeRefreshLayout_list, recyclerList, posts, page, null, null, null, feedType, feedSort, moduleId, mProgressbar);
        recyclerList.setAdapter(adapter);
        dialog.dismiss();
    }

    private void chooseFileFromDevice() {

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            // The chooser result comes back to the hosting Activity under request code 5122, so
            // onActivityResult there must check that same code. The cast requires context to be an
            // Activity.
            Intent intent1 = Intent.createChooser(intent, "Select a File to Upload");
            ((Activity) context).startActivityForResult(intent1, 5122);
        } catch (Exception e) {

            e.printStackTrace();

            new SweetAlertDialog(mahanApplicationGlobal.getContext(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Warning")
                    .setConfirmText(context.getResources().getString(R.string.OK))
                    .setContentText(mahanApplicationGlobal.getContext().getString(R.string.FILE_MANAGER))
                    .show();

        }
    }

    @Override
    public void followUnfollowFeed(int id, int index) {
        // As with reminders, 1 means followed and any other id means unfollowed.
        if(id == 1) {
            posts.getItems().get(index).setIs_followed(1);
        } else {
            posts.getItems().get(index).setIs_followed(0);
        }
    }

    @Override
    public void getReportReasons(List<ReportReason> reportReasonList) {
        // Copies the incoming list so later changes to the caller's list do not affect the stored
        // reasons.
        this.reportReasonList = new ArrayList<ReportReason>();
        this.reportReasonList.addAll(reportReasonList);
        List<String> spinnerArray = new ArrayList<String>();
        for(int i = 0; i < reportReasonList.size(); i++) {
            spinnerArray.add(reportReasonList.get(i).getMessage());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.meeting_spinner_item, spinnerArray);
        // Preselects the first reason, so an empty reason list throws here; with duplicate
        // messages getPosition returns the first match.
        int spinnerPosition = adapter.getPosition(reportReasonList.get(0).getMessage());
        spinnerReportReasons.setAdapter(adapter);
        spinnerReportReasons.setSelection(spinnerPosition);
    }

    @Override
    public void addReport(String result, Dialog d) {
        d.dismiss();
        // Only the exact string "true" counts as success; null would throw after the dialog is
        // already closed.
        if (result.equals("true")) {
            Toast.makeText(context, "گزارش تخلف با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(context, "خطای سرور - گزارش تخلف ثبت نشد.", Toast.LENGTH_SHORT).show();
    }

    public static int getScreenWidth(Context c){
            // Requires an Activity context, since the window manager is read from it.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) c).getWindowManager().getDefaultDisplay().getMetrics(dm);
            return dm.widthPixels;
    }

    String userId;
    SharedPreferences values;

    private void goToComments(final int position, Main_Item_Feed viewHolder) {
        this.position = position;
        tvCommentUnique = viewHolder.tvComment;
        likeUnique = viewHolder.likePostTv;
        tvLikeUnique = viewHolder.tvLike;
        // Both branches pick the first comment views, so the zero-comment check does not change
        // which views are used.
        if (posts.getItems().get(position).getTotal_comment().equals("0")) {
            tvCaption_comment_global = viewHolder.tvCaption_comment1;
            tvTitle_comment_global = viewHolder.tvTitle_comment1;
        } else {
            tvCaption_comment_global = viewHolder.tvCaption_comment1;
            tvTitle_comment_global = viewHolder.tvTitle_comment1;
        }
        commentLayoutAll_global = viewHolder.commentLayoutAll;
        commentLayoutFirst_global = viewHolder.commentLayoutFirst;
        // Clears the change markers before comments load so values left from an earlier post are
        // not applied to this one.
        values.edit().remove("changeC").commit();
        values.edit().remove("changeLT").commit();
        values.edit().remove("changeLF").commit();

        userId = posts.getItems().get(position).getUser_id();
        // The first argument is an empty string and "0" is passed as the third; the post's item
        // and type ids choose which comments are fetched.
        new AsyncLoadComment().execute("", posts.getItems().get(position).getItem_id(), "0", posts.getItems().get(position).getType_id());
    }

}
