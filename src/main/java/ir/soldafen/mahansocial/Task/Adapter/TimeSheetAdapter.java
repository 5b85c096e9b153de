/*
 * Shows a list of timesheet entries in a RecyclerView and passes per-row actions back to the
 * screen that owns it. The adapter keeps its own list, filled and changed through setTimeSheets
 * and deleteTimeSheet, and each of these calls notifyDataSetChanged so that every visible row is
 * rebound. onBindViewHolder copies one TimeSheet's fields into the row's cached views and wires a
 * more button that opens a bottom sheet with delete, edit and files actions. Delete and edit hand
 * only the row position to the two callbacks given at construction, while the files button starts
 * TimeSheetFilesActivity itself with the entry's id.
 */
package ir.soldafen.mahansocial.Task.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.squareup.picasso.Picasso;

import ir.soldafen.mahansocial.Class.CircleTransform;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Task.Data.Db.Model.TimeSheet;
import ir.soldafen.mahansocial.Task.TaskCallbacks.DeleteTimeSheetItemCallback;
import ir.soldafen.mahansocial.Task.TaskCallbacks.EditTimeSheetCallback;
import ir.soldafen.mahansocial.Task.UI.Task.TaskFiles_Activity.TimeSheetFilesActivity;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.util.ArrayList;
import java.util.List;

public class TimeSheetAdapter extends RecyclerView.Adapter<TimeSheetAdapter.ViewHolder> {

    /**
     * Backing list owned by the adapter; it starts empty, so getItemCount is 0 until setTimeSheets
     * is called.
     */
    private List<TimeSheet> timeSheets;
    /**
     * Used to load avatars with Picasso, to build both dialogs and to start the files activity.
     */
    private Context context;
    /**
     * Receives the position of a row whose deletion the user confirmed; the adapter does not
     * remove the item itself at that point.
     */
    private DeleteTimeSheetItemCallback deleteTimeSheetCallback;
    private EditTimeSheetCallback editTimeSheetCallback;

    public TimeSheetAdapter(Context context, DeleteTimeSheetItemCallback deleteTimeSheetCallback, EditTimeSheetCallback editTimeSheetCallback) {
        this.context = context;
        this.deleteTimeSheetCallback = deleteTimeSheetCallback;
        this.editTimeSheetCallback = editTimeSheetCallback;
        this.timeSheets = new ArrayList<>();
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
     * parent is still passed so the layout params from time_sheet_item are applied.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.time_sheet_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Text, progress and image are cleared when the new item lacks that field; the done and
     * supervisor icons are only written when their value is non-null, so a recycled row keeps
     * the icon state of whatever item it showed before when the new item lacks that field.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Date and duration go through PersianNumber.setPersianNumbers before display; name, title
        // and description are shown as stored.
        if (timeSheets.get(position).getTimesheet_date() != null)
            holder.tvTaskDate.setText(PersianNumber.setPersianNumbers(timeSheets.get(position).getTimesheet_date()));
        else
            holder.tvTaskDate.setText("");
        if (timeSheets.get(position).getFull_name() != null)
            holder.tvAssigneeName.setText(timeSheets.get(position).getFull_name());
        else
            holder.tvAssigneeName.setText("");
        if (timeSheets.get(position).getTask_name() != null)
            holder.tvTaskTitle.setText(timeSheets.get(position).getTask_name());
        else
            holder.tvTaskTitle.setText("");
        if (timeSheets.get(position).getTimesheet_duration() != null)
            holder.tvTime.setText(PersianNumber.setPersianNumbers(timeSheets.get(position).getTimesheet_duration()));
        else
            holder.tvTime.setText("");
        if (timeSheets.get(position).getTimesheet_description() != null)
            holder.tvTaskLog.setText(timeSheets.get(position).getTimesheet_description());
        else
            holder.tvTaskLog.setText("");
        if (timeSheets.get(position).getTimesheet_progress() != null) {
            // A percent sign is added to the raw progress string before the digits are converted,
            // e.g. "45" becomes "45%" and the bar is set to 45; a progress value that is not an
            // integer string makes Integer.parseInt throw NumberFormatException during binding.
            holder.tvProgress.setText(PersianNumber.setPersianNumbers(String.format("%s%%", timeSheets.get(position).getTimesheet_progress())));
            holder.progressProgressBar.setProgress(Integer.parseInt(timeSheets.get(position).getTimesheet_progress()));
        } else {
            holder.tvProgress.setText("");
            holder.progressProgressBar.setProgress(0);
        }
        if (timeSheets.get(position).getUser_image() != null) {
            // Loads the avatar URL cropped by CircleTransform and shows user_pic until the load
            // finishes.
            Picasso.with(context).load(timeSheets.get(position).getUser_image()).transform(new CircleTransform()).placeholder(R.drawable.user_pic).into(holder.imgViewTaskAssignee);
        } else {
            // Cancelling first stops a load still pending from this view's previous item from
            // landing after the placeholder is set.
            Picasso.with(context).cancelRequest(holder.imgViewTaskAssignee);
            holder.imgViewTaskAssignee.setImageResource(R.drawable.user_pic);
        }

        // Only the string "1" counts as done, and any other non-null value shows the unverified
        // icon; in both branches exactly one of the two icons is visible.
        if (timeSheets.get(position).getIs_done() != null) {
            if (timeSheets.get(position).getIs_done().equals("1")) {
                holder.imgViewDoneTaskVerify.setVisibility(View.GONE);
                holder.imgViewDoneTaskVerified.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewDoneTaskVerify.setVisibility(View.VISIBLE);
                holder.imgViewDoneTaskVerified.setVisibility(View.GONE);
            }
        }

        // Same two-icon toggle for supervisor verification, again matching only "1".
        if (timeSheets.get(position).getSupervisor_verify_done() != null) {
            if (timeSheets.get(position).getSupervisor_verify_done().equals("1")) {
                holder.imgViewDoneTaskSuperviser.setVisibility(View.GONE);
                holder.imgViewAcceptTaskVerified.setVisibility(View.VISIBLE);
            } else {
                holder.imgViewDoneTaskSuperviser.setVisibility(View.VISIBLE);
                holder.imgViewAcceptTaskVerified.setVisibility(View.GONE);
            }
        }

        // A new listener replaces the previous one on every bind, so position here is the position
        // at bind time; every list change calls notifyDataSetChanged, which rebinds the rows and
        // refreshes these captured positions.
        holder.imvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sheet is cancelable with zero margins and is built anew each time the more
                // icon is tapped.
                final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.layout_timesheet_more))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                dialogPlus.show();
                Button btnDelete = (Button) dialogPlus.findViewById(R.id.btnDelete);
                Button btnEdit = (Button) dialogPlus.findViewById(R.id.btnEdit);
                Button btnFiles = (Button) dialogPlus.findViewById(R.id.btnFiles);
                // The files button is made visible here, whatever its visibility in
                // layout_timesheet_more.
                btnFiles.setVisibility(View.VISIBLE);

                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setCancelable(false) means back or an outside tap cannot close the
                        // confirmation, so it ends only through Yes or No.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.dialog_show);
                        dialog.show();

                        ImageView imgView = dialog.findViewById(R.id.imgView);
                        TextView tvTitle = dialog.findViewById(R.id.tvTitle);
                        Button btnNo = dialog.findViewById(R.id.btnNo);
                        Button btnYes = dialog.findViewById(R.id.btnYes);
                        TextView tvDescription = dialog.findViewById(R.id.tvDescription);

                        tvTitle.setText("حذف کاربرگ زمان");
                        tvDescription.setText("آیا از حذف کاربرگ زمان اطمینان دارید؟");
                        // Yes reports the position first and then closes both the confirmation and
                        // the sheet; No closes only the confirmation and leaves the sheet open.
                        btnYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteTimeSheetCallback.deleteItemTimeSheetItem(position);
                                dialog.dismiss();
                                dialogPlus.dismiss();
                            }
                        });
                        btnNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });


                btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Edit only reports the position; the sheet stays open because nothing
                        // here dismisses it.
                        editTimeSheetCallback.editTimeSheet(position);
                    }
                });
                btnFiles.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(context, TimeSheetFilesActivity.class);
                        // The id is read from the list when the button is tapped, so it belongs to
                        // whatever item holds that position then, and it is passed under the extra
                        // key "timeSheetId".
                        intent.putExtra("timeSheetId", timeSheets.get(position).getTimesheet_id());
                        context.startActivity(intent);

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return timeSheets.size();
    }

    // mode 1 replaces the current items, any other mode appends to them
    public void setTimeSheets(List<TimeSheet> timeSheets, int mode) {
        if (this.timeSheets == null) {
            this.timeSheets = new ArrayList<>();
            this.timeSheets = timeSheets;
        } else {
            // Example: with 10 items held, mode 1 and a 5-item list leaves 5, and any other mode
            // leaves 15. Items are copied into the adapter's own list with addAll, so later
            // changes to the passed list are not seen here, and a null argument makes addAll throw
            // NullPointerException.
            if (mode == 1)
                this.timeSheets.clear();
            this.timeSheets.addAll(timeSheets);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy; changes made through it are displayed only after
     * one of the notify methods is called.
     */
    public List<TimeSheet> getTimeSheets() {
        return timeSheets;
    }

    /**
     * Removes by index, so position must be in 0..size-1 or ArrayList.remove throws
     * IndexOutOfBoundsException; the full notifyDataSetChanged rebinds every row so the positions
     * captured by click listeners shift down with the list.
     */
    public void deleteTimeSheet(int position) {
        this.timeSheets.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Caches the row's views once at creation so each bind avoids repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTaskTitle;
        TextView tvAssigneeName;
        TextView tvTaskDate;
        TextView tvTime;
        TextView tvProgress;
        TextView tvTaskLog;
        ProgressBar progressProgressBar;
        ImageView imgViewTaskAssignee, imvMore;
        ImageView imgViewDoneTaskVerify, imgViewDoneTaskVerified, imgViewDoneTaskSuperviser, imgViewAcceptTaskVerified;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvAssigneeName = itemView.findViewById(R.id.tvAssigneeName);
            tvTaskDate = itemView.findViewById(R.id.tvTaskDate);
            tvTaskTitle = itemView.findViewById(R.id.tvTaskTitle);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvProgress = itemView.findViewById(R.id.tvProgress);
            tvTaskLog = itemView.findViewById(R.id.tvTaskLog);
            progressProgressBar = itemView.findViewById(R.id.progressProgressBar);
            imgViewTaskAssignee = itemView.findViewById(R.id.imgViewTaskAssignee);
            imvMore = itemView.findViewById(R.id.imvMore);
            imgViewDoneTaskVerify = itemView.findViewById(R.id.imgViewDoneTaskVerify);
            imgViewDoneTaskVerified = itemView.findViewById(R.id.imgViewDoneTaskVerified);
            imgViewDoneTaskSuperviser = itemView.findViewById(R.id.imgViewDoneTaskSuperviser);
            imgViewAcceptTaskVerified = itemView.findViewById(R.id.imgViewAcceptTaskVerified);
        }
    }
}
