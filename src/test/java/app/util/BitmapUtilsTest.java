/*
 * Follows BitmapUtils on real native bitmaps. crop clamps a box to the canvas, and overlayCentered
 * pads the crop onto a larger square. createScaledBitmap shrinks it to 28x28, and getAlphaMap
 * reads each pixel's alpha into nested lists.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The steps the game takes from a stroke's box to the 28x28 alpha map sent to predict.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BitmapUtilsTest {

    @Test
    public void cropIsClampedToTheBitmapAndTooSmallOrEmptyCropsGiveNull() {
        Bitmap canvas = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Clamping keeps the width at 20 although x starts at -4. It cuts the height to 9 because
        // the box runs past the bottom edge at 100.
        Bitmap crop = BitmapUtils.crop(canvas, -4, 90, 20, 20);
        assertEquals(20, crop.getWidth());
        assertEquals(9, crop.getHeight());
        // A box starting at x 99 leaves too little width. A canvas only 27 pixels wide gives null
        // even for a box lying inside it.
        assertNull(BitmapUtils.crop(canvas, 99, 0, 10, 10));
        assertNull(BitmapUtils.crop(Bitmap.createBitmap(27, 100, Bitmap.Config.ARGB_8888), 0, 0, 10, 10));
    }

    @Test
    public void squaredAndScaledCropGivesAColumnMajorAlphaMap() {
        // A 56x28 crop with ink in its top right corner: squared to 56x56 it sits 14 px lower,
        // and halved to 28x28 the ink is column 27, row 7.
        Bitmap crop = Bitmap.createBitmap(56, 28, Bitmap.Config.ARGB_8888);
        Paint ink = new Paint();
        ink.setColor(Color.BLACK);
        new Canvas(crop).drawRect(54, 0, 56, 2, ink);
        Bitmap square = BitmapUtils.overlayCentered(Bitmap.createBitmap(56, 56, Bitmap.Config.ARGB_4444), crop, false);
        ArrayList<ArrayList<Integer>> map = BitmapUtils.getAlphaMap(Bitmap.createScaledBitmap(square, 28, 28, false));

        // The outer list is indexed by column and the inner by row, so get(27).get(7) is x 27, y
        // 7. The transposed get(7).get(27) stays 0.
        assertEquals(28, map.size());
        assertEquals(28, map.get(0).size());
        assertEquals(255, map.get(27).get(7).intValue());
        assertEquals(0, map.get(7).get(27).intValue());
        // Row 0 of column 27 is empty, which shows the padding went above the crop and not only
        // below it.
        assertEquals(0, map.get(27).get(0).intValue());
    }
}
