/*
 * Shows a list of Post objects as item_news rows, binding each through a Main_Item_Feed holder,
 * and wires per-row clicks that open dialogs, start async tasks or Volley requests, or launch
 * activities. The adapter implements nine callback interfaces and hands itself to those helpers as
 * the callback. Their results therefore come back to methods in this class, which update the
 * shared posts list and the row views. Mutable fields such as dialog, alertDialog,
 * spinnerReportReasons, reportReasonList, selectedReporteId, unixTime, dateSeperatedBySlash and
 * deletedLessonLearned carry state from the listener that starts a flow to the callback that ends
 * it. Most listeners read posts.get(pos) at click time with the position captured at bind, so the
 * list must not shift under a bound row without a rebind.
 */
package ir.soldafen.mahansocial.LessonLearned.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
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
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.AsyncLikePost;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.LessonLearned.Callback.DeleteLessonLearnedCallback;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LessonLearnedAdapter extends RecyclerView.Adapter implements DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, BlockUserCallback, GetReportReasonsCallback, AddReportCallback, FollowUnFollowFeedCallback, DeleteLessonLearnedCallback {

    /**
     * Local database helper, used here to read a feed's done status when the menu opens and its
     * stored reminder time when the reminder dialog opens in delete mode.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    /**
     * Shared Volley helper that sends the delete, report-reason and add-report requests. Each
     * request reports back through one of this adapter's callback methods.
     */
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    /**
     * Jalali date picked in the reminder dialog, as "year/month/day" with the 0-based month raised
     * by one and no zero padding. For example, 1402, 6, 15 becomes "1402/7/15". It is passed to
     * AsyncSetReminder.
     */
    String dateSeperatedBySlash;
    private Context context;
    private List<Post> posts;
    /**
     * Delete confirmation dialog, kept in a field so the failure branch of deleteLessonLearned can
     * dismiss it. The report flow uses its own local dialog that shadows this field.
     */
    private Dialog dialog;
    /**
     * Post menu sheet. It is replaced every time a row's settings area is tapped, so it always
     * refers to the most recently opened menu.
     */
    private DialogPlus alertDialog;
    /**
     * Each callback field below is set to this adapter in the constructor, so every helper call
     * hands back into this class.
     */
    private SubmitScoreCallback submitScoreCallback;
    private BlockFeedCallback blockFeedCallback;
    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private FeedReminderCallback feedReminderCallback;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;
    private BlockUserCallback blockUserCallback;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private DeleteLessonLearnedCallback deleteLessonLearnedCallback;
    /**
     * Fetched from PicassoCache in onCreateViewHolder. Bind uses it to load images from local
     * files.
     */
    private Picasso picasso;
    /**
     * Replaced on each bind of a row that has attachments, so it only refers to the latest row's
     * adapter.
     */
    private FilesAdapter filesAdapter;
    /**
     * Replaced on each bind of a row that has thanks entries, the same way the files adapter is.
     */
    private FeedThanksAdapter feedThanksAdapter;
    /**
     * Assigned when a report dialog opens. getReportReasons fills it, so the reasons must not
     * arrive before a report dialog has been opened.
     */
    private Spinner spinnerReportReasons;
    /**
     * Copy of the last reason list received. The spinner listener uses it to map a shown message
     * back to its report id.
     */
    private List<ReportReason> reportReasonList;
    /**
     * Report id of the chosen reason. It keeps its previous value until a selection matches a
     * message, so it can still hold an earlier report's id.
     */
    private String selectedReporteId;
    /**
     * Gregorian date converted from the picked Jalali date.
     */
    private Date dt;
    /**
     * Picked date as seconds since the epoch (milliseconds / 1000). It stays null until a date is
     * picked. Because it is shared, a later setup sends the last date picked in any reminder
     * dialog.
     */
    private Long unixTime;
    /**
     * Post whose delete request is in flight. deleteLessonLearned finds it again through indexOf,
     * which compares with equals.
     */
    private Post deletedLessonLearned = new Post();
    String deletedItemID = null;
    String deletedTypeID = null;
    int position = 0;


    /**
     * Keeps the caller's list reference itself, so changes the adapter makes to posts are seen by
     * the caller and the reverse. Pointing every callback field at this sends all async results
     * back here.
     */
    public LessonLearnedAdapter(Context context, List<Post> posts) {
        this.context = context;
        this.posts = posts;
        doneOrUndoneCallback = this;
        blockFeedCallback = this;
        submitScoreCallback = this;
        feedReminderCallback = this;
        blockUserCallback = this;
        getReportReasonsCallback = this;
        addReportCallback = this;
        followUnFollowFeedCallback = this;
        deleteLessonLearnedCallback = this;
    }

    /**
     * Every row uses item_news and a Main_Item_Feed, whatever viewType is. The Picasso instance is
     * refreshed from the cache on each creation.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        picasso = PicassoCache.getPicassoInstance(context);
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new Main_Item_Feed(view);
    }

    /**
     * The cast always holds, because onCreateViewHolder only ever creates Main_Item_Feed holders.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        postTypeMainFeed((Main_Item_Feed) holder, position);
    }

    /**
     * posts must be non-null once the adapter is attached, since its size is read directly.
     */
    @Override
    public int getItemCount() {
        return posts.size();
    }

    /**
     * position comes from the holder's adapter position read when block was tapped. Removing it
     * and notifying lets later rows shift up by one.
     */
    @Override
    public void blockFeedCompleted(int position) {
        posts.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Only the exact string "true" counts as success; any other text shows the failure toast. The
     * dialog given is the confirmation dialog, closed here in both cases. response must not be
     * null, since equals is called on it.
     */
    @Override
    public void addReport(String response, Dialog dialog) {
        dialog.dismiss();
        if (response.equals("true")) {
            Toast.makeText(context, "گزارش تخلف با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "خطای سرور - گزارش تخلف ثبت نشد.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Both branches store the given date in Persian digits, set the flag, restyle the label and
     * close the dialog. Reminded uses the likedPost colour in bold; otherwise the dislikedPost
     * colour in normal weight, the same styles bind uses.
     */
    @Override
    public void setOrDeleteReminderOnFeedCompleted(TextView tvRemindeLabel, int isReminded, Dialog dialog, int position, String unixTimeStamp) {
        if (isReminded == 1) {
            posts.get(position).setIs_reminded(1);
            posts.get(position).setRemind_date(FormatHelper.toPersianNumber(unixTimeStamp));
            tvRemindeLabel.setTextColor(context.getResources().getColor(R.color.likedPost));
            tvRemindeLabel.setTypeface(tvRemindeLabel.getTypeface(), Typeface.BOLD);
            dialog.dismiss();
        } else {
            posts.get(position).setRemind_date(FormatHelper.toPersianNumber(unixTimeStamp));
            posts.get(position).setIs_reminded(0);
            tvRemindeLabel.setTextColor(context.getResources().getColor(R.color.dislikedPost));
            tvRemindeLabel.setTypeface(tvRemindeLabel.getTypeface(), Typeface.NORMAL);
            dialog.dismiss();
        }
    }

    /**
     * Copies the list so the spinner listener can map a message to its report id, then fills the
     * spinner with one message per reason in list order. An empty list leaves an empty spinner
     * with no selection set.
     */
    @Override
    public void getReportReasons(List<ReportReason> list) {
        reportReasonList = new ArrayList<>();
        reportReasonList.addAll(list);
        List<String> categories = new ArrayList<>();
        int i = 0;
        for (; i < list.size(); i++) {
            categories.add(list.get(i).getMessage());
        }
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.meeting_spinner_item, categories);
        // The spinner starts on the first reason when the list holds at least one entry.
        int spinnerPosition = list.isEmpty() ? 0 : spinnerArrayAdapter.getPosition(list.get(0).getMessage());
        spinnerReportReasons.setAdapter(spinnerArrayAdapter);
        if (!list.isEmpty())
            spinnerReportReasons.setSelection(spinnerPosition);
    }

    /**
     * Only the model flag changes here. Any value other than 1 is stored as 0.
     */
    @Override
    public void followUnfollowFeed(int is_followed, int position) {
        if (is_followed == 1)
            posts.get(position).setIs_followed(1);
        else
            posts.get(position).setIs_followed(0);
    }


    /**
     * Uses the same colours as bind, gray_light for done and white otherwise, so a later rebind of
     * the row looks the same.
     */
    @Override
    public void donePostCompleted(RelativeLayout rl_MainPostLay, int is_Done, int position) {
        if (is_Done == 1) {
            rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            posts.get(position).setIs_done(1);
        } else {
            rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
            posts.get(position).setIs_done(0);
        }
    }

    /**
     * Hold the like views of the row most recently liked. They are overwritten on each like tap.
     */
    TextView likeUnique;
    TextView tvLikeUnique;

    /**
     * Gives AsyncLikePost the post object and the row's two like text views. The task then works
     * on the post at the index given at click time.
     */
    private void PrepareAsyncLikePost(final int position, boolean like, final Main_Item_Feed vh, final News_Item_Feed pvh, final Task_Item_Feed tvh) {
        tvLikeUnique = vh.tvLike;
        likeUnique = vh.likePostTv;
        new AsyncLikePost(posts.get(position), context, likeUnique, tvLikeUnique).execute();
    }


    /**
     * Sets every view of a row, and both branches of each visibility or colour choice, because a
     * recycled holder keeps the previous row's state. Listeners capture pos. Only block-feed
     * re-reads the holder's adapter position at click time.
     */
    private void postTypeMainFeed(final Main_Item_Feed vh, final int pos) {
        vh.tvLessonLearnedTitle.setVisibility(View.VISIBLE);
        // The title is set only when cached data and its title exist. Otherwise it is left empty.
        vh.tvLessonLearnedTitle.setText("");
        if (posts.get(pos).getCustom_data_cache() != null)
            if (posts.get(pos).getCustom_data_cache().getTitle() != null)
                vh.tvLessonLearnedTitle.setText(posts.get(pos).getCustom_data_cache().getTitle());
        // The user id is parsed as an int, so a non-numeric id throws. A null id makes the tap do
        // nothing.
        vh.posterPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posts.get(pos).getUser_id() != null)
                    Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getUser_id()));
            }
        });
        // A followed post shows imgViewFollow and hides imgViewUnfollow; an unfollowed one shows
        // the reverse. Each view is null-checked here, though the listeners below are attached
        // without that check.
        if (posts.get(pos).getIs_followed() == 1) {
            if (vh.imgViewFollow != null)
                vh.imgViewFollow.setVisibility(View.VISIBLE);
            if (vh.imgViewUnfollow != null)
                vh.imgViewUnfollow.setVisibility(View.GONE);
        } else {
            if (vh.imgViewFollow != null)
                vh.imgViewFollow.setVisibility(View.GONE);
            if (vh.imgViewUnfollow != null)
                vh.imgViewUnfollow.setVisibility(View.VISIBLE);
        }
        // The gray_light background marks a post as done, matching what donePostCompleted sets.
        if (posts.get(pos).getIs_done() == 1) {
            vh.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            vh.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // The reminder label gets the likedPost colour in bold when a reminder is set, and the
        // dislikedPost colour in normal weight otherwise.
        if (posts.get(pos).getIs_reminded() == 1) {
            int lightGrayColor = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
            vh.tvRemindeLabel.setTextColor(lightGrayColor);
            vh.tvRemindeLabel.setTypeface(vh.tvRemindeLabel.getTypeface(), Typeface.BOLD);
        } else {
            int dislike = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
            vh.tvRemindeLabel.setTextColor(dislike);
            vh.tvRemindeLabel.setTypeface(vh.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
        }
        // A new FilesAdapter is built on each bind. The horizontal layout manager has
        // reverseLayout set to true, so items are laid out starting from the end side.
        if (posts.get(pos).getFiles() != null && posts.get(pos).getFiles().size() != 0) {
            vh.rcAttachments.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            vh.rcAttachments.setLayoutManager(layoutManager);
            filesAdapter = new FilesAdapter(context, posts.get(pos).getFiles(), 1);
            vh.rcAttachments.setAdapter(filesAdapter);
        } else {
            vh.rcAttachments.setVisibility(View.GONE);
        }
        // The thanks list is shown the same way as attachments: horizontal, reversed, with a fresh
        // adapter per bind, and hidden when the list is null or empty.
        if (posts.get(pos).getThanks() != null && posts.get(pos).getThanks().size() != 0) {
            vh.rcThanksList.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            vh.rcThanksList.setLayoutManager(layoutManager);
            feedThanksAdapter = new FeedThanksAdapter(context, posts.get(pos).getThanks());
            vh.rcThanksList.setAdapter(feedThanksAdapter);
        } else {
            vh.rcThanksList.setVisibility(View.GONE);
        }
        vh.llRemindeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminded flag is read when tapped, not at bind time. It chooses between
                // setup mode (pick a date) and delete mode (show the stored date).
                final int isReminded = posts.get(pos).getIs_reminded();
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.set_remind_on_posts_dialog);
                final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                final Button btnSetup = (Button) dialog.findViewById(R.id.btnSetup);
                final Button btnDeleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
                // Today's Persian date, used only as the date picker's starting day.
                PersianCalendar pc = new PersianCalendar();
                if (isReminded == 0) {
                    btnSetup.setVisibility(View.VISIBLE);
                    btnDeleteReminder.setVisibility(View.GONE);
                } else {

                    tvTitle.setText("حذف یادآوری");
                    // The stored value is read as seconds and multiplied by 1000 for Date, so
                    // 1700000000 becomes 1700000000000 ms. Long.valueOf throws if the stored text
                    // is null or not numeric.
                    long unixTime = Long.valueOf(databaseHelper.getRemindDateByFeedId(posts.get(pos).getFeed_id()));
                    Date date = new java.util.Date(unixTime * 1000L);
                    SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String formattedDate = sdf.format(date);
                    String dateInJalali = null;
                    try {
                        // A failed Jalali conversion is only printed, and the date label then
                        // keeps its layout text.
                        dateInJalali = JalaliCalendar.getJalaliDate(date);
                        if (dateInJalali != null) {
                            tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(dateInJalali)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Disabled in delete mode so a tap on the date cannot open the picker.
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
                        // Casts context to OnDateSetListener, so the host activity must implement
                        // it. The listener is then replaced just below.
                        DatePickerDialog datePicker = DatePickerDialog.newInstance(
                                (DatePickerDialog.OnDateSetListener) context, pc.getPersianYear(), pc.getPersianMonth(),
                                pc.getPersianDay());

                        // Tries the MainActivityWithFragment fragment manager first. Any
                        // exception, including a ClassCastException from another host, falls back
                        // to AllBlogsActivity, which throws if the host is neither.
                        try {
                            datePicker.show(((MainActivityWithFragment) context).getFragmentManager(), "Datepickerdialog");
                        } catch (Exception x) {
                            datePicker.show(((AllBlogsActivity) context).getFragmentManager(), "Datepickerdialog");
                        }
                        datePicker.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {

                                // monthOfYear is 0-based, hence the +1. The slash string is the
                                // Jalali date that is converted to Gregorian next.
                                dateSeperatedBySlash = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                                dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                JalaliCalendar.getJalaliDate(dt);
                                // Milliseconds divided by 1000 gives whole seconds, the unit sent
                                // to AsyncSetReminder.
                                unixTime = dt.getTime() / 1000;

                                // The label text is the slash date rewritten in Persian digits,
                                // not a timestamp.
                                String unixTimeStamp = FormatHelper.toPersianNumber(dateSeperatedBySlash);
                                String year_dd = (dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year;
                                SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                                Date date = null;
                                // A parse failure is only printed; the label is still updated
                                // below.
                                try {
                                    date = formatter.parse(year_dd);
                                    long millis = date.getTime();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (year_dd != null) {
                                    tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(unixTimeStamp)));
                                }
                            }
                        });
                    }
                });

                btnSetup.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Setup proceeds only when the date label has non-blank text. It sends the
                        // shared unixTime and dateSeperatedBySlash, so both come from the last
                        // date picked.
                        if (tvremindDate.getText() != null) {
                            if (tvremindDate.getText().toString().trim().length() > 0) {
                                new AsyncSetReminder(context, String.valueOf(unixTime), posts.get(pos).getFeed_id(), dialogProgressBar, feedReminderCallback, vh.tvRemindeLabel, dialog, pos, dateSeperatedBySlash).execute();
                            } else {
                                Toast.makeText(context, "تاریخ یادآوری را تعیین کنید", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
                btnDeleteReminder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal sends an empty string in the date slot. The callback receives
                        // its own date argument for the label's stored value.
                        new AsyncRemoveReminder(context, posts.get(pos).getFeed_id(), dialogProgressBar, feedReminderCallback, vh.tvRemindeLabel, dialog, pos, "").execute();
                    }
                });
                dialog.show();
            }
        });
        // Follow and unfollow hand the row's progress bar and both icons to the task, along with
        // pos for the callback's model update.
        vh.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToFollow(context, posts.get(pos).getFeed_id(), vh.mProgressBar, vh.imgViewFollow, vh.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });
        vh.imgViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToUnFollow(context, posts.get(pos).getFeed_id(), vh.mProgressBar, vh.imgViewFollow, vh.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });
        // Opens ListActivity with list type 100015, the position, and the post and the whole list
        // as Gson JSON. ListActivity.index is reset to 0 first. The title comes from
        // ListActivity's static text view when it exists, and is "" otherwise.
        if (vh.main != null)
            vh.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ListActivity.class);
                    ListActivity.index = 0;
                    Bundle b = new Bundle();
                    b.putInt("listType", 100015);
                    b.putInt("postPosition", pos);
                    b.putString("Post", new Gson().toJson(posts.get(pos)));
                    b.putString("allPost", new Gson().toJson(posts));
                    if (ListActivity.textViewTitle != null)
                        b.putString("Title", ListActivity.textViewTitle.getText().toString());
                    else
                        b.putString("Title", "");
                    intent.putExtras(b);
                    context.startActivity(intent);
                }
            });
        if (vh.showLikeList != null) {
            vh.showLikeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Compares the total as the text "0", so any other string opens the list. The
                    // total must not be null here, since equals is called on it.
                    if (!posts.get(pos).getFeed_total_like().equals("0")) {
                        if (context != null) {
                            context.startActivity(new Intent(context, LikeList.class).putExtra("post", (Serializable) posts.get(pos)));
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
        // The profile link is attached only when a first comment exists, and opens the shown
        // comment's author: the second's when there are exactly two. Its user id must parse as an
        // int.
        if (posts.get(pos).getComments() != null && posts.get(pos).getComments().size() >= 1) {
            vh.tvTitle_comment1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getComments().get(posts.get(pos).getComments().size() == 2 ? 1 : 0).getUser_id()));
                }
            });
        }
        // Every tap builds and shows a new DialogPlus menu from post_menu before its views are
        // looked up.
        if (vh.feedSettingLay != null)
            vh.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(R.layout.post_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();
                    alertDialog.show();
                    // Read from the local database, not the post model. It fixes both the menu
                    // label and which task runs until the menu is reopened.
                    final int isDone = databaseHelper.getDoneStatus(posts.get(pos).getFeed_id());
                    final ImageView imgSubmitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                    final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                    final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                    final TextView tvSignPostAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                    final TextView tvDislikePost = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                    final TextView tvAppriciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                    final TextView tvAddAttachments = (TextView) alertDialog.findViewById(R.id.tv_addAttachments);
                    final RelativeLayout rlDeletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                    final TextView tvDeleteMeeting = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                    final TextView tvHidePostsOfUser = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                    final TextView tvBlockFeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                    final TextView tvReport = (TextView) alertDialog.findViewById(R.id.tvReport);
                    final RelativeLayout rlEditPost = (RelativeLayout) alertDialog.findViewById(R.id.rlEditPost);
                    final TextView tvEditPost = (TextView) alertDialog.findViewById(R.id.tvEditPost);
                    final RelativeLayout rlAppriciatePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_appriciatePost);
                    final RelativeLayout rlHidePostsOfUser = (RelativeLayout) alertDialog.findViewById(R.id.rl_hidePostsOfUser);
                    final RelativeLayout reportLayout = (RelativeLayout) alertDialog.findViewById(R.id.report);

                    // The owner sees delete and loses appreciate, hide-user and report. Other
                    // users only get delete hidden, and those three keep the layout's default
                    // visibility. The post's user_id must be non-null.
                    if (posts.get(pos).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                        rlDeletePost.setVisibility(View.VISIBLE);
                        rlAppriciatePost.setVisibility(View.GONE);
                        rlHidePostsOfUser.setVisibility(View.GONE);
                        reportLayout.setVisibility(View.GONE);
                    } else {
                        rlDeletePost.setVisibility(View.GONE);
                    }
                    // Edit visibility is only set for the lessonlearned type. Other types keep the
                    // layout default.
                    if (posts.get(pos).getType_id() != null)
                        if (posts.get(pos).getType_id().equals("lessonlearned")) {
                            if (posts.get(pos).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                rlEditPost.setVisibility(View.VISIBLE);
                            } else {
                                rlEditPost.setVisibility(View.GONE);
                            }
                        }
                    // Launches middleInsertPage with kind 9 and the post as a Serializable extra,
                    // then finishes the host. context must therefore be an Activity.
                    tvEditPost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            Intent i = new Intent(context, middleInsertPage.class);
                            i.putExtra("kind", 9);
                            i.putExtra("selectedLessonLearnedForEdit", (Serializable) posts.get(pos));
                            context.startActivity(i);
                            ((Activity) context).finish();
                        }
                    });
                    // Closes the menu and stores the confirmation dialog in the shared field so a
                    // failed delete can dismiss it from the callback.
                    tvDeleteMeeting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.delete_post_menu);
                            dialog.show();

                            Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                            Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
                            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                            btnNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    alertDialog.dismiss();
                                }
                            });
                            btnYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    alertDialog.dismiss();
                                    // Delete runs only when the cached custom data has a
                                    // lessonlearned id. The post is saved first,
                                    // so deleteLessonLearned can find them when the server
                                    // answers.
                                    if (posts.get(pos).getCustom_data_cache() != null)
                                        if (posts.get(pos).getCustom_data_cache().getLessonlearned_id() != null) {
                                            deletedLessonLearned = posts.get(pos);
                                            volleyFunctions.deleteLessonLearned(posts.get(pos).getCustom_data_cache().getLessonlearned_id(), progressBar, deleteLessonLearnedCallback);
                                        }
                                }
                            });
                        }
                    });
                    // Opens the attachments screen with no extras about this post.
                    tvAddAttachments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            Intent intent = new Intent(context, AttachmentsActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    // The label names the action a tap will take: mark done when not done, and
                    // mark not done otherwise.
                    if (isDone == 0)
                        tvSignPostAsDone.setText("انجام شده");
                    else
                        tvSignPostAsDone.setText("انجام نشده");
                    // Reads the holder's current adapter position rather than pos. NO_POSITION
                    // means the row is no longer bound, and the tap is ignored.
                    tvBlockFeed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int currentPos = vh.getAdapterPosition();
                            if (currentPos == RecyclerView.NO_POSITION)
                                return;
                            new AsyncBlockFeed(context, posts.get(currentPos).getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, currentPos).execute();
                        }
                    });
                    // Passes the post author's id. blockUserCompleted makes no change to this
                    // list.
                    tvHidePostsOfUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AsyncBlockUser(context, posts.get(pos).getUser_id(), menuProgressBar, alertDialog, blockUserCallback).execute();
                        }
                    });
                    // Chooses done or undone from the status captured when the menu opened. The
                    // callback recolours the row and updates its model at pos.
                    tvSignPostAsDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isDone == 0)
                                new AsyncSetToDone(context, posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, vh.rl_MainPostLay, pos).execute();
                            else
                                new AsyncSetToUnDone(context, posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, vh.rl_MainPostLay, pos).execute();

                        }
                    });

                    imgSubmitScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The trimmed text must parse as an int, so non-digit input such as
                            // "5a" throws. Scores from 1 to 10 inclusive are sent: "10" passes and
                            // "11" shows the range toast. The keyboard is hidden only after a
                            // send.
                            if (!et_score.getText().toString().trim().isEmpty()) {
                                int score = Integer.parseInt(et_score.getText().toString().trim());
                                Boolean isFine = 1 <= score && score <= 10;
                                if (isFine) {
                                    new AsyncSendScore(context, String.valueOf(score), posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, submitScoreCallback, vh.tvVoteCount, vh.tvScoreAverage).execute();
                                    Posts_Adapter.hideKeyboardFrom(context, v);
                                } else {
                                    Toast.makeText(context, "امتیاز باید بین 1 تا 10 باشد.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // Sends the post's item id and type id. No callback updates this adapter
                    // afterwards.
                    tvDislikePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AsyncDislikeFeed(context, posts.get(pos).getItem_id(), posts.get(pos).getType_id(), menuProgressBar).execute();

                        }
                    });
                    // Closes the menu, then opens ThanksActivity with the feed id.
                    tvAppriciatePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ThanksActivity.class);
                            intent.putExtra("feedId", posts.get(pos).getFeed_id());
                            alertDialog.dismiss();
                            context.startActivity(intent);
                        }
                    });
                    // Builds a fresh report dialog and points the shared spinner field at its
                    // spinner, so getReportReasons fills this dialog's spinner.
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
                            final ImageView imgReportReasons = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                            final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);
                            // Maps the shown message back to a report id by scanning every reason.
                            // If two reasons share a message, the last match wins. Before any list
                            // arrives, nothing changes.
                            spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (reportReasonList != null) {
                                        String selectedReasonStr = spinnerReportReasons.getSelectedItem().toString();
                                        for (int i = 0; i < reportReasonList.size(); i++) {
                                            if (selectedReasonStr.equals(reportReasonList.get(i).getMessage())) {
                                                selectedReporteId = reportReasonList.get(i).getReport_id();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                            // Opens the spinner and then asks for the reasons. When they arrive,
                            // getReportReasons replaces the spinner's adapter and selects the
                            // first entry.
                            imgReportReasons.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    spinnerReportReasons.performClick();
                                    volleyFunctions.getReportReasons(progressBar, posts.get(pos).getType_id(), posts.get(pos).getItem_id(), getReportReasonsCallback);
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
                                    // A report needs a selected reason and non-blank text before a
                                    // confirmation dialog is shown.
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
                                                    // Closes the report dialog but leaves the
                                                    // confirmation open until addReport dismisses it.
                                                    // The text is checked again before the request is
                                                    // sent.
                                                    dialog.dismiss();
                                                    if (etReportText.getText().toString().trim().length() > 0) {
                                                        volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(), posts.get(pos).getType_id(), posts.get(pos).getItem_id(), progressBar, addReportCallback, mDialog);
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
        // The avatar is loaded only when both the view and the image path exist.
        if (vh.posterPic != null)
            if (posts.get(pos).getUser_image() != null) {
                Common.getUserImageAndFill(null, context, posts.get(pos).getUser_image(), vh.posterPic);
            }
        // With no images, the strip is hidden. Otherwise the old image views are removed first,
        // since a recycled row would still hold the previous post's images.
        if (posts.get(pos).getFeed_image() == null || posts.get(pos).getFeed_image().size() == 0) {
            vh.horizontalScrollView.setVisibility(View.GONE);
        } else { // has some images
            vh.linearLayoutImage.removeAllViews();
            DisplayMetrics dimension = null;
            try {
                dimension = mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            } catch (Exception e) {
                Log.d("ZZZZZZZZZZ", e.toString());
                e.printStackTrace();
                dimension = mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // A path starting with "http" is loaded from the server. Any other path is treated as
            // a local file and loaded only if it exists. Either way, an ImageView is added for
            // each path.
            for (String imagePath : posts.get(pos).getFeed_image()) {
                // create new imageview
                ImageView imageView = new ImageView(mahanApplicationGlobal.getmContext());
                imageView.setPadding(0, 0, 0, 0);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // set new img
                if (imagePath.startsWith("http")) //server path
                {
                    Common.getPostImageAndFill(mahanApplicationGlobal.getmContext(), imagePath, imageView);
                } else {
                    File mFile = new File(imagePath);
                    if (mFile.exists()) {
                        picasso.with(context).load(mFile).into(imageView);
                    }
                }
                imageView.setLayoutParams(params);

                // add the image to the row
                vh.linearLayoutImage.addView(imageView);


            }
            vh.horizontalScrollView.setVisibility(View.VISIBLE);
        }
        // LinkMovementMethod makes links inside the caption clickable.
        if (vh.tvCaption != null) {
            Common.getTextAndFill(posts.get(pos), vh.tvCaption);
            vh.tvCaption.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // Same launch as the row tap, with the extra "isReply" set to "0".
        vh.tvCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle b = new Bundle();
                b.putInt("listType", 100015);
                b.putInt("postPosition", pos);
                b.putString("Post", new Gson().toJson(posts.get(pos)));
                b.putString("allPost", new Gson().toJson(posts));
                b.putString("isReply", "0");
                if (ListActivity.textViewTitle != null)
                    b.putString("Title", ListActivity.textViewTitle.getText().toString());
                else
                    b.putString("Title", "");
                intent.putExtras(b);
                context.startActivity(intent);

            }
        });

        // Each bind attaches a new listener holding this row's position.
        if (vh.commentLayoutAll != null)
            vh.commentLayoutAll.setOnClickListener(new ViewCommentsOnClickListener(pos));
        // Date, like, dislike and comment counts are shown in Persian digits when present.
        if (vh.tvDate != null)
            vh.tvDate.setText(FormatHelper.toPersianNumber(posts.get(pos).getDate()));
        if (vh.tvTitle != null)
            vh.tvTitle.setText(posts.get(pos).getFull_name());
        // Parses the author id as an int, so a null or non-numeric id throws when tapped.
        vh.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getUser_id()));
            }
        });

        vh.likePostTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PrepareAsyncLikePost(pos, true, vh, null, null);
            }
        });
        // The else belongs to the inner if, so when likePostTv is null neither style is applied.
        if (vh.likePostTv != null)

            if (posts.get(pos).getFeed_is_liked_b()) {
                int lightGrayColor = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                vh.likePostTv.setTextColor(lightGrayColor);
                vh.likePostTv.setTypeface(vh.likePostTv.getTypeface(), Typeface.BOLD);
            } else {
                int dislike = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                vh.likePostTv.setTextColor(dislike);
                vh.likePostTv.setTypeface(vh.likePostTv.getTypeface(), Typeface.NORMAL);
            }
        vh.insertCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle b = new Bundle();
                b.putInt("listType", 100015);
                b.putInt("postPosition", pos);
                b.putString("Post", new Gson().toJson(posts.get(pos)));
                b.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null)
                    b.putString("Title", ListActivity.textViewTitle.getText().toString());
                else
                    b.putString("Title", "");
                intent.putExtras(b);
                context.startActivity(intent);

            }
        });
        if (vh.tvLike != null)
            if (posts.get(pos).getFeed_total_like() != null)
                vh.tvLike.setText(FormatHelper.toPersianNumber(posts.get(pos).getFeed_total_like()));
        if (vh.dislikeTX != null)
            if (posts.get(pos).getFeed_total_dislike() != null)
                vh.dislikeTX.setText(FormatHelper.toPersianNumber(posts.get(pos).getFeed_total_dislike()));
        if (vh.tvComment != null)
            if (posts.get(pos).getTotal_comment() != null)
                vh.tvComment.setText(FormatHelper.toPersianNumber(posts.get(pos).getTotal_comment()));

        // Whenever total_comment is non-null it must parse as an int. A total of 0 hides the
        // preview. A total of 1 or more with a non-null first comment shows that comment. Any
        // other case hides the preview.
        if (vh.commentLayoutAll != null)
            if (posts.get(pos).getComments() != null) {
                if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) == 0) {
                    vh.commentLayoutAll.setVisibility(View.GONE);
                } else if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) >= 1 && posts.get(pos).getComments().size() >= 1 && posts.get(pos).getComments().get(0) != null) {
                    vh.commentLayoutAll.setVisibility(View.VISIBLE);
                    vh.commentLayoutFirst.setVisibility(View.VISIBLE);
                    if (posts.get(pos).getComments().get(0).getFull_name() != null)
                        vh.tvTitle_comment1.setText(posts.get(pos).getComments().get(0).getFull_name());
                    if (posts.get(pos).getComments().get(0).getText() != null)
                        Common.getCommentAndFill(posts.get(pos).getComments().get(0), vh.tvCaption_comment1);
                } else {
                    vh.commentLayoutAll.setVisibility(View.GONE);
                }
                // A second comment reuses the first comment's views, so it overwrites the name and
                // text set above. This block parses total_comment again after a null check.
                if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) >= 2 && posts.get(pos).getComments().size() == 2 && posts.get(pos).getComments().get(1) != null) {
                    vh.commentLayoutAll.setVisibility(View.VISIBLE);
                    vh.commentLayoutFirst.setVisibility(View.VISIBLE);
                    if (posts.get(pos).getComments().get(1).getFull_name() != null)
                        vh.tvTitle_comment1.setText(posts.get(pos).getComments().get(1).getFull_name());
                    if (posts.get(pos).getComments().get(1).getText() != null)
                        Common.getCommentAndFill(posts.get(pos).getComments().get(1), vh.tvCaption_comment1);
                }
            } else {
                vh.commentLayoutAll.setVisibility(View.GONE);
            }
    }


    /**
     * On failure, both dialogs are dismissed and a retry toast is shown. On success, the local
     * offline copy is removed only after the list item is found and removed.
     */
    @Override
    public void deleteLessonLearned(Boolean isDone) {
        if (isDone) {
            // Success removes the item only if the stored object is still in the list. The removal
            // and the notification both use the object's current index in the list.
            int removedIndex = posts.indexOf(deletedLessonLearned);
            if (removedIndex != -1) {
                posts.remove(removedIndex);
                notifyItemRemoved(removedIndex);
                Posts.deleteOfflinePost(deletedLessonLearned);
            }
        } else {
            dialog.dismiss();
            alertDialog.dismiss();
            Toast.makeText(context, "تجربه حذف نشد - مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Appends to the shared list and returns addAll's result. No change notification is sent here,
     * so the new rows appear after the caller notifies the adapter.
     */
    public Boolean addLessonLearnedToTheList(List<Post> posts) {
        return this.posts.addAll(posts);
    }

    /**
     * Nothing happens here: a blocked user's posts stay in this list until it is reloaded.
     */
    @Override
    public void blockUserCompleted(DialogPlus alertDialog) {
    }

    /**
     * Nothing happens here: the score views passed to AsyncSendScore are not updated by this
     * adapter.
     */
    @Override
    public void submitScoreCompleted(TextView tvVoteCount, TextView tvScoreAverage, String voteUserCount, int voteUserScore) {

    }



    /**
     * Captures the bound position and opens ListActivity with the same extras as the row tap,
     * without the isReply flag.
     */
    private class ViewCommentsOnClickListener implements View.OnClickListener {
        private final int pos;

        public ViewCommentsOnClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ListActivity.class);
            ListActivity.index = 0;
            Bundle b = new Bundle();
            b.putInt("listType", 100015);
            b.putInt("postPosition", pos);
            b.putString("Post", new Gson().toJson(posts.get(pos)));
            b.putString("allPost", new Gson().toJson(posts));
            if (ListActivity.textViewTitle != null)
                b.putString("Title", ListActivity.textViewTitle.getText().toString());
            else
                b.putString("Title", "");
            intent.putExtras(b);
            context.startActivity(intent);
        }
    }
}
