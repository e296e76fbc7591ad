package com.welmerel.buddy.teacher.ui.message;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.welmerel.buddy.teacher.adapter.message.MessageTypeAdapter;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.message.MessageBean;
import com.welmerel.buddy.teacher.bean.message.MessageTypeBean;
import com.welmerel.buddy.teacher.bean.push.PushBean;
import com.welmerel.buddy.teacher.db.MessageRecord;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.utils.ActivityNavigator;
import com.welmerel.buddy.teacher.utils.cache.ConfigHelper;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.headerView)
    HeaderView mHeaderView;

    private MessageTypeAdapter messageAdapter;
    private final int requestCode = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        setupList();
    }

    private void setupList() {
        this.messageAdapter = new MessageTypeAdapter(mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(messageAdapter);

        // 三种消息类型
        List<MessageTypeBean> messageTypeBeans = new ArrayList<>();
        messageTypeBeans.add(new MessageTypeBean("蓝鲸帮手", AppType.MESSAGE_ASSISTANT));
        messageTypeBeans.add(new MessageTypeBean("通知", AppType.MESSAGE_NOTICE));
        messageTypeBeans.add(new MessageTypeBean("作业提交", AppType.MESSAGE_WORK));


        messageAdapter.setData(messageTypeBeans);
        messageAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View view, int position) {
                MessageTypeBean messageTypeBean = messageAdapter.getData().get(position);
                ActivityNavigator.openMessageList(MessageActivity.this, messageTypeBean.getTitle(), messageTypeBean.getType(), requestCode);
            }
        });
    }

    @OnClick(R.id.layout_header_back)
    public void onBackClick() {
        this.finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshUnreadCounts();
        registerRxBus();
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterRxBus();
    }

    @Subscribe(tags = {@Tag("rxbus_push_message")}, thread = EventThread.MAIN_THREAD)
    public void onPush(PushBean pushBean) {
        refreshUnreadCounts();
    }

    private void refreshUnreadCounts(){
        int[] unReadMessages = ConfigHelper.getInstance().getUnreadCounts();
        for (int i=0;i<3;i++){
            MessageTypeBean messageTypeBean = messageAdapter.getData().get(i);
            messageTypeBean.setUnReadCount(unReadMessages[i+1]);

            // 读取该类型的消息内容和发送时间
            MessageBean lastMessage = MessageRecord.load(messageTypeBean.getType());
            if(lastMessage!=null){
                messageTypeBean.setPushTime(lastMessage.getPushTime());
                String body = lastMessage.getBody();
                messageTypeBean.setContent(body);
            }
        }

        messageAdapter.notifyDataSetChanged();
    }
}
