/*
 * Resolves a picked Uri to a path on the device. getPath first tries, on KitKat and up, the three
 * document providers it knows (external storage, downloads, media), then falls back to the Uri's
 * data column for content Uris or to the Uri's own path for file Uris.
 * getRealPathFromURI_API19_New looks a document up by number in the media store's files table
 * instead. Each table lookup goes through getDataColumn. getCopyPath, the only instance method,
 * copies the content into the cache folder for callers that got no path.
 */
package ir.soldafen.mahansocial.Utilities;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Finds the file-system path behind a picked content or file Uri.
 */
public class FileUtils2 {

    /** The path of the file the Uri names, or null when it has none. */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // An id such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg",
                // giving the external storage root plus "/DCIM/a.jpg"; any other volume name
                // returns null.
                String[] split = documentId.split(":");
                if ("primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + (split.length > 1 ? split[1] : "");
                }
                return null;
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // An id such as "raw:/storage/x.pdf" already holds the path, so "/storage/x.pdf"
                // is returned.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring(4);
                }
                // Any other downloads id is taken as a row number under the public downloads Uri;
                // a non-numeric id returns null instead of throwing.
                try {
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else if ("com.android.providers.media.documents".equals(authority)) {
                // An id such as "image:42" picks the images table and selects row 42; an unknown
                // type leaves contentUri null, which getDataColumn answers with null.
                String[] split = documentId.split(":");
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        // Document Uris from other providers also reach this point and are queried like any
        // content Uri.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /** The path the media store keeps for a picked document, or null. */
    public static String getRealPathFromURI_API19_New(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            // The part after the colon is the row id; an id without one returns null.
            if (split.length > 1) {
                return getDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{split[1]});
            }
        }
        return null;
    }

    /** Copies what the Uri names into the app's cache and returns the copy's path, or null when it can't be read. */
    public String getCopyPath(Context context, Uri uri) {
        // Only the last segment's final name is kept, so a later copy with the same name replaces
        // the earlier one in the cache.
        String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // The loop also stops when read returns 0, not only at the end of the stream (-1).
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Returns the data column of the first matching row. It gives null for a null uri, for no
     * rows, or when the column is missing (getColumnIndexOrThrow's IllegalArgumentException), and
     * the finally block closes the cursor in each case.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        if (uri == null) {
            return null;
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (IllegalArgumentException e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
