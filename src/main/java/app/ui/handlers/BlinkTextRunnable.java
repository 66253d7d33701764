/*
 * Runnable that plays the blink animation on one text view each time it runs, so it can be posted
 * to a handler.
 */
package app.ui.handlers;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.weldazo.video_poker.R;

public final class BlinkTextRunnable implements Runnable {
    public final com.weldazo.video_poker.Double activity;
    public final TextView textView;

    public BlinkTextRunnable(final com.weldazo.video_poker.Double activity, final TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        // The animation is loaded fresh on every run, so each post starts its own animation.
        final Animation blink = AnimationUtils.loadAnimation(activity, R.anim.blink);
        textView.startAnimation(blink);
    }
}
