/*
 * Reports language information. isEnglish reads the given context's configuration locale and
 * null-checks every step. The other two methods read the JVM default locale.
 */
package app.util;

import android.content.Context;

import base.util.StringUtils;

import java.util.Locale;

public class LocaleUtils {
    public static boolean isEnglish(Context context) {
        if (context != null && context.getResources() != null && context.getResources().getConfiguration() != null
                && context.getResources().getConfiguration().locale != null
                && context.getResources().getConfiguration().locale.getLanguage() != null) {
            // Compares only the language code, so an "en" locale matches whatever its country is.
            return context.getResources().getConfiguration().locale.getLanguage().equals("en");
        }
        return false;
    }

    /**
     * language of the default locale, "en" when it is empty
     */
    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        if (StringUtils.isEmpty(language)) {
            language = "en";
        }
        return language;
    }

    public static String getCountry() {
        // May be empty when the default locale has no country.
        return Locale.getDefault().getCountry();
    }
}
