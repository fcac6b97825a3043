/*
 * Finishes the hosting activity from the download header's back icon, so back closes the whole
 * activity rather than just this fragment.
 */
package com.fennelin.parenting.ui.downloaded;

import android.view.View;

/**
 * 
 * download header back button click listener
 * 
 */
final class BackClickListener implements View.OnClickListener
{	
	 private DownloadContainerFragment fragment;
	 
	 BackClickListener(DownloadContainerFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v)
	 {
		 fragment.getActivity().finish();
	 }
}
