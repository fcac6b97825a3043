/*
 * Feeds a ListView with one course's resources, with an optional extra first row that shows a
 * summary header in normal mode or the course's editable introduction in info mode. setCourse,
 * deleteResources, selectItem and updateCurrentPlay change the shared Course and then call
 * notifyDataSetChanged. getView then rebuilds or reuses rows, and a ResourceViewHolder binds each
 * one. Row positions are shifted by extraCount, which enableAddFirst sets to 1, so enableAddFirst
 * has to run before data is shown. The holder reads the adapter's fields directly, and the click
 * listeners in this package reach them through the holder.
 */
package com.fennelin.parenting.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.bean.Course;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.utils.play.PlayLogicManager;

public final class CourseAdapter3 extends BaseAdapter {
	private String TAG = getClass().getSimpleName();

	/**
	 * mode selects between the resource list and the single info row; lastMode keeps the mode
	 * before the latest setMode so getView can tell that a recycled view was inflated for the
	 * other mode.
	 */
	private int mode = 0;
	private int lastMode = 0;
	public final static int MODE_NORMAL = 0;
	public static int MODE_INFO = 1;

	Context context = null;

	Course course;
	int extraCount = 0;// 不是第一个的offset
	boolean addFirst = false;// 第一个是讲程信息

	/**
	 * Only TYPE_OTHER_PEOPLE has an effect here: it hides the edit area of the info-mode first
	 * row.
	 */
	private int ownerType = MusicInfo.TYPE_MYSELF;
	/**
	 * Bottom of the list's first child, recorded by setFirstViewHeight2 when it measures a fresh
	 * height; it is otherwise only logged.
	 */
	private int oldBottom = 0;
	private ListView listView = null;

	private View.OnClickListener editClickListener = null;// 点击编辑图标回调

	private boolean showRightButton = false;

	private boolean listenVisible = true;// class_item显示 播放次数

	public CourseAdapter3(Context context) {
		this.context = context;
	}

	public void setMode(int mode) {
		lastMode = this.mode;
		this.mode = mode;
		notifyDataSetChanged();
	}

	/**
	 * In normal mode the count is the resource count plus extraCount, so 5 resources with addFirst
	 * give 6 rows. Normal mode with no course or no resource list still yields extraCount, so the
	 * empty-state header row appears. Info mode gives one row whenever a course is set, and any
	 * other case gives 0.
	 */
	public int getCount() {
		if (course != null && course.getEcdResources() != null
				&& mode == MODE_NORMAL) {
			return course.getEcdResources().size() + extraCount;
		} else if (course != null && mode == MODE_INFO) {
			return 1;
		} else if (!(course != null && course.getEcdResources() != null)
				&& mode == MODE_NORMAL) {
			return 0 + extraCount;
		}
		return 0;
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i(TAG, "getView() -- position:" + position);
		ResourceViewHolder holder;
		// A recycled view is reused only if no mode switch happened since views were last
		// inflated.
		if (convertView != null && lastMode == mode) {
			holder = (ResourceViewHolder) convertView.getTag();
			// 第0行的布局不同，不复用
			if (holder.position == 0 || position == 0) {
				convertView = createConvertView(position);
				holder = new ResourceViewHolder(convertView);
				convertView.setTag(holder);
			}
		} else {
			// Syncing lastMode here lets later calls reuse views again once a row has been
			// inflated in the new mode.
			if (lastMode != mode) {
				lastMode = mode;
			}
			convertView = createConvertView(position);
			holder = new ResourceViewHolder(convertView);
			convertView.setTag(holder);
		}
		holder.position = position;
		// With addFirst, position 0 binds null because that row is the header. Other positions map
		// to resource index position - extraCount, so position 3 becomes index 2.
		holder.bindResource(position - extraCount >= 0 || !addFirst ? course
				.getEcdResources().get(position - extraCount) : null);
		return convertView;
	}

	private View createConvertView(int position) {
		Log.i(TAG, "getConvertView() -- position:" + position + "; isAddFirst:"
				+ addFirst);
		View view = null;
		// Without addFirst every row, the first included, uses the plain item layout.
		if (!addFirst) {
			view = createItemView();
		} else {
			switch (position) {
			case 0:
				if (mode == MODE_NORMAL) {
					view = LinearLayout.inflate(context,
							R.layout.class_listview_item, null);
					// The header shows its summary area when resources exist and the empty-state
					// area otherwise.
					if (course != null && course.getEcdResources() != null
							&& course.getEcdResources().size() > 0) {
						view.findViewById(R.id.layout_no_data).setVisibility(
								View.GONE);
						view.findViewById(R.id.layout_top).setVisibility(
								View.VISIBLE);
					} else {
						view.findViewById(R.id.layout_no_data).setVisibility(
								View.VISIBLE);
						view.findViewById(R.id.layout_top).setVisibility(
								View.GONE);
					}
					break;
				} else {
					view = LinearLayout
							.inflate(context, R.layout.cource_info, null);
					if (ownerType == MusicInfo.TYPE_OTHER_PEOPLE) {
						view.findViewById(R.id.layout_edit).setVisibility(
								View.GONE);
					}
				}
				break;
			default:
				view = createItemView();
				break;
			}
		}

		return view;
	}

	private View createItemView() {
		return LinearLayout.inflate(context, R.layout.class_item, null);
	}

	/**
	 * A null course is ignored but still triggers a refresh. A non-null course is adopted, and the
	 * resource matching the currently playing track is marked selected.
	 */
	public void setCourse(Course course) {
		Log.i(TAG, "setAdapterData()");
		if (course != null) {
			this.course = course;
			updateCurrentPlay(false);
		}

		Log.i(TAG, "setAdapterData() -- getCount:" + getCount()
				+ "; extralCount:" + extraCount + "; isAddFirst:" + addFirst);
		notifyDataSetChanged();
	}

	/**
	 * Copies only the title and content into the existing course, keeping its resource list and
	 * selection flags; nothing happens unless both courses are non-null.
	 */
	public void updateCourse(Course course) {
		if (course != null && this.course != null) {
			this.course.setTitle(course.getTitle());
			this.course.setContent(course.getContent());
			notifyDataSetChanged();
		}
	}

	/**
	 * For each id, removes the first resource whose id matches; ids that are not found are
	 * skipped. A single refresh follows all the removals.
	 */
	public void deleteResources(String[] childId) {
		Log.i(TAG, "deleteChilds() -- childId:" + childId);
		if (childId == null || course == null
				|| course.getEcdResources() == null) {
			return;
		}

		for (int i = 0; i < childId.length; i++) {
			String id = childId[i];
			int position = -1;
			for (int j = 0; j < course.getEcdResources().size(); j++) {
				if (id.equals(course.getEcdResources().get(j).getId())) {
					position = j;
					break;
				}
			}

			if (position >= 0) {
				Log.i(TAG, "deleteChilds() -- 找到需要删除的课程");
				course.getEcdResources().remove(position);
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Sizes the header row when the list has header views. With isUseOld false the height is the
	 * gap between the first child's bottom and the list's bottom, so with 200 and 1000 the row
	 * gets 800 and fills the rest of the list; that bottom is also stored in oldBottom. With
	 * isUseOld true the height is -1, the same value as FILL_PARENT.
	 */
	public void setFirstViewHeight2(View convertView, boolean isUseOld) {
		Log.i(TAG, "setFirstViewHeight() -- isUseOld:" + isUseOld
				+ "; oldBottom:" + oldBottom);
		if (listView == null
				|| listView.getHeaderViewsCount() <= 0) {
			return;
		}
		View child = listView.getChildAt(0);
		if (child != null) {
			int bottom = child.getBottom();
			int result = Math.abs(bottom - listView.getBottom());
			int height = result;
			if (isUseOld) {
				height = -1;
			} else if (!isUseOld) {
				oldBottom = bottom;
			}
			Log.i(TAG, "setFirstViewHeight() -- height:" + height);
			convertView.setLayoutParams(new ListView.LayoutParams(
					ListView.LayoutParams.FILL_PARENT, height));
		}
	}

	/**
	 * Reports 2 in info mode, although getCount returns 1 there.
	 */
	public int getDisplayCount() {
		if (mode == MODE_NORMAL) {
			return getCount();
		} else {
			return 2;
		}
	}

	/**
	 * Called by RightButtonClickListener; a row's right button gets a click handler only if this
	 * is set when the row is bound.
	 */
	ItemClickListener listener;

	public interface ItemClickListener {
		void onItemClick2(int position);
	}

	public int getMode() {
		return mode;
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * Marks the resource at toDataPosition(position) as selected and clears all the others. A
	 * position that maps outside the list clears every flag, which updateCurrentPlay relies on
	 * when it passes -1.
	 */
	public void selectItem(int position) {
		Log.i(TAG, "setItemClick() -- position:" + position);

		if (course == null || course.getEcdResources() == null) {
			return;
		}

		for (int i = 0; i < course.getEcdResources().size(); i++) {
			if (i != toDataPosition(position)) {
				course.getEcdResources().get(i).isSelected = false;
			} else {
				Log.i(TAG, "setItemClick() -- 被选中的是:" + i);
				course.getEcdResources().get(i).isSelected = true;
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Returns an index into the resource list, not a list-view position, or -1 when nothing is
	 * selected.
	 */
	public int getSelectedIndex() {
		if (course != null && course.getEcdResources() != null) {
			for (int i = 0; i < course.getEcdResources().size(); i++) {
				if (course.getEcdResources().get(i).isSelected) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * position is rewritten on each getView call, so a recycled view that last held row 0 can be
	 * recognised and replaced.
	 */
	public class ResourceViewHolder {

		private View itemView;
		CourseAdapter3 adapter = CourseAdapter3.this;
		public int position;

		public ResourceViewHolder(View itemView) {
			this.itemView = itemView;
		}

		public void bindResource(EcdResource resource) {

			if (!adapter.addFirst) {
				renderResource(resource);
			} else {
				switch (position) {
				case 0:
					if (adapter.mode == MODE_NORMAL) {
						if (adapter.course != null
								&& adapter.course.getEcdResources() != null
								&& adapter.course.getEcdResources().size() > 0) {
							// The course has resources, so the header takes the fill-parent height
							// and shows the song count.
							adapter.setFirstViewHeight2(itemView, true);
							((TextView) itemView
									.findViewById(R.id.text_all_songs))
									.setText("共"
											+ adapter.course.getEcdResources()
													.size() + "首歌");

							itemView.findViewById(R.id.btn_downlaodall)
									.setOnClickListener(new DownloadAllClickListener(this));
						} else {
							// With an empty course the header stretches over the rest of the list
							// to show the empty state.
							adapter.setFirstViewHeight2(itemView, false);
						}
						break;
					} else {
						TextView text = ((TextView) itemView
								.findViewById(R.id.text_course_info));
						text.setMovementMethod(ScrollingMovementMethod
								.getInstance());
						// The content is rendered as HTML, and null content shows as empty text.
						text.setText(Html.fromHtml(adapter.course.getContent() == null ? ""
								: adapter.course.getContent()));

						TextView textCount = ((TextView) (itemView
								.findViewById(R.id.text_coursename)));
						TextView text2 = ((TextView) (itemView
								.findViewById(R.id.text_course_do)));
						text2.setText("编辑介绍");
						textCount.setText("40字以内");
						textCount.setTextColor(context.getResources()
								.getColor(R.color.color_afa89e));
						ImageButton button = ((ImageButton) itemView
								.findViewById(R.id.btn_edit_course_name));
						// Without an edit listener the button keeps any handler it already had.
						if (editClickListener != null) {
							button.setOnClickListener(editClickListener);
						}
					}
					break;
				default:
					renderResource(resource);
					break;
				}
			}
		}

		/**
		 * Only views inflated from the item layout contain image_left_selected, so on any other
		 * view this does nothing. Selected rows get the highlight background, an accent title
		 * colour and a visible marker; other rows get the selector background and a hidden marker.
		 */
		private void renderResource(EcdResource resource) {
			ImageView curPlay = (ImageView) itemView
					.findViewById(R.id.image_left_selected);
			if (curPlay != null) {
				TextView text = (TextView) itemView
						.findViewById(R.id.txt_class_title);
				if (resource.isSelected) {
					itemView.setBackgroundColor(context.getResources()
							.getColor(R.color.color_list_item_selected));
					text.setTextColor(context.getResources().getColor(
							R.color.color_ff6637));
					if (curPlay != null) {
						curPlay.setVisibility(View.VISIBLE);
					}
				} else {
					text.setTextColor(context.getResources().getColor(
							R.color.color_55514c));
					itemView.setBackgroundResource(R.drawable.list_course_item_selector);
					if (curPlay != null) {
						curPlay.setVisibility(View.INVISIBLE);
					}
				}
				// Hiding is one-way: nothing sets layout_listen back to visible.
				if (!listenVisible) {
					itemView.findViewById(R.id.layout_listen).setVisibility(
							View.GONE);
				}

				TextView cat = (TextView) itemView
						.findViewById(R.id.txt_class_title);
				TextView listen = (TextView) itemView
						.findViewById(R.id.text_listen_count);
				TextView author = (TextView) itemView
						.findViewById(R.id.text_class_categary);
				ImageView type = (ImageView) itemView.findViewById(R.id.text_type);
				ImageView left = (ImageView) itemView.findViewById(R.id.image_left);
				final ImageView right = (ImageView) itemView
						.findViewById(R.id.image_right);

				// The adapter position is captured here; RightButtonClickListener subtracts
				// extraCount from it when addFirst is set.
				final int currentPosition = position;

				if (showRightButton) {
					right.setVisibility(View.VISIBLE);
					right.setTag(resource.getId());
				} else {
					right.setVisibility(View.GONE);
				}

				if (adapter.listener != null) {
					right.setOnClickListener(new RightButtonClickListener(this,
							currentPosition));
				}

				listen.setText(String.valueOf(resource.getNum()));
				left.setVisibility(View.GONE);
				// Type 3 shows the type icon, the same type that DownloadAllClickListener sends as
				// media type 1.
				if (resource.getType() == 3) {
					type.setVisibility(View.VISIBLE);
				} else {
					type.setVisibility(View.GONE);
				}

				cat.setText(resource.getTitle());
				author.setText("(" + resource.getCategoryId() + ")");
			}
		}

	}

	/**
	 * With isReset true, every selection is cleared first. Then the first resource whose id equals
	 * the playing track's file id is marked selected, and other flags are left as they are, so
	 * without a reset an earlier selection can stay set alongside it. When nothing is playing the
	 * method returns without a refresh.
	 */
	public void updateCurrentPlay(boolean isReset) {
		Log.i(TAG, "updateCurrentPlay() -- isReset:" + isReset);
		if (isReset) {
			selectItem(-1);
		}
		if (course != null && course.getEcdResources() != null) {
			MusicInfo mi = PlayLogicManager.newInstance().getmCurMusic();
			if (mi != null) {
				for (int i = 0; i < course.getEcdResources().size(); i++) {
					EcdResource er = course.getEcdResources().get(i);
					if (er != null && er.getId() != null) {
						if (er.getId().equals(mi.getFileID())) {
							course.getEcdResources().get(i).isSelected = true;
							Log.w(TAG, "updateCurrentPlay() -- id equals. and the er.id is:" + er.getId());
							break;
						}
					}
				}
			} else {
				Log.d(TAG,"updateCurrentPlay() -- current music is not play.");
				return;
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Subtracts 1, plus extraCount when addFirst is set: position 3 gives 1 with addFirst and 2
	 * without it.
	 */
	public int toDataPosition(int position) {
		int offset = 1;
		if (addFirst) {
			offset += extraCount;
		}

		return position - offset;
	}

	/**
	 * Must run before the course is bound, because getCount, getView and the listeners all read
	 * both fields.
	 */
	public void enableAddFirst() {
		this.addFirst = true;
		extraCount = 1;
	}

	public void setItemClickListener(ItemClickListener l) {
		this.listener = l;
	}

	public void setEditClickListener(
			View.OnClickListener detailInfoUpdateClickListener) {
		this.editClickListener = detailInfoUpdateClickListener;
	}

	public void showRightButtons() {
		this.showRightButton = true;
	}

	public void hideListenEntry() {
		listenVisible = false;
	}

	public void setOwnerType(int ownerType) {
		this.ownerType = ownerType;

	}
}
