/*
 * Shows one resource's HTML content in a WebView and offers a share popup. b() calls loadDetail,
 * which sends a request for the id of the resource given to setInitialResource.
 * InfoDetailResponseListener posts an InfoDetailResultTask to handler, and that task stores
 * resource and calls showResource. The canLoad flag blocks a second request until the response
 * listener sets it back. sharePopup is non-null only while the popup is open;
 * InfoSharePopupDismissListener clears it, which lets toggleSharePopup tell open from closed.
 */
package com.fennelin.parenting.ui.info;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiRequests;
import com.fennelin.parenting.data.bean.EcdResource;
import com.fennelin.parenting.ui.adapter.ShareAdapter;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.utils.PopWindowUtil;
import com.talmeno.libs.http.ResponseListener;

public final class InfoDetailFragment extends BaseCourseFragment
{
    RelativeLayout contentLayout;
    /**
     * Cleared when a request goes out and set again by InfoDetailResponseListener, so loadDetail
     * and retries send at most one request at a time.
     */
    boolean canLoad = true;
    private EcdResource initialResource;
    EcdResource resource;
    private ResponseListener responseListener = new InfoDetailResponseListener(this);
    Handler handler = new Handler();
    ImageView shadowImage;
    PopupWindow sharePopup;
    private WebView webView;
    private LoadingInfo.OnRetryListener reloadListener = new InfoDetailReloadListener(this);
    private String title;

    /**
     * Only this resource's id is used, and only by loadDetail; it must be set before b runs or no
     * request is sent.
     */
    public final void setInitialResource(EcdResource resource)
    {
        initialResource = resource;
    }

    /**
     * Read by onCreateView for the header's back label, so it must be set before the view is
     * created.
     */
    public final void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public final void a(Bundle bundle)
    {
        super.a(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater)
    {
        View view = layoutinflater.inflate(R.layout.fragment_info_detail, null);
        contentLayout = (RelativeLayout)view.findViewById(R.id.liContent);
        webView = (WebView)view.findViewById(R.id.wvInfo);
        shadowImage = (ImageView)view.findViewById(R.id.imgShaw);
        webView.setBackgroundColor(c().getResources().getColor(R.color.app_bg));
        bindLoadingInfo(view);
        setLoadingCallback(reloadListener);
        Header header = (Header)view.findViewById(R.id.header);
        // The layout may lack a header; the back and share buttons are wired only when one is
        // found.
        if(header != null)
        {
            header.setBack(title, new InfoCloseClickListener(this));
            header.setRightButton2(new InfoShareClickListener(this));
        }
        return view;
    }

    @Override
    public final void b(Bundle bundle)
    {
        super.b(bundle);
        loadDetail();
    }

    @Override
    public final void p()
    {
        super.p();
    }

    public final void loadDetail()
    {
        if(canLoad)
        {
            canLoad = false;
            showLoadingInfo(0, contentLayout);
            if(initialResource != null)
                ApiRequests.getEcdResource(c(), initialResource.getId(), responseListener);
        }
    }

    public final void toggleSharePopup()
    {
        // A null sharePopup means no popup is open, so this builds and shows one. Otherwise it
        // dismisses the open one, and the dismiss listener then nulls the field.
        if(sharePopup == null)
        {
            // setVisibility(0) is View.VISIBLE; the dismiss listener hides this shadow again.
            shadowImage.setVisibility(0);
            PopWindowUtil popwindowutil = new PopWindowUtil();
            View view = popwindowutil.initView(c(), R.layout.dialog_share);
            int i = c().getWindow().getDecorView().getHeight();
            GridView gridview = (GridView)view.findViewById(R.id.gridview);
            TextView textview = (TextView)view.findViewById(R.id.tvCancel);
            ShareAdapter shareadapter = new ShareAdapter(c());
            gridview.setAdapter(shareadapter);
            shareadapter.setItemClickListener(new InfoShareItemListener(this));
            textview.setOnClickListener(new InfoShareCancelListener(this));
            sharePopup = popwindowutil.showMenuPopupWindow(view, null, contentLayout, R.style.PopupAnimationBottom, i);
            sharePopup.setOnDismissListener(new InfoSharePopupDismissListener(this));
            return;
        } else
        {
            sharePopup.dismiss();
            return;
        }
    }

    public final void showResource(EcdResource ecdresource)
    {
        // A null resource leaves the WebView unchanged.
        if(ecdresource != null)
        {
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            // The content is loaded as UTF-8 HTML text with no base URL, not fetched from a URL.
            webView.loadDataWithBaseURL(null, (new StringBuffer()).append(ecdresource.getContent()).toString(), "text/html", "utf-8", null);
        }
    }
}
