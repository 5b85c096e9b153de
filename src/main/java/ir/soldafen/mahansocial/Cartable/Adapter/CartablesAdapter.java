/*
 * Shows cartable folders in one of two modes, chosen by status at construction. With status 0 each
 * row is a folder: its menu offers deletion after a confirmation dialog, and tapping the row opens
 * EmailsActivity for that folder. Any other status shows rows with a radio button for picking one
 * folder, and the choice is reported through SelectFolderCallback. The chosen row is held in
 * selectedPosition, and notifyDataSetChanged redraws all rows so that at most one button is
 * checked. Deletion goes through VolleyFunctions with DeleteFolderCallback receiving the result,
 * and this adapter does not remove the row itself.
 */
package ir.soldafen.mahansocial.Cartable.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Cartable.Activity.EmailsActivity;
import ir.soldafen.mahansocial.Cartable.Callback.DeleteFolderCallback;
import ir.soldafen.mahansocial.Cartable.Callback.SelectFolderCallback;
import ir.soldafen.mahansocial.Cartable.Model.Folder;
import ir.soldafen.mahansocial.Cartable.Model.Folders;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.R;

public class CartablesAdapter extends RecyclerView.Adapter<CartablesAdapter.ViewHolder> {

    private Context context;
    private Folders folders;
    /**
     * Fixed for the life of the adapter. It decides the layout in onCreateViewHolder, which views
     * the ViewHolder looks up, and which branch onBindViewHolder takes.
     */
    private int status;
    private DeleteFolderCallback deleteFolderCallback;
    private SelectFolderCallback selectFolderCallback;
    private VolleyFunctions volleyFunctions;
    private ProgressBar progressBar;

    /**
     * Adapter position of the chosen folder in selection mode. -1 means none is chosen, so no
     * radio button starts checked.
     */
    private int selectedPosition = -1;

    public CartablesAdapter(Context context, Folders folders, int status, DeleteFolderCallback deleteFolderCallback, SelectFolderCallback selectFolderCallback, ProgressBar progressBar){
        this.context=context;
        this.folders=folders;
        this.status=status;
        this.deleteFolderCallback=deleteFolderCallback;
        this.selectFolderCallback=selectFolderCallback;
        this.progressBar=progressBar;

        volleyFunctions=new VolleyFunctions(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvCartableTitle;
        private ImageView imgViewMenu;
        private RadioButton rbSelectCartable;

        public ViewHolder(View itemView) {
            super(itemView);
            // In folder mode rbSelectCartable stays null, and in selection mode imgViewMenu does,
            // so each field is only used in the matching branch of onBindViewHolder.
            if (status==0){
                tvCartableTitle=(TextView)itemView.findViewById(R.id.tvCartableTitle);
                imgViewMenu=(ImageView)itemView.findViewById(R.id.imgViewMenu);
            }else {
                rbSelectCartable=(RadioButton)itemView.findViewById(R.id.rbSelectCartable);
                tvCartableTitle=(TextView)itemView.findViewById(R.id.tvCartableTitle);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping either the row or its radio button records the tapped position
                        // and redraws every row, so the bind step checks only this one.
                        rbSelectCartable.setChecked(true);
                        selectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
                rbSelectCartable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPosition = getAdapterPosition();
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (status == 0) {
            v= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.folder_item, parent, false);
        }else {
            v= LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cartable_item, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (status==0){
            if (folders.getFolders().get(position).getName()!=null){
                holder.tvCartableTitle.setText(folders.getFolders().get(position).getName());
            }
            holder.imgViewMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This menu layout is shared with the email list, so every entry except folder
                    // deletion is hidden below.
                    final DialogPlus alertDialog = DialogPlus.newDialog(context)
                            .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.email_list_item_menu))
                            .setCancelable(true)
                            .setMargin(0, 0, 0, 0)
                            .create();
                    alertDialog.show();

                    TextView tvDeleteFolder = (TextView) alertDialog.findViewById(R.id.tvDeleteFolder);
                    TextView tvReplyToEmail = (TextView) alertDialog.findViewById(R.id.tvReplyToEmail);
                    TextView tvSignAsUnread = (TextView) alertDialog.findViewById(R.id.tvSignAsUnread);
                    TextView tvMoveToCartable = (TextView) alertDialog.findViewById(R.id.tvMoveToCartable);
                    TextView tvDeleteEmail = (TextView) alertDialog.findViewById(R.id.tvDeleteEmail);

                    tvDeleteEmail.setVisibility(View.GONE);
                    tvMoveToCartable.setVisibility(View.GONE);
                    tvSignAsUnread.setVisibility(View.GONE);
                    tvReplyToEmail.setVisibility(View.GONE);
                    tvDeleteFolder.setVisibility(View.VISIBLE);

                    tvDeleteFolder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final Dialog dialog = new Dialog(context);
                            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            // The dialog cannot be cancelled, so it closes only through the yes or
                            // no button.
                            dialog.setCancelable(false);
                            dialog.setContentView(R.layout.delete_email_dialog_layout);
                            dialog.show();

                            final Button btnYes = (Button) dialog.findViewById(R.id.btn_yes);
                            final Button btnNo = (Button) dialog.findViewById(R.id.btn_no);
                            TextView tvQuestion = (TextView) dialog.findViewById(R.id.tv_question);

                            tvQuestion.setText("آیا از حذف کارتابل اطمینان دارید؟");

                            btnNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both the confirmation and the menu are closed, so the user
                                    // returns straight to the list.
                                    alertDialog.dismiss();
                                    dialog.dismiss();
                                }
                            });

                            btnYes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    alertDialog.dismiss();
                                    // With no delete callback, confirming only closes the dialogs.
                                    // The position captured at bind time picks the folder id that
                                    // is sent.
                                    if (deleteFolderCallback!=null){
                                        volleyFunctions.deleteFolder(folders.getFolders().get(position).getFolder_id(),progressBar,deleteFolderCallback);
                                    }
                                }
                            });
                        }
                    });
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the folder's emails, passing its name as the heading and its id as the
                    // folder to load.
                    Intent intent=new Intent(context, EmailsActivity.class);
                    intent.putExtra("title",folders.getFolders().get(position).getName());
                    intent.putExtra("folderId",folders.getFolders().get(position).getFolder_id());
                    context.startActivity(intent);
                }
            });
        }else{
            if (folders.getFolders().get(position).getName()!=null){
                holder.tvCartableTitle.setText(folders.getFolders().get(position).getName());
            }
            // detach the listener of a recycled holder so it does not fire for its old position
            holder.rbSelectCartable.setOnCheckedChangeListener(null);
            // The checked state is set while no listener is attached, so restoring it during
            // binding never reports a selection. A report comes only when the user checks the
            // button itself.
            holder.rbSelectCartable.setChecked(selectedPosition == position);
            holder.rbSelectCartable.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        if (selectFolderCallback!=null){
                            // Reports the folder id at the bound position; unchecking is ignored.
                            selectFolderCallback.selectFolder(folders.getFolders().get(position).getFolder_id());
                        }
                    }
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // One row per folder in the current Folders object.
        return folders.getFolders().size();
    }


}
