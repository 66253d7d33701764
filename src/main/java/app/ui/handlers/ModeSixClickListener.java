/*
 * Handles a tap on game 6 in the games dialog: it plays the click sound, makes 6 the chosen game,
 * resets the table and redraws the pay rows, then closes the dialog. Main holds all the state it
 * changes, and mode is the game type Main had when showGamesDialog built the dialog.
 */
package app.ui.handlers;

import com.weldazo.video_poker.Main;

/**
 * Picks game variant 6, then clears and redraws the board.
 */
public final class ModeSixClickListener implements android.view.View.OnClickListener {
    public final Main main;
    public final android.view.View view;
    public final android.view.animation.Animation animation;
    /**
     * Captured once when the dialog is built, so it does not follow later changes to
     * Main.gameType.
     */
    public final int mode;
    public final android.app.Dialog dialog;

    public ModeSixClickListener(Main main, android.view.View view, android.view.animation.Animation animation, int mode, android.app.Dialog dialog) {
        this.main = main;
        this.view = view;
        this.animation = animation;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(android.view.View v) {
        view.startAnimation(animation);

        if (main.soundEnabled) {
            main.soundPool.play(main.soundIds[0], 1, 1, 0, 0, 1);
        }
        main.gameVariant = 6;
        // The variant is assigned first, so changeGameVariant sees 6. The call is skipped when
        // mode already equals 6, but the board is still cleared.
        if (mode != 6) {
            main.changeGameVariant();
        }
        // clearBoard hides the cards and holds and returns gameState to 1; refreshGameScreen then
        // writes the title and pay rows from the game type now in force.
        main.clearBoard();
        main.refreshGameScreen();

        // Waiting 150 ms lets the animation start before the dialog closes.
        new android.os.Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 150);
    }
}
