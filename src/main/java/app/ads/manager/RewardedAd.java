/*
 * Wraps one static c.d.g.b.a_2 object for a rewarded placement and passes some of its callbacks on
 * to one RewardListener. init must run before isReady, loadAd or show, because they use the static
 * sdk field directly; only the private getSdk creates it on demand. init passes a map with user_id
 * and user_custom_data through sdk.a, calls loadAd, and then registers the callback object. show
 * passes the activity and the same placement string to sdk.a when sdk.a() is true, and calls
 * sdk.b() otherwise.
 */
package app.ads.manager;

import android.app.Activity;

import c.d.c.b.j_2;

import com.minovex.learn.to.draw.base.App;

import java.util.HashMap;
import java.util.Map;

public class RewardedAd {
    public static c.d.g.b.a_2 sdk;
    /**
     * A single listener shared by every callback; setListener replaces it, and each callback skips
     * it when it is null.
     */
    public                                 RewardListener listener;
    private static RewardedAd instance;
    public static Boolean isReady(){
        return sdk.a();
    }
    public static void   loadAd(){
        sdk.b();
    }
    public static RewardedAd getInstance() {
        if(instance==null)
            instance=new RewardedAd();
        return instance;
    }
    private RewardedAd() {
    }
    public interface RewardListener{
        void onStart();
        void onFinish();
        void onFail();
        void onReward();
    }
    public static void show(Activity activity){
        if(sdk.a()){
            sdk.a(activity,"YOUR_REWARDED_PLACEMENT_ID");
        }else{
            // 广告未就绪，重新加载
            sdk.b();
        }
    }
    /**
     * Runs init when sdk is null, which would build and register a fresh object; otherwise it
     * returns the existing one.
     */
    private c.d.g.b.a_2 getSdk() {
        if(sdk==null)
            init();
        return sdk;
    }

    public void init(){
        // Each init call replaces the static sdk with a new object.
        sdk = new c.d.g.b.a_2(App.getAppContext(),"YOUR_REWARDED_PLACEMENT_ID");
        Map<String, Object> localMap=new HashMap();
        localMap.put("user_id","test_userid_001");
        localMap.put("user_custom_data", "test_userdata_001");

        sdk.a(localMap);

        loadAd();

        //监听
        sdk.a(new c.d.g.b.b_2() {

            @Override
            public void a(j_2 error) {
                // Only this one-argument error callback leads to onFail.
                if ( listener!=null) {
                    listener.onFail();
                }
            }

            @Override
            public void c(c.d.c.b.a_2 adInfo) {

                // Both callback c and the two-argument a(error, adInfo) end in onFinish, so the
                // listener cannot tell them apart.
                if ( listener!=null) {
                    listener.onFinish();
                }
            }

            @Override
            public void e(c.d.c.b.a_2 adInfo) {
                if ( listener!=null) {
                    listener.onStart();
                }
            }

            @Override
            public void a(j_2 error, c.d.c.b.a_2 adInfo) {

                if ( listener!=null) {
                    listener.onFinish();
                }
            }


            @Override
            public void a(c.d.c.b.a_2 adInfo) {
                // sdk.b() runs through getSdk before the listener hears onReward.
                getSdk().b();
                if ( listener!=null) {
                    listener.onReward();
                }
            }

            // E, b and d are left empty, so their events never reach the listener.
            @Override
            public void E() {

            }

            @Override
            public void b(c.d.c.b.a_2 adInfo) {

            }

            @Override
            public void d(c.d.c.b.a_2 adInfo) {

            }

        });

    }
    public RewardListener setListener(RewardListener listener){
        this.listener=listener;
        return listener;
    }
}
