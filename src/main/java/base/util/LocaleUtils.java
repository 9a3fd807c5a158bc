/*
 * Reads the country and the language from the default locale. The language is narrowed to either
 * "ja" or "en".
 */
package base.util;

import java.util.Locale;

public class LocaleUtils {
    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        // Any language other than "ja" becomes "en", including an empty language code.
        if(!"ja".equals(language)){
            language = "en";
        }
        return language;
    }
}
