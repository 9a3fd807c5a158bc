// Stand-in for the Facebook SDK's ShareContent: content with a link.
package com.facebook.share.model;

import android.net.Uri;

/**
 * Only the link is kept, while the SDK's content also holds hashtag, place and people ids.
 */
public abstract class ShareContent {
    private final Uri contentUrl;

    protected ShareContent(Builder builder) {
        contentUrl = builder.contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public abstract static class Builder {
        private Uri contentUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }
    }
}
