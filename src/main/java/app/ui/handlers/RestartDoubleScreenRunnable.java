/*
 * Runnable that opens the Double screen from the main screen without a transition animation, then
 * enables again the six controls it was given.
 */
package app.ui.handlers;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.weldazo.video_poker.CustomButtonThree;
import com.weldazo.video_poker.Main;

public final class RestartDoubleScreenRunnable implements Runnable {
    public final Button firstButton;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final Button secondButton;
    public final CustomButtonThree thirdButton;
    public final Main main;

    /**
     * The parameter order differs from the field order: both buttons come first, then the three
     * labels, then the three-state button.
     */
    public RestartDoubleScreenRunnable(
        final Button firstButton,
        final Button secondButton,
        final TextView firstLabel,
        final TextView secondLabel,
        final TextView thirdLabel,
        final CustomButtonThree thirdButton,
        final Main main
    ) {
        this.main = main;
        this.firstButton = firstButton;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
    }

    @Override
    public void run() {
        final Intent intent = new Intent();
        intent.setClass(main, com.weldazo.video_poker.Double.class);
        // Suppresses the activity transition animation for this start.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        main.startActivity(intent);

        // startActivity only queues the new screen, so these controls are enabled again while it
        // is still opening.
        firstButton.setEnabled(true);
        firstLabel.setEnabled(true);
        secondLabel.setEnabled(true);
        thirdLabel.setEnabled(true);
        secondButton.setEnabled(true);
        thirdButton.setEnabled(true);
    }
}
