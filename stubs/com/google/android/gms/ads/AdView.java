/*
 * Stand-in for the ads library's banner: a plain view that shows a blank banner area. No ad is
 * fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {

  public AdView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
  }

  // releases the banner: the blank area is no longer drawn
  public void destroy() {
    // Unlike the library's destroy, only the background is cleared.
    setBackground(null);
  }
}
