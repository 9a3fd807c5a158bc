/*
 * Treats a null or zero-length character sequence as empty.
 */
package base.util;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

}
