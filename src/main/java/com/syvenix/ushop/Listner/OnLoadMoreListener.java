/*
 * Declares one no-argument callback, onLoadMore, for other code to implement and call.
 */
package com.syvenix.ushop.Listner;

public interface OnLoadMoreListener {
    void onLoadMore();
}
