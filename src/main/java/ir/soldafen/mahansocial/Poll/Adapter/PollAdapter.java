/*
 * Binds poll posts from a shared list into feed rows and connects each row's controls to network
 * tasks, local database calls and other screens. onCreateViewHolder inflates one layout for every
 * item, and onBindViewHolder hands each row to postTypeMainFeed. That method shows either vote
 * buttons or result bars, depending on whether the user has voted, and then fills images,
 * comments, likes, reminder, follow and done state and the settings menu. The adapter registers
 * itself as every callback it implements, so async tasks and VolleyFunctions report back into
 * methods that update the posts list and the row views passed to them. The posts list is shared
 * with the caller: getPolls returns it, addPollsToTheList appends to it, and the block and delete
 * callbacks remove entries and notify the RecyclerView.
 */
package ir.soldafen.mahansocial.Poll.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.ThanksActivity;
import ir.soldafen.mahansocial.Activity.middleInsertPage;
import ir.soldafen.mahansocial.Adapter.FilesAdapter;
import ir.soldafen.mahansocial.AdapterNew.Comments_Adapter;
import ir.soldafen.mahansocial.AdapterNew.FeedThanksAdapter;
import ir.soldafen.mahansocial.AdapterNew.Main_Item_Feed;
import ir.soldafen.mahansocial.AdapterNew.News_Item_Feed;
import ir.soldafen.mahansocial.AdapterNew.Posts_Adapter;
import ir.soldafen.mahansocial.AdapterNew.Task_Item_Feed;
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
import ir.soldafen.mahansocial.Blog.Activity.AllBlogsActivity;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.BlockUserCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.UpdateFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.AsyncLikePost;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.Poll.Activity.PollResultsActivity;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.Poll.Callback.DeletePollCallback;
import ir.soldafen.mahansocial.Poll.Model.Answer;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Uses the raw RecyclerView.Adapter type, so holders arrive as RecyclerView.ViewHolder and are
 * cast on bind. It implements eleven callback interfaces, one for each kind of result that the
 * menu, reminder, follow, vote and report requests send back. Each request receives this adapter
 * through one of the callback fields, so its result is handled by the matching override further
 * down.
 */
public class PollAdapter extends RecyclerView.Adapter implements DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, BlockUserCallback, GetReportReasonsCallback, AddReportCallback, FollowUnFollowFeedCallback, UpdateFeedCallback,DeletePollCallback,AddVoteCallback {
    /**
     * Used to start activities, build dialogs and toasts, and read colors. Some paths cast it to
     * Activity, to DatePickerDialog.OnDateSetListener and to MainActivityWithFragment or
     * AllBlogsActivity. Those paths therefore need it to be an activity of a fitting type, or the
     * cast throws ClassCastException.
     */
    private Context context;

    /**
     * The list given to the constructor, kept by reference. Removals made here are seen by the
     * caller, and appends made by the caller are seen here. Every bind, click handler and callback
     * indexes into it by adapter position.
     */
    private List<Post> posts;
    /**
     * Replaced on every onCreateViewHolder call by the instance from PicassoCache.
     */
    private Picasso picasso;
    private FilesAdapter filesAdapter;
    private FeedThanksAdapter feedThanksAdapter;
    /**
     * Confirmation dialog of the most recent delete request. It is assigned when the delete item
     * is tapped, before any request is sent, so deletePoll's failure branch always finds it set.
     */
    private Dialog dialog;
    /**
     * DialogPlus settings menu of the most recently tapped row. It is shared by every menu handler
     * and by deletePoll, so only the last opened menu can be reached through it.
     */
    private DialogPlus alertDialog;
    /**
     * Report reasons from the latest getReportReasons call. It stays null until the first load,
     * and the spinner's selection listener does nothing while it is null.
     */
    private List<ReportReason> reportReasonList;
    /**
     * Id of the report reason whose message matches the spinner selection. It stays null until a
     * selection matches, and it is sent as is with addReport.
     */
    private String selectedReporteId;
    /**
     * Spinner of the report dialog opened most recently. getReportReasons fills this one,
     * whichever row asked for the reasons.
     */
    private Spinner spinnerReportReasons;

    /**
     * Like label and like count of the row tapped last, set by PrepareAsyncLikePost just before
     * AsyncLikePost receives them.
     */
    TextView likeUnique;
    TextView tvLikeUnique;

    /**
     * Persian date picked in the reminder dialog, written as year/month/day with a one-based
     * month. It lives on the adapter, so a pick in any row's dialog overwrites it for all rows.
     */
    String dateSeperatedBySlash;
    /**
     * Gregorian Date converted from dateSeperatedBySlash when a date is picked.
     */
    private Date dt;
    /**
     * The picked date in whole seconds since the epoch, taken from dt. It stays null until a date
     * is picked, and String.valueOf turns it into the time text sent with AsyncSetReminder.
     */
    private Long unixTime;
    /**
     * Each callback field below holds this adapter, set in the constructor. These fields are what
     * the async tasks and VolleyFunctions receive, so every result comes back to one of the
     * overrides in this class.
     */
    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private AddVoteCallback addVoteCallback;
    private BlockFeedCallback blockFeedCallback;
    private SubmitScoreCallback submitScoreCallback;
    private FeedReminderCallback feedReminderCallback;
    private BlockUserCallback blockUserCallback;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;
    private DeletePollCallback deletePollCallback;
    /**
     * Stores the context and the list without copying it, then points every callback field at this
     * adapter. No list bookkeeping happens here, so the item count follows posts.size() from the
     * start.
     */
    public PollAdapter(Context context, List<Post> posts) {
        this.context = context;
        this.posts=posts;
        this.doneOrUndoneCallback = this;
        this.addVoteCallback=this;
        this.blockFeedCallback = this;
        this.submitScoreCallback = this;
        this.feedReminderCallback = this;
        this.blockUserCallback = this;
        this.getReportReasonsCallback = this;
        this.addReportCallback = this;
        this.followUnFollowFeedCallback = this;
        this.deletePollCallback=this;
    }
    /**
     * Shared database helper from HamsooDBHelper.getInstance, built with the application context.
     * It supplies reminder dates and done status, and it stores poll answers after a vote.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    /**
     * Built with the application context. It sends the vote, poll delete, report-reason and report
     * requests, and each request names this adapter as its callback.
     */
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    /**
     * The post chosen for deletion. deletePoll looks it up again with indexOf, so the row removed
     * is at the post's index when the result arrives rather than at the index it had when tapped.
     */
    private Post deletedPoll=new Post();
    String deletedItemID = null;
    String deletedTypeID = null;
    int position = 0;
    /**
     * Every view type gets the item_news layout wrapped in Main_Item_Feed, and viewType is
     * ignored. The Picasso instance is fetched again on each call.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        picasso = PicassoCache.getPicassoInstance(context);
        // Inflates against the parent with attachToRoot false, so the row receives the parent's
        // layout params and the RecyclerView adds the view itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new Main_Item_Feed(itemView);
    }

    /**
     * The cast to Main_Item_Feed holds because onCreateViewHolder creates no other holder type.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        postTypeMainFeed((Main_Item_Feed) holder, position);
    }

    /**
     * Fills one row from posts.get(position) and installs all its click listeners. position is
     * final and captured by the listeners, so each handler reads the post at its bind-time index
     * until the row is bound again. The order is: poll block, vote buttons, navigation, images,
     * follow, done and reminder state, settings menu, caption, counts and finally the comment
     * preview.
     */
    @SuppressLint("SetTextI18n")
    private void postTypeMainFeed(Main_Item_Feed main_item_Feed, final int position) {
        // Every row here is a poll, so the question and the answer block are shown and the caption
        // view is hidden. The caption is still filled further down.
        main_item_Feed.tvPollQuestion.setVisibility(View.VISIBLE);
        main_item_Feed.tvCaption.setVisibility(View.GONE);
        main_item_Feed.llAnswers.setVisibility(View.VISIBLE);

        // A post without poll data skips this block. The poll views then keep the visibility set
        // just above and whatever an earlier bind left on this holder.
        if (posts.get(position).getCustom_data_cache() != null) {

            if (posts.get(position).getCustom_data_cache().getQuestion() != null) {

                main_item_Feed.tvPollQuestion.setText(posts.get(position).getCustom_data_cache().getQuestion());
            }
            // If getUser_voted_this_poll() is null, this test still passes when
            // getUser_voted_poll() is 0 or 1. The test inside then counts the null Boolean as false.
            if (posts.get(position).getCustom_data_cache().getUser_voted_this_poll() != null || posts.get(position).getCustom_data_cache().getUser_voted_poll() == 0 || posts.get(position).getCustom_data_cache().getUser_voted_poll() == 1) {


                // Once the user has voted, the answer buttons are hidden and the result bars are
                // shown. Otherwise they are turned back, as the row may be reused from a voted poll.
                if (Boolean.TRUE.equals(posts.get(position).getCustom_data_cache().getUser_voted_this_poll())||posts.get(position).getCustom_data_cache().getUser_voted_poll() == 1)

                {
                    main_item_Feed.rbFirstAnswer.setVisibility(View.GONE);
                    main_item_Feed.rbSecondAnswer.setVisibility(View.GONE);
                    main_item_Feed.rbThirdAnswer.setVisibility(View.GONE);
                    main_item_Feed.rbForthAnswer.setVisibility(View.GONE);
                    main_item_Feed.rbFifthAnswer.setVisibility(View.GONE);
                    main_item_Feed.rlFirstAnwerPercentage.setVisibility(View.VISIBLE);
                    main_item_Feed.rlSecondAnwerPercentage.setVisibility(View.VISIBLE);
                    main_item_Feed.rlThirdAnwerPercentage.setVisibility(View.VISIBLE);
                    main_item_Feed.rlForthAnwerPercentage.setVisibility(View.VISIBLE);
                    main_item_Feed.rlFifthAnwerPercentage.setVisibility(View.VISIBLE);
                } else {
                    main_item_Feed.showPollAnswers();
                }


                // Called after the button-or-bar choice and before any slot is filled, so the size
                // branches below start from the reset state that the existing comments describe.
                main_item_Feed.clearPollAnswers();
                // A missing or empty answer list leaves only the reset state. A list of six or
                // more answers matches none of the size branches below, so no answer text is
                // written.
                if (posts.get(position).getCustom_data_cache().getAnswer() != null && posts.get(position).getCustom_data_cache().getAnswer().size() > 0) {
                    // With one answer only the first slot is written. The second slot keeps its
                    // reset state, and slots three to five stay hidden.
                    if (posts.get(position).getCustom_data_cache().getAnswer().size() == 1) {

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                            main_item_Feed.tvFirstAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(0).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                            main_item_Feed.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                        }
                        // A bar's width is the same share of the screen width as the answer's vote
                        // share. For example, 40% on a 1080 px screen gives 1080 * 40 / 100 = 432
                        // px. Multiplying before dividing keeps whole-number precision. If the
                        // percentage is "0", the bar keeps the zero width clearPollAnswers gave it.
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                            // The percent sign is added before formatting, so a value of 40 goes
                            // into FormatHelper.toPersianNumber as the text 40%.
                            main_item_Feed.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {
                                // The percentage must be an integer string, because
                                // Integer.valueOf throws NumberFormatException on anything else,
                                // such as a decimal.
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                main_item_Feed.llFirstColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }

                        }
                    }
                    // Sizes one and two use separate if tests, and sizes three to five form one
                    // else-if chain. Because the sizes exclude each other, exactly one branch runs
                    // for a list of one to five answers.
                    if (posts.get(position).getCustom_data_cache().getAnswer().size() == 2) {

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                            main_item_Feed.tvFirstAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(0).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                            main_item_Feed.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                        }

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                            main_item_Feed.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                main_item_Feed.llFirstColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }
                        }

                        // The second answer follows the same pattern at index 1, writing the
                        // second text fields and the second bar.
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                            main_item_Feed.tvSecondAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(1).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                            main_item_Feed.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                            main_item_Feed.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                main_item_Feed.llSecondColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }
                        }
                    }
                    // Slots three to five are hidden by clearPollAnswers above, so each size turns
                    // on only the slots it needs.
                    if (posts.get(position).getCustom_data_cache().getAnswer().size() == 3) {
                        main_item_Feed.rlThirdAnswer.setVisibility(View.VISIBLE);

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                            main_item_Feed.tvFirstAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(0).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                            main_item_Feed.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                            main_item_Feed.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                main_item_Feed.llFirstColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }


                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                            main_item_Feed.tvSecondAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(1).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                            main_item_Feed.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                            main_item_Feed.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                main_item_Feed.llSecondColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }

                        }

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                            main_item_Feed.tvThirdAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(2).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                            main_item_Feed.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                            main_item_Feed.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                main_item_Feed.llThirdColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }
                        }
                    } else if (posts.get(position).getCustom_data_cache().getAnswer().size() == 4) {
                        // Four answers need slots three and four turned on. Slot five stays hidden
                        // from the reset.
                        main_item_Feed.rlThirdAnswer.setVisibility(View.VISIBLE);
                        main_item_Feed.rlForthAnswer.setVisibility(View.VISIBLE);

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                            main_item_Feed.tvFirstAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(0).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                            main_item_Feed.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                            main_item_Feed.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                main_item_Feed.llFirstColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                            main_item_Feed.tvSecondAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(1).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                            main_item_Feed.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                            main_item_Feed.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                main_item_Feed.llSecondColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }

                        }

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                            main_item_Feed.tvThirdAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(2).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                            main_item_Feed.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                            main_item_Feed.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                main_item_Feed.llThirdColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }
                        }

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(3).getAnswer() != null) {
                            main_item_Feed.tvForthAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(3).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null) {
                            main_item_Feed.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {
                            main_item_Feed.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                main_item_Feed.llForthColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }
                        }

                    } else if (posts.get(position).getCustom_data_cache().getAnswer().size() == 5) {
                        // Five answers turn on all three optional slots. Five is the largest count
                        // this layout can show.
                        main_item_Feed.rlThirdAnswer.setVisibility(View.VISIBLE);
                        main_item_Feed.rlForthAnswer.setVisibility(View.VISIBLE);
                        main_item_Feed.rlFifthAnswer.setVisibility(View.VISIBLE);

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getAnswer() != null) {
                            main_item_Feed.tvFirstAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(0).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getTotal_votes() != null) {
                            main_item_Feed.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(0).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage() != null) {
                            main_item_Feed.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(0).getVote_percentage());
                                main_item_Feed.llFirstColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }
                        }

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getAnswer() != null) {
                            main_item_Feed.tvSecondAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(1).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getTotal_votes() != null) {
                            main_item_Feed.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(1).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage() != null) {
                            main_item_Feed.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(1).getVote_percentage());
                                main_item_Feed.llSecondColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }
                        }

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(2).getAnswer() != null) {
                            main_item_Feed.tvThirdAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(2).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(2).getTotal_votes() != null) {
                            main_item_Feed.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(2).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage() != null) {
                            main_item_Feed.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(2).getVote_percentage());
                                main_item_Feed.llThirdColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }
                        }

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(3).getAnswer() != null) {
                            main_item_Feed.tvForthAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(3).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(3).getTotal_votes() != null) {
                            main_item_Feed.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(3).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(3).getVote_percentage() != null) {
                            main_item_Feed.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(3).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(3).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(3).getVote_percentage());
                                main_item_Feed.llForthColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }
                        }

                        if (posts.get(position).getCustom_data_cache().getAnswer().get(4).getAnswer() != null) {
                            main_item_Feed.tvFifthAnswer.setText(posts.get(position).getCustom_data_cache().getAnswer().get(4).getAnswer());
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(4).getTotal_votes() != null) {
                            main_item_Feed.tvFifthAnswerVote.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(4).getTotal_votes()));
                        }
                        if (posts.get(position).getCustom_data_cache().getAnswer().get(4).getVote_percentage() != null) {
                            main_item_Feed.tvFifthAnswerPercentage.setText(FormatHelper.toPersianNumber(posts.get(position).getCustom_data_cache().getAnswer().get(4).getVote_percentage() + "%"));
                            if (!posts.get(position).getCustom_data_cache().getAnswer().get(4).getVote_percentage().equals("0")) {
                                int percentage = Integer.valueOf(posts.get(position).getCustom_data_cache().getAnswer().get(4).getVote_percentage());
                                main_item_Feed.llFifthColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                            }
                        }

                    }

                }
            }

        }


        // The first answer button sends a vote for the answer at index 0. The holder and the
        // bind-time position go with the request, so addVote can redraw this same row and update
        // the post at that index. No request is sent when either the poll id or the answer id is
        // null.
        main_item_Feed.rbFirstAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View x) {

                String pollId=posts.get(position).getCustom_data_cache().getPoll_id();
                // The answer id is read from the cached answer list at the index that matches this
                // button, and it falls back to null when the cache or the list is missing.
                String answerId=posts.get(position).getCustom_data_cache() != null && posts.get(position).getCustom_data_cache().getAnswer() != null ?posts.get(position).getCustom_data_cache().getAnswer().get(0).getAnswer_id():null;
                if(pollId!=null && answerId!=null) {
                    // The row's progress bar is handed to the request. The null fills the
                    // Comments_Adapter holder slot of addVote, which this adapter never supplies.
                    volleyFunctions.addVote(pollId,answerId,main_item_Feed.mProgressBar,addVoteCallback,main_item_Feed,null,position);
                }
            }
        });

        // Buttons two to five repeat the first one with answer indexes 1 to 4. The result comes
        // back through the same addVote callback with this row's holder and position.
        main_item_Feed.rbSecondAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pollId=posts.get(position).getCustom_data_cache().getPoll_id();
                String answerId=posts.get(position).getCustom_data_cache() != null && posts.get(position).getCustom_data_cache().getAnswer() != null ?posts.get(position).getCustom_data_cache().getAnswer().get(1).getAnswer_id():null;
                if(pollId!=null && answerId!=null) {
                    volleyFunctions.addVote(pollId,answerId,main_item_Feed.mProgressBar,addVoteCallback,main_item_Feed,null,position);
                }
            }
        });

        main_item_Feed.rbThirdAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String pollId=posts.get(position).getCustom_data_cache().getPoll_id();
                String answerId=posts.get(position).getCustom_data_cache() != null && posts.get(position).getCustom_data_cache().getAnswer() != null ?posts.get(position).getCustom_data_cache().getAnswer().get(2).getAnswer_id():null;
                if(pollId!=null && answerId!=null) {
                    volleyFunctions.addVote(pollId,answerId,main_item_Feed.mProgressBar,addVoteCallback,main_item_Feed,null,position);
                }
            }
        });

        main_item_Feed.rbForthAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String pollId=posts.get(position).getCustom_data_cache().getPoll_id();
                String answerId=posts.get(position).getCustom_data_cache() != null && posts.get(position).getCustom_data_cache().getAnswer() != null ?posts.get(position).getCustom_data_cache().getAnswer().get(3).getAnswer_id():null;
                if(pollId!=null && answerId!=null) {
                    volleyFunctions.addVote(pollId,answerId,main_item_Feed.mProgressBar,addVoteCallback,main_item_Feed,null,position);
                }

            }
        });
        main_item_Feed.rbFifthAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View x) {

                String pollId=posts.get(position).getCustom_data_cache().getPoll_id();
                String answerId=posts.get(position).getCustom_data_cache() != null && posts.get(position).getCustom_data_cache().getAnswer() != null ?posts.get(position).getCustom_data_cache().getAnswer().get(4).getAnswer_id():null;
                if(pollId!=null && answerId!=null) {
                    volleyFunctions.addVote(pollId,answerId,main_item_Feed.mProgressBar,addVoteCallback,main_item_Feed,null,position);
                }

            }
        });

        // Opens PollResultsActivity. The pollId extra is added only when the poll id is known, but
        // the activity is started either way.
        main_item_Feed.tvPollResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, PollResultsActivity.class);

                if(posts.get(position).getCustom_data_cache() !=null &&posts.get(position).getCustom_data_cache().getPoll_id()!=null) {
                    intent.putExtra("pollId", posts.get(position).getCustom_data_cache().getPoll_id());

                }
                context.startActivity(intent);
            }
        });

        //region load full post
        main_item_Feed.llAnswers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the answer area opens the full post in ListActivity. This screen is
                // opened the same way from the main view, the comment input, the comment preview
                // and, with one extra key, the caption.
                Intent intent = new Intent(context, ListActivity.class);
                // ListActivity.index is static and is reset to 0 before the new screen starts.
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", position);
                // Both the tapped post and the whole list are serialized to JSON with Gson, so the
                // bundle grows with the number of posts loaded. postPosition tells the receiver
                // which entry of allPost is the tapped one.
                bundle.putString("Post", new Gson().toJson(posts.get(position)));
                bundle.putString("allPost", new Gson().toJson(posts));
                // The title is copied from ListActivity's static title view when one exists, and
                // is an empty string otherwise.
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        //endregion

        // region attachments images
        if (posts.get(position).getFeed_image() != null && posts.get(position).getFeed_image().size() != 0) {
            // Image views are rebuilt on every bind. Removing the old ones first stops a reused
            // row from stacking images from an earlier post.
            main_item_Feed.linearLayoutImage.removeAllViews();

            try {
                mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            } catch (Exception ex) {
                Log.d("ZZZZZZZZZZ", ex.toString());
                ex.printStackTrace();
                mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            }

            // One MATCH_PARENT params object is shared by every image view added in this loop.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            for (String imagePath : posts.get(position).getFeed_image()) {
                ImageView img = new ImageView(mahanApplicationGlobal.getmContext());
                img.setPadding(0, 0, 0, 0);
                img.setScaleType(ImageView.ScaleType.FIT_XY);

                // Paths starting with http are loaded through Common.getPostImageAndFill. Any
                // other path is treated as a local file.
                if (imagePath.startsWith("http")) {
                    Common.getPostImageAndFill(mahanApplicationGlobal.getmContext(), imagePath, img);
                } else {
                    // offline download
                    File imageFile = new File(imagePath);
                    // A local file that does not exist loads nothing, but its empty ImageView is
                    // still added to the strip.
                    if (imageFile.exists()) {
                        Picasso.with(context).load(imageFile).into(img);
                    }
                }


                img.setLayoutParams(params);
                main_item_Feed.linearLayoutImage.addView(img);

            }
            // The horizontal strip is shown only when the post has at least one image path, and it
            // is hidden otherwise so a reused row does not show stale images.
            main_item_Feed.horizontalScrollView.setVisibility(View.VISIBLE);
        } else {
            main_item_Feed.horizontalScrollView.setVisibility(View.GONE);

        }
        // endregion


        main_item_Feed.posterPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the poster's profile. The user id must parse as an int, because
                // Integer.parseInt throws NumberFormatException otherwise, and a null id opens
                // nothing.
                if (posts.get(position).getUser_id() != null) {
                    Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(position).getUser_id()));
                }
            }
        });


        //region check follow unfollow
        if (posts.get(position).getIs_followed() == 1) {

            // An is_followed value of 1 shows imgViewFollow and hides imgViewUnfollow, and any
            // other value does the reverse. Exactly one icon is visible, and tapping it, further
            // down, requests the opposite state.
            if (main_item_Feed.imgViewFollow != null) {
                main_item_Feed.imgViewFollow.setVisibility(View.VISIBLE);
            }
            if (main_item_Feed.imgViewUnfollow != null) {
                main_item_Feed.imgViewUnfollow.setVisibility(View.GONE);
            }
        } else {

            if (main_item_Feed.imgViewFollow != null) {
                main_item_Feed.imgViewFollow.setVisibility(View.GONE);
            }
            if (main_item_Feed.imgViewUnfollow != null) {
                main_item_Feed.imgViewUnfollow.setVisibility(View.VISIBLE);
            }
        }
        //endregion

        //region check is done
        if (posts.get(position).getIs_done() == 1) {
            // Done posts get the gray_light background and all others get white. Both branches set
            // a color so a reused row never keeps the previous post's color.
            main_item_Feed.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            main_item_Feed.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        //endregion

        //region dates
        if (posts.get(position).getIs_reminded() == 1) {
            // A reminded post shows the reminder label bold in the likedPost color, and any other
            // post shows it normal in dislikedPost. This is the same pair that the reminder
            // callback applies.
            int myColor = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
            main_item_Feed.tvRemindeLabel.setTextColor(myColor);
            main_item_Feed.tvRemindeLabel.setTypeface(main_item_Feed.tvRemindeLabel.getTypeface(), Typeface.BOLD);
        } else {
            int myColor = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
            main_item_Feed.tvRemindeLabel.setTextColor(myColor);
            main_item_Feed.tvRemindeLabel.setTypeface(main_item_Feed.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
        }
        //endregion



        //region set or remove reminder on post
        main_item_Feed.llRemindeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads is_reminded at tap time, so it reflects any change made by
                // setOrDeleteReminderOnFeedCompleted since the bind. A value of 0 opens the dialog
                // in set mode, and anything else opens delete mode.
                int isReminded = posts.get(position).getIs_reminded();
                Dialog dialogRemindeDate = new Dialog(context);
                dialogRemindeDate.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // The dialog cannot be cancelled by touch or back. It closes through Cancel or
                // when the reminder callback dismisses it after a set or delete.
                dialogRemindeDate.setCancelable(false);
                dialogRemindeDate.setContentView(R.layout.set_remind_on_posts_dialog);
                TextView tvremindDate = dialogRemindeDate.findViewById(R.id.tvremindDate);
                Button btnSetup = dialogRemindeDate.findViewById(R.id.btnSetup);
                Button btnDeleteReminder = dialogRemindeDate.findViewById(R.id.btnDeleteReminder);
                Button btnCancel = dialogRemindeDate.findViewById(R.id.btnCancel);
                ProgressBar progressBar = dialogRemindeDate.findViewById(R.id.progressBar);
                TextView tv_title = dialogRemindeDate.findViewById(R.id.tv_title);

                // Supplies the year, month and day that the date picker opens on.
                PersianCalendar persianCalendar = new PersianCalendar();

                // In set mode only Setup is visible. In delete mode only Delete is visible, with
                // the stored date shown and locked.
                if (isReminded == 0) {
                    btnSetup.setVisibility(View.VISIBLE);
                    btnDeleteReminder.setVisibility(View.GONE);
                } else {
                    tv_title.setText("حذف یادآوری");
                    // The stored reminder time for this feed, in seconds, is read from the local
                    // database. Long.valueOf throws NumberFormatException if the stored value is
                    // null or not numeric.
                    long remindDate = Long.valueOf(databaseHelper.getRemindDateByFeedId(posts.get(position).getFeed_id()));
                    // Seconds become milliseconds for Date, so a stored 3600 becomes 3600000 ms.
                    Date date = new Date(remindDate * 1000);
                    SimpleDateFormat jdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String java_date = jdf.format(date);
                    String shamsiDate = null;
                    try {
                        // Any conversion error is printed and shamsiDate stays null, so the date
                        // text is then left as the layout had it.
                        shamsiDate = JalaliCalendar.getJalaliDate(date);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (shamsiDate != null)
                        tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(shamsiDate)));

                    // Disabled so the date picker cannot be opened while the dialog is in delete
                    // mode.
                    tvremindDate.setEnabled(false);
                    btnDeleteReminder.setVisibility(View.VISIBLE);
                    btnSetup.setVisibility(View.GONE);
                }

                //region cancel dialog
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes only the dialog, and no request is sent.
                        dialogRemindeDate.dismiss();
                    }
                });
                //endregion

                //region delete reminder
                btnDeleteReminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The label, dialog and position go with the request, so the callback can
                        // recolor this row's label, update posts at this index and close the
                        // dialog.
                        new AsyncRemoveReminder(context, posts.get(position).getFeed_id(), progressBar, feedReminderCallback, main_item_Feed.tvRemindeLabel, dialogRemindeDate, position, "").execute();
                    }
                });
                //endregion

                //region edit date
                tvremindDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DatePickerDialog datePickerDialog;
                        // newInstance needs the context to implement
                        // DatePickerDialog.OnDateSetListener, and the cast throws
                        // ClassCastException otherwise. The listener installed below handles the
                        // picked date.
                        datePickerDialog = DatePickerDialog.newInstance((DatePickerDialog.OnDateSetListener) context, persianCalendar.getPersianYear(), persianCalendar.getPersianMonth(), persianCalendar.getPersianDay());
                        // Tries the fragment manager of MainActivityWithFragment first. Any
                        // exception, including a ClassCastException from that cast, falls back to
                        // AllBlogsActivity, and that second cast is not guarded.
                        try {
                            datePickerDialog.show(((MainActivityWithFragment) context).getFragmentManager(), "Datepickerdialog");
                        } catch (Exception ex) {
                            datePickerDialog.show(((AllBlogsActivity) context).getFragmentManager(), "Datepickerdialog");
                        }

                        datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // Converts the picked Persian date and stores it on the adapter's
                                // shared fields, where Setup later reads it.
                                int monthToShow = 0;
                                dateSeperatedBySlash = "";
                                // The picker's month is zero-based, so a monthOfYear of 2 and a
                                // day of 7 become 3 and 7 in the text, giving year/3/7.
                                monthToShow = monthOfYear + 1;
                                dateSeperatedBySlash = year + "/" + monthToShow + "/" + dayOfMonth;
                                // JalaliCalendar turns the slash text into a Gregorian Date, which
                                // feeds unixTime.
                                dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                String java_date = JalaliCalendar.getJalaliDate(dt);
                                // Milliseconds are divided by 1000 with integer division, so 1500
                                // ms becomes 1 s.
                                unixTime = dt.getTime() / 1000L;
                                String mDate = FormatHelper.toPersianNumber(dateSeperatedBySlash);
                                String str = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                                Date mDateUnixTime = null;
                                try {
                                    mDateUnixTime = df.parse(str);
                                    long UprCaseDate = mDateUnixTime.getTime();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // The picked date, in display form, replaces the dialog's date
                                // text. Setup checks only that this text is not blank.
                                if (str != null)
                                    tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(mDate)));
                            }

                        });
                    }
                });
                //endregion

                //region set reminder
                btnSetup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The request goes out only when the date text is present and not blank.
                        // Otherwise a short toast asks for a date, and the dialog stays open.
                        if (tvremindDate.getText() != null) {

                            if (tvremindDate.getText().toString().trim().length() > 0) {
                                // Sends the shared unixTime and the slash date. Both hold the last
                                // date picked in any row's dialog.
                                new AsyncSetReminder(context, String.valueOf(unixTime), posts.get(position).getFeed_id(), progressBar, feedReminderCallback, main_item_Feed.tvRemindeLabel, dialogRemindeDate, position, dateSeperatedBySlash).execute();
                            } else {
                                Toast.makeText(context, "تاریخ یادآوری را تعیین کنید", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                //endregion

                dialogRemindeDate.show();
            }
        });
        //endregion


        //region follow/unfollow

        main_item_Feed.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the unfollow icon asks to follow. The task gets both icons and the
                // position and reports back through followUnfollowFeed, which updates is_followed
                // on the post.
                new AsyncSetToFollow(context, posts.get(position).getFeed_id(), main_item_Feed.mProgressBar, main_item_Feed.imgViewFollow, main_item_Feed.imgViewUnfollow, position, followUnFollowFeedCallback).execute();
            }
        });

        main_item_Feed.imgViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reverse of the follow request, using the same arguments and the same
                // callback.
                new AsyncSetToUnFollow(context, posts.get(position).getFeed_id(), main_item_Feed.mProgressBar, main_item_Feed.imgViewFollow, main_item_Feed.imgViewUnfollow, position, followUnFollowFeedCallback).execute();
            }
        });

        //endregion

        //region goto post postpage
        if (main_item_Feed.main != null) {
            // The row's main view opens the full post, with the same bundle as the answer area.
            main_item_Feed.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ListActivity.class);
                    ListActivity.index = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("listType", 100015);
                    bundle.putInt("postPosition", position);
                    bundle.putString("Post", new Gson().toJson(posts.get(position)));
                    bundle.putString("allPost", new Gson().toJson(posts));
                    if (ListActivity.textViewTitle != null) {
                        bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                    } else {
                        bundle.putString("Title", "");
                    }
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
        //endregion

        //region show like list
        if (main_item_Feed.showLikeList != null) {
            main_item_Feed.showLikeList.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // The like list opens only when the total like text is not "0". The comparison
                    // is on the string, so a count of "00" would still open the list.
                    if (!posts.get(position).getFeed_total_like().equals("0")) {
                        if (context != null) {
                            // The post goes into the intent as a Serializable extra, so Post must
                            // implement Serializable or the cast throws ClassCastException.
                            // SINGLE_TOP reuses an activity already on top.
                            Intent intent = new Intent(context, LikeList.class).putExtra("post", (Serializable) posts.get(position)).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                        }
                    } else {
                        // With no likes, a warning dialog shows the likeListIsZero string and an
                        // OK button.
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                        sweetAlertDialog.setTitleText("")
                                .setConfirmText(context.getResources().getString(R.string.OK))
                                .setContentText(context.getString(R.string.likeListIsZero)).show();
                    }
                }
            });
        }

        //endregion

        //region viewprofile
        if (posts.get(position).getComments() != null && posts.get(position).getComments().size() >= 1) {

            // Installed only when the post has at least one comment, because the handler reads an
            // author from the comment list.
            main_item_Feed.tvTitle_comment1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Picks index 1 when there are exactly two comments and index 0 otherwise.
                    // This matches the comment preview below, which shows the second comment when
                    // there are two.
                    Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(position).getComments().get(posts.get(position).getComments().size() == 2 ? 1 : 0).getUser_id()));
                }
            });

        }
        //endregion

        //region feedSetting
        if (main_item_Feed.feedSettingLay != null) {
            main_item_Feed.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A fresh menu is built on each tap and stored in the shared alertDialog
                    // field. The handlers below close it through that field.
                    alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new ViewHolder(R.layout.post_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();
                    alertDialog.show();

                    // The done status comes from the local database, not from the post's is_done.
                    // The same value sets the label and chooses the task sent, so the two always
                    // agree for this opening of the menu.
                    int res = databaseHelper.getDoneStatus(posts.get(position).getFeed_id());

                    final ImageView imgSubmitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                    final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                    final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);

                    final TextView tvSignAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                    final TextView tvDislike = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                    final TextView tvAppreciate = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                    final TextView tvAddAttachments = (TextView) alertDialog.findViewById(R.id.tv_addAttachments);
                    RelativeLayout rlDeletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                    final TextView tvDeleteMeeting = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                    final TextView tvHideUserPosts = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                    final TextView tvBlockFeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                    final TextView tvReport = (TextView) alertDialog.findViewById(R.id.tvReport);
                    RelativeLayout rlEditPost = (RelativeLayout) alertDialog.findViewById(R.id.rlEditPost);
                    TextView tvEditPost = (TextView) alertDialog.findViewById(R.id.tvEditPost);
                    RelativeLayout rlAppreciate = (RelativeLayout) alertDialog.findViewById(R.id.rl_appriciatePost);
                    RelativeLayout rlHideUserPosts = (RelativeLayout) alertDialog.findViewById(R.id.rl_hidePostsOfUser);
                    final RelativeLayout rlReport = (RelativeLayout) alertDialog.findViewById(R.id.report);

                    // For the user's own post, delete is shown and appreciate, hide-user-posts and
                    // report are hidden. For anyone else's post only delete is hidden.
                    if (posts.get(position).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                        rlDeletePost.setVisibility(View.VISIBLE);
                        rlAppreciate.setVisibility(View.GONE);
                        rlHideUserPosts.setVisibility(View.GONE);
                        rlReport.setVisibility(View.GONE);
                    } else {
                        rlDeletePost.setVisibility(View.GONE);
                    }

                    // Opens middleInsertPage with kind 7 and the post as a Serializable extra,
                    // then finishes the current screen. This requires the context to be an
                    // Activity.
                    tvEditPost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            Intent intent = new Intent(context, middleInsertPage.class);
                            intent.putExtra("kind", 7);
                            intent.putExtra("selectedBlogForEdit", (Serializable) posts.get(position));
                            context.startActivity(intent);
                            ((Activity) context).finish();
                        }
                    });

                    // Closes the menu and asks for confirmation in a non-cancellable dialog. The
                    // dialog is stored in the shared dialog field so deletePoll can reach it.
                    tvDeleteMeeting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            alertDialog.dismiss();
                            // Assigned before the request can start, so deletePoll never sees a
                            // dialog from an earlier tap for this request.
                            dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.delete_post_menu);
                            dialog.show();
                            Button btnYes = dialog.findViewById(R.id.btn_yes);
                            Button btnNo = dialog.findViewById(R.id.btn_no);
                            ProgressBar progressBar = dialog.findViewById(R.id.progressBar);

                            btnNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    alertDialog.dismiss();

                                }
                            });

                            btnYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    alertDialog.dismiss();
                                    // The post is saved before the request goes out, because
                                    // deletePoll() has only a Boolean result to go on. If the post has no poll id, no request is sent and the
                                    // dialogs simply close.
                                    deletedPoll = posts.get(position);
                                    if(posts.get(position).getCustom_data_cache() !=null &&posts.get(position).getCustom_data_cache().getPoll_id()!=null) {
                                        // The confirmation dialog's progress bar is passed along,
                                        // and the result arrives in deletePoll.
                                        volleyFunctions.deletePoll(posts.get(position).getCustom_data_cache().getPoll_id(), progressBar, deletePollCallback);

                                        }
                                }
                            });

                        }
                    });

                    // Opens AttachmentsActivity with no extras, so nothing about this post is
                    // passed on.
                    tvAddAttachments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            Intent intent = new Intent(context, AttachmentsActivity.class);
                            context.startActivity(intent);
                        }
                    });

                    // A status of 0 shows the label for marking the post done, and any other value
                    // shows the label for undoing it.
                    if (res == 0) {
                        tvSignAsDone.setText("انجام شده");
                    } else {
                        tvSignAsDone.setText("انجام نشده");
                    }

                    tvBlockFeed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the holder's position at tap time, not the bind-time one.
                            // NO_POSITION means the holder no longer maps to an item, so no
                            // request is sent.
                            int currentPos = main_item_Feed.getAdapterPosition();
                            if (currentPos == RecyclerView.NO_POSITION)
                                return;
                            // The current index goes with the request, and blockFeedCompleted
                            // removes that index from posts.
                            new AsyncBlockFeed(context, posts.get(currentPos).getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, currentPos).execute();
                        }
                    });

                    tvHideUserPosts.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the poster's user id and closes through the shared menu. The
                            // result goes to blockUserCompleted.
                            new AsyncBlockUser(context, posts.get(position).getUser_id(), menuProgressBar, alertDialog, blockUserCallback).execute();
                        }
                    });

                    tvSignAsDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Uses the status read when the menu opened. 0 sends AsyncSetToDone
                            // and anything else sends AsyncSetToUnDone, and both report to
                            // donePostCompleted with this row's background and position.
                            if (res == 0) {
                                new AsyncSetToDone(context, posts.get(position).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, main_item_Feed.rl_MainPostLay, position).execute();
                            } else {
                                new AsyncSetToUnDone(context, posts.get(position).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, main_item_Feed.rl_MainPostLay, position).execute();
                            }
                        }
                    });

                    imgSubmitScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A blank entry shows a toast and sends nothing.
                            if (!et_score.getText().toString().trim().isEmpty()) {
                                // The entry must be digits, because Integer.parseInt throws
                                // NumberFormatException on other text.
                                int score = Integer.parseInt(et_score.getText().toString().trim());
                                // Only 1 to 10 inclusive is sent, so 7 goes out while 0 or 11
                                // shows a toast. The vote count and average views go with the
                                // request for the callback.
                                if (score >= 1 && score <= 10) {
                                    new AsyncSendScore(context, String.valueOf(score), posts.get(position).getFeed_id(), menuProgressBar, alertDialog, submitScoreCallback, main_item_Feed.tvVoteCount, main_item_Feed.tvScoreAverage).execute();
                                    // Hides the keyboard from the tapped view after sending.
                                    Posts_Adapter.hideKeyboardFrom(context, v);
                                } else {
                                    Toast.makeText(context, "امتیاز باید بین 1 تا 10 باشد.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    tvDislike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dislike uses the post's item id and type id rather than its feed id,
                            // and it has no callback into this adapter.
                            new AsyncDislikeFeed(context, posts.get(position).getItem_id(), posts.get(position).getType_id(), menuProgressBar).execute();
                        }
                    });

                    tvAppreciate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The menu is closed before ThanksActivity starts, with the feed id as
                            // its only extra.
                            Intent intent = new Intent(context, ThanksActivity.class);
                            intent.putExtra("feedId", posts.get(position).getFeed_id());
                            alertDialog.dismiss();
                            context.startActivity(intent);
                        }
                    });

                    tvReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the menu and opens a non-cancellable report dialog. Its
                            // spinner becomes the shared spinner that getReportReasons fills.
                            alertDialog.dismiss();
                            Dialog dialogReport = new Dialog(context);
                            dialogReport.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogReport.setCancelable(false);
                            dialogReport.setContentView(R.layout.report_layout);
                            dialogReport.show();

                            Button btnCancel = dialogReport.findViewById(R.id.btnCancel);
                            Button btnReport = dialogReport.findViewById(R.id.btnReport);
                            ProgressBar progressBar = dialogReport.findViewById(R.id.progressBar);
                            // Overwrites the shared field, so reasons loaded later fill this
                            // dialog's spinner.
                            spinnerReportReasons = dialogReport.findViewById(R.id.spinnerReportReasons);
                            ImageView imgReportReasons = dialogReport.findViewById(R.id.imgViewReportReasons);
                            final EditText etReportText = dialogReport.findViewById(R.id.etReportText);

                            // Maps the selected message back to its reason id by scanning
                            // reportReasonList. Before any reasons are loaded, reportReasonList is
                            // null and nothing is chosen.
                            spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (reportReasonList != null) {
                                        String reporteReasonMessage = spinnerReportReasons.getSelectedItem().toString();
                                        for (int i = 0; i < reportReasonList.size(); i++) {

                                            // Every match overwrites the id, so when two reasons
                                            // share a message the later one's id wins.
                                            if (reporteReasonMessage.equals(reportReasonList.get(i).getMessage())) {
                                                selectedReporteId = reportReasonList.get(i).getReport_id();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                            imgReportReasons.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens the spinner and then requests the reasons for this
                                    // post's type and item ids. The spinner is refilled when
                                    // getReportReasons runs.
                                    spinnerReportReasons.performClick();
                                    volleyFunctions.getReportReasons(progressBar, posts.get(position).getType_id(), posts.get(position).getItem_id(), getReportReasonsCallback);

                                }
                            });

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogReport.dismiss();
                                }
                            });

                            btnReport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Both a selected reason and non-blank report text are
                                    // required before the confirmation dialog opens, and each
                                    // missing one has its own toast.
                                    if (spinnerReportReasons.getSelectedItem() != null) {
                                        if (etReportText.getText().toString().trim().length() > 0) {
                                            // A second, non-cancellable dialog confirms the
                                            // report. It is handed to addReport so the callback
                                            // can dismiss it.
                                            Dialog dialog1 = new Dialog(context);
                                            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            dialog1.setCancelable(false);
                                            dialog1.setContentView(R.layout.confirm_report);
                                            dialog1.show();

                                            Button btnNo = dialog1.findViewById(R.id.btn_no);
                                            Button btnYes = dialog1.findViewById(R.id.btn_yes);

                                            btnNo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View x) {
                                                    dialog1.dismiss();
                                                }
                                            });

                                            btnYes.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The report dialog closes before the request, and
                                                    // its progress bar is still what the request
                                                    // receives.
                                                    dialogReport.dismiss();
                                                    if (etReportText.getText().toString().trim().length() > 0) {

                                                        // Sends the selected reason id, which may still be
                                                        // null if no selection matched, along with the
                                                        // trimmed text and the post's type and item ids.
                                                        volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(), posts.get(position).getType_id(), posts.get(position).getItem_id(), progressBar, addReportCallback, dialog1);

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
        //endregion

        if (main_item_Feed.posterPic != null && posts.get(position).getUser_image() != null) {
            // The poster image is loaded only when both the view and the image path exist.
            Common.getUserImageAndFill(null, context, posts.get(position).getUser_image(), main_item_Feed.posterPic);
        }

        // region attachments images
        if (posts.get(position).getFeed_image() != null && posts.get(position).getFeed_image().size() != 0) {
            // Runs the image block a second time in this bind. removeAllViews at its start drops
            // the views added earlier, so the row ends with a single set.
            main_item_Feed.linearLayoutImage.removeAllViews();

            try {
                mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            } catch (Exception ex) {
                Log.d("ZZZZZZZZZZ", ex.toString());
                ex.printStackTrace();
                mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            for (String imagePath : posts.get(position).getFeed_image()) {
                ImageView img = new ImageView(mahanApplicationGlobal.getmContext());
                img.setPadding(0, 0, 0, 0);
                img.setScaleType(ImageView.ScaleType.FIT_XY);

                if (imagePath.startsWith("http")) {
                    Common.getPostImageAndFill(mahanApplicationGlobal.getmContext(), imagePath, img);
                } else {
                    // offline download
                    File imageFile = new File(imagePath);
                    if (imageFile.exists()) {
                        Picasso.with(context).load(imageFile).into(img);
                    }
                }


                img.setLayoutParams(params);
                main_item_Feed.linearLayoutImage.addView(img);

            }
            main_item_Feed.horizontalScrollView.setVisibility(View.VISIBLE);
        } else {
            main_item_Feed.horizontalScrollView.setVisibility(View.GONE);

        }
        // endregion

        if (main_item_Feed.tvCaption != null) {
            // Fills the caption and makes its links clickable through LinkMovementMethod, though
            // the view was hidden at the start of this bind.
            Common.getTextAndFill(posts.get(position), main_item_Feed.tvCaption);
            main_item_Feed.tvCaption.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Opens the full post like the other entry points, and also adds isReply set to "0".
        main_item_Feed.tvCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", position);
                bundle.putString("Post", new Gson().toJson(posts.get(position)));
                bundle.putString("allPost", new Gson().toJson(posts));
                bundle.putString("isReply", "0");
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        if (main_item_Feed.commentLayoutAll != null) {
            // Uses a named listener that keeps the bind-time position for the comment preview
            // area.
            main_item_Feed.commentLayoutAll.setOnClickListener(new ViewCommentsOnClickListener(position));
        }

        if (main_item_Feed.tvDate != null) {
            // Shows the post date after FormatHelper.toPersianNumber.
            main_item_Feed.tvDate.setText(FormatHelper.toPersianNumber(posts.get(position).getDate()));

        }

        if (main_item_Feed.tvTitle != null) {
            main_item_Feed.tvTitle.setText(posts.get(position).getFull_name());
        }

        // Opens the poster's profile from the name. Unlike the picture, there is no null check, so
        // a missing or non-numeric id makes parseInt throw.
        main_item_Feed.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(position).getUser_id()));
            }
        });

        // Likes go through PrepareAsyncLikePost with this row's holder. The other two holder slots
        // are null here.
        main_item_Feed.likePostTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrepareAsyncLikePost(position, true, main_item_Feed, null, null);

            }
        });

        if (main_item_Feed.likePostTv != null) {
            // A liked post shows the label bold in likedPost and any other post shows it normal in
            // dislikedPost, which is the same scheme as the reminder label.
            if (posts.get(position).getFeed_is_liked_b()) {
                int myColor = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                main_item_Feed.likePostTv.setTextColor(myColor);
                main_item_Feed.likePostTv.setTypeface(main_item_Feed.likePostTv.getTypeface(), Typeface.BOLD);
            } else {
                int myColor = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                main_item_Feed.likePostTv.setTextColor(myColor);
                main_item_Feed.likePostTv.setTypeface(main_item_Feed.likePostTv.getTypeface(), Typeface.NORMAL);
            }
        }


        main_item_Feed.insertCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", position);
                bundle.putString("Post", new Gson().toJson(posts.get(position)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                intent.putExtras(bundle);
                context.startActivity(intent);


            }
        });


        // Each count is written only when its value is present.
        if (main_item_Feed.tvLike != null && posts.get(position).getFeed_total_like() != null) {
            main_item_Feed.tvLike.setText(FormatHelper.toPersianNumber(posts.get(position).getFeed_total_like()));
        }

        if (main_item_Feed.dislikeTX != null && posts.get(position).getFeed_total_dislike() != null) {
            main_item_Feed.dislikeTX.setText(FormatHelper.toPersianNumber(posts.get(position).getFeed_total_dislike()));
        }

        if (main_item_Feed.tvComment != null && posts.get(position).getTotal_comment() != null) {
            main_item_Feed.tvComment.setText(FormatHelper.toPersianNumber(posts.get(position).getTotal_comment()));
        }


        // Chooses the comment preview. A total of 0 hides it, a total of at least 1 with a first
        // comment shows that comment, and any other case hides it. Integer.parseInt needs the
        // total to be numeric.
        if (main_item_Feed.commentLayoutAll != null) {

            if (posts.get(position).getComments() != null) {
                if (posts.get(position).getTotal_comment() != null && Integer.parseInt(posts.get(position).getTotal_comment()) == 0) {
                    main_item_Feed.commentLayoutAll.setVisibility(View.GONE);
                } else if (posts.get(position).getTotal_comment() != null && Integer.parseInt(posts.get(position).getTotal_comment()) >= 1 && posts.get(position).getComments().size() >= 1 && posts.get(position).getComments().get(0) != null) {
                    // The preview has one slot, made of tvTitle_comment1 and tvCaption_comment1,
                    // which is filled from the first comment.
                    main_item_Feed.commentLayoutAll.setVisibility(View.VISIBLE);
                    main_item_Feed.commentLayoutFirst.setVisibility(View.VISIBLE);
                    if (posts.get(position).getComments().get(0).getFull_name() != null) {
                        main_item_Feed.tvTitle_comment1.setText(posts.get(position).getComments().get(0).getFull_name());

                    }
                    if (posts.get(position).getComments().get(0).getText() != null) {
                        Common.getCommentAndFill(posts.get(position).getComments().get(0), main_item_Feed.tvCaption_comment1);

                    }
                } else {
                    main_item_Feed.commentLayoutAll.setVisibility(View.GONE);
                }
                // A missing total is skipped here as in the tests above.
                if (posts.get(position).getTotal_comment() != null && Integer.parseInt(posts.get(position).getTotal_comment()) >= 2 && posts.get(position).getComments().size() == 2 && posts.get(position).getComments().get(1) != null) {
                    // With a total of at least 2 and exactly two comments, the second comment
                    // overwrites the same slot. The preview then shows the later comment, which
                    // matches the author link set earlier.
                    main_item_Feed.commentLayoutAll.setVisibility(View.VISIBLE);
                    main_item_Feed.commentLayoutFirst.setVisibility(View.VISIBLE);

                    if (posts.get(position).getComments().get(1).getFull_name() != null) {
                        main_item_Feed.tvTitle_comment1.setText(posts.get(position).getComments().get(1).getFull_name());

                    }
                    if (posts.get(position).getComments().get(1).getText() != null) {
                        Common.getCommentAndFill(posts.get(position).getComments().get(1), main_item_Feed.tvCaption_comment1);

                    }
                }
            } else {
                // A null comment list hides the preview whatever the total says.
                main_item_Feed.commentLayoutAll.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public int getItemCount() {
        // The row count is the live size of posts, so appends made through addPollsToTheList count
        // here as soon as they are made.
        return posts.size();
    }

    /**
     * Called by AsyncBlockFeed with the index captured at tap time.
     */
    @Override
    public void blockFeedCompleted(int position) {
        // Removes by index, so the index must still be valid when the result arrives.
        posts.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows after the removed one so their captured positions move up. With 10
        // posts and index 3 blocked, 9 remain and the range is 6 rows starting at 3, covering
        // indexes 3 to 8.
        notifyItemRangeChanged(position, posts.size() - position);

    }

    /**
     * Closes the confirmation dialog whatever the outcome.
     */
    @Override
    public void addReport(String result, Dialog dialogSuppress) {
        dialogSuppress.dismiss();
        // Only the exact text "true" counts as success. Anything else shows the server-error
        // toast.
        if (result.equals("true")) {
            Toast.makeText(context, "گزارش تخلف با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "خطای سرور - گزارش تخلف ثبت نشد.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Updates the post at position and the label of the row whose dialog started the request. A
     * reminded value of 1 sets the flag, bold text and likedPost color, and any other value clears
     * them.
     */
    @Override
    public void setOrDeleteReminderOnFeedCompleted(TextView remindLab, int reminded, Dialog dialog, int position, String unixTime) {
        if (reminded == 1) {
            posts.get(position).setIs_reminded(1);
            // Both branches store the time text after FormatHelper.toPersianNumber, and both close
            // the reminder dialog.
            posts.get(position).setRemind_date(FormatHelper.toPersianNumber(unixTime));
            remindLab.setTextColor(context.getResources().getColor(R.color.likedPost));
            remindLab.setTypeface(remindLab.getTypeface(), Typeface.BOLD);
            dialog.dismiss();

        } else {
            posts.get(position).setRemind_date(FormatHelper.toPersianNumber(unixTime));
            posts.get(position).setIs_reminded(0);
            remindLab.setTextColor(context.getResources().getColor(R.color.dislikedPost));
            remindLab.setTypeface(remindLab.getTypeface(), Typeface.NORMAL);
            dialog.dismiss();

        }

    }

    /**
     * The reasons are copied so the spinner's selection listener can map a message back to its id.
     * The first reason, if any, is selected.
     * spinnerReportReasons is the spinner of the report dialog opened most recently.
     */
    @Override
    public void getReportReasons(List<ReportReason> reportReasons) {
        // A new list each call, so reasons from an earlier load are dropped rather than merged.
        reportReasonList = new ArrayList<>();
        reportReasonList.addAll(reportReasons);
        List<String> spinnerList = new ArrayList<>();
        for (int i = 0; i < reportReasons.size(); i++) {
            spinnerList.add(reportReasons.get(i).getMessage());
        }
        // Spinner entries use the meeting_spinner_item layout, in the order the reasons arrived.
        ArrayAdapter adapter = new ArrayAdapter(context, R.layout.meeting_spinner_item, spinnerList);
        int position = reportReasons.isEmpty() ? 0 : adapter.getPosition(reportReasons.get(0).getMessage());
        spinnerReportReasons.setAdapter(adapter);
        spinnerReportReasons.setSelection(position);
    }

    /**
     * The post's follow flag is updated here. The icons were passed to the follow task, which
     * handles them.
     */
    @Override
    public void followUnfollowFeed(int stateFollow, int position) {
        // 1 means followed, and any other state is stored as 0.
        if (stateFollow == 1) {
            posts.get(position).setIs_followed(1);
        } else {
            posts.get(position).setIs_followed(0);
        }
    }

    /**
     * Applies the same colors as the bind, gray_light for done and white otherwise, and writes
     * is_done so a later bind matches.
     */
    @Override
    public void donePostCompleted(RelativeLayout rl_MainPostLay, int stateDone, int position) {
        if (stateDone == 1) {
            rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            posts.get(position).setIs_done(1);
        } else {
            rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
            posts.get(position).setIs_done(0);
        }
    }

    @Override
    public void blockUserCompleted(DialogPlus alertDialog) {

    }

    @Override
    public void submitScoreCompleted(TextView tvVoteCount, TextView tvScoreAverage, String score, int position) {

    }

    @Override
    public void updateFeedCallback(int listType, int position) {

    }

    /**
     * Called with the server's answer for the poll delete started from the confirmation dialog.
     */
    @Override
    public void deletePoll(Boolean isDeleted) {
        if(isDeleted){
            // indexOf matches by equals, which is identity unless Post overrides it. A value of -1
            // means the post is no longer in the list, for example after it was blocked, and then
            // nothing changes.
            int removedIndex = posts.indexOf(deletedPoll);
            // Removal and notifications follow the same scheme as blockFeedCompleted, with the
            // index found at result time.
            if(removedIndex != -1){
                posts.remove(removedIndex);
                notifyItemRemoved(removedIndex);
                notifyItemRangeChanged(removedIndex, posts.size() - removedIndex);
                // The removed post is also passed to Posts.deleteOfflinePost, after it has left
                // the list.
                Posts.deleteOfflinePost(deletedPoll);
            }
        }
        else{
            // On failure both dialogs are closed and a toast asks the user to retry.
            dialog.dismiss();
            alertDialog.dismiss();
            Toast.makeText(context, "نظرسنجی حذف نشد - مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws vote results into the holder that sent the vote and updates the post at its bind-time
     * position. The Comments_Adapter holder argument is not read.
     */
    @Override
    public void addVote(List<Answer> answers, Main_Item_Feed main_item_feed, Comments_Adapter.PostViewHolder holder,int position) {

        // The row switches to result bars before the answers are checked, so the buttons hide even
        // when the answer list is empty.
        main_item_feed.rbFirstAnswer.setVisibility(View.GONE);
        main_item_feed.rbSecondAnswer.setVisibility(View.GONE);
        main_item_feed.rbThirdAnswer.setVisibility(View.GONE);
        main_item_feed.rbForthAnswer.setVisibility(View.GONE);
        main_item_feed.rbFifthAnswer.setVisibility(View.GONE);
        main_item_feed.rlFirstAnwerPercentage.setVisibility(View.VISIBLE);
        main_item_feed.rlSecondAnwerPercentage.setVisibility(View.VISIBLE);
        main_item_feed.rlThirdAnwerPercentage.setVisibility(View.VISIBLE);
        main_item_feed.rlForthAnwerPercentage.setVisibility(View.VISIBLE);
        main_item_feed.rlFifthAnwerPercentage.setVisibility(View.VISIBLE);

        // Changes are stored only when answers came back. The database flag is set, and the post's
        // cache is marked as voted so the next bind takes the result-bar branch.
        if (answers != null && answers.size()>0) {
            // Marks this feed's poll data as voted in the local database, keyed by feed id.
            databaseHelper.updateCustomDataByFeedId(posts.get(position).getFeed_id(), 1);
            // The returned answers replace the cached list, so the next bind shows the same
            // numbers as this redraw.
            posts.get(position).getCustom_data_cache().setAnswer(answers);
            posts.get(position).getCustom_data_cache().setUser_voted_poll(1);
            posts.get(position).getCustom_data_cache().setUser_voted_this_poll(true);
            // Stored answers for this item and type are deleted before the new ones are added, so
            // the stored set is replaced rather than merged.
            databaseHelper.deletePollAnswersByItemIdTypeId(posts.get(position).getItem_id(),posts.get(position).getType_id());
            // Each answer is tagged with the post's type and item ids before it is stored, so
            // later lookups by those ids find it.
            for(int i=0;i<answers.size();i++){
                answers.get(i).setAnswer_type_id(posts.get(position).getType_id());
                answers.get(i).setAnswer_item_id(posts.get(position).getItem_id());
                databaseHelper.addPollAnswer(answers.get(i));
            }

            databaseHelper.getPollAnswerByItemIdTypeId(posts.get(position).getType_id(),posts.get(position).getItem_id());

            // The same size branches as in the bind, but no reset runs first, so bars and slots
            // not touched here keep their earlier state.
            if(answers.size()==1){
                if (answers.get(0).getAnswer() != null) {
                    main_item_feed.tvFirstAnswer.setText(answers.get(0).getAnswer());
                }
                if (answers.get(0).getTotal_votes() != null) {
                    main_item_feed.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                }

                if (answers.get(0).getVote_percentage() != null) {
                    main_item_feed.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));
                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(0).getVote_percentage());
                        main_item_feed.llFirstColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }
            }


            if(answers.size()==2){
                if (answers.get(0).getAnswer() != null) {
                    main_item_feed.tvFirstAnswer.setText(answers.get(0).getAnswer());
                }
                if (answers.get(0).getTotal_votes() != null) {
                    main_item_feed.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                }

                if (answers.get(0).getVote_percentage() != null) {
                    main_item_feed.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));
                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(0).getVote_percentage());
                        main_item_feed.llFirstColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

                if (answers.get(1).getAnswer() != null) {
                    main_item_feed.tvSecondAnswer.setText(answers.get(1).getAnswer());
                }
                if (answers.get(1).getTotal_votes() != null) {
                    main_item_feed.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                }

                if (answers.get(1).getVote_percentage() != null) {
                    main_item_feed.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));
                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(1).getVote_percentage());
                        main_item_feed.llSecondColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

            }

            // Sizes three to five form one else-if chain that turns on the optional slots they
            // need, as in the bind.
            if(answers.size()==3){
                main_item_feed.rlThirdAnswer.setVisibility(View.VISIBLE);

                if (answers.get(0).getAnswer() != null) {
                    main_item_feed.tvFirstAnswer.setText(answers.get(0).getAnswer());
                }
                if (answers.get(0).getTotal_votes() != null) {
                    main_item_feed.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                }

                if (answers.get(0).getVote_percentage() != null) {
                    main_item_feed.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));
                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(0).getVote_percentage());
                        main_item_feed.llFirstColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

                if (answers.get(1).getAnswer() != null) {
                    main_item_feed.tvSecondAnswer.setText(answers.get(1).getAnswer());
                }
                if (answers.get(1).getTotal_votes() != null) {
                    main_item_feed.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                }

                if (answers.get(1).getVote_percentage() != null) {
                    main_item_feed.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));
                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(1).getVote_percentage());
                        main_item_feed.llSecondColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

                if (answers.get(2).getAnswer() != null) {
                    main_item_feed.tvThirdAnswer.setText(answers.get(2).getAnswer());
                }
                if (answers.get(2).getTotal_votes() != null) {
                    main_item_feed.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(2).getTotal_votes()));
                }

                if (answers.get(2).getVote_percentage() != null) {
                    main_item_feed.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(2).getVote_percentage() + "%"));
                    if (!answers.get(2).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(2).getVote_percentage());
                        main_item_feed.llThirdColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

            }
            else if(answers.size()==4){
                main_item_feed.rlThirdAnswer.setVisibility(View.VISIBLE);
                main_item_feed.rlForthAnswer.setVisibility(View.VISIBLE);

                if (answers.get(0).getAnswer() != null) {
                    main_item_feed.tvFirstAnswer.setText(answers.get(0).getAnswer());
                }
                if (answers.get(0).getTotal_votes() != null) {
                    main_item_feed.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                }

                if (answers.get(0).getVote_percentage() != null) {
                    main_item_feed.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));
                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(0).getVote_percentage());
                        main_item_feed.llFirstColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

                if (answers.get(1).getAnswer() != null) {
                    main_item_feed.tvSecondAnswer.setText(answers.get(1).getAnswer());
                }
                if (answers.get(1).getTotal_votes() != null) {
                    main_item_feed.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                }

                if (answers.get(1).getVote_percentage() != null) {
                    main_item_feed.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));
                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(1).getVote_percentage());
                        main_item_feed.llSecondColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

                if (answers.get(2).getAnswer() != null) {
                    main_item_feed.tvThirdAnswer.setText(answers.get(2).getAnswer());
                }
                if (answers.get(2).getTotal_votes() != null) {
                    main_item_feed.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(2).getTotal_votes()));
                }

                if (answers.get(2).getVote_percentage() != null) {
                    main_item_feed.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(2).getVote_percentage() + "%"));
                    if (!answers.get(2).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(2).getVote_percentage());
                        main_item_feed.llThirdColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

                if (answers.get(3).getAnswer() != null) {
                    main_item_feed.tvForthAnswer.setText(answers.get(3).getAnswer());
                }
                if (answers.get(3).getTotal_votes() != null) {
                    main_item_feed.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(3).getTotal_votes()));
                }

                if (answers.get(3).getVote_percentage() != null) {
                    main_item_feed.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(3).getVote_percentage() + "%"));
                    if (!answers.get(3).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(3).getVote_percentage());
                        main_item_feed.llForthColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }


            }
            else if(answers.size()==5){
                main_item_feed.rlThirdAnswer.setVisibility(View.VISIBLE);
                main_item_feed.rlForthAnswer.setVisibility(View.VISIBLE);
                main_item_feed.rlFifthAnswer.setVisibility(View.VISIBLE);

                if (answers.get(0).getAnswer() != null) {
                    main_item_feed.tvFirstAnswer.setText(answers.get(0).getAnswer());
                }
                if (answers.get(0).getTotal_votes() != null) {
                    main_item_feed.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                }

                if (answers.get(0).getVote_percentage() != null) {
                    main_item_feed.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));
                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(0).getVote_percentage());
                        main_item_feed.llFirstColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

                if (answers.get(1).getAnswer() != null) {
                    main_item_feed.tvSecondAnswer.setText(answers.get(1).getAnswer());
                }
                if (answers.get(1).getTotal_votes() != null) {
                    main_item_feed.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                }

                if (answers.get(1).getVote_percentage() != null) {
                    main_item_feed.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));
                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(1).getVote_percentage());
                        main_item_feed.llSecondColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

                if (answers.get(2).getAnswer() != null) {
                    main_item_feed.tvThirdAnswer.setText(answers.get(2).getAnswer());
                }
                if (answers.get(2).getTotal_votes() != null) {
                    main_item_feed.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(2).getTotal_votes()));
                }

                if (answers.get(2).getVote_percentage() != null) {
                    main_item_feed.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(2).getVote_percentage() + "%"));
                    if (!answers.get(2).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(2).getVote_percentage());
                        main_item_feed.llThirdColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

                if (answers.get(3).getAnswer() != null) {
                    main_item_feed.tvForthAnswer.setText(answers.get(3).getAnswer());
                }
                if (answers.get(3).getTotal_votes() != null) {
                    main_item_feed.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(3).getTotal_votes()));
                }

                if (answers.get(3).getVote_percentage() != null) {
                    main_item_feed.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(3).getVote_percentage() + "%"));
                    if (!answers.get(3).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(3).getVote_percentage());
                        main_item_feed.llForthColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

                if (answers.get(4).getAnswer() != null) {
                    main_item_feed.tvFifthAnswer.setText(answers.get(4).getAnswer());
                }
                if (answers.get(4).getTotal_votes() != null) {
                    main_item_feed.tvFifthAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(4).getTotal_votes()));
                }

                if (answers.get(4).getVote_percentage() != null) {
                    main_item_feed.tvFifthAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(4).getVote_percentage() + "%"));
                    if (!answers.get(4).getVote_percentage().equals("0")) {
                        int percentage = Integer.valueOf(answers.get(4).getVote_percentage());
                        main_item_feed.llFifthColorfulAnswer.getLayoutParams().width = (Posts_Adapter.getScreenWidth(context) * percentage) / 100;
                    }
                }

            }

        }

    }

    /**
     * Stores the tapped row's like label and count in the shared fields and starts AsyncLikePost
     * with the post. The like task then has the views it needs.
     */
    private void PrepareAsyncLikePost(int position, boolean isFance, Main_Item_Feed holderNews,News_Item_Feed holderGoal,Task_Item_Feed viewHolderEvent) {
        tvLikeUnique=holderNews.tvLike;
        likeUnique=holderNews.likePostTv;

        // The post object itself goes to the task, so any change the task makes to it is seen
        // through posts.
        AsyncLikePost asyncLikePost = new AsyncLikePost(posts.get(position), context, likeUnique, tvLikeUnique);
        asyncLikePost.execute();
    }

    /**
     * Opens the full post from the comment preview. It keeps its position in a field rather than
     * capturing a final local.
     */
    private class ViewCommentsOnClickListener implements View.OnClickListener {
        /**
         * Position at bind time. Each bind installs a new listener, so it follows the latest bind
         * of the row.
         */
        private final int pos;
        public ViewCommentsOnClickListener(int pos) {
            this.pos = pos;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ListActivity.class);
            ListActivity.index = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("listType", 100015);
            bundle.putInt("postPosition", pos);
            // The same bundle as the inline listeners, with the post and the whole list as JSON
            // and the title copied from ListActivity when it exists.
            bundle.putString("Post", new Gson().toJson(posts.get(pos)));
            bundle.putString("allPost", new Gson().toJson(posts));
            if (ListActivity.textViewTitle != null) {
                bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
            } else {
                bundle.putString("Title", "");
            }
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes show up in this adapter.
     */
    public List<Post> getPolls() {
        return this.posts;
    }

    /**
     * Appends to the live list without notifying the RecyclerView, so the caller must send a
     * notify call afterwards. It returns addAll's result, which is false for an empty argument.
     */
    public Boolean addPollsToTheList(List<Post> posts) {
        return this.posts.addAll(posts);
    }
}
