package com.welmerel.buddy.teacher.adapter.message;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.a.r;
import cn.bingoogolapple.a.u;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.message.MessageBean;
import com.welmerel.commonlib.utils.DateUtils;
import com.pwe.android.teach.R;

/**
 * Lists the messages of one type; application notices also show remarks, a status and an agree
 * button.
 */
public class MessageNoticeAdapter extends r<MessageBean> {
    @AppType.MessageType
    private String messageType;

    public MessageNoticeAdapter(RecyclerView recyclerView, @AppType.MessageType String messageType) {
        super(recyclerView, R.layout.recycler_item_message_notice);
        this.messageType = messageType;
    }

    /**
     * Registers the agree button for click callbacks in addition to whatever the base class
     * registers.
     */
    @Override
    protected void a(u helper, int position) {
        super.a(helper, position);
        helper.b(R.id.btn_message_agree);

    }

    @Override
    protected void a(u helper, int position, MessageBean item) {
        helper.a(R.id.tv_message_title, (CharSequence) item.getTitle())
                .a(R.id.tv_message_time, (CharSequence) DateUtils.formatMessageTime(item.getPushTime()))
                .b(R.id.tv_message_remind, item.isReadState() ? View.GONE : View.VISIBLE)
                .a(R.id.tv_message_content, (CharSequence) item.getBody());
        SimpleDraweeView draweeView = (SimpleDraweeView) helper.f(R.id.draweeView);
        // Type 01 always uses the app icon; other types use the message image link, or clear the
        // image when there is none.
        if ("01".equals(messageType)) {
            draweeView.setImageResource(R.mipmap.icon_app_round);
        } else {
            if (! TextUtils.isEmpty(item.getImgLink())) {
                draweeView.setImageURI(item.getImgLink());
            } else {
                draweeView.setImageResource(0);
            }
        }
        if (item.isNoticeApply()) {
            helper.b(R.id.tv_message_remarks, View.VISIBLE)
                    .b(R.id.tv_message_status,View.VISIBLE)
                    .a(R.id.tv_message_remarks, (CharSequence) item.getRemarks());
            // Handle state 0 means pending: the button shows and the status is blank. States 1, 2
            // and 3 hide the button and show agreed, refused or cancelled. Unknown values hide
            // both.
            switch (item.getHandleState()) {
                case 0:
                    helper.b(R.id.btn_message_agree,View.VISIBLE);
                    helper.a(R.id.tv_message_status, (CharSequence) "");
                    break;
                case 1:
                    helper.b(R.id.btn_message_agree, View.GONE);
                    helper.a(R.id.tv_message_status,R.string.label_agree_already);
                    break;
                case 2:
                    helper.b(R.id.btn_message_agree,View.GONE);
                    helper.a(R.id.tv_message_status,R.string.label_refuse_already);
                    break;
                case 3:
                    helper.b(R.id.btn_message_agree,View.GONE);
                    helper.a(R.id.tv_message_status,R.string.label_cancel_already);
                    break;
                default:
                    helper.b(R.id.btn_message_agree, View.GONE);
                    helper.a(R.id.tv_message_status, (CharSequence) "");
                    break;
            }
        } else {
            // Non-application rows hide all three views, so a recycled application row leaves
            // nothing behind.
            helper.b(R.id.tv_message_remarks, View.GONE)
                    .b(R.id.btn_message_agree,View.GONE)
                    .b(R.id.tv_message_status,View.GONE);
        }
    }
}
