/*
 * Toast with a custom tips layout that holds an icon and a message. makeTips inflates the layout,
 * sets the message, centers the toast vertically and shows it for the short duration. It then sets
 * the icon and reapplies the message through the overridden setText, which writes into the
 * layout's tips_msg view.
 */
package com.fennelin.parenting.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.parenting.R;

public final class TipsToast extends Toast {
	
	/**
	 * Private, so every instance comes from makeTips, which always attaches the tips layout before
	 * anything calls setText.
	 */
	private TipsToast(Context context) {
		super(context);
	}

	@Override
	public final void setText(CharSequence s) {
		// Throws when no custom view is set, or when that view has no tips_msg text view.
		if (getView() == null) {
			throw new RuntimeException("This Toast was not created with Toast.makeText()");
		}
		TextView tv = (TextView) getView().findViewById(R.id.tips_msg);
		if (tv == null) {
			throw new RuntimeException("This Toast was not created with Toast.makeText()");
		}
		tv.setText(s);
	}
	
	public static TipsToast makeTips(Context context, int iconResId, int msgResId) {
		if (context == null) {
			// A null context gives null rather than a toast, so callers must check the result
			// before using it.
			return null;
		}
		Resources r = context.getResources();
		CharSequence text = r.getText(msgResId);
		TipsToast toast = new TipsToast(context);
		LayoutInflater inflate = (LayoutInflater)    
		context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflate.inflate(R.layout.view_tips, null);
        TextView tv = (TextView) v.findViewById(R.id.tips_msg);
        tv.setText(text);
        toast.setView(v);
        // CENTER_VERTICAL with zero offsets places the toast in the vertical middle of the screen.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        if (toast.getView() == null) {
			throw new RuntimeException("This Toast was not created with Toast.makeText()");
		}
		// The icon lookup fails with the same exception if the inflated layout lacks tips_icon.
		ImageView icon = (ImageView) toast.getView().findViewById(R.id.tips_icon);
		if (icon == null) {
			throw new RuntimeException("This Toast was not created with Toast.makeText()");
		}
		icon.setImageResource(iconResId);
		// Toast's int overload resolves the resource string and passes it to the setText override
		// above.
		toast.setText(msgResId);
		return toast;
	}
}
