/*
 * Hosts the download manager screen. A tab group chooses among three child fragments: downloaded
 * music, downloaded video and the in-progress download list. Each child is created on first use
 * under a tag, then detached and reattached on later switches. enterEditMode shows the child's
 * normal header and the play bar. exitEditMode shows the child's delete bar and hides the play
 * bar. Each of these installs a right header control whose listener calls the other, so the screen
 * flips between the two states.
 */
package com.fennelin.parenting.ui.downloaded;

import android.os.Bundle;
import android.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.fennelin.parenting.manager.service.download.DownloadEngine;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.PlayBarView;

// 下载管理 单独为fragment containter
public class DownloadContainerFragment extends BaseCourseFragment implements RadioGroup.OnCheckedChangeListener
{
	private RadioGroup		  tabGroup;
	/**
	 * The child now attached in the container. enterEditMode and exitEditMode call into it, so it
	 * must be set before either runs.
	 */
	private BaseDownloadFragment currentFragment;
	private String			  currentTag;
	/**
	 * Used both as the log tag and as the key the play bar is attached under.
	 */
	private String			  logTag	 = DownloadContainerFragment.class.getName();
	/**
	 * These three tags name the children in the fragment manager, so a tab's child is found and
	 * reused on later switches.
	 */
	private String			  musicTag	 = "music";
	private String			  videoTag	 = "video";
	private String			  downloadTag = "download";

	@Override
	public final void onCreate2(Bundle bundle)
	{
		super.onCreate2(bundle);		
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater)
	{
		View view = layoutinflater.inflate(com.fennelin.parenting.R.layout.fragment_download_container, null);
		tabGroup = (RadioGroup) view.findViewById(com.fennelin.parenting.R.id.rgTabs);
		view.findViewById(com.fennelin.parenting.R.id.rboMusic);
		view.findViewById(com.fennelin.parenting.R.id.rboVideo);
		view.findViewById(com.fennelin.parenting.R.id.rboDown);
		playBar = (PlayBarView) view.findViewById(com.fennelin.parenting.R.id.viewPlayBar);
		tabGroup.setOnCheckedChangeListener(this);
		playBar.attach(logTag);
		header = (Header) view.findViewById(com.fennelin.parenting.R.id.header);
		header.setBackIcon(com.fennelin.parenting.R.drawable.btn_header_back_selector, new BackClickListener(this));
		header.setTitle(getString(com.fennelin.parenting.R.string.donwload_manager));
		// Must come after the header lookup above, since setEditable uses header. The download
		// list may turn this off when it is empty.
		setEditable(true);
		return view;
	}

	@Override
	public final void onActivityCreated2(Bundle bundle)
	{
		super.onActivityCreated2(bundle);
		// Skipped once a child has been chosen, so the default tab is set up only on the first
		// pass.
		if (currentFragment == null)
		{
			currentTag = musicTag;
			FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
			// A fragment already held under the music tag is reattached rather than added twice.
			BaseDownloadFragment fragment    = (BaseDownloadFragment) this.getFragmentManager().findFragmentByTag(currentTag);
			boolean isNew = fragment == null;
			if (isNew)
			{
				fragment = new DownloadedFragment();				
			}
			fragment.setContainerFragment(this);
			// Page index 2 is the same value the rboMusic branch of onCheckedChanged uses, and
			// video uses 1.
			fragment.setPageIndex(2);
			if (isNew)
				transaction.add(com.fennelin.parenting.R.id.container, fragment, currentTag);
			else
				transaction.attach(fragment);
			currentFragment = fragment;
			transaction.commit();
			// Running the commit now creates the child's views before enterEditMode below calls
			// showNormalHeader on it.
			this.getFragmentManager().executePendingTransactions();
		}
		enterEditMode();
        Log.i(logTag, "getDownloadingThreadFiles" + DownloadEngine.getDownloadingThreadFiles().size());
	}

	@Override
	public final void onResume()
	{
		super.onResume();
	}

	public final void setEditable(boolean canEdit)
	{
		header.setRightClickable(canEdit);
		// When disabled, the icon changes and the click listener is null.
		if (canEdit)	
			header.setRightIcon(com.fennelin.parenting.R.drawable.btn_download_delete_all_selector, new EditCancelClickListener(this));		
		else
			header.setRightIcon(com.fennelin.parenting.R.drawable.btn_download_delete_all_select, null);
	}

	/**
	 * Puts the screen in browsing state: the child's normal header, a visible play bar, and a
	 * right icon whose click leads to exitEditMode.
	 */
	public final void enterEditMode()
	{
		currentFragment.showNormalHeader();
		playBar.setVisibility(View.VISIBLE);
		header.setRightIcon(com.fennelin.parenting.R.drawable.btn_download_delete_all_selector, new EditExitClickListener(this));
	}

	/**
	 * Puts the screen in deletion state: the child's select-all/delete bar, a hidden play bar, and
	 * a 取消 label whose click leads back to enterEditMode.
	 */
	public final void exitEditMode()
	{
		currentFragment.showEditHeader();
		playBar.setVisibility(View.GONE);		
		header.setRightText("取消", new EditEnterClickListener(this));
	}	

	@Override
	public final void onPause()
	{
		super.onPause();
	}

	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int navigateId)
	{
		// An unknown id leaves currentTag unchanged, so the current child is looked up again and
		// nothing is swapped.
		switch (navigateId)
		{
		case com.fennelin.parenting.R.id.rboMusic:
			currentTag = musicTag;
			break;
		case com.fennelin.parenting.R.id.rboVideo:
			currentTag = videoTag;
			break;
		case com.fennelin.parenting.R.id.rboDown:
			currentTag = downloadTag;
			break;
		}
		FragmentTransaction transaction = this.getFragmentManager().beginTransaction();
		BaseDownloadFragment fragment    = (BaseDownloadFragment) this.getFragmentManager().findFragmentByTag(currentTag);
		boolean bl = fragment == null;
		if (bl)
		{
			// A new child is built only when none is registered under the tag. Each one is given
			// this container so it can call setEditable.
			switch (navigateId)
			{
			case com.fennelin.parenting.R.id.rboMusic:
				fragment = new DownloadedFragment();
				fragment.setPageIndex(2);
				fragment.setContainerFragment(this);
				break;
			case com.fennelin.parenting.R.id.rboVideo:
				fragment = new DownloadedFragment();
				fragment.setPageIndex(1);
				fragment.setContainerFragment(this);
				break;
			case com.fennelin.parenting.R.id.rboDown:
				fragment = new DownloadListFragment();
				fragment.setContainerFragment(this);
				break;
			}
		}
		// Reselecting the shown tab skips the swap, and the empty transaction is still committed.
		if (fragment != currentFragment)
		{
			// Detaching rather than removing keeps the old child in the manager under its tag for
			// reuse.
			if (currentFragment != null)
				transaction.detach(currentFragment);
			if (bl)
				transaction.add(com.fennelin.parenting.R.id.container, fragment, currentTag);
			else
				transaction.attach(fragment);
			currentFragment = fragment;
			// Every switch resets the newly shown child to browsing state.
			enterEditMode();
		}
		transaction.commit();
		this.getFragmentManager().executePendingTransactions();
	}
	
	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		// Releases the play bar that onCreateView attached under logTag.
		playBar.detach();
	}
}
