// Stand-in for the AnyThink ad SDK's interstitial listener; the stand-in ad calls
// onInterstitialAdLoaded on load, then a (start) and c (close) on show.
package c.d.d.b;

import c.d.c.b.a_2;
import c.d.c.b.j_2;

public interface b_2 {
    void onInterstitialAdLoaded();

    void a(j_2 error);

    void b(j_2 error);

    void a(a_2 adInfo);

    void b(a_2 adInfo);

    void c(a_2 adInfo);

    void d(a_2 adInfo);

    void e(a_2 adInfo);
}
