/*
 * Shows the cover image of PlayLogicManager's current track and can spin it. The constructor gets
 * the image loader and the click listener, and onCreate2 builds the display options. onCreateView
 * binds the cover view, and onActivityCreated2 loads the current track's cover if there is a
 * track. loadCover hands each result to CoverImageListener, which puts a rounded crop or a default
 * background on that same view. startCoverRotation and stopCoverRotation attach the animation to
 * that view or clear it.
 */
package com.fennelin.parenting.ui.playing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talmeno.libs.crop.BitmapUtils;

public final class PlayingFragment extends BaseCourseFragment {

    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;

    private ImageView cover;

    private Animation coverAnimation;

    private OnClickListener clickListener;

    public PlayingFragment() {
        imageLoader = ImageLoader.getInstance();
        clickListener = new PlayingClickListener(this);
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
        // Results are cached in memory and on disk. RGB_565 stores 2 bytes per pixel instead of
        // ARGB_8888's 4, so a 400 by 400 cover takes 320,000 bytes rather than 640,000.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_playing, null);
        this.cover = (ImageView) root.findViewById(R.id.imgSong);
        this.cover.setOnClickListener(this.clickListener);

        return root;
    }

    @Override
    public final void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);

        MusicInfo info = PlayLogicManager.newInstance().getmCurMusic();
        if (info != null) {
            loadCover(info.getImageUrl());
        }
    }

    @Override
    public final void p() {
        super.p();
    }

    @Override
    public final void s() {
        super.s();
    }

    public final void startCoverRotation() {
        // Does nothing before the view exists, while f() is false, or while an animation is
        // already attached, so repeated calls do not restart the spin. The animation is loaded
        // once and then reused.
        if (cover != null && f() && cover.getAnimation() == null) {
            if (coverAnimation == null) {
                coverAnimation = AnimationUtils.loadAnimation(c(), R.anim.image_progress);
                // Fill-after keeps the final transform once the animation ends, and the linear
                // interpolator gives a constant rate with no easing.
                coverAnimation.setFillAfter(true);
                coverAnimation.setInterpolator(new LinearInterpolator());
            }
            cover.startAnimation(coverAnimation);
        }
    }

    public final void stopCoverRotation() {
        // Reads cover without a null check, so this must only run after onCreateView has set it.
        if (cover.getAnimation() != null) {
            cover.clearAnimation();
        }
    }

    public final void loadCover(String imageUrl) {
        if (cover != null && f()) {
            // Each call makes a new listener, and that listener writes to the fragment's cover
            // field, not to the view argument it is given.
            this.imageLoader.displayImage(imageUrl,
                    cover, displayOptions, new CoverImageListener());
        }
    }

    public final class CoverImageListener extends SimpleImageLoadingListener {

        private PlayingFragment owner = PlayingFragment.this;

        @Override
        public final void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
            // A null bitmap and a bitmap with zero bytes both take the default branch.
            if (loadedImage != null && loadedImage.getByteCount() > 0) {
                Bitmap newBitmap = BitmapUtils.makeRoundedCrop(loadedImage, owner.cover);
                owner.cover.setImageBitmap(newBitmap);
            } else {
                // This clears any image bitmap set earlier so the background shows.
                owner.cover.setImageBitmap(null);
                owner.cover.setBackgroundResource(R.drawable.bg_music_default);
            }
        }

        @Override
        public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // A failed load gets the same default artwork.
            onLoadingComplete(imageUri, view, null);
        }
    }
}
