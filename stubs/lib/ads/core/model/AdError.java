// Stand-in for the splash-ad library's ad error (lib.ads.core.model.AdError).
package lib.ads.core.model;

public class AdError {
}
