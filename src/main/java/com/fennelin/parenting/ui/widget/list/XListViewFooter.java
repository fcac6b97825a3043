/*
 * A list footer that inflates its layout into itself and exposes the inner content view for
 * sizing. setState switches between a hint text and a progress indicator. setBottomMargin and
 * getBottomMargin move the content through its bottom margin, and collapseContent and
 * expandContent switch its height between zero and wrap-content.
 */
package com.fennelin.parenting.ui.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;

public class XListViewFooter extends LinearLayout {
		
	private Context context;
	private TextView hintView;//提示TextView
	private View progressBar;//进度条
	public View contentView;//Footer View，与形态无关View

	
	 
	
	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}
	
	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}	
	/**   3个重要函数setState/setBottomMargin/getBottomMargin*/
	
	/**1设置组件(3种情况)待加载0，准备更多1，加载中2*/
	public final void setState(int state) {
		// Both views are hidden first, so each state turns on only what it shows.
		hintView.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		hintView.setVisibility(View.INVISIBLE);
		if (state == 1) {//准备
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_ready);
		} else if (state == 2) {//加载
			progressBar.setVisibility(View.VISIBLE);
		} else {//默认
			// Any value other than 1 or 2, including 0, shows the normal hint.
			hintView.setVisibility(View.VISIBLE);
			hintView.setText(R.string.xlistview_footer_hint_normal);
		}
	}
	
	/**2设置margin边距(来更新列表底部)*/
	public final void setBottomMargin(int height) {
		// Negative heights are ignored and the previous margin stays; zero is applied.
		if (height < 0) return ;
		// The cast holds only if contentView's parent in the inflated layout gives it LinearLayout
		// params.
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}
	
	/**3.得到底部边距*/
	public final int getBottomMargin() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**收起内容*/
	public final void collapseContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		// A height of 0 hides the content while the footer itself stays in the list.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}
	/**展开内容*/
	public final void expandContent() {
		LayoutParams lp = (LayoutParams)contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
	
	
	/**初始化视图*/
	private void initView(Context context) {
        this.context = context;
		// The layout is inflated with no parent, so its root's own layout attributes are dropped;
		// the next lines add it and set full width with wrap-content height.
		LinearLayout moreView = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		addView(moreView);
		moreView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		progressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView)moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}	
		
	
}
