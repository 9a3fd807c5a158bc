/*
 * Collects options for one URL and turns them into a Glide load only when into() is called. The
 * setters return nothing, so a request is held in a variable, configured, then drawn. Each into()
 * builds a fresh Glide request from the current options.
 */
package lib.image.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import lib.image.loader.cache.policy.CacheStrategy;

/**
 * One image load, handed on to Glide by into(). Unset options keep Glide's defaults.
 */
public class ImageRequest {

    private final Context context;
    private final String url;
    /**
     * True by default, which gives skipMemoryCache(false).
     */
    private boolean cacheable = true;
    private CacheStrategy diskCacheStrategy;
    /**
     * 0 means no placeholder, since 0 is never a valid resource id.
     */
    private int placeholder;
    private BitmapTransformation transformation;

    ImageRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /** A non-cacheable request skips the memory cache. */
    public void setCacheable(boolean cacheable) {
        this.cacheable = cacheable;
    }

    public void setDiskCacheStrategy(CacheStrategy diskCacheStrategy) {
        this.diskCacheStrategy = diskCacheStrategy;
    }

    public void setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
    }

    public void transform(BitmapTransformation transformation) {
        this.transformation = transformation;
    }

    public void into(ImageView view) {
        DrawableRequestBuilder<String> request = Glide.with(context).load(url).skipMemoryCache(!cacheable);
        if (diskCacheStrategy != null) {
            // When no strategy is set, Glide's own default disk strategy applies.
            request.diskCacheStrategy(diskCacheStrategy.glideStrategy);
        }
        if (placeholder != 0) {
            request.placeholder(placeholder);
        }
        if (transformation != null) {
            request.transform(transformation);
        }
        request.into(view);
    }
}
