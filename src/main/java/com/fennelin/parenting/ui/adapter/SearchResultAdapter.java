/*
 * Shows search results as rows with a type icon and a title, reusing the adapter_search layout.
 * Each bind attaches a SearchResultClickListener, which decides by type what to open. For audio it
 * calls back into SearchResultViewHolder.play, which builds a one-item play list, starts playback
 * and opens the player screen. The listener reaches the context through the holder's adapter
 * field.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.ui.activity.PlayActivity;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 *<p>Title: 搜索结果</p>
 *<p>Description: 搜索结果列表适配器</p>
 */
public final class SearchResultAdapter extends BaseAdapter {
    /**
     * Package-private; the listener starts activities with it, and play reads a string resource
     * from it.
     */
    Context context;// activity
    private List<EcdResource> resources;// 搜索结果列表
    private LayoutInflater inflater; // 布局转换器

    // 搜索结果资源类型对应的icon资源
    private int[] iconResIds = {R.drawable.icon_search_question,
            R.drawable.icon_search_info, R.drawable.icon_search_music,
            R.drawable.icon_search_video };

    /**
     *<p>Title: 构造，传入 Activity</p>
     */
    public SearchResultAdapter(Context context) {
        ImageLoader.getInstance();
        new ArrayList<EcdResource>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);

        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    /**
     *<p>Title: 设置搜索结果列表</p>
     *@param resources
     */
    public void setResources(List<EcdResource> resources) {
        this.resources = resources;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // A null list gives zero rows.
        return resources == null ? 0 : resources.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Only a null list is guarded; an out-of-range position still throws.
        return resources == null ? null : resources.get(position);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchResultViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_search, null);
            viewHolder = new SearchResultViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SearchResultViewHolder) convertView.getTag();
        }

        EcdResource resource = resources.get(position);
        int type = resource.getType();
        // Types 0 to 3 index the four icons; for example, type 2 gives icon_search_music. Any
        // other type leaves the background as it was, which on a reused row is the previous
        // result's icon.
        if (type < iconResIds.length && type >= 0) {
            viewHolder.iconView.setBackgroundResource(iconResIds[type]);
        }

        viewHolder.titleView.setText(resource.getTitle());
        // A new listener on each bind keeps a reused row pointing at the result it now shows.
        viewHolder.rootView.setOnClickListener(new SearchResultClickListener(viewHolder, resource));

        return convertView;
    }

    /**
     * Holds one row's views; its play method is called from the click listener and from the Wi-Fi
     * callback.
     */
    public final class SearchResultViewHolder {

        // 所属适配器，供监听器使用
        final SearchResultAdapter adapter = SearchResultAdapter.this;
        private View rootView;
        private ImageView iconView;
        private TextView titleView;

        public SearchResultViewHolder(View rootView) {
            new Handler();
            this.rootView = rootView;
            iconView = (ImageView) rootView.findViewById(R.id.imgInfo);
            titleView = (TextView) rootView.findViewById(R.id.tvName);
        }

        /**
         * Plays one result as a single-track list. The list is set with start index 0, then play
         * is called, then the player screen opens, so the list is in place before play.
         */
        public void play(EcdResource ecdResource){
            // Records the search label as the current track source before playback starts.
            Fennelin.getInstance().setCurrentTrack(context.getString(R.string.search));
            List<MusicInfo> musicInfos = new ArrayList<MusicInfo>();
            MusicInfo musicInfo = new MusicInfo();
            musicInfo.setTitle(ecdResource.getTitle());
            musicInfo.setNetUrl(ecdResource.getFile());
            // Title, stream URL, image URL and id come straight from the result; unlike the video
            // path in the listener, no local copy is looked up here.
            musicInfo.setImageUrl(ecdResource.getImageUrl());
            musicInfo.setFileID(ecdResource.getId());
            musicInfo.setCouresType(MusicInfo.TYPE_SEARCH);
            musicInfos.add(musicInfo);
            PlayLogicManager.newInstance().setOnlineMusicInfo2(musicInfos, 0);
            // 播放并跳转吧
            PlayLogicManager.newInstance().play();
            PlayActivity.start(context);
        }
    }
}
