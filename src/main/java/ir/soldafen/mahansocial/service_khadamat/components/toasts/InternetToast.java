/*
 * Fixed-content toast built from the internet_toast layout, with no text to set. The constructor
 * attaches the layout to the activity's content view, hidden. show makes it visible, plays the in
 * animation and posts a delayed hide. The hide starts the out animation, and its end listener sets
 * the container GONE.
 */
package ir.soldafen.mahansocial.service_khadamat.components.toasts;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ir.soldafen.mahansocial.R;

public class InternetToast {

    private View mContainer2;
    private Animation mInAnimation;
    private Animation mOutAnimation;
    private Handler mHandler;

    private int HIDE_DELAY = 5000; //mSeconds
    private static final int ANIMATION_DURATION = 600; //mSeconds
    private int gravity = Gravity.CENTER;

    Context context ;
    /**
     * Casts the context to Activity, so any other context fails here.
     */
    public InternetToast(Context context,int hide_delay,int _finalGravity){

        ViewGroup v = (ViewGroup) ((Activity)context).findViewById( android.R.id.content);
        // Inflating into the content view returns that view, and init finds mbContainer2 within
        // it.
        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.internet_toast, v);
        this.context = context;
        HIDE_DELAY = hide_delay;
        gravity = _finalGravity;
        init(view);
    }

    private void init(View itemView) {
        mContainer2 = itemView.findViewById(R.id.mbContainer2);
        mContainer2.setVisibility(View.GONE);
        mInAnimation = AnimationUtils.loadAnimation(context, R.anim.toast_in_anim);
        mOutAnimation = AnimationUtils.loadAnimation(context, R.anim.toast_out_anim);
        mInAnimation.setInterpolator(new FastOutSlowInInterpolator());
        mOutAnimation.setInterpolator(new LinearOutSlowInInterpolator());
        mOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides only after the out animation has run, so the container stays visible while
                // it plays.
                mContainer2.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mHandler = new Handler();
    }

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mContainer2.startAnimation(mOutAnimation);
        }
    };


    public void show() {
        mContainer2.setVisibility(View.VISIBLE);
        mContainer2.startAnimation(mInAnimation);
        // Removing the pending hide first lets repeated show calls extend the display, instead of
        // an older post hiding it early.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);

    }

}
