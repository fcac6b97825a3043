/*
 * Profile editing screen that shows the avatar, name, state and birth date of the user held by
 * UserUtil and sends changes to the server. Clicks, dialog choices and server replies are handled
 * by small listener classes that reach back into the package-private fields here (user, nameEdit,
 * the dialogs, handler), so those fields are shared state. The isShowBirth extra picks the mode.
 * True opens the state dialog at once and goes to MainActivity after a successful save. False
 * fills the form from the stored user and relabels the button for editing. Avatar images return
 * through onActivityResult into CropHelper and AvatarCropListener.
 */
package com.fennelin.parenting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.ui.dialog.BabyStateDialog;
import com.fennelin.parenting.ui.dialog.DateDialog;
import com.fennelin.parenting.ui.dialog.PhotoDialog;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.utils.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talmeno.libs.crop.CropHelper;
import com.talmeno.libs.http.ResponseListener;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoActivity extends BaseActivity {

	private RelativeLayout userIconLayout, statesLayout, birthDateLayout;
	private TextView birthTitleText;
	EditText nameEdit;
	ImageView userIconView;
	TextView statesText, birthDateText;
	private Button okButton;

	BabyStateDialog statesDialog;
	DateDialog birthDateDialog;
	PhotoDialog photoDialog;

	User user;
	boolean showBirth = true;
	/**
	 * Crop target of 400 by 400, passed to CropHelper in onCreate.
	 */
	private static int cropWidth = 400, cropHeight = 400;
	public CropHelper cropper;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in onCreate with memory and disk caching, EXIF orientation and RGB_565, which uses 2
	 * bytes per pixel instead of 4 for ARGB_8888.
	 */
	private DisplayImageOptions imageOptions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);

		// Defaults to true when the extra is missing, so an intent built without start() behaves
		// like start(c, true).
		showBirth = getIntent().getBooleanExtra("isShowBirth", true);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		Header header = (Header) findViewById(R.id.header);
		if (header != null) {
			header.setTitle("完善资料");
			header.setBackIcon(R.drawable.btn_header_back_selector, new UserInfoFinishListener(this));
		}
		userIconLayout = (RelativeLayout) findViewById(R.id.reUserIcon);
		statesLayout = (RelativeLayout) findViewById(R.id.reStates);
		birthDateLayout = (RelativeLayout) findViewById(R.id.reBirthDate);
		birthTitleText = (TextView) findViewById(R.id.tvBirthTitle);
		nameEdit = (EditText) findViewById(R.id.etName);
		userIconView = (ImageView) findViewById(R.id.imgUserIcon);
		statesText = (TextView) findViewById(R.id.tvStates);
		birthDateText = (TextView) findViewById(R.id.tvBirthDate);
		okButton = (Button) findViewById(R.id.btnOK);
		// Runs before any name is loaded, so it only places the cursor at the end of the text the
		// layout gives the field.
		nameEdit.setSelection(nameEdit.length());

		userIconLayout.setOnClickListener(clickListener);
		statesLayout.setOnClickListener(clickListener);
		birthDateLayout.setOnClickListener(clickListener);
		okButton.setOnClickListener(clickListener);
		nameEdit.addTextChangedListener(nameWatcher);
		user = UserUtil.getInstance().getUser();
		// The cropper exists before any dialog can be opened, so the photo choices always have one
		// to call.
		cropper = new CropHelper(this,cropWidth,cropHeight);
		// Runs in both modes, so the state text and the birth date row reflect the stored type
		// before anything else happens.
		refreshTypeViews();
		if (showBirth) {
			// The dialog opens at once; its item clicks go to statesItemListener.
			showStatesDialog();
		} else {
			if (user != null) {
				// The form is filled only for a user that has an id or has status 2; any other
				// user sees the blank form.
				if (user.getId() != null || user.getStatus() == 2) {
					// 返回到修改用户信息页面，显示用户信息
					imageLoader.displayImage(user.getHeadImg(), userIconView, imageOptions);
					nameEdit.setText(user.getName());
					nameEdit.setSelection(nameEdit.getText().toString().length());
					if (user.getBirthDate() != null) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
						String dateStr = sdf.format(user.getBirthDate());
						birthDateText.setText(dateStr);
					}
					// If the stored head image is missing or shorter than 5 characters, the icon
					// is replaced with a default picture.
					applyDefaultHeadImg();
				}
			}
			okButton.setText("完成修改");
		}
	}
	
	public final void applyDefaultHeadImg() {
		//选中默认头像（孕妈/宝宝的头像）
		if (user != null && (user.getHeadImg() == null || user.getHeadImg().length() < 5)) {
			if (user.getSex() == 1) {
				userIconView.setImageResource(R.drawable.test_head);
			} else {
				userIconView.setImageResource(R.drawable.head_boy);
			}
		}
	}

	/**
	 * Type 0 hides the birth date row (INVISIBLE keeps its space) and shows a fixed state text.
	 * Any other type shows the row, fills in a missing birth date and chooses the title and state
	 * text. Type 2 gets the birthday title, with sex 0 or 1 choosing the text; every other type
	 * gets the due date title.
	 */
	final void refreshTypeViews() {
		if (user != null) {
			if (user.getType() == 0) {
				birthDateLayout.setVisibility(View.INVISIBLE);
				statesText.setText("积极备孕中");
			} else {
				birthDateLayout.setVisibility(View.VISIBLE);
				if(user.getBirthDate() == null){
					Date now = new Date();
					// The current time is written into the user itself, so a later OK sends
					// today's date even if the picker was never opened.
					user.setBirthDate(now);
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
				String dateStr = sdf.format(user.getBirthDate());
				birthDateText.setText(dateStr);
				if (user.getType() == 2) {
					birthTitleText.setText("宝宝生日");
					// A sex other than 0 or 1 leaves statesText unchanged.
					if (user.getSex() == 0)
						statesText.setText("家有小王子");
					else if (user.getSex() == 1)
						statesText.setText("家有小公主 ");
				} else {
					statesText.setText("幸福孕育中");
					birthTitleText.setText("预产期");
				}
			}
		}
	}

	/**
	 * The dialog is created once and reused. In edit mode (showBirth false) it also closes on an
	 * outside tap and gets the key listener that returns false for all keys. The item listener is
	 * set again after every show.
	 */
	final void showStatesDialog() {
		if (statesDialog == null) {
			statesDialog = new BabyStateDialog(this,user);
		}
		if (!showBirth) {
			statesDialog.setCanceledOnTouchOutside(true);
			statesDialog.setOnKeyListener(new NoopKeyListener());
		}
		statesDialog.show();
		statesDialog.setOnItemClickListener(statesItemListener);
	}

	/**
	 * Field initializers run before onCreate, so these listeners already exist when onCreate wires
	 * them to views; each keeps a reference to this activity.
	 */
	private View.OnClickListener clickListener = new UserInfoClickListener(this);

	private AdapterView.OnItemClickListener statesItemListener = new UserInfoStatesItemListener(this);

	AdapterView.OnItemClickListener photoItemListener = new UserInfoPhotoItemListener(this);

	DateDialog.OnDateSelectListener birthDateListener = new UserInfoBirthDateListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy with this activity as the argument.
		UserUtil.getInstance().refurbish(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is handed to CropHelper with a fresh AvatarCropListener, whatever the
		// requestCode; resultCode is not passed on.
		if (cropper != null) {
			cropper.onActivityResult(requestCode, data, new AvatarCropListener(this));
		}
	}

	/**
	 * The flag is read back in onCreate as showBirth.
	 */
	public static void start(Context c, boolean isShowBirth) {
		Intent it = new Intent(c, UserInfoActivity.class);
		it.putExtra("isShowBirth", isShowBirth);
		c.startActivity(it);
	}

	/**
	 * Public so the request builders in other classes can attach these listeners.
	 */
	public ResponseListener headImgListener = new HeadImgResponseListener();

	public ResponseListener infoListener = new UserInfoResponseListener(this);

	private TextWatcher nameWatcher = new NameTextWatcher(this);

	/**
	 * A no-argument Handler binds to the looper of the thread that creates the activity, so
	 * runnables posted by the listeners run there.
	 */
	Handler handler = new UserInfoHandler();
}
