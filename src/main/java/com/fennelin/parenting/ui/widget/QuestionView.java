/*
 * Renders one question entry, with the asker's avatar, name, sex icon, time, answer count and
 * question text, from a Question bean. initViews inflates widget_question once and keeps its child
 * views. bindQuestion copies a question into them, and setAnswerCount changes only the count.
 */
package com.fennelin.parenting.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Question;
import com.fennelin.parenting.utils.Format;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class QuestionView extends RelativeLayout {
    private ImageView avatarView;

    private ImageView sexView;

    private TextView timeView;

    private TextView nameView;

    private TextView answerCountView;

    private TextView contentView;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    private DisplayImageOptions imageOptions;

    public QuestionView(Context context) {
        super(context);
        initViews(context);
    }

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public QuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.widget_question, null);
        view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        avatarView = (ImageView) view.findViewById(R.id.imgUser);
        sexView = (ImageView) view.findViewById(R.id.imgSex);
        nameView = (TextView) view.findViewById(R.id.tvName);
        timeView = (TextView) view.findViewById(R.id.tvTime);
        answerCountView = (TextView) view.findViewById(R.id.tvNum);
        contentView = (TextView) view.findViewById(R.id.tvContent);

        // The image options cache in memory and on disk and decode as RGB_565, which uses two
        // bytes per pixel instead of four.
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        addView(view);
    }

    public final void bindQuestion(Question question) {
        // A null question leaves every field showing whatever was bound before.
        if (question != null) {
            // 加载用户头像
            imageLoader.displayImage(question.getHeadImg(), avatarView, imageOptions);
            nameView.setText(question.getUserName());
            // Concatenating with "" makes this the String overload of setText. Passing the int
            // directly would be treated as a string resource id.
            answerCountView.setText("" + question.getAnswerCount());

            // 更新时间
            if (question.getUpdateTime() != null) {
                timeView.setText(Format.getCreateByTime(question.getUpdateTime()));
            } else {
                // Clearing the text, rather than skipping it, keeps an earlier question's time
                // from staying visible when the view is rebound.
                timeView.setText("");
            }
            int sex = question.getSex();
            // Sex 0 shows icon_boy, 1 shows icon_gird, and any other value hides the icon and
            // frees its space (GONE).
            if (sex == 0) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setBackgroundResource(R.drawable.icon_boy);
            } else if (sex == 1) {
                sexView.setVisibility(View.VISIBLE);
                sexView.setBackgroundResource(R.drawable.icon_gird);
            } else {
                sexView.setVisibility(View.GONE);
            }

            contentView.setText(question.getQuestionContent());
        }
    }

    public final void setAnswerCount(int count) {
        // Uses the same "" + int conversion as bindQuestion, for the same reason.
        answerCountView.setText("" + count);
    }
}
