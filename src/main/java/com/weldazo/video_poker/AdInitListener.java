package com.weldazo.video_poker;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Passed to the ads initialisation; completion needs no follow-up here.
 */
public final class AdInitListener implements OnInitializationCompleteListener {

  // nothing to do once the ads are initialised
  @Override
  public void onInitializationComplete(final InitializationStatus status) {}
}
