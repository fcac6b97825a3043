/*
 * Profile completion page. onCreate loads the current user from UserUtil and fills the birth-date
 * row. Helper listener classes receive this activity and work on its package-private fields, such
 * as user, birthDateText, birthDatePicker and handler. onDestroy calls UserUtil.refurbish with
 * this activity.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.ui.dialog.DateDialog;
import com.fennelin.parenting.utils.UserUtil;
import com.talmeno.libs.http.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 完善资料页面
 */
public class UnRegisterActivity extends BaseActivity {

	private RadioGroup tabGroup;
	private RelativeLayout birthDateLayout;
	private Button confirmButton;
	TextView birthDateText;
	DateDialog birthDatePicker;
	User user;
	int mode = 0;
	boolean dateChanged = false;
	Handler handler = new PlainHandler();
	/**
	 * Listener for date picks, handed to the picker each time it is shown.
	 */
	DateDialog.OnDateSelectListener birthDateListener = new UnRegisterBirthDateListener(
			this);

	private View.OnClickListener clickListener = new UnRegisterClickListener(this);
	private AdapterView.OnItemClickListener itemListener = new UnRegisterSexItemListener(
			this);
	/**
	 * Public, so a request made elsewhere can report back to this page.
	 */
	public ResponseListener callback = new UnRegisterResponseListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_un_register);
		birthDateLayout = (RelativeLayout) findViewById(R.id.reBirthDate);
		tabGroup = (RadioGroup) findViewById(R.id.rgTabs);
		birthDateText = (TextView) findViewById(R.id.tvBirthDate);
		confirmButton = (Button) findViewById(R.id.btnOK);
		birthDateLayout.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
		tabGroup.setOnCheckedChangeListener(new UnRegisterSexCheckListener(this));
		user = UserUtil.getInstance().getUser();
		// Fills the birth-date row once the views are found. Calling this earlier would touch
		// views that do not exist yet.
		updateBirthDate();
	}

	/**
	 * Does nothing when no user is loaded. A type-0 user gets INVISIBLE, which hides the row but
	 * keeps its space. Other types show the date formatted as year, month and day with the 年, 月
	 * and 日 suffixes.
	 */
	final void updateBirthDate() {
		if (user != null) {
			int type = user.getType();
			if (type == 0) {
				birthDateLayout.setVisibility(View.INVISIBLE);
			} else {
				birthDateLayout.setVisibility(View.VISIBLE);
				// An empty birth date is set to the current time on the user object itself, so the
				// picker later opens on that same value.
				if (user.getBirthDate() == null) {
					Date date = new Date();
					user.setBirthDate(date);
				}
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
				String dateText = dateFormat.format(user.getBirthDate());
				birthDateText.setText(dateText);
			}
		}
	}

	// Opens the birth date picker preset to the user's current birth date
	void showBirthDatePicker() {
		// The dialog is created once and reused. Each call presets it to the user's current birth
		// date and sets the listener again after show().
		if (birthDatePicker == null) {
			birthDatePicker = new DateDialog(this);
		}
		birthDatePicker.setDate(user.getBirthDate());
		birthDatePicker.show();
		birthDatePicker.setListener(birthDateListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserUtil.getInstance().refurbish(this);
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, UnRegisterActivity.class));
	}
}
