// Stand-in for the roughike BottomBar library, written for this project.
package com.roughike.bottombar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tabs; the tabs are the BottomBarTab children declared inside it in the layout.
 * A click on an enabled tab, or selectTabAtPosition, selects that tab, colours it with the
 * active colour and tells the listener the tab's id when the selection changes.
 */
public class BottomBar extends LinearLayout {
    private final List<BottomBarTab> tabs = new ArrayList<>();
    private OnTabSelectListener onTabSelectListener;
    private int currentPosition = -1;
    private int activeTabColor = Color.BLUE;
    private final Drawable layoutBackground;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        layoutBackground = getBackground();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (!(child instanceof BottomBarTab)) {
            return;
        }
        final BottomBarTab tab = (BottomBarTab) child;
        tabs.add(tab);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tab.isEnabled()) {
                    select(tabs.indexOf(tab), true);
                }
            }
        });
        if (currentPosition == -1) {
            select(0, false);
        }
    }

    public BottomBarTab getTabAtPosition(int position) {
        return tabs.get(position);
    }

    public BottomBarTab getTabWithId(int tabId) {
        for (BottomBarTab tab : tabs) {
            if (tab.getId() == tabId) {
                return tab;
            }
        }
        return null;
    }

    public void selectTabAtPosition(int position) {
        select(position, true);
    }

    /** Selects the tab without telling the listener; a listener set later is told this tab. */
    public void setDefaultTabPosition(int position) {
        select(position, false);
    }

    /** The listener is told the current tab at once, then every later change. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        onTabSelectListener = listener;
        if (listener != null && currentPosition >= 0) {
            listener.onTabSelected(tabs.get(currentPosition).getId());
        }
    }

    public void setActiveTabColor(int color) {
        activeTabColor = color;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).showAsActive(i == currentPosition, activeTabColor);
        }
    }

    public void setBadgeBackgroundColor(int color) {
        for (BottomBarTab tab : tabs) {
            tab.setBadgeBackgroundColor(color);
        }
    }

    private void select(int position, boolean notify) {
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        boolean changed = position != currentPosition;
        currentPosition = position;
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).showAsActive(i == position, activeTabColor);
        }
        Integer barColor = tabs.get(position).getBarColorWhenSelected();
        if (barColor != null) {
            setBackgroundColor(barColor);
        } else {
            setBackground(layoutBackground);
        }
        if (notify && changed && onTabSelectListener != null) {
            onTabSelectListener.onTabSelected(tabs.get(position).getId());
        }
    }
}
