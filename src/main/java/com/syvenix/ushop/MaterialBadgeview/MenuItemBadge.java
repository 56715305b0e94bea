/*
 * Styles a toolbar badge item in place. update() finds the icon and the count view inside the
 * item's action view, applies what the Builder set, and routes clicks. getBadgeTextView() hands
 * callers the same count view so they can set its number. The item's action layout must be set
 * before either is called, since the action view is used without a null check.
 */
package com.syvenix.ushop.MaterialBadgeview;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.syvenix.ushop.R;

/**
 * Decorates a menu item whose action layout is R.layout.menu_item_badge: a tinted icon with a
 * count badge. A click on the action view goes to the activity's onOptionsItemSelected with that
 * item, as a click on a plain item would.
 */
public class MenuItemBadge {

    public static void update(final Activity activity, final MenuItem menu, Builder builder) {
        View actionView = menu.getActionView();
        ImageView icon = (ImageView) actionView.findViewById(R.id.menu_badge_icon);
        if (builder.iconDrawable != null) {
            // mutate() gives this drawable its own state, so tinting it does not tint other
            // drawables loaded from the same resource; a tint set without a drawable is ignored.
            Drawable drawable = DrawableCompat.wrap(builder.iconDrawable.mutate());
            if (builder.iconTintColor != null) {
                DrawableCompat.setTint(drawable, builder.iconTintColor);
            }
            icon.setImageDrawable(drawable);
        }

        MaterialBadgeTextView badge = getBadgeTextView(menu);
        if (builder.textBackgroundColor != null) {
            GradientDrawable background = new GradientDrawable();
            // A 100 px radius is at least half the height of any badge up to 200 px high, so its
            // ends are drawn fully round.
            background.setCornerRadius(100);
            background.setColor(builder.textBackgroundColor);
            ViewCompat.setBackground(badge, background);
        }
        if (builder.textColor != null) {
            badge.setTextColor(builder.textColor);
        }

        // Each call replaces the previous listener, so repeated update() calls leave only one.
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onOptionsItemSelected(menu);
            }
        });
    }

    public static MaterialBadgeTextView getBadgeTextView(MenuItem menu) {
        return (MaterialBadgeTextView) menu.getActionView().findViewById(R.id.menu_badge_text);
    }

    /**
     * The look of one badge item; colours left unset keep the layout's.
     */
    public static class Builder {
        private Drawable iconDrawable;
        /**
         * Boxed Integers keep "not set" (null) apart from colour 0, which is fully transparent and
         * would hide what it colours.
         */
        private Integer iconTintColor;
        private Integer textBackgroundColor;
        private Integer textColor;

        public Builder iconDrawable(Drawable iconDrawable) {
            this.iconDrawable = iconDrawable;
            return this;
        }

        public Builder iconTintColor(int iconTintColor) {
            this.iconTintColor = iconTintColor;
            return this;
        }

        public Builder textBackgroundColor(int textBackgroundColor) {
            this.textBackgroundColor = textBackgroundColor;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }
    }
}
