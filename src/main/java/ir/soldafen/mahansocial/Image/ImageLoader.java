package ir.soldafen.mahansocial.Image;

import android.content.Context;

/**
 * The picture loader the lists hold; it keeps the context it was made with (screens make it in field initialisers,
 * before they have a base context).
 */
public class ImageLoader {
    private final Context context;

    public ImageLoader(Context context) {
        this.context = context;
    }
}
