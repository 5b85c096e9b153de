/*
 * Binds a list of assistance items into rows of the management row layout for a RecyclerView,
 * showing each item's title, phone number, a Glide-loaded image and a fixed call caption. A tap on
 * a row's button passes the item's code, as text, and its title to the AssistanceInterface
 * callback. A long press instead opens a full-screen call dialog built by callDialog. That dialog
 * either opens the system dialer with the item's number or shows a toast when there is no number.
 * The list is kept by reference, so its contents at bind and click time decide what is shown and
 * reported.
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

import ir.soldafen.mahansocial.IdroClass.Model.call.assistance.Item;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.interfaces.AssistanceInterface;

import java.util.List;

public class AssistanceAdapter extends RecyclerView.Adapter<AssistanceAdapter.ViewHolder> {

    /**
     * Used for Glide loading, for building the call dialog and for launching the dialer, so it
     * must be able to host a Dialog window.
     */
    private Context context;
    private List<Item> items;
    private Animation anim;
    private int lastPos = 0;
    private AssistanceInterface assistanceInterface;

    public AssistanceAdapter(Context context, List<Item> items, AssistanceInterface assistanceInterface) {
        this.context = context;
        this.items = items;
        this.assistanceInterface = assistanceInterface;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_management, parent, false);
        anim = AnimationUtils.loadAnimation(context, R.anim.recycler_anim);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder menuItemHolder, int i) {
        // The position i from RecyclerView indexes items directly, so the list must not change
        // size without the adapter being notified.
        menuItemHolder.textView.setText(items.get(i).getTitle());
        menuItemHolder.phoneNumber.setText(items.get(i).getPhoneNumber());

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

        // The caption is the same for every row and does not depend on the item.
        menuItemHolder.callTxt.setText("تماس با معاونت");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Views are looked up once per holder and the listeners are wired here, so each listener reads
     * the holder's current position at click time rather than the index used at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textView, callTxt, phoneNumber;
        private ImageView image;
        public RelativeLayout assistanceCard;
        private LinearLayout cardBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            callTxt = itemView.findViewById(R.id.call_txt);
            phoneNumber = itemView.findViewById(R.id.management_phone_number);
            image = itemView.findViewById(R.id.management_image);
            textView = itemView.findViewById(R.id.management_txt);
            assistanceCard = itemView.findViewById(R.id.card);
            cardBtn = itemView.findViewById(R.id.card_btn);

            cardBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns NO_POSITION while the holder is being removed or
                    // an update is pending; the guard keeps -1 from indexing items.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        // String.valueOf turns whatever getCode returns into text, so a code of 12
                        // is reported as "12".
                        assistanceInterface.selectedItem(String.valueOf(items.get(position).getCode()),
                                items.get(position).getTitle());
                    }
                }
            });

            cardBtn.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        callDialog(items.get(position).getTitle(),items.get(position).getPhoneNumber());
                    }
                    // Returning true consumes the long press, so releasing the finger does not
                    // also fire the click listener above.
                    return true;
                }
            });
        }
    }
    //call dialog
    private void callDialog(String title, final String phoneNumber ) {
        // A new dialog is built on every long press; nothing is cached between calls.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        // Android requires the no-title feature to be requested before setContentView, or it
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_call);
        // The transparent window background lets the layout's own background show instead of the
        // theme's frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent root covers the whole screen, so backDialog can catch outside taps.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        final TextView dialogTitle = dialog.findViewById(R.id.dialog_call_title);
        MaterialRippleLayout btStartCall = dialog.findViewById(R.id.call_btn);
        RelativeLayout backDialog = dialog.findViewById(R.id.back_dialog);

        // The title is appended to a fixed prefix; a null title would appear as the text "null".
        dialogTitle.setText("تماس با : "+title);

        btStartCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty number is rejected before the dial intent is built. No exception
                // handling surrounds startActivity here.
                if (phoneNumber != null && !"".equals(phoneNumber)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    context.startActivity(intent);
                    dialog.dismiss();
                } else {
                    Toast.makeText(context, "شماره تلفن موجود نمی باشد.", Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }
            }
        });
        // Touches on the call button are handled by that child first, so only taps elsewhere on
        // the root reach this dismiss.
        backDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The key listener is attached after show, but it still receives every later key event the
        // dialog gets.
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
