/*
 * Shows the signed-in user's baby profile (name, head image, birth line, sex icon, star sign and
 * Chinese zodiac) and keeps it current. The constructor builds the shared click listener and a
 * receiver. a(Bundle) builds the image options and registers that receiver for "UserUtil.Action"
 * broadcasts, which call refreshBabyInfo; s() unregisters it. onCreateView binds the views and
 * b(Bundle) fills them, so refreshBabyInfo depends on onCreateView having run first.
 */
package com.fennelin.parenting.ui.course;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.utils.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;

public final class BabyFragment extends BaseCourseFragment {
	private View babyInfoView, settingView;
	private View feedbackView;
	private ImageView babyIcon;
	private ImageView sexIcon;
	private TextView nameView, birthView, signView, zodiacView;
	private User user;
	private BroadcastReceiver userReceiver;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader;
	
	public BabyFragment() {
		imageLoader = ImageLoader.getInstance();
		// The listener is made here, before onCreateView attaches it to the info, settings and
		// feedback rows.
		clickListener = new BabyClickListener(this);
		userReceiver = new UserUpdateReceiver(this);
	}

	@Override
	public void a(Bundle bundle) {
		super.a(bundle);
		imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		// Paired with unregisterReceiver in s(), which throws if the receiver is not registered,
		// so s() relies on this call having run.
		c().registerReceiver(userReceiver, new IntentFilter("UserUtil.Action"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_baby, null);
		babyInfoView = view.findViewById(R.id.reBabyInfo);
		feedbackView = view.findViewById(R.id.reFeedback);
		babyIcon = (ImageView)view.findViewById(R.id.imgBabyIcon);
		nameView = (TextView)view.findViewById(R.id.tvBabyName);
		birthView = (TextView)view.findViewById(R.id.tvBabyBirth);
		sexIcon = (ImageView)view.findViewById(R.id.imgSex);
		signView = (TextView)view.findViewById(R.id.tvBabySign);
		zodiacView = (TextView)view.findViewById(R.id.tvBabyZodica);
		settingView = view.findViewById(R.id.reSetting);
		babyInfoView.setOnClickListener(clickListener);
		settingView.setOnClickListener(clickListener);
		feedbackView.setOnClickListener(clickListener);
		Header header = (Header) view.findViewById(R.id.header);
		// findViewById returns null when the layout has no view with this id, and then the title
		// step is skipped.
		if (header != null) {
			header.setTitle(c().getString(R.string.tab_baby));
		}
		return view;
	}

	@Override
	public void b(Bundle bundle) {
		super.b(bundle);
		refreshBabyInfo();
	}

	@Override
	public void p() {
		super.p();
	}

	@Override
	public void s() {
		super.s();
		c().unregisterReceiver(userReceiver);
	}
	
	public void refreshBabyInfo() {
		user = UserUtil.getInstance().getUser();
		// The profile is drawn only for a user that has an id or has status 2; otherwise every
		// view keeps what it showed before.
		if (user !=null && (user.getId() != null || user.getStatus().intValue() == 2)) {
			nameView.setText(user.getName());
			imageLoader.displayImage(user.getHeadImg(), babyIcon, imageOptions);
			// A birth date with a type other than 0 gives the formatted date plus the sign and
			// zodiac rows; otherwise the baby title replaces the date and the sex icon, sign and
			// zodiac rows are hidden.
			if (user.getBirthDate() != null && user.getType().intValue() != 0) {
				// The pattern gives a four-digit year and two-digit month and day, each followed
				// by its Chinese unit, and the result is prefixed with "出生：" ("born:").
				String bor = new SimpleDateFormat("yyyy年MM月dd日").format(user.getBirthDate());
				birthView.setText("出生：" + bor);
				signView.setVisibility(View.VISIBLE);
				zodiacView.setVisibility(View.VISIBLE);
				// Type 1 hides the sex icon and puts the sign label flush left; any other nonzero
				// type shows the icon and leaves a 5-pixel gap, since LayoutParams margins are in
				// pixels.
				if (user.getType().intValue() == 1) {
					sexIcon.setVisibility(View.GONE);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.leftMargin = 0;
					signView.setLayoutParams(lp);
				} else {
					sexIcon.setVisibility(View.VISIBLE);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					lp.leftMargin = 5;
					signView.setLayoutParams(lp);
					// Sex 0 gets the boy icon and sex 1 the girl icon; any other value leaves the
					// previous background.
					if (user.getSex() == 0) {
						sexIcon.setBackgroundResource(R.drawable.icon_boy);
					} else if (user.getSex() == 1) {
						sexIcon.setBackgroundResource(R.drawable.icon_gird);
					}
				}
			} else {
				birthView.setText(user.getBabyTitle());
				sexIcon.setVisibility(View.GONE);
				signView.setVisibility(View.GONE);
				zodiacView.setVisibility(View.GONE);
			}
			String sign = user.getSign(); // 星座
			String zodica = user.getZodica(); // 生肖
			// A null or empty sign or zodiac leaves the label's earlier text in place.
			if (sign != null && sign.length() > 0) {
				signView.setText("星座:" + sign);
			}
			if (zodica != null && zodica.length() > 0) {
				zodiacView.setText("生肖:" + zodica);
			}
			
			// A head image value that is null or shorter than 5 characters counts as missing, and
			// a local placeholder is used: sex 1 gets test_head and every other value gets
			// head_boy.
			if(user.getHeadImg() == null || user.getHeadImg().length() < 5) {
				if (user.getSex() == 1) {
					babyIcon.setImageResource(R.drawable.test_head);
				} else {
					babyIcon.setImageResource(R.drawable.head_boy);
				}
			}
		}
	}

	/**
	 * Package-visible and set in the constructor, so it exists before onCreateView uses it.
	 */
	View.OnClickListener clickListener;
}
