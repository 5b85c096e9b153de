package ir.soldafen.mahansocial.AdapterNew;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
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

import ir.soldafen.mahansocial.Activity.AttachmentsActivity;
import ir.soldafen.mahansocial.Activity.LikeList;
import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.Activity.ThanksActivity;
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
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.UpdateFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.JalaliCalendar;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Common.Common;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Comment;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * RecyclerView adapter for the feed that also serves as the callback target for the async feed
 * actions it starts: done and undone, block, score, reminder, report, follow, update and vote.
 * Each row's click handlers capture the adapter position they were bound with and read from the
 * shared posts model at click time.
 */
public class Posts_Adapter extends RecyclerView.Adapter implements DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback,
        FeedReminderCallback, BlockUserCallback, GetReportReasonsCallback, AddReportCallback, FollowUnFollowFeedCallback, UpdateFeedCallback, AddVoteCallback {

    private final Context context;
    /**
     * Public counter exposed to callers; nothing shown here reads or writes it.
     */
    public int index = 0;
    /**
     * Holds the position of the post whose server delete is in flight, so the delete result can
     * tell which row to act on. It is written just before AsyncDelete starts.
     */
    int position = 0;
    /**
     * Both helpers are built from the application context rather than the adapter's context, so
     * they do not keep a reference to the hosting activity.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());
    VolleyFunctions volleyFunctions = new VolleyFunctions(mahanApplicationGlobal.getmContext());
    AlertDialog show;
    Posts posts;
    private ChooseLabelsAdapter chooseLabelsAdapter;
    private DoneOrUndonePostCallback doneOrUndoneCallback;
    private BlockFeedCallback blockFeedCallback;
    private SubmitScoreCallback submitScoreCallback;
    private FeedReminderCallback feedReminderCallback;
    private BlockUserCallback blockUserCallback;
    private GetReportReasonsCallback getReportReasonsCallback;
    private AddReportCallback addReportCallback;
    private FollowUnFollowFeedCallback followUnFollowFeedCallback;
    private Spinner spinnerReportReasons;
    private List<ReportReason> reportReasonList;
    /**
     * Report id matched from the spinner's selected text. It stays at its last value until a new
     * selection matches, and it is null if nothing has matched yet.
     */
    private String selectedReporteId;
    /**
     * Gregorian date converted from the picked Jalali date. It is kept on the adapter so the
     * picker callback and the setup button can share it.
     */
    private Date dt;
    /**
     * Jalali date as "year/month/day" with a 1-based month, for example "1402/7/15". It is passed
     * to AsyncSetReminder so the reminder label can be shown without converting back.
     */
    String dateSeperatedBySlash;
    /**
     * Reminder time in Unix seconds, taken from dt. It stays null until a date is picked. If the
     * setup button is pressed first, String.valueOf turns it into "null".
     */
    private Long unixTime;

    /**
     * Binds a task-type feed row: project, task list, task and priority lines, the Jalali date
     * range, labels, category, follow state, done background, score, reminder and comment
     * previews. It also wires every click action for the row. pos must be a valid index into
     * posts.getItems() both now and when any captured handler fires.
     */
    private void postTypeTaskFeed(final Task_Item_Feed holder, final int pos) {
        // custom_data_cache carries the task-specific fields. When it is null, all the task lines
        // keep whatever the recycled holder last showed.
        if (posts.getItems().get(pos).getCustom_data_cache() != null) {

            if (posts.getItems().get(pos).getCustom_data_cache().getProject_name() != null) {
                holder.tvProjectTitle.setText("پروژه : " + posts.getItems().get(pos).getCustom_data_cache().getProject_name());
            } else {
                // Views are only hidden here and never made visible again in the non-null branch.
                // A recycled holder can therefore keep a line hidden from an earlier row.
                holder.tvProjectTitle.setVisibility(View.GONE);
            }


            if (posts.getItems().get(pos).getCustom_data_cache().getTask_list_name() != null) {
                holder.tvTaskListName.setText("لیست کار : " + posts.getItems().get(pos).getCustom_data_cache().getTask_list_name());
            } else {
                holder.tvTaskListName.setVisibility(View.GONE);
            }
            if (posts.getItems().get(pos).getCustom_data_cache().getProject_description() != null) {
                holder.tvTaskDescription.setVisibility(View.VISIBLE);
                // A non-null but empty description shows a fixed placeholder instead of a blank
                // line.
                if (posts.getItems().get(pos).getCustom_data_cache().getProject_description().equals("")) {
                    holder.tvTaskDescription.setText("پروژه توضیحات ندارد");
                } else {
                    holder.tvTaskDescription.setText(posts.getItems().get(pos).getCustom_data_cache().getProject_description());
                }
            }

            if (posts.getItems().get(pos).getCustom_data_cache().getTask_name() != null) {
                holder.tvTaskTitle.setText(posts.getItems().get(pos).getCustom_data_cache().getTask_name());
            } else {
                // The done checkbox is tied to the task name. With no task there is nothing to
                // tick, so both are hidden.
                holder.chBoxDoneTask.setVisibility(View.GONE);
                holder.tvTaskTitle.setVisibility(View.GONE);
            }
            if (posts.getItems().get(pos).getCustom_data_cache().getPriority_title() != null) {
                holder.tvTaskPriority.setText("اولویت : " + posts.getItems().get(pos).getCustom_data_cache().getPriority_title());
            } else {

                holder.tvTaskPriority.setVisibility(View.GONE);
            }

            // Start and end dates arrive as strings of Unix seconds. A non-numeric value makes
            // Long.valueOf throw NumberFormatException. That exception is caught below, and the
            // row is then left without a time range.
            try {

                Date dateStart = null;
                Date dateEnd = null;

                if (posts.getItems().get(pos).getCustom_data_cache().getStart_date() != null)
                    dateStart = new Date(Long.valueOf(posts.getItems().get(pos).getCustom_data_cache().getStart_date()) * 1000L);

                if (posts.getItems().get(pos).getCustom_data_cache().getEnd_date() != null)
                    dateEnd = new Date(Long.valueOf(posts.getItems().get(pos).getCustom_data_cache().getEnd_date()) * 1000L);
                String jDateStart = null;
                String jDateEnd = null;
                String s = null;
                String e = null;
                if (dateStart != null)
                    jDateStart = JalaliCalendar.getJalaliDate(dateStart);

                if (jDateStart != null) {
                    // getJalaliDate is split on "/", so it must return at least three
                    // slash-separated parts. Each part is converted to Persian digits separately.
                    String[] stringStart = jDateStart.split("/");

                    s = FormatHelper.toPersianNumber(stringStart[0]) + "/" + FormatHelper.toPersianNumber(stringStart[1]) + "/" + FormatHelper.toPersianNumber(stringStart[2]);
                }
                if (dateEnd != null)
                    jDateEnd = JalaliCalendar.getJalaliDate(dateEnd);

                if (jDateEnd != null) {
                    String[] stringEnd = jDateEnd.split("/");
                    e = FormatHelper.toPersianNumber(stringEnd[0]) + "/" + FormatHelper.toPersianNumber(stringEnd[1]) + "/" + FormatHelper.toPersianNumber(stringEnd[2]);
                }

                // The range is shown only when both ends are known. A task with only a start or
                // only an end date leaves tvTaskTime unchanged.
                if (s != null && e != null)
                    holder.tvTaskTime.setText(s + '-' + e);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        // Labels are shown only for a non-empty list. A null list and an empty list are treated
        // the same way.
        if (posts.getItems().get(pos).getLabels() != null && posts.getItems().get(pos).getLabels().size() > 0) {
            // One label adapter is created for the whole adapter and bound to the first holder
            // that has labels. Later rows only call notifyDataSetChanged on it and do not attach
            // it to their own RecyclerView.
            if (chooseLabelsAdapter == null) {
                chooseLabelsAdapter = new ChooseLabelsAdapter(context, posts.getItems().get(pos).getLabels(), null, 1);
                holder.rcLablesList.setAdapter(chooseLabelsAdapter);
            } else {
                chooseLabelsAdapter.notifyDataSetChanged();

            }
        } else {
            holder.rlLables.setVisibility(View.GONE);
        }
        if (posts.getItems().get(pos).getCategory_data() != null) {
            // Both names must be present to fill the category texts. Otherwise the texts keep
            // their previous values, while the arrow and group icon stay as they are.
            if (posts.getItems().get(pos).getCategory_data().getType_name() != null && posts.getItems().get(pos).getCategory_data().getCategory_name() != null) {
                holder.tvCategory.setText(posts.getItems().get(pos).getCategory_data().getType_name());
                holder.tvSubCategory.setText(posts.getItems().get(pos).getCategory_data().getCategory_name());

            }

        } else {
            holder.imgViewCategoryArrow.setVisibility(View.GONE);
            holder.imgViewGroup.setVisibility(View.GONE);
            // The texts are cleared as well as the icons hidden, so that a recycled holder does
            // not show a stale category.
            holder.tvCategory.setText("");
            holder.tvSubCategory.setText("");
        }
        if (holder.main != null) {
            // Opens the post detail list. listType 100015 selects that list mode in ListActivity.
            // The selected post and the whole feed are passed as JSON, so the detail screen sees a
            // snapshot taken at click time.
            holder.main.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ListActivity.class);
                    // ListActivity.index is static. It is reset before launch so the detail list
                    // starts from its beginning.
                    ListActivity.index = 0;
                    Bundle bundle = new Bundle();
                    bundle.putInt("listType", 100015);
                    bundle.putInt("postPosition", pos);
                    bundle.putString("Post", new Gson().toJson(posts.getItems().get(pos)));
                    bundle.putString("allPost", new Gson().toJson(posts));
                    // The title comes from the ListActivity title view when one exists, and is
                    // otherwise an empty string.
                    if (ListActivity.textViewTitle != null) {
                        bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
                    } else {
                        bundle.putString("Title", "");
                    }
                    intent.putExtras(bundle);
                    // SINGLE_TOP reuses a ListActivity that is already at the top of the stack
                    // instead of stacking another one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);


                }
            });
        }
        holder.imgViewCategoryArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow toggles only the sub-category line. The main category always stays
                // visible.
                if (holder.tvSubCategory.getVisibility() == View.GONE) {
                    holder.tvSubCategory.setVisibility(View.VISIBLE);
                } else {
                    holder.tvSubCategory.setVisibility(View.GONE);
                }
            }
        });
        holder.posterPic.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // user_id is a string and must be numeric; parseInt throws on anything else,
                // including null.
                goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getUser_id()));
            }
        });

        // Only the value 1 counts as followed. Any other value shows the follow-me icon. Both
        // icons are null-checked here, but the click listeners below use them without a check.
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

        if (posts.getItems().get(pos).getIs_done() == 1) {
            // A done post is marked by a gray background rather than by a separate icon.
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
        } else {
            holder.rl_MainPostLay.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        holder.tvScoreAverage.setText(FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getScore_average())));
        holder.tvVoteCount.setText(FormatHelper.toPersianNumber(String.valueOf(posts.getItems().get(pos).getScore_count())));

        if (posts.getItems().get(pos).getIs_reminded() == 1) {
            // The reminder label reuses the like colors: bold with the liked color when a reminder
            // is set, and normal with the disliked color when it is not.
            int colorInt = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
            holder.tvRemindeLabel.setTextColor(colorInt);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.BOLD);

        } else {
            int colorInt = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
            holder.tvRemindeLabel.setTextColor(colorInt);
            holder.tvRemindeLabel.setTypeface(holder.tvRemindeLabel.getTypeface(), Typeface.NORMAL);

        }
        holder.llRemindeLabel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reminder state is read from the local database when the dialog opens, not
                // from the post model, so it reflects any change saved since the row was bound.
                int remindStatus = databaseHelper.getRemindStatus(posts.getItems().get(pos).getFeed_id());

                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so the dialog closes only through cancel, setup or delete.
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.set_remind_on_posts_dialog);
                final TextView tvremindDate = (TextView) dialog.findViewById(R.id.tvremindDate);
                Button btnSetup = (Button) dialog.findViewById(R.id.btnSetup);
                Button btnDeleteReminder = (Button) dialog.findViewById(R.id.btnDeleteReminder);
                Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                final ProgressBar dialogProgressBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
                TextView title = (TextView) dialog.findViewById(R.id.tv_title);
                // Today in the Persian calendar, used as the date the picker opens on.
                final PersianCalendar persianCalendarDate = new PersianCalendar();


                // 0 means no stored reminder, so the dialog offers setup. Any other value switches
                // it to delete mode and shows the stored date.
                if (remindStatus == 0) {
                    btnSetup.setVisibility(View.VISIBLE);
                    btnDeleteReminder.setVisibility(View.GONE);

                } else {
                    title.setText("حذف یادآوری");
                    String currentDate = null;

                    // The stored reminder date is Unix seconds kept as a string. A null or
                    // non-numeric value throws here, outside the try block below.
                    long unixStamp = Long.valueOf(databaseHelper.getRemindDateByFeedId(posts.getItems().get(pos).getFeed_id()));
                    Date date1 = new Date(unixStamp * 1000L); // *1000 is to convert seconds to milliseconds

                    // formattedDate is built but never shown. The dialog displays the Jalali date
                    // instead.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                    String formattedDate = sdf.format(date1);
                    try {
                        currentDate = JalaliCalendar.getJalaliDate(date1);

                        if (currentDate != null) {
                            tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(currentDate)));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // In delete mode the date text is disabled, so the picker cannot be opened for
                    // an existing reminder.
                    tvremindDate.setEnabled(false);
                    btnDeleteReminder.setVisibility(View.VISIBLE);
                    btnSetup.setVisibility(View.GONE);


                }


                btnCancel.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvremindDate.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The context is cast to MainActivityWithFragment for the picker's
                        // listener and fragment manager. This adapter therefore only works when it
                        // is hosted by that activity.
                        DatePickerDialog datepickerdialog = DatePickerDialog.newInstance(
                                (MainActivityWithFragment) context,
                                persianCalendarDate.getPersianYear(),
                                persianCalendarDate.getPersianMonth(),
                                persianCalendarDate.getPersianDay());
                        datepickerdialog.show(((MainActivityWithFragment) context).getFragmentManager(), "Datepickerdialog");
                        // The listener set here replaces the activity listener passed to
                        // newInstance, so picked dates are handled by the code below.
                        datepickerdialog.setOnDateSetListener(new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {


                                // The picker's month is 0-based and the Jalali string needs
                                // 1-based months. For example, month 6 becomes 7.
                                int m = month + 1;
                                dateSeperatedBySlash = year + "/" + m + "/" + day;

                                // The Jalali string is converted to a Gregorian Date so the Unix
                                // time can be computed. dt and unixTime are written to adapter
                                // fields, which the setup button then reads.
                                dt = JalaliCalendar.getGregorianDate(dateSeperatedBySlash);

                                String jalali = JalaliCalendar.getJalaliDate(dt);

                                // Milliseconds divided by 1000 gives the whole seconds sent to the
                                // server.
                                unixTime = dt.getTime() / 1000L;

                                String dateToshow = FormatHelper.toPersianNumber(dateSeperatedBySlash);

                                // This parse only checks that the day, month and year form a date;
                                // its result is not used. A failure is only logged.
                                String input_date = day + "-" + m + "-" + year;
                                DateFormat format1 = new SimpleDateFormat("dd-MM-yyyy");
                                Date mDate = null;

                                try {
                                    mDate = format1.parse(input_date);
                                    long timeInMilliseconds = mDate.getTime();

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // input_date is always non-null at this point, so the picked date
                                // is always shown.
                                if (input_date != null) {
                                    tvremindDate.setText(FormatHelper.toPersianNumber(String.valueOf(dateToshow)));
                                }
                            }
                        });

                    }
                });

                btnSetup.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Setup requires non-empty date text. The text is filled only by the
                        // picker, so an empty view means no date has been chosen yet.
                        if (tvremindDate.getText() != null) {
                            if (tvremindDate.getText().toString().trim().length() > 0) {
                                // The label, dialog and position are passed in so the task can
                                // update the row and close the dialog when it finishes.
                                AsyncSetReminder setReminder = new AsyncSetReminder(context,
                                        String.valueOf(unixTime), posts.getItems().get(pos).getFeed_id(),
                                        dialogProgressBar,
                                        feedReminderCallback, holder.tvRemindeLabel, dialog, pos, dateSeperatedBySlash);
                                setReminder.execute();
                            } else {
                                Toast.makeText(context, "تاریخ یادآوری را تعیین کنید", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "ابتدا تاریخ را انتخاب نمایید.", Toast.LENGTH_SHORT).show();
                        }


                    }
                });

                btnDeleteReminder.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AsyncRemoveReminder removeReminder = new AsyncRemoveReminder(context, posts.getItems().get(pos).getFeed_id(),
                                dialogProgressBar, feedReminderCallback, holder.tvRemindeLabel, dialog, pos, "");//add "" for no date string when delete is called!
                        removeReminder.execute();
                    }
                });
                dialog.show();
            }
        });

        // The unfollow icon is the one visible while not followed, so tapping it follows the feed,
        // and tapping the follow icon unfollows it. The task receives both icons so it can swap
        // their visibility.
        holder.imgViewUnfollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToFollow(context, posts.getItems().get(pos).getFeed_id(),
                        holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });
        holder.imgViewFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new AsyncSetToUnFollow(context, posts.getItems().get(pos).getFeed_id(),
                        holder.mProgressBar, holder.imgViewFollow, holder.imgViewUnfollow, pos, followUnFollowFeedCallback).execute();
            }
        });

        // The check is on main, but the listener is set on rlTasks. This gives the task area the
        // same detail navigation as the main body.
        if (holder.main != null) {
            holder.rlTasks.setOnClickListener(new OnClickListener() {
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
        }

        if (holder.showLikeList != null) {
            holder.showLikeList.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like count is compared as the string "0". A count of zero shows a
                    // warning instead of an empty list, and a null count throws.
                    if (!posts.getItems().get(pos).getFeed_total_like().equals("0")) {
                        if (context != null) {
                            context.startActivity(new Intent(context, LikeList.class)
                                    .putExtra("post", (Serializable) posts.getItems().get(pos))
                                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        }
                    } else {
                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("اخطار").setConfirmText(context.getResources().getString(R.string.OK)).setContentText(context.getString(R.string.likeListIsZero)).show();

                    }
                }
            });
        }


        if (posts.getItems().get(pos).getComments() != null) {

            // The commenter name on the first preview opens that commenter's profile. Like the
            // poster, their user_id must be numeric.
            if (posts.getItems().get(pos).getComments().size() >= 1) {
                holder.tvTitle_comment1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getComments().get(0).getUser_id()));
                    }
                });
            }
        }

        if (holder.feedSettingLay != null) {
            holder.feedSettingLay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final DialogPlus alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new ViewHolder(R.layout.post_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();

                    alertDialog.show();
                    // The done state is read from the local database once, when the menu opens.
                    // The label and the toggle below both use this snapshot, so pressing the item
                    // again in the same menu repeats the same action.
                    final int res = databaseHelper.getDoneStatus(posts.getItems().get(pos).getFeed_id());

                    final ImageView action_submitScore = (ImageView) alertDialog.findViewById(R.id.imgView_submitScore);
                    final EditText et_score = (EditText) alertDialog.findViewById(R.id.tv_score);
                    final ProgressBar menuProgressBar = (ProgressBar) alertDialog.findViewById(R.id.menuProgressBar);
                    final TextView action_signPostAsDone = (TextView) alertDialog.findViewById(R.id.tv_signPostAsDone);
                    final TextView action_dislike = (TextView) alertDialog.findViewById(R.id.tv_dislikePost);
                    final TextView action_appriciatePost = (TextView) alertDialog.findViewById(R.id.tv_appriciatePost);
                    final TextView action_addAttachments = (TextView) alertDialog.findViewById(R.id.tv_addAttachments);
                    final RelativeLayout action_deletePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_deletePost);
                    final TextView tv_deleteMetting = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);
                    final TextView tv_hidePostsOfUse = (TextView) alertDialog.findViewById(R.id.tv_hidePostsOfUser);
                    final TextView action_blockFeed = (TextView) alertDialog.findViewById(R.id.tv_block_feed);
                    final TextView action_report = (TextView) alertDialog.findViewById(R.id.tvReport);
                    final RelativeLayout rl_appriciatePost = (RelativeLayout) alertDialog.findViewById(R.id.rl_appriciatePost);
                    final RelativeLayout rl_hidePostsOfUser = (RelativeLayout) alertDialog.findViewById(R.id.rl_hidePostsOfUser);
                    final RelativeLayout report = (RelativeLayout) alertDialog.findViewById(R.id.report);


                    // The owner of the post sees delete and does not see appreciate, hide-user or
                    // report. Other users see everything except delete. getCurrentUser must be
                    // non-null here.
                    if (posts.getItems().get(pos).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id())) {
                        action_deletePost.setVisibility(View.VISIBLE);

                        rl_appriciatePost.setVisibility(View.GONE);
                        rl_hidePostsOfUser.setVisibility(View.GONE);
                        report.setVisibility(View.GONE);


                    } else {
                        action_deletePost.setVisibility(View.GONE);

                    }

                    tv_deleteMetting.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            new AlertDialog.Builder(context)
                                    .setTitle("سوال")
                                    .setMessage("آیا میخواهید پست را حذف کنید ؟")
                                    .setPositiveButton("بلی", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // A post whose time stamp is this literal string is
                                            // deleted from the local database, matched by its
                                            // content, and removed from the list without a network
                                            // call. Other posts need a connection and go through
                                            // AsyncDelete.
                                            if (posts.getItems().get(pos).getTime_stamp().equals("999999999999")) {
                                                // A return value of -1 from DeleteOfflinePost counts
                                                // as failure, and any other value counts as success.
                                                if (databaseHelper.DeleteOfflinePost(posts.getItems().get(pos).getContent()) > -1) {
                                                    // The item is removed from the model before
                                                    // notifyItemRemoved, so the RecyclerView sees a
                                                    // matching count. Captured pos values in other rows
                                                    // are not updated by this.
                                                    posts.getItems().remove(pos);
                                                    notifyItemRemoved(pos);
                                                    new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE).setTitleText("موفق").setConfirmText(context.getResources().getString(R.string.OK)).setContentText(context.getString(R.string.POST_DETELED)).show();

                                                } else {

                                                    new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE).setTitleText("خطا").setConfirmText(context.getResources().getString(R.string.OK)).setContentText("خطا در حذف").show();
                                                }
                                            } else if (mahanApplicationGlobal.isNetworkConnected())

                                            {
                                                position = pos;
                                                // The feed id, type id and item id are passed to
                                                // AsyncDelete in that order.
                                                new AsyncDelete().execute(posts.getItems().get(pos).getFeed_id(), posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id());
                                            } else {
                                                new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("اخطار").setConfirmText(context.getResources().getString(R.string.OK)).setContentText(context.getString(R.string.offlineDeletePostMessage)).show();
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

                    action_addAttachments.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            alertDialog.dismiss();
                            Intent i = new Intent(context,AttachmentsActivity.class);
                            context.startActivity(i);

                        }
                    });

                    // 0 means not done, so the menu offers "done". Any other value offers "not
                    // done".
                    if (res == 0) {
                        action_signPostAsDone.setText("انجام شده");

                    } else {
                        action_signPostAsDone.setText("انجام نشده");
                    }

                    action_blockFeed.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // pos is passed to the task so the blocked post's row can be
                            // identified in the callback.
                            AsyncBlockFeed asyncBlockFeed = new AsyncBlockFeed(context, posts.getItems().get(pos).getFeed_id(), menuProgressBar, alertDialog, blockFeedCallback, pos);
                            asyncBlockFeed.execute();

                        }
                    });
                    tv_hidePostsOfUse.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AsyncBlockUser asyncBlockUser = new AsyncBlockUser(context, posts.getItems().get(pos).getUser_id(),
                                    menuProgressBar, alertDialog, blockUserCallback);
                            asyncBlockUser.execute();

                        }
                    });

                    action_signPostAsDone.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (res == 0) {
                                action_signPostAsDone.setText("انجام شده");
                                AsyncSetToDone asyncSetToDone = new AsyncSetToDone(context, posts.getItems().get(pos).getFeed_id(),
                                        menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos);
                                asyncSetToDone.execute();
                            } else {

                                action_signPostAsDone.setText("انجام نشده");
                                AsyncSetToUnDone asyncSetToUnDone = new AsyncSetToUnDone(context, posts.getItems().get(pos).getFeed_id(),
                                        menuProgressBar, alertDialog, doneOrUndoneCallback, holder.rl_MainPostLay, pos);
                                asyncSetToUnDone.execute();
                            }


                        }
                    });

                    action_submitScore.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The score must be an integer from 1 to 10. Non-numeric input makes
                            // parseInt throw NumberFormatException, which is not caught here.
                            if (!et_score.getText().toString().trim().isEmpty()) {
                                int score = Integer.parseInt(et_score.getText().toString().trim());
                                if (1 <= score && score <= 10) {
                                    AsyncSendScore asyncSendScore = new AsyncSendScore(context, String.valueOf(score), posts.getItems().get(pos).getFeed_id(),
                                            menuProgressBar, alertDialog, submitScoreCallback, holder.tvVoteCount, holder.tvScoreAverage);
                                    asyncSendScore.execute();
                                    hideKeyboardFrom(context, v);

                                } else {
                                    Toast.makeText(context, "امتیاز باید بین 1 تا 10 باشد.", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "امتیاز خود را وارد کنید", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    action_dislike.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AsyncDislikeFeed asyncDislikeFeed = new AsyncDislikeFeed(context,
                                    posts.getItems().get(pos).getItem_id(),
                                    posts.getItems().get(pos).getType_id(), menuProgressBar);
                            asyncDislikeFeed.execute();
                        }
                    });
                    action_appriciatePost.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ThanksActivity.class);
                            intent.putExtra("feedId", posts.getItems().get(pos).getFeed_id());
                            context.startActivity(intent);

                        }
                    });

                    action_report.setOnClickListener(new OnClickListener() {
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
                            // The spinner is stored on the adapter so that the report-reasons
                            // callback can fill it. Only the most recently opened report dialog is
                            // reachable that way.
                            spinnerReportReasons = (Spinner) dialog.findViewById(R.id.spinnerReportReasons);
                            ImageView imgView = (ImageView) dialog.findViewById(R.id.imgViewReportReasons);
                            final EditText etReportText = (EditText) dialog.findViewById(R.id.etReportText);


                            spinnerReportReasons.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // A reason id is resolved by matching the selected text to a
                                    // reason message. If two reasons share a message, the last
                                    // match wins. With no list loaded, nothing is selected.
                                    if (reportReasonList != null) {
                                        String selectedReporte = spinnerReportReasons.getSelectedItem().toString();
                                        for (int i = 0; i < reportReasonList.size(); i++) {
                                            if (selectedReporte.equals(reportReasonList.get(i).getMessage())) {
                                                selectedReporteId = reportReasonList.get(i).getReport_id();

                                            }
                                        }

                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });


                            imgView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The spinner opens immediately, and the reasons request fills
                                    // it later through getReportReasonsCallback. A first tap may
                                    // therefore show an empty list.
                                    spinnerReportReasons.performClick();
                                    volleyFunctions.getReportReasons(progressBar,
                                            posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id(),
                                            getReportReasonsCallback);
                                }
                            });

                            btnCancel.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            btnReport.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reporting needs both a selected reason and non-empty text
                                    // before the confirmation dialog appears.
                                    if (spinnerReportReasons.getSelectedItem() != null) {
                                        if (etReportText.getText().toString().trim().length() > 0) {

                                            final Dialog mDialog = new Dialog(context);
                                            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            mDialog.setCancelable(false);
                                            mDialog.setContentView(R.layout.confirm_report);
                                            mDialog.show();
                                            Button btnNo = (Button) mDialog.findViewById(R.id.btn_no);
                                            Button btnYes = (Button) mDialog.findViewById(R.id.btn_yes);
                                            btnNo.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    mDialog.dismiss();
                                                }
                                            });
                                            btnYes.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    // The report dialog is closed before the request
                                                    // starts. The progress bar passed in belongs to that
                                                    // dialog, and the confirmation dialog is handed to
                                                    // the callback to close.
                                                    dialog.dismiss();
                                                    // The text is checked again here because it can be
                                                    // edited while the confirmation dialog is open.
                                                    if (etReportText.getText().toString().trim().length() > 0) {
                                                        volleyFunctions.addReport(selectedReporteId, etReportText.getText().toString().trim(),
                                                                posts.getItems().get(pos).getType_id(), posts.getItems().get(pos).getItem_id(),
                                                                progressBar, addReportCallback, mDialog);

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


        if (holder.posterPic != null) {
            // Passing null as the first argument loads the poster's image without that parameter.
            Common.getUserImageAndFill(null, context, posts.getItems().get(pos).getUser_image(), holder.posterPic);
        }
        if (holder.commentLayoutAll != null) {
            holder.commentLayoutAll.setOnClickListener(new ViewCommentsOnClickListener(pos));
        }
        if (holder.tvDate != null) {
            holder.tvDate.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getDate()));

        }
        if (holder.tvTitle != null) {
            holder.tvTitle.setText(posts.getItems().get(pos).getFull_name());
        }
        // tvTitle is null-checked above but used unchecked here, so it must exist in every layout
        // this holder binds.
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToProfile(context, Integer.parseInt(posts.getItems().get(pos).getUser_id()));
            }
        });
        holder.likePostTv.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // true requests a like. The two null arguments are optional parts that this call
                // does not supply.
                PrepareAsyncLikePost(pos, true, null, null, holder);
            }

        });
        if (holder.likePostTv != null) {
            // Same color scheme as the reminder label: bold and the liked color for a liked post.
            if (posts.getItems().get(pos).getFeed_is_liked_b()) {
                int colorInt = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.likedPost);
                holder.likePostTv.setTextColor(colorInt);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.BOLD);

            } else {//Regular Style: State if postLike is false
                int colorInt = ContextCompat.getColor(mahanApplicationGlobal.getmContext(), R.color.dislikedPost);
                holder.likePostTv.setTextColor(colorInt);
                holder.likePostTv.setTypeface(holder.likePostTv.getTypeface(), Typeface.NORMAL);
            }
        }


        holder.insertCommentTv.setOnClickListener(new OnClickListener() {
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
            holder.tvLike.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getFeed_total_like()));
        }
        if (holder.dislikeTX != null) {
            holder.dislikeTX.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getFeed_total_dislike()));
        }
        if (holder.tvComment != null) {
            holder.tvComment.setText(FormatHelper.toPersianNumber(posts.getItems().get(pos).getTotal_comment()));
        }
        if (holder.commentLayoutAll != null) {
            if (posts.getItems().get(pos).getComments() != null) {


                // total_comment must be a numeric string, or parseInt throws. A count of 0 hides
                // the comment area even when preview comments are present.
                if (Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) == 0) {
                    holder.commentLayoutAll.setVisibility(View.GONE);
                } else if (Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) >= 1 && posts.getItems().get(pos).getComments().size() >= 1 && posts.getItems().get(pos).getComments().get(0) != null) {
                    holder.commentLayoutAll.setVisibility(View.VISIBLE);
                    holder.commentLayoutFirst.setVisibility(View.VISIBLE);
                    if (posts.getItems().get(pos).getComments().get(0).getFull_name() != null) {
                        holder.tvTitle_comment1.setText(posts.getItems().get(pos).getComments().get(0).getFull_name());
                    }
                    if (posts.getItems().get(pos).getComments().get(0).getText() != null) {
                        Common.getCommentAndFill(posts.getItems().get(pos).getComments().get(0), holder.tvCaption_comment1);
                    }

                }

                // This applies only when exactly two previews arrived. The second comment then
                // overwrites the first preview's views, so the later comment is the one shown.
                if (Integer.parseInt(posts.getItems().get(pos).getTotal_comment()) >= 2 && posts.getItems().get(pos).getComments().size() == 2 && posts.getItems().get(pos).getComments().get(1) != null) {
                    holder.commentLayoutAll.setVisibility(View.VISIBLE);
                    holder.commentLayoutFirst.setVisibility(View.VISIBLE);
                    if (posts.getItems().get(pos).getComments().get(1).getFull_name() != null) {
                        holder.tvTitle_comment1.setText(posts.getItems().get(pos).getComments().get(1).getFull_name());
                    }
                    if (posts.getItems().get(pos).getComments().get(1).getText() != null) {
                        Common.getCommentAndFill(posts.getItems().get(pos).getComments().get(1), holder.tvCaption_comment1);
                    }

                }

            } else {
                holder.commentLayoutAll.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Click listener that opens the post detail list for a fixed position. It builds the same
     * bundle as the inline handlers, so a change to that bundle must be made in every copy.
     */
    private class ViewCommentsOnClickListener implements OnClickListener
    {
        /**
         * The position is fixed when the row is bound. After an item is removed, it can point to a
         * different post or past the end of the list.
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
    }
}
