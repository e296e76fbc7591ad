/*
 * Shows one type of message as a paged list with pull-to-refresh and load-more, lets the user mark
 * items read and records their handle state. The intent's "type" extra picks the message type,
 * which is passed to the adapter, to every presenter load and to the per-type read counters in
 * ConfigHelper. Presenter calls answer asynchronously through onEvent, which branches on the
 * result class: list pages fill or extend the adapter, handle results update one row, and a
 * NetworkResult tagged 100 marks every loaded row read. The push-bus subscription is live only
 * between onStart and onStop.
 */
package com.welmerel.buddy.teacher.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.NetworkResult;
import com.welmerel.buddy.teacher.bean.message.MessageBean;
import com.welmerel.buddy.teacher.bean.message.MessageHandleResult;
import com.welmerel.buddy.teacher.bean.message.MessageListResult;
import com.welmerel.buddy.teacher.bean.push.PushBean;
import com.welmerel.buddy.teacher.adapter.message.MessageNoticeAdapter;
import com.welmerel.buddy.teacher.db.MessageRecord;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.message.presenter.MessagePresenter;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.buddy.teacher.utils.NotificationUtils;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vlonjatg.progressactivity.ProgressLinearLayout;

import java.util.List;

/**
 * 通知中心
 *
 */
public class MessageListActivity extends BaseActivity {
    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progressLayout)
    ProgressLinearLayout mProgressLayout;
    @BindView(R.id.ll_tips)
    LinearLayout mLlTips;

    private MessagePresenter presenter;
    private MessageNoticeAdapter adapter;
    /**
     * Request code used when a notice detail is opened for result; onActivityResult applies a
     * returned status only when the code matches this value.
     */
    private final int requestCode = 11;
    /**
     * 消息类型
     */
    @AppType.MessageType
    private String messageType;

    /**
     * Set from getCurrPage() of every list result, including empty ones, so after the server
     * reports page 3 a load-more asks for page 4.
     */
    private int currentPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        ButterKnife.bind(this);
        // initViews registers listeners and starts autoRefresh, and those call the presenter, so
        // the presenter is built first.
        initPresenter();
        initViews();
    }

    private void initViews() {
        // messageType must be read before the adapter is created, because the adapter constructor
        // takes it.
        messageType = getIntent().getStringExtra("type");//消息类型
        String title = getIntent().getStringExtra("key_title");
        mHeaderView.setTitle(title);

        adapter = new MessageNoticeAdapter(mRecyclerView, messageType);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((DefaultItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                // The message is marked read only if it is unread and the network is up. The local
                // flag and the per-type counter change at once, without waiting for the server
                // reply, so a tap while offline leaves the item unread.
                MessageBean messageBean = adapter.getData().get(position);
                if (!messageBean.isReadState() && NetworkUtils.isNetworkAvailable(MessageListActivity.this)) {
                    presenter.readMessage(messageBean.getId());
                    //阅读完成后将消息设置为已读
                    messageBean.setReadState(true);
                    adapter.notifyItemChanged(position);
                    ConfigHelper.getInstance().markOneRead(messageType);
                }
                // Notices open a detail screen for result, so a handle status can come back
                // through onActivityResult. Work messages open the task by target id with no
                // result. Other types are only marked read.
                switch (messageType) {
                    case AppType.MESSAGE_NOTICE:
                        ActivityNavigator.openMessageClassDetailForResult(MessageListActivity.this, messageBean, requestCode);
                        break;
                    case AppType.MESSAGE_WORK:
                        ActivityNavigator.openTaskWorkDetailById(MessageListActivity.this, messageBean.getTargetId());
                        break;
                    default:
                        break;
                }
            }
        });

        adapter.setOnItemChildClickListener(new BGAOnItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View view, int position) {
                // A child-view click sends a confirm request carrying the row position. That
                // position comes back on the MessageHandleResult so onEvent can update the row,
                // and the click then runs the same mark-read step as a row click.
                presenter.handleMessageAt(position, adapter.getData().get(position).getId(), MessageBean.HANDLE_CONFIRM);//处理通知消息
                MessageBean messageBean = adapter.getData().get(position);
                if (!messageBean.isReadState() && NetworkUtils.isNetworkAvailable(MessageListActivity.this)) {
                    presenter.readMessage(messageBean.getId());
                    //阅读完成后将消息设置为已读
                    messageBean.setReadState(true);
                    adapter.notifyItemChanged(position);
                    ConfigHelper.getInstance().markOneRead(messageType);
                }
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Asks for the page after the last one reported. onEvent appends the result unless
                // its tag is 1.
                presenter.loadMessageList(messageType, currentPage + 1);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1.
                presenter.loadMessageList(messageType, 1);
            }
        });
        // Triggers onRefresh, so the first page loads without any user action.
        mRefreshLayout.autoRefresh();
    }

    @OnClick(R.id.layout_header_back)
    public void onBackClick() {
        finish();
    }

    @OnClick(R.id.layout_header_right)
    public void onReadAll() {
        // The bulk read only goes through the presenter. Rows and the counter change when the
        // tag-100 NetworkResult reaches onEvent, unlike single reads, which update locally at
        // once.
        presenter.markRead(messageType);
    }

    /**
     * 开启通知权限
     */
    @OnClick(R.id.btn_notice_open)
    public void onViewClicked() {
        NotificationUtils.openNotificationSettings(this);
    }

    /**
     * 关闭开启通知
     */
    @OnClick(R.id.iv_hint_close)
    public void onNoticeClose() {
        // Hides the tip only until the next onStart, which shows it again while notifications stay
        // disabled.
        mLlTips.setVisibility(View.GONE);
    }

    private void initPresenter() {
        presenter = PresenterComponentImpl.builder().activityModule(new ActivityModule(this)).build().messagePresenter();
    }

    @Override
    public void onError(Throwable error) {
        super.onError(error);
        // The full-screen error page appears only when nothing is loaded, so existing rows stay
        // visible after a failed load-more. Its reload button restores the content view and reruns
        // the first-page refresh.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            mProgressLayout.showError(R.mipmap.img_progress_error, getString(R.string.label_load_error), getString(R.string.label_check_network), getString(R.string.label_reload), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mProgressLayout.showContent();
                    mRefreshLayout.autoRefresh();
                }
            });
        }
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (mRefreshLayout != null) {
            // Both indicators are finished because the same loading callback ends either a refresh
            // or a load-more.
            mRefreshLayout.finishRefresh();
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onEvent(Object response) {
        super.onEvent(response);
        if (response instanceof MessageListResult) {
            MessageListResult listResult = (MessageListResult) response;
            // An empty page with tag 1 shows the empty state. With any other tag the method
            // returns without touching the list or the no-more-data flag.
            List<MessageBean> result = listResult.getData().getContList();
            currentPage = listResult.getData().getCurrPage();
            if (result == null || result.size() == 0) {
                if (listResult.getTag() == 1) {
                    mProgressLayout.showEmpty(R.mipmap.img_progress_empty, getString(R.string.label_empty_page), null);
                }
                return;
            }
            mProgressLayout.showContent();
            // A full page of PAGE_SIZE items keeps load-more enabled, and a shorter page disables
            // it. If the last page is exactly PAGE_SIZE long, load-more stays on until the next,
            // empty, page returns early above.
            if (result.size() == MessagePresenter.PAGE_SIZE) {
                mRefreshLayout.setNoMoreData(false);
            } else {
                mRefreshLayout.setNoMoreData(true);
            }
            // Tag 1 replaces the list and stores its first item through MessageRecord for this
            // type. Any other tag appends.
            if (listResult.getTag() == 1) {
                adapter.setData(result);
                //第一页要处理加载的消息类型
                MessageRecord.save(messageType, result.get(0));
            } else {
                adapter.addMoreData(result);
            }
        } else if (response instanceof MessageHandleResult) {
            MessageHandleResult handleResult = (MessageHandleResult) response;
            // A failed request only adds a toast. The row still takes the handle state the result
            // carries and is redrawn.
            if (!handleResult.isNetworkSuccess()) {
                showToast(handleResult.getMessage());
            }
            int position = handleResult.getPosition();
            MessageBean model = adapter.getData().get(position);
            model.setHandleState(handleResult.getData().getHandleState());
            adapter.notifyItemChanged(position);
        } else if (response instanceof NetworkResult) {
            // Tag 100 sets every loaded row to read, redraws the whole list and clears this type's
            // count through markAllRead.
            if (((NetworkResult) response).getTag() == 100) {//标为已读
                List<MessageBean> data = adapter.getData();
                for (MessageBean bean : data) {
                    bean.setReadState(true);
                }
                adapter.notifyDataSetChanged();
                ConfigHelper.getInstance().markAllRead(messageType);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are used; others return here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == this.requestCode) {
            // A missing id extra defaults to 0. The loop stops at the first row with a matching
            // id, and if no row matches, nothing changes.
            int id = data.getIntExtra("id", 0);
            int status = data.getIntExtra("key_status", 0);
            int count = adapter.getData().size();
            for (int i = 0; i < count; i++) {
                MessageBean messageBean = adapter.getData().get(i);
                if (messageBean.getId() == id) {
                    messageBean.setHandleState(status);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Presenter subscriptions are disposed before the activity itself is torn down.
        presenter.disposeAll();
        super.onDestroy();
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with registerRxBus in onStart, so pushes reach onPush only while the screen is
        // started.
        unregisterRxBus();
    }


    @Override
    protected void onStart() {
        super.onStart();
        registerRxBus();
        // Checked on every start, so the tip reflects a change made in system settings, for
        // example after onViewClicked opened them.
        if (!NotificationUtils.areNotificationsEnabled(this)) {
            mLlTips.setVisibility(View.VISIBLE);
        } else {
            mLlTips.setVisibility(View.GONE);
        }
    }

    @Subscribe(tags = {@Tag("rxbus_push_message")}, thread = EventThread.MAIN_THREAD)
    public void onPush(PushBean pushBean) {
        // A push with an empty type refreshes any list. A typed push refreshes only when it equals
        // this screen's messageType.
        if (TextUtils.isEmpty(pushBean.getType())) {
            mRefreshLayout.autoRefresh();
        } else {
            if (messageType.equals(pushBean.getType())) {
                mRefreshLayout.autoRefresh();
            }
        }
    }
}
