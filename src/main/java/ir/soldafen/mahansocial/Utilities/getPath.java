package ir.soldafen.mahansocial.Utilities;

import android.content.Context;
import android.net.Uri;

/**
 * The file-system path of a picked content or file Uri (null when it has none).
 */
public class getPath {

    public String getPath(Context context, Uri uri) {
        return FileUtils2.getPath(context, uri);
    }
}
