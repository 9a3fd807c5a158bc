/*
 * Holds process-wide promotion state. init records the host package name and event reporter and
 * marks the manager ready. setConfig stores a Config and broadcasts through BroadcastHelper. The
 * two getters pass selection to PromotionLoader once their guards pass. Neither getter returns
 * anything but null until init has run with a non-empty package name and a config with at least
 * one placement item exists. Listeners are only stored here: notifyResult forwards to the result
 * listener, while the promotion listener is only exposed through getListener.
 */
package app.promotion;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.promotion.loader.PromotionLoader;
import com.minovex.promotion.bean.AppModel;
import com.minovex.promotion.bean.Config;
import com.minovex.promotion.bean.PlacementItem;

import java.util.ArrayList;

import app.log.DebugLog;

public class PromotionManager {
    private static PromotionManager instance;

    /**
     * Set only by init and never cleared, not even by reset.
     */
    private boolean initialized;

    /**
     * Replaced whole by setConfig. The getters read it again on each call, so a new config affects
     * the next selection.
     */
    private Config config;

    private PromotionListener listener;

    /**
     * Starts as an empty string, and the getters test it with TextUtils.isEmpty, which treats null
     * the same way. So neither an unset name nor a null passed to init gets past the guard.
     */
    private String packageName = "";
    private String source = "";
    private String tag = "";
    private String extra = "";

    private EventReporter eventReporter;

    private ResultListener resultListener;

    public interface PromotionListener {
        void onShow(AppModel showItem);

        void onClick(AppModel clickItem);

        void onClose();

        void onError(Throwable error);
    }

    public interface ResultListener {
        void onResult(AppModel resultItem, boolean hasInstall);
    }

    private PromotionManager() {}

    /**
     * Takes the host's package name and event reporter; promotions are handed out from then on.
     */
    public void init(String packageName, EventReporter eventReporter) {
        this.packageName = packageName;
        this.eventReporter = eventReporter;
        initialized = true;
    }

    /**
     * Stores the config and sends "NewConfig", on which every PromoterView reloads.
     */
    public void setConfig(Context context, Config config) {
        this.config = config;
        // The field is assigned before the broadcast is sent, so a receiver that reacts by calling
        // a getter sees the new config.
        BroadcastHelper.getInstance(context).send(new Intent("NewConfig"));
    }

    public void setListener(PromotionListener listener) {
        this.listener = listener;
    }

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Lazily creates the one instance under a class lock. Every later call returns that same
     * object.
     */
    public static PromotionManager getInstance(){
        if (instance == null) {
            synchronized (PromotionManager.class) {
                if (instance == null) {
                    instance = new PromotionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 通知接入方用户是否已安装
     *
     * @param item
     * @param hasInstall
     */
    public void notifyResult(AppModel item, boolean hasInstall) {
        // If no result listener is set, the result is dropped silently.
        if (resultListener != null) {
            resultListener.onResult(item, hasInstall);
        }
    }

    /**
     * 外层统计的回调
     */
    public EventReporter getEventReporter() {
        return eventReporter;
    }

    public PromotionListener getListener() {
        return listener;
    }

    /**
     * @return has been initialized or not
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Returns the promotions for the given type, or null if not initialized or not configured.
     */
    @Nullable
    public ArrayList<AppModel> getPromotions(@NonNull String bannerSizeType) {
        // The guards run in order. If init hasn't run, the method returns null without logging. An
        // empty package name, or a missing or empty placement list, is logged and returns null.
        // Only after all three pass does PromotionLoader pick from the config.
        if (!isInitialized()) {
            return null;
        }

        if (TextUtils.isEmpty(packageName)) {
            DebugLog.trace("Promoter", "PackageName is null !");
            return null;
        }

        // An empty placement list is treated the same as having no config at all.
        if (config == null || config.placementItems == null || config.placementItems.size() == 0) {
            DebugLog.trace("Promoter", "Config is null !");
            return null;
        }

        return PromotionLoader.selectPromotions(config, bannerSizeType);
    }

    /**
     * Returns the promotions for the given type, or null if not initialized or not configured.
     */
    @Nullable
    public ArrayList<AppModel> getPromotionsForContext(Context context, @NonNull String interstitialSceneType) {
        // Uses the same three guards as getPromotions. Only the loader call differs: it also takes
        // the context and uses a scene type.
        if (!isInitialized()) {
            return null;
        }

        if (TextUtils.isEmpty(packageName)) {
            DebugLog.trace("Promoter", "PackageName is null !");
            return null;
        }

        if (config == null || config.placementItems == null || config.placementItems.size() == 0) {
            DebugLog.trace("Promoter", "Config is null !");
            return null;
        }

        return PromotionLoader.selectPromotionsForContext(context, config, interstitialSceneType);
    }

    /**
     * Clears the promotion listener.
     */
    public void reset() {
        // Only the promotion listener is cleared. The result listener, the config and the
        // initialized flag all stay as they were.
        listener = null;
    }
}
