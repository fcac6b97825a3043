/*
 * Swipe listener for BaseActivity. Sliding the page out and dragging past the threshold both call
 * finishActivityOnly. Scroll state changes are ignored.
 */
package com.fennelin.parenting.ui.activity;

import com.talmeno.libs.swipeback.SwipeBackLayout;

final class SwipeBackListener implements SwipeBackLayout.SwipeListener {

    private BaseActivity activity;

    SwipeBackListener(BaseActivity act) {
        this.activity = act;
    }

    @Override
    public final void onScrollStateChange(int i, float f) {
    }

    @Override
    public final void onSlidOut() {
        activity.finishActivityOnly();
    }

    @Override
    public final void onScrollOverThreshold() {
        activity.finishActivityOnly();
    }
}
