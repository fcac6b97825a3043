/*
 * Lays out education resources in a list whose row style follows the type of the first resource: a
 * single audio row, a single image card, or a row of three video cells for each list position.
 * setResources fixes that type and the row count. getView builds or recycles a row and passes its
 * data to a holder's bind, and the holders attach listeners that open details, start audio through
 * the EarlyEducationAdapter helper, or open the video player. The constructor sizes the video
 * cells from the screen width and dimension resources. setLocalMusic and the pause flags change
 * what bind draws, and they take effect on the next redraw.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.parenting.AppInfo;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.activity.VideoPlayerActivity;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class ResourceAdapter extends BaseAdapter {
    /**
     * Image options shared by every holder: memory and disk caching, EXIF orientation, and RGB_565
     * bitmaps, which use two bytes per pixel.
     */
    DisplayImageOptions displayOptions;
    Context context = null;
    private String tag = getClass().getSimpleName();
    private List<EcdResource> resources = null;
    /**
     * Helper that supplies the audio click listeners, draws the audio row state and converts
     * resources into the video list used by VideoRowHolder.onClick.
     */
    private EarlyEducationAdapter helper = null;
    ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Non-blank audio resource ids, each recorded once, when its row is first inflated.
     */
    private List<String> loadedIds;

    public ResourceAdapter(Context context) {
        this.context = context;
        this.displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        this.imagePadding = 6;
        this.columnGap = 8;
        this.columnCount = 3;
        this.topMargin = 5;
        this.columnWidth = 0;
        this.loadedIds = new ArrayList<String>();
        this.sidePadding = 20;
        this.localMusic = null;
        this.itemType = -1;
        this.paused = false;
        this.helper = new EarlyEducationAdapter(context);

        this.context.getResources().getDimension(R.dimen.apater_info_sort_padding);
        this.context.getResources().getDimension(R.dimen.size_10);
        this.sidePadding = (int) this.context.getResources().getDimension(R.dimen.size_10);
        // The cell width splits the screen width, minus both side paddings and the gaps between
        // cells, into columnCount parts. columnGap still holds 8 at this point; the dimension
        // assigned at the end of the constructor only affects later margins and padding. Example:
        // a width of 1080 with sidePadding 30 gives (1080 - 60 - 16) / 3 = 334 after integer
        // division.
        this.columnWidth = (AppInfo.getScreenSize(this.context)[0] - (this.sidePadding << 1) - this.columnGap
                * (this.columnCount - 1))
                / this.columnCount;

        // 左右图标的边距
        this.imagePadding = (int) this.context.getResources().getDimension(R.dimen.size_6);
        this.topMargin = (int) this.context.getResources().getDimension(R.dimen.size_5);

        // The thumbnail width is the cell width minus both side paddings: 334 - 60 = 274 in the
        // example.
        this.videoItemWidth = this.columnWidth - (this.sidePadding << 1);
        this.picWidth = (int) this.context.getResources().getDimension(R.dimen.apater_education_video_pic_width);
        this.picHeight = (int) this.context.getResources()
                .getDimension(R.dimen.apater_education_video_pic_height);

        // Keeps the aspect ratio of the pic dimensions by multiplying before dividing in integer
        // math. With a 160 by 90 pair, 274 * 90 / 160 = 154.
        this.videoItemHeight = (this.videoItemWidth * this.picHeight / this.picWidth);

        this.columnGap = (int) this.context.getResources().getDimension(R.dimen.size_4);
    }

    /**
     * Number of rows reported to the ListView. For videos this counts rows of three cells, not
     * resources.
     */
    private int count;
    private int columnGap;
    private int columnCount;
    private int topMargin;
    private int columnWidth;
    private int sidePadding;
    private int picWidth;
    private int picHeight;

    private int videoItemHeight;

    private int videoItemWidth;

    private int imagePadding;

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final Object getItem(final int position) {
        // Rows are not looked up as items; getView reads resources directly by position.
        return null;
    }

    @Override
    public final long getItemId(final int id) {
        return 0L;
    }

    /**
     * Downloaded media, used to mark rows as downloaded and to give resources their local file.
     */
    private List<MusicInfo> localMusic = null;
    /**
     * Type of the first resource. It chooses the row style for every row, so the whole list is
     * drawn in that first resource's style.
     */
    private int itemType = -1;
    /**
     * Read by AudioItemHolder.bind to decide whether the current track is drawn as playing.
     */
    private boolean paused = false;

    /**
     * A null list is ignored and leaves the adapter unchanged. An empty list keeps the previous
     * itemType.
     */
    public final void setResources(final List<EcdResource> resources) {
        if (resources != null) {
            this.resources = resources;
            if (this.resources.size() > 0) {
                this.itemType = resources.get(0).getType();
            }
            if (this.resources != null) {
                count = resources.size();
                if (this.itemType == 3) {// 视频特殊处理，每行3个
                    count = resources.size() % this.columnCount;
                    // The number of video rows is the ceiling of size / columnCount: 7 resources
                    // give 7 / 3 + 1 = 3 rows, 6 give 2, and 2 give 1.
                    if (resources.size() < this.columnCount) {
                        count = resources.size() / this.columnCount + 1;
                    } else {
                        if (resources.size() % this.columnCount == 0) {
                            count = resources.size() / this.columnCount;
                        } else {
                            count = resources.size() / this.columnCount + 1;
                        }
                    }

                }
                Log.i(this.tag,
                        "getResoucesCount() -- 总个数是：" + resources.size() + "; 实际数是:" + count);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * No redraw happens here; rows pick up the list on their next getView.
     */
    public final void setLocalMusic(final List<MusicInfo> localMusic) {
        this.localMusic = localMusic;
    }

    @Override
    public final View getView(final int position, View v, ViewGroup container) {
        ViewHolder holder = null;
        // A new row is built only when the ListView offers no view to recycle. Each branch empties
        // an inflated home layout, puts its content inside and stores the holder as the outer
        // view's tag.
        if (v == null && this.itemType == 2) {// Audio
            LinearLayout parent2 = (LinearLayout) LinearLayout
                    .inflate(this.context, R.layout.home, null);

            parent2.removeAllViews();
            LinearLayout child = (LinearLayout) LinearLayout
                    .inflate(this.context, R.layout.musicitem, null);

            parent2.addView(child);

            // The audio holder wraps the inner musicitem layout, while the tag holding it sits on
            // the outer layout.
            holder = new AudioItemHolder(child);
            parent2.setTag(holder);
            v = parent2;

            if ((resources.get(position).getId() != null)
                    && !"".equals(resources.get(position).getId().trim())
                    && !this.loadedIds.contains(resources.get(position).getId())) {
                this.loadedIds.add(resources.get(position).getId());
            }

        } else if (v == null && this.itemType == 1) {// Image
            LinearLayout parent2 = (LinearLayout) LinearLayout
                    .inflate(this.context, R.layout.home, null);

            parent2.removeAllViews();
            LinearLayout child = (LinearLayout) LinearLayout
                    .inflate(this.context, R.layout.adapter_info_sort, null);
            // These margins give each image card sidePadding on both sides and topMargin above it.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            lp.setMargins(this.sidePadding, this.topMargin, this.sidePadding, 0);
            child.setLayoutParams(lp);

            parent2.addView(child);

            // The image holder gets the outer layout, so bind finds its views inside the inflated
            // child.
            holder = new ImageItemHolder(parent2);
            parent2.setTag(holder);
            v = parent2;

        } else if (v == null && this.itemType == 3) {
            LinearLayout parent2 = (LinearLayout) LinearLayout
                    .inflate(this.context, R.layout.home, null);
            // Video rows lay their cells side by side; VideoRowHolder.bind adds the cells later.
            parent2.setOrientation(LinearLayout.HORIZONTAL);
            parent2.removeAllViews();

            holder = new VideoRowHolder(parent2);
            parent2.setTag(holder);
            v = parent2;

        } else if (v != null) {
            // A recycled view reuses its holder, which assumes the view was built for the same
            // itemType.
            holder = (ViewHolder) v.getTag();
        }

        Log.i(this.tag,
                "getView() -- position:" + position + "; type:" + this.itemType
                        + "; viewHolder:" + holder);

        if (this.itemType != 3) {
            if (this.itemType == 2) {
                ((AudioItemHolder) holder).setPosition(position);
            }
            // Audio holders need the position before bind, because their click listener plays by
            // index.
            holder.bind(this.resources.get(position));

        } else { // 视频特殊处理，每行3个
            ((VideoRowHolder) holder).setPosition(position);

            List<EcdResource> data = new ArrayList<EcdResource>();

            // A full row takes three resources starting at position * columnCount; row 1 takes
            // indices 3, 4 and 5.
            if ((position + 1) * this.columnCount <= this.resources.size()) {
                Log.i(this.tag, "getView() -- position*line_count:"
                        + position * this.columnCount + "; title:"
                        + this.resources.get(position * this.columnCount).getTitle());

                data.add(this.resources.get(position * this.columnCount));
                data.add(this.resources.get(position * this.columnCount + 1));
                data.add(this.resources.get(position * this.columnCount + 2));

            } else {
                // The last, short row takes the remainder: with 7 resources, row 2 gets 7 % 3 = 1
                // item, at index 6.
                int num = this.resources.size() % this.columnCount;
                if (this.resources.size() < this.columnCount) {
                    num = this.resources.size();
                }

                for (int i = 0; i < num; i++) {
                    data.add(this.resources.get(position * this.columnCount + i));
                }
            }

            holder.bind(data);
        }

        return v;
    }

    /**
     * Marks playback as paused for display only; the redraw lets the audio rows draw the current
     * track as not playing.
     */
    public final void setPaused() {
        this.paused = true;
        this.notifyDataSetChanged();
    }

    public final void resume() {
        this.paused = false;
        this.notifyDataSetChanged();
    }

    /**
     * Has the same effect as resume.
     */
    public final void resumeAll() {
        this.paused = false;
        this.notifyDataSetChanged();
    }

    @Deprecated
    public static void doNothing() {
    }

    public final void releaseHelper() {
        if (this.helper != null)
            EarlyEducationAdapter.noOp();
    }

    /**
     * Base holder. bind receives an EcdResource for audio and image rows, and a list of up to
     * three resources for video rows.
     */
    public class ViewHolder {
        protected View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        protected void bind(Object info) {
        }
    }


    /**
     * Draws one audio row and wires its play button and the row itself to a new helper listener
     * built over the whole resources list.
     */
    public final class AudioItemHolder extends ViewHolder {
        private ResourceAdapter adapter;

        public AudioItemHolder(View itemView) {
            super(itemView);
            this.adapter = ResourceAdapter.this;
        }


        private int position;

        public final void setPosition(int position) {
            this.position = position;
        }


        @Override
        protected final void bind(Object bean) {
            EcdResource info = (EcdResource) bean;
            itemView.setPadding(this.adapter.sidePadding, 0, this.adapter.sidePadding, 0);
            ImageView btnPlay = (ImageView) itemView.findViewById(R.id.btn_audio_play);

            TextView text = (TextView) itemView.findViewById(R.id.text_audio_name);
            // A fresh listener is made on each bind, so a recycled row never keeps an earlier
            // position. clicked starts as true and is cleared below when the row is the current
            // track.
            EarlyEducationAdapter.AudioItemClickListener listener = this.adapter.helper.new AudioItemClickListener(this.adapter.resources);
            listener.position = position;
            listener.clicked = true;
            btnPlay.setOnClickListener(listener);
            // The button carries its row view, so the listener can reach the row from either click
            // target.
            btnPlay.setTag(itemView);
            itemView.setTag(listener);
            itemView.setOnClickListener(listener);
            text.setText(info.getTitle());

            Log.i(this.adapter.tag, "setData() -- title:" + info.getTitle() + "; id:"
                    + info.getId());

            ImageView imgDownload = (ImageView) itemView
                    .findViewById(R.id.image_dwonload);
            MusicInfo nowMusic = PlayLogicManager.newInstance().getmCurMusic();
            // Clears any playing state left on a recycled row before the current-track check
            // redraws it.
            this.adapter.helper.resetAudioView(itemView);
            // The current track is found by comparing this resource's id with the playing item's
            // fileID.
            if (nowMusic != null && (info.getId() != null)
                    && info.getId().equals(nowMusic.getFileID())) {
                boolean playing = !this.adapter.paused;
                listener.clicked = false;
                // When nothing is playing and the adapter is not paused, clicked returns to true
                // and the row keeps its reset look. Otherwise the row is drawn as playing or
                // paused, following the paused flag.
                if (!PlayLogicManager.newInstance().getIsPlaying()
                        && !this.adapter.paused) {
                    listener.clicked = true;
                } else {
                    this.adapter.helper.updateMusicView(itemView, playing);
                }
                itemView.setTag(listener);
            }
            // A downloaded copy gives the resource its local file, so later playback can use it,
            // and shows the download mark.
            MusicInfo mi = HomeAdapter.findDownloadedMusic(
                    info.getId(), this.adapter.localMusic);
            if (mi != null) {
                info.setFile(mi.getLocalUrl());
                imgDownload.setVisibility(View.VISIBLE);
            } else {
                imgDownload.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Draws one image card, with thumbnail, title and summary; a tap opens the detail screen.
     */
    public final class ImageItemHolder extends ViewHolder {
        ResourceAdapter adapter;

        public ImageItemHolder(View itemView) {
            super(itemView);
            this.adapter = ResourceAdapter.this;
        }

        @Override
        protected final void bind(Object bean) {
            EcdResource info = (EcdResource) bean;
            ImageView img = (ImageView) itemView.findViewById(R.id.imgInfo);
            TextView tvName = (TextView) itemView.findViewById(R.id.tvName);
            TextView tvContent = (TextView) itemView.findViewById(R.id.tvContent);

            // A null or blank image url hides the thumbnail, so the text takes its space.
            if ((info.getImageUrl() != null) && (!"".equals(info.getImageUrl().trim()))) {
                img.setVisibility(View.VISIBLE);
                this.adapter.imageLoader.displayImage(info.getImageUrl(), img, this.adapter.displayOptions);
            } else {
                img.setVisibility(View.GONE);
            }
            tvName.setText(info.getTitle());
            tvContent.setText(info.getSummary());

            // 设置点击事件
            itemView.setOnClickListener(new ImageItemClickListener(this, info));
        }
    }

    // Video横排
    public final class VideoRowHolder extends ViewHolder implements View.OnClickListener {
        private ResourceAdapter adapter;

        /**
         * Holds one row of up to three video cells and serves as the click listener for every cell
         * and play button in it.
         */
        public VideoRowHolder(View itemView) {
            super(itemView);
            this.adapter = ResourceAdapter.this;
        }

        /**
         * Row index set by getView before bind; the cell tags are computed from it.
         */
        private int position;

        public final void setPosition(int position) {
            this.position = position;
            Log.i(this.adapter.tag, "setPosition() -- position:" + position);
        }

        @Override
        protected final void bind(Object bean) {
            List<EcdResource> infos = (List<EcdResource>) bean;
            itemView.setPadding(this.adapter.sidePadding, this.adapter.columnGap, this.adapter.sidePadding,
                    0);
            Log.i(this.adapter.tag, "setData() -- 设置video布局");

            LinearLayout videoLine = (LinearLayout) itemView;

            if (infos != null && infos.size() > 0) {
                // A short row drops all its cells, so cells left over from a recycled full row do
                // not stay visible. Full rows reuse their existing cells in order.
                if (infos.size() < this.adapter.columnCount) {
                    videoLine.removeAllViews();
                }

                int videoTotal = videoLine.getChildCount();
                for (int i = 0; i < infos.size(); i++) {
                    boolean isAddView = false;
                    LinearLayout videoItem;

                    Log.i(this.adapter.tag, "setData() -- i:" + i + "; title:"
                            + infos.get(i).getTitle());

                    // Existing children are reused by index. A missing child is inflated and is
                    // appended only after its views are set up.
                    if (videoTotal > 0 && i <= videoTotal) {
                        videoItem = (LinearLayout) videoLine.getChildAt(i);
                        if (videoItem == null) {
                            videoItem = (LinearLayout) LinearLayout.inflate(this.adapter.context,
                                    R.layout.videoitem, null);
                            isAddView = true;
                        }

                    } else {
                        videoItem = (LinearLayout) LinearLayout.inflate(this.adapter.context, R.layout.videoitem, null);

                        isAddView = true;
                    }

                    // Each cell is columnWidth wide, with columnGap to its right.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnWidth,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, this.adapter.columnGap, 0);

                    videoItem.setLayoutParams(lp);

                    ImageView pic = ((ImageView) videoItem.findViewById(R.id.pic_video));

                    FrameLayout.LayoutParams pic_lp = new FrameLayout.LayoutParams(videoItemWidth, videoItemHeight);
                    pic_lp.setMargins(this.adapter.imagePadding, this.adapter.imagePadding, this.adapter.imagePadding,
                            this.adapter.imagePadding);
                    pic.setLayoutParams(pic_lp);
                    // The default picture shows until the image loader replaces it.
                    pic.setImageResource(R.drawable.video_default);

                    this.adapter.imageLoader.displayImage(infos.get(i).getImageUrl(), pic, this.adapter.displayOptions);

                    ImageButton playImage = (ImageButton) videoItem.findViewById(R.id.btn_play);
                    // The tag is the resource's index in the full list: cell 2 of row 1 gets 1 * 3
                    // + 2 = 5. onClick reads this index back.
                    int pos = this.position * this.adapter.columnCount + i;
                    playImage.setTag(pos);
                    playImage.setOnClickListener(this);

                    videoItem.setTag(pos);
                    videoItem.setOnClickListener(this);

                    TextView text = (TextView) videoItem.findViewById(R.id.video_name);
                    ImageView videoDownload = (ImageView) videoItem.findViewById(R.id.text_download);

                    // A downloaded copy sets the resource's local file, which the later list
                    // conversion can use, and shows the download mark.
                    MusicInfo localM = HomeAdapter
                            .findDownloadedMusic(infos.get(i).getId(), this.adapter.localMusic);
                    if (localM != null) {
                        infos.get(i).setFile(localM.getLocalUrl());
                        videoDownload.setVisibility(View.VISIBLE);
                    } else {
                        videoDownload.setVisibility(View.GONE);
                    }

                    // The title spans the cell and is centered, with sidePadding on both sides and
                    // below.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    params.setMargins(this.adapter.sidePadding, 0, this.adapter.sidePadding, this.adapter.sidePadding);
                    params.gravity = Gravity.CENTER;
                    text.setLayoutParams(params);

                    text.setText(infos.get(i).getTitle());

                    Log.i(this.adapter.tag, "setData() -- text:" + text.getText());

                    if (isAddView)
                        videoLine.addView(videoItem);
                }
            }
        }

        @Override
        public final void onClick(View v) {
            // Parses the tag back into an index. Indices beyond the list are ignored, and only
            // type 3 resources start playback.
            int position = Integer.valueOf(String.valueOf(v.getTag()));
            if (position < this.adapter.resources.size()) {
                int type = this.adapter.resources.get(position).getType();
                Log.i(this.adapter.tag, "onClick() -- type:" + type + "; position:" + position);
                if (type == 3) {
                    // The helper converts the resources, together with the local copies in
                    // localMusic, into the player's list and returns the tapped item's position in
                    // it. Audio is stopped before the player opens.
                    int clickPos = this.adapter.helper.toListMusicInfo(this.adapter.resources, this.adapter.localMusic,
                            position);
                    PlayLogicManager.newInstance().stop();
                    VideoPlayerActivity.start(this.adapter.context, clickPos);
                }
            }
        }
    }

}
