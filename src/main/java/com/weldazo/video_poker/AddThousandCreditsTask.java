/*
 * Delayed half of a long press. It plays a sound and adds 1,000 credits unless the total is
 * already at 100,000 or more. It then refreshes the credits label in money or credit form and
 * dismisses the dialog.
 */
package com.weldazo.video_poker;

import android.annotation.SuppressLint;
import android.widget.TextView;

public final class AddThousandCreditsTask implements Runnable {

  public final AddThousandCreditsLongClickListener owner;

  public AddThousandCreditsTask(final AddThousandCreditsLongClickListener owner) {
    this.owner = owner;
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void run() {
    if (owner.mainActivity.soundEnabled) {
      Main.soundPool.play(owner.mainActivity.soundIds[1], 1, 1, 0, 0, 1);
    }
    // Only the starting total is checked, so 99,500 becomes 100,500.
    if (owner.mainActivity.credits < 100000) {
      owner.mainActivity.credits += 1000;
    }
    // Clears the empty-deal tap count, so the dialog opens again only on the third later tap made
    // with no credits.
    owner.mainActivity.emptyDealTaps = 0;
    final TextView display = owner.mainActivity.findViewById(R.id.credits_total);
    if (owner.mainActivity.showMoney) {
      display.setText(Main.currencyPrefix + Main.moneyFormat.format(owner.mainActivity.credits));
    }
    else {
      // The cast to int drops the fraction: 2.75 times a multiplier of 10 is 27.5, shown as 27.
      owner.mainActivity.creditCount = (int) (owner.mainActivity.credits * Main.creditMultipliers[owner.mainActivity.denominationIndex]);
      display.setText(Main.creditsLabel + " " + owner.mainActivity.creditCount);
    }
    owner.dialog.dismiss();
  }
}
