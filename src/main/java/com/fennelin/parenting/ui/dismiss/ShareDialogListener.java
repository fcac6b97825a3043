/*
 * Reports each share dialog choice for an article by calling a_2.a with the fragment's activity
 * and one fixed label per callback. The activity is reached through the click listener that opened
 * the dialog.
 */
package com.fennelin.parenting.ui.dismiss;

import com.b.a.a_2;
import com.fennelin.parenting.ui.dialog.ShareDialog;

final class ShareDialogListener implements ShareDialog.ShareListener {

    private ArticleShareClickListener clickListener;

    ShareDialogListener(ArticleShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onWeixinShare() {
        a_2.a(clickListener.fragment.getActivity(), "info_share_WeChat");
    }

    @Override
    public void onWeixinTimelineShare() {
        a_2.a(clickListener.fragment.getActivity(), "info_share_circle");
    }

    @Override
    public void onWeiboShare() {
        a_2.a(clickListener.fragment.getActivity(), "info_share_weibo");
    }

    @Override
    public void onQzoneShare() {
        a_2.a(clickListener.fragment.getActivity(), "info_share_Qzone");
    }

    @Override
    public void onShareCancel() {
        // Cancelling the dialog is reported the same way, under its own label.
        a_2.a(clickListener.fragment.getActivity(), "info_share_cancel");
    }
}
