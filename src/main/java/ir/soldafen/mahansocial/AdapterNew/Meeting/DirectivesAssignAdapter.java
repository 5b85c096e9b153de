/*
 * Shows each directive assignment as a list row with assignee name, post, type, due date, follow
 * date and follower, and gives every row its own action menu. Tapping the row's menu icon opens a
 * DialogPlus sheet. Its edit entry starts AddNewDirectiveActivity with the row's Assign as an
 * extra. Its delete entry opens a confirmation dialog. The adapter never changes its own list: a
 * confirmed delete only passes the assign id to DeleteAssignCallback, so the owner must remove the
 * item and refresh the list.
 */
package ir.soldafen.mahansocial.AdapterNew.Meeting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Activity.Meeting.AddNewDirectiveActivity;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAssignCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.DataBaseClasses.HamsooDBHelper;
import ir.soldafen.mahansocial.Model.Meeting.Assign;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.io.Serializable;
import java.util.List;

public class DirectivesAssignAdapter extends RecyclerView.Adapter<DirectivesAssignAdapter.ViewHolder> {
    private Context context;
    private List<Assign> assigns;
    private ProgressBar progressBar;
    private DeleteAssignCallback deleteAssignCallback;
    /**
     * Holds the confirmation dialog shown most recently. It is replaced each time delete is
     * chosen, so the yes and no listeners always dismiss the one they belong to.
     */
    private Dialog dialog = null;
    private VolleyFunctions volleyFunctions;
    private HamsooDBHelper hamsooDBHelper;
    /**
     * Menu sheet kept as a field rather than a local so the confirmation buttons can close it as
     * well. Every row shares this one field, so opening another row's menu replaces it.
     */
    private DialogPlus alertDialog;

    /**
     * The list is kept by reference, so the caller's later changes to it show after a notify call.
     * The callback must be non-null, because the yes button calls it without a check.
     */
    public DirectivesAssignAdapter(Context context, List<Assign> assigns, ProgressBar progressBar,
                                    DeleteAssignCallback deleteAssignCallback) {
        this.context = context;
        this.assigns = assigns;
        this.progressBar = progressBar;
        this.deleteAssignCallback = deleteAssignCallback;
        volleyFunctions = new VolleyFunctions(context);
        hamsooDBHelper = new HamsooDBHelper(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.directive_assign_item, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Each text view is set only when its value is non-null. On a null value the view is
        // cleared.
        if (assigns.get(position).getUser_name() != null) {
            holder.tvAssigneeName.setText(assigns.get(position).getUser_name());
        } else {
            holder.tvAssigneeName.setText("");
        }

        if (assigns.get(position).getPost_name() != null) {
            holder.tvAsigneePost.setText(assigns.get(position).getPost_name());
        } else {
            holder.tvAsigneePost.setText("");
        }

        if (assigns.get(position).getType() != null) {
            holder.tvAssignType.setText(assigns.get(position).getType());
        } else {
            holder.tvAssignType.setText("");
        }

        if (assigns.get(position).getDate_due() != null) {
            // Both dates pass through FormatHelper.toPersianNumber for display only; the Assign's
            // stored value is left as it is.
            holder.tvExecutionDate.setText(FormatHelper.toPersianNumber(assigns.get(position).getDate_due()));
        } else {
            holder.tvExecutionDate.setText("");
        }

        if (assigns.get(position).getDate_follow() != null) {
            holder.tvFollowDate.setText(FormatHelper.toPersianNumber(assigns.get(position).getDate_follow()));
        } else {
            holder.tvFollowDate.setText("");
        }

        if (assigns.get(position).getFollower_name() != null) {
            holder.tvFollower.setText(assigns.get(position).getFollower_name());
        } else {
            holder.tvFollower.setText("");
        }

        /** onClick events **/

        holder.imgViewAssignMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new sheet is built on each tap from the assign_menu layout;
                // setCancelable(true) lets the user close it without picking an action.
                alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.assign_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();

                // The three menu entries are looked up in the sheet's content, so the ids must
                // exist in assign_menu or the casts and the listener calls below fail.
                RelativeLayout layoutEdit = (RelativeLayout) alertDialog.findViewById(R.id.rlEditAssign);
                RelativeLayout layoutFollow = (RelativeLayout) alertDialog.findViewById(R.id.rlFollowAssign);
                RelativeLayout layoutDelete = (RelativeLayout) alertDialog.findViewById(R.id.rlDeleteAssignee);

                layoutEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AddNewDirectiveActivity.class);
                        // The cast requires Assign to implement Serializable; the receiving
                        // activity reads it under the key "assignForEdit".
                        intent.putExtra("assignForEdit", (Serializable) assigns.get(position));
                        context.startActivity(intent);
                    }
                });

                layoutFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });

                layoutDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is not cancelable, so the user must press yes or no to leave
                        // it.
                        dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.delete_assign_dialog);
                        dialog.show();

                        Button buttonNo = (Button) dialog.findViewById(R.id.btn_no);
                        Button buttonYes = (Button) dialog.findViewById(R.id.btn_yes);

                        buttonNo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // No closes both the confirmation and the menu sheet and leaves
                                // the list untouched.
                                dialog.dismiss();
                                alertDialog.dismiss();
                            }
                        });

                        buttonYes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both dialogs close before the callback runs. The callback
                                // receives true and the assign id, and the actual removal happens
                                // on the callback's side.
                                alertDialog.dismiss();
                                dialog.dismiss();
                                deleteAssignCallback.deleteAssign(true, assigns.get(position).getAssign_id());
                            }
                        });
                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count reads the shared list directly, so it follows any change the owner makes
        // before it notifies.
        return assigns.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvAssigneeName;
        private TextView tvAsigneePost;
        private TextView tvAssignType;
        private ImageView imgViewAssignMenu;
        private TextView tvExecutionDate;
        private TextView tvFollowDate;
        private TextView tvFollower;

        public ViewHolder(View itemView) {
            super(itemView);

            tvAssigneeName = (TextView) itemView.findViewById(R.id.tv_name);
            tvAsigneePost = (TextView) itemView.findViewById(R.id.tv_job);
            tvAssignType = (TextView) itemView.findViewById(R.id.tv_assignType);
            imgViewAssignMenu = (ImageView) itemView.findViewById(R.id.imgViewAssignMenu);
            tvExecutionDate = (TextView) itemView.findViewById(R.id.tv_executionDate);
            // The follow date is shown in the view with id start_date_label.
            tvFollowDate = (TextView) itemView.findViewById(R.id.start_date_label);
            tvFollower = (TextView) itemView.findViewById(R.id.tvFollower);
        }
    }

}
