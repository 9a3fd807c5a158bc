/*
 * Exposes just two of Glide's disk cache strategies. Each constant carries the Glide value that
 * ImageRequest passes on.
 */
package lib.image.loader.cache.policy;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Disk caching of a request: NONE caches nothing, SOURCE keeps the downloaded original.
 */
public enum CacheStrategy {
    NONE(DiskCacheStrategy.NONE),
    SOURCE(DiskCacheStrategy.SOURCE);

    public final DiskCacheStrategy glideStrategy;

    CacheStrategy(DiskCacheStrategy glideStrategy) {
        this.glideStrategy = glideStrategy;
    }
}
