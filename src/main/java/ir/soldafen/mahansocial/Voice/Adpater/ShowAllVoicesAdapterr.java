/*
 * onBindViewHolder shows the title, or a placeholder when it is missing, and attaches three
 * listeners. A row tap calls selectVoice, and the menu icon opens a DialogPlus menu built from the
 * video list's layout. Its delete entry opens a confirmation dialog, and "yes" closes both dialogs
 * and then calls deleteSelectedVoice. The adapter never removes the item itself. Each listener
 * looks up the voice when it is clicked, using the position it was given at bind time.
 */
package ir.soldafen.mahansocial.Voice.Adpater;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Voice.Callback.DeleteSelectedVoiceCallback;
import ir.soldafen.mahansocial.Voice.Callback.SelectVoiceCallback;
import ir.soldafen.mahansocial.Voice.Model.Voice;

import java.util.List;

/**
 * Shows one row per Voice from a list shared with the activity, in the same way as the video list:
 * a tap opens the voice, the row menu deletes it after a confirmation. Both are passed back
 * through the two callbacks.
 */
public class ShowAllVoicesAdapterr extends RecyclerView.Adapter<ShowAllVoicesAdapterr.ViewHolder> {

    /**
     * Held by reference, not copied; getItemCount reads its current size.
     */
    private List<Voice> voices;
    private Context context;
    private DeleteSelectedVoiceCallback deleteSelectedVoiceCallback;
    private SelectVoiceCallback selectVoiceCallback;

    /**
     * Both callbacks are called without null checks, so they must be non-null.
     */
    public ShowAllVoicesAdapterr(Context context, List<Voice> voices,
                                 DeleteSelectedVoiceCallback deleteSelectedVoiceCallback,
                                 SelectVoiceCallback selectVoiceCallback) {
        this.context = context;
        this.voices = voices;
        this.deleteSelectedVoiceCallback = deleteSelectedVoiceCallback;
        this.selectVoiceCallback = selectVoiceCallback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.voice_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null or empty title shows a fixed placeholder message instead.
        if (voices.get(position).getTitle() == null || voices.get(position).getTitle().equals("")) {
            holder.tvVoiceName.setText("برای این صدا عنوانی انتخاب نشده است");
        } else {
            holder.tvVoiceName.setText(voices.get(position).getTitle());
        }

        // Holders are recycled, so every bind replaces the listeners left by the holder's previous
        // item.
        holder.imgViewShowMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu reuses the video menu layout, so the ids looked up below are the video
                // ones.
                final DialogPlus dialogPlus = DialogPlus.newDialog(context)
                        .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(R.layout.video_menu))
                        .setCancelable(true)
                        .setMargin(0, 0, 0, 0).create();
                dialogPlus.show();

                TextView tvDeleteVoice = (TextView) dialogPlus.findViewById(R.id.tvDeleteVideo);
                TextView tvCancel = (TextView) dialogPlus.findViewById(R.id.tvCancel);
                // A null title keeps the layout's own delete text; an empty title gives the prefix
                // alone.
                if (voices.get(position).getTitle() != null) {
                    tvDeleteVoice.setText("حذف " + voices.get(position).getTitle());
                }
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogPlus.dismiss();
                    }
                });
                tvDeleteVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(context);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // The dialog can't be cancelled, so it closes only through the yes or no
                        // buttons.
                        dialog.setCancelable(false);
                        dialog.setContentView(R.layout.delete_video_dialog);
                        dialog.show();
                        ((Button) dialog.findViewById(R.id.btn_no)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // "No" closes the menu as well, so nothing stays open.
                                dialog.dismiss();
                                dialogPlus.dismiss();
                            }
                        });
                        ((Button) dialog.findViewById(R.id.btn_yes)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both dialogs are dismissed before the callback runs, so the
                                // callback starts with no dialog showing.
                                dialog.dismiss();
                                dialogPlus.dismiss();
                                deleteSelectedVoiceCallback.deleteSelectedVoice(voices.get(position));
                            }
                        });
                    }
                });
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the voice found at this row's position when the row is tapped.
                selectVoiceCallback.selectVoice(voices.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return voices.size();
    }

    /**
     * Returns the live list, not a copy: the activity removes deleted voices through it.
     */
    public List<Voice> getAllVoices() {
        return voices;
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvVoiceName;
        private ImageView imgViewShowMenu;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvVoiceName = (TextView) itemView.findViewById(R.id.tvVoiceName);
            imgViewShowMenu = (ImageView) itemView.findViewById(R.id.imgViewShowMenu);
        }
    }
}
