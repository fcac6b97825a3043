/*
 * Binds a list of Answer objects to rows of a question-detail list. Each row shows the answerer's
 * avatar, name, time, sex icon and text, plus a vertical list of reply lines built on every bind.
 * Rows are recycled through an AnswerViewHolder stored as the row's tag. Clicks on a row or on a
 * reply line go to AnswerClickListener or ReplyClickListener. Those listeners read replyListener
 * through the holder's adapter field, so setReplyListener only has to be called before the first
 * click. setAnswers only swaps the reference, so the caller has to call notifyDataSetChanged to
 * redraw.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Answer;
import com.fennelin.parenting.data.bean.Reply;
import com.fennelin.parenting.ui.question.QuestionDetailFragment;
import com.fennelin.parenting.utils.Format;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 *  
 *  <p>Title: </p>
 *  <p>Description: 问答详情列表适配器</p>
 */
public final class AnswerAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows and to create the reply TextViews in getView.
	 */
	private Context context;// activity
	private List<Answer> answers;// 回答列表
	/**
	 * Shared singleton; every avatar load goes through it with displayOptions.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();// 图像加载器
	private LayoutInflater inflater;// 转换器
	/**
	 * Package-private so the click listeners can read it through the holder; while it is null,
	 * clicks do nothing.
	 */
	QuestionDetailFragment.ReplyTarget replyListener;
	private DisplayImageOptions displayOptions;

	/**
	 *<p>Title: 构造，传入 Activity</p>
	 */
	public AnswerAdapter(Context context) {
		new ArrayList<Answer>();
		this.context = context;
		inflater = LayoutInflater.from(this.context);

		// Avatars are cached in memory and on disk and honour EXIF orientation. They decode as
		// RGB_565, which takes two bytes per pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 *<p>Title: 设置回答列表</p>
	 *@param answers
	 */
	public void setAnswers(List<Answer> answers) {
		this.answers = answers;
	}

	/**
	 *<p>Title: 设置回复监听器</p>
	 *@param replyListener
	 */
	public void setReplyListener(
			QuestionDetailFragment.ReplyTarget replyListener) {
		this.replyListener = replyListener;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so no rows appear before setAnswers is called.
		return answers == null ? 0 : answers.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		// Only a null list is guarded; a position past the end still throws from List.get.
		return answers == null ? null : answers.get(position);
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
		AnswerViewHolder viewHolder;
		// Inflate only when no recycled row is offered; the holder kept as the tag avoids
		// repeating findViewById on reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_question_detail,
					null);
			viewHolder = new AnswerViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (AnswerViewHolder) convertView.getTag();
		}
		// answers is not checked for null here because getCount returns 0 while it is null, so no
		// row is requested.
		Answer answer = (Answer) answers.get(position);
		// 有回答才绑定数据
		if (answer != null) {
			imageLoader.displayImage(answer.getHeadImg(),
					viewHolder.avatarView, displayOptions);
			viewHolder.nameView.setText(answer.getUserName());
			Date time = answer.getCreateTime();
			// With a null time the view is not touched, so a recycled row keeps the time it showed
			// before.
			if(time != null) {
				viewHolder.timeView.setText(Format.getCreateByTime(time));
			}
			int sex = answer.getSex();
			// Sex 0 shows icon_boy, 1 shows icon_gird, and any other value hides the icon. Every
			// branch sets visibility because the row may be reused.
			if (sex == 0) {
				viewHolder.sexView.setVisibility(View.VISIBLE);
				viewHolder.sexView.setBackgroundResource(R.drawable.icon_boy);
			} else if (sex == 1) {
				viewHolder.sexView.setVisibility(View.VISIBLE);
				viewHolder.sexView.setBackgroundResource(R.drawable.icon_gird);
			} else {
				viewHolder.sexView.setVisibility(View.GONE);
			}
			viewHolder.contentView.setText(answer.getAnswerContent());

			List<Reply> replys = answer.getReplys();
			// Replies are rebuilt from scratch on each bind; otherwise a recycled row would keep
			// the previous answer's reply lines.
			viewHolder.replyContainer.removeAllViews();
			// Right after removeAllViews the child count is 0, so this test always passes and the
			// branch below runs on every bind.
			if (viewHolder.replyContainer.getChildCount() == 0
					|| (replys != null && replys.size() > 0 && viewHolder.replyContainer
							.getChildCount() < replys.size())) {
				if (replys != null && replys.size() > 0) {
					viewHolder.replyContainer.setVisibility(View.VISIBLE);
					Reply reply;
					TextView tvReply;
					for (int i = 0; i < replys.size(); i++) {
						reply = replys.get(i);
						// A null entry ends the loop, so no reply after it is shown.
						if (reply == null) {
							break;
						}
						tvReply = new TextView(context);
						String toUserName = reply.getToUserName();
						String replyName = reply.getUserName();
						String replyContent = reply.getReplyContent();
						StringBuffer sb = new StringBuffer();

						// 用户输入先转义再拼入 HTML
						if (toUserName == null) {
							// Without a target, the line reads name, 回复, colon, then the content.
							// For example, name A and content hi give A回复:hi, with the prefix in
							// one colour and the content in another.
							sb.append("<font color=\"#bfbab2\">")
									.append(TextUtils.htmlEncode(String.valueOf(replyName))).append("回复")
									.append(":").append("</font>")
									.append("<font color=\"#958671\">")
									.append(TextUtils.htmlEncode(String.valueOf(replyContent))).append("</font>");
						} else {
							// With a target, its name follows the colon, as in A回复:B and then the
							// content. toUserName is non-null here, so it is encoded directly. The
							// other two values go through String.valueOf, which shows a null as
							// the text null.
							sb.append("<font color=\"#bfbab2\">")
									.append(TextUtils.htmlEncode(String.valueOf(replyName))).append("回复")
									.append(":").append(TextUtils.htmlEncode(toUserName))
									.append("</font>")
									.append("<font color=\"#958671\">")
									.append(TextUtils.htmlEncode(String.valueOf(replyContent))).append("</font>");
						}
						// fromHtml turns the font tags into colour spans; the escaping above keeps
						// user text from adding tags of its own.
						tvReply.setText(Html.fromHtml(sb.toString()));

						tvReply.setBackgroundResource(R.drawable.btn_question_detail_selector);
						tvReply.setPadding(0, 2, 2, 0);
						// Each reply line gets its own listener, bound to that reply and its
						// parent answer.
						tvReply.setOnClickListener(new ReplyClickListener(
								viewHolder, reply, answer));

						viewHolder.replyContainer.addView(tvReply);
					}
				} else {
					// An answer with no replies hides the container so it takes no space.
					viewHolder.replyContainer.setVisibility(View.GONE);
				}
			}
			// The root listener is replaced on each bind so that a reused row reports the answer
			// it now shows.
			AnswerClickListener listener = new AnswerClickListener(viewHolder,
					answer);
			viewHolder.rootView.setOnClickListener(listener);
		}
		return convertView;
	}

	/**
	 * Caches one row's child views and gives the click listeners access to the adapter.
	 */
	public final class AnswerViewHolder {

		// 所属适配器，供监听器使用
		final AnswerAdapter adapter = AnswerAdapter.this;
		View rootView;
		ImageView avatarView;
		ImageView sexView;
		TextView nameView;
		TextView timeView;
		TextView contentView;
		LinearLayout replyContainer;

		/**
		 *<p>Title: 构造</p>
		 */
		public AnswerViewHolder(View rootView) {
			new Handler();
			this.rootView = rootView;
			avatarView = (ImageView) rootView.findViewById(R.id.imgUser);
			sexView = (ImageView) rootView.findViewById(R.id.imgSex);
			nameView = (TextView) rootView.findViewById(R.id.tvName);
			timeView = (TextView) rootView.findViewById(R.id.tvTime);
			contentView = (TextView) rootView.findViewById(R.id.tvContent);
			replyContainer = (LinearLayout) rootView
					.findViewById(R.id.linReply);
		}

	}

}
