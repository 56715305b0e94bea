/*
 * Pages a RecyclerView. Each downward scroll finds the last visible position and, once at most
 * VISIBLE_THRESHOLD items lie past it, fires one load request; isLoading then blocks further
 * requests until the caller calls setLoaded().
 */
package com.syvenix.ushop.Listner;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Asks its OnLoadMoreListener for the next page when the list is scrolled down to its last few
 * items, then asks no more until setLoaded() says the page has arrived.
 */
public class RecyclerViewLoadMoreScroll extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;
    private final RecyclerView.LayoutManager layoutManager;
    private final OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;

    public RecyclerViewLoadMoreScroll(RecyclerView.LayoutManager layoutManager, OnLoadMoreListener onLoadMoreListener) {
        this.layoutManager = layoutManager;
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Upward scrolls, zero-delta calls and all scrolling while a page is awaited are ignored.
        if (dy <= 0 || isLoading) {
            return;
        }
        int lastVisibleItem = 0;
        // A staggered grid reports one last position per span, so the largest is kept; any other
        // manager is cast, so it must be a LinearLayoutManager.
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                lastVisibleItem = Math.max(lastVisibleItem, position);
            }
        } else {
            lastVisibleItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // E.g. 30 items with position 25 last visible: 30 <= 30 requests more; at position 24, 30
        // <= 29 does not.
        if (layoutManager.getItemCount() <= lastVisibleItem + VISIBLE_THRESHOLD) {
            // Set before calling the listener, so scroll events that arrive before setLoaded()
            // cannot request the same page again.
            isLoading = true;
            onLoadMoreListener.onLoadMore();
        }
    }
}
