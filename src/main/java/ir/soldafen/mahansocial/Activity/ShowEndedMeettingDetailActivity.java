/*
 * Shows an ended meeting's details as five swipeable fragment pages, each with a label in a
 * SmartTabLayout strip, and wires the back icon to the activity's click handler.
 */
package ir.soldafen.mahansocial.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import ir.soldafen.mahansocial.R;
import ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentAgenda;
import ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentDirectives;
import ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentPrivateInfo;
import ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentSign;
import ir.soldafen.mahansocial.view.Fragment.Meeting.FragmentSupplement;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ShowEndedMeettingDetailActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView imgViewBack;
    private TextView tvActionBarTitle;
    private ViewPager viewPager;
    private SmartTabLayout smartTabLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ended_meetting_detail);

        imgViewBack = (ImageView) findViewById(R.id.imgView_back);
        tvActionBarTitle = (TextView) findViewById(R.id.tv_actionBarTitle);

        smartTabLayout = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Each label is paired with a fragment class, and the support fragment manager creates the
        // fragments on demand. Pages take positions 0 to 4 in the order they are added, from
        // FragmentSupplement to FragmentPrivateInfo.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("الحاقیه ", FragmentSupplement.class)
                .add("امضا ", FragmentSign.class)
                .add("مصوبات ", FragmentDirectives.class)
                .add("دستور جلسه ", FragmentAgenda.class)
                .add("مشخصات اختصاصی ", FragmentPrivateInfo.class)
                .create());
        viewPager.setAdapter(adapter);
        // With five pages, a limit of five keeps every created fragment alive while swiping, so
        // none is torn down and rebuilt.
        viewPager.setOffscreenPageLimit(5);
        // Opens on position 4, the last page added, which is FragmentPrivateInfo.
        viewPager.setCurrentItem(4);
        // setViewPager builds the tabs from the pager's adapter, so it must come after setAdapter.
        smartTabLayout.setViewPager(viewPager);

        imgViewBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
