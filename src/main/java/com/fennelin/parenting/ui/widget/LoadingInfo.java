/*
 * Switches one inflated layout between three mutually exclusive panels: a loading spinner, a
 * no-network panel with a refresh button, and a no-data panel. Each show method sets its own
 * panel's visibility and forces the other two to GONE, so at most one panel is visible after any
 * call. The refresh button's clicks go to a LoadingRetryListener that is given this view.
 * retryListener holds the callback set through setOnRetryListener.
 */
package com.fennelin.parenting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennelin.parenting.R;

/**
 * 加载状态：加载中、无网络、无数据
 *
 */
public class LoadingInfo extends RelativeLayout {

    private View loadingView;

    View noNetworkView;

    private View noDataView;

    private ImageView progressImage;

    private ImageButton refreshButton;

    private Animation progressAnimation;

    OnRetryListener retryListener;

    public interface OnRetryListener {
        public void onRetry();
    }

    public final void setOnRetryListener(OnRetryListener retryListener) {
        this.retryListener = retryListener;
    }


    public LoadingInfo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public LoadingInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LoadingInfo(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_loading_info, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);

        loadingView = view.findViewById(R.id.loadingView);
        noNetworkView = view.findViewById(R.id.notNetWork);
        noDataView = view.findViewById(R.id.notDataView);

        refreshButton = (ImageButton) view.findViewById(R.id.btnRefresh);
        progressImage = (ImageView) view.findViewById(R.id.imgProgress);
        refreshButton.setOnClickListener(new LoadingRetryListener(this));
        addView(view);
    }


    /**
     * visible is a View visibility constant; passing GONE hides all three panels, so a caller can
     * clear the widget entirely.
     */
    public final void showLoading(int visible) {

        loadingView.setVisibility(visible);

        noNetworkView.setVisibility(GONE);
        noDataView.setVisibility(GONE);
        if (visible == VISIBLE) {
            // The progress animation is loaded once and reused on later calls, and the linear
            // interpolator gives it a constant speed.
            if (progressAnimation == null) {
                progressAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_image_progress);
                // 使用ImageView显示动画
                progressAnimation.setInterpolator(new LinearInterpolator());
            }
            progressImage.setAnimation(progressAnimation);
        }

    }


    public final void showNoNetwork() {
        // Unlike the other two, this method takes no visibility argument and always shows its
        // panel.
        noNetworkView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        noDataView.setVisibility(GONE);
    }

    /**
     * @param visible 无数据视图的可见性
     */
    public final void showNoData(int visible) {
        // As with showLoading, passing GONE hides all three panels.
        noNetworkView.setVisibility(GONE);
        loadingView.setVisibility(GONE);
        noDataView.setVisibility(visible);
    }


}
