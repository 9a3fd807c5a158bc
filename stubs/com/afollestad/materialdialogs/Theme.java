// Stand-in for material-dialogs' Theme (the library's support-library dependencies are not on
// Maven Central).
package com.afollestad.materialdialogs;

public enum Theme {
    /**
     * Only LIGHT here; material-dialogs also has DARK.
     */
    LIGHT
}
