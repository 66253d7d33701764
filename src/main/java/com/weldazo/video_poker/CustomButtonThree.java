/*
 * Draws two lamps over a standard button, green when on and dark grey when off; setOne and setTwo
 * each change one lamp's flag and call invalidate, so onDraw repaints with the new state.
 */
package com.weldazo.video_poker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button with two lamps that show a level from 1 to 3 in binary: one alone, two alone, or both.
 */
public final class CustomButtonThree extends Button {

  public final Paint lampPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  /**
   * One lamp starts lit, so the button reads level 1 before any setter is called.
   */
  public boolean one = true;
  public boolean two;

  public CustomButtonThree(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOne(final boolean on) {
    one = on;
    invalidate();
  }

  public void setTwo(final boolean on) {
    two = on;
    invalidate();
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    // The button draws first, so the lamps paint over its background and text.
    super.onDraw(canvas);
    // Sizes follow the height: at 100 px the lamps have radius 10, sit 20 px down, and are centred
    // 20 px either side of the middle.
    final float radius = getHeight() / 10F;
    lampPaint.setColor(one ? Color.GREEN : Color.DKGRAY);
    canvas.drawCircle(getWidth() / 2F - 2 * radius, 2 * radius, radius, lampPaint);
    lampPaint.setColor(two ? Color.GREEN : Color.DKGRAY);
    canvas.drawCircle(getWidth() / 2F + 2 * radius, 2 * radius, radius, lampPaint);
  }
}
