package com.welmerel.buddy.teacher.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.message.MessageBean;
import com.welmerel.buddy.teacher.bean.message.MessageDetailResult;
import com.welmerel.buddy.teacher.bean.message.MessageHandleResult;
import com.welmerel.buddy.teacher.injector.component.PresenterComponentImpl;
import com.welmerel.buddy.teacher.injector.factory.ActivityModule;
import com.welmerel.buddy.teacher.network.CustomException;
import com.welmerel.buddy.teacher.ui.BaseActivity;
import com.welmerel.buddy.teacher.ui.message.presenter.MessagePresenter;
import com.welmerel.commonlib.utils.DateUtils;
import com.welmerel.commonlib.view.HeaderView;
import com.pwe.android.teach.R;

public class MessageClassDetailActivity extends BaseActivity {

    @BindView(R.id.headerView)
    HeaderView mHeaderView;
    @BindView(R.id.draweeView)
    SimpleDraweeView mDraweeView;
    @BindView(R.id.tv_student_name)
    TextView mTvStudentName;
    @BindView(R.id.tv_apply_class)
    TextView mTvApplyClass;
    @BindView(R.id.tv_apply_time)
    TextView mTvApplyTime;
    @BindView(R.id.tv_remark)
    TextView mTvRemark;
    @BindView(R.id.btn_confrim)
    Button mBtnConfrim;
    @BindView(R.id.btn_refuse)
    Button mBtnRefuse;
    @BindView(R.id.ll_apply)
    LinearLayout mLlApply;

    private MessageBean message;
    private int messageId;

    private String messageType;
    private MessagePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_class_detail);
        ButterKnife.bind(this);
        injectPresenter();

        loadIntentData();
        bindMessage();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            this.messageId = intent.getIntExtra("id", 0);
            this.messageType = intent.getStringExtra("type");
            this.presenter.loadMessageDetail(messageId);
        } else if (intent.hasExtra("bean")) {
            this.message = intent.getParcelableExtra("bean");
            this.messageId = message.getId();
        }
    }

    private void bindMessage() {
        if (message != null) {
            String time = DateUtils.formatTime(message.getPushTime());
            mTvApplyTime.setText(time);
            mTvStudentName.setText(message.getTitle());
            mTvApplyClass.setText(message.getBody());
            mTvRemark.setText(message.getRemarks());

            if (!TextUtils.isEmpty(message.getImgLink())) {
                mDraweeView.setImageURI(message.getImgLink());
            }

            if (message.isNoticeApply()) {
                mHeaderView.setTitle(R.string.label_class_apply);
                mLlApply.setVisibility(View.VISIBLE);
                mTvRemark.setText(message.getRemarks());

                switch (message.getHandleState()) {
                    case MessageBean.HANDLE_DEFAULT:
                        mBtnRefuse.setVisibility(View.VISIBLE);
                        break;
                    case MessageBean.HANDLE_CONFIRM:
                        mBtnConfrim.setBackgroundColor(0);
                        mBtnConfrim.setText(R.string.label_agree_already);
                        mBtnConfrim.setTextColor(ContextCompat.getColor(this, R.color.orange_dark));
                        mBtnConfrim.setClickable(false);
                        mBtnRefuse.setVisibility(View.GONE);

                        break;
                    case MessageBean.HANDLE_REFUSE:
                        mBtnConfrim.setClickable(false);
                        mBtnConfrim.setEnabled(false);
                        mBtnConfrim.setText(R.string.label_refuse_already);
                        mBtnRefuse.setVisibility(View.GONE);
                        break;
                    case MessageBean.HANDLE_CANCEL:
                        mBtnConfrim.setClickable(false);
                        mBtnConfrim.setEnabled(false);
                        mBtnConfrim.setText(R.string.label_cancel_already);
                        mBtnRefuse.setVisibility(View.GONE);
                        break;
                }
            } else {
                mHeaderView.setTitle(R.string.label_class_exit);
            }
        }

    }

    @OnClick(R.id.layout_header_back)
    public void onBack() {
        this.finish();
    }

    @OnClick(R.id.btn_confrim)
    public void onViewClicked() {
        this.presenter.handleMessage(messageId, MessageBean.HANDLE_CONFIRM);
    }

    @OnClick(R.id.btn_refuse)
    public void onViewRefuse() {
        this.presenter.handleMessage(messageId, MessageBean.HANDLE_REFUSE);
    }

    @Override
    public void onEvent(Object result) {
        super.onEvent(result);

        if (result instanceof MessageDetailResult) {
            MessageDetailResult messageDetailResult = (MessageDetailResult) result;
            this.message = messageDetailResult.getData();
            bindMessage();
        } else if (result instanceof MessageHandleResult) {
            MessageHandleResult handleResult = (MessageHandleResult) result;

            if (!handleResult.isNetworkSuccess()) {
                this.showToast(handleResult.getMessage());
            }

            int state = handleResult.getData().getHandleState();
            this.message.setHandleState(state);
            bindMessage();

            // 返回确认和拒绝状态
            Intent intent = new Intent();
            intent.putExtra("id", message.getId());
            intent.putExtra("key_status", message.getHandleState());
            this.setResult(Activity.RESULT_OK, intent);
        }
    }

    @Override
    public void handleError(Throwable e) {
        super.handleError(e);

        if (e instanceof CustomException) {
            CustomException customException = (CustomException) e;

            // 申请撤消
            if (customException.getCode() == 20108) {
                mBtnConfrim.setClickable(false);
                mBtnConfrim.setEnabled(false);
                mBtnConfrim.setText(R.string.label_cancel_already);
                mBtnRefuse.setVisibility(View.GONE);

                Intent intent = new Intent();
                intent.putExtra("id", message.getId());
                intent.putExtra("key_status", MessageBean.HANDLE_CANCEL);
                this.setResult(Activity.RESULT_OK, intent);
            }
        }
    }

    private void injectPresenter() {
        this.presenter = PresenterComponentImpl.builder()
                .activityModule(new ActivityModule(this))
                .build()
                .messagePresenter();
    }

    @Override
    protected void onDestroy() {
        this.presenter.disposeAll();
        super.onDestroy();
    }
}
