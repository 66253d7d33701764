/*
 * Glows by setting a centred shadow in the text colour current at the call, so a later colour
 * change leaves the glow's colour as it was.
 */
package com.weldazo.video_poker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view whose text glows in its own colour.
 */
public final class MagicTextView extends TextView {

  public MagicTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  public void setGlowRadius(final float radius) {
    setShadowLayer(radius, 0, 0, getCurrentTextColor());
  }
}
