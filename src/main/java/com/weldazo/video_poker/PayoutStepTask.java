/*
 * Takes one coin of a bet: raises coinsBet, subtracts one denomination from credits and redraws,
 * with a sound per coin.
 */
package com.weldazo.video_poker;

public final class PayoutStepTask implements Runnable {

  public final DealClickListener owner;

  public PayoutStepTask(final DealClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ++owner.mainActivity.coinsBet;
    // take one coin off the credits, rounded to cents
    owner.mainActivity.credits = (float) (Math.round(((double) owner.mainActivity.credits - Main.denominations[owner.mainActivity.denominationIndex]) * 100.0) / 100.0);
    owner.mainActivity.updateDisplay();
    if (owner.mainActivity.soundEnabled) {
      Main.soundPool.play(owner.mainActivity.soundIds[0], 1, 1, 0, 0, 1);
    }
  }
}
