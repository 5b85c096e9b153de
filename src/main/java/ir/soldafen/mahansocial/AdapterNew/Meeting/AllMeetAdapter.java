/*
 * Shows a list of meetings as rows with a number, a title, a status label with a colored dot, and
 * a time range with a date. Tapping a row opens the meeting detail screen. The menu icon opens a
 * bottom sheet whose action rows are shown or hidden by the meeting's status. The start,
 * final-confirm and cancel actions call VolleyFunctions.changeMeetingStatus and pass this adapter
 * as the callback; its changeMeetingStatus method shows a toast, writes the new status into the
 * shared allMeet list and redraws every row. Callers reach the same list through getAllMeetings,
 * addMeetingsToTheList and updateMeeting.
 */
package ir.soldafen.mahansocial.AdapterNew.Meeting;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import ir.soldafen.mahansocial.Activity.EditMeetingInfoActivity;
import ir.soldafen.mahansocial.Activity.ShowMeettingDetailActivity;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.ChangeMeetingStatusCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditMeetingClickCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.Utilities.PersianNumber;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

/**
 * Acts as its own ChangeMeetingStatusCallback, so a status request started from a row's menu ends
 * in this class's changeMeetingStatus.
 */
public class AllMeetAdapter extends RecyclerView.Adapter<AllMeetAdapter.MeetViewHolder> implements ChangeMeetingStatusCallback {
    private List<Meeting> allMeet;
    private Context context;
    /**
     * Scratch values for the row being bound; each onBindViewHolder call overwrites them, so they
     * hold nothing between binds.
     */
    private String startTime, endTime;
    private ChangeMeetingStatusCallback changeMeetingStatusCallback;
    /**
     * Null when the four-argument constructor is used; the edit action then starts
     * EditMeetingInfoActivity itself instead of calling back.
     */
    private EditMeetingClickCallback editMeetingClickCallback;
    private VolleyFunctions volleyFunctions;
    private ProgressBar progressBar;
    /**
     * The list is kept by reference, not copied, so outside changes to it show up after the next
     * notify.
     */
    public AllMeetAdapter(List<Meeting> allMeet, Context context, VolleyFunctions volleyFunctions, ProgressBar progressBar) {
        this.allMeet = allMeet;
        this.context = context;
        this.volleyFunctions = volleyFunctions;
        this.progressBar = progressBar;
        this.changeMeetingStatusCallback = this;
    }

    public AllMeetAdapter(List<Meeting> allMeet, Context context, VolleyFunctions volleyFunctions, ProgressBar progressBar, EditMeetingClickCallback editMeetingClickCallback) {
        this.allMeet = allMeet;
        this.context = context;
        this.volleyFunctions = volleyFunctions;
        this.progressBar = progressBar;
        this.editMeetingClickCallback = editMeetingClickCallback;
        this.changeMeetingStatusCallback = this;
    }

    /**
     * View ids and field names differ: the meeting number goes into the tvTitle view and the title
     * into tvDescription.
     */
    public class MeetViewHolder extends RecyclerView.ViewHolder {
        TextView tv_meettingNumber, tv_meettingStatus, tvTitle, tv_time, tv_date;
        ImageView imgView_menu, imvStatusColor;

        public MeetViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_meettingNumber = itemView.findViewById(R.id.tvTitle);
            tvTitle = itemView.findViewById(R.id.tvDescription);
            tv_meettingStatus = itemView.findViewById(R.id.tvStatus);
            tv_time = itemView.findViewById(R.id.tvTime);
            tv_date = itemView.findViewById(R.id.tvDate);
            imgView_menu = itemView.findViewById(R.id.imbMore);
            imvStatusColor = itemView.findViewById(R.id.imvStatusColor);

        }
    }

    @NonNull
    @Override
    public AllMeetAdapter.MeetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = layoutInflater.inflate(R.layout.recycler_meeting_item, parent, false);
        return new MeetViewHolder(view);
    }

    /**
     * setBackgroundTintList and the status tints below need API 21, which this annotation
     * declares.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull MeetViewHolder holder, int position) {
        Meeting meeting = allMeet.get(position);
        // The number is converted to Persian digits and a trailing "#" is added, e.g. "12" becomes
        // the Persian-digit "12" followed by "#".
        holder.tv_meettingNumber.setText(PersianNumber.setPersianNumbers(meeting.getMeeting_number()) + "#");
        holder.tvTitle.setText(meeting.getMeeting_title());

        // Any status other than these five shows an empty label and no tint.
        holder.tv_meettingStatus.setText("");
        // The reset is needed because holders are recycled; without it a row would keep the label
        // and tint of the meeting it showed before.
        holder.imvStatusColor.setBackgroundTintList(null);
        if (meeting.getMeeting_status() != null) {
            if (meeting.getMeeting_status().equals("start")) {
                holder.tv_meettingStatus.setText("در حال برگزاری");
                holder.imvStatusColor.setBackgroundTintList(context.getResources().getColorStateList(R.color.refreshcolor1));
            } else if (meeting.getMeeting_status().equals("end")) {
                holder.tv_meettingStatus.setText("تمام شده");
                holder.imvStatusColor.setBackgroundTintList(context.getResources().getColorStateList(R.color.myProfileStatusBar));

            } else if (meeting.getMeeting_status().equals("deleted")) {
                holder.tv_meettingStatus.setText("لغو شده");
                holder.imvStatusColor.setBackgroundTintList(context.getResources().getColorStateList(R.color.redService));
            } else if (meeting.getMeeting_status().equals("pending")) {
                holder.tv_meettingStatus.setText("پیش نویس");
                holder.imvStatusColor.setBackgroundTintList(context.getResources().getColorStateList(R.color.purple_active_color));

            } else if (meeting.getMeeting_status().equals("accept")) {
                holder.tv_meettingStatus.setText("تایید شده");
                holder.imvStatusColor.setBackgroundTintList(context.getResources().getColorStateList(R.color.lightgreen));

            }
        }

        // dates come as "date time"
        startTime = meeting.getMeeting_start_date();
        endTime = meeting.getMeeting_end_date();
        // Each array stays null when its date is null; otherwise a value of the form "<date>
        // <time>" splits into [date, time].
        String startDateArray[] = null;
        String endDateArray[] = null;
        if (startTime != null) {
            startDateArray = startTime.split(" ");
        }
        if (endTime != null) {
            endDateArray = endTime.split(" ");
        }

        // A null date, or one without a space, leaves an array null or too short; the exception is
        // caught and both text views are cleared.
        try {
            // The time text is "start time - end time", and the date comes only from the start
            // value. If either value is missing, this line throws before anything is set, so
            // neither field shows partial text.
            holder.tv_time.setText(FormatHelper.toPersianNumber(startDateArray[1]) + " - " + FormatHelper.toPersianNumber(endDateArray[1]));
            holder.tv_date.setText(FormatHelper.toPersianNumber(startDateArray[0]));
        } catch (Exception e) {
            e.printStackTrace();
            holder.tv_time.setText("");
            holder.tv_date.setText("");
        }

        // The listener captures the bound position and reads the list at click time. Passing
        // Meeting as an extra requires it to be Serializable or Parcelable.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowMeettingDetailActivity.class);
                intent.putExtra("selectedMeeting", allMeet.get(position));
                context.startActivity(intent);
            }
        });

        // INVISIBLE rather than GONE keeps the icon's space, so rows stay aligned whether or not
        // the menu shows.
        holder.imgView_menu.setVisibility(meeting.isAccessiblity() ? View.VISIBLE : View.INVISIBLE);
        // Deleted and ended meetings also hide the menu; a null status keeps the visibility above.
        if ("deleted".equals(meeting.getMeeting_status()) || "end".equals(meeting.getMeeting_status())) holder.imgView_menu.setVisibility(View.INVISIBLE);
        holder.imgView_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new bottom sheet is built on each tap; its rows are looked up after show(),
                // once the content view exists.
                final DialogPlus alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new ViewHolder(R.layout.bottom_menu_in_show_all_meettings))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();
                RelativeLayout rl_editMeetingInfo = (RelativeLayout) alertDialog.findViewById(R.id.rl_editMeettingInfo);
                RelativeLayout rl_finalConfirm = (RelativeLayout) alertDialog.findViewById(R.id.rl_finalConfirm);
                RelativeLayout rl_remindMeeting = (RelativeLayout) alertDialog.findViewById(R.id.rl_remindMeetting);
                RelativeLayout rl_startMeeting = (RelativeLayout) alertDialog.findViewById(R.id.rl_holdingMeetting);
                RelativeLayout rl_cancelMeeting = (RelativeLayout) alertDialog.findViewById(R.id.rl_cancelMeetting);
                RelativeLayout rl_deleteMeeting = (RelativeLayout) alertDialog.findViewById(R.id.rl_deleteMeetting);

                TextView tv_editMeetingInfo = (TextView) alertDialog.findViewById(R.id.tv_edidMeettingInfo);
                TextView tv_finalConfirm = (TextView) alertDialog.findViewById(R.id.tv_finalConfirm);
                TextView tv_remindMeeting = (TextView) alertDialog.findViewById(R.id.tv_remindMeetting);
                TextView tv_startMeeting = (TextView) alertDialog.findViewById(R.id.tv_startMeetting);
                TextView tv_cancelMeeting = (TextView) alertDialog.findViewById(R.id.tv_cancelMeetting);
                TextView tv_deleteMeeting = (TextView) alertDialog.findViewById(R.id.tv_deleteMeetting);


                // The current user's id and the head, secretary and clerk ids are read here, but
                // only the "accept" branch compares them.
                final String currentUserID = mahanApplicationGlobal.getCurrentUser().getUser_id();
                String headID = allMeet.get(position).getHead_user_id();
                String secrateryID = allMeet.get(position).getSecretary_user_id();
                String clerkID = allMeet.get(position).getClerk_user_id();

                // Final confirm starts hidden. The "accept" branch hides it again, so only "start"
                // makes it visible.
                rl_finalConfirm.setVisibility(View.GONE);
                if (allMeet.get(position).getMeeting_status().equals("accept")){
                    if (currentUserID.equals(headID) || currentUserID.equals(secrateryID) || currentUserID.equals(clerkID)){
                        rl_finalConfirm.setVisibility(View.GONE);
                    }
                }else if (allMeet.get(position).getMeeting_status().equals("start")){
                    // A started meeting keeps only final confirm and the delete row from the
                    // layout.
                    rl_startMeeting.setVisibility(View.GONE);
                    rl_remindMeeting.setVisibility(View.GONE);
                    rl_cancelMeeting.setVisibility(View.GONE);
                    rl_editMeetingInfo.setVisibility(View.GONE);
                    rl_finalConfirm.setVisibility(View.VISIBLE);
                }else if (allMeet.get(position).getMeeting_status().equals("end")){
                    rl_finalConfirm.setVisibility(View.GONE);
                    rl_remindMeeting.setVisibility(View.GONE);
                    rl_startMeeting.setVisibility(View.GONE);
                    rl_cancelMeeting.setVisibility(View.GONE);
                    rl_editMeetingInfo.setVisibility(View.GONE);

                }else if (allMeet.get(position).getMeeting_status().equals("pending")){

                }else if (allMeet.get(position).getMeeting_status().equals("cancel")){
                    rl_finalConfirm.setVisibility(View.GONE);
                    rl_remindMeeting.setVisibility(View.GONE);
                    rl_startMeeting.setVisibility(View.GONE);
                    rl_cancelMeeting.setVisibility(View.GONE);
                    rl_editMeetingInfo.setVisibility(View.GONE);
                }



                // A caller-supplied edit callback takes precedence. Otherwise the meeting and its
                // position go to EditMeetingInfoActivity. In both cases the sheet is dismissed.
                tv_editMeetingInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (editMeetingClickCallback != null) {
                            editMeetingClickCallback.editMeetingClick(position, meeting);
                        } else {
                            Intent intent = new Intent(context, EditMeetingInfoActivity.class);
                            intent.putExtra("selectedMeeting", meeting);
                            intent.putExtra("position", position);
                            context.startActivity(intent);
                        }
                        alertDialog.dismiss();
                    }
                });

                tv_finalConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Requests the "end" status. The holder's status TextView is passed along
                        // so changeMeetingStatus can update the label before the full rebind.
                        volleyFunctions.changeMeetingStatus(progressBar, allMeet.get(position).getMeeting_id(), "end", changeMeetingStatusCallback, position, holder.tv_meettingStatus);
                        alertDialog.dismiss();

                    }
                });
                tv_startMeeting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Requests the "start" status, which onBindViewHolder maps to the
                        // in-progress label and tint.
                        volleyFunctions.changeMeetingStatus(progressBar, allMeet.get(position).getMeeting_id(), "start", changeMeetingStatusCallback, position, holder.tv_meettingStatus);
                        alertDialog.dismiss();
                    }
                });

                tv_cancelMeeting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel sends the status "deleted", which onBindViewHolder shows as the
                        // cancelled label and which also hides this menu icon.
                        volleyFunctions.changeMeetingStatus(progressBar, allMeet.get(position).getMeeting_id(), "deleted", changeMeetingStatusCallback, position, holder.tv_meettingStatus);
                        alertDialog.dismiss();
                    }
                });


            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        if (allMeet == null) {
            return 0;
        }
        return allMeet.size();
    }

    /**
     * Gets its result in two steps: a toast and the label for the three known statuses, then the
     * model update and a full rebind. For example, with "end" the toast and label change, the
     * model is set to "end", and the rebind hides that row's menu icon.
     */
    @Override
    public void changeMeetingStatus(int position, String status, TextView txtMeetingStatus) {
        if (status.equals("start")) {
            Toast.makeText(context, "جلسه برگزار شد", Toast.LENGTH_SHORT).show();
            txtMeetingStatus.setText("در حال برگزاری");
        } else if (status.equals("end")) {
            Toast.makeText(context, "جلسه تمام شد", Toast.LENGTH_SHORT).show();
            txtMeetingStatus.setText("تمام شده");
        } else if (status.equals("deleted")) {
            Toast.makeText(context, "جلسه لغو شد", Toast.LENGTH_SHORT).show();
            txtMeetingStatus.setText("لغو شده");
        }
        // Any status is stored, including ones with no toast; the rebind then shows whatever label
        // onBindViewHolder maps it to.
        allMeet.get(position).setMeeting_status(status);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller affect the rows
     * after a notify.
     */
    public List<Meeting> getAllMeetings() {
        return allMeet;

    }

    /**
     * The parameter shadows the field, so this.allMeet is the target. The notify runs before the
     * append, and the return value is addAll's result: true when the list changed. A null argument
     * makes addAll throw.
     */
    public boolean addMeetingsToTheList(List<Meeting> allMeet) {
        notifyDataSetChanged();
        return this.allMeet.addAll(allMeet);
    }

    public void updateMeeting(int position, Meeting meeting) {
        // List.set throws IndexOutOfBoundsException for a position outside the list. The whole
        // list is then redrawn, not just one item.
        allMeet.set(position, meeting);
        notifyDataSetChanged();
    }


}
