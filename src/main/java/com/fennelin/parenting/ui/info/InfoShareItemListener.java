/*
 * Handles a tap on a share grid item: it closes the popup first, then shares according to the
 * item's position.
 */
package com.fennelin.parenting.ui.info;

import com.fennelin.parenting.utils.IntentShareUtil;
import com.fennelin.parenting.utils.WeixinUtil;
import com.fennelin.parenting.ui.adapter.ShareAdapter;

final class InfoShareItemListener
    implements ShareAdapter.ShareItemClickListener {

    private InfoDetailFragment owner;

    InfoShareItemListener(InfoDetailFragment infodetailfragment) {
        super();
        owner = infodetailfragment;
    }

    @Override
    public final void onItemClick(int i) {
        owner.sharePopup.dismiss();
        // Positions 0 and 1 each pass a different package name to IntentShareUtil. Positions 2 and
        // 3 call the same shareText helper, differing only in its last flag. Any other position
        // only closes the popup.
        switch(i){
            case 0:
                IntentShareUtil.shareIntent(owner.c(), "com.sina.weibo", "", "");
                break;
            case 1:
                IntentShareUtil.shareIntent(owner.c(), "com.qzone", "", "");
                break;
            case 2:
                WeixinUtil.shareText(owner.c(), "", "", null, false);
                break;
            case 3:
                WeixinUtil.shareText(owner.c(), "", "", null, true);
                break;
            default:
                break;
        }
    }
}
