/*
 * Shows category names on buttons and highlights one row, tracked by selectedPosition, while
 * keeping each item's check flag in step with it. setDataAndSelect loads a list with a chosen row,
 * selectItem moves the choice and redraws the old and new rows, and setSelectedPositionSilently
 * changes the index without any redraw.
 */
package com.welmerel.buddy.teacher.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import cn.bingoogolapple.baseadapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.baseadapter.BGAViewHolderHelper;

import com.welmerel.buddy.teacher.bean.init.InitCategorysBean;
import com.pwe.android.teach.R;

import java.util.List;

public class CharacterTypeAdapter extends BGARecyclerViewAdapter<InitCategorysBean> {
    private int selectedPosition = 0;
    public CharacterTypeAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.recycler_item_character_type);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolder, int position, InitCategorysBean character) {
        final Button mButton = viewHolder.getView(R.id.btn_type);
        // Only the row at selectedPosition is marked; a position outside the list marks none.
        if (position == selectedPosition){
            mButton.setSelected(true);
        }else {
            mButton.setSelected(false);
        }
        mButton.setText(character.getCategoryName());
    }




    /**
     * 自己设置数据的方法
     */
    public void setDataAndSelect(List<InitCategorysBean> datas, int position) {
        for (int i = 0; i < datas.size(); i++) {
            if (i == position) {
                datas.get(i).setCheck(true);
            } else {
                datas.get(i).setCheck(false);
            }
        }
        selectedPosition = position;
        setData(datas);
    }

    public void selectItem(int position) {
        // Every item is cleared before the new one is checked, so choosing the current position
        // keeps it checked and no other item stays checked.
        for (InitCategorysBean item : getData()) item.setCheck(false);
        getData().get(position).setCheck(true);
        // Both rows are rebound after this method returns, so they read the updated
        // selectedPosition: the old one loses its mark and the new one gains it.
        notifyItemChanged(position);
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
    }

    /**
     * 修改选中的position
     */
    public void setSelectedPositionSilently(int selectedPosition) {
        // Visible rows keep their old look until something rebinds them.
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
