/*
 * Drop-down picker with two three-column grids: one lists the categories passed in, the other a
 * fixed list of three class levels. The constructor makes the mask transparent and then builds
 * both grids from contentView, which only createContentView assigns, so that must run first.
 * Tapping a cell marks it selected, dismisses the popup and reports the position through
 * OnCategorySelectListener. Callers can preselect cells quietly with setTypeIndex or
 * setClassIndex, or through selectType and selectClass.
 */
package com.welmerel.buddy.teacher.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;

import com.welmerel.buddy.teacher.adapter.CharacterTypeAdapter;
import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;
import com.welmerel.commonlib.utils.DensityUtils;
import com.pwe.android.teach.R;

import java.util.ArrayList;
import java.util.List;

import popup.base.BasePopup;

public class CharacterTypePopup extends BasePopup {
    /**
     * Marks the cell without going through the adapter's selection path, then notifyDataSetChanged
     * redraws every cell so the mark shows; the listener is not told.
     */
    public void setTypeIndex(int index) {
        typeAdapter.setSelectedPositionSilently(index);
        typeAdapter.notifyDataSetChanged();
    }

    public void setClassIndex(int index) {
        classAdapter.setSelectedPositionSilently(index);
        classAdapter.notifyDataSetChanged();
    }

    private CharacterTypeAdapter typeAdapter;
    private CharacterTypeAdapter classAdapter;
    private List<InitCategorysBean> categories;
    private OnCategorySelectListener listener;
    private View contentView;
    /**
     * Read once in initViews to decide whether the class grid is shown.
     */
    private int categoryMode;


    public CharacterTypePopup(Context context, List<InitCategorysBean> categories, int categoryMode) {
        super(context);
        this.categories = categories;
        this.categoryMode = categoryMode;
        setMaskColorRes(android.R.color.transparent);
        initViews();
    }

    @Override
    public View createContentView() {
        contentView = inflateView(R.layout.pop_character_type);
        return contentView;
    }

    private void initViews() {
        RecyclerView recyclerView_type = contentView.findViewById(R.id.recycler_type);
        RecyclerView recyclerView_type_class = contentView.findViewById(R.id.recycler_class_type);
        View v = contentView.findViewById(R.id.v_all);
        GridLayoutManager typeLayoutManager = new GridLayoutManager(getContext(), 3);
        GridLayoutManager classLayoutManager = new GridLayoutManager(getContext(), 3);
        recyclerView_type.setLayoutManager(typeLayoutManager);
        recyclerView_type_class.setLayoutManager(classLayoutManager);
        typeAdapter = new CharacterTypeAdapter(recyclerView_type);
        classAdapter = new CharacterTypeAdapter(recyclerView_type_class);
        // Only modes 1 and 4 make the class grid and its header visible; other values leave them
        // as the layout declares.
        if (categoryMode == 1 || categoryMode == 4) {
            contentView.findViewById(R.id.ll_class_select).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.recycler_class_type).setVisibility(View.VISIBLE);
        }
        // The selection is updated before dismiss, and the listener is called last with the
        // clicked position; the third category cell, for example, gives onTypeSelected(2).
        typeAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                typeAdapter.setDataAndSelect(typeAdapter.getData(), i);
                dismiss();
                if (null != listener) {
                    listener.onTypeSelected(i);
                }
            }
        });
        classAdapter.setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup viewGroup, View view, int i) {
                classAdapter.setDataAndSelect(classAdapter.getData(), i);
                dismiss();
                if (null != listener) {
                    listener.onClassSelected(i);
                }
            }
        });
        recyclerView_type.setAdapter(typeAdapter);
        recyclerView_type_class.setAdapter(classAdapter);
        typeAdapter.setData(categories);
        // Class positions line up with the ids 0, 1 and 2 built in buildClassList.
        classAdapter.setData(buildClassList());

        // Tapping the v_all view closes the popup without calling the listener.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 调整 popup content 的 margin
     */
    private void adjustTopMargin() {
        // Pulls the content up by 16dp; the cast requires contentView to sit in a FrameLayout,
        // otherwise it throws ClassCastException.
        int margin = DensityUtils.dpToPx(getContext(), -16);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        layoutParams.setMargins(0, margin, 0, 0);
        contentView.setLayoutParams(layoutParams);
    }

    /**
     * Builds a new list on each call: three fixed class levels with ids 0 to 2 in that order.
     */
    private List<InitCategorysBean> buildClassList() {
        List<InitCategorysBean> list = new ArrayList<>();
        list.add(new InitCategorysBean(0, "小班"));
        list.add(new InitCategorysBean(1, "中班"));
        list.add(new InitCategorysBean(2, "大班"));

        return list;
    }

    /**
     * Unlike setTypeIndex, this goes through setDataAndSelect with the adapter's current data, the
     * same call a tap makes, but it neither dismisses nor notifies.
     */
    public void selectType(int position) {
        typeAdapter.setDataAndSelect(typeAdapter.getData(), position);
    }

    public void selectClass(int position) {
        classAdapter.setDataAndSelect(classAdapter.getData(), position);
    }

    public void setListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected Animation createShowAnimation() {
        return null;
    }

    @Override
    protected Animation createDismissAnimation() {
        return null;
    }

    /**
     * Positions are adapter indexes: onTypeSelected indexes the categories list given to the
     * constructor, and onClassSelected indexes the three built class entries.
     */
    public interface OnCategorySelectListener {
        void onTypeSelected(int position);

        void onClassSelected(int position);
    }
}
