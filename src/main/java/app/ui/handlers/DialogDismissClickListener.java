/*
 * Click handler that plays the click sound when sound is on, closes the given dialog and then asks
 * the main screen to blink its title.
 */
package app.ui.handlers;

import com.weldazo.video_poker.Main;

public final class DialogDismissClickListener implements android.view.View.OnClickListener {
    public final Main main;
    public final android.app.Dialog dialog;

    public DialogDismissClickListener(final Main main, final android.app.Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        if (main.soundEnabled) {
            main.soundPool.play(main.soundIds[0], 1, 1, 0, 0, 1);
        }
        dialog.dismiss();
        main.blinkTitle();
    }
}
