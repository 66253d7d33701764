/*
 * Stand-in for the ads library's listener: told once the ads have started. No ad service is
 * rebuilt here.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {

  void onInitializationComplete(InitializationStatus status);
}
