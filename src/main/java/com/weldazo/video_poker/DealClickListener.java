/*
 * Starts a hand when Deal is tapped. With no credits it shows a toast and, from the third tap, the
 * add-credits dialog. Otherwise it bets as many coins as the credits cover, up to five, taking one
 * coin every 120 ms through PayoutStepTask. DealFinishTask then deals the cards. Main's gameState
 * drives this: it is 1 while coins are taken and 2 once cards are dealt.
 */
package com.weldazo.video_poker;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public final class DealClickListener implements View.OnClickListener {

  public final Main mainActivity;
  public final Button cardButton1;
  public final Button cardButton2;
  public final Button cardButton3;
  public final Button cardButton4;
  public final Button cardButton5;
  public final CustomButtonThree drawButton;

  public DealClickListener(final Main activity, final Button cardButton1, final Button cardButton2, final Button cardButton3, final Button cardButton4, final Button cardButton5, final CustomButtonThree drawButton) {
    mainActivity = activity;
    this.cardButton1 = cardButton1;
    this.cardButton2 = cardButton2;
    this.cardButton3 = cardButton3;
    this.cardButton4 = cardButton4;
    this.cardButton5 = cardButton5;
    this.drawButton = drawButton;
  }

  @Override
  public void onClick(final View v) {
    // In state 2 a tap does nothing here, whatever the credits.
    if (mainActivity.credits == 0.0F && mainActivity.gameState != 2) {
      // Pre-increment: from 0, the first two empty taps show a toast, and the third and later ones
      // open the dialog. The add-credit tasks reset the count to 0.
      if (++mainActivity.emptyDealTaps > 2) {
        mainActivity.showAddCreditsDialog();
      }
      else {
        Toast.makeText(mainActivity, Main.noCreditsMessage, Toast.LENGTH_SHORT).show();
      }
    }
    else if (mainActivity.gameState != 0 && mainActivity.gameState != 2) {
      // The five tests pass if the credits cover at least one multiple of the denomination up to
      // five.
      if (
          (1.0F * Main.denominations[mainActivity.denominationIndex]) <= mainActivity.credits
              || (2.0F * Main.denominations[mainActivity.denominationIndex]) <= mainActivity.credits
              || (3.0F * Main.denominations[mainActivity.denominationIndex]) <= mainActivity.credits
              || (4.0F * Main.denominations[mainActivity.denominationIndex]) <= mainActivity.credits
              || (5.0F * Main.denominations[mainActivity.denominationIndex]) <= mainActivity.credits
      ) {
        // number of coins the credits can cover, at most five
        int x = 0;
        // With a denomination of 0.25 and credits of 0.80, the first three tests pass (0.25, 0.50,
        // 0.75), so x is 3.
        if ((1.0F * Main.denominations[mainActivity.denominationIndex]) <= mainActivity.credits) {
          ++x;
        }
        if ((2.0F * Main.denominations[mainActivity.denominationIndex]) <= mainActivity.credits) {
          ++x;
        }
        if ((3.0F * Main.denominations[mainActivity.denominationIndex]) <= mainActivity.credits) {
          ++x;
        }
        if ((4.0F * Main.denominations[mainActivity.denominationIndex]) <= mainActivity.credits) {
          ++x;
        }
        if ((5.0F * Main.denominations[mainActivity.denominationIndex]) <= mainActivity.credits) {
          ++x;
        }
        mainActivity.gameState = 1;
        // All five hold flags are cleared, so the new hand starts with nothing held.
        mainActivity.held1 = false;
        mainActivity.held2 = false;
        mainActivity.held3 = false;
        mainActivity.held4 = false;
        mainActivity.held5 = false;
        mainActivity.dealStarted = true;
        mainActivity.clearHandResult();
        mainActivity.updateDisplay();
        // prepareDeck runs now, before the delayed dealCards call in DealFinishTask.
        mainActivity.prepareDeck();
        // coinsBet restarts at 0. Each PayoutStepTask adds one, so after x steps it equals x.
        mainActivity.coinsBet = 0;
        // Card buttons and the draw button are blanked and disabled while coins are taken.
        cardButton1.setText("");
        cardButton1.setEnabled(false);
        cardButton2.setText("");
        cardButton2.setEnabled(false);
        cardButton3.setText("");
        cardButton3.setEnabled(false);
        cardButton4.setText("");
        cardButton4.setEnabled(false);
        cardButton5.setText("");
        cardButton5.setEnabled(false);
        drawButton.setEnabled(false);
        for (int z = 0; z < x; ++z) {
          // Coin steps are spaced 120 ms apart; with x = 3 they run at 0, 120 and 240 ms.
          Main.handler.postDelayed(new PayoutStepTask(this), z * 120);
        }
        // The finish task waits x * 120 ms (360 ms for x = 3). DealFinishTask reads coinsBet, so
        // this delay must stay later than every coin step's.
        Main.dealHandler.postDelayed(new DealFinishTask(this), x * 120);
      }
      else {
        // Not even one coin fits, so no bet is made and the display switches to money mode.
        mainActivity.showMoney = true;
        mainActivity.updateDisplay();
      }
    }
  }
}
