/*
 * Binds social-circle posts to rows of a single layout, filling author, text, avatar, image grid,
 * counters and a combined likes-and-comments box. Taps on row children are registered with the
 * base adapter's item-child listeners, while taps and long presses on individual comments go to a
 * CircleActionListener set through setListener. Each post row hosts a nested RecyclerView with its
 * own CircleCommentAdapter. That nested adapter is created once per row view and reused when the
 * row is recycled.
 */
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

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemLongClickListener;
import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.lzy.ninegrid.NineGridView;
import com.welmerel.buddy.teacher.bean.circle.CircleBean;
import com.welmerel.buddy.teacher.bean.circle.CircleCommentBean;
import com.welmerel.commonlib.utils.DateUtils;
import com.pwe.android.teach.R;

public class CircleAdapter extends BGARecyclerViewAdapter<CircleBean> {
    private Activity activity;
    /**
     * Compared with each post's user id to decide whether that post's delete button is shown.
     */
    private String currentUserId = "xx";
    /** the listener of event callback */
    private CircleActionListener listener;

    public CircleAdapter(RecyclerView recyclerView, Activity activity) {
        super(recyclerView);
        this.activity = activity;
    }

    /**
     * These registrations route taps on the avatar, comment button and delete button,
     * like-checkbox changes and long presses on the text to the listeners held by the base
     * adapter.
     */
    @Override
    protected void setItemChildListener(BGAViewHolderHelper helper, int position) {
        helper.setItemChildClickListener(R.id.draweeView);
        helper.setItemChildClickListener(R.id.btn_comment);
        helper.setItemChildClickListener(R.id.tv_delete);
        helper.setItemChildCheckedChangeListener(R.id.cb_like);
        helper.setItemChildLongClickListener(R.id.tv_content);
    }

    @Override
    protected void fillData(final BGAViewHolderHelper holder, final int position, final CircleBean item) {
        Log.w("test", " filldata " + position);


        // Empty text collapses the content view so it takes no space in the row.
        holder.setText(R.id.tv_name, item.getUserName())
                .setText(R.id.tv_content, item.getContent())
                .setVisibility(R.id.tv_content, TextUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);



        final ImageView avatarView = holder.getView(R.id.draweeView);
        if (!TextUtils.isEmpty(item.getUserAvater())) {
            Context context = holder.getConvertView().getContext();
            // Circle-cropped and cached on disk; the 0.2f thumbnail shows a copy at a fifth of
            // full size while the full image loads.
            RequestOptions options=new RequestOptions().circleCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).load(item.getUserAvater())
                    .thumbnail(0.2f)
                    .apply(options)
                    .into(avatarView);
        } else {
            // Resource 0 clears the image, so a recycled row does not keep the previous author's
            // avatar.
            avatarView.setImageResource(0);
        }

        // The grid is hidden when the post has no images, so a recycled row does not keep the
        // previous post's grid.
        holder.setVisibility(R.id.nineGrid, item.hasImage() ? View.VISIBLE : View.GONE);
        if (item.hasImage()) {
            NineGridView nineGrid = holder.getView(R.id.nineGrid);
            nineGrid.setAdapter(new com.lzy.ninegrid.preview.NineGridViewClickAdapter(holder.getConvertView().getContext(), item.getImageInfoList()));
        }

        holder.setText(R.id.tv_time, DateUtils.formatPublishTime(item.getPublishDateMills()))
                .setText(R.id.tv_address, item.getAddressAll())
                .setText(R.id.tv_comment_like, item.getChildRearLikesString())
                .setChecked(R.id.cb_like, item.isLike())
                .setText(R.id.cb_like, String.valueOf(item.getLikeNum()))
                .setText(R.id.btn_looked, String.valueOf(item.getReadNum()))
                .setText(R.id.btn_comment, String.valueOf(item.getCommentNum()));

        //如果是自己的信息 显示删除
        holder.setVisibility(R.id.tv_address, item.isShow() ? View.VISIBLE : View.GONE)
                .setVisibility(R.id.tv_delete, currentUserId.equals(item.getUserId()) ? View.VISIBLE : View.GONE);

        // Likes and comments share one box, which is shown if either exists; the divider between
        // them appears only when both do. For example, two likes and no comments show the box and
        // the liker text, with no divider and no comment list.
        boolean hasComment = item.hasComment();
        boolean hasLiker = item.hasLiker();
        if (hasLiker) {
            holder.setText(R.id.tv_comment_like, item.getChildRearLikesString());
            holder.setVisibility(R.id.tv_comment_like, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_comment_like, View.GONE);
        }

        //只有当有点赞或者有评论时候才显示评论数据框
        holder.setVisibility(R.id.layout_comment, (hasComment | hasLiker) ? View.VISIBLE : View.GONE);
        holder.setVisibility(R.id.circle_comment_line, (hasComment & hasLiker) ? View.VISIBLE : View.GONE);
        if (item.hasComment()) {
            holder.setVisibility(R.id.recycler_comment, View.VISIBLE);
            RecyclerView recyclerComment = holder.getView(R.id.recycler_comment);
            CircleCommentAdapter commentAdapter;
            // A missing layout manager marks a row view that has never been bound, so the nested
            // list is set up only once. Later binds cast and reuse the adapter already attached.
            if (recyclerComment.getLayoutManager() == null) {
                recyclerComment.setLayoutManager(new LinearLayoutManager(activity));
                commentAdapter = new CircleCommentAdapter(recyclerComment);
                recyclerComment.setAdapter(commentAdapter);
            } else {
                commentAdapter = (CircleCommentAdapter) recyclerComment.getAdapter();
            }
            // The click listeners are set again on each bind, because the reused comment adapter
            // may still hold listeners from the post this row showed before.
            commentAdapter.setData(item.getChildRearComments());
            commentAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
                @Override
                public void onRVItemClick(final ViewGroup parent, View view, int position) {
                    if (listener != null) {
                        // The row position is read when the click happens rather than captured at
                        // bind time, so the post is looked up at its current index; the third
                        // callback argument is this post index.
                        int index = holder.getPosition();
                        final CircleBean circleItem = getData().get(index);
                        listener.onCommentClick(circleItem, circleItem.getChildRearComments().get(position), index);
                    }
                }
            });
            commentAdapter.setOnRVItemLongClickListener(new BGAOnRVItemLongClickListener() {
                @Override
                public boolean onRVItemLongClick(ViewGroup parent, View view, int position) {
                    if (listener != null) {
                        int index = holder.getPosition();
                        final CircleBean circleItem = getData().get(index);
                        listener.onCommentLongClick(circleItem, circleItem.getChildRearComments().get(position), index);
                    }
                    // Returning false reports the long press as not consumed.
                    return false;
                }
            });
        } else {
            holder.setVisibility(R.id.recycler_comment, View.GONE);
        }
    }


    public void setListener(CircleActionListener listener) {
        this.listener = listener;
    }


    /**
     * Every row has the same view type, the post layout id; the constructor gives the base class
     * no layout id.
     */
    @Override
    public int getItemViewType(int position) {
        return R.layout.recycler_item_circle;
    }

    /**
     * The comment passed in is taken from the post's comment list at the tapped position in the
     * nested list.
     */
    public interface CircleActionListener {
        void onCommentClick(CircleBean circleBean, CircleCommentBean commentItem, int commentIndex);

        void onCommentLongClick(CircleBean circleBean, CircleCommentBean comment, int commentIndex);
    }

}
