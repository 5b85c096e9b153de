/*
 * Binds a list of blog posts to feed rows in a RecyclerView and wires each row's actions: follow
 * toggles, reminders, likes, opening the post's thread, and a per-post menu for editing, deleting,
 * marking done, scoring, disliking, thanking, blocking and reporting. onBindViewHolder hands every
 * row to postTypeMainFeed, whose click listeners start async tasks or VolleyFunctions requests and
 * pass this adapter as the callback. The callback methods then write the outcome back into the
 * shared posts list and the row's views, or remove rows and notify the RecyclerView. Several
 * fields carry state between a request and its callback, such as the picked reminder date, the
 * post awaiting deletion and the report spinner, so they hold whatever the most recent dialog set.
 * AsyncDelete is a separate delete path that picks a client from a saved site address and prunes
 * the deleted post from the list on a 200 reply.
 */
package ir.soldafen.mahansocial.Blog.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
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
import ir.soldafen.mahansocial.Blog.Callback.DeleteBlogCallback;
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
import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.Model.Response.ServerResponse;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.DOMParser;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import ir.soldafen.mahansocial.web.HttpsClient;

import java.io.File;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The adapter implements ten callback interfaces and answers all of them itself; only one row
 * layout exists, so every holder is a Main_Item_Feed.
 */
public class BlogsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DoneOrUndonePostCallback,
        BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, BlockUserCallback, GetReportReasonsCallback, AddReportCallback, FollowUnFollowFeedCallback, UpdateFeedCallback, DeleteBlogCallback {
    /**
     * Overwritten by PrepareAsyncLikePost with the tapped row's like label before each like
     * request, so it refers to the last row liked.
     */
    TextView likeUnique;
    private FilesAdapter filesAdapter;
    private FeedThanksAdapter feedThanksAdapter;
    private Spinner spinnerReportReasons;
    /**
     * Report id matched from the spinner's selected message; it keeps the last selection made in
     * any report dialog until another item is selected.
     */
    private String selectedReporteId;
    /**
     * Like-count view of the last row liked, set together with likeUnique.
     */
    TextView tvLikeUnique;
    private Picasso picasso;
    private Context context;
    /**
     * After construction each of these callback fields references this adapter; they let listeners
     * hand the matching interface type to each task or request.
     */
    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private BlockFeedCallback blockFeedCallback;
    private SubmitScoreCallback submitScoreCallback;
    private FeedReminderCallback feedReminderCallback;
    private BlockUserCallback blockUserCallback;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;
    private DeleteBlogCallback deleteBlogCallback;
    /**
     * Filled by getReportReasons and read by the spinner listener to turn a shown message back
     * into a report id.
     */
    private List<ReportReason> reportReasonList;
    /**
     * Set by the reminder date picker and read by Setup; as adapter fields, this, dt and unixTime
     * hold the last date picked in any row's dialog, and unixTime stays null until a date is
     * picked.
     */
    String dateSeperatedBySlash;
    private Date dt;
    private Long unixTime;
    /**
     * Last menu opened from a row; deleteBlog's failure branch dismisses it together with the
     * dialog field.
     */
    private DialogPlus alertDialog;
    /**
     * Last delete-confirmation dialog, kept so deleteBlog's failure branch can dismiss it.
     */
    private Dialog dialog;
    /**
     * Both helpers are built from the application context when the adapter is created, not from
     * the constructor's context.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    private List<Post> posts;
    /**
     * deleteBlog looks this object up in posts; it starts as an empty Post and is replaced when a
     * delete is confirmed.
     */
    private Post deletedBlog = new Post();
    /**
     * Written by AsyncDelete in doInBackground and read in its onPostExecute to find the deleted
     * post by item id and type id.
     */
    String deletedItemID = null;
    String deletedTypeID = null;
    /**
     * Index AsyncDelete checks first on a 200 reply; it starts at 0.
     */
    int position = 0;

    /**
     * Points nine callback fields at this adapter so every task reports back here. The list is
     * kept by reference, so removals and additions here act on the caller's list object.
     */
    public BlogsAdapter(Context context, List<Post> items) {
        this.context = context;
        this.posts = items;
        this.doneOrUndoneCallback = this;
        this.blockFeedCallback = this;
        this.submitScoreCallback = this;
        this.feedReminderCallback = this;
        this.blockUserCallback = this;
        this.getReportReasonsCallback = this;
        this.addReportCallback = this;
        this.followUnFollowFeedCallback = this;
        this.deleteBlogCallback = this;
    }

    /**
     * Every row inflates item_news and gets a Main_Item_Feed whatever viewType is, which is what
     * lets onBindViewHolder cast without checking.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fetched from PicassoCache each time a holder is created; binding loads images through
        // Common helpers or Picasso.with.
        picasso = PicassoCache.getPicassoInstance(context);
        View v;
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new Main_Item_Feed(v);
    }

    /**
     * Binding is delegated; the position given here is captured by the listeners postTypeMainFeed
     * sets, so their clicks read posts at that index.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds Main_Item_Feed holders.
        postTypeMainFeed((Main_Item_Feed) holder, position);
    }


    /**
     * Binds a blog post to a Main_Item_Feed holder.
     *
     * @param holder
     */
    private void postTypeMainFeed(final Main_Item_Feed holder, final int pos) {
        // Title text comes from the custom data cache and is set only when both the cache and its
        // title are non-null.
        holder.tvBlogTitle.setVisibility(View.VISIBLE);
        if ((posts.get(pos).getCustom_data_cache() != null)) {
            if (posts.get(pos).getCustom_data_cache().getTitle() != null) {
                holder.tvBlogTitle.setText(posts.get(pos).getCustom_data_cache().getTitle());
            }
        }

        // A null user id makes the avatar click do nothing; otherwise the id must parse as an int
        // for goToProfile.
        holder.posterPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posts.get(pos).getUser_id() != null)
                    Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getUser_id()));
            }
        });


        // is_followed 1 shows the follow icon and hides the unfollow one; any other value does the
        // reverse.
        if (posts.get(pos).getIs_followed() == 1) {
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
        // Done posts (is_done 1) get the light gray background and all others white;
        // donePostCompleted applies the same colours after a toggle.
        if (posts.get(pos).getIs_done() == 1) {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Reminder label style mirrors setOrDeleteReminderOnFeedCompleted: likedPost colour and
        // bold when is_reminded is 1, dislikedPost colour and normal weight otherwise.
        if (posts.get(pos).getIs_reminded() == 1) {
            int colorForStringBuilder1 = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
            holder.tvRemindeLabel.setTextColor(colorForStringBuilder1);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
        } else {
            int colorForStringBuilder1 = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
            holder.tvRemindeLabel.setTextColor(colorForStringBuilder1);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
        }
        //Files
        if (posts.get(pos).getFiles() != null && posts.get(pos).getFiles().size() != 0) {
            // Attachments get a horizontal list only when the post has at least one file; a null
            // or empty list hides it. A new FilesAdapter is built on every bind and kept in the
            // filesAdapter field.
            holder.rcAttachments.setVisibility(View.VISIBLE);
            // The third argument reverses the layout order of the horizontal strip.
            LinearLayoutManager linearLayoutManger = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcAttachments.setLayoutManager(linearLayoutManger);
            filesAdapter = new FilesAdapter(context, posts.get(pos).getFiles(), 1);
            holder.rcAttachments.setAdapter(filesAdapter);
        } else {
            holder.rcAttachments.setVisibility(View.GONE);
        }
        //THANKS
        if (posts.get(pos).getThanks() != null && posts.get(pos).getThanks().size() != 0) {
            // Thanks follow the attachment pattern: a reversed horizontal FeedThanksAdapter for a
            // non-empty list, hidden otherwise.
            holder.rcThanksList.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManger = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, true);
            holder.rcThanksList.setLayoutManager(linearLayoutManger);
            feedThanksAdapter = new FeedThanksAdapter(context, posts.get(pos).getThanks());
            holder.rcThanksList.setAdapter(feedThanksAdapter);
        } else {
            holder.rcThanksList.setVisibility(View.GONE);
        }
        // Opens a reminder dialog whose mode depends on is_reminded at click time: 0 offers a date
        // pick and Setup, any other value shows the stored date with only Delete.
        holder.llRemindeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int is_reminded = posts.get(pos).getIs_reminded();
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so it closes only through Cancel or a reminder callback that
                // dismisses it.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.set_remind_on_posts_dialog);
                final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                Button btnSetup = (Button) dialog.findViewById(R.id.btnSetup);
                Button btnDeleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                final TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
                // Created when the dialog opens; its Persian year, month and day seed the date
                // picker.
                PersianCalendar persianCalendarDate = new PersianCalendar();

                if (is_reminded == 0) {
                    btnSetup.setVisibility(View.VISIBLE);
                    btnDeleteReminder.setVisibility(View.GONE);
                } else {
                    tvTitle.setText("حذف یادآوری");
                    // The local database holds the reminder for this feed id as a numeric string
                    // of Unix seconds, parsed with Long.valueOf.
                    long longVal = Long.valueOf(databaseHelper.getRemindDateByFeedId(posts.get(pos).getFeed_id()));
                    // Seconds are scaled to milliseconds for Date; the long literal keeps the
                    // product in long arithmetic, so 3,000,000 s becomes 3,000,000,000 ms, which
                    // would not fit an int.
                    java.util.Date date = new java.util.Date(longVal * 1000L);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String dateText = sdf.format(date);
                    // A failed Jalali conversion is only logged, leaving the date label with its
                    // layout text.
                    try {
                        String persianDate = JalaliCalendar.getJalaliDate(date);
                        if (persianDate != null) {
                            tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(persianDate)));

                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Disabled so the picker cannot be opened while the dialog is in delete mode.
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
                // Each tap builds a fresh picker seeded with the dialog's PersianCalendar date.
                tvremindDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // newInstance receives the context cast to OnDateSetListener, so the host
                        // must implement it or this cast throws; the listener is replaced after
                        // showing.
                        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                                (DatePickerDialog.OnDateSetListener) context,
                                persianCalendarDate.getPersianYear(),
                                persianCalendarDate.getPersianMonth(),
                                persianCalendarDate.getPersianDay());

                        // The host is tried as MainActivityWithFragment first; if that cast
                        // throws, AllBlogsActivity is used, and any other host makes the second
                        // cast throw.
                        try {
                            MainActivityWithFragment startTimeFragment = (MainActivityWithFragment) context;
                            datePickerDialog.show(startTimeFragment.getFragmentManager(), "Datepickerdialog");
                        } catch (Exception ex) {
                            AllBlogsActivity allBlogsActivity = (AllBlogsActivity) context;
                            datePickerDialog.show(allBlogsActivity.getFragmentManager(), "Datepickerdialog");
                        }

                        // This listener overrides the one passed to newInstance and writes the
                        // picked date into the adapter fields that Setup reads.
                        datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // The picker's month is zero-based, so monthOfYear 0 is written as
                                // month 1; parts are joined with slashes and have no zero padding.
                                dateSeperatedBySlash = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                                dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                String persianDate = JalaliCalendar.getJalaliDate(dt);
                                // dt's milliseconds divided by 1000 give the Unix seconds kept in
                                // the unixTime field, the value Setup sends; for example
                                // 1,234,567,000 ms becomes 1,234,567.
                                unixTime = dt.getTime() / 1000;

                                // The label shows the picked slash-separated date converted to
                                // Persian digits.
                                String result = FormatHelper.toPersianNumber(dateSeperatedBySlash);
                                String gregorianDate = (dayOfMonth) + "-" + (monthOfYear + 1) + "-" + year;
                                DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                                long unixTime = 0;
                                try {
                                    Date date = formatter.parse(gregorianDate);
                                    unixTime = date.getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (gregorianDate != null) {
                                    tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(result)));
                                }
                            }
                        });
                    }
                });
                // Setup requires non-blank label text. It sends the unixTime field as a string
                // with the slash date, and passes the dialog, reminder label and position so the
                // callback can restyle the row and dismiss the dialog.
                btnSetup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (tvremindDate.getText() != null) {
                            if (tvremindDate.getText().toString().trim().length() > 0) {
                                new AsyncSetReminder(context, String.valueOf(unixTime), posts.get(pos).getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, pos, dateSeperatedBySlash).execute();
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
                        // Delete sends the feed id with an empty date string; the same callback
                        // handles both set and remove results.
                        new AsyncRemoveReminder(context, posts.get(pos).getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, pos, "").execute();
                    }
                });

                dialog.show();
            }
        });


        // The visible unfollow icon means not followed, so tapping it starts the follow task with
        // both icons, the progress bar and the position; followUnfollowFeed then updates only the
        // model flag.
        holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToFollow(context, posts.get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });
        // Mirror of the unfollow icon: the follow icon starts the unfollow task.
        holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToUnFollow(context, posts.get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });
        // Tapping the row opens ListActivity for this post. The post and the whole list travel as
        // Gson JSON strings with the position, and ListActivity's static index is reset to 0
        // before the start.
        if (holder.main != null) {
            holder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent(context, ListActivity.class);
                    ListActivity.index = 0;
                    Bundle b = new Bundle();
                    // Every thread opener in this adapter uses this same listType value.
                    b.putInt("listType", 100015);
                    b.putInt("postPosition", pos);
                    b.putString("Post", new Gson().toJson(posts.get(pos)));
                    b.putString("allPost", new Gson().toJson(posts));
                    // The title is copied from ListActivity's static title view when one exists,
                    // else an empty string.
                    if (ListActivity.textViewTitle != null) {
                        b.putString("Title", ListActivity.textViewTitle.getText().toString());
                    } else {
                        b.putString("Title", "");
                    }
                    i.putExtras(b);
                    context.startActivity(i);
                }
            });
        }
        if (holder.showLikeList != null) {
            holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The like list opens only when the total-like string is not exactly "0"; the
                    // post goes as a Serializable extra with SINGLE_TOP. A "0" total shows a
                    // warning dialog instead.
                    if (!posts.get(pos).getFeed_total_like().equals("0")) {
                        if (context != null) {
                            context.startActivity(new Intent(context, LikeList.class).putExtra("post", (Serializable) posts.get(pos)).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                    } else {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("").setConfirmText(context.getResources().getString(R.string.OK)).setContentText(context.getString(R.string.likeListIsZero)).show();
                    }
                }
            });
        }
        // The shown comment's author link is attached only when at least one comment is present:
        // the second comment's when there are exactly two, as the comment block below shows it.
        // Its user id must parse as an int.
        if (posts.get(pos).getComments() != null && posts.get(pos).getComments().size() >= 1) {
            holder.tvTitle_comment1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getComments().get(posts.get(pos).getComments().size() == 2 ? 1 : 0).getUser_id()));
                }
            });
        }
        // The settings icon opens a bottom menu whose rows depend on ownership, post type and the
        // locally stored done state.
        if (holder.feedSettingLay != null) {
            holder.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new ViewHolder(R.layout.post_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();
                    // The menu is shown before its views are looked up; every listener below works
                    // on these views and on the alertDialog field.
                    alertDialog.show();

                    // Done state comes from the local database, not from the post model, and is
                    // fixed for this opening of the menu: 0 gives the first label and runs
                    // AsyncSetToDone, any other value the second label and AsyncSetToUnDone.
                    final int res = databaseHelper.getDoneStatus(posts.get(pos).getFeed_id());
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
                    final RelativeLayout rlReport = (RelativeLayout) alertDialog.findViewById(R.id.report);

                    // Ownership compares the post's user id with the current user's by equals: the
                    // owner gets Delete and loses Appreciate, Hide posts of user and Report; other
                    // users only lose Delete, and their other rows keep the layout's visibility.
                    if (posts.get(pos).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                        rlDeletePost.setVisibility(View.VISIBLE);
                        rlAppriciatePost.setVisibility(View.GONE);
                        rlHidePostsOfUser.setVisibility(View.GONE);
                        rlReport.setVisibility(View.GONE);
                    } else {
                        rlDeletePost.setVisibility(View.GONE);
                    }
                    //====================== Check For Edit Post =====================================
                    if (posts.get(pos).getType_id() != null) {
                        // Edit appears for the owner of a post whose type id is "blog" and is
                        // hidden for others; for a null or other type the row keeps the layout's
                        // visibility.
                        if (posts.get(pos).getType_id().equals("blog")) {
                            if (posts.get(pos).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                                rlEditPost.setVisibility(View.VISIBLE);
                            } else {
                                rlEditPost.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Edit opens middleInsertPage with kind 7 and the post as a Serializable, then
                    // finishes the host, which requires the context to be an Activity.
                    tvEditPost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            Intent in = new Intent(context, middleInsertPage.class);
                            in.putExtra("kind", 7);
                            in.putExtra("selectedBlogForEdit", (Serializable) posts.get(pos));
                            context.startActivity(in);
                            ((Activity) context).finish();
                        }
                    });
                    // Delete asks for confirmation in a second dialog stored in the dialog field,
                    // so deleteBlog's failure branch can dismiss it.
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
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    alertDialog.dismiss();
                                }
                            });
                            // Yes closes both dialogs before the request; the progress bar passed
                            // on belongs to the confirmation dialog just dismissed.
                            btnYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    alertDialog.dismiss();
                                    // Deletion is requested only for posts with a blog id. The
                                    // post is remembered in a field because deleteBlog receives
                                    // only a Boolean. Only the most recent delete request is
                                    // tracked.
                                    if (posts.get(pos).getBlog_id() != null) {
                                        deletedBlog = posts.get(pos);
                                        volleyFunctions.deleteBlog(posts.get(pos).getBlog_id(), progressBar, deleteBlogCallback);
                                    }
                                }
                            });
                        }
                    });
                    // Opens AttachmentsActivity with no extras, so nothing about this post is
                    // passed.
                    tvAddAttachments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            Intent intent = new Intent(context, AttachmentsActivity.class);
                            context.startActivity(intent);
                        }
                    });
                    if (res == 0) {
                        tvSignPostAsDone.setText("انجام شده");
                    } else {
                        tvSignPostAsDone.setText("انجام نشده");
                    }
                    tvBlockFeed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Blocking a feed passes the row's current position, and
                            // blockFeedCompleted removes that index from the list.
                            int currentPos = holder.getAdapterPosition();
                            if (currentPos == RecyclerView.NO_POSITION)
                                return;
                            new AsyncBlockFeed(context, posts.get(currentPos).getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, currentPos).execute();
                        }
                    });
                    // Hiding a user's posts goes through AsyncBlockUser with the post's user id;
                    // blockUserCompleted is empty, so this adapter leaves its list unchanged.
                    tvHidePostsOfUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AsyncBlockUser(context, posts.get(pos).getUser_id(), menuProgressBar, alertDialog, blockUserCallback).execute();
                        }
                    });
                    // Uses res as read when the menu opened, so another tap in the same menu runs
                    // the same task; donePostCompleted restyles the row and updates is_done.
                    tvSignPostAsDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (res == 0) {
                                new AsyncSetToDone(context, posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            } else {
                                new AsyncSetToUnDone(context, posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            }
                        }
                    });
                    // The score must be non-blank and an integer from 1 to 10 inclusive: "7" is
                    // sent, while "0" or "11" shows the range toast. The vote-count and average
                    // views go to the task, and the keyboard is hidden after sending.
                    imgSubmitScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!et_score.getText().toString().trim().isEmpty()) {
                                int point = Integer.parseInt(et_score.getText().toString().trim());
                                if (point >= 1 && point <= 10) {
                                    new AsyncSendScore(context, String.valueOf(point), posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, submitScoreCallback, holder.tvVoteCount,holder.tvScoreAverage).execute();
                                    Posts_Adapter.hideKeyboardFrom(context,view);
                                } else {
                                    Toast.makeText(context, "امتیاز باید بین 1 تا 10 باشد.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    // Dislike sends the item id and type id with only the menu's progress bar; no
                    // callback updates the model or the dislike count.
                    tvDislikePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AsyncDislikeFeed(context, posts.get(pos).getItem_id(), posts.get(pos).getType_id(), menuProgressBar).execute();
                        }
                    });
                    // Appreciate passes the feed id to ThanksActivity, closing the menu before the
                    // start.
                    tvAppriciatePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(context, ThanksActivity.class);
                            in.putExtra("feedId", posts.get(pos).getFeed_id());
                            alertDialog.dismiss();
                            context.startActivity(in);
                        }
                    });
                    // Report opens a non-cancelable dialog; reasons are fetched only when the
                    // arrow image is tapped, and getReportReasons fills the spinner stored in the
                    // field.
                    tvReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            // A local dialog that shadows the dialog field; the report listeners
                            // below use this one.
                            Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.report_layout);
                            dialog.show();
                            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                            Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                            ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                            // Stored in a field because getReportReasons, called back later, fills
                            // this spinner; opening another report dialog repoints it.
                            spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                            ImageView imgViewReportReasons = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                            final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);
                            //====================== ON SELECT SPINNER ======================================
                            spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Selection maps the shown message back to its report id by
                                    // scanning reportReasonList; with duplicate messages the last
                                    // match wins, and nothing is set before reasons have loaded.
                                    if (reportReasonList != null) {
                                        String selectedReporteMessage = spinnerReportReasons.getSelectedItem().toString();
                                        for (int i = 0; i < reportReasonList.size(); i++) {
                                            if (selectedReporteMessage.equals(reportReasonList.get(i).getMessage())) {
                                                selectedReporteId = reportReasonList.get(i).getReport_id();
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {


                                }
                            });

                            //====================== REPORT REASONS =========================================
                            imgViewReportReasons.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The spinner is opened at once while the reasons request runs
                                    // with this post's type and item ids.
                                    spinnerReportReasons.performClick();
                                    volleyFunctions.getReportReasons(progressBar, posts.get(pos).getType_id(), posts.get(pos).getItem_id(), getReportReasonsCallback);
                                }
                            });
                            //====================== CANCEL BUTTON CLICK =====================================
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            //====================== REPORT CLICK ============================================
                            btnReport.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Report needs a selected spinner item and non-blank text,
                                    // then asks for confirmation in a third dialog.
                                    if (spinnerReportReasons.getSelectedItem() != null) {
                                        if (etReportText.getText().toString().trim().length() > 0) {
                                            //=================== CONFIRM ======================================
                                            final Dialog mDialog = new Dialog(context);
                                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            mDialog.setCancelable(false);
                                            mDialog.setContentView(R.layout.confirm_report);
                                            mDialog.show();
                                            Button btnConfirmNo = (Button) mDialog.findViewById(R.id.btn_no);
                                            Button btnConfirmYes = (Button) mDialog.findViewById(R.id.btn_yes);
                                            btnConfirmNo.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    mDialog.dismiss();
                                                }
                                            });
                                            btnConfirmYes.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // Yes closes the report dialog, checks the text
                                                    // again and sends it with the last selected reason
                                                    // id; addReport dismisses the confirmation dialog
                                                    // when the reply arrives.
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
        }


        // The avatar is loaded only when both the view and the image value exist.
        if (holder.posterPic != null && posts.get(pos).getUser_image() != null) {
            Common.getUserImageAndFill(null, context, posts.get(pos).getUser_image(), holder.posterPic);
        }
        if (posts.get(pos).getFeed_image() != null && posts.get(pos).getFeed_image().size() != 0) {
            // The strip is rebuilt on each bind: clearing it first keeps a recycled holder from
            // showing earlier posts' images, then one ImageView is added per entry.
            holder.linearLayoutImage.removeAllViews();

            try {
                mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            } catch (Exception e) {
                Log.d("ZZZZZZZZZZ", e.toString());
                e.printStackTrace();

                mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            }
            // Each image fills the strip's size.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            // Each ImageView is stretched with FIT_XY to the strip's full width and height.
            for (String image : posts.get(pos).getFeed_image()) {
                ImageView imageView = new ImageView(mahanApplicationGlobal.getmContext());
                imageView.setPadding(0, 0, 0, 0);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                //if from server
                if (image.startsWith("http")) {
                    // Entries starting with "http" are fetched through Common; any other entry is
                    // treated as a local file path and loaded by Picasso only if the file exists,
                    // otherwise the view stays empty but is still added.
                    Common.getPostImageAndFill(mahanApplicationGlobal.getmContext(), image, imageView);
                } else {
                    //if from local file
                    File file = new File(image);
                    if (file.exists()) {
                        Picasso.with(context)
                                .load(file)
                                .into(imageView);

                    }
                }

                imageView.setLayoutParams(layoutParams);
                holder.linearLayoutImage.addView(imageView);
            }
            // The strip is visible only when there is at least one image; a null or empty list
            // hides it.
            holder.horizontalScrollView.setVisibility(View.VISIBLE);
        } else {
            holder.horizontalScrollView.setVisibility(View.GONE);
        }
        // Caption text and links come from Common.getTextAndFill; LinkMovementMethod makes links
        // inside it respond to taps.
        if (holder.tvCaption != null) {
            Common.getTextAndFill(posts.get(pos), holder.tvCaption);
            holder.tvCaption.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // A caption tap opens the thread like the row tap, adding isReply "0".
        holder.tvCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle b = new Bundle();
                b.putInt("listType", 100015);
                b.putInt("postPosition", pos);
                b.putString("Post", new Gson().toJson(posts.get(pos)));
                b.putString("allPost", new Gson().toJson(posts));
                b.putString("isReply", "0");
                if (ListActivity.textViewTitle != null) {
                    b.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    b.putString("Title", "");
                }
                i.putExtras(b);
                context.startActivity(i);


            }
        });
        // The comment preview opens the same thread through ViewCommentsOnClickListener, which
        // keeps this position.
        if (holder.commentLayoutAll != null)
            holder.commentLayoutAll.setOnClickListener(new ViewCommentsOnClickListener(pos));

        if (holder.tvDate != null) {
            // The date string is shown with Persian digits.
            holder.tvDate.setText(FormatHelper.toPersianNumber(posts.get(pos).getDate()));
        }
        if (holder.tvTitle != null) {
            holder.tvTitle.setText(posts.get(pos).getFull_name());
        }
        // The author name opens the profile; the user id must parse as an int.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getUser_id()));
            }
        });

        // Likes go through PrepareAsyncLikePost with this holder; the news and task holder
        // arguments are always null here.
        holder.likePostTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrepareAsyncLikePost(pos, true, holder, null, null);
            }
        });
        // Like label style follows getFeed_is_liked_b: liked colour and bold when true, disliked
        // colour and normal weight otherwise.
        if (holder.likePostTv != null) {
            if (posts.get(pos).getFeed_is_liked_b()) {
                int colorForStringBuilder1 = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                holder.likePostTv.setTextColor(colorForStringBuilder1);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);
            } else {
                int colorForStringBuilder1 = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                holder.likePostTv.setTextColor(colorForStringBuilder1);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);
            }
        }

        // The comment action opens the same thread screen as the row tap.
        holder.insertCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle b = new Bundle();
                b.putInt("listType", 100015);
                b.putInt("postPosition", pos);
                b.putString("Post", new Gson().toJson(posts.get(pos)));
                b.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    b.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    b.putString("Title", "");
                }
                i.putExtras(b);
                context.startActivity(i);
            }
        });

        // Like, dislike and comment totals are strings shown in Persian digits, each only when
        // both the view and the value are present.
        if (holder.tvLike != null && posts.get(pos).getFeed_total_like() != null) {
            holder.tvLike.setText(FormatHelper.toPersianNumber(posts.get(pos).getFeed_total_like()));
        }

        if (holder.dislikeTX != null && posts.get(pos).getFeed_total_dislike() != null) {
            holder.dislikeTX.setText(FormatHelper.toPersianNumber(posts.get(pos).getFeed_total_dislike()));
        }


        if (holder.tvComment != null && posts.get(pos).getTotal_comment() != null) {
            holder.tvComment.setText(FormatHelper.toPersianNumber(posts.get(pos).getTotal_comment()));
        }

        // One preview slot shows at most one comment. Total 0 hides the block; a total of at least
        // 1 with a non-empty list shows the first comment, any other case hides it. A later check
        // swaps in the second comment when the list holds exactly two. Example: total "5" with two
        // comments shows the second; total "3" with three shows the first. Totals must parse as
        // integers.
        if (holder.commentLayoutAll != null) {
            if (posts.get(pos).getComments() != null) {
                if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) == 0) {
                    holder.commentLayoutAll.setVisibility(View.GONE);
                } else if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) >= 1 && posts.get(pos).getComments().size() >= 1) {
                    //Fill Comment State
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
                } else {
                    holder.commentLayoutAll.setVisibility(View.GONE);
                }
                // Overwrites the first comment's name and text in the same views, matching the
                // author link chosen by tvTitle_comment1's listener.
                if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) >= 2 && posts.get(pos).getComments().size() == 2 && posts.get(pos).getComments().get(1) != null) {
                    holder.commentLayoutAll.setVisibility(View.VISIBLE);
                    holder.commentLayoutFirst.setVisibility(View.VISIBLE);
                    if (posts.get(pos).getComments().get(1).getFull_name() != null) {
                        holder.tvTitle_comment1.setText(posts.get(pos).getComments().get(1).getFull_name());
                    }
                    if (posts.get(pos).getComments().get(1).getText() != null) {
                        Common.getCommentAndFill(posts.get(pos).getComments().get(1), holder.tvCaption_comment1);
                    }
                }
            } else {
                holder.commentLayoutAll.setVisibility(View.GONE);
            }


        }
    }


    /**
     * The count follows the shared posts list, which the callbacks and addBlogsToTheList change in
     * place.
     */
    @Override
    public int getItemCount() {
        return posts.size();
    }


    @Override
    public void blockFeedCompleted(int position) {
        // The position is the row's adapter position when blocking was tapped, so it still
        // matches after earlier removals.
        posts.remove(position);
        notifyItemRemoved(position);
        // Rows from the removed index to the end rebind so their listeners capture new positions.
        // Example: five posts, remove index 1, size becomes 4, so 3 rows starting at index 1 are
        // rebound.
        notifyItemRangeChanged(position, posts.size() - position);
    }

    /**
     * Empty, so blocking a user changes nothing in this adapter.
     */
    @Override
    public void blockUserCompleted(DialogPlus alertDialog) {

    }

    /**
     * Empty; the adapter keeps its model unchanged after scoring.
     */
    @Override
    public void submitScoreCompleted(TextView timesRated, TextView score, String scoreS, int pos) {

    }

    /**
     * Dismisses the confirmation dialog, then reports success only when the result string equals
     * "true"; any other result shows the server-error toast.
     */
    @Override
    public void addReport(String result, Dialog dialog) {
        dialog.dismiss();
        if (result.equals("true")) {
            Toast.makeText(context, "گزارش تخلف با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "خطای سرور - گزارش تخلف ثبت نشد.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * result 1 means reminded: the post is flagged and the label turns bold in the liked colour.
     * Any other value clears the flag and restores the normal style. The date string is stored in
     * Persian digits in both cases and the dialog is dismissed.
     */
    @Override
    public void setOrDeleteReminderOnFeedCompleted(TextView tv, int result, Dialog dialog, int pos, String selectedRemindDate) {
        if (result == 1) {
            posts.get(pos).setIs_reminded(1);
            posts.get(pos).setRemind_date(FormatHelper.toPersianNumber(selectedRemindDate));
            tv.setTextColor(context.getResources().getColor(R.color.likedPost));
            tv.setTypeface(tv.getTypeface(), Typeface.BOLD);
            dialog.dismiss();
        } else {
            posts.get(pos).setRemind_date(FormatHelper.toPersianNumber(selectedRemindDate));
            posts.get(pos).setIs_reminded(0);
            tv.setTextColor(context.getResources().getColor(R.color.dislikedPost));
            tv.setTypeface(tv.getTypeface(), Typeface.NORMAL);
            dialog.dismiss();
        }


    }

    /**
     * Fills the spinner that the latest report dialog stored in spinnerReportReasons. The reasons
     * are copied into a fresh list for later selection lookups, and each reason's message becomes
     * one spinner entry in the same order.
     */
    @Override
    public void getReportReasons(List<ReportReason> list) {
        reportReasonList = new ArrayList<>();
        reportReasonList.addAll(list);
        List<String> spinnerArray = new ArrayList<String>();
        for (int i = 0; i < list.size(); i++) {
            spinnerArray.add(list.get(i).getMessage());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.meeting_spinner_item, spinnerArray);
        // The first reason is preselected when the list holds at least one entry.
        int pos = list.isEmpty() ? 0 : adapter.getPosition(list.get(0).getMessage());
        spinnerReportReasons.setAdapter(adapter);
        spinnerReportReasons.setSelection(pos);

    }


    /**
     * Only the model flag changes: 1 marks the post followed, any other flag unfollowed; the next
     * bind shows the matching icon.
     */
    @Override
    public void followUnfollowFeed(int flag, int pos) {
        if (flag == 1) {
            posts.get(pos).setIs_followed(1);
        } else {
            posts.get(pos).setIs_followed(0);
        }
    }

    /**
     * result 1 marks the post done with the light gray background; any other value clears it with
     * white, matching the bind styling.
     */
    @Override
    public void donePostCompleted(RelativeLayout rl_MainPostLay, int result, int pos) {
        if (result == 1) {
            rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            posts.get(pos).setIs_done(1);
        } else {
            rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
            posts.get(pos).setIs_done(0);
        }
    }

    /**
     * Empty, so results reported through this interface leave the list untouched.
     */
    @Override
    public void updateFeedCallback(int result, int pos) {

    }

    /**
     * Opens the post thread in ListActivity for the position it was created with; a new instance
     * is made on each bind, so it follows the row's latest bound position.
     */
    private class ViewCommentsOnClickListener implements View.OnClickListener {

        private final int pos;

        public ViewCommentsOnClickListener(final int position) {
            this.pos = position;
        }

        public void onClick(View v) {

            Intent i = new Intent(context, ListActivity.class);
            ListActivity.index = 0;
            Bundle b = new Bundle();
            b.putInt("listType", 100015);
            b.putInt("postPosition", pos);
            b.putString("Post", new Gson().toJson(posts.get(pos)));
            b.putString("allPost", new Gson().toJson(posts));


            if (ListActivity.textViewTitle != null) {
                b.putString("Title", ListActivity.textViewTitle.getText().toString());
            } else {
                b.putString("Title", "");
            }
            i.putExtras(b);
            context.startActivity(i);


        }
    }

    /**
     * The tapped row's like label and count are stored in adapter fields and passed with the Post
     * object to AsyncLikePost; the news and task holder parameters are not read.
     */
    private void PrepareAsyncLikePost(int pos, boolean hasRate, Main_Item_Feed holder, News_Item_Feed news_item_feed, Task_Item_Feed tasks_item_feed) {

        tvLikeUnique = holder.tvLike;
        likeUnique = holder.likePostTv;
        new AsyncLikePost(posts.get(pos), context, likeUnique, tvLikeUnique).execute();

    }


    /**
     * Appends to the shared list and returns addAll's result, which is false for an empty input.
     * No notify call is made, so new rows appear only after this adapter is notified.
     */
    public Boolean addBlogsToTheList(List<Post> blogs) {
        return posts.addAll(blogs);
    }

    @Override
    public void deleteBlog(Boolean result) {
        if (result) {
            // The remembered post object is removed, its current index is notified and the rows
            // after it are rebound to their new positions. If the post is no longer in the list,
            // nothing changes.
            int removedIndex = posts.indexOf(deletedBlog);
            if (removedIndex != -1) {
                posts.remove(removedIndex);
                notifyItemRemoved(removedIndex);
                notifyItemRangeChanged(removedIndex, posts.size() - removedIndex);
                Posts.deleteOfflinePost(deletedBlog);
            }
        } else {
            // On failure the confirmation dialog and the menu are dismissed and a retry toast is
            // shown; the remembered post stays in the list.
            dialog.dismiss();
            alertDialog.dismiss();
            Toast.makeText(context, "بلاگ حذف نشد - مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Deletes a post through one of two clients. Execute it with three strings: the first is
     * passed through as the third request argument, the second is the type id and the third the
     * item id; both ids are kept in fields for onPostExecute.
     */
    public class AsyncDelete extends AsyncTask<String, Void, ServerResponse> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ServerResponse doInBackground(String... strings) {

            // Cookies, token, user id and site address come from the app's private preferences.
            SharedPreferences prefs = context.getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE);
            if (prefs.getString("SITE_ADDRESS", "empty").contains("http://")) {
                DOMParser domParser = new DOMParser();
                deletedItemID = strings[2];
                deletedTypeID = strings[1];
                // The cookie argument joins the saved cookies and the login cookies with one
                // space; the fifth argument is the fixed string "user".
                return domParser.deletePost(prefs.getString(Statics.COOKIES, "") + " " + prefs.getString("cookies_login", ""),
                        prefs.getString("token", ""),
                        strings[0],
                        prefs.getString(Statics.USER_ID, ""),
                        "user",
                        strings[1],
                        strings[2]);
            } else {
                HttpsClient httpsClient = new HttpsClient();
                deletedItemID = strings[2];
                deletedTypeID = strings[1];
                return httpsClient.deletePost(prefs.getString(Statics.COOKIES, "") + " " + prefs.getString("cookies_login", ""),
                        prefs.getString("token", ""),
                        strings[0],
                        prefs.getString(Statics.USER_ID, ""),
                        "user",
                        strings[1],
                        strings[2]);
            }
        }

        @Override
        protected void onPostExecute(ServerResponse serverResponse) {
            // A null response shows the server-error dialog; otherwise the result code picks the
            // outcome.
            if (serverResponse != null) {
                if (serverResponse.getResultStatus().getCode() == 200) {
                    // On 200 the item at the position field (0 unless something sets it) is
                    // removed first only if it is the deleted post. The item with the matching
                    // item and type id is then removed, and the whole list is refreshed.
                    if (posts.get(position).getItem_id().equals(deletedItemID) && posts.get(position).getType_id().equals(deletedTypeID)) {
                        posts.remove(position);
                        notifyItemRemoved(position);
                    }
                    // The success dialog appears before the list is pruned below.
                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText(" ")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.POST_DETELED))
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .show();

                    // The offline copy is removed by item and type id, then the list is scanned;
                    // the last matching index is removed, and the whole list is refreshed whether
                    // or not a match was found.
                    if (deletedItemID != null && deletedTypeID != null) {

                        Posts.deleteOfflinePost(deletedItemID, deletedTypeID);

                        int i = -1;
                        for (Post $post : posts) {
                            if ($post.getItem_id().equals(deletedItemID) && $post.getType_id().equals(deletedTypeID)) {
                                i = posts.indexOf($post);
                            }
                        }
                        if (i != -1) {
                            posts.remove(i);
                        }
                        notifyDataSetChanged();
                    }
                } else if (serverResponse.getResultStatus().getCode() == 400) {
                    // Code 400 shows the server's own message; every other code shows the
                    // connection-error string.
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("خطا")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(serverResponse.getResultStatus().getMessage())
                            .show();
                } else {
                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("خطا")
                            .setConfirmText(context.getResources().getString(R.string.OK))
                            .setContentText(context.getString(R.string.ERROR_IN_CONNECTION)).show();
                }
            } else {
                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("خطا")
                        .setConfirmText(context.getResources().getString(R.string.OK))
                        .setContentText(context.getString(R.string.ERROR_IN_SERVER)).show();
            }

        }
    }


}
