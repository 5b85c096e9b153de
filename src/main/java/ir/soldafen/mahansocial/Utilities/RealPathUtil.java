package ir.soldafen.mahansocial.Utilities;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Turns a file path, a file Uri or a content Uri into a path on the device's storage (through FileUtils2.getPath).
 * A plain path parsed as a Uri is its own path; a Uri of the app's own FileProvider (which the camera writes a
 * video to) names a file under one of the roots of res/xml/file_paths.xml; what another provider serves without a
 * file path is copied into the cache.
 */
public class RealPathUtil {

    public static String getRealPath(Context context, Uri uri, ContentResolver resolver) throws FileNotFoundException {
        if (uri.getScheme() == null) {
            return uri.getPath();
        }
        if ((context.getPackageName() + ".provider").equals(uri.getAuthority()) && uri.getPathSegments().size() > 1) {
            String root = uri.getPathSegments().get(0);
            String rest = uri.getPath().substring(root.length() + 2);
            File base = "external".equals(root) ? Environment.getExternalStorageDirectory()
                    : "files".equals(root) ? context.getFilesDir()
                    : "cache".equals(root) ? context.getCacheDir()
                    : "sdcard".equals(root) ? new File("/sdcard") : null;
            if (base != null) {
                return new File(base, rest).getPath();
            }
        }
        String path = FileUtils2.getPath(context, uri);
        if (path == null) {
            path = new FileUtils2().getCopyPath(context, uri);
        }
        if (path == null) {
            throw new FileNotFoundException(String.valueOf(uri));
        }
        return path;
    }
}
