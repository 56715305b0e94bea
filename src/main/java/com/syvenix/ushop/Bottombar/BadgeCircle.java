/*
 * Builds a filled oval drawable whose equal intrinsic width and height make it a circle, so size
 * 24 gives a 24 by 24 pixel disc in the given color.
 */
package com.syvenix.ushop.Bottombar;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.support.annotation.ColorInt;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

class BadgeCircle {

    @NonNull
    static ShapeDrawable make(@IntRange(from = 0) int size, @ColorInt int color) {
        ShapeDrawable bgCircle = new ShapeDrawable(new OvalShape());
        bgCircle.setIntrinsicWidth(size);
        bgCircle.setIntrinsicHeight(size);
        bgCircle.getPaint().setColor(color);
        return bgCircle;
    }

}
