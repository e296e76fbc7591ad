/*
 * Binds one row per message category, showing its title, an unread badge, the newest message's
 * time and preview, and a fixed icon. The icon comes only from bundled resources chosen by the
 * category type, with separate icons for the assistant, notice and work categories.
 */
package com.welmerel.buddy.teacher.adapter.message;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.message.MessageTypeBean;
import com.welmerel.commonlib.utils.DateUtils;
import com.pwe.android.teach.R;

public class MessageTypeAdapter extends BGARecyclerViewAdapter<MessageTypeBean> {
    public MessageTypeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_message);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, MessageTypeBean item) {
        // The badge text is always set, but the badge is shown only when the unread count is above
        // zero. A count of zero hides it.
        helper.setText(R.id.tv_message_title, item.getTitle())
                .setText(R.id.tv_message_count, String.valueOf(item.getUnReadCount()))
                .setVisibility(R.id.tv_message_count, item.getUnReadCount() > 0 ? View.VISIBLE : View.GONE);
        // Time and preview are only written when content is present; otherwise they are cleared,
        // so a recycled row does not show the previous item's text.
        if (! TextUtils.isEmpty(item.getContent())) {
            // The push time is formatted only when there is a preview to go with it.
            helper.setText(R.id.tv_message_time, DateUtils.formatMessageTime(item.getPushTime()))
                    .setText(R.id.tv_message_content, item.getContent());

        } else {
            helper.setText(R.id.tv_message_time, "").setText(R.id.tv_message_content, "");
        }

        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        // Each listed category maps to a bundled image; no image is loaded from the network here.
        switch (item.getType()) {
            case AppType.MESSAGE_ASSISTANT:
                draweeView.setImageResource(R.mipmap.icon_app_round);
                break;
            case AppType.MESSAGE_NOTICE:
                draweeView.setImageResource(R.mipmap.message_notice_img);
                break;
            case AppType.MESSAGE_WORK:
                draweeView.setImageResource(R.mipmap.message_work_img);
                break;
        }
    }
}
