package com.syvenix.ushop.Bottombar;

import android.support.annotation.IdRes;

/**
 * Asked before switching from oldTabId to newTabId. The boolean answers whether that switch should
 * be intercepted.
 */
public interface TabSelectionInterceptor {
    /**
     * @param oldTabId Old tabs id
     * @param newTabId New tabs id
     */
    boolean shouldInterceptTabSelection(@IdRes int oldTabId, @IdRes int newTabId);
}
