/*
 * Shows knowledge-base items in a RecyclerView, picking a card or line layout per item type
 * depending on displayMode, and filling the title, text, type icon, date, author and approval
 * status. setObjects copies a new list into the held list and refreshes the view. Row and comment
 * clicks are reported through OnKBItemClickListener, while the like and unlike buttons only swap
 * visibility. Every row is built as a VideoViewHolder, so all layouts share the ids that
 * ViewHolder looks up.
 */
package ir.soldafen.mahansocial.KnowlageBase.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.KnowlageBase.callback.OnKBItemClickListener;
import ir.soldafen.mahansocial.KnowlageBase.model.modelDb.KBObject;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PersianNumber;

import java.util.ArrayList;
import java.util.List;

public class KBAdapter extends RecyclerView.Adapter<KBAdapter.ViewHolder> {
    /**
     * Adapter view types mapped from KBObject type ids by getItemViewType. Any unmatched id falls
     * back to TEXT_TYPE.
     */
    private final int VIDEO_TYPE=10,VOICE_TYPE=20,TEXT_TYPE=30;
    /**
     * Stays 0 with the no-argument constructor, which selects the card layouts. Only 30 selects
     * the line layouts.
     */
    private int displayMode;
    private List<KBObject> objects = new ArrayList<>();
    private OnKBItemClickListener onKBItemClickListener = null;

    public KBAdapter() {
    }

    public KBAdapter(int displayMode) {
        this.displayMode = displayMode;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // display mode 30 uses the line layouts
        if (displayMode != 30){
            // Each branch wraps its layout in a VideoViewHolder. Because ViewHolder sets click
            // listeners on imbComment, imbLike and imbUnLike, every layout here must contain those
            // ids, or the constructor throws a NullPointerException.
            if(viewType == VIDEO_TYPE) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lauout_kb_video_item, parent, false);
                return new VideoViewHolder(v);
            }else if(viewType == VOICE_TYPE)
            {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lauout_kb_voice_item, parent, false);
                return new VideoViewHolder(v);
            }else {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lauout_kb_text_item, parent, false);
                return new VideoViewHolder(v);
            }
        }else {
            if(viewType == VIDEO_TYPE) {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lauout_kb_line_video_item, parent, false);
                return new VideoViewHolder(v);
            }if(viewType == VOICE_TYPE)
            {
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lauout_kb_line_voice_item, parent, false);
                return new VideoViewHolder(v);
            }else {

                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.lauout_kb_line_text_item, parent, false);
                return new VideoViewHolder(v);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        KBObject kbObject = objects.get(position);
        // A fresh background is set on every bind, mutated and tinted white, so the tint does not
        // change the drawable state shared with other rows.
        holder.imvContent.setBackground(getCorneredBackground(holder.imvContent.getContext()));

        // The cast always holds because onCreateViewHolder only creates VideoViewHolder. From API
        // 21, the image is clipped to the rounded outline of its background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        ((VideoViewHolder) holder).imvContent.setClipToOutline(true);
        }
        holder.tvTitle.setText(kbObject.getTitle());
        // Being selected is what lets a TextView set to marquee ellipsizing scroll a long title.
        holder.tvTitle.setSelected(true);
        holder.tvContent.setText(kbObject.getText());
        // The icon depends only on the item type, not on its content.
        holder.imvContent.setImageResource(getImageResource(position));
        // Each field is set on every bind, with an empty string for a null date or name, so a
        // recycled row never keeps the previous item's text.
        if (kbObject.getDate() != null) {
            holder.tvDate.setText(PersianNumber.setPersianNumbers(kbObject.getDate()));
        } else {
            holder.tvDate.setText("");
        }
        holder.tvUserName.setText(kbObject.getFull_name() != null ? kbObject.getFull_name() : "");
        // A null status shows a fixed label with a red drawable tint, and any other status shows
        // its own text in blue. Tinting is skipped below API 23.
        if (kbObject.getStatus() == null) {
            holder.tvStatus.setText("تایید نشده");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                holder.tvStatus.setCompoundDrawableTintList(holder.tvStatus.getResources().getColorStateList(R.color.red));
        } else {
            holder.tvStatus.setText(kbObject.getStatus());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                holder.tvStatus.setCompoundDrawableTintList(holder.tvStatus.getResources().getColorStateList(R.color.blueService));

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type id is matched against the three KBObject constants in order, and anything else
        // renders as text.
        if (objects.get(position).getType_id().equals(KBObject.TEXT_TYPE)) return TEXT_TYPE;
        else if (objects.get(position).getType_id().equals(KBObject.VIDEO_TYPE)) return VIDEO_TYPE;
        else if (objects.get(position).getType_id().equals(KBObject.VOICE_TYPE)) return VOICE_TYPE;
        else return TEXT_TYPE;
    }

    @Override
    public int getItemCount() {
        return objects == null ? 0 : objects.size();
    }

    public List<KBObject> getObjects() {
        return objects;
    }

    /**
     * The contents are copied into the held list instead of replacing its reference, so a list
     * already returned by getObjects sees the new items. A null argument throws from addAll.
     */
    public void setObjects(List<KBObject> objects) {
        if (this.objects == null) {
            this.objects = objects;
        } else {
            this.objects.clear();
            this.objects.addAll(objects);
        }
        notifyDataSetChanged();
    }

    public void setOnKBItemClickListener(OnKBItemClickListener onKBItemClickListener) {
        this.onKBItemClickListener = onKBItemClickListener;
    }

    /**
     * Video and voice items get their own icons; text and unknown types share the text icon.
     */
    private int getImageResource(int position){
        if (objects.get(position).getType_id().equals(KBObject.VIDEO_TYPE)) return R.drawable.ic_kb_video;
        else if (objects.get(position).getType_id().equals(KBObject.VOICE_TYPE)) return R.drawable.ic_kb_music;
        else return R.drawable.ic_kb_text;
    }

    private Drawable getCorneredBackground(Context context) {
        // getDrawable can return null, in which case no filter is applied and null is set as the
        // background.
        Drawable bgCornered = ContextCompat.getDrawable(context, R.drawable.bg_video_kb_item);
        if (bgCornered != null) {
            bgCornered.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        return bgCornered;
    }

    /**
     * Binds the shared row views and sends clicks on the row and its three buttons to a single
     * onClick.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imvContent;
        TextView tvTitle, tvContent, tvUserName, tvDate, tvScore, tvStatus;
        ImageButton imbComment, imbUnLike, imbLike;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imvContent = itemView.findViewById(R.id.imvContent);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvContent = itemView.findViewById(R.id.tvContent);
            imbComment = itemView.findViewById(R.id.imbComment);
            imbUnLike = itemView.findViewById(R.id.imbUnLike);
            imbLike = itemView.findViewById(R.id.imbLike);

            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvScore = itemView.findViewById(R.id.tvScore);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            itemView.setOnClickListener(this);
            imbUnLike.setOnClickListener(this);
            imbLike.setOnClickListener(this);
            imbComment.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Row clicks pass the item at the current adapter position and its image view to the
            // listener, if one is set.
            if (view.getId() == itemView.getId()) {
                if (onKBItemClickListener != null)
                    onKBItemClickListener.setOnItemClick(objects.get(getAdapterPosition()), imvContent);
            } else {
                if (view.getId() == imbUnLike.getId()) {
                    // The order matters: each line reads the visibility of the clicked button
                    // before the second line flips it. For example, if unlike is visible, like
                    // becomes VISIBLE and then unlike becomes GONE. Nothing is written to the
                    // KBObject.
                    imbLike.setVisibility(imbUnLike.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                    imbUnLike.setVisibility(imbUnLike.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                } else if (view.getId() == imbLike.getId()) {
                    imbUnLike.setVisibility(imbLike.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
                    imbLike.setVisibility(imbLike.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }else if (view.getId() == imbComment.getId()){
                    // The comment button reuses the row click, because callOnClick calls onClick
                    // with itemView and takes the first branch.
                    itemView.callOnClick();


                }
            }
        }
    }

    /**
     * onCreateViewHolder uses this class for every view type. It adds nothing to ViewHolder.
     */
    public class VideoViewHolder extends ViewHolder {

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        }

    public class VoiceViewHolder extends ViewHolder {

        public VoiceViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    public class TextViewHolder extends ViewHolder {
        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
