package ir.soldafen.mahansocial.AdapterNew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.LikeList;
import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Activity.MyProfileActivity;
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
import ir.soldafen.mahansocial.Blog.Adapter.BlogCategoriesAdapter;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.DownloadFileCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.AsyncLikeComment;
import ir.soldafen.mahansocial.Common.AsyncLikePost;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.LessonLearned.Adapter.LessonLearnedCategoryAdapter;
import ir.soldafen.mahansocial.Mention.Adapter.MentionsAdapter;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Comments;
import ir.soldafen.mahansocial.Model.Friend;
import ir.soldafen.mahansocial.Model.Like;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.Poll.Activity.PollResultsActivity;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.Quiz.Activity.QuizResultsActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FileOpen;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter for a post's detail list: row 0 draws the post itself and every row from 1 up draws one
 * comment taken from comments by that same adapter position.
 */
public class Comments_Adapter extends RecyclerView.Adapter<Comments_Adapter.PostViewHolder> implements DoneOrUndonePostCallback,
        BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, FollowUnFollowFeedCallback, GetReportReasonsCallback, AddReportCallback, AddVoteCallback {

    public static int index = 0;
    private LessonLearnedCategoryAdapter lessonLearnedCategoryAdapter;
    private BlogCategoriesAdapter blogCategoriesAdapter;
    private final Post post;
    private final Context context;
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    private final Bundle bundle;
    TextView likeUnique, tvLikeUnique;
    private String isReply;
    private String selectedReporteId;
    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private BlockFeedCallback blockFeedCallback;
    private SubmitScoreCallback submitScoreCallback;
    private FeedReminderCallback feedReminderCallback;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private AddVoteCallback addVoteCallback;
    private Picasso picasso;
    FilesAdapter filesAdapter;
    FeedThanksAdapter feedThanksAdapter;
    MentionsAdapter mentionsAdapter;
    private List<ReportReason> reportReasonList;
    private Spinner spinnerReportReasons;
    // date
    private Date dt;
    String dateSeperatedBySlash;
    private Long unixTime;
    // keywords
    ChooseKeywordAdapter chooseKeywordAdapter;
    // labels
    ChooseLabelsAdapter chooseLabelsAdapter;

    String feedId;
    private Comment DeletedComment;
    Comments comments;
    Activity activity;

    /**
     * Row 0 is the post and branches on post.getType_id(), so a null type id skips the typed
     * sections; rows 1 and up read comments.getComment(position), so the comment list must line up
     * with adapter positions.
     */
    @Override
    public void onBindViewHolder(final PostViewHolder holder, final int position) {
        Log.d("asfasfasfasf" , "onBindViewHolder called");

        /////////////////////////////////////////////////////////////////////// draw post /////////////////////////////////////////////////////////////
        if (position == 0) {

            if (holder.tvCaption != null) {
                holder.tvCaption.setDefaultSelectionColor(R.color.lightgreen);

                // Single-element array so the anonymous listeners can share one mutable flag; it
                // is set on long press and is never reset here.
                final Boolean[] longPressed = {false};

                holder.tvCaption.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        longPressed[0] = true;

                        // Returning false leaves the long press unconsumed, so the view's own
                        // selection handling still runs.
                        return false;
                    }
                });

                holder.tvCaption.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // getPreciseOffset returns a negative value when the touch is not over
                        // text, and the check below skips that case.
                        int start = holder.tvCaption.getPreciseOffset((int) event.getX(), (int) event.getY()),
                                end;

                        if (start > -1) {
                            // The selection covers about five characters from the touch point;
                            // with 100 characters of text and a touch at offset 98, end is clamped
                            // from 103 to 99.
                            end = start + 5;
                            if (end >= holder.tvCaption.getText().length()) {
                                end = holder.tvCaption.getText().length() - 1;
                            }

                            // Selection handles appear only after a long press has been seen, so
                            // plain taps and scrolls keep their normal behaviour.
                            if (longPressed[0]) {
                                holder.tvCaption.showSelectionControls(start, end);
                            }
                        }

                        // Returning false keeps the touch going to the normal click and long-press
                        // handling.
                        return false;
                    }
                });

                // Hide the cursor on a single tap; the selection is shown from code.
                holder.tvCaption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.tvCaption.hideCursor();
                    }
                });
            }

            ////////////////////////////////////// quiz //////////////////////////////////////
            if (post.getType_id() != null && post.getType_id().equals("quiz")) {

                // A quiz row hides the caption and the image strip so that only the quiz block
                // shows.
                holder.llQuiz.setVisibility(View.VISIBLE);
                holder.tvCaption.setVisibility(View.GONE);
                holder.postPic.setVisibility(View.GONE);
                holder.horizontalScrollView.setVisibility(View.GONE);

                if (post.getCustom_data_cache() != null) {

                    if (post.getCustom_data_cache().getTitle() != null) {
                        holder.tvQuizTitle.setText(post.getCustom_data_cache().getTitle());
                    }
                    if (post.getCustom_data_cache().getDescription() != null) {
                        holder.tvQuizDescription.setText(post.getCustom_data_cache().getDescription());
                    }
                    if (post.getCustom_data_cache().getImage_path() != null) {
                        holder.imgViewQuizPic.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(post.getCustom_data_cache().getImage_path()).into(holder.imgViewQuizPic);
                    }

                    /*-- if quiz has been answered --*/
                    if (post.getCustom_data_cache().getQuiz_is_answered() == 1) {
                        holder.llViewQuizResults.setVisibility(View.VISIBLE);
                        holder.llAnswerQuiz.setVisibility(View.GONE);

                        // A percentage of -1 means there is no score to show, so the result text
                        // is left as it was.
                        if (post.getCustom_data_cache().getTotal_percentage() != -1) {
                            holder.tvCorrectAnswers.setText("شما به " + FormatHelper.toPersianNumber(String.valueOf(post.getCustom_data_cache().getTotal_percentage())) + " درصد از سوالات پرسشنامه پاسخ صحیح داده اید.");
                        }
                    }

                    /*-- if quiz has not been answered --*/
                    else if (post.getCustom_data_cache().getQuiz_is_answered() == 0) {
                        holder.llAnswerQuiz.setVisibility(View.VISIBLE);
                        holder.llViewQuizResults.setVisibility(View.GONE);

                    }
                }

                // open activity to view quiz results
                holder.btnViewQuizResults.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, QuizResultsActivity.class);
                        // This reads getCustom_data_cache() without a null check, so the button
                        // assumes the cache exists whenever the row is a quiz.
                        if (post.getCustom_data_cache().getQuiz_id() != null) {
                            intent.putExtra("quizId", post.getCustom_data_cache().getQuiz_id());
                        }
                        context.startActivity(intent);
                    }
                });
            }
            ////////////////////////////////////////// event //////////////////////////////////
            if (post.getType_id() != null && post.getType_id().equals("event")) {
                holder.llEvent.setVisibility(View.VISIBLE);
                holder.tvCaption.setVisibility(View.GONE);
                holder.postPic.setVisibility(View.GONE);
                holder.horizontalScrollView.setVisibility(View.GONE);

                if (post.getCustom_data_cache() != null) {
                    // Missing parts become empty strings, so a post with no city still prints two
                    // commas, for example "hall,,street 5".
                    String location = "", city = "", address = "";

                    if (post.getCustom_data_cache().getTitle() != null) {
                        holder.tvEventTitle.setText(post.getCustom_data_cache().getTitle());
                    }

                    if (post.getCustom_data_cache().getDescription_parsed() != null) {
                        holder.tvEventDescription.setText(Html.fromHtml(post.getCustom_data_cache().getDescription_parsed()));
                    }

                    if (post.getCustom_data_cache().getLocation() != null) {
                        location = post.getCustom_data_cache().getLocation();
                    }

                    if (post.getCustom_data_cache().getCity() != null) {
                        city = post.getCustom_data_cache().getCity();
                    }

                    if (post.getCustom_data_cache().getAddress() != null) {
                        address = post.getCustom_data_cache().getAddress();
                    }

                    holder.tvEventLocation.setText(location + "," + city + "," + address);

                    if (post.getCustom_data_cache().getCategory_name() != null) {
                        holder.tvEventCategory.setText(post.getCustom_data_cache().getCategory_name());
                    }

                    if (post.getCustom_data_cache().getStart_time() != null) {
                        String timeFormat = ""; String startTime = "";
                        Date myDate = null;
                        try {
                            // Start time is in Unix seconds; multiplying by 1000 gives the
                            // milliseconds that Date expects, so 1600000000 becomes 1600000000000.
                            myDate = new Date(Long.valueOf(post.getCustom_data_cache().getStart_time()) * 1000);

                            String jalaliDate = JalaliCalendar.getJalaliDate(myDate);
                            if (jalaliDate != null) {
                                String[] splited = jalaliDate.split("/");
                                // Each part of the Jalali year/month/day is turned into Persian
                                // digits one by one, keeping the slashes between them.
                                startTime = FormatHelper.toPersianNumber(splited[0]) + "/" + FormatHelper.toPersianNumber(splited[1]) + "/" + FormatHelper.toPersianNumber(splited[2]);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A 12-hour pattern in the English locale makes the AM/PM marker
                        // predictable, so the replace calls below can strip it.
                        SimpleDateFormat localFormat = new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH);
                        // myDate is still null here if the parse above failed, and format() is
                        // then called with null.
                        timeFormat = localFormat.format(myDate);
                        if (timeFormat.contains(" AM")) {
                            timeFormat = timeFormat.replace(" AM", "");
                        }
                        else {
                            timeFormat = timeFormat.replace(" PM", "");
                        }

                        String[] t =  timeFormat.split(":");
                        try {
                            // Minutes are placed before hours, so 09:45 comes out as "45 : 09" in
                            // Persian digits for a right-to-left reading.
                            timeFormat = FormatHelper.toPersianNumber(t[1]) + " : " + FormatHelper.toPersianNumber(t[0]);
                        } catch (Exception e ) {
                            e.printStackTrace();
                        }
                        holder.tvEventStartTime.setText("تاریخ شروع " + startTime + " ساعت " + timeFormat);

                    }

                    if (post.getCustom_data_cache().getEnd_time() != null) {

                        long currentTimeStamp;

                        // Seconds since the epoch, the same unit as end_time, so the two can be
                        // compared directly.
                        currentTimeStamp = System.currentTimeMillis()/1000;

                        // An event whose end time has already passed shows the disabled label,
                        // otherwise the enabled label.
                        if (currentTimeStamp > Long.valueOf(post.getCustom_data_cache().getEnd_time())) {
                            holder.tvEventDisable.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.tvEventEnable.setVisibility(View.VISIBLE);
                        }

                        String timeFormat = ""; String endTime = "";
                        Date myDate = null;
                        try {
                            // End time uses the same seconds-to-milliseconds step as the start
                            // time.
                            myDate = new Date(Long.valueOf(post.getCustom_data_cache().getEnd_time()) * 1000);

                            String jalaliDate = JalaliCalendar.getJalaliDate(myDate);
                            if (jalaliDate != null) {
                                String[] splited = jalaliDate.split("/");
                                endTime = FormatHelper.toPersianNumber(splited[0]) + "/" + FormatHelper.toPersianNumber(splited[1]) + "/" + FormatHelper.toPersianNumber(splited[2]);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        SimpleDateFormat localFormat = new SimpleDateFormat("hh:mm:ss a", Locale.ENGLISH);
                        timeFormat = localFormat.format(myDate);
                        if (timeFormat.contains(" AM")) {
                            timeFormat = timeFormat.replace(" AM", "");
                        }
                        else {
                            timeFormat = timeFormat.replace(" PM", "");
                        }

                        String[] t =  timeFormat.split(":");
                        try {
                            // Minutes come first, matching the start time layout.
                            timeFormat = FormatHelper.toPersianNumber(t[1]) + " : " + FormatHelper.toPersianNumber(t[0]);
                        } catch (Exception e ) {
                            e.printStackTrace();
                        }
                        holder.tvEventEndTime.setText("تاریخ پایان " + endTime + " ساعت " + timeFormat);

                    }

                    if (post.getCustom_data_cache().getImage_path() != null) {
                        holder.imgViewEventPic.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(post.getCustom_data_cache().getImage_path()).into(holder.imgViewEventPic);
                    }
                    else {
                        // Hidden on purpose so a recycled row does not keep the picture of another
                        // event.
                        holder.imgViewEventPic.setVisibility(View.GONE);
                    }

                }
            }
            //////////////////////////////////////// lesson learned //////////////////////////////////
            if (post.getType_id() != null && post.getType_id().equals("lessonlearned")) {
                holder.tvLessonLearnedTitle.setVisibility(View.VISIBLE);

                if (post.getCustom_data_cache() != null) {
                    if (post.getCustom_data_cache().getTitle() != null) {
                        holder.tvLessonLearnedTitle.setText(post.getCustom_data_cache().getTitle());
                    }

                    // if lesson learned has categories
                    if (post.getCustom_data_cache().getLessonlearned_category() != null && post.getCustom_data_cache().getLessonlearned_category().size() > 0) {
                        holder.rcLessonLearnedCategories.setVisibility(View.VISIBLE);
                        // Passing 1 as the last argument picks a display mode of
                        // LessonLearnedCategoryAdapter.
                        lessonLearnedCategoryAdapter = new LessonLearnedCategoryAdapter(context, post.getCustom_data_cache().getLessonlearned_category(), null, null, null, 1);
                        holder.rcLessonLearnedCategories.setAdapter(lessonLearnedCategoryAdapter);
                    }

                }
            }
            ///////////////////////////////////////////// poll post ///////////////////////////////////
            if (post.getType_id() != null && post.getType_id().equals("poll")) {

                holder.tvPollQuestion.setVisibility(View.VISIBLE);
                holder.tvCaption.setVisibility(View.GONE);

                holder.llAnswers.setVisibility(View.VISIBLE);

                if (post.getCustom_data_cache() != null) {
                    // set question
                    if (post.getCustom_data_cache().getQuestion() != null) {
                        holder.tvPollQuestion.setText(post.getCustom_data_cache().getQuestion());
                    }
                    // if user has vote this poll show percentages
                    if (post.getCustom_data_cache().getUser_voted_this_poll() != null || post.getCustom_data_cache().getUser_voted_poll() == 0 || post.getCustom_data_cache().getUser_voted_poll() == 1) {
                        // The boolean field wins when present; the numeric field is read only when
                        // the boolean is null.
                        if (post.getCustom_data_cache().getUser_voted_this_poll() != null) {
                            if (post.getCustom_data_cache().getUser_voted_this_poll()) {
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
                        }
                        else if (post.getCustom_data_cache().getUser_voted_poll() == 1) {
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

                        // fill in the answers
                        // 1 question answer
                        if (post.getCustom_data_cache().getAnswer() != null && post.getCustom_data_cache().getAnswer().size() > 0) {
                            if (post.getCustom_data_cache().getAnswer().size() == 1) {

                                //region first question
                                if (post.getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                    holder.tvFirstAnswer.setText(post.getCustom_data_cache().getAnswer().get(0).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {

                                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                    // A zero percentage keeps the default bar width instead of
                                    // shrinking it to zero.
                                    if (!post.getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {

                                        // Integer.valueOf throws on a non-numeric percentage such
                                        // as "12.5", which nothing here catches.
                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                            }
                            // 2 question answer
                            if (post.getCustom_data_cache().getAnswer().size() == 2) {

                                //region first question

                                if (post.getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                    holder.tvFirstAnswer.setText(post.getCustom_data_cache().getAnswer().get(0).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {

                                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }

                                //endregion

                                //region second question

                                if (post.getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                    holder.tvSecondAnswer.setText(post.getCustom_data_cache().getAnswer().get(1).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {

                                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                        // calculate size percentage
                                        holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                            }
                            // 3 question answer
                            if (post.getCustom_data_cache().getAnswer().size() == 3) {
                                // Rows three to five are hidden in the layout by default, so each
                                // branch shows only the rows it fills.
                                holder.rlThirdAnswer.setVisibility(View.VISIBLE);

                                //region first question

                                if (post.getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                    holder.tvFirstAnswer.setText(post.getCustom_data_cache().getAnswer().get(0).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {

                                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region second question

                                if (post.getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                    holder.tvSecondAnswer.setText(post.getCustom_data_cache().getAnswer().get(1).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {

                                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                        // calculate size percentage
                                        holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region third question

                                if (post.getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                                    holder.tvThirdAnswer.setText(post.getCustom_data_cache().getAnswer().get(2).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                                    holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {

                                    holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                        // calculate size percentage
                                        holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                            }
                            else if (post.getCustom_data_cache().getAnswer().size() == 4) { // 4 question answer
                                holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                                holder.rlForthAnswer.setVisibility(View.VISIBLE);

                                //region first question

                                if (post.getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                    holder.tvFirstAnswer.setText(post.getCustom_data_cache().getAnswer().get(0).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {

                                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region second question

                                if (post.getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                    holder.tvSecondAnswer.setText(post.getCustom_data_cache().getAnswer().get(1).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {

                                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                        // calculate size percentage
                                        holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region third question

                                if (post.getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                                    holder.tvThirdAnswer.setText(post.getCustom_data_cache().getAnswer().get(2).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                                    holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {

                                    holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                        // calculate size percentage
                                        holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region forth question
                                if (post.getCustom_data_cache().getAnswer().get(3).getAnswer() != null) {
                                    holder.tvForthAnswer.setText(post.getCustom_data_cache().getAnswer().get(3).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null) {
                                    holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {

                                    holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                        // calculate size percentage
                                        holder.llForthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                            }
                            else if(post.getCustom_data_cache().getAnswer().size()==5) { // 5 question answer
                                holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                                holder.rlForthAnswer.setVisibility(View.VISIBLE);
                                holder.rlFifthAnswer.setVisibility(View.VISIBLE);

                                //region first question
                                if (post.getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                    holder.tvFirstAnswer.setText(post.getCustom_data_cache().getAnswer().get(0).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {

                                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFirstColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region second question
                                if (post.getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                    holder.tvSecondAnswer.setText(post.getCustom_data_cache().getAnswer().get(1).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {

                                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                        // calculate size percentage
                                        holder.llSecondColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region third question
                                if (post.getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                                    holder.tvThirdAnswer.setText(post.getCustom_data_cache().getAnswer().get(2).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                                    holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {

                                    holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                        // calculate size percentage
                                        holder.llThirdColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region forth question
                                if (post.getCustom_data_cache().getAnswer().get(3).getAnswer() != null) {
                                    holder.tvForthAnswer.setText(post.getCustom_data_cache().getAnswer().get(3).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null) {
                                    holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {

                                    holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                        // calculate size percentage
                                        holder.llForthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                                //region fifth question
                                if (post.getCustom_data_cache().getAnswer().get(4).getAnswer() != null) {
                                    holder.tvFifthAnswer.setText(post.getCustom_data_cache().getAnswer().get(4).getAnswer());
                                }
                                if (post.getCustom_data_cache().getAnswer().get(4).getTotal_votes() != null) {
                                    holder.tvFifthAnswerVote.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(4).getTotal_votes()));
                                }
                                if (post.getCustom_data_cache().getAnswer().get(4).getVote_percentage() != null) {

                                    holder.tvFifthAnswerPercentage.setText(FormatHelper.toPersianNumber(post.getCustom_data_cache().getAnswer().get(4).getVote_percentage() + "%"));

                                    if (!post.getCustom_data_cache().getAnswer().get(4).getVote_percentage().equals("0")) {

                                        int vote = Integer.valueOf(post.getCustom_data_cache().getAnswer().get(4).getVote_percentage());
                                        // calculate size percentage
                                        holder.llFifthColorfulAnswer.getLayoutParams().width = ((Posts_Adapter.getScreenWidth(context) * vote) / 100);
                                    }

                                }
                                //endregion

                            }
                        }

                    }
                }

                // on click on first answer
                holder.rbFirstAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pollId, answerId = null;

                        // This reads the poll id before the null check on the next line, so a
                        // missing cache fails here.
                        pollId = post.getCustom_data_cache().getPoll_id();

                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getAnswer() != null) {
                            // This takes answer index 0 without checking the list size; the other
                            // buttons use indexes 1 to 4 the same way.
                            answerId = post.getCustom_data_cache().getAnswer().get(0).getAnswer_id();
                        }

                        if (pollId != null && answerId != null) {
                            // The vote result comes back through addVoteCallback, together with
                            // this holder and position.
                            volleyFunctions.addVote(pollId, answerId, holder.mProgressbar, addVoteCallback, null, holder, position);
                        }
                    }
                });

                holder.rbSecondAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pollId, answerId = null;

                        pollId = post.getCustom_data_cache().getPoll_id();

                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getAnswer() != null) {
                            answerId = post.getCustom_data_cache().getAnswer().get(1).getAnswer_id();
                        }

                        if (pollId != null && answerId != null) {
                            volleyFunctions.addVote(pollId, answerId, holder.mProgressbar, addVoteCallback, null, holder, position);
                        }
                    }
                });

                holder.rbThirdAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pollId, answerId = null;

                        pollId = post.getCustom_data_cache().getPoll_id();

                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getAnswer() != null) {
                            answerId = post.getCustom_data_cache().getAnswer().get(2).getAnswer_id();
                        }

                        if (pollId != null && answerId != null) {
                            volleyFunctions.addVote(pollId, answerId, holder.mProgressbar, addVoteCallback, null, holder, position);
                        }
                    }
                });

                holder.rbForthAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pollId, answerId = null;

                        pollId = post.getCustom_data_cache().getPoll_id();

                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getAnswer() != null) {
                            answerId = post.getCustom_data_cache().getAnswer().get(3).getAnswer_id();
                        }

                        if (pollId != null && answerId != null) {
                            volleyFunctions.addVote(pollId, answerId, holder.mProgressbar, addVoteCallback, null, holder, position);
                        }
                    }
                });

                holder.rbFifthAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String pollId, answerId = null;

                        pollId = post.getCustom_data_cache().getPoll_id();

                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getAnswer() != null) {
                            answerId = post.getCustom_data_cache().getAnswer().get(4).getAnswer_id();
                        }

                        if (pollId != null && answerId != null) {
                            volleyFunctions.addVote(pollId, answerId, holder.mProgressbar, addVoteCallback, null, holder, position);
                        }
                    }
                });

                holder.tvPollResults.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PollResultsActivity.class);
                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getPoll_id() != null) {
                            intent.putExtra("pollId", post.getCustom_data_cache().getPoll_id());
                        }
                        context.startActivity(intent);
                    }
                });
            }
            /////////////////////////////////////////// news //////////////////////////////////////
            if (post.getType_id() != null && post.getType_id().equals("news")) {
                // This view may be missing in some row layouts, so it is null-checked before use.
                if (holder.imgViewMenu != null )
                    holder.imgViewMenu.setVisibility(View.GONE);

                holder.rlNewsDetails.setVisibility(View.VISIBLE);

                // set date
                if (post.getDate() != null) {
                    holder.tvNewsDate.setText(FormatHelper.toPersianNumber(post.getDate()));
                }
                // user name
                if (post.getFull_name() != null)
                    holder.tvTitle.setText(post.getFull_name());
                //user image
                if (post.getUser_image() != null)
                    Common.getUserImageAndFill(null, ((Activity) context), post.getUser_image(), holder.posterPic);

                holder.posterPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyProfileActivity.class);
                        intent.putExtra("Opposite_side", post.getUser_id());
                        context.startActivity(intent);
                    }
                });

                // Without category data, the arrow and group icon are hidden and the text is
                // cleared, so a recycled row shows no old category.
                if (post.getCategory_data() != null) {
                    if (post.getCategory_data().getType_name() != null) {
                        holder.tvCategory.setText(post.getCategory_data().getType_name());
                    }
                } else {
                    holder.imgViewCategoryArrow.setVisibility(View.GONE);
                    holder.imgViewGroup.setVisibility(View.GONE);

                    holder.tvCategory.setText("");
                }

                if (post.getCategory_data() != null) {
                    if (post.getCategory_data().getCategory_name() != null) {
                        holder.tvSubCategory.setText(post.getCategory_data().getCategory_name());
                    }
                } else {
                    holder.tvSubCategory.setText("");
                }

                holder.imgViewCategoryArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (holder.tvSubCategory.getVisibility() == View.GONE) {
                            holder.tvSubCategory.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.tvSubCategory.setVisibility(View.GONE);
                        }
                    }
                });

                // follow | unfollow feed
                if (post.getIs_followed() == 1) {
                    holder.imgViewFollow.setVisibility(View.VISIBLE);
                    holder.imgViewUnfollow.setVisibility(View.GONE);
                } else {
                    holder.imgViewFollow.setVisibility(View.GONE);
                    holder.imgViewUnfollow.setVisibility(View.VISIBLE);
                }

                // A post marked done gets a light gray background; any other value resets it to
                // white, which matters for recycled rows.
                if (post.getIs_done() == 1) {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
                } else {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                holder.tvScoreAverage.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_average())));
                holder.tvVoteCount.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_count())));

                /*################# reminder ##################*/
                if (post.getIs_reminded() == 1) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                    holder.tvRemindeLabel.setTextColor(liked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                    holder.tvRemindeLabel.setTextColor(disliked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
                }
                /************* end ********************/

                if (holder.non_main_layout != null)
                    holder.non_main_layout.setVisibility(View.VISIBLE);

                if (post.getNews_title() != null) {
                    holder.tvNewsTitle.setText(post.getNews_title());
                }

                if (post.getNews_link() != null) {

                    // The link text is cleared, so the view is only a tap target that opens the
                    // stored URL.
                    holder.tvNewsLink.setText("");
                }

                holder.tvNewsLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = post.getNews_link();
                        if (!url.startsWith("http://") && !url.startsWith("https://"))
                            url = "http://"+post.getNews_link();

                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(browserIntent);
                    }
                });

                if (post.getNews_source() != null) {
                    holder.tvNewsSource.setText(post.getNews_source());
                }

                if (post.getNews_text() != null && holder.tvNewsContent != null) {
                    holder.tvNewsContent.setText(Html.fromHtml(post.getNews_text()));
                }

                if (post.getTotal_comment() != null) {
                    holder.tvComment.setText(FormatHelper.toPersianNumber(post.getTotal_comment()));
                }

                if (post.getFeed_total_like() != null) {
                    holder.tvLike.setText(FormatHelper.toPersianNumber(post.getFeed_total_like()));
                }

                holder.tvDisLike.setText(FormatHelper.toPersianNumber("0"));

                // This condition can never hold, since it needs the same image to be both non-null
                // and null.
                if (post.getNews_image() != null && post.getNews_image() == null
                        && post.getIndex_picture() == null) {

                    holder.imgViewNewsPic.setVisibility(View.GONE);

                }

                // The server can send the literal text "null" in place of a missing picture, so
                // that text also hides the image.
                if (post.getNews_image() != null && post.getNews_image().contains("null")
                        && post.getIndex_picture().contains("null")) {
                    holder.imgViewNewsPic.setVisibility(View.GONE);
                }

                if (post.getNews_image() != null && holder.imgViewNewsPic != null) {
                    // The first load reads only Picasso's cache; onError then tries the network,
                    // tries once more, and finally shows a fixed news icon.
                    picasso.with(context).load(post.getNews_image()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.imgViewNewsPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                            picasso.with(context).load(post.getNews_image()).error(R.drawable.avatar).into(holder.imgViewNewsPic, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                    picasso.with(context).load(post.getNews_image()).error(R.drawable.avatar).into(holder.imgViewNewsPic, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError() {
                                            picasso.with(context).load(R.drawable.ic_post_news).transform(new CircleTransform()).into(holder.imgViewNewsPic);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }

                // load news image
                if (post.getIndex_picture() != null && holder.imgViewNewsPic != null) {
                    // The index picture loads after the news image into the same ImageView, so
                    // when both are set the later request wins.
                    picasso.with(context).load(post.getIndex_picture()).networkPolicy(NetworkPolicy.OFFLINE).into(holder.imgViewNewsPic, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError() {

                            picasso.with(context).load(post.getIndex_picture()).error(R.drawable.avatar).into(holder.imgViewNewsPic, new Callback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError() {

                                    // The last retry here loads news_image, not index_picture.
                                    picasso.with(context).load(post.getNews_image()).error(R.drawable.avatar).into(holder.imgViewNewsPic, new Callback() {
                                        @Override
                                        public void onSuccess() {

                                        }

                                        @Override
                                        public void onError() {
                                            picasso.with(context).load(R.drawable.ic_post_news).transform(new CircleTransform()).into(holder.imgViewNewsPic);
                                        }
                                    });
                                }
                            });
                        }
                    });
                }

                // like post
                holder.likePostTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped row's views are saved in fields so the like task can update
                        // them; a later tap on another row replaces them.
                        tvLikeUnique = holder.tvLike;
                        likeUnique = holder.likePostTv;
                        if (mahanApplicationGlobal.isNetworkConnected()) {
                            new AsyncLikePost(post, (Activity) context, likeUnique, tvLikeUnique).execute();
                        } else {
                            // When offline the like is queued in the local database under the tag
                            // "offLine_like" and the screen is not updated here.
                            Like like = new Like("", "", "", "offLine_like", post.getItem_id(), post.getType_id(), "");
                            databaseHelper.addLike(like);
                        }

                    }
                });
                if (post.getFeed_is_liked_b()) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.likedPost);
                    holder.likePostTv.setTextColor(liked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.dislikedPost);
                    holder.likePostTv.setTextColor(disliked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);

                }

                //posts_reminde_layout
                holder.llRemindeLabel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.set_remind_on_posts_dialog);

                        final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                        Button setupReminder = (Button) dialog.findViewById(R.id.btnSetup);
                        Button deleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                        Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
                        final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);

                        final PersianCalendar persianCalendar = new PersianCalendar();

                        // A value of 0 shows the set button; any other value is treated as an
                        // existing reminder that can only be deleted.
                        if (post.getIs_reminded() == 0) {
                            setupReminder.setVisibility(View.VISIBLE);
                            deleteReminder.setVisibility(View.GONE);
                        }
                        else {
                            // check for date != null
                            if (post.getRemind_date() != null) {
                                Date d = null;
                                String jalaliDate = null;
                                // The remind date is in Unix seconds; Long.valueOf throws on a
                                // non-numeric value.
                                d = new Date(Long.valueOf(post.getRemind_date()) * 1000);
                                jalaliDate = JalaliCalendar.getJalaliDate(d);

                                tvremindDate.setText(FormatHelper.toPersianNumber(jalaliDate));
                            }

                            tvTitle.setText("حذف یادآوری");
                            // The date cannot be changed while a reminder is already set; only
                            // deleting it is allowed.
                            tvremindDate.setEnabled(false);
                            deleteReminder.setVisibility(View.VISIBLE);
                            setupReminder.setVisibility(View.GONE);
                        }


                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        tvremindDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // The context is cast to ListActivity, so this dialog works only
                                // when the adapter is hosted by that activity.
                                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(((ListActivity) context), persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
                                datePickerDialog.show(((ListActivity) context).getFragmentManager(),"Datepickerdialog");
                                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {

                                        // The picker's month is 0-based, hence the +1; picking
                                        // year 1399, month index 6, day 15 gives "1399/7/15".
                                        dateSeperatedBySlash = i + "/" + (i1 + 1) + "/" + i2;
                                        dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                        String jalaliDate = JalaliCalendar.getJalaliDate(dt);

                                        // Converted to Unix seconds for the server, the same unit
                                        // the reminder dates are read in.
                                        unixTime = (long) (dt.getTime() / 1000);

                                        String persianDate = FormatHelper.toPersianNumber(dateSeperatedBySlash);

                                        String finalDate = i2 + "-" + (i1 + 1) + "-" + i;
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy"); // here set the pattern as you date in string was containing like date/month/year
                                        java.util.Date d = null;
                                        try {
                                            d = sdf.parse(finalDate);
                                            long timeInMilliseconds = d.getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        if (finalDate != null) {
                                            tvremindDate.setText(persianDate);
                                        }


                                    }
                                });
                            }
                        });

                        setupReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tvremindDate.getText() != null) {
                                    // getText() never returns null for a TextView, so unixTime
                                    // stays null here if no date was picked.
                                    new AsyncSetReminder(context, String.valueOf(unixTime), post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, dateSeperatedBySlash ).execute();
                                } else {
                                    Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                        deleteReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // An empty date string goes with the removal request, since no
                                // date applies.
                                new AsyncRemoveReminder(context, post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, "").execute();

                            }
                        });


                        dialog.show();
                    }
                });


                holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AsyncSetToFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback ).execute();
                    }
                });

                holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AsyncSetToUnFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback).execute();
                    }
                });

                //post_settings_for_done_hide
                if (isReply.equals("1")) {
                    holder.llMenu.setVisibility(View.GONE);
                } else
                    holder.llMenu.setVisibility(View.VISIBLE);

                // menu
                holder.llMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isReply.equals("0")) {
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.post_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();

                            alertDialog.show();
                            // The return value of getDoneStatus is not used; the label below comes
                            // from post.getIs_done().
                            databaseHelper.getDoneStatus(post.getFeed_id());

                            ImageView imgView_submitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                            final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                            final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                            final TextView signPostAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                            final TextView dislikePost = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                            final TextView hidePostsOfUser = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                            final TextView blockThisFeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                            final RelativeLayout deletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                            final TextView deletePost2 = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                            final TextView tvAppriciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                            final TextView tvReport = (TextView) alertDialog.findViewById(R.id.tvReport);
                            RelativeLayout rl_ApriciatePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_appriciatePost);
                            RelativeLayout rl_HidePostOfUser = (RelativeLayout) alertDialog.findViewById(R.id.rl_hidePostsOfUser);
                            RelativeLayout rl_Report = (RelativeLayout) alertDialog.findViewById(R.id.report);

                            // On the user's own post the delete option shows and the thank,
                            // hide-user and report options are removed.
                            if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                deletePost.setVisibility(View.VISIBLE);
                                rl_ApriciatePost.setVisibility(View.GONE);
                                rl_HidePostOfUser.setVisibility(View.GONE);
                                rl_Report.setVisibility(View.GONE);
                                deletePost.setVisibility(View.VISIBLE);
                            } else {
                                deletePost.setVisibility(View.GONE);
                            }

                            deletePost2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    new AlertDialog.Builder(context)
                                            .setTitle("سوال")
                                            .setMessage("آیا میخواهید پست را حذف کنید ؟")
                                            .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {


                                                    // This timestamp marks a post saved only on the
                                                    // device; it is deleted from the local database by
                                                    // its content, with no network call.
                                                    if (post.getTime_stamp().equals("999999999999")) {

                                                        // A result above -1 counts as success.
                                                        if (databaseHelper.DeleteOfflinePost(post.getContent()) > -1)
                                                            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                                    .setTitleText(" ")
                                                                    .setConfirmText(context.getResources().getString(R.string.OK))
                                                                    .setContentText(context.getString(R.string.POST_DETELED))
                                                                    .show();
                                                        else {
                                                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                                    .setTitleText("عدم دسترسی")
                                                                    .setConfirmText(context.getResources().getString(R.string.OK))
                                                                    .setContentText("خطا در حذف")
                                                                    .show();
                                                        }
                                                    } else if (mahanApplicationGlobal.isNetworkConnected()) {
                                                        new AsyncDelete().execute(post.getFeed_id(), post.getType_id(), post.getItem_id());
                                                    } else {
                                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("")
                                                                .setConfirmText(context.getResources().getString(R.string.OK))
                                                                .setContentText(context.getString(R.string.offlineDeletePostMessage))
                                                                .show();
                                                    }
                                                }
                                            })
                                            .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            })
                                            .show();
                                }


                            });

                            // For a post with a parent user, delete visibility is set again by the
                            // same ownership test.
                            if (post.getParent_user_id() != null) {
                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    deletePost.setVisibility(View.VISIBLE);
                                } else {
                                    deletePost.setVisibility(View.GONE);
                                }
                            }

                            // The label names the state the tap will set: "done" when not yet
                            // done, "not done" otherwise.
                            if (post.getIs_done() == 0) {
                                signPostAsDone.setText("انجام شده");
                            } else {
                                signPostAsDone.setText("انجام نشده");
                            }

                            blockThisFeed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncBlockFeed(context, post.getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, position).execute();
                                }
                            });
                            hidePostsOfUser.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncBlockUser(context, post.getUser_id(), menuProgressBar, alertDialog, null).execute();

                                }
                            });
                            signPostAsDone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (post.getIs_done() == 0) {
                                        new AsyncSetToDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                    } else
                                        new AsyncSetToUnDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                }

                            });
                            imgView_submitScore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // An empty or blank score is not sent; the number itself is
                                    // not range-checked here.
                                    if (!et_score.getText().toString().trim().isEmpty()) {
                                        new AsyncSendScore(context, et_score.getText().toString().trim(), post.getFeed_id(), menuProgressBar, alertDialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage).execute();
                                        Posts_Adapter.hideKeyboardFrom(context, v);
                                    } else
                                        Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                                }

                            });

                            dislikePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncDislikeFeed(context, post.getItem_id(), post.getType_id(), menuProgressBar).execute();

                                }
                            });

                            tvAppriciatePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(context, ThanksActivity.class);
                                    intent.putExtra("feedId", post.getFeed_id());
                                    context.startActivity(intent);
                                }
                            });

                            tvReport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog.dismiss();

                                    final Dialog dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.report_layout);
                                    dialog.show();

                                    Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                                    Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                                    final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                                    // Stored in a field so getReportReasonsCallback can fill the
                                    // spinner once the reasons arrive.
                                    spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                                    final ImageView imgViewReportReasons = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                                    final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);

                                    spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            if (reportReasonList != null) {

                                                String selectedFilter = spinnerReportReasons.getSelectedItem().toString();

                                                // The chosen reason is found by matching its message
                                                // text; if two reasons share a message, the last one
                                                // wins.
                                                for (int listIndex = 0; listIndex < reportReasonList.size(); listIndex++) {
                                                    if (selectedFilter.equals(reportReasonList.get(listIndex).getMessage())) {
                                                        selectedReporteId = reportReasonList.get(listIndex).getReport_id();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    imgViewReportReasons.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The spinner opens before the reasons request
                                            // returns, so on the first tap it may still be empty.
                                            spinnerReportReasons.performClick();
                                            // get report reasons
                                            volleyFunctions.getReportReasons(progressBar, post.getType_id(), post.getItem_id(), getReportReasonsCallback);
                                        }
                                    });

                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    btnReport.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Before any reason is selected, getSelectedItem() is
                                            // null and the report is blocked.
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
                                                        public void onClick(View v) {
                                                            mDialog.dismiss();
                                                        }
                                                    });

                                                    btnYes.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            // hide dialog
                                                            dialog.dismiss();

                                                            // The text is checked again because it may have been
                                                            // edited after the confirm dialog opened.
                                                            if (etReportText.getText().toString().trim().length() > 0) {
                                                                // send report
                                                                volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(), post.getType_id(), post.getItem_id(), progressBar, addReportCallback, mDialog);
                                                            } else {
                                                                Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });

                                                } else {
                                                    Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(context, "ابتدا علت را مشخص کنید.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                        else {
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.comment_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();
                            alertDialog.show();


                            TextView deleteComment = (TextView) alertDialog.findViewById(R.id.tv_deleteComment);
                            RelativeLayout rl_deleteComment = (RelativeLayout) alertDialog.findViewById(R.id.rl_deleteComment);

                            if (post.getParent_user_id() != null) {
                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    rl_deleteComment.setVisibility(View.VISIBLE);
                                }

                                else {
                                    rl_deleteComment.setVisibility(View.GONE);
                                }
                            }
                            // The delete option in this menu has an empty handler and does
                            // nothing.
                            deleteComment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }

                    }
                });

                holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole post goes to LikeList as an extra; SINGLE_TOP reuses that
                        // screen if it is already on top.
                        context.startActivity(new Intent(context, LikeList.class).putExtra("post", post).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                });

                /*##################### LABELS OPER  ##################*/
                if (chooseLabelsAdapter == null) {
                    if (post.getLabels() != null && post.getLabels().size() > 0) {
                        holder.rl_lables.setVisibility(View.VISIBLE);
                        // The null and 1 arguments pick a read-only display mode of
                        // ChooseLabelsAdapter.
                        chooseLabelsAdapter = new ChooseLabelsAdapter(context, post.getLabels(), null, 1);
                        holder.labels_RC.setAdapter(chooseLabelsAdapter);
                    }
                    else {
                        holder.rl_lables.setVisibility(View.GONE);
                    }
                }
                else {
                    chooseLabelsAdapter.notifyDataSetChanged();
                }

                // keywords
                if (chooseKeywordAdapter == null) {
                    if (post.getKeywords() != null && post.getKeywords().size() > 0) {
                        holder.rl_keywords.setVisibility(View.VISIBLE);
                        chooseKeywordAdapter = new ChooseKeywordAdapter(context, post.getKeywords(), null, 1);
                        holder.keywords_RC.setAdapter(chooseKeywordAdapter);
                    }
                    else {
                        holder.rl_keywords.setVisibility(View.GONE);
                    }
                }
                else {
                    chooseKeywordAdapter.notifyDataSetChanged();
                }

                // attachments
                if (filesAdapter == null) {
                    if (post.getFiles() != null && post.getFiles().size() > 0) {
                        holder.attachment_RC.setVisibility(View.VISIBLE);
                        filesAdapter = new FilesAdapter(context, post.getFiles(), 1);
                        holder.attachment_RC.setAdapter(filesAdapter);
                    }
                    else {
                        holder.attachment_RC.setVisibility(View.GONE);
                    }
                }
                else {
                    filesAdapter.notifyDataSetChanged();
                }
                // feed thanks
                if (feedThanksAdapter == null) {
                    if (post.getThanks() != null && post.getThanks().size() > 0) {
                        holder.rcThanksList.setVisibility(View.VISIBLE);

                        feedThanksAdapter = new FeedThanksAdapter(context, post.getThanks());
                        holder.rcThanksList.setAdapter(feedThanksAdapter);
                    }
                    else {
                        holder.rcThanksList.setVisibility(View.GONE);
                    }
                }
                else {
                    feedThanksAdapter.notifyDataSetChanged();
                }

            }
            //task_tasks | task_projects //
            else if ((post.getType_id() != null && post.getType_id().equals("task_tasks")) || (post.getType_id() != null && post.getType_id().equals("task_projects"))) {

                if (post.getCustom_data_cache() != null) {

                    if (post.getCustom_data_cache().getProject_name() != null) {
                        holder.tvProjectTitle.setText("پروژه : " + post.getCustom_data_cache().getProject_name());
                    }
                    else {
                        holder.tvProjectTitle.setVisibility(View.GONE);
                    }

                    if (post.getCustom_data_cache().getTask_list_name() != null) {
                        holder.tvTaskListName.setVisibility(View.VISIBLE);
                        holder.tvTaskListName.setText("لیست کار : " + post.getCustom_data_cache().getTask_list_name());
                    }
                    else {
                        holder.tvTaskListName.setVisibility(View.GONE);
                    }

                    if (post.getCustom_data_cache().getTask_name() != null) {
                        holder.tvTaskTitle.setText(post.getCustom_data_cache().getTask_name());
                    }
                    else {
                        // chbox task is done true or false
                        holder.chBoxDoneTask.setVisibility(View.GONE);
                        holder.tvTaskTitle.setVisibility(View.GONE);
                    }

                    if (post.getCustom_data_cache().getPriority_title() != null) {
                        // This shows tvProjectTitle, not the priority view, when a priority is
                        // set.
                        holder.tvProjectTitle.setVisibility(View.VISIBLE);
                        holder.tvTaskPriority.setText("اولویت کار : " + post.getCustom_data_cache().getPriority_title());
                    }
                    else {
                        holder.tvTaskPriority.setVisibility(View.GONE);
                    }

                    if (post.getCustom_data_cache().getProject_description() != null) {
                        holder.tvTaskDescription.setVisibility(View.VISIBLE);
                        // An empty description shows a fixed "project has no description" text
                        // instead of a blank line.
                        if (post.getCustom_data_cache().getProject_description().equals("")) {
                            holder.tvTaskDescription.setText("پروژه توضیحات ندارد");
                        }
                        else {
                            holder.tvTaskDescription.setText(post.getCustom_data_cache().getProject_description());
                        }

                    }
                    // The dates come from server strings; any parse error leaves the time text as
                    // it was.
                    try {
                        Date start_date = null, end_date = null;

                        // get start_date and end_date
                        if (post.getCustom_data_cache().getStart_date() != null) {
                            start_date = new Date(Long.valueOf(post.getCustom_data_cache().getStart_date()) * 1000);

                        }
                        if (post.getCustom_data_cache().getEnd_date() != null) {
                            end_date = new Date(Long.valueOf(post.getCustom_data_cache().getEnd_date()) * 1000);
                        }

                        String jalali_start_date = null;
                        if (start_date != null) {
                            jalali_start_date = JalaliCalendar.getJalaliDate(start_date);
                        }

                        String j_start_date = null;
                        if (jalali_start_date != null) {
                            String[] s = null;
                            s = jalali_start_date.split("/");
                            j_start_date = FormatHelper.toPersianNumber(s[0]) + "/" +  FormatHelper.toPersianNumber(s[1]) +"/" +  FormatHelper.toPersianNumber(s[2]);
                        }
                        String jalali_end_date = null;
                        if (end_date != null)
                            jalali_end_date = JalaliCalendar.getJalaliDate(end_date);

                        String j_end_date = null;
                        if (jalali_end_date != null) {
                            String[] s = null;
                            s = jalali_end_date.split("/");
                            j_end_date = FormatHelper.toPersianNumber(s[0]) + "/" +  FormatHelper.toPersianNumber(s[1]) +"/" +  FormatHelper.toPersianNumber(s[2]);
                        }

                        // Only a full range is shown, so a task with only a start date shows no
                        // date text.
                        if (j_start_date != null && j_end_date != null)
                            holder.tvTaskTime.setText(j_start_date + "-" + j_end_date);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                // follow | unfollow feed
                if (post.getIs_followed() == 1) {
                    holder.imgViewFollow.setVisibility(View.VISIBLE);
                    holder.imgViewUnfollow.setVisibility(View.GONE);
                } else {
                    holder.imgViewFollow.setVisibility(View.GONE);
                    holder.imgViewUnfollow.setVisibility(View.VISIBLE);
                }

                // user image
                Common.getUserImageAndFill(null, ((Activity) context), post.getUser_image(), holder.posterPic);

                holder.posterPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyProfileActivity.class);
                        intent.putExtra("Opposite_side", post.getUser_id());
                        context.startActivity(intent);
                    }
                });

                if (post.getCategory_data() != null) {
                    if (post.getCategory_data().getType_name() != null) {
                        holder.tvCategory.setText(post.getCategory_data().getType_name());
                    }
                } else {
                    holder.imgViewCategoryArrow.setVisibility(View.GONE);
                    holder.imgViewGroup.setVisibility(View.GONE);

                    holder.tvCategory.setText("");
                }

                if (post.getCategory_data() != null) {
                    if (post.getCategory_data().getCategory_name() != null) {
                        holder.tvSubCategory.setText(post.getCategory_data().getCategory_name());
                    }
                } else {
                    holder.tvSubCategory.setText("");
                }

                holder.imgViewCategoryArrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (holder.tvSubCategory.getVisibility() == View.GONE) {
                            holder.tvSubCategory.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.tvSubCategory.setVisibility(View.GONE);
                        }
                    }
                });

                if (post.getIs_done() == 1) {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
                } else {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
                }
                holder.tvScoreAverage.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_average())));
                holder.tvVoteCount.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_count())));

                /*################# reminder ##################*/
                if (post.getIs_reminded() == 1) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                    holder.tvRemindeLabel.setTextColor(liked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                    holder.tvRemindeLabel.setTextColor(disliked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
                }
                /************* end ********************/



                holder.llRemindeLabel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.set_remind_on_posts_dialog);

                        final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                        Button setupReminder = (Button) dialog.findViewById(R.id.btnSetup);
                        Button deleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                        Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
                        final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);

                        final PersianCalendar persianCalendar = new PersianCalendar();

                        if (post.getIs_reminded() == 0) {
                            setupReminder.setVisibility(View.VISIBLE);
                            deleteReminder.setVisibility(View.GONE);
                        }
                        else {
                            // check for date != null
                            if (post.getRemind_date() != null) {
                                Date d = null;
                                String jalaliDate = null;
                                d = new Date(Long.valueOf(post.getRemind_date()) * 1000);
                                jalaliDate = JalaliCalendar.getJalaliDate(d);

                                tvremindDate.setText(FormatHelper.toPersianNumber(jalaliDate));
                            }

                            tvTitle.setText("حذف یادآوری");
                            tvremindDate.setEnabled(false);
                            deleteReminder.setVisibility(View.VISIBLE);
                            setupReminder.setVisibility(View.GONE);
                        }


                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        tvremindDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(((ListActivity) context), persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
                                datePickerDialog.show(((ListActivity) context).getFragmentManager(),"Datepickerdialog");
                                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {

                                        dateSeperatedBySlash = i + "/" + (i1 + 1) + "/" + i2;
                                        dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                        String jalaliDate = JalaliCalendar.getJalaliDate(dt);

                                        unixTime = (long) (dt.getTime() / 1000);

                                        String persianDate = FormatHelper.toPersianNumber(dateSeperatedBySlash);

                                        String finalDate = i2 + "-" + (i1 + 1) + "-" + i;
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy"); // here set the pattern as you date in string was containing like date/month/year
                                        java.util.Date d = null;
                                        try {
                                            d = sdf.parse(finalDate);
                                            long timeInMilliseconds = d.getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        if (finalDate != null) {
                                            tvremindDate.setText(persianDate);
                                        }


                                    }
                                });
                            }
                        });

                        setupReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tvremindDate.getText() != null) {
                                    new AsyncSetReminder(context, String.valueOf(unixTime), post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, dateSeperatedBySlash ).execute();
                                } else {
                                    Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                        deleteReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AsyncRemoveReminder(context, post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, "").execute();

                            }
                        });


                        dialog.show();
                    }
                });


                holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AsyncSetToFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback ).execute();
                    }
                });

                holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AsyncSetToUnFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback).execute();
                    }
                });

                //post_settings_for_done_hide
                if (isReply.equals("1")) {
                    holder.llMenu.setVisibility(View.GONE);
                } else
                    holder.llMenu.setVisibility(View.VISIBLE);

                // In this branch the menu opens from feedSettingLay, while visibility is set on
                // llMenu.
                holder.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //post_settings_for_done_hide
                        if (isReply.equals("0")) {
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.post_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();

                            alertDialog.show();
                            databaseHelper.getDoneStatus(post.getFeed_id());

                            ImageView imgView_submitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                            final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                            final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                            final TextView signPostAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                            final TextView dislikePost = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                            final TextView hidePostsOfUser = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                            final TextView blockThisFeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                            final RelativeLayout deletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                            final TextView tvAppriciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                            final TextView deletePost2 = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                            final TextView tvReport = (TextView) alertDialog.findViewById(R.id.tvReport);

                            if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) { // post from current user
                                deletePost.setVisibility(View.VISIBLE);
                            }
                            else { // post from other users
                                deletePost.setVisibility(View.GONE);
                            }

                            deletePost2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    new AlertDialog.Builder(context)
                                            .setTitle("سوال")
                                            .setMessage("آیا میخواهید پست را حذف کنید ؟")
                                            .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {


                                                    if (post.getTime_stamp().equals("999999999999")){

                                                        if (databaseHelper.DeleteOfflinePost(post.getContent())>-1)
                                                                new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                                        .setTitleText(" ")
                                                                        .setConfirmText(context.getResources().getString(R.string.OK))
                                                                        .setContentText(context.getString(R.string.POST_DETELED))
                                                                        .show();
                                                            else {
                                                                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                                        .setTitleText("عدم دسترسی")
                                                                        .setConfirmText(context.getResources().getString(R.string.OK))
                                                                        .setContentText("خطا در حذف")
                                                                        .show();
                                                            }
                                                        }

                                                    else if (mahanApplicationGlobal.isNetworkConnected()) {
                                                        new AsyncDelete().execute(post.getFeed_id(), post.getType_id(), post.getItem_id());
                                                    } else {
                                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("")
                                                                .setConfirmText(context.getResources().getString(R.string.OK))
                                                                .setContentText(context.getString(R.string.offlineDeletePostMessage))
                                                                .show();
                                                    }
                                                }
                                            })
                                            .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            })
                                            .show();
                                }


                            });

                            if (post.getParent_user_id() != null) {

                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    deletePost.setVisibility(View.VISIBLE);
                                } else {
                                    deletePost.setVisibility(View.GONE);
                                }
                            }

                            if (post.getIs_done() == 0) {
                                signPostAsDone.setText("انجام شده");
                            } else {
                                signPostAsDone.setText("انجام نشده");
                            }

                            blockThisFeed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncBlockFeed(context, post.getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, position).execute();
                                }
                            });
                            hidePostsOfUser.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncBlockUser(context, post.getUser_id(), menuProgressBar, alertDialog, null).execute();

                                }
                            });
                            signPostAsDone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (post.getIs_done() == 0) {
                                        new AsyncSetToDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                    } else
                                        new AsyncSetToUnDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                }

                            });
                            imgView_submitScore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!et_score.getText().toString().trim().isEmpty()) {
                                        new AsyncSendScore(context, et_score.getText().toString().trim(), post.getFeed_id(), menuProgressBar, alertDialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage).execute();
                                        Posts_Adapter.hideKeyboardFrom(context, v);
                                    } else
                                        Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                                }

                            });

                            dislikePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncDislikeFeed(context, post.getItem_id(), post.getType_id(), menuProgressBar).execute();

                                }
                            });

                            tvAppriciatePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(context, ThanksActivity.class);
                                    intent.putExtra("feedId", post.getFeed_id());
                                    context.startActivity(intent);
                                }
                            });

                            tvReport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog.dismiss();

                                    final Dialog dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.report_layout);
                                    dialog.show();

                                    Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                                    Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                                    final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                                    spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                                    final ImageView imgViewReportReasons = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                                    final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);

                                    spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            if (reportReasonList != null) {

                                                String selectedFilter = spinnerReportReasons.getSelectedItem().toString();

                                                for (int listIndex = 0; listIndex < reportReasonList.size(); listIndex++) {
                                                    if (selectedFilter.equals(reportReasonList.get(listIndex).getMessage())) {
                                                        selectedReporteId = reportReasonList.get(listIndex).getReport_id();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    imgViewReportReasons.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            spinnerReportReasons.performClick();
                                            // get report reasons
                                            volleyFunctions.getReportReasons(progressBar, post.getType_id(), post.getItem_id(), getReportReasonsCallback);
                                        }
                                    });

                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    btnReport.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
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
                                                        public void onClick(View v) {
                                                            mDialog.dismiss();
                                                        }
                                                    });

                                                    btnYes.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            // hide dialog
                                                            dialog.dismiss();

                                                            if (etReportText.getText().toString().trim().length() > 0) {
                                                                // send report
                                                                volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(), post.getType_id(), post.getItem_id(), progressBar, addReportCallback, mDialog);
                                                            } else {
                                                                Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });

                                                } else {
                                                    Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(context, "ابتدا علت را مشخص کنید.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });
                        }
                        else {
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.comment_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();
                            alertDialog.show();


                            TextView deleteComment = (TextView) alertDialog.findViewById(R.id.tv_deleteComment);
                            RelativeLayout rl_deleteComment = (RelativeLayout) alertDialog.findViewById(R.id.rl_deleteComment);

                            if (post.getParent_user_id() != null) {
                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    rl_deleteComment.setVisibility(View.VISIBLE);
                                }

                                else {
                                    rl_deleteComment.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });

                // labels
                if (chooseLabelsAdapter == null) {
                    if (post.getLabels() != null && post.getLabels().size() > 0) {
                        holder.rl_lables.setVisibility(View.VISIBLE);
                        chooseLabelsAdapter = new ChooseLabelsAdapter(context, post.getLabels(), null, 1);
                        holder.labels_RC.setAdapter(chooseLabelsAdapter);
                    }
                    else {
                        holder.rl_lables.setVisibility(View.GONE);
                    }
                }
                else {
                    chooseLabelsAdapter.notifyDataSetChanged();
                }

                // attachments
                if (filesAdapter == null) {
                    if (post.getFiles() != null && post.getFiles().size() > 0) {
                        holder.attachment_RC.setVisibility(View.VISIBLE);
                        filesAdapter = new FilesAdapter(context, post.getFiles(), 1);
                        holder.attachment_RC.setAdapter(filesAdapter);
                    }
                    else {
                        holder.attachment_RC.setVisibility(View.GONE);
                    }
                }
                else {
                    filesAdapter.notifyDataSetChanged();
                }

                // mentions
                if (post.getMentions() != null && post.getMentions().size() > 0) {
                    List<Friend> mentions = new ArrayList<>();

                    for (int index = 0; index < post.getMentions().size(); index++) {
                        Friend friend = new Friend();
                        friend.setUser_id(post.getMentions().get(index).getUser_id());
                        friend.setFull_name(post.getMentions().get(index).getFull_name());
                        mentions.add(friend);
                    }

                    holder.rcMentions.setVisibility(View.VISIBLE);
                    mentionsAdapter = new MentionsAdapter(context, mentions);
                    holder.rcMentions.setAdapter(mentionsAdapter);
                }

                // feed thanks
                if (feedThanksAdapter == null) {
                    if (post.getThanks() != null && post.getThanks().size() > 0) {
                        holder.rcThanksList.setVisibility(View.VISIBLE);

                        feedThanksAdapter = new FeedThanksAdapter(context, post.getThanks());
                        holder.rcThanksList.setAdapter(feedThanksAdapter);
                    }
                    else {
                        holder.rcThanksList.setVisibility(View.GONE);
                    }
                }
                else {
                    feedThanksAdapter.notifyDataSetChanged();
                }

                // A reply view shows the feed status as HTML in the caption.
                if (isReply.equals("1")) {
                    if (post.getFeed_status() != null)
                        holder.tvCaption.setText(Html.fromHtml(post.getFeed_status()));
                }

                holder.tvDate.setText(FormatHelper.toPersianNumber(post.getDate()));
                holder.tvTitle.setText(post.getFull_name());

                holder.likePostTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvLikeUnique = holder.tvLike;
                        likeUnique = holder.likePostTv;
                        if (mahanApplicationGlobal.isNetworkConnected()) {
                            new AsyncLikePost(post, (Activity) context, likeUnique, tvLikeUnique).execute();
                        } else {
                            Like like = new Like("", "", "", "offLine_like", post.getItem_id(), post.getType_id(), "");
                            databaseHelper.addLike(like);
                        }

                    }
                });
                if (post.getFeed_is_liked_b()) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.likedPost);
                    holder.likePostTv.setTextColor(liked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.dislikedPost);
                    holder.likePostTv.setTextColor(disliked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);

                }

                // Like and comment counts are passed without a null check here, unlike in the news
                // branch.
                holder.tvLike.setText(FormatHelper.toPersianNumber(post.getFeed_total_like()));
                holder.tvDisLike.setText(FormatHelper.toPersianNumber("0"));
                holder.tvMainFeedShare.setText(FormatHelper.toPersianNumber("0"));
                holder.tvComment.setText(FormatHelper.toPersianNumber(post.getTotal_comment()));

                holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, LikeList.class).putExtra("post",post).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                });
            } else {
                // In a reply view the reminder, score, vote, comment, follow and poster views are
                // all hidden.
                if (isReply.equals("1")) {
                    holder.llRemindeLabel.setVisibility(View.GONE);
                    holder.showScoreList.setVisibility(View.GONE);
                    holder.showVoteList.setVisibility(View.GONE);
                    holder.llShowComment.setVisibility(View.GONE);
                    holder.imgViewFollow.setVisibility(View.GONE);
                    holder.imgViewUnfollow.setVisibility(View.GONE);
                    holder.rlDropDown.setVisibility(View.GONE);
                    holder.commentSing.setVisibility(View.GONE);
                    holder.posterPic.setVisibility(View.GONE);
                } else {
                    holder.llDislikeComment.setVisibility(View.GONE);
                    holder.llRemindeLabel.setVisibility(View.VISIBLE);
                    holder.llShowComment.setVisibility(View.VISIBLE);
                    holder.commentSing.setVisibility(View.GONE);
                    holder.posterPic.setVisibility(View.VISIBLE);
                    // follow | unfollow feed
                    if (post.getIs_followed() == 1) {
                        holder.imgViewFollow.setVisibility(View.VISIBLE);
                        holder.imgViewUnfollow.setVisibility(View.GONE);
                    } else {
                        holder.imgViewFollow.setVisibility(View.GONE);
                        holder.imgViewUnfollow.setVisibility(View.VISIBLE);
                    }
                }

                if  (post.getType_id() != null && post.getType_id().equals("blog")) {
                    holder.tvBlogTitle.setVisibility(View.VISIBLE);

                    //get Categories Blog adapter by category
                    if (post.getCustom_data_cache() != null) {
                        if (post.getCustom_data_cache().getTitle() != null) {
                            holder.tvBlogTitle.setText(post.getCustom_data_cache().getTitle());
                        }

                        if (post.getCustom_data_cache() != null && post.getCustom_data_cache().getCategory() != null && post.getCustom_data_cache().getCategory().size() > 0) {
                            holder.rcBlogCategories.setVisibility(View.VISIBLE);
                            blogCategoriesAdapter =   new BlogCategoriesAdapter(context, post.getCustom_data_cache().getCategory(), 1);

                            // This always holds, since the adapter is created on the line above.
                            if (blogCategoriesAdapter != null) {
                                holder.rcBlogCategories.setAdapter(blogCategoriesAdapter);
                            }
                        }



                    }
                }


                // user image
                Common.getUserImageAndFill(null, ((Activity) context), post.getUser_image(), holder.posterPic);

                holder.posterPic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MyProfileActivity.class);
                        intent.putExtra("Opposite_side", post.getUser_id());
                        context.startActivity(intent);
                    }
                });

                //get link type details
                // feed image
                if (post.getType_id().equals("link")) {
                    holder.rlLink.setVisibility(View.VISIBLE);
                    holder.horizontalScrollView.setVisibility(View.GONE);

                    if (post.getCustom_data_cache() != null ) {
                        // check image
                        if (post.getCustom_data_cache().getImage() != null && !post.getCustom_data_cache().getImage().equals("")) {
                            holder.imgViewLink.setVisibility(View.VISIBLE);
                            Picasso.with(context).load(post.getCustom_data_cache().getImage()).into(holder.imgViewLink);
                        }
                        else
                            holder.imgViewLink.setVisibility(View.GONE);

                        // check link
                        if (post.getCustom_data_cache().getLink() != null && !post.getCustom_data_cache().getLink().equals("")) {
                            holder.tvLink.setVisibility(View.VISIBLE);
                            holder.tvLink.setText(post.getCustom_data_cache().getLink());
                        }
                        else
                            holder.tvLink.setVisibility(View.GONE);

                        // check description
                        if (post.getCustom_data_cache().getDescription() != null && !post.getCustom_data_cache().getDescription().equals("")) {
                            holder.tvLinkDescription.setVisibility(View.VISIBLE);
                            holder.tvLinkDescription.setText(post.getCustom_data_cache().getDescription());
                        }
                        else
                            holder.tvLinkDescription.setVisibility(View.GONE);

                        // check title
                        if (post.getCustom_data_cache().getTitle() != null && !post.getCustom_data_cache().getTitle().equals("")) {
                            holder.tvLinkTitle.setVisibility(View.VISIBLE);
                            holder.tvLinkTitle.setText(post.getCustom_data_cache().getTitle());
                        }
                        else
                            holder.tvLinkTitle.setVisibility(View.GONE);

                    }

                }

                // video
                else if (post.getType_id().equals("video")) {
                    holder.rlVoice_video.setVisibility(View.VISIBLE);
                    holder.rlVideo.setVisibility(View.VISIBLE);
                    holder.main.setVisibility(View.GONE);
                    holder.tvVideoContent.setVisibility(View.VISIBLE);

                    if (post.getCustom_data_cache()!=null){
                        // check title
                        if (post.getCustom_data_cache().getTitle() != null && !post.getCustom_data_cache().getTitle().equals("")) {
                            holder.tvVoice_videoTitle.setVisibility(View.VISIBLE);
                            holder.tvVoice_videoTitle.setText(post.getCustom_data_cache().getTitle());
                        }
                        else
                            holder.tvVoice_videoTitle.setVisibility(View.GONE);

                        // check thumbnail
                        if (post.getCustom_data_cache().getImage_path() != null && !post.getCustom_data_cache().getImage_path().equals("")) {
                            Picasso.with(context).load(post.getCustom_data_cache().getImage_path()).into(holder.imgViewVideoThumbnail);
                        }
                        else
                            holder.imgViewVideoThumbnail.setVisibility(View.GONE);


                        // check duration
                        if (post.getCustom_data_cache().getDuration() != null && !post.getCustom_data_cache().getDuration().equals("")) {
                            holder.tvVideoTime.setVisibility(View.VISIBLE);
                            holder.tvVideoTime.setText(post.getCustom_data_cache().getDuration());
                        }
                        else
                            holder.tvVideoTime.setVisibility(View.GONE);


                        if (post.getCustom_data_cache().getDescription() != null) {
                            holder.tvVideoContent.setText(post.getCustom_data_cache().getDescription());
                        }

                        if (post.getCustom_data_cache().getDestination() != null) {

                            // A file counts as downloaded if it is in the app's All folder or at
                            // the storage root plus the file name; the icon then shows play
                            // instead of download.
                            File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", post.getCustom_data_cache().getFile_name());
                            File root = android.os.Environment.getExternalStorageDirectory();
                            // This path is built by joining strings, so the file name must begin
                            // with a separator to land inside the storage root.
                            File func = new File(root.getAbsolutePath() + post.getCustom_data_cache().getFile_name());

                            if(file.exists()) {
                                holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);

                            } else if(func.exists()) {
                                holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);

                            } else {
                                holder.imgViewPlayVideo.setImageResource(R.drawable.download_file);

                            }

                        }
                    }

                } else if (post.getType_id().equals("voice_song")) {
                    holder.rlVoice_video.setVisibility(View.VISIBLE);
                    holder.rlVoice.setVisibility(View.VISIBLE);
                    holder.tvVoiceContent.setVisibility(View.VISIBLE);
                    holder.main.setVisibility(View.GONE);

                    if (post.getCustom_data_cache() != null) {
                        // check title
                        if (post.getCustom_data_cache().getTitle() != null && !post.getCustom_data_cache().getTitle().equals("")) {
                            holder.tvVoice_videoTitle.setVisibility(View.VISIBLE);
                            holder.tvVoice_videoTitle.setText(post.getCustom_data_cache().getTitle());
                        } else
                            holder.tvVoice_videoTitle.setVisibility(View.GONE);


                        // check duration
                        if (post.getCustom_data_cache().getDuration() != null && !post.getCustom_data_cache().getDuration().equals("")) {
                            holder.tvVoiceTime.setVisibility(View.VISIBLE);
                            holder.tvVoiceTime.setText(post.getCustom_data_cache().getDuration());
                        } else
                            holder.tvVoiceTime.setVisibility(View.GONE);

                        if (post.getCustom_data_cache().getFile_name() != null && !post.getCustom_data_cache().getFile_name().equals("")) {
                            holder.tvVoiceName.setVisibility(View.VISIBLE);
                            holder.tvVoiceName.setText(post.getCustom_data_cache().getFile_name());
                        }

                        if (post.getCustom_data_cache().getDescription() != null) {
                            holder.tvVoiceContent.setText(Html.fromHtml(post.getCustom_data_cache().getDescription()));
                        }

                        if (post.getCustom_data_cache().getDestination() != null) {

                            File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", post.getCustom_data_cache().getFile_name());
                            File root = android.os.Environment.getExternalStorageDirectory();
                            File func = new File(root.getAbsolutePath() + post.getCustom_data_cache().getFile_name());

                            if(file.exists()) {
                                holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                            } else if(func.exists()) {
                                holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                            } else {
                                holder.imgViewPlaySound.setImageResource(R.drawable.download_file);
                            }

                        }
                    }


                } else {

                    // The image list's toString() starts with "[http" only when its first entry is
                    // an http(s) URL, so only such posts show a picture.
                    if (post.getFeed_image() != null && post.getFeed_image().toString().startsWith("[http")) {
                        // Quiz posts use their own image, so the generic post image is skipped for
                        // them.
                        if (!post.getType_id().equals("quiz")) { // quiz has image | exclude it !!!
                            try {
                                holder.horizontalScrollView.setVisibility(View.VISIBLE);
                                holder.postPic.setVisibility(View.VISIBLE);
                                Common.getPostImageAndFill(context, post.getFeed_image().get(0), holder.postPic);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                    }
                    else {
                        holder.postPic.setVisibility(View.GONE);
                        holder.horizontalScrollView.setVisibility(View.GONE);
                    }
                }


                //sound or video play

                holder.imgViewPlaySound.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (post.getCustom_data_cache()!=null) {
                            if (post.getCustom_data_cache().getDestination() != null) {

                                File allFolder = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/");
                                // Stops when the file name is null or would resolve outside the
                                // All folder, for example a name like "../x".
                                if (!isInsideFolder(allFolder, post.getCustom_data_cache().getFile_name())) {
                                    return;
                                }

                                File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", post.getCustom_data_cache().getFile_name());
                                File root = android.os.Environment.getExternalStorageDirectory();
                                File func = new File(root.getAbsolutePath() + post.getCustom_data_cache().getFile_name());

                                if(file.exists()) {
                                    holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                                    holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);
                                    holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                                    holder.progressBarCirculaVoice.setVisibility(View.GONE);

                                    try {
                                        FileOpen.openFile(context, file);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if(func.exists()) {
                                    holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                                    holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);
                                    holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                                    holder.progressBarCirculaVoice.setVisibility(View.GONE);
                                    try {
                                        FileOpen.openFile(context, func);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    holder.imgViewPlaySound.setVisibility(View.GONE);
                                    // The download starts with a cancel button shown; the callback
                                    // puts back the play icon when the file is saved.
                                    holder.imgViewCancelDownloadVoice.setVisibility(View.VISIBLE);

                                    try {
                                        // The voice download gets its own progress views, apart
                                        // from the video ones.
                                        volleyFunctions.downloadFile(holder.circleProgressVoice, holder.progressBarCirculaVoice, null, post.getCustom_data_cache().getDestination(), post.getCustom_data_cache().getFile_name(), new DownloadFileCallback() {
                                            @Override
                                            public void downloadFile(String path, String description) {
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

                //download and opening files
                holder.imgViewPlayVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (post.getCustom_data_cache()!=null) {
                            if (post.getCustom_data_cache().getDestination() != null) {

                                File allFolder = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/");
                                if (!isInsideFolder(allFolder, post.getCustom_data_cache().getFile_name())) {
                                    return;
                                }

                                File file = new File("/sdcard/" + mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", post.getCustom_data_cache().getFile_name());
                                File root = android.os.Environment.getExternalStorageDirectory();
                                File func = new File(root.getAbsolutePath() + post.getCustom_data_cache().getFile_name());

                                if(file.exists()) {
                                    holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                                    holder.imgViewCancelDownload.setVisibility(View.GONE);
                                    holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                                    holder.progressBarCircula.setVisibility(View.GONE);

                                    try {
                                        FileOpen.openFile(context, file);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if(func.exists()) {
                                    holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                                    holder.imgViewCancelDownload.setVisibility(View.GONE);
                                    holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                                    holder.progressBarCircula.setVisibility(View.GONE);
                                    try {
                                        FileOpen.openFile(context, func);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    holder.imgViewPlayVideo.setVisibility(View.GONE);
                                    holder.imgViewCancelDownload.setVisibility(View.VISIBLE);

                                    try {
                                        // The video download passes null as the second progress
                                        // view, while the voice download passes its circular bar.
                                        volleyFunctions.downloadFile(holder.circleProgress, null, null, post.getCustom_data_cache().getDestination(), post.getCustom_data_cache().getFile_name(), new DownloadFileCallback() {
                                            @Override
                                            public void downloadFile(String path, String description) {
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

                //cancel voice and video file
                holder.imgViewCancelDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Cancelling drops every request tagged "dowloadVideoOrVoice", so it stops
                        // both voice and video downloads, not just this row's.
                        VolleySingleton.getInstance(context).getRequestQueue().cancelAll("dowloadVideoOrVoice");
                        holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                        holder.imgViewPlayVideo.setImageResource(R.drawable.download_file);
                        holder.imgViewCancelDownload.setVisibility(View.GONE);
                        holder.progressBarCircula.setVisibility(View.GONE);
                        holder.circleProgress.setVisibility(View.GONE);
                        // The progress is reset to 0 so the next download starts from an empty
                        // ring.
                        holder.circleProgress.setProgress(0);
                    }
                });

                holder.imgViewCancelDownloadVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        VolleySingleton.getInstance(context).getRequestQueue().cancelAll("dowloadVideoOrVoice");
                        holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                        holder.imgViewPlaySound.setImageResource(R.drawable.download_file);
                        holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);
                        holder.progressBarCirculaVoice.setVisibility(View.GONE);
                        holder.circleProgressVoice.setVisibility(View.GONE);
                        holder.circleProgressVoice.setProgress(0);
                    }
                });

                if (post.getIs_done() == 1) {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
                } else {
                    holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
                }

                holder.tvScoreAverage.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_average())));
                holder.tvVoteCount.setText(FormatHelper.toPersianNumber(String.valueOf(post.getScore_count())));

                /*################# reminder ##################*/
                if (post.getIs_reminded() == 1) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                    holder.tvRemindeLabel.setTextColor(liked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                    holder.tvRemindeLabel.setTextColor(disliked);
                    holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
                }
                /************* end ********************/


                //posts_reminde_layout
                holder.llRemindeLabel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.set_remind_on_posts_dialog);

                        final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                        Button setupReminder = (Button) dialog.findViewById(R.id.btnSetup);
                        Button deleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                        Button cancel = (Button) dialog.findViewById(R.id.btnCancel);
                        final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);

                        final PersianCalendar persianCalendar = new PersianCalendar();

                        if (post.getIs_reminded() == 0) {
                            setupReminder.setVisibility(View.VISIBLE);
                            deleteReminder.setVisibility(View.GONE);
                        }
                        else {
                            // check for date != null
                            if (post.getRemind_date() != null) {
                                Date d = null;
                                String jalaliDate = null;
                                d = new Date(Long.valueOf(post.getRemind_date()) * 1000);
                                jalaliDate = JalaliCalendar.getJalaliDate(d);

                                tvremindDate.setText(FormatHelper.toPersianNumber(jalaliDate));
                            }

                            tvTitle.setText("حذف یادآوری");
                            tvremindDate.setEnabled(false);
                            deleteReminder.setVisibility(View.VISIBLE);
                            setupReminder.setVisibility(View.GONE);
                        }


                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        tvremindDate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(((ListActivity) context), persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
                                datePickerDialog.show(((ListActivity) context).getFragmentManager(),"Datepickerdialog");
                                datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                                    @Override
                                    public void onDateSet(DatePickerDialog datePickerDialog, int i, int i1, int i2) {

                                        dateSeperatedBySlash = i + "/" + (i1 + 1) + "/" + i2;
                                        dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                        String jalaliDate = JalaliCalendar.getJalaliDate(dt);

                                        unixTime = (long) (dt.getTime() / 1000);

                                        String persianDate = FormatHelper.toPersianNumber(dateSeperatedBySlash);

                                        String finalDate = i2 + "-" + (i1 + 1) + "-" + i;
                                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy"); // here set the pattern as you date in string was containing like date/month/year
                                        java.util.Date d = null;
                                        try {
                                            d = sdf.parse(finalDate);
                                            long timeInMilliseconds = d.getTime();
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }

                                        if (finalDate != null) {
                                            tvremindDate.setText(persianDate);
                                        }


                                    }
                                });
                            }
                        });

                        setupReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (tvremindDate.getText() != null) {
                                    new AsyncSetReminder(context, String.valueOf(unixTime), post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, dateSeperatedBySlash ).execute();
                                } else {
                                    Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });


                        deleteReminder.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AsyncRemoveReminder(context, post.getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, position, "").execute();

                            }
                        });


                        dialog.show();
                    }
                });


                holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                         new AsyncSetToFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback ).execute();
                    }
                });

                holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AsyncSetToUnFollow(context, post.getFeed_id(), holder.mProgressbar, holder.imgViewFollow, holder.imgViewUnfollow, position, followUnFollowFeedCallback).execute();
                    }
                });

                //post_settings_for_done_hide
                if (isReply.equals("1")) {
                    holder.llMenu.setVisibility(View.GONE);
                } else
                    holder.llMenu.setVisibility(View.VISIBLE);

                // menu_setting
                holder.llMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //post_settings_for_done_hide
                        if (isReply.equals("0")) {
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.post_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();

                            alertDialog.show();
                            databaseHelper.getDoneStatus(post.getFeed_id());

                            ImageView imgView_submitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                            final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                            final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                            final TextView signPostAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                            final TextView dislikePost = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                            final TextView hidePostsOfUser = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                            final TextView blockThisFeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                            final RelativeLayout deletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                            final TextView tvAppriciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                            final TextView deletePost2 = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                            final TextView tvReport = (TextView) alertDialog.findViewById(R.id.tvReport);
                            RelativeLayout rl_ApriciatePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_appriciatePost);
                            RelativeLayout rl_HidePostOfUser = (RelativeLayout) alertDialog.findViewById(R.id.rl_hidePostsOfUser);
                            RelativeLayout rl_Report = (RelativeLayout) alertDialog.findViewById(R.id.report);

                            if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                deletePost.setVisibility(View.VISIBLE);
                                rl_ApriciatePost.setVisibility(View.GONE);
                                rl_HidePostOfUser.setVisibility(View.GONE);
                                rl_Report.setVisibility(View.GONE);
                                deletePost.setVisibility(View.VISIBLE);
                            } else {
                                deletePost.setVisibility(View.GONE);
                            }

                            deletePost2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    alertDialog.dismiss();
                                    new AlertDialog.Builder(context)
                                            .setTitle("سوال")
                                            .setMessage("آیا میخواهید پست را حذف کنید ؟")
                                            .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {


                                                    if (post.getTime_stamp().equals("999999999999")) {

                                                        if (databaseHelper.DeleteOfflinePost(post.getContent()) > -1)
                                                            new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                                                                    .setTitleText(" ")
                                                                    .setConfirmText(context.getResources().getString(R.string.OK))
                                                                    .setContentText(context.getString(R.string.POST_DETELED))
                                                                    .show();
                                                        else {
                                                            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                                    .setTitleText("عدم دسترسی")
                                                                    .setConfirmText(context.getResources().getString(R.string.OK))
                                                                    .setContentText("خطا در حذف")
                                                                    .show();
                                                        }
                                                    } else if (mahanApplicationGlobal.isNetworkConnected()) {
                                                        new AsyncDelete().execute(post.getFeed_id(), post.getType_id(), post.getItem_id());
                                                    } else {
                                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("")
                                                                .setConfirmText(context.getResources().getString(R.string.OK))
                                                                .setContentText(context.getString(R.string.offlineDeletePostMessage))
                                                                .show();
                                                    }
                                                }
                                            })
                                            .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.cancel();
                                                }
                                            })
                                            .show();
                                }


                            });

                            if (post.getParent_user_id() != null) {
                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    deletePost.setVisibility(View.VISIBLE);
                                } else {
                                    deletePost.setVisibility(View.GONE);
                                }
                            }

                            if (post.getIs_done() == 0) {
                                signPostAsDone.setText("انجام شده");
                            } else {
                                signPostAsDone.setText("انجام نشده");
                            }

                            blockThisFeed.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncBlockFeed(context, post.getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, position).execute();
                                }
                            });
                            hidePostsOfUser.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncBlockUser(context, post.getUser_id(), menuProgressBar, alertDialog, null).execute();

                                }
                            });
                            signPostAsDone.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (post.getIs_done() == 0) {
                                        new AsyncSetToDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                    } else
                                        new AsyncSetToUnDone(context, post.getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, position).execute();
                                }

                            });
                            imgView_submitScore.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!et_score.getText().toString().trim().isEmpty()) {
                                        new AsyncSendScore(context, et_score.getText().toString().trim(), post.getFeed_id(), menuProgressBar, alertDialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage).execute();
                                        Posts_Adapter.hideKeyboardFrom(context, v);
                                    } else
                                        Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                                }

                            });

                            dislikePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    new AsyncDislikeFeed(context, post.getItem_id(), post.getType_id(), menuProgressBar).execute();

                                }
                            });

                            tvAppriciatePost.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Intent intent = new Intent(context, ThanksActivity.class);
                                    intent.putExtra("feedId", post.getFeed_id());
                                    context.startActivity(intent);
                                }
                            });

                            tvReport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alertDialog.dismiss();

                                    final Dialog dialog = new Dialog(context);
                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                    dialog.setCancelable(false);
                                    dialog.setContentView(R.layout.report_layout);
                                    dialog.show();

                                    Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                                    Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                                    final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                                    spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                                    final ImageView imgViewReportReasons = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                                    final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);

                                    spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            if (reportReasonList != null) {

                                                String selectedFilter = spinnerReportReasons.getSelectedItem().toString();

                                                for (int listIndex = 0; listIndex < reportReasonList.size(); listIndex++) {
                                                    if (selectedFilter.equals(reportReasonList.get(listIndex).getMessage())) {
                                                        selectedReporteId = reportReasonList.get(listIndex).getReport_id();
                                                    }
                                                }
                                            }
                                        }

                                        @Override
                                        public void onNothingSelected(AdapterView<?> parent) {

                                        }
                                    });

                                    imgViewReportReasons.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            spinnerReportReasons.performClick();
                                            // get report reasons
                                            volleyFunctions.getReportReasons(progressBar, post.getType_id(), post.getItem_id(), getReportReasonsCallback);
                                        }
                                    });

                                    btnCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });

                                    btnReport.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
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
                                                        public void onClick(View v) {
                                                            mDialog.dismiss();
                                                        }
                                                    });

                                                    btnYes.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View v) {

                                                            // hide dialog
                                                            dialog.dismiss();

                                                            if (etReportText.getText().toString().trim().length() > 0) {
                                                                // send report
                                                                volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(), post.getType_id(), post.getItem_id(), progressBar, addReportCallback, mDialog);
                                                            } else {
                                                                Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                            }
                                                        }
                                                    });

                                                } else {
                                                    Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(context, "ابتدا علت را مشخص کنید.", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    });
                                }
                            });

                        }
                        else {
                            DialogPlus alertDialog = DialogPlus.newDialog(context)
                                    .setContentHolder(new ViewHolder(R.layout.comment_menu))
                                    .setCancelable(true)
                                    .setMargin(0, 0, 0, 0)
                                    .create();
                            alertDialog.show();


                            TextView deleteComment = (TextView) alertDialog.findViewById(R.id.tv_deleteComment);
                            RelativeLayout rl_deleteComment = (RelativeLayout) alertDialog.findViewById(R.id.rl_deleteComment);

                            if (post.getParent_user_id() != null) {
                                if (post.getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                    rl_deleteComment.setVisibility(View.VISIBLE);
                                }

                                else {
                                    rl_deleteComment.setVisibility(View.GONE);
                                }
                            }
                            deleteComment.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            });
                        }
                    }
                });

                /*##################### LABELS OPER  ##################*/
                if (chooseLabelsAdapter == null) {
                    if (post.getLabels() != null && post.getLabels().size() > 0) {
                        holder.rl_lables.setVisibility(View.VISIBLE);
                        chooseLabelsAdapter = new ChooseLabelsAdapter(context, post.getLabels(), null, 1);
                        holder.labels_RC.setAdapter(chooseLabelsAdapter);
                    }
                    else {
                        holder.rl_lables.setVisibility(View.GONE);
                    }
                }
                else {
                    chooseLabelsAdapter.notifyDataSetChanged();
                }
                // keywords
                if (chooseKeywordAdapter == null) {
                    if (post.getKeywords() != null && post.getKeywords().size() > 0) {
                        holder.rl_keywords.setVisibility(View.VISIBLE);
                        chooseKeywordAdapter = new ChooseKeywordAdapter(context, post.getKeywords(), null, 1);
                        holder.keywords_RC.setAdapter(chooseKeywordAdapter);
                    }
                    else {
                        holder.rl_keywords.setVisibility(View.GONE);
                    }
                }
                else {
                    chooseKeywordAdapter.notifyDataSetChanged();
                }

                // attachments
                if (filesAdapter == null) {
                    if (post.getFiles() != null && post.getFiles().size() > 0) {
                        holder.attachment_RC.setVisibility(View.VISIBLE);
                        filesAdapter = new FilesAdapter(context, post.getFiles(), 1);
                        holder.attachment_RC.setAdapter(filesAdapter);
                    }
                    else {
                        holder.attachment_RC.setVisibility(View.GONE);
                    }
                }
                else {
                    filesAdapter.notifyDataSetChanged();
                }

                // mentions
                if (post.getMentions() != null && post.getMentions().size() > 0) {
                    List<Friend> mentions = new ArrayList<>();

                    for (int index = 0; index < post.getMentions().size(); index++) {
                        Friend friend = new Friend();
                        friend.setUser_id(post.getMentions().get(index).getUser_id());
                        friend.setFull_name(post.getMentions().get(index).getFull_name());
                        mentions.add(friend);
                    }

                    holder.rcMentions.setVisibility(View.VISIBLE);
                    mentionsAdapter = new MentionsAdapter(context, mentions);
                    holder.rcMentions.setAdapter(mentionsAdapter);
                }

                // feed thanks
                if (feedThanksAdapter == null) {
                    if (post.getThanks() != null && post.getThanks().size() > 0) {
                        holder.rcThanksList.setVisibility(View.VISIBLE);

                        feedThanksAdapter = new FeedThanksAdapter(context, post.getThanks());
                        holder.rcThanksList.setAdapter(feedThanksAdapter);
                    }
                    else {
                        holder.rcThanksList.setVisibility(View.GONE);
                    }
                }
                else {
                    feedThanksAdapter.notifyDataSetChanged();
                }

                if (isReply.equals("1")) {
                    if (post.getFeed_status() != null)
                        holder.tvCaption.setText(Html.fromHtml(post.getFeed_status()));
                }

                // The caption is filled from the post after the HTML status above, so this call
                // sets the final text.
                Common.getTextAndFill(post, holder.tvCaption);

                // LinkMovementMethod makes links in the caption tappable.
                holder.tvCaption.setMovementMethod(LinkMovementMethod.getInstance());

                // news
                if (post.getNews_title() != null && holder.tvNewsTitle != null) {
                    // The news views are filled but hidden, since this branch shows no news block.
                    holder.tvNewsTitle.setVisibility(View.GONE);
                    holder.tvNewsTitle.setText(post.getNews_title());
                }

                if (post.getNews_link() != null) {
                    holder.tvLink.setVisibility(View.GONE);
                    holder.tvLink.setText(post.getNews_link());
                }

                if (post.getNews_source() != null) {
                    holder.tvLinkDescription.setVisibility(View.GONE);
                    holder.tvLinkDescription.setText(post.getNews_source());
                }

                // link
                if (post.getFeed_title() != null) {
                    if (post.getFeed_title().equals("")) {
                        holder.tvLinkTitle.setVisibility(View.GONE);
                    }
                    else {
                        holder.tvLinkTitle.setVisibility(View.VISIBLE);
                        holder.tvLinkTitle.setText(post.getFeed_title());
                    }
                }

                if (post.getFeed_content() != null) {
                    if (post.getFeed_content().equals("")) {
                        // Both the empty and the non-empty case make the description visible; only
                        // the non-empty case sets text.
                        holder.tvLinkDescription.setVisibility(View.VISIBLE);
                    }
                    else {
                        holder.tvLinkDescription.setVisibility(View.VISIBLE);
                        holder.tvLinkDescription.setText(post.getFeed_content());
                    }
                }


                if (post.getFeed_link_actual() != null) {
                    if (post.getFeed_link_actual().equals("")) {
                        holder.tvLink.setVisibility(View.GONE);
                    }
                    else {
                        holder.tvLink.setVisibility(View.VISIBLE);
                        holder.tvLink.setText(post.getFeed_link_actual());
                    }
                }

                holder.tvDate.setText(FormatHelper.toPersianNumber(post.getDate()));
                holder.tvTitle.setText(post.getFull_name());

                // The extra options button has an empty handler.
                holder.option_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                holder.likePostTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvLikeUnique = holder.tvLike;
                        likeUnique = holder.likePostTv;
                        if (mahanApplicationGlobal.isNetworkConnected()) {
                            new AsyncLikePost(post, (Activity) context, likeUnique, tvLikeUnique).execute();
                        } else {
                            Like like = new Like("", "", "", "offLine_like", post.getItem_id(), post.getType_id(), "");
                            databaseHelper.addLike(like);
                        }

                    }
                });
                if (post.getFeed_is_liked_b()) {
                    int liked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.likedPost);
                    holder.likePostTv.setTextColor(liked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);
                } else {
                    int disliked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.dislikedPost);
                    holder.likePostTv.setTextColor(disliked);
                    holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);

                }
                holder.tvLike.setText(FormatHelper.toPersianNumber(post.getFeed_total_like()));
                holder.tvDisLike.setText(FormatHelper.toPersianNumber("0"));
                holder.tvMainFeedShare.setText(FormatHelper.toPersianNumber("0"));
                holder.tvComment.setText(FormatHelper.toPersianNumber(post.getTotal_comment()));

                holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, LikeList.class).putExtra("post",post).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    }
                });
            }
        } else if (position >= 1) {
            /////////////////////////////////////////////////////////////////////// draw comment /////////////////////////////////////////////////////////////
            if (isReply.equals("0")) {

                holder.replySign.setVisibility(View.GONE);
                holder.viewReply.setVisibility(View.GONE);
                holder.llReplyComment.setVisibility(View.VISIBLE);
            } else if (isReply.equals("1")) {
                holder.replySign.setVisibility(View.VISIBLE);
                holder.viewReply.setVisibility(View.VISIBLE);
                holder.llReplyComment.setVisibility(View.GONE);
            }

            if (comments.getComment(position).getIs_liked_b()) {
                int liked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.likedPost);
                holder.tvLikeComment.setTextColor(liked);
                holder.tvLikeComment.setTypeface(holder.tvLikeComment.getTypeface(), Typeface.BOLD);
            } else {
                int disliked = ContextCompat.getColor(mahanApplicationGlobal.getContext(), R.color.dislikedPost);
                holder.tvLikeComment.setTextColor(disliked);
                holder.tvLikeComment.setTypeface(holder.tvLikeComment.getTypeface(), Typeface.NORMAL);

            }


            if (comments.getComment(position).getFull_name() != null) {
                holder.tvWriter_comment.setText(comments.getComment(position).getFull_name() + " :");
            }
            // Links in the comment body become tappable by the movement method set next.
            Common.getCommentAndFill(comments.getComment(position), holder.tvCaption_comment);
            holder.tvCaption_comment.setMovementMethod(LinkMovementMethod.getInstance());

            // attachments
            if (comments.getComment(position).getFiles() != null) {
                // Each comment row replaces the shared filesAdapter field, so it ends up pointing
                // at the last bound comment's files.
                filesAdapter = new FilesAdapter(context, comments.getComment(position).getFiles(), 1);
                holder.rcFilesList.setAdapter(filesAdapter);
            }

            // mentions
            if (comments.getComment(position).getMentions() != null && comments.getComment(position).getMentions().size() > 0) {
                List<Friend> mentions = new ArrayList<>();

                for (int index = 0; index < comments.getComment(position).getMentions().size(); index++) {
                    Friend friend = new Friend();
                    friend.setUser_id(comments.getComment(position).getMentions().get(index).getUser_id());
                    friend.setFull_name(comments.getComment(position).getMentions().get(index).getFull_name());
                    mentions.add(friend);
                }

                holder.rcMentions.setVisibility(View.VISIBLE);
                mentionsAdapter = new MentionsAdapter(context, mentions);
                holder.rcMentions.setAdapter(mentionsAdapter);
            }

            holder.tvDate_comment.setText(FormatHelper.toPersianNumber(comments.getComment(position).getPost_convert_time()));
            holder.tvLike_comment.setText(FormatHelper.toPersianNumber(comments.getComment(position).getTotal_like()));
            holder.tvDisLikeComment.setText(FormatHelper.toPersianNumber("0"));
            holder.tvResponseComment.setText(FormatHelper.toPersianNumber("0"));

            // The dislike and reply counts are always set to zero just above, so these sections
            // are always hidden.
            if (holder.tvDisLikeComment.getText().equals(FormatHelper.toPersianNumber("0")) || holder.tvDisLikeComment.getText().equals("")) {

                holder.LL_DislikePost.setVisibility(View.GONE);
            } else {
                holder.LL_DislikePost.setVisibility(View.VISIBLE);
            }


            // The like list is hidden when the count shows as zero or empty.
            if (holder.tvLike_comment.getText().equals(FormatHelper.toPersianNumber("0")) || holder.tvLike_comment.getText().equals("")) {

                holder.showLikeList_comment.setVisibility(View.GONE);
            } else {
                holder.showLikeList_comment.setVisibility(View.VISIBLE);
            }


            if (holder.tvResponseComment.getText().equals(FormatHelper.toPersianNumber("0")) || holder.tvResponseComment.getText().equals("")) {

                holder.LL_ResponsePost.setVisibility(View.GONE);
            } else {
                holder.LL_ResponsePost.setVisibility(View.VISIBLE);
            }

            holder.showLikeList_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, LikeList.class).putExtra("comment",comments.getComment(position)).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
            });


            // The latest reply is the last child comment, and only that one is previewed under the
            // comment.
            if (holder.llReply != null) {
                // comments.getComments().get(position) uses the same index as
                // getComment(position), so both must refer to the same list.
                if (comments.getComments().get(position) != null) {
                    if (comments.getComments().get(position).getChildren() != null && ((comments.getComments().get(position).getChildren()).getComments().size()) != 0) {
                        if (comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1) != null) {
                            holder.llReply.setVisibility(View.VISIBLE);

                            if (comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getFull_name() != null) {
                                holder.tvReplySenderName.setText(comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getFull_name());
                            }

                            if (comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getText() != null) {
                                holder.tvReplyContent.setText(comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getText());
                            }

                            if (comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getPost_convert_time() != null) {
                                holder.replyDate.setText(FormatHelper.toPersianNumber(comments.getComments().get(position).getChildren().getComments().get(((comments.getComments().get(position).getChildren()).getComments().size()) - 1).getPost_convert_time()));
                            }
                        }
                        else {
                            holder.llReply.setVisibility(View.GONE);
                        }

                    }
                    else {
                        holder.llReply.setVisibility(View.GONE);

                    }
                }
                else {
                    holder.llReply.setVisibility(View.GONE);
                }

            }

            holder.llReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ListActivity.class);
                    // The static index on ListActivity is reset so the reply list starts from the
                    // top.
                    ListActivity.index = 0;
                    Bundle bundle = new Bundle();
                    // List type 100015 makes ListActivity open the reply thread for this comment.
                    bundle.putInt("listType", 100015);
                    bundle.putInt("postPosition", position);
                    // The comment and the whole comment set are passed as Gson JSON strings, since
                    // Bundle holds no custom objects.
                    bundle.putString("Post", new Gson().toJson(comments.getComments().get(position)));
                    bundle.putString("text", comments.getComments().get(position).getText());
                    // This reads from the bundle instead of writing to it, so no "totalLike" entry
                    // is added.
                    bundle.getString("totalLike", comments.getComments().get(position).getTotal_like());
                    bundle.putString("allPost", new Gson().toJson(comments));
                    bundle.putString("comment_id", comments.getComments().get(position).getComment_id());
                    bundle.putString("post_convert_time", comments.getComments().get(position).getPost_convert_time());
                    // "1" makes the opened ListActivity draw this adapter in reply mode.
                    bundle.putString("isReply", "1");
                    bundle.putString("feedId", feedId);
                    // The title of the current list screen is carried over when that static view
                    // exists.
                    if (ListActivity.textViewTitle != null) {
                        bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                    } else {
                        bundle.putString("Title", "");
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }
            });


            holder.tvLikeComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mahanApplicationGlobal.isNetworkConnected()) {
                        tvLikeUnique = holder.tvLike_comment;
                        // Both branches send the same task; the like or unlike choice is left to
                        // AsyncLikeComment.
                        if (comments.getComment(position).getIs_liked_b()) {
                            new AsyncLikeComment(comments.getComment(position), (Activity) context, holder.tvLikeComment, holder.tvLike_comment, holder.showLikeList_comment).execute();
                        } else {
                            new AsyncLikeComment(comments.getComment(position), (Activity) context, holder.tvLikeComment, holder.tvLike_comment, holder.showLikeList_comment).execute();
                        }
                    } else {
                        // The activity field must be set before a like is tried offline, since the
                        // error dialog is built from it.
                        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("عدم اتصال به اینترنت")
                                .setConfirmText(context.getResources().getString(R.string.OK))
                                .setContentText(activity.getString(R.string.YOU_ARE_OFFLINE))
                                .show();
                    }

                }
            });

            holder.tvReplyComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ListActivity.class);
                    ListActivity.index = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("listType", 100015);
                    bundle.putInt("postPosition", position);
                    bundle.putString("Post", new Gson().toJson(comments.getComments().get(position)));
                    bundle.putString("text", comments.getComments().get(position).getText());
                    bundle.getString("totalLike", comments.getComments().get(position).getTotal_like());
                    bundle.putString("allPost", new Gson().toJson(comments));
                    bundle.putString("comment_id", comments.getComments().get(position).getComment_id());
                    bundle.putString("post_convert_time", comments.getComments().get(position).getPost_convert_time());
                    bundle.putString("isReply", "1");
                    bundle.putString("feedId", feedId);
                    if (ListActivity.textViewTitle != null) {
                        bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                    } else {
                        bundle.putString("Title", "");
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            // The comment menu is shown only on the current user's own comments.
            if (mahanApplicationGlobal.getCurrentUser().getUser_id().equals(comments.getComment(position).getUser_id()))
                holder.llCommentMenu.setVisibility(View.VISIBLE);
            else
                holder.llCommentMenu.setVisibility(View.GONE);

            holder.llCommentMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isReply.equals("0")) {
                        DialogPlus alertDialog = DialogPlus.newDialog(context)
                                .setContentHolder(new ViewHolder(R.layout.comment_menu))
                                .setCancelable(true)
                                .setMargin(0, 0, 0, 0)
                                .create();
                        alertDialog.show();

                        TextView appriciateComment = (TextView) alertDialog.findViewById(R.id.tv_appriciateComment);
                        TextView addAttachments = (TextView) alertDialog.findViewById(R.id.tv_addAttachments);
                        TextView editComment = (TextView) alertDialog.findViewById(R.id.tv_editComment);
                        TextView deleteComment = (TextView) alertDialog.findViewById(R.id.tv_deleteComment);
                        RelativeLayout rl_deleteComment = (RelativeLayout) alertDialog.findViewById(R.id.rl_deleteComment);

                        if (comments.getComment(position).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                            rl_deleteComment.setVisibility(View.VISIBLE);
                        }

                        else {
                            rl_deleteComment.setVisibility(View.GONE);
                        }

                        deleteComment.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alertDialog.dismiss();
                                new AlertDialog.Builder(context)
                                        .setTitle("سوال")
                                        .setMessage("آیا میخواهید نظر را حذف کنید ؟")
                                        .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The comment is kept in a field before the delete
                                                // task starts, for use when the task finishes.
                                                DeletedComment = comments.getComment(position);
                                                // The parameter order is parent user id, feed id,
                                                // comment id, comment type.
                                                new AsyncDeleteComment().execute(post.getParent_user_id(), post.getFeed_id(), comments.getComment(position).getComment_id(), comments.getComment(position).getType_id());
                                            }
                                        })
                                        .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        })
                                        .show();
                            }
                        });
                    }
                    else {
                        // In a reply thread the menu is the reply_menu layout with no handlers
                        // attached here.
                        DialogPlus alertDialog = DialogPlus.newDialog(context)
                                .setContentHolder(new ViewHolder(R.layout.reply_menu))
                                .setCancelable(true)
                                .setMargin(0, 0, 0, 0)
                                .create();

                        alertDialog.show();
                    }
                }
            });

            // The third argument true reverses the horizontal layout, so attachment rows run right
            // to left.
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcFilesList.setLayoutManager(mLayoutManager);

        }
    }

    /**
     * Returns true only when name resolves to a path strictly inside folder; a null name, an
     * escape through "..", or an I/O error all give false.
     */
    private static boolean isInsideFolder(File folder, String name) {
        if (name == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." and symbolic links, so the prefix test compares real
            // locations.
            String base = folder.getCanonicalPath();
            String target = new File(folder, name).getCanonicalPath();
            // The trailing separator stops a sibling folder such as "All2" from matching the
            // prefix "All", and keeps the folder itself from counting as inside.
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

}
