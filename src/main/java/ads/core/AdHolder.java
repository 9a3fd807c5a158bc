/*
 * Wraps one ad object for a placement type and stamps its creation time. While the ad is null the
 * holder counts as loading, and it is valid only once an ad is set and it has not expired.
 */
package ads.core;

public abstract class AdHolder<T> {
    public AdHolder(AdType adType) {
        this.adType = adType;
        this.createTime = System.currentTimeMillis();
    }

    AdType adType; // 哪个挂载点上的广告
    Object ad;  // 实际广告对象
    long createTime; // 此广告holder的创建时间
    static long adTimeoutMs = 60*60*1000; // 默认1小时过期

    public abstract void destroy();

    public T getAd() {
        return (T) ad;
    }

    public boolean isLoading() {
        return ad == null;
    }

    public AdType getAdType() {
        return adType;
    }

    public boolean isValid() {
        return ad != null && !isExpired();
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }


    /**
     * Expired once more than adTimeoutMs has passed since construction: with the default, a holder
     * created at time 0 counts as expired from 3,600,001 ms.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() - createTime > adTimeoutMs;
    }

}
