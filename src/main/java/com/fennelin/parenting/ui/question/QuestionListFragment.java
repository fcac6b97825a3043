/*
 * Shows a paged list of questions of the type set by setListType. b() calls showQuestions(null),
 * which reads the cached first page from DiskCache and, on the first load, fetches from the
 * server. fetchQuestions sends an HttpRequest whose parsed result reaches
 * QuestionResponseListener; that listener posts a QuestionResultTask to handler, and the task
 * passes the list back to showQuestions. canLoad lets only one request run at a time, and page
 * selects which page to fetch. The receiver registered in a() is unregistered in s(), so the two
 * must stay paired.
 */
package com.fennelin.parenting.ui.question;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Question;
import com.fennelin.parenting.ui.adapter.QuestionAdapter;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.RequestManager;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QuestionListFragment extends BaseCourseFragment
{
    private static String TAG = QuestionListFragment.class.getName();
    private QuestionAdapter adapter;
    /**
     * Cleared when a request is sent and set again by QuestionResponseListener when f() is true.
     */
    boolean canLoad = true;
    /**
     * Cleared by the first response. While it is true, showQuestions(null) fetches instead of
     * showing the empty placeholder.
     */
    boolean firstLoad = true;
    /**
     * Forms part of both the request URL and the cache key. QuestionTypeReceiver reloads only for
     * "my" or "new".
     */
    String listType = "my";
    XListView listView;
    List<Question> questions;
    int page = 1;
    /**
     * A response shorter than this turns load-more off.
     */
    int pageSize = 10;
    private ResponseListener responseListener = new QuestionResponseListener(this);
    private LoadingInfo.OnRetryListener reloadListener = new QuestionListReloadListener(this);
    private XListView.RefreshListener listListener = new QuestionListListener(this);
    private BroadcastReceiver refreshReceiver = new QuestionTypeReceiver(this);
    Handler handler = new Handler();

    /**
     * Call this before the first fetch, because the URL and the cache key read the type.
     */
    public final void setListType(String s)
    {
        listType = s;
    }

    @Override
    public final void a(Bundle bundle)
    {
        super.a(bundle);
        c().registerReceiver(refreshReceiver, new IntentFilter("action_my_question_fragment"));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutinflater)
    {
        View view = layoutinflater.inflate(R.layout.fragment_question, null);
        listView = (XListView)view.findViewById(R.id.listView);
        listView.setHeaderDividersEnabled(false);
        listView.setDividerHeight(0);
        listView.setRefreshListener(listListener);
        // Load-more stays off until a full page arrives.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        adapter = new QuestionAdapter(c());
        listView.setAdapter(adapter);
        bindLoadingInfo(view);
        setLoadingCallback(reloadListener);
        return view;
    }

    @Override
    public final void b(Bundle bundle)
    {
        super.b(bundle);
        showQuestions(null);
    }

    @Override
    public final void p()
    {
        super.p();
    }

    @Override
    public final void s()
    {
        super.s();
        c().unregisterReceiver(refreshReceiver);
    }

    public final void reload()
    {
        // page is reset even when canLoad is false and no request goes out.
        page = 1;
        fetchQuestions();
    }

    public final void fetchQuestions()
    {
        if(canLoad)
        {
            String tag = TAG;
            canLoad = false;
            // The loading view covers the list only for a first page with nothing shown, so a
            // reload over cached questions keeps them visible.
            if(page == 1 && (questions == null || questions.size() == 0))
                showLoadingInfo(0, listView);
            FragmentActivity activity = c();
            HttpRequest request = new HttpRequest(ApiConstants.getQuestionsUrl(listType, page, pageSize));
            request.setParser(new ApiResultParser(Question.class, true));
            request.setListener(responseListener);
            RequestManager.getInstance(activity).send(request);
        }
    }

    public final void showQuestions(List<Question> list)
    {
        if(listView.getAdapter() == null)
        {
            adapter = new QuestionAdapter(c());
            listView.setAdapter(adapter);
        }
        if(list == null)
        {
            // Only page 1 is cached, keyed by its URL, so each listType reads its own entry.
            if(page == 1)
                questions = (List)DiskCache.readCache(ApiConstants.getQuestionsUrl(listType, page, pageSize));
            if(firstLoad)
                fetchQuestions();
            else
            if(questions == null || questions.size() == 0)
                showLoading(listView);
            adapter.setQuestions(questions);
            adapter.notifyDataSetChanged();
        } else
        if(list.size() != 0)
        {
            // Makes sure a list exists for addAll on later pages.
            if(questions == null)
                questions = new ArrayList();
            if(page == 1)
            {
                // Page 1 replaces the list and is written to the cache. A failed write is printed,
                // and the fresh list is still shown.
                questions = list;
                try
                {
                    DiskCache.writeCache(questions, ApiConstants.getQuestionsUrl(listType, page, pageSize));
                }
                catch(IOException ioexception)
                {
                    ioexception.printStackTrace();
                }
            } else
            {
                // Later pages append: 10 questions from page 1 plus 10 from page 2 give 20.
                questions.addAll(list);
            }
            adapter.setQuestions(questions);
            adapter.notifyDataSetChanged();
        } else
        if(questions == null || questions.size() == 0)
            showLoading(listView);
    }
}
