/*
 * Shows one of several bundled HTML pages, with a matching title, according to the "WebType" extra
 * of the launching intent. onCreate wires a back button that finishes the activity, maps the extra
 * to an asset file name and title, and reads that asset in full as UTF-8 text through
 * StreamToString. It then hands the text to the WebView from the layout. When the intent has no
 * extras, that WebView is left without content.
 */
package ir.soldafen.mahansocial.Activity.webview;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.BaseActivity;
import ir.soldafen.mahansocial.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

public class WebviewActivity extends BaseActivity {
    Context context;
    WebSettings wSettings;

    /**
     * Reads the stream to its end in chunks of up to 1024 chars, decoded as UTF-8, and returns the
     * joined text. A null stream gives an empty string. The stream is not closed here, so the
     * caller closes it after the call.
     */
    public static String StreamToString(InputStream inputStream) throws
            IOException {
        if (inputStream == null) {
            return "";
        }
        Writer writer = new StringWriter();
        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(
                new InputStreamReader(inputStream, "UTF-8"));
        int n;
        // read returns -1 only at the end of the stream. The last chunk can be shorter than the
        // buffer, so only its first n chars are written.
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_webview);

        Button buttonBack = (Button) this.findViewById(R.id.buttonBack);

        buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Extras are null when the intent carries none, and then the whole page setup below is
        // skipped.
        Bundle b = getIntent().getExtras();

        if (b != null) {

            WebView wv = new WebView(context);
            wv.loadUrl("file:///android_asset/about.html");

            TextView textViewTitle = (TextView) this.findViewById(R.id.textViewTitle);


            WebView webView = (WebView) findViewById(R.id.web_view);

            // These settings apply to the WebView from the layout, which is the one that later
            // receives the page text.
            WebSettings wSettings = webView.getSettings();
            wSettings.setJavaScriptEnabled(true);
            wSettings.setDisplayZoomControls(true);

            String fileName;
            // Each known WebType value selects an asset file and a title. Any other value falls
            // back to about.html and leaves the title text as the layout defines it.
            if (b.getString("WebType").equals("about")) {
                fileName = "about.html";
                textViewTitle.setText("درباره همسو");
            } else if (b.getString("WebType").equals("feedback")) {
                fileName = "feedback.html";
                textViewTitle.setText("بازخورد");
            } else if (b.getString("WebType").equals("help")) {
                fileName = "help.html";
                textViewTitle.setText("راهنما");
            } else if (b.getString("WebType").equals("report")) {
                fileName = "report.html";
                textViewTitle.setText("گزارش خطا");
            } else {
                fileName = "about.html";
            }


            // ACCESS_BUFFER asks the asset manager to load the file's contents into memory, which
            // suits small pages read once in full.
            AssetManager assetManager = getBaseContext().getAssets();

            InputStream inputStream;
            try {
                inputStream = assetManager.open(fileName, AssetManager.ACCESS_BUFFER);
                String responseString = StreamToString(inputStream);
                // The text is passed as data with a null base URL, so the page is rendered from
                // the string rather than from the asset's path.
                inputStream.close();
                // Load HTML data into WebView
                webView.loadDataWithBaseURL(null, responseString, "text/html", "utf-8", null);
            } catch (IOException e) {
                // If the asset cannot be opened or read, the trace is printed and the WebView
                // shows nothing.
                e.printStackTrace();
            }

        }
    }
}
