// Stand-in for the Facebook SDK's Sharer and its share result.
package com.facebook.share;

public interface Sharer {
    class Result {
    }
}
