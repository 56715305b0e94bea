/*
 * Interface that decodes the image at a Uri into one Bitmap, throwing any exception.
 */
package com.syvenix.ushop.ViewPager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageDecoder {
    Bitmap decode(Context context, Uri uri) throws Exception;
}
