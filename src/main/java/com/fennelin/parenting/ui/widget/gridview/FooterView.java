/*
 * A grid footer that inflates its layout into itself and routes button clicks through
 * FooterClickForwarder. It starts in a fixed state: the progress bar and button are hidden and the
 * text shows a prompt to load more. The one listener given to setOnClickListener serves both the
 * footer itself and its button.
 */
package com.fennelin.parenting.ui.widget.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fennelin.parenting.R;

public class FooterView extends LinearLayout {
	private Context context;
	/**
	 * Package-visible so FooterClickForwarder can read it; it stays null until setOnClickListener
	 * is called.
	 */
	View.OnClickListener clickListener;
	private ProgressBar loadingBar;
	private TextView footText;
	private Button footButton;
	
	
	public FooterView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		LayoutInflater.from(this.context).inflate(
				R.layout.widget_gridview_foot_no_connect, this, true);
		
		loadingBar = (ProgressBar) findViewById(R.id.footer_loading);
		footText = (TextView) findViewById(R.id.footview_text);
		footButton = (Button) findViewById(R.id.footview_button);
		
		//点击事件，将点击事件继续传给设置进来的监听器
		footButton.setOnClickListener(new FooterClickForwarder(this));
		
		//将进度条，点击按钮等控件隐藏，显示点击加载更多的文案
		loadingBar.setVisibility(View.GONE);
		footButton.setVisibility(View.GONE);
		
		footText.setVisibility(View.VISIBLE);
		footText.setText("点击加载更多");
		setVisibility(View.VISIBLE);

	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		clickListener = listener;
		// Storing the listener first lets the forwarder use it for button clicks, and the super
		// call makes the footer itself clickable.
		super.setOnClickListener(clickListener);
	}

}
