/*
 * Shared base for the download manager's child fragments. initViews looks up the select-all/delete
 * bar and the normal header view in a child's layout, and the two show methods swap which of them
 * is visible. Both show methods null-check, so they do nothing before initViews has run. The
 * container registers itself through setContainerFragment so that children can call back into it.
 */
package com.fennelin.parenting.ui.downloaded;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fennelin.parenting.ui.course.BaseCourseFragment;

public class BaseDownloadFragment extends BaseCourseFragment
{
	private View						allDeleteLayout;
	private View						headerView;
	/**
	 * Subclasses attach their click listeners to these after calling initViews.
	 */
	protected ImageButton				allDeleteButton;
	protected TextView					deleteButton;
	protected TextView					allText;
	protected com.fennelin.parenting.ui.downloaded.DownloadContainerFragment	containerFragment;

	public final void initViews(View view)
	{
		allDeleteLayout = view.findViewById(com.fennelin.parenting.R.id.reAllDelete);
		allDeleteButton = (ImageButton) view.findViewById(com.fennelin.parenting.R.id.btnAllDelete);
		deleteButton = (TextView) view.findViewById(com.fennelin.parenting.R.id.btnDelete);
		allText = (TextView) view.findViewById(com.fennelin.parenting.R.id.tvAll);
		headerView = view.findViewById(com.fennelin.parenting.R.id.viewHeader);
	}

	public void showNormalHeader()
	{
		if (allDeleteLayout != null)
			allDeleteLayout.setVisibility(View.GONE);
		if (headerView != null)
			headerView.setVisibility(View.VISIBLE);
	}

	public void showEditHeader()
	{
		if (allDeleteLayout != null)
			allDeleteLayout.setVisibility(View.VISIBLE);
		if (headerView != null)
			headerView.setVisibility(View.GONE);
	}

	public final void setContainerFragment(DownloadContainerFragment fagment)
	{
		containerFragment = fagment;
	}
}
