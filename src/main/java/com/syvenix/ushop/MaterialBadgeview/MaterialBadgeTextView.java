package com.syvenix.ushop.MaterialBadgeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView used for counters and badge-styled buttons; the layouts give it its look, and
 * MenuItemBadge gives the toolbar badges a round background.
 */
public class MaterialBadgeTextView extends TextView {

    public MaterialBadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
