/*
 * Builds the early-education home list, where each row's kind comes from itemTypes and getView
 * inflates a fresh view for it. The kinds are a category row, an article block, a recommendation
 * title, or a grid of recommended media. Each content row gets a holder whose setData fills the
 * row from the adapter's shared lists (categories, articleResources, recommendVideos) and
 * registers itself or a listener for clicks. Taps on type-2 audio rows turn into an OlSongVO queue
 * for PlayLogicManager, and taps on type-3 video tiles turn into a MusicInfo playlist for
 * VideoPlayerActivity. resetAudioView, updateMusicView and setImageIconLoading switch a music
 * row's icons and animations between idle and playing.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.parenting.AppInfo;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.EcdCategory;
import com.fennelin.parenting.data.bean.EcdCategory.SubCategory;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.bean.OlSongVO;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.ui.activity.EarlyEducationActivity;
import com.fennelin.parenting.ui.activity.InfoDetailsActivity;
import com.fennelin.parenting.ui.activity.PlayActivity;
import com.fennelin.parenting.ui.activity.VideoPlayerActivity;
import com.fennelin.parenting.ui.widget.RecommendVideoLayout;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class EarlyEducationAdapter extends BaseAdapter {

	private String logTag = getClass().getSimpleName();
	/**
	 * Base holder that keeps the inflated row and acts as the click listener for the child views
	 * it creates, so each subclass pairs its own setData with its own onClick.
	 */
	public abstract class BaseViewHolder implements OnClickListener {
		protected View itemView;
		public BaseViewHolder(final View itemView) {
			this.itemView = itemView;
		}
		protected abstract void setData(final Object obj);
	}
	
	public class CategoryViewHolder extends BaseViewHolder {

		public CategoryViewHolder(View itemView) {
			super(itemView);
		}

		/**
		 * Only the real sub-category tiles carry a SubCategory tag and this listener, so the
		 * "coming soon" placeholders never reach here.
		 */
		@Override
		public void onClick(View v) {
			if (v instanceof LinearLayout) {
				if (v.getTag() != null) {
					SubCategory subCategory = (SubCategory) v.getTag();
					EarlyEducationActivity.start(context, subCategory.getId(), subCategory.getName());
				}
			}
		}

		@Override
		protected final void setData(Object obj) {
			Log.i(logTag+"."+CategoryViewHolder.class.getSimpleName(), "setData() -- obj:"+obj);
			if (obj != null) {
				final EcdCategory ecdCategory = (EcdCategory) obj;
				final TextView title = (TextView) itemView.findViewById(R.id.toptextview);
				final ImageView topImage = (ImageView) itemView.findViewById(R.id.topimage);
				imageLoader.displayImage(ecdCategory.getImageUrl(), topImage, displayOptions);
				title.setText(ecdCategory.getName());

				final LinearLayout childCategories = (LinearLayout) itemView
						.findViewById(R.id.child_container);
				childCategories.removeAllViews();

				//横向屏幕的宽度
				int width = AppInfo.getScreenSize(context)[0];
				Log.i(logTag+"."+CategoryViewHolder.class.getSimpleName(), "setData() -- screen width is:"+width);
				
				// Tile size is a quarter of the screen width after two side paddings and three
				// gaps, so four square tiles fill one row. For example, width 1080, padding 30 and
				// margin 18 give (1080 - 60 - 54) / 4 = 241 after integer division.
				int padding = (int) context.getResources().getDimension(R.dimen.size_10);
				int margin = (int) context.getResources().getDimension(R.dimen.size_6);
				//当前的单个子类的宽度
				int currentChileWidth = (width - 2 * padding - 3 * margin) / 4;
				if (ecdCategory.getSubCategorys() != null ) {
					Log.i(logTag+"."+CategoryViewHolder.class.getSimpleName(), "setData() -- itemWidth is:"+currentChileWidth);
					
					//下面就是把这个见的所有的子分类添加进去来显示
					for (int i = 0; i < ecdCategory.getSubCategorys().size(); i++) {
						final LinearLayout childCat = (LinearLayout) LinearLayout.inflate(context,
								R.layout.educationcategary, null);

						LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
								currentChileWidth, currentChileWidth);

						// Every tile except the last gets a right gap. When there are fewer than
						// four tiles the last one keeps its gap too, because placeholders follow
						// it.
						if (i != ecdCategory.getSubCategorys().size() - 1
								|| ecdCategory.getSubCategorys().size() < 4) {
							param.setMargins(0, 0, margin, 0);
						}

						TextView childCatTextView = (TextView) childCat
								.findViewById(R.id.textview_categary);
						ImageView childCatImageView = (ImageView) childCat
								.findViewById(R.id.imageview_categary);
						imageLoader.displayImage(ecdCategory.getSubCategorys().get(i).getImageUrl(), childCatImageView,
								displayOptions);
						childCatTextView.setText(ecdCategory.getSubCategorys().get(i).getName());

						childCat.setLayoutParams(param);
						childCategories.addView(childCat);

						// The tag is the SubCategory for this index, and onClick reads it back to
						// open the sub-category screen.
						childCat.setOnClickListener(this);
						childCat.setTag(ecdCategory.getSubCategorys().get(i));
					}
					// 不足四个子分类时用"敬请期待"占位补齐
					if (ecdCategory.getSubCategorys().size() < 4) {
						// Adds 4 - size placeholders, so the row always shows at least four tiles.
						// With one sub-category, three placeholders are added.
						for (int i = 0; i < 4 - ecdCategory.getSubCategorys().size(); i++) {
							final LinearLayout childCat = (LinearLayout) LinearLayout.inflate(context,
									R.layout.educationcategary, null);
							// Placeholders size themselves from a size_14 padding instead of
							// size_10 and get no margins, so their width differs slightly from the
							// real tiles.
							padding = (int) context.getResources().getDimension(R.dimen.size_14);
							margin = (int) context.getResources().getDimension(R.dimen.size_6);
							int itemWidth = (AppInfo.getScreenSize(context)[0] - 2 * padding - 3 * margin) / 4;
							childCat.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));

							childCat.setBackgroundResource(R.drawable.earlyeducation_categary_item_bg);
							ImageView childCatImageView = (ImageView) childCat.findViewById(R.id.imageview_categary);
							childCatImageView.setImageResource(R.drawable.wait);
							TextView childCatTextView = (TextView) childCat.findViewById(R.id.textview_categary);
							childCatTextView.setTextColor(context.getResources().getColor(R.color.afa89e));
							childCatTextView.setText("敬请期待");
							childCategories.addView(childCat);
						}
					}
				}
			}
		}

	}
	
	public final class RecommendVideoViewHolder extends BaseViewHolder {
		
		/**
		 * A fixed three-column grid. itemMargin is replaced in the constructor by the size_4
		 * dimension.
		 */
		private int columnCount = 3;
		private int itemMargin = 8;
		/**
		 * When true, type-2 audio resources become full-width music rows. When false, they are
		 * drawn as grid tiles like videos.
		 */
		protected boolean showMusic = false;
		
		protected List<EcdResource> resources = null;
		protected List<MusicInfo> musicInfos;
		
		/**
		 * Turns the type-2 entries of resources into an OlSongVO queue and starts playback.
		 * postion arrives as an index into the full mixed list and is remapped to the clicked
		 * song's index in the audio-only queue. For example, with types [3, 2, 2] and postion 2,
		 * the queue is two songs and postion becomes 1. If the clicked index is not type 2,
		 * postion is passed on unchanged.
		 */
		private void playMusicList(List<EcdResource> resources, int postion) {
			List<OlSongVO> songList = new ArrayList<OlSongVO>();
			if (resources != null) {
				for (int i = 0; i < resources.size(); i++) {
					OlSongVO song = new OlSongVO();
					song.setSong(resources.get(i).getTitle());
					song.setLowPrtUrl(resources.get(i).getFile());
					song.setLowId(resources.get(i).getId());
					Log.i(logTag, "startPlayMusic() -- name:"+song.getSong()+";  url:"+song.getLowPrtUrl());
					if (resources.get(i).getType()==2) {
						songList.add(song);
						if (postion == i) {
							postion = songList.size() - 1;
						}
					}
				}
				PlayLogicManager.newInstance().setOnlineMusicInfo(songList, postion);
				PlayLogicManager.newInstance().play();
				PlayActivity.start(context);
			}
		}

		public RecommendVideoViewHolder(View view) {
			super(view);
			itemMargin = (int) context.getResources().getDimension(R.dimen.size_4);
		}

		/**
		 * Tags on tiles and play buttons are Integer indexes into resources. The value goes
		 * through String.valueOf and Integer.valueOf to get back an int.
		 */
		@Override
		public final void onClick(View v) {
			int pos = Integer.valueOf(String.valueOf(v.getTag()));
			if (pos < resources.size()) {
				int type = resources.get(pos).getType();
				Log.i(logTag, "onClick() -- type:"+type);
				if (type == 2) {
					playMusicList(resources, pos);
				} else 	if (type == 3) {
					// The position is remapped into the video-only playlist that toListMusicInfo
					// stores on VideoPlayerActivity. Online audio is stopped before the player
					// opens.
					pos = toListMusicInfo(resources, musicInfos, pos);
					//停止在线音频播放
					PlayLogicManager.newInstance().stop();
					VideoPlayerActivity.start(context, pos);
				}
			}
		}
		
		@Override
		protected final void setData(final Object obj) {
			// Column width is (screen - 2 * horizontalMargin - two inner gaps) / 3. For example,
			// 1080, 30 and 12 give (1080 - 60 - 24) / 3 = 332. The image then loses its margin on
			// both sides: 332 - 36 = 296.
			final int width = (AppInfo.getScreenSize(context)[0] - 2 * horizontalMargin - itemMargin * (columnCount - 1))
					/ columnCount;
			final int screenWidth = AppInfo.getScreenSize(context)[0];
			Log.i(logTag, "setData() -- screenWidth:"+screenWidth+"; item_margin:"+itemMargin+";  all item margin:"+(itemMargin * (columnCount - 1))+";  margin:"+horizontalMargin);
			final int itemImageMargin = (int) context.getResources().getDimension(R.dimen.size_6);
			final int itemImageWidth = width - 2 * itemImageMargin;
			Log.i(logTag, "setData() -- width:"+width+"; itemImageWidth:"+itemImageWidth+"; margin*2:"+(2 * itemImageMargin));
			// Image height is the image width scaled by the ratio of the two dimension resources.
			// The multiplication happens before the integer division, which keeps precision.
			final int itemImageHeight = itemImageWidth * (int) context.getResources().getDimension(R.dimen.apater_education_video_pic_width)
					/ (int) context.getResources().getDimension(R.dimen.apater_education_video_pic_height);
			this.resources = (List<EcdResource>) obj;
			// onlineMusicResources is adapter-wide and is refilled here with only the type-2 rows
			// that are shown, in display order. A listener's position therefore matches the index
			// in the queue that playOnlineMusic builds.
			onlineMusicResources.clear();
			
			if (this.resources != null) {
				Log.i(logTag, "setData() -- size:"+resources.size());
				RecommendVideoLayout layout = ((RecommendVideoLayout)itemView);
				// The grid is cleared and every child rebuilt on each call, so stale tiles never
				// remain.
				layout.removeAllViews();
				for (int i=0; i< resources.size(); i++) {
					View view;
					
					//视频，或者不显示音频时的音频资源
					if (resources.get(i).getType()==3 || (resources.get(i).getType()==2 && !showMusic)) {
						view = LinearLayout.inflate(context, R.layout.videoitem, null);
						view.setLayoutParams(new AbsListView.LayoutParams(width, LayoutParams.WRAP_CONTENT));
						
						final ImageView iv = (ImageView) view.findViewById(R.id.pic_video);
						FrameLayout.LayoutParams param_iv = new   FrameLayout.LayoutParams(itemImageWidth, itemImageHeight);
						param_iv.setMargins(itemImageMargin, itemImageMargin, itemImageMargin, itemImageMargin);
						iv.setLayoutParams(param_iv);
						imageLoader.displayImage(resources.get(i).getImageUrl(), iv, displayOptions);
						final ImageButton playBut = (ImageButton) view.findViewById(R.id.btn_play);
						playBut.setTag(i);
						playBut.setOnClickListener(this);
						
						view.setTag(i);
						view.setOnClickListener(this);
						final TextView videoName = (TextView) view.findViewById(R.id.video_name);
						final ImageView textDownlod = (ImageView) view.findViewById(R.id.text_download);
						MusicInfo music;
						music = HomeAdapter.findDownloadedMusic(resources.get(i).getId(), musicInfos);
						
						// When a local download is found, the resource's file is replaced by the
						// local path. Later playback built from this same list then uses the local
						// copy.
						if (music != null) {
							resources.get(i).setFile(music.getLocalUrl());
							textDownlod.setVisibility(View.VISIBLE);
						} else {
							textDownlod.setVisibility(View.GONE);
						}
						LinearLayout.LayoutParams param_tv = new   LinearLayout.LayoutParams(
							    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						param_tv.setMargins(itemImageMargin, 0, itemImageMargin, itemImageMargin);
						param_tv.gravity = Gravity.CENTER;
						videoName.setLayoutParams(param_tv);
						videoName.setText(resources.get(i).getTitle());
					} else if (resources.get(i).getType()==2 && showMusic) {
						((RecommendVideoLayout)layout).setVerticalSpacing(itemImageMargin);
						view = LinearLayout.inflate(context, R.layout.musicitem, null);
						view.setLayoutParams(new AbsListView.LayoutParams((AppInfo.getScreenSize(context)[0] - 2 * horizontalMargin), LayoutParams.WRAP_CONTENT));
						
						final ViewGroup layout1 = (ViewGroup) ((ViewGroup)view).getChildAt(0);
						layout1.setBackgroundResource(R.drawable.btn_info_sort_item_selector);
						layout1.setLayoutParams(new LinearLayout.LayoutParams((AppInfo.getScreenSize(context)[0] - 2 * horizontalMargin),
								LayoutParams.WRAP_CONTENT));
						
						
						//添加音乐点击事件
						onlineMusicResources.add(resources.get(i));
						AudioItemClickListener listener = new AudioItemClickListener(onlineMusicResources);
						listener.position = onlineMusicResources.size()-1;
						listener.clicked = true;
						view.setTag(listener);
						ImageView iconPlay = (ImageView) view.findViewById(R.id.btn_audio_play);
						iconPlay.setOnClickListener(listener);
						// The play icon is tagged with its whole row, so AudioItemClickListener
						// can restyle the row from the icon's click.
						iconPlay.setTag(view);
						view.setOnClickListener(listener);

						TextView musicName = (TextView) view.findViewById(R.id.text_audio_name);
						//判断正在播放的音乐与当前显示的条目是不是同一个音乐
						MusicInfo mCurMusic = PlayLogicManager.newInstance().getmCurMusic();
						// If this resource is the track PlayLogicManager is playing now, the row
						// is drawn in the playing state and clicked becomes false, so the next
						// icon tap stops it.
						if (mCurMusic != null && resources.get(i).getId() != null && resources.get(i).getId().equals(mCurMusic.getFileID())) {
							if(PlayLogicManager.newInstance().getIsPlaying()) {
								updateMusicView(view, true);
								listener.clicked = false;
								view.setTag(listener);
							}
						}
						
						musicName.setText(resources.get(i).getTitle());
						// Rows with a non-blank id are indexed by id, and a rebuilt row replaces
						// any earlier view stored under the same id.
						if (resources.get(i).getId() != null && !"".equals(resources.get(i).getId().trim())) {
							if (musicViewsById.containsKey(resources.get(i).getId())) {
								musicViewsById.remove(resources.get(i).getId());
							}
							musicViewsById.put(resources.get(i).getId(), view);
						}
					
						final ImageView textDownlod = (ImageView) view.findViewById(R.id.image_dwonload);
						MusicInfo music = HomeAdapter.findDownloadedMusic(resources.get(i).getId(), musicInfos);
						if (music != null) {
							resources.get(i).setFile(music.getLocalUrl());
							textDownlod.setVisibility(View.VISIBLE);
						} else {
							textDownlod.setVisibility(View.GONE);
						}
					} else {
						
						// Any other resource type falls through to an article-style row that spans
						// the full width, with the image hidden when there is no image URL.
						layout.setVerticalSpacing(itemImageMargin);
						view = LinearLayout.inflate(context, R.layout.adapter_info_sort, null);
						view.setLayoutParams(new AbsListView.LayoutParams(AppInfo.getScreenSize(context)[0] - 2 * horizontalMargin, LayoutParams.WRAP_CONTENT));
						final ViewGroup layout1 = (ViewGroup) ((ViewGroup)view).getChildAt(0);
						LinearLayout.LayoutParams paramLayout = new LinearLayout.LayoutParams(AppInfo.getScreenSize(context)[0] - 2 * horizontalMargin,
								LayoutParams.WRAP_CONTENT);
						paramLayout.setMargins(itemImageMargin, 0, itemImageMargin, 0);
						layout1.setLayoutParams(paramLayout);
						
						ImageView imgInfo = (ImageView) view.findViewById(R.id.imgInfo);
						TextView tvName = (TextView) view.findViewById(R.id.tvName);
						TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
						
						EcdResource ecdResource = resources.get(i);
						if (ecdResource.getImageUrl() != null && !"".equals(ecdResource.getImageUrl().trim())) {
							imageLoader.displayImage(ecdResource.getImageUrl(), imgInfo, displayOptions);
						} else {
							imgInfo.setVisibility(View.GONE);
						}
						tvName.setText(ecdResource.getTitle());
						tvContent.setText(ecdResource.getSummary());
						view.setTag(i);
						view.setOnClickListener(new ResourceTagClickListener(this));
					}
					
					layout.addView(view);
					layout.requestLayout();
					layout.invalidate();
				}
				noOp();
			}
		}

	}
	
	/**
	 * Shows the article list as stacked rows inside one container, with each row tagged with its
	 * EcdResource for onClick.
	 */
	public final class ArticleViewHolder extends BaseViewHolder {

		public ArticleViewHolder(final View view) {
			super(view);
		}
		
		@Override
		public final void onClick(final View view) {
			Log.i(logTag, "onClick() -- open TYPE_ECDRESOURCE");
			EcdResource resource = (EcdResource) view.getTag();
			InfoDetailsActivity.startWithId(context, resource.getTitle(), resource.getId(), 101);
		}
		
		@Override
		protected final void setData(final Object obj) {
			final List<EcdResource> articles = (List<EcdResource>) obj;
			Log.i(logTag, "setData() -- add articleResources");
			if (articles != null) {
				Log.i(logTag, "setData() -- articleResources.size() -- "+articles.size());
				for (int i=0; i<articles.size(); i++) {
					final View view = LinearLayout.inflate(context, R.layout.adapter_info_sort, null);
					// Uses topPadding on the left, top and right and none at the bottom, so the
					// rows are spaced only from above.
					view.setPadding(topPadding, topPadding, topPadding, 0);
					final ImageView imgInfo = (ImageView) view.findViewById(R.id.imgInfo);
					imageLoader.displayImage(articles.get(i).getImageUrl(), imgInfo, displayOptions);
					final TextView tvName = (TextView) view.findViewById(R.id.tvName);
					tvName.setText(articles.get(i).getTitle());
					final TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
					tvContent.setText(articles.get(i).getSummary());
					((ViewGroup)itemView).addView(view);
					view.setTag(articles.get(i));
					view.setOnClickListener(this);
				}
			}
		}

	}
	
	/**
	 * Set once in the constructor and used by every holder for inflation, dimensions and starting
	 * activities.
	 */
	Context context = null;
	/**
	 * Set from padding_ten in the constructor and used as the bottom padding of the media grid.
	 */
	private int itemPadding = 7;
	
	/**
	 * 顶部边距(也用作item之间的行距)
	 */
	private int topPadding = 12; 
	
	/**
	 * Read once at construction and handed to the media holder, which uses it to spot downloaded
	 * items.
	 */
	private List<MusicInfo> localMusics = null;
	
	DisplayImageOptions displayOptions;
	/**
	 * Shared Universal Image Loader singleton. All image loads use displayOptions.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();
	
	private List<EcdCategory> categories = new ArrayList<EcdCategory>();
	//资讯文章都存在这里
	private List<EcdResource> articleResources = new ArrayList<EcdResource>();
	//所有的视频，音频资源都存在这里
	private List<EcdResource> recommendVideos = new ArrayList<EcdResource>();
	
	//记录页面上所有的音乐试图
	private HashMap<String, View> musicViewsById = new HashMap<String, View>();
	//记录的是每个item的类型
	private List<Integer> itemTypes = null;
	
	//用于保存所有的在线音乐资源文件
	private List<EcdResource> onlineMusicResources = new ArrayList<EcdResource>();
	/**
	 * Horizontal inset in pixels, replaced by the size_10 dimension in the constructor. Grid and
	 * row widths subtract it on both sides.
	 */
	private int horizontalMargin = 20;
	
	/**
	 * Builds the queue from the type-2 entries only and hands index to PlayLogicManager without
	 * remapping. Callers therefore pass an index into an audio-only list such as
	 * onlineMusicResources. isPlay false loads the queue without starting playback.
	 */
	protected final void playOnlineMusic(List<EcdResource> onlineMusic, int index,
			boolean isPlay) {
		List<OlSongVO> songList = new ArrayList<OlSongVO>();
		if (onlineMusic != null) {
			for (int i = 0; i < onlineMusic.size(); i++) {
				OlSongVO song = new OlSongVO();
				song.setSong(onlineMusic.get(i).getTitle());
				song.setLowPrtUrl(onlineMusic.get(i).getFile());
				song.setLowId(onlineMusic.get(i).getId());
				song.setImgUrl(onlineMusic.get(i).getImageUrl());
				if (onlineMusic.get(i).getType()==2) {
					songList.add(song);
				}
			}
			PlayLogicManager.newInstance().setOnlineMusicInfo(songList, index);
			Log.i(logTag, "startPlayMusic() -- 是否播放音频:"+isPlay);
			if (isPlay) {
				PlayLogicManager.newInstance().play();
			}
		}
	}
	
	public static void noOp() {}

	public EarlyEducationAdapter(final Context context) {
		this.context = context;
		
		// Images are cached in memory and on disk, and decoded as RGB_565, which uses two bytes
		// per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		
		// 以下未使用返回值的尺寸读取保持原有调用
		context.getResources().getDimension(R.dimen.apater_info_sort_padding);
		itemPadding = (int) context.getResources().getDimension(R.dimen.padding_ten);
		context.getResources().getDimension(R.dimen.album_107dp);
		itemTypes = Collections.synchronizedList(new ArrayList<Integer>());
		context.getResources().getDimension(R.dimen.size_20);
		topPadding = (int) context.getResources().getDimension(R.dimen.size_12);
		horizontalMargin = (int) context.getResources().getDimension(R.dimen.size_10);
		
		// 获取本地音乐
		localMusics = LocalMusicManager.getInstence().getAllMusic();
	}
	
	private static final int TYPE_CATEGORY = 100;
	private static final int TYPE_ECDRESOURCE = 200;
	private static final int TYPE_VIDEO = 300;
	private static final int TYPE_RECOMMEND_TITLE = 400;
	
	@Override
	public int getCount() {
		// The row count comes only from itemTypes, not from the data lists.
		return itemTypes.size();
	}

	/**
	 * Rows are built from adapter fields inside getView, so neither an item object nor a stable id
	 * is given.
	 */
	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	/**
	 * <p>
	 * 根据item类型返回四种View之一:
	 * </p>
	 * TYPE_CATEGORY          分类
	 * TYPE_ECDRESOURCE       资讯文章
	 * TYPE_RECOMMEND_TITLE   推荐标题
	 * TYPE_VIDEO             推荐的视频、音频资源
	 */
	@Override
	public View getView(final int index, final View convertView, final ViewGroup p) {
		// convertView is never reused: each case inflates a new view and a new holder, so every
		// holder starts from a fresh row. An unknown type returns convertView as passed in.
		Log.i(logTag, "getView() -- position:"+index+"; type:"+EarlyEducationAdapter.this.itemTypes.get(index));
		View returnView = convertView;
		switch (itemTypes.get(index)) {
		case TYPE_CATEGORY:
				returnView = LinearLayout.inflate(context, R.layout.earlyeducationlist_style_item, null);
				returnView.setPadding(0, topPadding, 0, 0);
				
				BaseViewHolder holder;
				holder = new CategoryViewHolder(returnView);
				Log.i(logTag, "getView() -- position:"+index+"; categories size:"+categories.size());
				// Categories are looked up by absolute list position, so category rows must come
				// first in itemTypes for index to line up with categories. Rows past the end of
				// the list show an empty template.
				if (index < categories.size()) {
					holder.setData(categories.get(index));
				}
				returnView.setTag(holder);
			break;
			
		case TYPE_ECDRESOURCE:
			Log.i(logTag, "getView() -- add articleResources view....");
					returnView = LinearLayout.inflate(context, R.layout.home, null);
					returnView.setBackgroundColor(context.getResources().getColor(R.color.trans_85_ebe7db));
					((ViewGroup)returnView).removeAllViews();
					returnView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					holder = new ArticleViewHolder(returnView);
					holder.setData(articleResources);
					returnView.setTag(holder);
			break;
			
		//RecommendVideoLayout的adapter
		case TYPE_VIDEO:
			returnView = LinearLayout.inflate(context, R.layout.home, null);
			returnView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			((ViewGroup)returnView).removeAllViews();
			RecommendVideoLayout layout = (RecommendVideoLayout) LinearLayout.inflate(context, R.layout.recommendvideolayout, null);
			layout.setBackgroundColor(context.getResources().getColor(R.color.color_ebe7db));
			layout.setVerticalSpacing(topPadding);
			// Bottom padding comes from itemPadding so the grid does not touch the next row. The
			// other sides keep the layout's own padding.
			layout.setPadding(layout.getPaddingLeft(), layout.getPaddingTop(), layout.getPaddingRight(), itemPadding);
			layout.removeAllViews();
			((ViewGroup)returnView).addView(layout);
			
			RecommendVideoViewHolder greatListViewHolder = new RecommendVideoViewHolder(layout);
			// This row always shows audio as full-width music rows, and local music is passed in
			// before setData so download marks can be computed.
			greatListViewHolder.showMusic = true;
			greatListViewHolder.musicInfos = localMusics;
			greatListViewHolder.setData(recommendVideos);
			returnView.setTag(greatListViewHolder);
			break;
			
			//推荐标题
		case TYPE_RECOMMEND_TITLE:
			Log.i(logTag, "addRecommendView() -- addRecommendTitle:"+false);
			returnView = LinearLayout.inflate(context, R.layout.recommendtitle, null);
			returnView.setLayoutParams(new AbsListView.LayoutParams(AppInfo.getScreenSize(context)[0], LayoutParams.WRAP_CONTENT));
			returnView.setPadding(0, topPadding, 0, 0);
			break;
		default:
			break;
		}
		return returnView;
	}
	
	public final class AudioItemClickListener implements OnClickListener {
		
		/**
		 * True means the next tap on the play icon starts playback. False means it stops. The icon
		 * branch flips it after each tap, and resetAudioView sets it back to true.
		 */
		public boolean clicked;
		/**
		 * Index into the shared audio-only resource list. It is passed straight to playOnlineMusic
		 * as the queue position.
		 */
		public int position;
		
		private List<EcdResource> resources = null;
		

		public AudioItemClickListener(List<EcdResource> resources) {
			this.resources = resources;
		}

		@Override
		public final void onClick(View v) {
			Log.i(logTag, "onClick() -- isClick:"+clicked+"; position:"+position);
			if (v instanceof ImageView) {
				// The icon's tag is its row view, set when the row was built, so the whole row is
				// restyled.
				final ViewGroup viewGroup = (ViewGroup) v.getTag();
				if (clicked) {
					updateMusicView(viewGroup, false);
					playOnlineMusic(resources, position, true);
				} else {
					Log.i(logTag, "stopPlayMusic()");
					PlayLogicManager.newInstance().stop();
				} 
				clicked = !clicked;
			} else {
				boolean isPlay = true;
				final MusicInfo mCurMusic = PlayLogicManager.newInstance().getmCurMusic();
				// The parent of a row is the grid that holds all music rows, and it is used to
				// reset their states together.
				final ViewGroup viewGroup = (v instanceof ViewGroup)?(ViewGroup)((ViewGroup)v).getParent():null; 
				if (mCurMusic != null) {
					//当点击同一首音乐的时候
					if (resources.get(position).getId() != null && resources.get(position).getId().equals(mCurMusic.getFileID()) && PlayLogicManager.newInstance().getIsPlaying()) {
						//不改变图标状态
						isPlay = false;
					} else {
						if (viewGroup != null) {
							for (int i = 0; i < viewGroup.getChildCount(); i++) {
								resetAudioView(viewGroup.getChildAt(i));
							}
						}
						updateMusicView(v,false);
						Log.i(logTag, "stopPlayMusic()");
						PlayLogicManager.newInstance().stop();
					}
				} else {
					if (viewGroup != null) {
						for (int i = 0; i < viewGroup.getChildCount(); i++) {
							resetAudioView(viewGroup.getChildAt(i));
						}
					}
				}
				playOnlineMusic(resources, position, isPlay);
				PlayActivity.start(context);
			}
		}
	}
	
	/**
	 * Returns a music row to its idle look: the listener is re-armed to play, the text colour and
	 * play icon are restored, and the frame animation is stopped and replaced by its default
	 * image.
	 */
	public final void resetAudioView(View v) {
		final Object object = v.getTag();
		if (object != null && object instanceof AudioItemClickListener) {
			final AudioItemClickListener clickListener = (AudioItemClickListener) object;
			clickListener.clicked = true;
			v.setTag(clickListener);
		}
		TextView musicName = (TextView) v.findViewById(R.id.text_audio_name);
		if (musicName != null) {
			musicName.setTextColor(Color.parseColor("#57452b"));
		}
		ImageView iconPlay = (ImageView) v.findViewById(R.id.btn_audio_play);
		if (iconPlay != null) {
			iconPlay.setImageResource(R.drawable.musicitem_selector);
		}
		ImageView audioLoading = (ImageView) v.findViewById(R.id.image_audio_other);
		if (audioLoading != null) {
			if (audioLoading.getBackground() != null && audioLoading.getBackground() instanceof AnimationDrawable) {
				final AnimationDrawable mAnimationDrawable = (AnimationDrawable) audioLoading.getBackground();
				if (mAnimationDrawable != null) {
					mAnimationDrawable.stop();
				}
			}
		}
		if (audioLoading != null) {
			audioLoading.setImageResource(R.drawable.audio_ani_def);
    		audioLoading.setBackgroundResource(R.drawable.audio_ani_def);
		}
		setImageIconLoading(context, v, true);
	}
	
	/**
	 * Shows the playing look for a row. With isStart true, the frame animation behind
	 * image_audio_other starts and the rotating icon is hidden. With false, the rotating loading
	 * icon is shown instead.
	 */
	public final void updateMusicView(View v, boolean isStart) {
		Log.i(EarlyEducationAdapter.class.getSimpleName(), "updateMusicView() -- isStart:"+isStart);
		ImageView iconPlay = (ImageView) v.findViewById(R.id.btn_audio_play);
		TextView musicName = (TextView) v.findViewById(R.id.text_audio_name);
		if (iconPlay != null) {
			iconPlay.setImageResource(R.drawable.musicitem_play_selector);
		}
		if (musicName != null) {
			musicName.setTextColor(Color.parseColor("#ee7051"));
		}
		ImageView audioLoading = (ImageView) v.findViewById(R.id.image_audio_other);
		if (audioLoading != null) {
			audioLoading.setImageResource(R.drawable.audio_ani_play);
		}
		audioLoading.setBackgroundResource(R.drawable.menu_loading_animation);
		setImageIconLoading(context, v, isStart);
		// The background was just set to menu_loading_animation, which is read back here as an
		// AnimationDrawable.
		AnimationDrawable mAnimationDrawable = (AnimationDrawable) audioLoading.getBackground();
		if (isStart) {
			mAnimationDrawable.start();
		}
	}
	
	/**
	 * Converts every resource to a MusicInfo and marks it downloaded, with a local URL, when a
	 * local entry has the same file id. Only type-3 videos enter the playlist, and pos is remapped
	 * to the clicked item's index in it. For example, with types [2, 3, 3] and pos 2, the result
	 * is 1. The list goes to VideoPlayerActivity.playList, and pos comes back unchanged when
	 * onlineMusic is null.
	 */
	public final int toListMusicInfo(List<EcdResource> onlineMusic, List<MusicInfo> localMusic, int pos) {
		if (onlineMusic != null) {
			List<MusicInfo> playList = new ArrayList<MusicInfo>();
			for (int i = 0; i < onlineMusic.size(); i++) {
				MusicInfo info = new MusicInfo();
				info.setDisplayName(onlineMusic.get(i).getTitle());
				info.setNetUrl(onlineMusic.get(i).getFile());
				info.setFileID(onlineMusic.get(i).getId());
				if (localMusic != null) {
					for (int j=0; j<localMusic.size(); j++) {
						if (onlineMusic.get(i).getId().equals(localMusic.get(j).getFileID())) {
							info.setLocalUrl(localMusic.get(j).getLocalUrl());
							info.setDownloaded(true);
							break;
						}
					}
				}
				Log.i(logTag, "toListMusicInfo() -- title:"+info.getDisplayName()+"; url:"+info.getNetUrl());
				if (onlineMusic.get(i).getType()==3) {
					playList.add(info);
					if (pos == i) {
						pos = playList.size()-1;
					}
				}
			}
			VideoPlayerActivity.playList = playList;
		}
		return pos;
	}
	
	//设置显示加载声音的动画视图
	private static void setImageIconLoading(Context context, View v, boolean isStart) {
		// Nothing changes unless the row has both image_audio_icon_play and image_audio_other.
		// isStart true shows the second view and hides the first. false shows the first view
		// spinning with a linear loading animation and hides the second.
		ImageView iconPlay = (ImageView) v.findViewById(R.id.image_audio_icon_play);
		ImageView audioLoading = (ImageView) v.findViewById(R.id.image_audio_other);
		if (iconPlay != null && audioLoading != null) {
			if (isStart) {
				iconPlay.setVisibility(View.GONE);
				if (iconPlay != null) {
					iconPlay.setVisibility(View.GONE);
					iconPlay.clearAnimation();
				}
				audioLoading.setVisibility(View.VISIBLE);
				Log.i(EarlyEducationAdapter.class.getSimpleName(), "setImageIconLoading() -- 隐藏歌曲进度加载");
			} else {
				iconPlay.setVisibility(View.VISIBLE);
				if (iconPlay != null){
					iconPlay.setVisibility(View.VISIBLE);
					Animation animation = AnimationUtils.loadAnimation(context,  R.anim.loading_image_progress); 
					LinearInterpolator lin = new LinearInterpolator();  
					animation.setInterpolator(lin);  
					iconPlay.startAnimation(animation);
				}
				audioLoading.setVisibility(View.GONE);
				Log.i(EarlyEducationAdapter.class.getSimpleName(), "setImageIconLoading() -- 显示歌曲进度加载");
			}
		}
	}
	
}
