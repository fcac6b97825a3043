/*
 * Binds a list of Question objects to rows showing avatar, name, answer count, last update time,
 * sex icon and question text. getView handles row recycling and padding, then hands the per-row
 * binding to QuestionViewHolder.bind. bind reads the adapter's questions, imageLoader and
 * displayOptions directly. A click on a row goes to QuestionClickListener, which uses the
 * adapter's context to open the detail screen.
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

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Question;
import com.fennelin.parenting.utils.Format;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class QuestionAdapter extends BaseAdapter {
    private List<Question> questions;// 问题列表
    /**
     * Package-private; QuestionClickListener reads it through the holder, and getView uses it for
     * resources.
     */
    Context context;
    DisplayImageOptions displayOptions;
    
    ImageLoader imageLoader = ImageLoader.getInstance();// 图像加载器
    private LayoutInflater inflater;// 转换器
    
    /**
     *<p>Title: 构造，传入 Activity</p>
     */
    public QuestionAdapter(Context context) {
        new ArrayList<Question>();
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Avatars are cached in memory and on disk, follow EXIF orientation, and decode as RGB_565
        // at two bytes per pixel.
        displayOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();

    }
    
    /**
     *<p>Title: 设置问答列表</p>
     *@param questions
     */
    public void setQuestions(List<Question> questions) {
    	this.questions = questions;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // A null list gives zero rows.
        return questions == null ? 0 : questions.size();
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // Only a null list returns null; a position outside the list still throws.
        return questions == null ? null : questions.get(position);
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
        QuestionViewHolder viewHolder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_question, null);
            viewHolder = new QuestionViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (QuestionViewHolder)convertView.getTag();
        }
        // The first row gets padding on all four sides, and later rows have no top padding, so
        // neighbours are one gap apart, not two. For example, with padding 10, row 0 has bottom 10
        // and row 1 has top 0, leaving 10 between them.
        int padding = (int) context.getResources().getDimension(R.dimen.apater_info_sort_padding);
        if (position == 0) {
            convertView.setPadding(padding, padding, padding, padding);
        } else {
            convertView.setPadding(padding, 0, padding, padding);
        }
        viewHolder.bind(position);
        return convertView;
    }

    /**
     * Declared as an inner class because bind reads questions, imageLoader and displayOptions from
     * the enclosing adapter.
     */
    public final class QuestionViewHolder {
    	
    	// 所属适配器，供监听器使用
    	final QuestionAdapter adapter = QuestionAdapter.this;
    	private View rootView;
    	private ImageView avatarView;
    	private ImageView sexView;
    	private TextView nameView;
    	private TextView answerCountView;
    	private TextView timeView;
    	private TextView contentView;
 
        
    	public QuestionViewHolder(View rootView) {
    		new Handler();
    		this.rootView = rootView;
    		avatarView = (ImageView) rootView.findViewById(R.id.imgUser);
    		sexView = (ImageView) rootView.findViewById(R.id.imgSex);
			nameView = (TextView) rootView.findViewById(R.id.tvName);
			timeView = (TextView) rootView.findViewById(R.id.tvTime);
			answerCountView = (TextView) rootView.findViewById(R.id.tvNum);
			contentView = (TextView) rootView.findViewById(R.id.tvContent);
	}
    	/**
    	 * Fills the views for the question at position. A null entry leaves every view as it was,
    	 * including the old click listener.
    	 */
    	public void bind(int position) {
    		Question question = (Question) questions.get(position);
    		if (question != null) {
    			imageLoader.displayImage(question.getHeadImg(), avatarView,displayOptions);
    			nameView.setText(question.getUserName());
    			// Appending an empty string passes a CharSequence. Passing the bare int would pick
    			// the setText(int) overload, which treats the number as a string resource id.
    			answerCountView.setText(question.getAnswerCount()+"");
    			// With no update time the time view is cleared.
    			if(question.getUpdateTime() != null){
    				timeView.setText(Format.getCreateByTime(question.getUpdateTime()));
    			}else {
    				timeView.setText("");
    			}
    			int sex = question.getSex();
    			String info = "sex:" + sex +",name:" + question.getUserName();
    			// 0 and 1 pick the two icons and any other value hides the view. Each branch sets
    			// visibility because the row may be recycled.
    			if(sex == 0){
    				sexView.setVisibility(View.VISIBLE);
    				sexView.setBackgroundResource(R.drawable.icon_boy);
    			}else if(sex == 1) {
    				sexView.setVisibility(View.VISIBLE);
    				sexView.setBackgroundResource(R.drawable.icon_gird);
    			}else {
    				sexView.setVisibility(View.GONE);
    			}
    			contentView.setText(question.getQuestionContent());
    			// The listener keeps this holder and the question, so a click opens the question
    			// that was bound last.
    			rootView.setOnClickListener(new QuestionClickListener(this, question));
    		}
    	}
    }
}
