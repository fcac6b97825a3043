/*
 * Hosts the downloaded-content screen. Audio and video radio tabs swap a DownloadedMusicFragment
 * inside R.id.container, with file type 0 for audio and 1 for video, under a header and play bar.
 * b(Bundle) adds the audio page when no child page is current. onCheckedChanged uses the checked
 * id, as a string, for the fragment tag, so a page built once is found again and reattached
 * instead of rebuilt. Each transaction is committed and run at once, so a later findFragmentByTag
 * sees it.
 */
package com.fennelin.parenting.ui.course;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennelin.parenting.R;
import com.fennelin.parenting.ui.downloaded.BaseDownloadFragment;
import com.fennelin.parenting.ui.downloaded.DownloadContainerFragment;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.PlayBarView;

public final class DownloadFragment extends BaseDownloadFragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {// 下载管理fragment容器
	public DownloadFragment() {
		// This name is the key passed to playBar.attach in onCreateView.
		contentClassName = DownloadContainerFragment.class.getName();
		new DownloadPageListener(this);
	}

	@Override
	public void a(Bundle bundle) {
		super.a(bundle);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.fragment_download_container,
				null);

		// tab栏
		tabGroup = (RadioGroup) view.findViewById(R.id.rgTabs);
		musicTab = (RadioButton) view.findViewById(R.id.rboMusic);
		musicTab.setText("音频");
		videoTab = (RadioButton) view.findViewById(R.id.rboVideo);
		videoTab.setText("视频");
		downTab = (RadioButton)view.findViewById(R.id.rboDown);
		// The third tab is hidden, so only the audio and video tabs are shown.
		downTab.setVisibility(View.GONE);

		playBar = (PlayBarView) view.findViewById(R.id.viewPlayBar);
		tabGroup.setOnCheckedChangeListener(this);
		// Attached here and detached in r(), so each created view gets one attach/detach pair.
		playBar.attach(contentClassName);
		header = (Header) view.findViewById(R.id.header);
		header.setBackIcon(R.drawable.btn_header_back_selector,
				new CloseClickListener(this));
		header.setTitle("本地资源");
		return view;
	}

	@Override
	public void b(Bundle bundle) {
		super.b(bundle);

		// Runs only while no child page is current, so a later call to b(Bundle) keeps the page of
		// the tab the user chose.
		if (currentFragment == null) {
			// 默认显示音频
			FragmentTransaction ft = e().beginTransaction();
			DownloadedMusicFragment mainPage = null;
			mainPage = (DownloadedMusicFragment) e().findFragmentByTag(
					currentTag);
			if (mainPage == null) {
				mainPage = new DownloadedMusicFragment();
			}
			mainPage.setFileType(0);
			ft.add(R.id.container, mainPage, currentTag);
			currentFragment = mainPage;
			ft.commit();
			// Runs the add now instead of on a later main-loop pass, so the page is in the manager
			// before showCurrentFragment uses it.
			e().executePendingTransactions();
		}

		 showCurrentFragment();
	}

	@Override
	public void o() {
		super.o();
	}

	@Override
	public void r() {
		super.r();
		playBar.detach();
	}

	@Override
	public void s() {
		super.s();
	}

	private void showCurrentFragment() {
		((BaseDownloadFragment) currentFragment).showNormalHeader();
		// 0 is View.VISIBLE.
		playBar.setVisibility(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onCheckedChanged(RadioGroup customTab, int checkedId) {
		BaseDownloadFragment newFragment = null;
		// A tab with id 2131 gets the tag "2131", so each tab keeps one stable tag across
		// switches.
		String tag = String.valueOf(checkedId);
		currentTag = tag;

		FragmentTransaction ft = e().beginTransaction();
		boolean addFragment = false;
		{
			newFragment = (DownloadedMusicFragment) e().findFragmentByTag(
					tag);
			// When no fragment has that tag, a new page is built (audio tab gives type 0, video
			// tab type 1), and addFragment records that it must be added, not reattached.
			if (newFragment == null) {
				switch (checkedId) {
				case R.id.rboMusic:
					newFragment = new DownloadedMusicFragment();
					((DownloadedMusicFragment)newFragment).setFileType(0);
					addFragment = true;
					break;
				case R.id.rboVideo:
					newFragment = new DownloadedMusicFragment();
					((DownloadedMusicFragment)newFragment).setFileType(1);
					addFragment = true;
					break;
				default:
					addFragment = true;
					break;
				}
			}
		}

		// Choosing the tab that is already current skips both detach and attach, and only an empty
		// transaction is committed.
		if (newFragment != currentFragment) {

			showCurrentFragment();

			if (currentFragment != null) {
				// Detach keeps the old page in the manager under its tag, so switching back finds
				// it and reattaches it.
				ft.detach(currentFragment);
			}

			if (addFragment) {
				ft.add(R.id.container, newFragment, tag);
			} else {
				ft.attach(newFragment);
			}
		}
		currentFragment = newFragment;
		
		ft.commit();
		e().executePendingTransactions();
	}

    private RadioGroup tabGroup;
    private RadioButton musicTab;
    private BaseDownloadFragment currentFragment;
    private String currentTag;
    private String contentClassName;
    private RadioButton videoTab;
    private RadioButton downTab;

    public static void onFirstPageSelected()
    {
    }

    public static void onSecondPageSelected()
    {
    }
}
