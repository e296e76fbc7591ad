/*
 * Binds one category's notification messages to rows showing title, formatted push time, body and
 * an unread marker. The category is fixed per adapter: for the assistant category every row shows
 * the app icon, and otherwise each row loads the message's image link. Application notices also
 * show remarks and a status area, with an agree button shown only while the application is
 * unhandled. Taps on the agree button reach the base adapter's child click listener.
 */
package com.welmerel.buddy.teacher.adapter.message;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.message.MessageBean;
import com.welmerel.commonlib.utils.DateUtils;
import com.pwe.android.teach.R;

public class MessageNoticeAdapter extends BGARecyclerViewAdapter<MessageBean> {
    /**
     * Set once in the constructor and checked on every bind to pick the icon source.
     */
    @AppType.MessageType
    private String messageType;

    public MessageNoticeAdapter(RecyclerView recyclerView, @AppType.MessageType String messageType) {
        super(recyclerView, R.layout.recycler_item_message_notice);
        this.messageType = messageType;
    }

    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int position) {
        super.setItemChildListener(helper, position);
        // Registers the agree button so its taps are delivered with the row position through the
        // base adapter.
        helper.setItemChildClickListener(R.id.btn_message_agree);

    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MessageBean item) {
        helper.setText(R.id.tv_message_title, item.getTitle())
                .setText(R.id.tv_message_time, DateUtils.formatMessageTime(item.getPushTime()))
                .setVisibility(R.id.tv_message_remind, item.isReadState() ? View.GONE : View.VISIBLE)
                .setText(R.id.tv_message_content, item.getBody());
        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        if (AppType.MESSAGE_ASSISTANT.equals(messageType)) {
            draweeView.setImageResource(R.mipmap.icon_app_round);
        } else {
            if (! TextUtils.isEmpty(item.getImgLink())) {
                draweeView.setImageURI(item.getImgLink());
            } else {
                // Resource 0 clears the image when there is no link, so a recycled row does not
                // keep another message's picture.
                draweeView.setImageResource(0);
            }
        }
        // Each branch sets the visibility of the remarks, status and agree button, so a recycled
        // row never keeps controls from an application notice.
        if (item.isNoticeApply()) {
            helper.setVisibility(R.id.tv_message_remarks, View.VISIBLE)
                    .setVisibility(R.id.tv_message_status,View.VISIBLE)
                    .setText(R.id.tv_message_remarks, item.getRemarks());
            // An unhandled application shows the agree button and an empty status. Confirmed,
            // refused and cancelled applications hide the button and show the matching label. Any
            // other state hides the button and shows an empty status.
            switch (item.getHandleState()) {
                case MessageBean.HANDLE_DEFAULT:
                    helper.setVisibility(R.id.btn_message_agree,View.VISIBLE);
                    helper.setText(R.id.tv_message_status, "");
                    break;
                case MessageBean.HANDLE_CONFIRM:
                    helper.setVisibility(R.id.btn_message_agree, View.GONE);
                    helper.setText(R.id.tv_message_status,R.string.label_agree_already);
                    break;
                case MessageBean.HANDLE_REFUSE:
                    helper.setVisibility(R.id.btn_message_agree,View.GONE);
                    helper.setText(R.id.tv_message_status,R.string.label_refuse_already);
                    break;
                case MessageBean.HANDLE_CANCEL:
                    helper.setVisibility(R.id.btn_message_agree,View.GONE);
                    helper.setText(R.id.tv_message_status,R.string.label_cancel_already);
                    break;
                default:
                    helper.setVisibility(R.id.btn_message_agree, View.GONE);
                    helper.setText(R.id.tv_message_status, "");
                    break;
            }
        } else {
            // Plain notices hide all three application views.
            helper.setVisibility(R.id.tv_message_remarks, View.GONE)
                    .setVisibility(R.id.btn_message_agree,View.GONE)
                    .setVisibility(R.id.tv_message_status,View.GONE);
        }
    }
}
