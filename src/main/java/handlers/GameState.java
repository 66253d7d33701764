/*
 * Static fields carry a hand, its win and the player's settings between the table and the
 * double-up screen. One side writes them before starting the other and reads them after it ends,
 * so the values outlast both activities.
 */
package handlers;

/**
 * Hands a won hand from Main to Double, and the outcome of the double up back to Main.
 */
public final class GameState {

  public static int gameType;
  public static int credits;
  public static int card1Code;
  public static int card2Code;
  public static int card3Code;
  public static int card4Code;
  public static int card5Code;
  /**
   * The win in credits on the way in; on the way out the prize, or -1 for a loss.
   */
  public static int result;
  public static int roundCount;
  public static int doubleWinCount;
  public static int variant;
  public static int selectedSlot;
  public static Boolean soundEnabled;
}
