/*
 * In-screen toast with a blue layout. The constructor attaches that layout to the activity's
 * content view and keeps it hidden. show sets the text, plays the in animation and schedules a
 * hide. The hide runs on a Handler after the delay and starts the out animation, whose end
 * listener makes the container GONE again. Calling show again cancels the pending hide, so the
 * delay restarts from the latest call.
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
import android.widget.TextView;

import ir.soldafen.mahansocial.R;

public class BlueToast {

    private TextView mTextView3;
    private View mContainer3;
    private Animation mInAnimation;
    private Animation mOutAnimation;
    private Handler mHandler;

    private int HIDE_DELAY = 5000; //mSeconds
    private static final int ANIMATION_DURATION = 600; //mSeconds
    private int gravity = Gravity.CENTER;

    Context context ;
    /**
     * The context must be an Activity or the casts throw; hide_delay is in milliseconds, as
     * postDelayed expects.
     */
    public BlueToast(Context context,int hide_delay,int _finalGravity){

        ViewGroup v = (ViewGroup) ((Activity)context).findViewById( android.R.id.content);
        // With a root given, inflate attaches the layout and returns the content view, so init
        // searches the whole screen by id.
        View view = ((Activity)context).getLayoutInflater().inflate(R.layout.toast_blue, v);
        this.context = context;
        HIDE_DELAY = hide_delay;
        gravity = _finalGravity;
        init(view);
    }

    private void init(View itemView) {
        mContainer3 = itemView.findViewById(R.id.mbContainer3);
        mContainer3.setVisibility(View.GONE);

        mTextView3 = (TextView) itemView.findViewById(R.id.m_toast_txt3);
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
                mContainer3.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The Handler binds to the looper of the constructing thread, and the hide runs there.
        mHandler = new Handler();
    }

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mContainer3.startAnimation(mOutAnimation);
        }
    };

    public void show(String top_string) {
        mContainer3.setVisibility(View.VISIBLE);
        mTextView3.setText(top_string);
        mContainer3.startAnimation(mInAnimation);
        // Example: show at 0 ms and again at 1000 ms with a 5000 ms delay hides once, at 6000 ms.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }


}
