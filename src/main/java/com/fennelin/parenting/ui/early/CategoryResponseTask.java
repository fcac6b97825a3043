/*
 * Applies the category reply on the fragment's handler thread. Code 1 with a result unwraps the
 * category and stores its subcategories, then rebuilds the pager, the age maps, the age selector
 * for tab 0 and the tab strip, and shows the pager. All other cases leave the loading view in
 * place and show a toast.
 */
package com.fennelin.parenting.ui.early;

import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.EcdCategory;
import com.fennelin.parenting.data.bean.MyApiResult;

final class CategoryResponseTask implements Runnable {
    private CategoryResponseListener owner;
    private final int code;
    private final Object result;

    CategoryResponseTask(CategoryResponseListener owner,int code,Object result){
        this.owner=owner;
        this.code=code;
        this.result=result;
    }

    @Override
    public final void run() {
        if ((this.code == 1) && (this.result != null)) {
            EcdCategory contentList = (EcdCategory) ((MyApiResult) this.result)
                    .getResult();
            if (contentList != null) {
                owner.owner.subCategories = contentList.getSubCategorys();
                // A single subcategory needs no tab strip, so the indicator is hidden.
                if (owner.owner.subCategories != null && owner.owner.subCategories.size() == 1) {
                    owner.owner.tabIndicator.setVisibility(View.GONE);
                }
                owner.owner.refreshPager();
                // buildAgeMaps must run before showAgeSelector(0), which reads the maps it fills.
                owner.owner.buildAgeMaps();
                owner.owner.showAgeSelector(0);
                owner.owner.tabIndicator.notifyDataSetChanged();
                owner.owner.showContent(owner.owner.viewPager);
            } else {
                // A success code that carries no category keeps the loading message shown.
                owner.owner.showLoadingMessage(View.VISIBLE, owner.owner.viewPager);

            }
        } else if (this.code == 2) {
            owner.owner.showLoading(owner.owner.viewPager);
            Toast.makeText(owner.owner.c(), R.string.time_out,
                    Toast.LENGTH_SHORT).show();
        } else {
            owner.owner.showLoading(owner.owner.viewPager);
            Toast.makeText(owner.owner.c(), R.string.request_fail,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
