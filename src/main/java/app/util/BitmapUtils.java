/*
 * Static bitmap helpers: saving to disk, reading alpha, layering, scaling, cropping and flattening
 * onto white. Most of them return null on a null input.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Log;

import base.util.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class BitmapUtils {

    public static File saveBitmap(Bitmap bitmap, String folder, String fileName) {
        if (bitmap == null || StringUtils.isEmpty(folder) || StringUtils.isEmpty(fileName)) {
            return null;
        }
        File dir = new File(folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name always gets ".jpg" appended and is written at quality 60. The file is returned
        // without checking whether the save succeeded.
        File file = new File(dir, fileName + ".jpg");
        BitmapSaver.saveToFile(bitmap, file.getPath(), 60);
        return file;
    }

    /**
     * Result is indexed [x][y]: one inner list per column. Pixel (i, j) sits at j*width+i in the
     * row-major array, so for width 4, x=1, y=2 reads index 9.
     */
    public static ArrayList<ArrayList<Integer>> getAlphaMap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        ArrayList<ArrayList<Integer>> alphaMap = new ArrayList<>();
        for (int i = 0; i < width; i++) {
            ArrayList<Integer> column = new ArrayList<>();
            for (int j = 0; j < height; j++) {
                column.add(Color.alpha(pixels[j * width + i]));//add alpha in one column
            }
            alphaMap.add(column);
        }
        return alphaMap;
    }

    public static Bitmap overlay(Bitmap backBitmap, Bitmap frontBitmap) {
        return overlay(backBitmap, frontBitmap, Bitmap.Config.RGB_565);
    }

    public static Bitmap overlay(Bitmap backBitmap, Bitmap frontBitmap, Bitmap.Config config) {
        return overlay(backBitmap, frontBitmap, config, 0);
    }

    public static Bitmap overlay(Bitmap backBitmap, Bitmap frontBitmap, Bitmap.Config config, int defaultColor) {
        if (backBitmap == null || backBitmap.isRecycled() || frontBitmap == null || frontBitmap.isRecycled()) {
            Log.e("bitmap", "backBitmap=" + backBitmap + ";frontBitmap=" + frontBitmap);
            return null;
        }
        // The output takes the back bitmap's size and the given config. With the default RGB_565,
        // any alpha in the result is lost.
        Bitmap bitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), config);
        Canvas canvas = new Canvas(bitmap);
        // Zero skips the fill, so callers cannot ask for fully transparent black as a fill colour.
        if (defaultColor != 0) {
            canvas.drawColor(defaultColor);
        }
        Rect baseRect = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());
        Rect frontRect = new Rect(0, 0, frontBitmap.getWidth(), frontBitmap.getHeight());
        canvas.drawBitmap(backBitmap, baseRect, baseRect, null);
        // The front bitmap is stretched to the back's full rectangle, while the back is drawn 1:1.
        canvas.drawBitmap(frontBitmap, frontRect, baseRect, null);
        return bitmap;
    }

    /**
     * Draws the front bitmap at its own size, centred. If the front is larger than the back, the
     * offset is negative and the edges are clipped, e.g. back 100 wide, front 120 gives x = -10.
     */
    public static Bitmap overlayCentered(Bitmap backBitmap, Bitmap frontBitmap, boolean isWhite) {
        if (backBitmap == null) {
            return null;
        }
        int width = backBitmap.getWidth();
        int height = backBitmap.getHeight();

        int frontWidth = frontBitmap.getWidth();
        int frontHeight = frontBitmap.getHeight();


        // The output always uses ARGB_4444, whatever the inputs' configs are.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);

        if (isWhite) {
            canvas.drawColor(Color.WHITE);
        }

        canvas.drawBitmap(backBitmap, 0, 0, null);
        canvas.drawBitmap(frontBitmap, (width - frontWidth) / 2, (height - frontHeight) / 2, null);

        canvas.save();
        canvas.restore();

        return bitmap;
    }

    /**
     * sx and sy are target pixel sizes, not factors. For example, 200x100 to 100x100 scales by 0.5
     * and 1.0, with filtering on.
     */
    public static Bitmap scale(Bitmap bitmap, int sx, int sy) {
        if (bitmap == null || sx == 0 || sy == 0) {
            return null;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) sx) / bw, ((float) sy) / bh);
        return Bitmap.createBitmap(bitmap, 0, 0, bw, bh, matrix, true);
    }

    /**
     * @param x      distance from left
     * @param y      distance from top
     * @param sx     desirable width
     * @param sy     desirable height
     */
    public static Bitmap crop(Bitmap bitmap, int x, int y, int sx, int sy) {
        // Bitmaps narrower or shorter than 28 px are rejected outright.
        if (bitmap == null || bitmap.getWidth() < 28 || bitmap.getHeight() < 28) {
            return null;
        }

        x = x < 0 ? 0 : x;
        y = y < 0 ? 0 : y;

        // An overflowing width is clamped to one less than the space left. With width 100, x 10
        // and sx 95, the width becomes 89, while sx 90 (exact fit) is kept.
        sx = sx + x > bitmap.getWidth() ? bitmap.getWidth() - x - 1 : sx;
        sy = sy + y > bitmap.getHeight() ? bitmap.getHeight() - y - 1 : sy;

        // A clamp can go below 1 when x or y lies at or past the last pixel. Null is returned
        // then.
        if (sx < 1 || sy < 1) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, x, y, sx, sy, null, true);
    }

    public static Bitmap drawOnWhite(Bitmap inBitmap) {
        if (inBitmap == null) {
            return null;
        }
        // Fills a same-sized RGB_565 bitmap with white, so transparent parts of the input come out
        // white in the result.
        Bitmap bg = Bitmap.createBitmap(inBitmap.getWidth(), inBitmap.getHeight(), Bitmap.Config.RGB_565);
        bg.eraseColor(Color.parseColor("#FFFFFF"));
        return BitmapUtils.overlay(bg, inBitmap);
    }

}
