/*
 * Looks up a view by id under a root view or an activity. A null root or a failed lookup returns
 * null instead of throwing.
 */
package base.util;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;

public class ViewUtils {

    /**
     * T is inferred at the call site. If the found view is of another type, a ClassCastException
     * is thrown in the caller, because the catch here never sees that cast.
     */
    public static <T extends View> T findView(View rootView, @IdRes int id) {
        if (rootView == null) {
            return null;
        }
        try {
            return rootView.findViewById(id);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T extends View> T findView(Activity rootActivity, @IdRes int id) {
        if (rootActivity == null) {
            return null;
        }
        try {
            return rootActivity.findViewById(id);
        } catch (Exception e) {
            return null;
        }
    }

}
