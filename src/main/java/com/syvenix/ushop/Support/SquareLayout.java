/*
 * A RelativeLayout that measures itself and its children with the width measure spec in place of
 * the height spec, so the height constraint always equals the width constraint.
 */
package com.syvenix.ushop.Support;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Square layout that always measures itself with a 1:1 aspect ratio.
 *
 */
class SquareLayout extends RelativeLayout {
	
	public SquareLayout(Context context) {
		super(context);
	}
	
	public SquareLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * The four-argument super constructor exists only from API 21, hence the TargetApi annotation.
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SquareLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Passing widthMeasureSpec twice ignores the incoming heightMeasureSpec; an exact width of
		// 200px therefore gives an exact height of 200px.
		super.onMeasure(widthMeasureSpec, widthMeasureSpec);
	}
}
