// Stand-in for the KeepLive SDK (keeps the process alive with a foreground service): nothing runs
// here, so the start/stop callbacks are never called.
package com.block.shooter.crush.puzzle.game.keeplivesdk;

import android.content.Context;

public class KeepLive {
    public static class a_2 {
        public interface c_2 {
            void a();

            void b();
        }

        public a_2(Context context) {
        }

        public void a(c_2 callback) {
        }
    }

    public static class b_2 {
        public static b_2 a(Context context) {
            return new b_2();
        }

        public void a() {
        }

        public void b() {
        }
    }
}
