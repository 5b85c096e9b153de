/*
 * Displays meeting guests in a RecyclerView, with each row showing a name and a post. A guest's
 * data can arrive under either plain getters such as getName or guest_-prefixed ones such as
 * getGuest_name. Binding and the edit action read the plain value first and use the prefixed one
 * when the plain value is null. A menu icon opens a DialogPlus bottom sheet with edit and delete
 * buttons. Edit hands the collected fields and the row index to passGuestInfoToEditCallback.
 * Delete first asks for confirmation in a second dialog, then hands the id and index to
 * passGuestInfoToDeleteCallback. The adapter never modifies the list itself; the caller decides
 * what to do with it after these callbacks.
 */
package ir.soldafen.mahansocial.AdapterNew.Meeting;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import ir.soldafen.mahansocial.Class.MeetingCallbacks.DeleteGuestCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.EditGuestInMeetingCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.PassGuestInfoToDeleteCallback;
import ir.soldafen.mahansocial.Class.MeetingCallbacks.PassGuestInfoToEditCallback;
import ir.soldafen.mahansocial.Class.VolleyFunctions;
import ir.soldafen.mahansocial.Model.Meeting.MeetingGuest;
import ir.soldafen.mahansocial.Model.Meeting.ServerResponseForAddingGuest;
import ir.soldafen.mahansocial.R;

import java.util.List;

public class MeetingGuesesAdapter extends RecyclerView.Adapter<MeetingGuesesAdapter.MeetingGuesesViewHolder>{

    private Context context;
    /**
     * Held by reference, not copied, so getItemCount and every bind read the caller's current
     * list; the caller must notify the adapter after changing it.
     */
    private List<MeetingGuest> meetingGuestses;
    private ServerResponseForAddingGuest response;
    private VolleyFunctions volleyFunctions;
    private EditGuestInMeetingCallback editGuestInMeetingCallback;
    private DeleteGuestCallback deleteGuestCallback;
    private PassGuestInfoToEditCallback passGuestInfoToEditCallback;
    private PassGuestInfoToDeleteCallback passGuestInfoToDeleteCallback;

    public MeetingGuesesAdapter(){
    }

    /**
     * With no callbacks, passGuestInfoToDeleteCallback stays null, so onBindViewHolder hides the
     * menu icon on every row and the list is display-only.
     */
    public MeetingGuesesAdapter(Context context , List<MeetingGuest> meetingGuestses){
        this.context = context;
        this.meetingGuestses = meetingGuestses;
    }

    /**
     * The menu appears only when passGuestInfoToDeleteCallback is non-null, and its edit button
     * calls passGuestInfoToEditCallback unchecked, so both pass-callbacks are needed together for
     * the menu to work.
     */
    public MeetingGuesesAdapter(Context context , List<MeetingGuest> meetingGuestses , VolleyFunctions volleyFunctions ,
                                EditGuestInMeetingCallback editGuestInMeetingCallback , DeleteGuestCallback deleteGuestCallback,
                                PassGuestInfoToEditCallback passGuestInfoToEditCallback , PassGuestInfoToDeleteCallback passGuestInfoToDeleteCallback){
        this.context = context;
        this.meetingGuestses = meetingGuestses;
        this.volleyFunctions = volleyFunctions;
        this.editGuestInMeetingCallback = editGuestInMeetingCallback;
        this.deleteGuestCallback = deleteGuestCallback;
        this.passGuestInfoToEditCallback = passGuestInfoToEditCallback;
        this.passGuestInfoToDeleteCallback = passGuestInfoToDeleteCallback;

    }

    @Override
    public MeetingGuesesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.meetting_guest_item , parent , false);
        return new MeetingGuesesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MeetingGuesesViewHolder holder, final int position) {

        // guest_name is applied after name, so when both are non-null guest_name wins. When both
        // are null, the recycled holder keeps the text it showed before.
        if (meetingGuestses.get(position).getName() != null)
            holder.tv_guestName.setText(meetingGuestses.get(position).getName());

        if (meetingGuestses.get(position).getGuest_name() != null)
            holder.tv_guestName.setText(meetingGuestses.get(position).getGuest_name());

        // The same ordering applies here: guest_post overrides post when both are set.
        if (meetingGuestses.get(position).getPost() != null)
            holder.tv_guestJob.setText(meetingGuestses.get(position).getPost());

        if (meetingGuestses.get(position).getGuest_post() != null)
            holder.tv_guestJob.setText(meetingGuestses.get(position).getGuest_post());


        // Whether the delete callback exists is fixed for the adapter's lifetime, so every row
        // gets the same visibility.
        if (passGuestInfoToDeleteCallback == null)
            holder.imgViewMenu.setVisibility(View.GONE);

        holder.imgViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A zero-margin bottom sheet built from bottom_guest_menu; setCancelable(true)
                // lets the user close it without choosing.
                final DialogPlus alertDialog = DialogPlus.newDialog(context)
                        .setContentHolder(new ViewHolder(R.layout.bottom_guest_menu))
                        .setCancelable(true)
                        .setMargin(0,0,0,0)
                        .create();
                alertDialog.show();


                // The casts assume these ids are Buttons inside bottom_guest_menu; they are looked
                // up on the dialog once it is shown.
                Button btn_editGuestInfo = (Button)alertDialog.findViewById(R.id.rl_editGuestInfo);
                Button btn_deleteGuest = (Button)alertDialog.findViewById(R.id.rl_deleteGuest);

                btn_editGuestInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // position is the value captured at bind time, so the reported index is
                        // the row's position when it was last bound.
                        int index = position;
                        // Each field uses the same fallback; for example, a guest with getId null
                        // and getGuest_id "7" is passed with id "7". A value stays null only when
                        // both getters return null.
                        String id = meetingGuestses.get(position).getId();
                        if (id == null)
                            id = meetingGuestses.get(position).getGuest_id();

                        String name = meetingGuestses.get(position).getName();
                        if (name == null)
                            name = meetingGuestses.get(position).getGuest_name();

                        String post = meetingGuestses.get(position).getPost();
                        if (post == null)
                            post = meetingGuestses.get(position).getGuest_post();

                        String organize = meetingGuestses.get(position).getOrganize();
                        if (organize == null)
                            organize = meetingGuestses.get(position).getGuest_organiz();

                        String email = meetingGuestses.get(position).getEmail();
                        if (email == null)
                            email = meetingGuestses.get(position).getGuest_email();

                        String phone = meetingGuestses.get(position).getPhone();
                        if (phone == null)
                            phone = meetingGuestses.get(position).getGuest_phone();

                        // The bottom sheet is closed only after the callback returns.
                        passGuestInfoToEditCallback.passGuestInfo(id , name , post , organize , email, phone , index);
                        alertDialog.dismiss();
                    }
                });

                btn_deleteGuest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The confirmation is a separate AlertDialog over the bottom sheet, which
                        // stays open until the user answers.
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View dialogView = inflater.inflate(R.layout.delete_guest_menu, null);

                        dialogBuilder.setView(dialogView);

                        final AlertDialog alertDialog1 = dialogBuilder.create();
                        alertDialog1.show();

                        // The views of an AlertDialog's custom layout can be found only after
                        // show() has installed it, which is why show() comes first. The null
                        // checks leave a button without a listener if delete_guest_menu lacks that
                        // id.
                        Button btn_yes =  (Button)alertDialog1.findViewById(R.id.btn_yes);
                        Button btn_no = (Button)alertDialog1.findViewById(R.id.btn_no);

                        if (btn_no != null){
                            btn_no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Both dialogs are dismissed, so cancelling returns straight
                                    // to the list instead of back to the bottom sheet.
                                    alertDialog1.dismiss();
                                    alertDialog.dismiss();
                                }
                            });
                        }

                        if (btn_yes != null){

                            btn_yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    int index = position;
                                    // getId is read first, with getGuest_id used when it is null,
                                    // the same fallback the edit action uses.
                                    String guestId = meetingGuestses.get(position).getId();
                                    if (guestId == null)
                                        guestId = meetingGuestses.get(position).getGuest_id();

                                    passGuestInfoToDeleteCallback.passGustInfoToDelete(guestId , index);
                                    alertDialog1.dismiss();
                                    alertDialog.dismiss();

                                }
                            });
                        }

                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return meetingGuestses.size();
    }

    /**
     * An inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class MeetingGuesesViewHolder extends RecyclerView.ViewHolder{

        Context context;
        TextView tv_guestName , tv_guestJob;
        ImageView imgViewMenu;

        public MeetingGuesesViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();

            tv_guestName = (TextView)itemView.findViewById(R.id.tv_guestName);
            tv_guestJob = (TextView)itemView.findViewById(R.id.tv_guestJob);
            imgViewMenu = (ImageView)itemView.findViewById(R.id.imgView_guest_menu);
        }
    }
}
