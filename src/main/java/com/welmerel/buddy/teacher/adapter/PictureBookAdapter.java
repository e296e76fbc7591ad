/*
 * Feeds picture entries into an AdapterView, one image per item, with each picture's getOssImage
 * value set as the image URI. Row views are reused through a holder stored in each view's tag, so
 * the image view is looked up once per inflated row.
 */
package com.welmerel.buddy.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welmerel.buddy.teacher.bean.course.PictureBean;
import com.pwe.android.teach.R;

import java.util.ArrayList;

public class PictureBookAdapter extends BaseAdapter {

    private static class ViewHolder {
        SimpleDraweeView imageView;
    }

    private ArrayList<PictureBean> pictures;
    private LayoutInflater inflater;

    /**
     * Leaves the list unset, which getCount reports as zero items.
     */
    public PictureBookAdapter() {
        super();
    }

    public PictureBookAdapter(ArrayList<PictureBean> pictures, Context context) {
        super();
        this.pictures = pictures;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return getPicture(position);
    }

    public PictureBean getPicture(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so they do not follow an item when the list changes.
        return position ;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Every view this method returns carries a ViewHolder tag, which the cast in the reuse
        // branch relies on.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.recycler_item_picture_book ,null);
            holder.imageView = (SimpleDraweeView) convertView.findViewById(R.id.draweeView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PictureBean picture  =  getPicture(position);
        holder.imageView.setImageURI(picture.getOssImage());
        return convertView;
    }
}
