/*
 * Builds its tabs once, in the constructor: addTabs walks the XML with a pull parser and hands
 * each tab element to addTab. addTab appends a vertical icon-over-title view and records the tab's
 * id at the same index in tabIds and tabViews. Those two lists stay index-aligned, and
 * currentTabPosition indexes into both. Clicks go through selectTab, which either reports a
 * reselection or moves the position, repaints through updateTabs and reports the new id. Listeners
 * may be set at any time; a missing one is skipped.
 */
package com.syvenix.ushop.Bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvenix.ushop.R;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;

/**
 * A row of tabs read from res/xml/bottombar_tabs.xml, each {@code <tab>} giving an id, an icon and a
 * title. Touching a tab, or setDefaultTabPosition, selects it: a new tab goes to the select listener,
 * the current one again to the reselect listener. Nothing is reported until a tab is chosen.
 */
public class BottomBar extends LinearLayout {

    /**
     * Parallel to tabViews: entry i is the resource id reported to listeners for the tab at
     * position i, or View.NO_ID when the XML gives none.
     */
    private final ArrayList<Integer> tabIds = new ArrayList<>();
    private final ArrayList<LinearLayout> tabViews = new ArrayList<>();
    /**
     * Starts at 0, so the first tab is drawn as selected before any touch, and a first selection
     * of position 0 goes to the reselect listener rather than the select one.
     */
    private int currentTabPosition = 0;
    private boolean longPressHintsEnabled = true;
    private OnTabSelectListener onTabSelectListener;
    private OnTabReselectListener onTabReselectListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
        addTabs(context);
        updateTabs();
    }

    private void addTabs(Context context) {
        XmlResourceParser parser = getResources().getXml(R.xml.bottombar_tabs);
        // Any exception while parsing or while building a tab is rethrown as
        // IllegalStateException, so a bad tab entry stops the view from being created; the finally
        // block closes the parser either way.
        try {
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && parser.getName().equals("tab")) {
                    int id = parser.getAttributeResourceValue(null, "id", View.NO_ID);
                    int icon = parser.getAttributeResourceValue(null, "icon", 0);
                    String title = parser.getAttributeValue(null, "title");
                    addTab(context, id, icon, title);
                }
                event = parser.next();
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the bottom bar tabs", e);
        } finally {
            parser.close();
        }
    }

    private void addTab(Context context, int id, int icon, final String title) {
        // Taken before the lists grow, so it is this tab's index; the click listener keeps it for
        // the life of the tab.
        final int position = tabIds.size();
        LinearLayout tab = new LinearLayout(context);
        tab.setId(id);
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);

        ImageView imageView = new ImageView(context);
        // mutate gives this tab its own drawable state, so tinting it in updateTabs cannot
        // recolour other users of the same icon resource.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, icon).mutate());
        imageView.setImageDrawable(drawable);
        // 24dp converted to pixels, e.g. 48 px at a density of 2.
        int iconSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        tab.addView(imageView, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextSize(12);
        tab.addView(textView);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(position);
            }
        });
        tab.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!longPressHintsEnabled) {
                    // Returning false leaves the long press unconsumed, and no hint is shown.
                    return false;
                }
                Toast.makeText(getContext(), title, Toast.LENGTH_SHORT).show();
                return true;
            }
        });

        // Width 0 with weight 1 splits the bar's width equally, e.g. three tabs take a third each.
        addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tabIds.add(id);
        tabViews.add(tab);
    }

    /**
     * The selected tab is drawn in white, the others faded.
     */
    private void updateTabs() {
        for (int i = 0; i < tabViews.size(); i++) {
            // Alpha 160 of 255 leaves the unselected tabs at about 63% opacity.
            int color = i == currentTabPosition ? Color.WHITE : Color.argb(160, 255, 255, 255);
            LinearLayout tab = tabViews.get(i);
            // Relies on addTab's child order: child 0 is the icon, child 1 the title.
            DrawableCompat.setTint(((ImageView) tab.getChildAt(0)).getDrawable(), color);
            ((TextView) tab.getChildAt(1)).setTextColor(color);
        }
    }

    /**
     * position must lie between 0 and the tab count minus one; listeners receive the tab's id from
     * tabIds, not the position.
     */
    private void selectTab(int position) {
        if (position == currentTabPosition) {
            if (onTabReselectListener != null) {
                onTabReselectListener.onTabReSelected(tabIds.get(position));
            }
            return;
        }
        currentTabPosition = position;
        updateTabs();
        if (onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabIds.get(position));
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        onTabReselectListener = listener;
    }

    /**
     * When enabled, a long press on a tab shows its title in a toast.
     */
    public void setLongPressHintsEnabled(boolean enabled) {
        longPressHintsEnabled = enabled;
    }

    /**
     * Selects the tab at the position, as a touch on it would.
     */
    public void setDefaultTabPosition(int position) {
        selectTab(position);
    }

    public int getCurrentTabPosition() {
        return currentTabPosition;
    }
}
