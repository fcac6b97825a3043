/*
 * A pull-to-refresh header whose inflated container starts at zero height and sits at the bottom,
 * so raising setVisibleHeight reveals it from the bottom up. setState moves among three states (0
 * normal, 1 ready, 2 loading). It rotates the arrow, swaps the arrow for the progress bar and
 * updates the hint text. A call with the current state does nothing.
 */
package com.fennelin.parenting.ui.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennelin.parenting.R;

public class XListViewHeader extends LinearLayout {


	private LinearLayout container;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private TextView hintText;
	/**
	 * Starts at 0, the normal state.
	 */
	private int state = 0;
    private Animation rotateUp;
    private Animation rotateDown;
	

	
	public XListViewHeader(Context context) {
		super(context);
		initView(context);
	}
	

	public XListViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	
//设置组件
	
	private void initView(Context context) {
        // A height of 0 keeps the header hidden until setVisibleHeight grows it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(container, layoutParams);
		//设置显示位置
		setGravity(Gravity.BOTTOM);

		arrowImage = (ImageView)findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView)findViewById(R.id.xlistview_header_hint_textview);
		progressBar = (ProgressBar)findViewById(R.id.xlistview_header_progressbar);
		
		// Both rotations pivot on the arrow's centre over 180 ms and keep their end angle, so the
		// arrow stays flipped between states.
		rotateUp = new RotateAnimation(0f, -180f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
			rotateUp.setDuration(180);
			rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(180);
		rotateDown.setFillAfter(true);
	}

	/**
	 * 设置状态
	 *
	 */

	public final void setState(int state) {

		//相同不处理
		if (state != this.state) {

			//过渡状态
			if (state == 2) {
				// Only the loading state hides the arrow and shows the progress bar; states 0 and
				// 1 do the reverse.
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.INVISIBLE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.INVISIBLE);
			}
			
			
//结合不同状态，来调用状态

			switch (state) {
				case 0:
					// Coming back from ready, the arrow turns down; coming back from loading, any
					// animation is just cleared.
					if (this.state == 1) {
						arrowImage.startAnimation(rotateDown);
					}
					if (this.state == 2) {
						arrowImage.clearAnimation();
					}
					hintText.setText(R.string.xlistview_header_hint_normal);
					break;
				case 1:
					// this.state cannot be 1 here because equal states were filtered out above, so
					// this branch always runs.
					if (this.state != 1) {
						arrowImage.clearAnimation();
						arrowImage.startAnimation(rotateUp);
						hintText.setText(R.string.xlistview_header_hint_ready);
					}
					break;
				case 2:
					// Entering loading changes only the text; the arrow was cleared and hidden
					// above.
					hintText.setText(R.string.xlistview_header_hint_loading);
					break;
			}

			this.state = state;
		}

	}

	/**
	 * 设置可见高度
	 * @param height
	 */
	public final void setVisibleHeight(int height) {
		// Negative heights clamp to 0, so for example -15 hides the header.
		if (height < 0) height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)container.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public final int getVisibleHeight() {
		// Returns the laid-out height, which lags behind setVisibleHeight until the next layout
		// pass.
		return container.getHeight();
	}

}
