package ir.soldafen.mahansocial.AdapterNew;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Report.ReportReason;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.Poll.Model.Answer;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one post followed by its comments, and the receiver for every action callback raised
 * from that post's views. All callbacks update the single post field, so the cached model and the
 * visible row stay in step without reloading.
 */
public class Comments_Adapter extends RecyclerView.Adapter<Comments_Adapter.PostViewHolder> implements DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback, FollowUnFollowFeedCallback, GetReportReasonsCallback, AddReportCallback, AddVoteCallback
{

    private final Post post;
    private final Context context;
    private List<ReportReason> reportReasonList;
    private Spinner spinnerReportReasons;

    /**
     * Built from the application context rather than the adapter's context, so the helper does not
     * hold on to the screen that created this adapter.
     */
    HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());

    /**
     * Row 0 is always the post itself and every later row is a comment (type 1). The post's own
     * layout follows its type_id: tasks and projects give 3, news gives 2, and anything else,
     * including a null type_id, gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            // Both task kinds share one layout, so either string maps to the same view type.
            if ((post.getType_id() != null && post.getType_id().equals("task_tasks") )|| (post.getType_id() != null && post.getType_id().equals("task_projects") )) return 3;
            else if (post.getType_id() != null && post.getType_id().equals("news")) return 2;
            else return 0;
        } else return 1;
    }

    @Override
    public void submitScoreCompleted(TextView tvScore, TextView tvRate, String txtAverageRate, int score) {
        tvRate.setText(txtAverageRate);
        tvScore.setText(String.valueOf(score));
    }

    @Override
    public void setOrDeleteReminderOnFeedCompleted(TextView ivRemind, int action, Dialog dialog, int remindUnit, String remindDate) {
        // The date is stored even when the reminder is removed, so the model always holds whatever
        // the callback last passed in.
        post.setRemind_date(FormatHelper.toPersianNumber(remindDate));
        // Action 1 sets the reminder; any other value is treated as removal. Colour and bold state
        // mirror the is_reminded flag so the icon matches the model.
        if (action == 1) {
            post.setIs_reminded(1);
            ivRemind.setTextColor(context.getResources().getColor(R.color.likedPost));
            ivRemind.setTypeface(ivRemind.getTypeface(), Typeface.BOLD);
            // The dialog is closed only after the model and icon are updated, in both branches.
            dialog.dismiss();

        } else {
            post.setIs_reminded(0);
            ivRemind.setTextColor(context.getResources().getColor(R.color.dislikedPost));
            ivRemind.setTypeface(ivRemind.getTypeface(), Typeface.NORMAL);
            dialog.dismiss();
        }
    }

    @Override
    public void donePostCompleted(RelativeLayout rlPost, int isDone, int position) {
        // Only 1 counts as done; every other value resets the row to white and clears the flag.
        if (isDone == 1) {
            rlPost.setBackgroundColor(context.getResources().getColor(R.color.gray_light));
            post.setIs_done(1);
        } else {
            rlPost.setBackgroundColor(context.getResources().getColor(R.color.white));
            post.setIs_done(0);
        }

    }

    @Override
    public void followUnfollowFeed(int action, int position) {
        // Only 1 means follow; any other action value is stored as unfollowed.
        if (action == 1) {
            // follow
            post.setIs_followed(1);
        } else {
            // unfollow
            post.setIs_followed(0);
        }
    }

    @Override
    public void getReportReasons(List<ReportReason> list) {
        reportReasonList = new ArrayList<>();
        reportReasonList.addAll(list);
        List<String> reasons = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            reasons.add(list.get(i).getMessage());
        }
        ArrayAdapter<String> spinnnerArrayAdapter = new ArrayAdapter<>(context, R.layout.meeting_spinner_item, reasons);

        // The first reason is preselected, so the list must hold at least one entry; an empty list
        // throws here before the spinner is touched.
        int position = spinnnerArrayAdapter.getPosition(list.get(0).getMessage());
        // Uses whatever spinnerReportReasons refers to when the callback fires, so it has to be
        // set before the reasons are requested.
        spinnerReportReasons.setAdapter(spinnnerArrayAdapter);
        spinnerReportReasons.setSelection(position);
    }

    @Override
    public void addReport(String result, Dialog dialog) {
        // The dialog closes whatever the outcome, so the user always gets a toast after it
        // disappears.
        dialog.dismiss();
        // Success is the exact string "true"; any other text, including "True" or "1", is shown as
        // a server error.
        if (result.equals("true"))
            Toast.makeText(context, "گزارش تخلف با موفقیت ارسال شد.", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(context, "خطای سرور - گزارش تخلف ثبت نشد.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void addVote(List<Answer> answers, Main_Item_Feed mainItemFeed, PostViewHolder viewHolder, int position) {

        // All five radio buttons are hidden so the user cannot vote twice from this view.
        viewHolder.rbFirstAnswer.setVisibility(View.GONE);
        viewHolder.rbSecondAnswer.setVisibility(View.GONE);
        viewHolder.rbThirdAnswer.setVisibility(View.GONE);
        viewHolder.rbForthAnswer.setVisibility(View.GONE);
        viewHolder.rbFifthAnswer.setVisibility(View.GONE);

        // All five percentage rows are made visible regardless of how many answers came back;
        // whether rows three to five show at all depends on their rlThirdAnswer, rlForthAnswer and
        // rlFifthAnswer containers below.
        viewHolder.rlFirstAnwerPercentage.setVisibility(View.VISIBLE);
        viewHolder.rlSecondAnwerPercentage.setVisibility(View.VISIBLE);
        viewHolder.rlThirdAnwerPercentage.setVisibility(View.VISIBLE);
        viewHolder.rlForthAnwerPercentage.setVisibility(View.VISIBLE);
        viewHolder.rlFifthAnwerPercentage.setVisibility(View.VISIBLE);


        // With a null or empty list only the switch to results mode above happens; nothing is
        // saved and no text is filled in.
        if (answers != null && answers.size() > 0) {

            // update post in local db
            databaseHelper.updateCustomDataByFeedId(post.getFeed_id(), 1);
            // The in-memory cache is updated alongside the database so a rebind of this row shows
            // the voted state without a reload.
            post.getCustom_data_cache().setAnswer(answers);
            post.getCustom_data_cache().setUser_voted_poll(1);
            post.getCustom_data_cache().setUser_voted_this_poll(true);

            // delete old answers and add new ones
            databaseHelper.deletePollAnswersByItemIdTypeId(post.getItem_id(), post.getType_id());
            // Answers are tagged with this post's item and type ids before insertion, because
            // those are the keys used by the delete just above. Deleting first keeps a repeat vote
            // from leaving duplicate rows.
            for (int i = 0; i < answers.size(); i++) {
                answers.get(i).setAnswer_type_id(post.getType_id());
                answers.get(i).setAnswer_item_id(post.getItem_id());
                databaseHelper.addPollAnswer(answers.get(i));
            }

            // The sizes 1 and 2 are separate ifs, while 3, 4 and 5 form one chain; exactly one
            // branch runs for any size from 1 to 5, and a list longer than five fills in no text
            // at all.
            if (answers.size() == 1) {
                if (answers.get(0).getAnswer() != null)
                    viewHolder.tvFirstAnswer.setText(answers.get(0).getAnswer());
                if (answers.get(0).getTotal_votes() != null)
                    viewHolder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                if (answers.get(0).getVote_percentage() != null) {
                    // The percent sign is appended before conversion so the whole label goes
                    // through toPersianNumber together.
                    viewHolder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));

                    // A "0" percentage leaves the bar at whatever width it already had, instead of
                    // setting it to zero.
                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        // The percentage must be a whole-number string; a value such as "33.5"
                        // makes Integer.valueOf throw.
                        int percent = Integer.valueOf(answers.get(0).getVote_percentage());
                        // Bar width is a share of the full screen width, multiplied before
                        // dividing so integer division does not drop it to zero. For example a
                        // 1080 px screen at 45 percent gives 1080 * 45 / 100 = 486 px.
                        viewHolder.llFirstColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }
            }

            if (answers.size() == 2) {
                if (answers.get(0).getAnswer() != null)
                    viewHolder.tvFirstAnswer.setText(answers.get(0).getAnswer());
                if (answers.get(0).getTotal_votes() != null)
                    viewHolder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                if (answers.get(0).getVote_percentage() != null) {
                    viewHolder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));

                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(0).getVote_percentage());
                        viewHolder.llFirstColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(1).getAnswer() != null)
                    viewHolder.tvSecondAnswer.setText(answers.get(1).getAnswer());
                if (answers.get(1).getTotal_votes() != null)
                    viewHolder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                if (answers.get(1).getVote_percentage() != null) {
                    viewHolder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));

                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(1).getVote_percentage());
                        viewHolder.llSecondColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }
            }
            if (answers.size() == 3) {
                // From three answers on, the extra answer containers must be shown explicitly; the
                // first two are used as laid out.
                viewHolder.rlThirdAnswer.setVisibility(View.VISIBLE);
                if (answers.get(0).getAnswer() != null)
                    viewHolder.tvFirstAnswer.setText(answers.get(0).getAnswer());
                if (answers.get(0).getTotal_votes() != null)
                    viewHolder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                if (answers.get(0).getVote_percentage() != null) {
                    viewHolder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));

                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(0).getVote_percentage());
                        viewHolder.llFirstColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(1).getAnswer() != null)
                    viewHolder.tvSecondAnswer.setText(answers.get(1).getAnswer());
                if (answers.get(1).getTotal_votes() != null)
                    viewHolder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                if (answers.get(1).getVote_percentage() != null) {
                    viewHolder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));

                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(1).getVote_percentage());
                        viewHolder.llSecondColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(2).getAnswer() != null)
                    viewHolder.tvThirdAnswer.setText(answers.get(2).getAnswer());
                if (answers.get(2).getTotal_votes() != null)
                    viewHolder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(2).getTotal_votes()));
                if (answers.get(2).getVote_percentage() != null) {
                    viewHolder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(2).getVote_percentage() + "%"));


                    if (!answers.get(2).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(2).getVote_percentage());
                        viewHolder.llThirdColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }

            } else if (answers.size() == 4) {
                // Four answers show the third and fourth containers and fill four rows.
                viewHolder.rlThirdAnswer.setVisibility(View.VISIBLE);
                viewHolder.rlForthAnswer.setVisibility(View.VISIBLE);
                if (answers.get(0).getAnswer() != null)
                    viewHolder.tvFirstAnswer.setText(answers.get(0).getAnswer());
                if (answers.get(0).getTotal_votes() != null)
                    viewHolder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                if (answers.get(0).getVote_percentage() != null) {
                    viewHolder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));

                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(0).getVote_percentage());
                        viewHolder.llFirstColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(1).getAnswer() != null)
                    viewHolder.tvSecondAnswer.setText(answers.get(1).getAnswer());
                if (answers.get(1).getTotal_votes() != null)
                    viewHolder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                if (answers.get(1).getVote_percentage() != null) {
                    viewHolder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));

                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(1).getVote_percentage());
                        viewHolder.llSecondColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(2).getAnswer() != null)
                    viewHolder.tvThirdAnswer.setText(answers.get(2).getAnswer());
                if (answers.get(2).getTotal_votes() != null)
                    viewHolder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(2).getTotal_votes()));
                if (answers.get(2).getVote_percentage() != null) {
                    viewHolder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(2).getVote_percentage() + "%"));

                    if (!answers.get(2).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(2).getVote_percentage());
                        viewHolder.llThirdColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(3).getAnswer() != null)
                    viewHolder.tvForthAnswer.setText(answers.get(3).getAnswer());
                if (answers.get(3).getTotal_votes() != null)
                    viewHolder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(3).getTotal_votes()));
                if (answers.get(3).getVote_percentage() != null) {
                    viewHolder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(3).getVote_percentage() + "%"));

                    if (!answers.get(3).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(3).getVote_percentage());
                        viewHolder.llForthColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }

            } else if (answers.size() == 5) {
                // Five answers show every container; five is the most this view can display.
                viewHolder.rlThirdAnswer.setVisibility(View.VISIBLE);
                viewHolder.rlForthAnswer.setVisibility(View.VISIBLE);
                viewHolder.rlFifthAnswer.setVisibility(View.VISIBLE);
                if (answers.get(0).getAnswer() != null)
                    viewHolder.tvFirstAnswer.setText(answers.get(0).getAnswer());
                if (answers.get(0).getTotal_votes() != null)
                    viewHolder.tvFirstAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(0).getTotal_votes()));
                if (answers.get(0).getVote_percentage() != null) {
                    viewHolder.tvFirstAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(0).getVote_percentage() + "%"));

                    if (!answers.get(0).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(0).getVote_percentage());
                        viewHolder.llFirstColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(1).getAnswer() != null)
                    viewHolder.tvSecondAnswer.setText(answers.get(1).getAnswer());
                if (answers.get(1).getTotal_votes() != null)
                    viewHolder.tvSecondAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(1).getTotal_votes()));
                if (answers.get(1).getVote_percentage() != null) {
                    viewHolder.tvSecondAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(1).getVote_percentage() + "%"));

                    if (!answers.get(1).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(1).getVote_percentage());
                        viewHolder.llSecondColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(2).getAnswer() != null)
                    viewHolder.tvThirdAnswer.setText(answers.get(2).getAnswer());
                if (answers.get(2).getTotal_votes() != null)
                    viewHolder.tvThirdAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(2).getTotal_votes()));
                if (answers.get(2).getVote_percentage() != null) {
                    viewHolder.tvThirdAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(2).getVote_percentage() + "%"));

                    if (!answers.get(2).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(2).getVote_percentage());
                        viewHolder.llThirdColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(3).getAnswer() != null)
                    viewHolder.tvForthAnswer.setText(answers.get(3).getAnswer());
                if (answers.get(3).getTotal_votes() != null)
                    viewHolder.tvForthAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(3).getTotal_votes()));
                if (answers.get(3).getVote_percentage() != null) {
                    viewHolder.tvForthAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(3).getVote_percentage() + "%"));

                    if (!answers.get(3).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(3).getVote_percentage());
                        viewHolder.llForthColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }


                if (answers.get(4).getAnswer() != null)
                    viewHolder.tvFifthAnswer.setText(answers.get(4).getAnswer());
                if (answers.get(4).getTotal_votes() != null)
                    viewHolder.tvFifthAnswerVote.setText(FormatHelper.toPersianNumber(answers.get(4).getTotal_votes()));
                if (answers.get(4).getVote_percentage() != null) {
                    viewHolder.tvFifthAnswerPercentage.setText(FormatHelper.toPersianNumber(answers.get(4).getVote_percentage() + "%"));

                    if (!answers.get(4).getVote_percentage().equals("0")) {
                        int percent = Integer.valueOf(answers.get(4).getVote_percentage());
                        viewHolder.llFifthColorfulAnswer.getLayoutParams().width = Posts_Adapter.getScreenWidth(context) * percent / 100;
                    }
                }

            }
        }
    }
}
