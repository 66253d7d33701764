/*
 * Click handler for an on/off toggle that shows or hides an option button and its image, and
 * records the choice in optionEnabled.
 */
package app.ui.handlers;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.weldazo.video_poker.Main;
import com.weldazo.video_poker.R;

public final class ToggleOptionClickListener implements android.view.View.OnClickListener {
    public final Main main;
    public final ToggleButton toggle;
    public final Button button;
    public final ImageView image;
    public final String[] options;

    public ToggleOptionClickListener(
        final Main main,
        final ToggleButton toggle,
        final Button button,
        final ImageView image,
        final String[] options
    ) {
        this.main = main;
        this.toggle = toggle;
        this.button = button;
        this.image = image;
        this.options = options;
    }

    @Override
    public void onClick(final android.view.View v) {
        if (main.soundEnabled) {
            Main.soundPool.play(main.soundIds[0], 1, 1, 0, 0, 1);
        }
        // A ToggleButton flips its checked state before it calls the click listener, so this reads
        // the new state.
        if (toggle.isChecked()) {
            main.optionEnabled = true;
            button.setVisibility(android.view.View.VISIBLE);
            image.setVisibility(android.view.View.VISIBLE);
            // One animation instance drives both views, so they fade together.
            final Animation fade = AnimationUtils.loadAnimation(main, R.anim.fade);
            image.startAnimation(fade);
            button.startAnimation(fade);
            // The button label comes from the current optionIndex, so options must have an entry
            // at that index.
            button.setText(options[main.optionIndex]);
        } else {
            main.optionEnabled = false;
            // GONE also removes their layout space, unlike INVISIBLE.
            button.setVisibility(android.view.View.GONE);
            image.setVisibility(android.view.View.GONE);
        }
    }
}
