package com.minovex.learn.to.draw.base;

import android.content.Context;

import c.f.a.g_2;
import c.f.a.h_2;
import c.f.a.p.a_2;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Sends image URL loads through an OkHttp client. The builder hook is left empty.
 */
public class ImageModule implements a_2 {

    @Override
    public void a(Context context, h_2 builder) {

    }

    @Override
    public void a(Context context, g_2 registry) {
        // Each 45 s limit applies separately, so a slow but steady transfer can run longer than 45
        // s in total.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS);
        registry.a(c.f.a.n.j.d_2.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));
    }
}
