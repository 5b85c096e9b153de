/*
 * Feeds a RecyclerView with task comments and picks one of three row layouts for each item:
 * replies, comments by the current user, and comments by other users. getItemViewType chooses the
 * type from the reply field and a user-id match against the global current user.
 * onCreateViewHolder inflates the matching layout and holder subclass, and onBindViewHolder fills
 * the shared name, text, date and avatar views before wiring the buttons for that row type. New
 * replies and edit requests leave the adapter only through the two listener fields. The host
 * reports results back through addTaskComment and editTaskComment, which change the shared list
 * and redraw every row.
 */
package ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TaskComment;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditCommentClickListener;
import ir.soldafen.mahansocial.Task.TaskCallbacks.ReplayCommentClickListener;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class TaskCommentAdapter extends RecyclerView.Adapter<TaskCommentAdapter.ViewHolder> {


    /**
     * View type codes returned by getItemViewType; onCreateViewHolder gives its own layouts only
     * to 1 and 2, and any other value gets the reply layout.
     */
    public static final int MY_COMMENT = 1;
    public static final int OTHER_COMMENT = 2;
    public static final int REPLAY_COMMENT = 3;

    private Context context;
    /**
     * Starts as an empty list, so getItemCount is 0 before any data arrives; getTaskComments hands
     * out this same list, so changes made through it show up only after the next notify.
     */
    private List<TaskComment> taskComments = new ArrayList<>();
    /**
     * Set by the host; while null, tapping send on a non-empty reply does nothing and the typed
     * text stays in the box.
     */
    private ReplayCommentClickListener replayCommentClickListener;
    /**
     * While null, choosing the edit menu item does nothing.
     */
    private EditCommentClickListener editCommentClickListener;


    public TaskCommentAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public TaskCommentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout and holder subclass must match, because onBindViewHolder branches on the
        // holder's class to find the extra buttons.
        if (viewType == MY_COMMENT) {
            return new MyCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_task_my_comment_item, parent, false));
        } else if (viewType == OTHER_COMMENT) {
            return new OtherCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_task_other_comment_item, parent, false));
        } else
            return new ReplayCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_task_replay_comment, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final TaskCommentAdapter.ViewHolder holder, final int position) {
        // A null name or user image is cleared, but other null fields are skipped, so a recycled
        // holder can keep the text of the item it showed before.
        if (taskComments.get(position).getFull_name() != null)
            holder.tvUserName.setText(taskComments.get(position).getFull_name());
        else
            holder.tvUserName.setText("");

        if (taskComments.get(position).getContent() != null)
            holder.tvComment.setText(taskComments.get(position).getContent());

        // The date is set only when both date and time exist; the time is converted by
        // setPersianNumbers, joined after a space, and the whole string is converted again.
        if (taskComments.get(position).getCreate_date_string() != null && taskComments.get(position).getCreate_time_string() != null)
            holder.tvDate.setText(PersianNumber.setPersianNumbers(taskComments.get(position).getCreate_date_string() + " " + PersianNumber.setPersianNumbers(taskComments.get(position).getCreate_time_string())));

        // Loads the avatar cropped to a circle, with user_pic shown until it arrives.
        if (taskComments.get(position).getUser_image() != null)
            Picasso.with(context).load(taskComments.get(position).getUser_image()).transform(new CropCircleTransformation()).placeholder(context.getResources().getDrawable(R.drawable.user_pic)).into(holder.imvUser);
        else {
            // Cancels any pending load into this recycled view, so an image requested for an
            // earlier row cannot land after the default picture is set.
            Picasso.with(context).cancelRequest(holder.imvUser);
            holder.imvUser.setImageResource(R.drawable.user_pic);
        }
        Log.d("StickyLayoutManager", "onBindViewHolder: userImage " + taskComments.get(position).getUser_image());
        if (holder instanceof OtherCommentViewHolder) {
            // Runs on every bind, so a recycled holder never shows an open reply box or half-typed
            // text from another row.
            resetReplay(((OtherCommentViewHolder) holder).etReplayComment, ((OtherCommentViewHolder) holder).btnReplay);
            ((OtherCommentViewHolder) holder).btnReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same button works in two steps: the first tap opens the reply box,
                    // relabels the button, focuses the box and asks for the soft keyboard; the
                    // next tap sends.
                    if (((OtherCommentViewHolder) holder).etReplayComment.getVisibility() == View.GONE) {
                        ((OtherCommentViewHolder) holder).etReplayComment.setVisibility(View.VISIBLE);
                        ((OtherCommentViewHolder) holder).btnReplay.setText("ارسال");
                        ((OtherCommentViewHolder) holder).etReplayComment.requestFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(((OtherCommentViewHolder) holder).etReplayComment, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        // Text that is empty after trimming sends nothing and leaves the box open.
                        if (!((OtherCommentViewHolder) holder).etReplayComment.getText().toString().trim().isEmpty())
                            if (replayCommentClickListener != null) {
                                // Builds a new comment with this row's task id and with reply set
                                // to this row's comment id. For example, replying to comment 42
                                // gives reply=42, which addTaskComment uses to place the new item
                                // right after comment 42.
                                TaskComment taskComment = new TaskComment();
                                taskComment.setTask_id(taskComments.get(position).getTask_id());
                                taskComment.setReply(taskComments.get(position).getComment_id());
                                taskComment.setContent(((OtherCommentViewHolder) holder).etReplayComment.getText().toString().trim());
                                replayCommentClickListener.replayCommentClickItmem(taskComment);
                                ((OtherCommentViewHolder) holder).etReplayComment.setText("");
                                ((OtherCommentViewHolder) holder).etReplayComment.setVisibility(View.GONE);
                                ((OtherCommentViewHolder) holder).btnReplay.setText("پاسخ");
                            }

                    }
                }
            });
        } else if (holder instanceof MyCommentViewHolder) {
            // Same reply flow as for other users' comments; own comments also get the more menu
            // below.
            resetReplay(((MyCommentViewHolder) holder).etReplayComment, ((MyCommentViewHolder) holder).btnReplay);
            ((MyCommentViewHolder) holder).btnReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (((MyCommentViewHolder) holder).etReplayComment.getVisibility() == View.GONE) {
                        ((MyCommentViewHolder) holder).etReplayComment.setVisibility(View.VISIBLE);
                        ((MyCommentViewHolder) holder).btnReplay.setText("ارسال");
                        ((MyCommentViewHolder) holder).etReplayComment.requestFocus();
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(((MyCommentViewHolder) holder).etReplayComment, InputMethodManager.SHOW_IMPLICIT);
                    } else {
                        if (!((MyCommentViewHolder) holder).etReplayComment.getText().toString().trim().isEmpty())
                            if (replayCommentClickListener != null) {
                                TaskComment taskComment = new TaskComment();
                                taskComment.setTask_id(taskComments.get(position).getTask_id());
                                taskComment.setReply(taskComments.get(position).getComment_id());
                                taskComment.setContent(((MyCommentViewHolder) holder).etReplayComment.getText().toString().trim());
                                replayCommentClickListener.replayCommentClickItmem(taskComment);
                                ((MyCommentViewHolder) holder).etReplayComment.setText("");
                                ((MyCommentViewHolder) holder).etReplayComment.setVisibility(View.GONE);
                                ((MyCommentViewHolder) holder).btnReplay.setText("پاسخ");
                            }

                    }
                }
            });

            ((MyCommentViewHolder) holder).imbMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Wraps the context so the popup is drawn with PopupStyleLight.
                    Context wrapper = new ContextThemeWrapper(context, R.style.PopupStyleLight);

                    PopupMenu popupMenu = new PopupMenu(wrapper, view);
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    inflater.inflate(R.menu.menu_task_my_comment, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // Only the edit item acts, passing the row's own list object to the
                            // listener; every click returns true, marking it handled.
                            if (menuItem.getItemId() == R.id.mnEditComment) {
                                if (editCommentClickListener != null)
                                    editCommentClickListener.editCommentClickItmem(taskComments.get(position));
                            }
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            });
        } else {

            ((ReplayCommentViewHolder) holder).imbMore.setVisibility(taskComments.get(position).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id()) ? View.VISIBLE : View.GONE);
            ((ReplayCommentViewHolder) holder).imbMore.setOnClickListener(new View.OnClickListener() {
                // Reply rows have no reply box; their more button is visible only when the reply's
                // user id equals the current user's, and it then offers the same edit menu.
                @Override
                public void onClick(View view) {

                    Context wrapper = new ContextThemeWrapper(context, R.style.PopupStyleLight);

                    PopupMenu popupMenu = new PopupMenu(wrapper, view);
                    MenuInflater inflater = popupMenu.getMenuInflater();
                    inflater.inflate(R.menu.menu_task_my_comment, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            // Same handling as for own comments: edit hands the list item to the
                            // listener, and the click always counts as handled.
                            if (menuItem.getItemId() == R.id.mnEditComment) {
                                if (editCommentClickListener != null)
                                    editCommentClickListener.editCommentClickItmem(taskComments.get(position));
                            }
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            });
        }
    }

    /**
     * Puts the reply controls back to their collapsed state: empty text, hidden box and the reply
     * label on the button.
     */
    private void resetReplay(EditText etReplayComment, Button btnReplay) {
        etReplayComment.setText("");
        etReplayComment.setVisibility(View.GONE);
        btnReplay.setText("پاسخ");
    }

    @Override
    public int getItemCount() {
        // Returns 0 if the list is null.
        return taskComments != null ? taskComments.size() : 0;
    }

    public ReplayCommentClickListener getReplayCommentClickListener() {
        return replayCommentClickListener;
    }

    public void setReplayCommentClickListener(ReplayCommentClickListener replayCommentClickListener) {
        this.replayCommentClickListener = replayCommentClickListener;
    }

    /**
     * A non-null reply wins over ownership, so the current user's own replies still use the reply
     * layout. Any non-reply item must have a non-null user id, because equals is called on it.
     */
    @Override
    public int getItemViewType(int position) {
        if (taskComments.get(position).getReply() != null)
            return REPLAY_COMMENT;
        if (taskComments.get(position).getUser_id().equals(mahanApplicationGlobal.getCurrentUser().getUser_id()))
            return MY_COMMENT;
        else
            return OTHER_COMMENT;
    }

    public List<TaskComment> getTaskComments() {
        return taskComments;
    }

    /**
     * Copies the given items into the adapter's existing list rather than keeping the caller's
     * list, so later changes to the argument are not seen. It then redraws every row.
     */
    public void setTaskComments(List<TaskComment> taskComments) {
        if (this.taskComments == null) this.taskComments = new ArrayList<>();
        else {
            this.taskComments.clear();
            this.taskComments.addAll(taskComments);
        }
        notifyDataSetChanged();
    }

    /**
     * A null comment is ignored. A top-level comment is added at the end, while a reply is placed
     * just after its parent.
     */
    public void addTaskComment(TaskComment taskComment) {
        if (taskComment != null) {
            if (taskComment.getReply() != null) {
                if (taskComments != null) {
                    // The value -1 means no parent was found; the reply is then not added,
                    // although the rows are still redrawn.
                    int pos = -1;
                    // Linear search by comment id that stops at the first match. With rows [A id
                    // 5, B id 7], a reply to 5 gives [A, reply, B], and a second reply to 5 goes
                    // above the first.
                    for (int i = 0; i < taskComments.size(); i++) {
                        // Each row checked before the match must have a non-null comment id.
                        if (taskComments.get(i).getComment_id().equals(taskComment.getReply())) {
                            pos = i;
                            break;
                        }
                    }
                    if (pos != -1) taskComments.add(pos + 1, taskComment);
                    notifyDataSetChanged();
                }
            } else {
                this.taskComments.add(taskComment);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Finds the first row with the same comment id and copies over only its content, leaving name,
     * date and image unchanged. If no row matches, nothing changes and nothing is redrawn.
     */
    public void editTaskComment(TaskComment taskComment) {
        for (int i = 0; i < taskComments.size(); i++) {
            if (taskComments.get(i).getComment_id().equals(taskComment.getComment_id())) {
                taskComments.get(i).setContent(taskComment.getContent());
                notifyDataSetChanged();
                return;
            }
        }
    }

    public EditCommentClickListener getEditCommentClickListener() {
        return editCommentClickListener;
    }

    public void setEditCommentClickListener(EditCommentClickListener editCommentClickListener) {
        this.editCommentClickListener = editCommentClickListener;
    }

    /**
     * Holds the four views that every layout shares; each inflated layout must contain these ids,
     * because onBindViewHolder uses them without checks.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imvUser;
        private TextView tvUserName;
        private TextView tvComment;
        private TextView tvDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvUser = itemView.findViewById(R.id.imvUser);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvDate = itemView.findViewById(R.id.tvDate);
        }

    }

    /**
     * The current user's comment row, with a reply box and button plus a more button that opens
     * the edit menu.
     */
    public class MyCommentViewHolder extends ViewHolder {
        private Button btnReplay;
        private EditText etReplayComment;
        private ImageButton imbMore;

        public MyCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            btnReplay = itemView.findViewById(R.id.btnReplay);
            etReplayComment = itemView.findViewById(R.id.etReplayComment);
            imbMore = itemView.findViewById(R.id.imbMore);
        }
    }

    /**
     * Another user's comment row: it can be replied to, but it has no menu.
     */
    public class OtherCommentViewHolder extends ViewHolder {
        private Button btnReplay;
        private EditText etReplayComment;

        public OtherCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            btnReplay = itemView.findViewById(R.id.btnReplay);
            etReplayComment = itemView.findViewById(R.id.etReplayComment);
        }
    }

    /**
     * Reply rows have only the more button, so a reply cannot be answered from this list.
     */
    public class ReplayCommentViewHolder extends ViewHolder {
        private ImageButton imbMore;

        public ReplayCommentViewHolder(@NonNull View itemView) {
            super(itemView);
            imbMore = itemView.findViewById(R.id.imbMore);
        }
    }
}
