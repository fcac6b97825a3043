/*
 * Runs the share chosen in the share sheet: it closes the sheet, tells the listener which target
 * was picked, and starts the share.
 */
package com.fennelin.parenting.ui.dialog;

import com.fennelin.parenting.ui.adapter.ShareAdapter;
import com.fennelin.parenting.utils.IntentShareUtil;
import com.fennelin.parenting.utils.WeixinUtil;

final class ShareItemListener implements ShareAdapter.ShareItemClickListener {
    private ShareDialog dialog;

    ShareItemListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(int index) {
        dialog.cancel();
        // Indexes 0 and 1 hand the text to IntentShareUtil with a target package name; 2 and 3 use
        // WeixinUtil and differ only in the final flag; any other index just closes the sheet.
        switch (index) {
            case 0:
                // The listener is notified before the share starts, and the share runs even when
                // no listener is set.
                if (dialog.listener != null) {
                    dialog.listener.onWeiboShare();
                }
                IntentShareUtil.shareIntent(dialog.getContext(), "com.sina.weibo", dialog.shareText, dialog.appName);
                break;
            case 1:
                if (dialog.listener != null) {
                    dialog.listener.onQzoneShare();
                }
                IntentShareUtil.shareIntent(dialog.getContext(), "com.qzone", dialog.shareText, dialog.appName);
                break;
            case 2:
                if (dialog.listener != null) {
                    dialog.listener.onWeixinShare();
                }
                WeixinUtil.shareText(dialog.getContext(), dialog.appName, dialog.shareText, null, false);
                break;
            case 3:
                if (dialog.listener != null) {
                    dialog.listener.onWeixinTimelineShare();
                }
                WeixinUtil.shareText(dialog.getContext(), dialog.appName, dialog.shareText, null, true);
                break;
            default:
                break;
        }
    }
}
