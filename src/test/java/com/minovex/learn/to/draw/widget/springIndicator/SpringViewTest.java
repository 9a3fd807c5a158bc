/*
 * Draws the spring indicator into a real bitmap, with native graphics so pixels are actually
 * rendered. It checks that both circles and the neck joining them are painted white, while points
 * off the shape stay transparent.
 */
package com.minovex.learn.to.draw.widget.springIndicator;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpringViewTest {

    @Test
    public void drawsBothCirclesAndTheNeckBetweenTheSetPoints() {
        SpringView view = new SpringView(RuntimeEnvironment.getApplication(), null, 0);
        view.getHeadPoint().setCenterX(20);
        view.getHeadPoint().setCenterY(30);
        view.getHeadPoint().setRadius(10);
        view.getFootPoint().setCenterX(80);
        view.getFootPoint().setCenterY(30);
        view.getFootPoint().setRadius(6);
        view.layout(0, 0, 100, 60);

        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The head is at 20,30 with radius 10 and the foot at 80,30 with radius 6. Their centres
        // and the midpoint 50,30 are painted; 50,10 lies 20 above the centre line and 95,30 lies
        // past the foot's right edge at 86.
        assertEquals(Color.WHITE, bitmap.getPixel(20, 30));
        assertEquals(Color.WHITE, bitmap.getPixel(50, 30));
        assertEquals(Color.WHITE, bitmap.getPixel(80, 30));
        assertEquals(0, bitmap.getPixel(50, 10));
        assertEquals(0, bitmap.getPixel(95, 30));
    }
}
