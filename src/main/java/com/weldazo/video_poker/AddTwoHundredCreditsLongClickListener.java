/*
 * Long-press handler for the two-hundred-credit choice, built like the thousand-credit one. It
 * disables the three choices, plays a sound, animates, and posts AddTwoHundredCreditsTask 1.5
 * seconds later, without counting a refill.
 */
package com.weldazo.video_poker;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;

public final class AddTwoHundredCreditsLongClickListener implements View.OnLongClickListener {

  public final Main mainActivity;
  public final Button button1;
  public final Button button2;
  public final Button button3;
  public final Button animatedButton;
  public final Animation animation;
  public final AlertDialog dialog;

  public AddTwoHundredCreditsLongClickListener(final Main activity, final Button button1, final Button button2, final Button button3, final Button animatedButton, final Animation animation, final AlertDialog dialog) {
    mainActivity = activity;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.animatedButton = animatedButton;
    this.animation = animation;
    this.dialog = dialog;
  }

  @Override
  public boolean onLongClick(final View v) {
    // Locking the buttons here keeps a tap on another choice from scheduling a second refill
    // before this one lands.
    button1.setEnabled(false);
    button2.setEnabled(false);
    button3.setEnabled(false);
    if (mainActivity.soundEnabled) {
      Main.soundPool.play(mainActivity.soundIds[5], 1, 1, 0, 0, 1);
    }
    animatedButton.startAnimation(animation);
    new Handler().postDelayed(new AddTwoHundredCreditsTask(this), 1500);
    // True marks the long press as handled, so no click event follows it.
    return true;
  }
}
