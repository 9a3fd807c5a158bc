/*
 * Fixed failure values, coded 1 to 10, that are reported to the host. Each constant is one shared
 * instance. Because the constructor is private, a caller that needs its own message derives a copy
 * through withMessage instead of building a new error.
 */
package ads.core.log;

/**
 * A load or show failure reported to the host: a code and a message.
 */
public class AdError {
    /**
     * Codes run from 1 to 10 in declaration order. The code is what a host can compare, since the
     * message may be replaced for a single report.
     */
    public static final AdError INTERNAL_ERROR = new AdError(1, "internal error");
    public static final AdError NETWORK_ERROR = new AdError(2, "network error");
    public static final AdError NO_FILL = new AdError(3, "no fill");
    public static final AdError SDK_DISABLED = new AdError(4, "sdk disabled");
    public static final AdError AD_LOADING = new AdError(5, "ad is loading");
    public static final AdError INVALID_AD = new AdError(6, "invalid ad");
    public static final AdError AD_TYPE_MISMATCH = new AdError(7, "ad type mismatch");
    public static final AdError NOT_SUPPORTED = new AdError(8, "not supported");
    public static final AdError NO_ACTIVITY = new AdError(9, "no activity");
    public static final AdError SHOW_FAILED = new AdError(10, "show failed");

    private final int code;
    private final String message;

    private AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * A new error with the same code and the given message; the shared constant stays unchanged.
     */
    public AdError withMessage(String message) {
        // Only the message differs; for example, NO_FILL.withMessage("empty") still has code 3.
        return new AdError(code, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
