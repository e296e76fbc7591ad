/*
 * Backs a picker grid of up to nine cells, showing the chosen photo files and a trailing
 * add-picture cell. The list passed to the constructor is kept by reference, so the item count and
 * the view types follow whatever that list holds at the time they are asked for. Each cell's view
 * type is computed from its position: the cell just past the last photo is the add cell, and every
 * other cell is a photo loaded from its local file path. Once nine photos are chosen, the cap
 * removes the add cell.
 */
package com.welmerel.buddy.teacher.adapter.circle;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.pwe.android.teach.R;

import java.io.File;
import java.util.ArrayList;

public class PhotoPickerAdapter extends RecyclerView.Adapter {
    /**
     * Limits the total number of cells, the add cell included.
     */
    public static final int MAX_PICTURE_COUNT = 9;
    static final int TYPE_ADD_PICTURE = 1;
    static final int TYPE_PHOTO = 2;
    private ArrayList<String> photoPaths=new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both view types share PhotoViewHolder, so the cast holds for every row.
        bindPhoto((PhotoViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    public PhotoPickerAdapter(Context context, ArrayList<String> photoPaths) {
        this.photoPaths=photoPaths;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_ADD_PICTURE:
                view = inflater.inflate(R.layout.recycler_item_circle_add_picture, parent, false);
                break;
            case TYPE_PHOTO:
                view = inflater.inflate(R.layout.__picker_item_photo, parent, false);
                break;
        }
        return new PhotoViewHolder(view);
    }

    public void bindPhoto(PhotoViewHolder viewHolder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_PHOTO:
                Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
                RequestOptions options;
                // Shows a placeholder while loading and a broken-image icon on failure; the 0.1f
                // thumbnail shows a copy at a tenth of full size first.
                options=new RequestOptions().centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_broken_image_black_48dp).diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(context).load(uri).thumbnail(0.1f)
                        .apply(options)
                        .into(viewHolder.photoView);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One extra cell is reserved for the add cell, capped at the limit. For example, 3 photos
        // give 4 cells, with the add cell at position 3. With 9 photos, 10 is capped to 9 and all
        // cells are photos.
        int count = photoPaths.size() + 1;
        return count > MAX_PICTURE_COUNT ? MAX_PICTURE_COUNT : count;
    }


    @Override
    public int getItemViewType(int position) {
        return isAddPosition(position) ? TYPE_ADD_PICTURE : TYPE_PHOTO;
    }

    public boolean isAddPosition(int position) {
        // True only for the cell right after the last photo. The second test matters only when
        // exactly nine photos exist, and then that position is already outside the item count.
        return position == photoPaths.size() && position != MAX_PICTURE_COUNT;
    }
    /**
     * photoView is null when the inflated layout has no photo view; it is only used by photo
     * cells.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView photoView;
        private View selectedView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
            selectedView = itemView.findViewById(R.id.v_selected);
            if (selectedView != null) {
                // The selection overlay from the shared picker layout is hidden, so photos here
                // never look selected.
                selectedView.setVisibility(View.GONE);
            }
        }
    }

}
