package com.welmerel.buddy.teacher.adapter.message;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.message.MessageTypeBean;
import com.welmerel.commonlib.utils.DateUtils;
import com.pwe.android.teach.R;

/**
 * Lists message categories with an unread badge and an icon chosen by type code.
 */
public class MessageTypeAdapter extends BGARecyclerViewAdapter<MessageTypeBean> {
    public MessageTypeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_message);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MessageTypeBean item) {
        helper.setText(R.id.tv_message_title, (CharSequence) item.getTitle())
                .setText(R.id.tv_message_count, (CharSequence) String.valueOf(item.getUnReadCount()))
                .setVisibility(R.id.tv_message_count, item.getUnReadCount() > 0 ? View.VISIBLE : View.GONE);
        // Time and preview are only written when content is present; otherwise they are cleared,
        // so a recycled row does not show the previous item's text.
        if (! TextUtils.isEmpty(item.getContent())) {
            helper.setText(R.id.tv_message_time, (CharSequence) DateUtils.formatMessageTime(item.getPushTime()))
                    .setText(R.id.tv_message_content, (CharSequence) item.getContent());

        } else {
            helper.setText(R.id.tv_message_time, (CharSequence) "").setText(R.id.tv_message_content, (CharSequence) "");
        }

        SimpleDraweeView draweeView = (SimpleDraweeView) helper.getView(R.id.draweeView);
        // The icon is left unchanged for codes other than 01 to 03, so a recycled row keeps its
        // previous icon. A null type would throw here, because a switch on a string calls hashCode
        // on it.
        switch (item.getType()) {
            case "01":
                draweeView.setImageResource(R.mipmap.icon_app_round);
                break;
            case "02":
                draweeView.setImageResource(R.mipmap.message_notice_img);
                break;
            case "03":
                draweeView.setImageResource(R.mipmap.message_work_img);
                break;
        }
    }
}
