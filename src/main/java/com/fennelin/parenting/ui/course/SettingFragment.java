/*
 * Builds the settings screen and owns the objects its click handling uses. The constructor creates
 * logoutCallback, handler21 and the shared SettingClickListener before any view exists. onCreate2
 * stores self for the update check, and onCreateView wires the one listener to four views. For a
 * user with status 2 the screen grays the password label, relabels the logout button and disables
 * password reset.
 */
package com.fennelin.parenting.ui.course;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.ResponseListener;

public final class SettingFragment extends BaseCourseFragment {

	private View resetPasswordView;
	private View updateView;
	private View cacheView;
	private Button logoutButton;
	private TextView passwordText;
	BaseCourseFragment self;
	Handler handler21;

	public SettingFragment() {
		logoutCallback = new LogoutCallback(this);
		// Created in the constructor, so it posts to the looper of the thread that builds the
		// fragment; LogoutCallback and SettingClickListener both post here.
		handler21 = new Handler();
		clickListener = new SettingClickListener(this);
	}

	@Override
	public final void onCreate2(Bundle bundle) {
		super.onCreate2(bundle);
		this.self = this;
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater) {
		View view = layoutinflater.inflate(R.layout.fragment_setting, null);
		logoutButton = (Button) view.findViewById(R.id.btnLogout);
		resetPasswordView = view.findViewById(R.id.reResetPassword);
		updateView = view.findViewById(R.id.reUpdate);
		cacheView = view.findViewById(R.id.reCache);
		passwordText = (TextView) view.findViewById(R.id.tvPassword);
		logoutButton.setOnClickListener(clickListener);
		resetPasswordView.setOnClickListener(clickListener);
		updateView.setOnClickListener(clickListener);
		cacheView.setOnClickListener(clickListener);

		// 未登录用户：按钮改为登录，不能修改密码
		int status = UserUtil.getInstance().getUser().getStatus().intValue();
		// Matches the check in SettingClickListener, where status 2 sends the button to
		// LoginActivity instead of logging out.
		if(status == 2) {
            passwordText.setTextColor(c().getResources().getColor(R.color.color_afa89e));
            logoutButton.setText(a(R.string.login));
            resetPasswordView.setEnabled(false);
        }
		
		Header titleBar = (Header) view
				.findViewById(R.id.header);
		titleBar.setBackIcon(R.drawable.btn_header_back_selector, new CloseClickListener2(this));
		titleBar.setTitle("设置");
		return view;
	}

	@Override
	public final void onActivityCreated2(Bundle bundle) {
		super.onActivityCreated2(bundle);
	}

	@Override
	public final void onResume2() {
		super.onResume2();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	/**
	 * Public so SettingClickListener can attach it to the logout request.
	 */
	public ResponseListener logoutCallback;
	
	private View.OnClickListener clickListener;

}
