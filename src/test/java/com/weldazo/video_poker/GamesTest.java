/*
 * Checks the other game types on Main. Choosing Joker Poker from the games dialog rebuilds the
 * title, pay table and dealt-hand label, and the rank helper from DealDrawTest traces the Deuces
 * Wild and Joker Poker rows. Rows count up from 1 within each type, so the same row number names
 * different hands in different games.
 */
package com.weldazo.video_poker;

import static com.weldazo.video_poker.DealDrawTest.rank;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {

  private Main main;

  @Before
  public void start() {
    main = Robolectric.buildActivity(Main.class).setup().get();
  }

  @Test
  public void choosingAGameShowsItsTableAndRanksByItsRules() {
    main.findViewById(R.id.more_games).performClick();
    final Dialog dialog = ShadowDialog.getLatestDialog();
    // The joker table has 11 rows, the top one paying 500 in the five-coin column, and row 12 is
    // hidden.
    dialog.findViewById(R.id.game6).performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertFalse(dialog.isShowing());
    assertEquals("JOKER POKER", ((TextView) main.findViewById(R.id.title)).getText().toString());
    assertEquals(11, main.payRowCount);
    assertEquals("WILD ROYAL FLUSH", main.payCell(0, 11).getText().toString());
    assertEquals("500", main.payCell(5, 11).getText().toString());
    assertEquals(View.GONE, main.payCell(0, 12).getVisibility());
    main.findViewById(R.id.deal).performClick();
    // A joker with a king already makes kings or better on the deal, and the joker card is
    // labelled JK.
    System.arraycopy(new int[]{500, 113, 203, 307, 409}, 0, main.deck, 0, 5);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals("KINGS OR BETTER", ((TextView) main.findViewById(R.id.have_hand)).getText().toString());
    assertEquals("JK", main.cardButtons[0].getText().toString());
  }

  @Test
  public void deucesWildRankingRules() {
    // Deuces wild rows run from 1 for three of a kind through straight, flush, full house, four
    // and straight flush, then 7 five of a kind, 8 wild royal, 9 natural royal and 10 four deuces.
    assertEquals(9, rank(main, 2, 110, 111, 112, 113, 101));
    assertEquals(10, rank(main, 2, 102, 202, 302, 402, 109));
    assertEquals(8, rank(main, 2, 102, 111, 112, 113, 101));
    assertEquals(7, rank(main, 2, 102, 202, 305, 405, 105));
    assertEquals(6, rank(main, 2, 102, 305, 306, 308, 309));
    assertEquals(5, rank(main, 2, 102, 202, 305, 405, 109));
    assertEquals(4, rank(main, 2, 102, 205, 305, 409, 109));
    assertEquals(3, rank(main, 14, 102, 305, 306, 311, 313));
    assertEquals(2, rank(main, 2, 102, 101, 303, 404, 105));
    assertEquals(1, rank(main, 2, 102, 205, 305, 409, 113));
    assertEquals(0, rank(main, 2, 103, 205, 308, 409, 113));
    assertEquals(10, rank(main, 14, 102, 202, 302, 402, 109));
    // After the last rank the table is type 14, where row 10 pays 500 for one coin.
    assertEquals(500, main.payout(10, 1));
  }

  @Test
  public void jokerRankingRules() {
    // Joker rows run from 1 for kings or better to 9 for a natural royal, 10 for five of a kind
    // and 11 for a wild royal. The joker completes a pair of aces but not a pair of queens.
    assertEquals(9, rank(main, 6, 110, 111, 112, 113, 101));
    assertEquals(11, rank(main, 6, 500, 111, 112, 113, 101));
    assertEquals(10, rank(main, 6, 500, 109, 209, 309, 409));
    assertEquals(8, rank(main, 6, 500, 305, 306, 308, 309));
    assertEquals(7, rank(main, 6, 500, 109, 209, 309, 405));
    assertEquals(6, rank(main, 6, 500, 109, 209, 305, 405));
    assertEquals(5, rank(main, 6, 500, 102, 105, 109, 113));
    assertEquals(4, rank(main, 6, 500, 101, 203, 304, 405));
    assertEquals(3, rank(main, 6, 500, 109, 209, 305, 412));
    assertEquals(2, rank(main, 6, 104, 204, 309, 409, 113));
    assertEquals(1, rank(main, 6, 113, 213, 305, 409, 402));
    assertEquals(1, rank(main, 6, 500, 101, 203, 308, 410));
    assertEquals(0, rank(main, 6, 500, 112, 203, 308, 410));
    assertEquals(0, rank(main, 6, 112, 212, 305, 409, 402));
  }
}
