/*
 * Last step of a deal: counts the hand and deals the cards. It adds denomination times coinsBet to
 * moneyPlayed (0.25 × 3 = 0.75) and sets state 2 before redrawing.
 */
package com.weldazo.video_poker;

public final class DealFinishTask implements Runnable {

  public final DealClickListener owner;

  public DealFinishTask(final DealClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ++owner.mainActivity.handsPlayed;
    owner.mainActivity.dealCards();
    owner.mainActivity.moneyPlayed += Main.denominations[owner.mainActivity.denominationIndex] * owner.mainActivity.coinsBet;
    owner.mainActivity.gameState = 2;
    owner.mainActivity.updateDisplay();
  }
}
