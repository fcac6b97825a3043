/*
 * Fills a list of sign entries in which the first row is a header about the current user instead
 * of a sign. setSigns prepends a placeholder Sign for that header. getView sets the holder's first
 * flag for position 0 and calls setData, which shows either the user's birth date and head image
 * or the sign's name, HTML content and image. Each SignViewHolder wires its show-all area to an
 * ExpandClickListener, which reads the holder's contentText and showAllText to expand or collapse
 * the content.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Sign;
import com.fennelin.parenting.data.bean.User;
import com.fennelin.parenting.utils.Format;
import com.fennelin.parenting.utils.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public final class SignListAdapter extends BaseAdapter {

    private Context context = null;

    private List<Sign> signs = null;

    String tag = getClass().getSimpleName();

    ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Options for remote icons: memory and disk caching, EXIF orientation applied and RGB_565
     * bitmaps.
     */
    DisplayImageOptions displayOptions;

    public SignListAdapter(Context ctx) {
        context = ctx;
        displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // Includes the placeholder header, so it is one more than the number of signs passed to
        // setSigns when that list was non-empty.
        return signs != null ? signs.size() : 0;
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
        if (convertView == null) {
            convertView = LinearLayout.inflate(context, R.layout.baikeitem, null);
            // A fresh EarlyEducationAdapter is created for each holder, only to be handed to the
            // holder's constructor.
            SignViewHolder signViewHolder = new SignViewHolder(new EarlyEducationAdapter(context), convertView);
            // The header flag is set for position 0 each time a view is bound.
            signViewHolder.first = position == 0;
            signViewHolder.setData(signs.get(position));
            convertView.setTag(signViewHolder);
        } else {
            SignViewHolder holder = (SignViewHolder) convertView.getTag();
            holder.first = position == 0;
            holder.setData(signs.get(position));
        }

        return convertView;
    }

    /**
     * Keeps the views of one row; contentText and showAllText are package-visible so
     * ExpandClickListener can reach them.
     */
    public final class SignViewHolder extends EarlyEducationAdapter.BaseViewHolder {

        SignListAdapter outer = SignListAdapter.this;

        private TextView propertyText = null;

        TextView contentText = null;

        TextView showAllText = null;

        private View showAllLayout = null;

        public boolean first = false;

        private ImageView iconView;

        private ImageView propertyIcon;

        private LinearLayout contentLayout = null;

        public SignViewHolder(EarlyEducationAdapter adapter, View view) {
            // Qualified superclass constructor call: BaseViewHolder is an inner class of
            // EarlyEducationAdapter, so it has to be built with that adapter as its enclosing
            // instance.
            adapter.super(view);

            propertyText = (TextView) view.findViewById(R.id.text_property);
            contentText = (TextView) view.findViewById(R.id.baike_content);
            showAllLayout = view.findViewById(R.id.layout_showall);
            showAllText = (TextView) view.findViewById(R.id.text_showall);
            // ExpandClickListener checks this tag before it toggles anything.
            showAllText.setTag(Boolean.valueOf(true));
            iconView = (ImageView) view.findViewById(R.id.image_icon);
            propertyIcon = (ImageView) view.findViewById(R.id.image_property_ico);
            contentLayout = (LinearLayout) view.findViewById(R.id.layout_content);

            ImageView pointView = (ImageView) view.findViewById(R.id.image_point);
            // The arrow image beside the show-all label is handed to the listener, so the listener
            // can swap the icon on each toggle.
            showAllLayout.setOnClickListener(new ExpandClickListener(this, pointView));
        }

        @Override
        public void onClick(View arg0) {

        }

        @Override
        protected void setData(Object data) {
            String name = null;
            String content = null;
            String url = null;
            Sign sign = (Sign) data;
            // Header rows never read the Sign; the placeholder at index 0 only fills the slot.
            if (!first) {
                // These views have to be shown again here because a recycled header row left them
                // GONE.
                contentLayout.setVisibility(View.VISIBLE);
                propertyIcon.setVisibility(View.VISIBLE);
                name = sign.getName();
                content = sign.getContent();

                url = sign.getImageUrl();
            } else {
                // The header row gets fixed pixel margins on item_layout, 20 on the left and 30 on
                // top, with both dimensions set to match the parent.
                LinearLayout item_layout = (LinearLayout) itemView.findViewById(R.id.item_layout);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(20, 30, 0, 0);
                item_layout.setLayoutParams(layoutParams);

                User user = UserUtil.getInstance().getUser();
                Date date = user.getBirthDate();
                SimpleDateFormat formatYear = new SimpleDateFormat("yyyy");
                String year = formatYear.format(date);
                String month = Format.getMonth(date);
                String day = Format.getDay(date);
                // The header text joins the year, the month and the day from Format with 年, 月 and
                // 出生; the empty content set below then hides the show-all area.
                name = year + "年" + month + "月" + day + "出生";
                url = user.getHeadImg();
                contentLayout.setVisibility(View.GONE);
                propertyIcon.setVisibility(View.GONE);
                content = "";
            }

            Log.i(tag, "setData() -- name:" + name + "; isfirst:" + first + "; url:" + url);
            Log.i(tag, "setData() -- content:" + content);
            // Name and content are parsed as HTML, so any markup in them is rendered rather than
            // shown as text.
            if (name != null)
                propertyText.setText(Html.fromHtml(name));
            // The show-all control appears only when the content has non-whitespace text.
            if (content != null && !"".equals(content.trim())) {
                showAllLayout.setVisibility(View.VISIBLE);
            } else {
                showAllLayout.setVisibility(View.GONE);
            }
            if (content != null)
                contentText.setText(Html.fromHtml(content));
            // Icon choice: a header with a blank URL gets test_head, any other row with a blank
            // URL gets baike_default, and any non-blank URL is loaded through ImageLoader.
            if ((url == null || "".equals(url.trim())) && first) {
                iconView.setImageResource(R.drawable.test_head);
            } else if (url == null || "".equals(url.trim()))
                iconView.setImageResource(R.drawable.baike_default);
            else {
                imageLoader.displayImage(url, iconView, displayOptions);
            }
        }

    }

    /**
     * Inserts an empty Sign at index 0 of the caller's list as the header placeholder, so the list
     * grows by one: 5 signs become 6 rows. An empty or null list is stored with no placeholder.
     */
    public void setSigns(List<Sign> signs) {
        this.signs = signs;
        if (signs != null && signs.size() > 0) {
            Sign sign = new Sign();
            signs.add(0, sign);
        }
        notifyDataSetChanged();
    }

    public static void initialize() {
    }

}
