/*
 * Wraps one shared Gson instance for converting objects to and from JSON, and reads an asset file
 * whole into a UTF-8 string.
 */
package base.util;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

public class JsonUtils {
    public static String toJson(Object data) {
        return GsonHolder.INSTANCE.gson.toJson(data);
    }

    public static <T> T fromJson(String s, Class<T> tClass) {
        return GsonHolder.INSTANCE.gson.fromJson(s, tClass);
    }

    public static String readAssetAsString(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);

            // The buffer is sized from available(), which this code takes to be the asset's full
            // length.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // Convert the buffer into a string.
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            // On an IOException, such as an unknown asset name, the stack trace is printed and
            // null is returned, so callers must handle null.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * The enum holder creates the Gson once, when INSTANCE is first used, and the JVM's class
     * initialization makes that creation thread-safe.
     */
    enum GsonHolder {
        INSTANCE;

        Gson gson = new Gson();
    }
}
