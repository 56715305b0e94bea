/*
 * A bare RecyclerView view holder that only wraps the given item view and adds no fields.
 */
package com.syvenix.ushop.Listner;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class LoadingHolder extends RecyclerView.ViewHolder {
    public LoadingHolder(View itemView) {
        super(itemView);
    }
}
