/*
 * Draws a white disc, then a wave-topped water shape clipped to that disc. The water height is
 * progress over max, and setProgress clamps the value and redraws. Both paths are reset and reused
 * on every draw.
 */
package com.minovex.learn.to.draw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import guess.lessons.sketch.how.to.draw.portrait.R;

/**
 * A circle that fills with water from the bottom as progress goes from 0 to max (attribute
 * waveMax, 100 by default); the water's surface is a wave.
 */
public class WaveProgressView extends View {
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path clipPath = new Path();
    private int max = 100;
    private int progress;

    public WaveProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveProgressView);
        max = a.getInt(R.styleable.WaveProgressView_waveMax, max);
        a.recycle();
        circlePaint.setColor(Color.WHITE);
        wavePaint.setColor(Color.parseColor("#4FC3F7"));
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Kept within 0..max.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(w / 2f, h / 2f, radius, circlePaint);

        // Height of the still surface, measured from the top. With h 200, progress 25 and max 100
        // it is 150, a quarter of the way up from the bottom.
        float level = h - h * (float) progress / max;
        // The wave rises and falls by a twentieth of the height above and below that level, 10 px
        // when h is 200.
        float amplitude = h / 20f;
        wavePath.reset();
        wavePath.moveTo(0, level);
        for (int x = 0; x <= w; x += 4) {
            // One sine period spans the width, sampled every 4 px. The phase moves by progress/4
            // radians, so the wave shifts whenever progress changes.
            wavePath.lineTo(x, level + amplitude * (float) Math.sin(2 * Math.PI * x / w + progress / 4f));
        }
        wavePath.lineTo(w, h);
        wavePath.lineTo(0, h);
        wavePath.close();
        clipPath.reset();
        clipPath.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        canvas.save();
        // Clipping to the same circle as the disc keeps the wave's crests and lower corners inside
        // the round shape.
        canvas.clipPath(clipPath);
        canvas.drawPath(wavePath, wavePaint);
        canvas.restore();
    }
}
