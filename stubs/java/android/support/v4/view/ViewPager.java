// Stand-in for the Android support library: ViewPager (a horizontal, swipeable pager of adapter pages).
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends ViewGroup {

    /** Page events: selection, scrolling and scroll state. */
    public interface OnPageChangeListener {
        /** onPageSelected(position) */
        void onPageSelected(int position);

        /** onPageScrolled(position, positionOffset, positionOffsetPixels) */
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        /** onPageScrollStateChanged(state): 0 idle, 1 dragging, 2 settling */
        void onPageScrollStateChanged(int state);
    }

    private static final class Item {
        final Object object;
        final int position;

        Item(Object object, int position) {
            this.object = object;
            this.position = position;
        }
    }

    private final List<Item> items = new ArrayList<Item>();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            dataSetChanged();
        }
    };
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private int scrollState;
    private boolean dragging;
    private float downX;
    private float downY;
    private float lastX;
    private VelocityTracker velocityTracker;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public void setAdapter(PagerAdapter newAdapter) {
        if (adapter != null) {
            adapter.unregisterObserver(observer);
            destroyAll();
        }
        adapter = newAdapter;
        current = 0;
        scroller.abortAnimation();
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.registerObserver(observer);
        }
        requestLayout();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    /** setCurrentItem(item) */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != current;
        current = item;
        scroller.abortAnimation();
        populate();
        scrollTo(item * getWidth(), 0);
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    /** getCurrentItem() */
    public int getCurrentItem() {
        return current;
    }

    /** setOnPageChangeListener(listener) */
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    private void destroyAll() {
        for (Item item : items) {
            adapter.destroyItem(this, item.position, item.object);
        }
        items.clear();
        adapter.finishUpdate(this);
    }

    private void dataSetChanged() {
        if (adapter.c() == -2) {
            destroyAll();
        }
        current = Math.max(0, Math.min(current, adapter.getCount() - 1));
        populate();
        requestLayout();
    }

    /** Keeps pages current-1 .. current+1 instantiated and drops the others. */
    private void populate() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int first = Math.max(0, current - 1);
        int last = Math.min(count - 1, current + 1);
        boolean[] present = new boolean[Math.max(count, 0)];
        for (int k = items.size() - 1; k >= 0; k--) {
            Item item = items.get(k);
            if (item.position < first || item.position > last) {
                adapter.destroyItem(this, item.position, item.object);
                items.remove(k);
            } else {
                present[item.position] = true;
            }
        }
        for (int p = first; p <= last; p++) {
            if (!present[p]) {
                items.add(new Item(adapter.instantiateItem(this, p), p));
            }
        }
        adapter.finishUpdate(this);
    }

    private Item itemForChild(View child) {
        for (Item item : items) {
            if (adapter.isViewFromObject(child, item.object)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        populate();
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            Item item = adapter == null ? null : itemForChild(child);
            int left = (item == null ? current : item.position) * width;
            child.layout(left, 0, left + width, b - t);
        }
        if (scroller.isFinished() && !dragging) {
            scrollTo(current * width, 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int width = getWidth();
        if (listener != null && width > 0) {
            int position = l / width;
            int pixels = l - position * width;
            listener.onPageScrolled(position, pixels / (float) width, pixels);
        }
    }

    private void setScrollState(int state) {
        if (scrollState != state) {
            scrollState = state;
            if (listener != null) {
                listener.onPageScrollStateChanged(state);
            }
        }
    }

    private void smoothScrollTo(int item) {
        int count = adapter == null ? 0 : adapter.getCount();
        item = Math.max(0, Math.min(item, count - 1));
        boolean changed = item != current;
        current = item;
        populate();
        int dx = item * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, 300);
        setScrollState(2);
        postInvalidateOnAnimation();
        if (changed && listener != null) {
            listener.onPageSelected(item);
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        } else if (scrollState == 2) {
            setScrollState(0);
        }
    }

    private boolean startDragIfMoved(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            lastX = ev.getX();
            scroller.abortAnimation();
            setScrollState(1);
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragging || startDragIfMoved(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        int width = getWidth();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging || startDragIfMoved(ev)) {
                    int max = (adapter.getCount() - 1) * width;
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    lastX = ev.getX();
                    scrollTo(Math.max(0, Math.min(x, max)), 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && width > 0) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int page = getScrollX() / width;
                    float offset = (getScrollX() - page * width) / (float) width;
                    int target;
                    if (Math.abs(velocity) > minFlingVelocity) {
                        target = velocity < 0 ? page + 1 : page;
                    } else {
                        target = offset > 0.5f ? page + 1 : page;
                    }
                    smoothScrollTo(target);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    smoothScrollTo(current);
                }
                endDrag();
                break;
        }
        return true;
    }

    private void endDrag() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
