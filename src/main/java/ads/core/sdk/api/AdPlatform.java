/*
 * Lists the networks an adapter can stand for; only AppLovin so far, named "applovin" through
 * getName.
 */
package ads.core.sdk.api;

/**
 * The ad networks an adapter can stand for, each with the name the host knows it by.
 */
public enum AdPlatform {
    APPLOVIN("applovin");

    private final String name;

    AdPlatform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
