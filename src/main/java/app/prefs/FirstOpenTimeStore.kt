/*
 * Saves the first-open timestamp as a long under a fixed preference key.
 */
package app.prefs

import base.util.PrefUtils

object FirstOpenTimeStore {
    fun saveFirstOpenTime(time: Long) {
        PrefUtils.putLong("key_first_open_time", time)
    }
}
