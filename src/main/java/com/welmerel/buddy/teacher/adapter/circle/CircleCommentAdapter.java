/*
 * Renders each comment of a post as a single styled line in one text view. The line is the
 * commenter's name in the highlight color, then, for replies, a reply label in the normal color
 * and the replied-to name in the highlight color, then a colon and the content. Absent names are
 * skipped, so a reply with no names reads as the label followed by the colon and text.
 */
package com.welmerel.buddy.teacher.adapter.circle;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.welmerel.buddy.teacher.AppApplication;
import com.welmerel.buddy.teacher.bean.circle.CircleCommentBean;
import com.welmerel.commonlib.utils.SpanUtils;
import com.pwe.android.teach.R;

public class CircleCommentAdapter extends BGARecyclerViewAdapter<CircleCommentBean> {
    private Context context;

    public CircleCommentAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_circle_comment);
        // The application context is used only to resolve colors, so the adapter holds no
        // activity.
        context= AppApplication.getAppContext();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CircleCommentBean item) {
        SpanUtils spanUtils = new SpanUtils();
        if (! TextUtils.isEmpty(item.getUserName())) {
            spanUtils.append(item.getUserName()).setForegroundColor(ContextCompat.getColor(context, R.color.text_circle));
        }

        if (item.isReply()) {
            spanUtils.append("回复").setForegroundColor(ContextCompat.getColor(context,R.color.text_normal));
            if (! TextUtils.isEmpty(item.getReplyName())){
                spanUtils.append(item.getReplyName()).setForegroundColor(ContextCompat.getColor(context, R.color.text_circle));
            }
        }
        //评论
        spanUtils.append(": ").setForegroundColor(ContextCompat.getColor(context,R.color.text_normal))
                .append(item.getContent());
        // The spans are rebuilt on every bind, so no styling carries over between recycled rows.
        helper.setText(R.id.tv_comment_content,spanUtils.create());

    }
}
