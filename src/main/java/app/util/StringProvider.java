/*
 * Every resolve call throws a NullPointerException, whatever key is passed.
 */
package app.util;

import java.util.HashMap;

public class StringProvider {

    static {
        new HashMap<>();
    }

    public String resolve(String key) {
        throw null;
    }

}
