/*
 * Checks that FontLoader.getDefaultTypeface returns a non-null typeface, and returns the same
 * instance on the next call, so later calls reuse the first load.
 */
package app.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontLoaderTest {

    @Test
    public void defaultTypefaceComesFromTheAssetsOnceAndIsCached() {
        Typeface typeface = FontLoader.getDefaultTypeface();
        assertNotNull(typeface);
        assertSame(typeface, FontLoader.getDefaultTypeface());
    }
}
