/*
 * Base fragment for course pages. It forwards the superclass callbacks a, b and p, and the
 * three-argument onCreateView, to overridable hooks: onCreate2, onActivityCreated2, onResume2 and
 * the one-argument onCreateView. It also switches one LoadingInfo panel against a caller-supplied
 * content view. bindLoadingInfo must run before any show or setLoadingCallback method, because
 * those methods dereference loadingInfo without a null check.
 */
package com.fennelin.parenting.ui.course;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.PlayBarView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmeno.libs.crop.ImageViewTouchBase;

public class BaseCourseFragment extends Fragment{
	
	/**标示当前Fragment的index*/
	public int pageIndex;
	
	public final void setPageIndex(int pageIndex){
		this.pageIndex = pageIndex;
	}
	
    
	/**播放条*/
	public PlayBarView playBar;
	/** 加载状态信息 */
	private LoadingInfo loadingInfo;
	/**标题*/
	public Header header = null;
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * posted work runs on that thread.
	 */
	public Handler handler = new Handler();

	
	
	public BaseCourseFragment(){
		// 初始化图片加载器单例
		ImageLoader.getInstance();
	}
	/**
	 * Runs the superclass step first, then the onCreate2 hook, so subclasses that override a must
	 * still call super.a to reach onCreate2.
	 */
	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		onCreate2(savedInstanceState);
	}
	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		onActivityCreated2(savedInstanceState);
	}
	@Override
	public void p() {
		super.p();
		onResume2();
	}
	/**
	 * The container and saved state are dropped. Whatever the one-argument overload returns
	 * becomes the fragment's view; the base version returns null.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return onCreateView(inflater);
	}

	/** Page hooks reached from the lifecycle above: onCreate, onCreateView, onActivityCreated, onResume. */
	public void onCreate2(Bundle savedInstanceState) {
	}
	public View onCreateView(LayoutInflater inflater) {
		return null;
	}
	public void onActivityCreated2(Bundle savedInstanceState) {
	}
	public void onResume2() {
	}

	/** Called by MainActivity after it pops a page's child back stack; nothing to do here. */
	public static void onChildBackPopped() {
	}

	

	
	/**
	 * Always returns null.
	 */
	public static ImageViewTouchBase.Recycler getNullCallback() {
		return null;
	}
	
	/**绑定提示框义*/
	public final void bindLoadingInfo(View parent) {
		loadingInfo = (LoadingInfo) parent.findViewById(R.id.loadingInfo);
	}
	
	/**显示正在读取数据框*/
	public final void showLoadingInfo(int offsetTop, View toHide) {
		loadingInfo.setVisibility(View.VISIBLE);
		loadingInfo.showLoading(offsetTop);
		
		if (toHide != null) {
			if (offsetTop == 0) {
				toHide.setVisibility(View.GONE);
			}else {
				toHide.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**显示出错提示*/
	public final void showLoading(View toHide) {
		loadingInfo.setVisibility(View.VISIBLE);
		loadingInfo.showNoNetwork();
		
		if (toHide != null) {
			toHide.setVisibility(View.GONE);
		}
	}
	
    /**显示加载数据为0的情况*/
	public final void showLoadingMessage(int offsetTop, View toHide) {
		loadingInfo.setVisibility(View.VISIBLE);
		loadingInfo.showNoData(offsetTop);
		
		if (toHide != null) {
			if (offsetTop == 0) {
				toHide.setVisibility(View.GONE);
			}else {
				toHide.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**显示详细界面*/
	public final void showContent(View toShow) {
		loadingInfo.setVisibility(View.GONE);
		
		if (toShow != null) {
			toShow.setVisibility(View.VISIBLE);
		}
	}
	
	/** 设置重试请求调函数 */
	public final void setLoadingCallback(LoadingInfo.OnRetryListener callback) {
		loadingInfo.setOnRetryListener(callback);
	}
    /**
     * Returns true when there is no play bar. Otherwise it returns the negation of whatever
     * playBar.hidePlayingList() reports.
     */
    public  boolean isPlayBarIdle() {
		if (playBar != null) {
			return !playBar.hidePlayingList();
		}else {
			return true;
		}
	}
	
}
