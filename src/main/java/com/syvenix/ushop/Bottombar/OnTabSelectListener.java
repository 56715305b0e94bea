package com.syvenix.ushop.Bottombar;

import android.support.annotation.IdRes;

/**
 * Callback for a tab becoming selected. It receives the newly selected tab's id resource.
 */
public interface OnTabSelectListener {
    /**
     * @param tabId New tabs id
     */
    void onTabSelected(@IdRes int tabId);
}
