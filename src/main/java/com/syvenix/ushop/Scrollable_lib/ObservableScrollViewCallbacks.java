package com.syvenix.ushop.Scrollable_lib;

/**
 * Told of an observable scroll view's scrolling and of the touch that drives it.
 */
public interface ObservableScrollViewCallbacks {
    /**
     * @param scrollY     the new scroll position
     * @param firstScroll true for the first move after the finger went down
     * @param dragging    true while the finger is on the view
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    /**
     * @param scrollState the direction of the last move of this touch
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
