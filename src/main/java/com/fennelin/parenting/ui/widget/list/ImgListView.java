/*
 * A list view whose header image stretches when dragged down and springs back when released.
 * setHeaderView and setRatio size the image to the screen width and the width:height ratio, then
 * add it as a list header. dispatchTouchEvent records the press, grows the image's height while
 * the finger moves, and starts a Scroller on release. computeScroll then lays the image out along
 * the scroller's path back to its press-time height. Every touch still reaches the list, so normal
 * scrolling continues alongside the stretch.
 */
package com.fennelin.parenting.ui.widget.list;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.fennelin.parenting.R;

/**
 * 带可拉伸头图的listview
 */
public class ImgListView extends ListView {
    //headerImage是主图片
    private ImageView headerImage;
    /**
     * True while headerView is attached, so it is removed before being added again.
     */
    private boolean headerAdded = false;
    private Scroller scroller;
    /**
     * baseMatrix scales the image to the screen width; scaleMatrix starts as a copy of it.
     */
    private Matrix baseMatrix = new Matrix();
    private Matrix scaleMatrix = new Matrix();
    /**
     * Width and height parts of the header's ratio; no header is built while either is zero.
     */
    private float ratioX;
    private float ratioY;
    private float imageHeight;
    private float imageWidth;

    /**
     * The image height at each press; the release animation returns the image to this height.
     */
    private int baseHeight;
    private View headerView;

    /** tracker is used to drag the height of the header */
    private DragTracker dragTracker;


    /**
     * downY is the press position; currentY is refreshed on every tracked event.
     */
    private float downX, downY;
    private float currentY;
    /**
     * Set on release and cleared on move; computeScroll resizes the image only while it is true.
     */
    private boolean scrollingBack;
    /**
     * The image bottom at press time, which is the smallest height a drag may set.
     */
    private int downBottom;
    private int screenWidth;
    private Context context;
    private boolean enabled;

    public ImgListView(Context context) {
        super(context);
        this.getClass().getSimpleName();
        enabled = true;
        this.context = context;
        init();
    }

    public ImgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.getClass().getSimpleName();
        enabled = true;
        this.context = context;
        // Only this constructor turns off over-scroll.
        this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        init();
    }

    public ImgListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.getClass().getSimpleName();
        enabled = true;
        this.context = context;
        init();
    }

    // 禁用头图拉伸
    public final void disableScroll() {
        this.enabled = false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public void addHeaderView(View view) {
        super.addHeaderView(view);
    }

    /**
     * 设置宽高比，wRatio/hRatio
     *
     * @param wRatio
     *            宽比
     * @param hRatio
     *            高比
     */
    public final void setRatio(float wRatio, float hRatio) {
        ratioX = wRatio;
        ratioY = hRatio;
        // The header is removed first because updateHeader adds it again.
        if (headerAdded) {
            removeHeaderView(headerView);
        }
        updateHeader();
    }

    private void init() {
        scroller = new Scroller(context);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        updateHeader();
    }

    /**
     * 更新头部
     */
    private void updateHeader() {
        // Needs a header and both ratio parts. On the call from init the header is still null, so
        // nothing is built until setHeaderView or setRatio supplies one.
        if (headerView != null && ratioY != 0 && ratioX != 0) {
            headerImage = (ImageView) headerView.findViewById(R.id.imageView);

            // Example: a 1080 px screen width and a 16:9 ratio give scale 67.5, so the image is
            // 1080 wide and 607.5 tall, truncated to 607 in the layout params.
            float scale = screenWidth / (float) ratioX;
            baseMatrix.setScale(scale, scale, 0, 0);
            headerImage.setImageMatrix(baseMatrix);
            scaleMatrix.set(baseMatrix);

            imageHeight = ratioY * scale;
            imageWidth = ratioX * scale;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) imageWidth,
                    (int) imageHeight);
            headerImage.setLayoutParams(lp);

            addHeaderView(headerView);
            headerAdded = true;
        }
    }

    /**
     * 设置头部视图
     *
     * @param view
     *            头部视图
     */
    public final void setHeaderView(View view) {
        // Any existing header is detached before the field changes; passing null just removes it.
        if (headerAdded) {
            removeHeaderView(headerView);
            headerAdded = false;
        }
        headerView = view;
        if (headerView != null) {
            updateHeader();
        }
    }

    /**
     * 触摸事件点击分发处理
     *
     * @param ev
     *            触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (!enabled) {
            return super.dispatchTouchEvent(ev);
        }

        boolean retValue;
        int action = ev.getAction();
        // While the snap-back animation runs, or with no header, the event skips header tracking
        // and goes straight to the list.
        if (scroller.isFinished() && headerImage != null) {
            // These are refreshed on every tracked event; the move branch compares currentY with
            // downY.
            downX = ev.getX();
            currentY = ev.getY();

            // 图片头部到顶端的距离
            int top = headerImage.getTop();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 初始化新的追踪
                    downX = ev.getX();
                    downY = ev.getY();
                    // 保存头图的初始位置
                    int left = headerImage.getLeft();
                    // The press-time bottom becomes the lower bound for a drag's new height.
                    downBottom = headerImage.getBottom();
                    left = headerImage.getLeft();
                    int right = getWidth();
                    int bottom = getHeight();
                    // getBottom这里返回的是bottom的坐标y值
                    baseHeight = headerImage.getHeight();

                    // A new tracker is made on each press, anchored at the current bottom.
                    dragTracker = new DragTracker(headerImage.getBottom());

                    break;

                case MotionEvent.ACTION_MOVE:
                    // Stretching applies only while the image is on screen and not scrolled above
                    // the list's top.
                    if (headerImage.isShown() && headerImage.getTop() >= 0) {
                        // 追踪器可能尚未初始化
                        if (dragTracker != null) {
                            int newHeight;
                            float dragY = currentY - downY;
                            // Example: a bottom of 600 at press and a 250 px drag down give 600 +
                            // 250 / 2.5 = 700.
                            newHeight = dragTracker.computeHeight(dragY);
                            // Upward drags below the press-time bottom, and heights more than 200
                            // past the current bottom, are ignored, so the last accepted height
                            // stays.
                            if (newHeight >= downBottom
                                    && newHeight <= headerImage.getBottom()
                                    + 200) {
                                ViewGroup.LayoutParams lp = headerImage
                                        .getLayoutParams();
                                lp.height = newHeight;
                                headerImage.setLayoutParams(lp);
                                invalidate();
                            }
                        }
                        scrollingBack = false;
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    if (headerImage.isShown() && headerImage.getTop() >= 0) {
                        // The scroller runs from the current left and bottom back to x 0 and
                        // baseHeight over 500 ms. For example, a bottom of 700 and a baseHeight of
                        // 600 give dy -100.
                        int dx = 0 - headerImage.getLeft();
                        int dy = baseHeight - headerImage.getBottom();
                        scrollingBack = true;
                        scroller.startScroll(headerImage.getLeft(), headerImage.getBottom(),
                                dx, dy, 500);
                        invalidate();
                    }
                    break;

                default:
                    break;

            }

            // The event also reaches the list, so the list keeps scrolling during a stretch.
            retValue = super.dispatchTouchEvent(ev);

        } else {

            retValue = super.dispatchTouchEvent(ev);

        }
        return retValue;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            // Each frame places the image at the top-left with the scroller's y as its bottom,
            // while x shifts the right edge.
            headerImage.layout(0, 0, x + headerImage.getWidth(), y);
            invalidate();

            // The layout params follow the animation only while it is unfinished, scrollingBack is
            // set and y exceeds 200; otherwise only the direct layout above applies.
            if (!scroller.isFinished() && scrollingBack && y > 200) {
                ViewGroup.LayoutParams lp = headerImage.getLayoutParams();
                lp.height = y;
                headerImage.setLayoutParams(lp);
            }
        }
    }

    /**
     * Maps finger travel to header height, damped so the image grows one pixel for each 2.5 px of
     * drag.
     */
    public final class DragTracker {

        private int startBottom;

        public DragTracker(int startBottom) {
            this.startBottom = startBottom;
        }

        public final int computeHeight(float f) {
            // The result is truncated toward zero. A negative drag gives a height below
            // startBottom, which the move branch rejects.
            return (int) (startBottom + f / 2.5f);
        }
    }
}
