/*
 * Cancel button of the cash-out dialog: plays the click sound when sound is enabled and cancels
 * the dialog, leaving credits untouched.
 */
package com.weldazo.video_poker;

import android.app.Dialog;
import android.view.View;

public final class PromptCancelClickListener implements View.OnClickListener {

  public final CashOutClickListener owner;
  public final Dialog dialog;

  public PromptCancelClickListener(final CashOutClickListener owner, final Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    if (owner.mainActivity.soundEnabled) {
      Main.soundPool.play(owner.mainActivity.soundIds[0], 1, 1, 0, 0, 1);
    }
    dialog.cancel();
  }
}
