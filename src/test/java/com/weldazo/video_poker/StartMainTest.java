/*
 * Starts Main on a landscape 800 by 480 dp screen with native graphics, so views are measured and
 * drawn to real pixels. It checks the opening jacks or better table before dumping what is shown.
 * The print helper walks the view tree depth first to build the text dump.
 */
package com.weldazo.video_poker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts Main as the launcher does, prints the texts that the table shows and writes a picture of
 * the screen to target/table.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartMainTest {

  @Test
  public void startShowsTheTableOfJacksOrBetter() throws Exception {
    final Main main = Robolectric.buildActivity(Main.class).setup().get();
    assertEquals("JACKS OR BETTER", ((TextView) main.findViewById(R.id.title)).getText().toString());
    assertEquals("CREDITS 400", ((TextView) main.findViewById(R.id.credits_total)).getText().toString());
    // Index 0 is blank so names and pays line up with pay rows. The five-coin column pays 4000 for
    // a royal flush, and row 10 is hidden in this game.
    final String[] names = {"", "JACKS OR BETTER", "TWO PAIR", "THREE OF A KIND", "STRAIGHT", "FLUSH", "FULL HOUSE", "FOUR OF A KIND", "STRAIGHT FLUSH", "ROYAL FLUSH"};
    final int[] fiveCoins = {0, 5, 10, 15, 20, 30, 45, 125, 250, 4000};
    for (int row = 1; row <= 9; ++row) {
      assertEquals(names[row], main.payCell(0, row).getText().toString());
      assertEquals("" + fiveCoins[row], main.payCell(5, row).getText().toString());
    }
    assertEquals(View.GONE, main.payCell(0, 10).getVisibility());
    final StringBuilder texts = new StringBuilder();
    print(main.getWindow().getDecorView(), texts);
    // Runs of newlines, such as those left by table rows with no shown text, collapse to one.
    System.out.println(texts.toString().replaceAll("\n+", "\n"));
    final View screen = main.getWindow().getDecorView();
    // The bitmap takes the size of the laid-out window, which the configured qualifiers set.
    final Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(picture));
    // The directory comes from the screenshot.dir system property and defaults to target. The
    // write throws if that directory does not exist.
    try (FileOutputStream out = new FileOutputStream(new File(System.getProperty("screenshot.dir", "target"), "table.png"))) {
      picture.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  // the shown texts, one line of the screen's rows each
  static void print(final View view, final StringBuilder texts) {
    // A view that is not visible is skipped together with all its children, even those that are
    // visible themselves.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      // Cells inside a TableRow are joined by two spaces, and the row ends with one newline after
      // its children; any other text view gets its own line.
      texts.append(((TextView) view).getText()).append(view.getParent() instanceof android.widget.TableRow ? "  " : "\n");
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
        print(((ViewGroup) view).getChildAt(i), texts);
      }
      if (view instanceof android.widget.TableRow) {
        texts.append('\n');
      }
    }
  }
}
