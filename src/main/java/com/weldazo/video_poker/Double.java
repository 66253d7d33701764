/*
 * Runs the double-up gamble after a winning hand. It reads the hand, the prize and the variant
 * from the shared GameState, counts the prize up on screen, and waits for Yes, which shuffles and
 * deals a new hand, or No, which keeps the prize. A tap on a card, or on the red/black (high/low)
 * buttons, calls resolveDouble, which scores the choice and schedules revealNextCards, and
 * animateWinnings on a win. The hold flags, prize, doubleCount and outcome are fields shared by
 * these callbacks, and every delay is a Handler.postDelayed on the thread that created the
 * activity. A loss, No, or the fifth counted double writes back to GameState and finishes the
 * activity.
 */
package com.weldazo.video_poker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

import app.ui.handlers.BlinkTextRunnable;
import app.ui.handlers.ShowImageWithChimeRunnable;
import handlers.GameState;

import androidx.core.content.res.ResourcesCompat;

@SuppressLint("NewApi")
public class Double extends Activity {

	/**
	 * Index 0 is played on Yes and No, index 1 on each card flip, and index 2 is looped (loop -1)
	 * during the count-up and stopped through loopStreamId.
	 */
	public final int[] soundIds = new int[3];
	/**
	 * Static, so all instances share one pool; onCreate replaces it and onDestroy releases it.
	 */
	public static SoundPool soundPool;
	
	public static Typeface crtFont;
	public static Typeface cardFont;

	public Boolean soundEnabled;
	/**
	 * Count of real cards in deck: 52, or 53 when the joker is added in variants 0 and 1.
	 */
	public int deckSize;
	public String dealerLabel;
	public String playerLabel;
	public int credits;
	/**
	 * Yes adds one and a push takes one back, so only doubles that end in a win or loss count; at
	 * 5 the count-up ends the activity instead of offering another double.
	 */
	public int doubleCount = 0;
	/**
	 * True from the start of a count-up until its finish step runs or Yes cuts it short; the Yes
	 * handler reads it to decide whether to cancel the pending callbacks.
	 */
	public boolean animating;
	public int loopStreamId;
	/**
	 * Current stake: loaded from GameState.result, doubled after each win, set to 0 on a loss, and
	 * written back on No or after the fifth double.
	 */
	public int prize;
	/**
	 * 0 compares the chosen card with slot 1, 1 compares it with the other two of slots 2 to 4, 2
	 * is red or black on slot 3, and 3 is high or low against an 8 on slot 3.
	 */
	public int gameVariant;
	/**
	 * Set to 5, 3 or 1 by variant in onCreate; revealNextCards uses it to decide which slots it
	 * may flip.
	 */
	public int visibleCards;
	/**
	 * A slot whose flag is not true gets flipped by revealNextCards, and in resolveDouble the
	 * first false flag among slots 2 to 5 marks the chosen card.
	 */
	public Boolean hold1 = false;
	public Boolean hold2 = false;
	public Boolean hold3 = false;
	public Boolean hold4 = false;
	public Boolean hold5 = false;
	/**
	 * Codes of the five slots, loaded from GameState in onCreate and replaced by each deal in the
	 * Yes handler; revealCards and revealNextCards read these fields, not their arguments.
	 */
	public int card1Code;
	public int card2Code;
	public int card3Code;
	public int card4Code;
	public int card5Code;
	public Boolean jokerEnabled = false;
	/**
	 * Set true only at the end of the Yes handler and cleared at the top of resolveDouble, so one
	 * choice is accepted per deal.
	 */
	public Boolean inputEnabled = false;
	/**
	 * Means red in variant 2; in variant 3 the same button is labelled high, so true means high.
	 */
	public Boolean redChosen = false;

	/**
	 * Used 1-based: indexes 1 to 52 (53 with the joker) hold card codes and index 0 stays unused.
	 */
	public final int deck[] = new int[54];
	/**
	 * Tick callbacks go on countHandler and the finish step on finishHandler, so the Yes handler
	 * can cancel both with removeCallbacksAndMessages(null) without touching other posted
	 * callbacks.
	 */
	public final Handler countHandler = new Handler();
	public final Handler finishHandler = new Handler();

	/**
	 * 1 win, 0 push, -1 loss from the last resolveDouble; its delayed callbacks read it when they
	 * run.
	 */
	public int outcome = 0;
	/**
	 * The slot the player tapped, 2 to 5; it is 0 after Yes and in variants 2 and 3, and
	 * revealNextCards writes the player label on that slot.
	 */
	public int selectedSlot = 0;
	/**
	 * Value shown during the count-up; each tick adds one to it.
	 */
	public int displayedPrize = 0;

	/**
	 * Scores the choice for the current variant and sets outcome and prize at once, then schedules
	 * the flip of the other cards at 500 ms and the outcome's follow-up at 1500 ms (and 3500 ms
	 * for a push). The delayed callbacks read the fields when they run, not when they were posted.
	 */
	public final void resolveDouble() {
		// Cleared first so a second tap before the next Yes is ignored.
		inputEnabled = false;
		int card = 0;
		int card1 = 0;
		int card2 = 0;

		// The card tap handlers leave only the chosen slot's flag false, so the first false flag
		// picks the card, and card1 and card2 receive the other two of slots 2 to 4 for variant 1.
		// The flags are then inverted, the chosen slot true and the rest false, so the reveal at
		// 500 ms flips the other cards. Example: tapping slot 3 leaves hold2 true and hold3 false,
		// giving card = card3Code, card1 = card2Code, card2 = card4Code.
		if (hold2 == false) {
			card = card2Code;
			card1 = card3Code;
			card2 = card4Code;
			hold2 = true;
			hold3 = false;
			hold4 = false;
			hold5 = false;
		} else if (hold3 == false) {
			card = card3Code;
			card1 = card2Code;
			card2 = card4Code;
			hold2 = false;
			hold3 = true;
			hold4 = false;
			hold5 = false;
		} else if (hold4 == false) {
			card = card4Code;
			card1 = card2Code;
			card2 = card3Code;
			hold2 = false;
			hold3 = false;
			hold4 = true;
			hold5 = false;
		} else if (hold5 == false) {
			card = card5Code;
			card1 = 0;
			card2 = 0;
			hold2 = false;
			hold3 = false;
			hold4 = false;
			hold5 = true;
		}

		// Variant 3 always scores slot 3. When the flags are all false, as the resets leave them
		// before a button press, the first branch runs and leaves hold3 false, so revealNextCards
		// flips slot 3 in variants 2 and 3.
		if (gameVariant == 3)
			card = card3Code;

		// card codes are suit * 100 + rank; suit 5 is the joker
		int deck = card / 100;
		// Ace becomes 14 and joker 15 so both beat a king (13). Example: 401 gives suit 4, rank 1,
		// face 14; 500 gives suit 5, face 15.
		int face = card - deck * 100;
		if (deck == 5)
			face = 15;
		if (face == 1)
			face = 14;

		// Compares the chosen card with slot 1 only; a tie undoes the Yes handler's increment of
		// doubleCount, so the round does not count toward the five.
		if (gameVariant == 0) {
			int deck_c1 = card1Code / 100;
			int face_c1 = card1Code - deck_c1 * 100;
			if (deck_c1 == 5)
				face_c1 = 15;
			if (face_c1 == 1)
				face_c1 = 14;

			if (face > face_c1)
				outcome = 1;
			if (face < face_c1) {
				// A loss zeroes the stake before the loss callback hands it back.
				outcome = -1;
				prize = 0;
			}
			if (face == face_c1) {
				outcome = 0;
				doubleCount--;
			}
		}

		// Wins only when above both rivals, loses when below either, and pushes on any tie with no
		// lower rival. Example: 12 against 12 and 9 pushes; 12 against 13 and 2 loses. When card1
		// and card2 are 0 both rivals rank 0, so any card wins.
		if (gameVariant == 1) {
			int deck_c1 = card1 / 100;
			int face_c1 = card1 - deck_c1 * 100;
			if (deck_c1 == 5)
				face_c1 = 15;
			if (face_c1 == 1)
				face_c1 = 14;

			int deck_c2 = card2 / 100;
			int face_c2 = card2 - deck_c2 * 100;
			if (deck_c2 == 5)
				face_c2 = 15;
			if (face_c2 == 1)
				face_c2 = 14;

			if (face > face_c1 && face > face_c2)
				outcome = 1;
			if (face < face_c1 || face < face_c2) {
				outcome = -1;
				prize = 0;
			}
			if (face > face_c1 && face == face_c2) {
				outcome = 0;
				doubleCount--;
			}
			if (face == face_c1 && face > face_c2) {
				outcome = 0;
				doubleCount--;
			}
			if (face == face_c1 && face == face_c2) {
				outcome = 0;
				doubleCount--;
			}
		}

		if (gameVariant == 2) {
			// Only the suit of slot 3 matters here; suits 2 and 3 count as red and suits 1 and 4
			// as black, matching the text colours in revealCards.
			deck = card3Code / 100;
			TextView doubleUpText = (TextView) findViewById(R.id.doubleup_txt);
			doubleUpText.setText(" ");
			doubleUpText.clearAnimation();

			if (redChosen == true && (deck == 2 || deck == 3))
				outcome = 1;
			else if (redChosen == false && (deck == 1 || deck == 4))
				outcome = 1;
			else {
				outcome = -1;
				prize = 0;
			}
		}

		if (gameVariant == 3) {
			TextView doubleUpText = (TextView) findViewById(R.id.doubleup_txt);
			doubleUpText.setText(" ");
			doubleUpText.clearAnimation();

			// Starts as a loss and is raised: high wins on 9 up to 14 (an ace), low wins on 2 to
			// 7, and an 8 pushes whichever side was chosen.
			outcome = -1;
			if (redChosen == true && face > 8)
				outcome = 1;
			if (redChosen == false && face < 8)
				outcome = 1;
			if (face == 8) {
				outcome = 0;
				doubleCount--;
			}
			if (outcome == -1)
				prize = 0;
		}

		// Counts every resolved double, pushes included; onCreate resets it to 0.
		GameState.roundCount++;

		Handler delay1 = new Handler();
		// At 500 ms the other cards are flipped and, on a win in variants 2 and 3, the prompt
		// names the winning colour or side.
		delay1.postDelayed(new Runnable() {
			@SuppressLint({"WrongConstant", "SetTextI18n"})
			public void run() {
				revealNextCards();

				if (gameVariant == 2) {
					TextView doubleUpText = (TextView) findViewById(R.id.doubleup_txt);
					doubleUpText.setVisibility(View.VISIBLE);
					doubleUpText.clearAnimation();
					if (outcome == 1) {
						if (redChosen) {
							doubleUpText.setText(getString(R.string.red)+" !");
						} else {
							doubleUpText.setText(getString(R.string.black)+" !");
						}
					}
				}

				if (gameVariant == 3) {
					TextView doubleUpText = (TextView) findViewById(R.id.doubleup_txt);
					doubleUpText.setVisibility(View.VISIBLE);
					doubleUpText.clearAnimation();
					if (outcome == 1) {
						if (redChosen) {
							doubleUpText.setText(getString(R.string.high)+" !");
						} else {
							doubleUpText.setText(getString(R.string.low)+" !");
						}
					}
				}
			}
		}, 500);

		// On a win, after 1500 ms the count-up runs and only then is prize doubled.
		// animateWinnings takes the old value for its start and tick count, while its ticks run
		// later and see the doubled value. Example: prize 40 counts from 40 to 80 in 40 ticks.
		if (outcome == 1) {
			GameState.doubleWinCount++;
			Handler delay2 = new Handler();
			delay2.postDelayed(new Runnable() {
				public void run() {
					animateWinnings();
					prize = 2 * prize;
				}
			}, 1500);
		}

		// A push keeps the stake: at 1500 ms the push text shows, and at 3500 ms the prompt and
		// blinking arrows return with the flags cleared so the same prize can be doubled again.
		if (outcome == 0) {
			Handler delay1a = new Handler();
			delay1a.postDelayed(new Runnable() {
				public void run() {
					TextView doubleUpText = (TextView) findViewById(R.id.doubleup_txt);
					doubleUpText.setText(getString(R.string.double_push));
					doubleUpText.clearAnimation();
				}
			}, 1500);

			Handler delay2a = new Handler();
			delay2a.postDelayed(new Runnable() {
				public void run() {
					TextView doubleUpText = (TextView) findViewById(R.id.doubleup_txt);
					doubleUpText.setText(getString(R.string.double_prompt));
					View arrowYes = findViewById(R.id.arrow_yes);
					View arrowNo = findViewById(R.id.arrow_no);
					arrowYes.setVisibility(View.VISIBLE);
					arrowNo.setVisibility(View.VISIBLE);
					Animation animAB = AnimationUtils.loadAnimation(Double.this, R.anim.blink);
					doubleUpText.startAnimation(animAB);
					arrowYes.startAnimation(animAB);
					arrowNo.startAnimation(animAB);
					hold2 = false;
					hold3 = false;
					hold4 = false;
					hold5 = false;
				}
			}, 3500);
		}

		// On a loss, after 1500 ms the result -1, the five card codes and the chosen slot go to
		// GameState, and the activity closes with no transition animation.
		if (outcome < 0) {
			Handler delay3 = new Handler();
			delay3.postDelayed(new Runnable() {
				public void run() {
					GameState.result = outcome;
					GameState.card1Code = card1Code;
					GameState.card2Code = card2Code;
					GameState.card3Code = card3Code;
					GameState.card4Code = card4Code;
					GameState.card5Code = card5Code;
					GameState.selectedSlot = selectedSlot;
					finish();
					overridePendingTransition(0, 0);
				}
			}, 1500);
		}

	}

	/**
	 * For each slot whose argument is positive, shows the rank text in cardFont, coloured by suit,
	 * plus a picture for aces and court cards. The arguments only act as switches; the rank and
	 * suit come from card1Code to card5Code, so those fields must hold the cards to show.
	 */
	@SuppressLint("WrongConstant")
	public final void revealCards(int card1, int card2, int card3, int card4, int card5) {

		// Indexed by rank, so ranks must stay within 0 to 14; rank 10 uses the "=" entry and index
		// 0, the rank part of the joker code 500, holds null.
		String faces[] = { null, "A", "2", "3", "4", "5", "6", "7", "8", "9", "=",
				"J", "Q", "K", " " };
		TextView card_val_1 = (TextView) findViewById(R.id.card_value1);
		TextView card_val_2 = (TextView) findViewById(R.id.card_value2);
		TextView card_val_3 = (TextView) findViewById(R.id.card_value3);
		TextView card_val_4 = (TextView) findViewById(R.id.card_value4);
		TextView card_val_5 = (TextView) findViewById(R.id.card_value5);

		card_val_1.setTypeface(cardFont);
		card_val_2.setTypeface(cardFont);
		card_val_3.setTypeface(cardFont);
		card_val_4.setTypeface(cardFont);
		card_val_5.setTypeface(cardFont);

		// ORs the subpixel flag into the existing paint flags so the others are kept.
		card_val_1.setPaintFlags(card_val_1.getPaintFlags()
				| Paint.SUBPIXEL_TEXT_FLAG);
		card_val_2.setPaintFlags(card_val_2.getPaintFlags()
				| Paint.SUBPIXEL_TEXT_FLAG);
		card_val_3.setPaintFlags(card_val_3.getPaintFlags()
				| Paint.SUBPIXEL_TEXT_FLAG);
		card_val_4.setPaintFlags(card_val_4.getPaintFlags()
				| Paint.SUBPIXEL_TEXT_FLAG);
		card_val_5.setPaintFlags(card_val_5.getPaintFlags()
				| Paint.SUBPIXEL_TEXT_FLAG);

		ImageView card1_paint = (ImageView) findViewById(R.id.card1_paint);
		ImageView card2_paint = (ImageView) findViewById(R.id.card2_paint);
		ImageView card3_paint = (ImageView) findViewById(R.id.card3_paint);
		ImageView card4_paint = (ImageView) findViewById(R.id.card4_paint);
		ImageView card5_paint = (ImageView) findViewById(R.id.card5_paint);

		if (card1 > 0) {
			card_val_1.setVisibility(View.VISIBLE);
			int deck = card1Code / 100;

			// Suits 1 and 4 are drawn black and every other suit red.
			if (deck == 1 || deck == 4) {
				card_val_1.setTextColor(Color.BLACK);
			} else {
				card_val_1.setTextColor(Color.RED);
			}

			int card = card1Code - deck * 100;
			card_val_1.setText(faces[card]);

			// Ranks 1 and 11 to 13 get artwork; the ace picture is the default and is replaced for
			// jack, queen and king. This method only makes the picture visible; onCreate and the
			// Yes handler hide it.
			if (card == 1 || card > 10) {
				card1_paint.setVisibility(View.VISIBLE);
				Drawable artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_ace, null);
				if (card == 11)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_jack, null);
				if (card == 12)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_queen, null);
				if (card == 13)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_king, null);
				card1_paint.setImageDrawable(artwork);
			}

		}

		if (card2 > 0) {
			card_val_2.setVisibility(View.VISIBLE);
			int deck = card2Code / 100;

			if (deck == 1 || deck == 4) {
				card_val_2.setTextColor(Color.BLACK);
			} else {
				card_val_2.setTextColor(Color.RED);
			}

			int card = card2Code - deck * 100;
			card_val_2.setText(faces[card]);

			if (card == 1 || card > 10) {
				card2_paint.setVisibility(View.VISIBLE);
				Drawable artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_ace, null);
				if (card == 11)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_jack, null);
				if (card == 12)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_queen, null);
				if (card == 13)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_king, null);
				card2_paint.setImageDrawable(artwork);
			}
		}

		if (card3 > 0) {
			card_val_3.setVisibility(View.VISIBLE);
			int deck = card3Code / 100;

			if (deck == 1 || deck == 4) {
				card_val_3.setTextColor(Color.BLACK);
			} else {
				card_val_3.setTextColor(Color.RED);
			}

			int card = card3Code - deck * 100;
			card_val_3.setText(faces[card]);

			if (card == 1 || card > 10) {
				card3_paint.setVisibility(View.VISIBLE);
				Drawable artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_ace, null);
				if (card == 11)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_jack, null);
				if (card == 12)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_queen, null);
				if (card == 13)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_king, null);
				card3_paint.setImageDrawable(artwork);
			}

		}

		if (card4 > 0) {
			card_val_4.setVisibility(View.VISIBLE);
			int deck = card4Code / 100;

			if (deck == 1 || deck == 4) {
				card_val_4.setTextColor(Color.BLACK);
			} else {
				card_val_4.setTextColor(Color.RED);
			}

			int card = card4Code - deck * 100;
			card_val_4.setText(faces[card]);

			if (card == 1 || card > 10) {
				card4_paint.setVisibility(View.VISIBLE);
				Drawable artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_ace, null);
				if (card == 11)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_jack, null);
				if (card == 12)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_queen, null);
				if (card == 13)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_king, null);
				card4_paint.setImageDrawable(artwork);
			}
		}

		if (card5 > 0) {
			card_val_5.setVisibility(View.VISIBLE);
			int deck = card5Code / 100;

			if (deck == 1 || deck == 4) {
				card_val_5.setTextColor(Color.BLACK);
			} else {
				card_val_5.setTextColor(Color.RED);
			}
			int card = card5Code - deck * 100;
			card_val_5.setText(faces[card]);

			if (card == 1 || card > 10) {
				card5_paint.setVisibility(View.VISIBLE);
				Drawable artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_ace, null);
				if (card == 11)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_jack, null);
				if (card == 12)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_queen, null);
				if (card == 13)
					artwork = ResourcesCompat.getDrawable(getResources(), R.drawable.paint_king, null);
				card5_paint.setImageDrawable(artwork);
			}
		}
	}

	/**
	 * Flips, one every 100 ms in slot order 1 to 5, each slot the variant shows whose hold flag is
	 * not true. Each flip sets the suit image found by resource name, draws the rank through
	 * revealCards and plays the deal sound, and the chosen slot gets the player label.
	 */
	public final void revealNextCards() {

		// These locals shadow the Boolean fields of the same names, so the fields are reached as
		// this.hold2 to this.hold5 below.
		final TextView hold2 = (TextView) findViewById(R.id.hold2);
		final TextView hold3 = (TextView) findViewById(R.id.hold3);
		final TextView hold4 = (TextView) findViewById(R.id.hold4);
		final TextView hold5 = (TextView) findViewById(R.id.hold5);
		final ImageView card1Image = (ImageView) findViewById(R.id.card1);
		final ImageView card2Image = (ImageView) findViewById(R.id.card2);
		final ImageView card3Image = (ImageView) findViewById(R.id.card3);
		final ImageView card4Image = (ImageView) findViewById(R.id.card4);
		final ImageView card5Image = (ImageView) findViewById(R.id.card5);
		// Spacing between flips in milliseconds.
		int element = 100;

		int i = 0;
		int deck1 = card1Code / 100;
		int deck2 = card2Code / 100;
		int deck3 = card3Code / 100;
		int deck4 = card4Code / 100;
		int deck5 = card5Code / 100;
		// The suit image is looked up by name, "card" plus the suit digit, so 500 looks for card5;
		// getIdentifier returns 0 when no such drawable exists.
		final int card1 = getResources().getIdentifier("card" + deck1,
				"drawable", getPackageName());
		final int card2 = getResources().getIdentifier("card" + deck2,
				"drawable", getPackageName());
		final int card3 = getResources().getIdentifier("card" + deck3,
				"drawable", getPackageName());
		final int card4 = getResources().getIdentifier("card" + deck4,
				"drawable", getPackageName());
		final int card5 = getResources().getIdentifier("card" + deck5,
				"drawable", getPackageName());

		// Example with five slots, slot 3 chosen and hold1 true: after resolveDouble only hold3 is
		// true, so slots 2, 4 and 5 flip at 100, 200 and 300 ms.
		if (visibleCards == 5) {
			if (hold1 != true) {
				i++;
				Handler delay1 = new Handler();
				delay1.postDelayed(new Runnable() {
					public void run() {
						card1Image.setImageResource(card1);
						revealCards(1, 0, 0, 0, 0);
						if (soundEnabled)
							soundPool.play(soundIds[1], 1, 1, 0, 0, 1);
					}
				}, i * element);
			}

		}

		if (visibleCards >= 3) {
			if (this.hold2 != true) {
				i++;
				Handler delay2 = new Handler();
				delay2.postDelayed(new Runnable() {
					public void run() {
						if (selectedSlot == 2)
							hold2.setText(playerLabel);
						card2Image.setImageResource(card2);
						revealCards(0, 1, 0, 0, 0);
						if (soundEnabled)
							soundPool.play(soundIds[1], 1, 1, 0, 0, 1);
					}
				}, i * element);

			}

		}

		// Slot 3 is handled in every variant; with one visible card i is not advanced, so in
		// variants 2 and 3 it flips with no delay.
		if (this.hold3 != true) {
			if (visibleCards >= 3)
				i++;
			Handler delay3 = new Handler();
			delay3.postDelayed(new Runnable() {
				public void run() {
					if (selectedSlot == 3)
						hold3.setText(playerLabel);
					card3Image.setImageResource(card3);
					revealCards(0, 0, 1, 0, 0);
					if (soundEnabled)
						soundPool.play(soundIds[1], 1, 1, 0, 0, 1);
				}
			}, i * element);
		}

		if (visibleCards >= 3) {
			if (this.hold4 != true) {
				i++;
				Handler delay4 = new Handler();
				delay4.postDelayed(new Runnable() {
					public void run() {
						if (selectedSlot == 4)
							hold4.setText(playerLabel);
						card4Image.setImageResource(card4);
						revealCards(0, 0, 0, 1, 0);
						if (soundEnabled)
							soundPool.play(soundIds[1], 1, 1, 0, 0, 1);
					}
				}, i * element);

			}

		}

		if (visibleCards == 5) {
			if (this.hold5 != true) {
				i++;
				Handler delay5 = new Handler();
				delay5.postDelayed(new Runnable() {
					public void run() {
						if (selectedSlot == 5)
							hold5.setText(playerLabel);
						card5Image.setImageResource(card5);
						revealCards(0, 0, 0, 0, 1);
						if (soundEnabled)
							soundPool.play(soundIds[1], 1, 1, 0, 0, 1);
					}
				}, i * element);

			}

		}

		// Once a slot has been chosen the prompt is blanked.
		TextView doubleUpText = (TextView) findViewById(R.id.doubleup_txt);
		if (selectedSlot != 0)
			doubleUpText.setText(" ");
	}

	/**
	 * Counts displayedPrize up by one every 25 ms for prize ticks, showing it and its double, with
	 * the loop sound playing. The finish step then either ends the activity after the fifth double
	 * or offers another double. Example: prize 100 gives ticks at 0 to 2475 ms and the finish step
	 * at 2500 ms.
	 */
	@SuppressLint("WrongConstant")
	public final void animateWinnings() {

        final View arrowYes = findViewById(R.id.arrow_yes);
	    final View arrowNo = findViewById(R.id.arrow_no);
	    Animation animAB = AnimationUtils.loadAnimation(Double.this, R.anim.blink);
	    
	    final int timeIncrement = 25; // milliseconds
	    
	    if (soundEnabled) {
	    	// The stream id is kept so the finish step or Yes can stop the looping sound.
	    	loopStreamId = soundPool.play(soundIds[2], 1, 1, 0, -1, 1);
	    }
	    
	    animating = true;

	    // the first round counts up from zero, later rounds from the current prize
	    if (doubleCount == 0) {
	    	displayedPrize = 0;
	    } else {
	    	displayedPrize = prize;
	    }
	    
	    int i = 0;
	    // One callback per unit of prize, each posted at i * 25 ms on countHandler; with prize 0
	    // none are posted and the finish step runs at once.
	    for (; i < prize; i++) {
	        
	        countHandler.postDelayed(new Runnable() {
	             @SuppressLint("SetTextI18n")
				public void run() {
	                displayedPrize++;
	                
	                TextView winnings = (TextView) findViewById (R.id.dbl_have_won_num);
	                winnings.setText("" +displayedPrize);
	                
	                TextView dbl_new_win = (TextView) findViewById (R.id.dbl_double_num);
                     
	                // After the fifth double no further double is offered, so the double label and
	                // amount are hidden.
	                if (doubleCount == 5) {
	                    TextView doubleUp = (TextView) findViewById(R.id.dbl_double);
	                    doubleUp.setVisibility(View.INVISIBLE);
	                    dbl_new_win.setVisibility(View.INVISIBLE);
	                } else {
	                    dbl_new_win.setText("" + (displayedPrize * 2));
	                }
	                
	                // The arrows show once 250 units have been counted, so Yes can cut a long
	                // count-up short. The ticks see the doubled prize, so prize / 2 + 250 is the
	                // old prize plus 250. Example: old prize 400 counts 400 to 800 and the arrows
	                // appear at 650; old prize 40 never reaches 290, so they appear only in the
	                // finish step.
	                if ((doubleCount == 0 && displayedPrize >= 250) ||
                        (doubleCount > 0 && displayedPrize >= (prize / 2 + 250) && doubleCount != 5)) {
	                	arrowYes.setVisibility(View.VISIBLE);
	                	arrowNo.setVisibility(View.VISIBLE);
	    			}
	            }
	        }, (i * timeIncrement));
	    }
	    
	    // Runs after the last tick, since i equals the tick count once the loop ends.
	    finishHandler.postDelayed(new Runnable() {
            public void run() {
                animating = false;
                
                if (soundEnabled)
                	soundPool.stop(loopStreamId);

                // After the fifth counted double the doubled prize is written back one second
                // later and the activity ends.
                if (doubleCount == 5) {
                	Handler delay = new Handler();
                	delay.postDelayed(new Runnable() {
                        public void run() {
                        	GameState.result = prize;
                        	finish();
                        	overridePendingTransition(0, 0);
                        }
                    }, 1000);
                } else {
                    // Clears the flags so the next tap or button press starts from a clean state,
                    // then shows the blinking prompt and arrows and hides the red/black buttons
                    // until the next Yes.
                    hold2 = false;
                    hold3 = false;
                    hold4 = false;
                    hold5 = false;
                	arrowYes.setVisibility(View.VISIBLE);
        	        arrowNo.setVisibility(View.VISIBLE);
                    arrowYes.clearAnimation();
        	        arrowNo.clearAnimation();
                    
                    Animation animC = AnimationUtils.loadAnimation(Double.this, R.anim.blink);
                    String doubleTxt = getString(R.string.double_prompt);
                    TextView doubleUpText = (TextView) findViewById(R.id.doubleup_txt);
                    doubleUpText.setText(doubleTxt);
                    doubleUpText.startAnimation(animC);
                    arrowYes.startAnimation(animC);
        	       	arrowNo.startAnimation(animC);
        	       	
        	       	Button buttonRed = (Button) findViewById(R.id.button_red);
            		buttonRed.setVisibility(View.INVISIBLE);
            		Button buttonBlack = (Button) findViewById(R.id.button_black);
            		buttonBlack.setVisibility(View.INVISIBLE);
	                
                }
            }
        }, i * timeIncrement);
	    
	}

	/**
	 * Builds the screen from GameState, shows the won hand, sizes and styles the layout for the
	 * screen, starts the count-up after 500 ms, and wires the Yes, No, card and colour listeners.
	 */
	@Override
	@SuppressLint("WrongConstant")
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView adds the content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.doubleup);
		
		// The fonts are static and kept across instances. The sound pool is rebuilt on every
		// create because onDestroy releases it.
		if (crtFont == null) {
            crtFont = Typeface.createFromAsset(getAssets(), "fonts/video_crt.otf");
        }
		if (cardFont == null) {
            cardFont = Typeface.createFromAsset(getAssets(), "fonts/cardfont.otf");
        }
		// One stream on the music stream; rebuilt here because onDestroy releases the static pool.
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundIds[0] = soundPool.load(this, R.raw.snd_bet, 1);
		soundIds[1] = soundPool.load(this, R.raw.snd_deal, 1);
		soundIds[2] = soundPool.load(this, R.raw.snd_loop, 1);
		// The dealer label marks slot 1 in variant 0 and the player label the chosen slot.
		dealerLabel = getString(R.string.double_dealer);
		playerLabel = getString(R.string.double_player);


		// create values
		if (GameState.gameType == 6)
			jokerEnabled = true;

		final TextView doubleUpText = (TextView) findViewById(R.id.doubleup_txt);
		final View arrowYes = findViewById(R.id.arrow_yes);
		final View arrowNo = findViewById(R.id.arrow_no);
		arrowYes.setVisibility(View.GONE);
        arrowNo.setVisibility(View.GONE);
        final Button buttonRed = (Button) findViewById(R.id.button_red);
        final Button buttonBlack = (Button) findViewById(R.id.button_black);

        final View card2Image = findViewById(R.id.card2);
        final View card3Image = findViewById(R.id.card3);
        final View card4Image = findViewById(R.id.card4);
        final View card5Image = findViewById(R.id.card5);

        // Turns off the platform click sound on the arrows and the tappable cards.
        arrowYes.setSoundEffectsEnabled(false);
        arrowNo.setSoundEffectsEnabled(false);
        card2Image.setSoundEffectsEnabled(false);
        card3Image.setSoundEffectsEnabled(false);
        card4Image.setSoundEffectsEnabled(false);
        card5Image.setSoundEffectsEnabled(false);

        // get values
        soundEnabled = GameState.soundEnabled;
        // The hand, credits and variant come from the shared GameState that the caller filled.
        credits = GameState.credits;
        card1Code = GameState.card1Code;
        card2Code = GameState.card2Code;
        card3Code = GameState.card3Code;
        card4Code = GameState.card4Code;
        card5Code = GameState.card5Code;
        prize = GameState.result;
        // Both counters restart for each double-up session.
        GameState.roundCount=0;
        GameState.doubleWinCount = 0;
        // prize is 1 while the won and double labels are first filled below; it is read again from
        // GameState.result just before the count-up is scheduled.
        prize = 1;
        gameVariant = GameState.variant;

        // convert values to local display

        final ImageView card1Image = (ImageView) findViewById(R.id.card1);
		final ImageView card2ImageB = (ImageView) findViewById(R.id.card2);
		final ImageView card3ImageB = (ImageView) findViewById(R.id.card3);
		final ImageView card4ImageB = (ImageView) findViewById(R.id.card4);
		final ImageView card5ImageB = (ImageView) findViewById(R.id.card5);

		final TextView card_val_1 = (TextView) findViewById(R.id.card_value1);
		final TextView card_val_2 = (TextView) findViewById(R.id.card_value2);
		final TextView card_val_3 = (TextView) findViewById(R.id.card_value3);
		final TextView card_val_4 = (TextView) findViewById(R.id.card_value4);
		final TextView card_val_5 = (TextView) findViewById(R.id.card_value5);

        final View card1_paint = findViewById(R.id.card1_paint);
        final View card2_paint = findViewById(R.id.card2_paint);
        final View card3_paint = findViewById(R.id.card3_paint);
        final View card4_paint = findViewById(R.id.card4_paint);
        final View card5_paint = findViewById(R.id.card5_paint);

        final TextView doubleTxt1 = (TextView) findViewById(R.id.double_txt1);
        final TextView doubleTxt2 = (TextView) findViewById(R.id.double_txt2);
        final TextView highCardText = (TextView) findViewById(R.id.dbl_highcard);

        TextView credits_dbl = (TextView) findViewById(R.id.credits_dbl);
        credits_dbl.setTypeface(crtFont);
        TextView creditsnum = (TextView) findViewById (R.id.creditsnum);
        creditsnum.setTypeface(crtFont);
        creditsnum.setText("" +credits);

        String doubleTxt = getString(R.string.double_prompt);
        doubleUpText.setTypeface(crtFont);
        doubleUpText.setText(doubleTxt);

        TextView winnings = (TextView) findViewById (R.id.dbl_have_won_num);
        winnings.setText("" +prize);
        TextView dbl_new_win = (TextView) findViewById (R.id.dbl_double_num);
        dbl_new_win.setText("" + 2*prize);


		// Shows the hand that was won: suit image by name, then rank and artwork through
		// revealCards.
		int deck1 = card1Code / 100;
		int deck2 = card2Code / 100;
		int deck3 = card3Code / 100;
		int deck4 = card4Code / 100;
		int deck5 = card5Code / 100;
		final int card1 = getResources().getIdentifier("card" + deck1,
				"drawable", getPackageName());
		final int card2 = getResources().getIdentifier("card" + deck2,
				"drawable", getPackageName());
		final int card3 = getResources().getIdentifier("card" + deck3,
				"drawable", getPackageName());
		final int card4 = getResources().getIdentifier("card" + deck4,
				"drawable", getPackageName());
		final int card5 = getResources().getIdentifier("card" + deck5,
				"drawable", getPackageName());

		card1Image.setImageResource(card1);
		card2ImageB.setImageResource(card2);
		card3ImageB.setImageResource(card3);
		card4ImageB.setImageResource(card4);
		card5ImageB.setImageResource(card5);

		// The card codes are passed only as positive switches, so all five slots are drawn.
		revealCards(card1Code, card2Code, card3Code, card4Code, card5Code);

		// All flags start false; the Yes handler sets them per variant before each deal.
		hold1 = false;
		hold2 = false;
		hold3 = false;
		hold4 = false;
		hold5 = false;

		Button buttonRedInvis = (Button) findViewById(R.id.button_red);
		buttonRedInvis.setVisibility(View.INVISIBLE);
		Button buttonBlackInvis = (Button) findViewById(R.id.button_black);
		buttonBlackInvis.setVisibility(View.INVISIBLE);

		// Variant 0 keeps all five slots; 1 hides slots 1 and 5; 2 and 3 keep only slot 3, and
		// variant 2 also restyles the red and black buttons.
		if (gameVariant == 0) visibleCards = 5;
		if (gameVariant == 1) {
			visibleCards = 3;
			doubleTxt1.setText(R.string.double_txt11);
			doubleTxt2.setText(R.string.double_txt12);
			highCardText.setText(R.string.double_txt3);
			card1Image.setVisibility(View.INVISIBLE);
			card5ImageB.setVisibility(View.INVISIBLE);
			card_val_1.setVisibility(View.INVISIBLE);
			card_val_5.setVisibility(View.INVISIBLE);
			card1_paint.setVisibility(View.INVISIBLE);
            card5_paint.setVisibility(View.INVISIBLE);
		}
		if (gameVariant == 2) {
			visibleCards = 1;
			doubleTxt1.setText(R.string.double_txt21);
			doubleTxt2.setText(R.string.double_txt22);
			highCardText.setText(" ");
			card1Image.setVisibility(View.INVISIBLE);
			card2ImageB.setVisibility(View.INVISIBLE);
			card4ImageB.setVisibility(View.INVISIBLE);
			card5ImageB.setVisibility(View.INVISIBLE);
			card_val_1.setVisibility(View.INVISIBLE);
			card_val_2.setVisibility(View.INVISIBLE);
			card_val_4.setVisibility(View.INVISIBLE);
			card_val_5.setVisibility(View.INVISIBLE);
			card1_paint.setVisibility(View.INVISIBLE);
            card2_paint.setVisibility(View.INVISIBLE);
            card4_paint.setVisibility(View.INVISIBLE);
            card5_paint.setVisibility(View.INVISIBLE);
            buttonRed.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_press_red, null));
            buttonBlack.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.button_press_black, null));
            buttonRed.setTextColor(Color.WHITE);
            buttonBlack.setTextColor(Color.WHITE);
		}
		if (gameVariant == 3) {
			visibleCards = 1;
			doubleTxt1.setText(R.string.double_txt31);
			doubleTxt2.setText(R.string.double_txt32);
			highCardText.setText(R.string.double_txt33);
			card1Image.setVisibility(View.INVISIBLE);
			card2ImageB.setVisibility(View.INVISIBLE);
			card4ImageB.setVisibility(View.INVISIBLE);
			card5ImageB.setVisibility(View.INVISIBLE);
			card_val_1.setVisibility(View.INVISIBLE);
			card_val_2.setVisibility(View.INVISIBLE);
			card_val_4.setVisibility(View.INVISIBLE);
			card_val_5.setVisibility(View.INVISIBLE);
			card1_paint.setVisibility(View.INVISIBLE);
            card2_paint.setVisibility(View.INVISIBLE);
            card4_paint.setVisibility(View.INVISIBLE);
            card5_paint.setVisibility(View.INVISIBLE);
		}
		// With the joker in play the table text for variants 0 and 1 is replaced.
		if (jokerEnabled == true && (gameVariant == 0|| gameVariant == 1)) {
			TextView tableTxt = (TextView) findViewById(R.id.dbl_highcard);
			tableTxt.setText(R.string.double_txt3B);
		}

		// finalize layout
		RelativeLayout statusBar = (RelativeLayout) findViewById(R.id.doubleUp);
		// The root layout must carry a tag; a null tag would throw here.
		String tag = statusBar.getTag().toString();
		
		// Layouts tagged std and sw768 are not stretched.
		if (!tag.equals("std") && !tag.equals("sw768")) {
		
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			// Here h holds the screen width in pixels.
			int h = metrics.widthPixels;
		
			// Each variable starts from the one before, so screenSizeDp800 ends up with the value
			// of whichever tag matched: sw360 580, sw430 800, sw600 880, sw800 1280.
			int screenSizeDp360 = 0;
			if (tag.equals("sw360")) screenSizeDp360 = 580;
			int screenSizeDp430 = screenSizeDp360;
			if (tag.equals("sw430")) screenSizeDp430 = 800;
			int screenSizeDp600 = screenSizeDp430;
			if (tag.equals("sw600")) screenSizeDp600 = 880;
			int screenSizeDp800 = screenSizeDp600;
			if (tag.equals("sw800")) screenSizeDp800 = 1280;
		
			Resources r = getResources();
			// Converts that width from dp to pixels for this screen.
			int dimension = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, screenSizeDp800, r.getDisplayMetrics());
		    
			float scale = 1;
		    // Stretches only when the screen is wider than the layout's width. Example: sw360 at
		    // density 3 gives 580 dp = 1740 px; a 1800 px width gives 1800 / 1740 = 1.0345,
		    // rounded to two decimals as 1.03.
		    if (h > dimension) {
		    	float pre = (float) Math.pow(10, 2);
		    	scale = (float)Math.round(((float) h / dimension) * pre) / pre;
		    }
		    
			// Only a factor above 1 is applied, and only horizontally.
			if (scale != 1 && scale > 1) {
				statusBar.setScaleX(scale);
			}
		}
    
		statusBar = (RelativeLayout) findViewById(R.id.doubleUp);
		tag = statusBar.getTag().toString();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		// Unlike above, h is the height and v the width in pixels.
		int h = metrics.heightPixels;
		int v = metrics.widthPixels;
		float dpi = metrics.densityDpi;
        
        MagicTextView creditsTextGlow = findViewById(R.id.credits_dbl);
        MagicTextView creditsNumGlow = findViewById(R.id.creditsnum);
        MagicTextView doubleUpTextGlow = findViewById(R.id.doubleup_txt);
        
        // For each tag a base glow is set first and later matching blocks override it, so the last
        // match wins. Example: sw360 at height 1440 and 640 dpi gets 2.8, then 5.5.
        if (tag.equals("std")) {
            creditsTextGlow.setGlowRadius(2.1f);
       	    creditsNumGlow.setGlowRadius(2.1f);
        	doubleUpTextGlow.setGlowRadius(2.1f);
        	if (h == 320) {
        		creditsTextGlow.setGlowRadius(1.3f);
        		creditsNumGlow.setGlowRadius(1.3f);
            	doubleUpTextGlow.setGlowRadius(1.3f);
        	}
        	if (h == 540) {
        		creditsTextGlow.setGlowRadius(2.4f);
        		creditsNumGlow.setGlowRadius(2.4f);
            	doubleUpTextGlow.setTextSize(TypedValue.COMPLEX_UNIT_DIP,30);
            	doubleUpTextGlow.setGlowRadius(2.5f);
        	}
        	
        }
        if (tag.equals("sw360")) {
            creditsTextGlow.setGlowRadius(2.8f);
       	    creditsNumGlow.setGlowRadius(2.8f);
        	doubleUpTextGlow.setGlowRadius(2.8f);
   	    }
        // Width 800 lowers the sw360 glow; height and density blocks below can override it again.
        if (tag.equals("sw360") && v == 800) {
        	creditsTextGlow.setGlowRadius(1.8f);
       	    creditsNumGlow.setGlowRadius(1.8f);
        	doubleUpTextGlow.setGlowRadius(1.8f);
        }
        if (tag.equals("sw360") && h == 480 && dpi == 213) {
        	creditsTextGlow.setGlowRadius(1.5f);
       	    creditsNumGlow.setGlowRadius(1.5f);
        	doubleUpTextGlow.setGlowRadius(1.5f);
        }
        if (tag.equals("sw360") && h == 768) {
        	creditsTextGlow.setGlowRadius(3.4f);
       	    creditsNumGlow.setGlowRadius(3.4f);
        	doubleUpTextGlow.setGlowRadius(3.4f);
        	doubleUpTextGlow.setTextSize(TypedValue.COMPLEX_UNIT_DIP,36);
        	doubleUpTextGlow.setGlowRadius(4.0f);
        }
        if (tag.equals("sw360") && h == 800) {
        	creditsTextGlow.setGlowRadius(3.4f);
       	    creditsNumGlow.setGlowRadius(3.4f);
        	doubleUpTextGlow.setTextSize(TypedValue.COMPLEX_UNIT_DIP,36);
        	doubleUpTextGlow.setGlowRadius(4.0f);
        }
        if (tag.equals("sw360") && h == 1080) {
        	creditsTextGlow.setGlowRadius(4f);
       	    creditsNumGlow.setGlowRadius(4f);
        	doubleUpTextGlow.setGlowRadius(4f);
        }
        if (tag.equals("sw360") && h == 1440 && dpi != 640) {
        	creditsTextGlow.setGlowRadius(5.0f);
       	    creditsNumGlow.setGlowRadius(5.0f);
        	doubleUpTextGlow.setTextSize(TypedValue.COMPLEX_UNIT_DIP,36);
        	doubleUpTextGlow.setGlowRadius(6.0f);
        }
        if (tag.equals("sw360") && h == 1440 && dpi == 640) {
        	creditsTextGlow.setGlowRadius(5.5f);
       	    creditsNumGlow.setGlowRadius(5.5f);
        	doubleUpTextGlow.setGlowRadius(5.5f);
        }
        if (tag.equals("sw360") && (h == 1600 || h == 1532) && dpi == 640) {
        	creditsTextGlow.setGlowRadius(5.0f);
       	    creditsNumGlow.setGlowRadius(5.0f);
        	doubleUpTextGlow.setTextSize(TypedValue.COMPLEX_UNIT_DIP,36);
        	doubleUpTextGlow.setGlowRadius(6.0f);
        }
        if (tag.equals("sw430")) {
       	    creditsTextGlow.setGlowRadius(2f);
      	    creditsNumGlow.setGlowRadius(2f);
       	    doubleUpTextGlow.setGlowRadius(2f);
   	    }
        // Widths above 800 also enlarge the prompt text, and a height of 800 raises every glow
        // once more.
        if (tag.equals("sw430") && v > 800) {
        	doubleUpTextGlow.setTextSize(TypedValue.COMPLEX_UNIT_DIP,40);
        	doubleUpTextGlow.setGlowRadius(2.2f);
            if (h == 800) {
                creditsTextGlow.setGlowRadius(2.3f);
                creditsNumGlow.setGlowRadius(2.3f);
                doubleUpTextGlow.setGlowRadius(2.3f);
            }
        }
        
        if      (tag.equals("sw600")) {
       	   creditsTextGlow.setGlowRadius(2.6f);
    	   creditsNumGlow.setGlowRadius(2.6f);
    	   doubleUpTextGlow.setGlowRadius(2.6f);
        }
        // Widths 1920 and 2560 replace the sw600 base glow.
        if (tag.equals("sw600") && v == 1920) {
        	creditsTextGlow.setGlowRadius(4.2f);
    	    creditsNumGlow.setGlowRadius(4.2f);
      	    doubleUpTextGlow.setGlowRadius(4.2f);
        }
        if (tag.equals("sw600") && v == 2560) {
       	   	creditsTextGlow.setGlowRadius(4.5f);
   	        creditsNumGlow.setGlowRadius(4.5f);
   		    doubleUpTextGlow.setGlowRadius(4.5f);
        }
        if (tag.equals("sw768")) {
            creditsTextGlow.setGlowRadius(3f);
       	    creditsNumGlow.setGlowRadius(3f);
    	    doubleUpTextGlow.setGlowRadius(3f);
       }
       // Width 2048 replaces the sw768 base glow.
       if (tag.equals("sw768") && v == 2048) {
            creditsTextGlow.setGlowRadius(5f);
       	    creditsNumGlow.setGlowRadius(5f);
    	    doubleUpTextGlow.setGlowRadius(5f);
       }
       if (tag.equals("sw800")) {
           creditsTextGlow.setGlowRadius(3.3f);
   	       creditsNumGlow.setGlowRadius(3.3f);
           doubleUpTextGlow.setGlowRadius(3.3f);
       }
       if (tag.equals("sw800") && v == 1024) {
            creditsTextGlow.setGlowRadius(2.5f);
       	    creditsNumGlow.setGlowRadius(2.5f);
    	    doubleUpTextGlow.setGlowRadius(2.5f);
       }
       if (tag.equals("sw800") && v == 1920) {
            creditsTextGlow.setGlowRadius(4.5f);
       	    creditsNumGlow.setGlowRadius(4.5f);
    	    doubleUpTextGlow.setGlowRadius(4.5f);
       }
       if (tag.equals("sw800") && v == 2560) {
            creditsTextGlow.setGlowRadius(5.6f);
       	    creditsNumGlow.setGlowRadius(5.6f);
    	    doubleUpTextGlow.setGlowRadius(5.6f);
       }
       // Checked after the width blocks, so a height of 1200 overrides them for sw800.
       if (tag.equals("sw800") && h == 1200) {
            creditsTextGlow.setGlowRadius(4.5f);
       	    creditsNumGlow.setGlowRadius(4.5f);
    	    doubleUpTextGlow.setGlowRadius(4.5f);
       }
		// Loads the real stake before the count-up reads it.
		prize = GameState.result;

		// Starts the first count-up half a second after the screen is built.
		Handler delayA = new Handler();
		delayA.postDelayed(new Runnable() {
			public void run() {
				animateWinnings();
			}
		}, 500);

		// button functions
		arrowYes.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("SetTextI18n")
			public void onClick(View v) {
				if (animating) {

				    // Yes during the count-up cancels the pending ticks and the finish step, clears
				    // the holds as that step would, stops the loop sound, and jumps the labels to
				    // the final amounts; prize is already doubled at this point. Only the stop call
				    // is guarded by soundEnabled; the lines after it always run.
				    countHandler.removeCallbacksAndMessages(null);
				    finishHandler.removeCallbacksAndMessages(null);
				    Double.this.hold2 = false; Double.this.hold3 = false; Double.this.hold4 = false; Double.this.hold5 = false;
				    
				    if (soundEnabled)
				    	soundPool.stop(loopStreamId);
				    	animating = false;
				    	TextView winnings = (TextView) findViewById (R.id.dbl_have_won_num);
    	                winnings.setText("" +prize);
    	                TextView dbl_new_win = (TextView) findViewById (R.id.dbl_double_num);
    	                dbl_new_win.setText("" + 2*prize);
				}
				
				// Click sound for Yes; it plays whether or not a count-up was cut short.
				if (soundEnabled)
					soundPool.play(soundIds[0], 1, 1, 0, 0, 1);

				// Counts this double toward the limit of five; a push in resolveDouble takes it
				// back.
				doubleCount++;
				
                doubleUpText.clearAnimation();
                arrowYes.clearAnimation();
			    arrowNo.clearAnimation();

                ImageView cardImage1 = (ImageView) findViewById(R.id.card1);
                ImageView cardImage2 = (ImageView) findViewById(R.id.card2);
                ImageView cardImage3 = (ImageView) findViewById(R.id.card3);
                ImageView cardImage4 = (ImageView) findViewById(R.id.card4);
                ImageView cardImage5 = (ImageView) findViewById(R.id.card5);
                
                // All five slots get the card0 image before the new deal.
                Drawable card0 = ResourcesCompat.getDrawable(getResources(), R.drawable.card0, null);
            	cardImage1.setImageDrawable(card0);
            	cardImage2.setImageDrawable(card0);
				cardImage3.setImageDrawable(card0);
				cardImage4.setImageDrawable(card0);
				cardImage5.setImageDrawable(card0);
				
				final TextView card_val_1 = (TextView) findViewById(R.id.card_value1);
        		final TextView card_val_2 = (TextView) findViewById(R.id.card_value2);
        		final TextView card_val_3 = (TextView) findViewById(R.id.card_value3);
        		final TextView card_val_4 = (TextView) findViewById(R.id.card_value4);
        		final TextView card_val_5 = (TextView) findViewById(R.id.card_value5);
        		final ImageView card1_paint = (ImageView) findViewById(R.id.card1_paint);
                final ImageView card2_paint = (ImageView) findViewById(R.id.card2_paint);
                final ImageView card3_paint = (ImageView) findViewById(R.id.card3_paint);
                final ImageView card4_paint = (ImageView) findViewById(R.id.card4_paint);
                final ImageView card5_paint = (ImageView) findViewById(R.id.card5_paint);
                
                final TextView hold2 = (TextView) findViewById(R.id.hold2);
                final TextView hold3 = (TextView) findViewById(R.id.hold3);
                final TextView hold4 = (TextView) findViewById(R.id.hold4);
                final TextView hold5 = (TextView) findViewById(R.id.hold5);
                
                // Clears the player and dealer labels from the last round and forgets the chosen
                // slot.
                hold2.setText(" ");
                hold3.setText(" ");
                hold4.setText(" ");
                hold5.setText(" ");
                selectedSlot = 0;

                TextView doubleHit = (TextView) findViewById(R.id.doubleup_txt);

                // Each variant gets its own instruction text.
                if (gameVariant == 2) doubleHit.setText(getString(R.string.double_txt23));
                else if (gameVariant == 3) doubleHit.setText(getString(R.string.double_txt34));
                else doubleHit.setText(getString(R.string.double_prompt2));

				Handler delay = new Handler();
            	// BlinkTextRunnable is posted on the prompt after 2500 ms.
            	delay.postDelayed(new BlinkTextRunnable(Double.this, doubleUpText), 2500);

				// The arrows stay hidden until the next count-up or push brings them back.
				arrowYes.setVisibility(View.GONE);
				arrowNo.setVisibility(View.GONE);
				
				// Variant 0 leaves only hold1 false, so the revealNextCards call after the deal
				// flips slot 1 alone, which carries the dealer label. The local TextViews named
				// hold2 to hold5 shadow the fields, hence Double.this.
				if (gameVariant == 0) {
			       	hold1 = false;
			       	Double.this.hold2 = true; Double.this.hold3 = true; Double.this.hold4 = true; Double.this.hold5 = true;
			       	card_val_1.setVisibility(View.INVISIBLE);
                    card_val_2.setVisibility(View.INVISIBLE);
                    card_val_3.setVisibility(View.INVISIBLE);
                    card_val_4.setVisibility(View.INVISIBLE);
                    card_val_5.setVisibility(View.INVISIBLE);
                    card1_paint.setVisibility(View.INVISIBLE);
                    card2_paint.setVisibility(View.INVISIBLE);
                    card3_paint.setVisibility(View.INVISIBLE);
                    card4_paint.setVisibility(View.INVISIBLE);
                    card5_paint.setVisibility(View.INVISIBLE);
                    TextView holdLabel = (TextView) findViewById(R.id.hold1);
                    holdLabel.setText(dealerLabel);
				}
				// Variant 1 hides every slot and its texts, then posts a
				// ShowImageWithChimeRunnable for the slot 2, 3 and 4 images at 200, 300 and 400
				// ms.
				if (gameVariant == 1) {
                    cardImage1.setVisibility(View.INVISIBLE);
                    cardImage2.setVisibility(View.INVISIBLE);
                    cardImage3.setVisibility(View.INVISIBLE);
                    cardImage4.setVisibility(View.INVISIBLE);
                    cardImage5.setVisibility(View.INVISIBLE);
                    card_val_1.setVisibility(View.INVISIBLE);
                    card_val_2.setVisibility(View.INVISIBLE);
                    card_val_3.setVisibility(View.INVISIBLE);
                    card_val_4.setVisibility(View.INVISIBLE);
                    card_val_5.setVisibility(View.INVISIBLE);
                    card1_paint.setVisibility(View.INVISIBLE);
                    card2_paint.setVisibility(View.INVISIBLE);
                    card3_paint.setVisibility(View.INVISIBLE);
                    card4_paint.setVisibility(View.INVISIBLE);
                    card5_paint.setVisibility(View.INVISIBLE);
                    
                    Handler delay1 = new Handler(); 
                    delay1.postDelayed(new ShowImageWithChimeRunnable(Double.this, cardImage2), 200);
                	
                	Handler delay2 = new Handler(); 
                	delay2.postDelayed(new ShowImageWithChimeRunnable(Double.this, cardImage3), 300);
                	
                	Handler delay3 = new Handler(); 
                	delay3.postDelayed(new ShowImageWithChimeRunnable(Double.this, cardImage4), 400);
                	
				}
				// Variant 2 hides slot 3's face, shows the red and black buttons, and posts the
				// slot 3 image at 200 ms.
				if (gameVariant == 2) {
       				cardImage3.setVisibility(View.INVISIBLE);
       				card_val_3.setVisibility(View.INVISIBLE);
       				card3_paint.setVisibility(View.INVISIBLE);
       				
       				Button buttonRed = (Button) findViewById(R.id.button_red);
            		buttonRed.setVisibility(View.VISIBLE);
            		Button buttonBlack = (Button) findViewById(R.id.button_black);
            		buttonBlack.setVisibility(View.VISIBLE);

       				Handler delay3 = new Handler(); 
       				delay3.postDelayed(new ShowImageWithChimeRunnable(Double.this, cardImage3), 200);
				}
				// Variant 3 works like variant 2 but relabels the red button High and the black
				// one Low.
				if (gameVariant == 3) {
       				cardImage3.setVisibility(View.INVISIBLE);
       				card_val_3.setVisibility(View.INVISIBLE);
       				card3_paint.setVisibility(View.INVISIBLE);
       				
       				Button buttonRed = (Button) findViewById(R.id.button_red);
            		buttonRed.setVisibility(View.VISIBLE);
            		Button buttonBlack = (Button) findViewById(R.id.button_black);
            		buttonBlack.setVisibility(View.VISIBLE);
            		
            		buttonRed.setText(getString(R.string.high));
            		buttonBlack.setText(getString(R.string.low));
       				
       				Handler delay3 = new Handler(); 
       				delay3.postDelayed(new ShowImageWithChimeRunnable(Double.this, cardImage3), 200);
				}
					
				// Builds the four suits in order with codes suit * 100 + rank. Example: element 14
				// gives 14 + 200 - 13 = 201, and element 52 gives 52 + 400 - 39 = 413.
				deckSize = 52;
				int element;
				for(element = 1; element < 14; element++) deck[element] = element + 100;
				for( ; element < 27; element++) deck[element] = element + 200 - 13;
				for( ; element < 40; element++) deck[element] = element + 300 - 26;
				for( ; element < 53; element++) deck[element] = element + 400 - 39;

				// The joker joins only variants 0 and 1, as the 53rd card.
				if (jokerEnabled == true && (gameVariant == 0|| gameVariant == 1)){
					deckSize = 53;
					deck[53] = 500;
                }

				// One extra slot because the arrays are used 1-based.
				int matchedSize = deckSize+1;

                int cardpick[] = new int[matchedSize];
                int deck1[] = new int[matchedSize];
				Random cardrnd = new Random();

                // Seven passes; each pass draws every card once at random, so each pass on its own
                // yields a full random order.
                int seed = 7;

                for (int mix = 1; mix <= seed; mix++) {

                    // Each pass works on a copy of the current order.
                    System.arraycopy(deck, 1, deck1, 1, deckSize);

                    int decksize = deckSize;
                    int pick = 1;

                    do {
                        // Picks a position from 1 to the number of cards left.
                        int number = cardrnd.nextInt(decksize) + 1;
                        cardpick[pick] = deck1[number];
                        pick++;

                        // redistribute
                        while (number < decksize) {
                            // Shifts the later cards down one place to close the gap left by the
                            // picked card.
                            deck1[number] = deck1[number + 1];
                            number++;
                        }

                        decksize--;
                        // The vacated last slot is zeroed so the remaining cards stay packed at 1
                        // to decksize.
                        deck1[decksize + 1] = 0;

                    }
                    while (decksize > 0);

                    // The drawn order becomes the deck for the next pass.
                    System.arraycopy(cardpick, 1, deck, 1, deckSize);
                }

				// deal cards
				card1Code = deck[2];
				// Together with card1Code, the five slots take deck[2] to deck[6]; deck[1] is not
				// dealt.
				card2Code = deck[3];
				card3Code = deck[4];
				card4Code = deck[5];
				card5Code = deck[6];
		    	// Only variant 0 flips a card now, slot 1; the other variants show their cards
		    	// through the runnables posted above or after a choice.
		    	if (gameVariant == 0) revealNextCards();
		        // Taps are accepted from here on, even while the posted card images are still
		        // appearing.
		        inputEnabled = true;

			}
		});
		
		// Keeps the stake: writes prize back to GameState and closes with no transition animation.
		arrowNo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (soundEnabled)
					soundPool.play(soundIds[0], 1, 1, 0, 0, 1);

                doubleUpText.clearAnimation();
                arrowYes.clearAnimation();
			    arrowNo.clearAnimation();
			    GameState.result = prize;
                finish();
                overridePendingTransition(0, 0);
			}
		});

		// Leaves only slot 2's flag false, so revealNextCards flips the chosen card at once and
		// resolveDouble then picks it and inverts the flags for the later flip of the rest.
		card2Image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(inputEnabled) {
		    		hold1 = false;
	 				hold2 = false;
	 				hold3 = true; hold4 = true; hold5 = true;
	 				selectedSlot = 2;
		    		revealNextCards(); resolveDouble();
				}
			}
		});
    	// Same as slot 2, with hold3 as the only false flag among slots 2 to 5.
    	card3Image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(inputEnabled) {
		    		hold2 = true; hold4 = true; hold5 = true;
		    		hold3 = false;
		    		selectedSlot = 3;
		    		revealNextCards(); resolveDouble();
				}
			}
		});
    	// Same pattern for slot 4; hold1 is set true here, so slot 1 is skipped by the later flip.
    	card4Image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(inputEnabled) {
		    		hold1 = true; hold2 = true; hold3 = true; hold5 = true;
		    		hold4 = false;
		    		selectedSlot = 4;
		    		revealNextCards(); resolveDouble();
				}
			}
		});
    	// Same pattern for slot 5; in resolveDouble this slot has no rivals for variant 1.
    	card5Image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(inputEnabled) {
		    		hold1 = true; hold2 = true; hold3 = true; hold4 = true;
		    		hold5 = false;
		    		selectedSlot = 5;
		    		revealNextCards(); resolveDouble();
				}
			}
		});
    	// Red in variant 2 and High in variant 3; both buttons go straight to resolveDouble with
    	// no card flip first.
    	buttonRed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(inputEnabled) {
				    redChosen = true;
		    		resolveDouble();
				}
			}
		});
    	buttonBlack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(inputEnabled) {
				    redChosen = false;
		    		resolveDouble();
				}
			}
		});
    }
	
	/**
	 * Back is swallowed without calling super, so the only ways out are No, a loss or the fifth
	 * double.
	 */
	@Override
	public final void onBackPressed() {
 	    return;
    }
	
	@Override
	public final void onDestroy() {
    	super.onDestroy();
    	// The pool is released when the activity ends and recreated only in onCreate.
    	soundPool.release();
    }

}
