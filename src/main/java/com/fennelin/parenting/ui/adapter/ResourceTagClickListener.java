/*
 * Opens the detail screen for one resource from a RecommendVideoViewHolder's list. The tapped
 * view's tag, parsed as an integer, gives the index into that list, so one listener instance can
 * serve several views.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.activity.InfoDetailsActivity;

/**
 * 点击图片
 * 获取子元素的值,跳转到详情
 */
final class ResourceTagClickListener implements View.OnClickListener {
    private EarlyEducationAdapter.RecommendVideoViewHolder holder;

    ResourceTagClickListener(EarlyEducationAdapter.RecommendVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int index = Integer.valueOf(String.valueOf(v.getTag()));
        EcdResource info = holder.resources.get(index);
        InfoDetailsActivity.startWithId(holder.itemView.getContext(), info.getTitle(), info.getId(), 101);
    }
}
