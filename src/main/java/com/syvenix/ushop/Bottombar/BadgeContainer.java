/*
 * Subclasses FrameLayout with only a Context constructor, adding no behavior of its own.
 */
package com.syvenix.ushop.Bottombar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.FrameLayout;

public class BadgeContainer extends FrameLayout {

  public BadgeContainer(@NonNull Context context) {
    super(context);
  }
}
