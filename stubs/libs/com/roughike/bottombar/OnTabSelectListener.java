// Stand-in for the roughike BottomBar library, written for this project.
package com.roughike.bottombar;

/** Told the id of the tab that became selected. */
public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
