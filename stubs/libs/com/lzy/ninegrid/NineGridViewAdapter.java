// Stand-in for lzy NineGridView 0.2.x NineGridViewAdapter (com.lzy.widget:ninegridview, not served):
// holds the images of one grid, makes its image views and handles a click on one.
package com.lzy.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the library, base onImageItemClick does nothing here; ImagePreviewActivity comes only
 * from the click subclass.
 */
public abstract class NineGridViewAdapter implements Serializable {

    protected transient Context context;
    private List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }

    /**
     * A plain ImageView, unlike the library, which returns its own wrapper view that also draws
     * the count of hidden images.
     */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }
}
