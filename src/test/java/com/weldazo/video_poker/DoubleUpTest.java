/*
 * Checks the double-up screen, Double, both on its own and when handed a win from Main through
 * GameState. The start helper seeds a 10 credit win for a chosen variant and waits out the
 * count-up. The pick helper clears the hold flag of one slot and resolves at once, so outcome (1
 * win, 0 push, -1 loss) and prize can be read without taps or animation. Card codes are
 * overwritten after the deal so each result is fixed.
 */
package com.weldazo.video_poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import handlers.GameState;

@RunWith(RobolectricTestRunner.class)
public class DoubleUpTest {

  private static void idle(final int seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  // a double up of a 10 credit win in the given variant, with its count-up done
  private static Double start(final int variant) {
    // GameState is static, so each start overwrites the fields Double reads when it is created,
    // and sound is turned off.
    GameState.result = 10;
    GameState.variant = variant;
    GameState.soundEnabled = false;
    GameState.gameType = 0;
    final Double game = Robolectric.buildActivity(Double.class).setup().get();
    idle(2);
    return game;
  }

  // picks the card of a slot from 2 to 5, as a tap does
  private static void pick(final Double game, final int slot) {
    // Only the picked slot has its hold flag false, and resolveDouble reads these flags to find
    // the chosen card.
    game.hold2 = slot != 2;
    game.hold3 = slot != 3;
    game.hold4 = slot != 4;
    game.hold5 = slot != 5;
    game.resolveDouble();
  }

  @Test
  public void aWinIsDoubledAndCollectedOnTheTable() {
    // Cleared so that no outcome left in GameState by another test is applied when Main resumes.
    GameState.result = 0;
    final ActivityController<Main> table = Robolectric.buildActivity(Main.class).setup();
    final Main main = table.get();
    main.soundEnabled = false;
    main.findViewById(R.id.options).performClick();
    final Dialog options = ShadowDialog.getLatestDialog();
    // opt_double turns double up on, and its variant label reads HIGH CARD.
    options.findViewById(R.id.opt_double).performClick();
    assertEquals("HIGH CARD", ((TextView) options.findViewById(R.id.opt_variant)).getText().toString());
    options.findViewById(R.id.opt_close).performClick();
    main.findViewById(R.id.deal).performClick();
    System.arraycopy(new int[]{111, 211, 303, 407, 109, 311, 102, 205}, 0, main.deck, 0, 8);
    idle(2);
    main.cardButtons[0].performClick();
    main.cardButtons[1].performClick();
    main.findViewById(R.id.deal).performClick();
    idle(3);
    // Credits stay at 395 after three jacks because the 15 won goes to the double up, and Main
    // starts Double with an intent that Robolectric records.
    assertEquals("CREDITS 395", ((TextView) main.findViewById(R.id.credits_total)).getText().toString());
    final Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(Double.class.getName(), intent.getComponent().getClassName());
    table.pause();

    // Main is paused as it would be behind the new screen, so its resume reads the outcome.
    final Double game = Robolectric.buildActivity(Double.class, intent).setup().get();
    assertEquals("J", ((TextView) game.findViewById(R.id.card_value1)).getText().toString());
    idle(2);
    assertEquals("15", ((TextView) game.findViewById(R.id.dbl_have_won_num)).getText().toString());
    game.findViewById(R.id.arrow_yes).performClick();
    // Set after Yes deals: the dealer shows a five and card2 a ten, so picking card2 wins and 15
    // doubles to 30.
    game.card1Code = 105;
    game.card2Code = 210;
    idle(1);
    game.findViewById(R.id.card2).performClick();
    idle(3);
    assertEquals("30", ((TextView) game.findViewById(R.id.dbl_have_won_num)).getText().toString());
    // No collects and finishes Double. On resume Main adds 395 + 30 = 425, counts 7.5 won at 0.25
    // a credit, and records one double up won.
    game.findViewById(R.id.arrow_no).performClick();
    assertTrue(game.isFinishing());

    table.resume();
    assertEquals("CREDITS 425", ((TextView) main.findViewById(R.id.credits_total)).getText().toString());
    assertEquals(7.5F, main.moneyWon, 0.001F);
    assertEquals(1, main.doubleUps);
    assertEquals(1, main.doubleWins);
  }

  @Test
  public void aLossReturnsMinusOneAndAddsNothing() {
    GameState.result = 0;
    final ActivityController<Main> table = Robolectric.buildActivity(Main.class).setup();
    table.pause();
    final Double game = start(0);
    // A king against a ten loses: result becomes -1, and on resume Main keeps its 400 credits and
    // counts a double up with no win.
    game.card1Code = 113;
    game.card2Code = 210;
    pick(game, 2);
    idle(2);
    assertEquals(-1, GameState.result);
    assertTrue(game.isFinishing());
    table.resume();
    assertEquals(400, table.get().creditCount);
    assertEquals(1, table.get().doubleUps);
    assertEquals(0, table.get().doubleWins);
  }

  @Test
  public void aPushOffersTheDoubleAgain() {
    final Double game = start(0);
    game.findViewById(R.id.arrow_yes).performClick();
    game.card1Code = 105;
    // Equal fives push, and both arrows come back to offer the double again.
    game.card2Code = 205;
    game.findViewById(R.id.card2).performClick();
    idle(4);
    assertEquals(View.VISIBLE, game.findViewById(R.id.arrow_yes).getVisibility());
    assertEquals(View.VISIBLE, game.findViewById(R.id.arrow_no).getVisibility());
  }

  @Test
  public void highCardRules() {
    final Double game = start(0);
    // An ace beats a five, and equal fives push with the prize kept at 10. The joker, 500, as the
    // dealer card beats an ace and leaves a prize of 0.
    game.card1Code = 105;
    game.card4Code = 101;
    pick(game, 4);
    assertEquals(1, game.outcome);
    game.card1Code = 305;
    game.card3Code = 205;
    pick(game, 3);
    assertEquals(0, game.outcome);
    assertEquals(10, game.prize);
    game.card1Code = 500;
    game.card5Code = 101;
    pick(game, 5);
    assertEquals(-1, game.outcome);
    assertEquals(0, game.prize);
  }

  @Test
  public void beatTwoCardsRules() {
    final Double game = start(1);
    // In variant 1 the picked card2 is set against card3Code and card4Code. A queen over a jack
    // and a ten wins, a queen tied by card3 pushes, and an ace under the joker loses.
    game.card2Code = 112;
    game.card3Code = 211;
    game.card4Code = 310;
    pick(game, 2);
    assertEquals(1, game.outcome);
    game.card3Code = 212;
    pick(game, 2);
    assertEquals(0, game.outcome);
    game.card2Code = 101;
    game.card3Code = 500;
    pick(game, 2);
    assertEquals(-1, game.outcome);
  }

  @Test
  public void redOrBlackRules() {
    final Double game = start(2);
    // A 400 prize makes the count-up long enough that it is still running after 9 seconds. In this
    // variant 207 on red wins and 407 on red loses.
    game.prize = 400;
    game.findViewById(R.id.arrow_yes).performClick();
    game.card3Code = 207;
    game.findViewById(R.id.button_red).performClick();
    assertEquals(1, game.outcome);
    // Yes cuts the long count-up short, and the next pick still turns the middle card
    idle(9);
    assertTrue(game.animating);
    game.findViewById(R.id.arrow_yes).performClick();
    game.card3Code = 407;
    game.findViewById(R.id.button_red).performClick();
    assertEquals(-1, game.outcome);
    idle(1);
    assertEquals(View.VISIBLE, game.findViewById(R.id.card_value3).getVisibility());
  }

  @Test
  public void highOrLowRules() {
    final Double game = start(3);
    // In variant 3 with redChosen set, an ace wins and an eight pushes; with it cleared, a nine
    // loses.
    game.redChosen = true;
    game.card3Code = 101;
    pick(game, 3);
    assertEquals(1, game.outcome);
    game.card3Code = 208;
    pick(game, 3);
    assertEquals(0, game.outcome);
    game.redChosen = false;
    game.card3Code = 209;
    pick(game, 3);
    assertEquals(-1, game.outcome);
  }

  @Test
  public void theFifthDoubleEndsWithThePrize() {
    final Double game = start(0);
    // A win when doubleCount is already 5 ends the game: the doubled prize of 20 goes to
    // GameState.result and Double finishes.
    game.doubleCount = 5;
    game.card1Code = 105;
    game.card2Code = 210;
    pick(game, 2);
    idle(4);
    assertEquals(20, GameState.result);
    assertTrue(game.isFinishing());
  }
}
