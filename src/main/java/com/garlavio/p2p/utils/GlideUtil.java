package com.garlavio.p2p.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

/**
 * Image loading with Glide: a URL or a drawable resource id.
 */
public class GlideUtil {

    public static <T> DrawableTypeRequest<T> display(Context context, T model) {
        return Glide.with(context).load(model);
    }

    public static void displaySource(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
