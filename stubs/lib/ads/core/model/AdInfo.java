// Stand-in for the splash-ad library's ad info (lib.ads.core.model.AdInfo): only its type is read.
package lib.ads.core.model;

public class AdInfo {
    private final int type;

    public AdInfo(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
