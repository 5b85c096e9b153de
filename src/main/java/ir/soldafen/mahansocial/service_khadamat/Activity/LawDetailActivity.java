/*
 * Shows one regulation's title and text. They come from the launching intent's "title" and "desc"
 * extras, or after recreation from the saved state under the same keys. A search box highlights
 * every literal match of the typed text in red bold through Html.fromHtml and scrolls to the first
 * match; clearing the box puts the plain text back. A floating button moves to -animateX 1.2 s
 * after creation and to +animateX on any scroll. Tapping it scrolls back to the top and returns it
 * a second later.
 */
package ir.soldafen.mahansocial.service_khadamat.Activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ir.soldafen.mahansocial.Activity.MainActivityWithFragment;
import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.service_khadamat.components.toasts.BlueToast;

public class LawDetailActivity extends AppCompatActivity {

    TextView toolbaTxt;
    TextView decTxt;
    ScrollView scrollView;
    TextView internetTxt;
    RelativeLayout homeBtn;
    RelativeLayout backBtn;
    FloatingActionButton topBtn;
    EditText searchEditTxt;
    RelativeLayout button;

    Animation textUp, textDown;
    /**
     * Pixel offset read from a dimension resource. It is used as an absolute translationX for
     * topBtn, so repeated animations to the same value leave the button where it is.
     */
    int animateX;
    /**
     * Only read by the scroll listener, which moves the button only while this is false.
     */
    private Boolean menuState = false;
    /**
     * Kept in fields so onSaveInstanceState can store them again under the same keys.
     */
    String titleSt, descSt;
    Handler handler, handler2;
    BlueToast toast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_law_detail);

        homeBtn = (RelativeLayout) findViewById(R.id.home_btn);
        internetTxt = (TextView) findViewById(R.id.internet_txt);
        toolbaTxt = (TextView) findViewById(R.id.toolbar_txt);
        decTxt = (TextView) findViewById(R.id.dialog_law_desc);
        scrollView = (ScrollView) findViewById(R.id.detail_scroll);
        topBtn = (FloatingActionButton) findViewById(R.id.top_btn);
        backBtn = (RelativeLayout) findViewById(R.id.back_btn);
        searchEditTxt = (EditText) findViewById(R.id.search_edit_txt);
        button = (RelativeLayout) findViewById(R.id.search_btn);

        animateX = getResources().getDimensionPixelSize(R.dimen.animateX);
        toast = new BlueToast(LawDetailActivity.this, 2600, 80);
        textUp = AnimationUtils.loadAnimation(this, R.anim.text_up);
        textDown = AnimationUtils.loadAnimation(this, R.anim.text_down);
        textUp.setInterpolator(new FastOutSlowInInterpolator());
        textDown.setInterpolator(new FastOutSlowInInterpolator());

        // On first launch an intent without extras leaves both strings null, and
        // TextView.setText(null) shows empty text.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                titleSt = extras.getString("title");
                descSt = extras.getString("desc");
            }
        } else {
            titleSt = (String) savedInstanceState.getSerializable("title");
            descSt = (String) savedInstanceState.getSerializable("desc");
        }

        toolbaTxt.setText(titleSt);
        decTxt.setText(descSt);


        // Fires for any change of the scroll position, including the animated scroll back to the
        // top.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (!menuState) {
                    topBtn.animate().translationX(animateX).setDuration(200).setInterpolator(new FastOutSlowInInterpolator()).start();
                }
            }
        });


        topBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Animates the "scrollY" property down to 0 over 600 ms. The 1000 ms delay below
                // lets that finish before the button moves back, since the scroll itself triggers
                // the listener above.
                ObjectAnimator.ofInt(scrollView, "scrollY", 0).setDuration(600).start();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        topBtn.animate().translationX(-animateX).setDuration(250).setInterpolator(new FastOutSlowInInterpolator()).start();
                    }
                }, 1000);

            }
        });

        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LawDetailActivity.this, MainActivityWithFragment.class);
                startActivity(intent);
                finish();
            }
        });

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                findSearchText();


            }
        });

        searchEditTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs only when the box becomes empty. getText().toString() drops spans, so
                // setting that string back removes any red bold highlight left from an earlier
                // search.
                if (s.length() == 0) {
                    String text = decTxt.getText().toString().replace("<font color='red'>","").replace("</font>","");
                    decTxt.setText(text);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {



            }
        });

        searchEditTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    findSearchText();
                }
                // Returning false lets the editor's default handling of the action go on after the
                // search.
                return false;
            }
        });

        // First reveal of the top button, 1200 ms after creation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                topBtn.animate().translationX(-animateX).setDuration(250).setInterpolator(new FastOutSlowInInterpolator()).start();
            }
        }, 1200);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            handler.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
        } catch (Exception ignored) {

        }

        handler = new Handler();
        handler2 = new Handler();
    }


    /**
     * Literal, case-sensitive search that does nothing for an empty query. Every occurrence is
     * wrapped in red bold markup by String.replace. For example, "tax" in "tax and tax" becomes
     * two highlighted words, and the view is rendered from HTML.
     */
    private void findSearchText(){
        String text = searchEditTxt.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        String allText = decTxt.getText().toString();

        if (allText.contains(text)) {
                String txt = allText.replace(text, "<font color='red'><b>"+text+"</b> </font>");
                decTxt.setText(Html.fromHtml(txt));

                // The first match's index is mapped to a layout line. The view scrolls to the top
                // of the line above it, leaving one line of context.
                int index = txt.indexOf(text);
                int line = decTxt.getLayout().getLineForOffset(index);
                try {
                    ObjectAnimator.ofInt(scrollView, "scrollY", decTxt.getLayout().getLineTop(line -1)).setDuration(400).start();
                }catch (Exception e){
                    ObjectAnimator.ofInt(scrollView, "scrollY", decTxt.getLayout().getLineTop(line)).setDuration(400).start();
                }

            }else {
                // On no match the text is also reset to its plain string form, which clears a
                // highlight from an earlier search.
                toast.show("نتیجه ای یافت نشد");
            String plainText = decTxt.getText().toString().replace("<font color='red'>","").replace("</font>","");
            decTxt.setText(plainText);
        }


    }

    /**
     * Renders htmlText as HTML and shows only its string form, so tags and styling are dropped.
     * API 24 and later need the flag-taking overload.
     */
    public void removeHtmlTags(String htmlText){

        String result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = String.valueOf(
                    Html.fromHtml(htmlText , Html.FROM_HTML_MODE_LEGACY));
            decTxt.setText(result);
        } else {
            result = String.valueOf(Html.fromHtml(htmlText));
            decTxt.setText(result);
        }


    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("title", titleSt);
        outState.putSerializable("desc", descSt);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must follow finish() directly for this exit animation to
        // replace the default one.
        finish();
        overridePendingTransition(R.anim.empty, R.anim.slide_right_anim);
    }
}
