/*
 * Shows notification items in a RecyclerView, marking seen items with a gray background and an
 * icon and loading the sender picture as a circle through Picasso. The delete icon asks for
 * confirmation, then runs AsyncDeleteNotification, which gets this adapter as its
 * DeleteNotificationCallback along with the row position. notificationDeleted then removes the
 * item, redraws the list and closes the dialog. A row tap routes on the notification type id to a
 * profile, HTML viewer, page, task, project or meeting screen, or hands any other type to
 * AsycGetNotification. The constructor also installs the layout manager on the passed
 * RecyclerView.
 */
package ir.soldafen.mahansocial.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Activity.MyProfileActivity;
import ir.soldafen.mahansocial.Activity.NotificationHtmlViewer;
import ir.soldafen.mahansocial.Activity.ShowMeettingDetailActivity;
import ir.soldafen.mahansocial.AsyncTasks.AsycGetNotification;
import ir.soldafen.mahansocial.AsyncTasks.AsyncDeleteNotification;
import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.Class.DeleteNotificationCallback;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Notification;
import ir.soldafen.mahansocial.Model.NotifyItem;
import ir.soldafen.mahansocial.Model.Post;
import ir.soldafen.mahansocial.Page.Activity.ShowPageFeedsActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.UI.Project.CreateProject_Activity.CreateProjectActivity;
import ir.soldafen.mahansocial.Task.UI.Project.ShowTaskDetail_Activity.ShowTaskDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class Notify_AD_SajjadTest extends RecyclerView.Adapter<Notify_AD_SajjadTest.PostViewHolder> implements DeleteNotificationCallback {

    /**
     * The constructor replaces this default with the caller's list, so deletions here also change
     * that list.
     */
    List<NotifyItem> notifyItemList = new ArrayList<>();
    Context cx;
    Post notifPost;
    ProgressBar mProgressBar;
    RecyclerView listView;
    boolean goNews = false;
    HamsooDBHelper hamsooDBHelper;
    /**
     * Reassigned on every delete tap; notificationDeleted dismisses the dialog this field holds at
     * that moment.
     */
    Dialog dialog;
    Notification notifications;
    String userId, itemId, notificationType, typeId;
    int totalItems, scrollOutItems, currentItems;
    DeleteNotificationCallback deleteNotificationCallback;
    private int index = 0, previousTotal = 0;
    private boolean isScrolling = false;
    private int visibleThreshold = 5;

    public Notify_AD_SajjadTest(Context cx, List<NotifyItem> notifyItemList, RecyclerView listView, LinearLayoutManager my_linearManager, ProgressBar mProgressBar) {
        this.notifyItemList = notifyItemList;
        this.cx = cx;
        this.listView = listView;
        hamsooDBHelper = new HamsooDBHelper(cx);
        this.mProgressBar = mProgressBar;
        // Kept in a field so the anonymous click handler can pass the adapter to the delete task;
        // inside the handler, this would refer to the listener instead.
        deleteNotificationCallback = this;
        // If installing the given layout manager throws, a new vertical LinearLayoutManager is
        // installed instead.
        try {

            listView.setLayoutManager(my_linearManager);
        } catch (Exception e) {
            e.printStackTrace();
            listView.setLayoutManager(new LinearLayoutManager(cx));
        }
    }

    @Override
    public int getItemCount() {
        return notifyItemList.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notif, parent, false);
        return new PostViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PostViewHolder holder, final int pos) {

        // An is_seen value of "0" means unseen: white background and no icon; any other value
        // gives the gray background and the seen icon; the value must be non-null.
        if (notifyItemList.get(pos).getIs_seen().equals("0")) {
            holder.itemView.setBackgroundColor(cx.getResources().getColor(R.color.white));
            holder.img_seen.setVisibility(View.GONE);
        } else {
            holder.itemView.setBackgroundColor(cx.getResources().getColor(R.color.colorGray));
            holder.img_seen.setVisibility(View.VISIBLE);
        }

        // A null message shows as empty text, and HTML markup in the message is rendered as styled
        // text.
        holder.tvContent.setText(Html.fromHtml(notifyItemList.get(pos).getMessage() == null ? "" : notifyItemList.get(pos).getMessage()), TextView.BufferType.SPANNABLE);
        holder.tvDate.setText(notifyItemList.get(pos).getDate());
        try {
            // The placeholder shows while the image loads; the catch only covers exceptions thrown
            // while setting up the load, falling back to the default picture.
            Picasso.with(cx)
                    .load(notifyItemList.get(pos).getUser_image())
                    .transform(new CircleTransform())
                    .placeholder(R.drawable.user_pic)
                    .into(holder.im);
        } catch (Exception e) {
            e.printStackTrace();
            holder.im.setImageResource(R.drawable.user_pic);
        }

        holder.remove_im.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog has no title and is not cancellable, so only its two buttons can
                // close it.
                dialog = new Dialog(cx);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.delete_notifications_layout);
                dialog.show();
                Button btn_no = (Button) dialog.findViewById(R.id.btn_no);
                Button btn_yes = (Button) dialog.findViewById(R.id.btn_yes);
                btn_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btn_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The yes button does not close the dialog itself; it passes the row
                        // position so notificationDeleted can remove that item and dismiss the
                        // dialog.
                        view.setEnabled(false);
                        new AsyncDeleteNotification(cx, notifyItemList.get(pos).getNotification_id(), mProgressBar,
                                deleteNotificationCallback, pos).execute();
                    }
                });
            }
        });
        // Opens the screen that matches the notification type
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The item and type ids are read into fields at click time from the position
                // captured when the row was bound.
                itemId = notifyItemList.get(pos).getItem_id();
                typeId = notifyItemList.get(pos).getType_id();
                Log.d("Crashlytics", "onClick: NotificationType: " + typeId + " id: " + itemId);
                // Exact matches are checked before substring matches, so order decides the screen:
                // "task_new_project" contains "task" but also "project", so it skips the task
                // branch and reaches the project branch; a type like "meeting_task" contains
                // "task" and not "project", so it opens task detail before the meeting check.
                // typeId must be non-null here.
                if (typeId.equals("friend_accepted")) {
                    userId = notifyItemList.get(pos).getUser_id();
                    Intent intent = new Intent(cx, MyProfileActivity.class);
                    intent.putExtra("Opposite_side", userId);
                    cx.startActivity(intent);
                } else if (typeId.equals("notification_manual")) {
                    Intent intent = new Intent(cx, NotificationHtmlViewer.class);
                    intent.putExtra("htmlContent", notifyItemList.get(pos).getContent());
                    intent.putExtra("notifTitle", notifyItemList.get(pos).getMessage());
                    cx.startActivity(intent);
                } else if (typeId.equals("pages_invite") || typeId.equals("pages_joined")) {
                    Intent intent = new Intent(cx, ShowPageFeedsActivity.class);
                    intent.putExtra("PAGE__ID_ACTION_NOTIF", itemId);
                    cx.startActivity(intent);
                } else if (typeId.equals("task_task_created") || typeId.equals("task_file_upload") || typeId.equals("task_task_updated") ||
                        (typeId.toLowerCase().contains("task") && !typeId.contains("project"))) {
                    Intent intent = new Intent(cx, ShowTaskDetailActivity.class);
                    intent.putExtra("taskID", itemId);
                    cx.startActivity(intent);
                } else if (typeId.equals("task_new_project")) {
                    Intent intent = new Intent(cx, CreateProjectActivity.class);
                    intent.putExtra("projectId", itemId);
                    cx.startActivity(intent);
                } else if (typeId.contains("meeting")) {
                    Intent intent = new Intent(cx, ShowMeettingDetailActivity.class);
                    intent.putExtra("meetingId", itemId);
                    cx.startActivity(intent);
                } else {
                    // Any type no branch matches is passed with its item id to
                    // AsycGetNotification, which decides what to open.
                    new AsycGetNotification(cx, typeId, itemId).execute();
                }
            }
        });
    }

    @Override
    public void notificationDeleted(int pos) {
        notifyItemList.remove(pos);
        notifyItemChanged(notifyItemList.size());
        notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Finds the row's views once per inflated row, so binding does not search the view tree again.
     */
    public class PostViewHolder extends RecyclerView.ViewHolder {
        protected TextView tvContent, tvDate;
        protected ImageView im, remove_im, img_seen;
        protected LinearLayout mainLayout;

        public PostViewHolder(View v) {
            super(v);
            tvContent = v.findViewById(R.id.content);
            mainLayout = v.findViewById(R.id.main_profile_layout);
            tvDate = v.findViewById(R.id.date);
            remove_im = v.findViewById(R.id.delete);
            im = v.findViewById(R.id.poster_pic);
            img_seen = v.findViewById(R.id.img_seen);
        }

    }

    /**
     * Returns the live list the adapter reads, already reflecting any deletions.
     */
    public List<NotifyItem> getNotifications() {
        return notifyItemList;
    }
}
