/*
 * Treats a null collection as empty, the same as one with no elements.
 */
package base.util;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

}
