package com.welmerel.buddy.teacher.adapter.circle;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bingoogolapple.a.o;
import cn.bingoogolapple.a.p;
import cn.bingoogolapple.a.r;
import cn.bingoogolapple.a.u;

import com.bumptech.glide.b.b.h;
import com.bumptech.glide.f.f_2;
import com.bumptech.glide.c_2;
import com.lzy.ninegrid.NineGridView;
import com.welmerel.buddy.teacher.bean.circle.CircleBean;
import com.welmerel.buddy.teacher.bean.circle.CircleCommentBean;
import com.welmerel.commonlib.utils.DateUtils;
import com.pwe.android.teach.R;

/**
 * Binds circle posts into a single-layout list; each row hosts a nested comment list whose adapter
 * is kept on the row view and reused on rebind.
 */
public class CircleAdapter extends r<CircleBean> {
    private Activity activity;
    /**
     * The delete button shows only when a post's user id equals this value exactly; nothing in
     * this class changes it.
     */
    private String currentUserId = "xx";
    /** the listener of event callback */
    private CircleActionListener listener;

    public CircleAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView);
        this.activity = activity;
    }

    /**
     * Registers the row child views for click and long-press callbacks once per created holder,
     * not on every bind.
     */
    @Override
    protected void a(u helper, int position) {
        helper.b(R.id.draweeView);
        helper.b(R.id.btn_comment);
        helper.b(R.id.tv_delete);
        helper.e(R.id.cb_like);
        helper.c(R.id.tv_content);
    }

    @Override
    protected void a(final u holder, final int position, final CircleBean item) {
        Log.w("test", " filldata " + position);


        // Content is hidden when empty, so a post with only images leaves no blank text gap.
        holder.a(R.id.tv_name, (CharSequence) item.getUserName())
                .a(R.id.tv_content, (CharSequence) item.getContent())
                .b(R.id.tv_content, TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);



        final ImageView heade = (ImageView) holder.f(R.id.draweeView);
        // With no avatar, the image is cleared so a recycled row does not keep the previous user's
        // picture.
        if (!TextUtils.isEmpty(item.getUserAvater())) {
            Context context = holder.c().getContext();
            f_2 options=new f_2().s().b(h.a);
            c_2.c(context).a(item.getUserAvater())
                    .a(0.2f)
                    .a(options)
                    .a(heade);
        } else {
            heade.setImageResource(0);
        }

        // The grid adapter is only replaced when the post has images, so a recycled row keeps
        // whatever grid it had before.
        if (item.hasImage()) {
            NineGridView nineGrid = (NineGridView) holder.f(R.id.nineGrid);
            nineGrid.setAdapter(new com.lzy.ninegrid.preview.b_2(holder.c().getContext(), item.getImageInfoList()));
        }

        holder.a(R.id.tv_time, (CharSequence) DateUtils.formatPublishTime(item.getPublishDateMills()))
                .a(R.id.tv_address, (CharSequence) item.getAddressAll())
                .a(R.id.tv_comment_like, (CharSequence) item.getChildRearLikesString())
                .b(R.id.cb_like, item.isLike())
                .a(R.id.cb_like, (CharSequence) String.valueOf(item.getLikeNum()))
                .a(R.id.btn_looked, (CharSequence) String.valueOf(item.getReadNum()))
                .a(R.id.btn_comment, (CharSequence) String.valueOf(item.getCommentNum()));

        //如果是自己的信息 显示删除
        holder.b(R.id.tv_address, item.isShow() ? View.VISIBLE : View.GONE)
                .b(R.id.tv_delete, currentUserId.equals(item.getUserId()) ? View.VISIBLE : View.GONE);

        boolean hasComment = item.hasComment();
        boolean hasLiker = item.hasLiker();
        if (hasLiker) {
            holder.a(R.id.tv_comment_like, (CharSequence) item.getChildRearLikesString());
            holder.b(R.id.tv_comment_like, View.VISIBLE);
        } else {
            holder.b(R.id.tv_comment_like, View.GONE);
        }

        //只有当有点赞或者有评论时候才显示评论数据框
        holder.b(R.id.layout_comment, (hasComment | hasLiker) ? View.VISIBLE : View.GONE);
        // The divider appears only when likes and comments are both present, separating the two
        // sections.
        holder.b(R.id.circle_comment_line, (hasComment & hasLiker) ? View.VISIBLE : View.GONE);
        if (item.hasComment()) {
            holder.b(R.id.recycler_comment, View.VISIBLE);
            RecyclerView recyclerComment = (RecyclerView) holder.f(R.id.recycler_comment);
            CircleCommentAdapter commentAdapter;
            // A missing layout manager marks the first bind of this row view; afterwards the
            // adapter set here is fetched back instead of being recreated.
            if (recyclerComment.getLayoutManager() == null) {
                recyclerComment.setLayoutManager(new LinearLayoutManager(activity));
                commentAdapter = new CircleCommentAdapter(recyclerComment);
                recyclerComment.setAdapter(commentAdapter);
            } else {
                commentAdapter = (CircleCommentAdapter) recyclerComment.getAdapter();
            }
            commentAdapter.c(item.getChildRearComments());
            // Listeners are set again on every bind so they capture this holder; the row index is
            // read at click time because the position passed to this method can be stale once
            // items move.
            commentAdapter.a(new o() {
                @Override
                public void a(final ViewGroup parent, View view, int position) {
                    if (listener != null) {
                        int index = holder.b();
                        // Looks the post up by the current adapter position; if the row is no
                        // longer bound, that index may not point at a valid item.
                        final CircleBean circleItem = b().get(index);
                        listener.onCommentClick(circleItem, circleItem.getChildRearComments().get(position), index);
                    }
                }
            });
            commentAdapter.a(new p() {
                @Override
                public boolean a(ViewGroup parent, View view, int position) {
                    if (listener != null) {
                        int index = holder.b();
                        final CircleBean circleItem = b().get(index);
                        listener.onCommentLongClick(circleItem, circleItem.getChildRearComments().get(position), index);
                    }
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        } else {
            holder.b(R.id.recycler_comment, View.GONE);
        }
    }


    public void setListener(CircleActionListener listener) {
        this.listener = listener;
    }


    /**
     * Every row uses the same layout, so the layout id doubles as the view type.
     */
    @Override
    public int getItemViewType(int positon) {
        return R.layout.recycler_item_circle;
    }

    public interface CircleActionListener {
        void onCommentClick(CircleBean circleBean, CircleCommentBean commentItem, int commentIndex);

        void onCommentLongClick(CircleBean circleBean, CircleCommentBean comment, int commentIndex);
    }

}
