/*
 * Returns the referrer string extra, or null when it is absent; a null intent throws.
 */
package io.ralnetro.android.internal;

import android.content.Intent;

/**
 * The store's install referrer broadcast.
 */
public final class InstallReferrer {
  /** The "referrer" extra, or null. */
  public static String fromIntent(Intent intent) {
    return intent.getStringExtra("referrer");
  }
}
