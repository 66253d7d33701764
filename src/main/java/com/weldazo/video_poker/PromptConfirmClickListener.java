/*
 * Confirm button of the cash-out dialog. It closes the dialog and plays a sound only if there was
 * something to cash out. It then zeroes Main's credits and writes a zero balance straight into the
 * credits label in the current display mode.
 */
package com.weldazo.video_poker;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public final class PromptConfirmClickListener implements View.OnClickListener {

  public final CashOutClickListener owner;
  public final Dialog dialog;

  public PromptConfirmClickListener(final CashOutClickListener owner, final Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(final View v) {
    dialog.cancel();
    // This check must run before credits is zeroed on the next line.
    if (owner.mainActivity.soundEnabled && owner.mainActivity.credits != 0) {
      Main.soundPool.play(owner.mainActivity.soundIds[4], 1, 1, 0, 0, 1);
    }
    owner.mainActivity.credits = 0;
    final TextView display = owner.mainActivity.findViewById(R.id.credits_total);
    if (owner.mainActivity.showMoney) {
      display.setText(Main.currencyPrefix + "0.00");
    }
    else {
      display.setText(Main.creditsLabel + " " + 0);
    }
  }
}
