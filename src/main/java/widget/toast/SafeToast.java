/*
 * Passes straight through to Toast.makeText; the caller still has to call show() on the returned
 * toast.
 */
package widget.toast;

import android.content.Context;
import android.widget.Toast;

public class SafeToast {
    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }
}
