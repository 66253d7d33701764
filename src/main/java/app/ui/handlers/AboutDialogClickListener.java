/*
 * Opens the about dialog when its view is tapped, playing the shared click sound first when sound
 * is on. The dialog can be cancelled, and its two buttons are wired to RateAppClickListener and
 * DeveloperLinkClickListener, which open store or web pages.
 */
package app.ui.handlers;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.weldazo.video_poker.Main;
import com.weldazo.video_poker.R;

public final class AboutDialogClickListener implements android.view.View.OnClickListener {
    public final Main main;

    public AboutDialogClickListener(final Main main) {
        this.main = main;
    }

    @Override
    public void onClick(android.view.View v) {
        if (main.soundEnabled) {
            main.soundPool.play(main.soundIds[0], 1, 1, 0, 0, 1);
        }
        ViewGroup root = (ViewGroup) main.findViewById(R.id.about);
        AlertDialog.Builder builder = new AlertDialog.Builder(main);
        LayoutInflater inflater = LayoutInflater.from(main);
        // The layout is inflated with the about container from the main screen as its parent, and
        // the buttons below are searched for inside the returned view.
        View layout = inflater.inflate(R.layout.about, root);
        builder.setView(layout);
        builder.setCancelable(true);
        builder.show();

        Button button = (Button) layout.findViewById(R.id.about_rate);
        // Turns off the system click sound for this button.
        button.setSoundEffectsEnabled(false);
        button.setOnClickListener(new RateAppClickListener(main));

        button = (Button) layout.findViewById(R.id.about_other);
        button.setSoundEffectsEnabled(false);
        button.setOnClickListener(new DeveloperLinkClickListener(main));
    }
}
