/*
 * Binds a list of quiz posts to feed rows in a RecyclerView and handles the actions each row
 * offers. Each bind in postTypeMainFeed fills a Main_Item_Feed holder from the Post at that index
 * and attaches click listeners. Those listeners start activities, open dialogs, or launch async
 * tasks and Volley calls. The tasks report back through callback interfaces that the adapter
 * implements itself, and those callbacks write the new state into the shared posts list and into
 * the views they were handed. Some fields are shared across rows and hold state from the most
 * recently opened dialog: the picked reminder date, the report spinner, the reasons list and the
 * menu dialog.
 */
package ir.soldafen.mahansocial.Quiz.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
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
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.Quiz.Activity.AnswerQuizActivity;
import ir.soldafen.mahansocial.Quiz.Activity.QuizResultsActivity;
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
 * The adapter implements each result callback that its async tasks and VolleyFunctions calls take,
 * so it can pass itself to them and update its own list when results arrive. The constructor keeps
 * the caller's list object rather than a copy, so changes made here are seen by whoever built the
 * adapter, and the reverse.
 */
public class QuizAdapter extends RecyclerView.Adapter implements
        DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback,
        FeedReminderCallback, BlockUserCallback, GetReportReasonsCallback,
        AddReportCallback, FollowUnFollowFeedCallback, UpdateFeedCallback {

    /**
     * Backing data for all rows. Positions handed to the callbacks index into this list, so a
     * removal has to be followed by a notify call before older positions are used again.
     */
    private List<Post> posts;
    private Context context;

    /**
     * Each callback field below is set to this adapter in the constructor. Listeners pass these
     * typed references to the async tasks, and results come back to the matching method further
     * down.
     */
    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private BlockFeedCallback blockFeedCallback;
    private SubmitScoreCallback submitScoreCallback;
    private FeedReminderCallback feedReminderCallback;
    private BlockUserCallback blockUserCallback;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;

    /**
     * Filled by getReportReasons from the server's response, and used by the spinner's item
     * listener to map the chosen message back to a report id. It stays null until the first
     * reasons response arrives, and while it is null, selection changes are ignored.
     */
    private List<ReportReason> reportReasonList;
    /**
     * Holds the spinner of the report dialog opened most recently. getReportReasons fills
     * whichever spinner this field points at when the response arrives.
     */
    private Spinner spinnerReportReasons;

    private Dialog dialog;
    /**
     * Slash-joined Jalali date from the last date picked in any row's reminder dialog: the year,
     * the month plus one and the day, joined by slashes. It is passed to AsyncSetReminder together
     * with unixTime.
     */
    String dateSeperatedBySlash;
    private Date dt;
    /**
     * Seconds since the epoch for the picked reminder date, computed as the Date's milliseconds
     * divided by 1000. It is null until a date has been picked in some reminder dialog.
     */
    private Long unixTime;

    private FilesAdapter filesAdapter;
    /**
     * The post menu currently shown. It is reassigned each time a menu opens, and the menu's
     * listeners dismiss through this field, so they always act on the newest menu.
     */
    private DialogPlus alertDialog;

    private FeedThanksAdapter feedThanksAdapter;
    private Picasso picasso;

    /**
     * Report id matched from the spinner's current message text. It is read when the user confirms
     * the report.
     */
    private String selectedReporteId;
    /**
     * Singleton helper built on the application context. It is used to read the stored done status
     * and the stored reminder date for a feed id.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    /**
     * Sends the report-reason and report-submit requests. Their results arrive in getReportReasons
     * and addReport.
     */
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());

    /**
     * Set from the tapped row's holder on each like tap, then handed to AsyncLikePost along with
     * likeUnique.
     */
    TextView tvLikeUnique;
    TextView likeUnique;

    /**
     * Keeps the caller's context and list directly. The context is used to start activities and
     * build dialogs, and the reminder date picker casts it to specific activity types, so it has
     * to be an activity context.
     */
    public QuizAdapter(Context context, List<Post> posts) {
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
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Takes the Picasso instance from the shared cache each time a holder is created.
        picasso = PicassoCache.getPicassoInstance(context);
        // Every view type inflates the same news-item layout into the same holder class, which is
        // what lets onBindViewHolder cast without checking the view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        return new Main_Item_Feed(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns Main_Item_Feed instances.
        postTypeMainFeed((Main_Item_Feed) holder, position);
    }

    private Post deletedPoll = new Post();
    String deletedItemID = null;
    String deletedTypeID = null;
    int position = 0;
    private int deletedPollPosition;

    /**
     * Fills one row and wires its listeners. Most listeners capture pos, so they keep acting on
     * the index the row was bound with until the row is bound again. Only the block-feed action
     * reads the holder's current adapter position. Sections run in order: quiz header and answered
     * state, images, profile and follow, done and reminder state, the menu, caption and counters,
     * then comments.
     */
    private void postTypeMainFeed(final Main_Item_Feed holder, final int pos) {

        // Quiz rows start with the quiz block visible and the plain caption and image container
        // hidden, before the post's own data is applied.
        holder.llQuiz.setVisibility(View.VISIBLE);
        holder.tvCaption.setVisibility(View.GONE);
        holder.linearLayoutImage.setVisibility(View.GONE);

        // Title, description and image are each set only when the value is non-null. A null value
        // leaves whatever the recycled view showed for its previous post.
        if(posts.get(pos).getCustom_data_cache() != null){
            if(posts.get(pos).getCustom_data_cache().getTitle() != null){
                holder.tvQuizTitle.setText(posts.get(pos).getCustom_data_cache().getTitle());
            }

            if(posts.get(pos).getCustom_data_cache().getDescription() != null){
                holder.tvQuizDescription.setText(posts.get(pos).getCustom_data_cache().getDescription());
            }

            if(posts.get(pos).getCustom_data_cache().getImage_path() != null){
                holder.imgViewQuizPic.setVisibility(View.VISIBLE);
                Picasso.with(context).load(posts.get(pos).getCustom_data_cache().getImage_path()).into(holder.imgViewQuizPic);
            }

            // The answered state comes from the Boolean is_answered when it is present. Otherwise
            // the integer quiz_is_answered decides: 1 means answered and 0 means not answered. Any
            // other integer leaves both panels as they were.
            if(posts.get(pos).getCustom_data_cache().getIs_answered() != null){
                if(posts.get(pos).getCustom_data_cache().getIs_answered() == true){
                    holder.llAnswerQuiz.setVisibility(View.GONE);
                    holder.llViewQuizResults.setVisibility(View.VISIBLE);

                    // A total percentage of -1 skips the score sentence. Any other value is
                    // converted to Persian digits and placed inside the fixed text; for example,
                    // 75 is shown as the Persian digits for 75 within the sentence.
                    if(posts.get(pos).getCustom_data_cache().getTotal_percentage() != -1)
                    {
                        holder.tvCorrectAnswers.setText("شما به " + FormatHelper.toPersianNumber(String.valueOf(posts.get(pos).getCustom_data_cache().getTotal_percentage()))
                                + " درصد از سوالات پرسشنامه پاسخ صحیح داده اید.");
                    }
                }
                else{
                    holder.llViewQuizResults.setVisibility(View.GONE);
                    holder.llAnswerQuiz.setVisibility(View.VISIBLE);
                }
            }
            else{
                if(posts.get(pos).getCustom_data_cache().getQuiz_is_answered() == 1){
                    holder.llViewQuizResults.setVisibility(View.VISIBLE);
                    holder.llAnswerQuiz.setVisibility(View.GONE);

                    if(posts.get(pos).getCustom_data_cache().getTotal_percentage() != -1)
                    {
                        holder.tvCorrectAnswers.setText("شما به " + FormatHelper.toPersianNumber(String.valueOf(posts.get(pos).getCustom_data_cache().getTotal_percentage()))
                                + " درصد از سوالات پرسشنامه پاسخ صحیح داده اید.");
                    }
                }
                else if(posts.get(pos).getCustom_data_cache().getQuiz_is_answered() == 0){
                    holder.llAnswerQuiz.setVisibility(View.VISIBLE);
                    holder.llViewQuizResults.setVisibility(View.GONE);
                }
            }
        }

        // Opens the results screen. The quiz id extra is added only when both the cached data and
        // its quiz id are present; otherwise the activity starts without that extra.
        holder.btnViewQuizResults.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, QuizResultsActivity.class);
                if (posts.get(pos).getCustom_data_cache() != null){
                    if(posts.get(pos).getCustom_data_cache().getQuiz_id() != null){
                        i.putExtra("quizId", posts.get(pos).getCustom_data_cache().getQuiz_id());
                    }
                }
                context.startActivity(i);
            }
        });


        // Works the same way as the results button, but starts the answer screen with the same
        // optional quiz id extra.
        holder.btnStartAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, AnswerQuizActivity.class);
                if (posts.get(pos).getCustom_data_cache() != null){
                    if(posts.get(pos).getCustom_data_cache().getQuiz_id() != null){
                        i.putExtra("quizId", posts.get(pos).getCustom_data_cache().getQuiz_id());
                    }
                }
                context.startActivity(i);
            }
        });


        // Tapping the quiz block opens ListActivity with list type 100015, the tapped index, the
        // post as JSON and the whole list as JSON. The static ListActivity.index is reset to 0
        // first. The title is copied from ListActivity's static title view when that view exists,
        // and left empty otherwise. Because the full list is serialized, every post goes into the
        // extras on each tap, so the bundle grows with the list.
        holder.llQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ListActivity.class);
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

                intent.putExtras(b);
                context.startActivity(intent);
            }
        });


        // Builds the image strip only when the post has at least one image path. removeAllViews
        // runs first because a recycled row would otherwise keep the images of the post it showed
        // before.
        if (posts.get(pos).getFeed_image() != null && posts.get(pos).getFeed_image().size() != 0) {
            holder.linearLayoutImage.removeAllViews();
            try {
                mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            } catch (Exception e) {
                Log.d("ZZZZZZZZZZ", e.toString());
                e.printStackTrace();
                mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            for (String path : posts.get(pos).getFeed_image()) {
                ImageView imageView = new ImageView(mahanApplicationGlobal.getmContext());
                imageView.setPadding(0, 0, 0, 0);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // Paths starting with http are fetched through the shared Common helper. Any other
                // path is treated as a local file and loaded only if the file exists, so a missing
                // file leaves an empty ImageView in the strip.
                if (path.startsWith("http")) {
                    Common.getPostImageAndFill(mahanApplicationGlobal.getmContext(), path, imageView);
                } else {
                    File file = new File(path);

                    if (file.exists()) {
                        Picasso.with(context)
                                .load(file)
                                .into(imageView);
                    }
                }

                // Every image in the strip gets the same match-parent layout params object.
                imageView.setLayoutParams(params);
                holder.linearLayoutImage.addView(imageView);
            }

            holder.horizontalScrollView.setVisibility(View.VISIBLE);
        } else {
            holder.horizontalScrollView.setVisibility(View.GONE);
        }

        // Opens the poster's profile, parsing the user id string as an integer. Nothing happens
        // when the user id is null.
        holder.posterPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (posts.get(pos).getUser_id() != null) {
                    Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getUser_id()));
                }
            }
        });


        // An is_followed value of 1 shows the follow icon and hides the unfollow icon; any other
        // value shows the reverse. Each icon is null-checked before use.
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

        // Done posts get the light gray background and all others get white. donePostCompleted
        // applies the same two colours after the server answers.
        if (posts.get(pos).getIs_done() == 1) {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The reminder label is bold in the liked colour when a reminder is set, and normal weight
        // in the disliked colour otherwise. This matches the styling in
        // setOrDeleteReminderOnFeedCompleted.
        if (posts.get(pos).getIs_reminded() == 1) {
            int reminded_color = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
            holder.tvRemindeLabel.setTextColor(reminded_color);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);
        } else {
            int unremind_color = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
            holder.tvRemindeLabel.setTextColor(unremind_color);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);
        }

        // Builds a non-cancelable reminder dialog whose mode is fixed by is_reminded at tap time.
        // A value of 0 offers setup through the date picker. Any other value shows the stored
        // reminder date and offers only deletion.
        holder.llRemindeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                final TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
                final PersianCalendar persianCalendarDate = new PersianCalendar();

                if (isReminded == 0) {
                    btnSetup.setVisibility(View.VISIBLE);
                    btnDeleteReminder.setVisibility(View.GONE);
                } else {
                    tvTitle.setText("حذف یادآوری");
                    // The stored reminder is read from the local database by feed id as a string
                    // and parsed into a long count of seconds; Long.valueOf throws if the stored
                    // text is not a number. Multiplying by 1000L before building the Date converts
                    // seconds to milliseconds.
                    long remind_date = Long.valueOf(databaseHelper.getRemindDateByFeedId(posts.get(pos).getFeed_id()));

                    Date date = new Date(remind_date * 1000L);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String formattedDate = sdf.format(date);
                    String gb = null;
                    try {
                        // Shows the Jalali form of the date in Persian digits. Any exception from
                        // the conversion is caught and printed, and the label keeps its previous
                        // text.
                        gb = JalaliCalendar.getJalaliDate(date);

                        if (gb != null) {
                            tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(gb)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Disabling the date label stops its click listener from firing, so the picker
                    // cannot open while an existing reminder is displayed.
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

                        // Creates the picker with the context cast to a date-set listener, so the
                        // host activity must implement that interface. That listener is replaced a
                        // few lines below.
                        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance((DatePickerDialog.OnDateSetListener) context, persianCalendarDate.getPersianYear(), persianCalendarDate.getPersianMonth(), persianCalendarDate.getPersianDay());

                        // Shows the picker through MainActivityWithFragment's fragment manager. If
                        // the context is not that activity, the cast throws and the catch retries
                        // with AllBlogsActivity, which throws in turn for any other host.
                        try {
                            datePickerDialog.show(((MainActivityWithFragment) context).getFragmentManager(), "Datepickerdialog");
                        } catch (Exception e) {
                            datePickerDialog.show(((AllBlogsActivity) context).getFragmentManager(), "Datepickerdialog");
                        }

                        datePickerDialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
                                // The picker's month is incremented before it is written, so a
                                // month value of 6 is stored as 7. The prefix increment also
                                // changes month for the day-month-year string built below. The
                                // slash-joined text is converted to a Gregorian Date and then to
                                // seconds for unixTime.
                                dateSeperatedBySlash = year + "/" + (++month) + "/" + day;
                                dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);
                                JalaliCalendar.getJalaliDate(dt);
                                unixTime = dt.getTime() / 1000L;

                                String shamsi_timestamp = dateSeperatedBySlash;
                                String timeInFarsi = FormatHelper.toPersianNumber(shamsi_timestamp);
                                String day1 = "" + day + "-" + (month) + "-" + year;
                                DateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                                try {
                                    formatter.parse(day1).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (day1 != null) {
                                    // The label shows the slash-joined date in Persian digits.
                                    // This non-empty text is what btnSetup checks before sending.
                                    tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(timeInFarsi)));
                                }
                            }
                        });
                    }
                });

                // Setup sends the adapter-wide unixTime and dateSeperatedBySlash, so it saves the
                // values from the most recent pick in any row's dialog. A blank label shows a
                // toast asking for a date instead of sending.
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

                        // Passes the same progress bar, label, dialog and position as setup, so
                        // the reminder callback can restyle and update this same row.
                        new AsyncRemoveReminder(context, posts.get(pos).getFeed_id(), dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, pos, "").execute();
                    }
                });

                dialog.show();

            }
        });


        // Tapping the unfollow icon starts a follow request, and tapping the follow icon starts an
        // unfollow request. Both tasks receive the two icons and the row's progress bar. The model
        // flag is then updated through followUnfollowFeed.
        holder.imgViewUnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToFollow(context, posts.get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        holder.imgViewFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToUnFollow(context, posts.get(pos).getFeed_id(), holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });


        // When the row's main area exists, tapping it opens the same ListActivity detail screen as
        // the quiz block.
        if (holder.main != null) {
            holder.main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ListActivity.class);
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

                    intent.putExtras(b);

                    context.startActivity(intent);
                }
            });
        }

        if (holder.showLikeList != null) {
            holder.showLikeList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The like total is compared as a string, so only the exact text "0" counts as
                    // zero. Any other value opens the like list with the post passed as a
                    // Serializable extra, which requires Post to implement Serializable.
                    if (!posts.get(pos).getFeed_total_like().equals("0")) {
                        if (context != null) {
                            context.startActivity(new Intent(context, LikeList.class)
                                    .putExtra("post", (Serializable) posts.get(pos))
                                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                    } else {
                        SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context,
                                SweetAlertDialog.WARNING_TYPE);

                        sweetAlertDialog
                                .setTitleText("")
                                .setConfirmText(context.getResources().getString(R.string.OK))
                                .setContentText(context.getString(R.string.likeListIsZero))
                                .show();
                    }
                }
            });
        }

        // The comment author's profile tap is attached only when the post carries at least one
        // comment.
        if (posts.get(pos).getComments() != null && posts.get(pos).getComments().size() >= 1) {
            holder.tvTitle_comment1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap handler goes to the profile of the shown comment's author: the
                    // second's when there are exactly two.
                    Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getComments().get(posts.get(pos).getComments().size() == 2 ? 1 : 0).getUser_id()));
                }
            });
        }


        // The settings button builds a fresh bottom menu from post_menu on every tap. Its views
        // are looked up and its listeners attached after show, so they are recreated each time the
        // menu opens.
        if (holder.feedSettingLay != null) {
            holder.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new ViewHolder(R.layout.post_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();
                    alertDialog.show();

                    // The done status for the menu is read from the local database by feed id, not
                    // from the post's is_done field, and it stays fixed while this menu is open. A
                    // status of 0 labels the item for marking the post done; any other value
                    // labels it for marking the post not done.
                    final int doneStatus = databaseHelper.getDoneStatus(posts.get(pos).getFeed_id());
                    final ImageView imgViewSubmitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                    final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                    final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                    final TextView tvSignPostAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                    final TextView tvDislikePost = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                    final TextView tvAppreciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                    final TextView tvAddAttachments = (TextView) alertDialog.findViewById(R.id.tv_addAttachments);
                    final RelativeLayout rlDeletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                    final TextView tvDeleteMeetting = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                    final TextView tvHidePostsOfUser = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                    final TextView tvBlockFeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                    final TextView tvReport = (TextView) alertDialog.findViewById(R.id.tvReport);
                    final RelativeLayout rlEditPost = (RelativeLayout) alertDialog.findViewById(R.id.rlEditPost);
                    final TextView tvEditPost = (TextView) alertDialog.findViewById(R.id.tvEditPost);
                    RelativeLayout rlAppreciatePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_appriciatePost);
                    RelativeLayout rlHidePostsOfUser = (RelativeLayout) alertDialog.findViewById(R.id.rl_hidePostsOfUser);
                    RelativeLayout rlReport = (RelativeLayout) alertDialog.findViewById(R.id.report);

                    // For the current user's own post, the delete, appreciate, hide-user and
                    // report rows are hidden. For other users' posts, the delete row and the edit
                    // text are hidden, so the delete row is hidden in both cases. The post's user
                    // id must be non-null, or equals throws.
                    if (posts.get(pos).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                        rlDeletePost.setVisibility(View.GONE);
                        rlAppreciatePost.setVisibility(View.GONE);
                        rlHidePostsOfUser.setVisibility(View.GONE);
                        rlReport.setVisibility(View.GONE);
                    } else {
                        rlDeletePost.setVisibility(View.GONE);
                        tvEditPost.setVisibility(View.GONE);
                    }

                    tvAddAttachments.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            Intent intent = new Intent(context, AttachmentsActivity.class);
                            context.startActivity(intent);
                        }
                    });


                    if (doneStatus == 0) {
                        tvSignPostAsDone.setText("انجام شده");
                    } else {
                        tvSignPostAsDone.setText("انجام نشده");
                    }

                    tvBlockFeed.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the other menu actions, blocking reads the holder's current
                            // adapter position, which stays correct after earlier removals have
                            // shifted the rows. RecyclerView returns NO_POSITION while the holder
                            // is detached or its position is pending, and in that case the tap
                            // does nothing.
                            int currentPos = holder.getAdapterPosition();
                            if (currentPos == RecyclerView.NO_POSITION)
                                return;
                            new AsyncBlockFeed(context, posts.get(currentPos).getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, currentPos).execute();
                        }
                    });

                    tvHidePostsOfUser.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the post author's user id to AsyncBlockUser, together with the
                            // menu's progress bar and dialog.
                            new AsyncBlockUser(context, posts.get(pos).getUser_id(), menuProgressBar, alertDialog, blockUserCallback).execute();
                        }
                    });

                    tvSignPostAsDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Chooses between the done and undone tasks using the doneStatus read
                            // when the menu opened. Both tasks receive the row layout and index,
                            // so donePostCompleted can recolour that row and update is_done.
                            if (doneStatus == 0) {
                                new AsyncSetToDone(context, posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            } else {
                                new AsyncSetToUnDone(context, posts.get(pos).getFeed_id(), menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos).execute();
                            }
                        }
                    });

                    imgViewSubmitScore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The score must be non-blank and an integer from 1 to 10 inclusive,
                            // so 10 is sent while 0 and 11 get a toast. The keyboard is hidden
                            // only after a valid score has been sent.
                            if (!et_score.getText().toString().trim().isEmpty()) {
                                int score = Integer.parseInt(et_score.getText().toString().trim());
                                if (score >= 1 && score <= 10) {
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

                    tvDislikePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Dislike sends the item id and type id rather than the feed id, and
                            // passes only a progress bar, with no callback reference.
                            new AsyncDislikeFeed(context, posts.get(pos).getItem_id(), posts.get(pos).getType_id(), menuProgressBar).execute();
                        }
                    });

                    tvAppreciatePost.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closes the menu and opens ThanksActivity with the feed id as the
                            // only extra.
                            Intent intent = new Intent(context, ThanksActivity.class);
                            intent.putExtra("feedId", posts.get(pos).getFeed_id());
                            alertDialog.dismiss();
                            context.startActivity(intent);
                        }
                    });


                    tvReport.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Reporting replaces the menu with a non-cancelable report dialog.
                            // Reasons are not loaded when the dialog opens; they are requested
                            // when the reasons icon is tapped, and getReportReasons fills the
                            // spinner when they arrive.
                            alertDialog.dismiss();
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.report_layout);
                            dialog.show();

                            Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                            Button btnReport = (Button) dialog.findViewById(R.id.btnReport);

                            final ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                            // Stored in the adapter field because getReportReasons receives only
                            // the reasons list and reaches this dialog's spinner through the
                            // field.
                            spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);

                            ImageView imgViewReportReasons = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                            final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);

                            spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    if (reportReasonList != null) {
                                        // Matches the selected message text back to a reason by
                                        // comparing messages. The loop does not stop at the first
                                        // match, so when two reasons share a message, the later
                                        // one's id wins.
                                        String selectedItem = spinnerReportReasons.getSelectedItem().toString();
                                        for (int i = 0; i < reportReasonList.size(); i++) {
                                            if (selectedItem.equals(reportReasonList.get(i).getMessage())) {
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
                                public void onClick(View v) {
                                    // Opens the spinner before the reasons request is issued, so
                                    // the first open shows whatever the spinner already held. The
                                    // request uses this post's type id and item id.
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
                                    // Submission needs a selected reason and non-blank text, then
                                    // opens a confirmation dialog on top. Yes closes the report
                                    // dialog, checks the text again and sends the report with
                                    // selectedReporteId, handing the confirmation dialog to
                                    // addReport, which dismisses it. No closes only the
                                    // confirmation dialog.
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

        // Fills the poster's avatar only when the avatar view exists and the post has a user image
        // value.
        if (holder.posterPic != null && posts.get(pos).getUser_image() != null) {
            Common.getUserImageAndFill(null, context, posts.get(pos).getUser_image(), holder.posterPic);
        }

        // Second pass over the same image paths. removeAllViews drops the views added in the first
        // pass before they are added again, so the strip ends with one ImageView per path.
        if (posts.get(pos).getFeed_image() != null && posts.get(pos).getFeed_image().size() != 0) {
            holder.linearLayoutImage.removeAllViews();
            try {
                mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            } catch (Exception e) {
                Log.d("ZZZZZZZZZZ", e.toString());
                e.printStackTrace();
                mahanApplicationGlobal.getmContext().getResources().getDisplayMetrics();
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            for (String path : posts.get(pos).getFeed_image()) {
                ImageView imageView = new ImageView(mahanApplicationGlobal.getmContext());

                imageView.setPadding(0, 0, 0, 0);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                if (path.startsWith("http")) {
                    Common.getPostImageAndFill(mahanApplicationGlobal.getmContext(), path, imageView);
                } else {
                    File file = new File(path);

                    if (file.exists()) {
                        Picasso.with(context)
                                .load(file)
                                .into(imageView);
                    }
                }

                imageView.setLayoutParams(params);
                holder.linearLayoutImage.addView(imageView);
            }

            holder.horizontalScrollView.setVisibility(View.VISIBLE);
        } else {
            holder.horizontalScrollView.setVisibility(View.GONE);
        }

        // Caption text is filled by Common.getTextAndFill, and link movement is enabled so links
        // inside the caption respond to taps.
        if (holder.tvCaption != null) {
            Common.getTextAndFill(posts.get(pos), holder.tvCaption);
            holder.tvCaption.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Caption taps open the same detail screen, adding an isReply extra of "0" that the other
        // entry points do not set.
        holder.tvCaption.setOnClickListener(new View.OnClickListener() {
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

                if (ListActivity.textViewTitle != null) {
                    b.putString("Title", ListActivity.textViewTitle.getText().toString());
                } else {
                    b.putString("Title", "");
                }

                intent.putExtras(b);

                context.startActivity(intent);
            }
        });

        if (holder.commentLayoutAll != null) {
            // ViewCommentsOnClickListener receives pos and opens the detail screen for that index.
            holder.commentLayoutAll.setOnClickListener(new ViewCommentsOnClickListener(pos));
        }

        if (holder.tvDate != null) {
            // The date text is converted to Persian digits, and the title shows the poster's full
            // name.
            holder.tvDate.setText(FormatHelper.toPersianNumber(posts.get(pos).getDate()));
        }
        if (holder.tvTitle != null) {
            holder.tvTitle.setText(posts.get(pos).getFull_name());
        }

        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the poster's name opens the profile, parsing the user id string as an
                // integer.
                Posts_Adapter.goToProfile(context, Integer.parseInt(posts.get(pos).getUser_id()));
            }
        });


        holder.likePostTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Like taps go through PrepareAsyncLikePost with this row's holder.
                PrepareAsyncLikePost(pos, true, holder, null, null);
            }
        });

        // Liked posts show the like label bold in the liked colour; other posts show it at normal
        // weight in the disliked colour. AsyncLikePost is handed this same label and the counter
        // view.
        if (holder.likePostTv != null) {
            if (posts.get(pos).getFeed_is_liked_b()) {
                int liked_color = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                holder.likePostTv.setTextColor(liked_color);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);
            } else {
                int unlike_color = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                holder.likePostTv.setTextColor(unlike_color);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);
            }
        }

        holder.insertCommentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ListActivity.class);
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

                intent.putExtras(b);

                context.startActivity(intent);
            }
        });

        // The like, dislike and comment counters are shown in Persian digits, each only when both
        // its view and its value are non-null.
        if (holder.tvLike != null && posts.get(pos).getFeed_total_like() != null) {

            holder.tvLike.setText(FormatHelper.toPersianNumber(posts.get(pos).getFeed_total_like()));
        }
        if (holder.dislikeTX != null && posts.get(pos).getFeed_total_dislike() != null) {

            holder.dislikeTX.setText(FormatHelper.toPersianNumber(posts.get(pos).getFeed_total_dislike()));
        }

        if (holder.tvComment != null && posts.get(pos).getTotal_comment() != null) {

            holder.tvComment.setText(FormatHelper.toPersianNumber(posts.get(pos).getTotal_comment()));
        }

        // The row has one comment slot. With a total of 0, the comment block is hidden. With a
        // total of at least 1 and a non-empty list, the first comment fills the slot. A total of
        // at least 2 with exactly two comments then overwrites the slot with the second comment.
        // For example, a total of 5 with two comments shows comments.get(1), and a total of 1 with
        // one comment shows get(0). Integer.parseInt throws if the total is not numeric.
        if (holder.commentLayoutAll != null) {
            if (posts.get(pos).getComments() != null) {
                if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) == 0) {
                    holder.commentLayoutAll.setVisibility(View.GONE);
                } else if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) >= 1 && posts.get(pos).getComments().size() >= 1) {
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

                if (posts.get(pos).getTotal_comment() != null && Integer.parseInt(posts.get(pos).getTotal_comment()) >= 2 && posts.get(pos).getComments().size() == 2) {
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
            } else {
                holder.commentLayoutAll.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Copies the holder's like counter and like label into the adapter fields, then runs
     * AsyncLikePost on the post at pos with those two views.
     */
    private void PrepareAsyncLikePost(int pos, boolean likeTvGetColor, Main_Item_Feed holder, News_Item_Feed holderNews, Task_Item_Feed holderTask) {

        tvLikeUnique = holder.tvLike;
        likeUnique = holder.likePostTv;
        new AsyncLikePost(posts.get(pos), context, likeUnique, tvLikeUnique).execute();
    }


    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list, so rows added through
        // addQuizToTheList appear only after the adapter is notified.
        return posts.size();
    }

    @Override
    public void donePostCompleted(RelativeLayout relativeLayout, int isDone, int position) {
        // Recolours the row layout that was handed to the task and writes the new is_done into the
        // post at position. Any value other than 1 is treated as not done.
        if (isDone == 1) {
            relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            posts.get(position).setIs_done(1);
        } else {
            relativeLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            posts.get(position).setIs_done(0);
        }
    }


    /**
     * Removes the blocked post and notifies the removal at the same index. The rows after it are
     * rebound, so their listeners take their new positions.
     */
    @Override
    public void blockFeedCompleted(int position) {
        posts.remove(position);
        notifyItemRemoved(position);
        // For example, with five posts, removing index 1 leaves four, so the rebound range starts
        // at index 1 and has length 3.
        notifyItemRangeChanged(position, posts.size() - position);
    }

    @Override
    public void blockUserCompleted(DialogPlus dialogPlus) {

    }

    @Override
    public void submitScoreCompleted(TextView tvVoteCount, TextView tvScoreAverage, String score, int position) {

    }

    @Override
    public void addReport(String result, Dialog dialog) {
        // Dismisses the confirmation dialog passed in from the report flow. The first toast
        // appears only for the exact lowercase string "true"; any other result shows the second
        // toast. result must be non-null, or equals throws.
        dialog.dismiss();
        if (result.equals("true")) {
            Toast.makeText(context, "گزارش تخلف با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "خطای سرور - گزارش تخلف ثبت نشد.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setOrDeleteReminderOnFeedCompleted(TextView tvRemindeLabel, int isReminded, Dialog dialog, int position, String remindDate) {
        // Called after a reminder is set or deleted. A value of 1 marks the post as reminded and
        // anything else marks it as not reminded. In both cases the date is stored in Persian
        // digits, the label is restyled to match the bind code, and the reminder dialog is
        // dismissed.
        if (isReminded == 1) {
            posts.get(position).setIs_reminded(1);
            posts.get(position).setRemind_date(FormatHelper.toPersianNumber(remindDate));
            tvRemindeLabel.setTextColor(context.getResources().getColor(R.color.likedPost));
            tvRemindeLabel.setTypeface(tvRemindeLabel.getTypeface(), Typeface.BOLD);
            dialog.dismiss();
        } else {
            posts.get(position).setRemind_date(FormatHelper.toPersianNumber(remindDate));
            posts.get(position).setIs_reminded(0);
            tvRemindeLabel.setTextColor(context.getResources().getColor(R.color.dislikedPost));
            tvRemindeLabel.setTypeface(tvRemindeLabel.getTypeface(), Typeface.NORMAL);
            dialog.dismiss();
        }
    }

    @Override
    public void getReportReasons(List<ReportReason> reportReasons) {
        // A fresh list replaces any earlier reasons, so the spinner listener matches only against
        // the latest response.
        reportReasonList = new ArrayList<>();
        reportReasonList.addAll(reportReasons);

        List<String> spinnerList = new ArrayList<>();
        for (int i = 0; i < reportReasons.size(); i++) {
            spinnerList.add(reportReasons.get(i).getMessage());
        }

        ArrayAdapter<String> reportSpinnerAdapter = new ArrayAdapter<>(context, R.layout.meeting_spinner_item, spinnerList);
        // getPosition returns the first index whose text matches, and for the first reason's own
        // message that index is 0, so the first reason is selected. An empty response also selects
        // 0.
        int spinnerPosition = reportReasons.isEmpty() ? 0 : reportSpinnerAdapter.getPosition(reportReasons.get(0).getMessage());
        // Sets the adapter on whichever spinner the field holds, which is the spinner of the
        // report dialog opened most recently.
        spinnerReportReasons.setAdapter(reportSpinnerAdapter);
        spinnerReportReasons.setSelection(spinnerPosition);
    }

    @Override
    public void followUnfollowFeed(int isFollowed, int position) {
        // Updates only the model flag. The follow and unfollow icons were handed directly to the
        // follow tasks.
        if (isFollowed == 1) {
            posts.get(position).setIs_followed(1);
        } else {
            posts.get(position).setIs_followed(0);
        }
    }

    /**
     * Fixes the index when the listener is constructed, and on click opens the detail screen for
     * that index with the same extras as the quiz block handler.
     */
    private class ViewCommentsOnClickListener implements View.OnClickListener {

        private final int pos;

        public ViewCommentsOnClickListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent(context, ListActivity.class);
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

            intent.putExtras(b);

            context.startActivity(intent);
        }
    }

    @Override
    public void updateFeedCallback(int isUpdated, int position) {

    }

    public List<Post> getQuizes() {
        // Returns the adapter's live list, the same object it binds from.
        return posts;
    }

    public Boolean addQuizToTheList(List<Post> list) {
        // Appends to the shared list and returns the result of addAll, which is true when the list
        // changed. No notify call is made here, so the caller has to notify the adapter before the
        // new rows appear.
        Boolean flag = posts.addAll(list);
        return flag;
    }
}
