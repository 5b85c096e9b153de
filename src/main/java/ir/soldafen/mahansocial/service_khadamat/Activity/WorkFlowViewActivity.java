/*
 * Shows a web page full-screen in a WebView. The URL and an isReport flag come from intent extras
 * on first creation and from the saved state after recreation, and a true flag sets a fixed
 * toolbar title. The progress overlay stays up until a page finishes loading. Load errors appear
 * as short toasts, and Back steps through the WebView history before it closes the activity.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ir.soldafen.mahansocial.R;

public class WorkFlowViewActivity extends AppCompatActivity {
	
	private WebView mWebview;

	RelativeLayout backBtn;

	TextView toolbarTxt;
	/**
	 * A Boolean object so it can hold the value read back from saved state. It stays false when
	 * there are no extras, and getBoolean also gives false when the key is absent.
	 */
	Boolean report = false;

	RelativeLayout progressBar;

    String url ;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_webview);



		backBtn = (RelativeLayout) findViewById(R.id.back_btn);

		mWebview = (WebView) findViewById(R.id.web_view);
		progressBar = (RelativeLayout) findViewById(R.id.progress);
		toolbarTxt = (TextView) findViewById(R.id.toolbar_txt);

		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			if (extras == null) {
                // With no extras the URL stays null and is passed to loadUrl as it is.
                url= null;
			} else {
                url= extras.getString("url");
				report = extras.getBoolean("isReport");


			}
		} else {
            // Restored from the state written in onSaveInstanceState; report is still
            // null-checked below.
            url= (String) savedInstanceState.getSerializable("url");
			report = (Boolean) savedInstanceState.getSerializable("isReport");

		}

		if(report!=null && report)
			toolbarTxt.setText("گزارش های سازمانی");

		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setBuiltInZoomControls(true);
		mWebview.getSettings().setSupportZoom(true);
		mWebview.getSettings().setDisplayZoomControls(false);

		final Activity activity=this;

		mWebview.setWebViewClient(new WebViewClient() {
			
			 // Older callback; the newer overload below forwards to it, so on every API level the
			 // error description is shown as a toast.
			 public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			      Toast.makeText(activity, description, Toast.LENGTH_SHORT).show();
			    }
			 
			 @TargetApi(android.os.Build.VERSION_CODES.M)
			    @Override
			    public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
			        // Redirect to deprecated method, so you can use it in all SDK versions
				 onReceivedError(view, rerr.getErrorCode(), rerr.getDescription().toString(), req.getUrl().toString());
			    }
			 @Override
			 public void onPageFinished(WebView view, String url) {
			  	super.onPageFinished(view, url);
			  	progressBar.setVisibility(View.GONE);
			 }
			 
		});

		mWebview.loadUrl(url);

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				WorkFlowViewActivity.this.finish();

			}

		});

	}
 
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves both values under the same keys that onCreate reads when it is given a saved
		// state.
		outState.putSerializable("url", url);
		outState.putSerializable("isReport", report);
	}

	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back is consumed in both cases: it goes back one page while history exists and otherwise
	    // closes the activity.
	    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK))
	            {
	                if (mWebview.canGoBack())
	                {
	                    mWebview.goBack();
	                }
	                else
	                {
	                    finish();
	                }
	                return true;
	             }
	    return super.onKeyDown(keyCode, event);
	}

}
