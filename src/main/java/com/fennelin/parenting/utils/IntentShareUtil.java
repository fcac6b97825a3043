package com.fennelin.parenting.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * 通过系统分享把文字发给指定的应用
 */
public class IntentShareUtil {

	public static void shareIntent(Context context, String packageName, String text, String title) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		intent.setPackage(packageName);
		start(context, intent, title);
	}

	/** Without the target app the system chooser offers the others. */
	static void start(Context context, Intent intent, String title) {
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			intent.setPackage(null);
			intent.setComponent(null);
			context.startActivity(Intent.createChooser(intent, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
