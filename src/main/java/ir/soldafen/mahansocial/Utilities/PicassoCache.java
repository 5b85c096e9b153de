package ir.soldafen.mahansocial.Utilities;

import android.content.Context;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * One Picasso for the whole app, keeping decoded pictures in a memory cache between screens.
 */
public class PicassoCache {
    private static Picasso picassoInstance;

    public static synchronized Picasso getPicassoInstance(Context context) {
        if (picassoInstance == null) {
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            picassoInstance = new Picasso.Builder(appContext).memoryCache(new LruCache(appContext)).build();
        }
        return picassoInstance;
    }
}
