package com.syvenix.ushop.Bottombar;

import android.support.annotation.IdRes;

/**
 * Callback for a tab that is selected again. Its only input is that tab's id resource.
 */
public interface OnTabReselectListener {
    /**
     * @param tabId Reselected tab's id
     */
    void onTabReSelected(@IdRes int tabId);
}
