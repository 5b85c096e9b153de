/*
 * Shows a meeting's directives as rows with a number, the text with HTML tags removed, a file
 * count, a type label, and a nested list of assigns backed by DirectivesAssignAdapter. An icon
 * toggles the nested list open and closed. The row menu opens a bottom sheet: edit and add-assign
 * both start AddNewDirectiveActivity with the directive's fields, while delete asks for
 * confirmation and then calls VolleyFunctions.deleteDirective with the caller's callback. Several
 * fields (assigns, the nested adapter, the layout manager, the dialog and volleyFunctions) are
 * shared by all rows and overwritten on each bind or menu tap.
 */
package ir.soldafen.mahansocial.AdapterNew.Meeting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteDirectiveCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditDirectiveCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.Assign;
import ir.soldafen.mahansocial.Model.Meeting.Directive;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;

import java.util.ArrayList;
import java.util.List;

public class DirectivesAdapter extends RecyclerView.Adapter<DirectivesAdapter.ViewHolder> {
    private Context context;
    private List<Directive> directives;
    private String meetingId;
    /**
     * Replaced with the bound directive's own list on every bind, so it refers to the most
     * recently bound row.
     */
    private List<Assign> assigns = new ArrayList<>();
    private DirectivesAssignAdapter directivesAssignAdapter;
    /**
     * Overwritten on every bind. The expand listener reads this field at click time, so it refers
     * to the manager of the last bound row, not necessarily the clicked one.
     */
    private RecyclerView.LayoutManager mLaoutManeger;
    /**
     * One field serves every row. Each menu tap replaces it, and the inner listeners dismiss
     * whichever sheet is current.
     */
    private DialogPlus alertDialog;
    /**
     * Not set by any constructor; onBindViewHolder creates it, so the delete action has it once a
     * row has been bound.
     */
    private VolleyFunctions volleyFunctions;
    private ProgressBar progressBar;
    private DeleteDirectiveCallback deleteDirectiveCallback;
    private DeleteAssignCallback deleteAssignCallback;
    private EditDirectiveCallback editDirectiveCallback;

    /**
     * Leaves context and directives null, so this adapter needs the other constructor before it
     * can be bound or counted.
     */
    public DirectivesAdapter() {
    }

    public DirectivesAdapter(Context context, List<Directive> directives, ProgressBar progressBar, String meetingId, DeleteDirectiveCallback deleteDirectiveCallback, DeleteAssignCallback deleteAssignCallback, EditDirectiveCallback editDirectiveCallback) {
        this.context = context;
        this.directives = directives;
        this.progressBar = progressBar;
        this.meetingId = meetingId;
        this.deleteDirectiveCallback = deleteDirectiveCallback;
        this.deleteAssignCallback = deleteAssignCallback;
        this.editDirectiveCallback = editDirectiveCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.directive_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // A new VolleyFunctions is built from the context on each bind, replacing the previous
        // instance.
        volleyFunctions = new VolleyFunctions(context);


        // Each row's nested list gets a fresh LinearLayoutManager, because a LayoutManager can be
        // attached to only one RecyclerView at a time.
        mLaoutManeger = new LinearLayoutManager(context);
        holder.rcAssigneeList.setLayoutManager(mLaoutManeger);
        // The number is shown after a fixed Persian prefix. Unlike the file count, it is not
        // converted to Persian digits.
        holder.tvDirectiveNumber.setText("مصوبه " + directives.get(position).getDirective_number());
        // The non-greedy pattern removes each tag on its own, e.g. "<p>a</p><b>c</b>" becomes
        // "ac". Entities such as &nbsp; are not touched.
        if (directives.get(position).getDirective_text() !=null){
            // strip HTML tags from the directive text
            holder.tvDirectiveContent.setText((directives.get(position).getDirective_text()).replaceAll("\\<.*?\\>", ""));
        } else {
            holder.tvDirectiveContent.setText("");
        }
        // Text fields are cleared when a value is missing, so a null value shows empty text.
        if (directives.get(position).getDirective_fileCount() != null) {

            // The file count is converted to Persian digits before display.
            holder.tvDirectiveFileCount.setText(FormatHelper.toPersianNumber(directives.get(position).getDirective_fileCount()));
        } else {
            holder.tvDirectiveFileCount.setText("");
        }
        if (directives.get(position).getDirective_type() != null) {
            holder.tvDirectiveLable.setText(directives.get(position).getDirective_type());
        } else {
            holder.tvDirectiveLable.setText("");
        }

        // With no assigns, the nested list's adapter is cleared.
        if (directives.get(position).getAssigns() != null) {
            assigns = directives.get(position).getAssigns();
            // A new DirectivesAssignAdapter is built for each bind and receives the delete-assign
            // callback, so deleting an assign is handled by the caller, not here.
            directivesAssignAdapter = new DirectivesAssignAdapter(context, assigns, progressBar, deleteAssignCallback);
            holder.rcAssigneeList.setAdapter(directivesAssignAdapter);
        } else {
            // Clearing the adapter stops a recycled row from still showing the assigns of the
            // directive it held before.
            holder.rcAssigneeList.setAdapter(null);
        }

        holder.imgViewExpandList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only VISIBLE and GONE are toggled; a list left INVISIBLE does not respond to the
                // tap.
                if (holder.rcAssigneeList.getVisibility() == View.VISIBLE) {
                    // Set before the list is collapsed.
                    mLaoutManeger.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
                    holder.rcAssigneeList.setVisibility(View.GONE);
                } else if (holder.rcAssigneeList.getVisibility() == View.GONE) {

                    // ViewGroup.VISIBLE is the same constant as View.VISIBLE, inherited from View.
                    holder.rcAssigneeList.setVisibility(ViewGroup.VISIBLE);
                }
            }
        });

        holder.imgViewDirectiveMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new bottom sheet is built per tap and stored in the shared field, so the
                // nested listeners below can dismiss it.
                alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.directive_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();
                RelativeLayout rlEditDirective = (RelativeLayout) alertDialog.findViewById(R.id.rlEditDirective);
                RelativeLayout rlAddAssign = (RelativeLayout) alertDialog.findViewById(R.id.rlAddAssign);
                RelativeLayout rlDeleteDirective = (RelativeLayout) alertDialog.findViewById(R.id.rlDeleteDirective);

                // Edit sends the meeting id and the directive's id, type id, type and text. The
                // extra keys, spelled as written here, are the names the receiving activity must
                // read.
                rlEditDirective.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        Intent intent = new Intent(context, AddNewDirectiveActivity.class);
                        intent.putExtra("meetingId", meetingId);
                        intent.putExtra("directiveId", directives.get(position).getDirective_id());
                        intent.putExtra("directeiveTypeId", directives.get(position).getDirective_typeId());
                        intent.putExtra("directiveType", directives.get(position).getDirective_type());
                        intent.putExtra("directiveText", directives.get(position).getDirective_text());

                        context.startActivity(intent);
                    }
                });

                // Sends the same extras as edit plus "addAssignTag", which is the only difference
                // between the two launches.
                rlAddAssign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        alertDialog.dismiss();
                        Intent intent = new Intent(context, AddNewDirectiveActivity.class);
                        intent.putExtra("meetingId", meetingId);
                        intent.putExtra("directiveId", directives.get(position).getDirective_id());
                        intent.putExtra("directeiveTypeId", directives.get(position).getDirective_typeId());
                        intent.putExtra("directiveType", directives.get(position).getDirective_type());
                        intent.putExtra("directiveText", directives.get(position).getDirective_text());
                        intent.putExtra("addAssignTag", "addAssign");

                        context.startActivity(intent);
                    }
                });

                rlDeleteDirective.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirmation dialog is not cancelable, so it closes only through its
                        // yes or no button.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.delete_directive_layout);
                        dialog.show();

                        Button btn_no, btn_yes;
                        btn_no = dialog.findViewById(R.id.btn_no);
                        btn_yes = dialog.findViewById(R.id.btn_yes);

                        btn_no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both dialogs are closed, so answering no also closes the bottom
                                // sheet.
                                dialog.dismiss();
                                alertDialog.dismiss();
                            }
                        });
                        btn_yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (volleyFunctions != null) {
                                    // The directive id is sent as a string and the outcome goes to
                                    // deleteDirectiveCallback; this adapter's list is not changed
                                    // here.
                                    volleyFunctions.deleteDirective(progressBar, meetingId, String.valueOf(directives.get(position).getDirective_id()), deleteDirectiveCallback);
                                }
                                dialog.dismiss();
                                alertDialog.dismiss();
                            }
                        });


                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list exactly as passed to the constructor.
        return directives.size();
    }

    /**
     * Field names differ from view ids: the number, content and label use the tv_approval* views,
     * and the file count uses tv_attachments_number.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDirectiveNumber, tvDirectiveContent, tvDirectiveLable, tvDirectiveFileCount;
        private ImageView imgViewDirectiveMenu, imgViewExpandList;
        private RecyclerView rcAssigneeList;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDirectiveNumber = itemView.findViewById(R.id.tv_approvalNumber);
            imgViewDirectiveMenu = itemView.findViewById(R.id.imgViewDirectiveMenu);
            tvDirectiveContent = itemView.findViewById(R.id.tv_approvalContent);
            tvDirectiveLable = itemView.findViewById(R.id.tv_approvalLabel);
            tvDirectiveFileCount = itemView.findViewById(R.id.tv_attachments_number);
            rcAssigneeList = itemView.findViewById(R.id.rcAssigneeList);
            imgViewExpandList = itemView.findViewById(R.id.imgView_expand);
        }
    }
}
