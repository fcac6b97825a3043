/*
 * Shows one article as HTML in a WebView and starts loading it once the activity is created.
 * loadArticle clears canLoad, shows the loading view and sends an HTTP request for the article's
 * id. ArticleDetailCallback sets canLoad again and posts ArticleDetailResponseTask, which stores
 * loadedArticle and either renders it through showArticle or shows an empty or error state. The
 * header's back button finishes the activity, its share button opens a dialog once loadedArticle
 * is set, and the retry listener calls loadArticle again.
 */
package com.fennelin.parenting.ui.dismiss;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Article;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

public final class ArticleDetailFragment extends BaseCourseFragment {

    /**
     * Set by ArticleDetailResponseTask from the response. It stays null until a load succeeds, and
     * while it is null share clicks are ignored.
     */
    Article loadedArticle;
    RelativeLayout loadingLayout;

    private Article article;

    private WebView webView;
    private String title;
    /**
     * Guards against overlapping requests. It is cleared when a load starts and set again only by
     * the response callbacks.
     */
    boolean canLoad = true;
    /**
     * Starts from setCollected, is overwritten by showArticle from the fetched article, and is
     * flipped by CollectResultTask after a successful toggle.
     */
    boolean collected = false;
    ImageView shareImage;

    public ArticleDetailFragment() {
        new CollectCallback(this);
    }

    public void setArticle(Article article) {
        this.article = article;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCollected(boolean collected) {
        this.collected = collected;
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
        // Retries from the loading view go to ArticleRetryListener, which calls loadArticle.
        setLoadingCallback(retryListener);

        header = (Header) view.findViewById(R.id.header);
        if (header != null) {
            header.setBack(title, new ArticleBackClickListener(this));
            header.setRightButton2(new ArticleShareClickListener(this));
        }
        return view;
    }

    @Override
    public void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        loadArticle();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadArticle() {
        // A call made before the previous response has reset canLoad does nothing.
        if (canLoad) {
            canLoad = false;
            showLoadingInfo(0, loadingLayout);

            // setArticle must run before onActivityCreated2. Otherwise no request is sent and
            // canLoad stays false, so later retries also do nothing.
            if (article != null) {
                FragmentActivity activity = c();
                HttpRequest request = new HttpRequest(ApiConstants.getArticleUrl(article.getId()));
                // The second argument is false here, whereas ArticleListFragment passes true for
                // its list request.
                request.setParser(new ApiResultParser(Article.class, false));
                request.setListener(responseCallback);
                HttpManager.getInstance(activity).execute(request);
            }
        }
    }

    public void showArticle(Article article) {
        if (article != null) {
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            StringBuffer sb = new StringBuffer();
            sb.append(article.getContent());
            webView.loadDataWithBaseURL(null, sb.toString(), "text/html", "utf-8", null);
            // The collected state follows the fetched copy each time an article is shown.
            collected = article.getCollect();
        }
    }

    /**
     * Field initializers run before the constructor body, so these listeners already exist when
     * onCreateView wires them up.
     */
    private ResponseListener responseCallback = new ArticleDetailCallback(this);

    Handler handler = new Handler();

    private LoadingInfo.OnRetryListener retryListener = new ArticleRetryListener(this);

}
