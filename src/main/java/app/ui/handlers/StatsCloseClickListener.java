/*
 * Click handler that plays the click sound if enabled and cancels the stats dialog; unlike
 * dismiss, cancel also fires any cancel listener the dialog has.
 */
package app.ui.handlers;

import com.weldazo.video_poker.Main;

public final class StatsCloseClickListener implements android.view.View.OnClickListener {
    public final Main main;
    public final android.app.Dialog dialog;

    public StatsCloseClickListener(final Main main, final android.app.Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        if (main.soundEnabled) {
            main.soundPool.play(main.soundIds[0], 1, 1, 0, 0, 1);
        }
        dialog.cancel();
    }
}
