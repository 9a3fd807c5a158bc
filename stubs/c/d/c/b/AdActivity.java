// Stand-in for the AnyThink ad SDK's full-screen ad screen: a blank activity that the interstitial
// and rewarded stand-ins open on show. It reports its ad as opened when it is created, and as
// closed when the user closes it with back.
package c.d.c.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public class AdActivity extends Activity {

    /** What the ad on this screen reports to its listener. */
    public interface Events {
        void onOpen();

        void onClose();
    }

    private static Events next;
    private Events events;

    public static void show(Activity host, Events events) {
        next = events;
        host.startActivity(new Intent(host, AdActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        events = next;
        next = null;
        if (events != null) {
            events.onOpen();
        }
    }

    @Override
    public void onBackPressed() {
        if (events != null) {
            events.onClose();
            events = null;
        }
        finish();
    }
}
