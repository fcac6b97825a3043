package com.fennelin.parenting.ui.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * ListView with pull-to-refresh (XListViewHeader, added as the first list header) and load-more
 * (XListViewFooter, added as the last footer in setAdapter). Pulling the header past its full
 * height and releasing calls RefreshListener.onRefresh; pulling the footer up past
 * PULL_LOAD_MORE_DELTA, or clicking it, calls onLoadMore. The host ends each with stopRefresh /
 * stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/** Listener for pull-to-refresh and load-more. */
	public interface RefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	/** The same two callbacks under the other name some callers use. */
	public interface OnRefreshListener extends RefreshListener {
	}

	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	private static final int SCROLL_DURATION = 400;
	/** Pull distance in px past which releasing the footer starts a load. */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/** Finger movement is divided by this, so the header follows more slowly than the finger. */
	private static final float OFFSET_RADIO = 1.8f;

	private float lastY = -1;
	private Scroller scroller;
	private int scrollBack;
	private OnScrollListener scrollListener;
	private RefreshListener refreshListener;

	private XListViewHeader header;
	/** The header's content; its laid-out height is the refresh threshold. */
	View headerView;
	int headerHeight;
	private boolean refreshEnabled = true;
	private boolean refreshing = false;
	private String refreshTime;

	private XListViewFooter footer;
	private boolean loadMoreEnabled;
	private boolean loadingMore;
	private boolean footerAdded = false;

	private int totalItemCount;

	public XListView(Context context) {
		super(context);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		scroller = new Scroller(context, new DecelerateInterpolator());
		super.setOnScrollListener(this);

		header = new XListViewHeader(context);
		// The header's first child is the inflated layout, kept at the visible height; the
		// content inside it has its natural height.
		View container = header.getChildAt(0);
		if (container instanceof ViewGroup && ((ViewGroup) container).getChildCount() > 0) {
			headerView = ((ViewGroup) container).getChildAt(0);
		} else {
			headerView = container;
		}
		addHeaderView(header);

		footer = new XListViewFooter(context);
		// Load-more starts disabled until the host enables it.
		setLoadMoreEnabled(false);

		getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, as the last footer view.
		if (!footerAdded) {
			footerAdded = true;
			addFooterView(footer);
		}
		super.setAdapter(adapter);
	}

	public final void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public final void setRefreshEnabled(boolean enable) {
		refreshEnabled = enable;
		headerView.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public final void setPullRefreshEnable(boolean enable) {
		setRefreshEnabled(enable);
	}

	public final void setPullRefreshEnabled(boolean enable) {
		setRefreshEnabled(enable);
	}

	public final void setLoadMoreEnabled(boolean enable) {
		loadMoreEnabled = enable;
		if (!enable) {
			footer.collapseContent();
			footer.setOnClickListener(null);
		} else {
			loadingMore = false;
			footer.expandContent();
			footer.setState(0);
			footer.setOnClickListener(new LoadMoreClickListener(this));
		}
	}

	public final void setPullLoadEnable(boolean enable) {
		setLoadMoreEnabled(enable);
	}

	/** Ends a refresh: the header scrolls back and returns to the normal state. */
	public final void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			header.setState(0);
			resetHeaderHeight();
		}
	}

	/** Ends a load-more: the footer returns to the normal state. */
	public final void stopLoadMore() {
		if (loadingMore) {
			loadingMore = false;
			footer.setState(0);
		}
	}

	/** Keeps the time of the last refresh. */
	public final void setRefreshTime(String time) {
		refreshTime = time;
	}

	/** Starts a load-more unless one is running; called by the footer click too. */
	final void loadMore() {
		if (loadingMore) {
			return;
		}
		loadingMore = true;
		footer.setState(2);
		if (refreshListener != null) {
			refreshListener.onLoadMore();
		}
	}

	private void startRefresh() {
		refreshing = true;
		header.setState(2);
		if (refreshListener != null) {
			refreshListener.onRefresh();
		}
	}

	private void updateHeaderHeight(float delta) {
		header.setVisibleHeight((int) delta + header.getVisibleHeight());
		if (refreshEnabled && !refreshing) {
			header.setState(header.getVisibleHeight() > headerHeight ? 1 : 0);
		}
		// Keeps the header at the top while it grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = header.getVisibleHeight();
		if (height == 0) {
			return;
		}
		// While refreshing and not pulled past the full height, the header stays as it is.
		if (refreshing && height <= headerHeight) {
			return;
		}
		int finalHeight = 0;
		if (refreshing && height > headerHeight) {
			finalHeight = headerHeight;
		}
		scrollBack = SCROLL_BACK_HEADER;
		scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = footer.getBottomMargin() + (int) delta;
		if (loadMoreEnabled && !loadingMore) {
			footer.setState(height > PULL_LOAD_MORE_DELTA ? 1 : 0);
		}
		footer.setBottomMargin(height);
	}

	private void resetFooterHeight() {
		int bottomMargin = footer.getBottomMargin();
		if (bottomMargin > 0) {
			scrollBack = SCROLL_BACK_FOOTER;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (refreshEnabled && getFirstVisiblePosition() == 0
					&& (header.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (loadMoreEnabled && getLastVisiblePosition() == totalItemCount - 1
					&& (footer.getBottomMargin() > 0 || deltaY < 0)) {
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Finger lifted or gesture cancelled.
			lastY = -1;
			if (getFirstVisiblePosition() == 0) {
				if (refreshEnabled && !refreshing && header.getVisibleHeight() > headerHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == totalItemCount - 1) {
				if (loadMoreEnabled && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					loadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			if (scrollBack == SCROLL_BACK_HEADER) {
				header.setVisibleHeight(scroller.getCurrY());
			} else {
				footer.setBottomMargin(scroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The list listens itself and passes events on to the caller's listener.
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
