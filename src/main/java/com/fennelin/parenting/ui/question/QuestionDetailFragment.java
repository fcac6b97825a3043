/*
 * Shows one question as the header of a paged answer list, and posts new answers or replies to it.
 * loadAnswers requests a page, and AnswerListCallback posts the response through the handler to
 * AnswerListRunnable, which calls showAnswers to merge and cache it. submitAnswer and submitReply
 * post through ReplySubmitCallback. The flags canLoadAnswers and canSubmit let only one request of
 * each kind run at a time, and those callbacks set them back. setQuestion must be called before
 * the view is built, since onCreateView and the loads read question.
 */
package com.fennelin.parenting.ui.question;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennelin.parenting.R;
import com.fennelin.parenting.data.api.ApiConstants;
import com.fennelin.parenting.data.api.ApiResultParser;
import com.fennelin.parenting.data.bean.Answer;
import com.fennelin.parenting.data.bean.Question;
import com.fennelin.parenting.data.DiskCache;
import com.fennelin.parenting.ui.adapter.AnswerAdapter;
import com.fennelin.parenting.ui.course.BaseCourseFragment;
import com.fennelin.parenting.ui.widget.Header;
import com.fennelin.parenting.ui.widget.LoadingInfo;
import com.fennelin.parenting.ui.widget.QuestionView;
import com.fennelin.parenting.ui.widget.list.XListView;
import com.talmeno.libs.http.HttpManager;
import com.talmeno.libs.http.HttpRequest;
import com.talmeno.libs.http.ResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class QuestionDetailFragment extends BaseCourseFragment {

    private AnswerAdapter adapter;

    /**
     * The fields without private are read and written by the helper classes in this package.
     */
    QuestionView questionView;

    Question question;

    XListView listView;
    private TextView replyView;
    EditText replyInput;

    List<Answer> answers;

    /**
     * Cleared when a load starts and set again by AnswerListCallback or ReplySubmitCallback when
     * f() is true; while it is false, loadAnswers returns at once.
     */
    boolean canLoadAnswers = true;

    boolean canSubmit = true;

    /**
     * Page number, starting at 1 and reset by refresh(). pageSize is sent with each request and
     * tells AnswerListRunnable whether more pages exist.
     */
    int page = 1;
    int pageSize = 10;

    /**
     * True until the first answer-list or submit response arrives; while it is true,
     * showAnswers(null) starts a network load.
     */
    boolean firstLoad = true;

    /**
     * replyingToQuestion and the three reply fields are set by ReplyTarget when an answer is
     * picked as the reply target.
     */
    boolean replyingToQuestion = true;

    String replyAnswerId;
    String replyUserName;
    String replyUserId;

    private ResponseListener answerCallback;
    private ResponseListener replyCallback;

    Handler handler;

    private OnClickListener replyClickListener;

    private LoadingInfo.OnRetryListener retryListener;

    private XListView.RefreshListener listListener;

    public QuestionDetailFragment() {
        this.answerCallback = new AnswerListCallback(this);
        this.replyCallback = new ReplySubmitCallback(this);
        this.handler = new Handler();
        this.replyClickListener = new ReplyClickListener(this);
        this.retryListener = new DetailReloadListener(this);
        this.listListener = new QuestionRefreshListener(this);
        new ReplyRefreshReceiver(this);
    }

    public final void setQuestion(Question data) {
        this.question = data;
    }

    @Override
    public final void onCreate2(Bundle savedInstanceState) {
        super.onCreate2(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_question_detail, null);

        this.questionView = new QuestionView(this.c());

        this.listView = (XListView) root.findViewById(R.id.listView);
        this.replyView = (TextView) root.findViewById(R.id.tvReply);
        this.replyInput = (EditText) root.findViewById(R.id.etReply);
        this.listView.setHeaderDividersEnabled(false);
        this.listView.setRefreshListener(this.listListener);
        this.listView.setLoadMoreEnabled(false);
        this.listView.setRefreshEnabled(true);
        this.listView.addHeaderView(this.questionView);
        this.adapter = new AnswerAdapter(this.c());
        adapter.setReplyListener(new ReplyTarget(this));
        this.listView.setAdapter(this.adapter);
        // Reads question here, so setQuestion must have run first; a null question is passed on
        // unchanged.
        this.questionView.bindQuestion(this.question);
        this.questionView.setOnClickListener(new ReplyHintClickListener(this));
        this.replyView.setOnClickListener(this.replyClickListener);

        this.bindLoadingInfo(root);
        this.setLoadingCallback(this.retryListener);

        Header header = (Header) root.findViewById(R.id.header);
        header.setBackIcon(R.drawable.btn_header_back_selector,
                new ReplyCloseClickListener(this));
        header.setTitle("帖子详情");

        return root;
    }

    @Override
    public final void onActivityCreated2(Bundle savedInstanceState) {
        super.onActivityCreated2(savedInstanceState);
        // Passing null shows the cached first page and, while firstLoad is true, starts the first
        // network load.
        this.showAnswers(null);
    }

    @Override
    public final void p() {
        super.p();
    }

    @Override
    public final void s() {
        super.s();
    }

    public final void submitReply(String answerId, String content,
                                  String toUserId, String toUserName) {
        // Empty or null content only shows a prompt and returns before canSubmit is touched, so it
        // never blocks a later submit.
        if (content == null ||
                content.length() == 0) {
            Toast.makeText(this
                    .c(), "请输入内容", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Blocks a second post until ReplySubmitCallback sets canSubmit back. submitAnswer shares
        // the same flag and callback, so an answer and a reply cannot be in flight together.
        if (!this.canSubmit) return;
        this.canSubmit = false;
        String url = "https://api.example/v2/question/reply";
        HttpRequest request = new HttpRequest(url);
        request.setListener(this.replyCallback);
        request.setParser(new ApiResultParser(String.class, false));
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("answerId", answerId);
        params.put("toUserId", toUserId);
        params.put("toUserName", toUserName);
        // Each post carries ApiConstants.token.
        params.put("token", ApiConstants.token);

        HttpManager.getInstance(this.c()).executePost(request, params);
    }

    public final void submitAnswer(String questionId, String content) {
        if (content == null || content.length() == 0) {
            Toast.makeText(this.c(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!this.canSubmit) return;
        this.canSubmit = false;
        String url = "https://api.example/v2/question/answer";
        HttpRequest request = new HttpRequest(url);
        request.setListener(this.replyCallback);
        request.setParser(new ApiResultParser(String.class,
                false));
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);
        params.put("questionId", questionId);
        params.put("token", ApiConstants.token);

        HttpManager.getInstance(this.c()).executePost(request, params);
    }

    public final void refresh() {
        // Starting over at page 1 makes showAnswers replace the list and rewrite the cache instead
        // of appending.
        this.page = 1;
        this.loadAnswers();
    }

    public final void loadAnswers() {
        if (!this.canLoadAnswers) return;
        // The flag is cleared before the question check, so with a null question no request goes
        // out and no callback sets the flag back.
        this.canLoadAnswers = false;

        // The full-screen loading info shows only for a first page with nothing listed; loads over
        // existing answers keep the list visible.
        if (this.page == 1 && (this.answers == null || this.answers.size() == 0))
            this.showLoadingInfo(0, null);

        if (this.question == null) return;
        // This URL is also the disk-cache key in showAnswers, so the request and the cache use the
        // same question id, page and pageSize.
        String url = ApiConstants.getAnswersUrl(this.question.getId(),
                this.page, this.pageSize);
        HttpRequest request = new HttpRequest(url);
        request.setParser(new ApiResultParser(Answer.class, true));
        request.setListener(this.answerCallback);

        HttpManager.getInstance(this.c()).execute(request);
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this
                .c().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.replyInput.getWindowToken(), 0);
    }

    public final void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) this
                .c().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.replyInput, 0);
    }

    public final void showAnswers(List<Answer> result) {
        // Attaches a fresh adapter when the list has none, before any data is set on it.
        if (this.listView.getAdapter() == null) {
            this.adapter = new AnswerAdapter(this.c());
            this.listView.setAdapter(this.adapter);
        }
        // 如果数据为空
        if (result == null) {
            // Only page 1 reads the cache; on other pages, answers keeps what it already holds.
            // The cast assumes the cached object is the list written below.
            if (this.page == 1)
                this.answers = (List<Answer>) DiskCache
                        .readCache(ApiConstants
                                .getAnswersUrl(this.question
                                        .getId(), this.page, this.pageSize));
            if (this.firstLoad) this.loadAnswers();
            this.adapter.setAnswers(this.answers);
            this.adapter.notifyDataSetChanged();
        } else
            if (result.size() != 0) {
            if (this.answers == null) {
                this.answers = new ArrayList<Answer>();
            }
            // Page 1 replaces the list and writes it to the cache; a failed write is only printed,
            // and the answers still show. Later pages append: 10 listed plus a page of 7 gives 17.
            if (page == 1) {
                this.answers = result;
                try {
                    DiskCache.writeCache(answers,
                            ApiConstants.getAnswersUrl(question.getId(), page,
                                    pageSize));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                this.answers.addAll(result);
            }
            this.adapter.setAnswers(this.answers);
            this.adapter.notifyDataSetChanged();
        }
        else
            if (this.answers == null || this.answers.size() == 0)
            this.showLoading(this.listView);
    }

    /**
     * Given to AnswerAdapter, so tapping an answer's reply switches the input from answering the
     * question to replying to that answer's author.
     */
    public final static class ReplyTarget {

        private QuestionDetailFragment fragment;

        ReplyTarget(QuestionDetailFragment fragment) {
            this.fragment = fragment;
        }

        public final void setReplyTarget(String answerId,
                                         String userName, String userId) {
            this.fragment.replyingToQuestion = false;
            this.fragment.replyAnswerId = answerId;
            this.fragment.replyUserName = userName;
            this.fragment.replyUserId = userId;
            // The hint is the reply string resource with userName appended directly; no separator
            // is added.
            this.fragment.replyInput.setHint(new StringBuilder(String.valueOf(this.fragment.c()
                    .getResources()
                    .getString(R.string.reply))).append(userName)
                    .toString());
        }
    }
}
