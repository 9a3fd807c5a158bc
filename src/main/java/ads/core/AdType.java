/*
 * Lists the ad formats, each carrying a lowercase name string; REWARDED uses "reward" rather than
 * its constant name. The static block runs after all constants exist and fills a map from name to
 * constant.
 */
package ads.core;

import java.util.HashMap;
import java.util.Map;

public enum AdType {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    NATIVE("native"),
    REWARDED("reward"),
    SPLASH("splash"),
    OFFERWALL("offerwall"),
    UNKNOWN("unknown");

    public String typeName;

    private static Map<String, AdType> typeByName = new HashMap<>();

    static {
        for (AdType adType : AdType.values()) {
            typeByName.put(adType.typeName, adType);
        }
    }

    AdType(String typeName) {
        this.typeName = typeName;
    }
}
