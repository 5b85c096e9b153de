/*
 * Binds management items into rows of the management row layout, showing each item's name, a
 * Glide-loaded image and a fixed call caption. A tap on a row's button passes the item's name and
 * list id to ManagementInterface. A long press opens a full-screen call dialog with the item's
 * title and phone number. In that dialog, the dial action puts the digits "021" in front of the
 * number, and a failed launch is caught and reported with a toast. The dialog closes after the
 * call button, a tap on its background or the back key.
 */
package ir.soldafen.mahansocial.service_khadamat.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ir.soldafen.mahansocial.IdroClass.Model.call.management.Item;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.ManagementInterface;

import java.util.List;

public class ManagementAdapter extends RecyclerView.Adapter<ManagementAdapter.ViewHolder> {

    /**
     * Used for Glide loading, for the call dialog and for starting the dialer, so it must be able
     * to host a Dialog window.
     */
    private Context context;
    private List<Item> items;
    private Animation anim;
    private int lastPos = 0;
    private ManagementInterface managementInterface;

    public ManagementAdapter(Context context, List<Item> items, ManagementInterface managementInterface) {
        this.context = context;
        this.items = items;
        this.managementInterface = managementInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_management, parent, false);
        anim = AnimationUtils.loadAnimation(context, R.anim.recycler_anim);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder menuItemHolder, int i) {
        // The name is shown in the row; the title used by the call dialog comes from a different
        // getter.
        menuItemHolder.textView.setText(items.get(i).getName());

        // One drawable serves as the placeholder while loading and as the error image, and
        // centerCrop fills the image view; image_anim plays when the loaded image is set.
        Glide
                .with(context)
                .load(items.get(i).getImageUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.mini_logo_white)
                        .error(R.drawable.mini_logo_white)
                        .centerCrop()
                )
                .transition(GenericTransitionOptions.with(R.anim.image_anim))
                .into(menuItemHolder.image);

        // The caption is fixed for every row and does not depend on the item.
        menuItemHolder.callTxt.setText("تماس با مدیریت");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Listeners are wired once per holder and read the current position at click time, so a reused
     * holder reports its current item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView, callTxt, phoneNumber;
        private ImageView image;
        public RelativeLayout managementCard;
        private LinearLayout cardBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            callTxt = itemView.findViewById(R.id.call_txt);
            textView = itemView.findViewById(R.id.management_txt);
            phoneNumber = itemView.findViewById(R.id.management_phone_number);
            image = itemView.findViewById(R.id.management_image);
            managementCard = itemView.findViewById(R.id.card);
            cardBtn = itemView.findViewById(R.id.card_btn);

            cardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION appears during removal or a pending update, and the guard keeps
                    // it from indexing items.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // The name and list id are passed in that order, both read from the item
                        // at the click-time position.
                        managementInterface.selectedItem(items.get(position).getName(), items.get(position).getList_id());
                    }
                }
            });

            cardBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The same position guard as the tap keeps a long press on a removed row from
                    // opening a dialog.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        callDialog(items.get(position).getTitle(), items.get(position).getPhoneNumber());
                    }
                    // Returning true consumes the long press, so no click follows when the finger
                    // lifts.
                    return true;
                }
            });
        }
    }

    //call dialog
    private void callDialog(String title, final String phoneNumber) {
        // A new dialog is created for each long press and is not kept after it closes.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        // The no-title feature must be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_call);
        // The transparent window background lets the layout's own background show instead of the
        // theme's frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent root spans the screen, so a touch on backDialog closes it.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final TextView dialogTitle = dialog.findViewById(R.id.dialog_call_title);
        MaterialRippleLayout btStartCall = dialog.findViewById(R.id.call_btn);
        RelativeLayout backDialog = dialog.findViewById(R.id.back_dialog);

        // The title is appended to a fixed prefix; a null title would appear as "null".
        dialogTitle.setText("تماس با : " + title);

        btStartCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The literal-first equals does not throw on null, so null and empty numbers both
                // reach the toast branch.
                if (!"".equals(phoneNumber) && phoneNumber != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // The fixed digits go between "tel:" and the number, so a number "12345678"
                    // becomes "tel:02112345678".
                    intent.setData(Uri.parse("tel:" + "021" + phoneNumber));
                    // startActivity throws ActivityNotFoundException when no app handles
                    // ACTION_DIAL; catching Exception covers that and any other failure, and the
                    // dialog is dismissed either way.
                    try {
                        context.startActivity(intent);
                        dialog.dismiss();
                    } catch (Exception e) {
                        Toast.makeText(context, "خطایی رخ داد!!", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(context, "شماره تلفن موجود نمی باشد.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });

        // Touches on the call button are handled by that child first, so only taps elsewhere on
        // the root close the dialog here.
        backDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The key listener is attached after show but still receives every later key event.
        dialog.show();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Every key event returns true, so all keys are consumed here; the back key
                // dismisses on both its down and up events.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.dismiss();
                }
                return true;
            }
        });
    }
}
