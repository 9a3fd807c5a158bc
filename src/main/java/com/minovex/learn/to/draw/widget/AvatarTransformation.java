/*
 * Glide transformation that draws the source through a scaled, centred shader onto a square bitmap
 * and keeps only a circle of it.
 */
package com.minovex.learn.to.draw.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops an avatar to a circle: the centre square of the image, scaled to the target size.
 */
public class AvatarTransformation extends BitmapTransformation {

    public AvatarTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The output is a square with the shorter requested side, and the source's shorter side is
        // scaled to that length.
        int size = Math.min(outWidth, outHeight);
        int source = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // A pooled bitmap of that size is reused when one is free; otherwise a new one is made.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // Example: a 200x100 source drawn into 50x80 gives size 50, source 100 and scale 0.5. The
        // scaled 100x50 image is shifted by -25 in x, so its centre 50x50 square fills the result.
        float scale = (float) size / source;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - toTransform.getWidth() * scale) / 2f, (size - toTransform.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(result).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this id in cache keys, so any change to the drawing above must come with a
        // new id.
        return "AvatarTransformation";
    }
}
