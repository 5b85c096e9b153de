/*
 * Lists chat background thumbnails, given as drawable resource ids. Tapping row 0 opens a system
 * picker for JPEG images on ChatBackgroundActivity with request code 3002. Tapping any other row
 * loads that image into the preview. Each tap stores an uncommitted preferences editor in
 * ChatBackgroundActivity.editor, holding "chatBackgroundImg" as the resource id or -2 for a picked
 * image, so the choice is saved only when that editor is applied elsewhere.
 */
package ir.soldafen.mahansocial.AdapterNew;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.soldafen.mahansocial.Activity.ChatBackgroundActivity;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.Utilities.PicassoCache;
import ir.soldafen.mahansocial.mahanApplicationGlobal;

import java.util.List;

public class Chat_Background_Adapter extends RecyclerView.Adapter<Chat_Background_Adapter.PostViewHolder> {
    private final List<Integer> backImages;
    private final Context context;
    private ImageView previewImage;
    SharedPreferences values;

    /**
     * Clearing the animation on detach stops a running animation from carrying over when the view
     * is recycled.
     */
    @Override
    public void onViewDetachedFromWindow(PostViewHolder holder)
    {
        super.onViewDetachedFromWindow(holder);
        holder.itemView.clearAnimation();
    }

    /**
     * The constructor writes "fab" = true to the application-wide preferences with a synchronous
     * commit().
     */
    public Chat_Background_Adapter(Context context, List<Integer> backImages,ImageView previewImage) {
        this.context = context;
        this.backImages = backImages;
        this.previewImage=previewImage;
        values = mahanApplicationGlobal.values;
        values.edit().putBoolean("fab", true).commit();
    }

    public int getItemCount() {
        return backImages.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_back_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, final int position) {
        try {
            // fit() scales the image to the ImageView's measured size.
            PicassoCache.getPicassoInstance(context).load(backImages.get(position)).fit().into(holder.softwarePic);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // built-in background image
                    if (position != 0) {
                        PicassoCache.getPicassoInstance(context).load(backImages.get(position)).into(previewImage);
                        // The editor is only stored here, not committed. A later tap replaces it,
                        // so only the last choice is saved.
                        ChatBackgroundActivity.editor = mahanApplicationGlobal.values.edit().putInt("chatBackgroundImg", backImages.get(position));
                    } else {
                        // pick a background image from the device
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            Intent intent = new Intent();
                            intent.setType("image/jpeg");
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            ((ChatBackgroundActivity) context).startActivityForResult(Intent.createChooser(intent, "انتخاب"), 3002);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/jpeg");
                            ((ChatBackgroundActivity) context).startActivityForResult(intent, 3002);
                        }
                        // -2 marks that the background comes from a picked image, not a resource
                        // id.
                        ChatBackgroundActivity.editor = mahanApplicationGlobal.values.edit().putInt("chatBackgroundImg", -2);
                    }
                }
            });

        } catch (Exception e) {
            // If binding throws, the row shows backg1. When the failure happens before the
            // listener is set, the row stays without a click listener.
            e.printStackTrace();
            PicassoCache.getPicassoInstance(context).load(R.drawable.backg1).into(holder.softwarePic);
        }
    }

    public class PostViewHolder extends RecyclerView.ViewHolder {

        ImageView softwarePic;

        public PostViewHolder(View root) {
            super(root);
            softwarePic = (ImageView) root.findViewById(R.id.chat_back_image);
        }
    }
}
