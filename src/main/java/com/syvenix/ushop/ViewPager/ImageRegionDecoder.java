/*
 * Interface for decoders that read rectangles of an image at a sample size, after init takes a Uri
 * and returns a Point.
 */
package com.syvenix.ushop.ViewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;

public interface ImageRegionDecoder {
    Point init(Context context, Uri uri) throws Exception;

    Bitmap decodeRegion(Rect sRect, int sampleSize);

    boolean isReady();

    void recycle();
}
