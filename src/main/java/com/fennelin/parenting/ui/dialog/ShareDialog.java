/*
 * Builds a bottom-anchored, full-width share sheet with a grid of targets from ShareAdapter and a
 * cancel button. Callers set the share text and an optional listener. ShareItemListener reads
 * appName, shareText and listener to run the chosen share, and ShareCancelClickListener reports
 * cancels.
 */
package com.fennelin.parenting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.adapter.ShareAdapter;

public final class ShareDialog extends Dialog {

    /**
     * A field initializer runs after the Dialog constructor returns, so getContext() is already
     * set here.
     */
    final String appName = getContext().getResources().getString(R.string.app_name);
    /**
     * Null until setShareText is called, and passed on to the share utilities as it is.
     */
    String shareText;
    ShareListener listener;

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_share);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PopupAnimationBottom);
        setCanceledOnTouchOutside(true);

        GridView gridView = (GridView) findViewById(R.id.gridview);
        TextView cancelView = (TextView) findViewById(R.id.tvCancel);
        ShareAdapter adapter = new ShareAdapter(getContext());
        gridView.setAdapter(adapter);
        adapter.setItemClickListener(new ShareItemListener(this));
        cancelView.setOnClickListener(new ShareCancelClickListener(this));
    }

    public final void setShareListener(ShareListener listener) {
        this.listener = listener;
    }

    public final void setShareText(String content) {
        // Builds a fixed message with appName twice around the given content, plus a download
        // link; a null content becomes the text "null".
        shareText = "我刚刚在" + appName + "客户端分享了【" + content + "】，" + appName + "是专为0-6岁宝宝量身定做的专业早教应用，快来看看吧。下载地址：http://download.example/app.html?wver=t";
    }


    public interface ShareListener {
        void onWeiboShare();

        void onQzoneShare();

        void onWeixinShare();

        void onWeixinTimelineShare();

        void onShareCancel();
    }


}
