// Stand-in for the AnyThink ad SDK's setup entry (debug flag, context, app id and key): nothing is reached.
package c.d.c.b;

import android.content.Context;

public class h_2 {
    public static void a(boolean debug) {
    }

    public static void a(Context context) {
    }

    public static void a(Context context, String appId, String appKey) {
    }
}
