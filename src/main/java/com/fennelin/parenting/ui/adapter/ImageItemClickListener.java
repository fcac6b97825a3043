/*
 * Opens the detail screen for one image resource when its card is tapped, passing the resource's
 * title and id with the adapter's context; ImageItemHolder creates a new instance on each bind.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.activity.InfoDetailsActivity;

/**
 * 点击图片
 * 获取子元素的值,跳转到详情
 */
final class ImageItemClickListener implements View.OnClickListener {
    private ResourceAdapter.ImageItemHolder holder;
    private final EcdResource info;

    ImageItemClickListener(ResourceAdapter.ImageItemHolder holder, EcdResource info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        InfoDetailsActivity.startWithId(holder.adapter.context, info.getTitle(), info.getId(), 101);
    }
}
