/*
 * Wraps a ScrollView so that a registered callbacks object hears each new scroll offset, the start
 * of a touch and, when the touch ends, the last direction the content moved. A down event seen in
 * onInterceptTouchEvent sets firstScroll and dragging and resets the direction to STOP.
 * onScrollChanged then passes those flags with each offset, clears firstScroll after the first
 * report and records UP or DOWN. On up or cancel, onTouchEvent clears both flags and reports the
 * recorded state. While no callbacks object is set, none of this state changes.
 */
package com.syvenix.ushop.ObservableScrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.syvenix.ushop.Scrollable_lib.ObservableScrollViewCallbacks;
import com.syvenix.ushop.Scrollable_lib.ScrollState;

/**
 * A ScrollView that reports each scroll, the finger going down, and, when it is lifted, which way
 * the content last moved.
 */
public class ObservableScrollView extends ScrollView {

    private ObservableScrollViewCallbacks callbacks;
    private int prevScrollY;
    private boolean firstScroll;
    private boolean dragging;
    private ScrollState scrollState = ScrollState.STOP;

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        callbacks = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks == null) {
            return;
        }
        callbacks.onScrollChanged(t, firstScroll, dragging);
        if (firstScroll) {
            firstScroll = false;
        }
        // A growing offset counts as UP and a shrinking one as DOWN. For example, 100 to 140 gives
        // UP. An unchanged offset keeps the last direction.
        if (prevScrollY < t) {
            scrollState = ScrollState.UP;
        } else if (t < prevScrollY) {
            scrollState = ScrollState.DOWN;
        }
        prevScrollY = t;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (callbacks != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Only the down event starts a gesture, so the scroll reported next carries
            // firstScroll true.
            firstScroll = dragging = true;
            scrollState = ScrollState.STOP;
            callbacks.onDownMotionEvent();
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (callbacks != null) {
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    firstScroll = dragging = false;
                    callbacks.onUpOrCancelMotionEvent(scrollState);
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
