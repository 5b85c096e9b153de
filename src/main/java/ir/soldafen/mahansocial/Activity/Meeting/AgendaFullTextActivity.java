/*
 * Shows an agenda item's full text. attachBaseContext wraps the context for Calligraphy fonts
 * before anything is inflated. onCreate then inflates the layout, binds the views through
 * LinkToLayout, and makes this activity the back image's click listener, so back taps arrive in
 * onClick keyed by view id.
 */
package ir.soldafen.mahansocial.Activity.Meeting;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class AgendaFullTextActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgViewBack;
    private TextView tvPageTitle;
    private TextView tvRecommenderName;
    private TextView tvRecommendedContent;
    private TextView tvAgendaContent;
    private RelativeLayout rlAgendaRecommender;
    private RelativeLayout rlAgendaContent;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before LinkToLayout, because findViewById searches only the
        // inflated content view; otherwise the fields stay null and the setOnClickListener call
        // below throws.
        setContentView(R.layout.activity_agenda_full_text);

        LinkToLayout();

        imgViewBack.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){


        }

    }

    /**
     * Each cast assumes the layout declares that id with that view type; a mismatch throws
     * ClassCastException here at startup.
     */
    private void LinkToLayout() {
        imgViewBack = (ImageView) findViewById(R.id.imgView_back);
        tvPageTitle = (TextView) findViewById(R.id.tv_title);
        rlAgendaRecommender = (RelativeLayout) findViewById(R.id.rl_agendaRecommender);
        tvRecommenderName = (TextView) findViewById(R.id.tv_recommenderName);
        tvRecommendedContent = (TextView) findViewById(R.id.tv_recommendedContent);
        rlAgendaContent = (RelativeLayout) findViewById(R.id.rl_agendaContent);
        tvAgendaContent = (TextView) findViewById(R.id.tv_agendaContent);
    }
}
