package ir.soldafen.mahansocial.AdapterNew;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import ir.soldafen.mahansocial.Activity.ListActivity;
import ir.soldafen.mahansocial.Class.BlockFeedCallback;
import ir.soldafen.mahansocial.Class.BlockUserCallback;
import ir.soldafen.mahansocial.Class.DoneOrUndonePostCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.FollowUnFollowFeedCallback;
import ir.soldafen.mahansocial.Class.FeedCallbacks.UpdateFeedCallback;
import ir.soldafen.mahansocial.Class.FeedReminderCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.AddReportCallback;
import ir.soldafen.mahansocial.Class.ReportCallback.GetReportReasonsCallback;
import ir.soldafen.mahansocial.Class.SubmitScoreCallback;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Model.Posts;
import ir.soldafen.mahansocial.Poll.Callback.AddVoteCallback;
import ir.soldafen.mahansocial.Poll.Model.Answer;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;
import java.util.List;

public class Posts_Adapter extends RecyclerView.Adapter
		implements DoneOrUndonePostCallback, BlockFeedCallback, SubmitScoreCallback, FeedReminderCallback,
		BlockUserCallback, GetReportReasonsCallback, AddReportCallback, FollowUnFollowFeedCallback, UpdateFeedCallback,
		AddVoteCallback {

	private final Context context;
	private UpdateFeedCallback updateFeedCallback;

	public int index = 0;
	Posts posts = null;
	/**
	 * The database helper is a shared instance obtained from the application context when the
	 * adapter is built.
	 */
	HamsooDBHelper databaseHelper = HamsooDBHelper.getInstance(mahanApplicationGlobal.getmContext());

	/**
	 * Shows a poll's results once the user has voted. It hides the five choice buttons and shows
	 * the five result rows, then stores the returned answers for the post at position and fills
	 * one row per answer. position must index posts.getItems(), and posts must be set before this
	 * is called.
	 */
	@Override
	public void addVote(List<Answer> answer, Main_Item_Feed question, Comments_Adapter.PostViewHolder holder,
			int position) {

		// These visibility changes happen before the null and empty check. A null or empty answer
		// list therefore still switches the card to result mode, but it fills in no values and
		// writes nothing to the database.
		question.rbFirstAnswer.setVisibility(View.GONE);
		question.rbSecondAnswer.setVisibility(View.GONE);
		question.rbThirdAnswer.setVisibility(View.GONE);
		question.rbForthAnswer.setVisibility(View.GONE);
		question.rbFifthAnswer.setVisibility(View.GONE);

		question.rlFirstAnwerPercentage.setVisibility(View.VISIBLE);
		question.rlSecondAnwerPercentage.setVisibility(View.VISIBLE);
		question.rlThirdAnwerPercentage.setVisibility(View.VISIBLE);
		question.rlForthAnwerPercentage.setVisibility(View.VISIBLE);
		question.rlFifthAnwerPercentage.setVisibility(View.VISIBLE);

		if (answer != null && answer.size() > 0) {
			// The local feed record is marked as voted (1), and then the in-memory post's cached
			// data is brought into line with it. Both must change together, or a rebind from
			// either source shows a different vote state.
			databaseHelper.updateCustomDataByFeedId(((Post) posts.getItems().get(position)).getFeed_id(), 1);
			((Post) posts.getItems().get(position)).getCustom_data_cache().setAnswer(answer);
			((Post) posts.getItems().get(position)).getCustom_data_cache().setUser_voted_poll(1);
			((Post) posts.getItems().get(position)).getCustom_data_cache().setUser_voted_this_poll(true);

			// Earlier answers for this item and type are deleted before the new set is inserted.
			// Without this, the table would keep rows from a previous vote alongside the new ones.
			databaseHelper.deletePollAnswersByItemIdTypeId(((Post) posts.getItems().get(position)).getItem_id(),
					((Post) posts.getItems().get(position)).getType_id());

			// Each answer is stamped with the post's type id and item id before it is stored, so
			// the later lookup by item and type finds it.
			for (int i = 0; i < answer.size(); i++) {
				answer.get(i).setAnswer_type_id(((Post) posts.getItems().get(position)).getType_id());
				answer.get(i).setAnswer_item_id(((Post) posts.getItems().get(position)).getItem_id());
				databaseHelper.addPollAnswer(answer.get(i));
			}

			// The result of this lookup is not used, so removing the call changes nothing the
			// adapter itself sees.
			databaseHelper.getPollAnswerByItemIdTypeId(((Post) posts.getItems().get(position)).getType_id(),
					((Post) posts.getItems().get(position)).getItem_id());

			// Sizes 1 and 2 are handled by separate ifs, and sizes 3 to 5 by one if/else chain.
			// Exactly one branch fills rows for any size from 1 to 5. Larger lists fill nothing.
			if (answer.size() == 1) {
				if (answer.get(0).getAnswer() != null) {
					question.tvFirstAnswer.setText(answer.get(0).getAnswer());
				}
				if (answer.get(0).getTotal_votes() != null) {
					question.tvFirstAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(0).getTotal_votes()));
				}
				if (answer.get(0).getVote_percentage() != null) {
					question.tvFirstAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(0).getVote_percentage() + "%"));
					// A "0" share leaves the bar at whatever width the layout already had, so no
					// zero-width bar is set.
					if (!answer.get(0).getVote_percentage().equals("0")) {
						// The percentage must be a plain integer string here. A value such as
						// "40.5" makes Integer.valueOf throw NumberFormatException.
						int vote = Integer.valueOf(answer.get(0).getVote_percentage());
						// Width is scaled to the full screen width, not the row's own width.
						// Multiplying before dividing keeps integer division from flooring small
						// shares to zero; on a 1080 px screen a "40" share gives 1080 * 40 / 100 =
						// 432 px.
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFirstColorfulAnswer.getLayoutParams().width = lp;
					}
				}
			}

			if (answer.size() == 2) {
				if (answer.get(0).getAnswer() != null) {
					question.tvFirstAnswer.setText(answer.get(0).getAnswer());
				}
				if (answer.get(0).getTotal_votes() != null) {
					question.tvFirstAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(0).getTotal_votes()));
				}
				if (answer.get(0).getVote_percentage() != null) {
					question.tvFirstAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(0).getVote_percentage() + "%"));
					if (!answer.get(0).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(0).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFirstColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(1).getAnswer() != null) {
					question.tvSecondAnswer.setText(answer.get(1).getAnswer());
				}
				if (answer.get(1).getTotal_votes() != null) {
					question.tvSecondAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(1).getTotal_votes()));
				}
				if (answer.get(1).getVote_percentage() != null) {
					question.tvSecondAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(1).getVote_percentage() + "%"));
					if (!answer.get(1).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(1).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llSecondColorfulAnswer.getLayoutParams().width = lp;
					}
				}
			}

			// The third to fifth rows are made visible only in the branches that have that many
			// answers. Rows beyond the answer count keep their earlier visibility.
			if (answer.size() == 3) {
				question.rlThirdAnswer.setVisibility(View.VISIBLE);

				if (answer.get(0).getAnswer() != null) {
					question.tvFirstAnswer.setText(answer.get(0).getAnswer());
				}
				if (answer.get(0).getTotal_votes() != null) {
					question.tvFirstAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(0).getTotal_votes()));
				}
				if (answer.get(0).getVote_percentage() != null) {
					question.tvFirstAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(0).getVote_percentage() + "%"));
					if (!answer.get(0).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(0).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFirstColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(1).getAnswer() != null) {
					question.tvSecondAnswer.setText(answer.get(1).getAnswer());
				}
				if (answer.get(1).getTotal_votes() != null) {
					question.tvSecondAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(1).getTotal_votes()));
				}
				if (answer.get(1).getVote_percentage() != null) {
					question.tvSecondAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(1).getVote_percentage() + "%"));
					if (!answer.get(1).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(1).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llSecondColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(2).getAnswer() != null) {
					question.tvThirdAnswer.setText(answer.get(2).getAnswer());
				}
				if (answer.get(2).getTotal_votes() != null) {
					question.tvThirdAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(2).getTotal_votes()));
				}
				if (answer.get(2).getVote_percentage() != null) {
					question.tvThirdAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(2).getVote_percentage() + "%"));
					if (!answer.get(2).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(2).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llThirdColorfulAnswer.getLayoutParams().width = lp;
					}
				}
			} else if (answer.size() == 4) {
				// The four-answer case shows the third and fourth rows. The fifth row is left as
				// it was.
				question.rlThirdAnswer.setVisibility(View.VISIBLE);
				question.rlForthAnswer.setVisibility(View.VISIBLE);

				if (answer.get(0).getAnswer() != null) {
					question.tvFirstAnswer.setText(answer.get(0).getAnswer());
				}
				if (answer.get(0).getTotal_votes() != null) {
					question.tvFirstAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(0).getTotal_votes()));
				}
				if (answer.get(0).getVote_percentage() != null) {
					question.tvFirstAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(0).getVote_percentage() + "%"));
					if (!answer.get(0).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(0).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFirstColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(1).getAnswer() != null) {
					question.tvSecondAnswer.setText(answer.get(1).getAnswer());
				}
				if (answer.get(1).getTotal_votes() != null) {
					question.tvSecondAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(1).getTotal_votes()));
				}
				if (answer.get(1).getVote_percentage() != null) {
					question.tvSecondAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(1).getVote_percentage() + "%"));
					if (!answer.get(1).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(1).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llSecondColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(2).getAnswer() != null) {
					question.tvThirdAnswer.setText(answer.get(2).getAnswer());
				}
				if (answer.get(2).getTotal_votes() != null) {
					question.tvThirdAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(2).getTotal_votes()));
				}
				if (answer.get(2).getVote_percentage() != null) {
					question.tvThirdAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(2).getVote_percentage() + "%"));
					if (!answer.get(2).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(2).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llThirdColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(3).getAnswer() != null) {
					question.tvForthAnswer.setText(answer.get(3).getAnswer());
				}
				if (answer.get(3).getTotal_votes() != null) {
					question.tvForthAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(3).getTotal_votes()));
				}
				if (answer.get(3).getVote_percentage() != null) {
					question.tvForthAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(3).getVote_percentage() + "%"));
					if (!answer.get(3).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(3).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llForthColorfulAnswer.getLayoutParams().width = lp;
					}
				}
			} else if (answer.size() == 5) {
				// All five rows are shown. This is the largest poll the views can hold.
				question.rlThirdAnswer.setVisibility(View.VISIBLE);
				question.rlForthAnswer.setVisibility(View.VISIBLE);
				question.rlFifthAnswer.setVisibility(View.VISIBLE);

				if (answer.get(0).getAnswer() != null) {
					question.tvFirstAnswer.setText(answer.get(0).getAnswer());
				}
				if (answer.get(0).getTotal_votes() != null) {
					question.tvFirstAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(0).getTotal_votes()));
				}
				if (answer.get(0).getVote_percentage() != null) {
					question.tvFirstAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(0).getVote_percentage() + "%"));
					if (!answer.get(0).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(0).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFirstColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(1).getAnswer() != null) {
					question.tvSecondAnswer.setText(answer.get(1).getAnswer());
				}
				if (answer.get(1).getTotal_votes() != null) {
					question.tvSecondAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(1).getTotal_votes()));
				}
				if (answer.get(1).getVote_percentage() != null) {
					question.tvSecondAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(1).getVote_percentage() + "%"));
					if (!answer.get(1).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(1).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llSecondColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(2).getAnswer() != null) {
					question.tvThirdAnswer.setText(answer.get(2).getAnswer());
				}
				if (answer.get(2).getTotal_votes() != null) {
					question.tvThirdAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(2).getTotal_votes()));
				}
				if (answer.get(2).getVote_percentage() != null) {
					question.tvThirdAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(2).getVote_percentage() + "%"));
					if (!answer.get(2).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(2).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llThirdColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(3).getAnswer() != null) {
					question.tvForthAnswer.setText(answer.get(3).getAnswer());
				}
				if (answer.get(3).getTotal_votes() != null) {
					question.tvForthAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(3).getTotal_votes()));
				}
				if (answer.get(3).getVote_percentage() != null) {
					question.tvForthAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(3).getVote_percentage() + "%"));
					if (!answer.get(3).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(3).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llForthColorfulAnswer.getLayoutParams().width = lp;
					}
				}
				if (answer.get(4).getAnswer() != null) {
					question.tvFifthAnswer.setText(answer.get(4).getAnswer());
				}
				if (answer.get(4).getTotal_votes() != null) {
					question.tvFifthAnswerVote
							.setText(FormatHelper.toPersianNumber(answer.get(4).getTotal_votes()));
				}
				if (answer.get(4).getVote_percentage() != null) {
					question.tvFifthAnswerPercentage
							.setText(
									FormatHelper.toPersianNumber(answer.get(4).getVote_percentage() + "%"));
					if (!answer.get(4).getVote_percentage().equals("0")) {
						int vote = Integer.valueOf(answer.get(4).getVote_percentage());
						int lp = Posts_Adapter.getScreenWidth(context) * vote / 100;
						question.llFifthColorfulAnswer.getLayoutParams().width = lp;
					}
				}
			}

		}
	}

	/**
	 * Returns true when any running task has the given class as its base activity. The class names
	 * are compared without regard to case. An activity that is only on top of some other base
	 * activity does not count.
	 */
	protected Boolean isActivityRunning(Class activityClass) {
		ActivityManager activityManager = (ActivityManager) context.getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every task rather than a fixed number. On newer Android
		// versions, getRunningTasks returns only the caller's own tasks.
		List<ActivityManager.RunningTaskInfo> tasks = activityManager
				.getRunningTasks(Integer.MAX_VALUE);

		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (activityClass.getCanonicalName().equalsIgnoreCase(task.baseActivity.getClassName()))
				return true;
		}

		return false;
	}

	/**
	 * Opens the comments list for one post. The position is fixed when the listener is created, so
	 * it must be rebuilt if items move.
	 */
	private class ViewCommentsOnClickListener implements View.OnClickListener {

		private final int pos;

		public ViewCommentsOnClickListener(int pos) {
			this.pos = pos;
		}

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(Posts_Adapter.this.context, ListActivity.class);
			// The static list index is reset before launch, so the comments screen starts from its
			// first page.
			ListActivity.index = 0;
			Bundle bundle = new Bundle();
			// list type of the comments screen
			bundle.putInt("listType", 100015);
			bundle.putInt("postPosition", this.pos);
			// Both the single post and the whole Posts object are serialized with Gson. The
			// receiving screen gets copies, so changes there do not reach this adapter's list.
			bundle.putString("Post", new Gson().toJson(posts.getItems().get(this.pos)));
			bundle.putString("allPost", new Gson().toJson(posts));
			// The title comes from a static view that may not exist yet. An empty string is sent
			// instead of null.
			if (ListActivity.textViewTitle != null) {
				bundle.putString("Title", ListActivity.textViewTitle.getText().toString());
			} else {
				bundle.putString("Title", "");
			}
			intent.putExtras(bundle);
			// setFlags replaces any existing flags. With SINGLE_TOP, an already-top ListActivity
			// receives the intent through onNewIntent instead of being stacked again.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
		}
	}

	/**
	 * This adapter takes no action on a feed update notification.
	 */
	@Override
	public void updateFeedCallback(int itemId, int typeId) {

	}

	/**
	 * Ids are the adapter positions. They are not stable across inserts or removals, so stable-id
	 * animations will treat shifted items as different items.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
}
