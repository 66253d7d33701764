/*
 * Handles a tap on one choice in the add-credits dialog. It locks the dialog's buttons and counts
 * the refill, then after a 1.5 second animation hands the work to AddHundredCreditsTask, which
 * reads this object's fields.
 */
package com.weldazo.video_poker;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

public final class AddHundredCreditsClickListener implements View.OnClickListener {

  public final Main mainActivity;
  public final Button button1;
  public final Button button2;
  public final Button button3;
  public final Button animatedButton;
  public final Animation animation;
  public final AlertDialog dialog;

  public AddHundredCreditsClickListener(final Main activity, final Button button1, final Button button2, final Button button3, final Button animatedButton, final Animation animation, final AlertDialog dialog) {
    mainActivity = activity;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.animatedButton = animatedButton;
    this.animation = animation;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    // All three choices are disabled first, so a second tap cannot queue another credit task while
    // the animation plays.
    button1.setEnabled(false);
    button2.setEnabled(false);
    button3.setEnabled(false);
    // The refill counter lives on Main and AddTwentyCreditsClickListener also raises it. It is
    // incremented before the check, so the eleventh tap and later ones return here with the
    // buttons still disabled and no task posted.
    ++mainActivity.creditRefills;
    if (mainActivity.creditRefills > 10) {
      return;
    }
    if (mainActivity.soundEnabled) {
      Main.soundPool.play(mainActivity.soundIds[5], 1, 1, 0, 0, 1);
    }
    animatedButton.startAnimation(animation);
    new Handler().postDelayed(new AddHundredCreditsTask(this), 1500);
  }
}
