/*
 * Shows one EcdResource as HTML in a WebView. The object passed to setResource is kept as
 * pendingResource and only its id is used. loadResource clears canLoad, shows the loading view and
 * calls ApiRequests.getEcdResource. EcdResourceResponseTask later stores the fetched copy in
 * resource and renders it through showResource. The header's back button finishes the activity,
 * share opens a dialog once resource is set, and retry calls loadResource again.
 */
package com.fennelin.parenting.ui.dismiss;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.talmeno.libs.http.ResponseListener;

public final class EcdResourceDetailFragment extends BaseCourseFragment {

    RelativeLayout loadingLayout;
    /**
     * The fetched resource, set by the response task. It stays null until a load succeeds, and
     * while it is null share clicks are ignored.
     */
    EcdResource resource;

    private EcdResource pendingResource;

    private WebView webView;

    private String title;

    /**
     * Cleared when a load starts and set again by the response callbacks, so repeated calls wait
     * for the pending response.
     */
    boolean canLoad = true;
    boolean collected = false;
    ImageView shareImage;

    public EcdResourceDetailFragment() {
        new EcdResourceCollectCallback(this);
    }

    public void setResource(EcdResource resource) {
        this.pendingResource = resource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.fragment_info_detail, null);
        loadingLayout = (RelativeLayout) view.findViewById(R.id.liContent);
        webView = (WebView) view.findViewById(R.id.wvInfo);
        shareImage = (ImageView) view.findViewById(R.id.imgShaw);
        webView.setBackgroundColor(getActivity().getResources().getColor(R.color.app_bg));
        bindLoadingInfo(view);
        setLoadingCallback(retryListener);

        header = (Header) view.findViewById(R.id.header);
        if (header != null) {
            header.setBack(title, new EcdResourceBackClickListener(this));
            header.setRightButton2(new EcdResourceShareClickListener(this));
        }
        return view;
    }

    @Override
    public void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        loadResource();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadResource() {
        if (canLoad) {
            canLoad = false;
            showLoadingInfo(0, loadingLayout);

            // Without a pendingResource no request is made and canLoad stays false, so setResource
            // must come before onActivityCreated2.
            if (pendingResource != null) {
				ApiRequests.getEcdResource(getActivity(), pendingResource.getId() ,responseCallback);
            }
        }
    }

    public void showResource(EcdResource resource) {
        if (resource != null) {
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            StringBuffer sb = new StringBuffer();
            sb.append(resource.getContent());
            webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
            // The collected state follows the fetched resource each time it is shown.
            collected = resource.getCollect();
        }
    }

    private ResponseListener responseCallback = new EcdResourceResponseCallback(this);

    Handler handler = new Handler();

    private LoadingInfo.OnRetryListener retryListener = new EcdResourceRetryListener(this);

}
