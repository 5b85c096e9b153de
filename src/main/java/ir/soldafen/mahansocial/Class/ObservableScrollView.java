/*
 * Extends ScrollView so that outside listeners hear every scroll change. Each constructor calls
 * init to create the listener list, and add and remove edit that list. onScrollChanged lets
 * ScrollView run its own handling first, then calls each listener in the order it was added.
 */
package ir.soldafen.mahansocial.Class;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

    public class ObservableScrollView extends ScrollView {
        private ArrayList<OnScrollChangedListener> mOnScrollChangedListeners;

        public ObservableScrollView(Context context) {
            super(context);
            init();
        }

        public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            init();
        }

        public ObservableScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        private void init() {
            // Must run in every constructor, because add, remove and dispatch all use this list
            // without a null check; the 2 is only an initial capacity, and the list grows as
            // needed.
            mOnScrollChangedListeners = new ArrayList<OnScrollChangedListener>(2);
        }

        /**
         * Duplicates are not filtered, so a listener added twice is called twice per scroll and
         * needs two removals.
         */
        public void addOnScrollChangedListener(final OnScrollChangedListener listener) {
            mOnScrollChangedListeners.add(listener);
        }

        public void removeOnScrollChangedListener(OnScrollChangedListener listener) {
            mOnScrollChangedListeners.remove(listener);
        }

        @Override
        protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);

            for (final OnScrollChangedListener listener : mOnScrollChangedListeners) {
                listener.onScrollChanged(this, l, t, oldl, oldt);
            }
        }
    }
