package com.minovex.learn.to.draw.widget.springIndicator;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpringViewTest {

    @Test
    public void startsHiddenAndDrawsNothingVisibleWithUnsetPoints() {
        SpringView view = new SpringView(RuntimeEnvironment.getApplication(), null, 0);
        assertEquals(0f, view.getAlpha(), 0f);

        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.layout(0, 0, 10, 10);
        view.draw(new Canvas(bitmap));
        assertEquals(0, bitmap.getPixel(5, 5));
    }
}
