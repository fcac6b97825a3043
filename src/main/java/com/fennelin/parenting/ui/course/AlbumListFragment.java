/*
 * Shows a paged list of albums in an XListView, seeding the first page from a disk cache and
 * fetching pages over HTTP. loadAlbums sends one request at a time, guarded by canLoad, and the
 * response is handled by onAlbumsResponse, which merges results through applyAlbums and uses the
 * photo count to decide whether more pages exist. applyAlbums also owns the cache. Called with
 * null, it reads page 1 from DiskCache and may start a fetch. Given a fresh page 1, it replaces
 * the list and rewrites the cache under the same URL key.
 */
package com.fennelin.parenting.ui.course;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Album;
import com.fennelin.parenting.data.bean.MyApiResult;
import com.fennelin.parenting.ui.adapter.AlbumAdapter;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.RequestSender;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlbumListFragment extends BaseCourseFragment {

	public static final String TAG = AlbumListFragment.class.getSimpleName();

	XListView listView;
	AlbumAdapter adapter;
	/**
	 * Set false when a request is sent, so further loadAlbums calls do nothing until enableLoading
	 * sets it back.
	 */
	boolean canLoad;
	/**
	 * One-based page number passed to getAlbumsUrl; only page 1 reads or writes the disk cache and
	 * replaces the list.
	 */
	int page;
	/**
	 * Requested page size, also the photo-count threshold onAlbumsResponse uses to decide that no
	 * more data exists.
	 */
	int pageSize;
	boolean autoLoad;
	/**
	 * Albums shown so far; null until the cache or the first non-null response fills it.
	 */
	List<Album> albums;
	private LoadingInfo.OnRetryListener loadingListener;
	private ResponseListener responseCallback;
	private XListView.RefreshListener listViewListener;
	Handler handler22;

	public AlbumListFragment() {
		super();
		canLoad = true;
		page = 1;
		pageSize = 5;
		autoLoad = true;
		albums = null;
		responseCallback = new DataResponseHandler(this);
		handler22 = new Handler();

		loadingListener = new NetworkRetryListener2(this);
		listViewListener = new LoadMoreListener(this);
	}

	static void enableLoading(AlbumListFragment fragment) {
		fragment.canLoad = true;
	}

	@Override
	public final void onCreate2(Bundle bundle) {
		super.onCreate2(bundle);
		String s = TAG;
	}

	public final void setAlbums(List<Album> list) {
		adapter.setData(list);
	}

	@Override
	public final View onCreateView(LayoutInflater layoutinflater) {
		View view = layoutinflater.inflate(R.layout.fragment_recommend, null);
		listView = (XListView) view.findViewById(R.id.listView);
		listView.setHeaderDividersEnabled(false);
		listView.setDividerHeight(0);
		listView.setRefreshListener(listViewListener);
		listView.setDivider(new ColorDrawable(d().getColor(
				R.color.transparent)));
		listView.setSelector(R.drawable.list_item_noback_selector);
		listView.setLoadMoreEnabled(true);
		listView.setRefreshEnabled(false);
		listView.setBackgroundColor(Color.parseColor("#ffffff"));
		adapter = new AlbumAdapter(c());
		listView.setAdapter(adapter);

		bindLoadingInfo(view);
		setLoadingCallback(loadingListener);
		String s = TAG;
		return view;
	}

	@Override
	public final void onActivityCreated2(Bundle bundle) {
		super.onActivityCreated2(bundle);
		// Passing null takes the cache path of applyAlbums, so cached albums appear before the
		// first network response.
		applyAlbums(null);
	}

	@Override
	public final void onResume2() {
		super.onResume2();
	}

	@Override
	public final void onPause() {
		super.onPause();
	}

	@Override
	public final void onStart() {
		super.onStart();
		adapter.refresh();
	}

	public final void loadAlbums() {
		if (canLoad) {
			FragmentActivity fragmentactivity = c();
			int i = page;
			int j = pageSize;
			ResponseListener responselistener = responseCallback;
			HttpRequest httprequest = new HttpRequest(
					ApiConstants.getAlbumsUrl(i, j));
			httprequest.setParser(new ApiResultParser(Album.class,
					true));
			httprequest.setListener(responselistener);
			RequestSender.getInstance(fragmentactivity).send(httprequest);
			String s = TAG;
			// Cleared right after sending so a second call before the response cannot issue a
			// duplicate request.
			canLoad = false;
			// The full loading state is shown only for an empty first page; later pages rely on
			// the list's load-more footer.
			if (page == 1
					&& (albums == null || albums.size() == 0))
				showLoadingInfo(0, listView);
		}
	}

	static void onAlbumsResponse(AlbumListFragment fragment, int what, Object payload) {
		if (what == 1 && payload != null) {
			List result = (List) ((MyApiResult) payload).getResult();
			if (result != null && result.size() > 0) {
				fragment.applyAlbums(result);
				fragment.listView.stopRefresh();
				fragment.listView.stopLoadMore();
				fragment.listView.setRefreshTime("刚刚");
				fragment.showContent(fragment.listView);
				// 按照片总数判断是否还有下一页
				int photoCount = 0;
				for (int i = 0; i < result.size(); i++) {
					for (int j = 0; j < ((Album) result.get(i)).getPhotos().length; j++) {
						photoCount++;
					}
				}
				// Example: two albums with 3 and 1 photos give photoCount 4, below pageSize 5, so
				// load-more is turned off; 5 or more photos keep it on.
				if (photoCount < fragment.pageSize) {
					fragment.listView.setLoadMoreEnabled(false);
					fragment.adapter.setNoMoreData(true);
					return;
				}
				fragment.listView.setLoadMoreEnabled(true);
				fragment.adapter.setNoMoreData(false);
				return;
			}
			// Reached with a null or empty result. Load-more is turned off; a null result
			// re-enters the cache path of applyAlbums, while an empty list just re-sets the
			// adapter with the current albums.
			String s = TAG;
			fragment.listView.setLoadMoreEnabled(false);
			fragment.adapter.setNoMoreData(true);
			fragment.showContent(fragment.listView);
			fragment.applyAlbums(result);
		} else if (what == 2) {
			// On status 2, the loading view is shown only when nothing has been displayed yet, and
			// the no-more-data footer is set only when the adapter already has items.
			if (fragment.page == 1
					&& (fragment.albums == null || fragment.albums.size() == 0)) {
				fragment.showLoading(fragment.listView);
			}
			Toast.makeText(fragment.c(), R.string.time_out, Toast.LENGTH_SHORT).show();
			fragment.listView.setLoadMoreEnabled(false);
			if (fragment.adapter.getCount() > 0) {
				fragment.adapter.setNoMoreData(true);
			}
		} else {
			if (fragment.page == 1
					&& (fragment.albums == null || fragment.albums.size() == 0)) {
				fragment.showLoading(fragment.listView);
			}
			Toast.makeText(fragment.c(), R.string.request_fail, Toast.LENGTH_SHORT).show();
			fragment.listView.setLoadMoreEnabled(false);
			if (fragment.adapter.getCount() > 0) {
				fragment.adapter.setNoMoreData(true);
			}
		}
	}

	static void reloadAlbums(AlbumListFragment fragment) {
		fragment.applyAlbums(null);
	}

	/**
	 * With a non-empty list, page 1 replaces albums, clears the adapter and writes the list to
	 * DiskCache under the page-1 URL, printing an IOException and carrying on; later pages are
	 * appended. An empty list leaves albums unchanged.
	 */
	private void applyAlbums(List<Album> list) {
		String s = TAG;
		if (list == null) {
			if (page == 1)
				albums = (List<Album>) DiskCache.readCache(ApiConstants
						.getAlbumsUrl(page, pageSize));
			// loadAlbums still checks canLoad, so this sends a request only when none is pending.
			if (autoLoad)
				loadAlbums();
			if (albums != null)
				adapter.setData(albums);
			adapter.notifyDataSetChanged();
		} else {
			if (albums == null)
				albums = new ArrayList<Album>();
			if (list.size() > 0) {
				if (page == 1) {
					albums = list;
					adapter.clear();
					try {
						DiskCache.writeCache(list, ApiConstants
								.getAlbumsUrl(page, pageSize));
					} catch (IOException ioexception) {
						ioexception.printStackTrace();
					}
				} else {
					albums.addAll(list);
				}
				adapter.setData(albums);
			} else {
				adapter.setData(albums);
			}
		}
	}

	// 通知adapter更新日期
	public final void setDate(long date) {
		adapter.setDate(new Date(date));
	}
	
	public final void updateAlbum(long id, String name) {
		adapter.updateAlbum(id, name);
	}
}
