/*
 * Binds a list of Post objects into feed rows and handles the actions a user can take on each row.
 * Every row is inflated from one layout into a Main_Item_Feed holder. postTypeMainFeed then picks
 * a branch by type_id and sets the visibility of every type-specific section, so a recycled row
 * never shows another type's content. After that it wires listeners that open ListActivity,
 * profiles and dialogs, or start async tasks and volley requests. Those tasks report back through
 * the callback methods this class implements, which update the shared posts list and the views
 * they were handed. Several fields are shared between a tap and its later callback: the position
 * and deleted ids used by deletes and likes, the report reason list and spinner, and the reminder
 * date that the date picker writes and the setup button reads.
 */
package ir.soldafen.mahansocial.Feed.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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
import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.Activity.ThanksActivity;
import ir.soldafen.mahansocial.Adapter.FilesAdapter;
import ir.soldafen.mahansocial.AdapterNew.Comments_Adapter;
import ir.soldafen.mahansocial.AdapterNew.FeedThanksAdapter;
import ir.soldafen.mahansocial.AdapterNew.Main_Item_Feed;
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
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.BlockUserCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.DownloadFileCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.AsyncLikePost;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Event.Activity.EventGustesActivity;
import ir.soldafen.mahansocial.Model.Page;
import ir.soldafen.mahansocial.Model.Pages;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.Page.Activity.ShowPageFeedsActivity;
import ir.soldafen.mahansocial.Poll.Activity.PollResultsActivity;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.Poll.Model.Answer;
import ir.soldafen.mahansocial.Quiz.Activity.AnswerQuizActivity;
import ir.soldafen.mahansocial.Quiz.Activity.QuizResultsActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.Utilities.FileOpen;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.Utilities.VolleySingleton;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements every callback interface its tasks and requests need, so one adapter instance both
 * starts a request and receives its result. The constructor sets each callback field to this.
 * Listeners built during binding therefore hand the adapter itself to AsyncSetToDone,
 * AsyncBlockFeed, VolleyFunctions and the others, and the results come back to methods such as
 * donePostCompleted or addVote, with the row position the listener captured.
 */
public class FeedsAdapter extends RecyclerView.Adapter
        implements
        DoneOrUndonePostCallback,
        BlockFeedCallback,
        SubmitScoreCallback,
        FeedReminderCallback,
        BlockUserCallback ,
        GetReportReasonsCallback,
        AddReportCallback,
        FollowUnFollowFeedCallback,
        AddVoteCallback {

    /**
     * Holds the row index of the last like or delete request. AsyncDelete copies it when it is
     * created, so a later request does not change the row a delete removes.
     */
    private int position = 0;
    /**
     * Item id of the post that the latest AsyncDelete is removing. doInBackground sets it from
     * par[2] and onPostExecute reads it to drop the offline copy and any row still matching it.
     * Only one value is kept, so two deletes running at once share this slot.
     */
    private String deletedItemID = null;
    /**
     * Type id that pairs with deletedItemID. doInBackground sets it from par[1] and onPostExecute
     * reads it; both must be non-null before the offline copy is removed and the list is searched
     * for a match.
     */
    private String deletedTypeID = null;
    /**
     * Used for inflating, for starting activities and for resources. getScreenWidth casts it to
     * Activity and falls back to 100 on failure. The reminder date picker also casts it to
     * Activity to reach the fragment manager, and that cast has no catch.
     */
    private Context context;
    /**
     * The list every row and listener reads. Listeners call posts.get(pos) when tapped, not when
     * bound, so they see whatever the list holds at that index at that moment. The list is changed
     * by addFeedsToTheList, removeOldFeeds, remove, blockFeedCompleted and AsyncDelete.
     */
    private List<Post> posts;
    /**
     * Screen-level progress bar passed in by the caller. Only AsyncDelete shows and hides it, and
     * both places check it for null, so the adapter can be built without one.
     */
    private ProgressBar progressBar;
    private Picasso picasso;
    /**
     * Sends the volley requests for poll votes, report reasons, reports and media downloads. Their
     * results arrive at addVote, getReportReasons and addReport, or at the inline
     * DownloadFileCallback.
     */
    private VolleyFunctions volleyFunctions;
    /**
     * When true, the block that fills or hides the page title under the poster's name is skipped
     * entirely. The tvPageTitle and imgViewFeedInPage views then keep whatever visibility the
     * layout or an earlier bind gave them.
     */
    private boolean isInPage = false;
    /**
     * Local database used in three places: the done status read when the post menu opens, the
     * reminder date read for the reminder dialog, and the poll answers rewritten after a vote in
     * addVote.
     */
    private HamsooDBHelper databaseHelper;

    /**
     * Each callback field here holds this adapter once the constructor has run. Keeping them as
     * typed fields lets anonymous listeners pass the right interface without casting the outer
     * instance.
     */
    private AddVoteCallback addVoteCallback;
    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private BlockFeedCallback blockFeedCallback;
    private SubmitScoreCallback submitScoreCallback;
    private FeedReminderCallback feedReminderCallback;
    private BlockUserCallback blockUserCallback;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;

    /**
     * Like text view of the row tapped most recently. PrepareAsyncLikePost overwrites it on every
     * tap before AsyncLikePost is created, so it always points at the last row liked.
     */
    private TextView likeUnique;
    /**
     * Like count view of the row tapped most recently. It is set together with likeUnique and
     * handed to AsyncLikePost in the same call.
     */
    private TextView tvLikeUnique;
    private SharedPreferences values;

    /**
     * Spinner of the report dialog that is open now. It is reassigned each time a report dialog is
     * built, and getReportReasons fills whichever spinner was assigned last.
     */
    private Spinner spinnerReportReasons;

    /**
     * Reasons from the latest getReportReasons result, kept so that a spinner selection, which
     * only yields the message text, can be mapped back to a report id. It stays null until the
     * first fetch, and the selection listener checks for that.
     */
    private List<ReportReason> reportReasonList;

    /**
     * Report id matched from the spinner text in onItemSelected and sent by addReport. Nothing
     * resets it when a new dialog opens, so it holds the last match made in any report dialog, or
     * null if none was ever made.
     */
    private String selectedReporteId;

    /**
     * Holds the FilesAdapter of the row bound most recently. A new one is created for each bound
     * row with attachments, so earlier rows keep their own adapter through their RecyclerView.
     */
    private FilesAdapter filesAdapter;

    /**
     * Holds the FeedThanksAdapter of the row bound most recently. As with filesAdapter, each bound
     * row with thanks gets a fresh instance.
     */
    private FeedThanksAdapter feedThanksAdapter;

    /**
     * Date the user picked in the reminder dialog, as year/month/day with a one-based month.
     * onDateSet writes it and btnSetup sends it to AsyncSetReminder, which passes it back to
     * setOrDeleteReminderOnFeedCompleted as the date to store.
     */
    private String dateSeperatedBySlash;
    /**
     * Gregorian Date converted from dateSeperatedBySlash by JalaliCalendar.getGregorianDate; it is
     * used only to derive unixTime.
     */
    private Date dt;
    /**
     * Picked reminder date in seconds since the epoch, dt.getTime() / 1000. It is shared across
     * dialogs and stays null until a date has been picked in any of them.
     */
    private Long unixTime;

    /**
     * Needs a context for preferences, image loading, volley and the database. Preferences are
     * read only when the context is non-null, while PicassoCache, VolleyFunctions and
     * HamsooDBHelper always receive whatever was passed. The list is kept by reference, not
     * copied.
     */
    public FeedsAdapter(Context context, List<Post> posts, ProgressBar progressBar, boolean isInPage) {
        this.context = context;
        this.posts = posts;
        this.progressBar = progressBar;
        if(context != null){
            values = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
        }
        picasso = PicassoCache.getPicassoInstance(context);
        volleyFunctions = new VolleyFunctions(context);
        databaseHelper = new HamsooDBHelper(context);
        // Registering the adapter as its own callback for every interface must finish before any
        // row is bound, because listeners read these fields when tapped.
        addVoteCallback = this;

        doneOrUndoneCallback = this;
        blockFeedCallback = this;
        submitScoreCallback = this;
        feedReminderCallback = this;
        blockUserCallback = this;
        getReportReasonsCallback = this;
        addReportCallback = this;
        followUnFollowFeedCallback = this;
        this.isInPage = isInPage;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                                      final int viewType) {
        // Every row uses the item_news layout whatever viewType is. All post types therefore share
        // one holder class, which is why binding has to reset each section's visibility on every
        // call.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news, parent, false);
        return new Main_Item_Feed(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder,
                                 final int position) {
        // The cast holds because onCreateViewHolder only ever returns Main_Item_Feed. The position
        // passed here is the one captured by every listener built during binding.
        this.postTypeMainFeed((Main_Item_Feed)holder, position);
    }

    /**
     * Runs in three stages: a type branch that sets the visibility of the shared sections and
     * fills type-specific content; a block of listeners and common fields (category, follow, done
     * color, score, reminder, attachments, thanks, menu, media, caption, title, likes, counts);
     * and the comment preview at the end. Listeners capture pos, the position at bind time, rather
     * than asking the holder later. The one exception is block feed, which asks the holder for its
     * position when tapped.
     */
    private void postTypeMainFeed(final Main_Item_Feed holder,
                                  final int pos) {
        // A null type_id falls through every type check to the plain post branch at the end.
        if (posts.get(pos).getType_id() != null && posts.get(pos).getType_id().equals("quiz")) {
            // The quiz layout shows main, the caption and llQuiz, and hides every media, link,
            // poll, blog, lesson and event section.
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

            // quiz

            if (posts.get(pos).getCustom_data_cache() != null) {
                // When custom_data_cache is null, the quiz title, description, image and answered
                // panels are left as this holder last had them.
                if (posts.get(pos).getCustom_data_cache().getTitle() != null) {
                    holder.tvQuizTitle.setText(posts.get(pos).getCustom_data_cache().getTitle());
                }
                if (posts.get(pos).getCustom_data_cache().getDescription() != null) {
                    holder.tvQuizDescription.setText(posts.get(pos).getCustom_data_cache().getDescription());
                }
                if (posts.get(pos).getCustom_data_cache().getImage_path() != null) {
                    holder.imgViewQuizPic.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(posts.get(pos).getCustom_data_cache().getImage_path()).into(holder.imgViewQuizPic);
                }

                // The Boolean is_answered takes precedence. Only when it is null does the integer
                // quiz_is_answered decide: 1 shows results, 0 shows the answer button. Any other
                // integer leaves both panels as they were.
                if (posts.get(pos).getCustom_data_cache().getIs_answered() != null) {
                    if (posts.get(pos).getCustom_data_cache().getIs_answered()) {
                        holder.llAnswerQuiz.setVisibility(View.GONE);
                        holder.llViewQuizResults.setVisibility(View.VISIBLE);

                        // A total percentage of -1 skips the sentence. Any other value, for
                        // example 80, is turned to a string, converted to Persian digits and
                        // placed between the two fixed text parts.
                        if (posts.get(pos).getCustom_data_cache().getTotal_percentage() != -1) {
                            holder.tvCorrectAnswers.setText("شما به " +
                                                            FormatHelper.toPersianNumber(String.valueOf(posts.get(pos).getCustom_data_cache().getTotal_percentage()))
                                                            + " درصد از سوالات پرسشنامه پاسخ صحیح داده اید.");
                        }
                    }
                    else {
                        holder.llViewQuizResults.setVisibility(View.GONE);
                        holder.llAnswerQuiz.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // Integer fallback used when the server sends quiz_is_answered rather than the
                    // Boolean is_answered; it has the same effect as the Boolean branch above.
                    if (posts.get(pos).getCustom_data_cache().getQuiz_is_answered() == 1) {

                        holder.llViewQuizResults.setVisibility(View.VISIBLE);
                        holder.llAnswerQuiz.setVisibility(View.GONE);

                        if (posts.get(pos).getCustom_data_cache().getTotal_percentage() != -1) {
                            holder.tvCorrectAnswers.setText("شما به " + FormatHelper.toPersianNumber(String.valueOf(posts.get(pos).getCustom_data_cache().getTotal_percentage())) + " درصد از سوالات پرسشنامه پاسخ صحیح داده اید.");
                        }
                    }
                    else if (posts.get(pos).getCustom_data_cache().getQuiz_is_answered() == 0){
                        holder.llAnswerQuiz.setVisibility(View.VISIBLE);
                        holder.llViewQuizResults.setVisibility(View.GONE);
                    }
                }
            }
        }
        else if (posts.get(pos).getType_id() != null && posts.get(pos).getType_id().equals("event")) {

            // The event layout shows main, the caption and llEvent, and hides quiz, poll, link,
            // media, blog and lesson sections.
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


            // Every event field below is read from custom_data_cache. Without it, the event views
            // keep their previous contents.
            if (posts.get(pos).getCustom_data_cache() != null) {

                // event

                if (posts.get(pos).getCustom_data_cache().getTitle() != null) {
                    holder.tvEventTitle.setText(posts.get(pos).getCustom_data_cache().getTitle());
                }
                if (posts.get(pos).getCustom_data_cache().getDescription_parsed() != null) {
                    holder.tvEventDescription.setText(Html.fromHtml(posts.get(pos).getCustom_data_cache().getDescription_parsed()));
                }
                if (posts.get(pos).getCustom_data_cache() != null) {
                    String location = "";
                    String city = "";
                    String address = "";

                    if (posts.get(pos).getCustom_data_cache().getLocation() != null) {
                        location = posts.get(pos).getCustom_data_cache().getLocation();
                    }
                    if (posts.get(pos).getCustom_data_cache().getCity() != null) {
                        city = posts.get(pos).getCustom_data_cache().getCity();
                    }
                    if (posts.get(pos).getCustom_data_cache().getAddress() != null) {
                        address = posts.get(pos).getCustom_data_cache().getAddress();
                    }

                    // Missing parts become empty strings, so the commas always appear. For
                    // example, location "Hall", a null city and address "Street 5" give
                    // "Hall,,Street 5".
                    holder.tvEventLocation.setText(location + "," + city + "," + address);
                }
                if (posts.get(pos).getCustom_data_cache().getCategory_name() != null) {
                    holder.tvEventCategory.setText(posts.get(pos).getCustom_data_cache().getCategory_name());
                }
                // start_time is epoch seconds as a string. It is turned into a Jalali date and a
                // time of day and joined into one label.
                if (posts.get(pos).getCustom_data_cache().getStart_time() != null) {
                    Date date = null;
                    String eventJalaliStartdate = "";
                    String eventStartTime = "";

                    try {
                        // The string is parsed as a long and multiplied by 1000 because Date takes
                        // milliseconds, so "60" becomes 60000 ms. A parse failure is caught and
                        // leaves date null and the date text empty.
                        date = new Date(Long.valueOf(posts.get(pos).getCustom_data_cache().getStart_time()) * 1000);
                        String jalaliDate = JalaliCalendar.getJalaliDate(date);
                        if (jalaliDate != null) {
                            // getJalaliDate yields year/month/day separated by slashes. Each of
                            // the three parts is converted to Persian digits separately and
                            // rejoined with slashes.
                            String[] splited = jalaliDate.split("/");
                            eventJalaliStartdate = FormatHelper.toPersianNumber(splited[0]) + "/" + FormatHelper.toPersianNumber(splited[1]) + "/" + FormatHelper.toPersianNumber(splited[2]);
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // "HH" is the 24-hour clock, so the shown time keeps the half of day once the
                    // AM/PM marker is stripped next.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH);
                    // The formatter uses Locale.ENGLISH so the marker is literally AM or PM and
                    // the replace calls below can find it.
                    String startTime = simpleDateFormat.format(date);

                    if (startTime.contains(" AM")) {
                        startTime = startTime.replace(" AM", "");
                    }
                    else {
                        startTime = startTime.replace(" PM", "");
                    }

                    // Splitting a value such as "14:05:00" gives ["14", "05", "00"]; the seconds
                    // are not used.
                    String[] splited = startTime.split(":");

                    try {
                        // The label puts minutes first and hours second, each in Persian digits,
                        // so "14:05:00" gives "05 : 14". The catch guards against a split that
                        // yields fewer than two parts.
                        eventStartTime = FormatHelper.toPersianNumber(splited[1]) + " : " + FormatHelper.toPersianNumber(splited[0]);
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }

                    holder.tvEventStartTime.setText("تاریخ شروع " + eventJalaliStartdate + " " + "ساعت" + " " + eventStartTime);
                }

                if (posts.get(pos).getCustom_data_cache().getEnd_time() != null) {
                    // Both sides are in seconds: current milliseconds divided by 1000 against
                    // end_time parsed as a long. With end_time 1000 and a current value of 2000
                    // the disabled label shows; with end_time 3000 the enabled one does.
                    if(System.currentTimeMillis() / 1000 > Long.valueOf(posts.get(pos).getCustom_data_cache().getEnd_time())) {
                        holder.tvEventDisable.setVisibility(View.VISIBLE);
                        holder.tvEventEnable.setVisibility(View.GONE);
                    }
                    else {
                        holder.tvEventEnable.setVisibility(View.VISIBLE);
                        holder.tvEventDisable.setVisibility(View.GONE);
                    }

                    Date date = null;
                    String eventJalaliEnddate = "";
                    String eventEndTime = "";

                    try {
                        // Same conversion as for start_time: seconds string to long, times 1000,
                        // then a Jalali date with each part in Persian digits.
                        date = new Date(Long.valueOf(posts.get(pos).getCustom_data_cache().getEnd_time()) * 1000);
                        String jalaliDate = JalaliCalendar.getJalaliDate(date);
                        if (jalaliDate != null) {
                            String[] splited = jalaliDate.split("/");
                            eventJalaliEnddate = FormatHelper.toPersianNumber(splited[0]) + "/" + FormatHelper.toPersianNumber(splited[1]) + "/" + FormatHelper.toPersianNumber(splited[2]);
                        }
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH);
                    String endTime = simpleDateFormat.format(date);

                    // After this, "23:05:00 PM" becomes "23:05:00".
                    if (endTime.contains(" AM")) {
                        endTime = endTime.replace(" AM", "");
                    }
                    else {
                        endTime = endTime.replace(" PM", "");
                    }

                    String[] splited = endTime.split(":");

                    try {
                        // Minutes first, then hours, matching the start time label.
                        eventEndTime = FormatHelper.toPersianNumber(splited[1]) + " : " + FormatHelper.toPersianNumber(splited[0]);
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }

                    holder.tvEventEndTime.setText("تاریخ پایان " + eventJalaliEnddate + " " + "ساعت" + " " + eventEndTime);
                }
                // The event image is loaded when a path exists and hidden otherwise, so a recycled
                // event row does not keep an earlier picture.
                if (posts.get(pos).getCustom_data_cache().getImage_path() != null) {
                    holder.imgViewEventPic.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(posts.get(pos).getCustom_data_cache().getImage_path()).into(holder.imgViewEventPic);
                }
                else {
                    holder.imgViewEventPic.setVisibility(View.GONE);
                }
            }
        }
        else if (posts.get(pos).getType_id() != null && posts.get(pos).getType_id().equals("lessonlearned")) {

            // The lesson-learned layout shows main, the caption and the lesson title, and hides
            // every other type section.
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

            // lesson learned

            if (posts.get(pos).getCustom_data_cache() != null) {
                // The title is set only when present; otherwise the title view keeps its earlier
                // text.
                if (posts.get(pos).getCustom_data_cache().getTitle() != null) {
                    holder.tvLessonLearnedTitle.setText(posts.get(pos).getCustom_data_cache().getTitle());
                }
            }
        }
        else if (posts.get(pos).getType_id() != null && posts.get(pos).getType_id().equals("poll")) {
            // The poll layout hides the caption and shows the question and the answer block; quiz,
            // event, lesson, blog, link and media sections are hidden.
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

            // poll

            if (posts.get(pos).getCustom_data_cache() != null) {
                // The question text is set only when present.
                if (posts.get(pos).getCustom_data_cache().getQuestion() != null) {
                    holder.tvPollQuestion.setText(posts.get(pos).getCustom_data_cache().getQuestion());
                }

                // The answer block is reset and filled only when the server sent the Boolean voted
                // flag, or an integer voted flag of 0 or 1. If the Boolean is null and the integer
                // holds anything else, the answer views are left untouched.
                if (posts.get(pos).getCustom_data_cache().getUser_voted_this_poll() != null || posts.get(pos).getCustom_data_cache().getUser_voted_poll() == 0 || posts.get(pos).getCustom_data_cache().getUser_voted_poll() == 1) {

                    // A recycled row may come from a voted poll, so the radio buttons are shown
                    // and the percentage bars hidden until a vote is found below.
                    holder.showPollAnswers();

                    // The Boolean wins over the integer. A Boolean false keeps the radio buttons
                    // that showPollAnswers just made visible.
                    if (posts.get(pos).getCustom_data_cache().getUser_voted_this_poll() != null) {

                        // Once voted, the radio buttons are hidden and the percentage bars are
                        // shown.
                        if (posts.get(pos).getCustom_data_cache().getUser_voted_this_poll()) {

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
                    else {
                        // Integer fallback: 1 means voted and switches to the percentage bars; 0
                        // keeps the radio buttons.
                        if (posts.get(pos).getCustom_data_cache().getUser_voted_poll() == 1) {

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

                    // Each size from 1 to 5 fills exactly that many answer rows. Sizes above 5
                    // fill nothing; rows three to five, hidden by clearPollAnswers, are made
                    // visible only for the sizes that use them.
                    holder.clearPollAnswers();
                    // A null or empty answer list leaves every row in the state clearPollAnswers
                    // gave it.
                    if (posts.get(pos).getCustom_data_cache().getAnswer() != null && posts.get(pos).getCustom_data_cache().getAnswer().size() > 0) {
                        // For example, a list of three answers skips the size 1 and 2 blocks,
                        // makes the third row visible and fills rows one to three from indexes 0
                        // to 2.
                        if (posts.get(pos).getCustom_data_cache().getAnswer().size() == 1) {
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                // A "0" percentage skips the resize, so the bar keeps the zero
                                // width clearPollAnswers gave it.
                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {
                                    // The percentage string must parse as an integer. The bar
                                    // width is screen width times percent divided by 100, in
                                    // integer arithmetic: on a 1080 px screen, "25" gives 1080 *
                                    // 25 / 100 = 270 px.
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    // The width is written straight into the existing layout
                                    // params object; the change takes effect when the view is next
                                    // laid out.
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }
                        }

                        // Two answers use only the first two rows; rows three to five stay hidden
                        // as clearPollAnswers left them.
                        if (posts.get(pos).getCustom_data_cache().getAnswer().size() == 2) {
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                holder.tvSecondAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }
                        }

                        if (posts.get(pos).getCustom_data_cache().getAnswer().size() == 3) {
                            // Only the third row is made visible here; rows four and five stay
                            // hidden.
                            holder.rlThirdAnswer.setVisibility(View.VISIBLE);

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                holder.tvSecondAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                                holder.tvThirdAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                                holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                                holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                    holder.llThirdColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }
                        }

                        else if (posts.get(pos).getCustom_data_cache().getAnswer().size() == 4) {
                            // Four answers show rows three and four; row five stays hidden.
                            holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                            holder.rlForthAnswer.setVisibility(View.VISIBLE);

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                holder.tvSecondAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                                holder.tvThirdAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                                holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                                holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                    holder.llThirdColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer() != null) {
                                holder.tvForthAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null) {
                                holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {
                                holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                    holder.llForthColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }
                        }

                        else if (posts.get(pos).getCustom_data_cache().getAnswer().size() == 5) {
                            // Five answers show rows three, four and five, the largest count this
                            // layout has rows for.
                            holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                            holder.rlForthAnswer.setVisibility(View.VISIBLE);
                            holder.rlFifthAnswer.setVisibility(View.VISIBLE);

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                                holder.tvFirstAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                                holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                                holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                    holder.llFirstColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                                holder.tvSecondAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                                holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                                holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                    holder.llSecondColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                                holder.tvThirdAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                                holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                                holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                    holder.llThirdColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer() != null) {
                                holder.tvForthAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null) {
                                holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {
                                holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                    holder.llForthColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }

                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(4).getAnswer() != null) {
                                holder.tvFifthAnswer.setText(posts.get(pos).getCustom_data_cache().getAnswer().get(4).getAnswer());
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(4).getTotal_votes() != null) {
                                holder.tvFifthAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(4).getTotal_votes()));
                            }
                            if (posts.get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage() != null) {
                                holder.tvFifthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage() + "%"));

                                if (!posts.get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage().equals("0")) {
                                    int woodLocalPercent = Integer.valueOf(posts.get(pos).getCustom_data_cache().getAnswer().get(4).getVote_percentage());
                                    holder.llFifthColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                                }
                            }
                        }
                    }
                }
            }


            // image

            if (posts.get(pos).getFeed_image() != null && posts.get(pos).getFeed_image().size() != 0) {
                // Only the first image of feed_image is shown, in the poll's own image view;
                // further images are ignored in this layout.
                holder.imgViewPollPic.setVisibility(View.VISIBLE);
                Picasso.with(context).load(posts.get(pos).getFeed_image().get(0)).into(holder.imgViewPollPic);
            }
            else {
                holder.imgViewPollPic.setVisibility(View.GONE);
            }
        }
        else if (posts.get(pos).getType_id() != null && posts.get(pos).getType_id().equals("blog")) {

            // The blog layout shows main, the caption and the blog title, and hides every other
            // type section.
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

            if (posts.get(pos).getCustom_data_cache() != null) {
                if (posts.get(pos).getCustom_data_cache().getTitle() != null) {
                    holder.tvBlogTitle.setText(posts.get(pos).getCustom_data_cache().getTitle());
                }
            }
        }
        else if (posts.get(pos).getType_id() != null && posts.get(pos).getType_id().equals("link")) {

            // The link layout shows the link card and hides the image strip and every other type
            // section.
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

            // link

            if (posts.get(pos).getCustom_data_cache() != null) {
                // Each link field is shown only when it is non-null and non-empty and hidden
                // otherwise, so a recycled link row cannot show an earlier link's image, text or
                // title.
                if (posts.get(pos).getCustom_data_cache().getImage() != null && !posts.get(pos).getCustom_data_cache().getImage().equals("")) {
                    holder.imgViewLink.setVisibility(View.VISIBLE);
                    Picasso.with(context).load(posts.get(pos).getCustom_data_cache().getImage()).into(holder.imgViewLink);
                }
                else {
                    holder.imgViewLink.setVisibility(View.GONE);
                }

                if (posts.get(pos).getCustom_data_cache().getLink() != null && !posts.get(pos).getCustom_data_cache().getLink().equals("")) {
                    holder.tvLink.setVisibility(View.VISIBLE);
                    holder.tvLink.setText(posts.get(pos).getCustom_data_cache().getLink());
                }
                else {
                    holder.tvLink.setVisibility(View.GONE);
                }

                if (posts.get(pos).getCustom_data_cache().getDescription() != null && !posts.get(pos).getCustom_data_cache().getDescription().equals("")) {
                    holder.tvLinkDescription.setVisibility(View.VISIBLE);
                    holder.tvLinkDescription.setText(posts.get(pos).getCustom_data_cache().getDescription());
                }
                else {
                    holder.tvLinkDescription.setVisibility(View.GONE);
                }

                if (posts.get(pos).getCustom_data_cache().getTitle() != null && !posts.get(pos).getCustom_data_cache().getTitle().equals("")) {
                    holder.tvLinkTitle.setVisibility(View.VISIBLE);
                    holder.tvLinkTitle.setText(posts.get(pos).getCustom_data_cache().getTitle());
                }
                else {
                    holder.tvLinkTitle.setVisibility(View.GONE);
                }

            }
        }
        else if (posts.get(pos).getType_id() != null && posts.get(pos).getType_id().equals("video")) {

            // The video layout hides the voice, link, poll, blog, lesson, quiz and event sections
            // and main, and shows the voice/video container, the video block and the video text.
            holder.rlVoice.setVisibility(View.GONE);
            holder.tvVoiceContent.setVisibility(View.GONE);
            holder.rlLink.setVisibility(View.GONE);
            holder.horizontalScrollView.setVisibility(View.GONE);

            // The link card and image strip are set twice; these second calls decide the final
            // state: link hidden, image strip visible.
            holder.rlLink.setVisibility(View.GONE);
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

            // video

            if (posts.get(pos).getCustom_data_cache() != null)
            {
                // The title is shown only when non-empty and hidden otherwise.
                if (posts.get(pos).getCustom_data_cache().getTitle() != null && !posts.get(pos).getCustom_data_cache().getTitle().equals(""))
                {
                    holder.tvVoice_videoTitle.setVisibility(View.VISIBLE);
                    holder.tvVoice_videoTitle.setText(posts.get(pos).getCustom_data_cache().getTitle());
                }
                else
                {
                    holder.tvVoice_videoTitle.setVisibility(View.GONE);
                }

                // The custom thumbnail is loaded when a path exists; with no path the thumbnail
                // view is hidden.
                if (posts.get(pos).getCustom_data_cache().getImage_path() != null && !posts.get(pos).getCustom_data_cache().getImage_path().equals(""))
                {
                    Picasso.with(context).load(posts.get(pos).getCustom_data_cache().getImage_path()).into(holder.imgViewVideoThumbnail);
                }
                else
                {
                    holder.imgViewVideoThumbnail.setVisibility(View.GONE);
                }

                // Duration is shown in Persian digits when present and hidden when empty.
                if (posts.get(pos).getCustom_data_cache().getDuration() != null && !posts.get(pos).getCustom_data_cache().getDuration().equals(""))
                {
                    holder.tvVideoTime.setVisibility(View.VISIBLE);
                    holder.tvVideoTime.setText(FormatHelper.toPersianNumber(posts.get(pos).getCustom_data_cache().getDuration()));
                }
                else
                {
                    holder.tvVideoTime.setVisibility(View.GONE);
                }

                if (posts.get(pos).getCustom_data_cache().getDescription() != null)
                {
                    holder.tvVideoContent.setText(posts.get(pos).getCustom_data_cache().getDescription());
                }

                // The icon is chosen only when a download destination exists. Without one,
                // imgViewPlayVideo keeps its previous icon.
                if (posts.get(pos).getCustom_data_cache().getDestination() != null)
                {
                    // First place checked: the storage_name string resource under /sdcard, then
                    // the All folder, with file_name as the child.
                    File f = new File("/sdcard/"+ mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" , posts.get(pos).getCustom_data_cache().getFile_name());
                    File sdcard = Environment.getExternalStorageDirectory();
                    // Second place checked: the external storage directory's absolute path with
                    // file_name appended directly, without a separator.
                    File file = new File(sdcard.getAbsolutePath() + posts.get(pos).getCustom_data_cache().getFile_name());

                    // A play icon shows when the file is in either place and a download icon
                    // otherwise. The tap listener on imgViewPlayVideo checks the same two paths
                    // again before choosing between opening and downloading.
                    if (f.exists())
                    {
                        holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                    }
                    else
                    {
                        if (file.exists())
                        {
                            holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                        }
                        else
                        {
                            holder.imgViewPlayVideo.setImageResource(R.drawable.download_file);
                        }
                    }
                }
            }

            // When feed_image has entries, its first entry is loaded into the same thumbnail after
            // the custom image request, so it is the later of the two loads.
            if (posts.get(pos).getFeed_image() != null && posts.get(pos).getFeed_image().size() != 0)
            {
                Picasso.with(context).load(posts.get(pos).getFeed_image().get(0)).into(holder.imgViewVideoThumbnail);
            }
        }
        else if (posts.get(pos).getType_id() != null && posts.get(pos).getType_id().equals("voice_song"))
        {

            // The voice layout hides video, link, image strip, poll, blog, lesson, quiz and event
            // sections and main, and shows the voice block, its text and the shared voice/video
            // container.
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

            holder.rlVoice_video.setVisibility(View.VISIBLE);

            holder.rlVoice.setVisibility(View.VISIBLE);
            holder.tvVoiceContent.setVisibility(View.VISIBLE);

            holder.main.setVisibility(View.GONE);

            // voice

            if (posts.get(pos).getCustom_data_cache() != null)
            {
                if (posts.get(pos).getCustom_data_cache().getTitle() != null && !posts.get(pos).getCustom_data_cache().getTitle().equals(""))
                {
                    holder.tvVoice_videoTitle.setVisibility(View.VISIBLE);
                    holder.tvVoice_videoTitle.setText(posts.get(pos).getCustom_data_cache().getTitle());
                }
                else
                {
                    holder.tvVoice_videoTitle.setVisibility(View.GONE);
                }
                // Unlike the video duration, this duration is shown as received, without
                // conversion to Persian digits.
                if (posts.get(pos).getCustom_data_cache().getDuration() != null && !posts.get(pos).getCustom_data_cache().getDuration().equals(""))
                {
                    holder.tvVoiceTime.setVisibility(View.VISIBLE);
                    holder.tvVoiceTime.setText(posts.get(pos).getCustom_data_cache().getDuration());
                }
                else
                {
                    holder.tvVoiceTime.setVisibility(View.GONE);
                }

                // The file name label is filled only when a name exists.
                if (posts.get(pos).getCustom_data_cache().getFile_name() != null && !posts.get(pos).getCustom_data_cache().getFile_name().equals(""))
                {
                    holder.tvVoiceName.setVisibility(View.VISIBLE);
                    holder.tvVoiceName.setText(posts.get(pos).getCustom_data_cache().getFile_name());
                }

                if (posts.get(pos).getCustom_data_cache().getDescription() != null)
                {
                    // The description is parsed as HTML here, while the video description is set
                    // as plain text.
                    holder.tvVoiceContent.setText(Html.fromHtml(posts.get(pos).getCustom_data_cache().getDescription()));
                }

                // Same two-path check as for video, but it sets the voice play icon.
                if (posts.get(pos).getCustom_data_cache().getDestination() != null)
                {
                    File f = new File("/sdcard/"+ mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/", posts.get(pos).getCustom_data_cache().getFile_name());
                    File sdcard = Environment.getExternalStorageDirectory();
                    File file = new File(sdcard.getAbsolutePath() + posts.get(pos).getCustom_data_cache().getFile_name());

                    if (f.exists())
                    {
                        holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                    }
                    else
                    {
                        if (file.exists())
                        {
                            holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                        }
                        else
                        {
                            holder.imgViewPlaySound.setImageResource(R.drawable.download_file);
                        }
                    }
                }
            }
        }
        else
        {
            // Default layout for plain posts and for any type_id not matched above, including
            // null: main, caption and the image strip, with every type section hidden.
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

            // image

            if (posts.get(pos).getFeed_image() != null && posts.get(pos).getFeed_image().size() != 0)
            {
                // The image strip is rebuilt from scratch on every bind, so a recycled row never
                // keeps images from an earlier post.
                holder.linearLayoutImage.removeAllViews();
                LinearLayout.LayoutParams layoutParams;
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                // One full-size ImageView is added per path, in list order.
                for (String path : posts.get(pos).getFeed_image())
                {
                    // The views are created with the application context from
                    // mahanApplicationGlobal, not the adapter's context.
                    ImageView imageView = new ImageView(mahanApplicationGlobal.getmContext());
                    imageView.setPadding(0, 0, 0, 0);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // Paths starting with "http" are loaded as URLs. Any other path is treated as
                    // a local file and loaded only when it exists; if it does not, an empty
                    // ImageView is still added to the strip.
                    if (path.startsWith("http"))
                    {
                        try
                        {
                            Picasso.with(context).load(path).into(imageView);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    else
                    {
                        File image = new File(path);

                        if (image.exists())
                            Picasso.with(context).load(image).into(imageView);

                    }

                    imageView.setLayoutParams(layoutParams);
                    holder.linearLayoutImage.addView(imageView);

                    // Every image opens the post detail through FeedClickListener with the
                    // bind-time position.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            FeedClickListener(holder,pos);
                        }
                    });
                }
                holder.horizontalScrollView.setVisibility(View.VISIBLE);
            }

            else if (posts.get(pos).getIndex_picture() != null && !posts.get(pos).getIndex_picture().equals(""))
            {
                // Fallback when there is no feed_image: a single index picture. If the load call
                // throws, the strip is hidden.
                holder.linearLayoutImage.removeAllViews();
                LinearLayout.LayoutParams layoutParams;
                layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


                ImageView imageView = new ImageView(mahanApplicationGlobal.getmContext());
                imageView.setPadding(0, 0,0,0);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                try
                {
                    Picasso.with(context).load(posts.get(pos).getIndex_picture()).into(imageView);
                    imageView.setLayoutParams(layoutParams);
                    holder.linearLayoutImage.addView(imageView);
                    holder.horizontalScrollView.setVisibility(View.VISIBLE);
                }
                catch (Exception ex)
                {
                    holder.horizontalScrollView.setVisibility(View.GONE);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FeedClickListener(holder,pos);
                    }
                });
            }
            else {
                // With neither feed images nor an index picture, the strip is hidden; its child
                // views are not cleared here.
                holder.horizontalScrollView.setVisibility(View.GONE);
            }
            // This tap target on the whole post body is set only in the default branch.
            holder.rl_MainPostLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedClickListener(holder,pos);
                }
            });
        }

        // The listeners from here on are attached for every type. The views they sit on are hidden
        // for other types, so a tap is only possible where that type made the view visible.
        holder.btnViewQuizResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuizResultsActivity.class);
                // When custom_data_cache or quiz_id is missing, the activity still starts, just
                // without a quizId extra.
                if (posts.get(pos).getCustom_data_cache() != null && posts.get(pos).getCustom_data_cache().getQuiz_id() != null) {
                    intent.putExtra("quizId", posts.get(pos).getCustom_data_cache().getQuiz_id());
                }

                context.startActivity(intent);
            }
        });

        holder.btnStartAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AnswerQuizActivity.class);
                if (posts.get(pos).getCustom_data_cache() != null && posts.get(pos).getCustom_data_cache().getQuiz_id() != null) {
                    intent.putExtra("quizId", posts.get(pos).getCustom_data_cache().getQuiz_id());
                }

                context.startActivity(intent);
            }
        });

        // Opens the post detail screen. Its bundle has the same fields as FeedClickListener's,
        // except there is no isReply entry.
        holder.llQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
                // The static index on ListActivity is reset before each start, so the detail
                // screen starts from index 0.
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                // The post and the whole list are passed as Gson JSON strings. The allPost payload
                // grows with the list size.
                bundle.putString("Post", new Gson().toJson(posts.get(pos)));
                // Title is copied from the static ListActivity.textViewTitle when that view
                // exists, and is an empty string otherwise.
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                }
                else {
                    bundle.putString("Title", "");
                }

                intent.putExtras(bundle);
                // With FLAG_ACTIVITY_SINGLE_TOP, a ListActivity already on top is reused and
                // receives this intent instead of a new instance being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        holder.tvViewGuests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guest list opens only when invitations exist; a tap does nothing otherwise.
                // The list is passed as a Serializable extra.
                if (posts.get(pos).getCustom_data_cache() != null && posts.get(pos).getCustom_data_cache().getInvitations() != null) {
                    Intent intent = new Intent(context, EventGustesActivity.class);
                    intent.putExtra("invitations", (Serializable) posts.get(pos).getCustom_data_cache().getInvitations());
                    context.startActivity(intent);
                }
            }
        });

        // poll

        holder.rbFirstAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The poll id is read from custom_data_cache before that object is null-checked.
                // The answer id comes from index 0 of the answer list.
                String pollId = posts.get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.get(pos).getCustom_data_cache() != null && posts.get(pos).getCustom_data_cache().getAnswer() != null) {
                    answerId = posts.get(pos).getCustom_data_cache().getAnswer().get(0).getAnswer_id();
                }

                // The vote is sent only when both ids are found. The holder and pos go with the
                // request so that addVote can redraw this row; the null argument is the
                // comment-screen holder, which is not used here.
                if (pollId != null && answerId != null) {
                    volleyFunctions.addVote(pollId, answerId, holder.mProgressBar, addVoteCallback, holder, null, pos);
                }
            }
        });

        holder.rbSecondAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the first answer, but index 1 supplies the answer id.
                String pollId = posts.get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.get(pos).getCustom_data_cache() != null && posts.get(pos).getCustom_data_cache().getAnswer() != null) {
                    answerId = posts.get(pos).getCustom_data_cache().getAnswer().get(1).getAnswer_id();
                }

                if (pollId != null && answerId != null) {
                    volleyFunctions.addVote(pollId, answerId, holder.mProgressBar, addVoteCallback, holder, null, pos);
                }
            }
        });

        holder.rbThirdAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Third radio button: the answer id comes from index 2.
                String pollId = posts.get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.get(pos).getCustom_data_cache() != null && posts.get(pos).getCustom_data_cache().getAnswer() != null) {
                    answerId = posts.get(pos).getCustom_data_cache().getAnswer().get(2).getAnswer_id();
                }

                if (pollId != null && answerId != null) {
                    volleyFunctions.addVote(pollId, answerId, holder.mProgressBar, addVoteCallback, holder, null, pos);
                }
            }
        });

        holder.rbForthAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fourth radio button: the answer id comes from index 3.
                String pollId = posts.get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.get(pos).getCustom_data_cache() != null && posts.get(pos).getCustom_data_cache().getAnswer() != null) {
                    answerId = posts.get(pos).getCustom_data_cache().getAnswer().get(3).getAnswer_id();
                }

                if (pollId != null && answerId != null) {
                    volleyFunctions.addVote(pollId, answerId, holder.mProgressBar, addVoteCallback, holder, null, pos);
                }
            }
        });

        holder.rbFifthAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fifth radio button: the answer id comes from index 4, the highest index this
                // layout uses.
                String pollId = posts.get(pos).getCustom_data_cache().getPoll_id();
                String answerId = null;
                if (posts.get(pos).getCustom_data_cache() != null && posts.get(pos).getCustom_data_cache().getAnswer() != null) {
                    answerId = posts.get(pos).getCustom_data_cache().getAnswer().get(4).getAnswer_id();
                }

                if (pollId != null && answerId != null) {
                    volleyFunctions.addVote(pollId, answerId, holder.mProgressBar, addVoteCallback, holder, null, pos);
                }
            }
        });

        holder.tvPollResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the quiz results button, this starts the activity even when there is no
                // poll id to pass.
                Intent intent = new Intent(context, PollResultsActivity.class);
                if (posts.get(pos).getCustom_data_cache() != null && posts.get(pos).getCustom_data_cache().getPoll_id() != null) {
                    intent.putExtra("pollId", posts.get(pos).getCustom_data_cache().getPoll_id());
                }

                context.startActivity(intent);
            }
        });

        holder.llEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same detail screen as the quiz and answer taps, with an identical
                // bundle.
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));


                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                }
                else {
                    bundle.putString("Title", "");
                }

                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);

                // The row's progress bar is hidden 1000 ms after the start, the same delay
                // FeedClickListener uses after it shows that bar.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.mProgressBar.setVisibility(View.GONE);
                    }
                },1000);
            }
        });

        // answers

        holder.llAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the answer area, outside the radio buttons, opens the detail screen
                // with the standard bundle.
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                }
                else {
                    bundle.putString("Title", "");
                }

                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        // For user photo posts the comment list view gets zero width by writing into its existing
        // layout params; the params object built just above is not applied to anything.
        if (posts.get(pos).getType_id() != null && posts.get(pos).getType_id().equals(Statics.POST_TYPE_USER_PHOTO)) {
            LinearLayout.LayoutParams params;
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 0);
            holder.show_comment_list.getLayoutParams().width = 0;
        }

        // category

        if (posts.get(pos).getCategory_data() != null) {
            // Category and subcategory are shown only when both names are present. Otherwise the
            // block is hidden and both texts are cleared, so a recycled row shows no stale
            // category.
            if (posts.get(pos).getCategory_data().getType_name() != null && posts.get(pos).getCategory_data().getCategory_name() != null) {
                holder.rlCategory.setVisibility(View.VISIBLE);
                holder.tvCategory.setText(posts.get(pos).getCategory_data().getType_name());
                holder.tvSubCategory.setText(posts.get(pos).getCategory_data().getCategory_name());
            }
            else {
                holder.rlCategory.setVisibility(View.GONE);
                holder.tvCategory.setText("");
                holder.tvSubCategory.setText("");
            }
        }
        else {
            holder.rlCategory.setVisibility(View.GONE);
            holder.tvCategory.setText("");
            holder.tvSubCategory.setText("");
        }

        // Toggles the subcategory between shown and hidden. The state lives only in the view, so
        // it is not saved with the Post and a recycled row keeps it.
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

        // Tapping the category text does the same toggle as the arrow.
        holder.tvCategory.setOnClickListener(new View.OnClickListener() {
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

        holder.posterPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // user_id is parsed with Integer.parseInt, so it must be a numeric string.
                if (posts.get(pos).getUser_id() != null) {
                    goToProfile(context, Integer.parseInt(posts.get(pos).getUser_id()));
                }
            }
        });

        // is_followed 1 shows the follow icon, which unfollows when tapped; any other value shows
        // the unfollow icon, which follows when tapped. Both views are null-checked here but not
        // where their listeners are set below.
        if ((posts.get(pos).getIs_followed() == 1)) {
            if (holder.imgViewFollow != null) {
                holder.imgViewFollow.setVisibility(View.VISIBLE);
            }
            if (holder.imgViewUnfollow != null) {
                holder.imgViewUnfollow.setVisibility(View.GONE);
            }
        }
        else {
            if (holder.imgViewFollow != null) {
                holder.imgViewFollow.setVisibility(View.GONE);
            }
            if (holder.imgViewUnfollow != null) {
                holder.imgViewUnfollow.setVisibility(View.VISIBLE);
            }
        }


        // Done posts get a light gray background and others white. donePostCompleted later applies
        // the same two colors when the status changes.
        if (posts.get(pos).getIs_done() == 1) {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        }
        else {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // Both numbers go through String.valueOf and then Persian digits. submitScoreCompleted
        // later writes these views without that conversion.
        holder.tvScoreAverage.setText(FormatHelper.toPersianNumber(String.valueOf(posts.get(pos).getScore_average())));
        holder.tvVoteCount.setText(FormatHelper.toPersianNumber(String.valueOf(posts.get(pos).getScore_count())));


        // Reminded posts show the reminder label bold in the liked color, others in normal weight
        // and the disliked color; setOrDeleteReminderOnFeedCompleted applies the same styles.
        if (posts.get(pos).getIs_reminded() == 1) {

            int color = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
            holder.tvRemindeLabel.setTextColor(color);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
        }
        else {

            int color = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
            holder.tvRemindeLabel.setTextColor(color);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
        }

        if (posts.get(pos).getFiles() != null && posts.get(pos).getFiles().size() != 0) {

            holder.rcAttachments.setVisibility(View.VISIBLE);

            // A new horizontal layout manager with reverseLayout true is made on each bind, so the
            // first attachment sits at the end where the layout starts.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcAttachments.setLayoutManager(layoutManager);
            // A new FilesAdapter is built for this row's files on each bind; the third argument is
            // passed to it as given.
            filesAdapter = new FilesAdapter(context, posts.get(pos).getFiles(), 1);
            holder.rcAttachments.setAdapter(filesAdapter);
        }
        else {
            holder.rcAttachments.setVisibility(View.GONE);
        }

        // Thanks are shown the same way as attachments: a reversed horizontal list rebuilt on each
        // bind, and hidden when there are none.
        if (posts.get(pos).getThanks() != null && posts.get(pos).getThanks().size() != 0) {

            holder.rcThanksList.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcThanksList.setLayoutManager(layoutManager);
            feedThanksAdapter = new FeedThanksAdapter(context, posts.get(pos).getThanks());
            holder.rcThanksList.setAdapter(feedThanksAdapter);
        }
        else {
            holder.rcThanksList.setVisibility(View.GONE);
        }

        // Builds a reminder dialog with two modes chosen by the post's is_reminded value at tap
        // time: picking and setting a date, or showing the stored date and deleting it.
        holder.llRemindeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int isReminded = posts.get(pos).getIs_reminded();
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be canceled by back or an outside tap. It closes through the
                // cancel button or when the reminder callback dismisses it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.set_remind_on_posts_dialog);

                final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                Button btnSetup = (Button) dialog.findViewById(R.id.btnSetup);
                Button btnDeleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);



                final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                final TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
                // Today's Persian date, used only as the date picker's starting value.
                final PersianCalendar persianCalendarDate = new PersianCalendar();

                // is_reminded 0 shows the setup button; any other value switches the dialog into
                // delete mode.
                if(isReminded == 0){
                    btnSetup.setVisibility(View.VISIBLE);
                    btnDeleteReminder.setVisibility(View.GONE);
                }
                else{
                    tvTitle.setText("حذف یادآوری");
                    // The stored reminder is read from the local database by feed id as epoch
                    // seconds and multiplied by 1000 for Date. The string must parse as a long.
                    long l = Long.valueOf(databaseHelper.getRemindDateByFeedId(posts.get(pos).getFeed_id()));
                    Date d = new Date(l * 1000);
                    SimpleDateFormat dF = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String formattedDate = dF.format(d);

                    try {

                        String jalaliDate = JalaliCalendar.getJalaliDate(d);
                        if (jalaliDate != null) {
                            tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(jalaliDate)));
                        }
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }

                    // In delete mode the date view is disabled, so its picker cannot open and the
                    // shown date cannot change.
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
                        // The picker opens at today's Persian date and is shown through the
                        // Activity's fragment manager.
                        DatePickerDialog.newInstance(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, hence the +1: year Y, monthOfYear 0
                                // and day 5 give "Y/1/5".
                                dateSeperatedBySlash = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                                dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                String date = JalaliCalendar.getJalaliDate(dt);
                                // Epoch seconds of the converted Gregorian date; dividing by 1000
                                // drops the milliseconds.
                                unixTime = dt.getTime() / 1000;

                                String jalaliDt = FormatHelper.toPersianNumber(dateSeperatedBySlash);
                                String dateInsertedByUser = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                DateFormat f = new SimpleDateFormat("dd-MM-yyyy");

                                try {
                                    Date d = f.parse(dateInsertedByUser);
                                    long milliseconds = d.getTime();
                                }
                                catch (ParseException ex) {
                                    ex.printStackTrace();
                                }

                                if (dateInsertedByUser != null) {
                                    tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(jalaliDt)));
                                }
                            }
                        }, persianCalendarDate.getPersianYear(), persianCalendarDate.getPersianMonth(), persianCalendarDate.getPersianDay()).show(((Activity) context).getFragmentManager(), "Datepickerdialog");
                    }
                });

                btnSetup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(tvremindDate.getText() != null){
                            // Setup needs some text in the date view, which onDateSet writes after
                            // a date is picked; an empty view only shows a toast.
                            if(tvremindDate.getText().toString().trim().length() > 0){
                                // Sends the adapter-wide unixTime and dateSeperatedBySlash with
                                // the feed id, and hands over the dialog, label and pos so that
                                // setOrDeleteReminderOnFeedCompleted can restyle the label and
                                // dismiss the dialog.
                                new AsyncSetReminder(context,String.valueOf(unixTime),posts.get(pos).getFeed_id(),dialogProgressBar,feedReminderCallback, holder.tvRemindeLabel,dialog,pos,dateSeperatedBySlash).execute();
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
                        // Deleting passes an empty date string, which the callback stores as the
                        // post's remind date.
                        new AsyncRemoveReminder(context, posts.get(pos).getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, pos, "").execute();
                    }
                });

                dialog.show();
            }
        });

        holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons go to the task so it can swap them; followUnfollowFeed then records
                // the new state in the Post at pos.
                new AsyncSetToFollow(context, posts.get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unfollow mirrors follow with the same views and callback.
                new AsyncSetToUnFollow(context, posts.get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        // The like list listener is attached only when the holder has that view.
        if(holder.showLikeList != null) {
            holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // feed_total_like must not be null here. A value of exactly "0" shows a
                    // warning dialog instead of opening the like list; anything else opens it with
                    // the Post passed as a Serializable extra.
                    if (!posts.get(pos).getFeed_total_like().equals("0")) {
                        if (context != null) {
                            Intent i = new Intent(context,LikeList.class).putExtra("post", (Serializable) posts.get(pos)).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(i);
                        }
                    } else {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("")
                                        .setConfirmText(context.getResources().getString(R.string.OK))
                                        .setContentText(context.getString(
                                                R.string.likeListIsZero)).show();
                    }
                }
            });
        }

        // The shown commenter's name (the second's when there are exactly two) links to that
        // profile only when at least one comment exists.
        if((posts.get(pos).getComments() != null) && (posts.get(pos).getComments().size() >= 1) ){

            // The user id is parsed as an integer to open that commenter's profile.
            holder.tvTitle_comment1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToProfile(context, Integer.parseInt(posts.get(pos).getComments().get(posts.get(pos).getComments().size() == 2 ? 1 : 0).getUser_id()));
                }
            });
        }

        // The post menu is built again on every tap, so its labels and listeners always reflect
        // the post at pos at that moment.
        if(holder.feedSettingLay!=null) {
            holder.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A DialogPlus holding the post_menu layout, cancelable and without margins,
                    // shown before its views are looked up.
                    final DialogPlus alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new ViewHolder(R.layout.post_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();

                    alertDialog.show();


                    // Done status comes from the local database rather than the Post's is_done
                    // field. It decides both the label and which task a tap starts.
                    final int res = databaseHelper.getDoneStatus(posts.get(pos).getFeed_id());
                    ImageView submitScoreView = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                    final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                    final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                    TextView tvSignAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                    TextView tvDislikePost = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                    TextView tvAppreciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                    final TextView tvAddAttachments = (TextView) alertDialog.findViewById(R.id.tv_addAttachments);
                    final RelativeLayout rlDeletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                    final TextView tvDeleteMeeting = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);

                    final RelativeLayout rl_appriciatePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_appriciatePost);
                    RelativeLayout rl_hidePostsOfUser = (RelativeLayout) alertDialog.findViewById(R.id.rl_hidePostsOfUser);
                    RelativeLayout report = (RelativeLayout) alertDialog.findViewById(R.id.report);

                    TextView tv_hidePostsOfUser = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                    TextView tv_blockfeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                    TextView tvReport = (TextView) alertDialog.findViewById(R.id.tvReport);

                    if ("finalHamtik".equals("sepah")) {
                        rl_appriciatePost.setVisibility(View.GONE);
                    }
                    // When the post belongs to the current user, the appreciate, hide-user and
                    // report entries are hidden. The user ids are compared as strings.
                    if (posts.get(pos).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                        rl_appriciatePost.setVisibility(View.GONE);
                        rl_hidePostsOfUser.setVisibility(View.GONE);
                        report.setVisibility(View.GONE);
                    }

                    // Delete first closes the menu and asks for confirmation; the request is sent
                    // only when a network connection is reported.
                    tvDeleteMeeting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            new AlertDialog.Builder(context)
                                    .setTitle("سوال")
                                    .setMessage("آیا میخواهید پست را حذف کنید ؟")
                                    .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (mahanApplicationGlobal.isNetworkConnected()) {
                                                // The order matters: position must be assigned
                                                // before new AsyncDelete(), because the task's field
                                                // initializer reads it.
                                                position = pos;
                                                // Arguments arrive in doInBackground as par[0] feed
                                                // id, par[1] type id and par[2] item id.
                                                new AsyncDelete().execute(posts.get(pos).getFeed_id(), posts.get(pos).getType_id(), posts.get(pos).getItem_id());
                                            }
                                            else{
                                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                                        .setTitleText("")
                                                        .setConfirmText(context.getResources().getString(R.string.OK))
                                                        .setContentText(context.getString(
                                                                R.string.offlineDeletePostMessage)).show();
                                            }
                                        }
                                    })
                                    .setNegativeButton("انصراف", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    })
                                    .show();
                        }
                    });
                    // Opens the attachments screen without any extras about this post.
                    tvAddAttachments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            Intent i = new Intent(context,AttachmentsActivity.class);
                            context.startActivity(i);
                        }
                    });
                    // res 0 means not done, so the label offers marking it done; any other value
                    // offers undoing.
                    if (res == 0)
                        tvSignAsDone.setText("انجام شده");
                    else
                        tvSignAsDone.setText("انجام نشده");

                    tv_blockfeed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the other menu actions, block feed asks the holder for its
                            // current position when tapped, so it stays correct after earlier rows
                            // were removed. NO_POSITION, returned when the row is no longer bound,
                            // stops the action.
                            int currentPos = holder.getAdapterPosition();
                            if (currentPos == RecyclerView.NO_POSITION)
                                return;
                            // blockFeedCompleted receives currentPos and removes that index from
                            // the list.
                            new AsyncBlockFeed(context,posts.get(currentPos).getFeed_id(),menuProgressBar,alertDialog,blockFeedCallback,currentPos).execute();
                        }
                    });

                    tv_hidePostsOfUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The user id goes to AsyncBlockUser; blockUserCompleted is empty, so
                            // the adapter's list is not changed here.
                            new AsyncBlockUser(context,posts.get(pos).getUser_id(),menuProgressBar,alertDialog,blockUserCallback).execute();
                        }
                    });

                    tvSignAsDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // res chooses the task; both get the row layout and pos so that
                            // donePostCompleted can recolor the row and update is_done.
                            if (res == 0) {
                                new AsyncSetToDone(context, posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            }
                            else {
                                new AsyncSetToUnDone(context, posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            }
                        }
                    });


                    submitScoreView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // An empty entry gives a toast. Otherwise the trimmed text is parsed
                            // as an integer.
                            if(!et_score.getText().toString().trim().isEmpty()) {
                                int score = Integer.parseInt(et_score.getText().toString().trim());
                                // Scores from 1 to 10 inclusive are sent: 1 and 10 pass, while 0
                                // and 11 show the range toast. The keyboard is hidden after
                                // sending.
                                if(1 <= score && score <=10){
                                    new AsyncSendScore(context, String.valueOf(score), posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage).execute();
                                    hideKeyboardFrom(context,view);
                                }
                                else{
                                    Toast.makeText(context, "امتیاز باید بین 1 تا 10 باشد.", Toast.LENGTH_SHORT).show();
                                }
                            }
                            else{
                                Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    tvDislikePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Dislike sends item id and type id with no callback, so no count or
                            // view is updated by this adapter.
                            new AsyncDislikeFeed(context, posts.get(pos).getItem_id(), posts.get(pos).getType_id(), menuProgressBar).execute();
                        }
                    });

                    tvAppreciatePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The appreciation screen gets the feed id; the menu is dismissed
                            // before the start.
                            Intent i = new Intent(context, ThanksActivity.class);
                            i.putExtra("feedId", posts.get(pos).getFeed_id());
                            alertDialog.dismiss();
                            context.startActivity(i);

                        }
                    });

                    tvReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The report flow replaces the menu with a report dialog, and then a
                            // confirmation dialog on top of it.
                            alertDialog.dismiss();

                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.report_layout);
                            dialog.show();

                            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                            Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                            // The adapter-wide spinner field now points at this dialog's spinner,
                            // so getReportReasons will fill it.
                            spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                            final ImageView imgViewReportReasons = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                            final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);

                            spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (reportReasonList != null) {
                                        // The selected message is matched against the cached
                                        // reasons. If two reasons share a message, the last one
                                        // wins because the loop does not stop at the first match.
                                        String reason = spinnerReportReasons.getSelectedItem().toString();
                                        for (int i = 0; i < reportReasonList.size(); i++) {
                                            if (reason.equals(reportReasonList.get(i).getMessage())) {
                                                selectedReporteId = reportReasonList.get(i).getReport_id();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });

                            // Reasons are fetched only when this image is tapped. performClick
                            // opens the spinner right away, before the fetch returns and
                            // getReportReasons sets its adapter.
                            imgViewReportReasons.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    spinnerReportReasons.performClick();
                                    volleyFunctions.getReportReasons(progressBar, posts.get(pos).getType_id(), posts.get(pos).getItem_id(), getReportReasonsCallback);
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
                                public void onClick(View v) {
                                    // Both a selected reason and a non-empty text are needed
                                    // before the confirmation dialog appears; each missing part
                                    // has its own toast.
                                    if(spinnerReportReasons.getSelectedItem() != null){
                                        if(etReportText.getText().toString().trim().length() > 0){

                                            // The confirmation dialog is not cancelable, so the
                                            // user has to choose yes or no.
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
                                                    // Yes closes the report dialog at once; the
                                                    // confirmation dialog is passed to addReport, which
                                                    // closes it when the result arrives.
                                                    dialog.dismiss();
                                                    if(etReportText.getText().toString().trim().length() > 0){
                                                        volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(),
                                                                                                posts.get(pos).getType_id(),
                                                                                                posts.get(pos).getItem_id(),
                                                                                                progressBar,
                                                                                                addReportCallback,
                                                                                                mDialog);
                                                    }
                                                    else{
                                                        Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            });
                                        }
                                        else{
                                            Toast.makeText(context, "متن گزارش را وارد کنید.", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                    else{
                                        Toast.makeText(context, "ابتدا علت را مشخص کنید", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }

        // The poster picture is filled only when both the view and the image path exist; otherwise
        // it keeps the recycled picture.
        if (holder.posterPic != null && posts.get(pos).getUser_image() != null) {
            Common.getUserImageAndFill(null, context, posts.get(pos).getUser_image() , holder.posterPic);
        }

        // The voice block opens the detail screen with the standard bundle.
        holder.rlVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                }
                else {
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

                // Same two-path lookup as at bind time. An existing file is opened with FileOpen;
                // a missing one is downloaded to the destination and file name from
                // custom_data_cache.
                if (posts.get(pos).getCustom_data_cache() != null && posts.get(pos).getCustom_data_cache().getDestination() != null)
                {
                    File f = new File("/sdcard/"+ mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" , posts.get(pos).getCustom_data_cache().getFile_name());
                    File sdcard = Environment.getExternalStorageDirectory();
                    File file = new File(sdcard.getAbsolutePath() + posts.get(pos).getCustom_data_cache().getFile_name());

                    // Before opening, the play icon is shown and the cancel icon and spinner
                    // hidden, in case a download left them visible.
                    if (f.exists())
                    {
                        holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                        holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);
                        holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                        holder.progressBarCirculaVoice.setVisibility(View.GONE);

                        try
                        {
                            FileOpen.openFile(context, f);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }

                    else {
                        if (file.exists())
                        {
                            holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                            holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);
                            holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                            holder.progressBarCirculaVoice.setVisibility(View.GONE);

                            try
                            {
                                FileOpen.openFile(context, file);
                            }
                            catch (IOException ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                        else
                        {
                            // While downloading, the play icon gives way to the cancel icon, which
                            // stops requests through the shared queue.
                            holder.imgViewPlaySound.setVisibility(View.GONE);
                            holder.imgViewCancelDownloadVoice.setVisibility(View.VISIBLE);

                            try
                            {
                                // The callback runs when the download finishes. It hides the
                                // spinner, stops its rotation, hides the circular progress and
                                // restores the play icon, so the next tap finds the file and opens
                                // it.
                                volleyFunctions.downloadFile(holder.circleProgressVoice, holder.progressBarCirculaVoice, holder.mProgressBar, posts.get(pos).getCustom_data_cache().getDestination(), posts.get(pos).getCustom_data_cache().getFile_name(), new DownloadFileCallback()
                                {
                                    @Override
                                    public void downloadFile(String message, String id)
                                    {
                                        if (holder.progressBarCirculaVoice != null)
                                        {
                                            holder.progressBarCirculaVoice.setVisibility(View.GONE);
                                            holder.progressBarCirculaVoice.stopRotation();
                                        }

                                        holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                                        holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);
                                        holder.circleProgressVoice.setVisibility(View.GONE);
                                        holder.imgViewPlaySound.setImageResource(R.drawable.play_video);
                                    }
                                });
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        holder.imgViewPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video playback follows the same lookup, open or download flow as voice, but with
                // the video views and progress indicators.
                if (posts.get(pos).getCustom_data_cache() != null && posts.get(pos).getCustom_data_cache().getDestination() != null)
                {
                    File f = new File("/sdcard/"+ mahanApplicationGlobal.getmContext().getResources().getString(R.string.storage_name) + "/All/" , posts.get(pos).getCustom_data_cache().getFile_name());
                    File sdcard = Environment.getExternalStorageDirectory();
                    File file = new File(sdcard.getAbsolutePath() + posts.get(pos).getCustom_data_cache().getFile_name());

                    if (f.exists())
                    {
                        holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                        holder.imgViewCancelDownload.setVisibility(View.GONE);
                        holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                        if(holder.progressBarCircula != null)
                            holder.progressBarCircula.setVisibility(View.GONE);

                        try
                        {
                            FileOpen.openFile(context, f);
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }

                    else
                    {
                        if (file.exists())
                        {
                            holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                            holder.imgViewCancelDownload.setVisibility(View.GONE);
                            holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                            if(holder.progressBarCircula != null)
                                holder.progressBarCircula.setVisibility(View.GONE);

                            try
                            {
                                FileOpen.openFile(context, file);
                            }
                            catch (IOException ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                        else
                        {
                            // The play icon is hidden and the cancel icon shown until the download
                            // callback swaps them back.
                            holder.imgViewPlayVideo.setVisibility(View.GONE);
                            holder.imgViewCancelDownload.setVisibility(View.VISIBLE);

                            try
                            {
                                final ProgressDialog progressdialog = new ProgressDialog(context);
                                // The download reports to the video row's circle progress and
                                // spinner. The callback resets them and restores the play icon.
                                volleyFunctions.downloadFile(holder.circleProgress, holder.progressBarCircula, holder.mProgressBar, posts.get(pos).getCustom_data_cache().getDestination(), posts.get(pos).getCustom_data_cache().getFile_name(), new DownloadFileCallback()
                                {
                                    @Override
                                    public void downloadFile(String message, String id)
                                    {
                                        if (holder.progressBarCircula != null)
                                        {
                                            holder.progressBarCircula.setVisibility(View.GONE);
                                            holder.progressBarCircula.stopRotation();
                                        }

                                        holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                                        holder.imgViewCancelDownload.setVisibility(View.GONE);
                                        holder.circleProgress.setVisibility(View.GONE);
                                        holder.imgViewPlayVideo.setImageResource(R.drawable.play_video);
                                    }
                                });
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            }
        });

        holder.imgViewCancelDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelAll with this tag cancels every queued request carrying it, so one cancel
                // tap stops every tagged video or voice download, not only this row's.
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("dowloadVideoOrVoice");

                holder.imgViewPlayVideo.setVisibility(View.VISIBLE);
                holder.imgViewPlayVideo.setImageResource(R.drawable.download_file);
                holder.imgViewCancelDownload.setVisibility(View.GONE);
                holder.progressBarCircula.setVisibility(View.GONE);
                holder.circleProgress.setVisibility(View.GONE);
                holder.circleProgress.setProgress(0);
            }
        });

        holder.imgViewCancelDownloadVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Voice cancel resets the voice views after cancelling the same tag; it stops all
                // tagged downloads in the same way.
                VolleySingleton.getInstance(context.getApplicationContext()).getRequestQueue().cancelAll("dowloadVideoOrVoice");

                holder.imgViewPlaySound.setVisibility(View.VISIBLE);
                holder.imgViewPlaySound.setImageResource(R.drawable.download_file);
                holder.imgViewCancelDownloadVoice.setVisibility(View.GONE);
                holder.progressBarCirculaVoice.setVisibility(View.GONE);

                holder.progressBarCirculaVoice.setVisibility(View.GONE);
                holder.progressBarCirculaVoice.setProgress(0);
            }
        });

        if(holder.tvCaption != null) {
            // Common.getTextAndFill fills the caption from the Post. LinkMovementMethod then makes
            // links in that text respond to taps.
            Common.getTextAndFill(posts.get(pos), holder.tvCaption);
            // With the movement method set, a tap on a link is handled by the link; a tap
            // elsewhere in the caption still reaches the click listener below.
            holder.tvCaption.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tvCaption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FeedClickListener(holder,pos);
                }
            });
        }

        // The link card, the voice/video container and the blog title all open the detail screen
        // through FeedClickListener.
        holder.rlLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedClickListener(holder,pos);
            }
        });

        holder.rlVoice_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedClickListener(holder,pos);
            }
        });

        holder.tvBlogTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeedClickListener(holder,pos);
            }
        });

        // The comment preview uses the named inner listener class, which holds the bind-time
        // position in a final field.
        if (holder.commentLayoutAll != null)
            holder.commentLayoutAll.setOnClickListener(new ViewCommentsOnClickListener(pos));

        // The date is shown as received with its digits converted to Persian.
        if (holder.tvDate != null) {
            holder.tvDate.setText(FormatHelper.toPersianNumber(posts.get(pos).getDate()));
        }

        if (holder.tvTitle != null) {
            holder.tvTitle.setText(posts.get(pos).getFull_name());

            // Outside a page screen, a post whose parent_user_id names a known page shows that
            // page's title with a link to its feed. An unknown or missing page hides and clears
            // both views.
            if (!isInPage) {
                if (posts.get(pos).getParent_user_id() != null && !posts.get(pos).getParent_user_id().equals("")) {
                    // Pages.getPage looks the page up by parent_user_id and returns null when none
                    // matches, which leads to the hiding branch.
                    final Page page = Pages.getPage(posts.get(pos).getParent_user_id());
                    if (page != null) {
                        holder.tvPageTitle.setText(page.getTitle());
                        holder.imgViewFeedInPage.setVisibility(View.VISIBLE);
                        holder.tvPageTitle.setVisibility(View.VISIBLE);

                        holder.tvPageTitle.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ShowPageFeedsActivity.class);
                                intent.putExtra("pageId", page.getPage_id());
                                intent.putExtra("pageTitle", page.getTitle());
                                context.startActivity(intent);
                            }
                        });
                    }
                    else {
                        holder.tvPageTitle.setText("");
                        holder.imgViewFeedInPage.setVisibility(View.GONE);
                        holder.tvPageTitle.setVisibility(View.GONE);
                    }
                }
                else {
                    holder.tvPageTitle.setText("");
                    holder.imgViewFeedInPage.setVisibility(View.GONE);
                    holder.tvPageTitle.setVisibility(View.GONE);
                }
            }

        }

        // This listener is set outside the null check above, and it parses user_id as an integer.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(context, Integer.parseInt(posts.get(pos).getUser_id()));
            }
        });

        holder.likePostTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The like tap passes the holder so that PrepareAsyncLikePost can hand this row's
                // like views to AsyncLikePost.
                PrepareAsyncLikePost(pos,true,holder);
            }
        });

        if (holder.likePostTv != null) {
            // Liked posts show bold text in the liked color and others normal text in the disliked
            // color, the same pair used for the reminder label.
            if (posts.get(pos).getFeed_is_liked_b()) {
                int color = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                holder.likePostTv.setTextColor(color);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);

            } else {
                int color = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                holder.likePostTv.setTextColor(color);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);

            }
        }

        holder.insertCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The insert-comment tap opens the detail screen with the standard bundle and no
                // isReply entry.
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                }
                else {
                    bundle.putString("Title", "");
                }

                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(intent);
            }
        });

        // Like, dislike and comment counts are each set only when both the view and the value
        // exist, with digits converted to Persian.
        if (holder.tvLike != null && (posts.get(pos).getFeed_total_like() != null)) {
            holder.tvLike.setText(FormatHelper.toPersianNumber(posts.get(pos).getFeed_total_like()));
        }

        if (holder.dislikeTX != null && (posts.get(pos).getFeed_total_dislike() != null)) {
            holder.dislikeTX.setText(FormatHelper.toPersianNumber(posts.get(pos).getFeed_total_dislike()));
        }

        if (holder.tvComment != null && (posts.get(pos).getTotal_comment() != null)) {
            holder.tvComment.setText(FormatHelper.toPersianNumber(posts.get(pos).getTotal_comment()));

        }
        if (holder.commentLayoutAll != null) {
            // The preview shows at most one comment slot. It is hidden when comments are null,
            // when total_comment is "0", or when the list is empty.
            if (posts.get(pos).getComments() == null) {
                holder.commentLayoutAll.setVisibility(View.GONE);

            }
            else {
                // total_comment is parsed with Integer.parseInt, so it must be a numeric string
                // whenever it is non-null.
                if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) == 0) {
                    holder.commentLayoutAll.setVisibility(View.GONE);
                }
                else if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) >= 1 && posts.get(pos).getComments().size() >= 1) {
                    if (posts.get(pos).getComments().get(0) != null) {
                        holder.commentLayoutAll.setVisibility(View.VISIBLE);
                        holder.commentLayoutFirst.setVisibility(View.VISIBLE);
                        if (posts.get(pos).getComments().get(0).getFull_name() != null) {
                            holder.tvTitle_comment1.setText(posts.get(pos).getComments().get(0).getFull_name());
                        }
                        if (posts.get(pos).getComments().get(0).getText() != null) {
                            Common.getCommentAndFill(posts.get(pos).getComments().get(0), holder.tvCaption_comment1);
                        }
                    }
                }
                else {
                    holder.commentLayoutAll.setVisibility(View.GONE);
                }
                // A null total_comment is skipped. With exactly two comments, the second one
                // overwrites the first in the single comment slot.
                if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) >= 2) {
                    if (posts.get(pos).getComments().size() == 2) {
                        if (posts.get(pos).getComments().get(1) != null) {
                            holder.commentLayoutAll.setVisibility(View.VISIBLE);
                            holder.commentLayoutFirst.setVisibility(View.VISIBLE);
                            if (posts.get(pos).getComments().get(1).getFull_name() != null) {
                                holder.tvTitle_comment1.setText(posts.get(pos).getComments().get(1).getFull_name());
                            }
                            if (posts.get(pos).getComments().get(1).getText() != null) {
                                Common.getCommentAndFill(posts.get(pos).getComments().get(1), holder.tvCaption_comment1);
                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Shows the row's progress bar, then starts ListActivity with the post, the whole list
     * serialized as JSON, isReply "0" and the current title. The bar is hidden again after one
     * second, whether or not the screen has opened.
     */
    private void FeedClickListener(final Main_Item_Feed holder, final int pos){

        // The progress bar gives immediate feedback while the two Gson serializations and the
        // activity start run on the main thread.
        holder.mProgressBar.setVisibility(View.VISIBLE);

        Intent intent = new Intent(context, ListActivity.class);
        ListActivity.index = 0;
        Bundle bundle = new Bundle();
        bundle.putInt("listType", 100015);
        bundle.putInt("postPosition", pos);
        bundle.putString("Post", new Gson().toJson(posts.get(pos)));
        bundle.putString("allPost", new Gson().toJson(posts));
        bundle.putString("isReply" , "0");
        if (ListActivity.textViewTitle != null) {
            bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
        }
        else {
            bundle.putString("Title", "");
        }

        intent.putExtras(bundle);

        // SINGLE_TOP is added only when the adapter is not inside a ListActivity. From inside
        // ListActivity the intent therefore starts a new instance stacked on the current one.
        if(!(context instanceof ListActivity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        context.startActivity(intent);

        // new Handler() binds to the current thread's looper, here the main thread that delivered
        // the click, so the hide runs on the UI thread 1000 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.mProgressBar.setVisibility(View.GONE);
            }
        },1000);
    }
    @Override
    public int getItemCount() {
        // Reads the current list's size, so after addFeedsToTheList replaces the list the count
        // follows the new list.
        return posts.size();
    }

    /**
     * Returns the display width in pixels, for the poll bar widths. The context must be an
     * Activity for the window manager lookup.
     */
    public static int getScreenWidth(Context context) {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            return displayMetrics.widthPixels;
        } catch (Exception ex) {
            // On any failure the width is 100, which makes a bar's pixel width equal to its
            // percentage: 40 percent gives 100 * 40 / 100 = 40 px.
            return 100;
        }
    }

    /**
     * Called by AsyncSetToDone and AsyncSetToUnDone with the row layout they were given. done 1
     * turns the row gray and stores is_done 1; any other value turns it white and stores 0.
     */
    @Override
    public void donePostCompleted(RelativeLayout layout, int done, int pos) {
        if (done == 1) {

            layout.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            posts.get(pos).setIs_done(1);
        } else {

            layout.setBackgroundColor(context.getResources().getColor(R.color.white));
            posts.get(pos).setIs_done(0);
        }
    }

    @Override
    public void blockFeedCompleted(int pos) {
        // pos is the holder's current position read at tap time, so it indexes the live list.
        posts.remove(pos);
        notifyItemRemoved(pos);
        // Rows after the removed one are rebound because their listeners captured old positions.
        // With 10 posts and pos 3, the list drops to 9 and the range (3, 6) covers indexes 3 to 8.
        notifyItemRangeChanged(pos, posts.size() - pos);
    }
    /**
     * The body is empty, so blocking a user changes nothing in this adapter.
     */
    @Override
    public void blockUserCompleted(DialogPlus dialog) {

    }

    @Override
    public void submitScoreCompleted(TextView tvVoteCount, TextView tvScoreAverage, String scoreAverage, int scoreCounts) {
        // The values are written as received from the task, without the Persian digit conversion
        // used at bind time.
        tvScoreAverage.setText(scoreAverage);
        tvVoteCount.setText(String.valueOf(scoreCounts));
    }

    @Override
    public void setOrDeleteReminderOnFeedCompleted(TextView tvRemindeLabel, int isReminded, Dialog dialog, int pos, String remindDate_DeleteRemind) {
        // isReminded 1 stores the reminder and its date in Persian digits and makes the label bold
        // in the liked color; any other value clears the flag and restores the normal style. Both
        // branches dismiss the dialog.
        if(isReminded == 1){

            posts.get(pos).setIs_reminded(1);
            posts.get(pos).setRemind_date(FormatHelper.toPersianNumber(remindDate_DeleteRemind));

            tvRemindeLabel.setTextColor(context.getResources().getColor(R.color.likedPost));
            tvRemindeLabel.setTypeface(tvRemindeLabel.getTypeface(), Typeface.BOLD);
            dialog.dismiss();
        }
        else{

            // On delete, the remind date stored is the empty string AsyncRemoveReminder was given,
            // after digit conversion.
            posts.get(pos).setRemind_date(FormatHelper.toPersianNumber(remindDate_DeleteRemind));
            posts.get(pos).setIs_reminded(0);

            tvRemindeLabel.setTextColor(context.getResources().getColor(R.color.dislikedPost));
            tvRemindeLabel.setTypeface(tvRemindeLabel.getTypeface(), Typeface.NORMAL);
            dialog.dismiss();
        }
    }

    @Override
    public void followUnfollowFeed(int followUnFollow, int pos) {
        // followUnFollow 1 stores followed; any other value stores not followed. Only the model
        // changes; the task already swapped the icons.
        if (followUnFollow == 1) {
            posts.get(pos).setIs_followed(1);
        } else {
            posts.get(pos).setIs_followed(0);
        }
    }

    @Override
    public void getReportReasons(List<ReportReason> reportReasonList) {
        // The result is copied into a new list so that later changes to the caller's list do not
        // affect the reason lookup in onItemSelected.
        this.reportReasonList = new ArrayList<ReportReason>();
        this.reportReasonList.addAll(reportReasonList);

        // Spinner entries are the reason messages in server order, and onItemSelected maps them
        // back to ids by that text.
        List<String> reasons = new ArrayList<>();
        for (int i = 0; i < reportReasonList.size(); i++) {
            reasons.add(reportReasonList.get(i).getMessage());
        }

        // Fills the spinner currently held in spinnerReportReasons, using the meeting_spinner_item
        // row layout.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(context, R.layout.meeting_spinner_item, reasons);
        // The first reason is preselected when the list holds at least one entry.
        int index = reportReasonList.isEmpty() ? 0 : arrayAdapter.getPosition(reportReasonList.get(0).getMessage());
        spinnerReportReasons.setAdapter(arrayAdapter);
        spinnerReportReasons.setSelection(index);
    }

    @Override
    public void addReport(String result, Dialog dialog) {
        // The confirmation dialog passed to addReport is closed before the result is shown.
        dialog.dismiss();

        // Only the exact string "true" counts as success; any other result shows the server error
        // toast. The result must not be null.
        if (result.equals("true")) {
            Toast.makeText(context, "گزارش تخلف با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(context, "خطای سرور - گزارش تخلف ثبت نشد.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void addVote(List<Answer> responseArray, Main_Item_Feed holder, Comments_Adapter.PostViewHolder holderPost, int pos) {
        // The radio buttons are hidden and all five bars shown before the response is checked, so
        // even a null or empty response leaves the row in results mode.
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

        // Only a non-empty response updates the cache and the database; otherwise the bars keep
        // their earlier texts and widths.
        if (responseArray != null && responseArray.size() > 0) {
            // Marks the feed's custom data as voted in the database, and sets the same flags in
            // the cached model so that later binds take the voted branch.
            databaseHelper.updateCustomDataByFeedId(posts.get(pos).getFeed_id(), 1);
            posts.get(pos).getCustom_data_cache().setAnswer(responseArray);
            posts.get(pos).getCustom_data_cache().setUser_voted_poll(1);
            posts.get(pos).getCustom_data_cache().setUser_voted_this_poll(true);

            // Stored answers for this item and type are deleted first and then re-added from the
            // response, so the database matches the new totals. Each answer is tagged with the
            // post's type and item ids before it is stored.
            databaseHelper.deletePollAnswersByItemIdTypeId(posts.get(pos).getItem_id(), posts.get(pos).getType_id());
            for (int i = 0; i < responseArray.size(); i++) {
                responseArray.get(i).setAnswer_type_id(posts.get(pos).getType_id());
                responseArray.get(i).setAnswer_item_id(posts.get(pos).getItem_id());

                databaseHelper.addPollAnswer(responseArray.get(i));
            }

            databaseHelper.getPollAnswerByItemIdTypeId(posts.get(pos).getType_id(), posts.get(pos).getItem_id());

            // The rows are filled with the same pattern as binding: text, Persian vote count,
            // percentage and bar width from screen width times percent over 100. For example, 5
            // answers show rows three to five.
            if (responseArray.size() == 1) {
                if (responseArray.get(0).getAnswer() != null) {
                    holder.tvFirstAnswer.setText(responseArray.get(0).getAnswer());
                }
                if (responseArray.get(0).getTotal_votes() != null) {
                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(0).getTotal_votes()));
                }
                if (responseArray.get(0).getVote_percentage() != null) {
                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(0).getVote_percentage() + "%"));

                    if (!responseArray.get(0).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(0).getVote_percentage());
                        holder.llFirstColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }
            }

            if (responseArray.size() == 2) {
                if (responseArray.get(0).getAnswer() != null) {
                    holder.tvFirstAnswer.setText(responseArray.get(0).getAnswer());
                }
                if (responseArray.get(0).getTotal_votes() != null) {
                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(0).getTotal_votes()));
                }
                if (responseArray.get(0).getVote_percentage() != null) {
                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(0).getVote_percentage() + "%"));

                    if (!responseArray.get(0).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(0).getVote_percentage());
                        holder.llFirstColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }

                if (responseArray.get(1).getAnswer() != null) {
                    holder.tvSecondAnswer.setText(responseArray.get(1).getAnswer());
                }
                if (responseArray.get(1).getTotal_votes() != null) {
                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(1).getTotal_votes()));
                }
                if (responseArray.get(1).getVote_percentage() != null) {
                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(1).getVote_percentage() + "%"));

                    if (!responseArray.get(1).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(1).getVote_percentage());
                        holder.llSecondColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }
            }

            if (responseArray.size() == 3) {
                holder.rlThirdAnswer.setVisibility(View.VISIBLE);

                if (responseArray.get(0).getAnswer() != null) {
                    holder.tvFirstAnswer.setText(responseArray.get(0).getAnswer());
                }
                if (responseArray.get(0).getTotal_votes() != null) {
                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(0).getTotal_votes()));
                }
                if (responseArray.get(0).getVote_percentage() != null) {
                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(0).getVote_percentage() + "%"));

                    if (!responseArray.get(0).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(0).getVote_percentage());
                        holder.llFirstColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }

                if (responseArray.get(1).getAnswer() != null) {
                    holder.tvSecondAnswer.setText(responseArray.get(1).getAnswer());
                }
                if (responseArray.get(1).getTotal_votes() != null) {
                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(1).getTotal_votes()));
                }
                if (responseArray.get(1).getVote_percentage() != null) {
                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(1).getVote_percentage() + "%"));

                    if (!responseArray.get(1).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(1).getVote_percentage());
                        holder.llSecondColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }

                if (responseArray.get(2).getAnswer() != null) {
                    holder.tvThirdAnswer.setText(responseArray.get(2).getAnswer());
                }
                if (responseArray.get(2).getTotal_votes() != null) {
                    holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(2).getTotal_votes()));
                }
                if (responseArray.get(2).getVote_percentage() != null) {
                    holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(2).getVote_percentage() + "%"));

                    if (!responseArray.get(2).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(2).getVote_percentage());
                        holder.llThirdColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }
            }

            else if (responseArray.size() == 4) {
                holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                holder.rlForthAnswer.setVisibility(View.VISIBLE);

                if (responseArray.get(0).getAnswer() != null) {
                    holder.tvFirstAnswer.setText(responseArray.get(0).getAnswer());
                }
                if (responseArray.get(0).getTotal_votes() != null) {
                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(0).getTotal_votes()));
                }
                if (responseArray.get(0).getVote_percentage() != null) {
                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(0).getVote_percentage() + "%"));

                    if (!responseArray.get(0).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(0).getVote_percentage());
                        holder.llFirstColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }

                if (responseArray.get(1).getAnswer() != null) {
                    holder.tvSecondAnswer.setText(responseArray.get(1).getAnswer());
                }
                if (responseArray.get(1).getTotal_votes() != null) {
                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(1).getTotal_votes()));
                }
                if (responseArray.get(1).getVote_percentage() != null) {
                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(1).getVote_percentage() + "%"));

                    if (!responseArray.get(1).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(1).getVote_percentage());
                        holder.llSecondColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }

                if (responseArray.get(2).getAnswer() != null) {
                    holder.tvThirdAnswer.setText(responseArray.get(2).getAnswer());
                }
                if (responseArray.get(2).getTotal_votes() != null) {
                    holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(2).getTotal_votes()));
                }
                if (responseArray.get(2).getVote_percentage() != null) {
                    holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(2).getVote_percentage() + "%"));

                    if (!responseArray.get(2).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(2).getVote_percentage());
                        holder.llThirdColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }

                if (responseArray.get(3).getAnswer() != null) {
                    holder.tvForthAnswer.setText(responseArray.get(3).getAnswer());
                }
                if (responseArray.get(3).getTotal_votes() != null) {
                    holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(3).getTotal_votes()));
                }
                if (responseArray.get(3).getVote_percentage() != null) {
                    holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(3).getVote_percentage() + "%"));

                    if (!responseArray.get(3).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(3).getVote_percentage());
                        holder.llForthColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }
            }

            else if (responseArray.size() == 5) {
                holder.rlThirdAnswer.setVisibility(View.VISIBLE);
                holder.rlForthAnswer.setVisibility(View.VISIBLE);
                holder.rlFifthAnswer.setVisibility(View.VISIBLE);

                if (responseArray.get(0).getAnswer() != null) {
                    holder.tvFirstAnswer.setText(responseArray.get(0).getAnswer());
                }
                if (responseArray.get(0).getTotal_votes() != null) {
                    holder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(0).getTotal_votes()));
                }
                if (responseArray.get(0).getVote_percentage() != null) {
                    holder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(0).getVote_percentage() + "%"));

                    if (!responseArray.get(0).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(0).getVote_percentage());
                        holder.llFirstColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }

                if (responseArray.get(1).getAnswer() != null) {
                    holder.tvSecondAnswer.setText(responseArray.get(1).getAnswer());
                }
                if (responseArray.get(1).getTotal_votes() != null) {
                    holder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(1).getTotal_votes()));
                }
                if (responseArray.get(1).getVote_percentage() != null) {
                    holder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(1).getVote_percentage() + "%"));

                    if (!responseArray.get(1).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(1).getVote_percentage());
                        holder.llSecondColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }

                if (responseArray.get(2).getAnswer() != null) {
                    holder.tvThirdAnswer.setText(responseArray.get(2).getAnswer());
                }
                if (responseArray.get(2).getTotal_votes() != null) {
                    holder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(2).getTotal_votes()));
                }
                if (responseArray.get(2).getVote_percentage() != null) {
                    holder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(2).getVote_percentage() + "%"));

                    if (!responseArray.get(2).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(2).getVote_percentage());
                        holder.llThirdColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }

                if (responseArray.get(3).getAnswer() != null) {
                    holder.tvForthAnswer.setText(responseArray.get(3).getAnswer());
                }
                if (responseArray.get(3).getTotal_votes() != null) {
                    holder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(3).getTotal_votes()));
                }
                if (responseArray.get(3).getVote_percentage() != null) {
                    holder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(3).getVote_percentage() + "%"));

                    if (!responseArray.get(3).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(3).getVote_percentage());
                        holder.llForthColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }

                if (responseArray.get(4).getAnswer() != null) {
                    holder.tvFifthAnswer.setText(responseArray.get(4).getAnswer());
                }
                if (responseArray.get(4).getTotal_votes() != null) {
                    holder.tvFifthAnswerVote.setText(FormatHelper.toPersianNumber(responseArray.get(4).getTotal_votes()));
                }
                if (responseArray.get(4).getVote_percentage() != null) {
                    holder.tvFifthAnswerPercentage.setText(FormatHelper.toPersianNumber(responseArray.get(4).getVote_percentage() + "%"));

                    if (!responseArray.get(4).getVote_percentage().equals("0")) {
                        int woodLocalPercent = Integer.valueOf(responseArray.get(4).getVote_percentage());
                        holder.llFifthColorfulAnswer.getLayoutParams().width = (getScreenWidth(context) * woodLocalPercent) / 100;
                    }
                }
            }
        }
    }

    /**
     * The user id is serialized as JSON, so 42 becomes the string "42" under the Opposite_side
     * extra.
     */
    public static void goToProfile(Context context, int user_id) {
        Intent i = new Intent(context, MyProfileActivity.class);
        i.putExtra("Opposite_side", new Gson().toJson(user_id));
        context.startActivity(i);
    }

    /**
     * Records the row and its like views before starting AsyncLikePost, which receives the Post
     * object itself together with those views.
     */
    private void PrepareAsyncLikePost(int position,final boolean shouldCheck,Main_Item_Feed holder) {
        // This writes the same position field that a delete reads when its task is constructed, so
        // a like between two deletes changes the row the next delete would capture.
        this.position = position;
        tvLikeUnique = holder.tvLike;
        likeUnique = holder.likePostTv;
        new AsyncLikePost(this.posts.get(position), context,likeUnique,tvLikeUnique).execute();

    }

    /**
     * Hides the soft keyboard using the window token of the view that was tapped; used after a
     * score is sent.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * increment 0 swaps in newPosts as the adapter's list by reference; any other value appends to
     * the current list. Neither path notifies the RecyclerView, so the caller has to. The returned
     * list is the one the adapter now holds.
     */
    public List<Post> addFeedsToTheList(List<Post> newPosts, int increment) {
        if (increment == 0)
            this.posts = newPosts;
        else
            this.posts.addAll(newPosts);
        return this.posts;
    }
    public List<Post> getFeeds()
    {
        return this.posts;
    }
    /**
     * Drops every post from index to the end; a negative index is treated as 0. With 5 posts and
     * index 3, indexes 4 and 3 are removed and 3 posts remain; an index at or beyond the size
     * removes nothing. notifyDataSetChanged runs after each removal.
     */
    public void removeOldFeeds(int index)
    {
        // walk backwards so removals do not disturb the iteration
        for (int i = getFeeds().size() - 1; i >= Math.max(index, 0); i--) {
            getFeeds().remove(i);
            notifyDataSetChanged();
        }
    }
    /**
     * The test matches by feed id, but the removal calls List.remove(Object), which matches by
     * Post.equals. A full refresh follows each match.
     */
    public void remove(Post post)
    {
        for (int i = 0; i < getFeeds().size(); i++)
            if (post.getFeed_id().equals(this.posts.get(i).getFeed_id())) {
                getFeeds().remove(post);
                notifyDataSetChanged();
            }
    }

    /**
     * Opens the post detail from the comment preview. It keeps the bind-time position in a final
     * field instead of capturing it in an anonymous class.
     */
    private class ViewCommentsOnClickListener implements View.OnClickListener {

        /**
         * Fixed when the row is bound, so a tap after rows above it were removed reads whatever
         * post now sits at that index.
         */
        private final int pos;

        public ViewCommentsOnClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ListActivity.class);
            ListActivity.index = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("listType", 100015);
            bundle.putInt("postPosition", pos);
            bundle.putString("Post", new Gson().toJson(posts.get(pos)));
            bundle.putString("allPost", new Gson().toJson(posts));
            if (ListActivity.textViewTitle != null) {
                bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
            }
            else {
                bundle.putString("Title", "");
            }

            intent.putExtras(bundle);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            context.startActivity(intent);
        }
    }


    /**
     * Deletes a post on the server in the background. It takes feed id, type id and item id as
     * par[0] to par[2], and on success removes the row at the position captured when the task was
     * built.
     */
    public class AsyncDelete extends AsyncTask<String, Void, ServerResponse> {
        /**
         * This initializer runs when the task object is constructed, before execute, which is why
         * the delete listener assigns the outer field first.
         */
        private final int position = FeedsAdapter.this.position;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // onPreExecute runs on the UI thread, so the shared progress bar can be shown here.
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected ServerResponse doInBackground(String... par) {
            // Preferences are read again here rather than from the values field, so this works
            // even when the constructor saw a null context.
            SharedPreferences sharedPref = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);

            if ((sharedPref.getString("SITE_ADDRESS", "empty")).contains("http://")) {
                DOMParser domParser = new DOMParser();

                // The deleted ids are written on the background thread and read in onPostExecute;
                // AsyncTask ensures doInBackground finishes before onPostExecute runs.
                deletedItemID = par[2];
                deletedTypeID = par[1];

                // The cookie argument is the COOKIES preference and the cookies_login preference
                // joined by one space; the token and user id come from preferences as well, and
                // "user" is passed as a fixed value.
                return domParser.deletePost(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), sharedPref.getString("token", ""), par[0], sharedPref.getString(Statics.USER_ID, ""), "user", par[1], par[2]);
            } else {
                HttpsClient httpsClient = new HttpsClient();

                deletedItemID = par[2];
                deletedTypeID = par[1];

                return httpsClient.deletePost(sharedPref.getString(Statics.COOKIES, "") + " " + sharedPref.getString("cookies_login", ""), sharedPref.getString("token", ""), par[0], sharedPref.getString(Statics.USER_ID, ""), "user", par[1], par[2]);
            }
        }

        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            // onPostExecute runs on the UI thread and hides the shared progress bar before any
            // result handling.
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);

            if (serverResponse != null && serverResponse.getResultStatus() != null) {
                if (serverResponse.getResultStatus().getCode() == 200) {
                    // Code 200 removes the row at the captured position and notifies its removal,
                    // then shows the success dialog.
                    posts.remove(position);
                    notifyItemRemoved(position);

                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("موفق")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.POST_DETELED))
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .show();

                    // The offline copy is then removed, and the list is searched for another post
                    // with the same item and type, which is removed too before a full refresh.
                    if (deletedItemID != null && deletedTypeID != null) {
                        Posts.deleteOfflinePost(deletedItemID, deletedTypeID);
                        int positionToDelete = -1;

                        // The loop keeps the index of the last match; indexOf returns the first
                        // post that equals it.
                        for (Post post : posts) {
                            if (post.getItem_id().equals(deletedItemID) && post.getType_id().equals(deletedTypeID)) {
                                positionToDelete = posts.indexOf(post);
                            }
                        }

                        // -1 means no remaining match, and then nothing more is removed.
                        if (positionToDelete != -1) {
                            posts.remove(positionToDelete);
                        }

                        notifyDataSetChanged();
                    }
                }
                else if (serverResponse.getResultStatus().getCode() == 400) {
                    // Codes 400 and any other non-200 code both show the server's message in an
                    // error dialog; the list is left unchanged.
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("خطا")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(serverResponse.getResultStatus().getMessage())
                            .show();
                }
                else {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("خطا")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(serverResponse.getResultStatus().getMessage())
                            .show();
                }
            }
            else {
                // A null response or a missing result status shows the generic server error
                // string, and the list is left unchanged.
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("خطا")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.ERROR_IN_SERVER))
                        .show();
            }
        }
    }
}
