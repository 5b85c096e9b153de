package ir.soldafen.mahansocial.Utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;

/**
 * Turns a file or content Uri into a path on the device's storage (through FileUtils2.getPath).
 */
public class RealPathUtil {

    public static String getRealPath(Context context, Uri uri, ContentResolver resolver) throws FileNotFoundException {
        String path = FileUtils2.getPath(context, uri);
        if (path == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return path;
    }
}
