/*
 * Shows a list of AssignDirective rows in a RecyclerView. Each row's text comes from the item, and
 * the row's left panel is tinted by the assigner status. Tapping a row opens ShowDirectiveActivity
 * with the whole directive as an extra. Tapping the more icon opens a DialogPlus menu that can
 * open the meeting or add an assign status. setDirectives replaces the list and redraws every row;
 * getDirectives hands back the same list object the adapter reads.
 */
package ir.soldafen.mahansocial.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Activity.Meeting.AddAssignStatusActivity;
import ir.soldafen.mahansocial.Activity.Meeting.ShowDirectiveActivity;
import ir.soldafen.mahansocial.Activity.ShowMeettingDetailActivity;
import ir.soldafen.mahansocial.Model.Meeting.AssignDirective;
import ir.soldafen.mahansocial.Model.Meeting.Meeting;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.util.ArrayList;
import java.util.List;

public class MyDirectiveAdapter extends RecyclerView.Adapter<MyDirectiveAdapter.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setDirectives is called; setDirectives swaps
     * this reference rather than copying into it.
     */
    List<AssignDirective> directives = new ArrayList<>();
    /**
     * Holds the most recently opened menu, shared by all rows; the menu's button handlers dismiss
     * whatever this field holds, which is their own dialog because opening the menu assigns it
     * first.
     */
    private DialogPlus alertDialog;

    public MyDirectiveAdapter(Context context) {
        this.context = context;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView attaches the row view itself.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.
                from(viewGroup.getContext()).inflate(R.layout.layout_my_directive_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * setBackgroundTintList on the left panel needs API 21, which this annotation records for the
     * whole bind.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        // A null entry skips all binding, so a recycled holder keeps the previous item's text,
        // tint and listeners.
        if (directives.get(position) != null) {
            // Each field is written when non-null and cleared otherwise, so a recycled view
            // shows no text from an earlier item.
            if (directives.get(position).getMeeting_start_date() != null)
                viewHolder.tvDate.setText(PersianNumber.setPersianNumbers(directives.get(position).getMeeting_start_date()));
            else
                viewHolder.tvDate.setText("");
            if (directives.get(position).getDirective_number() != null)
                viewHolder.tvDirectiveNumber.setText(String.format("%s#", PersianNumber.setPersianNumbers(directives.get(position).getDirective_number())));
            else
                viewHolder.tvDirectiveNumber.setText("");
            if (directives.get(position).getDirective_text() != null)
                viewHolder.tvDirectiveContent.setText(directives.get(position).getDirective_text().replaceAll("\\<.*?\\>", ""));
            else
                viewHolder.tvDirectiveContent.setText("");
            if (directives.get(position).getAssign_full_name() != null)
                viewHolder.tvName.setText(directives.get(position).getAssign_full_name());
            else
                viewHolder.tvName.setText("");
            if (directives.get(position).getDate_due() != null)
                viewHolder.tvEndTime.setText(PersianNumber.setPersianNumbers(directives.get(position).getDate_due()));
            else
                viewHolder.tvEndTime.setText("");

            if (directives.get(position).getAssigner_status() != null) {
                viewHolder.tvStatus.setText(directives.get(position).getAssigner_status());

                // The status text is matched exactly against four literal strings: the first gets
                // the blue tint, the fourth the red tint, and the second, third and any unmatched
                // value get green; a null status clears the status text and the tint.
                switch (directives.get(position).getAssigner_status()) {
                    case "\u062a\u0639\u06cc\u06cc\u0646 \u0646\u0634\u062f\u0647":
                        viewHolder.cnlLeft.setBackgroundTintList(context.getResources().getColorStateList(R.color.colorBlueBerry));
                        break;
                    case "\u0686\u0650\u06a9 \u0627\u06cc\u0646":
                        viewHolder.cnlLeft.setBackgroundTintList(context.getResources().getColorStateList(R.color.colorGreenBasil));
                        break;
                    case "\u0627\u0646\u062c\u0627\u0645 \u0634\u062f\u0647":
                        viewHolder.cnlLeft.setBackgroundTintList(context.getResources().getColorStateList(R.color.colorGreenBasil));
                        break;
                    case "\u0627\u0646\u062c\u0627\u0645 \u0646\u0634\u062f\u0647":
                        viewHolder.cnlLeft.setBackgroundTintList(context.getResources().getColorStateList(R.color.colorRedTomato));
                        break;
                    default:
                        viewHolder.cnlLeft.setBackgroundTintList(context.getResources().getColorStateList(R.color.colorGreenBasil));
                        break;
                }
            } else {
                viewHolder.tvStatus.setText("");
                viewHolder.cnlLeft.setBackgroundTintList(null);
            }

            // The listeners capture the position passed to this bind call and read the directive
            // from the list at click time.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowDirectiveActivity.class);
                    // The whole AssignDirective is put in the intent, which putExtra only accepts
                    // because the model is Serializable or Parcelable.
                    intent.putExtra("selectedDirective", directives.get(position));
                    context.startActivity(intent);
                }
            });
            viewHolder.imvMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A fresh dialog is built on every tap from the menu layout, with no margins
                    // and cancellable by the user.
                    alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.my_directive_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();
                    alertDialog.show();
                    // The buttons are looked up after show(), once the dialog's content view
                    // exists.
                    Button btnShowMeeting = (Button) alertDialog.findViewById(R.id.btnShowMeeting);
                    Button btnAddAssignStatus = (Button) alertDialog.findViewById(R.id.btnAddAssignStatus);
                    // The add-status button is visible only for the first two status literals of
                    // the tint switch; with a null status it keeps the visibility set in the menu
                    // layout.
                    if (directives.get(position).getAssigner_status() != null) {
                        btnAddAssignStatus.setVisibility(
                                (directives.get(position).getAssigner_status().equals("\u062a\u0639\u06cc\u06cc\u0646 \u0646\u0634\u062f\u0647")
                                        || directives.get(position).getAssigner_status().equals("\u0686\u0650\u06a9 \u0627\u06cc\u0646"))
                                        ? View.VISIBLE : View.GONE);
                    }

                    btnShowMeeting.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The detail screen gets a new Meeting with only its id set from the
                            // directive; no other meeting fields are filled.
                            Meeting meeting = new Meeting();
                            meeting.setMeeting_id(directives.get(position).getMeeting_id());
                            Intent intent = new Intent(context, ShowMeettingDetailActivity.class);
                            intent.putExtra("selectedMeeting", meeting);
                            context.startActivity(intent);
                            alertDialog.dismiss();
                        }
                    });

                    btnAddAssignStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AddAssignStatusActivity.class);
                            // Passes the full directive so the status screen knows which
                            // assignment it edits.
                            intent.putExtra("assignDirective", directives.get(position));
                            context.startActivity(intent);
                            // Each menu action dismisses the menu after starting its activity.
                            alertDialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return directives.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDirectiveNumber, tvDirectiveContent, tvName, tvDate, tvEndTime, tvStatus;
        ImageView imvMore;
        ConstraintLayout cnlLeft;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDirectiveNumber = itemView.findViewById(R.id.tvDirectiveNumber);
            tvDirectiveContent = itemView.findViewById(R.id.tvDirectiveContent);
            tvName = itemView.findViewById(R.id.tvName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvEndTime = itemView.findViewById(R.id.tvEndTime);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            imvMore = itemView.findViewById(R.id.imvMore);
            cnlLeft = itemView.findViewById(R.id.cnlLeft);
        }
    }

    public List<AssignDirective> getDirectives() {
        return directives;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up here after the next
     * notify call; notifyDataSetChanged rebinds every row.
     */
    public void setDirectives(List<AssignDirective> directives) {
        this.directives = directives;
        notifyDataSetChanged();
    }
}
