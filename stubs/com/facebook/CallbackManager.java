// Stand-in for the Facebook SDK's CallbackManager (the share dialog needs a Facebook sign-in).
package com.facebook;

/**
 * Lacks onActivityResult, unlike Facebook's.
 */
public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() { };
        }
    }
}
