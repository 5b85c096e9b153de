/*
 * Shows a list of meeting agendas in a RecyclerView. Each row shows the agenda text and an
 * attachment counter, and it opens dialogs for reading the full text, editing, deleting and file
 * management. Agendas that carry a meeting id are edited or deleted through VolleyFunctions
 * requests. Agendas without one are changed locally, and the change is reported through the
 * callbacks passed to the constructor. Every row reads from filteredAgendas, which the filter
 * replaces, while index-based callbacks get positions in the unfiltered agendas list, found with
 * indexOf.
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
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.Activity.AttachmentsActivity;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteLocalAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditAgendaCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.GetAgendaFileCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.SelectManagmentFilesCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.Agenda;
import ir.soldafen.mahansocial.Model.Meeting.AgendaFile;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.FormatHelper;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Keeps two lists: agendas is the source list, and filteredAgendas is what the RecyclerView shows.
 * As a GetAgendaFileCallback it also opens the attachments screen for a list of files.
 */
public class AgendasAdapter extends RecyclerView.Adapter<AgendasAdapter.ViewHolder> implements Filterable, GetAgendaFileCallback {
    /**
     * Held by reference from the caller, so changes the caller makes to this list are seen by
     * later filtering and by indexOf lookups.
     */
    private List<Agenda> agendas;
    /**
     * Starts as a copy of agendas and is replaced by each filter result. getItemCount and every
     * bind read positions from this list.
     */
    private List<Agenda> filteredAgendas = new ArrayList<>();
    private Context context;
    /**
     * Only the values "accept" and "pending" make the edit and delete buttons visible in the row
     * menu.
     */
    private String status;
    private DeleteAgendaCallback deleteAgendaCallback;
    private EditAgendaCallback editAgendaCallback;
    private DeleteLocalAgendaCallback deleteLocalAgendaCallback;
    private VolleyFunctions volleyFunctions;
    private ProgressBar pB;
    private SelectManagmentFilesCallback selectManagmentFilesCallback;
    /**
     * Holds the most recently opened row menu so the edit and delete dialogs opened from it can
     * dismiss it.
     */
    private DialogPlus alertDialog;
    private List<Agenda> selectedAgendasToDelete;

    /**
     * Leaves every field except filteredAgendas and the list fields' defaults unset, so the
     * adapter shows zero rows.
     */
    public AgendasAdapter() {

    }

    /**
     * Copies every agenda into filteredAgendas so that all rows show before any filtering.
     */
    public AgendasAdapter(ProgressBar pb, Context context, List<Agenda> agendas
            , VolleyFunctions volleyFunctions
            , DeleteAgendaCallback deleteAgendaCallback
            , EditAgendaCallback editAgendaCallback
            , DeleteLocalAgendaCallback deleteLocalAgendaCallback
            , String status, SelectManagmentFilesCallback selectManagmentFilesCallback) {
        this.pB = pb;
        this.context = context;
        this.agendas = agendas;
        this.status = status;
        this.selectManagmentFilesCallback = selectManagmentFilesCallback;
        this.filteredAgendas.addAll(agendas);
        this.volleyFunctions = volleyFunctions;
        this.deleteAgendaCallback = deleteAgendaCallback;
        this.editAgendaCallback = editAgendaCallback;
        this.deleteLocalAgendaCallback = deleteLocalAgendaCallback;
        selectedAgendasToDelete = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.agenda_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A null agenda text clears whatever text the recycled holder last showed.
        if (filteredAgendas.get(position).getAgenda_text() != null) {
            holder.tvAgendaContent.setText(filteredAgendas.get(position).getAgenda_text());
        } else {
            holder.tvAgendaContent.setText("");
        }
        // This Persian-digit text is set again further down when the counter is shown.
        if (filteredAgendas.get(position).getFileCount() != null)
            holder.tvAttachmentsCount.setText(FormatHelper.toPersianNumber(filteredAgendas.get(position).getFileCount()));

        holder.tvAttachmentsCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Each tap on the menu icon builds a new DialogPlus from agenda_menu and replaces
        // alertDialog with it.
        holder.imgViewAgendaMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.agenda_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0)
                        .create();
                alertDialog.show();

                Button editAgenda = (Button) alertDialog.findViewById(R.id.rlEditAgenda);
                Button deleteAgenda = (Button) alertDialog.findViewById(R.id.rlDeleteAgenda);
                Button rlFileManagement = (Button) alertDialog.findViewById(R.id.btnFileManagement);
                rlFileManagement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the filtered position captured at bind time. It is turned
                        // into an index in the full agendas list, so the callback receives, for
                        // example, 4 when the third visible row is the fifth agenda overall.
                        selectManagmentFilesCallback.selectedAgenda(agendas.indexOf(filteredAgendas.get(position)));
                    }
                });

                // Any status other than "accept" or "pending" hides both edit and delete, leaving
                // only file management.
                editAgenda.setVisibility((status.equals("accept") || status.equals("pending")) ? View.VISIBLE : View.GONE);
                deleteAgenda.setVisibility((status.equals("accept") || status.equals("pending")) ? View.VISIBLE : View.GONE);

                editAgenda.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The dialog is not cancelable, so only its Cancel or Edit buttons close
                        // it.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.edit_agenda_text_layout);
                        dialog.show();

                        final EditText etAgendaText = (EditText) dialog.findViewById(R.id.etAgendaText);
                        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
                        Button btnEdit = (Button) dialog.findViewById(R.id.btnEdit);

                        // Pre-fills the editor with the current text so that the user edits it
                        // rather than retyping it.
                        etAgendaText.setText(filteredAgendas.get(position).getAgenda_text());

                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });

                        btnEdit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // A non-null meeting id marks an agenda stored on the server. Its
                                // new text goes to editAgenda as typed, and editAgendaCallback is
                                // handed to VolleyFunctions to be called there. An agenda without
                                // an id is edited in place with trimmed text, and the callback is
                                // called at once.
                                if (filteredAgendas.get(position).getAgenda_meeting_id() != null) {
                                    dialog.dismiss();
                                    volleyFunctions.editAgenda(pB, filteredAgendas.get(position).getAgenda_id()
                                            , String.valueOf(etAgendaText.getText()), editAgendaCallback);
                                } else {
                                    // This changes the Agenda object shared with the agendas list,
                                    // so the edit also shows in the unfiltered list.
                                    filteredAgendas.get(position).setAgenda_text(etAgendaText.getText().toString().trim());
                                    editAgendaCallback.editAgenda();
                                    dialog.dismiss();
                                    alertDialog.dismiss();
                                }
                            }
                        });
                    }
                });

                deleteAgenda.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The confirmation dialog is not cancelable. The "no" button closes both
                        // it and the row menu.
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.delete_agenda_layout);
                        dialog.show();

                        Button no = (Button) dialog.findViewById(R.id.btn_no);
                        Button yes = (Button) dialog.findViewById(R.id.btn_yes);
                        // حذف صورت جلسه

                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                alertDialog.dismiss();
                            }
                        });

                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // A server-side agenda is deleted by its meeting id through
                                // VolleyFunctions. A local one is removed by whoever handles
                                // deleteLocalAgendaCallback, using its index in the unfiltered
                                // list.
                                if (filteredAgendas.get(position).getAgenda_meeting_id() != null) {
                                    // selectedAgendasToDelete is a new list for each confirmed
                                    // delete, so each request carries only this agenda.
                                    selectedAgendasToDelete = new ArrayList<>();
                                    selectedAgendasToDelete.add(filteredAgendas.get(position));
                                    volleyFunctions.deleteAgenda(pB, filteredAgendas.get(position).getAgenda_meeting_id(),
                                            selectedAgendasToDelete, deleteAgendaCallback);
                                    dialog.dismiss();
                                    alertDialog.dismiss();
                                } else {
                                    deleteLocalAgendaCallback.deleteLocalAgenda(agendas.indexOf(filteredAgendas.get(position)));
                                    dialog.dismiss();
                                    alertDialog.dismiss();
                                }

                            }
                        });

                    }
                });
            }
        });


        // Tapping the row body opens a full-screen-style dialog with the whole agenda text, which
        // the row may show only in part.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(false);
                dialog.setContentView(R.layout.show_agenda_fulltext_dialog);
                dialog.show();

                ImageView imgViewBack = (ImageView) dialog.findViewById(R.id.imgViewBack);
                TextView tvAgendaText = (TextView) dialog.findViewById(R.id.tvAgendaText);

                imgViewBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                // When the text is null, the dialog keeps whatever text its layout defines.
                if (filteredAgendas.get(position).getAgenda_text() != null)
                    tvAgendaText.setText(filteredAgendas.get(position).getAgenda_text().toString().trim());
            }
        });

        // The counter shows only for a non-null, non-empty count other than "0". For example, "3"
        // shows as its Persian-digit form, while "0", "" or null hide the counter.
        if (filteredAgendas.get(position) != null && filteredAgendas.get(position).getFileCount() != null &&
                !filteredAgendas.get(position).getFileCount().isEmpty() && !filteredAgendas.get(position).getFileCount().equals("0")) {
            holder.tvAttachmentsCount.setVisibility(View.VISIBLE);
            holder.tvAttachmentsCount.setText(FormatHelper.toPersianNumber(filteredAgendas.get(position).getFileCount()));
        } else {
            holder.tvAttachmentsCount.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Counts the filtered rows, not the full agendas list.
        return filteredAgendas.size();
    }

    /**
     * Looks up the row's views once per holder so that binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAgendaContent;
        private ImageView imgViewAgendaMenu;
        private ImageView imgViewAgendaLink;
        private TextView tvAttachmentsCount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAgendaContent = (TextView) itemView.findViewById(R.id.tv_agendaContent);
            imgViewAgendaMenu = (ImageView) itemView.findViewById(R.id.agenda_menu);
            imgViewAgendaLink = (ImageView) itemView.findViewById(R.id.link);
            tvAttachmentsCount = (TextView) itemView.findViewById(R.id.tv_attachmentsNumber);
        }
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new Filter. Its results replace filteredAgendas and refresh the list.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // charSequence must not be null here, because toString is called on it directly.
                String charString = charSequence.toString();
                List<Agenda> result;
                // An empty query returns the agendas list itself, not a copy, so filteredAgendas
                // then shares one list with agendas.
                if (charString.isEmpty()) {
                    result = agendas;
                } else {
                    List<Agenda> filterdNames = new ArrayList<>();
                    for (Agenda row : agendas) {
                        // case-insensitive match on the agenda text
                        if (row.getAgenda_text() != null) {
                            // Both sides are lowercased before the substring test. A query of
                            // "Bud" therefore matches an agenda text of "Weekly budget review".
                            if (row.getAgenda_text().toLowerCase().contains(charString.toLowerCase())) {
                                filterdNames.add(row);
                            }
                        }
                    }

                    // The LinkedHashSet drops duplicate matches while keeping the source order.
                    LinkedHashSet<Agenda> set = new LinkedHashSet<>();
                    set.addAll(filterdNames);
                    filterdNames.clear();
                    filterdNames.addAll(set);

                    result = filterdNames;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The results replace the shown list as a whole, and notifyDataSetChanged rebinds
                // every visible row, so positions captured by the old listeners are refreshed.
                filteredAgendas = (ArrayList<Agenda>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void getAgendaFile(List<AgendaFile> agendaFiles) {
        Intent i = new Intent(mahanApplicationGlobal.getContext(), AttachmentsActivity.class);
        i.putExtra("agenda_files", (Serializable) agendaFiles);
        context.startActivity(i);
    }
}
