/*
 * Asks for confirmation before clearing the play statistics kept on the main screen. The prompt
 * cannot be cancelled with back or an outside tap, so one of its two buttons must close it. Cancel
 * closes only the prompt, while OK closes both the prompt and the stats dialog and then sets every
 * counter to zero.
 */
package app.ui.handlers;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.weldazo.video_poker.Main;
import com.weldazo.video_poker.R;

public final class StatsResetClickListener implements android.view.View.OnClickListener {
    public final Main main;
    public final android.app.Dialog dialog;

    public StatsResetClickListener(final Main main, final android.app.Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        if (main.soundEnabled) {
            main.soundPool.play(main.soundIds[0], 1, 1, 0, 0, 1);
        }

        final Dialog prompt = new Dialog(main);
        prompt.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        prompt.setContentView(R.layout.prompt);
        prompt.setCancelable(false);
        prompt.show();
        TextView tv = (TextView) prompt.findViewById(R.id.prompt_txt);
        tv.setText(main.getString(R.string.stats_reset_confirm) + "");
        Button button = (Button) prompt.findViewById(R.id.prompt_cancel);
        button.setSoundEffectsEnabled(false);
        // Cancel only plays the sound and closes the prompt; nothing is reset.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (main.soundEnabled) {
                    Main.soundPool.play(main.soundIds[0], 1, 1, 0, 0, 1);
                }
                prompt.cancel();
            }
        });
        button = (Button) prompt.findViewById(R.id.prompt_ok);
        button.setSoundEffectsEnabled(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (main.soundEnabled) {
                    Main.soundPool.play(main.soundIds[0], 1, 1, 0, 0, 1);
                }
                prompt.cancel();
                // The stats dialog is closed rather than refreshed, so the old numbers do not stay
                // on screen after the reset.
                dialog.cancel();
                // now reset stats
                main.handsPlayed = 0;
                main.moneyPlayed = 0f;
                main.moneyWon = 0f;
                main.doubleUps = 0;
                main.doubleWins = 0;
                // Clears indices 0 through handTypeCount, one more slot than the stats dialog
                // shows, since that dialog reads only 1 to handTypeCount.
                for (int i = 0; i <= main.handTypeCount; i++) {
                    main.handTypeWins[i] = 0;
                }
            }
        });
    }
}
