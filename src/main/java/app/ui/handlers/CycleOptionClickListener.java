/*
 * Click handler that steps the shared option index through 0, 1, 2 and 3 and shows the matching
 * label on the button.
 */
package app.ui.handlers;

import android.widget.Button;

import com.weldazo.video_poker.Main;

public final class CycleOptionClickListener implements android.view.View.OnClickListener {
    public final Main main;
    public final Button button;
    public final String[] options;

    public CycleOptionClickListener(
        final Main main,
        final Button button,
        final String[] options
    ) {
        this.main = main;
        this.button = button;
        this.options = options;
    }

    @Override
    public void onClick(final android.view.View v) {
        if (main.soundEnabled) {
            Main.soundPool.play(main.soundIds[0], 1, 1, 0, 0, 1);
        }
        main.optionIndex++;
        // Past 3 the index wraps back to 0, so 3 becomes 4 and then 0; options needs at least four
        // entries.
        if (main.optionIndex > 3) {
            main.optionIndex = 0;
        }
        button.setText(options[main.optionIndex]);
    }
}
