/*
 * Builds home list views from two parallel lists: itemTypes holds a numeric code per position, and
 * items holds the matching data. getView picks a builder by code. The choices are a head block
 * from the signed-in user, tips and recipe sections from a HomeRecommend, a video block with an
 * EarlyEducationAdapter view holder, or an end image. Views are built fresh on every call. The
 * static context is shared with the click listener classes, which read the ArticleItem left in a
 * view's tag. findDownloadedMusic is a separate lookup over downloaded audio entries.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.ArticleItem;
import com.fennelin.parenting.data.bean.HomeRecommend;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.bean.UserInfo;
import com.fennelin.parenting.ui.widget.RecommendVideoLayout;
import com.fennelin.parenting.utils.CommonUtils;
import com.fennelin.parenting.utils.URLImageParser;
import com.fennelin.parenting.utils.UserUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.List;

/**
 * 主要数据的适配器
 * 
 */
public final class HomeAdapter extends BaseAdapter implements View.OnClickListener {

	String tag = null;

	/**
	 * itemTypes and items are read at the same position, so each type code must line up with its
	 * data; tips and recipe entries must be HomeRecommend objects.
	 */
	private List<Integer> itemTypes = null;
	private List<Object> items = null;

    /**
     * Static, so the static helpers and the listener classes reach it without an adapter instance;
     * every view builder needs it to be set first.
     */
    static Context context = null;

    /**
     * 图片加载器
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Reports zero rows, whatever itemTypes and items hold.
	 */
	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// items must be set, and position must be within its range.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public android.view.View getView(int position, View convertView, ViewGroup parent) {
        Log.i(tag, "getView() -- position:" + position + "; convertView:" + convertView);

        // convertView is never reused: every call inflates or creates a new view.
        EarlyEducationAdapter.BaseViewHolder hodler = null;
        View view = null;

        // 30004: 推荐视频, 30006: 结尾图片
        if (itemTypes.get(position) == 30004
                || itemTypes.get(position) == 30006) {
            // Codes 30004 (video) and 30006 (end image) are handled here; every other code goes to
            // the switch below.
            if (itemTypes.get(position) == 30004) {
                view = LinearLayout.inflate(context, R.layout.recommendvideolayout, null);
                RecommendVideoLayout recommendmusiclayout = (RecommendVideoLayout) view;

                // The video layout's vertical spacing uses the same margin that surrounds the
                // other sections.
                recommendmusiclayout.setVerticalSpacing(getMargin());
                Log.i(tag, "getView() -- position:" + position + "添加视频资源");

                // 添加视频资源
                hodler = (new EarlyEducationAdapter(null)).new RecommendVideoViewHolder(view);
                ((EarlyEducationAdapter.RecommendVideoViewHolder) hodler).musicInfos = null;
                // The holder comes from a throwaway EarlyEducationAdapter created with null; its
                // musicInfos and data are both set to null, and it is stored in the view's tag.
                hodler.setData(null);
                view.setTag(hodler);
            } else if (itemTypes.get(position) == 30006) {
                // The end image view is returned without a tag.
                view = LinearLayout.inflate(context, R.layout.endimage, null);
            }
        } else {
            // Code 30002 builds the head, 30000 the tips and 30001 the recipes. Code 30003 logs
            // and falls through to 30005, which, like any unknown code, yields no view.
            int type = (Integer) (itemTypes.get(position));
            Log.i(tag, "getView() -- type:" + type);
            switch (type) {

                //头部
                case 30002:
                    Log.i(tag, "getView() -- type_head");
                    view = getHeadView();
                    break;
                //推荐解析
                case 30000:
                    Log.i(tag, "getView() -- type_tips");
                    view = getTipsView(((HomeRecommend) items.get(position)).getTips());
                    break;
                //推荐视频
                case 30004:
                    Log.i(tag, "getView() -- type_video");
                    view = null;
                    break;
                //推荐音频
                case 30003:
                    Log.i(tag, "getView() -- type_audio");
                    Log.i(tag, "getMusicItemView()");
                case 30005:
                    view = null;
                    break;
                //推荐食谱
                case 30001:
                    Log.i(tag, "getView() -- type_cookbooks");
                    view = getFoodView(((HomeRecommend) items.get(position)).getCookbooks());
                    break;

                default:
                    view = null;
                    break;

            }

            // A missing view becomes an empty View, so this branch never returns null.
            if (view == null) {
                view = new View(context);
            }
            // Every view from the switch gets a GenericHolder over a new EarlyEducationAdapter as
            // its tag.
            view.setTag(new GenericHolder(new EarlyEducationAdapter(context), view));
        }

        return view;
    }


    /**
     * Tag holder with empty setData and onClick, so every list view carries an
     * EarlyEducationAdapter.BaseViewHolder.
     */
    public final class GenericHolder extends EarlyEducationAdapter.BaseViewHolder {

        /**
         * 构造函数
         */
        public GenericHolder(EarlyEducationAdapter earlyEducationAdapter, View view) {
            // BaseViewHolder is an inner class of EarlyEducationAdapter, so its constructor has to
            // be called through an instance of that adapter.
            earlyEducationAdapter.super(view);
        }

        /**
         * 设置项目数据
         *
         * @param data 数据
         */
        @Override
        protected void setData(Object data) {

        }

        @Override
        public void onClick(View v) {

        }
    }

	/**
	 * Left empty; section clicks are handled by the listener objects attached to the section
	 * views.
	 */
	@Override
	public void onClick(View v) {

	}

    //<editor-fold desc="头部">
    private View getHeadView() {
        Log.i(tag, "getHeadView()");
        // If there is no current user, or it has no user record, the layout's default image and
        // texts stay as inflated.
        UserInfo userInfo2 = UserUtil.getInstance().getUserInfo();
        RelativeLayout localLinearLayout = (RelativeLayout) RelativeLayout.inflate(context, R.layout.babyhead, null);
        int height = (int) context.getResources().getDimension(R.dimen.size_175);
        // Full width with a fixed size_175 height; AbsListView params because the view is used as
        // a list row.
        AbsListView.LayoutParams headParams = new AbsListView.LayoutParams(-1, height);

        ImageView headImage = (ImageView) localLinearLayout.findViewById(R.id.image_head);
        // Tapping the avatar goes through HeadImageClickListener.
        headImage.setOnClickListener(new HeadImageClickListener(this));

        TextView babyName = (TextView) localLinearLayout.findViewById(R.id.text_baby_name);
        TextView babyNameState = (TextView) localLinearLayout.findViewById(R.id.text_state);

        if (userInfo2 != null) {
            if (userInfo2.getUser() != null) {
                // The avatar is loaded only for a non-null, non-empty URL.
                if (userInfo2.getUser().getHeadImg() != null && !"".equals(userInfo2.getUser().getHeadImg())) {
                    imageLoader.displayImage(userInfo2.getUser().getHeadImg(), headImage);
                }
                Log.i(tag, "getHeadView() -- babytitle :" + userInfo2.getUser().getBabyTitle());
                // The state and name texts are set only when they are non-null.
                if (userInfo2.getUser().getBabyTitle() != null)
                    babyNameState.setText(userInfo2.getUser().getBabyTitle());

                if (userInfo2.getUser().getName() != null)
                    babyName.setText(userInfo2.getUser().getName());
            }
        }
        localLinearLayout.setLayoutParams(headParams);
        return localLinearLayout;
    }

    //</editor-fold>

    //<editor-fold desc="推荐解析">

    private View getTipsView(List<ArticleItem> tips) {
        Log.i(tag, "getTipsView()");
        // The home layout is emptied, so it holds only the tip sections added below, one per tip,
        // in list order.
        LinearLayout homeLay = (LinearLayout) LinearLayout.inflate(context, R.layout.home, null);

        int margin = getMargin();
        homeLay.removeAllViews();

        int spacing = (int) context.getResources().getDimension(R.dimen.padding_ten);

        // tips must be non-null; an empty list gives an empty layout.
        for (int j = 0; j < tips.size(); j++) {
            ViewGroup containerLayout = (ViewGroup) LinearLayout.inflate(context,
                    R.layout.home_recommend_container, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            // Each section is inset by margin on the left, top and right, and not at the bottom.
            params.setMargins(margin, margin, margin, 0);
            containerLayout.setLayoutParams(params);

            // The first tip shows the tips picture in place of a title and has no divider; each
            // later tip shows its category name below a divider.
            if (j == 0) {
                int width = CommonUtils.getIntegerSize(context, 165);
                int height = CommonUtils.getIntegerSize(context, 58);

                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(width, height);

                int spac = CommonUtils.getIntegerSize(context, 10);
                // The picture's left and top margins offset it against the section margin: when
                // spac and margin resolve to the same pixels, both are zero and only the bottom
                // margin of margin remains.
                linearParams.setMargins(spac - margin, margin - spac, 0, margin);

                ImageView ciycleImage = (ImageView) containerLayout.findViewById(R.id.imageview_ciycle);

                ciycleImage.setLayoutParams(linearParams);
                ciycleImage.requestLayout();

                ciycleImage.setImageResource(R.drawable.tips);
                bindSectionTitle(null, containerLayout, false);
            } else {
                bindSectionTitle(tips.get(j).getCategoryName(), containerLayout, true);
            }

            LinearLayout container = (LinearLayout) containerLayout.findViewById(R.id.container);
            container.removeAllViews();
            TextView infoView = (TextView) LinearLayout.inflate(context, R.layout.newstextinfo, null);
            LinearLayout.LayoutParams newsParam = new LinearLayout.LayoutParams(-1, -1);
            // With margin 10 and spacing 10, for example, the first text gets top 0 and bottom 20,
            // and later ones get top 20 and bottom 20.
            if (j == 0) {
                newsParam.setMargins(0, margin - spacing, 0, margin + spacing);
            } else {
                newsParam.setMargins(0, margin + spacing, 0, margin + spacing);
            }

            infoView.setLayoutParams(newsParam);
            // URLImageParser is passed as the image getter, so img tags in the summary are loaded
            // through it into infoView.
            URLImageParser p = new URLImageParser(context, infoView);
            // getSummary must not be null, since contains is called on it; summaries that contain
            // images are cut to six lines.
            String summary = tips.get(j).getSummary();
            if (summary.contains("<img")) {
                infoView.setMaxLines(6);
            }
            Spanned htmlSpan = Html.fromHtml(summary, p, null);
            infoView.setText(htmlSpan);
            // LinkMovementMethod makes the links in the HTML text tappable.
            infoView.setMovementMethod(LinkMovementMethod.getInstance());
            container.addView(infoView);

            View textLayout = LinearLayout.inflate(context, R.layout.gotoread, null);

            LinearLayout container2 = (LinearLayout) textLayout.findViewById(R.id.container_goto);

            LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(-1, -1);
            int size = CommonUtils.getIntegerSize(context, 30);
            textParam.setMargins(0, 0, 0, size);
            container2.setLayoutParams(textParam);
            // The read-more block is tagged with the tip id, while the click listener sits on the
            // whole section, which is tagged with the ArticleItem.
            textLayout.setTag(tips.get(j).getId());

            container.addView(textLayout);

            homeLay.addView(containerLayout);

            containerLayout.setTag(tips.get(j));
            containerLayout.setOnClickListener(new TipsItemClickListener(this));

        }
        return homeLay;
    }

    /**
     * Needs the static context to be set; returns the size_10 dimension in pixels, truncated to
     * int.
     */
    private static int getMargin() {
        return (int) context.getResources().getDimension(R.dimen.size_10);
    }

    private static void bindSectionTitle(String string, View paramView,
                                  boolean isHasTop) {
        LinearLayout container = (LinearLayout) paramView
                .findViewById(R.id.container_recommendtitle);

        // layout_title gets zero height and a transparent background, so it takes no space.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, 0);

        ((LinearLayout) container.findViewById(R.id.layout_title))
                .setLayoutParams(params);
        ((LinearLayout)container.findViewById(R.id.layout_title)).setBackgroundColor(Color.parseColor("#00000000"));

        // addView appends, so the divider lands after any children already in
        // container_recommendtitle.
        if (isHasTop) {
            container.addView(createDivider());
        }

        TextView title = (TextView) paramView
                .findViewById(R.id.hot_recommend_title);
        // A null or blank title hides the title view instead of showing empty text.
        if (string != null && !"".equals(string.trim())) {
            title.setText(string);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    //</editor-fold>

    //<editor-fold desc="食谱">

    private View getFoodView(List<ArticleItem> cookbooks) {
        Log.i(tag, "getFoodView()");
        // One section holds all recipes, with the same outer margins as a tips section.
        LinearLayout homeLayout = (LinearLayout) LinearLayout.inflate(context, R.layout.home, null);
        ArticleItem foodItem = null;
        homeLayout.removeAllViews();
        int margin = getMargin();
        ViewGroup containerLayout = (ViewGroup) LinearLayout.inflate(context, R.layout.home_recommend_container, null);

        homeLayout.addView(containerLayout);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        params.setMargins(margin, margin, margin, 0);
        containerLayout.setLayoutParams(params);

        // The fixed title is used when the list is null or empty; a null category name on the
        // first recipe hides the title instead.
        String title = "推荐食谱";
        if (cookbooks != null && cookbooks.size() > 0) {
            title = cookbooks.get(0).getCategoryName();
        }

        bindSectionTitle(title, containerLayout, true);

        LinearLayout container = (LinearLayout) containerLayout.findViewById(R.id.container);
        container.removeAllViews();
        // This loop still calls size on cookbooks, so the list must be non-null; n recipes get n -
        // 1 dividers, one before each recipe after the first.
        for (int i = 0; i < cookbooks.size(); i++) {
            if (i != 0) {
                container.addView(createDivider());
            }

            foodItem = cookbooks.get(i);

            View itemLayout = LinearLayout.inflate(context, R.layout.fooditem, null);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));

            int spacing = (int) context.getResources()
                    .getDimension(R.dimen.size_15);
            itemLayout.setPadding(spacing, spacing, spacing, spacing);

            ImageView imgView = (ImageView) itemLayout
                    .findViewById(R.id.imgInfo);
            // The image is a square of getIntegerSize(135) on each side; the title and summary are
            // parsed as HTML.
            int size = CommonUtils.getIntegerSize(context, 135);
            imgView.setLayoutParams(new RelativeLayout.LayoutParams(size, size));

            TextView name = (TextView) itemLayout.findViewById(R.id.tvName);
            name.setText(Html.fromHtml(foodItem.getTitle()));

            TextView content = (TextView) itemLayout
                    .findViewById(R.id.tvContent);
            content.setText(Html.fromHtml(foodItem.getSummary()));

            imageLoader.displayImage(foodItem.getImageUrl(), imgView);
            // FoodItemClickListener reads this ArticleItem tag on click.
            itemLayout.setTag(foodItem);
            itemLayout.setOnClickListener(new FoodItemClickListener(this));
            container.addView(itemLayout);
        }
        return homeLayout;
    }

    //</editor-fold>

    private static View createDivider() {
        // A full-width line drawn from line1, with wrap-content height.
        ImageView divider = new ImageView(context);
        divider.setBackgroundResource(R.drawable.line1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,
                -2);
        divider.setLayoutParams(params);
        return divider;
    }


    //<editor-fold desc="音频">

    /**
     * 查找已经下载的音频
     *
     * @param fileID 音频文件ID
     * @param list   列表
     * @return MusicInfo
     */
    public static MusicInfo findDownloadedMusic(String fileID,
                                                List<MusicInfo> list) {
        // The first entry whose file ID equals fileID decides the result: it is returned only if
        // its local file exists, otherwise null is returned without checking later entries with
        // the same ID. A null fileID or list yields null.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                String currentId = list.get(i).getFileID();
                if (fileID != null
                        && fileID.equals(currentId)) {
                    // A matching entry must have a non-null getLocalUrl, since new File rejects a
                    // null path.
                    File localFile = new File(list.get(i).getLocalUrl());
                    if (localFile.exists()) {
                        return list.get(i);
                    } else {
                        return null;
                    }
                }

            }
        }
        return null;
    }

    //</editor-fold>



}
