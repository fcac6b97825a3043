/*
 * Applies one encyclopedia response to the fragment, chosen by the state code: state 1 with a
 * result shows the list, state 2 gives a time-out toast, and any other case gives a
 * request-failure toast. Every branch turns load-more off.
 */
package com.fennelin.parenting.ui.course;

import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MyApiResult;

import java.util.List;

final class ListResponseRunnable implements Runnable
{
    private ListResponseCallback owner;
    private final int code;
    private final Object data;

    ListResponseRunnable(ListResponseCallback callback, int i, Object obj)
    {
        owner = callback;
        code = i;
        data = obj;
    }

    @Override
    public final void run()
    {
		String tag = EncyclopediaFragment.TAG;
		String message = new StringBuilder()
				.append("onResponse() -- 成功收到数据 -- state:").append(code)
				.append(";  result:").append(data).toString();
        // State 1 with null data is not handled here; it falls through to the final failure
        // branch.
        if(code == 1 && data != null) {
            MyApiResult result = (MyApiResult) data;
            // The result is treated as a list of Sign items, and a null list counts as "no data".
            List list = (List)result.getResult();
    		if (list != null ) {
                owner.owner.showItems(list);
                owner.owner.finishRefresh();
                owner.owner.showContent(owner.owner.listView);
                owner.owner.listView.setLoadMoreEnabled(false);
    		} else {
                owner.owner.listView.setLoadMoreEnabled(false);
                //如果第一页就没有数据
                if (owner.owner.pageIndex == 1 && owner.owner.items == null) {
                    owner.owner.showLoadingMessage(0, owner.owner.listView);
                }
    		}
        } else if (code==2) {
            // The loading panel is shown again only if nothing was ever listed, so existing items
            // stay visible after a failure.
            if (owner.owner.pageIndex == 1 && owner.owner.items == null) {
                 owner.owner.showLoading(owner.owner.listView);
             }
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(owner.owner.c(), R.string.time_out, 0).show();
             owner.owner.listView.setLoadMoreEnabled(false);

        } else {
            if (owner.owner.pageIndex == 1 && owner.owner.items == null) {
                 owner.owner.showLoading(owner.owner.listView);
             }
            Toast.makeText(owner.owner.c(), R.string.request_fail, 0).show();
             owner.owner.listView.setLoadMoreEnabled(false);
        }
    }
}
