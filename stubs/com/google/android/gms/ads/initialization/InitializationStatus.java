/*
 * Stand-in for the ads library's start status, handed to the listener. No ad service is rebuilt
 * here: it holds nothing.
 */
package com.google.android.gms.ads.initialization;

/**
 * Lacks the library's getAdapterStatusMap method.
 */
public interface InitializationStatus {
}
