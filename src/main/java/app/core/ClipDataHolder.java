/*
 * Wraps one ClipData, set once at construction and never reassigned.
 */
package app.core;

import android.content.ClipData;

public final class ClipDataHolder {

  public final ClipData clipData;

  public ClipDataHolder(ClipData clipData) {
    this.clipData = clipData;
  }
}
