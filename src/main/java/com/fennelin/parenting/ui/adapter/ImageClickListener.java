/*
 * Opens the image pager over the upload entries for the adapter's type, positioned on the first
 * entry that matches the tapped image.
 */
package com.fennelin.parenting.ui.adapter;

import android.view.View;

import com.fennelin.parenting.data.bean.MyImages;
import com.fennelin.parenting.data.database.dao.impl.UploadDaoImpl;
import com.fennelin.parenting.ui.activity.ImagePagerActivity;

import java.util.List;

final class ImageClickListener implements View.OnClickListener {

    private AlbumAdapter.MenuHolder holder;

    ImageClickListener(AlbumAdapter.MenuHolder menuHolder) {
        holder = menuHolder;
    }

    @Override
    public void onClick(View view) {
        List<UploadDaoImpl.TmpEntity> entities = AlbumAdapter.getUploadEntities(holder.outer.context, holder.outer.type);
        MyImages images = (MyImages) view.getTag();
        // Stays -1 when entities is null or when no entity URL matches any of the tag's image
        // URLs; -1 is still passed to the pager.
        int selectedIndex = -1;
        if (entities != null) {
            outter:
            for (int i = 0; i < entities.size(); i++) {
                for (int j = 0; j < images.getImgs().size(); j++) {
                    if (entities.get(i).url.equals(images.getImgs().get(j))) {
                        selectedIndex = i;
                        break outter;
                    }
                }
            }
        }
        ImagePagerActivity.start(holder.outer.context, entities, selectedIndex);
    }
}
