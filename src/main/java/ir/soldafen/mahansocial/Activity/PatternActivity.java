package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ir.soldafen.mahansocial.Common.Statics;
import ir.soldafen.mahansocial.R;

/**
 * Unlocks the app with the saved pattern (MAHAN preference "pattern": the dots 1-9 of a 3x3 grid
 * in the order they are touched, e.g. "1478"). MainActivityWithFragment starts it for result 909
 * when hasPattern is 1. The user touches the dots and confirms: the saved pattern gives RESULT_OK;
 * any other pattern, or leaving with back, gives RESULT_CANCELED and the main screen closes.
 */
public class PatternActivity extends BaseActivity {

    private static final int[] DOT_IDS = {R.id.btnDot1, R.id.btnDot2, R.id.btnDot3, R.id.btnDot4,
            R.id.btnDot5, R.id.btnDot6, R.id.btnDot7, R.id.btnDot8, R.id.btnDot9};

    private final StringBuilder pattern = new StringBuilder();
    private TextView tvPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern);
        setResult(RESULT_CANCELED);
        tvPattern = (TextView) findViewById(R.id.tvPattern);

        for (int i = 0; i < DOT_IDS.length; i++) {
            final String dot = String.valueOf(i + 1);
            findViewById(DOT_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A dot counts once in a pattern.
                    if (pattern.indexOf(dot) < 0) {
                        pattern.append(dot);
                        // One bullet per touched dot, so the pattern itself is not shown.
                        tvPattern.setText(new String(new char[pattern.length()]).replace('\0', '\u25CF'));
                    }
                }
            });
        }
        findViewById(R.id.btnClearPattern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pattern.setLength(0);
                tvPattern.setText("");
            }
        });
        findViewById(R.id.btnConfirmPattern).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String saved = getSharedPreferences(Statics.MAHAN, Context.MODE_PRIVATE).getString("pattern", "");
                if (pattern.length() > 0 && pattern.toString().equals(saved)) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });
    }
}
