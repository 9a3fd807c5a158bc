package com.minovex.promotion.view;

import android.content.Context;
import android.widget.ImageView;

import c.f.a.c_2;
import c.f.a.g_2;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载器
 */
class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        c_2 requestCreator = g_2.b(context.getApplicationContext())
                              .a(path);
        requestCreator.e();
        requestCreator.a(imageView);
    }
}
