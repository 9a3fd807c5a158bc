/*
 * Banner image loader that loads each path through Glide on the application context and scales it
 * with fitCenter into the banner's ImageView.
 */
package com.minovex.promotion.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载器
 */
class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        DrawableTypeRequest<Object> requestCreator = Glide.with(context.getApplicationContext())
                              .load(path);
        requestCreator.fitCenter();
        requestCreator.into(imageView);
    }
}
