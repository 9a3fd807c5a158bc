/*
 * Wraps a Context so that load(url) can create an ImageRequest bound to it.
 */
package lib.image.loader;

import android.content.Context;

/**
 * Entry point of the image loading front: ImageManager.with(context).load(url) gives a request
 * that is configured and then drawn into a view.
 */
public class ImageManager {

    private final Context context;

    private ImageManager(Context context) {
        this.context = context;
    }

    public static ImageManager with(Context context) {
        // Nothing is cached; each call builds a new manager.
        return new ImageManager(context);
    }

    public ImageRequest load(String url) {
        return new ImageRequest(context, url);
    }
}
