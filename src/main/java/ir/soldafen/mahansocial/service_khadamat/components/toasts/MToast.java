/*
 * Text toast laid over the activity's content view. The constructor reuses or inflates
 * m_toast_layout, hides its container, loads the in and out animations and makes a Handler. show
 * fills the text, makes the container visible, plays the in animation and schedules the out
 * animation after the hide delay. The end of the out animation hides the container. Each show
 * resets the timer, so only the last call's delay counts.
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

public class MToast {

    private TextView mTextView;
    private View mContainer;
    private Animation mInAnimation;
    private Animation mOutAnimation;
    private Handler mHandler;

    private int HIDE_DELAY = 5000; //mSeconds
    private static final int ANIMATION_DURATION = 600; //mSeconds
    private int gravity = Gravity.CENTER;

    Context context ;
    /**
     * context must be an Activity whose content view exists; hide_delay is in milliseconds.
     */
    public MToast(Context context,int hide_delay,int _finalGravity){

        ViewGroup v = (ViewGroup) ((Activity)context).findViewById( android.R.id.content);
        // Given a non-null root, inflate attaches the layout and returns that root, so lookups in
        // init cover the whole content view.
        // A layout already attached to the content view is reused rather than added again.
        View view = v.findViewById(R.id.mbContainer) != null ? v
                : ((Activity)context).getLayoutInflater().inflate(R.layout.m_toast_layout, v);
        this.context = context;
        HIDE_DELAY = hide_delay;
        gravity = _finalGravity;
        init(view);
    }

    private void init(View itemView) {
        mContainer = itemView.findViewById(R.id.mbContainer);
        mContainer.setVisibility(View.GONE);

        // Found under the same root as the container, so with a reused layout the existing text
        // view is reused too.
        mTextView = (TextView) itemView.findViewById(R.id.m_toast_txt);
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
                mContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // Bound to the looper of the thread that builds the toast; the posted hide runs there and
        // touches views.
        mHandler = new Handler();
    }

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            mContainer.startAnimation(mOutAnimation);
        }
    };

    public void show(String top_string) {
        mContainer.setVisibility(View.VISIBLE);
        mTextView.setText(top_string);
        mContainer.startAnimation(mInAnimation);
        // Example: with a 2600 ms delay, calls at 0 and 2000 ms give one hide at 4600 ms.
        mHandler.removeCallbacks(mHideRunnable);
        mHandler.postDelayed(mHideRunnable, HIDE_DELAY);
    }


}
