/*
 * Inflates the intro layout and finishes on the start button, going back to the screen beneath it
 * with no result.
 */
package ir.soldafen.mahansocial.Activity;

import android.os.Bundle;
import android.view.View;

import ir.soldafen.mahansocial.R;

/**
 * The first-run intro that LoginActivity shows through WelcomeHelper; its button closes it.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.btnWelcomeStart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
