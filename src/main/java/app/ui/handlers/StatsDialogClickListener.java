/*
 * Closes the given dialog and replaces it with a full-screen stats dialog filled from the counters
 * on the main screen. Its reset button goes to StatsResetClickListener and its OK button to
 * StatsCloseClickListener, and both hold the new dialog. Values are read once when the dialog
 * opens, so later changes appear only when it is opened again.
 */
package app.ui.handlers;

import android.widget.Button;
import android.widget.TextView;

import com.weldazo.video_poker.Main;
import com.weldazo.video_poker.R;

public final class StatsDialogClickListener implements android.view.View.OnClickListener {
    public final Main main;
    public final android.app.Dialog dialog;

    public StatsDialogClickListener(final Main main, final android.app.Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final android.view.View v) {
        if (main.soundEnabled) {
            main.soundPool.play(main.soundIds[0], 1, 1, 0, 0, 1);
        }

        dialog.dismiss();

        final android.app.Dialog statsDialog = new android.app.Dialog(main);
        // Window features must be requested before setContentView, so this order is required.
        statsDialog.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        statsDialog.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        statsDialog.setContentView(R.layout.stats);
        statsDialog.setCancelable(true);
        statsDialog.show();
        
        Button button = (Button) statsDialog.findViewById(R.id.stats_reset);
        button.setSoundEffectsEnabled(false);
        button.setOnClickListener(new StatsResetClickListener(main, statsDialog));

        button = (Button) statsDialog.findViewById(R.id.stats_ok);
        button.setSoundEffectsEnabled(false);
        button.setOnClickListener(new StatsCloseClickListener(main, statsDialog));

        TextView t = (TextView) statsDialog.findViewById(R.id.stats_hands);
        t.setText(main.handsPlayed + "");

        t = (TextView) statsDialog.findViewById(R.id.stats_moneyPlayed);
        t.setText(main.numberFormat.format(main.moneyPlayed) + "");

        t = (TextView) statsDialog.findViewById(R.id.stats_moneyWon);
        t.setText(main.numberFormat.format(main.moneyWon) + "");

        t = (TextView) statsDialog.findViewById(R.id.stats_percent);
        // Shows net money, moneyWon minus moneyPlayed, or 0 before any hand is played; for
        // example, 40 won on 50 played shows -10.
        t.setText(main.numberFormat.format((main.handsPlayed == 0 ? 0 : (main.moneyWon - main.moneyPlayed))) + "");

        t = (TextView) statsDialog.findViewById(R.id.stats_doubleUps);
        t.setText(main.doubleUps + "");

        t = (TextView) statsDialog.findViewById(R.id.stats_doubleWin);
        // Float division gives the double-up win ratio, so 3 wins from 4 double-ups gives 0.75;
        // with 0 double-ups it shows 0 instead of NaN.
        t.setText(main.numberFormat.format((main.doubleUps == 0 ? 0 : ((float) main.doubleWins / (float) main.doubleUps))) + "");

        // The array is sized handTypeCount + 1 so that index i matches handTypeWins[i], and slot 0
        // stays empty. Views are found by the names stats_1 to stats_N, so each must exist in the
        // layout.
        final TextView[] handtypes = new TextView[main.handTypeCount + 1];
        for (int i = 1; i <= main.handTypeCount; i++) {
            final int currentRes = main.getResources().getIdentifier("stats_" + i, "id", main.getPackageName());
            handtypes[i] = (TextView) statsDialog.findViewById(currentRes);
            handtypes[i].setText(main.handTypeWins[i] + "");
        }
    }
}
