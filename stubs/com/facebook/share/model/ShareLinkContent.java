// Stand-in for the Facebook SDK's ShareLinkContent: a shared link.
package com.facebook.share.model;

public class ShareLinkContent extends ShareContent {
    private ShareLinkContent(Builder builder) {
        super(builder);
    }

    public static class Builder extends ShareContent.Builder {
        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
