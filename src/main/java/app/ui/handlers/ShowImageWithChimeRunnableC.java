package app.ui.handlers;

import android.annotation.SuppressLint;
import android.widget.ImageView;

public final class ShowImageWithChimeRunnableC implements Runnable {
    public final com.weldazo.video_poker.Double activity;
    public final ImageView imageView;

    public ShowImageWithChimeRunnableC(final com.weldazo.video_poker.Double activity, final ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void run() {
        // The image is shown even with sound off. Only the chime, soundIds[1], depends on
        // soundEnabled.
        imageView.setVisibility(android.view.View.VISIBLE);
        if (activity.soundEnabled) {
            // soundPool is read statically from Double, not through the activity instance.
            com.weldazo.video_poker.Double.soundPool.play(activity.soundIds[1], 1, 1, 0, 0, 1);
        }
    }
}
