/*
 * Wraps one LocalBroadcastManager so in-process broadcasts are sent and received through a single
 * shared object. A receiver passed to register should later be passed to unregister.
 */
package app.promotion;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BroadcastHelper {
    /**
     * Created on the first getInstance call. The context given then is the one kept, and contexts
     * passed later are ignored.
     */
    private static BroadcastHelper instance;
    private LocalBroadcastManager localBroadcastManager;

    private BroadcastHelper(Context context) {
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    public static BroadcastHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (BroadcastHelper.class) {
                if (instance == null) {
                    instance = new BroadcastHelper(context);
                }
            }
        }
        return instance;
    }

    public void register(BroadcastReceiver receiver, IntentFilter intentFilter) {
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public void unregister(BroadcastReceiver receiver) {
        localBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * Only receivers registered with this local manager get the intent. It does not leave the app
     * process.
     */
    public void send(Intent intent) {
        localBroadcastManager.sendBroadcast(intent);
    }

}
