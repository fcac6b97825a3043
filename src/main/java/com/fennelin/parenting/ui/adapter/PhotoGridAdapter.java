/*
 * Backs a grid of chosen photos that ends with one extra add cell once a list is set. getView
 * fills each position below the photo count with a thumbnail. The thumbnail is MediaStore's micro
 * thumbnail when the item has a photo ID, or a bitmap decoded from its path otherwise. The final
 * position gets the add-image drawable and the listener from setOnAddClickListener. Views are
 * recycled through a PhotoViewHolder kept in the view tag.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.PhotoItem;
import com.fennelin.parenting.utils.BitmapUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {

    private String tag = getClass().getSimpleName();

    private Context context;

    private List<PhotoItem> photos;

    /**
     * Pixel size of the album_107dp dimension, truncated to int. Its square (300 gives 300 * 300 =
     * 90000) goes to BitmapUtil when a photo is decoded from a path.
     */
    private int imageSize = 0;

    private View.OnClickListener addClickListener;

    public PhotoGridAdapter(Context context) {
        ImageLoader.getInstance();
        this.context = context;
        // display options are built but not kept
        new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        Log.i(tag, "SendPhotoGridviewAdapter(Context context)");
        imageSize = (int) (context.getResources().getDimension(R.dimen.album_107dp));
    }

    @Override
    public int getCount() {
        // The +1 is the trailing add cell, so 3 photos give 4 cells. The count is zero only before
        // setPhotos, which turns null into an empty list, so after it the add cell always shows.
        return photos != null ? photos.size() + 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder = null;
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.item_published_grida, null);
            holder = new PhotoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        Log.i(tag, "getView() -- position:" + position + "; seletedItem.size():" + photos.size());
        if (position < photos.size() && position != photos.size()) {
            // Clearing the listener matters for recycled views: a cell that last served as the add
            // button would otherwise still fire addClickListener.
            holder.getImageView().setOnClickListener(null);
            holder.getImageView().setClickable(false);
            holder.bind(photos.get(position));
        } else {
            holder.getImageView().setImageResource(R.drawable.btn_addimage_selector);
            if (addClickListener != null) {
                holder.getImageView().setOnClickListener(addClickListener);
            }
        }
        return convertView;
    }

    public final class PhotoViewHolder {

        private PhotoGridAdapter outer = PhotoGridAdapter.this;

        private ImageView image;

        public PhotoViewHolder(View convertView) {
            image = (ImageView) convertView.findViewById(R.id.item_grida_image);
        }

        public void bind(PhotoItem item) {

            Log.i(tag, "setData()");

            Bitmap bitmap = null;

            // A photo ID of -1 takes the path branch, which decodes the file at getUrl() instead
            // of asking MediaStore.
            if (item.getPhotoID() != -1) {
                bitmap = MediaStore.Images.Thumbnails
                        .getThumbnail(context.getContentResolver(), item.getPhotoID(),
                                MediaStore.Images.Thumbnails.MICRO_KIND, null);
            } else {
                bitmap = BitmapUtil.getBitmapFromPath(item.getUrl(), imageSize * imageSize);
            }
            // A null bitmap clears the drawable, so a recycled cell does not keep showing the
            // previous photo.
            if (bitmap != null)
                image.setImageBitmap(bitmap);
            else
                image.setImageDrawable(null);

        }

        public ImageView getImageView() {
            return image;
        }
    }

    public void setOnAddClickListener(View.OnClickListener listener) {
        this.addClickListener = listener;
    }

    /**
     * Replaces the list, treating null as empty, and redraws the grid.
     */
    public void setPhotos(List<PhotoItem> photos) {
        if (photos == null)
            photos = new ArrayList<PhotoItem>();
        this.photos = photos;
        notifyDataSetChanged();
    }

}
