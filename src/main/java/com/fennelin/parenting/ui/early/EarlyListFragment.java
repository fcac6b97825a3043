/*
 * Fragment showing one age section's resource list: it shows a cached page, requests pages from
 * the server through AgeRequestRunnable, and merges replies arriving via ListResponseListener and
 * ListResponseRunnable into resources and the adapter. Package-private fields such as page,
 * canLoad, needRequest, keyword, ageSectionType and resources are read or written by those
 * helpers, the scroll and retry listeners and the TagChangeReceiver broadcast. It also observes
 * playback and downloads, posting adapter state changes to handler25. The receiver and both
 * observers are registered in onCreate and removed in onDestroy.
 */
package com.fennelin.parenting.ui.early;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fennelin.parenting.Fennelin;
import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.data.bean.MusicInfo;
import com.fennelin.parenting.data.database.bll.LocalMusicManager;
import com.fennelin.parenting.manager.service.download.DownloadFile;
import com.fennelin.parenting.manager.service.play.PlayListener;
import com.fennelin.parenting.ui.adapter.ResourceAdapter;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.fennelin.parenting.utils.play.PlayLogicManager;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 早教列表Fragment
 *
 */
public class EarlyListFragment extends BaseCourseFragment implements
		Fennelin.DownloadObserver,PlayListener {
	
	public static final String TAG = EarlyListFragment.class.getSimpleName();

	XListView listView;
	ResourceAdapter adapter;
	
	Integer ageSectionType;
	/**
	 * False while a request is in flight; AgeRequestRunnable clears it, ListResponseListener sets
	 * it back, and the scroll listener checks it.
	 */
	boolean canLoad = true;
	/**
	 * Page numbers start at 1; page 1 replaces resources, higher pages append to it.
	 */
	int page = 1;
	/**
	 * A reply with fewer than this many items turns off pull-to-load-more.
	 */
	int pageSize = 30;

	//是否需要向服务器请求
	boolean needRequest = true;

	String keyword = null;
	
	/**
	 * Holds the list accumulated across loaded pages; null until the cache or the first reply
	 * fills it.
	 */
	List<EcdResource> resources;
	
	//副标题
	private String description = null;

	private int position = -1;
	
	private View headerView;
	private TextView descriptionView;
	
	
	//当前fragment所属的分类位置
	int tagPosition = 0;

	public EarlyListFragment() {
		// 这两个对象创建后未被保留
		new AgeChangeReceiver2(this);
		new PlayResponseHandler(this);
	}

	public void setAgeSectionType(Integer ageSectionType) {
		this.ageSectionType = ageSectionType;
	}
	
	//设置当前Fragment是哪个category下的
	public void setTagPosition(int tagPosition){
		// TagChangeReceiver acts on a broadcast only when its tagPosition extra equals this value.
		this.tagPosition = tagPosition;
	}
	
	private List<MusicInfo>  musicList;
	
	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh random id for each instance keys this fragment in PlayLogicManager, so onDestroy
		// removes only its own observer.
		observerId = UUID.randomUUID().toString();
		PlayLogicManager.newInstance().addObserver(observerId, this);
		
		// ageReceiver is a TagChangeReceiver, which filters this broadcast further by tagPosition.
		getActivity().registerReceiver(ageReceiver, new IntentFilter("EarlyEducationListFragment:age"));
		
		//添加下载回调
		Fennelin.getInstance().addListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater) {
		final View view = inflater.inflate(R.layout.fragment_early, null);
		listView = (XListView) view.findViewById(R.id.listView);
		listView.setHeaderDividersEnabled(false);
		listView.setDividerHeight(0);
		// Pull refresh and load-more both start disabled; ListResponseRunnable turns load-more on
		// once a full page arrives.
		listView.setRefreshListener(listScrollListener);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		listView.setSelector(R.drawable.list_item_noback_selector);
		listView.setDivider(
				new ColorDrawable(getResources().getColor(R.color.transparent)));
		// Created here; initData also builds one if it is still null.
		adapter = new ResourceAdapter(getActivity());
		bindLoadingInfo(view);
		setLoadingCallback(loadingListener);
		headerView = LayoutInflater.from(getActivity()).inflate(R.layout.widget_early_list_header, null);
		descriptionView = (TextView) headerView.findViewById(R.id.tvDiscription);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		musicList = LocalMusicManager.getInstence().getAllMusic();
		if(musicList!= null && musicList.size()>0){
			adapter.setLocalMusic(musicList);
		}
		// Shows cached data at once and, while needRequest is true, queues a network request for
		// the current page.
		initData(null);
		// The header subtitle stays at its layout default unless setDescription supplied non-empty
		// text before this point.
		if (description != null && description.length()>0){
			descriptionView.setVisibility(View.VISIBLE);
			descriptionView.setText(description);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null)
			adapter.releaseHelper();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver, addObserver and addListener calls in onCreate.
		getActivity().unregisterReceiver(ageReceiver);
		PlayLogicManager.newInstance().deleteObserver(observerId);
		Fennelin.getInstance().removeListener(this);
	}

	/** 数据请求回调 */
	public ResponseListener responseListener = new ListResponseListener(this);

	/**
	 * Created during field initialisation, so the request and response runnables posted to it run
	 * on the looper of the thread that constructed the fragment.
	 */
	Handler uiHandler = new Handler();
	
	/** 空页面重试监听 */
	private LoadingInfo.OnRetryListener loadingListener =
			new ListRetryListener(this);

	/** listview 滑动监听 */
	private XListView.RefreshListener listScrollListener = new ListScrollListener(this);
	
	private BroadcastReceiver ageReceiver = new TagChangeReceiver(this);

	/**
	 * 根据年龄从网络上加载数据
	 * 
	 * @param ageSectionType
	 */
	public void requestAges(Integer ageSectionType) {
		// Posting defers the work, so requestAges returns before the request is built, and the
		// runnable reads the fragment's fields as they are when it runs.
		uiHandler.post(new AgeRequestRunnable(this, ageSectionType));
	}

	public void resetAges() {
	}

	/**
	 * 初次进入，先从缓存中读取数据，然后更新列表
	 * 
	 * @param list
	 */
	void initData(List<EcdResource> list) {
		if (adapter == null) {
			adapter = new ResourceAdapter(getActivity());
		}
		
		if (list == null) {
			resources = (List<EcdResource>) DiskCache.readCache(ApiConstants.getEcdResourcesByAgeUrl(page,
					pageSize, ageSectionType + "", keyword));
			// needRequest turns false once any response arrives, so later null calls only
			// redisplay the cache.
			if (needRequest) {
				requestAges(ageSectionType);
			}
			adapter.setResources(resources);
			adapter.notifyDataSetChanged();
		} else if (list.size() > 0) {
			if (resources == null) {
				resources = new ArrayList<EcdResource>();
			}
			if (page == 1) {
				// Page 1 takes the given list object itself, dropping rows from earlier pages.
				resources = list;
			} else {
				resources.addAll(list);
			}
			try {
				DiskCache.writeCache(resources, ApiConstants.getEcdResourcesByAgeUrl(page,
						pageSize, ageSectionType + "", keyword));
			} catch (IOException e) {
				e.printStackTrace();
			}
			adapter.setResources(resources);
			adapter.notifyDataSetChanged();
		} else {
			if (resources == null || resources.size() == 0) {
				showLoading(listView);
			}
		}
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * 设置副标题
	 * @param description
	 */
	public void setDescription(String description){
		this.description = description;
	}
	
	/**
	 * Also receives message 100 from PlayResponseHandler, which replaces the adapter's resources.
	 */
	Handler handler25 = new ListResultHandler(this);
	
	private String observerId;

	@Override
	public IBinder asBinder() {
		return null;
	}

	@Override
	public void onError(int errorInfo, int arg1) throws RemoteException {
		stopPlayingState();
	}

	@Override
	public void onPreparing() throws RemoteException {
		// Adapter changes are posted so they run on the looper of the thread that created the
		// fragment, whichever thread delivers the playback callback.
		handler25.post(new AdapterClearTask(this));
	}

	@Override
	public void onPrepared() throws RemoteException {
	}

	@Override
	public void onStartBuffer() throws RemoteException {
	}

	@Override
	public void onBufferingUpdate(int percent) throws RemoteException {
	}

	@Override
	public void onStartPlay() throws RemoteException {
		handler25.post(new AdapterStartTask(this));
	}

	@Override
	public void onMusicPause() throws RemoteException {
		stopPlayingState();
		
	}

	@Override
	public void onProgressChanged(int progress) throws RemoteException {}

	@Override
	public void onCompletion() throws RemoteException {
		stopPlayingState();
	}

	@Override
	public void onMusicStop() throws RemoteException {
		stopPlayingState();
	}

	@Override
	public void onBufferComplete() throws RemoteException {}

	@Override
	public void onBuffer() throws RemoteException {}

	@Override
	public void onCacheUpdate(long totalCache) throws RemoteException {}

	@Override
	public void onOnlineMusicBufferingUpdate(int arg0) throws RemoteException {}
	
	/**
	 * Shared by the error, pause, completion and stop callbacks; each posts an AdapterNotifyTask.
	 */
	private void stopPlayingState() {
		handler25.post(new AdapterNotifyTask(this));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		ResourceAdapter.doNothing();
	}
	
	@Override
	public void onStateChanged(DownloadFile downloadFile) {}

	@Override
	public void onProgressChanged2(DownloadFile downloadFile) {}

	@Override
	public void onFileNameChanged() {}

	@Override
	public void onFileCompleted(DownloadFile downloadFile) {
		// Rebinds all rows after a download completes.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDownloadingCountChanged(int size) {}

	@Override
	public void onError2(DownloadFile downloadFile) {}

	public static void reset() {
	}
	
}
