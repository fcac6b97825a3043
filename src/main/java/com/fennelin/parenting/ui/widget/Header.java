/*
 * Inflates widget_header and adds it as its only child, keeping references to the left back area,
 * the title and the right-hand buttons and text so callers can set up each part. Every setter
 * makes its own part visible, so parts that are never set stay as the layout declares them.
 * Several setters share rightText and rightLayout and overwrite each other's background, margins
 * and text, so the last call wins for that area. The share dialog is created on first use and then
 * reused.
 */
package com.fennelin.parenting.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.dialog.ShareDialog;
import com.fennelin.parenting.utils.TipsUtil;

/**
 * 通用标题，分为三个部分，左侧图标+文字，中间标题，右侧文字+图标
 * <p/>
 * 最多显示2个图标，但是可放置多个文字
 *
 */
public class Header extends RelativeLayout {

    /**
     * Public so callers can style or read the title view directly as well as through setTitle.
     */
    public TextView titleView;

    private View rootView;
    private View rightLayout;
    private TextView rightText;
    /*右侧第一个图标*/
    private ImageButton rightButton1;
    /*右侧第二个图标*/
    private ImageButton rightButton2;
    /*左侧图标*/
    private ImageView backImage;
    /*左侧文字*/
    private TextView backText;
    /*左侧布局*/
    private View backLayout;

    private ShareDialog dialog;


    public Header(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public Header(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Header(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // Inflated with no parent, so the layout's root parameters are dropped; the match-parent
        // width and wrap-content height are set by hand before addView.
        rootView = LayoutInflater.from(context).inflate(R.layout.widget_header, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rootView.setLayoutParams(params);

        backImage = (ImageView) rootView.findViewById(R.id.imgBack);
        backText = (TextView) rootView.findViewById(R.id.tvBack);
        backLayout = rootView.findViewById(R.id.linBack);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);

        rightButton1 = (ImageButton) rootView.findViewById(R.id.btnRight1);
        rightButton2 = (ImageButton) rootView.findViewById(R.id.btnRight2);
        rightText = (TextView) rootView.findViewById(R.id.tvRight);
        rightLayout = rootView.findViewById(R.id.liRight);

        rootView.findViewById(R.id.tvLeft);
        rootView.findViewById(R.id.liLeft);

        rightButton1.requestFocusFromTouch();
        rightButton2.requestFocusFromTouch();
        addView(rootView);
    }

    public final void setBack(String text,
                              View.OnClickListener listener) {
        // The text view is shown first and hidden again below when text is null, leaving only the
        // icon.
        backLayout.setVisibility(VISIBLE);
        backText.setVisibility(VISIBLE);

        if (text != null) {
            backText.setText(text);
            backText.setVisibility(VISIBLE);
        } else {
            backText.setVisibility(GONE);
        }

        // The listener goes on the whole back area, so taps on its icon or its text both trigger
        // it.
        backLayout.setOnClickListener(listener);

        TipsUtil.getInstance().backTips(getContext());
    }

    public final void setBackIcon(int icon,
                                  View.OnClickListener listener) {
        // Unlike setBack, the listener is attached to the image only, and padding and background
        // are stripped so the icon alone forms the tap target.
        backLayout.setPadding(0, 0, 0, 0);
        backLayout.setVisibility(VISIBLE);
        backImage.setVisibility(VISIBLE);
        backLayout.setBackgroundResource(android.R.color.transparent);

        backImage.setImageResource(icon);
        backText.setText("");

        backImage.setOnClickListener(listener);
    }

    /**
     * 隐藏右侧第一个图标
     */
    public final void hideRightButton1() {
        // INVISIBLE rather than GONE keeps the button's space in the layout; the background is
        // reset to the default selector, which setRightButton1 overwrites when the button is shown
        // again.
        rightButton1.setVisibility(INVISIBLE);
        rightButton1.setBackgroundResource(R.drawable.course_info_edit_selector);
    }

    public final void setRightButton1(int icon,
                                      View.OnClickListener listener) {
        rightButton1.setVisibility(VISIBLE);
        rightButton1.setBackgroundResource(icon);
        rightButton1.setOnClickListener(listener);
    }

    public final void setRightButton2(View.OnClickListener listener) {
        rightButton2.setVisibility(VISIBLE);
        // The second right button always shows the share selector; only its listener varies.
        rightButton2.setBackgroundResource(R.drawable.btn_info_detail_share_selector);
        rightButton2.setOnClickListener(listener);
    }

    public final void setTransparentBackground() {
        rootView.setBackgroundResource(android.R.color.transparent);
    }

    public final void setTitle(String title) {
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }

    public final void setRightText(String text,
                                   View.OnClickListener listener) {
        rightText.setVisibility(VISIBLE);
        rightLayout.setVisibility(VISIBLE);
        rightText.setBackgroundResource(android.R.color.transparent);
        // The cast assumes rightText sits in a LinearLayout in widget_header. The margin values
        // are raw pixels, not dp, so the 20 px right margin looks narrower on denser screens.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightText.getLayoutParams();
        params.gravity = Gravity.CENTER_VERTICAL;
        params.setMargins((int) (0),
                (int) (0),
                (int) (20),
                (int) (0));
        // A null text keeps whatever text is already there, and a null listener keeps the one set
        // before.
        if (text != null) {
            rightText.setText(text);
        }
        if (listener != null) {
            // The listener goes on rightLayout, so the whole right area is the tap target; setting
            // it also makes the layout clickable again after setRightClickable(false).
            rightLayout.setOnClickListener(listener);
        }
    }

    public final void setRightIcon(int backgroundResId,
                                   View.OnClickListener listener) {
        rightText.setVisibility(VISIBLE);
        rightLayout.setVisibility(VISIBLE);
        rightLayout.setBackgroundResource(android.R.color.transparent);
        // The icon is drawn as the text view's background with its text emptied, and margins are
        // zeroed so the icon sits flush.
        rightText.setBackgroundResource(backgroundResId);
        rightText.setText("");

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightText.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        if (listener != null) {
            rightLayout.setOnClickListener(listener);
        }
    }

    public final void setRightTextButton(String text,
                                         View.OnClickListener listener) {
        rightText.setVisibility(VISIBLE);
        rightLayout.setVisibility(VISIBLE);
        rightLayout.setBackgroundResource(android.R.color.transparent);
        // Turns the right text into a button with the edit selector background, white text and
        // 15/5 px padding; setRightText does not undo the colour or padding, so switching back
        // keeps them.
        rightText.setBackgroundResource(R.drawable.btn_edit_selector);
        rightText.setText(text);
        rightText.setPadding(15, 5, 15, 5);
        rightText.setTextColor(getContext().getResources().getColor(R.color.white));

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightText.getLayoutParams();
        params.setMargins((int) (0),
                (int) (0),
                (int) (20),
                (int) (0));
        if (listener != null) {
            rightLayout.setOnClickListener(listener);
        }
    }

    /**
     * 设置是否可点击
     * @param  clickable   是否可点击
     */
    public final void setRightClickable(boolean clickable) {
        // Only affects rightLayout; View.setOnClickListener marks a view clickable, so a later
        // right-side setter with a non-null listener enables it again.
        rightLayout.setClickable(clickable);
    }

    /**
     * 显示分享对话框
     */
    public final void showDialog(Activity activity,
                                 String shareText,
                                 ShareDialog.ShareListener shareListener) {

        // The dialog is built once with the first activity passed in; later calls reuse it even
        // when given a different activity, updating only the share text and listener.
        if (dialog == null) {
            dialog = new ShareDialog(activity, R.style.theme_dialog);
        }

        dialog.setShareText(shareText);
        dialog.setShareListener(shareListener);
        dialog.show();
    }
}
