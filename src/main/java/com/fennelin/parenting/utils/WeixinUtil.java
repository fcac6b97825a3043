package com.fennelin.parenting.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * 分享到微信好友或朋友圈，经由系统的分享
 */
public class WeixinUtil {

	private static final String PACKAGE = "com.tencent.mm";

	public static void shareText(Context context, String title, String text, Bitmap thumb, boolean timeline) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setComponent(new ComponentName(PACKAGE, timeline ? PACKAGE + ".ui.tools.ShareToTimeLineUI"
				: PACKAGE + ".ui.tools.ShareImgUI"));
		IntentShareUtil.start(context, intent, title);
	}
}
