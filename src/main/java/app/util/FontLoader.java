/*
 * Loads typefaces from the app's assets and caches them by path in a static map. Each font file is
 * created at most once per process, and access to the map is synchronized on the map itself.
 */
package app.util;

import android.graphics.Typeface;

import com.minovex.learn.to.draw.base.App;

import java.util.HashMap;
import java.util.Map;

public class FontLoader {

    private static final Map<String, Typeface> fontCache = new HashMap<>();

    private static Typeface loadTypeface(String fontPath) {
        try {
            synchronized (fontCache) {
                if (!fontCache.containsKey(fontPath)) {
                    Typeface face = Typeface.createFromAsset(
                            App.getAppContext().getAssets(),
                            fontPath);
                    fontCache.put(fontPath, face);
                }
                return fontCache.get(fontPath);
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static Typeface getDefaultTypeface() {
        return loadTypeface("fonts/PassionOne-Regular.ttf");
    }
}
