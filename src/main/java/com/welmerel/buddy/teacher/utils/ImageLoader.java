package com.welmerel.buddy.teacher.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into plain ImageViews with Glide (SimpleDraweeViews use Fresco instead).
 */
public class ImageLoader {

    public static void loadImage(Context context, ImageView imageView, String url) {
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(url).into(imageView);
    }
}
