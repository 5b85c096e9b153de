package ir.soldafen.mahansocial.AdapterNew;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.mojtaba.materialdatetimepicker.date.DatePickerDialog;
import com.mojtaba.materialdatetimepicker.utils.PersianCalendar;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.AttachmentsActivity;
import ir.soldafen.mahansocial.Activity.LikeList;
import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.ThanksActivity;
import ir.soldafen.mahansocial.Adapter.FilesAdapter;
import ir.soldafen.mahansocial.AsyncTasks.AsyncBlockFeed;
import ir.soldafen.mahansocial.AsyncTasks.AsyncBlockUser;
import ir.soldafen.mahansocial.AsyncTasks.AsyncDislikeFeed;
import ir.soldafen.mahansocial.AsyncTasks.AsyncRemoveReminder;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSendScore;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetReminder;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetToDone;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetToFollow;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetToUnDone;
import ir.soldafen.mahansocial.AsyncTasks.AsyncSetToUnFollow;
import ir.soldafen.mahansocial.AsyncTasks.DownloadTaskImageForView;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.BlockUserCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.DownloadFileCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.UpdateFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Event.Activity.EventGustesActivity;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.Poll.Activity.PollResultsActivity;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.Quiz.Activity.AnswerQuizActivity;
import ir.soldafen.mahansocial.Quiz.Activity.QuizResultsActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FileOpen;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over the list returned by posts.getItems(); it also implements every async callback it
 * hands to the tasks and request helpers it starts.
 */
public class Posts_Adapter extends RecyclerView.Adapter implements DoneOrUndonePostCallback
        , BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, BlockUserCallback,
        GetReportReasonsCallback, AddReportCallback, FollowUnFollowFeedCallback,
        UpdateFeedCallback, AddVoteCallback {


    /**
     * The reminder fields dt, unixTime and dateSeperatedBySlash are shared by every row's reminder
     * dialog, so the last date picked in any dialog is the one a later setup click sends.
     */
    AlertDialog show;
    SharedPreferences values;
    String dateSeperatedBySlash;
    private Date dt;
    private Long unixTime;
    public int index = 0;
    Posts posts;
    /**
     * Holds the row index for the delete request started from the post menu, so the delete result
     * can find which row to drop.
     */
    int position = 0;
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    private final Context context;
    private FeedThanksAdapter feedThanksAdapter;
    private FilesAdapter filesAdapter;
    private Picasso picasso;
    private ViewPager mainViewPager;
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private BlockFeedCallback blockFeedCallback;
    private SubmitScoreCallback submitScoreCallback;
    private FeedReminderCallback feedReminderCallback;
    private BlockUserCallback blockUserCallback;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private Spinner spinnerReportReasons;
    private List<ReportReason> reportReasonList;
    private String selectedReporteId;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;
    private AddVoteCallback addVoteCallback;

    /**
     * Opens the selected post in ListActivity. The post and the whole list are serialized to JSON,
     * so the extras grow with the number of loaded posts.
     */
    private class ViewCommentsOnClickListener implements View.OnClickListener{

        private final int pos;

        public ViewCommentsOnClickListener(int pos) {
            this.pos = pos;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ListActivity.class);
            // ListActivity.index is static and is reset before every launch, so the opened list
            // always starts from its first entry.
            ListActivity.index = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("listType", 100015);
            bundle.putInt("postPosition", pos);
            bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
            bundle.putString("allPost", new Gson().toJson(posts));
            // The title is copied from ListActivity's static title view when one exists, otherwise
            // an empty title is sent.
            if (ListActivity.textViewTitle != null) {
                bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
            } else {
                bundle.putString("Title", "");
            }
            intent.putExtras(bundle);
            // SINGLE_TOP reuses a ListActivity already on top instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }

    /**
     * Binds one row according to its type_id. Rows are recycled, so every branch sets the
     * visibility of each type-specific section. A branch that leaves one out keeps whatever the
     * previous post in this holder showed.
     */
    private void postTypeMainFeed(final Main_Item_Feed holder, final int pos) {

        //<---------------------------------- Quiz Post ------------------------------------------>
        if (posts.getItems().get(pos).getType_id() != null &&
                posts.getItems().get(pos).getType_id().equals("quiz")) {
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.VISIBLE);

            // Without custom data, the quiz texts, image and answer buttons keep the values of the
            // post this holder showed before.
            if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null) {
                    holder.tvQuizTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getDescription() != null) {
                    holder.tvQuizDescription.setText(posts.getItems().get(pos).getCustom_data_cache().getDescription());
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getImage_path() != null) {
                    holder.imgViewQuizPic.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(posts.getItems().get(pos).getCustom_data_cache().getImage_path()).into(holder.imgViewQuizPic);

                }
                // The Boolean is_answered flag takes precedence. The integer quiz_is_answered is
                // read only when that flag is null.
                if (posts.getItems().get(pos).getCustom_data_cache().getIs_answered() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getIs_answered()){
                        holder.llAnswerQuiz.setVisibility(View.GONE);
                        holder.llViewQuizResults.setVisibility(View.VISIBLE);
                        // A total percentage of -1 leaves the result sentence unchanged. Any other
                        // value, for example 75, is shown as a Persian-digit percentage.
                        if (posts.getItems().get(pos).getCustom_data_cache().getTotal_percentage()!=-1)
                        holder.tvCorrectAnswers.setText("شما به " + FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getCustom_data_cache().getTotal_percentage())) + " درصد از سوالات پرسشنامه پاسخ صحیح داده اید.");

                    }
                    else{
                        holder.llViewQuizResults.setVisibility(View.GONE);
                        holder.llAnswerQuiz.setVisibility(View.VISIBLE);
                    }
                }

                else {
                    // Only the values 1 and 0 change the buttons. Any other value leaves both
                    // answer and result sections as they were.
                    if (posts.getItems().get(pos).getCustom_data_cache().getQuiz_is_answered() == 1){
                        holder.llViewQuizResults.setVisibility(View.VISIBLE);
                        holder.llAnswerQuiz.setVisibility(View.GONE);
                        if (posts.getItems().get(pos).getCustom_data_cache().getTotal_percentage()!=-1)
                        holder.tvCorrectAnswers.setText("شما به " + FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getCustom_data_cache().getTotal_percentage())) + " درصد از سوالات پرسشنامه پاسخ صحیح داده اید.");
                    }
                    else if (posts.getItems().get(pos).getCustom_data_cache().getQuiz_is_answered() == 0){
                        holder.llAnswerQuiz.setVisibility(View.VISIBLE);
                        holder.llViewQuizResults.setVisibility(View.GONE);
                    }
                }

            }
        }

        //<---------------------------------- Event Post ------------------------------------------>
        else if (posts.getItems().get(pos).getType_id() != null && posts.getItems().get(pos).getType_id().equals("event")) {
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.VISIBLE);

            if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                // The parts start empty, so a missing part still leaves its comma. For example
                // location "A" with no city or address shows "A,,".
                String location = "", city = "", address = "";
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null) {
                    holder.tvEventTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getDescription_parsed() != null) {
                    holder.tvEventDescription.setText(Html.fromHtml(posts.getItems().get(pos).getCustom_data_cache().getDescription_parsed()));
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getLocation() != null) {
                    location = posts.getItems().get(pos).getCustom_data_cache().getLocation();
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getCity() != null) {
                    city = posts.getItems().get(pos).getCustom_data_cache().getCity();
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getAddress() != null) {
                    address = posts.getItems().get(pos).getCustom_data_cache().getAddress();
                }
                holder.tvEventLocation.setText(location + "," + city + "," + address);
                if (posts.getItems().get(pos).getCustom_data_cache().getCategory_name() != null) {
                    holder.tvEventCategory.setText(posts.getItems().get(pos).getCustom_data_cache().getCategory_name());
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getStart_time()!=null){
                    String time="",date="";
                    Date date1 = null;

                    try {
                        // start_time is Unix seconds and is multiplied by 1000 for Date. For
                        // example 1500000000 becomes 1500000000000 ms.
                        Long unixSeconds = Long.valueOf(posts.getItems().get(pos).getCustom_data_cache().getStart_time());
                        date1 = new Date(unixSeconds * 1000L);
                        String dateTemp = JalaliCalendar.getJalaliDate(date1);
                        if (dateTemp != null) {
                            // The Jalali date is split on "/" and each part is turned into Persian
                            // digits separately. This expects exactly three parts.
                            String[] dateArray = dateTemp.split("/");
                            date = FormatHelper.toPersianNumber(dateArray[0]) + "/" + FormatHelper.toPersianNumber(dateArray[1]) + "/" + FormatHelper.toPersianNumber(dateArray[2]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A 12-hour pattern with the AM/PM marker stripped. 14:05 and 02:05 both
                    // become "02:05:00", so the half of day is not shown.
                    SimpleDateFormat sfd = new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH);
                    String str = sfd.format(date1);

                    if (str.contains(" AM")) {
                        str = str.replace(" AM", "");
                    }
                    else {
                        str = str.replace(" PM", "");
                    }

                    // The time is built as minutes, then " : ", then hours. For 02:05 this gives
                    // "05 : 02" in Persian digits.
                    String[] timeArray = str.split(":");

                    try {
                        time = FormatHelper.toPersianNumber(timeArray[1]) +
                                " : " +
                                FormatHelper.toPersianNumber(timeArray[0]);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    holder.tvEventStartTime.setText("تاریخ شروع " + date + " ساعت " + time);
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getEnd_time()!=null){
                    // end_time is in Unix seconds and is compared against the current time in
                    // seconds. A time in the past shows the disabled label, otherwise the enabled
                    // one.
                    if ((System.currentTimeMillis()/1000L)>Long.valueOf(posts.getItems().get(pos).getCustom_data_cache().getEnd_time())){
                        holder.tvEventDisable.setVisibility(View.VISIBLE);
                        holder.tvEventEnable.setVisibility(View.GONE);
                    }
                    else{
                        holder.tvEventEnable.setVisibility(View.VISIBLE);
                        holder.tvEventDisable.setVisibility(View.GONE);
                    }
                    String time="",date="";
                    Date date1 = null;

                    try {
                        Long unixSeconds = Long.valueOf(posts.getItems().get(pos).getCustom_data_cache().getEnd_time());
                        date1 = new Date(unixSeconds * 1000L);
                        String dateTemp = JalaliCalendar.getJalaliDate(date1);
                        if (dateTemp != null) {
                            String[] dateArray = dateTemp.split("/");
                            date = FormatHelper.toPersianNumber(dateArray[0]) + "/" + FormatHelper.toPersianNumber(dateArray[1]) + "/" + FormatHelper.toPersianNumber(dateArray[2]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat sfd = new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH);
                    String str = sfd.format(date1);

                    if (str.contains(" AM")) {
                        str = str.replace(" AM", "");
                    }
                    else {
                        str = str.replace(" PM", "");
                    }

                    String[] timeArray = str.split(":");

                    try {
                        time = FormatHelper.toPersianNumber(timeArray[1]) +
                                " : " +
                                FormatHelper.toPersianNumber(timeArray[0]);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    holder.tvEventEndTime.setText("تاریخ پایان " + date + " ساعت " + time);

                }
                // The image is hidden when there is no path, so a recycled holder does not keep
                // the previous event picture.
                if (posts.getItems().get(pos).getCustom_data_cache().getImage_path() != null) {
                    holder.imgViewEventPic.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(posts.getItems().get(pos).getCustom_data_cache().getImage_path()).into(holder.imgViewEventPic);

                }
                else{
                    holder.imgViewEventPic.setVisibility(View.GONE);
                }

            }
        }
        //<---------------------------------- Lesson Lerned ------------------------------------------>

        else if (posts.getItems().get(pos).getType_id() != null && posts.getItems().get(pos).getType_id().equals("lessonlearned")) {
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            holder.tvLessonLearnedTitle.setVisibility(View.VISIBLE);
            if (posts.getItems().get(pos).getCustom_data_cache() != null){
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null){
                    holder.tvLessonLearnedTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());
                }
            }


        }

        //<---------------------------------- Poll Post ------------------------------------------>
        else if (posts.getItems().get(pos).getType_id() != null && posts.getItems().get(pos).getType_id().equals("poll")) {

            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.VISIBLE);
            holder.llAnswers.setVisibility(View.VISIBLE);
            holder.tvCaption.setVisibility(View.GONE);

            if (posts.getItems().get(pos).getCustom_data_cache() != null) {

                if (posts.getItems().get(pos).getCustom_data_cache().getQuestion() != null)
                    holder.tvPollQuestion.setText(posts.getItems().get(pos).getCustom_data_cache().getQuestion());
                // Voting state comes from the Boolean user_voted_this_poll when present, otherwise
                // from the integer user_voted_poll (0 or 1). Answer texts are filled only when one
                // of these is set.
                if (posts.getItems().get(pos).getCustom_data_cache().getUser_voted_this_poll() != null || posts.getItems().get(pos).getCustom_data_cache().getUser_voted_poll() == 0 || posts.getItems().get(pos).getCustom_data_cache().getUser_voted_poll() == 1) {
                    if (posts.getItems().get(pos).getCustom_data_cache().getUser_voted_this_poll() != null) {
                        // Having voted swaps all five radio buttons for the five percentage rows.
                        // The reverse swap is not done here, so a recycled holder keeps the
                        // percentage rows.
                        if (posts.getItems().get(pos).getCustom_data_cache().getUser_voted_this_poll()) {
                            holder.rbFirstAnswer.setVisibility(View.GONE);
                            holder.rbSecondAnswer.setVisibility(View.GONE);
                            holder.rbThirdAnswer.setVisibility(View.GONE);
                            holder.rbForthAnswer.setVisibility(View.GONE);
                            holder.rbFifthAnswer.setVisibility(View.GONE);
                            holder.rlFirstAnwerPercentage.setVisibility(View.VISIBLE);
                            holder.rlSecondAnwerPercentage.setVisibility(View.VISIBLE);
                            holder.rlThirdAnwerPercentage.setVisibility(View.VISIBLE);
                            holder.rlForthAnwerPercentage.setVisibility(View.VISIBLE);
                            holder.rlFifthAnwerPercentage.setVisibility(View.VISIBLE);
                        }
                    } else if (posts.getItems().get(pos).getCustom_data_cache().getUser_voted_poll() == 1) {

                        holder.rbFirstAnswer.setVisibility(View.GONE);
                        holder.rbSecondAnswer.setVisibility(View.GONE);
                        holder.rbThirdAnswer.setVisibility(View.GONE);
                        holder.rbForthAnswer.setVisibility(View.GONE);
                        holder.rbFifthAnswer.setVisibility(View.GONE);
                        holder.rlFirstAnwerPercentage.setVisibility(View.VISIBLE);
                        holder.rlSecondAnwerPercentage.setVisibility(View.VISIBLE);
                        holder.rlThirdAnwerPercentage.setVisibility(View.VISIBLE);
                        holder.rlForthAnwerPercentage.setVisibility(View.VISIBLE);
                        holder.rlFifthAnwerPercentage.setVisibility(View.VISIBLE);

                    }
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer() != null && posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() > 0) {
                        // Only answer counts 1 to 5 are rendered. Sizes 3, 4 and 5 also reveal the
                        // third, fourth and fifth rows, but nothing hides them again for smaller
                        // polls.
                        if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() == 1) {

                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                                // A percentage of "0" leaves the bar width as it was. Others set
                                // width = screen width * percent / 100. For example 1080 px at 40
                                // gives 432 px.
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0"))) {
                                    // vote_percentage must be an integer string. A value such as
                                    // "33.3" makes Integer.valueOf throw.
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }


                        }
                        if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() == 2) {

                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null)
                                holder.tvSecondAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null)
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));

                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }

                        }
                        if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() == 3) {
                            holder.rlThirdAnswer.setVisibility(View.VISIBLE);

                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null)
                                holder.tvSecondAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null)
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer() != null)
                                holder.tvThirdAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null)
                                holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                                holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                    holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                        } else if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() == 4) {
                            holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                            holder.rlForthAnswer.setVisibility(View.VISIBLE);

                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null)
                                holder.tvSecondAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null)
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer() != null)
                                holder.tvThirdAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null)
                                holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                                holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                    holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer() != null)
                                holder.tvForthAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null)
                                holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {
                                holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                    holder.llForthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                        } else if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().size() == 5) {
                            holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                            holder.rlForthAnswer.setVisibility(View.VISIBLE);
                            holder.rlFifthAnswer.setVisibility(View.VISIBLE);

                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null)
                                holder.tvSecondAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null)
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer() != null)
                                holder.tvThirdAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null)
                                holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                                holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                    holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer() != null)
                                holder.tvForthAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null)
                                holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {
                                holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                    holder.llForthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getAnswer() != null)
                                holder.tvFifthAnswer.setText(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getAnswer());
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getTotal_votes() != null)
                                holder.tvFifthAnswerVote.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getTotal_votes()));
                            if (posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage() != null) {
                                holder.tvFifthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage() + "%"));
                                if (!(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage().equals("0"))) {
                                    int minus = Integer.valueOf(posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage());
                                    holder.llFifthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * minus) / 100);
                                }
                            }
                        }
                    }
                }
            }

            // The poll shows only the first feed image.
            if (posts.getItems().get(pos).getFeed_image() != null && posts.getItems().get(pos).getFeed_image().size() != 0){
                holder.imgViewPollPic.setVisibility(View.VISIBLE);
                Picasso.with(context).load(posts.getItems().get(pos).getFeed_image().get(0)).into(holder.imgViewPollPic);
            }else{
                holder.imgViewPollPic.setVisibility(View.GONE);
            }
        }

        //<---------------------------------- Blog Post ------------------------------------------>

        else if ((posts.getItems().get(pos).getType_id() != null && posts.getItems().get(pos).getType_id().equals("blog"))) {
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.VISIBLE);
            if (posts.getItems().get(pos).getCustom_data_cache() != null){
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle()!=null)
                    holder.tvBlogTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());
            }

        }

        //<---------------------------------- Link Post ------------------------------------------>

        else if (posts.getItems().get(pos).getType_id().equals("link")) {
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.VISIBLE);
            holder.horizontalScrollView.setVisibility(View.GONE);

            // Each link field is shown only when it is non-null and non-empty, and is hidden
            // otherwise, so recycled rows do not keep old values.
            if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                if (posts.getItems().get(pos).getCustom_data_cache().getImage() != null && !posts.getItems().get(pos).getCustom_data_cache().getImage().equals("")) {
                    holder.imgViewLink.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(posts.getItems().get(pos).getCustom_data_cache().getImage()).into(holder.imgViewLink);
                } else {
                    holder.imgViewLink.setVisibility(View.GONE);

                }

                if (posts.getItems().get(pos).getCustom_data_cache().getLink() != null && !posts.getItems().get(pos).getCustom_data_cache().getLink().equals("")) {
                    holder.tvLink.setVisibility(View.VISIBLE);
                    holder.tvLink.setText(posts.getItems().get(pos).getCustom_data_cache().getLink());
                } else {
                    holder.tvLink.setVisibility(View.GONE);

                }

                if (posts.getItems().get(pos).getCustom_data_cache().getDescription() != null && !posts.getItems().get(pos).getCustom_data_cache().getDescription().equals("")) {
                    holder.tvLinkDescription.setVisibility(View.VISIBLE);
                    holder.tvLinkDescription.setText(posts.getItems().get(pos).getCustom_data_cache().getDescription());
                } else {
                    holder.tvLinkDescription.setVisibility(View.GONE);

                }

                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null && !posts.getItems().get(pos).getCustom_data_cache().getTitle().equals("")) {
                    holder.tvLinkTitle.setVisibility(View.VISIBLE);
                    holder.tvLinkTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());
                } else {
                    holder.tvLinkTitle.setVisibility(View.GONE);

                }
            }

        }

        //<---------------------------------- Video Post ------------------------------------------>
        else if (posts.getItems().get(pos).getType_id().equals("video")) {
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            // horizontalScrollView is hidden and then shown again two lines later, so a video post
            // ends with it visible.
            holder.horizontalScrollView.setVisibility(View.VISIBLE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            holder.rlVoice_video.setVisibility(View.VISIBLE);
            holder.rlVideo.setVisibility(View.VISIBLE);
            holder.main.setVisibility(View.GONE);
            holder.tvVideoContent.setVisibility(View.VISIBLE);
            if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null && !posts.getItems().get(pos).getCustom_data_cache().getTitle().equals("")) {
                    holder.tvVoice_videoTitle.setVisibility(View.VISIBLE);
                    holder.tvVoice_videoTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());


                } else {
                    holder.tvVoice_videoTitle.setVisibility(View.GONE);

                }

                // With no thumbnail path the view is hidden. It is never set visible again here,
                // so a recycled holder stays hidden unless the feed image below loads into it.
                if (posts.getItems().get(pos).getCustom_data_cache().getImage_path() != null && !posts.getItems().get(pos).getCustom_data_cache().getImage_path().equals("")) {

                    Picasso.with(context).load(posts.getItems().get(pos).getCustom_data_cache().getImage_path()).into(holder.imgViewVideoThumbnail);
                }
                else{
                    holder.imgViewVideoThumbnail.setVisibility(View.GONE);
                }

                if (posts.getItems().get(pos).getCustom_data_cache().getDuration() != null && !posts.getItems().get(pos).getCustom_data_cache().getDuration().equals("")) {
                    holder.tvVideoTime.setVisibility(View.VISIBLE);
                    holder.tvVideoTime.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getCustom_data_cache().getDuration()));
                } else {
                    holder.tvVideoTime.setVisibility(View.GONE);

                }

                if (posts.getItems().get(pos).getCustom_data_cache().getDescription() != null) {
                    holder.tvVideoContent.setText(posts.getItems().get(pos).getCustom_data_cache().getDescription());
                }

                // The file is looked for in two places: the storage-name folder under /sdcard, and
                // external storage root joined directly to the file name. If either exists the
                // play icon is shown, otherwise the download icon.
                if (posts.getItems().get(pos).getCustom_data_cache().getDestination() != null) {
                    File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                    File root = Environment.getExternalStorageDirectory();
                    File file1 = new File(root.getAbsolutePath() + posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                    if (file.exists()) {

                        holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);

                    } else if (file1.exists()) {

                        holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                    } else {

                        holder.imgViewPlayVideo.setImageResource(R.drawable.download_file);

                    }

                }


            }
            // The first feed image, when present, replaces any thumbnail loaded from custom data.
            if (posts.getItems().get(pos).getFeed_image() != null && posts.getItems().get(pos).getFeed_image().size() != 0){

                Picasso.with(context).load(posts.getItems().get(pos).getFeed_image().get(0)).into(holder.imgViewVideoThumbnail);
            }
        }

        //<---------------------------------- Voice Post ------------------------------------------>
        else if (posts.getItems().get(pos).getType_id().equals("voice_song")) {
            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);
            // The voice branch first hides rlVoice_video and main, then flips them to the voice
            // layout. Only the later settings take effect.
            holder.rlVoice_video.setVisibility(View.VISIBLE);
            holder.rlVoice.setVisibility(View.VISIBLE);
            holder.tvVoiceContent.setVisibility(View.VISIBLE);
            holder.main.setVisibility(View.GONE);

            if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                if (posts.getItems().get(pos).getCustom_data_cache().getTitle() != null && !posts.getItems().get(pos).getCustom_data_cache().getTitle().equals("")) {
                    holder.tvVoice_videoTitle.setVisibility(View.VISIBLE);
                    holder.tvVoice_videoTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTitle());


                } else {
                    holder.tvVoice_videoTitle.setVisibility(View.GONE);


                }
                if (posts.getItems().get(pos).getCustom_data_cache().getDuration() != null && !posts.getItems().get(pos).getCustom_data_cache().getDuration().equals("")) {
                    holder.tvVoiceTime.setVisibility(View.VISIBLE);
                    holder.tvVoiceTime.setText(posts.getItems().get(pos).getCustom_data_cache().getDuration());
                } else {
                    holder.tvVoiceTime.setVisibility(View.GONE);

                }
                // The file name is only ever made visible here, never hidden, so a recycled holder
                // can keep the previous name.
                if (posts.getItems().get(pos).getCustom_data_cache().getFile_name() != null && !posts.getItems().get(pos).getCustom_data_cache().getFile_name().equals("")) {
                    holder.tvVoiceName.setVisibility(View.VISIBLE);
                    holder.tvVoiceName.setText(posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getDescription() != null) {
                    holder.tvVoiceContent.setText(Html.fromHtml(posts.getItems().get(pos).getCustom_data_cache().getDescription()));
                }
                if (posts.getItems().get(pos).getCustom_data_cache().getDestination() != null) {

                    File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                    File root = Environment.getExternalStorageDirectory();
                    File file1 = new File(root.getAbsolutePath() + posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                    if (file.exists()) {

                        holder.imgViewPlaySound.setImageResource(R.drawable.play_video);

                    } else if (file1.exists()) {
                        holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                    } else {

                        holder.imgViewPlaySound.setImageResource(R.drawable.download_file);

                    }

                }
            }
        }

        //<---------------------------------- Photo Post ------------------------------------------>

        else {

            holder.rlVoice_video.setVisibility(View.GONE);
            holder.rlVideo.setVisibility(View.GONE);
            holder.main.setVisibility(View.VISIBLE);
            holder.tvVideoContent.setVisibility(View.GONE);
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.VISIBLE);
            holder.tvBlogTitle.setVisibility(View.GONE);
            holder.tvPollQuestion.setVisibility(View.GONE);
            holder.llAnswers.setVisibility(View.GONE);
            holder.tvCaption.setVisibility(View.VISIBLE);
            holder.tvLessonLearnedTitle.setVisibility(View.GONE);
            holder.llQuiz.setVisibility(View.GONE);
            holder.llEvent.setVisibility(View.GONE);

            if (posts.getItems().get(pos).getFeed_image() != null && posts.getItems().get(pos).getFeed_image().size() != 0) {
                // Old images are cleared first, because this holder may have shown another post's
                // images.
                holder.linearLayoutImage.removeAllViews();
                try {
                    int width = mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics().widthPixels;
                } catch (Exception e) {
                    Log.d("ZZZZZZZZZZ", e.toString());
                    e.printStackTrace();

                    int width = mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics().widthPixels;


                }
                // -1, -1 are MATCH_PARENT for both width and height.
                LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-1, -1);

                for (String imgPath : posts.getItems().get(pos).getFeed_image()) {
                    ImageView img = new ImageView(mahanApplicationGlobal.getmContext());
                    img.setPadding(0, 0, 0, 0);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);


                    // Paths starting with "http" are loaded through Common. Others are treated as
                    // local files and are loaded only if the file exists, so a missing file leaves
                    // an empty ImageView.
                    if (imgPath.startsWith("http")) {
                        Common.getPostImageAndFill(mahanApplicationGlobal.getmContext(), imgPath, img);
                    } else {
                        File imgFile = new File(imgPath);


                        if (imgFile.exists()) {


                            Picasso.with(context).load(imgFile).into(img);
                        }
                    }
                    img.setLayoutParams(layoutparams);
                    holder.linearLayoutImage.addView(img);

                }
                holder.horizontalScrollView.setVisibility(View.VISIBLE);
            } else {
                holder.horizontalScrollView.setVisibility(View.GONE);
            }
        }
        //goto QuizResults
        holder.btnViewQuizResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, QuizResultsActivity.class);
                if (posts.getItems().get(pos).getCustom_data_cache() != null)
                    if (posts.getItems().get(pos).getCustom_data_cache().getQuiz_id() != null)
                        intent.putExtra("quizId", posts.getItems().get(pos).getCustom_data_cache().getQuiz_id());
                context.startActivity(intent);
            }
        });
        //goto AnswerQuiz
        holder.btnStartAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AnswerQuizActivity.class);
                if (posts.getItems().get(pos).getCustom_data_cache() != null)
                    if (posts.getItems().get(pos).getCustom_data_cache().getQuiz_id() != null)
                        intent.putExtra("quizId", posts.getItems().get(pos).getCustom_data_cache().getQuiz_id());
                context.startActivity(intent);
            }
        });
        //open the post with its comments
        holder.llQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        //show list of Guests of Event
        holder.tvViewGuests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (posts.getItems().get(pos).getCustom_data_cache()!=null)
                    if (posts.getItems().get(pos).getCustom_data_cache().getInvitations()!=null){
                        Intent intent = new Intent(context, EventGustesActivity.class);
                        intent.putExtra("invitations",(Serializable)posts.getItems().get(pos).getCustom_data_cache().getInvitations());
                        context.startActivity(intent);
                    }
            }
        });
        holder.rbFirstAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getPoll_id is called before the null check on custom data just below, so that
                // check does not cover it.
                String pollId = posts.getItems().get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.getItems().get(pos).getCustom_data_cache() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer()!=null ){
                        // Each radio button reads a fixed answer index (0 to 4). The list must
                        // have at least that many entries or get throws.
                        answerId = posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer_id();
                    }
                }
                // The vote is sent only when both the poll id and the answer id are known. The
                // result arrives through addVoteCallback with this holder and pos.
                if (pollId!=null&& answerId !=null)
                volleyFunctions.addVote(pollId,answerId,holder.mProgressBar,addVoteCallback,holder,null,pos);
            }
        });
        holder.rbSecondAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pollId = posts.getItems().get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.getItems().get(pos).getCustom_data_cache() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer()!=null ){
                        answerId = posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer_id();
                    }
                }
                if (pollId!=null&& answerId !=null)
                    volleyFunctions.addVote(pollId,answerId,holder.mProgressBar,addVoteCallback,holder,null,pos);
            }
        });
        holder.rbThirdAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pollId = posts.getItems().get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.getItems().get(pos).getCustom_data_cache() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer()!=null ){
                        answerId = posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer_id();
                    }
                }
                if (pollId!=null&& answerId !=null)
                    volleyFunctions.addVote(pollId,answerId,holder.mProgressBar,addVoteCallback,holder,null,pos);
            }
        });
        holder.rbForthAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pollId = posts.getItems().get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.getItems().get(pos).getCustom_data_cache() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer()!=null ){
                        answerId = posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer_id();
                    }
                }
                if (pollId!=null&& answerId !=null)
                    volleyFunctions.addVote(pollId,answerId,holder.mProgressBar,addVoteCallback,holder,null,pos);
            }
        });
        holder.rbFifthAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pollId = posts.getItems().get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.getItems().get(pos).getCustom_data_cache() != null){
                    if (posts.getItems().get(pos).getCustom_data_cache().getAnswer()!=null ){
                        answerId = posts.getItems().get(pos).getCustom_data_cache().getAnswer().get(4).getAnswer_id();
                    }
                }
                if (pollId!=null&& answerId !=null)
                    volleyFunctions.addVote(pollId,answerId,holder.mProgressBar,addVoteCallback,holder,null,pos);
            }
        });
        holder.tvPollResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, PollResultsActivity.class);
                if (posts.getItems().get(pos).getCustom_data_cache() != null)
                    if (posts.getItems().get(pos).getCustom_data_cache().getPoll_id() != null)
                        intent.putExtra("pollId", posts.getItems().get(pos).getCustom_data_cache().getPoll_id());
                context.startActivity(intent);
            }
        });
        holder.llEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
                // The progress bar is hidden one second after the launch whatever the outcome, as
                // in the other open-post handlers below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
        holder.llAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        // For this photo type the comment list's width is set to 0, which hides it. The param
        // object built here is not applied.
        if (posts.getItems().get(pos).getType_id() != null &&
                posts.getItems().get(pos).getType_id().equals(Statics.POST_TYPE_USER_PHOTO)) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0);
            holder.show_comment_list.getLayoutParams().width = 0;
        }
        // The category text is set only when both names exist. The arrow and group icons are
        // hidden only when category data is missing, and nothing here shows them again.
        if (posts.getItems().get(pos).getCategory_data() != null) {
            if (posts.getItems().get(pos).getCategory_data().getType_name() != null &&
                    posts.getItems().get(pos).getCategory_data().getCategory_name() != null) {
                holder.tvCategory.setText(posts.getItems().get(pos).getCategory_data().getType_name());
                holder.tvSubCategory.setText(posts.getItems().get(pos).getCategory_data().getCategory_name());
            }
        } else {
            holder.imgViewCategoryArrow.setVisibility(View.GONE);
            holder.imgViewGroup.setVisibility(View.GONE);
            holder.tvCategory.setText("");
            holder.tvSubCategory.setText("");
        }
        holder.imgViewCategoryArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.tvSubCategory.getVisibility() == View.GONE) {
                    holder.tvSubCategory.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSubCategory.setVisibility(View.GONE);
                }
            }
        });
        holder.posterPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posts.getItems().get(pos).getUser_id() != null) {
                    // user_id must parse as an int. A non-numeric id throws NumberFormatException.
                    goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getUser_id()));
                }
            }
        });


        // Any is_followed other than 1 shows the unfollow icon.
        if (posts.getItems().get(pos).getIs_followed() == 1) {
            if (holder.imgViewFollow != null)
                holder.imgViewFollow.setVisibility(View.VISIBLE);
            if (holder.imgViewUnfollow != null)
                holder.imgViewUnfollow.setVisibility(View.GONE);
        } else {
            if (holder.imgViewFollow != null)
                holder.imgViewFollow.setVisibility(View.GONE);
            if (holder.imgViewUnfollow != null)
                holder.imgViewUnfollow.setVisibility(View.VISIBLE);

        }

        // is_done == 1 greys the row background. Anything else resets it to white so recycled rows
        // don't keep the grey.
        if (posts.getItems().get(pos).getIs_done() == 1) {
            // change color
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            // change color
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.tvScoreAverage.setText(FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getScore_average())));
        holder.tvVoteCount.setText(FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getScore_count())));
        if (posts.getItems().get(pos).getIs_reminded() == 1) {
            int colorLikeText = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
            holder.tvRemindeLabel.setTextColor(colorLikeText);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
        } else {
            int colorDislikeText = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
            holder.tvRemindeLabel.setTextColor(colorDislikeText);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
        }
        if (posts.getItems().get(pos).getFiles() != null && posts.getItems().get(pos).getFiles().size() != 0) {
            holder.rcAttachments.setVisibility(View.VISIBLE);
            // The third argument is reverseLayout = true, so attachments lay out from the right
            // edge.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcAttachments.setLayoutManager(layoutManager);
            // A new adapter is made on every bind, and the field keeps only the last one created.
            filesAdapter = new FilesAdapter(context, posts.getItems().get(pos).getFiles(), 1);
            holder.rcAttachments.setAdapter(filesAdapter);
        } else {
            holder.rcAttachments.setVisibility(View.GONE);
        }

        if (posts.getItems().get(pos).getThanks() != null && posts.getItems().get(pos).getThanks().size() != 0) {
            holder.rcThanksList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcThanksList.setLayoutManager(layoutManager);
            feedThanksAdapter = new FeedThanksAdapter(context, posts.getItems().get(pos).getThanks());
            holder.rcThanksList.setAdapter(feedThanksAdapter);
        } else {
            holder.rcThanksList.setVisibility(View.GONE);

        }
        holder.llRemindeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_reminded is read when the dialog opens. 0 offers setup; any other value shows
                // the stored date and offers delete.
                int is_reminded = posts.getItems().get(pos).getIs_reminded();
                PersianCalendar persianCalendar = new PersianCalendar();
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.set_remind_on_posts_dialog);


                final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                Button btnSetup = (Button) dialog.findViewById(R.id.btnSetup);
                Button btnDeleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);

                TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);

                if (is_reminded == 0) {
                    btnSetup.setVisibility(View.VISIBLE);
                    btnDeleteReminder.setVisibility(View.GONE);
                } else {

                    tvTitle.setText("حذف یادآوری");
                    // The reminder time comes from the local database by feed id, as Unix seconds.
                    // A missing or non-numeric value makes Long.valueOf throw.
                    long remindTime = Long.valueOf(databaseHelper.getRemindDateByFeedId(posts.getItems().get(pos).getFeed_id()));
                    Date d = new Date(remindTime * 1000L);
                    SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String dateText = df2.format(d);

                    try {
                        String dateTemp = JalaliCalendar.getJalaliDate(d);
                        if (dateTemp != null) {
                            tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(dateTemp)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // In delete mode the date cannot be changed, so the dialog can only remove the
                    // reminder.
                    tvremindDate.setEnabled(false);
                    btnDeleteReminder.setVisibility(View.VISIBLE);
                    btnSetup.setVisibility(View.GONE);

                }

                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvremindDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The listener cast requires the hosting context to implement
                        // OnDateSetListener. That listener is replaced right after the dialog is
                        // shown.
                        DatePickerDialog dpd = DatePickerDialog.newInstance(
                                (DatePickerDialog.OnDateSetListener) context,
                                persianCalendar.getPersianYear(),
                                persianCalendar.getPersianMonth(),
                                persianCalendar.getPersianDay()

                        );

                        // The fragment manager is taken from MainActivityWithFragment. If the cast
                        // fails, the context is assumed to be a ListActivity.
                        try {
                            dpd.show(((MainActivityWithFragment) context).getFragmentManager(), "Datepickerdialog");
                        } catch (Exception e) {
                            dpd.show(((ListActivity) context).getFragmentManager(), "Datepickerdialog");
                        }

                        dpd.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                                // The picker's month is zero-based. It is shifted to 1-12 before
                                // the Jalali date is built, for example year 1399, month index 4,
                                // day 12 gives "1399/5/12".
                                month += 1;
                                dateSeperatedBySlash = year + "/" + month + "/" + day;
                                dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                String jalaliDate = JalaliCalendar.getJalaliDate(dt);
                                // The chosen Jalali date is converted to Gregorian and stored as
                                // Unix seconds in the shared unixTime field sent by setup.
                                unixTime = dt.getTime() / 1000L;
                                String persianDate = FormatHelper.toPersianNumber(dateSeperatedBySlash);
                                String date = day + "-" + month + "-" + year;
                                DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                                Date date2 = null;
                                try {
                                    date2 = formatter.parse(date);
                                    long time = date2.getTime();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                if (date != null)
                                    tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(persianDate)));
                            }
                        });
                    }
                });
                btnSetup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Setup requires a non-blank date text. In setup mode that text is filled
                        // only by picking a date.
                        if (tvremindDate.getText() != null ){
                            if (tvremindDate.getText().toString().trim().length()>0){
                                new AsyncSetReminder(context, String.valueOf(unixTime), posts.getItems().get(pos).getFeed_id(), progressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, pos, dateSeperatedBySlash).execute();

                            }
                            else{
                                Toast.makeText(context, "تاریخ یادآوری را تعیین کنید", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else{
                            Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                btnDeleteReminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal passes an empty date string. The result goes to
                        // feedReminderCallback with this row's label and pos.
                        new AsyncRemoveReminder(context, posts.getItems().get(pos).getFeed_id(), progressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, pos,"").execute();
                    }
                });
                dialog.show();
            }
        });
        holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow and unfollow swap the two icons through the task and report back with
                // pos.
                new AsyncSetToFollow(context, posts.getItems().get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToUnFollow(context, posts.getItems().get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });
        if (holder.sharePost != null) {
            holder.sharePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shareInApp=false marks an external share. Photo posts download their first
                    // image for it; other posts send the caption as plain text.
                    values.edit().putBoolean("shareInApp", false).commit();
                    if (posts.getItems().get(pos).getType_id().equals("photo")) {

                        DownloadTaskImageForView downloadPicture = new DownloadTaskImageForView(context, true, false, mainViewPager);

                        try {
                            if (Build.VERSION.SDK_INT >= 11) {
                                // The request gets both stored cookie strings joined by a single
                                // space. Missing entries contribute empty strings.
                                downloadPicture.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, posts.getItems().get(pos).getFeed_image().get(0), values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));

                            } else {
                                downloadPicture.execute(posts.getItems().get(pos).getFeed_image().get(0), values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, holder.tvCaption.getText());
                        sendIntent.setType("text/plain");
                        context.startActivity(sendIntent);
                    }
                }
            });
        }
        if (holder.tvSharePost != null) {
            holder.tvSharePost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shareInApp=true marks sharing inside the app. Text posts store the caption
                    // and flags in preferences and switch the main pager to page 3.
                    values.edit().putBoolean("shareInApp", true).commit();
                    if (posts.getItems().get(pos).getType_id().equals("photo")) {
                        DownloadTaskImageForView downloadPicture = new DownloadTaskImageForView(context, true, true, mainViewPager);

                        try {
                            if (Build.VERSION.SDK_INT >= 11) {
                                downloadPicture.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, posts.getItems().get(pos).getFeed_image().get(0), values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));

                            } else {
                                downloadPicture.execute(posts.getItems().get(pos).getFeed_image().get(0), values.getString(Statics.COOKIES, "") + " " + values.getString("cookies_login", ""));

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        values.edit().putString("ShareText", holder.tvCaption.getText().toString()).commit();
                        values.edit().putBoolean("isShare", true).commit();
                        values.edit().putBoolean("isText", true).commit();
                        mainViewPager.setCurrentItem(3);
                    }
                }
            });
        }
        if (holder.showLikeList != null) {
            holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like count is compared as the string "0". The like list opens only for
                    // other values, and a null count throws here.
                    if (!posts.getItems().get(pos).getFeed_total_like().equals("0")) {
                        if (context != null) {
                            context.startActivity(new Intent(context, LikeList.class)
                                    .putExtra("post", (Serializable) posts.getItems().get(pos))
                                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));

                        }
                    } else {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("")
                                .setConfirmText(context.getResources().getString(R.string.OK))
                                .setContentText(context.getString(R.string.likeListIsZero))
                                .show();

                    }
                }
            });
        }
        if (posts.getItems().get(pos).getComments() != null && posts.getItems().get(pos).getComments().size() >= 1) {
            holder.tvTitle_comment1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the first comment's author opens that user's profile. The listener
                    // is attached only when at least one comment exists.
                    goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getComments().get(0).getUser_id()));

                }
            });
        }
        if (holder.feedSettingLay != null) {
            holder.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    final DialogPlus dialog = DialogPlus.newDialog(context)
                            .setContentHolder(new ViewHolder(R.layout.post_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();

                    dialog.show();
                    // The done status is read from the local database once, when the menu opens.
                    // Both the label and the action use that snapshot.
                    final int res = databaseHelper.getDoneStatus(posts.getItems().get(pos).getFeed_id());
                    final ImageView submitScoreImage = (ImageView) dialog.findViewById(R.id.imgView_submitScore);
                    final EditText et_score = (EditText) dialog.findViewById(R.id.tv_score);
                    final ProgressBar menuProgressBar = (ProgressBar) dialog.findViewById(R.id.menuProgressBar);

                    TextView tv_signAsDone = (TextView) dialog.findViewById(R.id.tv_signPostAsDone);
                    TextView tv_dislikePost = (TextView) dialog.findViewById(R.id.tv_dislikePost);
                    TextView tv_appriciatePost = (TextView) dialog.findViewById(R.id.tv_appriciatePost);
                    TextView tv_addAttachmentsPost = (TextView) dialog.findViewById(R.id.tv_addAttachments);

                    RelativeLayout rl_deletePost = (RelativeLayout) dialog.findViewById(R.id.rl_deletePost);
                    TextView tv_delete = (TextView) dialog.findViewById(R.id.tv_deleteMeetting);
                    RelativeLayout rl_appriciatePost = (RelativeLayout) dialog.findViewById(R.id.rl_appriciatePost);
                    RelativeLayout rl_hidePostsOfUser = (RelativeLayout) dialog.findViewById(R.id.rl_hidePostsOfUser);
                    RelativeLayout rl_report = (RelativeLayout) dialog.findViewById(R.id.report);
                    TextView tv_blocUser = (TextView) dialog.findViewById(R.id.tv_hidePostsOfUser);
                    TextView tv_blocFeed = (TextView) dialog.findViewById(R.id.tv_block_feed);
                    TextView tv_report = (TextView) dialog.findViewById(R.id.tvReport);


                    // On the user's own post, delete is shown and appreciate, hide-user and report
                    // are hidden. On others' posts only delete is hidden.
                    if (posts.getItems().get(pos).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                        rl_deletePost.setVisibility(View.VISIBLE);
                        rl_appriciatePost.setVisibility(View.GONE);
                        rl_hidePostsOfUser.setVisibility(View.GONE);
                        rl_report.setVisibility(View.GONE);
                    } else {
                        rl_deletePost.setVisibility(View.GONE);
                    }

                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            AlertDialog alertDialog = new AlertDialog.Builder(context)
                                    .setTitle("سوال")
                                    .setMessage("آیا میخواهید پست را حذف کنید ؟")
                                    .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Posts with this exact time stamp are removed from
                                            // the local database by their content, without a
                                            // server call.
                                            if (posts.getItems().get(pos).getTime_stamp().equals("999999999999")) {
                                                if (databaseHelper.DeleteOfflinePost(posts.getItems().get(pos).getContent()) > -1) {
                                                    // The item is removed from the list before
                                                    // notifyItemRemoved, so the adapter's count already
                                                    // matches when the view updates.
                                                    posts.getItems().remove(pos);
                                                    notifyItemRemoved(pos);
                                                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText(" ")
                                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                                            .setContentText(context.getString(R.string.POST_DETELED))
                                                            .show();

                                                } else {
                                                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                            .setTitleText("خطا")
                                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                                            .setContentText("خطا در حذف")
                                                            .show();

                                                }
                                            } else {
                                                if (mahanApplicationGlobal.isNetworkConnected()) {
                                                    // The index is kept in the position field before the
                                                    // delete task starts, because the task takes only
                                                    // ids.
                                                    position = pos;
                                                    new AsyncDelete().execute(posts.getItems().get(pos).getFeed_id(), posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id());

                                                } else {

                                                    new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                                            .setTitleText("")
                                                            .setConfirmText(context.getResources().getString(R.string.OK))
                                                            .setContentText(context.getString(R.string.offlineDeletePostMessage))
                                                            .show();
                                                }
                                            }

                                        }
                                    })
                                    .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    }).show();
                        }
                    });
                    tv_addAttachmentsPost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            Intent intent = new Intent(context, AttachmentsActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    // res 0 offers marking the post done. Any other value offers marking it
                    // undone.
                    if (res == 0) {
                        tv_signAsDone.setText("انجام شده");
                    } else {
                        tv_signAsDone.setText("انجام نشده");
                    }
                    tv_blocFeed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AsyncBlockFeed(context, posts.getItems().get(pos).getFeed_id(), menuProgressBar, dialog, blockFeedCallback, pos).execute();
                        }
                    });
                    tv_blocUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AsyncBlockUser(context, posts.getItems().get(pos).getUser_id(), menuProgressBar, dialog, blockUserCallback).execute();
                        }
                    });
                    tv_signAsDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (res == 0) {
                                new AsyncSetToDone(context, posts.getItems().get(pos).getFeed_id(), menuProgressBar, dialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            } else {
                                new AsyncSetToUnDone(context, posts.getItems().get(pos).getFeed_id(), menuProgressBar, dialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            }
                        }
                    });
                    submitScoreImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!et_score.getText().toString().trim().isEmpty()) {
                                int score = Integer.parseInt(et_score.getText().toString().trim());
                                // The score must be from 1 to 10 inclusive. A non-numeric entry
                                // makes parseInt throw before this check.
                                if (1 <= score && score <= 10) {
                                    new AsyncSendScore(context, String.valueOf(score), posts.getItems().get(pos).getFeed_id(), menuProgressBar, dialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage).execute();
                                    hideKeyboardFrom(context, view);
                                } else {
                                    Toast.makeText(context, "امتیاز باید بین 1 تا 10 باشد.", Toast.LENGTH_SHORT).show();
                                }

                            } else {
                                Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });

                    tv_dislikePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AsyncDislikeFeed(context, posts.getItems().get(pos).getItem_id(), posts.getItems().get(pos).getType_id(), menuProgressBar).execute();
                        }
                    });

                    tv_appriciatePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ThanksActivity.class);
                            intent.putExtra("feedId", posts.getItems().get(pos).getFeed_id());
                            dialog.dismiss();
                            context.startActivity(intent);
                        }
                    });

                    tv_report.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            // This dialog shadows the menu dialog of the same name. The menu has
                            // already been dismissed above.
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.report_layout);
                            dialog.show();
                            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                            Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                            ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                            spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                            ImageView imgViewReportReason = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                            final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);

                            spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The selected text is matched against each reason message. If
                                    // messages repeat, the last match's id wins; with no match the
                                    // previous id remains.
                                    if (reportReasonList != null) {
                                        String reportSpinner = spinnerReportReasons.getSelectedItem().toString();
                                        for (int j = 0; j < reportReasonList.size(); j++) {
                                            if (reportSpinner.equals(reportReasonList.get(j).getMessage())) {
                                                selectedReporteId = reportReasonList.get(j).getReport_id();

                                            }
                                        }
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            imgViewReportReason.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The spinner is opened and the reasons are requested at the
                                    // same time. The list arrives through
                                    // getReportReasonsCallback.
                                    spinnerReportReasons.performClick();
                                    volleyFunctions.getReportReasons(progressBar, posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id(), getReportReasonsCallback);
                                }
                            });

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            btnReport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {


                                    // Reporting needs a selected reason and non-blank text. Text
                                    // is checked again on confirm, and the report dialog is
                                    // dismissed before the request.
                                    if (spinnerReportReasons.getSelectedItem() != null) {

                                        if (etReportText.getText().toString().trim().length() > 0) {
                                            final Dialog mDialog = new Dialog(context);
                                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            mDialog.setCancelable(false);
                                            mDialog.setContentView(R.layout.confirm_report);
                                            mDialog.show();

                                            Button btnNo = (Button) mDialog.findViewById(R.id.btn_no);
                                            Button btnYes = (Button) mDialog.findViewById(R.id.btn_yes);
                                            btnNo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mDialog.dismiss();
                                                }
                                            });
                                            btnYes.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    dialog.dismiss();
                                                    if (etReportText.getText().toString().trim().length() > 0) {
                                                        volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(), posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id(), progressBar, addReportCallback, mDialog);
                                                    } else {
                                                        Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });


                                        } else {
                                            Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "ابتدا علت را مشخص کنید", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });
                        }
                    });
                }
            });
        }
        if (holder.posterPic != null && posts.getItems().get(pos).getUser_image() != null) {
            Common.getUserImageAndFill(null, context, posts.getItems().get(pos).getUser_image(), holder.posterPic);
        }


        holder.rlVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        holder.imgViewPlaySound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                    if (posts.getItems().get(pos).getCustom_data_cache().getDestination() != null) {
                        File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                        File root = Environment.getExternalStorageDirectory();
                        File file1 = new File(root.getAbsolutePath() + posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                        // Same two-location lookup as at bind time. An existing file is opened;
                        // otherwise the download starts and the cancel icon replaces the play
                        // icon.
                        if (file.exists()) {
                            holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                            holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);

                            holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                            holder.progressBarCirculaVoice.setVisibility(View.GONE);
                            try {
                                FileOpen.openFile(context, file);


                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (file1.exists()) {
                            holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                            holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);

                            holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                            holder.progressBarCirculaVoice.setVisibility(View.GONE);
                            try {
                                FileOpen.openFile(context, file1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {

                            holder.imgViewPlaySound.setVisibility(View.GONE);
                            holder.imgViewCancelDownloadVoice.setVisibility(View.VISIBLE);


                            try {

                                // When the download completes, the callback hides the progress
                                // views and restores the play icon. The file is not opened
                                // automatically.
                                volleyFunctions.downloadFile(holder.circleProgressVoice, holder.progressBarCirculaVoice, holder.mProgressBar, posts.getItems().get(pos).getCustom_data_cache().getDestination(), posts.getItems().get(pos).getCustom_data_cache().getFile_name(), new DownloadFileCallback() {
                                    @Override
                                    public void downloadFile(String path, String fileName) {
                                        if (holder.progressBarCirculaVoice != null) {
                                            holder.progressBarCirculaVoice.setVisibility(View.GONE);
                                            holder.progressBarCirculaVoice.stopRotation();
                                        }
                                        holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                                        holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);

                                        holder.circleProgressVoice.setVisibility(View.GONE);
                                        holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
            }
        });
        holder.imgViewPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posts.getItems().get(pos).getCustom_data_cache() != null) {
                    if (posts.getItems().get(pos).getCustom_data_cache().getDestination() != null) {
                        File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                        File root = Environment.getExternalStorageDirectory();
                        File file1 = new File(root.getAbsolutePath() + posts.getItems().get(pos).getCustom_data_cache().getFile_name());
                        if (file.exists()) {
                            holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                            holder.imgViewCancelDownload.setVisibility(View.GONE);
                            holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                            if (holder.progressBarCircula != null)
                                holder.progressBarCircula.setVisibility(View.GONE);
                            try {
                                FileOpen.openFile(context, file);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else if (file1.exists()) {
                            holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                            holder.imgViewCancelDownload.setVisibility(View.GONE);
                            holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                            if (holder.progressBarCircula != null)
                                holder.progressBarCircula.setVisibility(View.GONE);
                            try {
                                FileOpen.openFile(context, file1);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        } else {

                            holder.imgViewPlayVideo.setVisibility(View.GONE);
                            holder.imgViewCancelDownload.setVisibility(View.VISIBLE);
                            try {
                                // This ProgressDialog is created but never shown or passed on.
                                ProgressDialog progress = new ProgressDialog(context);
                                volleyFunctions.downloadFile(holder.circleProgress, holder.progressBarCircula, holder.mProgressBar, posts.getItems().get(pos).getCustom_data_cache().getDestination(), posts.getItems().get(pos).getCustom_data_cache().getFile_name(), new DownloadFileCallback() {
                                    @Override
                                    public void downloadFile(String path, String fileName) {
                                        if (holder.progressBarCircula != null) {
                                            holder.progressBarCircula.setVisibility(View.GONE);
                                            holder.progressBarCircula.stopRotation();
                                        }
                                        holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                                        holder.imgViewCancelDownload.setVisibility(View.GONE);

                                        holder.circleProgress.setVisibility(View.GONE);
                                        holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    }
                }
            }
        });

        holder.imgViewCancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels every request tagged "dowloadVideoOrVoice" in the shared queue. Video
                // and voice use the same tag, so this also stops other rows' downloads.
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("dowloadVideoOrVoice");


                holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                holder.imgViewPlayVideo.setImageResource(R.drawable.download_file);
                holder.imgViewCancelDownload.setVisibility(View.GONE);
                holder.progressBarCircula.setVisibility(View.GONE);
                holder.circleProgress.setVisibility(View.GONE);
                // The circular progress is reset to 0 so a later download starts from empty.
                holder.circleProgress.setProgress(0);
            }
        });
        holder.imgViewCancelDownloadVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("dowloadVideoOrVoice");

                holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                holder.imgViewPlaySound.setImageResource(R.drawable.download_file);

                holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);

                holder.progressBarCirculaVoice.setVisibility(View.GONE);
                holder.progressBarCirculaVoice.setVisibility(View.GONE);
                holder.progressBarCirculaVoice.setProgress(0);
            }
        });


        // Caption links become clickable through LinkMovementMethod. The click listener below is
        // set even if tvCaption is null.
        if (holder.tvCaption != null) {
            Common.getTextAndFill(posts.getItems().get(pos), holder.tvCaption);
            holder.tvCaption.setMovementMethod(LinkMovementMethod.getInstance());
        }
        holder.tvCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                bundle.putString("isReply", "0");
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                // SINGLE_TOP is set only when the current screen is not a ListActivity, so opening
                // a post from inside a list stacks a new one.
                if (!(context instanceof ListActivity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                }
                context.startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
        holder.rlLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                bundle.putString("isReply", "0");
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                if (!(context instanceof ListActivity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                }
                context.startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        holder.rlVoice_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                bundle.putString("isReply", "0");
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                if (!(context instanceof ListActivity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                }
                context.startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });

        holder.tvBlogTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mProgressBar.setVisibility(View.VISIBLE);
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                bundle.putString("isReply", "0");
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                if (!(context instanceof ListActivity)) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                }
                context.startActivity(intent);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
        if (holder.commentLayoutAll != null) {
            // The listener captures pos at bind time. After items are removed, an old binding can
            // point at a different post.
            holder.commentLayoutAll.setOnClickListener(new ViewCommentsOnClickListener(pos));

        }

        if (holder.tvDate != null) {
            holder.tvDate.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getDate()));
        }
        if (holder.tvTitle != null) {
            holder.tvTitle.setText(posts.getItems().get(pos).getFull_name());
        }
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getUser_id()));

            }
        });
        holder.likePostTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like request gets this row's position and holder, so the result can update
                // this row's like text.
                PrepareAsyncLikePost(pos, true, holder, null, null);
            }
        });
        if (holder.likePostTv != null) {
            // getFeed_is_liked_b must not be null, since it is unboxed to a boolean here.
            if (posts.getItems().get(pos).getFeed_is_liked_b()) {
                int colorLikeText = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                holder.likePostTv.setTextColor(colorLikeText);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);
            } else {
                int colorDislikeText = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                holder.likePostTv.setTextColor(colorDislikeText);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);
            }
        }
        holder.insertCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);

            }
        });


        if (holder.tvLike != null) {
            if (posts.getItems().get(pos).getFeed_total_like() != null) {
                holder.tvLike.setText(
                        FormatHelper.toPersianNumber(posts.getItems().get(pos).getFeed_total_like())
                );
            }
        }
        if (holder.dislikeTX != null) {
            if (posts.getItems().get(pos).getFeed_total_dislike() != null) {
                holder.dislikeTX.setText(
                        FormatHelper.toPersianNumber(posts.getItems().get(pos).getFeed_total_dislike())
                );

            }
        }
        if (holder.tvComment != null) {
            if (posts.getItems().get(pos).getTotal_comment() != null) {
                holder.tvComment.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getTotal_comment()));
            }
        }
        if (holder.commentLayoutAll != null) {
            if (posts.getItems().get(pos).getComments() != null) {
                // A comment total of 0 hides the block. total_comment must be an integer string,
                // and at 2103 it is parsed without a null check.
                if (posts.getItems().get(pos).getTotal_comment() != null && Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) == 0) {
                    holder.commentLayoutAll.setVisibility(View.GONE);
                } else if (posts.getItems().get(pos).getTotal_comment() != null && Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) >= 1 && posts.getItems().get(pos).getComments().size() >= 1 && posts.getItems().get(pos).getComments().get(0) != null) {
                    holder.commentLayoutAll.setVisibility(View.VISIBLE);
                    holder.commentLayoutFirst.setVisibility(View.VISIBLE);

                    if (posts.getItems().get(pos).getComments().get(0).getFull_name() != null)
                        holder.tvTitle_comment1.setText(posts.getItems().get(pos).getComments().get(0).getFull_name());
                    if (posts.getItems().get(pos).getComments().get(0).getText() != null)
                        Common.getCommentAndFill(posts.getItems().get(pos).getComments().get(0), holder.tvCaption_comment1);


                }
                // With exactly two comments, the second comment's name and text overwrite the
                // first comment's slot, so only the second is shown.
                if (Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) >= 2 && posts.getItems().get(pos).getComments().size() == 2 && posts.getItems().get(pos).getComments().get(1) != null) {
                    holder.commentLayoutAll.setVisibility(View.VISIBLE);
                    holder.commentLayoutFirst.setVisibility(View.VISIBLE);

                    if (posts.getItems().get(pos).getComments().get(1).getFull_name() != null)
                        holder.tvTitle_comment1.setText(posts.getItems().get(pos).getComments().get(1).getFull_name());
                    if (posts.getItems().get(pos).getComments().get(1).getText() != null)
                        Common.getCommentAndFill(posts.getItems().get(pos).getComments().get(1), holder.tvCaption_comment1);


                }
            } else {
                holder.commentLayoutAll.setVisibility(View.GONE);
            }
        }
    }


}
