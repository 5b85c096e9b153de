/*
 * Shows a notification title and its HTML body, both passed as intent extras, in a TextView and a
 * WebView. A back image finishes the screen.
 */
package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

public class NotificationHtmlViewer extends AppCompatActivity {

    WebView wvHtmlViewer;
    ImageView back;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_html_viewer);

        wvHtmlViewer = findViewById(R.id.wvHtml);
        back = findViewById(R.id.imgViewBack);
        tvTitle = findViewById(R.id.tvTitle);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String htmlContent = getIntent().getStringExtra("htmlContent");
        String notifTitle = getIntent().getStringExtra("notifTitle");

        // If the title extra is missing, the title view keeps the text set in the layout.
        if (notifTitle != null) {
            tvTitle.setText(notifTitle);
        }

        if (htmlContent != null) {
            // The HTML string is rendered directly as UTF-8 text. With a null base URL, relative
            // links and resources have nothing to resolve against.
            wvHtmlViewer.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
        }

    }
}
