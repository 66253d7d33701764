/*
 * Refreshes the Deal and bet controls for the current state, ranks the five cards into a hand
 * code, and passes that code to showResult. showResult lights the matching pay-table row and coin
 * cell. Game types 2, 12, 14 and 6 are ranked by Main's own evaluators; all others use the rank
 * and suit checks here. In those checks each later test may overwrite ph, so their order sets
 * precedence: pair 1, two pair 2, three of a kind 3, straight 4, flush 5, full house 6, four of a
 * kind 7, straight flush 8, ten-to-ace straight flush 9, and variant four-of-a-kind codes 10 to
 * 13. In state 1, showResult also records the hand and chooses which cards to hold.
 */
package com.weldazo.video_poker;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

public final class ResultDisplayTask implements Runnable {

  public final Main mainActivity;
  public final TextView dealText;
  public final TextView betOneText;
  public final TextView betMaxText;
  public final Button moreGamesButton;
  public final Button optionsButton;
  public final CustomButtonThree speedButton;

  /**
   * Arguments come in a different order from the fields, and the activity is last.
   */
  public ResultDisplayTask(final Button moreGamesButton, final Button optionsButton, final TextView dealText, final TextView betOneText, final TextView betMaxText, final CustomButtonThree speedButton, final Main activity) {
    mainActivity = activity;
    this.dealText = dealText;
    this.betOneText = betOneText;
    this.betMaxText = betMaxText;
    this.moreGamesButton = moreGamesButton;
    this.optionsButton = optionsButton;
    this.speedButton = speedButton;
  }

  @Override
  public void run() {
    // In state 2, set by DealFinishTask, only the Deal control is relabelled with the draw string.
    // In any other state the bet, deal, more-games and options controls get their labels back and
    // are re-enabled.
    if (mainActivity.gameState == 2) {
      dealText.setText(mainActivity.getString(R.string.draw));
    }
    else {
      betOneText.setText(Main.betOneLabel);
      betMaxText.setText(Main.betMaxLabel);
      dealText.setText(Main.dealLabel);
      moreGamesButton.setText(mainActivity.getString(R.string.more_games));
      optionsButton.setText(mainActivity.getString(R.string.options));
      moreGamesButton.setEnabled(true);
      betOneText.setEnabled(true);
      betMaxText.setEnabled(true);
      optionsButton.setEnabled(true);
      speedButton.setEnabled(true);
    }
    // Deal is re-enabled in both cases, and the display refresh comes before ranking.
    dealText.setEnabled(true);
    mainActivity.updateDisplay();
    // lowest rank of a paying pair
    int hand = 11;
    // For these game types the local threshold hand is never used.
    if (mainActivity.gameType == 2 || mainActivity.gameType == 12 || mainActivity.gameType == 14) {
      mainActivity.evaluateWildHand();
    }
    else if (mainActivity.gameType == 6) {
      mainActivity.evaluateSpecialHand();
    }
    else {
      if (mainActivity.gameType == 3) {
        // Type 3 lowers the paying pair to rank 10.
        hand = 10;
      }
      // each card is suit * 100 + rank
      final int c1c, c1s, c2c, c2s, c3c, c3s, c4c, c4s, c5c, c5s;
      // Integer division puts the hundreds in c1c to c5c and the remainder in c1s to c5s, so 312
      // gives 3 and 12.
      c1c = mainActivity.card1 / 100;
      c2c = mainActivity.card2 / 100;
      c3c = mainActivity.card3 / 100;
      c4c = mainActivity.card4 / 100;
      c5c = mainActivity.card5 / 100;
      c1s = mainActivity.card1 - (100 * c1c);
      c2s = mainActivity.card2 - (100 * c2c);
      c3s = mainActivity.card3 - (100 * c3c);
      c4s = mainActivity.card4 - (100 * c4c);
      c5s = mainActivity.card5 - (100 * c5c);
      // f1 to f5 start as copies, so the ace can be raised without changing c1s to c5s.
      int f1 = c1s;
      int f2 = c2s;
      int f3 = c3s;
      int f4 = c4s;
      int f5 = c5s;
      // aces rank high
      if (f1 == 1) {
        f1 = 14;
      }
      if (f2 == 1) {
        f2 = 14;
      }
      if (f3 == 1) {
        f3 = 14;
      }
      if (f4 == 1) {
        f4 = 14;
      }
      if (f5 == 1) {
        f5 = 14;
      }
      int ph = 0;
      // A pair counts here only at rank hand or above. Any card matching another at that rank sets
      // ph 1.
      if (f1 >= hand && (f1 == f2 || f1 == f3 || f1 == f4 || f1 == f5)) {
        ph = 1;
      }
      if (f2 >= hand && (f2 == f1 || f2 == f3 || f2 == f4 || f2 == f5)) {
        ph = 1;
      }
      if (f3 >= hand && (f3 == f1 || f3 == f2 || f3 == f4 || f3 == f5)) {
        ph = 1;
      }
      if (f4 >= hand && (f4 == f1 || f4 == f2 || f4 == f3 || f4 == f5)) {
        ph = 1;
      }
      if (f5 >= hand && (f5 == f1 || f5 == f2 || f5 == f3 || f5 == f4)) {
        ph = 1;
      }
      // These fifteen tests cover every way to pick two disjoint pairs from five cards. Unlike ph
      // 1 they ignore the rank threshold, so two low pairs still give 2.
      if (f1 == f2 && f3 == f4) {
        ph = 2;
      }
      if (f1 == f3 && f2 == f4) {
        ph = 2;
      }
      if (f1 == f4 && f2 == f3) {
        ph = 2;
      }
      if (f1 == f2 && f3 == f5) {
        ph = 2;
      }
      if (f1 == f3 && f2 == f5) {
        ph = 2;
      }
      if (f1 == f5 && f2 == f3) {
        ph = 2;
      }
      if (f1 == f2 && f4 == f5) {
        ph = 2;
      }
      if (f1 == f4 && f2 == f5) {
        ph = 2;
      }
      if (f1 == f5 && f2 == f4) {
        ph = 2;
      }
      if (f1 == f3 && f4 == f5) {
        ph = 2;
      }
      if (f1 == f4 && f3 == f5) {
        ph = 2;
      }
      if (f1 == f5 && f3 == f4) {
        ph = 2;
      }
      if (f2 == f3 && f4 == f5) {
        ph = 2;
      }
      if (f2 == f4 && f3 == f5) {
        ph = 2;
      }
      if (f2 == f5 && f3 == f4) {
        ph = 2;
      }
      // f3k keeps the rank of a three of a kind for the type 8 mapping below.
      int f3k = 0;
      // There are ten tests, one per three-card set. When the two remaining cards also match, the
      // hand is a full house, ph 6. Four of a kind passes these tests as well and is raised to 7
      // later.
      if (f1 == f2 && f1 == f3) {
        ph = 3;
        f3k = f1;
        if (f4 == f5) {
          ph = 6;
          f3k = f1;
        }
      }
      if (f1 == f2 && f1 == f4) {
        ph = 3;
        f3k = f1;
        if (f3 == f5) {
          ph = 6;
          f3k = f1;
        }
      }
      if (f1 == f2 && f1 == f5) {
        ph = 3;
        f3k = f1;
        if (f3 == f4) {
          ph = 6;
          f3k = f1;
        }
      }
      if (f1 == f3 && f1 == f4) {
        ph = 3;
        f3k = f1;
        if (f2 == f5) {
          ph = 6;
          f3k = f1;
        }
      }
      if (f1 == f3 && f1 == f5) {
        ph = 3;
        f3k = f1;
        if (f2 == f4) {
          ph = 6;
          f3k = f1;
        }
      }
      if (f1 == f4 && f1 == f5) {
        ph = 3;
        f3k = f1;
        if (f2 == f3) {
          ph = 6;
          f3k = f1;
        }
      }
      if (f2 == f3 && f2 == f4) {
        ph = 3;
        f3k = f2;
        if (f1 == f5) {
          ph = 6;
          f3k = f2;
        }
      }
      if (f2 == f3 && f2 == f5) {
        ph = 3;
        f3k = f2;
        if (f1 == f4) {
          ph = 6;
          f3k = f2;
        }
      }
      if (f2 == f4 && f2 == f5) {
        ph = 3;
        f3k = f2;
        if (f1 == f3) {
          ph = 6;
          f3k = f2;
        }
      }
      if (f3 == f4 && f3 == f5) {
        ph = 3;
        f3k = f3;
        if (f1 == f2) {
          ph = 6;
          f3k = f3;
        }
      }
      // Rank-presence table with indexes 0 to 14, so each rank must be at most 14 after the ace
      // change.
      Boolean[] c = new Boolean[]{false, false, false, false, false, false, false, false, false, false, false, false, false, false, false};
      c[f1] = true;
      c[f2] = true;
      c[f3] = true;
      c[f4] = true;
      c[f5] = true;
      // an ace also counts low for straights
      if (c[14]) {
        c[1] = true;
      }
      // A straight needs five distinct ranks, so it can only replace ph 0 here; the guard leaves a
      // full house untouched.
      if (ph != 6) {
        // Ten windows run from 1-5 to 10-14, and A-2-3-4-5 matches the first through c[1].
        if (c[1] && c[2] && c[3] && c[4] && c[5]) {
          ph = 4;
        }
        if (c[2] && c[3] && c[4] && c[5] && c[6]) {
          ph = 4;
        }
        if (c[3] && c[4] && c[5] && c[6] && c[7]) {
          ph = 4;
        }
        if (c[4] && c[5] && c[6] && c[7] && c[8]) {
          ph = 4;
        }
        if (c[5] && c[6] && c[7] && c[8] && c[9]) {
          ph = 4;
        }
        if (c[6] && c[7] && c[8] && c[9] && c[10]) {
          ph = 4;
        }
        if (c[7] && c[8] && c[9] && c[10] && c[11]) {
          ph = 4;
        }
        if (c[8] && c[9] && c[10] && c[11] && c[12]) {
          ph = 4;
        }
        if (c[9] && c[10] && c[11] && c[12] && c[13]) {
          ph = 4;
        }
        if (c[10] && c[11] && c[12] && c[13] && c[14]) {
          ph = 4;
        }
      }
      // Five equal suits turn codes below 4 into flush 5 and a straight into straight flush 8,
      // while a full house keeps 6.
      if (c1c == c2c && c1c == c3c && c1c == c4c && c1c == c5c) {
        if (ph < 4) {
          ph = 5;
        }
        if (ph == 4) {
          ph = 8;
        }
      }
      // f4k holds the rank of a four of a kind for the variant checks; the five tests cover each
      // four-card set.
      int f4k = 0;
      if (f1 == f2 && f1 == f3 && f1 == f4) {
        ph = 7;
        f4k = f1;
      }
      if (f1 == f2 && f1 == f3 && f1 == f5) {
        ph = 7;
        f4k = f1;
      }
      if (f1 == f2 && f1 == f4 && f1 == f5) {
        ph = 7;
        f4k = f1;
      }
      if (f1 == f3 && f1 == f4 && f1 == f5) {
        ph = 7;
        f4k = f1;
      }
      if (f2 == f3 && f2 == f4 && f2 == f5) {
        ph = 7;
        f4k = f2;
      }
      // Types 1, 5, 10, 11 and 13 give quads of rank 2, 3 or 4 code 10 and quads of aces code 11;
      // other ranks stay 7.
      if (ph == 7) {
        if (mainActivity.gameType == 1 || mainActivity.gameType == 5 || mainActivity.gameType == 10 || mainActivity.gameType == 11 || mainActivity.gameType == 13) {
          if (f4k == 2 || f4k == 3 || f4k == 4) {
            ph = 10;
          }
          if (f4k == 14) {
            ph = 11;
          }
        }
      }
      // Type 7 instead gives quads of rank 11 to 13 code 10 and quads of aces code 11.
      if (ph == 7 && mainActivity.gameType == 7) {
        if (f4k == 11) {
          ph = 10;
        }
        if (f4k == 12 || f4k == 13) {
          ph = 10;
        }
        if (f4k == 14) {
          ph = 11;
        }
      }
      // Types 5 and 11 raise low quads to 12 when the fifth card is an ace or another rank from 2
      // to 4. The f4k != tests stop the four matched cards from counting themselves: four 3s with
      // an ace give 12, while four 3s with a 9 stay 10.
      if (ph == 10 && (mainActivity.gameType == 5 || mainActivity.gameType == 11)) {
        if (f1 == 14 || f2 == 14 || f3 == 14 || f4 == 14 || f5 == 14) {
          ph = 12;
        }
        if (f4k != 2) {
          if (f1 == 2 || f2 == 2 || f3 == 2 || f4 == 2 || f5 == 2) {
            ph = 12;
          }
        }
        if (f4k != 3) {
          if (f1 == 3 || f2 == 3 || f3 == 3 || f4 == 3 || f5 == 3) {
            ph = 12;
          }
        }
        if (f4k != 4) {
          if (f1 == 4 || f2 == 4 || f3 == 4 || f4 == 4 || f5 == 4) {
            ph = 12;
          }
        }
      }
      // Quad aces become 13 when the fifth card is 2, 3 or 4. The quad rank is 14, so no exclusion
      // is needed.
      if (ph == 11 && (mainActivity.gameType == 5 || mainActivity.gameType == 11)) {
        if (f1 == 2 || f2 == 2 || f3 == 2 || f4 == 2 || f5 == 2) {
          ph = 13;
        }
        if (f1 == 3 || f2 == 3 || f3 == 3 || f4 == 3 || f5 == 3) {
          ph = 13;
        }
        if (f1 == 4 || f2 == 4 || f3 == 4 || f4 == 4 || f5 == 4) {
          ph = 13;
        }
      }
      // a straight flush from ten to ace
      if (ph == 8 && f1 + f2 + f3 + f4 + f5 == 60) {
        // Among straights, only 10+11+12+13+14 sums to 60; the ace-low straight sums to 14+2+3+4+5
        // = 28.
        ph = 9;
      }
      // Type 8 remaps three aces to 4, straight to 5, flush to 6, full house to 7, quads to 10 and
      // quad aces to 11. Other codes, such as a pair, two pair, other threes or straight flushes,
      // keep their value because mapped stays 0.
      if (mainActivity.gameType == 8) {
        // map the hand onto this variant's pay table
        int mapped = 0;
        if (ph == 3 && f3k == 14) {
          mapped = 4;
        }
        if (ph == 4) {
          mapped = 5;
        }
        if (ph == 5) {
          mapped = 6;
        }
        if (ph == 6) {
          mapped = 7;
        }
        if (ph == 7) {
          mapped = 10;
        }
        if (ph == 7 && f4k == 14) {
          mapped = 11;
        }
        if (mapped != 0) {
          ph = mapped;
        }
      }
      // Type 9 adds 50 points per coin in state 1, except for a code 9 hand with five coins.
      // Points carry into pointsTenThousands: 9,900 plus 250 for five coins gives 10,150, stored
      // as one more ten-thousand and 150 points.
      if (mainActivity.gameType == 9) {
        if ((ph != 9 || mainActivity.coinsBet != 5) && mainActivity.gameState == 1) {
          mainActivity.points += 50 * mainActivity.coinsBet;
          if (mainActivity.points > 9999) {
            ++mainActivity.pointsTenThousands;
            mainActivity.points -= 10000;
          }
          // The counter stops at 99,999 ten-thousands, with points fixed at 9,900.
          if (mainActivity.pointsTenThousands > 99999) {
            mainActivity.pointsTenThousands = 99999;
            mainActivity.points = 9900;
          }
          mainActivity.updatePoints();
        }
      }
      showResult(ph);
    }
  }

  /**
   * Shows and, in state 1, pays the ranked hand ph: the hand's name, its pay-table row and coin
   * column. Main's own rankings of the wild and joker games end here too.
   */
  public void showResult(final int ph) {
    // ph 0 means no paying hand; every ranking code built above is positive.
    if (ph > 0) {
      if (mainActivity.soundEnabled) {
        Main.soundPool.play(mainActivity.soundIds[2], 1, 1, 0, 0, 1);
      }
      final TextView handText = mainActivity.findViewById(R.id.have_hand);
      handText.setVisibility(View.VISIBLE);
      // handNames is indexed directly by ph, so it needs an entry for every code that can arrive
      // here.
      handText.setText(mainActivity.handNames[ph]);
      mainActivity.handShown = true;
      // Every row name in the active table is first reset to yellow, so only the winning row ends
      // up white. Ids are payName, then payTableId, then an underscore and a two-digit row: table
      // 3, row 7 gives payName3_07.
      for (int z = 1; z < mainActivity.payRowCount + 1; ++z) {
        String idname = "_" + z;
        if (z < 10) {
          idname = "_0" + z;
        }
        // getIdentifier looks the id up by name at run time and returns 0 when no resource
        // matches, so every table and row combination must exist in the layout.
        final TextView payname = mainActivity.findViewById(mainActivity.getResources().getIdentifier(("payName" + mainActivity.payTableId + idname), "id", mainActivity.getPackageName()));
        payname.setTextColor(Color.YELLOW);
      }
      // Payout cells for coin columns 1 to 5 and every row are reset too. Their ids are not
      // padded, so table 3, five coins, row 12 gives payouts3512.
      for (int y = 1; y < 6; ++y) {
        for (int z = 1; z < mainActivity.payRowCount + 1; ++z) {
          final TextView paycell = mainActivity.findViewById(mainActivity.getResources().getIdentifier(("payouts" + mainActivity.payTableId + y + z), "id", mainActivity.getPackageName()));
          paycell.setTextColor(Color.YELLOW);
        }
      }
      // The winning row uses the same padding. Its name and payout cell turn white and are
      // animated by Main's two animators.
      String idname = "_" + ph;
      if (ph < 10) {
        idname = "_0" + ph;
      }
      final TextView payname = mainActivity.findViewById(mainActivity.getResources().getIdentifier(("payName" + mainActivity.payTableId + idname), "id", mainActivity.getPackageName()));
      payname.setTextColor(Color.WHITE);
      mainActivity.payNameAnimator.setTarget(payname);
      mainActivity.payNameAnimator.start();
      // The cell is picked by coinsBet, so it matches the coins actually taken, 1 to 5.
      final TextView paycell = mainActivity.findViewById(mainActivity.getResources().getIdentifier(("payouts" + mainActivity.payTableId + mainActivity.coinsBet + ph), "id", mainActivity.getPackageName()));
      paycell.setTextColor(Color.WHITE);
      mainActivity.payoutAnimator.setTarget(paycell);
      mainActivity.payoutAnimator.start();
      // Outside state 1 and with ph not 99, a full house or better (6 and up, 7 and up for type
      // 8's shifted codes) removes the ad. handsPlayed is negated, the AdView is hidden and
      // destroyed, and clearing adsShown keeps this from running again.
      if (mainActivity.adsShown && mainActivity.gameState != 1 && ph != 99) {
        if ((mainActivity.gameType == 8 && ph > 6) || (mainActivity.gameType != 8 && ph > 5)) {
          mainActivity.handsPlayed = -mainActivity.handsPlayed;
          final AdView adView = mainActivity.findViewById(R.id.adView);
          adView.setVisibility(View.GONE);
          adView.destroy();
          mainActivity.adsShown = false;
        }
      }
      // In state 1 the hand is recorded, then cards are held. autoHoldCards is used when auto-hold
      // is on. holdWinningCards is used when it is off, for a code 9 hand with five coins, and for
      // a type 11 code 13 hand with five coins.
      if (mainActivity.gameState == 1) {
        mainActivity.recordHand(ph);
        if (mainActivity.autoHoldEnabled && (ph != 9 || mainActivity.coinsBet != 5) && (mainActivity.gameType != 11 || ph != 13 || mainActivity.coinsBet != 5)) {
          if (!mainActivity.autoHoldStrict) {
            mainActivity.autoHoldCards(ph);
          }
          else {
            mainActivity.autoHoldCards(ph);
          }
        }
        else {
          mainActivity.holdWinningCards(ph);
        }
      }
    }
    else {
      // With no paying hand, state 1 clears the previous result, and other states leave it as it
      // is.
      if (mainActivity.gameState == 1) {
        mainActivity.clearHandResult();
      }
    }
  }
}
