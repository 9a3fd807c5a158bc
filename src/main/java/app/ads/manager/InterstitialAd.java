/*
 * Holds one static c.d.d.b.a_2 object for an interstitial placement and passes some of its
 * callbacks on to a single InterstitialListener. init must run before isReady, loadAd or show,
 * because all three use the static sdk field, which stays null until init assigns it. init passes
 * a map with user_id and user_custom_data through sdk.a, calls loadAd, and only then registers the
 * callback object. show calls sdk.a(activity) when sdk.a() is true and calls sdk.b() otherwise.
 */
package app.ads.manager;

import android.app.Activity;

import c.d.c.b.j_2;

import com.minovex.learn.to.draw.base.App;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAd {
    /**
     * Static and shared by every caller; each init call replaces it with a new object.
     */
    public static c.d.d.b.a_2 sdk;
    private static InterstitialAd instance;
    /**
     * Only one listener is held at a time; setListener overwrites it, and each callback checks for
     * null before using it.
     */
    public                                 InterstitialListener listener;
    private InterstitialAd() {
    }
    public static InterstitialAd getInstance() {
        if(instance==null)
            instance=new InterstitialAd();
        return instance;
    }
    public static Boolean isReady() {
        return sdk.a();
    }
    public static void loadAd() {
        sdk.b();
    }
    public void init() {

        sdk=new c.d.d.b.a_2(App.getAppContext(), "YOUR_INTERSTITIAL_PLACEMENT_ID");
        Map<String, Object> localMap=new HashMap<String, Object>();
        localMap.put("user_id","test_userid_001");
        localMap.put("user_custom_data","test_userdata_001");
        sdk.a(localMap);
        loadAd();
        sdk.a(new c.d.d.b.b_2() {
            @Override
            public void b(c.d.c.b.a_2 adInfo) {

            }

            // In callback c, sdk.b() runs before the listener hears onFinish.
            @Override
            public void c(c.d.c.b.a_2 adInfo) {
                sdk.b();
                if(listener!=null)
                    listener.onFinish();

            }

            @Override
            public void d(c.d.c.b.a_2 adInfo) {

            }

            // This callback and b(j_2) both end in onFail, so the listener cannot tell them apart.
            @Override
            public void a(j_2 error) {
                if(listener!=null)
                    listener.onFail();
            }

            @Override
            public void b(j_2 error) {
                if(listener!=null)
                    listener.onFail();
            }

            // Only this callback leads to onStart; b, d and e with adInfo, and
            // onInterstitialAdLoaded, do nothing.
            @Override
            public void a(c.d.c.b.a_2 adInfo) {
                if(listener!=null)
                    listener.onStart();
            }

            @Override
            public void e(c.d.c.b.a_2 adInfo) {

            }

            @Override
            public void onInterstitialAdLoaded() {

            }
        });
    }
    public interface InterstitialListener{
        void onStart();
        void onFinish();
        void onFail();
    }
    /**
     * Returns the same listener it was given, not the previous one.
     */
    public InterstitialListener setListener(InterstitialListener listener){
        this.listener=listener;
        return listener;
    }

    public static void show(Activity activity) {
        if (sdk.a()) {
            sdk.a(activity);
        } else {
            sdk.b();
        }
    }
}
