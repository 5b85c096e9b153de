/*
 * Measures three of the app's directories, its files dir, the databases folder under its data dir
 * and its cache dir, by adding up file lengths through each tree, and shows each total as a
 * formatted size. Emptying the cache deletes what is inside the cache dir and then measures all
 * three again.
 */
package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

import java.io.File;

/**
 * Shows how much of the device's storage the app takes: its files (downloads, saved pictures),
 * its local database and its cache, and lets the cache be emptied.
 */
public class StorageUsageActivity extends AppCompatActivity {
    private TextView tvFilesSize, tvDatabaseSize, tvCacheSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_usage);
        tvFilesSize = (TextView) findViewById(R.id.tvFilesSize);
        tvDatabaseSize = (TextView) findViewById(R.id.tvDatabaseSize);
        tvCacheSize = (TextView) findViewById(R.id.tvCacheSize);
        findViewById(R.id.imgViewBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tvClearCache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false keeps the cache directory itself and removes only its contents, so the
                // directory is still there for the next measurement.
                delete(getCacheDir(), false);
                showSizes();
            }
        });
        showSizes();
    }

    private void showSizes() {
        // Formatter.formatFileSize turns the byte count into a short localized text with a unit.
        tvFilesSize.setText(Formatter.formatFileSize(this, size(getFilesDir())));
        tvDatabaseSize.setText(Formatter.formatFileSize(this, size(new File(getApplicationInfo().dataDir, "databases"))));
        tvCacheSize.setText(Formatter.formatFileSize(this, size(getCacheDir())));
    }

    /**
     * Returns bytes: a missing path counts 0, a file its length, a directory the sum over its
     * whole tree; a null from listFiles, as on an I/O error, counts as empty.
     */
    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    /**
     * Deletes depth first so each directory is emptied before its own delete is tried; self false
     * spares the root. A failed delete is not reported.
     */
    private static void delete(File file, boolean self) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child, true);
            }
        }
        if (self) {
            file.delete();
        }
    }
}
