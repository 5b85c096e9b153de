/*
 * Renders a list of event posts in a RecyclerView, and every row is bound through one
 * Main_Item_Feed holder. Binding copies the event fields from each post's custom_data_cache into
 * the row, including title, description, location, category, image, and Jalali start and end
 * times. It then applies the follow, done, reminder and like state, the attachment and thanks
 * strips, and a one-comment preview, and attaches listeners that open other activities or start
 * async tasks and VolleyFunctions calls. Those tasks report back through callback interfaces that
 * this adapter implements itself, and the callbacks update the shared posts list and the views
 * passed along. Several fields carry state from a dialog to its later callback: the report spinner
 * and reason list, the post chosen for deletion with its dialogs, and the chosen reminder date.
 */
package ir.soldafen.mahansocial.Event.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import ir.soldafen.mahansocial.Event.Activity.EventGustesActivity;
import ir.soldafen.mahansocial.Event.Callback.DeleteEventCallback;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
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
import java.util.Locale;

/**
 * Implements nine callback interfaces, so one instance receives the result of every async task it
 * starts. The constructor stores the instance in a matching field for each interface, and those
 * fields are what get passed to the tasks.
 */
public class EventsAdapter extends RecyclerView.Adapter implements DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, BlockUserCallback, GetReportReasonsCallback, AddReportCallback, FollowUnFollowFeedCallback, DeleteEventCallback {

    /**
     * Local database singleton, built from the application context when the adapter is created.
     * The settings menu reads a post's done status from it, and the reminder dialog reads a post's
     * saved remind time from it, both by feed id.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    /**
     * Network helper that this adapter uses for three requests: deleting an event, loading report
     * reasons, and sending a report. Each result comes back through the matching callback method
     * of this class.
     */
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    private Context context;
    /**
     * The list passed to the constructor is held by reference, not copied. Removals in
     * blockFeedCompleted and deleteEvent, and appends in addEventsToTheList, therefore change the
     * caller's list as well.
     */
    private List<Post> posts;
    /**
     * Settings menu for the row tapped most recently. It is rebuilt and reassigned on every tap,
     * so the task callbacks and deleteEvent dismiss whichever menu was opened last.
     */
    private DialogPlus alertDialog;
    private Date dt;
    /**
     * Reminder time in Unix seconds. It is set when a date is picked and sent as a string by the
     * set-reminder button. It stays null until a date has been picked at least once in this
     * adapter's lifetime.
     */
    private Long unixTime;
    /**
     * Spinner of the report dialog opened most recently. getReportReasons fills whichever spinner
     * was assigned here, so the report dialog must be opened before the reasons arrive.
     */
    private Spinner spinnerReportReasons;
    /**
     * Copy of the last reason list from the server. The spinner's selection listener uses it to
     * map the displayed message back to a report_id.
     */
    private List<ReportReason> reportReasonList;
    /**
     * report_id of the reason last matched by the spinner listener. It is shared by every report
     * dialog and keeps its value until a new selection matches.
     */
    private String selectedReporteId;
    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private BlockFeedCallback blockFeedCallback;
    private SubmitScoreCallback submitScoreCallback;
    private FeedReminderCallback feedReminderCallback;
    private BlockUserCallback blockUserCallback;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private Dialog dialog;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;
    private DeleteEventCallback deleteEventCallback;
    /**
     * Starts as an empty Post, so a deleteEvent callback that arrives before any deletion was
     * requested compares the list against this placeholder. It is replaced by the row's post when
     * the user confirms a delete.
     */
    private Post deletedEvent = new Post();
    private int deletedEventPosition;
    private FeedThanksAdapter feedThanksAdapter;
    private FilesAdapter filesAdapter;
    /**
     * likeUnique and tvLikeUnique hold the like label and like count of the row liked most
     * recently. They are overwritten on every like tap.
     */
    TextView likeUnique;
    TextView tvLikeUnique;
    private Picasso picasso;
    String deletedItemID = null;
    String deletedTypeID = null;
    int position = 0;

    /**
     * Jalali date chosen in the picker, as year/month/day with a 1-based month. It is shared
     * across rows and is what the set-reminder button passes as the remind date.
     */
    String dateSeperatedBySlash;

    /**
     * Stores the context and the list, then points every callback field at this instance. The
     * context is later cast to Activity, MainActivityWithFragment or AllBlogsActivity, and to
     * DatePickerDialog.OnDateSetListener, so it must be an activity that fits the dialogs being
     * used.
     */
    public EventsAdapter(Context context, List<Post> posts) {
        this.context = context;
        this.posts = posts;
        this.doneOrUndoneCallback = this;
        this.blockFeedCallback = this;
        this.submitScoreCallback = this;
        this.feedReminderCallback = this;
        this.blockUserCallback = this;
        this.getReportReasonsCallback = this;
        this.addReportCallback = this;
        this.followUnFollowFeedCallback = this;
        this.deleteEventCallback = this;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The Picasso field is refreshed each time a holder is created. Binding loads the event
        // image and local files with Picasso.with(context).
        picasso = PicassoCache.getPicassoInstance(context);
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        // Inflating with the parent still applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        // getItemViewType is not overridden, so viewType is ignored and every row is an item_news
        // layout wrapped in Main_Item_Feed.
        return new Main_Item_Feed(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        // The cast holds because onCreateViewHolder creates no other holder type. All binding
        // work, including listener setup, happens in postTypeMainFeed.
        postTypeMainFeed((Main_Item_Feed) holder, pos);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list directly. addEventsToTheList does not notify, so whoever
        // appends must notify the adapter before the new rows are laid out.
        return posts.size();
    }

    @Override
    public void blockFeedCompleted(int pos) {
        // After removing, it notifies the removal and then rebinds every later row, so their
        // captured positions move down by one. For example, with 5 posts and pos 1 blocked, 4
        // remain and rows 1 to 3 (a count of 4 - 1 = 3) are rebound.
        posts.remove(pos);
        notifyItemRemoved(pos);
        notifyItemRangeChanged(pos, posts.size() - pos);
    }

    /**
     * Hiding a user's posts makes no change to this list or its rows.
     */
    @Override
    public void blockUserCompleted(DialogPlus mAlertDialog) {

    }

    @Override
    public void addReport(String report, Dialog mDialog) {
        // The confirm dialog is dismissed before the outcome is checked. Only the exact string
        // "true" counts as success. Any other string, such as "false" or an empty one, shows the
        // failure toast.
        mDialog.dismiss();
        if (report.equals("true")) {
            Toast.makeText(context, "گزارش تخلف با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "خطای سرور - گزارش تخلف ثبت نشد.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A submitted score changes nothing in this adapter's list or rows.
     */
    @Override
    public void submitScoreCompleted(TextView voteCount, TextView avrScore, String score, int pos) {

    }

    @Override
    public void setOrDeleteReminderOnFeedCompleted(TextView tvRemindeLabel, int isReminded, Dialog dialog, int pos, String remindDate) {
        // Called for both setting and removing a reminder. The model's flag and Persian-digit
        // remind date are updated, and the label is coloured and weighted to match what binding
        // would draw. Both branches dismiss the dialog that started the task. The remove path
        // passes an empty remindDate, so remind_date becomes the Persian form of an empty string.
        if (isReminded == 1) {
            posts.get(pos).setIs_reminded(1);
            posts.get(pos).setRemind_date(FormatHelper.toPersianNumber(remindDate));
            tvRemindeLabel.setTextColor(context.getResources().getColor(R.color.likedPost));
            tvRemindeLabel.setTypeface(tvRemindeLabel.getTypeface(), Typeface.BOLD);
            dialog.dismiss();
        } else {
            posts.get(pos).setRemind_date(FormatHelper.toPersianNumber(remindDate));
            posts.get(pos).setIs_reminded(0);
            tvRemindeLabel.setTextColor(context.getResources().getColor(R.color.dislikedPost));
            tvRemindeLabel.setTypeface(tvRemindeLabel.getTypeface(), Typeface.NORMAL);
            dialog.dismiss();
        }
    }

    /**
     * Fills the report-reason spinner from the server list and preselects the first entry, if
     * any. The spinner must have been assigned by the report dialog first.
     */
    @Override
    public void getReportReasons(List<ReportReason> reportReasons) {

        // The reasons are copied so the spinner listener can later look up a report_id by message,
        // even if the caller reuses its list.
        reportReasonList = new ArrayList<>();
        reportReasonList.addAll(reportReasons);
        ArrayAdapter<String> reportReasonAdapter;
        // The spinner shows only each reason's message, in server order. This keeps spinner index
        // i matched to reportReasonList index i.
        List<String> reportReasonListGlobal = new ArrayList<>();
        for (int i = 0; i < reportReasons.size(); i++) {
            reportReasonListGlobal.add(reportReasons.get(i).getMessage());
        }
        // Creating adapter for spinner
        reportReasonAdapter = new ArrayAdapter<>(this.context, R.layout.meeting_spinner_item, reportReasonListGlobal);

        // getPosition returns the first index holding an equal string, and the first reason's
        // message sits at index 0, so a non-empty list gives 0. An empty list also gives 0.
        int spinnerPositions = reportReasons.isEmpty() ? 0 : reportReasonAdapter.getPosition(reportReasons.get(0).getMessage());
        // attaching data adapter to spinner
        spinnerReportReasons.setAdapter(reportReasonAdapter);
        // Selecting an entry lets the listener attached in the report dialog resolve
        // selectedReporteId from reportReasonList.
        spinnerReportReasons.setSelection(spinnerPositions);
    }

    @Override
    public void followUnfollowFeed(int followed, int pos) {
        // Only the model flag changes here. The follow and unfollow icons were handed to the task
        // that reports back, and binding reads this flag to pick the visible icon when the row is
        // rebound.
        if (followed == 1) {
            posts.get(pos).setIs_followed(1);
        } else {
            posts.get(pos).setIs_followed(0);
        }
    }

    @Override
    public void donePostCompleted(RelativeLayout mainPost, int isDone, int pos) {
        // Uses the same two background colours as binding, light gray for done and white for not
        // done, so a rebind after this callback keeps the same look.
        if (isDone == 1) {
            mainPost.setBackgroundColor(this.context.getResources().getColor(R.color.gray_light));
            posts.get(pos).setIs_done(1);
        } else {
            mainPost.setBackgroundColor(this.context.getResources().getColor(R.color.white));
            posts.get(pos).setIs_done(0);
        }
    }

    /**
     * Binds one row. Every row shows the event block and hides the caption and image container
     * first. Event fields are then filled only from custom_data_cache, after which the shared feed
     * parts and click listeners are set. Listeners capture pos as it was at bind time, except the
     * block-feed action, which asks the holder for its current position.
     */
    private void postTypeMainFeed(final Main_Item_Feed holder, final int pos) {
        holder.llEvent.setVisibility(View.VISIBLE);
        holder.tvCaption.setVisibility(View.GONE);
        holder.linearLayoutImage.setVisibility(View.GONE);


        // All event-specific views are filled only when the post carries custom_data_cache. The
        // title, description and category are each skipped when null.
        if (posts.get(pos).getCustom_data_cache() != null) {

            if (posts.get(pos).getCustom_data_cache().getTitle() != null)
                holder.tvEventTitle.setText(posts.get(pos).getCustom_data_cache().getTitle());

            if (posts.get(pos).getCustom_data_cache().getDescription_parsed() != null)
                holder.tvEventDescription.setText(Html.fromHtml(posts.get(pos).getCustom_data_cache().getDescription_parsed()));


            // Each missing part becomes an empty string, so the commas always stay. For example,
            // location "Hall", city null and address "Street 5" give "Hall,,Street 5".
            String location = "";
            String city = "";
            String address = "";
            location = posts.get(pos).getCustom_data_cache().getLocation() != null ? posts.get(pos).getCustom_data_cache().getLocation() : location;
            city = posts.get(pos).getCustom_data_cache().getCity() != null ? posts.get(pos).getCustom_data_cache().getCity() : city;
            address = posts.get(pos).getCustom_data_cache().getAddress() != null ? posts.get(pos).getCustom_data_cache().getAddress() : address;
            holder.tvEventLocation.setText(location + "," + city + "," + address);

            if (posts.get(pos).getCustom_data_cache().getCategory_name() != null)
                holder.tvEventCategory.setText(posts.get(pos).getCustom_data_cache().getCategory_name());

            // start_time is a string of Unix seconds. It is multiplied by 1000 to get the
            // milliseconds Date expects, so "1700000000" becomes 1700000000000 ms.
            if (posts.get(pos).getCustom_data_cache().getStart_time() != null) {

                String time = "";
                String date = "";

                Date untiltime = null;

                try {

                    untiltime = new Date(Long.valueOf(posts.get(pos).getCustom_data_cache().getStart_time()) * 1000);
                    // The Jalali string is split on "/", and each of its three parts is converted
                    // to Persian digits and rejoined with "/". If parsing throws or the converter
                    // returns null, date stays empty.
                    String jalaliString = JalaliCalendar.getJalaliDate(untiltime);
                    if (jalaliString != null) {
                        String dates[] = jalaliString.split("/");
                        date = FormatHelper.toPersianNumber(dates[0]) + "/" + FormatHelper.toPersianNumber(dates[1]) + "/"
                                + FormatHelper.toPersianNumber(dates[2]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Formats the time in 24-hour form and strips the AM/PM marker. For example,
                // "15:45:00 PM" splits into ["15","45","00"], so a morning 03:45 and an afternoon
                // 15:45 differ. If untiltime is null, format throws here, outside the try.
                String timeString[] = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(untiltime).contains(" AM") ?
                        new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(untiltime).replace(" AM", "").split(":") :
                        new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(untiltime).replace(" PM", "").split(":");

                // The label puts minutes before hours. For example, ["15","45","00"] becomes 45 :
                // 15 in Persian digits. A missing part is caught and leaves time empty.
                try {
                    time = FormatHelper.toPersianNumber(timeString[1]) + " : " + FormatHelper.toPersianNumber(timeString[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Combines the start prefix with the Jalali date and the time. Either part may be
                // empty when its step above failed.
                holder.tvEventStartTime.setText("تاریخ شروع " + date + " ساعت " + time);
            }


            // end_time is also Unix seconds. It drives both the ended or active label and the
            // end-date text.
            if (posts.get(pos).getCustom_data_cache().getEnd_time() != null) {

                // The event counts as ended once the current time in seconds passes end_time. One
                // of the enabled or disabled labels is shown and the other hidden, so a recycled
                // row never keeps the previous event's label.
                if ((System.currentTimeMillis() / 1000L > Long.valueOf(posts.get(pos).getCustom_data_cache().getEnd_time())) == true) {
                    holder.tvEventDisable.setVisibility(View.VISIBLE);
                    holder.tvEventEnable.setVisibility(View.GONE);
                } else {
                    holder.tvEventEnable.setVisibility(View.VISIBLE);
                    holder.tvEventDisable.setVisibility(View.GONE);
                }


                String time = "";
                String date = "";

                Date untiltime = null;

                try {

                    // Same conversion as the start time: seconds times 1000 become a Date, which
                    // is turned into a Jalali date with Persian digits. It falls back to an empty
                    // date on any exception.
                    untiltime = new Date(Long.valueOf(posts.get(pos).getCustom_data_cache().getEnd_time()) * 1000);
                    String jalaliString = JalaliCalendar.getJalaliDate(untiltime);
                    if (jalaliString != null) {
                        String dates[] = jalaliString.split("/");
                        date = FormatHelper.toPersianNumber(dates[0]) + "/" + FormatHelper.toPersianNumber(dates[1]) + "/"
                                + FormatHelper.toPersianNumber(dates[2]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Same 24-hour split as the start time. Index 0 is the hour and index 1 the
                // minute.
                String timeString[] = new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(untiltime).contains(" AM") ?
                        new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(untiltime).replace(" AM", "").split(":") :
                        new SimpleDateFormat("HH:mm:ss a", Locale.ENGLISH).format(untiltime).replace(" PM", "").split(":");

                try {
                    time = FormatHelper.toPersianNumber(timeString[1]) + " : " + FormatHelper.toPersianNumber(timeString[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both time labels are set only when their field is present. A post without
                // end_time keeps whatever text the view already held.
                holder.tvEventEndTime.setText("تاریخ پایان " + date + " ساعت " + time);
            }


            // The event image is shown only for a row with an image_path, so a recycled row
            // does not keep the previous row's picture.
            if (posts.get(pos).getCustom_data_cache().getImage_path() != null) {
                // Picasso loads the path asynchronously into the image view. The view is made
                // visible before the image arrives.
                holder.imgViewEventPic.setVisibility(View.VISIBLE);
                Picasso.with(context).load(posts.get(pos).getCustom_data_cache().getImage_path()).into(holder.imgViewEventPic);
            } else {
                holder.imgViewEventPic.setVisibility(View.GONE);
            }
        }

        // Opens the guest list only when the event has invitations, passed as the Serializable
        // extra "invitations". With no cache or no invitations the tap does nothing.
        holder.tvViewGuests.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (posts.get(pos).getCustom_data_cache() != null) {
                    if (posts.get(pos).getCustom_data_cache().getInvitations() != null) {
                        Intent guests = new Intent(context, EventGustesActivity.class);
                        guests.putExtra("invitations", (Serializable) posts.get(pos).getCustom_data_cache().getInvitations());
                        context.startActivity(guests);
                    }
                }

            }
        });


        // Opens the post's detail list with listType 100015, the bind-time position, the post and
        // the whole list as Gson JSON, and the title shown by ListActivity's static title view, or
        // "" when it is null. The static ListActivity.index is reset to 0 before each launch. The
        // same payload is built by the main view, comment-area and comment-button listeners, and
        // the caption listener adds isReply "0".
        holder.llEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent listActivity = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                // The whole list is serialized on every tap, so the extra grows with the number of
                // loaded posts.
                bundle.putString("Post", new Gson().toJson(posts.get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                listActivity.putExtras(bundle);
                context.startActivity(listActivity);
            }
        });

        // user_id is parsed as an int, so a non-numeric id throws NumberFormatException on tap. A
        // null id makes the tap do nothing.
        holder.posterPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posts.get(pos).getUser_id() != null) {
                    Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getUser_id()));
                }
            }
        });


        // Exactly one of the two follow icons is shown, chosen by is_followed, so a recycled row
        // never shows both. Either icon may be missing from the layout, so each is null-checked
        // here, but the click listeners further down are set without a check.
        if (posts.get(pos).getIs_followed() == 1) {
            if (holder.imgViewFollow != null) {
                holder.imgViewFollow.setVisibility(View.VISIBLE);
            }
            if (holder.imgViewUnfollow != null) {
                holder.imgViewUnfollow.setVisibility(View.GONE);
            }
        } else {
            if (holder.imgViewFollow != null) {
                holder.imgViewFollow.setVisibility(View.GONE);
            }
            if (holder.imgViewUnfollow != null) {
                holder.imgViewUnfollow.setVisibility(View.VISIBLE);
            }
        }

        // Done posts get a light gray background and others white. The same colours are used in
        // donePostCompleted.
        if (posts.get(pos).getIs_done() == 1) {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }


        // The reminder label is bold in the liked colour when a reminder exists, and normal in the
        // disliked colour otherwise. The colours are read through the application context.
        if (posts.get(pos).getIs_reminded() == 1) {
            int color = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
            holder.tvRemindeLabel.setTextColor(color);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
        } else {
            int color = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
            holder.tvRemindeLabel.setTextColor(color);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
        }


        // A new horizontal layout manager and a new FilesAdapter are created on every bind. The
        // third argument true reverses the layout, so the first file sits at the far end.
        // filesAdapter keeps only the adapter of the row bound last.
        if (posts.get(pos).getFiles() != null) {
            if (posts.get(pos).getFiles().size() != 0) {
                holder.rcAttachments.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, true);
                holder.rcAttachments.setLayoutManager(linearLayoutManager);
                filesAdapter = new FilesAdapter(context, posts.get(pos).getFiles(), 1);
                holder.rcAttachments.setAdapter(filesAdapter);
            } else {
                holder.rcAttachments.setVisibility(View.GONE);
            }
        } else {
            holder.rcAttachments.setVisibility(View.GONE);
        }


        // Same pattern for thanks: a reversed horizontal list with a fresh FeedThanksAdapter,
        // hidden when the list is null or empty.
        if (posts.get(pos).getThanks() != null) {
            if (posts.get(pos).getThanks().size() != 0) {
                holder.rcThanksList.setVisibility(View.VISIBLE);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, true);
                holder.rcThanksList.setLayoutManager(linearLayoutManager);

                feedThanksAdapter = new FeedThanksAdapter(context, posts.get(pos).getThanks());
                holder.rcThanksList.setAdapter(feedThanksAdapter);
            } else {
                holder.rcThanksList.setVisibility(View.GONE);
            }
        } else {
            holder.rcThanksList.setVisibility(View.GONE);
        }


        final LinearLayout llRemindeLabel = holder.llRemindeLabel;
        llRemindeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The reminder flag is read at tap time, not bind time. 0 opens the dialog in set
                // mode, and anything else opens delete mode, showing the saved date.
                final int isReminded = posts.get(pos).getIs_reminded();
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.set_remind_on_posts_dialog);


                final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                Button btnSetup = (Button) dialog.findViewById(R.id.btnSetup);
                Button btnDeleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);

                final TextView tvDialogTitle = (TextView) dialog.findViewById(R.id.tv_title);


                // A new PersianCalendar is used as the picker's starting year, month and day.
                final PersianCalendar persianCalendarDate = new PersianCalendar();

                if (isReminded == 0) {
                    btnSetup.setVisibility(View.VISIBLE);
                    btnDeleteReminder.setVisibility(View.GONE);
                } else {
                    tvDialogTitle.setText("حذف یادآوری");
                    // In delete mode the saved remind time comes from the local database as
                    // seconds. A null or non-numeric value makes Long.valueOf throw before the
                    // dialog is shown.
                    long untiltime = Long.valueOf(databaseHelper.getRemindDateByFeedId(posts.get(pos).getFeed_id()));

                    Date resulttime = new Date(untiltime * 1000);
                    SimpleDateFormat dt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String result = dt.format(resulttime);

                    try {
                        String jalaliDate = JalaliCalendar.getJalaliDate(resulttime);
                        if (jalaliDate != null) {
                            tvremindDate.setText(FormatHelper.toPersianNumber("" + jalaliDate));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Disabling the date label keeps the picker from opening in delete mode, so
                    // only the delete and cancel buttons act.
                    tvremindDate.setEnabled(false);
                    btnDeleteReminder.setVisibility(View.VISIBLE);
                    btnSetup.setVisibility(View.GONE);
                }


                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });


                tvremindDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // newInstance casts the context to OnDateSetListener, so a context that
                        // does not implement it throws here. The listener set a few lines down is
                        // the one this dialog then reports to. Showing first tries
                        // MainActivityWithFragment's fragment manager and, on any exception such
                        // as a failed cast, AllBlogsActivity's.
                        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((DatePickerDialog.OnDateSetListener) context, persianCalendarDate.getPersianYear(),
                                persianCalendarDate.getPersianMonth(),
                                persianCalendarDate.getPersianDay());
                        try {
                            datePickerDialog.show(((MainActivityWithFragment) context).getFragmentManager(), "Datepickerdialog");
                        } catch (Exception e) {
                            datePickerDialog.show(((AllBlogsActivity) context).getFragmentManager(), "Datepickerdialog");
                        }
                        datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {


                                // monthOfYear is 0-based, so 1 is added before building the Jalali
                                // y/m/d string; a picked monthOfYear of 6 is stored as month 7.
                                // The string is stored in the shared field because the
                                // set-reminder button sends it later.
                                dateSeperatedBySlash = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                                // The Jalali string is converted to a Gregorian Date, and unixTime
                                // keeps whole seconds: 1700000000000 ms becomes 1700000000.
                                dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                String date = JalaliCalendar.getJalaliDate(dt);
                                unixTime = dt.getTime() / 1000L;
                                String persianDate = FormatHelper.toPersianNumber(dateSeperatedBySlash);
                                String dateSeperatedByDash = dayOfMonth + "-" + (monthOfYear + 1) + "-" + year;
                                DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                                long dateInMillisecond = 0;
                                try {
                                    Date mDate = sdf.parse(dateSeperatedByDash);
                                    dateInMillisecond = mDate.getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                if (dateSeperatedByDash != null) {
                                    // Shows the picked Jalali date in Persian digits. Its
                                    // non-empty text is what lets the set-reminder button proceed.
                                    tvremindDate.setText(FormatHelper.toPersianNumber("" + persianDate));
                                }
                            }
                        });
                    }
                });


                // Sends only when the date label has non-blank text. It passes unixTime as a
                // string, the feed id, this row's label, the dialog and bind-time pos to the task,
                // whose result comes back in setOrDeleteReminderOnFeedCompleted.
                btnSetup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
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
                    public void onClick(View view) {
                        // Removal sends an empty date string, which the callback stores as the
                        // post's remind date.
                        new AsyncRemoveReminder(context, posts.get(pos).getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, pos, "").execute();
                    }
                });


                // The dialog is not cancelable, so it closes only through the cancel button or the
                // reminder callback.
                dialog.show();
            }
        });


        // The visible icon reflects the current state, so tapping the unfollow icon starts a
        // follow and tapping the follow icon starts an unfollow. Both icons and the progress bar
        // are handed to the task together with bind-time pos.
        holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncSetToFollow(context, posts.get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });


        holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AsyncSetToUnFollow(context, posts.get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        if (holder.main != null) {
            holder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent listActivity = new Intent(context, ListActivity.class);
                    ListActivity.index = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("listType", 100015);
                    bundle.putInt("postPosition", pos);
                    bundle.putString("Post", new Gson().toJson(posts.get(pos)));
                    bundle.putString("allPost", new Gson().toJson(posts));
                    if (ListActivity.textViewTitle != null) {
                        bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                    } else {
                        bundle.putString("Title", "");
                    }
                    listActivity.putExtras(bundle);
                    context.startActivity(listActivity);
                }
            });
        }
        // The like list opens only when the total-like string is not exactly "0". Otherwise a
        // warning dialog is shown. The post is passed as a Serializable extra with SINGLE_TOP.
        if (holder.showLikeList != null) {
            holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!posts.get(pos).getFeed_total_like().equals("0")) {
                        if (context != null)
                            context.startActivity(new Intent(context, LikeList.class).putExtra("post", (Serializable) posts.get(pos)).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                    } else {
                        SweetAlertDialog alertDialog2 = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("").setConfirmText(context.getResources().getString(R.string.OK)).setContentText(context.getString(R.string.likeListIsZero));
                        alertDialog2.show();
                    }
                }
            });
        }
        if (posts.get(pos).getComments() != null) {
            if (posts.get(pos).getComments().size() >= 1) {
                // The listener is attached only when at least one comment exists, and opens the
                // shown comment's author: the second's when there are exactly two. The comment's
                // user_id is parsed as an int on click.
                holder.tvTitle_comment1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // user_id is parsed with Integer.parseInt, so a non-numeric id throws on
                        // tap.
                        Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getComments().get(posts.get(pos).getComments().size() == 2 ? 1 : 0).getUser_id()));
                    }
                });
            }
        }
        if (holder.feedSettingLay != null) {
            holder.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new bottom menu is built on every tap and stored in alertDialog, so the
                    // task callbacks and deleteEvent can dismiss it. Its views are looked up only
                    // after show().
                    alertDialog = DialogPlus.newDialog(context).setContentHolder(new ViewHolder(R.layout.post_menu)).setCancelable(true).setMargin(0, 0, 0, 0).create();
                    alertDialog.show();

                    // The done state shown in the menu comes from the local database, not the post
                    // model. 0 means not done, so the menu offers to mark it done, and any other
                    // value offers to undo.
                    final int res = databaseHelper.getDoneStatus(posts.get(pos).getFeed_id());

                    final ImageView imgSubmitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                    final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                    final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                    final TextView tv_signPostAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                    final TextView tv_dislikePost = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                    final TextView tv_appriciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                    final TextView tvAddAttachments = (TextView) alertDialog.findViewById(R.id.tv_addAttachments);
                    final RelativeLayout rlDeletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                    final TextView tvDeleteMeeting = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                    final TextView tvHidePostsOfUser = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                    final TextView tv_block_feed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                    final TextView tvReport = (TextView) alertDialog.findViewById(R.id.tvReport);
                    final RelativeLayout rlEditPost = (RelativeLayout) alertDialog.findViewById(R.id.rlEditPost);
                    final TextView tvEditPost = (TextView) alertDialog.findViewById(R.id.tvEditPost);
                    final RelativeLayout rl_appriciatePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_appriciatePost);
                    final RelativeLayout rl_hidePostsOfUser = (RelativeLayout) alertDialog.findViewById(R.id.rl_hidePostsOfUser);
                    final RelativeLayout report = (RelativeLayout) alertDialog.findViewById(R.id.report);

                    // The post owner is detected by comparing user_id strings with the current
                    // user's. The owner gets edit and delete while appreciate, hide-user and
                    // report are hidden. For other users only edit and delete are hidden.
                    if (posts.get(pos).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                        rlDeletePost.setVisibility(View.VISIBLE);
                        rl_appriciatePost.setVisibility(View.GONE);
                        rl_hidePostsOfUser.setVisibility(View.GONE);
                        report.setVisibility(View.GONE);
                        rlEditPost.setVisibility(View.VISIBLE);
                    } else {
                        rlDeletePost.setVisibility(View.GONE);
                        rlEditPost.setVisibility(View.GONE);
                    }

                    tvEditPost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens middleInsertPage with kind 10 and the post as
                            // selectedEventForEdit, then finishes the host. The context must be an
                            // Activity, or the finish cast throws.
                            alertDialog.dismiss();
                            Intent editEventsIntent = new Intent(context, middleInsertPage.class);
                            editEventsIntent.putExtra("kind", 10);
                            editEventsIntent.putExtra("selectedEventForEdit", (Serializable) posts.get(pos));
                            context.startActivity(editEventsIntent);
                            ((Activity) context).finish();
                        }
                    });

                    tvDeleteMeeting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();

                            // The confirm dialog is stored in the shared dialog field so that a
                            // failed deleteEvent callback can dismiss it. Opening another delete
                            // confirmation replaces it.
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
                                    // Deletion is requested only when the cache holds an event_id.
                                    // The post and its bind-time position are kept in fields
                                    // because deleteEvent receives only a status, and it uses the
                                    // kept post to find what to remove.
                                    if (posts.get(pos).getCustom_data_cache() != null) {
                                        if (posts.get(pos).getCustom_data_cache().getEvent_id() != null) {
                                            deletedEvent = posts.get(pos);
                                            deletedEventPosition = pos;
                                            volleyFunctions.deleteEvent(posts.get(pos).getCustom_data_cache().getEvent_id(), progressBar, deleteEventCallback);
                                        }
                                    }
                                }
                            });
                        }
                    });

                    // Opens AttachmentsActivity with no extras, so nothing about this post is
                    // passed along.
                    tvAddAttachments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            Intent attachments = new Intent(context, AttachmentsActivity.class);
                            context.startActivity(attachments);
                        }
                    });

                    // The label offers the opposite of the database done state read when the menu
                    // opened.
                    if (res == 0) {
                        tv_signPostAsDone.setText("انجام شده");
                    } else {
                        tv_signPostAsDone.setText("انجام نشده");
                    }

                    tv_block_feed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at tap time instead of using the bind-time pos,
                            // so earlier removals do not shift which post is blocked. NO_POSITION
                            // means the row is no longer bound to an item, and the tap is ignored.
                            // The same position goes to blockFeedCompleted for removal.
                            int currentPos = holder.getAdapterPosition();
                            if (currentPos == RecyclerView.NO_POSITION)
                                return;
                            new AsyncBlockFeed(context, posts.get(currentPos).getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, currentPos).execute();
                        }
                    });


                    tvHidePostsOfUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the post author's user_id. The callback for this task leaves
                            // the list unchanged.
                            new AsyncBlockUser(context, posts.get(pos).getUser_id(), menuProgressBar, alertDialog, blockUserCallback).execute();
                        }
                    });

                    tv_signPostAsDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Chooses done or undone from res captured when the menu opened. Both
                            // tasks get the row layout and bind-time pos, and their result comes
                            // back in donePostCompleted.
                            if (res == 0) {
                                new AsyncSetToDone(context, posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            } else {
                                new AsyncSetToUnDone(context, posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            }

                        }
                    });

                    imgSubmitScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The trimmed text must be non-empty and parse to an int from 1 to 10.
                            // "7" is sent as "7", "11" shows the range toast, and non-numeric text
                            // such as "abc" makes parseInt throw. After sending, the keyboard is
                            // hidden.
                            if (!et_score.getText().toString().trim().isEmpty()) {
                                int score = Integer.parseInt(et_score.getText().toString().trim());
                                if (1 <= score && score <= 10) {
                                    new AsyncSendScore(context, String.valueOf(score), posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage).execute();
                                    Posts_Adapter.hideKeyboardFrom(context, v);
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
                        public void onClick(View v) {
                            // Dislike uses the post's item_id and type_id rather than feed_id. It
                            // gets no callback, so this adapter's counts and list are not updated.
                            AsyncDislikeFeed mAsyncDislikeFeed = new AsyncDislikeFeed(context, posts.get(pos).getItem_id(), posts.get(pos).getType_id(), menuProgressBar);
                            mAsyncDislikeFeed.execute();
                        }
                    });
                    tv_appriciatePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes only the feed id to the thanks screen, and dismisses the menu
                            // before starting it.
                            Intent send = new Intent(context, ThanksActivity.class);
                            send.putExtra("feedId", posts.get(pos).getFeed_id());
                            alertDialog.dismiss();
                            context.startActivity(send);
                        }
                    });

                    tvReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            // This local dialog hides the shared dialog field inside this block,
                            // so deleteEvent never dismisses a report dialog. The spinner field,
                            // however, is reassigned here for getReportReasons to fill.
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.report_layout);
                            dialog.show();

                            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                            Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
                            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                            spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                            ImageView imgViewReportReasons = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                            final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);


                            spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // Maps the displayed message back to its report_id by scanning
                                    // the stored reasons. If two reasons share a message, the last
                                    // one wins, and nothing changes before any reasons have
                                    // arrived.
                                    if (reportReasonList != null) {
                                        String currentReport = spinnerReportReasons.getSelectedItem().toString();
                                        for (int i = 0; i < reportReasonList.size(); i++) {
                                            if (currentReport.equals(reportReasonList.get(i).getMessage())) {
                                                selectedReporteId = reportReasonList.get(i).getReport_id();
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
                                public void onClick(View view) {
                                    // Opens the spinner at once and asks the server for reasons
                                    // for this post's type and item. The reasons arrive later
                                    // through getReportReasons, which swaps the spinner's adapter.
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
                                public void onClick(View view) {
                                    // A report needs a selected spinner item and non-blank text
                                    // before the confirmation dialog opens. Otherwise a toast
                                    // explains which is missing.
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

                                                    // The report dialog is closed first, and the text is
                                                    // checked again. The confirm dialog goes to
                                                    // addReport, whose callback dismisses it. The reason
                                                    // sent is whatever selectedReporteId last held.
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

        // The poster image is filled only when the post has a user image; otherwise the view keeps
        // its current picture.
        if (holder.posterPic != null) {
            if (posts.get(pos).getUser_image() != null) {
                Common.getUserImageAndFill(null, context, posts.get(pos).getUser_image(), holder.posterPic);
            }
        }


        // The container is cleared first so a recycled row does not stack images from another
        // post. Then one ImageView is added per path: paths starting with "http" go through the
        // network loader, and other paths load from disk only if the file exists. A missing file
        // still adds an empty view.
        if (posts.get(pos).getFeed_image() != null && posts.get(pos).getFeed_image().size() != 0) {
            holder.linearLayoutImage.removeAllViews();

            DisplayMetrics metrics;
            try {
                metrics = mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            } catch (Exception e) {
                Log.d("ZZZZZZZZZZ", e.toString());
                e.printStackTrace();
                metrics = mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            }


            // One params object is shared by every ImageView in this row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            // Every image shares one MATCH_PARENT params object, so each view fills the container.
            for (String feedImage : posts.get(pos).getFeed_image()) {

                ImageView imageView = new ImageView(mahanApplicationGlobal.getmContext());
                imageView.setPadding(0, 0, 0, 0);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                if (feedImage.startsWith("http")) {
                    Common.getPostImageAndFill(mahanApplicationGlobal.getmContext(), feedImage, imageView);
                } else {

                    File file = new File(feedImage);
                    if (file.exists()) {
                        Picasso.with(context).load(file).into(imageView);
                    }
                }

                imageView.setLayoutParams(params);
                holder.linearLayoutImage.addView(imageView);
            }
            // Only the scroll wrapper is toggled here, while the inner image container keeps the
            // visibility set at the start of binding.
            holder.horizontalScrollView.setVisibility(View.VISIBLE);


        } else {
            holder.horizontalScrollView.setVisibility(View.GONE);
        }


        // The caption is filled and made link-clickable even though binding hid it at the start,
        // so its content is ready if it is shown later.
        if (holder.tvCaption != null) {
            Common.getTextAndFill(posts.get(pos), holder.tvCaption);
            holder.tvCaption.setMovementMethod(LinkMovementMethod.getInstance());
        }


        // Opens the same detail list as the other listeners, plus isReply "0".
        holder.tvCaption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent listActivity = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                bundle.putString("isReply", "0");
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                listActivity.putExtras(bundle);
                context.startActivity(listActivity);
            }
        });

        // The comment area opens the detail list through a listener object that holds the
        // bind-time position.
        if (holder.commentLayoutAll != null)
            holder.commentLayoutAll.setOnClickListener(new ViewCommentsOnClickListener(pos));
        if (holder.tvDate != null)
            holder.tvDate.setText(FormatHelper.toPersianNumber(posts.get(pos).getDate()));
        if (holder.tvTitle != null)
            holder.tvTitle.setText(posts.get(pos).getFull_name());
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getUser_id()));
            }
        });
        holder.likePostTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The like task receives only the post and this row's two like views. The like
                // colour and count are not changed here.
                PrepareAsyncLikePost(pos, true, holder, null, null);
            }
        });
        if (holder.likePostTv != null) {
            // The like label is bold in the liked colour when the post is liked by the current
            // user, and normal otherwise.
            if (posts.get(pos).getFeed_is_liked_b() == true) {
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
            public void onClick(View v) {
                Intent listActivity = new Intent(context, ListActivity.class);
                ListActivity.index = 0;
                Bundle bundle = new Bundle();
                bundle.putInt("listType", 100015);
                bundle.putInt("postPosition", pos);
                bundle.putString("Post", new Gson().toJson(posts.get(pos)));
                bundle.putString("allPost", new Gson().toJson(posts));
                if (ListActivity.textViewTitle != null) {
                    bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    bundle.putString("Title", "");
                }
                listActivity.putExtras(bundle);
                context.startActivity(listActivity);
            }
        });
        // Each count is shown in Persian digits and skipped when null, keeping the view's previous
        // text.
        if (holder.tvLike != null)
            if (posts.get(pos).getFeed_total_like() != null)
                holder.tvLike.setText(FormatHelper.toPersianNumber(posts.get(pos).getFeed_total_like()));
        if (holder.dislikeTX != null)
            if (posts.get(pos).getFeed_total_dislike() != null)
                holder.dislikeTX.setText(FormatHelper.toPersianNumber(posts.get(pos).getFeed_total_dislike()));
        if (holder.tvComment != null)
            if (posts.get(pos).getTotal_comment() != null)
                holder.tvComment.setText(FormatHelper.toPersianNumber(posts.get(pos).getTotal_comment()));
        // Shows at most one comment preview, and needs comments and a total_comment string. A
        // total of "0" hides it. Otherwise the first comment is shown, and when the total is at
        // least 2 and exactly two comments are present, the second overwrites it. For example,
        // total "5" with two comments shows the second, while total "3" with three comments shows
        // the first. A non-numeric total makes parseInt throw.
        if (holder.commentLayoutAll != null) {
            if (posts.get(pos).getComments() != null) {
                if (posts.get(pos).getTotal_comment() != null) {
                    if (Integer.parseInt(posts.get(pos).getTotal_comment()) == 0) {
                        holder.commentLayoutAll.setVisibility(View.GONE);
                    } else {
                        holder.commentLayoutAll.setVisibility(View.GONE);
                        if (posts.get(pos).getTotal_comment() != null)
                            if (Integer.parseInt(posts.get(pos).getTotal_comment()) >= 1) {
                                if (posts.get(pos).getComments().size() >= 1) {
                                    if (posts.get(pos).getComments().get(0) != null) {
                                        holder.commentLayoutAll.setVisibility(View.VISIBLE);
                                        holder.commentLayoutFirst.setVisibility(View.VISIBLE);
                                        if (posts.get(pos).getComments().get(0).getFull_name() != null)
                                            holder.tvTitle_comment1.setText(posts.get(pos).getComments().get(0).getFull_name());
                                        if (posts.get(pos).getComments().get(0).getText() != null) {
                                            Common.getCommentAndFill(posts.get(pos).getComments().get(0), holder.tvCaption_comment1);
                                        }
                                    }
                                }
                            }
                        if (posts.get(pos).getTotal_comment() != null)
                            if (Integer.parseInt(posts.get(pos).getTotal_comment()) >= 2) {
                                if (posts.get(pos).getComments().size() == 2) {
                                    if (posts.get(pos).getComments().get(1) != null) {
                                        if (posts.get(pos).getComments().get(1) != null) {
                                            holder.commentLayoutAll.setVisibility(View.VISIBLE);
                                            holder.commentLayoutFirst.setVisibility(View.VISIBLE);
                                            if (posts.get(pos).getComments().get(1).getFull_name() != null)
                                                holder.tvTitle_comment1.setText(posts.get(pos).getComments().get(1).getFull_name());
                                            if (posts.get(pos).getComments().get(1).getText() != null) {
                                                Common.getCommentAndFill(posts.get(pos).getComments().get(1), holder.tvCaption_comment1);
                                            }
                                        }
                                    }
                                }
                            }
                    }
                }
            } else {
                // With no comment list the whole comment area is hidden, whatever the total says.
                holder.commentLayoutAll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the position captured at bind time, so a tap opens the post that was at that index
     * when the row was bound.
     */
    private class ViewCommentsOnClickListener implements View.OnClickListener {
        private final int pos;

        public ViewCommentsOnClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            Intent listActivity = new Intent(context, ListActivity.class);
            ListActivity.index = 0;
            Bundle bundle = new Bundle();
            bundle.putInt("listType", 100015);
            bundle.putInt("postPosition", pos);
            bundle.putString("Post", new Gson().toJson(posts.get(pos)));
            bundle.putString("allPost", new Gson().toJson(posts));
            if (ListActivity.textViewTitle != null) {
                bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
            } else {
                bundle.putString("Title", "");
            }
            listActivity.putExtras(bundle);
            context.startActivity(listActivity);
        }
    }

    /**
     * Stores this row's like count and like label in the shared fields, then runs AsyncLikePost
     * with the post and those two views. Only the Main_Item_Feed holder is read here.
     */
    private void PrepareAsyncLikePost(int pos, boolean isAlreadyLikePost, Main_Item_Feed holder, News_Item_Feed noteHolder, Task_Item_Feed taskHolder) {
        tvLikeUnique = holder.tvLike;
        likeUnique = holder.likePostTv;
        AsyncLikePost asyncLikePost = new AsyncLikePost(posts.get(pos), context, likeUnique, tvLikeUnique);
        asyncLikePost.execute();
    }

    @Override
    public void deleteEvent(Boolean status) {
        // Removal goes through the stored post, which contains and remove match with Post.equals.
        // The whole list is then redrawn and the offline copy deleted. If the post is no longer in
        // the list, nothing happens. On failure, the confirm dialog and the menu are dismissed
        // again and a retry toast is shown.
        if (status) {
            if (posts.contains(deletedEvent)) {
                posts.remove(deletedEvent);
                notifyDataSetChanged();
                Posts.deleteOfflinePost(deletedEvent);
            }
        } else {
            dialog.dismiss();
            alertDialog.dismiss();
            Toast.makeText(context, "رویداد حذف نشد - مجددا تلاش کنید", Toast.LENGTH_SHORT).show();
        }
    }

    public Boolean addEventsToTheList(List<Post> morePosts) {
        // Appends in order and returns addAll's result: true when at least one post was added,
        // false for an empty list. It does not notify the adapter.
        return posts.addAll(morePosts);
    }
}
