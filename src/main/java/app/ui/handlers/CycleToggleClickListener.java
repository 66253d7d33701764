/*
 * Click handler that cycles the deal speed level through 1, 2, 3 and back to 1. Each step updates
 * the deal delay and the two indicator flags of the three-state button.
 */
package app.ui.handlers;

import com.weldazo.video_poker.CustomButtonThree;
import com.weldazo.video_poker.Main;

public final class CycleToggleClickListener implements android.view.View.OnClickListener {
    public final Main main;
    public final CustomButtonThree buttonThree;

    public CycleToggleClickListener(final Main main, final CustomButtonThree buttonThree) {
        this.main = main;
        this.buttonThree = buttonThree;
    }

    @Override
    public void onClick(final android.view.View v) {
        if (main.soundEnabled) {
            Main.soundPool.play(main.soundIds[0], 1, 1, 0, 0, 1);
        }
        main.speedLevel++;
        if (main.speedLevel > 3) {
            main.speedLevel = 1;
        }
        // Level 1 gives 100, level 2 gives 65 and level 3 gives 30, so a higher level means a
        // shorter delay.
        main.dealDelay = (135 - (main.speedLevel * 35));
        // Level 1 sets only the first flag, level 2 only the second, and level 3 both.
        if (main.speedLevel == 1) {
            buttonThree.setOne(true);
            buttonThree.setTwo(false);
        }
        if (main.speedLevel == 2) {
            buttonThree.setOne(false);
            buttonThree.setTwo(true);
        }
        if (main.speedLevel == 3) {
            buttonThree.setOne(true);
            buttonThree.setTwo(true);
        }
    }
}
