/*
 * Routes clicks from the baby page's rows by view id: the info row may open the user-info screen,
 * while the settings and feedback rows open their screens directly.
 */
package com.fennelin.parenting.ui.course;

import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.activity.FeedbackActivity;
import com.fennelin.parenting.ui.activity.SettingActivity;
import com.fennelin.parenting.ui.activity.UserInfoActivity;
import com.fennelin.parenting.utils.UserUtil;

final class BabyClickListener implements View.OnClickListener {
	private BabyFragment babyFragment;
	BabyClickListener(BabyFragment frag){
		babyFragment = frag;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reBabyInfo:
			// The info row goes on only when showLoginDialog returns false; a true result leaves
			// the click at that call, with no screen opened and no "baby_info" key sent.
			if(!UserUtil.getInstance().showLoginDialog(babyFragment.c())){
				UserInfoActivity.start(babyFragment.c(), false);
				com.b.a.a_2.a(babyFragment.c(), "baby_info");
			}
			break;
		case R.id.reSetting:
			SettingActivity.launch(babyFragment.c());
			break;
		case R.id.reFeedback:
			FeedbackActivity.start(babyFragment.c());
			break;
		default:
			break;
		}
	}

}
