package ir.soldafen.mahansocial.Utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import ir.soldafen.mahansocial.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes the smaller JPEG copy of a picture that a chat message sends. The copy keeps the
 * picture's file name and is written to /sdcard/<storage_name>/All/, the folder the chat screens
 * and the offline queue read sent pictures from.
 */
public class compressImage {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final Context context;

    public compressImage(Context context) {
        this.context = context;
    }

    /**
     * Writes the compressed copy of the picture at imagePath and returns the copy's path. The
     * folder is shared by all rooms, so roomId does not change where the copy goes. When the
     * picture can't be read or the copy can't be written, imagePath is returned unchanged.
     */
    public String getCompressImage(String imagePath, String roomId) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return imagePath;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        if (bitmap == null) {
            return imagePath;
        }
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side > MAX_SIDE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side, bitmap.getHeight() * MAX_SIDE / side, true);
            bitmap.recycle();
            bitmap = scaled;
        }
        File folder = new File("/sdcard/" + context.getResources().getString(R.string.storage_name) + "/All/");
        folder.mkdirs();
        File out = new File(folder, new File(imagePath).getName());
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
        } catch (IOException e) {
            e.printStackTrace();
            return imagePath;
        } finally {
            bitmap.recycle();
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return out.getPath();
    }
}
