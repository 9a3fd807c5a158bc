/*
 * Compresses a bitmap as JPEG straight into a file at the given path.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes a bitmap to a JPEG file.
 */
public class BitmapSaver {

    /**
     * Returns false when the file cannot be written.
     */
    public static boolean saveToFile(Bitmap bitmap, String path, int quality) {
        // try-with-resources closes the stream on every path. A failure to open or to close the
        // file also lands in the catch and gives false.
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
