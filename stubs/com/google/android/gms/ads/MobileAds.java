/*
 * Stand-in for the ads library's start: no network and no real ads, it only tells the listener
 * that the start is complete.
 */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {

  public static void initialize(final Context context, final OnInitializationCompleteListener listener) {
    // The listener is called at once, unlike the library's later callback.
    listener.onInitializationComplete(new InitializationStatus() {});
  }
}
