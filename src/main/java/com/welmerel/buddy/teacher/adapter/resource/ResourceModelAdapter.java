/*
 * Renders theme items in one of several row styles chosen by the resource model passed to the
 * constructor. The model decides both the layout, returned as the view type so every row shares
 * it, and which helper fills the style-specific fields after the common title and cover are set.
 * Some layouts carry a divider that is hidden on the last row.
 */
package com.welmerel.buddy.teacher.adapter.resource;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGARecyclerViewHolder;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.AppType;
import com.welmerel.buddy.teacher.bean.resource.ResourceThemeContListBean;
import com.welmerel.buddy.teacher.utils.NetworkUtils;
import com.welmerel.commonlib.utils.DateUtils;
import com.pwe.android.teach.R;

/**
 * Resource资源
 */

public class ResourceModelAdapter extends BGARecyclerViewAdapter<ResourceThemeContListBean> {
    /**
     * Fixed for the adapter's lifetime; read by both getItemViewType and fillData, which must
     * agree on the layout the helpers write into.
     */
    private int resourceModel; //主题子项目展现形式

    public ResourceModelAdapter(RecyclerView recyclerView, @AppType.ResourceModelType int resourceModel) {
        // No default layout id is passed; the layout comes from getItemViewType.
        super(recyclerView);
        this.resourceModel = resourceModel;
    }


    // 布局由展现形式决定
    @Override
    public int getItemViewType(int position) {
        // The result ignores position, so all rows in one adapter get the same layout;
        // RESOURCE_1_NORMAL and any unlisted model fall through to the 1_normal layout.
        switch (resourceModel) {
            case AppType.RESOURCE_1_RECOMMEND: {
                return R.layout.recycler_item_resource_1_recommend;
            }
            case AppType.RESOURCE_1_STORY: {
                return R.layout.recycler_item_resource_1_story;
            }
            case AppType.RESOURCE_1_TEACHER: {
                return R.layout.recycler_item_resource_1_teacher;
            }
            case AppType.RESOURCE_2_TEACHER: {
                return R.layout.recycler_item_resource_2_teach;
            }

            case AppType.RESOURCE_3_NORMAL: {
                return R.layout.recycler_item_resource_3_normal;
            }

            case AppType.RESOURCE_3_STORY: {
                return R.layout.recycler_item_resource_3_story;
            }
            default:
                return R.layout.recycler_item_resource_1_normal;
        }
    }

    @Override
    public BGARecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ResourceThemeContListBean item) {
        helper.setText(R.id.tv_title, item.getTitle());

        SimpleDraweeView draweeView = helper.getView(R.id.draweeView);
        if (!TextUtils.isEmpty(item.getImgLink())) {
            draweeView.setImageURI(NetworkUtils.listImageUrl(item.getImgLink()));
        } else {
            draweeView.setImageResource(0);
        }
        // The default label placed first still catches only unmatched values, since Java matches
        // case labels regardless of their order; those models show just the title and cover set
        // above.
        switch (resourceModel) {
            default: {   //默认展现形式
                break;
            }
            case AppType.RESOURCE_1_NORMAL: {
                bindCommentCount(helper, position, item);
                break;
            }
            case AppType.RESOURCE_1_STORY: {
                bindSeriesOrDuration(helper, position, item);
                break;
            }
            case AppType.RESOURCE_1_RECOMMEND: {
                bindSeriesProgress(helper, position, item);
                break;
            }
            case AppType.RESOURCE_1_TEACHER: {
                bindLessonProgress(helper, position, item);
                break;
            }
            case AppType.RESOURCE_2_TEACHER: {
                bindSubtitleAndReadNum(helper, position, item);
                break;
            }

            case AppType.RESOURCE_3_NORMAL: {
                bindReadNum(helper, position, item);
                break;
            }

            case AppType.RESOURCE_3_STORY: {
                bindReadNumAndSubtitle(helper, position, item);
                break;
            }

        }

        View vDivide = helper.getView(R.id.view_divide);
        // Not every layout contains view_divide, so the lookup can be null and is then skipped;
        // otherwise the divider is hidden only on the last row and restored elsewhere for recycled
        // rows.
        if (vDivide != null) {
            if (position == getData().size() - 1) {
                vDivide.setVisibility(View.GONE);
            } else {
                vDivide.setVisibility(View.VISIBLE);
            }
        }

    }


    //评论数
    private void bindCommentCount(BGAViewHolderHelper helper, int position, ResourceThemeContListBean item) {
        // The comment count goes into tv_nodeNum, next to the subtitle and read count, with both
        // counts passed through NetworkUtils.formatCount.
        helper.setText(R.id.tv_subtitle, item.getSubTitle())
              .setText(R.id.tv_nodeNum, NetworkUtils.formatCount(item.getCommentNum()))
              .setText(R.id.tv_readNum, NetworkUtils.formatCount(item.getReadNum()));
    }


    //标题，学习人数，课程进度
    private void bindSeriesProgress(BGAViewHolderHelper helper, int position, ResourceThemeContListBean item) {

        helper.setText(R.id.tv_subtitle, item.getSubTitle())
              .setText(R.id.tv_readNum, String.format("%1$d人正在学习", item.getReadNum()));

        // The node label is hidden for non-series items, but its text is still set below.
        helper.setVisibility(R.id.tv_nodeNum, (item.isSeries()) ? View.VISIBLE : View.GONE);

        // A finished series shows the total, e.g. node 12 of 12 gives "12讲全"; otherwise it shows
        // the current node, e.g. 5 of 12 gives "第5讲".
        if (item.getNodeNum() == item.getTotalNodeNum()) {
            helper.setText(R.id.tv_nodeNum, String.format("%1$d讲全", item.getNodeNum()));
        } else {
            helper.setText(R.id.tv_nodeNum, String.format("第%1$d讲", item.getNodeNum()));
        }
    }

    //标题，阅读数，更新
    private void bindLessonProgress(BGAViewHolderHelper helper, int position, ResourceThemeContListBean item) {

        helper.setText(R.id.tv_subtitle, item.getSubTitle())
              .setText(R.id.tv_readNum, NetworkUtils.formatCount(item.getReadNum()));

        // Same node label rule as the series progress helper, but tv_nodeNum visibility is left as
        // the layout has it.
        if (item.getNodeNum() == item.getTotalNodeNum()) {
            helper.setText(R.id.tv_nodeNum, String.format("%1$d讲全", item.getNodeNum()));
        } else {
            helper.setText(R.id.tv_nodeNum, String.format("第%1$d讲", item.getNodeNum()));
        }
    }

    //标题 集数或者时长
    private void bindSeriesOrDuration(BGAViewHolderHelper helper, int position, ResourceThemeContListBean item) {
        helper.setText(R.id.tv_subtitle, item.getSubTitle())
              .setText(R.id.tv_readNum, NetworkUtils.formatCount(item.getReadNum()));
        // Series items show their total node count, e.g. 8 gives "8集"; single items show the play
        // time formatted by DateUtils.formatPlayTime.
        if (item.isSeries()) {
            // Each branch shows its own label and hides the other, so a recycled row that showed a
            // series drops its node label when it is reused for a single item, and the reverse.
            helper.setText(R.id.tv_nodeNum, String.format("%1$s集", item.getTotalNodeNum()));
            helper.setVisibility(R.id.tv_nodeNum, View.VISIBLE);
            helper.setVisibility(R.id.tv_time, View.GONE);
        } else {
            helper.setText(R.id.tv_time, DateUtils.formatPlayTime(item.getPlayTime()));
            helper.setVisibility(R.id.tv_time, View.VISIBLE);
            helper.setVisibility(R.id.tv_nodeNum, View.GONE);

        }
    }

    //副标题和阅读量
    private void bindSubtitleAndReadNum(BGAViewHolderHelper helper, int position, ResourceThemeContListBean item) {
        helper.setText(R.id.tv_subtitle, item.getSubTitle())
              .setText(R.id.tv_readNum, NetworkUtils.formatCount(item.getReadNum()));
    }

    //阅读量
    private void bindReadNum(BGAViewHolderHelper helper, int position, ResourceThemeContListBean item) {
        // Only the read count; the title and cover come from fillData.
        helper.setText(R.id.tv_readNum, NetworkUtils.formatCount(item.getReadNum()));
    }

    //阅读量和副标题
    private void bindReadNumAndSubtitle(BGAViewHolderHelper helper, int position, ResourceThemeContListBean item) {
        helper.setText(R.id.tv_readNum, NetworkUtils.formatCount(item.getReadNum()))
              .setText(R.id.tv_subtitle, item.getSubTitle());
    }


}
