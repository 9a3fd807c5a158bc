/*
 * Keeps the Application in a static field so code without a Context can still get one.
 * setApplication must run before getApplication.
 */
package base.util;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

public class AppContextHolder {

    @SuppressLint("StaticFieldLeak")
    private static Application application;

    public static void setApplication(Application application) {
        // A null argument throws instead of being stored, so once set, the field only ever holds a
        // non-null Application.
        if (application == null) {
            throw new RuntimeException("base library not init exception");
        }

        AppContextHolder.application = application;
    }

    public static @NonNull Context getApplication() {
        // Calling this before setApplication has run throws.
        if (application == null) {
            throw new RuntimeException("base library not init exception");
        }

        return application;
    }

}
