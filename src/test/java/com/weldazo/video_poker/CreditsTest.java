/*
 * Drives Main under Robolectric to check the money side of the table: refills from the add-credits
 * dialog, the refill count and cap, cashing out, the speed button's pacing of the deal, the
 * statistics dialog and the store links in About. Main.credits holds money, and each credit is a
 * quarter of it, so a refill of 20 shows as 80 credits. Each test builds a fresh Main, and delayed
 * work posted to the main looper runs only when the test idles the looper.
 */
package com.weldazo.video_poker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreditsTest {

  private Main main;

  @Before
  public void start() {
    main = Robolectric.buildActivity(Main.class).setup().get();
  }

  /**
   * Runs every task due on the main looper within two simulated seconds, so posted count-ups and
   * dialog dismissals finish before the checks.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
  }

  private String credits() {
    return ((TextView) main.findViewById(R.id.credits_total)).getText().toString();
  }

  // opens the add-credits dialog as DEAL does with no credits
  private Dialog addCredits() {
    main.showAddCreditsDialog();
    return ShadowDialog.getLatestDialog();
  }

  @Test
  public void refillsAddCreditsAndCloseTheDialog() {
    // From 0, a tap on add_20 adds 20, shown as 80 credits, and a long press adds ten times the
    // amount: 20 + 1000 = 1020 shows 4080, then 1020 + 200 = 1220 shows 4880.
    main.credits = 0;
    Dialog dialog = addCredits();
    dialog.findViewById(R.id.add_20).performClick();
    idle();
    assertEquals("CREDITS 80", credits());
    assertFalse(dialog.isShowing());
    addCredits().findViewById(R.id.add_100).performLongClick();
    idle();
    assertEquals("CREDITS 4080", credits());
    addCredits().findViewById(R.id.add_20).performLongClick();
    idle();
    assertEquals("CREDITS 4880", credits());
  }

  @Test
  public void theEleventhRefillAddsNothing() {
    // Ten refills are already counted, so this tap leaves the starting 400 and keeps the dialog
    // open.
    main.creditRefills = 10;
    final Dialog dialog = addCredits();
    dialog.findViewById(R.id.add_100).performClick();
    idle();
    assertEquals("CREDITS 400", credits());
    assertTrue(dialog.isShowing());
  }

  @Test
  public void refillsStopAtTheCap() {
    // A refill goes through while the money is under the cap even if it overshoots it: 99990 + 20
    // = 100010. The second refill then adds nothing.
    main.credits = 99990;
    addCredits().findViewById(R.id.add_20).performClick();
    idle();
    assertEquals(100010F, main.credits, 0.001F);
    addCredits().findViewById(R.id.add_20).performClick();
    idle();
    assertEquals(100010F, main.credits, 0.001F);
  }

  @Test
  public void cashOutAsksFirst() {
    // Cash out opens a prompt: Cancel keeps the 400 credits, and OK zeroes both the shown total
    // and the stored money.
    main.findViewById(R.id.cash_out).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.prompt_cancel).performClick();
    assertEquals("CREDITS 400", credits());
    main.findViewById(R.id.cash_out).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.prompt_ok).performClick();
    assertEquals("CREDITS 0", credits());
    assertEquals(0F, main.credits, 0F);
  }

  @Test
  public void speedCyclesAndPacesTheDeal() {
    final CustomButtonThree speed = main.findViewById(R.id.speed);
    // Each tap moves the button to its next pair of one and two. False/true comes first, then
    // true/true with 30 ms between dealt cards, then true/false with 100 ms.
    speed.performClick();
    assertTrue(!speed.one && speed.two);
    speed.performClick();
    assertTrue(speed.one && speed.two);
    assertEquals(30, main.dealDelay);
    main.findViewById(R.id.deal).performClick();
    // once the coins are taken, five cards at 30 ms are dealt within 200 ms (at level 1, 500 ms)
    while (main.gameState != 2) {
      // Polls in 10 ms steps so the 200 ms window is measured from the moment gameState reaches 2
      // rather than from the tap.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertFalse(main.cardButtons[4].getText().toString().isEmpty());
    speed.performClick();
    assertTrue(speed.one && !speed.two);
    assertEquals(100, main.dealDelay);
  }

  @Test
  public void statisticsShowTheCountsAndReset() {
    // The seeded counts are traced into the dialog: 5 won − 3.75 played = 1.25 in stats_percent,
    // and 3 double wins out of 4 double ups = 0.75 in stats_doubleWin.
    main.handsPlayed = 3;
    main.moneyPlayed = 3.75F;
    main.moneyWon = 5F;
    main.doubleUps = 4;
    main.doubleWins = 3;
    main.handTypeWins[2] = 2;
    main.findViewById(R.id.options).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.opt_stats).performClick();
    final Dialog stats = ShadowDialog.getLatestDialog();
    assertEquals("3", ((TextView) stats.findViewById(R.id.stats_hands)).getText().toString());
    assertEquals("3.75", ((TextView) stats.findViewById(R.id.stats_moneyPlayed)).getText().toString());
    assertEquals("1.25", ((TextView) stats.findViewById(R.id.stats_percent)).getText().toString());
    assertEquals("0.75", ((TextView) stats.findViewById(R.id.stats_doubleWin)).getText().toString());
    assertEquals("2", ((TextView) stats.findViewById(R.id.stats_2)).getText().toString());
    // Reset asks through the same prompt. OK zeroes the counters, including each hand-type row,
    // and closes the statistics dialog.
    stats.findViewById(R.id.stats_reset).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.prompt_ok).performClick();
    assertFalse(stats.isShowing());
    assertEquals(0, main.handsPlayed);
    assertEquals(0, main.handTypeWins[2]);
  }

  @Test
  public void aboutLinksToTheStore() {
    main.findViewById(R.id.options).performClick();
    ShadowDialog.getLatestDialog().findViewById(R.id.opt_about).performClick();
    final Dialog about = ShadowDialog.getLatestDialog();
    about.findViewById(R.id.about_rate).performClick();
    // Robolectric records started activities instead of launching them, so the intents are read
    // back in order: Rate opens the app's store page, and Other searches the store by the package
    // prefix.
    Intent intent = shadowOf(main).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("market://details?id=com.weldazo.video_poker", intent.getDataString());
    about.findViewById(R.id.about_other).performClick();
    assertEquals("market://search?q=com.weldazo", shadowOf(main).getNextStartedActivity().getDataString());
  }
}
