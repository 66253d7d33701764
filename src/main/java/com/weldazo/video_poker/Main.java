/*
 * Runs the video poker table: onCreate finds the views, loads sounds and fonts, wires every
 * control and sets up game type 0. A deal or a draw stores each new card in card1 to card5 at once
 * but turns it face up later on dealHandler, and posts resultTask after the last turn; taps in
 * between set held1 to held5. Ranking reads the five cards into faceCount and its companions
 * through readHand, and rankWildHand maps them to a pay row whose payout comes from payTable and
 * coinsBet. A win is paid into credits, or copied into the static GameState for Double, whose
 * result onResume pays back.
 */
package com.weldazo.video_poker;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.MobileAds;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import app.ui.handlers.AboutDialogClickListener;
import app.ui.handlers.CycleOptionClickListener;
import app.ui.handlers.CycleToggleClickListener;
import app.ui.handlers.DialogDismissClickListener;
import app.ui.handlers.ModeEightClickListener;
import app.ui.handlers.ModeElevenClickListener;
import app.ui.handlers.ModeFiveClickListener;
import app.ui.handlers.ModeFourteenClickListener;
import app.ui.handlers.ModeNineClickListener;
import app.ui.handlers.ModeOneClickListener;
import app.ui.handlers.ModeSevenClickListener;
import app.ui.handlers.ModeSixClickListener;
import app.ui.handlers.ModeTenClickListener;
import app.ui.handlers.ModeThirteenClickListener;
import app.ui.handlers.ModeThreeClickListener;
import app.ui.handlers.ModeTwelveClickListener;
import app.ui.handlers.ModeTwoClickListener;
import app.ui.handlers.ModeZeroClickListener;
import app.ui.handlers.RestartDoubleScreenRunnable;
import app.ui.handlers.StatsDialogClickListener;
import app.ui.handlers.ToggleOptionClickListener;
import handlers.GameState;

/**
 * The table: the chosen game's pay table, five cards, the credits and the controls. A hand is
 * dealt, held, drawn and paid here; a win can be handed to Double.
 */
public class Main extends Activity {

  /**
   * Static, so listener classes reach it through any Main reference; it is built in onCreate, so
   * nothing may play a sound before that.
   */
  public static SoundPool soundPool;
  public static Handler handler;
  /**
   * Carries every card turn and the result task, so with the delays used here a hand's turns run
   * before its result.
   */
  public static Handler dealHandler;
  /**
   * The value of one coin, and the credits that one unit of money buys, by denominationIndex.
   */
  public static final float[] denominations = {0.25F};
  /**
   * Only index 0 exists, so denominationIndex must stay 0; at multiplier 4, 100 units show as 400
   * credits.
   */
  public static final float[] creditMultipliers = {4};
  public static String currencyPrefix;
  public static String creditsLabel;
  public static String noCreditsMessage;
  public static String betOneLabel;
  public static String betMaxLabel;
  public static String dealLabel;
  /**
   * Always two decimals, e.g. 12.5 prints as 12.50.
   */
  public static final DecimalFormat moneyFormat = new DecimalFormat("0.00");

  /**
   * Payout per coin of each pay row (index 0 unused), by game type; there is no type 4. The royal,
   * row 9, pays 4000 at five coins instead.
   */
  public static final int[][] payTables = {
      {0, 1, 2, 3, 4, 6, 9, 25, 50, 250},
      {0, 1, 2, 3, 4, 5, 8, 25, 50, 250, 40, 80},
      {0, 1, 2, 2, 3, 5, 9, 15, 25, 250, 200},
      {0, 1, 2, 3, 4, 5, 6, 25, 50, 250},
      null,
      {0, 1, 1, 3, 4, 6, 9, 50, 50, 250, 80, 160, 160, 400},
      {0, 1, 1, 2, 3, 5, 7, 20, 50, 250, 200, 100},
      {0, 1, 2, 3, 4, 5, 8, 25, 50, 250, 40, 80},
      {0, 1, 1, 3, 10, 4, 5, 8, 50, 250, 25, 80},
      {0, 1, 2, 3, 4, 6, 9, 25, 50, 250},
      {0, 1, 1, 3, 5, 7, 10, 50, 50, 250, 80, 160},
      {0, 1, 1, 2, 4, 7, 9, 50, 50, 250, 80, 160, 400, 800},
      {0, 1, 2, 3, 4, 4, 10, 20, 25, 250, 200},
      {0, 1, 2, 3, 4, 5, 7, 25, 50, 250, 40, 80},
      {0, 1, 2, 2, 3, 5, 9, 15, 25, 250, 500}
  };
  /**
   * The names of the pay rows, by game type.
   */
  public static final int[] handNameArrays = {R.array.hands_jacks, R.array.hands_bonus, R.array.hands_deuces, R.array.hands_tens, 0, R.array.hands_bonus, R.array.hands_joker, R.array.hands_faces, R.array.hands_aces, R.array.hands_jacks, R.array.hands_bonus, R.array.hands_bonus, R.array.hands_deuces, R.array.hands_bonus, R.array.hands_deuces};
  /**
   * Indexed by rank 1 to 13, so the empty first entry is never shown for a dealt card.
   */
  public static final String[] faces = {"", "A", "2", "3", "4", "5", "6", "7", "8", "9", "10", "J", "Q", "K"};
  /**
   * Indexed by suit 1 to 4; the joker's suit 5 has no entry, so replaceCard writes JK for it
   * instead.
   */
  public static final String[] suits = {"", "\u2660", "\u2665", "\u2666", "\u2663"};

  /**
   * 1 between hands and after the draw, 2 dealt and waiting for the draw, 0 while drawing.
   */
  public int gameState = 1;
  /**
   * Index into payTables, handNameArrays and the games title array; changeGameVariant sets it from
   * gameVariant.
   */
  public int gameType;
  /**
   * The game picked in the games dialog; it takes effect only when changeGameVariant copies it
   * into gameType.
   */
  public int gameVariant;
  public int coinsBet;
  public int denominationIndex;
  public int creditCount;
  public int creditRefills;
  public int emptyDealTaps;
  public int speedLevel = 1;
  /**
   * Milliseconds between card turns; at 100 a deal turns its cards at 100 to 500 ms and shows the
   * result at 600 ms.
   */
  public int dealDelay = 100;
  /**
   * Index into the double_variants names, handed to Double as GameState.variant.
   */
  public int optionIndex;
  /**
   * Part of every pay cell's view id, see payCell.
   */
  public int payTableId = 1;
  /**
   * Highest pay row of the current table, payTable.length - 1: 9 for type 0, 13 for types 5 and
   * 11.
   */
  public int payRowCount;
  public int points;
  /**
   * Shown ahead of points padded to four digits, e.g. 3 and 25 show as 30025; when it is 0, points
   * show alone.
   */
  public int pointsTenThousands;
  /**
   * Each card is suit * 100 + rank; the joker is 500.
   */
  public int card1;
  public int card2;
  public int card3;
  public int card4;
  public int card5;
  public int handsPlayed;
  public int doubleUps;
  public int doubleWins;
  /**
   * The most pay rows any table has (types 5 and 11), so handTypeWins and refreshGameScreen cover
   * every row 1 to 13.
   */
  public final int handTypeCount = 13;
  public final int[] handTypeWins = new int[handTypeCount + 1];
  /**
   * Held in money units, not credits; the display and GameState multiply by creditMultipliers.
   */
  public float credits = 100;
  public float moneyPlayed;
  public float moneyWon;
  public boolean soundEnabled = true;
  public boolean showMoney;
  /**
   * Changed through setHeld, which also shows or hides the slot's HELD label.
   */
  public boolean held1;
  public boolean held2;
  public boolean held3;
  public boolean held4;
  public boolean held5;
  public boolean dealStarted;
  public boolean handShown;
  public boolean adsShown;
  public boolean autoHoldEnabled;
  public boolean autoHoldStrict;
  /**
   * When on, recordHand hands each win to Double instead of paying it.
   */
  public boolean optionEnabled;
  /**
   * 0 click, 1 credit chime, 2 win, 3 card, 4 cash out, 5 refill.
   */
  public final int[] soundIds = new int[6];
  public String[] handNames;
  public final NumberFormat numberFormat = new DecimalFormat("0.00");
  public ObjectAnimator payNameAnimator;
  public ObjectAnimator payoutAnimator;

  /**
   * The shuffled deck, its size and the next card to deal from it.
   */
  public final int[] deck = new int[53];
  public int deckSize;
  /**
   * replaceCard advances it by one per card; a deal takes five and a draw at most five more.
   */
  public int nextCard;
  public final Random random = new Random();
  public int[] payTable;
  public Typeface cardFont;
  /**
   * One instance serves both the deal and the draw.
   */
  public ResultDisplayTask resultTask;
  public DealClickListener dealListener;
  public Button moreGamesButton;
  public Button optionsButton;
  public CustomButtonThree speedButton;
  public TextView dealText;
  public TextView betOneText;
  public TextView betMaxText;
  public Button[] cardButtons;
  public TextView[] holdLabels;

  /**
   * The hand's make-up, read by readHand: wild cards (the joker, and the deuces of types 2, 12
   * and 14), the counts of the other cards by face (ace 14), and whether those make a flush or
   * fit in a straight.
   */
  public final int[] faceCount = new int[15];
  public int wildCards;
  public int mostOfAKind;
  public int pairCount;
  /**
   * 15 and 0 until readHand sees a natural card, so the first one sets both.
   */
  public int lowFace;
  public int highFace;
  public boolean flushHand;
  public boolean straightHand;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.main);
    // Created here on the main thread, so every posted card turn and result runs there.
    handler = new Handler();
    dealHandler = new Handler();
    currencyPrefix = getString(R.string.currency);
    creditsLabel = getString(R.string.credits);
    noCreditsMessage = getString(R.string.no_credits);
    betOneLabel = getString(R.string.bet_one);
    betMaxLabel = getString(R.string.bet_max);
    dealLabel = getString(R.string.deal);

    soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
    soundIds[0] = soundPool.load(this, R.raw.snd_bet, 1);
    soundIds[3] = soundPool.load(this, R.raw.snd_deal, 1);
    soundIds[2] = soundPool.load(this, R.raw.snd_loop, 1);
    // Only three clips are loaded: the chime and cash-out sounds reuse the loop clip, and the
    // refill sound reuses the click.
    soundIds[1] = soundIds[2];
    soundIds[4] = soundIds[2];
    soundIds[5] = soundIds[0];

    final Typeface crtFont = Typeface.createFromAsset(getAssets(), "fonts/video_crt.otf");
    cardFont = Typeface.createFromAsset(getAssets(), "fonts/cardfont.otf");
    ((TextView) findViewById(R.id.title)).setTypeface(crtFont);
    ((TextView) findViewById(R.id.have_hand)).setTypeface(crtFont);
    ((TextView) findViewById(R.id.points)).setTypeface(crtFont);
    ((TextView) findViewById(R.id.bet)).setTypeface(crtFont);
    ((TextView) findViewById(R.id.credits_total)).setTypeface(crtFont);

    MobileAds.initialize(this, new AdInitListener());
    adsShown = true;

    // Pulses the hand name from full to 0.2 opacity and back every 800 ms until clearHandResult
    // ends it.
    payNameAnimator = ObjectAnimator.ofFloat(findViewById(R.id.have_hand), "alpha", 1F, 0.2F, 1F);
    payNameAnimator.setDuration(800);
    payNameAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    // A second animator with the same settings; clearHandResult ends both.
    payoutAnimator = payNameAnimator.clone();

    moreGamesButton = findViewById(R.id.more_games);
    optionsButton = findViewById(R.id.options);
    speedButton = findViewById(R.id.speed);
    dealText = findViewById(R.id.deal);
    betOneText = findViewById(R.id.bet_one);
    betMaxText = findViewById(R.id.bet_max);
    cardButtons = new Button[]{findViewById(R.id.card1), findViewById(R.id.card2), findViewById(R.id.card3), findViewById(R.id.card4), findViewById(R.id.card5)};
    holdLabels = new TextView[]{findViewById(R.id.hold1), findViewById(R.id.hold2), findViewById(R.id.hold3), findViewById(R.id.hold4), findViewById(R.id.hold5)};
    // These listeners take the views found just above, so the finds must come first.
    resultTask = new ResultDisplayTask(moreGamesButton, optionsButton, dealText, betOneText, betMaxText, speedButton, this);
    dealListener = new DealClickListener(this, cardButtons[0], cardButtons[1], cardButtons[2], cardButtons[3], cardButtons[4], speedButton);

    // Bet Max goes straight to the deal listener, without the draw check below.
    betMaxText.setOnClickListener(dealListener);
    // In state 2 the same control draws.
    dealText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        if (gameState == 2) {
          drawCards();
        }
        else {
          dealListener.onClick(v);
        }
      }
    });
    speedButton.setOnClickListener(new CycleToggleClickListener(this, speedButton));
    findViewById(R.id.cash_out).setOnClickListener(new CashOutClickListener(this));
    moreGamesButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        if (soundEnabled) {
          soundPool.play(soundIds[0], 1, 1, 0, 0, 1);
        }
        showGamesDialog();
      }
    });
    optionsButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        if (soundEnabled) {
          soundPool.play(soundIds[0], 1, 1, 0, 0, 1);
        }
        showOptionsDialog();
      }
    });
    for (int slot = 0; slot < 5; ++slot) {
      // Copied into a final local so each listener keeps its own slot number.
      final int tapped = slot;
      cardButtons[slot].setTypeface(cardFont);
      cardButtons[slot].setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
          if (soundEnabled) {
            soundPool.play(soundIds[0], 1, 1, 0, 0, 1);
          }
          // replaceCard enables a card button only while gameState is 2, so a tap here toggles a
          // hold between deal and draw.
          setHeld(tapped, !isHeld(tapped));
        }
      });
    }

    // gameVariant starts at 0, so the table opens on game type 0 with 100 units, shown as 400
    // credits.
    changeGameVariant();
    clearBoard();
    refreshGameScreen();
    updateDisplay();
  }

  /**
   * Applies a finished double up: a prize above 0 is paid, a loss (-1) adds nothing.
   */
  @Override
  public void onResume() {
    super.onResume();
    // 0 means no double up is pending; recordHand puts the win here, so a handed-over win of 0
    // leaves the counters as they are.
    if (GameState.result != 0) {
      if (GameState.result > 0) {
        pay(GameState.result);
      }
      doubleUps += GameState.roundCount;
      doubleWins += GameState.doubleWinCount;
      // Cleared so a later resume does not pay or count the same round again.
      GameState.result = 0;
    }
  }

  // adds a win in credits to the credits and the money won, rounded to cents
  public void pay(final int win) {
    // Credits to money: a win of 20 credits at multiplier 4 is 5.00, so a balance of 100.00
    // becomes 105.00.
    final float money = win / creditMultipliers[denominationIndex];
    // Summed in double and rounded to cents before the cast back to float.
    credits = (float) (Math.round(((double) credits + money) * 100.0) / 100.0);
    moneyWon += money;
    updateDisplay();
  }

  public void updateDisplay() {
    final TextView display = findViewById(R.id.credits_total);
    if (showMoney) {
      display.setText(currencyPrefix + moneyFormat.format(credits));
    }
    else {
      // The cast truncates to whole credits, e.g. 10.30 units show as 41 credits.
      creditCount = (int) (credits * creditMultipliers[denominationIndex]);
      display.setText(creditsLabel + " " + creditCount);
    }
    ((TextView) findViewById(R.id.bet)).setText(getString(R.string.bet) + " " + coinsBet);
  }

  public void prepareDeck() {
    deckSize = 0;
    for (int suit = 1; suit < 5; ++suit) {
      for (int rank = 1; rank < 14; ++rank) {
        // For example, suit 3 and rank 12 give 312.
        deck[deckSize++] = suit * 100 + rank;
      }
    }
    if (gameType == 6) {
      // Only game type 6 adds the joker, so only that game deals from 53 cards.
      deck[deckSize++] = 500;
    }
    // Fisher–Yates shuffle: each position, from the top down, swaps with a random one at or below
    // it, so every order is equally likely as far as Random allows.
    for (int i = deckSize - 1; i > 0; --i) {
      final int j = random.nextInt(i + 1);
      final int card = deck[i];
      deck[i] = deck[j];
      deck[j] = card;
    }
    // Dealing starts again from the top of the new order.
    nextCard = 0;
  }

  /**
   * Takes five cards off the deck and shows them one every dealDelay ms, then the dealt hand's
   * rank.
   */
  public void dealCards() {
    disableControls();
    for (int slot = 0; slot < 5; ++slot) {
      // Holds from the last hand are cleared before the new cards are shown.
      setHeld(slot, false);
      // Step slot + 1 staggers the turns one dealDelay apart, left to right.
      replaceCard(slot, slot + 1);
    }
    // Six delays is one after the fifth turn, so the result shows only after all five cards are
    // up.
    dealHandler.postDelayed(resultTask, 6 * dealDelay);
  }

  // the bet, menu and speed controls wait for ResultDisplayTask or RestartDoubleScreenRunnable
  public void disableControls() {
    moreGamesButton.setEnabled(false);
    optionsButton.setEnabled(false);
    dealText.setEnabled(false);
    betOneText.setEnabled(false);
    betMaxText.setEnabled(false);
    speedButton.setEnabled(false);
  }

  /**
   * Replaces the cards not held, then ranks and pays the final hand.
   */
  public void drawCards() {
    // State 0 keeps the cards that turn during the draw disabled, since replaceCard enables them
    // only in state 2.
    gameState = 0;
    dealText.setEnabled(false);
    // Counts only replaced cards, so their turns follow each other without gaps; holding two of
    // five gives turns at 1, 2 and 3 delays and the result at 4.
    int step = 0;
    for (int slot = 0; slot < 5; ++slot) {
      cardButtons[slot].setEnabled(false);
      if (!isHeld(slot)) {
        replaceCard(slot, ++step);
      }
    }
    dealHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        gameState = 1;
        resultTask.run();
      }
    }, (step + 1) * dealDelay);
  }

  // puts the deck's next card in the slot face down, and turns it after step * dealDelay ms
  public void replaceCard(final int slot, final int step) {
    // The card value is stored at once and only its face is delayed, so anything read after this
    // call sees the new card even while it is face down.
    setCard(slot, deck[nextCard++]);
    final Button button = cardButtons[slot];
    button.setText("");
    button.setBackgroundResource(R.drawable.card0);
    dealHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Read at turn time, so the face shown is whatever the slot holds then.
        final int card = cardAt(slot);
        final int suit = card / 100;
        // The backgrounds card1 to card5 are chosen by suit; card0 is the back.
        button.setBackgroundResource(getResources().getIdentifier("card" + suit, "drawable", getPackageName()));
        // For example, 312 gives faces[12] + suits[3], Q and its suit sign; 500 shows JK.
        button.setText(suit == 5 ? "JK" : faces[card % 100] + suits[suit]);
        // Suits 2 and 3 are red; the others, the joker included, are black.
        button.setTextColor(suit == 2 || suit == 3 ? Color.RED : Color.BLACK);
        // Card buttons can be tapped for holding only while the hand waits for the draw.
        button.setEnabled(gameState == 2);
        if (soundEnabled) {
          soundPool.play(soundIds[3], 1, 1, 0, 0, 1);
        }
      }
    }, step * dealDelay);
  }

  /**
   * Any slot other than 0 to 3 reads card5; setCard, isHeld and setHeld map slots the same way.
   */
  public int cardAt(final int slot) {
    return slot == 0 ? card1 : slot == 1 ? card2 : slot == 2 ? card3 : slot == 3 ? card4 : card5;
  }

  public void setCard(final int slot, final int card) {
    if (slot == 0) {
      card1 = card;
    }
    else if (slot == 1) {
      card2 = card;
    }
    else if (slot == 2) {
      card3 = card;
    }
    else if (slot == 3) {
      card4 = card;
    }
    else {
      card5 = card;
    }
  }

  public boolean isHeld(final int slot) {
    return slot == 0 ? held1 : slot == 1 ? held2 : slot == 2 ? held3 : slot == 3 ? held4 : held5;
  }

  // sets the slot's hold and shows or hides its HELD label
  public void setHeld(final int slot, final boolean held) {
    if (slot == 0) {
      held1 = held;
    }
    else if (slot == 1) {
      held2 = held;
    }
    else if (slot == 2) {
      held3 = held;
    }
    else if (slot == 3) {
      held4 = held;
    }
    else {
      held5 = held;
    }
    holdLabels[slot].setVisibility(held ? View.VISIBLE : View.INVISIBLE);
  }

  // the payout of pay row ph at that many coins
  public int payout(final int ph, final int coins) {
    // For example, row 9 at 5 coins pays 4000 instead of 250 × 5 = 1250, and at 4 coins it pays
    // 1000.
    return ph == 9 && coins == 5 ? 4000 : payTable[ph] * coins;
  }

  /**
   * Pays the final hand of pay row ph, or hands the win to Double when the double up is on.
   */
  public void recordHand(final int ph) {
    final int win = payout(ph, coinsBet);
    // Counted by pay row, whether the win is paid or handed on.
    ++handTypeWins[ph];
    if (soundEnabled) {
      soundPool.play(soundIds[1], 1, 1, 0, 0, 1);
    }
    if (!optionEnabled) {
      pay(win);
      return;
    }
    // The static GameState carries the hand, the win and the credits to Double, and brings the
    // result back for onResume.
    GameState.card1Code = card1;
    GameState.card2Code = card2;
    GameState.card3Code = card3;
    GameState.card4Code = card4;
    GameState.card5Code = card5;
    GameState.result = win;
    // Double gets credits, not money units: 105.00 units at multiplier 4 is 420.
    GameState.credits = (int) (credits * creditMultipliers[denominationIndex]);
    GameState.soundEnabled = soundEnabled;
    GameState.gameType = gameType;
    GameState.variant = optionIndex;
    disableControls();
    // The controls stay disabled until that runnable runs 1500 ms later.
    handler.postDelayed(new RestartDoubleScreenRunnable(moreGamesButton, optionsButton, dealText, betOneText, betMaxText, speedButton, this), 1500);
  }

  /**
   * Marks as held the cards that make hand ph: all five for a straight, a flush or the kicker rows
   * 12 and 13, else the wild cards and the cards that match, or the highest card when only wild
   * cards match it.
   */
  public void holdWinningCards(final int ph) {
    readHand();
    // All five are held when no natural face repeats and the hand reads as a flush or a straight,
    // or for rows above 11 in types 5 and 11.
    final boolean allFive = (mostOfAKind < 2 && (flushHand || straightHand)) || ((gameType == 5 || gameType == 11) && ph > 11);
    for (int slot = 0; slot < 5; ++slot) {
      final int card = cardAt(slot);
      // Aces use index 14, as in readHand.
      final int face = card % 100 == 1 ? 14 : card % 100;
      // For example, in type 6 with the joker, a king and three lower unsuited cards that form no
      // straight, no face repeats, so the joker and the king, the high face, are held.
      setHeld(slot, allFive || isWild(card) || faceCount[face] > 1 || (mostOfAKind < 2 && face == highFace));
    }
  }

  public void autoHoldCards(final int ph) {
    holdWinningCards(ph);
  }

  public boolean isWild(final int card) {
    // For example, 302 is wild in types 2, 12 and 14 but a plain two elsewhere; 500 is always
    // wild.
    return card == 500 || (card % 100 == 2 && (gameType == 2 || gameType == 12 || gameType == 14));
  }

  public void readHand() {
    Arrays.fill(faceCount, 0);
    wildCards = 0;
    lowFace = 15;
    highFace = 0;
    // lowRank and highRank count the ace as 1, so A 2 3 4 5 spans ranks 1 to 5 though its faces
    // span 2 to 14; 10 J Q K A spans faces 10 to 14.
    int lowRank = 15;
    int highRank = 0;
    int suit = 0;
    flushHand = true;
    for (int slot = 0; slot < 5; ++slot) {
      final int card = cardAt(slot);
      if (isWild(card)) {
        ++wildCards;
        continue;
      }
      // aces count high, and low for a straight
      final int rank = card % 100;
      final int face = rank == 1 ? 14 : rank;
      ++faceCount[face];
      // suit 0 means no natural card has been seen yet; wild cards are skipped, so they never
      // break a flush.
      flushHand = flushHand && (suit == 0 || suit == card / 100);
      suit = card / 100;
      lowFace = Math.min(lowFace, face);
      highFace = Math.max(highFace, face);
      lowRank = Math.min(lowRank, rank);
      highRank = Math.max(highRank, rank);
    }
    mostOfAKind = 0;
    pairCount = 0;
    // Starts at 2 because aces are counted at 14, which leaves index 1 empty.
    for (int face = 2; face < 15; ++face) {
      mostOfAKind = Math.max(mostOfAKind, faceCount[face]);
      // Counts faces held exactly twice; three of a kind does not add to it.
      if (faceCount[face] == 2) {
        ++pairCount;
      }
    }
    // the wild cards fill any gap of five distinct faces that span at most five ranks
    straightHand = mostOfAKind < 2 && (highFace - lowFace < 5 || highRank - lowRank < 5);
  }

  /**
   * Ranks the hand of a game with wild cards into its pay row: the deuces wild games (types 2, 12
   * and 14) or the joker game (type 6).
   */
  public int rankWildHand() {
    readHand();
    // A lowFace of at least 10 means every natural card is ten or higher; wild cards fill the
    // rest.
    final boolean royal = flushHand && straightHand && lowFace >= 10;
    // Wild cards join the largest natural group, e.g. 7 7 9 with two deuces gives kind 4.
    final int kind = mostOfAKind + wildCards;
    // Two pairs and one wild make a full house; a natural three and a pair need no wild.
    final boolean fullHouse = (mostOfAKind == 3 && pairCount == 1) || (pairCount == 2 && wildCards == 1);
    // A royal without wild cards is row 9 in every wild game.
    if (royal && wildCards == 0) {
      return 9;
    }
    // The joker game has its own order of rows.
    if (gameType == 6) {
      if (kind == 5) {
        return 10;
      }
      if (royal) {
        return 11;
      }
      if (flushHand && straightHand) {
        return 8;
      }
      if (kind == 4) {
        return 7;
      }
      if (fullHouse) {
        return 6;
      }
      if (flushHand) {
        return 5;
      }
      if (straightHand) {
        return 4;
      }
      if (kind == 3) {
        return 3;
      }
      if (pairCount == 2) {
        return 2;
      }
      // kings or better: a natural pair, or the joker with a king or an ace
      return faceCount[13] == 2 || faceCount[14] == 2 || (wildCards == 1 && highFace >= 13) ? 1 : 0;
    }
    // Four deuces are checked before the wild royal, so they take row 10 whatever the fifth card
    // is.
    if (wildCards == 4) {
      return 10;
    }
    if (royal) {
      return 8;
    }
    if (kind == 5) {
      return 7;
    }
    if (flushHand && straightHand) {
      return 6;
    }
    if (kind == 4) {
      return 5;
    }
    if (fullHouse) {
      return 4;
    }
    if (flushHand) {
      return 3;
    }
    if (straightHand) {
      return 2;
    }
    // Three of a kind is the lowest paying row here.
    return kind == 3 ? 1 : 0;
  }

  public void evaluateWildHand() {
    // Both evaluators rank with rankWildHand and hand the pay row to resultTask.
    resultTask.showResult(rankWildHand());
  }

  public void evaluateSpecialHand() {
    resultTask.showResult(rankWildHand());
  }

  // the name (coins 0) or the payout cell (coins 1 to 5) of a pay row
  public TextView payCell(final int coins, final int row) {
    // For example, coins 0 and row 5 give payName1_05, row 12 gives payName1_12, and coins 3 with
    // row 7 give payouts137.
    final String name = coins == 0 ? "payName" + payTableId + (row < 10 ? "_0" : "_") + row : "payouts" + payTableId + coins + row;
    return findViewById(getResources().getIdentifier(name, "id", getPackageName()));
  }

  public void clearHandResult() {
    findViewById(R.id.have_hand).setVisibility(View.INVISIBLE);
    handShown = false;
    payNameAnimator.end();
    payoutAnimator.end();
    // Only rows of the current table are recoloured; hidden rows keep whatever colour they had.
    for (int row = 1; row <= payRowCount; ++row) {
      for (int coins = 0; coins < 6; ++coins) {
        payCell(coins, row).setTextColor(Color.YELLOW);
      }
    }
  }

  public void updatePoints() {
    final TextView line = findViewById(R.id.points);
    // The points line appears only in game type 9.
    line.setVisibility(gameType == 9 ? View.VISIBLE : View.INVISIBLE);
    line.setText(getString(R.string.points) + " " + (pointsTenThousands > 0 ? pointsTenThousands + String.format(Locale.US, "%04d", points) : "" + points));
  }

  /**
   * Makes gameVariant the game: its type, pay table and hand names.
   */
  public void changeGameVariant() {
    gameType = gameVariant;
    // Type 4 has no table, and showGamesDialog builds no button for it.
    payTable = payTables[gameType];
    payRowCount = payTable.length - 1;
    // Names are indexed by pay row, like payTable.
    handNames = getResources().getStringArray(handNameArrays[gameType]);
  }

  public void clearBoard() {
    for (int slot = 0; slot < 5; ++slot) {
      cardButtons[slot].setText("");
      cardButtons[slot].setBackgroundResource(R.drawable.card0);
      cardButtons[slot].setEnabled(false);
      setHeld(slot, false);
    }
    clearHandResult();
    // Back to state 1, between hands.
    gameState = 1;
  }

  // writes the title and the pay rows of the current game; the rows past payRowCount are hidden
  public void refreshGameScreen() {
    ((TextView) findViewById(R.id.title)).setText(getResources().getStringArray(R.array.games)[gameType]);
    // Loops over all 13 rows so that rows left from a longer table are hidden, e.g. rows 10 to 13
    // after switching from type 5 to type 0.
    for (int row = 1; row <= handTypeCount; ++row) {
      for (int coins = 0; coins < 6; ++coins) {
        final TextView cell = payCell(coins, row);
        cell.setVisibility(row <= payRowCount ? View.VISIBLE : View.GONE);
        if (row <= payRowCount) {
          // The five-coin royal cell shows 4000 from payout.
          cell.setText(coins == 0 ? handNames[row] : "" + payout(row, coins));
        }
      }
    }
    updatePoints();
  }

  public void blinkTitle() {
    findViewById(R.id.title).startAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));
  }

  public void showAddCreditsDialog() {
    final View layout = LayoutInflater.from(this).inflate(R.layout.credits, null);
    final AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
    final Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink);
    final Button addTwenty = layout.findViewById(R.id.add_20);
    final Button addHundred = layout.findViewById(R.id.add_100);
    final Button close = layout.findViewById(R.id.add_close);
    // Each listener gets all three buttons, the one it serves, the blink animation and the dialog.
    addTwenty.setOnClickListener(new AddTwentyCreditsClickListener(this, addTwenty, addHundred, close, addTwenty, blink, dialog));
    addTwenty.setOnLongClickListener(new AddTwoHundredCreditsLongClickListener(this, addTwenty, addHundred, close, addTwenty, blink, dialog));
    addHundred.setOnClickListener(new AddHundredCreditsClickListener(this, addTwenty, addHundred, close, addHundred, blink, dialog));
    addHundred.setOnLongClickListener(new AddThousandCreditsLongClickListener(this, addTwenty, addHundred, close, addHundred, blink, dialog));
    close.setOnClickListener(new DialogDismissClickListener(this, dialog));
    dialog.show();
  }

  // the game dialog's button for a game type, named
  public Button gameButton(final View layout, final int type) {
    // The id and the title both come from the type number, so the games array must follow gameType
    // order.
    final Button button = layout.findViewById(getResources().getIdentifier("game" + type, "id", getPackageName()));
    button.setText(getResources().getStringArray(R.array.games)[type]);
    button.setSoundEffectsEnabled(false);
    return button;
  }

  public void showGamesDialog() {
    final View layout = LayoutInflater.from(this).inflate(R.layout.games, null);
    final AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
    final Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink);
    Button button = gameButton(layout, 0);
    // Each listener gets gameType as it is now, so picking the game already in force skips
    // changeGameVariant.
    button.setOnClickListener(new ModeZeroClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 1);
    button.setOnClickListener(new ModeOneClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 2);
    button.setOnClickListener(new ModeTwoClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 3);
    button.setOnClickListener(new ModeThreeClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 5);
    button.setOnClickListener(new ModeFiveClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 6);
    button.setOnClickListener(new ModeSixClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 7);
    button.setOnClickListener(new ModeSevenClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 8);
    button.setOnClickListener(new ModeEightClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 9);
    button.setOnClickListener(new ModeNineClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 10);
    button.setOnClickListener(new ModeTenClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 11);
    button.setOnClickListener(new ModeElevenClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 12);
    button.setOnClickListener(new ModeTwelveClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 13);
    button.setOnClickListener(new ModeThirteenClickListener(this, button, blink, gameType, dialog));
    button = gameButton(layout, 14);
    button.setOnClickListener(new ModeFourteenClickListener(this, button, blink, gameType, dialog));
    dialog.show();
  }

  public void showOptionsDialog() {
    final View layout = LayoutInflater.from(this).inflate(R.layout.options, null);
    final AlertDialog dialog = new AlertDialog.Builder(this).setView(layout).create();
    final String[] variants = getResources().getStringArray(R.array.double_variants);
    final ToggleButton toggle = layout.findViewById(R.id.opt_double);
    final Button variant = layout.findViewById(R.id.opt_variant);
    final ImageView image = layout.findViewById(R.id.opt_image);
    toggle.setChecked(optionEnabled);
    // The variant button and image are made visible only while the double up is on; otherwise they
    // keep the layout's own visibility.
    if (optionEnabled) {
      variant.setVisibility(View.VISIBLE);
      image.setVisibility(View.VISIBLE);
      variant.setText(variants[optionIndex]);
    }
    toggle.setOnClickListener(new ToggleOptionClickListener(this, toggle, variant, image, variants));
    variant.setOnClickListener(new CycleOptionClickListener(this, variant, variants));
    layout.findViewById(R.id.opt_stats).setOnClickListener(new StatsDialogClickListener(this, dialog));
    layout.findViewById(R.id.opt_about).setOnClickListener(new AboutDialogClickListener(this));
    layout.findViewById(R.id.opt_close).setOnClickListener(new DialogDismissClickListener(this, dialog));
    dialog.show();
  }
}
