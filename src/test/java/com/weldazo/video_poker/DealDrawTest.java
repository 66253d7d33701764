/*
 * Checks the deal, hold and draw cycle on Main, and how hands are ranked and paid across game
 * types. Tests plant cards by overwriting the start of main.deck after the DEAL tap, because the
 * tap shuffles and the cards are taken only once the coins are counted in. A card code is suit
 * times 100 plus rank, with 1 for ace, 11 to 13 for jack to king and 500 for the joker. The rank
 * helper, also used by GamesTest, puts five cards straight into the slots and runs the result task
 * as on a final hand.
 */
package com.weldazo.video_poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DealDrawTest {

  private Main main;

  @Before
  public void start() {
    main = Robolectric.buildActivity(Main.class).setup().get();
  }

  private void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
  }

  private String text(final int id) {
    return ((TextView) main.findViewById(id)).getText().toString();
  }

  // ranks the five cards as the final hand of a game type; the pay row counted, or 0
  static int rank(final Main main, final int type, final int... cards) {
    // changeGameVariant follows the assignment so the table switches to that type before the cards
    // are ranked.
    main.gameVariant = type;
    main.changeGameVariant();
    for (int slot = 0; slot < 5; ++slot) {
      main.setCard(slot, cards[slot]);
    }
    // Five coins and state 1 make resultTask treat the cards as a drawn hand, so a win is counted
    // in handTypeWins. In state 2 a dealt hand is only shown.
    main.coinsBet = 5;
    main.gameState = 1;
    // The counts are copied first because each call adds to them. The first row from 1 up that
    // changed is the hand paid, and 0 means nothing paid.
    final int[] before = main.handTypeWins.clone();
    main.resultTask.run();
    for (int row = 1; row < before.length; ++row) {
      if (main.handTypeWins[row] != before[row]) {
        return row;
      }
    }
    return 0;
  }

  @Test
  public void dealHoldAndDrawPaysTheHand() {
    main.findViewById(R.id.deal).performClick();
    // the deck is shuffled on the tap; the cards are taken after the coins
    System.arraycopy(new int[]{111, 211, 303, 407, 109, 311, 102, 205}, 0, main.deck, 0, 8);
    idle();
    assertEquals("DRAW", text(R.id.deal));
    assertEquals("BET 5", text(R.id.bet));
    // All five coins are taken at once: 400 − 5 = 395.
    assertEquals("CREDITS 395", text(R.id.credits_total));
    assertEquals("J\u2660", main.cardButtons[0].getText().toString());
    assertEquals("JACKS OR BETTER", text(R.id.have_hand));
    // Tapping a card toggles its hold and shows its HOLD label.
    main.cardButtons[0].performClick();
    main.cardButtons[1].performClick();
    assertEquals(View.VISIBLE, main.findViewById(R.id.hold2).getVisibility());
    main.findViewById(R.id.deal).performClick();
    idle();
    assertEquals("J\u2666", main.cardButtons[2].getText().toString());
    assertEquals("THREE OF A KIND", text(R.id.have_hand));
    // Three of a kind pays 15 at five coins: 395 + 15 = 410. At 0.25 a credit that is 1.25 played
    // and 3.75 won.
    assertEquals("CREDITS 410", text(R.id.credits_total));
    assertEquals("DEAL", text(R.id.deal));
    assertEquals(1, main.handTypeWins[3]);
    assertEquals(1.25F, main.moneyPlayed, 0.001F);
    assertEquals(3.75F, main.moneyWon, 0.001F);
    assertTrue(main.held3 && !main.held4);
  }

  @Test
  public void aLosingDrawClearsTheResult() {
    main.findViewById(R.id.deal).performClick();
    // No card is held here, so all five are replaced by 305, 102, 206, 408 and 113, which rank
    // nothing: the hand label hides and no credits are paid.
    System.arraycopy(new int[]{111, 211, 303, 407, 109, 305, 102, 206, 408, 113}, 0, main.deck, 0, 10);
    idle();
    main.findViewById(R.id.deal).performClick();
    idle();
    assertEquals(View.INVISIBLE, main.findViewById(R.id.have_hand).getVisibility());
    assertEquals("CREDITS 395", text(R.id.credits_total));
  }

  @Test
  public void noCreditsWarnsTwiceThenOffersCredits() {
    // With no money, the first two DEAL taps only show a toast, and the third opens the
    // add-credits dialog.
    main.credits = 0;
    main.findViewById(R.id.deal).performClick();
    main.findViewById(R.id.deal).performClick();
    assertEquals(Main.noCreditsMessage, ShadowToast.getTextOfLatestToast());
    assertEquals(2, ShadowToast.shownToastCount());
    main.findViewById(R.id.deal).performClick();
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.add_20) != null);
  }

  @Test
  public void creditsBelowOneCoinShowMoney() {
    // 0.2 is less than one 0.25 credit, so the total is shown as money rather than as 0 credits.
    main.credits = 0.2F;
    main.findViewById(R.id.bet_max).performClick();
    assertEquals("$0.20", text(R.id.credits_total));
  }

  @Test
  public void aDealtFullHouseHidesTheBanner() {
    // State 2 is a dealt hand before the draw. Three fives keep the banner, while changing the
    // fifth card to a three makes a full house, which hides it. handTypeWins[6] stays 0 because a
    // dealt hand is not paid.
    main.gameState = 2;
    main.card1 = 105;
    main.card2 = 205;
    main.card3 = 305;
    main.card4 = 403;
    main.card5 = 109;
    main.coinsBet = 5;
    main.resultTask.run();
    assertEquals(View.VISIBLE, main.findViewById(R.id.adView).getVisibility());
    main.card5 = 103;
    main.resultTask.run();
    assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
    assertEquals(0, main.handTypeWins[6]);
  }

  @Test
  public void standardRankingRules() {
    // In type 0, rows run from 1 for jacks or better to 9 for a royal flush. Aces pair high and
    // count at either end of a straight, but J Q K A 2 does not wrap, and type 3 pays a pair of
    // tens but not a pair of nines.
    assertEquals(1, rank(main, 0, 111, 211, 303, 407, 109));
    assertEquals(1, rank(main, 0, 101, 201, 303, 407, 109));
    assertEquals(0, rank(main, 0, 110, 210, 303, 407, 109));
    assertEquals(1, rank(main, 3, 110, 210, 303, 407, 109));
    assertEquals(0, rank(main, 3, 109, 209, 303, 407, 112));
    assertEquals(2, rank(main, 0, 105, 205, 303, 403, 109));
    assertEquals(3, rank(main, 0, 105, 205, 305, 403, 109));
    assertEquals(4, rank(main, 0, 101, 202, 303, 404, 105));
    assertEquals(4, rank(main, 0, 110, 211, 312, 413, 101));
    assertEquals(0, rank(main, 0, 111, 212, 313, 401, 102));
    assertEquals(5, rank(main, 0, 102, 105, 107, 109, 113));
    assertEquals(6, rank(main, 0, 105, 205, 305, 403, 103));
    assertEquals(7, rank(main, 0, 105, 205, 305, 405, 103));
    assertEquals(8, rank(main, 0, 305, 306, 307, 308, 309));
    assertEquals(9, rank(main, 0, 210, 211, 212, 213, 201));
    // Types 1, 5, 7, 10 and 11 split four of a kind into extra rows by rank and kicker. For
    // example, in type 5 four threes with an ace kicker is row 12, but with a king it is row 10.
    assertEquals(7, rank(main, 1, 105, 205, 305, 405, 103));
    assertEquals(10, rank(main, 1, 103, 203, 303, 403, 113));
    assertEquals(11, rank(main, 10, 101, 201, 301, 401, 113));
    assertEquals(12, rank(main, 5, 103, 203, 303, 403, 101));
    assertEquals(12, rank(main, 11, 103, 203, 303, 403, 102));
    assertEquals(10, rank(main, 5, 103, 203, 303, 403, 113));
    assertEquals(13, rank(main, 5, 101, 201, 301, 401, 104));
    assertEquals(11, rank(main, 11, 101, 201, 301, 401, 105));
    assertEquals(10, rank(main, 7, 112, 212, 312, 412, 105));
    assertEquals(7, rank(main, 7, 110, 210, 310, 410, 105));
    // Type 8 orders its rows differently: three aces is row 4, three kings row 3, a straight 5,
    // and four of a kind moves to 10 or 11.
    assertEquals(4, rank(main, 8, 101, 201, 301, 403, 105));
    assertEquals(3, rank(main, 8, 113, 213, 313, 403, 105));
    assertEquals(5, rank(main, 8, 109, 210, 311, 412, 113));
    assertEquals(6, rank(main, 8, 102, 105, 107, 109, 113));
    assertEquals(7, rank(main, 8, 105, 205, 305, 403, 103));
    assertEquals(10, rank(main, 8, 105, 205, 305, 405, 103));
    assertEquals(11, rank(main, 8, 101, 201, 301, 401, 103));
    assertEquals(1, rank(main, 9, 111, 211, 303, 407, 109));
    assertEquals("POINTS 250", ((TextView) main.findViewById(R.id.points)).getText().toString());
  }
}
