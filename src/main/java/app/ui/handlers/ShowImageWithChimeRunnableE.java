package app.ui.handlers;

import android.widget.ImageView;

public final class ShowImageWithChimeRunnableE implements Runnable {
    public final com.weldazo.video_poker.Double activity;
    public final ImageView imageView;

    public ShowImageWithChimeRunnableE(final com.weldazo.video_poker.Double activity, final ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        // The image always becomes visible. The chime from soundIds[1] plays only when
        // soundEnabled is set.
        imageView.setVisibility(android.view.View.VISIBLE);
        if (activity.soundEnabled) {
            com.weldazo.video_poker.Double.soundPool.play(activity.soundIds[1], 1, 1, 0, 0, 1);
        }
    }
}
